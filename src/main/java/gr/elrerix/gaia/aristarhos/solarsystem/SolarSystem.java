/*
 * Wraps the orbit-animation panel as a component with pins: it fills the panel with copies of the
 * built-in planets and systems, keeps a planet table in a database, and sends the selected body's
 * data, the time and live position and velocity to output pins. Four number input pins set the
 * time step, zoom and scale. When the current system changes, currentSystemChanged builds one
 * Orbit per body and gives that vector to the planets pin. Each model step, modelUpdateWasMade
 * updates the outputs and grows the trails, trimming each one when getCycle sees a full turn.
 * State is saved and restored as a field map.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import gr.norrinex.eslate.base.ComponentNameChangedEvent;
import gr.norrinex.eslate.base.ConnectionEvent;
import gr.norrinex.eslate.base.ConnectionListener;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlateListener;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.SingleInputPin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.database.engine.CDatabase;
import gr.norrinex.eslate.database.engine.UnableToInitializeDatabaseException;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.sharedObject.DatabaseSO;
import gr.norrinex.eslate.sharedObject.IconSO;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.StringSO;
import gr.norrinex.eslate.sharedObject.TableSO;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.elrerix.gaia.newton.IOrbit;
import gr.elrerix.gaia.newton.OrbitAdapter;
import gr.elrerix.gaia.newton.Vector2D;
import gr.elrerix.gaia.scripting.AsVRML;
import gr.elrerix.gaia.sharedobject.JavaVectorSO;
import gr.elrerix.gaia.util.GeneralUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * Builds on SystemPanel, calling its planet, system, animation and view methods through super; the
 * panel in turn calls back into setSelectedPlanet, currentSystemChanged, modelUpdateWasMade,
 * planetSetVisible and isLoaded.
 */
