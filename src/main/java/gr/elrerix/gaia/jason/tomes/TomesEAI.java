package gr.elrerix.gaia.jason.tomes;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Vector;

import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.exception.InvalidNodeException;
import vrml.external.exception.InvalidVrmlException;
import vrml.external.field.EventInMFString;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventInSFRotation;
import vrml.external.field.EventInSFVec3f;
import vrml.external.field.EventOut;
import vrml.external.field.EventOutObserver;
import vrml.external.field.EventOutSFRotation;

/**
 * This class provides functions for controlling the orientation
 * of tomes*.wrl files with Java.  The Java External Authoring Interface
 * is used for controlling the objects in the VRML.<p>
 * It also implements a callback mechanism so that you can verify
 * the new values in the <tt>CallbackThread</tt> class and change the
 * desired values for longitude, latitude and rotation.
 */
public class TomesEAI implements EventOutObserver {
  /**
   * Creates a new <tt>TomesEAI</tt> object.  The contructor performs
   * all the necessary initialisations and loads a suitable VRML file.
   * <tt>viewMode</tt> should be between 1 and 4.  A value of 1 loads
   * tomes1.wrl, 2 loads tomes2.wrl, 3 loads the longitude file
   * (tomes31.wrl) and 4 loads the latitude file (tomes32.wrl).
   * @param theBrowser the <tt>Browser</tt> object where this is run
   * @param tmpOtherObserver the main callback handler
   * @param vrmlPath the path prefix of the VRML files
   * @param initialLongitude the desired longitude value
   * @param initialLatitude the desired latitude value
   * @param initialRotation the desired rotation value
   * @param initialViewMode the desired viewing mode (1 - 4)
   * @param newTextureFilename the texture to display on the earth sphere
   */
  public TomesEAI(Browser theBrowser,
                  EventOutObserver tmpOtherObserver,
                  String vrmlPath,
                  double initialLongitude,
                  double initialLatitude,
                  double initialRotation,
                  int initialViewMode,
                  String newTextureFilename) {
    /*
     *  Initialise variables
     */
    longitude = initialLongitude;
    latitude = initialLatitude;
    rotation = initialRotation;

    otherObserver = tmpOtherObserver;
    browser = theBrowser;
    vrmlFilePath = vrmlPath;
    textureFilename = newTextureFilename;

    VRMLWasLoaded = false;

    try {
      /*
       * Set side of VRML according to view mode.
       * This will load the VRML, set the correct event sources,
       * set initial data for the VRML and set texture for earth sphere.
       */
      setViewMode(initialViewMode);
      // This is also reached when setViewMode returned early without loading a world.
      initialisationComplete = true;
    }
    catch(InvalidVrmlException e) {
      initialisationComplete = false;
    }
  }


  /**
   * Calls Browser.loadURL.
   */
  public void setUrl(String urlString) {
    String[] urls = new String[1];
    String[] parameter = new String[1];

    urls[0] = urlString;
    // The one load parameter is an empty string.
    parameter[0] = "";
    browser.loadURL(urls, parameter);
  }


  /**
   * Implements the interface.  This is the first place where
   * changes in the desired rotation, latitude and longitude
   * values take place.  A separate Thread should be started in
   * the <tt>CallbackThread</tt> for a specified callback event.
   * @param event the <tt>EventOut</tt> which caused the callback.
   * @param timestamp the time of the event
   * @param value a String which specifies the event.  One of
   * {<tt>TomesEAI.ROTATION_CALLBACK</tt>,
   *  <tt>TomesEAI.LATITUDE_CALLBACK</tt>,
   *  <tt>TomesEAI.LONGITUDE_CALLBACK</tt>}
   */
  public void callback(EventOut event, double timestamp, Object value) {
  // value is the user data given to advise(), so only those strings pass. Each event gets its own
  // thread, with no ordering between threads.
  if((VRMLWasLoaded == true) &&
   (initialisationComplete == true) &&
   (value != null) &&
   (value instanceof String)) {
    CallbackThread aThread = new CallbackThread(this,
                                                event,
                                                timestamp,
                                                (String)value);

      aThread.start();
    }
  }


