package gr.elrerix.gaia.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.event.MenuListener;

/**
 * A menu of JCheckMenu submenus, each found by a unique int ID or by name.
 */
public class JMultiMenu  
 extends JMenu 
{
 /**
  Create a new JMultiMenu, with a given name.

  @param   name   The name of the new JMultiMenu
 */
 public JMultiMenu (String name) {
  super(name);
  // Initial capacity 5, growing by 3.
  subMenuVector = new Vector(5, 3);
 }

 /**
  Add a new item to an existing subMenu.

  @param   name         The name of the new item
  @param   icon         The icon of the new item
  @param   mnemonic     The mnemonic of the new item
  @param   subMenuID    The ID of the subMenu in which we want to add this item
  @param   index        The index of the new item

  @return   true if the addition was succesfull
             false otherwise
 */
 public boolean addItem (String name, ImageIcon icon, int mnemonic, int subMenuID, int index)
 {
  JCheckMenu tmpSubMenu = getSubMenu (subMenuID);

  if (tmpSubMenu != null) {
   // Items added this way get no item listener.
   tmpSubMenu.add (name, icon, mnemonic, index, null);
   return true;
  }
  else
   return false;
 }

 /**
  Add a new item to an existing subMenu.

  @param   item         The new item
  @param   subMenuID    The ID of the subMenu in which we want to add this item
  @param   index        The index of the new item

  @return   true if the addition was succesfull
             false otherwise
 */
 public boolean addItem (JCheckBoxMenuItem item, int subMenuID, int index)
 {
  JCheckMenu tmpSubMenu = getSubMenu (subMenuID);

  if (tmpSubMenu != null)
  {
   tmpSubMenu.add (item, index);
   return true;
  }
  else
   return false;
 }

 /**
  Add a new JCheckMenu to the multiMenu.

  @param   name         The name of the subMenu
  @param   icon         The icon of the subMenu
  @param   subMenuID    The ID of the subMenu

  @return   true if the addition was succesfull
             false otherwise
 */
 public boolean addSubMenu (String name, ImageIcon icon, int subMenuID)
 {
  JCheckMenu tmpSubMenu = null;

  // Only IDs must be unique. Duplicate names are allowed, and lookup by name returns the first one
  // added.
  if (getSubMenu (subMenuID) != null) // the ID of the new menu must be unique
   return false;
  else
  {
   tmpSubMenu = new JCheckMenu (name, icon, subMenuID);

   // give the subMenu a check box model so it can be selected
   JCheckBox tmp = new JCheckBox ();
   // Sharing a JCheckBox model lets the submenu hold a selected state. Each submenu starts
   // selected.
   tmpSubMenu.setModel( tmp.getModel() );
   tmpSubMenu.setSelected(true);

   add (tmpSubMenu);
   // Lookups search only subMenuVector, so a submenu must be in both places.
   subMenuVector.addElement (tmpSubMenu);
   return true;
  }
 }

 /**
  Returns the ID of a subMenu.

  @param   name         The name of the subMenu

  @return   The ID of the subMenu with the given name or -1 if not found.
 */
 public int getSubMenuID (String name) {
  JCheckMenu tmpSubMenu = getSubMenu (name);

  if (tmpSubMenu != null)
   return tmpSubMenu.getID ();
  else
   return -1;
 }

  /**
  Returns a submenu from the multiMenu.

  @param  name   The name of the subMenu to retrieve.

  @return   The checkMenu with the given name or null if not found.
 */
 public JMenu getSubJMenu (String name)
 {
  return (JMenu) getSubMenu (name);
 }
  /**
  Add a menuListener to all subMenus, replacing the one set before.

  @param  l   The menuListener
 */
 public void setMenuListener (MenuListener l) {
  // Only submenus that exist now get l; ones added later do not. This menu itself never gets it.
  JCheckMenu tmpSubMenu = null;

  for (int i = 0 ; i < subMenuVector.size () ; i++) {
   tmpSubMenu = (JCheckMenu) subMenuVector.elementAt (i);
   if (listener != null)
    tmpSubMenu.removeMenuListener (listener);
   tmpSubMenu.addMenuListener (l);
  }
  listener = l;
 }
  /**
  Remove a menuListener from all subMenus and from this menu.

  @param  l   The menuListener
 */
 public void removeMenuListener (MenuListener l) {
  // A null l skips the submenus but is still passed to the superclass.
  if (l != null) {
   for (int i = 0 ; i < subMenuVector.size () ; i++)
    ((JCheckMenu) subMenuVector.elementAt (i)).removeMenuListener (l);
  }
  super.removeMenuListener (l);
 }
 /**
  Returns a submenu from the multiMenu.

  @param  name   The name of the subMenu to retrieve.

  @return   The checkMenu with the given name or null if not found.
 */
 private JCheckMenu getSubMenu (String name) {
  JCheckMenu tmpSubMenu = null;
  int i;

  for (i = 0 ; i < subMenuVector.size () ; i++) {
   tmpSubMenu = (JCheckMenu) subMenuVector.elementAt (i);
   // Case-sensitive match on getName(); a null name matches a null one.
   if (Objects.equals (tmpSubMenu.getName (), name)) {
    return tmpSubMenu;
   }
  }
  return null;
 }

  /**
  Returns a submenu from the multiMenu.

  @param  subMenuID   ID of  the subMenu to retrieve.

  @return   The checkMenu with the given ID or null if not found.
 */
 private JCheckMenu getSubMenu (int subMenuID)
 {
  JCheckMenu tmpSubMenu = null;
  int i;

  for (i = 0 ; i < subMenuVector.size () ; i++) {
   tmpSubMenu = (JCheckMenu) subMenuVector.elementAt (i);
   if (tmpSubMenu.getID () == subMenuID) {
    return tmpSubMenu;
   }
  }
  return null;
 }

 public static void main (String [] args)
 {
  // Dummy main for testing purposes

  JFrame tmpFrame = new JFrame ("JMultiMenu");
  tmpFrame.addWindowListener(new WindowAdapter() {
   public void windowClosing(WindowEvent event) {
    System.exit(0);   
   }
  });
  
  tmpFrame.setBounds (750, 100, 400, 400);
  JMenuBar menuBar = new JMenuBar();

  JMultiMenu tmp = new JMultiMenu ("MultiMenu");

  ImageIcon icon = Res.loadImageIcon("tmp.gif");
  tmp.setIcon(icon);

  tmp.addSubMenu ("Name1", icon, 1);
  tmp.addItem ("Item1.Name1", icon, -1, 1, 0);
  tmp.addItem ("Item2.Name1", icon, -1, 1, 0);

  tmp.addSubMenu ("Name2", icon, 1); // will fail, ID already used
  // Fails and returns false, because no submenu with ID 2 was added.
  tmp.addItem ("Item1.Name2", icon, -1, 2, 0);
  tmp.addItem ("Item2.Name2", icon, -1, 2, 0);

  menuBar.add (tmp);

  tmpFrame.getContentPane().add (menuBar);
  tmpFrame.setVisible(true);
 }

 // Instance Variables
 private Vector         subMenuVector = null; // contains all the subMenus
 private MenuListener   listener      = null;
}
