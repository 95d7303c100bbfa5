package gr.elrerix.gaia.jason.tomes;

import gr.norrinex.eslate.base.ComponentNameChangedEvent;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlateListener;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.SingleInputPin;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.VectorData;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.elrerix.gaia.scripting.AsRotation;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.vrml.VRMLCanvas;
import gr.minovel.gaia.scripting.AsLambdaPhi2;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Externalizable;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrml.external.field.EventOut;
import vrml.external.field.EventOutObserver;

/**
 * A JPanel for different Tomes views
 *
 * GAIA Project
 */

public class Tomes extends JPanel  implements EventOutObserver, ESlatePart, AsLambdaPhi2, AsRotation, LogoScriptable, Externalizable {
    
	private int numberOfTicks = 0;

    private int oldViewMode = VIEW_MODE_DEFAULT;

    private double oldLongitude = LONGITUDE_DEFAULT;

    private double oldLatitude = LATITUDE_DEFAULT;

    private double oldRotation = ROTATION_DEFAULT;

    private String textureFilename = TEXTURE_DEFAULT;
    
	private InitialisationThread initThread = null;

    private VRMLCanvas vrmlcanvas = new VRMLCanvas();

    private TomesEAI tomesEAI = null;

    private Tomes thisObject = null;

    private ESlateHandle handle = null;

	private NumberSO longitudeSO = null;

	private NumberSO latitudeSO = null;

    private VectorData lonlat3DSO = null;

	private Pin rotationPin = null;

	private Pin longitudePin = null;

	private Pin latitudePin = null;

	private Pin latlon3DPin = null;

    private static final int THIS_WIDTH = 300;

    private static final int THIS_HEIGHT = 150;


    // Localized messages
	private static final String INITIALISING_MESSAGE = Res.localize("initialisationMessage");
    private static final String LOADING_VRML_MESSAGE = Res.localize("loadingVRMLMessage");

	interface Marker {}

    static final long serialVersionUID = 171641421L;

	private static final String DEFAULT_ESLATE_PATH = "d:/E-Slate 1.3/";

	// Localized strings key
	private static final String TITLE_TEXT = "TitleText";
    private static final String VERSION = "1.0";

    /**
    * The property for longitude, used in property change listeners. This class
    * fires a property changed event when the longitude changes. Note that it is possible
    * that two events, for longitude and latitude, are fired, instead of a single one
    * for the 3D vector data.
    */
    public static final String LAMBDA_PROPERTY = "lambda";
    
    /**
    * The property for latitude, used in property change listeners. This class
    * fires a property changed event when the latitude changes. Note that it is possible
    * that two events, for longitude and latitude, are fired, instead of a single one
    * for the 3D vector data.
    */
    public static final String PHI_PROPERTY = "phi";

    /**
     * Compared with degrees in the old* checks and with radians in the scene checks.
     */
    private static final double ANGLE_CHANGE_THRESHOLD = 0.01;


	/***************File I/O***********************/
    private static final String FILENAME_PROPERTY = "tomesFilenameProperty";
	private static final String LONGITUDE_PROPERTY = "tomesLongitudeProperty";
	private static final String LATITUDE_PROPERTY = "tomesLatitudeProperty";
    private static final String ROTATION_PROPERTY = "tomesRotationProperty";
    private static final String VIEW_MODE_PROPERTY = "tomesViewModeProperty";

    private static final String TEXTURE_DEFAULT = "mainPlanet3DImage.jpg";
    private static final double LONGITUDE_DEFAULT = 0.0;  // degrees
    private static final double LATITUDE_DEFAULT = 0.0;  // degrees
    private static final double ROTATION_DEFAULT = 0.0;  // degrees
    private static final int VIEW_MODE_DEFAULT = 2;

    static Class numberSOClass;

    /**
    * The constructor initializes all data fields and builds the
    * VRML browser and all EAI stuff.
    */
    public Tomes( )
    {
        setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
		// A handle to this object for disposal, set before init starts the thread that uses it
		thisObject = this;
        // Handle, shared objects and pins are created before init, which starts the thread that
        // reads the handle and the old* fields.
        doESlateInit( );
        setPreferredSize( new Dimension( THIS_WIDTH, THIS_HEIGHT ) );
        init( );
    }