  /**
   * Checks whether a given latitude has been sent more than once
   * (by a user or an agent).  Function returns <tt>true</tt> if
   * the angle is different to the last ones, otherwise it returns
   * <tt>false</tt>
   */
  private boolean checkLatitudes(double lat) {
    for(int i=0; i < latitudesHistory.size(); i++) {
      Float f = (Float)latitudesHistory.elementAt(i);

      // A match within 0.01 is taken as the echo of a value this class sent. The entry is removed,
      // so each recorded value suppresses one callback. Example: 0.500 recorded and 0.503 reported
      // gives 0.003, which is below the threshold, so it is not forwarded. Entries are never
      // removed otherwise.
      if(Math.abs(f.floatValue() - lat) < ANGLE_CHANGE_THRESHOLD) {
        latitudesHistory.remove(i);
        return false;
      }
    }

    return true;
  }


  /*
   * Checks whether a given longitude has been sent more than once
   * (by a user or an agent).  Function returns <tt>true</tt> if
   * the angle is different to the last ones, otherwise it returns
   * <tt>false</tt>.
   */
  private boolean checkLongitudes(double lon) {
    for(int i=0; i < longitudesHistory.size(); i++) {
      Float f = (Float)longitudesHistory.elementAt(i);

      if(Math.abs(f.floatValue() - lon) < ANGLE_CHANGE_THRESHOLD) {
        longitudesHistory.remove(i);
        return false;
      }
    }

    return true;
  }


  /**
   * Sets the value of the <tt>earth</tt> node's rotation field.
   * The angle is normalised with the <tt>GeneralUtilities</tt> class
   * before it is used.
   * @param angle the desired angle
   * @see #setLatLon
   */
  public void setRotation(double angle) {
    if(VRMLWasLoaded == false) return;
    angle = GeneralUtilities.normaliseAngle(angle);

    rotation = angle;

    if(browser != null) {
      Node earthNode = browser.getNode("earth");
      EventInSFRotation rotateEvent = (EventInSFRotation) earthNode.getEventIn("rotation");

      float[] rotationValue = new float[4];
      rotationValue[0] = 0;
      rotationValue[1] = 1;
      rotationValue[2] = 0;
      // The rotation is about the Y axis by the normalised angle.
      rotationValue[3] = (float)angle;

      rotateEvent.setValue(rotationValue);

      /*
       * Send an extra event so that latitude and longitude
       * are recalculated after the rotation change.
       */
      Node outvrmlNode = browser.getNode("outvrml");
      EventInSFBool endEvent = (EventInSFBool) outvrmlNode.getEventIn("end");
      // The outvrml end event prompts the world to recompute latitude and longitude after the
      // rotation.
      endEvent.setValue(false);
    }
  }


  /**
   * Returns the value of globe rotation.
   */
  public double getRotation() {
    return rotation;
  }


  /**
   * Sets the latitude through the click point of the <tt>barv</tt> node.
   * @param angle the desired latitude
   */
  public void setLatitude(double angle) {
    if(VRMLWasLoaded == false) return;

    // The change is batched so the world sees it as one update.
    browser.beginUpdate();
  	handle_setLatitude(angle);
  	browser.endUpdate();
  }

  /*
   * Handles the event from the setLatitude method.
   * This method is called between a browser.beginUpdate()
   * and a browser.endUpdate() to avoid problems caused
   * by multiple changes to longitude and latitude in sequence.
   */
  private void handle_setLatitude(double angle) {
    /*
     * The click point is offset by R * (sin(current) - sin(angle)),
     * where R is the radius of the sphere (101.5) and current is
     * the latitude reported by point3.
     */
    Node node = null;
    EventInSFVec3f clickPointEvent = null;
    EventInSFBool overEvent = null;

    try {
      angle = GeneralUtilities.normaliseLatitude(angle);

      latitude = angle;

      // The value is recorded before it is sent, so the callback it causes can be recognised in
      // checkLatitudes.
      latitudesHistory.add(new Float(latitude));

      try {
        node = browser.getNode("barv");
      }
      catch(InvalidNodeException e) { }

      if(node != null) {
        clickPointEvent = (EventInSFVec3f) node.getEventIn("clickPoint");
        overEvent = (EventInSFBool) node.getEventIn("Over");
      }

      float[] latitudeValue = new float[4];
      latitudeValue = isActive2.getValue();

      float[] dist = new float[3];
      // This is in radians. point3 holds the negated latitude. Example: current 0 and target 0.5
      // gives -101.5 * (0 - 0.479) = 48.7 on x.
      dist[0] = -101.5f * (float)(Math.sin(-latitudeValue[3]) - Math.sin(angle));
      // If barv was not found this is null. The exception is caught below, so latitude still
      // changes but the world does not.
      clickPointEvent.setValue(dist);
      overEvent.setValue(false);
    }
    catch(Exception e) { }
  }