public class SolarSystem extends SystemPanel
  implements ESlatePart, LogoScriptable, Externalizable,AsVRML,
             ClipboardOwner {
  /**
   * Nothing in this class reads or writes this flag after it is set here.
   */
  private boolean planetTableConnected = false;
  // Loaded is used to signify that this bean was loaded from a file or not
  private boolean loaded = false;
  private int orbitActiveElement = 1;
  /**
   * Index of the orbit whose planet reports isSun in the current system. It stays -1 until such a
   * planet is found, and in that case trails are not shifted to a centre.
   */
  private int centerID = -1;
  /**
   * Per-orbit angle kept by getCycle, indexed by orbit ID. It is resized to the current system's
   * planet count on every system change, and each entry starts at Double.MAX_VALUE.
   */
  private double[] minAngles = null;
  /**
   * Name of the orbit to select when orbits are rebuilt. It is filled from saved state by
   * readExternal, and an empty name means the orbit at index 1 is selected instead.
   */
  private String activePlanetName = "";

  private Vector orbitSOVector = null;
  /**
   * Orbit objects for the bodies of the current system, in the same order as the system's planets,
   * so an orbit's ID equals its index. The index-based access in modelUpdateWasMade depends on
   * this order.
   */
  private Vector orbitVector = null;
  private Planet activePlanet = null;
  private PlanetTable planetTable = null;
  /**
   * Self reference used by the inner listeners. dispose sets it to null, and the disposal listener
   * then knows not to dispose a second time.
   */
  private SolarSystem thisObject = null;

  private DatabaseSO databaseSO = null;
  private TableSO planetTableSO = null;
  private JavaVectorSO planetsSO = null;
  private NumberSO planetMassSO = null;
  private NumberSO planetRadiusSO = null;
  private NumberSO planetRotationSO = null;
  private NumberSO planetEccentricitySO = null;
  private NumberSO planetPerihelionSO = null;
  private StringSO planetNameSO = null;
  private StringSO planetImagePathSO = null;
  private StringSO timeSO = null;
  private IconSO planetMenuIconSO = null;
  private NumberSO planetLocationXSO = null;
  private NumberSO planetLocationYSO = null;
  private NumberSO planetLocationZSO = null;
  private NumberSO planetVelocityXSO = null;
  private NumberSO planetVelocityYSO = null;
  private NumberSO planetVelocityZSO = null;
  private NumberSO dtSO = null;
  private CDatabase database = null;
  private ESlateHandle handle = null;
  private Pin databasePin = null;
  private Pin planetTablePin = null;
  private Pin planetsPin = null;
  private Pin planetMassPin = null;
  private Pin planetRadiusPin = null;
  private Pin planetRotationPin = null;
  private Pin planetEccentricityPin = null;
  private Pin planetPerihelionPin = null;
  private Pin timePin = null;
  private Pin planetNamePin = null;
  private Pin planetImagePathPin = null;
  private Pin planetMenuIconPin = null;
  private Pin SolarSystemIconPin = null;
  private Pin planetLocationXPin = null;
  private Pin planetLocationYPin = null;
  private Pin planetLocationZPin = null;
  private Pin planetVelocityXPin = null;
  private Pin planetVelocityYPin = null;
  private Pin planetVelocityZPin = null;
  private Pin timeStepPin = null;
  private Pin cameraZoomPin = null;
  private Pin planetZoomPin = null;
  private Pin scalePin = null;

  private ImplementedSharedObjectListener sharedObjectListener = null;
  private ImplementedConnectionListener connectionListener = null;
  private ImplementedOrbitListener orbitListener = null;

  private static final int NUMBER_OF_DEFAULT_SYSTEMS =
    PlanetSystem.PLANETSYSTEM_ARRAY.length;
  private static final int NUMBER_OF_DEFAULT_PLANETS =
    Planet.PLANET_ARRAY.length;
  private static final String DEFAULT_PATH =
    "D:/E-Slate 1.3/Gaia/Resources/vrml/";
  /**
   * Initial capacity and growth step of the orbit vector made in initParameters.
   * currentSystemChanged replaces that vector with one sized to the planet count.
   */
  private static final int ORBIT_VECTOR_SIZE = 11;
  private static final int ORBIT_VECTOR_INCREAMENT = 1;
  /**
   * Used twice by addPosition: as the offset from the end of the trail that gives the third point
   * for getCycle, and as the minimum count left over after that offset. Together these mean a
   * trail needs more than 24 points before any cycle test runs.
   */
  private static final int NO_CYCLE_POINTS = 12;

  private static final String PLANET_NAME = Res.localize("SSplanetName");
  private static final String PLANET_MASS = Res.localize("SSplanetMass");
  private static final String PLANET_RADIUS = Res.localize("SSplanetRadius");
  private static final String PLANET_ECCENTRICITY =
    Res.localize("SSplanetEccentricity");
  private static final String PLANET_PERIHELION =
    Res.localize("SSplanetPerihelion");
  private static final String PLANET_SEMIMAJOR_AXIS =
    Res.localize("SSplanetSemiMajorAxis");
  private static final String PLANET_TILT_OF_AXIS =
    Res.localize("SSplanetTiltOfAxis");
  private static final String PLANET_INCLINATION =
    Res.localize("SSplanetInclination");
  private static final String POSITION_X_NAME =
    Res.localize("SSpositionXName");
  private static final String POSITION_Y_NAME =
    Res.localize("SSpositionYName");
  private static final String VELOCITY_X_NAME =
    Res.localize("SSvelocityXName");
  private static final String VELOCITY_Y_NAME =
    Res.localize("SSvelocityYName");
  private static final String TAB_CHARACTER = "\t";
  private static final String RETURN_CHARACTER = "\n";
  private static final String ANGLE_MEASUREMENT_UNIT = " °";

  /**
   * Fixed serialization ID, so streams written by writeExternal stay compatible with this class.
   */
  static final long serialVersionUID = 171641401L;

  private static final int DEFAULT_TICK = 1;
  private static final int THIS_WIDTH  = 600;
  private static final int THIS_HEIGHT = 400;
  private static final String[] ESLATE_INFO = Res.localize_array("info");
  private static final String ESLATE_NAME = Res.localize("name");
  private static final String ESLATE_TITLE = Res.localize("title");
  /**
   * Name given to every CDatabase this component builds, both at start-up and when a saved table
   * is restored.
   */
  private static final String DB_NAME = "PlanetDBName";

  /**
   * Shown after the title in the component info, as "title (1.0)".
   */
  private static final String VERSION = "1.0";
  private static final String TIME_PROPERTY = "TimeProperty";
  private static final String PLANET_MASS_PROPERTY = "PlanetMassProperty";
  private static final String PLANET_RADIUS_PROPERTY = "PlanetRadiusProperty";
  private static final String PLANET_ROTATION_PROPERTY =
    "PlanetRotationProperty";
  private static final String PLANET_ECCENTRICITY_PROPERTY =
    "PlanetEccentricityProperty";
  private static final String PLANET_PERIHELION_PROPERTY =
    "PlanetPerihelionProperty";
  private static final String PLANET_NAME_PROPERTY = "PlanetNameProperty";
  private static final String ORBIT_VECTOR_PROPERTY = "OrbitVectorProperty";
  private static final String ACTIVE_ORBIT_PROPERTY = "ActiveOrbitProperty";
  private static final String PLANET_IMAGE_PATH_PROPERTY =
    "PlanetImagePathProperty";
  private static final String PLANET_MENU_ICON_PROPERTY =
    "PlanetMenuIconProperty";
  private static final String PLANET_MODEL_ICON_PROPERTY =
    "PlanetModelIconProperty";
  private static final String PLANET_LOCATION_X_PROPERTY =
    "PlanetLocationXProperty";
  private static final String PLANET_LOCATION_Y_PROPERTY =
    "PlanetLocationYProperty";
  private static final String PLANET_LOCATION_Z_PROPERTY =
    "PlanetLocationZProperty";
  private static final String PLANET_VELOCITY_X_PROPERTY =
    "PlanetVelocityXProperty";
  private static final String PLANET_VELOCITY_Y_PROPERTY =
    "PlanetVelocityYProperty";
  private static final String PLANET_VELOCITY_Z_PROPERTY =
    "PlanetVelocityZProperty";
  private static final String PLANET_TABLE_PROPERTY =
    "SolarSystemPlanetTableProperty";
  private static final String PLANETS_COUNT_VECTOR_PROPERTY =
    "SolarSystemPlanetsCountVectorProperty";
  private static final String PLANET_VECTOR_PROPERTY =
    "SolarSystemPlanetVectorProperty";
  private static final String SYSTEMS_COUNT_VECTOR_PROPERTY =
    "SolarSystemSystemsCountVectorProperty";
  private static final String SYSTEM_VECTOR_PROPERTY =
    "SolarSystemSystemVectorProperty";
  private static final String CURRENT_SYSTEM_PROPERTY =
    "SolarSystemCurrentSystemProperty";
  private static final String DT_PROPERTY =
    "SolarSystemDTProperty";
  private static final String TOOLBAR_VISIBLE_PROPERTY =
    "SolarSystemToolbarVisibleProperty";
  private static final String  RESET_VISIBLE_PROPERTY =
    "ResetButtonVisibleProperty";
  private static final String  NEW_VISIBLE_PROPERTY =
    "NewButtonVisibleProperty";
  private static final String  ORBIT_VISIBLE_PROPERTY =
    "OrbitButtonVisibleProperty";
  private static final String ORBIT_SELECTED_PROPERTY =
    "OrbitButtonSelectedProperty";
  private static final String TURN_VISIBLE_PROPERTY =
    "TurnButtonVisibleProperty";
  private static final String PLANET_MENU_VISIBLE_PROPERTY =
    "PlanetMenuVisibleProperty";
  private static final String VIEW_MENU_VISIBLE_PROPERTY =
    "ViewMenuVisibleProperty";
  private static final String NAVIGATION_MENU_VISIBLE_PROPERTY =
    "NavigationMenuVisibleProperty";
  private static final String NAVIGATION_MODE_PROPERTY =
    "NavigationModeProperty";
  private static final String TIME_STEP_PROPERTY = "TimeStepProperty";
  private static final String RELATIVE_PLANET_SCALE_PROPERTY =
    "RelativePlanetScaleProperty";
  private static final String UPDATE_RATE_PROPERTY =
    "UpdateRateProperty";
  private static final String SUN_RADIUS_IN_AU_PROPERTY = 
    "SunRadiusInAUProperty";
  private static final String PLANET_SCALE_MULTIPLIER_PROPERTY =
    "PlanetScaleMultiplierProperty";
  private static final String SUN_AT_THE_CENTRE_PROPERTY =
    "SunAtTheCentreProperty";
  private static final String DO_NOT_LOAD_BLAXXUN = 
    "BlaxxunLoadedProperty";

  private static final PlanetSystem CURRENT_SYSTEM_DEFAULT =
    PlanetSystem.SUN_SOLAR_SYSTEM;
  private static final PlanetTable TABLE_DEFAULT = null;
  private static final int MAX_ORBIT_POINTS = 360;
  private static final double ANGLE_UPPER_THRESHOLD = 3.0630528372500483;
  private static final double ANGLE_LOWER_THRESHOLD = 0.017453292519943295;

  /**
   * Simple constructor
   */

  public SolarSystem() {
    // Order matters here. initParameters fills the panel and the table first. doESlateInit then
    // makes the shared objects and pins, which later callbacks write into.
    super();
    thisObject = this;
    // This call runs before doESlateInit, so any panel callback during it still finds all shared
    // objects null.
    initParameters();
    doESlateInit();
    setPreferredSize(new Dimension(THIS_WIDTH, THIS_HEIGHT));
  }

  /**
   * Creates the planet table and the database around it, then seeds the panel. The panel gets a
   * copy of each built-in planet and of each built-in system, while the table gets the built-in
   * planets plus the moon and the sun. If the database or the table cannot be set up, the method
   * returns early, and then no planets or systems are added and no current system is set.
   */
  private void initParameters() {
    planetTable = new PlanetTable();
      this.orbitVector = new Vector(ORBIT_VECTOR_SIZE, ORBIT_VECTOR_INCREAMENT);
    this.orbitListener = new ImplementedOrbitListener();
    try {
      this.database = new CDatabase(DB_NAME);
    } catch(UnableToInitializeDatabaseException e) {
      System.err.println("Error, while constructing the DB");
      return;
    }
    try {
    database.addCTable(planetTable, true);
    } catch(Throwable t) {
      System.err.println("Error, while adding the table to the database");
      return;
    }
    for (int i=0;i<Planet.PLANET_ARRAY.length;i++) {
      // The panel receives its own copy of each planet, so changes made in the animation do not
      // reach the static PLANET_ARRAY entries. The table, by contrast, gets the originals.
      super.addPlanet(Planet.PLANET_ARRAY[i].getCopy());
      this.planetTable.addPlanet(Planet.PLANET_ARRAY[i],
                                 GeneralUtilities.getVRMLPath(this.getESlateHandle()));
    }
    // The moon and the sun go into the table only; they are never added to the panel's planet
    // vector at this point.
    this.planetTable.addPlanet(Planet.MOON_PLANET,
                               GeneralUtilities.getVRMLPath(this.getESlateHandle()));
    this.planetTable.addPlanet(Planet.SUN_PLANET,
                               GeneralUtilities.getVRMLPath(this.getESlateHandle()));

    PlanetSystem tmpPlanetSystem = null;
    for (int systemIndex=0; systemIndex<PlanetSystem.PLANETSYSTEM_ARRAY.length;
                                                            systemIndex++) {
      // Only the first system's copy is kept in a variable, so that it can become the current
      // system below. The other systems are copied and added without a local reference.
      if (systemIndex == 0) {
        tmpPlanetSystem = PlanetSystem.PLANETSYSTEM_ARRAY[0].getCopy();
        super.addSystem(tmpPlanetSystem);
      }
      else
        super.addSystem(PlanetSystem.PLANETSYSTEM_ARRAY[systemIndex].getCopy());
    }

    // If PLANETSYSTEM_ARRAY were empty, tmpPlanetSystem would still be null at this point and
    // would be passed on as the current system.
    super.setCurrentSystem(tmpPlanetSystem);

  }

  /**
   * Linear, case-insensitive search over the current orbits. It returns the first orbit whose name
   * matches, or null if none does, for example "earth" finds an orbit named "Earth".
   */
  private Orbit getOrbitNamed(String name) {
    Orbit orbit = null;

    for (int i = 0; i < this.orbitVector.size(); i++) {
      orbit = (Orbit) this.orbitVector.elementAt(i);
      if (orbit.getName().equalsIgnoreCase(name)) {
        return orbit;
      }
    }
    return null;
  }

  /**
   * Gives the name saved as ACTIVE_ORBIT_PROPERTY. It returns an empty string when nothing is
   * selected, and readExternal also treats an empty string as "no saved selection".
   */
  private String getSelectedPlanetName() {
    if (this.activePlanet != null)
      return this.activePlanet.getName();
    else
      return "";
  }

  /**
   * Releases the panel first, then drops every reference this class holds: shared objects, pins,
   * listeners and the database. After that it asks for a garbage collection and pauses the calling
   * thread for 300 ms, ignoring any interruption. Once thisObject is null, the disposal listener
   * will not call this method again.
   */
  public void dispose(){
    super.dispose();

    this.minAngles = null;
    this.activePlanetName = "";
    this.orbitSOVector = null;
    this.orbitVector = null;
    this.activePlanet = null;
    this.planetTable = null;
    this.thisObject = null;

    this.databaseSO = null;
    this.timeSO = null;
    this.planetTableSO = null;
    this.planetsSO = null;
    this.planetMassSO = null;
    this.planetRadiusSO = null;
    this.planetRotationSO = null;
    this.planetEccentricitySO = null;
    this.planetPerihelionSO = null;
    this.planetNameSO = null;
    this.planetImagePathSO = null;
    this.planetMenuIconSO = null;
    this.planetLocationXSO = null;
    this.planetLocationYSO = null;
    this.planetLocationZSO = null;
    this.planetVelocityXSO = null;
    this.planetVelocityYSO = null;
    this.planetVelocityZSO = null;
    this.dtSO = null;

    this.database = null;
    this.handle = null;

    this.databasePin = null;
    this.planetTablePin = null;
    this.planetsPin = null;
    this.planetMassPin = null;
    this.planetRadiusPin = null;
    this.planetRotationPin = null;
    this.planetEccentricityPin = null;
    this.planetPerihelionPin = null;
    this.timePin = null;
    this.planetNamePin = null;
    this.planetImagePathPin = null;
    this.planetMenuIconPin = null;
    this.SolarSystemIconPin = null;
    this.planetLocationXPin = null;
    this.planetLocationYPin = null;
    this.planetLocationZPin = null;
    this.planetVelocityXPin = null;
    this.planetVelocityYPin = null;
    this.planetVelocityZPin = null;
    this.timeStepPin = null;
    this.cameraZoomPin = null;
    this.planetZoomPin = null;
    this.scalePin = null;

    this.sharedObjectListener = null;
    this.connectionListener = null;
    this.orbitListener = null;

    System.gc();
    this.handle = null;

    try {Thread.sleep(300);} catch(Throwable t) {}
  }

  /**
   * Makes the given planet the active one and publishes it. The table is told which row is
   * selected, and every per-planet output pin gets the new values, though each setter fires only
   * when its value changed. The orbit with the same name, compared case-insensitively, is marked
   * selected and all others unselected. The planet must not be null, since its name is read right
   * away.
   */
  protected void setSelectedPlanet(Planet planet) {
    this.activePlanet = planet;

    // The table matches the selected row by name, the same key the orbits use below.
    this.planetTable.setSelectedPlanet(planet.getName());

    setPlanetMass(this.activePlanet.getMass());
    setPlanetRadius(this.activePlanet.getRadius());
    setPlanetRotation(this.activePlanet.getRotation());
    setPlanetEccentricity(this.activePlanet.getEccentricity());
    setPlanetPerihelion(this.activePlanet.getPerihelion());
    setPlanetName(this.activePlanet.getName());
    setPlanetImagePath(this.activePlanet.getImagePath());
    setPlanetMenuIcon(this.activePlanet.getMenuImageIcon());
    IOrbit orbit = null;
    for (int i=0; i<this.orbitVector.size();i++) {
      orbit = (IOrbit)this.orbitVector.elementAt(i);
      if (orbit.getName().equalsIgnoreCase(planet.getName()))
        orbit.setSelected(true);
      else
        orbit.setSelected(false);
    }
  }

  /**
   * Called by the panel when the current system changes. It builds a new orbit vector with one
   * Orbit per planet, whose ID is the planet's index, and sizes minAngles to match with each entry
   * set to Double.MAX_VALUE. The first planet becomes the active one. setOrbitVector then
   * announces the change, with the old vector as the old value, and sends the new vector to the
   * planets pin.
   */
  protected void currentSystemChanged() {
    int vlength = super.getCurrentSystem().getNumberOfPlanets();

    this.activePlanet = super.getCurrentSystem().getPlanetAt(0);

    Vector oldVector = null;
    Orbit orbit = null;
    oldVector = orbitVector;
    this.minAngles = new double[vlength];
    this.orbitVector = new Vector(vlength, 0);
    for (int j=0;j<vlength;j++) {
      minAngles[j]=Double.MAX_VALUE;
      orbit = new Orbit();
      orbit.setID(j);
      // Radii are divided by 1.496e8 before they reach the orbit, both for the centre body and for
      // each planet. The centre mass and radius always come from SUN_PLANET, whatever system is
      // current.
      orbit.setCenterRadius(Planet.SUN_PLANET.getRadius()/1.496e8);
      orbit.setCenterMass(Planet.SUN_PLANET.getMass());
      orbit.setVisible(true);
      orbit.setSelectedValueChangeable(true);
      orbit.setName(super.getCurrentSystem().getPlanetAt(j).getName());
      orbit.setMass(super.getCurrentSystem().getPlanetAt(j).getMass());
      orbit.setRadius(super.getCurrentSystem().getPlanetAt(j).getRadius()/1.496e8);
      // Only the ID is recorded. If no planet in the new system reports isSun, centerID keeps
      // whatever value it had before.
      if (super.getCurrentSystem().getPlanetAt(j).isSun())
        this.centerID = j;
      orbit.setFrameNumber(0);
      orbit.setForceCalculated(false);
      this.orbitVector.addElement(orbit);
      // The listener is attached before any setSelected call below, so a selection made during the
      // rebuild goes through the same path as one made by the user.
      orbit.addOrbitListener(this.orbitListener);
      // A saved or remembered name wins. Without one, the orbit at index 1 is selected, which
      // needs a system of at least two planets for anything to be selected.
      if (this.activePlanetName != null && this.activePlanetName.length()>0 ) {
        if (orbit.getName().equalsIgnoreCase(this.activePlanetName))
          orbit.setSelected(true);
      }
      else if (j == 1)
          orbit.setSelected(true);
    }
    setOrbitVector(oldVector);
  }

  /**
   * Called by the panel after each model step. values holds six numbers per body (x, y, z, vx, vy,
   * vz) and forces holds three, so ten bodies give 60 values and 30 forces. Body i in these arrays
   * is matched to orbitVector element i. The method expects activePlanet to be set and the orbit
   * vector to have at least values.length/6 entries.
   */
  protected void modelUpdateWasMade(double values[], double[] forces, boolean newDT) {
    // The time output is refreshed first, on every step, whether or not anything else changes.
    setTime();

    // The selected body's outputs are always updated; the trails only while something listens
    // on the planets vector.
    {
      int vlength = values.length/6;
      Orbit orbit = (Orbit)orbitVector.elementAt(0);
      double cx = 0d;
      double cy = 0d;
      for (int i=0; i<vlength;i++) {
        orbit = (Orbit)orbitVector.elementAt(i);
        // The selected body is found by name, case-insensitively, and its six raw values are
        // published without any shift to the centre.
        if (orbit.getName().equalsIgnoreCase(this.activePlanet.getName())) {
          setPlanetLocationX(values[i*6]);
          setPlanetLocationY(values[i*6+1]);
          setPlanetLocationZ(values[i*6+2]);
          setPlanetVelocityX(values[i*6+3]);
          setPlanetVelocityY(values[i*6+4]);
          setPlanetVelocityZ(values[i*6+5]);
        }
        // The centre body's x and y are remembered so the trails can be drawn relative to it. If
        // no orbit's ID equals centerID, cx and cy stay 0 and the trails use raw coordinates.
        if (orbit.getID() == this.centerID) {
          cx = values[i*6];
          cy = values[i*6+1];
        }
      }
      // The listener check is part of the loop condition, so it is tested again on every pass
      // rather than once before the loop.
      for (int i=0; i<vlength && planetsSO.getNumberOfListeners() > 0;i++) {
        orbit = (Orbit)orbitVector.elementAt(i);
        // Each point is shifted to the centre body. For example, a body at (1.2, 0.5) with the
        // centre at (0.2, 0.5) is stored as (1.0, 0.0).
        double dx = (double)values[i*6]-cx;
        double dy = (double)values[i*6+1]-cy;
        // When the time step has changed, the old trail is thrown away. It restarts from this
        // single point at frame 0 and listeners are notified.
        if (newDT) {
          orbit.setFrameNumber(0);
          orbit.removeAllStored();
          orbit.addPoint(dx, dy);
          orbit.firePropertyChange(0);
        }
        else
          addPosition(orbit, dx, dy);
        // Trace points come from the panel for the same index i, so the panel's orbit order must
        // match orbitVector.
        orbit.addTracePoints (super.getOrbitPoints(i));
        orbit.setForce(forces[i*3],forces[i*3+1]);
        orbit.setPositionAndVelocity(dx, dy,values[i*6+3],values[i*6+4]);
      }
    }
    this.repaint();
  }

  protected PlanetTable getTable() {
    return this.planetTable;
  }

  /**
   * Adds one trail point and keeps count of the frames. When getCycle reports that the orbit has
   * closed, the ten oldest points are dropped and the frame number goes down by 9, which is 10
   * removed minus the 1 added. For example, frame 30 becomes 21. Otherwise the point is added and
   * the frame goes up by 1.
   */
  private void addPosition(Orbit orbit, double x, double y) {
    if (getCycle(orbit, NO_CYCLE_POINTS)) {
      // Ten points can always be removed here, because getCycle only returns true for trails of
      // more than 24 points.
      for (int i=0;i<10;i++)
        orbit.removePointAt(0);
      orbit.setFrameNumber(orbit.getFrameNumber()-9);
      orbit.firePropertyChange(0);
      orbit.addPoint(x, y);
    }
    else {
      orbit.addPoint(x, y);
      orbit.setFrameNumber(orbit.getFrameNumber()+1);
    }
  }

  /**
   * Detects when a trail has come round. It measures the angle at points[1] between points[0] and
   * the point endMinus places before the end, and compares it with the angle stored for this orbit
   * ID. While the angle keeps shrinking or stays equal, it is stored and false is returned. The
   * first time it grows, the stored value is reset to Double.MAX_VALUE and true is returned. With
   * endMinus 12, a trail of 25 points uses points[13], and trails of 24 or fewer return false at
   * once.
   */
  private boolean getCycle(IOrbit orbit, int endMinus) {
    Vector2D points[] = orbit.getPoints();
    int count = points.length;
    if (count-endMinus<=NO_CYCLE_POINTS)
      return false;
    double dx1 = points[1].getX();
    double dy1 = points[1].getY();
    double dx2 = points[0].getX();
    double dy2 = points[0].getY();
    double dx3 = points[count-endMinus].getX();
    double dy3 = points[count-endMinus].getY();

    double angle = calculateAngle(dx1,dy1,dx2,dy2,dx3,dy3);
    // minAngles is indexed by orbit ID, so it must have been sized for the current system by
    // currentSystemChanged before any trail is extended.
    if (this.minAngles[orbit.getID()] < angle) {
      this.minAngles[orbit.getID()]=Double.MAX_VALUE;
      return true;
    }
    else {
      this.minAngles[orbit.getID()] = angle;
      return false;
    }
  }

  /**
   * Plain Euclidean distance between two points in the plane.
   */
  private double calculateDistance(double dx1, double dy1, double dx2, double dy2) {
    double dx = dx1-dx2;
    double dy = dy1-dy2;
    return  Math.sqrt(dx*dx+dy*dy);
  }

  // Angle at (dx1,dy1) between the other two points (law of cosines)
  private double calculateAngle(double dx1, double dy1, double dx2, double dy2, double dx3, double dy3) {
    double d12 = calculateDistance(dx1,dy1,dx2,dy2);
    double d13 = calculateDistance(dx1,dy1,dx3,dy3);
    double d23 = calculateDistance(dx2,dy2,dx3,dy3);
    // If two of the points coincide, the angle is reported as 0. That also avoids dividing by zero
    // in the law-of-cosines formula below.
    if (d13 == 0 || d12 == 0 || d23 == 0)
      return 0;
    return Math.acos((d12*d12 + d13*d13 - d23*d23) / (2*d13*d12));
  }

  /**
   * Reports true when the angle at the first point, between the second and fourth points, is below
   * ANGLE_LOWER_THRESHOLD. The third point's coordinates are accepted but not used.
   */
  private boolean replacePoint(double dx1, double dy1, double dx2, double dy2, double dx3, double dy3, double dx4, double dy4) {
    double angle1 = calculateAngle(dx1,dy1,dx2,dy2,dx4,dy4);

    return angle1 < this.ANGLE_LOWER_THRESHOLD;
  }

  /**
   * Shows or hides the orbit with the given name, compared case-insensitively. An unknown name
   * does nothing.
   */
  protected void planetSetVisible(String name, boolean visibility) {
    IOrbit orbit  = getOrbitNamed(name);
    if (orbit != null)
      orbit.setVisible(visibility);
  }

  /**
   * Besides returning the loaded flag, this makes sure the part is registered. When the part sits
   * in a microworld whose environment is an ESlateContainer, it also switches that container's
   * menu system to heavyweight. loaded is true only after readExternal has run.
   */
  protected boolean isLoaded() {
    if (this.handle == null)
      getESlateHandle();
    ESlateContainer container = this.handle == null || this.handle.getESlateMicroworld() == null ? null
        : (ESlateContainer) this.handle.getESlateMicroworld().getMicroworldEnvironment();
    if (container != null)
      container.setMenuSystemHeavyWeight(true);
    return loaded;
  }

  /**
   * Registers the part lazily, on first call, and attaches the disposal listener once per
   * successful registration. Any failure is swallowed, so the handle stays null and the next call
   * tries again.
   */
  public ESlateHandle getESlateHandle() {
    if (handle == null) {
      try {
        handle=ESlate.registerPart(this);
        handle.addESlateListener(new ImplementedESlateListener());
      }catch(Throwable t) {}
    }
    return handle;
  }

  /**
   * Always returns an empty path, and the setter below ignores its argument, so no VRML location
   * is kept by this class.
   */
  public String getVRMLPathOrURL() {
    return "";
  }

  public void setVRMLPathOrURL(String vrmlPath) {
  }

  /** Returns an array of class names of the geoPrimitives to be supported
   *  by this World.
   *  @return {@link String} array, containing the class names of the supported
   *          geoPrimitive classes
   */
  public String[] getSupportedPrimitiveGroups(){
    // These are fully qualified class names, which the scripting side loads by name.
    return new String[]{
      "gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives",
      "gr.norrinex.eslate.scripting.logo.AltitudePrimitives",
      "gr.elrerix.gaia.scripting.logo.VRMLPrimitives"};
  }

  /**
   * Invoked when the component is serialized for being saved within a
   * microworld. The bean's properties are saved in this method.
   * @param out ObjectOutput
   * @throws IOException
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    // The animation is stopped before the snapshot, so the saved values come from a single moment.
    super.stopAnimation();
    ESlateFieldMap properties = new ESlateFieldMap("1.1");

    // The time step is saved under two keys, and only the second one is capped. A step of 500 is
    // saved as 500 here and as 300 below. readExternal applies the capped value last, so 300 is
    // what is restored.
    properties.put(DT_PROPERTY, super.getTimeStep());
    properties.put(TOOLBAR_VISIBLE_PROPERTY, super.isToolbarVisible());
    properties.put(RESET_VISIBLE_PROPERTY, super.isResetButtonVisible());
    properties.put(NEW_VISIBLE_PROPERTY, super.isNewButtonVisible());
    properties.put(ORBIT_VISIBLE_PROPERTY, super.isOrbitButtonVisible());
    properties.put(ORBIT_SELECTED_PROPERTY, super.isOrbitButtonSelected());
    properties.put(TURN_VISIBLE_PROPERTY, super.isTurnButtonVisible());
    properties.put(PLANET_MENU_VISIBLE_PROPERTY, super.isPlanetMenuVisible());
    properties.put(VIEW_MENU_VISIBLE_PROPERTY, super.isViewMenuVisible());
    properties.put(NAVIGATION_MENU_VISIBLE_PROPERTY, super.isNavigationMenuVisible());
    // The saved time step is capped at 300
    properties.put(TIME_STEP_PROPERTY, Math.min(300,super.getTimeStep()));
    properties.put(RELATIVE_PLANET_SCALE_PROPERTY, super.getRelativePlanetScale());
    properties.put(UPDATE_RATE_PROPERTY, super.getUpdateRate());
    properties.put(SUN_RADIUS_IN_AU_PROPERTY, super.getSunRadiusInAU());
    properties.put(PLANET_SCALE_MULTIPLIER_PROPERTY, super.getPlanetScaleMultiplier());
    properties.put(SUN_AT_THE_CENTRE_PROPERTY, super.isSunAtAnimationCenter());

    properties.put(DO_NOT_LOAD_BLAXXUN, super.isBlaxxunLoaded());

    properties.put(NAVIGATION_MODE_PROPERTY, super.getNavigationMode());

    // The whole planet table object goes into the map, so PlanetTable must be serializable for the
    // save to succeed.
    properties.put(PLANET_TABLE_PROPERTY, this.planetTable);
    properties.put(CURRENT_SYSTEM_PROPERTY, super.getCurrentSystem());
    properties.put(ACTIVE_ORBIT_PROPERTY, getSelectedPlanetName());

    Vector planetVector = super.getPlanetVector();
    Planet tmpPlanet = null;
    // Only the number of added planets is recorded, but every planet is written under keys _0
    // onward. With, say, 9 built-in planets and 12 in the vector, the count is 3 and keys _0 to
    // _11 are written, of which readExternal reads _9 to _11.
    properties.put(PLANETS_COUNT_VECTOR_PROPERTY, planetVector.size()-NUMBER_OF_DEFAULT_PLANETS);
    int saveCount = 0;
    for (int i=0;i<planetVector.size();i++) {
      tmpPlanet = (Planet)planetVector.elementAt(i);
      properties.put(PLANET_VECTOR_PROPERTY + "_"+saveCount,tmpPlanet);
      saveCount++;
    }
    Vector systemVector  = super.getSystemVector();
    PlanetSystem tmpPlanetSystem = null;
    // Systems follow the same scheme as planets: the count excludes the built-in systems, while
    // keys are written for every system using its vector index.
    properties.put(SYSTEMS_COUNT_VECTOR_PROPERTY, systemVector.size()-NUMBER_OF_DEFAULT_SYSTEMS);
    for (int i=0;i<systemVector.size();i++) {
      tmpPlanetSystem = (PlanetSystem)systemVector.elementAt(i);
      properties.put(SYSTEM_VECTOR_PROPERTY + "_"+ i,tmpPlanetSystem);
    }

    out.writeObject(properties);
  }

  /**
   * Invoked when the component is loaded from a microworld. The bean's
   * properties which were saved when saving the microworld are loaded here.
   * @see #writeExternal(ObjectOutput)
   * @param in ObjectInput
   * @throws ClassNotFoundException
   * @throws IOException
   */
  public void readExternal(ObjectInput in) throws ClassNotFoundException,
                                                  IOException {
    // Set first, so that addNotify, which runs later, does not overwrite the 3-D view flag
    // restored below.
    this.loaded = true;

    ESlateFieldMap properties = (ESlateFieldMap)in.readObject();

    // If the map has no DT entry, the step falls back to 24. The TIME_STEP entry read further down
    // may still override it.
    super.setTimeStep(properties.get(DT_PROPERTY, 24D));
    super.setToolbarVisible(properties.get(TOOLBAR_VISIBLE_PROPERTY, true));
    super.setResetButtonVisible(properties.get(RESET_VISIBLE_PROPERTY, super.isResetButtonVisible()));
    super.setNewButtonVisible(properties.get(NEW_VISIBLE_PROPERTY, super.isNewButtonVisible()));
    super.setOrbitButtonVisible(properties.get(ORBIT_VISIBLE_PROPERTY, super.isOrbitButtonVisible()));
    super.setOrbitButtonSelected(properties.get(ORBIT_SELECTED_PROPERTY, super.isOrbitButtonSelected()));
    super.setTurnButtonVisible(properties.get(TURN_VISIBLE_PROPERTY, super.isTurnButtonVisible()));
    super.setPlanetMenuVisible(properties.get(PLANET_MENU_VISIBLE_PROPERTY, super.isPlanetMenuVisible()));
    super.setViewMenuVisible(properties.get(VIEW_MENU_VISIBLE_PROPERTY, super.isViewMenuVisible()));
    super.setNavigationMenuVisible(properties.get(NAVIGATION_MENU_VISIBLE_PROPERTY, super.isNavigationMenuVisible()));

    super.setNavigationMode(properties.get(NAVIGATION_MODE_PROPERTY, super.getNavigationMode()));

    // A new database is built only when a table was saved. On failure the method returns at once,
    // leaving planets, systems, the current system and the remaining settings as they were.
    PlanetTable tmpPlanetTable = (PlanetTable)(properties.get(PLANET_TABLE_PROPERTY, (Object) TABLE_DEFAULT));
    if (tmpPlanetTable != null) {
      try {
        this.database = new CDatabase(DB_NAME);
      }
      catch(UnableToInitializeDatabaseException e) {
        System.err.println("Error, while constructing the DB");
        return;
      }
      try {
        database.addCTable(tmpPlanetTable, true);
      }
      catch(Throwable t) {
        System.err.println("Error, while adding the table to the database");
        return;
      }
      this.planetTable = tmpPlanetTable;
    }

    int planetsCount =
      properties.get(PLANETS_COUNT_VECTOR_PROPERTY, 0);
    Planet tmpPlanet = null;
    // The added planets follow the built-in ones. Missing or null entries are skipped.
    for (int i=NUMBER_OF_DEFAULT_PLANETS; i<NUMBER_OF_DEFAULT_PLANETS+planetsCount;i++) {
      tmpPlanet =
        (Planet)(properties.get(PLANET_VECTOR_PROPERTY + "_" + i, (Object) null));
      if (tmpPlanet != null) {
        super.addPlanet(tmpPlanet);
      }
    }

    // If no current system was saved, CURRENT_SYSTEM_DEFAULT is used.
    PlanetSystem tmpCurrentSystem =
      (PlanetSystem)(properties.get(CURRENT_SYSTEM_PROPERTY,
                                  CURRENT_SYSTEM_DEFAULT));
    // The table is told whether the restored current system is the Earth-Moon-Sun one, using the
    // equals test.
    if (this.planetTable != null && tmpCurrentSystem != null)
      this.planetTable.setSunEarthMoon(tmpCurrentSystem.equals(PlanetSystem.EARTH_MOON_SUN_SYSTEM));
    PlanetSystem tmpSystem = null;
    int systemsCount = properties.get(SYSTEMS_COUNT_VECTOR_PROPERTY,0);
    String[] tmpStringArray = null;
    for (int i=NUMBER_OF_DEFAULT_SYSTEMS;i<NUMBER_OF_DEFAULT_SYSTEMS+systemsCount;i++) {
      tmpSystem = (PlanetSystem) properties.get(SYSTEM_VECTOR_PROPERTY + "_" +
                                               i, (Object) null);
      if (tmpSystem != null) {
        // If an added system equals the saved current system, the instance that is added to the
        // panel becomes the current one. That way the current system and the panel's own entry are
        // the same object.
        if (tmpSystem.equals(tmpCurrentSystem))
          tmpCurrentSystem = tmpSystem;
        // Each added system is rebuilt from the panel's planet instances before it is added. The
        // planets loaded above must therefore already be in the panel.
        updateLoadedSystem(tmpSystem);
        super.addSystem(tmpSystem);
      }
    }
    // The current system is rebuilt as well. If it was also one of the added systems, it is the
    // same object and gets rebuilt a second time.
    updateLoadedSystem(tmpCurrentSystem);
    // The restored database is sent to the database pin. databaseSO already exists because the
    // constructor ran doESlateInit.
    this.databaseSO.setDatabase(this.database);

    super.setTimeStep(properties.get(TIME_STEP_PROPERTY, super.getTimeStep()));
    super.setRelativePlanetScale(properties.get(RELATIVE_PLANET_SCALE_PROPERTY, super.getRelativePlanetScale()));
    super.setUpdateRate(properties.get(UPDATE_RATE_PROPERTY, super.getUpdateRate()));
    super.setSunRadiusInAU(properties.get(SUN_RADIUS_IN_AU_PROPERTY, super.getSunRadiusInAU()));
    super.setPlanetScaleMultiplier(properties.get(PLANET_SCALE_MULTIPLIER_PROPERTY, super.getPlanetScaleMultiplier()));
    super.setSunAtAnimationCenter(properties.get(SUN_AT_THE_CENTRE_PROPERTY, super.isSunAtAnimationCenter()));

    // The current system is set only after all systems and the scale settings have been applied.
    super.setCurrentSystem(tmpCurrentSystem);
    super.setBlaxxunLoaded(properties.get(DO_NOT_LOAD_BLAXXUN, super.isBlaxxunLoaded()));

    // Stored last. currentSystemChanged reads it to decide which rebuilt orbit to select.
    this.activePlanetName = properties.get(ACTIVE_ORBIT_PROPERTY, "");
  }

  // Should be called after reading the saved newly added planets/planetsystems
  private void updateLoadedSystem(PlanetSystem tmpPlanetSystem) {
    // Every system except Earth-Moon-Sun is rebuilt with SUN_PLANET first. Then, for each planet
    // in the panel's vector whose name matches a saved member (case-insensitively), the saved
    // anomaly is copied onto the panel's instance and that instance is added. The resulting order
    // follows the panel's vector, not the saved order.
    if (!tmpPlanetSystem.equals(PlanetSystem.EARTH_MOON_SUN_SYSTEM)) {
      Planet[] planets = tmpPlanetSystem.getAllPlanets();
      tmpPlanetSystem.removeAllPlanets();
      tmpPlanetSystem.addPlanet(Planet.SUN_PLANET);
      Vector vPlanets = super.getPlanetVector();
      Planet tmpPlanet = null;
      for (int j=0;j<vPlanets.size();j++) {
        for (int i=0;i<planets.length;i++) {
          tmpPlanet = (Planet)vPlanets.elementAt(j);
          if (tmpPlanet.getName().equalsIgnoreCase(planets[i].getName())) {
            tmpPlanet.setAnomaly(planets[i].getSavedAnomaly());
            tmpPlanetSystem.addPlanet(tmpPlanet);
          }
        }
      }
    }
    else {
      // For the Earth-Moon-Sun system, each matching saved member is swapped in place. The saved
      // planet is removed and the panel's instance is put back at the same index, so the member
      // order is kept.
      Planet[] planets = tmpPlanetSystem.getAllPlanets();
      Vector vPlanets = super.getPlanetVector();
      Planet tmpPlanet = null;
      for (int j=0;j<vPlanets.size();j++) {
        for (int i=0;i<planets.length;i++) {
          tmpPlanet = (Planet)vPlanets.elementAt(j);
          if (tmpPlanet.getName().equalsIgnoreCase(planets[i].getName())) {
            tmpPlanet.setAnomaly(planets[i].getSavedAnomaly());
            tmpPlanetSystem.removePlanet(planets[i]);
            tmpPlanetSystem.addPlanet(tmpPlanet,i);
          }
        }
      }
    }
  }

  /**
   * Puts a text report of the trails on the system clipboard. This object is registered as the
   * owner, so lostOwnership is called when another application replaces the contents.
   */
  public void clipboardCopy() {
    Clipboard systemClipboard =
      Toolkit.getDefaultToolkit().getSystemClipboard();

    StringSelection stringSelection =
      new StringSelection(getValuesAsClipboardContent());

    systemClipboard.setContents(stringSelection, this);
  }

  /**
   * Builds the report one orbit at a time, starting at index 2, so the first two orbits are never
   * included. Orbits whose name has no planet in the panel are skipped. For each planet the report
   * gives labelled values with units, angles converted from radians to degrees, a column header,
   * and then one tab-separated line of x and y per trail point, followed by a blank line. The
   * result is empty when there are fewer than three orbits.
   */
  private String getValuesAsClipboardContent() {
    String stringValues = "";
    Orbit orbit = null;
    Vector2D[] points = null;
    Planet planet = null;
    // The number format depends on the default locale, so the decimal and grouping separators in
    // the report vary with it.
    NumberFormat nf = NumberFormat.getNumberInstance();
    for (int i=2;i<this.orbitVector.size();i++) {
      orbit =  (Orbit)this.orbitVector.elementAt(i);
      planet = super.getPlanet(orbit.getName());
      if (planet != null) {
        points = orbit.getPoints();
        stringValues = stringValues.concat(PLANET_NAME +
                                           planet.getName() +
                                           this.RETURN_CHARACTER);
        stringValues = stringValues.concat(PLANET_MASS +
                                           planet.getMass() +
                                           " kg" +
                                           this.RETURN_CHARACTER);
        stringValues = stringValues.concat(PLANET_RADIUS +
                                           planet.getRadius() +
                                           " km" +
                                           this.RETURN_CHARACTER);
        stringValues = stringValues.concat(PLANET_ECCENTRICITY +
                                           planet.getEccentricity() +
                                           this.RETURN_CHARACTER);
        stringValues = stringValues.concat(PLANET_PERIHELION +
                                           Math.toDegrees(planet.getPerihelion()) +
                                           this.ANGLE_MEASUREMENT_UNIT +
                                           this.RETURN_CHARACTER);
        stringValues = stringValues.concat(PLANET_SEMIMAJOR_AXIS +
                                           planet.getSemiMajorAxis() +
                                           " Au" +
                                           this.RETURN_CHARACTER);
        stringValues = stringValues.concat(PLANET_TILT_OF_AXIS +
                                           Math.toDegrees(planet.getTiltOfAxis()) +
                                           this.ANGLE_MEASUREMENT_UNIT +
                                           this.RETURN_CHARACTER);
        stringValues = stringValues.concat(PLANET_INCLINATION +
                                           Math.toDegrees(planet.getInclination()) +
                                           this.ANGLE_MEASUREMENT_UNIT +
                                           this.RETURN_CHARACTER);
        stringValues = stringValues.concat(POSITION_X_NAME +
                                           this.TAB_CHARACTER +
                                           POSITION_Y_NAME +
                                           this.TAB_CHARACTER +
                                           VELOCITY_X_NAME +
                                           this.TAB_CHARACTER +
                                           VELOCITY_Y_NAME +
                                           this.RETURN_CHARACTER);
        for (int j=0; j<points.length;j++) {
          stringValues = stringValues.concat(nf.format(points[j].getX()) +
                                             this.TAB_CHARACTER +
                                             nf.format(points[j].getY()) +
                                             this.RETURN_CHARACTER);
        }
        stringValues = stringValues.concat(this.RETURN_CHARACTER);
      }
    }
    return stringValues;
  }

  /**
   * There is nothing to release when another owner takes the clipboard.
   */
  public void lostOwnership(Clipboard clipboard, Transferable contents) {
  }

//Creates a multiple output pin and returns a reference to it.

  private Pin newMOPin(String plugName, SharedObject so, Color plugColor, boolean addConnection) {
    // Builds an output pin that carries the given shared object and adds it to the handle at top
    // level. Optionally it attaches the connection listener, which resends the current value
    // whenever a partner connects. Any exception is printed, and the pin is returned as it stands,
    // which may be null.
    Pin returnPin = null;
    try {
      returnPin = new MultipleOutputPin(getESlateHandle(), Res.bundle, plugName, plugColor, so.getClass(), so);
      getESlateHandle().addPin(returnPin);
      if (addConnection)
        returnPin.addConnectionListener(connectionListener);
    }catch(Exception e) {
      System.err.println("SolarSystem: newMOPin: couldn't make plug for " + plugName + '.');
      e.printStackTrace();
    }
    return returnPin;
  }

  private Pin newMODBPin(String plugName, SharedObject so, Color plugColor, boolean addConnection) {
    Pin returnPin = null;
    try {
      // Same as newMOPin, except that the pin is nested under databasePin instead of the handle,
      // so databasePin must be built first.
      returnPin = new MultipleOutputPin(getESlateHandle(), Res.bundle, plugName, plugColor, so.getClass(), so);
      this.databasePin.addPin(returnPin);
      if (addConnection)
        returnPin.addConnectionListener(connectionListener);
    }catch(Exception e) {
      System.err.println("SolarSystem: newMOPin: couldn't make plug for " + plugName + '.');
      e.printStackTrace();
    }
    return returnPin;
  }

  /**
   * Builds a single-input pin of the given shared-object class and feeds its events to
   * sharedObjectListener. That listener must therefore exist before this method is called.
   */
  private Pin newSIPin(String plugName, Class soClass, Color plugColor) {
    Pin returnPin = null;
    try {
      returnPin = new SingleInputPin(getESlateHandle(), Res.bundle, plugName, plugColor, soClass, sharedObjectListener);
      getESlateHandle().addPin(returnPin);
    }catch(Exception e) {
      System.err.println("SolarSystem: newSIPin: couldn't make plug for " + plugName + '.');
      e.printStackTrace();
    }
    return returnPin;
  }

  //Creates a multiple in multiple out pin and returns a reference to it.
  private Pin newSecondLevelMIMOPin(String plugName, SharedObject so, Color plugColor, boolean addConnection, boolean addDisconnection) {
    Pin  returnPin = null;
    try {
      // Input-and-output pin nested under planetsPin, wired to both the shared-object listener
      // and, optionally, the connection listener. The addDisconnection flag is not used.
      returnPin = new MultipleInputMultipleOutputPin(getESlateHandle(),plugName, plugColor, so.getClass(), so, sharedObjectListener);
      this.planetsPin.addPin(returnPin);
      if (addConnection)
        returnPin.addConnectionListener(connectionListener);
    }catch(Exception e) {
      System.err.println("SolarSystem: newMOPin: couldn't make plug for " + plugName + '.');
      e.printStackTrace();
    }
    return returnPin;
  }

  /**
   * Output-only pin nested under planetsPin, so planetsPin must exist before this is called.
   */
  private Pin newSecondLevelMOPin(String plugName, SharedObject so, Color plugColor, boolean addConnection) {
    Pin returnPin = null;
    try {
      returnPin = new MultipleOutputPin(getESlateHandle(),plugName, plugColor, so.getClass(), so);
      this.planetsPin.addPin(returnPin);
      if (addConnection)
        returnPin.addConnectionListener(connectionListener);
    }catch(Exception e) {
      System.err.println("SolarSystem: newMOPin: couldn't make plug for " + plugName + '.');
      e.printStackTrace();
    }
    return returnPin;
  }

  /**
   * Names the part, sets its info, creates one shared object per output, and then the pins. The
   * two listeners are made before any pin, because the pin builders pass them on, and a pin built
   * earlier would receive null. The database pin is made before the table pin, which is nested
   * under it.
   */
  private void doESlateInit(){
    try {
      // If the framework refuses the name, only a message is printed and setup continues.
      getESlateHandle().setUniqueComponentName(ESLATE_NAME);
    }catch(RenamingForbiddenException e) {
      System.err.println("RenamingForbiddenException in "+  ESLATE_NAME);
    }
    getESlateHandle().setInfo(new ESlateInfo(ESLATE_TITLE + " (" + VERSION + ")", ESLATE_INFO));

    this.databaseSO = new DatabaseSO(getESlateHandle());
    this.planetTableSO = new TableSO(getESlateHandle());
    this.planetsSO = new JavaVectorSO(getESlateHandle());
    this.planetMassSO = new NumberSO(getESlateHandle(), 0.0);
    this.planetRadiusSO = new NumberSO(getESlateHandle(), 0.0);
    this.planetRotationSO = new NumberSO(getESlateHandle(), 0.0);
    this.planetEccentricitySO = new NumberSO(getESlateHandle(), 0.0);
    this.planetPerihelionSO = new NumberSO(getESlateHandle(), 0.0);
    this.planetNameSO = new StringSO(getESlateHandle());
    this.planetImagePathSO = new StringSO(getESlateHandle());
    this.timeSO = new StringSO(getESlateHandle());
    this.planetMenuIconSO = new IconSO(getESlateHandle());
    this.planetVelocityXSO = new NumberSO(getESlateHandle(), 0.0);
    this.planetVelocityYSO = new NumberSO(getESlateHandle(), 0.0);
    this.planetVelocityZSO = new NumberSO(getESlateHandle(), 0.0);
    this.planetLocationXSO = new NumberSO(getESlateHandle(), 0.0);
    this.planetLocationYSO = new NumberSO(getESlateHandle(), 0.0);
    this.planetLocationZSO = new NumberSO(getESlateHandle(), 0.0);

    this.sharedObjectListener = new ImplementedSharedObjectListener();
    this.connectionListener = new ImplementedConnectionListener();

    this.databasePin = newMOPin("DatabasePlug", this.databaseSO, GeneralUtilities.DATABASE_PLUG_COLOR, true);
    this.planetTablePin = newMODBPin("PlanetTablePlug", this.planetTableSO, GeneralUtilities.TABLE_PLUG_COLOR, true);
    this.planetsPin = newMOPin("PlanetsPlug", this.planetsSO, JavaVectorSO.DEFAULT_SO_PLUG_COLOR, true);
    this.planetMassPin = newMOPin("PlanetMassPlug", this.planetMassSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.planetRadiusPin = newMOPin("PlanetRadiusPlug", this.planetRadiusSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.planetRotationPin = newMOPin("PlanetRotationPlug", this.planetRotationSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.planetEccentricityPin = newMOPin("PlanetEccentricityPlug", this.planetEccentricitySO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.planetPerihelionPin = newMOPin("PlanetPerihelionPlug", this.planetPerihelionSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.timePin = newMOPin("TimePlug", this.timeSO, GeneralUtilities.STRING_PLUG_COLOR, true);
    this.planetNamePin = newMOPin("PlanetNamePlug", this.planetNameSO, GeneralUtilities.STRING_PLUG_COLOR, true);
    this.planetImagePathPin = newMOPin("PlanetPathPlug", this.planetImagePathSO, GeneralUtilities.STRING_PLUG_COLOR, true);
    this.planetMenuIconPin = newMOPin("PlanetMenuIconPlug", this.planetMenuIconSO, GeneralUtilities.IMAGEICON_PLUG_COLOR, true);
    this.planetLocationXPin = newMOPin("PlanetLocationXPlug", this.planetLocationXSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.planetLocationYPin = newMOPin("PlanetLocationYPlug", this.planetLocationYSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.planetLocationZPin = newMOPin("PlanetLocationZPlug", this.planetLocationZSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.planetVelocityXPin = newMOPin("PlanetVelocityXPlug", this.planetVelocityXSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.planetVelocityYPin = newMOPin("PlanetVelocityYPlug", this.planetVelocityYSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
    this.planetVelocityZPin = newMOPin("PlanetVelocityZPlug", this.planetVelocityZSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);

    // The four input pins are told apart later in ImplementedSharedObjectListener by the pin they
    // depend on.
    this.timeStepPin = newSIPin("timeStepPlug", NumberSO.class, GeneralUtilities.NUMBER_PLUG_COLOR);
    this.cameraZoomPin = newSIPin("cameraZoomPlug", NumberSO.class, GeneralUtilities.NUMBER_PLUG_COLOR);
    this.planetZoomPin = newSIPin("planetZoomPlug", NumberSO.class, GeneralUtilities.NUMBER_PLUG_COLOR);
    this.scalePin = newSIPin("scalePlug", NumberSO.class, GeneralUtilities.NUMBER_PLUG_COLOR);
  }

  public PlanetTable getPlanetTable(){
    return this.planetTable;
  }

  /**
   * Pushes the current table to the table pin.
   */
  private void setPlanetTable(){
    this.planetTableSO.setTable(planetTable);
  }

  /**
   * The argument is only the old value for the property event. The planets pin always receives the
   * current orbitVector.
   */
  public void setOrbitVector(Vector oldValue) {
    firePropertyChange(ORBIT_VECTOR_PROPERTY, oldValue, this.orbitVector);
    this.planetsSO.setVector(this.orbitVector);
  }

  /**
   * Fires a change and updates the time pin only when the panel's time string is a different
   * object from the stored one. Strings are compared by reference here, not by content.
   */
  private void setTime() {
    String oldValue = timeSO.getString();
    String newValue =  super.getTime();
    if (oldValue != newValue) {
      firePropertyChange(TIME_PROPERTY, oldValue, newValue);
      timeSO.setString(newValue);
    }
  }

  /**
   * This and the setters below follow one pattern: read the pin's current value, and only if it
   * differs fire a property change and then store the new value. With doubles, NaN never equals
   * itself, so a NaN value fires on every call.
   */
  private void setPlanetMass(double newValue) {
    double oldValue = planetMassSO.doubleValue();;
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_MASS_PROPERTY, oldValue, newValue);
      this.planetMassSO.setValue(newValue);
    }
  }

  private void setPlanetRadius(double newValue) {
    double oldValue = planetRadiusSO.doubleValue();;
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_RADIUS_PROPERTY, oldValue, newValue);
      this.planetRadiusSO.setValue(newValue);
    }
  }

  private void setPlanetRotation(double newValue) {
    double oldValue = planetRotationSO.doubleValue();;
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_ROTATION_PROPERTY, oldValue, newValue);
      this.planetRotationSO.setValue(newValue);
    }
  }

  private void setPlanetEccentricity(double newValue) {
    double oldValue = planetEccentricitySO.doubleValue();;
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_ECCENTRICITY_PROPERTY, oldValue, newValue);
      this.planetEccentricitySO.setValue(newValue);
    }
  }

  private void setPlanetPerihelion(double newValue) {
    double oldValue = planetPerihelionSO.doubleValue();;
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_PERIHELION_PROPERTY, oldValue, newValue);
      this.planetPerihelionSO.setValue(newValue);
    }
  }

  /**
   * Name, path and icon are compared by reference, so an equal but distinct object still fires a
   * change.
   */
  private void setPlanetName(String newValue) {
    String oldValue = planetNameSO.getString();
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_NAME_PROPERTY, oldValue, newValue);
      this.planetNameSO.setString(newValue);
    }
  }

  private void setPlanetImagePath(String newValue) {
    String oldValue = planetImagePathSO.getString();
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_IMAGE_PATH_PROPERTY, oldValue, newValue);
      this.planetImagePathSO.setString(newValue);
    }
  }

  private void setPlanetMenuIcon(Icon newValue) {
    Icon oldValue = planetMenuIconSO.getIconSO();
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_MENU_ICON_PROPERTY, oldValue, newValue);
      this.planetMenuIconSO.setIconSO(newValue);
    }
  }

  private void setPlanetLocationX(double newValue) {
    double oldValue = planetLocationXSO.doubleValue();
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_LOCATION_X_PROPERTY, oldValue, newValue);
      this.planetLocationXSO.setValue(newValue);
    }
  }

  private void setPlanetLocationY(double newValue) {
    double oldValue = planetLocationYSO.doubleValue();
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_LOCATION_Y_PROPERTY, oldValue, newValue);
      this.planetLocationYSO.setValue(newValue);
    }
  }

  private void setPlanetLocationZ(double newValue) {
    double oldValue = planetLocationZSO.doubleValue();
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_LOCATION_Z_PROPERTY, oldValue, newValue);
      this.planetLocationZSO.setValue(newValue);
    }
  }

  private void setPlanetVelocityX(double newValue) {
    double oldValue = planetVelocityXSO.doubleValue();
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_VELOCITY_X_PROPERTY, oldValue, newValue);
      this.planetVelocityXSO.setValue(newValue);
    }
  }

  private void setPlanetVelocityY(double newValue) {
    double oldValue = planetVelocityYSO.doubleValue();
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_VELOCITY_Y_PROPERTY, oldValue, newValue);
      this.planetVelocityYSO.setValue(newValue);
    }
  }

  private void setPlanetVelocityZ(double newValue) {
    double oldValue = planetVelocityZSO.doubleValue();
    if (oldValue != newValue) {
      firePropertyChange(this.PLANET_VELOCITY_Z_PROPERTY, oldValue, newValue);
      this.planetVelocityZSO.setValue(newValue);
    }
  }

  /**
   * Placed in a host, the part starts its 3-D view, unless restored state has set it.
   */
  public void addNotify() {
    super.addNotify();
    // Once readExternal has run, loaded is true and the restored 3-D view flag is left unchanged.
    if (!loaded) setBlaxxunLoaded(true);
  }

  /**
   * Runs the component alone in a 600x400 window and exits the JVM when the window closes.
   */
  public static void main(String[] args) {
    final JFrame jf=new JFrame("Solar System");
    jf.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e){System.exit(0);}});
    jf.setBounds(100, 100, 600, 400);
    jf.getContentPane().setLayout(new BorderLayout());
    SolarSystem ss=new SolarSystem();
    jf.getContentPane().add(ss,BorderLayout.CENTER);
    ss.setBlaxxunLoaded(true);
    jf.setVisible(true);
    jf.requestFocus();
  }

