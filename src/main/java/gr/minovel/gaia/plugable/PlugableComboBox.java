package gr.minovel.gaia.plugable;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.LeftSingleConnectionProtocolPin;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.NoSuchPinException;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.StringSO;
import gr.norrinex.eslate.utils.ESlateFieldMap;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * PlugableComboBox is a combo (or drop-down) box with ESlatePlugs.
 *
 */
public class PlugableComboBox extends JComboBox implements Externalizable, HasESlateHandle, SharedObjectListener, ActionListener

{
    static final long serialVersionUID=-3788214622171517962L;

    private static final String    DEFAULT_NAME                    =  "ComboBox";
    private static final Rectangle DEFAULT_BOUNDS                  =  new Rectangle(0,0,80,20);
    private static final String    DEFAULT_FOLDER                  =  "<microworld-folder>";
    private static final String    DEFAULT_FILE_EXTENSIONS         =  null;
    private static final boolean   DEFAULT_TRIM_FILE_EXTENSIONS    =  true;
    private static final String    DEFAULT_TOOLTIP_TEXT            =  "";
    private static final boolean   DEFAULT_LIGHTWEIGHT_POPUP_ENABLED          = true;
    private static final boolean   DEFAULT_VISIBLE                 =  true;
    private static final boolean   DEFAULT_EDITABLE                =  false;
    private static final int       DEFAULT_SELECTED_INDEX          = -1;
    private static final String    DEFAULT_EDIT_TEXT               =  "";

    public static final String NAME_PROPERTY                   = "name";
    public static final String BOUNDS_PROPERTY                 = "bounds";
    public static final String FOLDER_PROPERTY                 = "folder";
    public static final String FILE_EXTENSIONS_PROPERTY        = "fileExtensions";
    public static final String TRIM_FILE_EXTENSIONS_PROPERTY   = "trimFileExtensions";
    public static final String TOOLTIP_TEXT_PROPERTY           = "toolTipText";
    public static final String LIGHTWEIGHT_POPUP_ENABLED_PROPERTY         = "lightWeightPopupEnabled";
    public static final String VISIBLE_PROPERTY                = "visible";
    public static final String SELECTED_INDEX_PROPERTY         = "selectedIndex";
    public static final String EDITABLE_PROPERTY               = "editable";
    public static final String EDIT_TEXT_PROPERTY              = "editText";
    public static final String ITEMS_PROPERTY                  = "items";

    /**
     * Rebuilt from the handle on construction and not saved; writeExternal saves only the property
     * map.
     */
    private transient Pin rootPin;
    private transient ESlateHandle handle;
    private transient StringSO stringSO;

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////
    /**
     * Create a new combo box.
     */
    public PlugableComboBox()
    {
        // Registers with ESlate first, so the overridden setName already has a handle to consult.
        doESlateInit();
        setBounds(DEFAULT_BOUNDS);
        setToolTipText(DEFAULT_TOOLTIP_TEXT);
        setLightWeightPopupEnabled(DEFAULT_LIGHTWEIGHT_POPUP_ENABLED);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setEditable(false);
    }

    /**
     * Returns a string array with the items of the combo box.
     */
    public String[] getItems()
    {
        int count = getItemCount();
        String[] items = new String[count];
        for(int i=0; i<count; i++)
            items[i] = (String)getItemAt(i);
        return items;
    }

    /**
     * Sets the items of the combo box. Any existing items are replaced.
     */
    public void setItems(String[] items)
    {
        // Clears first, so a null array leaves the box empty.
        removeAllItems();
        if (items==null) return;
        int count = items.length;
        for(int i=0; i<count; i++)
            addItem(items[i]);
    }

    /**
     * Returns a Vector with the items of the combo box.
     */
    public Vector getItemsVector()
    {
        int count = getItemCount();
        Vector   items = new Vector(count);
        for(int i=0; i<count; i++)
            items.add(getItemAt(i));
        return items;
    }

    /**
     * Sets the items of the combo box. Any existing items are replaced.
     */
    public void setItemsVector(Vector   items)
    {
        // Clears first, so a null Vector leaves the box empty.
        removeAllItems();
        if (items==null) return;
        int count = items.size();
        for(int i=0; i<count; i++)
            addItem(items.elementAt(i));
    }

    /**
     * Reimplementation - in an editable box a null item is selected as an empty string.
     */
    public void setSelectedItem(Object item)
    {
        if (item==null && isEditable()) item ="";
        super.setSelectedItem(item);
    }

    /**
     * Returns a string representation of currently selected item in the combo box.
     */
    public String getSelectedItemText()
    {
        Object o = getSelectedItem();
        return o!=null ? o.toString() : "";
    }