  /**
   * Returns the latitude.
   */
  public double getLatitude() {
    return latitude;
  }


  /**
   * Returns the longitude.
   */
  public double getLongitude() {
    return longitude;
  }


  /**
   * Sets the longitude through the click point of the <tt>barh</tt> node.
   * @param angle the desired longitude
   */
  public void setLongitude(double angle) {
    if(VRMLWasLoaded == false) return;

    browser.beginUpdate();
    handle_setLongitude(angle);
    browser.endUpdate();
  }

  /*
   * Handles the event from the setLongitude method.
   * This method is called between a browser.beginUpdate()
   * and a browser.endUpdate() to avoid problems caused
   * by multiple changes to longitude and latitude in sequence.
   */
  private void handle_setLongitude(double angle) {
    /*
     * The target angle is taken relative to the earth rotation.
     *
     * x = R * (sin(angle) - sin(current))
     * y = R * (cos(angle) - cos(current))
     *
     * where R is the radius of the sphere (101.5) and current is
     * the angle reported by point2.
     */
    EventOutSFRotation point2Rotation = null;
    EventOutSFRotation earthRotation = null;
    Node node = null;
    EventInSFVec3f clickPointEvent = null;
    EventInSFBool overEvent = null;

    try {
      angle = GeneralUtilities.normaliseLongitude(angle);

      longitude = angle;

      longitudesHistory.add(new Float(longitude));

      try {
        node = browser.getNode("point2");
      }
      catch(InvalidNodeException e) { }

      if(node != null)
        point2Rotation = (EventOutSFRotation) node.getEventOut("rotation");

      try {
        node = browser.getNode("earth");
      }
      catch(InvalidNodeException e) { }

      if(node != null)
        earthRotation = (EventOutSFRotation) node.getEventOut("rotation");

      try {
        node = browser.getNode("barh");
      }
      catch(InvalidNodeException e) { }

      if(node != null) {
        clickPointEvent = (EventInSFVec3f) node.getEventIn("clickPoint");
        overEvent = (EventInSFBool) node.getEventIn("Over");
      }

      float[] point2Value = point2Rotation.getValue();
      float[] earthValue = earthRotation.getValue();

      // The target is made relative to the globe, matching run(), which subtracts the earth
      // rotation.
      angle = earthValue[3] + angle;

      float[] dist = new float[3];
      // Example with point2 at 0, earth at 0 and target 0.5: x = 48.7 and y = -101.5 * (1 - 0.878)
      // = -12.4.
      dist[0] = -101.5f * (float)(Math.sin(point2Value[3]) - Math.sin(angle));
      dist[1] = -101.5f * (float)(Math.cos(point2Value[3]) - Math.cos(angle));

      clickPointEvent.setValue(dist);
      overEvent.setValue(false);
    }
    catch(Exception e) { }
  }


  /**
   * Sets the longitude and latitude values in the VRML.
   * @param latitude the desired latitude
   * @param longitude the desired longitude
   * @see #setRotation
   */
  public void setLatLon(double latitude, double longitude) {
    if(VRMLWasLoaded == false) return;

    // Both changes go in one batch, latitude first, so the world is updated once.
    browser.beginUpdate();
    handle_setLatitude(latitude);
    handle_setLongitude(longitude);
    browser.endUpdate();
  }


  public boolean isVRMLLoaded() {
  	return VRMLWasLoaded;
  }


  public int getViewMode() {
  	return viewMode;
  }


