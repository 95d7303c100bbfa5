package gr.elrerix.gaia.util;

import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/************************************************************************************************************************************/
/* This is an extension of a javax.swing.JMenu with special abilities to add & remove special functionality MenuItems */
/************************************************************************************************************************************/
public class JCheckMenu extends JMenu {
    //for object specific data & methods
    private int id = 0;
    private String menuName = null;
    private Vector itemVector = null;

    //cached class object, used to check the type of items
    static Class checkBoxMenuItemClass;

    public JCheckMenu(final String name, final ImageIcon icon, final int newID) {
        super(name);

        if (icon != null)
            setIcon(icon);

        menuName = name;
        id = newID;

        // Initial capacity 11, growing by 2; holds only items added through add(name, ...).
        itemVector = new Vector(11, 2);
    }

    public void add(String name, ImageIcon icon, int mnemonic, int index, ItemListener itemListener) {
        // Every new item starts checked.
        JCheckBoxMenuItem tmpJCheckBoxMenuItem = new JCheckBoxMenuItem(name, icon, true);

        // A mnemonic of -1 means none is set.
        if (mnemonic != -1)
            tmpJCheckBoxMenuItem.setMnemonic(mnemonic);

        if (itemListener != null) //we add an item listener only if one is provided
            tmpJCheckBoxMenuItem.addItemListener(itemListener);

        itemVector.addElement(tmpJCheckBoxMenuItem);
        // The item goes into the menu at the given position; -1 appends it; the list keeps
        // insertion order.
        add(tmpJCheckBoxMenuItem, index); //this argument adds the menu item at the specified position
    }

    public void remove(String name) {
        // Names match case-insensitively; the first item added with that name is removed.
        JCheckBoxMenuItem tmpJCheckBoxMenuItem = itemNamed(name);

        if (tmpJCheckBoxMenuItem != null) {
            remove(tmpJCheckBoxMenuItem);
            itemVector.removeElement(tmpJCheckBoxMenuItem);
        }
    }

    public void removeAll() {
        // Clears the menu and the list together so indices stay consistent.
        super.removeAll();
        itemVector.removeAllElements();
    }
    
    //returns the index of the object if it is exactly a javax.swing.JCheckBoxMenuItem, else -1
    public int getItemIndex(Object tmpObject)
    {
    	// Only the exact JCheckBoxMenuItem class matches; subclasses get -1, and a null argument
    	// throws.
    	if (tmpObject.getClass() == (checkBoxMenuItemClass == null
        		? (checkBoxMenuItemClass = classForName("javax.swing.JCheckBoxMenuItem")) 
        				: checkBoxMenuItemClass))
    	{	
      	   return getIndex((JCheckBoxMenuItem) tmpObject);
    	}
    	else
		return -1;
    }
    
    private int getIndex(JCheckBoxMenuItem tmpJCheckBoxMenuItem)
    {
        for (int i = 0;i < itemVector.size();i++)
        {
            // Identity comparison: the index is the item's position in insertion order.
            if (itemVector.elementAt(i) == tmpJCheckBoxMenuItem)
                return i;
        }

        return -1; //not found
    }

    public JCheckBoxMenuItem itemNamed(String name) {
        JCheckBoxMenuItem tmpJCheckBoxMenuItem = null;

        for (int i = 0; i < itemVector.size(); i++) {
            tmpJCheckBoxMenuItem = (JCheckBoxMenuItem) itemVector.elementAt(i);

            if (tmpJCheckBoxMenuItem.getText().equalsIgnoreCase(name))
                return tmpJCheckBoxMenuItem;
        }

        return null;
    }
    
    public JCheckBoxMenuItem itemAt(int index) { //returns null if no such item exists
        // Indexes the insertion-order list, not the menu's own positions.
        if (index >= 0 && index < itemVector.size())
            return (JCheckBoxMenuItem) itemVector.elementAt(index);
        else
            return null;
    }

    /************* essential *************/
    public String getName() //so that we can identify who is responsible for which menu in the "parent" class
    {
        // Returns the name given at construction, not one set with setName.
        return menuName;
    }

    public int getID() {
        return id;
    }
    
    /*****************************************/
    	/* Loads a class by name, turning a missing class into a NoClassDefFoundError */
         /*****************************************/
       static Class classForName(String className)
       {
       	try
       	{
       		return Class.forName(className);
       	}
       	catch (ClassNotFoundException e)
       	{
       		throw new NoClassDefFoundError(e.getMessage());
       	}
       }

} //class JCheckMenu extends JMenu
