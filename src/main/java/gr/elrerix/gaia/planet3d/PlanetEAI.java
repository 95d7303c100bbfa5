package gr.elrerix.gaia.planet3d;

import gr.elrerix.gaia.util.GeneralUtilities;

import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.field.EventInMFNode;
import vrml.external.field.EventInMFString;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventInSFRotation;
import vrml.external.field.EventInSFVec3f;
import vrml.external.field.EventOut;
import vrml.external.field.EventOutObserver;
import vrml.external.field.EventOutSFRotation;
import vrml.external.field.EventOutSFTime;
import vrml.external.field.EventOutSFVec3f;

/**
 * Title: PlanetEAI class
 * Description: PlanetEAI class provides access to the osgx_planet related nodes
 * that are inside the 3D scene that is loaded via the VRML EAI. Events are also
 * handled.
 */
public class PlanetEAI
  implements EventOutObserver{

  // Boolean flags

  /**
   * Always snap to grid.
   */
  private boolean alwaysSnapToGrid=false;

  /**
   * Pin exists in scene.
   */
  private boolean pinExists=false;

  /**
   * Meridian is visible.
   */
  private boolean meridianVisible=false;

  /**
   * Parallel is visible.
   */
  private boolean parallelVisible=false;

  /**
   * Meridians are visible.
   */
  private boolean meridiansVisible=false;

  /**
   * Parallels are visible.
   */
  private boolean parallelsVisible=false;

  /**
   * A secondary image (e.g. a map) is used as the inner texture.
   */
  private boolean secondaryImageVisible=false;

  /**
   * VRML file is loaded so we can perform EAI calls.
   */
  private boolean VRMLWasLoaded=false;

  /**
   * Selected point is visible.
   */
  private boolean isPointVisible=true;

  /**
   * Current selected point.
   */
  private float[] point={0,0,0};

  /**
   * Latitude.
   */
  private double anglePhi=0;

  /**
   * Longitude.
   */
  private double angleLamda=0;

  /**
   * Planet VRML default path.
   */
  private String defaultPath="";

  /**
   * Invisible image path.
   */
  private String invisibleImagePath="invisible.gif";

  /**
   * Meridian image path.
   */
  private String meridianImagePath="meridians.gif";

  /**
   * Parallel image path.
   */
  private String parallelImagePath="parallels.gif";

  /**
   * Both parallels and meridians image path.
   */
  private String bothImagePath="both.gif";

  /**
   * Default inner texture image path.
   */
  private String mainImagePath=null;

  /**
   * Alternative icon for inner texture. Could also be a map.
   */
  private String secondaryImageImagePath=null;

  /**
   * Current user selected point that we want to point on the planet.
   */
  private Node pointNode=null;

  /**
   * The webbrowser.
   */
  private Browser browser=null;

  /**
   * Any other observer.
   */
  private EventOutObserver otherObserver=null;

  /**
   * Thread for handling events.
   */
  private CallbackThread aThread=null;

  /**
   * Constant: Position of transform containing the selected point
   * (as child of planet).
   */
  public static final int POINT_CHILD_IN_PANET_NODE=6;

  /**
   * Constant: Name of touchTime callback.
   */
  public static final String TOUCHTIME_CALLBACK="touchTimeCallback";

  /**
   * Constant: Name of rotation callback.
   */
  public static final String ROTATION_CALLBACK="rotationCallback";

  // VRML definitions

  /**
   * Camera node name.
   */
  private static final String CAMERA_NAME="Camera1";

  /**
   * Inner planet node name.
   */
  private static final String INNER_PLANET_NODE_NAME="innerPlanetTexture";

  /**
   * Outer planet node name.
   */
  private static final String OUTER_PLANET_NODE_NAME="outerPlanetTexture";

  /**
   * Invisible texture image of the transparent sphere surrounding the planet.
   */
  private static final String INVISIBLE_TEXTURE_IMAGE=
      "invisible.gif";

  /**
   * Meridian texture image of the transparent sphere surrounding the planet.
   */
  private static final String MERIDIAN_TEXTURE_IMAGE=
      "meridians.gif";

  /**
   * Parallels texture image of the transparent sphere surrounding the planet.
   */
  private static final String PARALLEL_TEXTURE_IMAGE=
      "parallels.gif";

  /**
   * Both parallels and meridians texture image of the transparent sphere surrounding the planet.
   */
  private static final String BOTH_TEXTURE_IMAGE=
      "both.gif";

  /**
   * Grid step.
   */
  private static final double LAMDA_GRID_ANGLE_STEP=Math.PI/9.0;

  /**
   * Grid step.
   */
  private static final double PHI_GRID_HEIGHT_STEP=Math.PI/12.0;

  /**
   * Internal array with camera names.
   */
  private static final String[] CAMERA_NAMES={
    CAMERA_NAME, "Camera2", "Camera3"};

  /**
   * Constant: Camera position.
   */
  public static final int CAMERA_NEAR=1;

  /**
   * Constant: Camera position.
   */
  public static final int CAMERA_MIDDLE=2;

  /**
   * Constant: Camera position.
   */
  public static final int CAMERA_FAR=3;

  /**
   * Constant: Normal texture.
   */
  public static final boolean NORMAL_TEXTURE=true;

  /**
   * Constant: Secondary image texture.
   */
  public static final boolean SECONDARY_IMAGE_TEXTURE=false;

  /**
   * Constant: The planet rotates westwards.
   */
  public static final boolean WESTWARD=true;

  /**
   * Constant: The planet rotates eastwards.
   */
  public static final boolean EASTWARD=false;

  /**
   * PlanetEAI constructor.
   * @param webBrowser Browser
   * @param tmpOtherObserver EventOutObserver
   * @param state boolean[]
   * @param longitude double
   * @param latitude double
   * @param rotation double
   * @param cameraDistance camera distance
   * @param vrmlPath VRML to be loaded
   * @param imagePath inner texture path
   * @param secondaryImagePath secondary image texture path
   */
  public PlanetEAI(Browser webBrowser, EventOutObserver tmpOtherObserver, boolean[] state,
                   double longitude, double latitude, double rotation, int cameraDistance,
                   String vrmlPath, String imagePath, String secondaryImagePath) {
    // Without a browser nothing is loaded and VRMLWasLoaded stays false, so callback ignores every
    // event on this object.
    if (webBrowser == null) {
      return;
    }
    if (vrmlPath != null) {
      defaultPath = vrmlPath;
    }

    // The state array needs at least six entries: 0 parallel, 1 meridian, 2 snap to grid, 3
    // secondary image, 4 meridians grid, 5 parallels grid. Entries 4 and 5 go straight into fields
    // and reach the scene only through updateMeridians and updateParallels below.
    meridiansVisible=state[4];
    parallelsVisible=state[5];

    mainImagePath = imagePath;
    secondaryImageImagePath = secondaryImagePath;

    // 1. Load planet
    browser = webBrowser;
    // Paired with endUpdate at the end of the constructor; no return sits between them, so both
    // the loaded and the timed-out path re-enable events.
    browser.beginUpdate(); // disable internal events
    setUrl(vrmlPath);

    // 2. Wait until the planet is loaded completely.
    int k = 1;
    String worldURL = browser.getWorldURL();
    while (worldURL == null || !worldURL.endsWith(vrmlPath)) {
      try {
        k++;
        Thread.sleep(50);
        if (k > 100) {
          k = 0;
          break;
        }
      }
      catch (InterruptedException ex) {
      }
      ;
      worldURL = browser.getWorldURL();
    }
    // Runs even after a timeout; changeTexture does nothing if the texture node cannot be found.
    changeTexture(mainImagePath);
    // All node lookups, observers and initial state are set only when the world loaded in time.
    if (k != 0) {
      // 3a. Get "planetTouch" node.
      Node planetTouch = null;
      try {
        planetTouch = browser.getNode("planetTouch");
      }
      catch (vrml.external.exception.InvalidNodeException ex) {
      }
      if (planetTouch != null) {
        EventOutSFTime isActive = (EventOutSFTime) planetTouch.getEventOut(
            "touchTime");
        if (isActive != null) {
          // The user data string is how CallbackThread tells touch events from rotation events.
          isActive.advise(this, TOUCHTIME_CALLBACK);
        }
      }

      // 3b. Get "selectedPoint" node.
      try {
        pointNode = browser.getNode("selectedPoint");
      }
      catch (vrml.external.exception.InvalidNodeException ex) {
      }
      // These run before setPhiLamda, while pinExists is still false, so the single parallel and
      // meridian markers are drawn at scale 0 until setPhiLamda places the pin and redraws them.
      // Setting the secondary image state may replace the texture set above.
      setParallelVisible(state[0]);
      setMeridianVisible(state[1]);
      setSnapToGrid(state[2]);
      setSecondaryImageVisible(state[3]);
      setPhiLamda(latitude, longitude);
      setRotation(rotation);

      // 4. Other observer to handle events.
      otherObserver = tmpOtherObserver;

      updateMeridians();
      updateParallels();

      // 5. Get "scene" node.
      Node planetRotation = null;
      try {
        planetRotation = browser.getNode("scene");
      }
      catch (vrml.external.exception.InvalidNodeException ex) {
      }
      if (planetRotation != null) {
        EventOutSFRotation isActive = (EventOutSFRotation) planetRotation.
            getEventOut("rotation");
        if (isActive != null) {
          isActive.advise(this, ROTATION_CALLBACK);
        }
      }
      // Set only after both observers are advised; events that arrive earlier are dropped by
      // callback.
      VRMLWasLoaded = true;

      // 6. Set Camera
      setCamera(cameraDistance);
    }

    // 7. We are ready!
    browser.endUpdate(); // enable internal events
  }

  /**
   * Set Url.
   * @param s String
   */
  public void setUrl(String s) {
    // loadURL takes arrays; one URL with one empty parameter.
    String[] url=new String[1];
    String[] parameter=new String[1];
    url[0] = s;
    parameter[0] = "";
    browser.loadURL(url, parameter);
  }

  /**
   * Callback all events arrive here.
   * @param eventOut EventOut
   * @param value double
   * @param userData Object
   */
  public void callback(EventOut eventOut, double value, Object userData) {
    // Events are dropped while no world is loaded.
    if(!VRMLWasLoaded){ // no vrml loaded!
      return;
    }
    // Only one CallbackThread runs at a time. Events that arrive while it runs are dropped, not
    // queued; the thread clears aThread when it finishes.
    if (aThread == null) { // check just in case...
      aThread = new CallbackThread(this, eventOut, value, userData);
      aThread.start();
    }
  }

  /**
   * Reset the planet (rotate to default point, equator, greenwich).
   */
  public void reset() { // reset planet to default position
    // reset camera

    Node cameraNode = null;
    // Binds the first camera, the same one setCamera(CAMERA_NEAR) selects. Any failure while
    // binding is ignored.
    try {
      cameraNode = browser.getNode(CAMERA_NAME);
    }
    catch (vrml.external.exception.InvalidNodeException ex) {
    }
    if (cameraNode != null) {
      try {
        EventInSFBool tmpEventInSFBool = (EventInSFBool) (cameraNode.getEventIn(
            "set_bind"));
        if (tmpEventInSFBool != null) {
          tmpEventInSFBool.setValue(true);
        }
      }
      catch (Throwable ex1) {
      }
    }

    // normalise rotation
    setPhiLamda(0.00, 0.00);
    setRotation(0.00);
  }

  /**
   * Update visibility of selected point.
   */
  private void updateSelectedPoint() {
    // Showing puts pointNode back into the scene's children at index POINT_CHILD_IN_PANET_NODE.
    // Hiding puts a new empty Transform in that slot, so a new node is created on every hide.
    if (pointNode == null) {
      return;
    }
    if (isPointVisible) {
      try {
        Node planet = browser.getNode("scene");
        ( (EventInMFNode) (planet.getEventIn("children"))).set1Value(
            POINT_CHILD_IN_PANET_NODE, pointNode);
      }
      catch (Throwable ex) {
      }
      updatePoint();
    }
    else {
      try {
        Node emptyNode = browser.createNode("Transform");
        Node planet = browser.getNode("scene");
        ( (EventInMFNode) (planet.getEventIn("children"))).set1Value(
            POINT_CHILD_IN_PANET_NODE, emptyNode);
      }
      catch (Throwable ex) {
      }
    }
  }

  /**
   * Update selected point position on planet.
   */
  private void updatePoint() {

    // While the point is hidden the observer is not notified and no marker is moved.
    if (!isPointVisible) {
      return;
    }

    float[] newTranslation=new float[3];
    float[] newScale=new float[3];
    float[] newRotation=new float[4];

    Node parallelNode=null;
    Node meridianNode=null;
    // always snap to grid enabled, so recalculate point that was selected
    if (alwaysSnapToGrid && pinExists) {
      doSnapToGrid();
      calculatePoint(); // from spherical to cartesian
    }
    // notify observer
    if (otherObserver != null) {
      otherObserver.callback(null, 0, null);
    }

    if (pointNode != null) {
      EventInSFVec3f inTranslation = (EventInSFVec3f) (pointNode.getEventIn(
          "set_translation"));
      if (inTranslation != null) {
        inTranslation.setValue(point);
      }
    }

    // update parallel
    try {
      parallelNode = browser.getNode("parallel");
    }
    catch (vrml.external.exception.InvalidNodeException ex) {
    }
    if (parallelNode != null) {
      if (parallelVisible && pinExists) {
        // change position to match selected point
        EventInSFVec3f inTranslation = (EventInSFVec3f) (parallelNode.getEventIn(
            "set_translation"));
        if (inTranslation != null) {
          newTranslation[0] = 0;
          // The parallel ring is moved to the height of the pin.
          newTranslation[1] = point[1];
          newTranslation[2] = 0;
          inTranslation.setValue(newTranslation);
        }

        // change size to match tangent of selected point with ground
        EventInSFVec3f inScale = (EventInSFVec3f) (parallelNode.getEventIn(
            "set_scale"));
        if (inScale != null) {
          // The ring is scaled by the pin's distance from the vertical axis. At latitude 0 on the
          // radius-100 sphere that distance is 100, giving 1.0005; at latitude 60 it is 50, giving
          // about 0.5003. Dividing by 99.95 keeps the scale slightly above distance/100.
          newScale[0] = (float) (Math.sqrt(point[0] * point[0] + point[2] *
                                           point[2]) / 99.95);
          newScale[1] = (float) 0.10;
          newScale[2] = newScale[0];
          inScale.setValue(newScale);
        }
      }
      else {
        EventInSFVec3f inScale = (EventInSFVec3f) (parallelNode.getEventIn(
            "set_scale"));
        if (inScale != null) {
          // A zero scale hides a marker without removing it from the scene.
          newScale[0] = 0;
          newScale[1] = 0;
          newScale[2] = 0;
          inScale.setValue(newScale);
        }
      }
    }

    // update meridian
    try {
      meridianNode = browser.getNode("meridian");
    }
    catch (vrml.external.exception.InvalidNodeException ex1) {
    }
    if (meridianNode != null) {
      if (meridianVisible && pinExists) {
        EventInSFRotation inRotation = (EventInSFRotation) (meridianNode.
            getEventIn("set_rotation"));
        if (inRotation != null) {
          newRotation[0] = 0;
          newRotation[1] = 1;
          newRotation[2] = 0;

          // This is the cosine of the pin's direction in the xz plane, measured from +z and
          // clamped against rounding. At a pole x and z are 0 and the division gives NaN, which
          // the clamp does not remove. For (100,0,0) the cosine is 0 and the angle is 0; for
          // (0,0,100) the angle is -PI/2.
          double cos = Math.max( -1, Math.min(1, (point[2] / Math.sqrt(point[2] * point[2] + point[0] * point[0]))));
          newRotation[3] = (float) (Math.acos(cos) - Math.PI / 2.0);
          // This covers the pole case, where the meridian is left at angle 0.
          if (Float.isNaN(newRotation[3])) {
            newRotation[3] = 0;
          }
          // For x < 0 the angle is mirrored. For (-100,0,0) the angle before mirroring is 0, so
          // the result is PI.
          if (Math.asin(point[0] / Math.sqrt(point[2] * point[2] + point[0] * point[0])) < 0) {
            newRotation[3] = (float) Math.PI - newRotation[3];
          }
          inRotation.setValue(newRotation);
        }
        EventInSFVec3f inScale = (EventInSFVec3f) (meridianNode.getEventIn(
            "set_scale"));
        if (inScale != null) {
          // Slightly more than 1 in x and y, and flattened to 0.10 in z.
          newScale[0] = (float) 1.0050;
          newScale[1] = (float) 1.0050;
          newScale[2] = (float) 0.10;
          inScale.setValue(newScale);
        }
      }
      else {
        EventInSFVec3f inScale = (EventInSFVec3f) (meridianNode.getEventIn(
            "set_scale"));
        if (inScale != null) {
          newScale[0] = 0;
          newScale[1] = 0;
          newScale[2] = 0;
          inScale.setValue(newScale);
        }
      }
    }

  }

  /**
   * Update parallels.
   */
  private void updateParallels() {
    Node parallelsNode=null;
    try {
      parallelsNode = browser.getNode("parallels");
    }
    catch (vrml.external.exception.InvalidNodeException ex1) {
      System.err.println("Error. Could not find \"parallels\" node.");
    }
    if (parallelsNode != null) {
      EventInSFVec3f inScale = (EventInSFVec3f) (parallelsNode.getEventIn(
          "set_scale"));
      if (inScale != null) {
        float[] newScale=new float[3];
        if (parallelsVisible) {
          newScale[0] = 1;
          newScale[1] = 1;
          newScale[2] = 1;
        }
        else {
          newScale[0] = 0;
          newScale[1] = 0;
          newScale[2] = 0;
        }
        inScale.setValue(newScale);
      }
    }
  }

  /**
   * Update meridians.
   */
  private void updateMeridians() {
    Node meridiansNode=null;
    try {
      meridiansNode = browser.getNode("meridians");
    }
    catch (vrml.external.exception.InvalidNodeException ex1) {
      System.err.println("Error. Could not find \"meridians\" node.");
    }
    if (meridiansNode != null) {
      EventInSFVec3f inScale = (EventInSFVec3f) (meridiansNode.getEventIn(
          "set_scale"));
      if (inScale != null) {
        float[] newScale=new float[3];
        if (meridiansVisible) {
          newScale[0] = 1;
          newScale[1] = 1;
          newScale[2] = 1;
        }
        else {
          newScale[0] = 0;
          newScale[1] = 0;
          newScale[2] = 0;
        }
        inScale.setValue(newScale);
      }
    }
  }

  /**
   * Calculate spherical angles from the given cartesian point.
   */
  private void calculateAngles() {
    // An all-zero point leaves both angles unchanged. Latitude is asin(y/r). Longitude is measured
    // from +z in the xz plane and is negative for x < 0.
    if (point[0] != 0 || point[1] != 0 || point[2] != 0) {
      anglePhi = Math.asin(point[1] /
                           Math.sqrt(point[2] * point[2] + point[1] * point[1] +
                                     point[0] * point[0]));
      angleLamda = Math.acos(point[2] /
                             Math.sqrt(point[2] * point[2] + point[0] * point[0]));
      if (point[0] < 0) {
        angleLamda = -angleLamda;
      }
    }
    anglePhi = GeneralUtilities.normaliseLatitude(anglePhi);
    angleLamda = GeneralUtilities.normaliseLongitude(angleLamda);
    // Recomputing the point projects the hit point onto the radius-100 sphere. For example,
    // (0,0,50) becomes (0,0,100).
    calculatePoint();
  }

  /**
   * Calculate cartesian point from spherical angles (planet radius 100).
   */
  private void calculatePoint() {
    // This is the inverse of calculateAngles. Latitude 0 with longitude 0 gives (0,0,100), and
    // longitude PI/2 gives (100,0,0).
    point[0] = (float) (100 * (Math.sin(angleLamda) *
        Math.cos(anglePhi)));
    point[1] = (float) (100 * (Math.sin(anglePhi)));
    point[2] = (float) (100 * (Math.cos(anglePhi) *
        Math.cos(angleLamda)));
  }

  /**
   * Change texture. Change surface image of planet.
   * @param textureFilename String
   */
  private void changeTexture(String textureFilename) {
    Node node=null;

    try {
      node = browser.getNode(INNER_PLANET_NODE_NAME);
    }
    catch (vrml.external.exception.InvalidNodeException ex) {
    }
    if (node != null) {
      EventInMFString nodeTexture = (EventInMFString) (node.getEventIn("url"));
      if (nodeTexture != null) {
        // Only the first URL entry of the texture is replaced.
        nodeTexture.set1Value(0, textureFilename);
      }
    }
  }

  /**
   * Is selected point visible.
   * @return boolean
   */
  public boolean isSelectedPointVisible() {
    return isPointVisible;
  }

  /**
   * Set selected point visible.
   * @param newValue boolean
   */
  public void setSelectedPointVisible(boolean newValue) {
    // Nothing is sent to the scene when the value is unchanged.
    if (isPointVisible != newValue) {
      isPointVisible = newValue;
      updateSelectedPoint();
    }
  }

  /**
   * Get Latitude.
   * @return double
   */
  public double getPhi() {
    return anglePhi;
  }

  /**
   * Get Longitude.
   * @return double
   */
  public double getLamda() {
    return angleLamda;
  }

  /**
   * Set Latitude.
   * @param setPhiAngle double
   * @return boolean
   */
  public boolean setPhi(double setPhiAngle) {
    anglePhi = GeneralUtilities.normaliseLatitude(setPhiAngle);
    calculatePoint();
    if (alwaysSnapToGrid) {
      doSnapToGrid();
    }
    // Any latitude setter places the pin, even if none existed before.
    pinExists = true;
    calculatePoint();
    updatePoint();
    return true;
  }


  /**
   * Snap selected point to closest meridian/parallel.
   */
  private void doSnapToGrid() {
      // The grid steps are PI/9 (20 degrees) in longitude and PI/12 (15 degrees) in latitude.
      angleLamda = getCloserLongitude(angleLamda);
      anglePhi = getCloserLatitude(anglePhi);
  }

  /**
   * Get Longitude.
   * @param lamda double
   * @return double
   */
  public double getCloserLongitude(double lamda) {
    // Rounds to the nearest multiple of 20 degrees. For example, 0.4 rad divided by the step is
    // about 1.146, which rounds to 1 and gives 20 degrees. Math.round breaks ties upward, so +10
    // degrees goes to 20 and -10 degrees goes to 0.
    return GeneralUtilities.normaliseLongitude(LAMDA_GRID_ANGLE_STEP *
                     Math.round(lamda / LAMDA_GRID_ANGLE_STEP));
  }

  /**
   * Get Latitude.
   * @param phi double
   * @return double
   */
  public double getCloserLatitude(double phi) {
    // Rounds to the nearest multiple of 15 degrees; the poles (plus or minus 6 steps) lie exactly
    // on the grid. For example, 0.3 rad divided by the step is about 1.146, which gives 15
    // degrees.
    return GeneralUtilities.normaliseLatitude(PHI_GRID_HEIGHT_STEP *
                     Math.round(phi / PHI_GRID_HEIGHT_STEP));
  }

  /**
   * Set longitude.
   * @param setLamdaAngle double
   * @return boolean
   */
  public boolean setLamda(double setLamdaAngle) {
    angleLamda = GeneralUtilities.normaliseLongitude(setLamdaAngle);
    if (alwaysSnapToGrid) {
      doSnapToGrid();
    }
    pinExists = true;
    calculatePoint();
    updatePoint();
    return true;
  }

  /**
   * Set longitude and latitude.
   * @param setPhiAngle double
   * @param setLamdaAngle double
   */
  public synchronized void setPhiLamda(double setPhiAngle, double setLamdaAngle) {
    // Latitude comes first. The constructor passes (latitude, longitude) in that order.
    anglePhi = GeneralUtilities.normaliseLatitude(setPhiAngle);
    angleLamda = GeneralUtilities.normaliseLongitude(setLamdaAngle);
    calculatePoint();
    if (alwaysSnapToGrid) {
      doSnapToGrid();
    }
    pinExists = true;
    calculatePoint();
    updatePoint();
  }

  /**
   * Set meridian visible.
   * @param isVisible boolean
   */
  public void setMeridianVisible(boolean isVisible) {
    // Always redraws and notifies the observer, even when the value is unchanged.
    meridianVisible = isVisible;
    updatePoint();
  }

  /**
   * Is meridian visible.
   * @return boolean
   */
  public boolean isMeridianVisible() {
    return meridianVisible;
  }

  /**
   * Set parallel visible.
   * @param isVisible boolean
   */
  public void setParallelVisible(boolean isVisible) {
    parallelVisible = isVisible;
    updatePoint();
  }

  /**
   * Is parallel visible.
   * @return boolean
   */
  public boolean isParallelVisible() {
    return parallelVisible;
  }

  /**
   * Rotate the planet.
   *
   * @param direction boolean
   * @param angle double
   */
  public void turnPlanet(boolean direction, double angle) {
    // rotate planet
    Node sceneNode=null;
    // Adds to the current angle and keeps the current axis. The result is not normalised, so
    // repeated turns let the angle grow. WESTWARD (true) adds the angle.
    float[] newRotation=new float[4];

    try {
      sceneNode = browser.getNode("scene");
    }
    catch (vrml.external.exception.InvalidNodeException ex) {
    }
    if (sceneNode != null) {
      EventOutSFRotation outRotation = (EventOutSFRotation) (sceneNode.
          getEventOut("rotation"));
      if (outRotation != null) {
        newRotation = outRotation.getValue();
        if (direction) { // rotate clockwise
          newRotation[3] += (float) angle;
        }
        else { // rotate counter clockwise
          newRotation[3] -= (float) angle;
        }
        EventInSFRotation inRotation = (EventInSFRotation) (sceneNode.getEventIn(
            "set_rotation"));
        if (inRotation != null) {
          // set rotation
          inRotation.setValue(newRotation);
        }
      }
    }
  }

  /**
   * Get rotation angle.
   * @return double
   */
  public double getRotation() {
    Node sceneNode=null;
    float[] newRotation=new float[4];

    try {
      sceneNode = browser.getNode("scene");
    }
    catch (vrml.external.exception.InvalidNodeException ex) {
    }
    if (sceneNode != null) {
      EventOutSFRotation outRotation = (EventOutSFRotation) (sceneNode.
          getEventOut("rotation"));
      if (outRotation != null) {
        newRotation = outRotation.getValue();
        // The scene stores the negated angle (see setRotation), so the sign is flipped back here.
        // Returns 0 if the scene node or its rotation cannot be read.
        return GeneralUtilities.normaliseAngle( -newRotation[3]);
      }
    }
    return 0;
  }

  /**
   * Rotate to given angle.
   * @param angle double
   */
  public void setRotation(double angle) {
    // change rotation of planet
    Node sceneNode=null;
    float[] newRotation=new float[4];

    angle = GeneralUtilities.normaliseAngle(angle);

    try {
      sceneNode = browser.getNode("scene");
    }
    catch (vrml.external.exception.InvalidNodeException ex) {
    }
    if (sceneNode != null) {
      EventOutSFRotation outRotation = (EventOutSFRotation) (sceneNode.
          getEventOut("rotation"));
      if (outRotation != null) {
        newRotation = outRotation.getValue();
        // Keeps the current axis and stores the negated, normalised angle.
        newRotation[3] = (float) -angle;
        EventInSFRotation inRotation = (EventInSFRotation) (sceneNode.getEventIn(
            "set_rotation"));
        if (inRotation != null) {
          // set rotation
          inRotation.setValue(newRotation);
        }
      }
    }
  }

  /**
   * Set "snap to grid" enabled.
   * @param mySnapToGrid boolean
   */
  public void setSnapToGrid(boolean mySnapToGrid) {
    alwaysSnapToGrid = mySnapToGrid;
    // Without a pin there is nothing to snap or redraw.
    if (pinExists) {
      updatePoint();
    }
  }

  /**
   * Is "snap to grid" enabled.
   * @return boolean
   */
  public boolean isSnapToGrid() {
    return alwaysSnapToGrid;
  }

  // ----------------------------- Image handling -----------------------------------------------------

  /**
   * Change inner texture.
   * @param texture boolean
   */
  public void changeInnerTexture(boolean texture) {
    // true means NORMAL_TEXTURE; false means SECONDARY_IMAGE_TEXTURE.
    if (texture) { // normal texture
      secondaryImageVisible = false;
      changeTexture(mainImagePath);
    }
    else { // secondary texture
      secondaryImageVisible = true;
      changeTexture(secondaryImageImagePath);
    }
  }

  /**
   * Set secondary (1st) image visible.
   * @param newValue boolean
   */
  public void setSecondaryImageVisible(boolean newValue) {
    // The mapping is inverted because SECONDARY_IMAGE_TEXTURE is false.
    if (newValue) {
      changeInnerTexture(SECONDARY_IMAGE_TEXTURE);
    }
    else {
      changeInnerTexture(NORMAL_TEXTURE);
    }
  }

  /**
   * Gets secondary (1st) image visible.
   * @return boolean
   */
  public boolean isSecondaryImageVisible() {
    return secondaryImageVisible;
  }

  /**
   * Get main image path.
   * @return String
   */
  public String getMainImagePath() {
    return mainImagePath;
  }

  /**
   * Set main image path.
   * @param newValue String
   */
  public void setMainImagePath(String newValue) {
    // This compares references, so an equal but distinct string still reapplies the texture.
    if (mainImagePath != newValue) {
      mainImagePath = newValue;
      if (isVRMLLoaded()) {
        // Passing !secondaryImageVisible reapplies whichever texture is currently shown.
        changeInnerTexture(!secondaryImageVisible);
      }
    }
  }

  /**
   * Get secondary image path.
   * @return String
   */
  public String getSecondaryImageImagePath() {
    return secondaryImageImagePath;
  }

  /**
   * Set secondary image path.
   * @param newValue String
   */
  public void setSecondaryImageImagePath(String newValue) {
    if (secondaryImageImagePath != newValue) {
      secondaryImageImagePath = newValue;
      if (isVRMLLoaded()) {
        // Same reapplying rule as setMainImagePath.
        changeInnerTexture(!secondaryImageVisible);
      }
    }
  }

  /**
   * Is meridians visible.
   * @return boolean
   */
  public boolean isMeridiansVisible() {
    return meridiansVisible;
  }

  /**
   * Set meridians visible.
   * @param newValue boolean
   */
  public void setMeridiansVisible(boolean newValue) {
    if (meridiansVisible != newValue) {
      meridiansVisible = newValue;
      updateMeridians();
    }
  }

  /**
   * Is parallels visible.
   * @return boolean
   */
  public boolean isParallelsVisible() {
    return parallelsVisible;
  }

  /**
   * Set parallels visible.
   * @param newValue boolean
   */
  public void setParallelsVisible(boolean newValue) {
    if (parallelsVisible != newValue) {
      parallelsVisible = newValue;
      updateParallels();
    }
  }

  /**
   * Is VRML loaded.
   * @return boolean
   */
  public boolean isVRMLLoaded() {
    return VRMLWasLoaded;
  }

  /**
   * Set current camera.
   * @param index int
   */
  public void setCamera(int index) {
    // Clamps the index to 1..3, so 0 selects Camera1 and 7 selects Camera3.
    index=Math.max(1, index);
    index=Math.min(3, index);

    Node cameraNode=null;
    try{
      cameraNode = browser.getNode(CAMERA_NAMES[index-1]);
    }catch(vrml.external.exception.InvalidNodeException ex){
      System.err.println("Exception caught...");
      ex.printStackTrace();
    }
    if (cameraNode != null) {
      EventInSFBool tmpEventInSFBool = (EventInSFBool) (cameraNode.getEventIn("set_bind"));
      if(tmpEventInSFBool!=null){
        tmpEventInSFBool.setValue(true);
      }
    }
  }

  /**
   * Thread for handling events.
   */
  private static class CallbackThread
      extends Thread {

    /**
     * Holds one event so it can be handled off the thread that delivered it.
     */
    private EventOut eventOut;
    private double value;
    private String type;

    private final PlanetEAI planet;

    public CallbackThread(PlanetEAI planet, EventOut eventOut, double value, Object userData) {
      this.planet = planet;
      this.eventOut = null;
      this.value = 0;
      this.type = null;

      // Only String user data is kept. Without a type, the event neither moves the pin nor reaches
      // the observer.
      if (userData != null && userData instanceof String) {
        this.type = (String) userData;
      }
      this.value = value;
      this.eventOut = eventOut;
    }

    public void run() {
      if (type != null) {
        if (type.equalsIgnoreCase(PlanetEAI.TOUCHTIME_CALLBACK)) {
          // get "planetTouch" node.
          Node planetsensor = null;
          try {
            // The pick point is read from the sensor when the thread runs, not taken from the
            // delivered event.
            planetsensor = planet.browser.getNode("planetTouch");
          }
          catch (vrml.external.exception.InvalidNodeException ex1) {
          }
          if (planetsensor != null) {
            EventOutSFVec3f outPickedPoint = (EventOutSFVec3f) (planetsensor.
                getEventOut("hitPoint_changed"));
            synchronized (planet) {
              // Replaces the planet's point array with the value read from the sensor.
              planet.point = outPickedPoint.getValue();
            planet.pinExists = true;
            // Projects the hit point onto the sphere and sets the angles, snapping them if snap is
            // on.
            planet.calculateAngles(); // from cartesian to spherical
            planet.updatePoint();
            }
          }
        }
        if (planet.otherObserver != null) {
          // The observer receives the original event and its type string.
          planet.otherObserver.callback(eventOut, value, type);
        }
      }
      // Until this line runs, callback starts no new thread and drops incoming events.
      planet.aThread = null;
    }
  }
}