    private void init( )
    {
        setLayout( new BorderLayout( ) );

		// Set up properly the VRML canvas
		vrmlcanvas.setMessage( INITIALISING_MESSAGE );
		vrmlcanvas.setMessageVisible( true );
        add( vrmlcanvas, BorderLayout.CENTER );
		vrmlcanvas.setBackground( GeneralUtilities.VRMLCANVAS_COLOR );

        setName( Res.localize( TITLE_TEXT ) );

		initThread = new InitialisationThread( this, this );
		initThread.start( );
    }

    /**
    * Safely disposes of all VRML resources.
    */
    public void dispose( )
    {
		// Stop the initialisation thread first so it does not build TomesEAI on a canvas that is
		// being disposed.
		if( initThread != null )	initThread.stopInitiation( );

        // If already called...
        if( thisObject != null )
        {
            if( vrmlcanvas != null )
            {
                vrmlcanvas.dispose( );
                vrmlcanvas = null;
            }
            thisObject.removeAll( );
            textureFilename = null;
            initThread = null;
            tomesEAI = null;
            longitudeSO = null;
            latitudeSO = null;
            lonlat3DSO = null;
            rotationPin = null;
            longitudePin = null;
            latitudePin = null;
			System.gc( );
    	    thisObject = null;
        }
        handle = null;
    }

private class ImplementedESlateListener implements ESlateListener
{
	public void handleDisposed(HandleDisposalEvent e)
	{
		// The listener is removed before disposing so it is not notified again for this handle.
		if (handle != null) handle.removeESlateListener( this );
		if (thisObject != null) dispose();
	}
	public void disposingHandle(HandleDisposalEvent e) {}
	public void componentNameChanged(ComponentNameChangedEvent e) {}
}

	public ESlateHandle getESlateHandle()
	{
		// The handle is created lazily on first use. If registration throws, handle stays null and
		// the next call tries again.
		if (handle == null)
		{
			// The handle is not yet created...
			try
			{
				handle = ESlate.registerPart( this );
				handle.addESlateListener( new ImplementedESlateListener() );
			}
			catch (Throwable t)
			{
			}
		}
		return handle;
	}

	/* LogoScriptable method. The return value is an array containing the fully
	* qualified names of the subclasses that implement the primitives for this
	* Logo scriptable object.
	*/
	public String[] getSupportedPrimitiveGroups()
	{
		return new String[] {"gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives", "gr.elrerix.gaia.scripting.logo.RotationPrimitives"};
	}

/*****************File I/O**********************/

	/**
	* Writes the part's persistent fields to a given object output stream organized
	* as a ESlateFieldMap.
	*
	* @param	out		The stream to write the part's state to.
	* @throws	IOException	If there are I/O or other errors.
	*/
	public void writeExternal( java.io.ObjectOutput out ) throws java.io.IOException
	{
		ESlateFieldMap map = new ESlateFieldMap( "1.1" );
		map.put( FILENAME_PROPERTY, textureFilename );
		map.put( LONGITUDE_PROPERTY, ( tomesEAI != null ) ? getLongitude() : oldLongitude );
		map.put( LATITUDE_PROPERTY, ( tomesEAI != null ) ? getLatitude() : oldLatitude );
        map.put( ROTATION_PROPERTY, ( tomesEAI != null ) ? getRotation() : oldRotation );
        // View mode is written only after TomesEAI exists; otherwise readExternal falls back to
        // VIEW_MODE_DEFAULT.
        if( tomesEAI != null ) map.put( VIEW_MODE_PROPERTY, tomesEAI.getViewMode() );
		out.writeObject( map );
	}

	/**
	* Reads the part's persistent fields from a given object input stream organized
	* as a ESlateFieldMap.
	*
	* @param	in		The stream to read the part's state from.
	* @throws	IOException			If there are I/O or other errors.
	* @throws	ClassNotFoundException	If a required class can't be found.
	*/
	public void readExternal( java.io.ObjectInput in ) throws java.lang.ClassNotFoundException, java.io.IOException
	{
		ESlateFieldMap map = (ESlateFieldMap) in.readObject();
		// Restored values go to the old* fields, which the initialisation thread hands to TomesEAI
		// when it builds it; a world already shown takes them at once.
		textureFilename = map.get( Tomes.FILENAME_PROPERTY, TEXTURE_DEFAULT );
        oldLongitude = map.get( LONGITUDE_PROPERTY, LONGITUDE_DEFAULT );
		oldLatitude = map.get( LATITUDE_PROPERTY, LATITUDE_DEFAULT );
        oldRotation = map.get( ROTATION_PROPERTY, ROTATION_DEFAULT );
        oldViewMode = map.get( VIEW_MODE_PROPERTY, VIEW_MODE_DEFAULT );
        if( tomesEAI != null && tomesEAI.isVRMLLoaded() )
        {
            tomesEAI.setViewMode( oldViewMode );
            tomesEAI.setTexture( textureFilename );
            tomesEAI.setRotation( Math.toRadians( oldRotation ) );
            tomesEAI.setLatLon( Math.toRadians( oldLatitude ), Math.toRadians( oldLongitude ) );
        }
	}