  /**
   * Sets the view of the applet to a desired VRML file.
   * @param newValue the new viewing mode (valid values are 1 - 4)
   * @throws InvalidVrmlException if the VRML file cannot be loaded
   */
  public void setViewMode(int newValue) {
    int i;

    // Values outside 1 to 4, and the current mode once loaded, return without loading or
    // throwing. An invalid mode in the constructor therefore leaves VRMLWasLoaded false while
    // initialisationComplete becomes true.
    if( (newValue <= 0) ||
        (newValue >= 5) ||
        ((viewMode == newValue) && VRMLWasLoaded) )
      return;

    // Setters and callbacks check this flag, so they do nothing while the new world is loading.
    VRMLWasLoaded = false;
  	viewMode = newValue;

    switch(viewMode) {
      case 1 : filename = ALL_VRML;
               break;

      case 2 : filename = BOTH_VRML;
               break;

      case 3 : filename = LONGITUDE_VRML;
               break;

      case 4 : filename = LATITUDE_VRML;
               break;
    }

    // The prefix is joined as is, so it must carry its own trailing separator.
    if(vrmlFilePath != null)
      filename = vrmlFilePath + filename;

    setUrl(filename);

    /*
     * When you call Browser.loadURL(), you must wait until the
     * current WorldURL becomes filename.
     */
    i=1;
    // Each pass sleeps 50 ms, so the limit of 400 passes is about 20 s. The counter advances
    // before the sleep, so an interrupted sleep still counts toward the limit but skips the
    // timeout check on that pass.
    while(!browser.getWorldURL().endsWith(filename)) {
      try {
        i++;
        Thread.sleep(50);
      }
      catch(InterruptedException e) {
        continue;
      }

      /*
       * Wait no more than about 20 sec; i = 0 marks a timeout.
       */
      if(i > 400) {
        // i is never 0 inside the loop after the first increment, so 0 can only mean the limit was
        // hit.
        i = 0;
        break;
      }
    }

    if(i == 0) {
      VRMLWasLoaded = false;
      throw new InvalidVrmlException("Cannot load file \"" + filename + "\"");
    }
    else {
      /*
       * We also need to add the listeners at this point
       */
      VRMLWasLoaded = true;
      Node h = null;

      try {
        h = browser.getNode("point2");
      }
      catch(InvalidNodeException e) { }

      if(h != null) {
        isActive = (EventOutSFRotation) h.getEventOut("rotation");

        // This string must equal LONGITUDE_CALLBACK for run() to recognise the event.
        if(isActive != null)
          isActive.advise(this, "_LONGITUDE_");
      }

      try {
        h = browser.getNode("earth");
      }
      catch(InvalidNodeException e) { }

      if(h != null) {
        isActive1 = (EventOutSFRotation) h.getEventOut("rotation");

        if(isActive1 != null)
          isActive1.advise(this, "_ROTATION_");
      }

      h = null;
      try {
        h = browser.getNode("point3");
      }
      catch(InvalidNodeException e) { }

      if(h != null) {
        isActive2 = (EventOutSFRotation) h.getEventOut("rotation");

        if(isActive2 != null)
          isActive2.advise(this, "_LATITUDE_");
      }

      // The values are copied before any setter runs, because each setter normalises and
      // overwrites its own field.
      double tmpLongitude = longitude;
      double tmpLatitude = latitude;
      double tmpRotation = rotation;

      /*
       * Set values to orientation globes
       */
      setLongitude(tmpLongitude);
      setLatitude(tmpLatitude);
      setRotation(tmpRotation);
      setTexture(textureFilename);
    }
  }


  /**
   * Sets the texture of the earth sphere
   * @param newTextureFilename the filename of the JPG
   *          file to display on texture
   */
  public void setTexture(String newTextureFilename) {
    // A null name keeps the previous texture and leaves the world unchanged.
    if(newTextureFilename == null)
      return;

    textureFilename = newTextureFilename;

    Node node = null;

    try {
      node = browser.getNode(TEXTURE_NODE);
    }
    catch(InvalidNodeException e) { }

    if(node != null) {
      EventInMFString nodeTexture =
                  (EventInMFString) node.getEventIn("set_url");

      // Only the first URL of the texture is replaced.
      nodeTexture.set1Value(0, textureFilename);
    }
  }