private class ImplementedESlateListener implements ESlateListener {
  /**
   * Removes itself from the handle, then disposes the part if that has not happened yet. dispose
   * sets thisObject to null, which makes a second event a no-op.
   */
  public void handleDisposed(HandleDisposalEvent event){
        if (handle != null)
          handle.removeESlateListener(this);
    if (thisObject != null) {
      dispose();
    }
  }

  public void disposingHandle(HandleDisposalEvent event){
  }

  public void componentNameChanged(ComponentNameChangedEvent event) {}
}

private class ImplementedSharedObjectListener implements SharedObjectListener {
  /**
   * Works out which input pin sent the value by asking whether the event's pin depends on one of
   * this part's input pins, and applies the value to the panel.
   */
  public void handleSharedObjectEvent(SharedObjectEvent soe){
    SharedObject so = soe.getSharedObject();
    Pin eventPin = so.getPin();

    if (eventPin.containsDependent(timeStepPin))
      ((SystemPanel)thisObject).setTimeStep(((NumberSO)so).doubleValue());
    else if (eventPin.containsDependent(cameraZoomPin))
      ((SystemPanel)thisObject).setCameraZoom(((NumberSO)so).floatValue()/10000);
    else if (eventPin.containsDependent(planetZoomPin))
      ((SystemPanel)thisObject).setPlanetScaleMultiplier(
          ((NumberSO)so).floatValue());
    else if (eventPin.containsDependent(scalePin))
      ((SystemPanel)thisObject).setRelativePlanetScale(((NumberSO)so).doubleValue());
  }
}