	/**
	* This method creates a SingleInputPin.
	* If it does not manage to create a pin, then it returns null and
	* prints the exception.
	*/
	private Pin newSIPin( String plugName, Class soClass, java.awt.Color soColor, SharedObjectListener sol )
	{
		Pin returnPin = null;
		try
		{
			returnPin = new SingleInputPin( getESlateHandle(), Res.bundle, plugName, soColor, soClass, sol );
			getESlateHandle().addPin( returnPin );
		}
		catch ( Exception e )
		{
		    System.err.println( "newSIPin: couldn't plug for " + plugName + "." );
		    e.printStackTrace( );
		}
		return returnPin;
	}

	/**
	* This method creates a MultipleInputMultipleOutputPin.
	* If it does not manage to create a pin, then it returns null and
	* prints the exception.
	*/
	private Pin newMIMOPin( String plugName, SharedObject so, java.awt.Color soColor, SharedObjectListener sol )
	{
		Pin returnPin = null;
		try
		{
			// The pin type is taken from the given shared object. Returns null on failure, so any
			// of the pin fields may be null.
			returnPin = new MultipleInputMultipleOutputPin( getESlateHandle(), Res.bundle, plugName, soColor, so.getClass(), so, sol );
			getESlateHandle().addPin( returnPin );
		}
		catch ( Exception e )
		{
		    System.err.println( "newMIMOPin: couldn't plug for " + plugName + "." );
		    e.printStackTrace( );
		}
		return returnPin;
	}

    private void doESlateInit( )
    {
        // Set the component's name.
        try {
            getESlateHandle().setUniqueComponentName( Res.localize( "name" ) );
	    } catch( RenamingForbiddenException e ) {
	        System.err.println( "RenamingForbiddenException in " + Res.localize( "name" ) );
	    }

        // Set the component's info.
	    getESlateHandle().setInfo( new ESlateInfo( Res.localize( "title" ) + " (" + VERSION + ")", Res.localize_array( "info" ) ) );

        // Set up the shared objects for tomes
		latitudeSO = new NumberSO( getESlateHandle(), 0 );
		longitudeSO = new NumberSO( getESlateHandle(), 0 );
		lonlat3DSO = new VectorData( getESlateHandle() );

        // Set up the shared objects listener for tomes
		SharedObjectListener sharedObjectListener = new ImplementedSharedObjectListener();

        // Set up the plugs for tomes
		longitudePin = newMIMOPin( "LongitudePlug", longitudeSO, GeneralUtilities.NUMBER_PLUG_COLOR, sharedObjectListener );
		latitudePin = newMIMOPin( "LatitudePlug", latitudeSO, GeneralUtilities.NUMBER_PLUG_COLOR, sharedObjectListener );
		// A single input pin takes the shared object class rather than an instance; the class is
		// looked up once and cached in numberSOClass.
		rotationPin = newSIPin( "RotationPlug", numberSOClass == null ? (numberSOClass = classForName("gr.norrinex.eslate.sharedObject.NumberSO")) : numberSOClass, GeneralUtilities.NUMBER_PLUG_COLOR, sharedObjectListener );
		latlon3DPin = newMIMOPin( "LatLon3DPlug", lonlat3DSO, GeneralUtilities.VECTOR_DATA_LAT_LON_PLUG_COLOR, sharedObjectListener );
    }

private class ImplementedSharedObjectListener implements SharedObjectListener
{
	public void handleSharedObjectEvent( SharedObjectEvent soe )
	{
		SharedObject so = soe.getSharedObject();
		Pin eventPin = so.getPin();
		if( eventPin == null )	return;

		if( eventPin.containsDependent( latitudePin ) )
		{
		    // isLoop drops events that come back round a cycle of connected pins, so a value this
		    // component published is not applied again.
		    if( ((SharedObject)latitudeSO).isLoop() )	return;
			setLatitude( ((NumberSO)so).doubleValue() );
		}
		else if( eventPin.containsDependent( longitudePin ) )
		{
		    if( ((SharedObject)longitudeSO).isLoop() )	return;
			setLongitude( ((NumberSO)so).doubleValue() );
		}
		else if( eventPin.containsDependent( latlon3DPin ) )
		{
		    if( ((SharedObject)lonlat3DSO).isLoop() )	return;
		    VectorData vd = (VectorData)so;
			setLatLon( vd.getY(), vd.getX() );
		}
		else if( eventPin.containsDependent( rotationPin ) )
		{
			// The incoming rotation is negated before it is applied, and this input has no loop
			// check.
			setRotation(-((NumberSO)so).doubleValue());
		}

	}
}

