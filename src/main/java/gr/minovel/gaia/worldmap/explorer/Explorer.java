package gr.minovel.gaia.worldmap.explorer;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.InvalidPinParametersException;
import gr.norrinex.eslate.base.LeftSingleConnectionProtocolPin;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.NoSuchPinException;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.scripting.logo.ComponentPrimitives;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.VectorData;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;
import gr.norrinex.utils.Cloning;
import gr.norrinex.utils.NameService;
import gr.minovel.gaia.worldmap.IWorldMapPanel;
import gr.minovel.gaia.worldmap.Res;
import gr.minovel.gaia.worldmap.utils.Trace;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * An Explorer object represents some explorer's location and direction on
 * the map. Every explorer is drawn with an image icon.
 */
public class Explorer extends JComponent implements IExplorer 
{
    static final long serialVersionUID = 799745L;

    /**
     * Marks "no previous position" in lastLambda and lastPhi. Double.MIN_VALUE is the smallest
     * positive double, not the most negative one, so a coordinate of exactly this value reads as
     * unset.
     */
    public static final double NULL_COORD = Double.MIN_VALUE;

    /**
     * Angle for north in compass degrees. Used when calculating explorer
     * transformations.
     */
    protected double zeroDirection = 0.0;

    /**
     * Determines if the explorer's facing should be inverted.
     */
    protected boolean directionInverted = DEFAULT_DIRECTION_INVERTED;

    /**
     * Screen rotation in radians, derived by updateUIDirection from direction, zeroDirection and
     * the inversion flag.
     */
    protected double directionRadians;

    protected double lambda;

    protected double phi;

    /**
     * Degrees relative to zeroDirection, kept in [0, 360] by setDirection.
     */
    protected double direction;

    /**
     * If the trace is displayed, each line goes from the previous position to
     * the new. These variables hold the previous position, so when the
     * explorer's lambda/phi is set, a line is drawn from the previous lambda
     * and phi to the new ones.
     */
    protected double lastLambda = NULL_COORD;

    protected double lastPhi = NULL_COORD;

    protected boolean selectable = true;

    protected boolean draggable = true;

    protected boolean rotatable = true;

    protected boolean autoScrollingMap = true;

    protected int autoScrollBorderSize = 0;

    protected boolean traceVisible = true;

    protected java.awt.Color traceColor = DEFAULT_TRACE_COLOR;

    protected boolean drawingTrajectory = true;

    protected boolean nameVisible = true;

    protected java.awt.Image image;

    protected double collisionRadius = 0.0;

    /**
     * Image size in pixels, 0 with no image. Used for the paint offset and the rotation centre.
     */
    protected transient int m_iImageHeight;

    protected transient int m_iImageWidth;

    /**
     * False for the default image; decides whether writeExternal saves the image.
     */
    protected transient boolean usingCustomImage;

    protected transient boolean refreshDisabled;

    /**
     * Set when refresh() is called while refreshes are disabled.
     */
    protected transient boolean dirty;

    protected transient boolean locationAdjusting;

    /**
     * Position when location adjusting began; meaningful only while locationAdjusting is true.
     */
    protected transient double locationAdjustingStartLambda;

    protected transient double locationAdjustingStartPhi;

    /**
     * Null means no rotation is applied when painting.
     */
    protected transient AffineTransform rotationTransform;

    protected transient ESlateHandle handle;

    protected transient Pin explorerPin;

    protected transient NumberSO lambdaSO;

    protected transient NumberSO phiSO;

    protected transient NumberSO directionSO;

    /**
     * Holds (lambda, phi) as (x, y).
     */
    protected transient gr.norrinex.eslate.sharedObject.VectorData locationSO;

    /**
     * Colors of the plugs for each property in the pin.
     */

