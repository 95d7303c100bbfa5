package gr.norrinex.eslate.utils;

import gr.norrinex.eslate.base.ESlateMicroworld;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

//---------------------------------------------------------------------------------------------------
public class TaggedObjectPropertyEditor extends PropertyEditorSupport
{
	/**
	 * An Object[] array containing all the objects under examination.
	 */
	private Object[] objects;

	/**
	 * A string array containing the object names (returned in the getTags() method). 
	 */
    private String[] objectNames;
//---------------------------------------------------------------------------------------------------
	/**
	 * @param propertyName The name of the edited property.
	 * @param objects An Object[] array containing all the objects under examination.
	 */
    public TaggedObjectPropertyEditor(String propertyName, Object[] objects)
    {
        this(propertyName, objects, null);
    }
//---------------------------------------------------------------------------------------------------
	/**
	 * @param propertyName The name of the edited property.
	 * @param objects An Object[] array containing all the objects under examination.
	 * @param names A String array containing the names of objects in <<objects>> (returned in the getTags() method).
	 * If null, the objects' toString() values are used.
	 */
    public TaggedObjectPropertyEditor(String propertyName, Object[] objects, String[] names)
    {
        this.propertyName = propertyName;
        this.objects = objects;
        // The given array is stored as it is, not copied. It must have the same length as objects,
        // because the two arrays are indexed in step by setAsText and getAsText.
        if (names == null)
        {
            int len=objects.length;
            objectNames = new String[len];
            Object o = null;
            for (int i=0; i < len; i++)
            {
                o = objects[i];
                // A null object gets an empty tag. A null objects array throws
                // NullPointerException here.
                objectNames[i] = (o!=null ? o.toString() : "");
            }
        }
        else
            objectNames = names;
        // The bundle's locale is fixed when the editor is built, so the error message follows the
        // locale at that time.
        resources = ResourceBundle.getBundle("gr.norrinex.eslate.utils.ESlateBeanUtilResources", ESlateMicroworld.getCurrentLocale());
        pcs = new PropertyChangeSupport(this);
    }
//---------------------------------------------------------------------------------------------------
    public String[] getTags()
    {
        return objectNames;
    }
//---------------------------------------------------------------------------------------------------
	/**
	 * @return The currently selected object.
	 */
	public Object getValue() { return myObject; }
//---------------------------------------------------------------------------------------------------
	/**
	 * Sets the edited object to <<object>>.
	 * @param object A reference to the object being edited by this property editor.
	 */
    public void setValue(Object object)
    {
        // Setting the same reference again is ignored, so no event is fired.
        if (myObject == object) return;
        Object old = myObject;
        myObject = object;
        pcs.firePropertyChange(propertyName, old, myObject);
    }
//---------------------------------------------------------------------------------------------------
	/**
	 * Sets the current selected object to that of name text. 
	 * @param text The name of the object to select (compared ignoring case).
	 */
    public void setAsText(String text) throws IllegalArgumentException
    {
        // The first matching name wins, so duplicate names always select the earlier object. Text
        // that matches no name throws, with a localized message.
        for (int i=0; i < objectNames.length; i++)
            if (ESlateStrings.areEqualIgnoreCase(objectNames[i], text, ESlateMicroworld.getCurrentLocale()))
            {
                Object old = myObject;
                myObject = objects[i];
               
                //Fire the event propertyChangeEvent
                pcs.firePropertyChange(propertyName, old, myObject);
                return;
            }
        throw new IllegalArgumentException(resources.getString("illegalValue"));  
    }
//---------------------------------------------------------------------------------------------------
	/**
	 * @return The name of the currently selected object. 
	 */
    public String getAsText()
    {
        // Matching is by identity, so an equal but distinct object gives "". A null value matches
        // a null entry.
        for (int i=0; i < objects.length; i++)
            if (myObject == objects[i]) return objectNames[i];
        return "";
    }
//---------------------------------------------------------------------------------------------------
	/**
	 * Adds a listener for property changes. Notified when the selected object changes.
	 */
    public synchronized void addPropertyChangeListener(PropertyChangeListener l) 
    {
        // Listeners attach to this editor's own support, not the superclass's, so they are
        // notified only by setValue and setAsText here.
        pcs.addPropertyChangeListener(l);
    }
//---------------------------------------------------------------------------------------------------
	/**
	 * Removes a previously registered listener for property changes. 
	 */
    public synchronized void removePropertyChangeListener(PropertyChangeListener l) 
    {
        pcs.removePropertyChangeListener(l);
    }
//---------------------------------------------------------------------------------------------------

String propertyName;
Object myObject;
private ResourceBundle resources;
private PropertyChangeSupport pcs;

}
