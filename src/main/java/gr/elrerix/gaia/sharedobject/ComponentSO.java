package gr.elrerix.gaia.sharedobject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

/**
 * This shared object holds a reference to an AWT Component. It also keeps
 * the previously stored component, which can be fetched once with
 * <CODE>getOldComponent()</CODE>.
 */
public class ComponentSO extends SharedObject
{
    /**
     * Constructs a new ComponentSO shared object instance.
     * @param app the E-Slate handle of the application this shared object is
     * associated with.
     */
    public ComponentSO(ESlateHandle app)
    {
        super(app);
    }

    /**
     * Sets this shared object's data and notifies all components connected to
     * this shared object.
     */
    public void setValue(Component tmpComponent)
    {
        setComponent(tmpComponent);
    }

    /**
     * Sets this shared object's data and notifies all components connected to
     * this shared object.
     */
    public void setComponent(Component tmpComponent)
    {
        // The current value must be saved before it is overwritten. Each set replaces the saved
        // value whether or not getOldComponent was called, so only the most recent predecessor is
        // kept.
        oldComponent=thisComponent; 
        thisComponent = tmpComponent;
        if (getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(getHandle().getComponent(), this);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Sets this shared object's data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     */
    public void setValue(Component tmpComponent, Vector path)
    {
        setComponent(tmpComponent, path);
    }

    /**
     * Sets this shared object's data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     */
    public void setComponent(Component tmpComponent, Vector path)
    {
        // Same ordering as the notifying variant: save the previous component, then store the new
        // one, then fire.
        oldComponent=thisComponent;
        thisComponent = tmpComponent;
        if (getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(this, path);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Returns this shared object's data.
     */
    public Component getValue()
    {
        return thisComponent;
    }

    /**
     * Returns the <CODE>Component</CODE> object referenced by this shared object.
     */
    public Component getComponent()
    {
        return thisComponent;
    }
    
    /**
     * Returns the previously stored component and clears it.
     */
    public Component getOldComponent()
    {
        // One-shot read. A second call returns null until the next setter call stores a new
        // predecessor.
        Component tmp=oldComponent;
        oldComponent=null;
        return tmp;
    }

    private Component thisComponent = null;
    /**
     * Null until a setter has replaced a previous value. The first set stores the initial null
     * here.
     */
    private Component oldComponent=null;

    /** The default rendering color for plugs carrying ComponentSO shared objects.
    */
    public static final Color DEFAULT_COMPONENT_SO_PLUG_COLOR = new Color(73, 27, 11);
}