  /**
   * Returns the texture file being displayed on the globe
   */
  public String getTexture() {
    return textureFilename;
  }


  /*
   * Checks whether the desired changes in the globe values
   * occurred as a result of user input and then performs the
   * needed work.
   */
  private static class CallbackThread extends Thread {
    private EventOut eventOut = null;
    private double timestamp = 0;
    private String type = null;
    private final TomesEAI tomes;


    /**
     * Create new <tt>CallbackThread</tt> object.  This is a simple
     * constructor.  The actual work is done in the <tt>run()</tt>
     * function.  It receives the callback event type  such that it
     * separates the changes coming from longitude or latitude.
     * @param tomes the main <tt>TomesEAI</TT> class
     * @param eo the <tt>EventOut</tt> that caused the event
     * @param dd the calback time contained in the event
     * @param strType the type of callback
     */
    public CallbackThread(TomesEAI tomes,
                          EventOut eo,
                          double dd,
                          String strType) {
      this.tomes = tomes;
      this.eventOut = null;
      this.timestamp = 0;
      this.type = null;

      type = strType;
      timestamp = dd;
      eventOut = eo;
    }


    /**
     * Runs <tt>other.callback</tt> method after separating events.
     */
    public void run() {
      float[] values = new float[4];

    synchronized(tomes) {

    // Only latitude and longitude are handled, so _ROTATION_ events start a thread that does
    // nothing.
    if(type.equals(LATITUDE_CALLBACK)) {
      values = tomes.isActive2.getValue();
      // point3 reports the latitude negated, matching the sign used in handle_setLatitude.
      double tmpLatitude = GeneralUtilities.normaliseLatitude(-values[3]);

      if(tomes.checkLatitudes(tmpLatitude)) {
        tomes.latitude = tmpLatitude;
        tomes.otherObserver.callback(eventOut, timestamp, type);
      }
    }
    else if(type.equals(LONGITUDE_CALLBACK)) {
      float[] values1 = new float[4];
      values = tomes.isActive.getValue();
      values1 = tomes.isActive1.getValue();
      // Longitude is the point2 angle minus the earth rotation. Example: 1.2 - 0.5 = 0.7.
      values[3] = values[3] - values1[3];
      double tmplongitude = GeneralUtilities.normaliseLongitude(values[3]);

      if(tomes.checkLongitudes(tmplongitude)) {
        tomes.longitude = tmplongitude;
        tomes.otherObserver.callback(eventOut, timestamp, type);
      }
    }
    }
    }
  }


  /*
   * Variables for Tomes EAI
   */
  private boolean VRMLWasLoaded = false;
  private boolean initialisationComplete = false;
  private int viewMode = 0;
  private double longitude = 0;
  private double latitude = 0;
  private double rotation = 0;
  private String vrmlFilePath = null;
  private String filename = null;
  private String textureFilename = null;
  private EventOutSFRotation isActive = null;
  private EventOutSFRotation isActive1 = null;
  private EventOutSFRotation isActive2 = null;
  private EventOutObserver otherObserver = null;
  private Browser browser = null;
  private CallbackThread aThread = null;
  private Vector longitudesHistory = new Vector();
  private Vector latitudesHistory = new Vector();


  /**
   * a constant string used to mark the longitude callback event
   */
  public static final String LONGITUDE_CALLBACK = "_LONGITUDE_";

  /**
   * a constant string used to mark the latitude callback event
   */
  public static final String LATITUDE_CALLBACK = "_LATITUDE_";

  /* some constants */
  private static final String ROTATION_CALLBACK = "_ROTATION_";
  private static final String LONGITUDE_VRML = "tomes31.wrl";
  private static final String LATITUDE_VRML = "tomes32.wrl";
  private static final String BOTH_VRML = "tomes2.wrl";
  private static final String ALL_VRML = "tomes1.wrl";
  private static final String TEXTURE_NODE = "earthtexture";
  private static final String DEFAULT_TEXTURE = "globe.jpg";

  /*
   * Restrict float point precision to 0.01
   */
  private static final double ANGLE_CHANGE_THRESHOLD = 0.01;
}
