package gr.elrerix.gaia.sharedobject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;

import java.awt.Color;
import java.util.Vector;

/**
 * This shared object holds a Java Vector. It also stores an extra
 * integer named <CODE>activeElement</CODE> which applications can
 * use when they write a Vector object to the shared data contained
 * in this shared object to indicate that particular elements are
 * of interest. In addition, it stores a two-dimensional array of
 * integers <CODE>vectorParameters</CODE> which applications can use
 * to store data along with the main Vector.
 */
public class JavaVectorSO extends SharedObject
{
    /**
     * Constructs a new JavaVectorSO shared object instance.
     * @param app the E-Slate handle of the application this shared object is
     * associated with.
     */
    public JavaVectorSO(ESlateHandle app)
    {
        super(app);
    }

    /**
     * Sets this shared object's Vector data and notifies all components connected to
     * this shared object.
     */
    public void setValue(Vector tmpVector)
    {
        setVector(tmpVector);
    }

    /**
     * Sets this shared object's Vector data and notifies all components connected to
     * this shared object.
     */
    public void setVector(Vector tmpVector)
    {
        // Only the vector changes here. activeElement and vectorParameters keep whatever an
        // earlier setter left, so they may describe a previous vector.
        thisVector = tmpVector;
        if (getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(getHandle().getComponent(), this);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Sets this shared object's Vector data and notifies all components connected to
     * this shared object. Also sets the additional data table: <CODE>vectorParameters</CODE>.
     */
    public void setValue(Vector tmpVector, int[][] parameters)
    {
        setVector(tmpVector, parameters);
    }

    /**
     * Sets this shared object's Vector data and notifies all components connected to
     * this shared object. Also sets the additional data table: <CODE>vectorParameters</CODE>.
     */
    public void setVector(Vector tmpVector, int[][] parameters)
    {
        // The array is stored by reference, not copied. Later changes the caller makes to it are
        // visible through getVectorParameters.
        thisVector = tmpVector;
        vectorParameters = parameters;
        if (getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(getHandle().getComponent(), this);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Sets this shared object's Vector data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     */
    public void setValue(Vector tmpVector, Vector path)
    {
        // Passing a literal null as the second argument does not compile, because it matches both
        // setValue(Vector, Vector) and setValue(Vector, int[][]). Cast it to pick an overload.
        setVector(tmpVector, path);
    }

    /**
     * Sets this shared object's Vector data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     */
    public void setVector(Vector tmpVector, Vector path)
    {
        // activeElement and vectorParameters are left untouched by this overload.
        thisVector = tmpVector;
        if (getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(this, path);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Sets this shared object's Vector data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified. This method also sets the additional data table: <CODE>vectorParameters</CODE>.
     */
    public void setValue(Vector tmpVector, Vector path, int[][] parameters)
    {
        setVector(tmpVector, path, parameters);
    }

    /**
     * Sets this shared object's Vector data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified. This method also sets the additional data table: <CODE>vectorParameters</CODE>.
     */
    public void setVector(Vector tmpVector, Vector path, int[][] parameters)
    {
        thisVector = tmpVector;
        vectorParameters = parameters;
        if (getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(this, path);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Sets this shared object's Vector data and notifies all components connected to
     * this shared object. This method also sets the additional data parameter: <CODE>activeElement</CODE>.
     * @param tmpVector the Vector containing the data that is to be stored in the shared object.
     * @param newActiveElement the index of the particular element of <CODE>tmpVector</CODE> that is of
     * interest:
     */
    public void setValue(Vector tmpVector, int newActiveElement)
    {
        setVector(tmpVector, newActiveElement);
    }

    /**
     * Sets this shared object's Vector data and notifies all components connected to
     * this shared object. This method also sets the additional data parameter: <CODE>activeElement</CODE>.
     * @param tmpVector the Vector containing the data that is to be stored in the shared object.
     * @param newActiveElement the index of the particular element of <CODE>tmpVector</CODE> that is of
     * interest:
     */
    public void setVector(Vector tmpVector, int newActiveElement)
    {
        // The index is stored before the size check, so it is kept even when no event fires.
        activeElement = newActiveElement;
        thisVector = tmpVector;
        // This check only suppresses notification. With a 3-element vector, an index of 3 still
        // fires and an index of 4 does not. In both cases the vector and index are already stored.
        // Any negative index, such as -1, always passes. A null vector throws NullPointerException
        // here, after the fields have been assigned.
        if (thisVector.size() >= newActiveElement && getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(getHandle().getComponent(), this);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Sets this shared object's Vector data and notifies all components connected to
     * this shared object. This method also sets the additional data parameters: <CODE>activeElement</CODE>
     * and <CODE>vectorParameters</CODE>.
     * @param tmpVector the Vector containing the data that is to be stored in the shared object.
     * @param newActiveElement the index of the particular element of <CODE>tmpVector</CODE> that is of
     * interest.
     */
    public void setValue(Vector tmpVector, int[][] parameters, int newActiveElement)
    {
        setVector(tmpVector, parameters, newActiveElement);
    }

    /**
     * Sets this shared object's Vector data and notifies all components connected to
     * this shared object. This method also sets the additional data parameters: <CODE>activeElement</CODE>
     * and <CODE>vectorParameters</CODE>.
     * @param tmpVector the Vector containing the data that is to be stored in the shared object.
     * @param newActiveElement the index of the particular element of <CODE>tmpVector</CODE> that is of
     * interest.
     */
    public void setVector(Vector tmpVector, int[][] parameters, int newActiveElement)
    {
        thisVector = tmpVector;
        activeElement = newActiveElement;
        vectorParameters = parameters;
        // All three fields are assigned before the check, so a suppressed event still leaves the
        // new values in place. A null vector throws here.
        if (thisVector.size() >= newActiveElement && getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(getHandle().getComponent(), this);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Sets this shared object's Vector data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     * This method also sets the additional data parameter: <CODE>activeElement</CODE>.
     * @param tmpVector the Vector containing the data that is to be stored in the shared object.
     * @param newActiveElement the index of the particular element of <CODE>tmpVector</CODE> that is of
     * interest.
     */
    public void setValue(Vector tmpVector, Vector path, int newActiveElement)
    {
        setVector(tmpVector, path, newActiveElement);
    }

    /**
     * Sets this shared object's Vector data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     * This method also sets the additional data parameter: <CODE>activeElement</CODE>.
     * @param tmpVector the Vector containing the data that is to be stored in the shared object.
     * @param newActiveElement the index of the particular element of <CODE>tmpVector</CODE> that is of
     * interest.
     */
    public void setVector(Vector tmpVector, Vector path, int newActiveElement)
    {
        thisVector = tmpVector;
        activeElement = newActiveElement;
        // Same size rule as the other active-element setters. vectorParameters is not changed by
        // this overload.
        if (thisVector.size() >= newActiveElement && getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(this, path);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Sets this shared object's Vector data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     * This method also sets the additional data parameters: <CODE>activeElement</CODE>
     * and <CODE>vectorParameters</CODE>.
     * @param tmpVector the Vector containing the data that is to be stored in the shared object.
     * @param newActiveElement the index of the particular element of <CODE>tmpVector</CODE> that is of
     * interest.
     */
    public void setValue(Vector tmpVector, Vector path, int[][] parameters, int newActiveElement)
    {
        setVector(tmpVector, path, parameters, newActiveElement);
    }

    /**
     * Sets this shared object's Vector data. If <CODE>path</CODE> is <CODE>null</CODE>, all components connected to
     * this shared object are notified. Otherwise only componets associated with the ports of <CODE>path</CODE>
     * are notified.
     * This method also sets the additional data parameters: <CODE>activeElement</CODE>
     * and <CODE>vectorParameters</CODE>.
     * @param tmpVector the Vector containing the data that is to be stored in the shared object.
     * @param newActiveElement the index of the particular element of <CODE>tmpVector</CODE> that is of
     * interest.
     */
    public void setVector(Vector tmpVector, Vector path, int[][] parameters, int newActiveElement)
    {
        thisVector = tmpVector;
        vectorParameters = parameters;
        activeElement = newActiveElement;
        // Same size rule as the other active-element setters. Every field is already updated when
        // the check runs.
        if (thisVector.size() >= newActiveElement && getNumberOfListeners() > 0)
        {
            SharedObjectEvent soe = new SharedObjectEvent(this, path);
            fireSharedObjectChanged(soe);
        }
    }

    /**
     * Returns the index of the active element of the Vector stored in this shared object.
     */
    public int getActiveElement()
    {
        // Reflects the last setter that took an index, which may predate the current vector. It is
        // -1 if no such setter has run.
        return activeElement;
    }

    /**
     * Returns additional data that might be contained in the <CODE>vectorParameters</CODE> table,
     * along with the Vector data in a Vector.
     */
    public int[][] getVectorParameters()
    {
        // Returns the stored array itself, or null if no parameters-taking setter has run.
        return vectorParameters;
    }

    /**
     * Returns a Java Vector object containing the data stored in this shared object.
     */
    public Vector getValue()
    {
        return thisVector;
    }

    /**
     * Returns a Java Vector object containing the data stored in this shared object.
     */
    public Vector getVector()
    {
        return thisVector;
    }

    private Vector thisVector = null;
    /**
     * -1 marks that no active element has been set.
     */
    private int activeElement = -1;
    private int[][] vectorParameters = null;

    /** The default rendering color for plugs carrying JavaVectorSO shared objects.
    */
    public static final Color DEFAULT_SO_PLUG_COLOR = new Color(118, 165, 5);
}