private class ImplementedOrbitListener extends OrbitAdapter {

  /**
   * Reacts only when an orbit becomes selected. It looks up the panel's planet with the orbit's
   * name and, if found, makes it the active planet, which also updates the selection of every
   * orbit.
   */
  public void selectionChanged(IOrbit orbit) {
    if (orbit.isSelected()) {
      Planet planet = ((SystemPanel)SolarSystem.this.thisObject).getPlanet(orbit.getName());
      if (planet != null)
        SolarSystem.this.setSelectedPlanet(planet);
    }
  }

}

private class ImplementedConnectionListener implements ConnectionListener {

  /**
   * When one of this part's output pins gets a connection, the current value is sent again so the
   * new partner receives it. The planets, database and table pins are always refreshed. The
   * per-planet pins are refreshed only when a planet is active, and their setters send a value
   * only if it differs from the one already stored.
   */
  public void handleConnectionEvent (ConnectionEvent event) {
    if (event.getOwnPin() == SolarSystem.this.planetsPin)
      SolarSystem.this.setOrbitVector(SolarSystem.this.orbitVector);
    else if (event.getOwnPin() == SolarSystem.this.databasePin)
      SolarSystem.this.databaseSO.setDatabase(SolarSystem.this.database);
    else if (event.getOwnPin() == SolarSystem.this.planetTablePin)
      SolarSystem.this.planetTableSO.setTable(SolarSystem.this.planetTable);
    else if (SolarSystem.this.activePlanet != null) {
      if (event.getOwnPin() == SolarSystem.this.planetMassPin)
        SolarSystem.this.setPlanetMass(SolarSystem.this.activePlanet.getMass());
      else if (event.getOwnPin() == SolarSystem.this.planetRadiusPin)
        SolarSystem.this.setPlanetRadius(SolarSystem.this.activePlanet.getRadius());
      else if (event.getOwnPin() == SolarSystem.this.planetRotationPin)
        SolarSystem.this.setPlanetRotation(SolarSystem.this.activePlanet.getRotation());
      else if (event.getOwnPin() == SolarSystem.this.planetEccentricityPin)
        SolarSystem.this.setPlanetEccentricity(SolarSystem.this.activePlanet.getEccentricity());
      else if (event.getOwnPin() == SolarSystem.this.planetPerihelionPin)
        SolarSystem.this.setPlanetPerihelion(SolarSystem.this.activePlanet.getPerihelion());
      else if (event.getOwnPin() == SolarSystem.this.timePin)
        SolarSystem.this.setTime();
      else if (event.getOwnPin() == SolarSystem.this.planetNamePin)
        SolarSystem.this.setPlanetName(SolarSystem.this.activePlanet.getName());
      else if (event.getOwnPin() == SolarSystem.this.planetImagePathPin)
        SolarSystem.this.setPlanetImagePath(SolarSystem.this.activePlanet.getImagePath());
      else if (event.getOwnPin() == SolarSystem.this.planetMenuIconPin)
        SolarSystem.this.setPlanetMenuIcon(SolarSystem.this.activePlanet.getMenuImageIcon());
    }
  }
}

}