    public JTextComponent getTextEditor()
    {
        try
        {
            // Returns null when the editor component is not a JTextComponent. setEditText then
            // does nothing and getEditText returns "".
            return (JTextComponent)getEditor().getEditorComponent();
        }
        catch(Exception e)
        {            return null;            }
    }

    /**
     * Sets the text currently displayed in the text editor of the combo box.
     */
    public void setEditText(String value)
    {
        JTextComponent c = getTextEditor();
        if (c!=null) c.setText(value);
    }

    /**
     * Returns the text currently displayed in the text editor of the combo box.
     */
    public String getEditText()
    {
        JTextComponent c = getTextEditor();
        return c!=null ? c.getText() : "";
    }

    /**
     * Adds the currently displayed edit text to the combo box's items.
     */
    public void addEditText()
    {addItem(new String(getEditText()));}

    public void removeSelectedItem()
    {
        removeItem(getSelectedItem());
    }

    //////////////////////////////////////////////////////////////////////////
    //
    //  Savable properties
    //
    //////////////////////////////////////////////////////////////////////////
    /**
     * Get a collection of the properties that are to be saved when the microworld is saved.
     * The microworld in general will want to save the properties of all the appropriate
     * components. This method provides a convenient mechanism for returning the essential
     * properties.
     */
    public ESlateFieldMap getProperties()
    {
        ESlateFieldMap properties = new ESlateFieldMap("1.0");

        properties.put(NAME_PROPERTY                   ,getName());
        properties.put(BOUNDS_PROPERTY                 ,getBounds());
        properties.put(TOOLTIP_TEXT_PROPERTY           ,getToolTipText());
        properties.put(LIGHTWEIGHT_POPUP_ENABLED_PROPERTY         ,isLightWeightPopupEnabled());
        properties.put(VISIBLE_PROPERTY                ,isVisible());
        // Saved as a Vector because setProperties casts this entry back to Vector.
        properties.put(ITEMS_PROPERTY                  ,getItemsVector());
        properties.put(SELECTED_INDEX_PROPERTY         ,getSelectedIndex());
        properties.put(EDITABLE_PROPERTY               ,isEditable());

        // Edit text is saved only for an editable box; setProperties reads it back under the same
        // condition.
        if (isEditable()) properties.put(EDIT_TEXT_PROPERTY ,getEditText());

        return properties;
    }


    /**
     * Now that the combo box knows the properties that are to be restored
     * it can very easily do so for itself. Notice that we use the get method
     * in which we specify not only the key but also a default value that is
     * to be used if the specified key is not present.
     */
    public void setProperties(ESlateFieldMap properties)
    {
        setVisible(properties.get(VISIBLE_PROPERTY,DEFAULT_VISIBLE));
        // Goes through the overridden setName, so the handle may change the stored name to keep it
        // unique.
        setName(properties.get(NAME_PROPERTY,DEFAULT_NAME));
        setBounds((Rectangle)properties.get(BOUNDS_PROPERTY,DEFAULT_BOUNDS));
        // Items must be restored before the selected index, because the index is checked against
        // the item count. The default -1 means no selection.
        setItemsVector((Vector)properties.get(ITEMS_PROPERTY,(Object)null));
        setSelectedIndex(properties.get(SELECTED_INDEX_PROPERTY,DEFAULT_SELECTED_INDEX));

        setToolTipText(properties.get(TOOLTIP_TEXT_PROPERTY,DEFAULT_TOOLTIP_TEXT));
        setLightWeightPopupEnabled(properties.get(LIGHTWEIGHT_POPUP_ENABLED_PROPERTY,DEFAULT_LIGHTWEIGHT_POPUP_ENABLED));
        // Editable is restored before the edit text, since the isEditable check below depends on
        // it.
        setEditable(properties.get(EDITABLE_PROPERTY,DEFAULT_EDITABLE));

        if (isEditable()) setEditText(properties.get(EDIT_TEXT_PROPERTY,DEFAULT_EDIT_TEXT));
    } //setProperties

    ///////////////////////////////////////////////////////////////////////
    //  Serialization methods
    ///////////////////////////////////////////////////////////////////////
    /**
     * Save this object. In its most simple form, so as not to have to
     * keep track of superclass changes, an externalizable object saves
     * its properties container which in turn saves the essential properties
     * of the object.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeObject(getProperties());
    }

    /**
     * Read the properties container and restore the properties of the object.
     */
    public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException
    {
        // Externalizable runs the no-arg constructor first, so the handle and plugs exist before
        // the properties are applied.
        ESlateFieldMap properties = (ESlateFieldMap)in.readObject();
        setProperties(properties);
    }


//////////////////////////////////////////////////////////////////////////
//
//
//
// E S l a t e   m e t h o d s
//
//
//
//////////////////////////////////////////////////////////////////////////

