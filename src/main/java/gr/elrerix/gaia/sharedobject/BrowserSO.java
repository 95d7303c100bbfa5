package gr.elrerix.gaia.sharedobject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;

import java.awt.Color;
import java.util.Vector;

import vrml.external.Browser;

/**
 * This shared object holds a reference to a Browser object belonging to
 * a VRML component. Applications from the java package vrml.external.exception
 * and the interface vrml.external.Browser can use this java shared object to
 * connect to VRML components in the E-Slate desktop and perform various external authoring
 * operations.
 */
public class BrowserSO extends SharedObject
{
    /**
     * Constructs a new BrowserSO shared object instance.
     * @param app the E-Slate handle of the application this shared object is
     * associated with.
     */
    public BrowserSO(ESlateHandle app)
    {
        super(app);
    }

    /**
     * Sets this shared object's data and notifies all components connected to
     * this shared object.
     */
    public void setValue(Browser tmpBrowser)
    {
        setBrowser(tmpBrowser);
    }

    /**
     * Sets this shared object's data and notifies all components connected to
     * this shared object.
     */
    public void setBrowser(Browser tmpBrowser)
    {
        thisBrowser = tmpBrowser;
        // The event is only built and fired when someone is listening. With no listeners, only the
        // stored reference changes.
        if (getNumberOfListeners() > 0)
        {
            // Unlike the path variant, this event is built from the component behind this object's
            // handle and from this object, not from this object and a path.
            SharedObjectEvent soe = new SharedObjectEvent(getHandle().getComponent(), this);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Sets this shared object's data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     */
    public void setValue(Browser tmpBrowser, Vector path)
    {
        setBrowser(tmpBrowser, path);
    }

    /**
     * Sets this shared object's data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     */
    public void setBrowser(Browser tmpBrowser, Vector path)
    {
        // The field is assigned before the event fires, so listeners that call getBrowser see the
        // new value. A null browser is stored like any other.
        thisBrowser = tmpBrowser;
        if (getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(this, path);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Returns this shared object's data.
     */
    public Browser getValue()
    {
        return thisBrowser;
    }

    /**
     * Returns the <CODE>Browser</CODE> object referenced by this shared object.
     */
    public Browser getBrowser()
    {
        return thisBrowser;
    }

    /**
     * Stays null until the first setter call, so both getters return null before then.
     */
    private Browser thisBrowser = null;

    /** The default rendering color for plugs carrying BrowserSO shared objects.
    */
    public static final Color DEFAULT_BROWSER_SO_PLUG_COLOR = new Color(11, 73, 27);
}