    protected static final Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);

    protected static final Color VECTOR_PLUG_COLOR = Color.green;

    /**
     * Default values of the explorer properties
     */

    public static final String DEFAULT_NAME = Res.localize("ExplorerName");

    public static final boolean DEFAULT_VISIBLE = true;

    public static final double DEFAULT_LAMBDA = 0.0;

    public static final double DEFAULT_PHI = 0.0;

    /**
     * Default value for the direction in the constructor.
     */
    public static final double DEFAULT_DIRECTION = 0.0;

    public static final boolean DEFAULT_SELECTABLE = true;

    public static final boolean DEFAULT_DRAGGABLE = true;

    public static final boolean DEFAULT_ROTATABLE = true;

    public static final boolean DEFAULT_AUTO_SCROLLING_MAP = true;

    public static final int DEFAULT_AUTO_SCROLL_BORDER_SIZE = 0;

    public static final boolean DEFAULT_TRACE_VISIBLE = true;

    public static final java.awt.Color DEFAULT_TRACE_COLOR = java.awt.Color.blue;

    public static final boolean DEFAULT_DRAWING_TRAJECTORY = true;

    public static final java.awt.Color DEFAULT_TRAJECTORY_COLOR = java.awt.Color.darkGray;

    public static final boolean DEFAULT_NAME_VISIBLE = true;

    public static final String DEFAULT_TOOLTIP_TEXT = "";

    public static final double DEFAULT_COLLISION_RADIUS = 0.0;

    /**
     * Default north direction in compass degrees.
     */
    public static final double DEFAULT_ZERO_DIRECTION = 0.0;

    /**
     * Default for whether the direction angles are inverted.
     */
    public static boolean DEFAULT_DIRECTION_INVERTED = false;

    /**
     * Returns the ESlateHandle this Explorer is associated with.
     */
    public ESlateHandle getESlateHandle() 
    {
        return handle;
    }

    public void setESlateHandle(ESlateHandle newHandle) 
    {
        if (handle != null) 
        {
            try 
            {
                // With a pin, only the pin leaves the old handle; without one, the whole old
                // handle is disposed. Exceptions are swallowed so the switch to the new handle
                // still happens.
                if (explorerPin != null) 
                {
                    try 
                    {
                        handle.removePin(explorerPin);
                    } catch (NoSuchPinException e) 
                    {
                        Trace.err(e);
                    }
                } else
                    handle.dispose();
            } catch( Exception e ){}
        }

        // Detaching: the explorer leaves the Logo name service and its parent container, and its
        // image is released.
        if (newHandle == null) 
        {
            ((NameService) ComponentPrimitives.scriptableObjects)
                    .removeByReference(this);

            Container c = getParent();
            if (c != null)
                c.remove(this);

            if (image != null) 
            {
                image.flush();
                image = null;
            }
        }

        handle = newHandle;

        // Plugs are built only after the field is assigned, because createPlugs reads handle.
        if (handle != null)
            createPlugs();
    }

    /**
     * This function is used for registering the Explorer in the Logo name
     * service.
     */
    private String registerUnique(String name) 
    {
        ((NameService) ComponentPrimitives.scriptableObjects)
                .removeByReference(this);

        // The old entry is removed first so a rename does not keep the previous name registered.
        // The returned name is the one actually stored, which can differ from the request.
        ComponentPrimitives.scriptableObjects
                .putUnique(name, this);

        return ((NameService) ComponentPrimitives.scriptableObjects).getName(this);
    }

    /**
     * Set the explorer's name. The explorer's name is duplicated in the pin
     * that represents the explorer in the device.
     */
    public void setName(String string) 
    {
        String name = string;

        // If registration throws, the exception is swallowed and the component name stays as it
        // was.
        try 
        {
            if (explorerPin != null) 
            {
                name = registerUnique(name);

                explorerPin.setName(name);

                super.setName(name);
            } else 
            {
                name = registerUnique(name);

                super.setName(name);
            }
        } catch (Exception pee) {}

        // The name is drawn on the map only when visible, so only then is a repaint needed.
        if (isNameVisible())
            refresh();
    }

    public void dispose() 
    {
        setESlateHandle(null);
    }

    /**
     * Here, the pin that represents the Explorer in the device is created. The
     * Explorer pin contains subpins that represent the location, lambda, phi
     * and direction properties.
     */
    private void createPlugs() 
    {
        if (handle == null)
            return;

        // create the explorer pin.
        try 
        {
            explorerPin = new LeftSingleConnectionProtocolPin(handle, getName(),
                    java.awt.Color.white, null);
        } catch (InvalidPinParametersException ipe) 
        {
            Trace.err(ipe);
        }

        // add plug to handle, numbering the name until it is unique
        String name = getName();
        // The base name is captured before the loop, so suffixes replace each other (base + "1",
        // base + "2") instead of piling up. setName may change the name again through the name
        // service, and the pin takes whatever getName() then returns.
        for (int i = 0;; i++)
            try 
            {
                explorerPin.setName(getName());
                explorerPin.setNameLocaleIndependent(getName());

                handle.addPin(explorerPin);

                break;
            } catch (PinExistsException pee) 
            {
                setName(name + String.valueOf(i + 1));
            }

        // Each shared object starts with the current value and is assigned before its pin is
        // built. Setters therefore keep updating it even if building the pin below fails.
        locationSO = new gr.norrinex.eslate.sharedObject.VectorData(handle);
        locationSO.setVectorData(getLambda(), getPhi());
        try 
        {
            Pin pin = new MultipleInputMultipleOutputPin(
                    handle,
                    Res.bundle,
                    "LocationPlug",
                    VECTOR_PLUG_COLOR,
                    vectorDataClass == null ? vectorDataClass = classForName("gr.norrinex.eslate.sharedObject.VectorData")
                            : vectorDataClass,
                    (gr.norrinex.eslate.sharedObject.VectorData) locationSO,
                    new SharedObjectListener() 
                    {
                        public void handleSharedObjectEvent(SharedObjectEvent soe) 
                        {
                            // Events flagged as a loop are ignored; setPhiLambda writes back into
                            // this object on every call.
                            if (((SharedObject) locationSO).isLoop())
                                return;
                            VectorData so = (VectorData) soe.getSharedObject();
                            // x carries lambda and y carries phi, while setPhiLambda takes phi
                            // first.
                            double newLambda = so.getX();
                            double newPhi = so.getY();

                            setPhiLambda(newPhi, newLambda);
                        }
                    });
            explorerPin.addPin(pin);
        } catch (Exception e) 
        {
            Trace
                    .err(
                            e,
                            "Explorer: couldn't make VectorData (SO) in/out plug for Location");
        }

        lambdaSO = new NumberSO(handle, getLambda());
        try 
        {
            Pin pin = new MultipleInputMultipleOutputPin(
                    handle,
                    Res.bundle,
                    "LambdaPlug",
                    NUMBER_PLUG_COLOR,
                    numberSOClass == null ? numberSOClass = classForName("gr.norrinex.eslate.sharedObject.NumberSO")
                            : numberSOClass,
                    (NumberSO) lambdaSO,
                    new SharedObjectListener() 
                    {
                        public void handleSharedObjectEvent(SharedObjectEvent soe) 
                        {
                            if (((SharedObject) lambdaSO).isLoop())
                                return;
                            NumberSO so = (NumberSO) soe.getSharedObject();
                            double newLambda = so.doubleValue();
                            setLambda(newLambda);
                        }
                    });
            explorerPin.addPin(pin);
        } catch (Exception e) 
        {
            Trace
                    .err(e, "Explorer: couldn't make NumberSO in/out plug for Lambda");
        }

        phiSO = new NumberSO(handle, getPhi());
        try 
        {
            Pin pin = new MultipleInputMultipleOutputPin(
                    handle,
                    Res.bundle,
                    "PhiPlug",
                    NUMBER_PLUG_COLOR,
                    numberSOClass == null ? numberSOClass = classForName("gr.norrinex.eslate.sharedObject.NumberSO")
                            : numberSOClass,
                    (NumberSO) phiSO, new SharedObjectListener() 
                    {
                        public void handleSharedObjectEvent(SharedObjectEvent soe) 
                        {
                            if (((SharedObject) phiSO).isLoop())
                                return;
                            NumberSO so = (NumberSO) soe.getSharedObject();
                            double newPhi = so.doubleValue();
                            setPhi(newPhi);
                        }
                    });
            explorerPin.addPin(pin);
        } catch (Exception e) 
        {
            Trace.err(e, "Explorer: couldn't make NumberSO in/out plug for Phi");
        }

        directionSO = new NumberSO(handle, getDirection());
        try 
        {
            Pin pin = new MultipleInputMultipleOutputPin(
                    handle,
                    Res.bundle,
                    "DirectionPlug",
                    NUMBER_PLUG_COLOR,
                    numberSOClass == null ? numberSOClass = classForName("gr.norrinex.eslate.sharedObject.NumberSO")
                            : numberSOClass,
                    (NumberSO) directionSO,
                    new SharedObjectListener() 
                    {
                        public void handleSharedObjectEvent(SharedObjectEvent soe) 
                        {
                            if (((SharedObject) directionSO).isLoop())
                                return;

                            NumberSO so = (NumberSO) soe.getSharedObject();
                            double newDirection = so.doubleValue();
                            setDirection(newDirection);
                        }
                    });
            explorerPin.addPin(pin);
        } catch (Exception e) 
        {
            Trace
                    .err(e,
                            "Explorer: couldn't make NumberSO in/out plug for Direction");
        }
    }

    public Explorer() 
    {
        this(null, Explorer.DEFAULT_LAMBDA, Explorer.DEFAULT_PHI,
                Explorer.DEFAULT_DIRECTION);
    }

    public Explorer(double lambda, double phi, double direction) 
    {
        this(null, lambda, phi, direction);
    }

    public Explorer(ESlateHandle handle, double lambda, double phi, double direction) 
    {
        try 
        {
            // Every setter below would refresh; they are batched into the single refresh in the
            // finally block.
            setRefreshEnabled(false);

            setESlateHandle(handle);

            setName(Explorer.DEFAULT_NAME);

            setPhiLambda(phi, lambda);

            // Make sure setDirection sees a change and computes the rotation.
            this.direction -= 1;
            setDirection(direction);

            // Null selects the default image, and this also sets the icon size that the rotation
            // centre needs.
            setImage((java.awt.Image) null);

            setTrajectoryColor(Explorer.DEFAULT_TRAJECTORY_COLOR);

            setToolTipText(DEFAULT_TOOLTIP_TEXT);
        } finally 
        {
            setRefreshEnabled(true);
        }
    }

    /**
     * Once every Explorer's property is set, the map might need to be
     * repainted, to show the new state. For every property that is changed,
     * <CODE>refresh()</CODE>is called. However, the referesh() calls might
     * be delayed, to be issued when every property that is to be changed, has
     * been changed. This is accomplished through the RefreshEnabled property:
     * If this is set to false, then no refreshes will be issued. When it is set
     * back to true, then a pending refresh will immediately be issued.
     */
    public void setRefreshEnabled(boolean flag) 
    {
        // Acts only on a real transition: refreshDisabled equal to flag means the state is about
        // to flip. Calls do not nest. One setRefreshEnabled(true) re-enables after any number of
        // false calls, so an inner batch ends an outer one early.
        if (refreshDisabled == flag) 
        {
            refreshDisabled = !flag;
            if (flag) 
            {
                if (dirty)
                    refresh();
            }//if-flag
        }
    }

    public boolean isRefreshEnabled() 
    {
        return !refreshDisabled;
    }

    /**
     * Makes the map be repainted, to display the new state of the explorer.
     */
    public void refresh() 
    {
        // While disabled, only the need for a refresh is recorded. Without a parent map nothing is
        // repainted, but dirty is still cleared.
        if (refreshDisabled)
            dirty = true;
        else 
        {
            dirty = false;

            // Notify map that changes have been made to the explorer.
            IWorldMapPanel map = getMap();
            if (map != null)
                map.refresh();
        }
    }

    /**
     * Explorers are re-draggable, so an explorer's lambda and phi might be
     * changed many times. However, the map it belongs to is not expected to be
     * reacting to every change. So, a map is expected to react to a
     * property-change event only once, after the explorer's lambda and phi will
     * be finally set. The flag LocationAdjusting corresponds to that issue.
     * While this flag is set to true, property-change events for the
     * lambda/phi/location properties are not issued; when it is cleared, they
     * are issued once if the location has changed.
     * 
     * @param flag
     *            <CODE>true</CODE> if the explorer location is currently
     *            being adjusted.
     * @see #isLocationAdjusting
     */
    public void setLocationAdjusting(boolean flag) 
    {
        boolean currentFlag = isLocationAdjusting();

        // Start and end are detected only on transitions, so repeated true calls keep the first
        // start position. At the end, one set of events carries the start and end values.
        if (currentFlag && !flag) 
        {
            double lambda = getLambda();
            double phi = getPhi();
            if (lambda != locationAdjustingStartLambda
                    || phi != locationAdjustingStartPhi) 
            {
                firePropertyChange("lambda", locationAdjustingStartLambda,
                        lambda);
                firePropertyChange("phi", locationAdjustingStartPhi, phi);
                firePropertyChange("location", 0, 1);

                if (lambdaSO != null)
                    lambdaSO.setValue(lambda);

                if (phiSO != null)
                    phiSO.setValue(phi);

                if (locationSO != null)
                    locationSO.setVectorData(lambda, phi);
            }
        } else if (!currentFlag && flag) 
        {
            locationAdjustingStartLambda = getLambda();
            locationAdjustingStartPhi = getPhi();
        }

        locationAdjusting = flag;
    }

    /**
     * Chech if the location of this explorer in the map is currently being
     * adjusted.
     * 
     * @return <CODE>true</CODE> if the location of this explorer in the map
     *         is currently being adjusted.
     * @see #setLocationAdjusting
     */
    public boolean isLocationAdjusting() 
    {
        return locationAdjusting;
    }

    /**
     * Returns the longitude of this explorer.
     * 
     * @return the longitude of this explorer.
     */
    public double getLambda() 
    {
        return lambda;
    }

    /**
     * Sets the longitude of this explorer.
     */
    public void setLambda(double newLambda) 
    {
        setPhiLambda(getPhi(), newLambda);
    }

    /**
     * Returns the latitude of this explorer.
     * 
     * @return the latitude of this explorer.
     */
    public double getPhi() 
    {
        return phi;
    }

    /**
     * Sets the latitude of this explorer.
     */
    public void setPhi(double newPhi) 
    {
        setPhiLambda(newPhi, getLambda());
    }

    /**
     * Sets the latitude and longitude of this explorer.
     */
    public void setPhiLambda(double newPhi, double newLambda) 
    {
        double oldLambda = getLambda();
        boolean lambdaChanged = oldLambda != newLambda;
        double oldPhi = getPhi();
        boolean phiChanged = oldPhi != newPhi;

        if (lambdaChanged || phiChanged) 
        {
            // Set the new location and determine if we actually changed the
            // location of the explorer.
            IWorldMapPanel map = getMap();
            if (lambdaChanged) 
            {
                double _lambda = newLambda;
                if (map != null)
                    newLambda = map.fixLambda(newLambda);
                // Sets where this move's trajectory line starts. On the first move, while
                // lastLambda is still NULL_COORD, it is the new value. It is also the new value
                // when fixLambda changed the request, so the segment does not span the correction
                // in lambda. Otherwise it is the previous lambda.
                lastLambda = lastLambda != NULL_COORD && _lambda == newLambda ? oldLambda
                        : newLambda;
                lambda = newLambda;
            } else
                lastLambda = oldLambda;

            if (phiChanged) 
            {
                double _phi = newPhi;
                if (map != null)
                    newPhi = map.fixPhi(newPhi);
                lastPhi = lastPhi != NULL_COORD && _phi == newPhi ? oldPhi
                        : newPhi;
                phi = newPhi;
            } else
                lastPhi = oldPhi;

            // Compared again after fixLambda/fixPhi. A request that the map corrects back to the
            // current position passes the first test, but it must not draw, refresh or fire
            // events.
            if (oldLambda != newLambda || oldPhi != newPhi) 
            {
                // Notify map of the changes.
                if (map != null) 
                {
                    if (isVisible() && isDrawingTrajectory())
                        map.drawTrajectoryLine(getTrajectoryColor(), lastLambda, lastPhi,
                                newLambda, newPhi);

                    refresh();

                    if (isAutoScrollingMap()) 
                    {
                        // We need to make sure that this explorer is visible.
                        map.scrollToShowExplorer(this);
                    }//if-isAutoScrolling
                }//if-map

                // Location adjusting holds back only these events. Drawing, refresh, scrolling and
                // the shared objects below still follow every move.
                if (!isLocationAdjusting()) 
                {
                    firePropertyChange("lambda", oldLambda, newLambda);
                    firePropertyChange("phi", oldPhi, newPhi);
                    // The "location" event carries the dummy values 0 and 1. They differ, so the
                    // event is never dropped as unchanged; listeners read the position from lambda
                    // and phi.
                    firePropertyChange("location", 0, 1);
                }
            }//if-oldLambda!=newLambda || oldPhi!=newPhi
        }//if-lambdaChanged || phiChanged

        // Notify SOs in all cases to make sure they get the current value.
        if (lambdaSO != null)
            lambdaSO.setValue(newLambda);
        if (phiSO != null)
            phiSO.setValue(newPhi);
        if (locationSO != null)
            locationSO.setVectorData(newLambda, newPhi);
    }

    protected IWorldMapPanel getMap() 
    {
        // The parent must be null or an IWorldMapPanel; any other container fails this cast.
        return (IWorldMapPanel) getParent();
    }

    /**
     * Checks if the explorer that this is dragging is near any other ones and
     * returns its name. If no collision is found ("" is returned.
     * 
     * @return the name of the explorer that this is colliding with
     * @see #setCollision
     * @see #setCollisionRadius
     * @see #getCollisionRadius
     */
    public String getCollision()
    {
        IWorldMapPanel map = getMap();
        // Without a map there is no collision, and "" is returned.
        return map != null ? map.getCollision(this) : "";
    }

    /**
     * Call this function to notify that the explorer that this is dragging
     * collides with explorer <CODE>explorerName</CODE>.
     * 
     * @param explorerName
     *            the name of the explorer with which this collided. Use ""
     *            (empty string) for no collision.
     * @see #getCollision
     * @see #setCollisionRadius
     * @see #getCollisionRadius
     */
    public void setCollision(String explorerName) 
    {
        IWorldMapPanel map = getMap();
        if (map != null)
            map.setCollision(this, explorerName);
    }

    /**
     * Sets the radius used for collision detection between explorers.
     * 
     * @see #getCollisionRadius
     * @see #setCollision
     * @see #getCollision
     */
    public void setCollisionRadius(double radius) 
    {
        collisionRadius = radius;
    }

    /**
     * Returns the radius used for collision detection between explorers.
     * 
     * @return collision radius
     * @see #setCollisionRadius
     */
    public double getCollisionRadius() 
    {
        return collisionRadius;
    }

    /**
     * Sets the direction of this explorer on the map.
     * 
     * @see #getZeroDirection
     * @see #setDirection
     * @see #getDirection
     * @see #setDirectionInverted
     * @see #isDirectionInverted
     */
    public void setAbsoluteDirection(double newDirection) 
    {
        // The stored direction is chosen so that updateUIDirection returns the argument, up to
        // multiples of 360. With zero direction z, uninverted d = a - z gives a screen angle of d
        // + z = a. Inverted d = (360 - a) - z gives 360 - (d + z) = a. Example: z = 90, a = 180
        // gives d = 90 and a screen angle of 180.
        if (isDirectionInverted())
            newDirection = 360 - newDirection;

        newDirection = newDirection - getZeroDirection();
        setDirection(newDirection);
    }

    public void setDirection(double newDirection) 
    {
        double oldDirection = getDirection();
        if (oldDirection != newDirection) 
        {
            if (newDirection < 0)
                newDirection = 360 + (newDirection % 360);
            else if (newDirection > 360)
                newDirection = newDirection % 360;

            direction = newDirection;
            firePropertyChange("direction", oldDirection, newDirection);

            updateUIDirection();
            // Must follow updateUIDirection, which sets the directionRadians this reads.
            calculateRotationTransform();

            refresh();
        }

        if (directionSO != null)
            directionSO.setValue(newDirection);
    }

    public double getDirection() 
    {
        return direction;
    }

    /**
     * Sets the direction that will be used to indicate direction of north
     * (worlds's north pole). The direction is in compass degrees, that is, 0
     * degrees is north, 90 is east, 180 is south, and 270 is west.
     * 
     * @param newZeroDirection
     *            the north direction in compass degrees
     * @see #setDirection
     * @see #getDirection
     * @see #getZeroDirection
     * @see #setDirectionInverted
     * @see #isDirectionInverted
     * @see #setAbsoluteDirection
     */
    public void setZeroDirection(double newZeroDirection) 
    {
        double oldZeroDirection = zeroDirection;
        if (oldZeroDirection != newZeroDirection) 
        {
            if (newZeroDirection < 0)
                newZeroDirection = 360 + (newZeroDirection % 360);
            else if (newZeroDirection >= 360)
                newZeroDirection = newZeroDirection % 360;

            zeroDirection = newZeroDirection;
            updateUIDirection();
            calculateRotationTransform();
            refresh();
            firePropertyChange("zeroDirection", oldZeroDirection,
                    newZeroDirection);
        }
    }

    /**
     * Returns the north direction that is assumed by the explorers. 0 degrees
     * is north, 90 is east, 180 is south, and 270 is west.
     * 
     * @return the north direction in compass degrees
     * @see #setDirection
     * @see #getDirection
     * @see #setZeroDirection
     * @see #setDirectionInverted
     * @see #isDirectionInverted
     * @see #setAbsoluteDirection
     */
    public double getZeroDirection() 
    {
        return zeroDirection;
    }

    /**
     * Sets whether the direction angles of the explorers are inverted or not.
     * 
     * @param newValue
     *            if true the explorers' directions are inverted.
     * @see #setDirection
     * @see #getDirection
     * @see #setZeroDirection
     * @see #getZeroDirection
     * @see #isDirectionInverted
     * @see #setAbsoluteDirection
     */
    public void setDirectionInverted(boolean newValue) 
    {
        boolean oldValue = isDirectionInverted();
        if (oldValue != newValue) 
        {
            directionInverted = newValue;
            updateUIDirection();
            calculateRotationTransform();
            refresh();
            firePropertyChange("directionInverted", oldValue, newValue);
        }
    }

    /**
     * Returns whether the direction angles of the explorers are inverted or
     * not.
     * 
     * @return true if the explorers' directions are inverted.
     * @see #setDirection
     * @see #getDirection
     * @see #setZeroDirection
     * @see #getZeroDirection
     * @see #setDirectionInverted
     * @see #setAbsoluteDirection
     */
    public boolean isDirectionInverted() 
    {
        return directionInverted;
    }

    /**
     * Returns the image that is displayed when an Explorer is represented on
     * the map.
     */
    public Image getImage() 
    {
        return image;
    }

    public void setImage(Image img) 
    {
        // The old image is flushed only when a different object replaces it. Setting the same
        // image again keeps it.
        if (image != null && image != img) 
        {
            image.flush();
            image = null;
        }

        // Marked non-custom so that writeExternal does not store the default image.
        if (img == null) 
        {
            img = Res.loadImageIcon("images/airplane.gif").getImage();
            usingCustomImage = false;
        } else
            usingCustomImage = true;

        image = img;

        // Cached for paintIcon and the rotation centre, so this must run before
        // calculateRotationTransform. getWidth and getHeight return -1 while the size is not yet
        // known.
        m_iImageHeight = img != null ? img.getHeight(null) : 0;
        m_iImageWidth = img != null ? img.getWidth(null) : 0;

        calculateRotationTransform();

        refresh();
    }

    public void setImage(ImageIcon icon) 
    {
        setImage(icon != null ? icon.getImage() : (Image) null);
    }

    public void setImage(String filename) 
    {
        // A null or empty filename selects the default image.
        if (filename == null || filename.length() == 0) 
        {
            setImage((Image) null);
        } else
            setImage(new ImageIcon(filename, null));
    }

    public boolean isSelectable() 
    {
        return selectable;
    }

    public void setSelectable(boolean flag) 
    {
        selectable = flag;
    }

    public boolean isDraggable() 
    {
        return draggable;
    }

    public void setDraggable(boolean flag) 
    {
        draggable = flag;
    }

    public boolean isRotatable() 
    {
        return rotatable;
    }

    public void setRotatable(boolean flag) 
    {
        rotatable = flag;
    }

    /**
     * Returns if the explorer will cause the map to scroll to show the
     * explorer, when it is moved close to the map's edge.
     * 
     * @see #setAutoScrollingMap
     * @see #setAutoScrollBorderSize
     * @see #getAutoScrollBorderSize
     */
    public boolean isAutoScrollingMap() 
    {
        return autoScrollingMap;
    }

    /**
     * Sets whether the explorer will cause the map to scroll to show the
     * explorer, when it is moved close to the map's edge.
     * 
     * @see #isAutoScrollingMap
     * @see #setAutoScrollBorderSize
     * @see #getAutoScrollBorderSize
     */
    public void setAutoScrollingMap(boolean flag) 
    {
        boolean oldValue = this.autoScrollingMap;

        this.autoScrollingMap = flag;

        // Scrolls only on the off-to-on transition.
        if (this.autoScrollingMap && oldValue != true) 
        {
            // Map is not showing this explorer. Correct it.
            scrollMapToShowExplorer();
        }
    }

    /**
     * Causes the map to scroll in order to show this explorer.
     * 
     * @see #isAutoScrollingMap
     * @see #setAutoScrollingMap
     * @see #setAutoScrollBorderSize
     * @see #getAutoScrollBorderSize
     */
    public void scrollMapToShowExplorer() 
    {
        IWorldMapPanel map = getMap();
        if (map != null)
            map.scrollToShowExplorer(this);
    }

    /**
     * The explorer borderSize specifies on the edge of the viewer that the
     * explorer causes auto-scrolling, when it is enetered.
     * 
     * @param value
     *            the border size.
     * @see #isAutoScrollingMap
     * @see #setAutoScrollingMap
     * @see #getAutoScrollBorderSize
     */
    public void setAutoScrollBorderSize(int value) 
    {
        int oldValue = this.autoScrollBorderSize;

        this.autoScrollBorderSize = value;

        // Scrolls only when the size actually changes and auto-scrolling is on.
        if (this.isAutoScrollingMap() && value != oldValue) 
        {
            scrollMapToShowExplorer();
        }
    }

    /**
     * @see #setAutoScrollBorderSize
     */
    public int getAutoScrollBorderSize() 
    {
        return autoScrollBorderSize;
    }

    public void setVisible(boolean flag) 
    {
        // Skipping an unchanged value avoids a needless map refresh.
        if (isVisible() != flag) 
        {
            super.setVisible(flag);
            refresh();
        }
    }

    /**
     * Sets the visibility of the trace, that shows the explorer's position
     * prior to moving it.
     * 
     * @see #isTraceVisible
     */
    public void setTraceVisible(boolean flag) 
    {
        boolean oldValue = isTraceVisible();
        if (flag != oldValue) 
        {
            traceVisible = flag;
            firePropertyChange("traceVisible", oldValue, flag);
            refresh();
        }
    }

    /**
     * Returns the visibility of the trace, that shows the explorer's position
     * prior to moving it.
     * 
     * @see #setTraceVisible
     */
    public boolean isTraceVisible() 
    {
        return traceVisible;
    }

    /**
     * Sets the color of the trace, that shows the explorer's position prior to
     * moving it. The default is blue.
     * 
     * @see #getTraceColor
     */
    public void setTraceColor(Color c) 
    {
        // Null falls back to the default colour. An equal colour fires no event and causes no
        // refresh.
        if (c == null)
            c = DEFAULT_TRACE_COLOR;
        Color oldValue = getTraceColor();
        if (!c.equals(oldValue)) 
        {
            traceColor = c;
            firePropertyChange("traceColor", oldValue, c);
            refresh();
        }
    }

    /**
     * Returns the color of the trace, that shows the explorer's position prior
     * to moving it.
     * 
     * @see #setTraceColor
     */
    public Color getTraceColor() 
    {
        return traceColor;
    }

    /**
     * The explorer's trajectory line drawing can be disabled through this
     * method.
     * 
     * @see #isDrawingTrajectory
     */
    public void setDrawingTrajectory(boolean flag) 
    {
        boolean oldValue = isDrawingTrajectory();
        if (flag != oldValue) 
        {
            drawingTrajectory = flag;
            // No refresh, because the flag is checked only when a move draws a new line.
            firePropertyChange("drawingTrajectory", oldValue, flag);
        }
    }

    /**
     * Returns whether the explorer's trajectory line is drawn.
     * 
     * @see #setDrawingTrajectory
     */
    public boolean isDrawingTrajectory() 
    {
        return drawingTrajectory;
    }

    /**
     * Sets the explorer's trajectory line color. The default is
     * java.awt.Color.darkGray.
     * 
     * @see #getTrajectoryColor
     */
    public void setTrajectoryColor(Color c) 
    {
        if (c == null)
            c = DEFAULT_TRAJECTORY_COLOR;
        Color oldValue = getTrajectoryColor();
        if (!c.equals(oldValue)) 
        {
            // There is no field for this colour: it is the component foreground, so setForeground
            // anywhere changes it too. Until it is set, getForeground can return the parent's
            // colour. There is no refresh, because this class reads the colour only when a new
            // trajectory line is drawn.
            setForeground(c);
            firePropertyChange("trajectoryColor", oldValue, c);
        }
    }

    /**
     * Returns the explorer's trajectory line color.
     * 
     * @see #setTrajectoryColor
     */
    public Color getTrajectoryColor() 
    {
        return getForeground();
    }

    /**
     * Selects if the name of the explorer will appear near it on the map.
     * 
     * @see #isNameVisible
     */
    public void setNameVisible(boolean flag) 
    {
        boolean oldValue = isNameVisible();
        if (flag != oldValue) 
        {
            nameVisible = flag;
            firePropertyChange("nameVisible", oldValue, flag);
            refresh();
        }
    }

    /**
     * Returns if the explorer's name is visible on the map.
     * 
     * @see #setNameVisible
     */
    public boolean isNameVisible() 
    {
        return nameVisible;
    }

    public int getIconWidth() 
    {
        return m_iImageWidth;
    }

    public int getIconHeight() 
    {
        return m_iImageHeight;
    }

    /**
     * The explorer is painted by the map through paintIcon, so the component
     * itself paints nothing.
     */
    public void paint(Graphics c) 
    {
    }

    /**
     * The explorer is painted by the map through paintIcon, so the component
     * itself paints nothing.
     */
    public void paintComponent(Graphics c) 
    {
    }

    /**
     * Paints the image at position (x,y). This is implemented as a central
     * point where the explorer makes itself be painted.
     * 
     * @see #setImage
     * @see #setDirection
     * @see #calculateRotationTransform
     */
    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
        if (image != null && isVisible()) 
        {
            Graphics2D g2d = (Graphics2D) g;

            // At point (x, y) draw image rotated about its center. Note that
            // the AffineTransform represents the composite rotation of
            // the image about its center plus its translation at point (x, y).

            AffineTransform transform = AffineTransform.getTranslateInstance(x
                    - m_iImageWidth / 2, y - m_iImageHeight / 2);

            // Concatenation applies the rotation first, in image space, then the translation that
            // centres the image on (x, y). A 32x16 image at (100, 50) has its top-left corner at
            // (84, 42).
            if (rotationTransform != null)
                transform.concatenate(rotationTransform);

            g2d.drawImage(image, transform, c);
        }
    }

    /**
     * Recomputes the angle, in radians, at which the explorer is drawn, from
     * its direction, the zero direction and the inversion flag.
     * 
     * @see #calculateRotationTransform
     */
    public void updateUIDirection() 
    {
        // The screen angle may leave [0, 360); direction 350 plus zero direction 90 gives 440.
        // Rotation is periodic, so only the radians matter.
        double uiDirection = getDirection() + getZeroDirection();
        if (isDirectionInverted())
            uiDirection = 360 - uiDirection;

        directionRadians = Math.toRadians(uiDirection);
    }

    /**
     * Calculates the transformation that need to be used to rotate the explorer
     * image, in order for it to be shown correctly.
     * 
     * @see #setImage
     * @see #setDirection
     */
    protected void calculateRotationTransform() 
    {
        // Only an exact zero skips the rotation, and then paintIcon just translates. The pivot is
        // the image centre in image space, using integer halves: a 31-pixel width pivots at 15.
        if (directionRadians == 0)
            rotationTransform = null;
        else
            rotationTransform = AffineTransform.getRotateInstance(
                    directionRadians, getIconWidth() / 2, getIconHeight() / 2);
    }

    /**
     * Moves the explorer to the front of the map components (Z-order positions
     * component at top).
     */
    public void bringToFront() 
    {
        IWorldMapPanel map = getMap();
        if (map != null)
            map.bringToFront(this);
    }

    /**
     * Moves the explorer to the back of the map components (Z-order positions
     * component at bottom).
     */
    public void sendToBack() 
    {
        IWorldMapPanel map = getMap();
        if (map != null)
            map.sendToBack(this);
    }

    public void cut() 
    {
        // cut, copy and delete require a map: with no parent, getMap() is null and this call
        // throws NullPointerException.
        getMap().cut(this);
    }

    public void copy() 
    {
        getMap().copy(this);
    }

    public void delete() 
    {
        getMap().delete(this);
    }

    /**
     * Creates a copy of the explorer. The newly created explorer is added to
     * the world map.
     */
    public Object clone() 
    {
        IExplorer clone = (IExplorer) Cloning.cloneObject(this);

        // The copy joins this explorer's map, so a map is required here as well.
        getMap().addExplorer(clone);

        return clone;
    }

    // Externalization methods

    public void writeExternal(ObjectOutput out) throws IOException 
    {
        // Keys must match those readExternal reads, where a missing key falls back to its DEFAULT_
        // constant.
        ESlateFieldMap properties = new ESlateFieldMap("4.6");

        // Save all explorer's local properties.
        properties.put("name", getName());
        properties.put("visible", isVisible());
        // The default image is not written; usingCustomImage is false for it.
        if (usingCustomImage && getImage() != null)
            properties.put("image", new NewRestorableImageIcon(getImage()));
        properties.put("lambda", getLambda());
        properties.put("phi", getPhi());
        properties.put("direction", getDirection());
        properties.put("selectable", isSelectable());
        properties.put("draggable", isDraggable());
        properties.put("rotatable", isRotatable());
        properties.put("traceColor", getTraceColor());
        properties.put("traceVisible", isTraceVisible());
        properties.put("trajectoryColor", getTrajectoryColor());
        properties.put("drawingTrajectory", isDrawingTrajectory());
        properties.put("autoScrollingMap", isAutoScrollingMap());
        properties.put("nameVisible", isNameVisible());
        properties.put("toolTipText", getToolTipText());
        properties.put("collisionRadius", getCollisionRadius());
        properties.put("autoScrollBorderSize", getAutoScrollBorderSize());
        properties.put("zeroDirection", getZeroDirection());
        properties.put("directionInverted", isDirectionInverted());

        out.writeObject(properties);
    }

    public void readExternal(ObjectInput in) throws ClassNotFoundException,
            IOException 
    {
        // dispose() runs setESlateHandle(null). That removes the pin or disposes the handle, drops
        // the name-service entry, takes the explorer out of its parent and flushes its image. The
        // explorer leaves readExternal with no handle, so no plugs exist until a handle is set
        // again.
        dispose();

        // Reset so the restored position, not the one held before reading, becomes the first
        // trajectory start.
        lastLambda = NULL_COORD;
        lastPhi = NULL_COORD;

        ESlateFieldMap properties = (ESlateFieldMap) in.readObject();

        try 
        {
            // Refreshes are batched until the finally block, which issues at most one.
            setRefreshEnabled(false);

            setName(properties.get("name", DEFAULT_NAME));
            setVisible(properties.get("visible", DEFAULT_VISIBLE));
            setImage(Res.getImageUsingIcon(properties, "image"));
            setTraceColor((Color) properties.get("traceColor",
                    DEFAULT_TRACE_COLOR));
            setTraceVisible(properties.get("traceVisible", DEFAULT_TRACE_VISIBLE));
            setTrajectoryColor((Color) properties.get("trajectoryColor",
                    DEFAULT_TRAJECTORY_COLOR));
            setDrawingTrajectory(properties.get("drawingTrajectory",
                    DEFAULT_DRAWING_TRAJECTORY));
            setNameVisible(properties.get("nameVisible", DEFAULT_NAME_VISIBLE));
            setCollisionRadius(properties.get("collisionRadius",
                    DEFAULT_COLLISION_RADIUS));

            // The explorer has no parent after dispose(), so getMap() is null here. The stored
            // coordinates are therefore taken without fixLambda/fixPhi, and no line is drawn and
            // no map scrolls.
            setPhiLambda(properties.get("phi", DEFAULT_PHI),
                    properties.get("lambda", DEFAULT_LAMBDA));

            // Zero direction and inversion are restored before direction. Their setters update
            // directionRadians and rebuild rotationTransform from it, as setDirection does.
            setZeroDirection(properties.get("zeroDirection",
                    DEFAULT_ZERO_DIRECTION));
            setDirectionInverted(properties.get("directionInverted",
                    DEFAULT_DIRECTION_INVERTED));
            setDirection(properties.get("direction", DEFAULT_DIRECTION));

            setSelectable(properties.get("selectable", DEFAULT_SELECTABLE));
            setDraggable(properties.get("draggable", DEFAULT_DRAGGABLE));
            setRotatable(properties.get("rotatable", DEFAULT_ROTATABLE));
            setAutoScrollBorderSize(properties.get("autoScrollBorderSize",
                    DEFAULT_AUTO_SCROLL_BORDER_SIZE));
            setAutoScrollingMap(properties.get("autoScrollingMap",
                    DEFAULT_AUTO_SCROLLING_MAP));

            setToolTipText((String) properties.get("toolTipText",
                    DEFAULT_TOOLTIP_TEXT));
        } finally 
        {
            setRefreshEnabled(true);
        }
    }
    
    // Cached Class objects of the plug types
    static Class numberSOClass;

    /**
     * Filled lazily by createPlugs on first use and shared by all explorers, like numberSOClass.
     */
    static Class vectorDataClass;

    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch(ClassNotFoundException cnfe)
      {
        // Turns the checked ClassNotFoundException into an Error. The catch (Exception) blocks in
        // createPlugs do not stop it, so it propagates.
        NoClassDefFoundError err = new NoClassDefFoundError(cnfe.getMessage());
        throw err;
      }//catch
    }//classForName()
    
}//class Explorer
