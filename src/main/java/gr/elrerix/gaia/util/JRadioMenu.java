package gr.elrerix.gaia.util;

import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 A menu with a name and an ID whose items are radio buttons in one
 ButtonGroup, so that at most one item is selected.
 
 <P>
 
 A typical usage looks as follows:
 
 <PRE>
  JRadioMenu tmp1 = new JRadioMenu ("Radio1", icon, 1);
 
  tmp1.add ("Group1.Item1", icon, -1, 0, this);
  tmp1.add ("Group1.Item2", icon, -1, 0, this);
 </PRE>
 */

public class JRadioMenu  
 extends JMenu 
{
 /**
  Create a new JRadioMenu, with a given name.

  @param   name   The name of the new JRadioMenu
  @param   icon   The icon of the new JRadioMenu
  @param   newID  The ID of the new JRadioMenu
 */

 public JRadioMenu (String name, ImageIcon icon, int newID) {
  // A null icon leaves the menu without one.
  super (name);
  if (icon != null)
   setIcon (icon);
  menuName = name;
  id = newID;

  group = new ButtonGroup ();
  // Initial capacity 11, growing by 2.
  itemVector = new Vector (11, 2);
 }
 /**
  Add a new item to the jRadioMenu.

  @param   name         The name of the new item
  @param   icon         The icon of the new item
  @param   mnemonic     The mnemonic of the new item
  @param   index        The index of the new item
  @param   itemListener The itemListener of the new item
 */
 public void add (String name, ImageIcon icon, int mnemonic, int index, ItemListener itemListener)
 {
  add(name, icon, mnemonic, index, itemListener, false);
 }
 /**
  Add a new item to the jRadioMenu.

  @param   name         The name of the new item
  @param   icon         The icon of the new item
  @param   mnemonic     The mnemonic of the new item
  @param   index        The index of the new item
  @param   itemListener The itemListener of the new item
  @param   selected     Is selected
 */
 public void add (String name, ImageIcon icon, int mnemonic, int index, ItemListener itemListener, boolean selected)
 {
  JRadioButtonMenuItemButtonModel tmp = new JRadioButtonMenuItemButtonModel(name, icon, selected);
  
  // -1 means no mnemonic.
  if (mnemonic != -1)
   tmp.setMnemonic (mnemonic);
  tmp.addItemListener (itemListener);

  // If another item is already selected, ButtonGroup.add deselects this one, so at most one stays
  // selected.
  group.add(tmp);
  itemVector.add (tmp);
  // index places the item in the menu only. itemVector keeps insertion order, and itemAt and
  // getItemIndex use that order.
  add (tmp, index);
 }
 /**
  Remove an already existing item from the jRadioMenu.

  @param   name   The name of the item to remove
 */
 public void remove (String name) {
  JRadioButtonMenuItem tmpJRadioButtonMenuItem = itemNamed (name);
  if (tmpJRadioButtonMenuItem != null) {
   remove (tmpJRadioButtonMenuItem);
   group.remove (tmpJRadioButtonMenuItem);
   itemVector.remove (tmpJRadioButtonMenuItem);
  }
 }
 /**
  Return the item with a given name, ignoring case.

  @param  name   The name of the item to return.

  @return   The item or null if not found.
 */
 public JRadioButtonMenuItem itemNamed (String name) {
  JRadioButtonMenuItem tmpJRadioButtonMenuItem = null;
  int i;

  for (i = 0 ; i < itemVector.size () ; i++) {
   tmpJRadioButtonMenuItem = (JRadioButtonMenuItem) itemVector.elementAt (i);
   // First case-insensitive match on the item text; a null name finds nothing.
   if (tmpJRadioButtonMenuItem.getText ().equalsIgnoreCase (name))
    return tmpJRadioButtonMenuItem;
  }
  return null;
 }
 /**
  Return the index of an item.

  @param  tmpObject   The item for which the index is requested.

  @return   The index of the item or -1.
 */
 public int getItemIndex (Object tmpObject) {
  if (tmpObject instanceof JRadioButtonMenuItem)
   return getIndex ((JRadioButtonMenuItem) tmpObject);
  else
   return -1;
 }
 /**
  Return the index of an item.

  @param  tmpJCheckBoxMenuItem   The item for which the index is requested.

  @return   The index of the item or -1.
 */
 private int getIndex (JRadioButtonMenuItem tmpJCheckBoxMenuItem) {
  int i;

  for (i = 0 ; i < itemVector.size () ; i++) {
   // Compares by identity, not equals.
   if (itemVector.elementAt (i) == tmpJCheckBoxMenuItem)
    return i;
  }
  return -1;
 }
 /**
  Return the n-th item.

  @param  index   The index of the requested item.

  @return   The n-th item.
 */
 public JRadioButtonMenuItem itemAt (int index) {
  if ((index >= 0) && (index < itemVector.size ()))
   return (JRadioButtonMenuItem) itemVector.elementAt (index);
  return null;
 }
 /**
  Sets the n-th item as selected.

  @param  index   The index of the requested item.
 */
 public void setSelectedItemIndex (int index)
 {
  // Out-of-range indexes are ignored; selecting through the group clears the previous selection.
  if ((index >= 0) && (index < itemVector.size ()))
   itemAt(index).setSelected(true);
 }
 /**
  Returns the index of the selected item.

  @return  The index of the selected item.
 */
 public int getSelectedItemIndex ()
 {
  int i;

  for (i=0; i<itemVector.size (); i++)
   if (((JRadioButtonMenuItem) itemVector.elementAt (i)).isSelected())
    return i;
  // -1 when no item is selected.
  return -1;
 }
 /**
  Returns the text of the selected item.

  @return  The text of the selected item.
 */
 public String getSelectedItemText ()
 {
  JRadioButtonMenuItem rbmi;

  for (int i=0; i<itemVector.size (); i++)
  {
   rbmi = ((JRadioButtonMenuItem) itemVector.elementAt (i));
   if (rbmi.isSelected())
    return rbmi.getText();

  }
  // Empty string when no item is selected.
  return "";
 }
 /**
  Returns the name of the subMenu.

  @return   The name of the subMenu.
 */
 public String getName () {
  // Overrides Component.getName, so it returns the constructor name; setName does not change it.
  return (menuName);
 }
 /**
  Returns the ID of the subMenu.

  @return   The ID of the subMenu.
 */
 public int getID () {
  return (id);
 }

 //-------------------------------------------------
 // JRadioButtonMenuItemButtonModel Inner Class
 //-------------------------------------------------
 private class JRadioButtonMenuItemButtonModel extends JRadioButtonMenuItem implements ButtonModel {
  private JRadioButtonMenuItemButtonModel (String name, ImageIcon icon, boolean selected) {
   super (name, icon, selected);
  }
  public void setGroup(ButtonGroup group) {}
  public void setRollover(boolean b) {}
  public boolean isRollover() {return true;}
  public void setPressed(boolean b) {setSelected(b);}
  public boolean isPressed() {return isSelected();}
 }

 private int    id    = 0;
 private String menuName = null;

 private ButtonGroup group = null;
 private Vector itemVector = null;

 }