	/**
	* The current implementation of <code>EventOutObserver</code> interface.
	* The fraction of time is ignored. If the given object is the String
	* _LONGITUDE_ or _LATITUDE_ then the method reads the corresponding value
	* from the VRML world and syncs this component with it.
	*
	* @param eventout EventOut. The EventOut object containing the value of
	*        the observed node in the VRML scene.
	* @param event_time double. An optional user-defined value that gives a
	*        unique event id.
	* @param obj Object. The value of the EventOut. If it is a String, it can
	*        be either _LONGITUDE_ or _LATITUDE_.
	*/
	public void callback( EventOut eventout, double event_time, Object obj )
	{
		if( obj instanceof String )
		{
			String route = (String)obj;
			if( route.equalsIgnoreCase("_LONGITUDE_") )
			{
			    // The value is read back from the scene and passed to setLongitude, so a change
			    // made inside the VRML world reaches property listeners and shared objects.
			    // Because it equals the scene value, the scene itself is not set again.
			    double lon = getLongitude();
				setLongitude( lon );
			}
			else if( route.equalsIgnoreCase("_LATITUDE_") )
			{
			    double lat = getLatitude();
			    setLatitude( lat );
			}

			// Focus is requested for any String route, including unrecognised ones.
			requestFocus();
		}
	}

    /* AsLambdaPhi2 method. It sets the value of the longitude.
    */
    public void setLambda( double newValue ) { setLongitude( newValue ); }

    /* AsLambdaPhi2 method. It returns the value of the longitude.
    */
    public double getLambda( ) { return getLongitude( ); }

    /* AsLambdaPhi2 method. It sets the value of the latitude.
    */
    public void setPhi( double newValue ) { setLatitude( newValue ); }

    /* AsLambdaPhi2 method. It returns the value of the latitude.
    */
    public double getPhi( ) { return getLatitude( ); }

    /* AsLambdaPhi2 method. It changes the latitude and longitude in the VRML world.
    */
    public void setPhiLambda( double phi, double lamda )
    {
        // Two separate calls, latitude first, so the scene may be updated twice and two property
        // events fire, unlike setLatLon.
        setLatitude( phi );
        setLongitude( lamda );
    }

    /* AsRotation method. It returns the current rotation of the Earth.
    */
    public double getRotation()
    {
        // The scene works in radians; this class converts to and from degrees at the boundary.
        return Math.toDegrees( tomesEAI.getRotation( ) );
    }

    /* AsRotation method. It changes the current rotation of the Earth.
    */
    public void setRotation( double newValue )
    {
        oldRotation = newValue;
        if( tomesEAI != null ) tomesEAI.setRotation( Math.toRadians( newValue ) );
    }

    /**
    * It returns the value of this component's longitude.
    */
    public double getLongitude()
    {
        return ( Math.toDegrees( tomesEAI.getLongitude( ) ) );
    }

    /**
    * Sets the value of this component's longitude, and fires a property
    * change event. An update of the VRMLScene follows. This method will not
    * do anything if the difference of the new value with the previous longitude
    * of the canvas is less than an epsilon, which avoids a recursive loop
    * with the VRML scene.
    *
    * @param newValue double. The new value of the canvas longitude; it is
    *        given in degrees but stored and used internally in radians.
    */
    public void setLongitude( double newValue )
    {
        // The first check is in degrees against the last accepted value, so repeating a value
        // within 0.01 degrees does nothing. The second is in radians against the scene, so the
        // same 0.01 there is about 0.57 degrees, and the scene is only moved for larger
        // differences.
        if( Math.abs( oldLongitude - newValue ) > ANGLE_CHANGE_THRESHOLD )
        {
            double previousLongitude = oldLongitude;
            // oldLongitude is updated before the event fires and before the scene and shared
            // objects are touched, so an echo of the same value that comes back through a listener
            // or the VRML callback fails the threshold and ends the loop.
            oldLongitude = newValue;
            firePropertyChange( LAMBDA_PROPERTY, previousLongitude, newValue );
            if( tomesEAI != null &&
                    Math.abs( (Math.toRadians( getLongitude() ) -
                    GeneralUtilities.normaliseLongitude( Math.toRadians( newValue ) ) ) ) > ( ANGLE_CHANGE_THRESHOLD ) )
            {
                tomesEAI.setLongitude( Math.toRadians( newValue ) );
            }
            longitudeSO.setValue( newValue );
            // X of the vector holds longitude and Y latitude, matching the listener, which reads
            // the vector as setLatLon(getY(), getX()).
            lonlat3DSO.setVectorData( newValue, lonlat3DSO.getY() );
            repaint( );
        }
    }