    private void doESlateInit()
    {
        ESlateHandle h = getESlateHandle();
        try
        {
            // If the handle refuses the rename, the name it already has is used.
            h.setUniqueComponentName(DEFAULT_NAME);
        }
        catch (RenamingForbiddenException re)
        {
        }

        setName(h.getComponentName());
        createPlugs();
        addActionListener(this);
    }

    /**
     * Create the input/output plugs for the combo box.
     */
    public void createPlugs()
    {
        // Seeded with the current selection text. Called at construction and again from
        // setESlateHandle for each new handle.
        stringSO = new StringSO(getESlateHandle());
        stringSO.setString(getSelectedItemText());
        try
        {
            //Create a new MultipleInput/MultipleOutput pin named "Value".
            Pin pin = new MultipleInputMultipleOutputPin(getESlateHandle(),"Value",new Color(139,117,0),StringSO.class,stringSO,this);
            // Under a container's handle the Value pin hangs below rootPin; otherwise it sits
            // directly on our own handle.
            if (rootPin != null)
                rootPin.addPin(pin);
            else
                getESlateHandle().addPin(pin);
        }
        catch(Exception ex)
        {            System.err.println("PlugableTextField: couldn't make StringSO in/out plug");            ex.printStackTrace();        }
    } //createPlugs

    /**
     * Return the gr.norrinex.eslate.base.ESlateHandle that was associated to this component when it was
     * registered.
     *
     * @return a gr.norrinex.eslate.base.ESlateHandle
     */
    public ESlateHandle getESlateHandle()
    {
        // The first call registers this component with ESlate; later calls reuse that handle.
        if (handle == null)
            handle = ESlate.registerPart(this);
        return handle;
    }

    /**
     * Set the gr.norrinex.eslate.base.ESlateHandle that will be associated with this component.
     */
    public void setESlateHandle(ESlateHandle newHandle)
    {
        if (handle != null)
        {
            // With a rootPin, the old handle belongs to a container, so only our pin is removed.
            // Without one, the handle was registered by this component and is disposed.
            if (rootPin != null)
            {
                try
                {
                    handle.removePin(rootPin);
                    rootPin = null;
                }
                catch (NoSuchPinException npe)
                {
                    npe.printStackTrace();
                }
            }
            else
                handle.dispose();
        }

        if (newHandle == null)
        {
            handle = null;
            getESlateHandle();
            createPlugs();
        }
        else
        {
            try
            {
                handle = newHandle;
                rootPin = new LeftSingleConnectionProtocolPin(newHandle, getName(), Color.white, null);

                int i=0;
                String nameRef = getName();
                // When the pin name is taken, a counter is added to the original base name:
                // "ComboBox", "ComboBox1", "ComboBox2", and so on.
                while (true)
                {
                    try
                    {
                        rootPin.setName(getName());
                        rootPin.setNameLocaleIndependent(getName());
                        newHandle.addPin(rootPin);
                    }
                    catch (PinExistsException pee)
                    {setName(nameRef+(++i));continue;}
                    break;
                }
                createPlugs();
            }
            catch (Exception re)
            {                re.printStackTrace();            }
        }
    }

    public void setName(String name)
    {
        // Any exception, including a refused rename, leaves the name unchanged.
        try
        {
            if (rootPin != null)    // This occurs when this container is a superclass
            {
                rootPin.setName(name);
                super.setName(name);
            }
            else if (handle != null)    // This occurs when this container is used alone
            {
                // The handle may alter the name to keep it unique, so the component takes the name
                // the handle ends up with.
                handle.setUniqueComponentName(name);
                super.setName(handle.getComponentName());
            }
            else
                super.setName(name);
        }
        catch (Exception gre){}
    }

    public synchronized void handleSharedObjectEvent(SharedObjectEvent e)
    {
        // Stops when stringSO reports a loop.
        if (stringSO.isLoop())
            return;
        StringSO newSO = (StringSO)e.getSharedObject();
        String newValue = newSO.getString();
        // A non-editable JComboBox ignores a value that is not in its list, so the selection may
        // stay as it was. The shared string is still set to the received value.
        stringSO.setString(newValue);
        setSelectedItem(newValue);
    } //handleSharedObjectEvent

    public void actionPerformed(ActionEvent e)
    {
        // Publishes "" when nothing is selected.
        stringSO.setString(getSelectedItemText());
    }

}
