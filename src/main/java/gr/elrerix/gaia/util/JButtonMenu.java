package gr.elrerix.gaia.util;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/*************************************************************************************************************************************/
/* This is an extension of a javax.swing.JMenu with special abilities to add & remove special functionality MenuItems */
/*************************************************************************************************************************************/
public class JButtonMenu extends JMenu
{
	//for object specific data & methods
    private int id = 0;
    private String menuName = null;
    /**
     * Holds only items added through add(name, ...), in insertion order. Its indices can differ
     * from menu positions.
     */
    private Vector itemVector = null;

    //cached class object, used to check the type of items
    static Class menuItemClass;

    public JButtonMenu(final String name, final ImageIcon icon, final int newID)
    {
        super(name);

        if (icon != null)
            setIcon(icon);

        menuName = name;
        id = newID;

        itemVector = new Vector(11, 2);
    }

    public void add(final String name, final ImageIcon icon, final int mnemonic, final int index, final ActionListener actionListener)
    {
        JMenuItem tmpJMenuItem = new JMenuItem(name, icon);

        // A mnemonic of -1 means none is set.
        if (mnemonic != -1)
            tmpJMenuItem.setMnemonic(mnemonic);

        if (actionListener != null) //we add an action listener only if one is provided
            tmpJMenuItem.addActionListener(actionListener);

        itemVector.addElement(tmpJMenuItem);
        // The item goes into the menu at the given position; -1 appends it.
        add(tmpJMenuItem, index); //this argument adds the menu item at the specified position
    }

    public void remove(final String name)
    {
        // Names match case-insensitively; when names repeat, the first item added wins.
        JMenuItem tmpJMenuItem = itemNamed(name);

        if (tmpJMenuItem != null)
        {
            remove(tmpJMenuItem);
            itemVector.removeElement(tmpJMenuItem);
        }
    }

    public void removeAll()
    {
        // Clears the menu and the list together so the two stay in step.
        super.removeAll();
        itemVector.removeAllElements();
    }

    public JMenuItem itemNamed(final String name)
    {
        JMenuItem tmpJMenuItem = null;

        for (int i = 0;i < itemVector.size();i++)
        {
            tmpJMenuItem = (JMenuItem) itemVector.elementAt(i);
            if (tmpJMenuItem.getText().equalsIgnoreCase(name))
                return tmpJMenuItem;
        }

        return null;
    }
    
    //returns the index of the object if it is exactly a javax.swing.JMenuItem, else -1
    public int getItemIndex(Object tmpObject)
    {
    	// Only the exact JMenuItem class matches; subclasses get -1, and a null argument throws.
    	if (tmpObject.getClass() == (menuItemClass == null
        		? (menuItemClass = classForName("javax.swing.JMenuItem")) 
        				: menuItemClass))
    	{	
      	   return getIndex((JMenuItem) tmpObject);
    	}
    	else
		return -1;
    }

    private int getIndex(JMenuItem tmpJMenuItem)
    {
        for (int i = 0;i < itemVector.size();i++)
        {
            // Compared by identity, not equals.
            if (itemVector.elementAt(i) == tmpJMenuItem)
                return i;
        }

        return -1; //not found
    }
    
    public JMenuItem itemAt(int index) //returns null if no such item exists
    {
        if (index >= 0 && index < itemVector.size())
            return (JMenuItem) itemVector.elementAt(index);
        else   
            return null;
    }

    /************* essential *************/
    public String getName() //so that we can identify who is responsible for which menu in the "parent" class
    {
        // Returns the name given at construction, not one set with setName.
        return menuName;
    }

    public int getID()
    {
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

} //class JButtonMenu extends JMenu