    /**
    * It returns the value of this component's latitude.
    */
    public double getLatitude()
    {
        return ( Math.toDegrees( tomesEAI.getLatitude( ) ) );
    }

    /**
    * Sets the value of this component's latitude, and fires  a property
    * change event. An update of the VRMLScene follows. This method will not
    * do anything if the difference of the new value with the previous latitude
    * of the canvas is less than an epsilon, which avoids a recursive loop
    * with the VRML scene.
    *
    * @param newValue double. The new latitude value; it is given in degrees
    *               but stored and used internally in radians.
    */
    public void setLatitude( double newValue )
    {
        if( Math.abs( oldLatitude - newValue ) > ANGLE_CHANGE_THRESHOLD )
        {
            double previousLatitude = oldLatitude;
            oldLatitude = newValue;
            firePropertyChange( PHI_PROPERTY, previousLatitude, newValue );
            if( tomesEAI != null &&
                    Math.abs( (Math.toRadians( getLatitude() ) -
                    GeneralUtilities.normaliseLatitude( Math.toRadians( newValue ) ) ) ) > ( ANGLE_CHANGE_THRESHOLD ) )
            {
                tomesEAI.setLatitude( Math.toRadians( newValue ));
            }
            latitudeSO.setValue( newValue );
            lonlat3DSO.setVectorData( lonlat3DSO.getX(), newValue );
            repaint( );
        }
    }

    /**
    * Sets the value of this component's latitude and longitude, and fires
    * property change events. An update of the VRMLScene follows. Values that
    * differ from the previous ones by less than an epsilon are ignored,
    * which avoids a recursive loop with the VRML scene.
    *
    * @param lat double. The new latitude value; it is given in degrees but
    *               stored and used internally in radians.
    * @param lon double. The new longitude value; it is given in degrees but
    *               stored and used internally in radians.
    */
    public void setLatLon( double lat, double lon )
    {
        // Each coordinate passes its own threshold and fires its own event, but the scene gets a
        // single setLatLon call if either one differs enough from it.
        boolean isNewValue = false;
        if( Math.abs( oldLatitude - lat ) > ANGLE_CHANGE_THRESHOLD )
        {
            isNewValue = true;
            double previousLatitude = oldLatitude;
            oldLatitude = lat;
            firePropertyChange( PHI_PROPERTY, previousLatitude, lat );
            latitudeSO.setValue( lat );
        }
        if( Math.abs( oldLongitude - lon ) > ( ANGLE_CHANGE_THRESHOLD ) )
        {
            isNewValue = true;
            double previousLongitude = oldLongitude;
            oldLongitude = lon;
            firePropertyChange( LAMBDA_PROPERTY, previousLongitude, lon );
            longitudeSO.setValue( lon );
        }
        if( isNewValue )
        {
            if( tomesEAI != null &&
                ( ( Math.abs( Math.toRadians( getLatitude() ) -
                GeneralUtilities.normaliseLatitude( Math.toRadians( lat ) ) ) > ( ANGLE_CHANGE_THRESHOLD ) ) ||
                ( Math.abs( Math.toRadians( getLongitude() ) -
                GeneralUtilities.normaliseLongitude( Math.toRadians( lon ) ) ) > ANGLE_CHANGE_THRESHOLD ) ) )
            {
                tomesEAI.setLatLon( Math.toRadians( lat ), Math.toRadians( lon ) );
            }
            repaint();
        }
    }

    /**
	* This method returns the name of the image loaded on the globe.
	*/
    public String getFilename()
    {
        return textureFilename;
    }

    /**
	* This method sets the name of the image to load on the globe. The
    * texture is applied only if the VRML world has already been loaded.
	*/
    public void setFilename( String newValue )
    {
		// Compared by reference, so an equal but distinct String still reapplies the texture.
		// Before the world is loaded, the name is only stored and passed to TomesEAI when it is
		// created.
		if( ( newValue == null ) || ( textureFilename == newValue ) ) return;

        textureFilename = newValue;
		if( (tomesEAI != null) && (tomesEAI.isVRMLLoaded()) )
		{
		    tomesEAI.setTexture(textureFilename);
		}
    }

    /**
    * Returns which view mode is active.
    */
    public int getViewMode()
    {
        return ( tomesEAI != null ) ? tomesEAI.getViewMode( ) : oldViewMode;
    }

    /**
    * Sets the view mode.
    */
    public void setViewMode( int newValue )
    {
        oldViewMode = newValue;
        if( tomesEAI != null ) tomesEAI.setViewMode( newValue );
    }

    /**
    * Runs the component in a standalone frame.
    *
    * @param args - ignored.
    */
    public static void main( String[] args )
    {
        javax.swing.JFrame frame = new JFrame( "3D Tomes" );

        // Add listener to catch the windowClosing message and exit.
        frame.addWindowListener(
        new WindowAdapter( )
        {
            public void windowClosing( WindowEvent e )
            {
                System.exit( 0 );
            }
        });

        frame.setBounds( 100, 100, THIS_WIDTH, THIS_HEIGHT );

        frame.getContentPane().setLayout( new BorderLayout( ) );
        Tomes m_Tomes = new Tomes( );
        frame.getContentPane().add( m_Tomes, "Center" );


        frame.setVisible( true );
    }

    /**
    * A thread to initialise all EAI stuff. When the browser is ready it
    * instantiates the TomesEAI class, which is responsible for the
    * communication with the VRML scene, passing it the EventOutObserver.
    */
    private static class InitialisationThread extends Thread
    {
    /**
    * The EventOutObserver connected to it. Just passing its handle
    * to the main Tomes EAI class.
    */
        private EventOutObserver eventObserver;
        private volatile boolean stopInitiation;
        private final Tomes tomes;

        public InitialisationThread( Tomes tomes, EventOutObserver tmpEventObserver )
        {
            super();
            this.tomes = tomes;
            eventObserver = null;
            stopInitiation = false;
            eventObserver = tmpEventObserver;
        }

        public void run ()
        {
            final VRMLCanvas canvas = tomes.vrmlcanvas;
            try
            {
                // Wait for VRML Canvas to be initialised.
                while( !canvas.isReady() )
                {
                    Thread.sleep( 100 );
                    if( stopInitiation )    return;
                    if( canvas.isErrorOccurred() )
                    {
                        // The component is disposed before the exception is thrown; the catch
                        // below only logs and restores the cursor.
                        tomes.dispose();
                        throw new InterruptedException(
                            "ActiveX initialisation problem. Is Blaxxun Contact installed?" );
                    }
                }
                // A part disposed meanwhile stops here and after the world is built, before the
                // canvas, which dispose cleared, is used.
                if( stopInitiation )    return;

                canvas.setVisible( true );
                // Shown while TomesEAI loads the world, then cleared once it is built.
                canvas.setMessage( LOADING_VRML_MESSAGE );
                // Instantiate our own browser/EAI/scene manager and give
                // access to EventOutObserver also.
                tomes.tomesEAI = new TomesEAI( canvas.getBrowser(),
                    eventObserver, GeneralUtilities.getVRMLPath( tomes.getESlateHandle() ), Math.toRadians( tomes.oldLongitude ),
                    Math.toRadians( tomes.oldLatitude ), Math.toRadians( tomes.oldRotation ), tomes.oldViewMode, tomes.textureFilename );
                if( stopInitiation )    return;
                canvas.setMessage( null );
                canvas.setVisible( true );
                tomes.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            }
            catch( InterruptedException e )
            {
                System.err.println( "Error during initialisation of browser.\n" + e.getMessage() );
                tomes.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            }
            // Cleared on every exit path so a later dispose does not try to stop a finished
            // thread.
            tomes.initThread = null;
        }

        public void stopInitiation( )
        {
            stopInitiation = true;
            // Also cleared here so dispose stops the thread at most once.
            tomes.initThread = null;
        }
    }


	/**
	* Loads a class by name, turning a missing class into a NoClassDefFoundError.
	*/
	static Class classForName( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch (ClassNotFoundException e)
		{
			// Turns the checked exception into an Error so the lookup can be used inside an
			// expression.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
