/*
 * Shows a planet with a target and orbiting satellites on an Earth2DPanel, and mirrors that scene
 * into an in-memory CDatabase and into E-Slate shared objects exposed as pins. The constructor
 * builds the handle, shared objects, pins, the planet and satellite tables and the per-satellite
 * pin holders, then hooks one orbit listener onto every canvas orbit. Orbit events push the active
 * satellite's values and each satellite's SOHolder values out to pins. Incoming pin values reach
 * the panel through the shared-object listener, and table edits reach it through the database
 * listener. The cached orbits array and orbitSOVector must be re-synchronised through
 * updateSatelliteSOs whenever the canvas orbit list changes, because SOHolder i always describes
 * orbit i + 2.
 */
package gr.elrerix.gaia.newton.model;

import com.objectspace.jgl.Array;

import gr.norrinex.eslate.base.ComponentNameChangedEvent;
import gr.norrinex.eslate.base.ConnectionEvent;
import gr.norrinex.eslate.base.ConnectionListener;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlateListener;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.InvalidPinParametersException;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.NoSuchPinException;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.database.engine.CDatabase;
import gr.norrinex.eslate.database.engine.CTable;
import gr.norrinex.eslate.database.engine.InsufficientPrivilegesException;
import gr.norrinex.eslate.database.engine.InvalidTitleException;
import gr.norrinex.eslate.database.engine.UnableToInitializeDatabaseException;
import gr.norrinex.eslate.event.CellValueChangedEvent;
import gr.norrinex.eslate.event.DatabaseAdapter;
import gr.norrinex.eslate.event.RecordRemovedEvent;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.sharedObject.DatabaseSO;
import gr.norrinex.eslate.sharedObject.IconSO;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.StringSO;
import gr.norrinex.eslate.sharedObject.TableSO;
import gr.norrinex.eslate.sharedObject.VectorData;
import gr.norrinex.eslate.stage.models.HasAltitude;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.elrerix.gaia.newton.AbstractOrbit;
import gr.elrerix.gaia.newton.ExpandableArrow;
import gr.elrerix.gaia.newton.IOrbit;
import gr.elrerix.gaia.newton.JCanvas;
import gr.elrerix.gaia.newton.OrbitAdapter;
import gr.elrerix.gaia.newton.Planet;
import gr.elrerix.gaia.newton.Satellite;
import gr.elrerix.gaia.newton.Vector2D;
import gr.elrerix.gaia.sharedobject.JavaVectorSO;
import gr.elrerix.gaia.sharedobject.Vector3DSO;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.minovel.gaia.scripting.AsLambdaPhi2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

@SuppressWarnings({"serial", "WeakerAccess"})
public class PlanetModel extends Earth2DPanel implements ESlatePart, AsLambdaPhi2, HasAltitude, LogoScriptable, Externalizable, ClipboardOwner {

    private boolean planetTableConnected = false;
    private boolean satelliteTableConnected = false;
    private int planetActiveElement = 1;

    // Receives the rotation of the last valid planet passed to setCurrentPlanet.
    private double rotation = 0;
    // Last latitude and longitude, in degrees, sent through the pins; new values closer than
    // ANGLE_DIFFERENT_THRESHOLD to these are ignored, and both start at 0.
    private double oldLatitude = 0.0, oldLongitude = 0.;

    // One SOHolder per satellite orbit, element i serving canvas orbit i + 2; it starts with room
    // for 3 and grows by 2.
    private Vector orbitSOVector = null;
    // Cached copy of the canvas orbit array, refreshed by updateSatelliteSOs, updateOrbitListener
    // and forceOrbitUpdateForAll; the listeners index into it by orbit ID.
    private IOrbit[] orbits = null;

    // Self reference set in the constructor and cleared by dispose; a non-null value is how
    // dispose and the disposal listener tell that teardown has not yet run.
    private PlanetModel thisObject = null;
    // Shared objects carrying the database, the two tables and the orbit vector; each is wrapped
    // by the pin of the matching name.
    private DatabaseSO databaseSO = null;
    private TableSO planetTableSO = null, satelliteTableSO = null;
    private JavaVectorSO satelliteSO = null;
    // Carries the canvas pixel size multiplied by SCALE_MULTIPLIER, in both directions.
    private NumberSO distanceScaleSO = null;
    // Values of the active planet, filled by setCurrentPlanet and forced out when a pin is
    // connected.
    private NumberSO planetMassSO = null, planetRadiusSO = null, planetRotationSO = null;
    private StringSO planetNameSO = null, planetImagePathSO = null;
    private IconSO planetMenuIconSO = null, planetModelIconSO = null;
    // Values of the active satellite only; per-satellite values live in the SOHolder objects
    // instead.
    private Vector3DSO satellite3DSO = null;
    private NumberSO satelliteMassSO = null, satelliteRadiusSO = null, satelliteVelocityXSO = null,
            satelliteVelocityYSO = null, satelliteVelocitySO = null, satelliteVelocityAngleSO = null,
            satelliteForceSO = null, satelliteAltitudeSO = null, satelliteLatitudeSO = null, satelliteLongitudeSO = null;
    // Combined longitude (X) and latitude (Y) pair, kept in step with the separate latitude and
    // longitude shared objects.
    private VectorData satelliteLonLatSO = null;
    private StringSO satelliteNameSO = null;
    private IconSO satelliteIconSO = null;
    // Tables registered in the database; readExternal may swap them for loaded tables, so the
    // fields always point at the tables currently in the database.
    private PlanetTable planetTable = null;
    private SatelliteTable satelliteTable = null;
    private CDatabase database = null;
    // Created lazily by getESlateHandle and cleared at the end of dispose.
    private ESlateHandle handle = null;
    // The table pins are nested under databasePin and every SOHolder pin is nested under
    // satellitePin, so those two parents must exist before their children are built.
    private Pin databasePin = null, planetTablePin = null, satelliteTablePin = null, satellitePin = null,
            distanceScalePin = null, planetMassPin = null, planetRadiusPin = null,
            planetRotationPin = null, planetNamePin = null, planetImagePathPin = null,
            planetMenuIconPin = null, planetModelIconPin = null,
            satellite3DPin = null, satelliteMassPin = null, satelliteRadiusPin = null,
            satelliteAltitudePin = null, satelliteLatitudePin = null, satelliteLongitudePin = null,
            satelliteLatLonPin = null, satelliteVelocityXPin = null, satelliteVelocityYPin = null,
            satelliteVelocityPin = null, satelliteVelocityAnglePin = null, satelliteForcePin = null,
            satelliteNamePin = null, satelliteIconPin = null;

    // Listeners are single instances shared by all pins, orbits and the database, created in
    // doESlateInit and the constructor.
    private ImplementedSharedObjectListener sharedObjectListener = null;
    private ImplementedDatabaseListener databaseListener = null;
    private ImplementedConnectionListener connectionListener = null;
    private ImplementedOrbitListener orbitListener = null;

    // Static Fields
    private static final int THIS_WIDTH = 500, THIS_HEIGHT = 400;
    // Minimum change, in degrees for the latitude and longitude pins and in radians inside
    // setSatellite3D, that counts as a new angle.
    private static final double ANGLE_DIFFERENT_THRESHOLD = 0.001;
    // Initial capacity and growth step for orbitSOVector.
    private static final int DEFAULT_NUMBER_OF_ORBITING_BODIES_INCREMENT = 2,
            DEFAULT_NUMBER_OF_ORBITING_BODIES = 3;

    static final long serialVersionUID = 171641432;

    // SCALE_MULTIPLIER converts pixel size to the distance-scale pin value: a pixel size of 2 is
    // published as 100, and an incoming 100 is divided back to 2.
    private static final int DEFAULT_TICK = 1, SCALE_MULTIPLIER = 50;

    // Property String constants
    public static final String PLANET_MASS_PROPERTY = "PlanetMassProperty";
    // Property names passed to firePropertyChange when the matching active planet or satellite
    // value changes.
    public static final String PLANET_RADIUS_PROPERTY = "PlanetRadiusProperty";
    public static final String PLANET_ROTATION_PROPERTY = "PlanetRotationProperty";
    public static final String PLANET_NAME_PROPERTY = "PlanetNameProperty";
    public static final String PLANET_IMAGE_PATH_PROPERTY = "PlanetImagePathProperty";
    public static final String PLANET_MENU_ICON_PROPERTY = "PlanetMenuIconProperty";
    public static final String PLANET_MODEL_ICON_PROPERTY = "PlanetModelIconProperty";
    public static final String SATELLITE_MASS_PROPERTY = "SatelliteMassProperty";
    public static final String SATELLITE_RADIUS_PROPERTY = "SatelliteRadiusProperty";
    public static final String SATELLITE_VELOCITY_X_PROPERTY = "SatelliteVelocityXProperty";
    public static final String SATELLITE_VELOCITY_Y_PROPERTY = "SatelliteVelocityYProperty";
    public static final String SATELLITE_VELOCITY_PROPERTY = "SatelliteVelocityProperty";
    public static final String SATELLITE_VELOCITY_ANGLE_PROPERTY = "SatelliteVelocityAngleProperty";
    public static final String SATELLITE_FORCE_PROPERTY = "SatelliteForceProperty";
    public static final String SATELLITE_ALTITUDE_PROPERTY = "SatelliteAltitudeProperty";
    public static final String SATELLITE_LATITUDE_PROPERTY = "SatelliteLatitudeProperty";
    public static final String SATELLITE_LONGITUDE_PROPERTY = "SatelliteLongitudeProperty";
    public static final String SATELLITE_NAME_PROPERTY = "SatelliteNameProperty";
    public static final String SATELLITE_ICON_PROPERTY = "SatelliteIconProperty";

    // Dynamic Property String constants
    private static final String DOUBLE_VALUE_PROPERTY = "doubleValueProperty";
    private static final String STRING_VALUE_PROPERTY = "stringValueProperty";
    private static final String ICON_VALUE_PROPERTY = "iconValueProperty";

    // Externalization keys
    private static final String PLANET_TABLE_PROPERTY = "PlanetModelPlanetTableProperty";
    private static final String SATELLITE_TABLE_PROPERTY = "PlanetModelSatelliteTableProperty";
    private static final String ACTIVE_COMPONENT_PROPERTY = "PlanetModelActiveComponentProperty";
    private static final String DISTANCE_SCALE_PROPERTY = "PMDistanceScaleProperty";
    private static final String ORBIT_TYPE_PROPERTY = "PMOrbitTypeProperty";
    private static final String STROBO_PROPERTY = "PMStroboProperty";
    private static final String STROBO_VISIBLE_PROPERTY = "PMStroboVisisbleProperty";
    private static final String NUMBER_OF_ORBITS_PROPERTY = "PM_numberOfOrbitsProperty";
    private static final String TARGET_VISIBLE_PROPERTY = "PM_targetVisibleProperty";
    private static final String TARGET_X_PROPERTY = "PM_targetXProperty";
    private static final String TARGET_Y_PROPERTY = "PM_targetYProperty";
    private static final String ORBIT_VISIBLE_PROPERTY = "PM_orbitVisibleProperty";
    private static final String ORBIT_X_PROPERTY = "PM_orbitXProperty";
    private static final String ORBIT_Y_PROPERTY = "PM_orbitYProperty";
    private static final String ORBIT_WIDTH_PROPERTY = "PM_orbitWidthProperty";
    private static final String ORBIT_HEIGHT_PROPERTY = "PM_orbitHeightProperty";
    private static final String ORBIT_BOUNDS_PROPERTY = "PM_orbitBoundsProperty";
    private static final String ORBIT_VELOCITY_X_PROPERTY = "PM_orbitVelocityXProperty";
    private static final String ORBIT_VELOCITY_Y_PROPERTY = "PM_orbitVelocityYProperty";
    private static final String ORBIT_NAME_PROPERTY = "PM_orbitNameProperty";
    private static final String ORBIT_COLOR_PROPERTY = "PM_orbitColorProperty";
    private static final String ACTIVE_PLANET_PROPERTY = "PM_activePlanetProperty";
    private static final String ACTIVE_LONGITUDE_PROPERTY = "PM_activeLongitudeProperty";
    private static final String COLLISION_TYPE_PROPERTY = "PM_collisionTypeProperty";
    private static final String COLLISION_SATELLITE_PROPERTY = "PM_collisionSatelliteProperty";
    private static final String COLLISION_TARGET_PROPERTY = "PM_collisionTargetProperty";
    private static final String TOOLBAR_VISIBLE_PROPERTY = "PM_toolbarVisibleProperty";
    private static final String STATUSBAR_VISIBLE_PROPERTY = "PM_statusbarVisibleProperty";
    private static final String THREAD_PRIORITY_PROPERTY = "PM_threadPriorityProperty";

    // Localized labels used to build the clipboard text.
    private static final String TARGET_NAME = Res.localize("targetName");
    private static final String SATELLITE_NAME = Res.localize("satelliteName");
    private static final String SATELLITE_TIME = Res.localize("satelliteTime");
    private static final String SATELLITE_TIME_MEASUREMENT = Res.localize("satelliteTimeMeasurement");
    private static final String POSITION_X_NAME = Res.localize("positionXName");
    private static final String POSITION_Y_NAME = Res.localize("positionYName");
    private static final String VELOCITY_X_NAME = Res.localize("velocityXName");
    private static final String VELOCITY_Y_NAME = Res.localize("velocityYName");
    private static final String SATELLITE_NOT_VISIBLE = Res.localize("satelliteNotVisible");

    private static final String TAB_CHARACTER = "\t";
    private static final String RETURN_CHARACTER = "\n";

    // Property String constants
    private static final String SATELLITES_PROPERTY = "SatellitesProperty";
    // Version of the stored field map, also shown in the component's info title.
    private static final String VERSION = "1.0";

    // Pixel size used by readExternal when the stream has no distance-scale entry.
    private static final double DEFAULT_DISTANCE_SCALE = 300;

    // The order of the steps matters: doESlateInit needs the database, initSatellites and
    // initPlanets add tables to it, and updateSatelliteSOs needs orbitSOVector and satellitePin to
    // exist.
    public PlanetModel() {
        thisObject = this;
        // If the database cannot be created the exception is only printed and construction
        // continues with database still null.
        try {
            database = new CDatabase(Res.localize("DBName"));
        } catch (UnableToInitializeDatabaseException e) {
            e.printStackTrace();
        }
        // Creates the shared objects, listeners and pins, and registers the database listener
        // before any table is added.
        doESlateInit();
        setPreferredSize(new Dimension(THIS_WIDTH, THIS_HEIGHT));
        // Must exist before updateSatelliteSOs fills it with holders.
        orbitSOVector = new Vector(DEFAULT_NUMBER_OF_ORBITING_BODIES, DEFAULT_NUMBER_OF_ORBITING_BODIES_INCREMENT);
        // Must exist before updateOrbitListener attaches it to every orbit.
        orbitListener = new ImplementedOrbitListener(this);
        initSatellites();
        initPlanets();
        // Builds one SOHolder for each orbit beyond the target and the planet, and loads their
        // current values.
        updateSatelliteSOs();
        // Every canvas orbit now reports its changes back to this model.
        updateOrbitListener();
        super.setLongitude(0.0);
        Planet p;
        // Appends a valid copy of each entry of Planet.PLANET_ARRAY to the table and to the panel,
        // after the Earth copy that initPlanets already added.
        for (int i = 0; i < Planet.PLANET_ARRAY.length; i++) {
            p = Planet.PLANET_ARRAY[i].getValidCopy();
            planetTable.addPlanet(p);
            updatePlanet(p, null);
        }
        // The first planet known to the panel becomes the selected one.
        super.setSelectedPlanet(super.getPlanetAt(0));

    }

    // Sets the toolbar's strobe button and shows or hides the trail of every visible arrow to
    // match; hidden arrows keep their current trail setting.
    private void setStrobo(boolean b) {
        super.getToolbar().setStroboPressed(b);
        JCanvas canvas = super.getJCanvas();
        ExpandableArrow ea;
        for (int i = 0; i < canvas.getComponentLength(); i++) {
            ea = canvas.getExpandableArrowAt(i);
            if (ea.isVisible()) {
                ea.getOrbitUI().setOrbitVisible(b);
            }
        }
        canvas.repaint();
    }
    // The toolbar button is the only store of the strobe state; writeExternal saves it from here.
    private boolean isStroboPressed() {
        return super.getToolbar().isStroboPressed();
    }


    /**************************************
     ******* OVERRIDDEN METHODS ***********
     **************************************/
    @Override
    public ESlateHandle getESlateHandle() {
        // Registers with E-Slate on first use; the pin helpers and doESlateInit all obtain the
        // handle through this method, so the first of them registers the part.
        if (handle == null) {
            handle = ESlate.registerPart(this);
        }
        return handle;
    }

    // Names the Logo primitive groups this component answers to; the longitude, latitude and
    // altitude accessors further down serve them.
    @Override
    public String[] getSupportedPrimitiveGroups() {
        return new String[]{"gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives",
                "gr.norrinex.eslate.scripting.logo.AltitudePrimitives"};
    }

    /***************************
     ********* EXTERNALIZABLE METHODS
     ***************************/
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Animation stops first, so the orbit positions and velocities read below stay put while
        // they are stored.
        super.stopAnimation();
        // Stored keys are looked up by readExternal with a default for each, so a stream lacking a
        // key still loads.
        ESlateFieldMap properties = new ESlateFieldMap(VERSION);
        // When the live table is not valid, a fresh table is built from the planets the panel
        // holds, so the stream always carries a planet table.
        if (planetTable.isTableValid()) {
            properties.put(PLANET_TABLE_PROPERTY, planetTable);
        } else {
            PlanetTable tmpPlanetTable = new PlanetTable();
            for (int i = 0; i < super.getNumberOfPlanets(); i++) {
                tmpPlanetTable.addPlanet(super.getPlanetAt(i));
            }
            properties.put(PLANET_TABLE_PROPERTY, tmpPlanetTable);
        }
        // Same fallback for satellites: the panel's satellites are copied into a new table when
        // the live one is not valid.
        if (satelliteTable.isTableValid()) {
            properties.put(SATELLITE_TABLE_PROPERTY, satelliteTable);
        } else {
            SatelliteTable tmpSatelliteTable = new SatelliteTable();
            for (int i = 0; i < super.getNumberOfSatellites(); i++) {
                tmpSatelliteTable.addSatellite(super.getSatelliteAt(i));
            }
            properties.put(SATELLITE_TABLE_PROPERTY, tmpSatelliteTable);
        }
        properties.put(COLLISION_TYPE_PROPERTY, super.isGraphicsCollisionEnabled());
        properties.put(THREAD_PRIORITY_PROPERTY, super.getThreadPriority());
        properties.put(COLLISION_SATELLITE_PROPERTY, super.isCollisionWithSatellitesEnabled());
        properties.put(COLLISION_TARGET_PROPERTY, super.isCollisionWithTargetEnabled());
        properties.put(TOOLBAR_VISIBLE_PROPERTY, isToolbarVisible());
        properties.put(STATUSBAR_VISIBLE_PROPERTY, isStatusbarVisible());
        // The active planet is saved by name; readExternal looks it up again and falls back to an
        // Earth copy.
        properties.put(ACTIVE_PLANET_PROPERTY, super.getActivePlanet().getName());
        properties.put(ORBIT_TYPE_PROPERTY, super.isEquitorial());
        properties.put(STROBO_PROPERTY, isStroboPressed());
        properties.put(STROBO_VISIBLE_PROPERTY, super.isStroboVisible());
        properties.put(ACTIVE_COMPONENT_PROPERTY, super.getJCanvas().getActiveComponentId());
        // The raw pixel size is stored, not the multiplied value the distance-scale pin carries.
        properties.put(DISTANCE_SCALE_PROPERTY, super.getJCanvas().getPixelSize());
        // The saved count lets readExternal restore only the indices present on both sides.
        properties.put(NUMBER_OF_ORBITS_PROPERTY, orbits.length);
        ExpandableArrow[] eas = super.getJCanvas().getExpandableArrows();
        // Orbit index i pairs with arrow i; the planet and target arrows are skipped, so only
        // satellite orbits get per-index keys.
        for (int i = 0; i < orbits.length; i++) {
            if (eas[i] == super.getPlanet() || eas[i] == super.getTarget()) {
                continue;
            }
            properties.put(ORBIT_VISIBLE_PROPERTY.concat(String.valueOf(String.valueOf(i))), eas[i].isVisible());
            properties.put(ORBIT_X_PROPERTY.concat(String.valueOf(String.valueOf(i))), orbits[i].getPositionX());
            properties.put(ORBIT_Y_PROPERTY.concat(String.valueOf(String.valueOf(i))), orbits[i].getPositionY());
            properties.put(ORBIT_VELOCITY_X_PROPERTY.concat(String.valueOf(String.valueOf(i))), orbits[i].getVelocityX());
            properties.put(ORBIT_VELOCITY_Y_PROPERTY.concat(String.valueOf(String.valueOf(i))), orbits[i].getVelocityY());
            properties.put(ORBIT_NAME_PROPERTY.concat(String.valueOf(String.valueOf(i))), orbits[i].getName());
        }
        // Longitude is stored only for the non-equatorial view, which is also the only case in
        // which readExternal restores it.
        if (!super.isEquitorial()) {
            // Prefers the active orbit; otherwise it uses the last canvas orbit when more than two
            // components exist, and otherwise 0.
            Orbit orbit = super.getActiveOrbit();
            if (orbit != null) {
                properties.put(ACTIVE_LONGITUDE_PROPERTY, orbit.getLongitude());
            } else {
                int compCount = super.getJCanvas().getComponentLength();
                if (compCount > 2) {
                    properties.put(ACTIVE_LONGITUDE_PROPERTY, ((Orbit) super.getJCanvas().getOrbitAt(super.getJCanvas().getComponentLength() - 1)).getLongitude());
                } else {
                    properties.put(ACTIVE_LONGITUDE_PROPERTY, 0);
                }
            }
        }
        properties.put(ORBIT_COLOR_PROPERTY, super.getJCanvas().getOrbitColor());
        out.writeObject(properties);
    }

    @Override
    public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {
        // A wait cursor stays up until the scene has been rebuilt at the end of this method.
        thisObject.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // With the database listener detached, events fired while the tables are replaced do not
        // reach handle_recordRemoved or handle_cellValueChanged.
        database.removeDatabaseListener(databaseListener);
        ESlateFieldMap properties = (ESlateFieldMap) in.readObject();
        // A missing entry yields null, which the initLoaded methods treat as keeping the current
        // table.
        PlanetTable loadedPlanetTable = (PlanetTable) properties.get(PLANET_TABLE_PROPERTY, (Object) null);
        SatelliteTable loadedSatelliteTable = (SatelliteTable) properties.get(SATELLITE_TABLE_PROPERTY, (Object) null);
        initLoadedPlanetTable(loadedPlanetTable);
        initLoadedSatelliteTable(loadedSatelliteTable);
        database.addDatabaseListener(databaseListener);
        // The panel is rebuilt from the possibly new tables, and the orbit listener is attached to
        // the canvas orbits after the rebuild.
        changeAllPlanets();
        changeAllSatellites();
        updateOrbitListener();
        // Each setting falls back to its current value when the stream lacks the key.
        super.setStroboVisible(properties.get(STROBO_VISIBLE_PROPERTY, super.isStroboVisible()));
        setGraphicsCollisionEnabled(properties.get(COLLISION_TYPE_PROPERTY, super.isGraphicsCollisionEnabled()));
        setCollisionWithSatellitesEnabled(properties.get(COLLISION_SATELLITE_PROPERTY, super.isCollisionWithSatellitesEnabled()));
        setCollisionWithTargetEnabled(properties.get(COLLISION_TARGET_PROPERTY, super.isCollisionWithTargetEnabled()));
        super.getToolbar().setVisible(properties.get(TOOLBAR_VISIBLE_PROPERTY, isToolbarVisible()));
        super.setThreadPriority(properties.get(THREAD_PRIORITY_PROPERTY, super.getThreadPriority()));
        super.getStatusbar().setVisible(properties.get(STATUSBAR_VISIBLE_PROPERTY, isStatusbarVisible()));
        JCanvas canvas = super.getJCanvas();
        canvas.repaint();
        // The strobe defaults to pressed when the stream does not say otherwise.
        boolean isStroboPressed = properties.get(STROBO_PROPERTY, true);
        thisObject.setStrobo(isStroboPressed);
        canvas.setOrbitColor(properties.get(ORBIT_COLOR_PROPERTY, canvas.getOrbitColor()));
        // Publishes the rebuilt orbit list to any component connected to the satellite pin.
        thisObject.setOrbitVector(canvas.getOrbits());
        // An unknown or invalid saved planet name falls back to a valid Earth copy.
        String pName = properties.get(ACTIVE_PLANET_PROPERTY, Planet.EARTH_PLANET.getName());
        Planet planet = super.getPlanetNamed(pName);
        if (planet == null || !planet.isValid()) {
            planet = Planet.EARTH_PLANET.getValidCopy();
        }
        // The toolbar's choice first: the scales that setSelectedPlanet sets are the active planet's.
        activatePlanet(planet.getName());
        super.setSelectedPlanet(planet);
        // Gives other threads a chance to run after the planet switch.
        Thread.yield();
        // -1 matches no orbit index, so with no stored value no orbit becomes the active
        // component.
        int activeComp = properties.get(ACTIVE_COMPONENT_PROPERTY, -1);
        super.getJCanvas().setPixelSize(properties.get(DISTANCE_SCALE_PROPERTY, DEFAULT_DISTANCE_SCALE));
        Orbit orbit = null;
        ExpandableArrow ea = null;
        boolean isOrbitVisible = false;
        String orbitName = null;
        // The loop runs over the smaller of the saved and current counts: 5 saved orbits on a
        // canvas of 4 restore indices 0 to 3.
        int numberOfOrbits = properties.get(NUMBER_OF_ORBITS_PROPERTY, orbits.length);
        boolean equitorial = properties.get(ORBIT_TYPE_PROPERTY, false);
        ExpandableArrow planetEa = super.getPlanet();
        // The planet arrow's icon is picked by orbit type before the panel is switched to that
        // type.
        if (equitorial) {
            planetEa.setIcon(planet.getEquitorialModelImageIcon());
        } else {
            planetEa.setIcon(planet.getModelImageIcon());
        }
        super.setEquitorial(equitorial);
        Orbit activeOrbit = null;
        // For each index, satellites are first re-tied to the restored planet and renamed, then
        // made visible or hidden from the saved flags.
        for (int i = 0; i < Math.min(orbits.length, numberOfOrbits); i++) {
            ea = (ExpandableArrow) canvas.getExpandableArrowAt(i);
            orbit = (Orbit) ea.getOrbit();
            isOrbitVisible = properties.get(ORBIT_VISIBLE_PROPERTY.concat(String.valueOf(String.valueOf(i))), false);
            // The target and the planet keep their own names and settings here.
            if (i == super.getTarget().getID() || i == super.getPlanet().getID()) {
            } else {
                // Each satellite orbit is re-attached to the restored planet in the restored orbit
                // type.
                orbit.setPlanet(planet, equitorial);
                orbitName = properties.get(ORBIT_NAME_PROPERTY.concat(String.valueOf(String.valueOf(i))), ((AbstractOrbit) orbit).getName());
                ImageIcon icon = null;
                // Only when the saved name differs, ignoring case, are name, radius, mass and icon
                // copied from the panel's satellite of that name; with no such satellite the orbit
                // keeps its current values.
                if (!((AbstractOrbit) orbit).getName().equalsIgnoreCase(orbitName)) {
                    Satellite sat = ((Earth2DPanel) thisObject).getSatelliteNamed(orbitName);
                    if (sat != null) {
                        ((AbstractOrbit) orbit).setName(sat.getName());
                        ((AbstractOrbit) orbit).setRadius(sat.getRadius());
                        ((AbstractOrbit) orbit).setMass(sat.getMass());
                        icon = sat.getImageIcon();
                        if (icon != null) {
                            ea.setIcon(icon);
                        }
                    }
                }
            }
            // A missing visibility key reads as false, so that orbit is hidden.
            if (isOrbitVisible) {
                // The target gets back only its visibility and saved position.
                if (i == super.getTarget().getID()) {
                    ((Earth2DPanel) this).activateSatellite(TARGET_NAME);
                    ea.setVisible(true);
                    ((AbstractOrbit) orbit).setVisible(true);
                    double xx = properties.get(ORBIT_X_PROPERTY.concat(String.valueOf(String.valueOf(i))), 0.0);
                    double yy = properties.get(ORBIT_Y_PROPERTY.concat(String.valueOf(String.valueOf(i))), 0.0);
                    ((AbstractOrbit) orbit).setPosition(xx, yy);
                } else if (i == super.getPlanet().getID()) {
                    ((AbstractOrbit) orbit).setVisible(true);
                } else {
                    ((Earth2DPanel) this).activateSatellite(orbitName);
                    ((AbstractOrbit) orbit).setVisible(true);
                    // A visible satellite shows its velocity arrow and its X and Y components,
                    // while its force arrow stays hidden.
                    ea.setVisible(true);
                    ea.getResultant().setVisible(true);
                    ea.getConstituentX().setVisible(true);
                    ea.getConstituentY().setVisible(true);
                    ea.getForce().setVisible(false);
                    ((AbstractOrbit) orbit).setVelocity(properties.get(ORBIT_VELOCITY_X_PROPERTY.concat(String.valueOf(String.valueOf(i))), 0.0), properties.get(ORBIT_VELOCITY_Y_PROPERTY.concat(String.valueOf(String.valueOf(i))), 0.0));
                    ((AbstractOrbit) orbit).setPosition(
                            properties.get(ORBIT_X_PROPERTY.concat(String.valueOf(String.valueOf(i))), 0.0),
                            properties.get(ORBIT_Y_PROPERTY.concat(String.valueOf(String.valueOf(i))), 0.0));
                    // Trail display follows the restored strobe state.
                    ea.getOrbitUI().setOrbitVisible(isStroboPressed);
                    // The saved active component is re-activated on the canvas, and every other
                    // visible satellite is only marked selected.
                    if (activeComp == i) {
                        canvas.setActiveComponent(activeComp);
                        activeOrbit = orbit;
                    } else {
                        ((AbstractOrbit) orbit).setSelected(true);
                    }
                }
            } else {
                ((AbstractOrbit) orbit).setVisible(false);
            }
        }
        // Longitude is applied only for the non-equatorial view, matching what writeExternal
        // saved.
        if (!properties.get(ORBIT_TYPE_PROPERTY, false)) {
            thisObject.setLongitude(properties.get(ACTIVE_LONGITUDE_PROPERTY, 0.0));
        }
        // The planet is activated again now that all orbits are restored.
        activatePlanet(planet.getName());
        planetEa.getOrbit().setVisible(true);
        // Deselecting and reselecting makes the saved active orbit the last one selected, after
        // the loop marked the other visible satellites.
        if (activeOrbit != null) {
            ((AbstractOrbit) activeOrbit).setSelected(false);
            ((AbstractOrbit) activeOrbit).setSelected(true);
        }
        thisObject.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        canvas.repaint();
        // A resize event is posted on the system event queue so the canvas reruns its resize
        // handling later on the event thread.
        EventQueue evqt = Toolkit.getDefaultToolkit().getSystemEventQueue();
        evqt.postEvent(new ComponentEvent(canvas, ComponentEvent.COMPONENT_RESIZED));
    }

    /***************************
     ********* Clipboard Methods
     ***************************/

    public void clipboardCopy() {
        // The model registers itself as clipboard owner; losing ownership needs no action, so
        // lostOwnership is empty.
        Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection stringSelection = new StringSelection(getValuesAsClipboardContent());
        systemClipboard.setContents(stringSelection, this);
    }

    // Builds one block per satellite arrow, skipping indices 0 and 1; each block holds a name line
    // and then either a not-visible line or a time line, a tab-separated header and one row per
    // sample.
    private String getValuesAsClipboardContent() {
        String stringValues = "";
        JCanvas canvas = super.getJCanvas();
        ExpandableArrow ea = null;
        Orbit orbit = null;
        Vector2D[] points = null;
        Vector2D[] velocities = null;
        // Uses the default-locale number format, so decimal and grouping marks follow the user's
        // locale.
        NumberFormat nf = NumberFormat.getNumberInstance();
        for (int i = 2; i < canvas.getComponentLength(); i++) {
            ea = canvas.getExpandableArrowAt(i);
            orbit = (Orbit) ea.getOrbit();
            points = ((AbstractOrbit) orbit).getPoints();
            velocities = orbit.getVelocities();
            stringValues = String.valueOf(String.valueOf(stringValues)).concat(String.valueOf(String.valueOf(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(SATELLITE_NAME))).append(ea.getName()).append(RETURN_CHARACTER)))))));
            if (!ea.isVisible()) {
                stringValues = String.valueOf(String.valueOf(stringValues)).concat(String.valueOf(String.valueOf(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(SATELLITE_NOT_VISIBLE)))).append(RETURN_CHARACTER).append(RETURN_CHARACTER))))));
            } else {
                stringValues = String.valueOf(String.valueOf(stringValues)).concat(String.valueOf(String.valueOf(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(SATELLITE_TIME)))).append(orbit.getTimeInterval()).append(SATELLITE_TIME_MEASUREMENT).append(RETURN_CHARACTER))))));
                stringValues = String.valueOf(String.valueOf(stringValues)).concat(String.valueOf(String.valueOf(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(POSITION_X_NAME)))).append(TAB_CHARACTER).append(POSITION_Y_NAME).append(TAB_CHARACTER).append(VELOCITY_X_NAME).append(TAB_CHARACTER).append(VELOCITY_Y_NAME).append(RETURN_CHARACTER))))));
                // Rows pair points[j] with velocities[j] up to the shorter array: 10 points and 9
                // velocities give 9 rows.
                for (int j = 0; j < Math.min(points.length, velocities.length); j++) {
                    stringValues = String.valueOf(String.valueOf(stringValues)).concat(String.valueOf(String.valueOf(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(nf.format((double) points[j].getX())))).append(TAB_CHARACTER).append(nf.format((double) points[j].getY())).append(TAB_CHARACTER).append(nf.format((double) velocities[j].getX())).append(TAB_CHARACTER).append(nf.format((double) velocities[j].getY())).append(RETURN_CHARACTER)))))));
                }
                // A blank line ends each visible satellite's block.
                stringValues = String.valueOf(String.valueOf(stringValues)).concat(RETURN_CHARACTER);
            }
        }
        return stringValues;
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    /***************************
     ********* PIN Methods *****
     ***************************/
    private Pin newMOPin(String plugName, SharedObject so, Color plugColor, boolean addConnection) {
        Pin returnPin = null;
        try {
            returnPin = new MultipleOutputPin(getESlateHandle(), Res.bundle, plugName, plugColor, so.getClass(), so);
            getESlateHandle().addPin(returnPin);
            if (addConnection) {
                returnPin.addConnectionListener(connectionListener);
            }
        } catch (InvalidPinParametersException e1) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newMOPin: couldn't make plug for ")).append(plugName).append("."))));
            e1.printStackTrace();
        } catch (PinExistsException e2) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newMOPin: couldn't make plug for ")).append(plugName).append("."))));
            e2.printStackTrace();
        }
        return returnPin;
    }

    // Same as newMOPin but nests the pin under databasePin, which must already exist; doESlateInit
    // creates the database pin first for this reason.
    private Pin newMODBPin(String plugName, SharedObject so, Color plugColor, boolean addConnection) {
        Pin returnPin = null;
        try {
            returnPin = new MultipleOutputPin(getESlateHandle(), Res.bundle, plugName, plugColor, so.getClass(), so);
            databasePin.addPin(returnPin);
            if (addConnection) {
                returnPin.addConnectionListener(connectionListener);
            }
        } catch (InvalidPinParametersException e1) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newMODBPin: couldn't make plug for ")).append(plugName).append("."))));
            e1.printStackTrace();
        } catch (PinExistsException e2) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newMODBPin: couldn't make plug for ")).append(plugName).append("."))));
            e2.printStackTrace();
        }
        return returnPin;
    }

    // Builds an input and output pin whose incoming values are handed to sharedObjectListener, so
    // that listener must be created first.
    private Pin newMIMOPin(String plugName, SharedObject so, Color plugColor, boolean addConnection) {
        Pin returnPin = null;
        try {
            returnPin = new MultipleInputMultipleOutputPin(getESlateHandle(), Res.bundle, plugName, plugColor, so.getClass(), so, sharedObjectListener);
            getESlateHandle().addPin(returnPin);
            if (addConnection) {
                returnPin.addConnectionListener(connectionListener);
            }
        } catch (InvalidPinParametersException e1) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newMIMOPin: couldn't make plug for ")).append(plugName).append("."))));
            e1.printStackTrace();
        } catch (PinExistsException e2) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newMIMOPin: couldn't make plug for ")).append(plugName).append("."))));
            e2.printStackTrace();
        }
        return returnPin;
    }

    // Nests an input and output pin under satellitePin; no resource bundle is passed, so the name
    // is used exactly as given.
    private Pin newSecondLevelMIMOPin(String plugName, SharedObject so, Color plugColor, boolean addConnection) {
        Pin returnPin = null;
        try {
            returnPin = new MultipleInputMultipleOutputPin(getESlateHandle(), plugName, plugColor, so.getClass(), so, sharedObjectListener);
            satellitePin.addPin(returnPin);
            if (addConnection) {
                returnPin.addConnectionListener(connectionListener);
            }
        } catch (InvalidPinParametersException e1) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newSecondLevelMIMOPin: couldn't make plug for ")).append(plugName).append("."))));
            e1.printStackTrace();
        } catch (PinExistsException e2) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newSecondLevelMIMOPin: couldn't make plug for ")).append(plugName).append("."))));
            e2.printStackTrace();
        }
        return returnPin;
    }

    // Output-only counterpart of newSecondLevelMIMOPin, also nested under satellitePin.
    private Pin newSecondLevelMOPin(String plugName, SharedObject so, Color plugColor, boolean addConnection) {
        Pin returnPin = null;
        try {
            returnPin = new MultipleOutputPin(getESlateHandle(), plugName, plugColor, so.getClass(), so);
            satellitePin.addPin(returnPin);
            if (addConnection) {
                returnPin.addConnectionListener(connectionListener);
            }
        } catch (InvalidPinParametersException e1) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newSecondLevelMOPin: couldn't make plug for ")).append(plugName).append("."))));
            e1.printStackTrace();
        } catch (PinExistsException e2) {
            System.err.println(String.valueOf(String.valueOf((new StringBuffer("PlanetModel: newSecondLevelMOPin: couldn't make plug for ")).append(plugName).append("."))));
            e2.printStackTrace();
        }
        return returnPin;
    }

    // Each factory returns its shared object even when its pin could not be made; SOHolder then
    // reads the pin back from the shared object.
    private NumberSO newSecondLevelNumberSOOut(String name) {
        NumberSO returnSO = new NumberSO(getESlateHandle(), 0);
        newSecondLevelMOPin(name, returnSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        return returnSO;
    }

    private NumberSO newSecondLevelNumberSOInOut(String name) {
        NumberSO returnSO = new NumberSO(getESlateHandle(), 0);
        newSecondLevelMIMOPin(name, returnSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        return returnSO;
    }

    private StringSO newSecondLevelStringSOOut(String name) {
        StringSO returnSO = new StringSO(getESlateHandle());
        newSecondLevelMOPin(name, returnSO, GeneralUtilities.STRING_PLUG_COLOR, true);
        return returnSO;
    }

    // Builds the same string shared object and pin as newSecondLevelStringSOOut.
    private StringSO newSecondLevelImagePathSOOut(String name) {
        StringSO returnSO = new StringSO(getESlateHandle());
        newSecondLevelMOPin(name, returnSO, GeneralUtilities.STRING_PLUG_COLOR, true);
        return returnSO;
    }

    private IconSO newSecondLevelIconSOOut(String name) {
        IconSO returnSO = new IconSO(getESlateHandle());
        newSecondLevelMOPin(name, returnSO, GeneralUtilities.IMAGEICON_PLUG_COLOR, true);
        return returnSO;
    }

    /*********************************
     *************** PRIVATE INIT METHODS
     *********************************/

    private void doESlateInit() {
        // A forbidden rename is only printed; setup continues with whatever name the handle has.
        try {
            getESlateHandle().setUniqueComponentName(Res.localize("name"));
        } catch (RenamingForbiddenException e) {
            System.err.println("RenamingForbiddenException in ".concat(String.valueOf(String.valueOf(Res.localize("name")))));
            e.printStackTrace();
        }
        // Lets the handle's disposal tear this component down through ImplementedESlateListener.
        getESlateHandle().addESlateListener(new ImplementedESlateListener());
        // The info title is the localized title followed by the version in brackets, for example
        // "Title (1.0)".
        getESlateHandle().setInfo(new ESlateInfo(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("title")))).append(" (").append(VERSION).append(")")))), Res.localize_array("info")));
        // Every shared object is created before the pins, because each pin wraps one of them.
        databaseSO = new DatabaseSO(getESlateHandle());
        planetTableSO = new TableSO(getESlateHandle());
        satelliteTableSO = new TableSO(getESlateHandle());
        satelliteSO = new JavaVectorSO(getESlateHandle());
        distanceScaleSO = new NumberSO(getESlateHandle(), 0.);
        planetMassSO = new NumberSO(getESlateHandle(), 0.);
        planetRadiusSO = new NumberSO(getESlateHandle(), 0.);
        planetRotationSO = new NumberSO(getESlateHandle(), 0.);
        planetNameSO = new StringSO(getESlateHandle());
        planetImagePathSO = new StringSO(getESlateHandle());
        planetMenuIconSO = new IconSO(getESlateHandle());
        planetModelIconSO = new IconSO(getESlateHandle());
        satellite3DSO = new Vector3DSO(getESlateHandle());
        satelliteMassSO = new NumberSO(getESlateHandle(), 0.);
        satelliteRadiusSO = new NumberSO(getESlateHandle(), 0.);
        satelliteVelocityXSO = new NumberSO(getESlateHandle(), 0.);
        satelliteVelocityYSO = new NumberSO(getESlateHandle(), 0.);
        satelliteVelocitySO = new NumberSO(getESlateHandle(), 0.);
        satelliteVelocityAngleSO = new NumberSO(getESlateHandle(), 0.);
        satelliteForceSO = new NumberSO(getESlateHandle(), 0.);
        satelliteAltitudeSO = new NumberSO(getESlateHandle(), 0.);
        satelliteLongitudeSO = new NumberSO(getESlateHandle(), 0.);
        satelliteLatitudeSO = new NumberSO(getESlateHandle(), 0.);
        satelliteLonLatSO = new VectorData(getESlateHandle());
        satelliteNameSO = new StringSO(getESlateHandle());
        satelliteIconSO = new IconSO(getESlateHandle());
        // Listeners come next, because the pin helpers attach the connection and shared-object
        // listeners.
        databaseListener = new ImplementedDatabaseListener(this);
        sharedObjectListener = new ImplementedSharedObjectListener();
        connectionListener = new ImplementedConnectionListener();
        // The database pin is built before the table pins because newMODBPin nests them under it.
        databasePin = newMOPin("databasePlug", databaseSO, GeneralUtilities.DATABASE_PLUG_COLOR, true);
        planetTablePin = newMODBPin("PlanetTablePlug", planetTableSO, GeneralUtilities.TABLE_PLUG_COLOR, true);
        satelliteTablePin = newMODBPin("SatelliteTablePlug", satelliteTableSO, GeneralUtilities.TABLE_PLUG_COLOR, true);
        distanceScalePin = newMIMOPin("distanceScalePlug", distanceScaleSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        planetMassPin = newMOPin("PlanetMassPlug", planetMassSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        planetRadiusPin = newMOPin("PlanetRadiusPlug", planetRadiusSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        planetRotationPin = newMOPin("PlanetRotationPlug", planetRotationSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        planetNamePin = newMOPin("PlanetNamePlug", planetNameSO, GeneralUtilities.STRING_PLUG_COLOR, true);
        planetImagePathPin = newMOPin("PlanetPathPlug", planetImagePathSO, GeneralUtilities.STRING_PLUG_COLOR, true);
        planetMenuIconPin = newMOPin("PlanetMenuIconPlug", planetMenuIconSO, GeneralUtilities.IMAGEICON_PLUG_COLOR, true);
        planetModelIconPin = newMOPin("PlanetModelIconPlug", planetModelIconSO, GeneralUtilities.IMAGEICON_PLUG_COLOR, true);
        satellite3DPin = newMOPin("Satellite3DPlug", satellite3DSO, Vector3DSO.DEFAULT_COLOR, true);
        satelliteMassPin = newMOPin("SatelliteMassPlug", satelliteMassSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteRadiusPin = newMOPin("SatelliteRadiusPlug", satelliteRadiusSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteAltitudePin = newMIMOPin("SatelliteAltitudePlug", satelliteAltitudeSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteLongitudePin = newMIMOPin("SatelliteLongitudePlug", satelliteLongitudeSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteLatitudePin = newMIMOPin("SatelliteLatitudePlug", satelliteLatitudeSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteLatLonPin = newMIMOPin("SatelliteLatLonPlug", satelliteLonLatSO, GeneralUtilities.VECTOR_DATA_LAT_LON_PLUG_COLOR, true);
        satelliteVelocityXPin = newMIMOPin("SatelliteVelocityXPlug", satelliteVelocityXSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteVelocityYPin = newMIMOPin("SatelliteVelocityYPlug", satelliteVelocityYSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteVelocityPin = newMIMOPin("SatelliteVelocityPlug", satelliteVelocitySO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteVelocityAnglePin = newMIMOPin("SatelliteVelocityAnglePlug", satelliteVelocityAngleSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteForcePin = newMOPin("SatelliteForcePlug", satelliteForceSO, GeneralUtilities.NUMBER_PLUG_COLOR, true);
        satelliteNamePin = newMOPin("SatelliteNamePlug", satelliteNameSO, GeneralUtilities.STRING_PLUG_COLOR, true);
        satelliteIconPin = newMOPin("SatelliteIconPlug", satelliteIconSO, GeneralUtilities.IMAGEICON_PLUG_COLOR, true);
        // The satellite pin is the parent of every SOHolder pin, so it must exist before
        // updateSatelliteSOs runs in the constructor.
        satellitePin = newMOPin("SatellitePlug", satelliteSO, JavaVectorSO.DEFAULT_SO_PLUG_COLOR, true);
        // From here on, table edits reach handle_recordRemoved and handle_cellValueChanged.
        database.addDatabaseListener(databaseListener);
    }


    // Starts the planet table with one valid Earth copy, registers it with the database, and shows
    // the same planet on the panel.
    private void initPlanets() {
        planetTable = new PlanetTable();
        Planet planet = Planet.EARTH_PLANET.getValidCopy();
        planetTable.addPlanet(planet);
        try {
            database.addCTable(planetTable, true);
        } catch (InvalidTitleException e) {
            e.printStackTrace();
        } catch (InsufficientPrivilegesException e) {
            e.printStackTrace();
        }
        super.updatePlanet(planet, null);
    }
    // Adopts a loaded table only if it is valid, adding an Earth copy when isAtLeastRecordValid(1)
    // fails, then swaps it into the database.
    private void initLoadedPlanetTable(PlanetTable loadedPlanetTable) {
        if (loadedPlanetTable != null && loadedPlanetTable.isTableValid()) {
            if (!loadedPlanetTable.isAtLeastRecordValid(1)) {
                loadedPlanetTable.addPlanet(Planet.EARTH_PLANET.getValidCopy());
            }
            // A failed replacement is only printed; the field still switches to the loaded table.
            if (!database.replaceCTable(planetTable, loadedPlanetTable, false)) {
                System.err.println("Error! Could not replace planet tables.");
            }
            planetTable = loadedPlanetTable;
        }
    }

    // The table is registered with the database before its two default records are added, so the
    // database already holds it when they arrive.
    private void initSatellites() {
        satelliteTable = new SatelliteTable();
        try {
            database.addCTable(satelliteTable, true);
        } catch (InvalidTitleException e) {
            e.printStackTrace();
        } catch (InsufficientPrivilegesException e) {
            e.printStackTrace();
        }

        // The table gets copies of the two default satellites, while the panel is updated with the
        // default instances themselves.
        satelliteTable.addSatellite(Satellite.SATELLITE_1.getCopy());
        satelliteTable.addSatellite(Satellite.SATELLITE_2.getCopy());
        super.updateSatellite(Satellite.SATELLITE_1, null);
        super.updateSatellite(Satellite.SATELLITE_2, null);
    }

    // Adopts a valid loaded satellite table; each of the two isAtLeastRecordValid checks that
    // fails appends the matching default satellite before the swap.
    private void initLoadedSatelliteTable(SatelliteTable loadedSatelliteTable) {
        if (loadedSatelliteTable != null && loadedSatelliteTable.isTableValid()) {
            if (!loadedSatelliteTable.isAtLeastRecordValid(1, 1)) {
                loadedSatelliteTable.addSatellite(Satellite.SATELLITE_1);
            }
            if (!loadedSatelliteTable.isAtLeastRecordValid(1, 2)) {
                loadedSatelliteTable.addSatellite(Satellite.SATELLITE_2);
            }
            if (!database.replaceCTable(satelliteTable, loadedSatelliteTable, false)) {
                System.err.println("Error! Could not replace satellite tables.");
            }
            satelliteTable = loadedSatelliteTable;
        }
    }

    // Clears the panel's planets and re-adds each table record, in table order, through
    // newPlanetFound.
    private void changeAllPlanets() {
        super.clearAllPlanets();
        for (int i = 0; i < planetTable.getRecordCount(); i++) {
            newPlanetFound(planetTable.getPlanet(i));
        }
    }


    /******************************
     *********** PRIVATE STATE CHANGE METHODS *************
     ******************************/

    private void setNewOrbitVectorValues() {
        // Nothing to fill before the orbit array has been read from the canvas.
        if (orbits == null) {
            return;
        }
        SOHolder soh = null;
        // Orbits 0 and 1 are the target and the planet; satellites start at 2
        for (int i = 2; i < orbits.length; i++) {
            // Holder i - 2 serves orbit i; a missing holder is skipped.
            soh = getSOHolderAt(i - 2);
            if (soh != null) {
                soh.update((Orbit) orbits[i]);
            }
        }
    }

    /******************************
     ************* PRIVATE UPDATE METHODS ************
     ******************************/
    private void updateSatelliteSOs() {
        // Resizes orbitSOVector to one holder per satellite orbit (orbit count minus 2), then
        // loads the current values.
        orbits = super.getJCanvas().getOrbits();
        int pSize = orbits.length - 2;
        if (pSize < orbitSOVector.size()) {
            // Shrinking removes holders from the end and unplugs their pins from satellitePin.
            for (int i = orbitSOVector.size() - 1; i >= pSize; i--) {
                ((SOHolder) orbitSOVector.elementAt(i)).removePins();
                orbitSOVector.removeElementAt(i);
            }
        } else if (pSize > orbitSOVector.size()) {
            // Growing numbers new holders from 1: with 5 orbits and no holders, holders named
            // ...1, ...2 and ...3 are created.
            for (int i = orbitSOVector.size(); i < pSize; i++) {
                orbitSOVector.addElement(new SOHolder(i + 1));
            }
        }
        setNewOrbitVectorValues();
    }

    // Unplugs and drops every holder; changeAllSatellites calls this before the satellites are
    // re-added, and forceOrbitUpdateForAll rebuilds them.
    private void removeAllOrbitSOs() {
        for (int i = 0; i < orbitSOVector.size(); i++) {
            ((SOHolder) orbitSOVector.elementAt(i)).removePins();
        }
        orbitSOVector.removeAllElements();
    }

    // Clears the panel's satellites and pin holders, then re-adds each table record through
    // newSatelliteFound.
    private void changeAllSatellites() {
        super.clearAllSatellites();
        removeAllOrbitSOs();
        for (int i = 0; i < satelliteTable.getRecordCount(); i++) {
            newSatelliteFound(satelliteTable.getSatellite(i));
        }
    }

    ////////////////////////////////////////////////////////////// <PRIVATE UTIL> //////////////////
    private void removePlanet(String planetName) {
        // Removes the first panel planet whose name matches, ignoring case, and keeps at least one
        // planet present.
        Planet tmpPlanet = super.getActivePlanet();
        boolean isActivePlanet = false;
        // Remembers whether the active planet is the one being removed, so a replacement can be
        // selected afterwards.
        if (tmpPlanet != null && tmpPlanet.getName().equalsIgnoreCase(planetName)) {
            isActivePlanet = true;
        }
        int removeCount = 0;
        for (int i = 0; i < super.getNumberOfPlanets(); i++) {
            tmpPlanet = super.getPlanetAt(i);
            if (tmpPlanet.getName().equalsIgnoreCase(planetName)) {
                removeCount = i;
                updatePlanet(null, planetName);
                break;
            }
        }
        // If no planet remains, a valid Earth copy is added to both the table and the panel.
        if (super.getNumberOfPlanets() == 0) {
            Planet planet = Planet.EARTH_PLANET.getValidCopy();
            planetTable.addPlanet(planet);
            super.updatePlanet(planet, null);
            if (planet != null) {
                newPlanetFound(planet);
            }
        }
        // When the active planet was removed, the toolbar selects the first remaining planet.
        if (isActivePlanet) {
            tmpPlanet = super.getPlanetAt(0);
            super.getToolbar().setPlanetSelected(tmpPlanet.getName(), true);
        }
    }

    // Removes the first panel satellite whose name matches, ignoring case; ids 1 and 2 are always
    // kept represented by at least one satellite.
    private void removeSatellite(String satelliteName, int id) {
        Satellite tmpSatellite = null;
        int removeCount = 0, i = 0;
        for (i = 0; i < super.getNumberOfSatellites(); i++) {
            tmpSatellite = super.getSatelliteAt(i);
            if (tmpSatellite.getName().equalsIgnoreCase(satelliteName)) {
                removeCount = i;
                super.updateSatellite(null, satelliteName);
                break;
            }
        }
        // For id 1 or 2, the remaining satellites with that id are counted; at zero, a copy of the
        // matching default satellite is added to the table under that id and to the panel.
        if (id == 1 || id == 2) {
            int totalIDs = 0;
            for (i = 0; i < super.getNumberOfSatellites(); i++) {
                tmpSatellite = super.getSatelliteAt(i);
                if (tmpSatellite.getID() == id) {
                    totalIDs++;
                }
            }
            if (totalIDs == 0) {
                Satellite sat = null;
                if (id == 1) {
                    sat = Satellite.SATELLITE_1.getCopy();
                    satelliteTable.addSatellite(sat, 1);
                    super.updateSatellite(sat, null);
                } else {
                    sat = Satellite.SATELLITE_2.getCopy();
                    satelliteTable.addSatellite(sat, 2);
                    super.updateSatellite(sat, null);
                }
                if (tmpSatellite != null) {
                    newSatelliteFound(tmpSatellite);
                }
            }
        }
        // If an orbit still carries the removed name, the toolbar selects the first satellite
        // sharing the removed id; in every case the method ends after the first matching orbit.
        for (i = 0; i < orbits.length; i++) {
            if (orbits[i].getName().equalsIgnoreCase(satelliteName)) {
                for (int j = 0; j < super.getNumberOfSatellites(); j++) {
                    tmpSatellite = super.getSatelliteAt(j);
                    if (tmpSatellite.getID() == id) {
                        super.getToolbar().setSatelliteSelected(tmpSatellite.getName(), true);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**************************************
     *********** DATABASE EVENT HANDLERS ******************
     **************************************/
    private void handle_recordRemoved(RecordRemovedEvent event) {
        // The removed record holds the name at field 0 and, for satellites, the numeric id at
        // field 1; events from invalid tables or with invalid records are ignored.
        Array tmpArray = event.getRemovedRecord();
        String planetName = null, satelliteName = null;
        Object object = event.getSource();
        int id = 0;
        // Animation stops before any planet or satellite is removed.
        super.stopAnimation();
        if (object == planetTable && planetTable.isTableValid()) {
            if (PlanetTable.isRecordValid(tmpArray)) {
                planetName = (String) tmpArray.at(0);
                removePlanet(planetName);
            }
        } else if (object == satelliteTable && satelliteTable.isTableValid()) {
            if (SatelliteTable.isRecordValid(tmpArray)) {
                id = ((Number) tmpArray.at(1)).intValue();
                satelliteName = (String) tmpArray.at(0);
                removeSatellite(satelliteName, id);
            }
        }
    }

    // Only changes to fields the table marks as critical are acted on; the old value is kept only
    // when the name field itself changed.
    private void handle_cellValueChanged(CellValueChangedEvent event) {
        Object object = event.getSource();
        String oldName = null;
        super.stopAnimation();
        if (object == planetTable) {
            if (!planetTable.isTableValid()) {
                return;
            }
            if (!planetTable.isFieldCritical(event.getFieldName())) {
                return;
            }
            // With the old name, newPlanetFound updates the existing entry in place; for any other
            // field it receives null and updates the planet as a new entry.
            if (planetTable.isFieldTheName(event.getFieldName())) {
                oldName = (String) event.getOldValue();
            }
            Planet tmpPlanet = planetTable.getPlanet(event.getRecordIndex());
            newPlanetFound(tmpPlanet, oldName);
        } else if (object == satelliteTable) {
            if (!satelliteTable.isTableValid()) {
                return;
            }
            if (!satelliteTable.isFieldCritical(event.getFieldName())) {
                return;
            }
            // For satellites, a null old name makes newSatelliteFound look the satellite up by its
            // current name.
            if (satelliteTable.isFieldTheName(event.getFieldName())) {
                oldName = (String) event.getOldValue();
            }
            Satellite tmpSatellite = satelliteTable.getSatellite(event.getRecordIndex());
            newSatelliteFound(tmpSatellite, oldName);
        }
    }

    /********************************
     ************ PLANET METHODS ****************************
     ********************************/

    protected void setActivePlanet(String activeName) {
        Planet activePlanet = super.getPlanetNamed(activeName);
        if (activePlanet != null) {
            setCurrentPlanet(activePlanet);
            planetTable.setSelectedPlanet(activeName);
        }
    }
    // Selects the named planet in the toolbar.
    private void activatePlanet(String activeName) {
        super.getToolbar().setPlanetSelected(activeName, true);
    }


    // Pushes every value of the given orbit to the active-satellite shared objects and marks its
    // row in the satellite table; a null orbit changes nothing.
    private void setActiveSatellite(Orbit orbit) {
        if (orbit != null) {
            // The 3D shared object takes normalised angles in radians, while the other setters
            // take degrees.
            setSatellite3D(GeneralUtilities.normaliseLatitude(Math.toRadians(orbit.getLatitude())), GeneralUtilities.normaliseLongitude(Math.toRadians(orbit.getLongitude())), orbit.getAltitude(), false);
            double currentRotation = super.getCurrentRotation();
            // The panel's rotation goes through radians only to be normalised, then returns to
            // degrees for the rotation pin.
            currentRotation = GeneralUtilities.normaliseLongitude (Math.toRadians(currentRotation));
            setPlanetRotation(Math.toDegrees(currentRotation));
            setSatelliteMass(((AbstractOrbit) orbit).getMass());
            setSatelliteRadius(((AbstractOrbit) orbit).getRadius());
            setSatelliteAltitude(orbit.getAltitude());
            setSatelliteLatLon(orbit.getLatitude(), orbit.getLongitude());
            setSatelliteVelocityX(((AbstractOrbit) orbit).getVelocityX());
            setSatelliteVelocityY(((AbstractOrbit) orbit).getVelocityY());
            setSatelliteVelocity(((AbstractOrbit) orbit).getVelocity().getLength());
            setSatelliteVelocityAngle(((AbstractOrbit) orbit).getVelocity().argDeg());
            setSatelliteForce(((AbstractOrbit) orbit).getForce());
            // The icon is read from the canvas arrow whose index equals the orbit ID.
            setSatelliteIcon(( ((Earth2DPanel) this).getJCanvas().getExpandableArrowAt(((AbstractOrbit) orbit).getID()).getIcon()));
            setSatelliteName(((AbstractOrbit) orbit).getName());
            satelliteTable.setSelectedSatellite(((AbstractOrbit) orbit).getName());
        }
    }

    // Invalid or null planets are ignored, so the planet pins keep their previous values.
    private void setCurrentPlanet(Planet currentPlanet) {
        if (currentPlanet != null && currentPlanet.isValid()) {
            setPlanetMass(currentPlanet.getMass());
            setPlanetModelIcon(currentPlanet.getModelImageIcon());
            setPlanetMenuIcon(currentPlanet.getMenuImageIcon());
            setPlanetImagePath(currentPlanet.getImagePath());
            setPlanetName(currentPlanet.getName());
            rotation = currentPlanet.getRotation();
            setPlanetRadius(currentPlanet.getRadius());
        }
    }

    // Applies one pin value to the satellite orbit at index, after stopping animation and making
    // that orbit the active one; type uses the SOHolder index constants.
    private void updateSatelliteValue(int index, int type, double newValue) {
        super.stopAnimation();
        Orbit orbit = (Orbit) orbits[index];
        super.setActiveOrbit(((AbstractOrbit) orbit).getID());
        switch (type) {
            // Mass and radius pins are output-only, so a value of either type changes nothing.
            case SOHolder.MASS_PROPERTY:
            case SOHolder.RADIUS_PROPERTY: {
                break;
            }
            // Velocity X replaces only the X part: with a velocity of (3, 4), an incoming 5 gives
            // (5, 4).
            case SOHolder.VELOCITY_X_PROPERTY: {
                ((AbstractOrbit) orbit).setVelocity(newValue, ((AbstractOrbit) orbit).getVelocityY());
                break;
            }
            case SOHolder.VELOCITY_Y_PROPERTY: {
                ((AbstractOrbit) orbit).setVelocity(((AbstractOrbit) orbit).getVelocityX(), newValue);
                break;
            }
            case SOHolder.ALTITUDE_PROPERTY: {
                orbit.setAltitude(newValue);
                break;
            }
            case SOHolder.LONGITUDE_PROPERTY: {
                super.setLongitude(orbit, newValue);
                break;
            }
            case SOHolder.LATITUDE_PROPERTY: {
                orbit.setLatitude(newValue);
                break;
            }
            // Force, name and icon are output-only as well.
            case SOHolder.FORCE_PROPERTY:
            case SOHolder.NAME_PROPERTY:
            case SOHolder.ICON_PROPERTY:
            default: {
                break;
            }
        }
    }

    ////////////////////////////////////////////////////////////// </PRIVATE UTIL> /////////////////

    private void newPlanetFound(Planet newPlanet, String oldName) {
        // Cases: both null is ignored; a null planet removes oldName; an empty or missing oldName
        // adds the planet; a known oldName is replaced in place; an unknown oldName adds the
        // planet.
        if (newPlanet == null && oldName == null) {
            return;
        }
        super.stopAnimation();

        if (newPlanet == null) { // A planet is removed
            super.updatePlanet(null, oldName);
            return;
        }
        if (oldName == null || oldName.equalsIgnoreCase("")) {
            super.updatePlanet(newPlanet, null);
            return;
        }

        Planet planet = super.getPlanetNamed(oldName); // This particular planet already exists
        if (planet != null) {
            super.updatePlanet(newPlanet, oldName);
        } else {
            super.updatePlanet(newPlanet, null);
        }
    }
    // Passes the planet's own name as the old name, so an existing planet of that name is updated
    // and otherwise the planet is added.
    private void newPlanetFound(Planet newPlanet) {
        if (newPlanet == null || newPlanet.getName() == null) {
            return;
        } else {
            newPlanetFound(newPlanet, newPlanet.getName());
        }
    }
    /////////////////
    /// SATELLITE ///
    /////////////////
    private void forceOrbitUpdateForAll() {
        // Re-reads the orbits, resizes the holders, attaches the orbit listener to every orbit,
        // republishes the selected orbit's values and finally publishes the orbit vector.
        orbits = super.getJCanvas().getOrbits();
        updateSatelliteSOs();
        for (int i = 0; i < orbits.length; i++) {
            orbits[i].addOrbitListener(orbitListener);
            if (orbits[i].isSelected()) {
                setActiveSatellite((Orbit) orbits[i]);
            }
        }
        setOrbitVector(orbits);
    }

    // A rename of an existing satellite updates it in place; an empty old name or an unknown old
    // name falls through to the single-argument version.
    private void newSatelliteFound(Satellite newSatellite, String oldName) {
        if (newSatellite == null || newSatellite.getName() == null) {
            return;
        }
        if (oldName == null || oldName.equalsIgnoreCase("")) {
            newSatelliteFound(newSatellite);
        } else {
            Satellite tmpSatellite = super.getSatelliteNamed(oldName);
            if (tmpSatellite != null) { // This particular satellite already exists
                super.updateSatellite(newSatellite, oldName);
                super.stopAnimation();
                forceOrbitUpdateForAll();
            } else {
                newSatelliteFound(newSatellite);
            }
        }
    }

    // A satellite already known by its name is updated in place and otherwise added; either way
    // the orbits and their pins are resynchronised.
    private void newSatelliteFound(Satellite newSatellite) {
        if (newSatellite == null || newSatellite.getName() == null) {
            return;
        }
        super.stopAnimation();
        String satelliteName = newSatellite.getName();
        Satellite tmpSatellite = super.getSatelliteNamed(satelliteName);
        if (tmpSatellite != null) { // This particular satellite already exists
            super.updateSatellite(newSatellite, satelliteName);
        } else {
            super.updateSatellite(newSatellite, null);
        }
        forceOrbitUpdateForAll();
    }
    ////////////////////
    /// Disposing  ////
    //////////////////
    @Override
    protected void dispose() {
        // Tear-down runs super.dispose only while thisObject is set, so a second call skips it;
        // any exception thrown during clean-up is caught and ignored.
        try {
            if (orbitSOVector != null) {
                orbitSOVector.removeAllElements();
                orbitSOVector = null;
            }
            if (thisObject != null) {
                super.dispose();
                thisObject = null;
            }
            orbits = null;
            databaseSO = null;
            planetTableSO = null;
            satelliteTableSO = null;
            satelliteSO = null;
            distanceScaleSO = null;
            planetMassSO = null;
            planetRadiusSO = null;
            planetRotationSO = null;
            planetNameSO = null;
            planetImagePathSO = null;
            planetMenuIconSO = null;
            planetModelIconSO = null;
            satellite3DSO = null;
            satelliteMassSO = null;
            satelliteRadiusSO = null;
            satelliteVelocityXSO = null;
            satelliteVelocityYSO = null;
            satelliteVelocitySO = null;
            satelliteVelocityAngleSO = null;
            satelliteForceSO = null;
            satelliteAltitudeSO = null;
            satelliteLatitudeSO = null;
            satelliteLongitudeSO = null;
            satelliteLonLatSO = null;
            satelliteNameSO = null;
            satelliteIconSO = null;
            // The database listener is detached before the database reference is dropped.
            if (database != null) {
                database.removeDatabaseListener(databaseListener);
                database = null;
            }
            databaseListener = null;
            planetTable = null;
            satelliteTable = null;
            connectionListener = null;
            databasePin = null;
            planetTablePin = null;
            satelliteTablePin = null;
            satellitePin = null;
            distanceScalePin = null;
            planetMassPin = null;
            planetRadiusPin = null;
            planetRotationPin = null;
            planetNamePin = null;
            planetImagePathPin = null;
            planetMenuIconPin = null;
            planetModelIconPin = null;
            satellite3DPin = null;
            satelliteMassPin = null;
            satelliteRadiusPin = null;
            satelliteAltitudePin = null;
            satelliteLatitudePin = null;
            satelliteLongitudePin = null;
            satelliteLatLonPin = null;
            satelliteVelocityXPin = null;
            satelliteVelocityYPin = null;
            satelliteVelocityPin = null;
            satelliteVelocityAnglePin = null;
            satelliteForcePin = null;
            satelliteNamePin = null;
            satelliteIconPin = null;
            sharedObjectListener = null;
            orbitListener = null;
        } catch (Exception e) {}
        // The handle is cleared last, outside the try block.
        handle = null;
    }

    // Out-of-range indices return null, so the target and the planet, whose IDs give -2 and -1,
    // have no holder.
    private SOHolder getSOHolderAt(int index) {
        if (index < 0 || index >= orbitSOVector.size()) {
            return null;
        }
        return (SOHolder) orbitSOVector.elementAt(index);
    }

    // Re-reads the canvas orbits and attaches the shared orbit listener to each one.
    private void updateOrbitListener() {
        orbits = super.getJCanvas().getOrbits();
        for (int i = 0; i < orbits.length; i++) {
            orbits[i].addOrbitListener(orbitListener);
        }
    }

    // Scripting longitude (lambda) and latitude (phi) access: setters act through the panel,
    // getters read the active orbit.
    @Override
    public void setLambda(double lamda) {
        super.setLongitude(lamda);
    }

    @Override
    public double getLambda() {
        return (((Earth2DPanel) this).getActiveOrbit().getLongitude());
    }

    @Override
    public void setPhi(double phi) {
        super.setLatitude(phi);
    }

    @Override
    public double getPhi() {
        return (((Earth2DPanel) this).getActiveOrbit().getLatitude());
    }

    // Longitude is applied before latitude.
    @Override
    public void setPhiLambda(double phi, double lamda) {
        super.setLongitude(lamda);
        super.setLatitude(phi);
    }

    // Scripting altitude reads and writes the active orbit through the panel.
    @Override
    public double getAltitude() {
        return (((Earth2DPanel) this).getActiveOrbit().getAltitude());
    }

    @Override
    public void setAltitude(double newValue) {
        super.setAltitude(newValue);
    }

    // Called when the database pin is connected, so the new partner receives the database.
    private void setDatabase() {
        databaseSO.setDatabase(database);
    }

    public CTable getPlanetTable() {
        return planetTable;
    }
    private void setPlanetTable() {
        planetTableSO.setTable(planetTable);
    }

    public CTable getSatelliteTable() {
        return (satelliteTable);
    }
    private void setSatelliteTable() {
        satelliteTableSO.setTable(satelliteTable);
    }

    // Copies the orbits into a new Vector and publishes it only when something listens on the
    // satellite shared object; afterwards the orbit at index 1 is asked to fire a property change,
    // so os needs at least two entries.
    public void setOrbitVector(IOrbit[] os) {
        Vector newValue = new Vector(os.length, 0);
        for (int i = 0; i < os.length; i++) {
            newValue.add(os[i]);
        }
        if (satelliteSO.getNumberOfListeners() > 0) {
            firePropertyChange(SATELLITES_PROPERTY, null, newValue);
            satelliteSO.setVector(newValue);
        }
        os[1].firePropertyChange(6);
    }

    // Publishes the pixel size times SCALE_MULTIPLIER: a pixel size of 6 is sent as 300.
    protected void distanceScaleChanged() {
        distanceScaleSO.setValue(super.getJCanvas().getPixelSize() * SCALE_MULTIPLIER);
    }

    //////////
    ////PLANET RELATED SO VALUE SETTERS
    //////////////
    private void setPlanetMass(double newValue) {
        setPlanetMass(newValue, false);
    }
    // Sends only on a change unless forced; a forced send lets a newly connected pin receive the
    // current value.
    private void setPlanetMass(double newValue, boolean force) {
        double oldValue = planetMassSO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(PLANET_MASS_PROPERTY, oldValue, newValue);
            planetMassSO.setValue(newValue);
        }
    }

    private void setPlanetRadius(double newValue) {
        setPlanetRadius(newValue, false);
    }
    // When forced with an unchanged value, the radius is sent as value + 1 and then as the real
    // value, so the shared object changes twice: 6378 goes out as 6379 and then 6378.
    private void setPlanetRadius(double newValue, boolean force) {
        double oldValue = planetRadiusSO.doubleValue();
        if (oldValue != newValue) {
            firePropertyChange(PLANET_RADIUS_PROPERTY, oldValue, newValue);
            planetRadiusSO.setValue(newValue);
        } else if (force) {
            firePropertyChange(PLANET_RADIUS_PROPERTY, oldValue, newValue + 1);
            planetRadiusSO.setValue(newValue + 1);
            setPlanetRadius(newValue, false);
        }
    }

    private void setPlanetRotation(double newValue) {
        setPlanetRotation(newValue, false);
    }
    private void setPlanetRotation(double newValue, boolean force) {
        double oldValue = planetRotationSO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(PLANET_ROTATION_PROPERTY, oldValue, newValue);
            planetRotationSO.setValue(newValue);
        }
    }

    private void setPlanetName(String newValue) {
        setPlanetName(newValue, false);
    }
    private void setPlanetName(String newValue, boolean force) {
        String oldValue = planetNameSO.getString();
        // The comparison is by reference, so any different string instance counts as a change.
        if (oldValue != newValue || force) {
            firePropertyChange(PLANET_NAME_PROPERTY, oldValue, newValue);
            planetNameSO.setString(newValue);
        }
    }

    private void setPlanetImagePath(String newValue) {
        setPlanetImagePath(newValue, false);
    }
    private void setPlanetImagePath(String newValue, boolean force) {
        String oldValue = planetImagePathSO.getString();
        if (oldValue != newValue || force) {
            firePropertyChange(PLANET_IMAGE_PATH_PROPERTY, oldValue, newValue);
            planetImagePathSO.setString(newValue);
        }
    }

    private void setPlanetMenuIcon(ImageIcon newValue) {
        setPlanetMenuIcon(newValue, false);
    }
    private void setPlanetMenuIcon(ImageIcon newValue, boolean force) {
        Icon oldValue = planetMenuIconSO.getIconSO();
        if (oldValue != newValue || force) {
            firePropertyChange(PLANET_MENU_ICON_PROPERTY, oldValue, newValue);
            planetMenuIconSO.setIconSO(newValue);
        }
    }

    private void setPlanetModelIcon(ImageIcon newValue) {
        setPlanetModelIcon(newValue, false);
    }
    private void setPlanetModelIcon(ImageIcon newValue, boolean force) {
        Icon oldValue = planetModelIconSO.getIconSO();
        if (oldValue != newValue || force) {
            firePropertyChange(PLANET_MODEL_ICON_PROPERTY, oldValue, newValue);
            planetModelIconSO.setIconSO(newValue);
        }
    }

    //////////
    ////SATELLITE RELATED SO VALUE SETTERS
    //////////////
    private void setSatellite3D(double lat, double lon, double alt) {
        setSatellite3D(lat, lon, alt, false);
    }
    // Stored as spherical data whose polar angle is measured from the pole, so latitude becomes
    // π/2 minus latitude: latitude 0 becomes π/2.
    private void setSatellite3D(double lat, double lon, double alt, boolean force) {
        double oldLat = Math.PI / 2 - satellite3DSO.getTheta();
        double oldLon = satellite3DSO.getPhi();
        double oldAlt = satellite3DSO.getRadius();
        // Angles are compared against the threshold in radians, while altitude must match exactly
        // to count as unchanged.
        if (Math.abs(oldLon - lon) > ANGLE_DIFFERENT_THRESHOLD || Math.abs(oldLat - lat) > ANGLE_DIFFERENT_THRESHOLD || oldAlt != alt || force) {
            satellite3DSO.setSphericalVectorData(Math.PI / 2 - lat, lon, alt);
        }
    }

    private void setSatelliteMass(double newValue) {
        setSatelliteMass(newValue, false);
    }
    private void setSatelliteMass(double newValue, boolean force) {
        double oldValue = satelliteMassSO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(SATELLITE_MASS_PROPERTY, oldValue, newValue);
            satelliteMassSO.setValue(newValue);
        }
    }

    private void setSatelliteRadius(double newValue) {
        setSatelliteRadius(newValue, false);
    }
    private void setSatelliteRadius(double newValue, boolean force) {
        double oldValue = satelliteRadiusSO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(SATELLITE_RADIUS_PROPERTY, oldValue, newValue);
            satelliteRadiusSO.setValue(newValue);
        }
    }

    private void setSatelliteVelocityX(double newValue) {
        setSatelliteVelocityX(newValue, false);
    }
    private void setSatelliteVelocityX(double newValue, boolean force) {
        double oldValue = satelliteVelocityXSO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(SATELLITE_VELOCITY_X_PROPERTY, oldValue, newValue);
            satelliteVelocityXSO.setValue(newValue);
        }
    }
    // Handles an incoming value: the active orbit gets the new X part with Y unchanged, and the
    // value is echoed only when an active orbit exists.
    private void newSatelliteVelocityX(double newValue) {
        double oldValue = satelliteVelocityXSO.doubleValue();
        if (oldValue != newValue) {
            super.stopAnimation();
            IOrbit orbit = super.getActiveOrbit();
            if (orbit != null) {
                orbit.setVelocity(newValue, orbit.getVelocityY());
                firePropertyChange(SATELLITE_VELOCITY_X_PROPERTY, oldValue, newValue);
                satelliteVelocityXSO.setValue(newValue);
            }
        }
    }

    private void setSatelliteVelocityY(double newValue) {
        setSatelliteVelocityY(newValue, false);
    }
    private void setSatelliteVelocityY(double newValue, boolean force) {
        double oldValue = satelliteVelocityYSO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(SATELLITE_VELOCITY_Y_PROPERTY, oldValue, newValue);
            satelliteVelocityYSO.setValue(newValue);
        }
    }
    // Y counterpart of newSatelliteVelocityX, keeping the orbit's X part.
    private void newSatelliteVelocityY(double newValue) {
        double oldValue = satelliteVelocityYSO.doubleValue();
        if (oldValue != newValue) {
            super.stopAnimation();
            IOrbit orbit = super.getActiveOrbit();
            if (orbit != null) {
                orbit.setVelocity(orbit.getVelocityX(), newValue);
                firePropertyChange(SATELLITE_VELOCITY_Y_PROPERTY, oldValue, newValue);
                satelliteVelocityYSO.setValue(newValue);
            }
        }
    }

    private void setSatelliteVelocity(double newValue) {
        setSatelliteVelocity(newValue, false);
    }
    private void setSatelliteVelocity(double newValue, boolean force) {
        double oldValue = satelliteVelocitySO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(SATELLITE_VELOCITY_PROPERTY, oldValue, newValue);
            satelliteVelocitySO.setValue(newValue);
        }
    }
    // Keeps the orbit's direction and replaces the speed, then reads the velocity back and
    // republishes speed, angle, X and Y: (3, 4), a speed of 5, with 10 requested becomes (6, 8).
    private void newSatelliteVelocity(double newValue) {
        double oldValue = satelliteVelocitySO.doubleValue();
        if (oldValue != newValue) {
            super.stopAnimation();
            Orbit orbit = super.getActiveOrbit();
            if (orbit != null) {
                Vector2D v = ((AbstractOrbit) orbit).getVelocity();
                v.setAngle(((AbstractOrbit) orbit).getVelocityArc());
                v.setLength(newValue);
                ((AbstractOrbit) orbit).setVelocity(v);
                v = ((AbstractOrbit) orbit).getVelocity();
                firePropertyChange(SATELLITE_VELOCITY_PROPERTY, oldValue, newValue);
                satelliteVelocitySO.setValue(v.getLength());
                firePropertyChange(SATELLITE_VELOCITY_ANGLE_PROPERTY, satelliteVelocityAngleSO.doubleValue(), v.argDeg());
                satelliteVelocityAngleSO.setValue(v.argDeg());
                firePropertyChange(SATELLITE_VELOCITY_X_PROPERTY, satelliteVelocityXSO.doubleValue(), v.getX());
                satelliteVelocityXSO.setValue(v.getX());
                firePropertyChange(SATELLITE_VELOCITY_Y_PROPERTY, satelliteVelocityYSO.doubleValue(), v.getY());
                satelliteVelocityYSO.setValue(v.getY());
            }
        }
    }

    private void setSatelliteVelocityAngle(double newValue) {
        setSatelliteVelocityAngle(newValue, false);
    }
    private void setSatelliteVelocityAngle(double newValue, boolean force) {
        double oldValue = satelliteVelocityAngleSO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(SATELLITE_VELOCITY_ANGLE_PROPERTY, oldValue, newValue);
            satelliteVelocityAngleSO.setValue(newValue);
        }
    }
    // Keeps the speed and replaces the direction, given in degrees; a speed of 5 at 90 degrees
    // becomes roughly (0, 5), and angle, X and Y are all republished from the orbit's read-back
    // velocity.
    private void newSatelliteVelocityAngle(double newValue) {
        double oldValue = satelliteVelocityAngleSO.doubleValue();
        if (oldValue != newValue) {
            super.stopAnimation();
            Orbit orbit = super.getActiveOrbit();
            if (orbit != null) {
                Vector2D v = ((AbstractOrbit) orbit).getVelocity();
                double length = v.getLength();
                v.setAngle(Math.toRadians(newValue));
                v.setLength(length);
                ((AbstractOrbit) orbit).setVelocity(v);
                v = ((AbstractOrbit) orbit).getVelocity();
                firePropertyChange(SATELLITE_VELOCITY_ANGLE_PROPERTY, oldValue, newValue);
                satelliteVelocityAngleSO.setValue(v.argDeg());
                firePropertyChange(SATELLITE_VELOCITY_X_PROPERTY, satelliteVelocityXSO.doubleValue(), v.getX());
                satelliteVelocityXSO.setValue(v.getX());
                firePropertyChange(SATELLITE_VELOCITY_Y_PROPERTY, satelliteVelocityYSO.doubleValue(), v.getY());
                satelliteVelocityYSO.setValue(v.getY());
            }
        }
    }

    private void setSatelliteForce(double newValue) {
        setSatelliteForce(newValue, false);
    }
    private void setSatelliteForce(double newValue, boolean force) {
        double oldValue = satelliteForceSO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(SATELLITE_FORCE_PROPERTY, oldValue, newValue);
            satelliteForceSO.setValue(newValue);
        }
    }

    private void setSatelliteAltitude(double newValue) {
        setSatelliteAltitude(newValue, false);
    }
    private void setSatelliteAltitude(double newValue, boolean force) {
        double oldValue = satelliteAltitudeSO.doubleValue();
        if (oldValue != newValue || force) {
            firePropertyChange(SATELLITE_ALTITUDE_PROPERTY, oldValue, newValue);
            satelliteAltitudeSO.setValue(newValue);
        }
    }
    // Applies the incoming altitude to the panel and echoes it; the 3D position then uses altitude
    // plus the orbit's radius as its distance.
    private void newSatelliteAltitude(double newValue) {
        double oldValue = satelliteAltitudeSO.doubleValue();
        if (oldValue != newValue) {
            super.stopAnimation();
            super.setAltitude(newValue);
            firePropertyChange(SATELLITE_ALTITUDE_PROPERTY, oldValue, newValue);
            satelliteAltitudeSO.setValue(newValue);
            Orbit orbit = super.getActiveOrbit();
            if (orbit != null) {
                setSatellite3D(GeneralUtilities.normaliseLatitude(Math.toRadians(orbit.getLatitude())), GeneralUtilities.normaliseLongitude(Math.toRadians(orbit.getLongitude())), orbit.getAltitude() + ((AbstractOrbit) orbit).getRadius(), true);
                // Every accepted change restarts the clock and forces the rotation pin to -360.
                super.resetClock();
                setPlanetRotation(-360., true);
            }
        }
    }

    // Used for forced sends on connection; the value is normalised, and the combined pair keeps
    // its longitude while taking the new latitude.
    private void setSatelliteLatitude(double newValue, boolean force) {
        newValue = Math.toDegrees(GeneralUtilities.normaliseLongitude(Math.toRadians(newValue)));
        if (Math.abs(oldLatitude - newValue) > ANGLE_DIFFERENT_THRESHOLD || force) {
            firePropertyChange(SATELLITE_LATITUDE_PROPERTY, oldLatitude, newValue);
            oldLatitude = newValue;
            satelliteLatitudeSO.setValue(newValue);
            satelliteLonLatSO.setVectorData(satelliteLonLatSO.getX(), newValue);
        }
    }
    // Applies an incoming latitude after normalising it; a change within the threshold of the last
    // sent latitude is ignored.
    private void newSatelliteLatitude(double newValue) {
        newValue = Math.toDegrees(GeneralUtilities.normaliseLatitude (Math.toRadians(newValue)));
        if (Math.abs(oldLatitude - newValue) > ANGLE_DIFFERENT_THRESHOLD) {
            super.stopAnimation();
            super.setLatitude(newValue);
            firePropertyChange(SATELLITE_LATITUDE_PROPERTY, oldLatitude, newValue);
            oldLatitude = newValue;
            satelliteLatitudeSO.setValue(newValue);
            satelliteLonLatSO.setVectorData(satelliteLonLatSO.getX(), newValue);
            Orbit orbit = super.getActiveOrbit();
            if (orbit != null) {
                setSatellite3D(GeneralUtilities.normaliseLatitude (Math.toRadians(orbit.getLatitude())), GeneralUtilities.normaliseLongitude(Math.toRadians(orbit.getLongitude())), orbit.getAltitude(), false);
                super.resetClock();
                setPlanetRotation(-360., true);
            }
        }
    }

    // Forced-send counterpart for longitude, keeping the pair's latitude.
    private void setSatelliteLongitude(double newValue, boolean force) {
        newValue = Math.toDegrees(GeneralUtilities.normaliseLongitude(Math.toRadians(newValue)));
        if (Math.abs(oldLongitude - newValue) > ANGLE_DIFFERENT_THRESHOLD || force) {
            firePropertyChange(SATELLITE_LONGITUDE_PROPERTY, oldLongitude, newValue);
            oldLongitude = newValue;
            satelliteLongitudeSO.setValue(newValue);
            satelliteLonLatSO.setVectorData(newValue, satelliteLonLatSO.getY());
        }
    }
    // Applies an incoming longitude, then refreshes the 3D position, restarts the clock and forces
    // the rotation pin.
    private void newSatelliteLongitude(double newValue) {
        newValue = Math.toDegrees(GeneralUtilities.normaliseLongitude(Math.toRadians(newValue)));
        if (Math.abs(oldLongitude - newValue) > ANGLE_DIFFERENT_THRESHOLD) {
            super.stopAnimation();
            super.setLongitude(newValue);
            firePropertyChange(SATELLITE_LONGITUDE_PROPERTY, oldLongitude, newValue);
            oldLongitude = newValue;
            satelliteLongitudeSO.setValue(newValue);
            satelliteLonLatSO.setVectorData(newValue, satelliteLonLatSO.getY());
            Orbit orbit = super.getActiveOrbit();
            if (orbit != null) {
                setSatellite3D(GeneralUtilities.normaliseLatitude (Math.toRadians(orbit.getLatitude())), GeneralUtilities.normaliseLongitude(Math.toRadians(orbit.getLongitude())), orbit.getAltitude(), false);
                super.resetClock();
                setPlanetRotation(-360., true);
            }
        }
    }

    private void setSatelliteLatLon(double newLat, double newLon) {
        setSatelliteLatLon(newLat, newLon, false);
    }
    // Longitude and latitude are tested separately; the combined pair is written once if either
    // changed, so moving only longitude by 10 degrees still updates the pair.
    private void setSatelliteLatLon(double newLat, double newLon, boolean force) {
        boolean isLatitudeNew = false, isLongitudeNew = false;
        newLon = Math.toDegrees(GeneralUtilities.normaliseLongitude(Math.toRadians(newLon)));
        if (Math.abs(oldLongitude - newLon) > ANGLE_DIFFERENT_THRESHOLD || force) {
            firePropertyChange(SATELLITE_LONGITUDE_PROPERTY, oldLongitude, newLon);
            oldLongitude = newLon;
            isLongitudeNew = true;
        }
        newLat = Math.toDegrees(GeneralUtilities.normaliseLongitude(Math.toRadians(newLat)));
        if (Math.abs(oldLatitude - newLat) > ANGLE_DIFFERENT_THRESHOLD || force) {
            firePropertyChange(SATELLITE_LATITUDE_PROPERTY, oldLatitude, newLat);
            oldLatitude = newLat;
            isLatitudeNew = true;
        }
        if (isLongitudeNew) {
            satelliteLongitudeSO.setValue(newLon);
        }
        if (isLatitudeNew) {
            satelliteLatitudeSO.setValue(newLat);
        }
        if (isLatitudeNew || isLongitudeNew) {
            satelliteLonLatSO.setVectorData(newLon, newLat);
        }
    }
    // Applies the combined pin's values; the 3D position reuses the altitude last sent, not the
    // orbit's current altitude.
    private void newSatelliteLatLon(double newLat, double newLon) {
        boolean isLatitudeNew = false, isLongitudeNew = false;
        newLon = Math.toDegrees(GeneralUtilities.normaliseLongitude(Math.toRadians(newLon)));
        if (Math.abs(oldLongitude - newLon) > ANGLE_DIFFERENT_THRESHOLD) {
            super.stopAnimation();
            super.setLongitude(newLon);
            firePropertyChange(SATELLITE_LONGITUDE_PROPERTY, oldLongitude, newLon);
            oldLongitude = newLon;
            satelliteLongitudeSO.setValue(newLon);
            isLongitudeNew = true;
        }
        newLat = Math.toDegrees(GeneralUtilities.normaliseLatitude(Math.toRadians(newLat)));
        if (Math.abs(oldLatitude - newLat) > ANGLE_DIFFERENT_THRESHOLD) {
            super.stopAnimation();
            super.setLatitude(newLat);
            firePropertyChange(SATELLITE_LATITUDE_PROPERTY, oldLatitude, newLat);
            oldLatitude = newLat;
            satelliteLatitudeSO.setValue(newLat);
            isLatitudeNew = true;
        }
        if (isLatitudeNew || isLongitudeNew) {
            super.resetClock();
            double oldAltitude = satelliteAltitudeSO.doubleValue();
            setSatellite3D(Math.toRadians(newLat), Math.toRadians(newLon), oldAltitude, false);
            satelliteLonLatSO.setVectorData(newLon, newLat);
            setPlanetRotation(-360., true);
        }
    }

    private void setSatelliteName(String newValue) {
        setSatelliteName(newValue, false);
    }
    // With the very same string instance and no force nothing is sent; every other call sends the
    // name.
    private void setSatelliteName(String newValue, boolean force) {
        String oldValue = satelliteNameSO.getString();
        if (oldValue == newValue && !force) {
            if (!oldValue.equalsIgnoreCase(newValue)) {
                firePropertyChange(SATELLITE_NAME_PROPERTY, oldValue, newValue);
                satelliteNameSO.setString(newValue);
            }
        } else {
            firePropertyChange(SATELLITE_NAME_PROPERTY, oldValue, newValue);
            satelliteNameSO.setString(newValue);
        }
    }

    private void setSatelliteIcon(ImageIcon newValue) {
        setSatelliteIcon(newValue, false);
    }
    // Icons count as changed when the reference differs.
    private void setSatelliteIcon(ImageIcon newValue, boolean force) {
        Icon oldValue = satelliteIconSO.getIconSO();
        if (oldValue != newValue || force) {
            firePropertyChange(SATELLITE_ICON_PROPERTY, oldValue, newValue);
            satelliteIconSO.setIconSO(newValue);
        }
    }

    /******************************
     ************ OTHER PUBLIC METHODS
     ******************************/
    public boolean isToolbarVisible() {
        return super.getToolbar().isVisible();
    }

    public void setToolbarVisible(boolean newValue) {
        super.getToolbar().setVisible(newValue);
    }

    public boolean isStatusbarVisible() {
        return super.getStatusbar().isVisible();
    }

    public void setStatusbarVisible(boolean newValue) {
        super.getStatusbar().setVisible(newValue);
    }

    public boolean isGraphicsCollisionEnabled() {
        return super.isGraphicsCollisionEnabled();
    }

    public void setGraphicsCollisionEnabled(boolean newValue) {
        super.setGraphicsCollisionEnabled(newValue);
    }

    // The collision flags decide how the orbit listener treats satellites that come near the
    // target.
    public void setCollisionWithSatellitesEnabled(boolean newValue) {
        super.setCollisionWithSatellitesEnabled(newValue);
    }

    public boolean isCollisionWithSatellitesEnabled() {
        return super.isCollisionWithSatellitesEnabled();
    }

    public void setCollisionWithTargetEnabled(boolean newValue) {
        super.setCollisionWithTargetEnabled(newValue);
    }

    public boolean isCollisionWithTargetEnabled() {
        return super.isCollisionWithTargetEnabled();
    }
    /********************************
     * For testing purpose
     ******************************/
    public static void main(String[] args) {
        // Standalone test frame; closing the window ends the JVM.
        JFrame tmp = new JFrame("Satellite View");
        tmp.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                System.exit(0);
            }
        });
        tmp.setBounds(100, 100, 600, 600);
        tmp.getContentPane().setLayout(new BorderLayout());
        PlanetModel eslateComp = new PlanetModel();
        tmp.getContentPane().add(eslateComp, BorderLayout.CENTER);
        tmp.setVisible(true);
        tmp.requestFocus();
    }

    // One instance listens to every canvas orbit and reaches the model's private fields directly.
    private static class ImplementedOrbitListener extends OrbitAdapter {
        private final PlanetModel planetModel;

        private ImplementedOrbitListener(PlanetModel planetModel) {
            this.planetModel = planetModel;
        }

        @Override
        public void visibilityChanged(IOrbit orbit) {
            // A target event with target collision on re-applies the current position of every
            // visible satellite within the collision radius of the target, then repaints and
            // stops.
            if (orbit.getID() == ((Earth2DPanel) planetModel.thisObject).getTarget().getID() && planetModel.isCollisionWithTargetEnabled()) {
                double radius = 0;
                // The radius is half the target icon's height times its pixel size under graphics
                // collision, else the orbit radius: a 32-pixel icon at pixel size 2 gives 32.
                if (planetModel.isGraphicsCollisionEnabled()) {
                    ExpandableArrow tea = ((Earth2DPanel) planetModel).getTarget();
                    radius = tea.getIcon().getIconHeight() * tea.getPixelSize() / 2;
                } else {
                    radius = orbit.getRadius();
                }
                for (int i = 0; i < planetModel.orbits.length; i++) {
                    if (i != ((Earth2DPanel) planetModel.thisObject).getTarget().getID() && i != ((Earth2DPanel) planetModel.thisObject).getPlanet().getID()) {
                        if (planetModel.orbits[i].isVisible() && ((Orbit) planetModel.orbits[i]).isNear(orbit.getPositionX(), orbit.getPositionY(), radius)) {
                            planetModel.orbits[i].setPosition(planetModel.orbits[i].getPositionX(), planetModel.orbits[i].getPositionY());
                        }
                    }
                }
                planetModel.repaint();
                return;
            }
            // Otherwise a visible orbit becomes the active one and its values go out to the pins.
            if (orbit.isVisible()) {
                ((Earth2DPanel) planetModel).setActiveOrbit(orbit.getID());
                planetModel.setActiveSatellite((Orbit) orbit);
            }
            planetModel.repaint();
        }

        @Override
        public void orbitAdvanced(IOrbit orbit) {
            // On each animation step only the active orbit drives the top-level pins, while every
            // satellite updates its own holder.
            if (orbit == ((Earth2DPanel) planetModel.thisObject).getActiveOrbit()) {
                planetModel.setActiveSatellite((Orbit) orbit);
            }
            SOHolder soh = planetModel.getSOHolderAt(orbit.getID() - 2);
            if (soh != null) {
                soh.update((Orbit) orbit);
            }
            planetModel.repaint();
        }

        @Override
        public void positionChanged(IOrbit orbit) {
            // The target arrow is moved to child index 0 of the canvas, then the same collision
            // pass as in visibilityChanged runs when target collision is on.
            if (orbit.getID() == ((Earth2DPanel) planetModel.thisObject).getTarget().getID()) {
                ExpandableArrow tea = ((Earth2DPanel) planetModel).getTarget();
                (((Earth2DPanel) planetModel).getJCanvas()).remove((ExpandableArrow) tea);
                (((Earth2DPanel) planetModel).getJCanvas()).add((ExpandableArrow) tea, 0);
                if (planetModel.isCollisionWithTargetEnabled()) {
                    double radius = 0;
                    if (planetModel.isGraphicsCollisionEnabled()) {
                        radius = tea.getIcon().getIconHeight() * tea.getPixelSize() / 2;
                    } else {
                        radius = orbit.getRadius();
                    }
                    for (int i = 0; i < planetModel.orbits.length; i++) {
                        if (i != ((Earth2DPanel) planetModel.thisObject).getTarget().getID() && i != ((Earth2DPanel) planetModel.thisObject).getPlanet().getID()) {
                            if (planetModel.orbits[i].isVisible() && ((Orbit) planetModel.orbits[i]).isNear(orbit.getPositionX(), orbit.getPositionY(), radius)) {
                                planetModel.orbits[i].setPosition(planetModel.orbits[i].getPositionX(), planetModel.orbits[i].getPositionY());
                            }
                        }
                    }
                    planetModel.repaint();
                    return;
                }
            } else {
                ((Earth2DPanel) planetModel.thisObject).updateOrbit(orbit);
                if (orbit == ((Earth2DPanel) planetModel.thisObject).getActiveOrbit()) {
                    planetModel.setActiveSatellite((Orbit) orbit);
                }
                SOHolder soh = planetModel.getSOHolderAt(orbit.getID() - 2);
                if (soh != null) {
                    soh.update((Orbit) orbit);
                }
            }
            planetModel.repaint();
        }

        /**
         * Handled like a satellite position change: panel, active pins and holder are updated.
         */
        @Override
        public void velocityChanged(IOrbit orbit) {
            ((Earth2DPanel) planetModel.thisObject).updateOrbit(orbit);
            if (orbit == ((Earth2DPanel) planetModel.thisObject).getActiveOrbit()) {
                planetModel.setActiveSatellite((Orbit) orbit);
            }
            SOHolder soh = planetModel.getSOHolderAt(orbit.getID() - 2);
            if (soh != null) {
                soh.update((Orbit) orbit);
            }
            planetModel.repaint();
        }

        @Override
        public void selectionChanged(IOrbit orbit) {
            // Selecting a satellite makes it the canvas's active component and publishes its
            // values; selecting the target or planet, or any deselection, changes nothing beyond a
            // repaint.
            if (orbit.isSelected()) {
                if (orbit.getID() == ((Earth2DPanel) planetModel.thisObject).getTarget().getID() || orbit.getID() == ((Earth2DPanel) planetModel.thisObject).getPlanet().getID()) {
                    return;
                } else {
                    planetModel.setActiveSatellite((Orbit) orbit);
                    ((Earth2DPanel) planetModel.thisObject).getJCanvas().setActiveComponent(orbit.getID());
                }
            }
            planetModel.repaint();
        }

        @Override
        public void nameChanged(IOrbit orbit) {
            // Only a selected satellite's new name is sent to the name pin.
            if (orbit.isSelected()) {
                if (orbit.getID() == ((Earth2DPanel) planetModel.thisObject).getTarget().getID() || orbit.getID() == ((Earth2DPanel) planetModel.thisObject).getPlanet().getID()) {
                    return;
                } else {
                    if (orbit.isSelected()) {
                        planetModel.setSatelliteName(orbit.getName());
                    }
                }
            }
            planetModel.repaint();
        }

        @Override
        public void pointsChanged(IOrbit orbit) {
            planetModel.repaint();
        }
    }

    // Holds the ten shared objects and pins of one satellite orbit; the constants index both
    // arrays.
    private class SOHolder {
        public static final int MASS_PROPERTY = 0;
        public static final int RADIUS_PROPERTY = 1;
        public static final int VELOCITY_X_PROPERTY = 2;
        public static final int VELOCITY_Y_PROPERTY = 3;
        public static final int ALTITUDE_PROPERTY = 4;
        public static final int LONGITUDE_PROPERTY = 5;
        public static final int LATITUDE_PROPERTY = 6;
        public static final int FORCE_PROPERTY = 7;
        public static final int NAME_PROPERTY = 8;
        public static final int ICON_PROPERTY = 9;
        private NumberSO mass = null, radius = null, vx = null, vy = null, altitude = null, latitude = null,
                longitude = null, force = null;
        private StringSO name = null;
        private IconSO icon = null;
        private Pin[] pins = new Pin[ICON_PROPERTY + 1];
        private SharedObject[] sos = new SharedObject[ICON_PROPERTY + 1];

        /**
         * The pin name is the localized label followed by the index, for example the mass label
         * followed by 3; mass, radius, force, name and icon are output-only, and the velocity and
         * position values also accept input.
         */
        public SOHolder(int index) {
            sos[MASS_PROPERTY] = mass = newSecondLevelNumberSOOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_Mass")))).append(index)))));
            sos[RADIUS_PROPERTY] = radius = newSecondLevelNumberSOOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_Radius")))).append(index)))));
            sos[VELOCITY_X_PROPERTY] = vx = newSecondLevelNumberSOInOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_VX")))).append(index)))));
            sos[VELOCITY_Y_PROPERTY] = vy = newSecondLevelNumberSOInOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_VY")))).append(index)))));
            sos[ALTITUDE_PROPERTY] = altitude = newSecondLevelNumberSOInOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_Altitude")))).append(index)))));
            sos[LONGITUDE_PROPERTY] = longitude = newSecondLevelNumberSOInOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_Longitude")))).append(index)))));
            sos[LATITUDE_PROPERTY] = latitude = newSecondLevelNumberSOInOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_Latitude")))).append(index)))));
            sos[FORCE_PROPERTY] = force = newSecondLevelNumberSOOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_Force")))).append(index)))));
            sos[NAME_PROPERTY] = name = newSecondLevelStringSOOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_Name")))).append(index)))));
            sos[ICON_PROPERTY] = icon = newSecondLevelIconSOOut(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(Res.localize("Satellite_Icon")))).append(index)))));
            pins[MASS_PROPERTY] = ((SharedObject) mass).getPin();
            pins[RADIUS_PROPERTY] = ((SharedObject) radius).getPin();
            pins[VELOCITY_X_PROPERTY] = ((SharedObject) vx).getPin();
            pins[VELOCITY_Y_PROPERTY] = ((SharedObject) vy).getPin();
            pins[ALTITUDE_PROPERTY] = ((SharedObject) altitude).getPin();
            pins[LONGITUDE_PROPERTY] = ((SharedObject) longitude).getPin();
            pins[LATITUDE_PROPERTY] = ((SharedObject) latitude).getPin();
            pins[FORCE_PROPERTY] = ((SharedObject) force).getPin();
            pins[NAME_PROPERTY] = ((SharedObject) name).getPin();
            pins[ICON_PROPERTY] = ((SharedObject) icon).getPin();
        }

        /**
         * Unplugs every pin from satellitePin; a pin that is not there is only printed.
         */
        public void removePins() {
            for (int i = 0; i < pins.length; i++) {
                try {
                    satellitePin.removePin(pins[i]);
                } catch (NoSuchPinException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sends only on a change, under the doubleValueProperty name made distinct by the shared
         * object's text.
         */
        private void updateSOValue(NumberSO so, double newValue) {
            if (so == null) {
                return;
            }
            double oldValue = so.doubleValue();
            if (oldValue != newValue) {
                firePropertyChange(String.valueOf(String.valueOf((new StringBuffer(DOUBLE_VALUE_PROPERTY)).append(so.toString()))), oldValue, newValue);
                so.setValue(newValue);
            }
        }

        private void updateSOValue(StringSO so, String newValue) {
            if (so == null) {
                return;
            }
            String oldValue = so.getString();
            if (oldValue != newValue) {
                firePropertyChange(String.valueOf(String.valueOf((new StringBuffer(STRING_VALUE_PROPERTY)).append(so.toString()))), oldValue, newValue);
                so.setString(newValue);
            }
        }

        private void updateSOValue(IconSO so, ImageIcon newValue) {
            if (so == null) {
                return;
            }
            ImageIcon oldValue = (ImageIcon) so.getIconSO();
            if (oldValue != newValue) {
                firePropertyChange(String.valueOf(String.valueOf((new StringBuffer(ICON_VALUE_PROPERTY)).append(so.toString()))), oldValue, newValue);
                so.setIconSO(newValue);
            }
        }

        /**
         * Copies all values of the orbit in; the icon comes from the canvas arrow whose index
         * equals the orbit ID.
         */
        public void update(Orbit orbit) {
            updateSOValue(mass, ((AbstractOrbit) orbit).getMass());
            updateSOValue(radius, ((AbstractOrbit) orbit).getRadius());
            updateSOValue(vx, ((AbstractOrbit) orbit).getVelocityX());
            updateSOValue(vy, ((AbstractOrbit) orbit).getVelocityY());
            updateSOValue(altitude, orbit.getAltitude());
            updateSOValue(longitude, orbit.getLongitude());
            updateSOValue(latitude, orbit.getLatitude());
            updateSOValue(force, ((AbstractOrbit) orbit).getForce());
            updateSOValue(name, ((AbstractOrbit) orbit).getName());
            updateSOValue(icon, (ImageIcon) ((Earth2DPanel) thisObject).getJCanvas().getExpandableArrowAt(((AbstractOrbit) orbit).getID()).getIcon());
        }

        private void refreshSOValue(SharedObject so) {
            Class soClass = so.getClass();
            if (soClass == NumberSO.class) {
                NumberSO nSO = (NumberSO) so;
                double newValue = nSO.doubleValue();
                firePropertyChange(String.valueOf(String.valueOf((new StringBuffer(DOUBLE_VALUE_PROPERTY)).append(so.toString()))), 0.01, newValue);
                nSO.setValue(newValue);
            } else if (soClass == StringSO.class) {
                StringSO sSO = (StringSO) so;
                String newValue = sSO.getString();
                firePropertyChange(String.valueOf(String.valueOf((new StringBuffer(STRING_VALUE_PROPERTY)).append(so.toString()))), "", newValue);
                sSO.setString(newValue);
            } else if (soClass == IconSO.class) {
                IconSO iSO = (IconSO) so;
                ImageIcon newValue = (ImageIcon) iSO.getIconSO();
                firePropertyChange(String.valueOf(String.valueOf((new StringBuffer(ICON_VALUE_PROPERTY)).append(so.toString()))), "", newValue);
                iSO.setIconSO(newValue);
            }
        }

        public boolean containsPin(Pin pin) {
            for (int i = 0; i < pins.length; i++) {
                if (pins[i] == pin) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the first index whose pin is a dependent of the given pin, or -1.
         */
        public int containedAsDependentPinOf(Pin pin) {
            for (int i = 0; i < pins.length; i++) {
                if (pin.containsDependent(pins[i]) == true) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Called when a pin is connected: if it belongs to this holder, its current value is
         * re-sent.
         */
        public boolean checkPinForRefresh(Pin pin) {
            if (containsPin(pin)) {
                refreshSOValue(pin.getSharedObject());
                return true;
            }
            return false;
        }

        public Pin[] getPins() {
            return pins;
        }

        /**
         * Index 0 (mass) returns null, because the check requires an index above 0; getSOAt
         * behaves the same way.
         */
        public Pin getPinAt(int index) {
            if (index > 0 && index < pins.length) {
                return pins[index];
            }
            return null;
        }

        public SharedObject[] getSOs() {
            return sos;
        }

        public SharedObject getSOAt(int index) {
            if (index > 0 && index < sos.length) {
                return sos[index];
            }
            return null;
        }
    }
    private class ImplementedSharedObjectListener implements SharedObjectListener {
        /**
         * Routes an incoming value by which top-level input pin the event's pin has as a
         * dependent; each isLoop check stops a value that this model itself sent from being
         * handled again.
         */
        public void handleSharedObjectEvent(SharedObjectEvent event) {
            SharedObject so = event.getSharedObject();
            Pin eventPin = so.getPin();
            Class soClass = so.getClass();

            if (eventPin.containsDependent(distanceScalePin)) {
                if (distanceScaleSO.isLoop()) {
                    return;
                }
                // No canvas yet means nothing to rescale.
                if (((Earth2DPanel) PlanetModel.this).getJCanvas() == null) {
                    return;
                }
                // The pin carries the pixel size times SCALE_MULTIPLIER, as distanceScaleChanged sends it.
                ((Earth2DPanel) PlanetModel.this).recalculateBasedOnDistanceScale(((NumberSO) so).doubleValue() / SCALE_MULTIPLIER);
            } else if (eventPin.containsDependent(satelliteAltitudePin)) {
                if (satelliteAltitudeSO.isLoop()) {
                    return;
                }
                newSatelliteAltitude(((NumberSO) so).doubleValue());
            } else if (eventPin.containsDependent(satelliteLatitudePin)) {
                if (satelliteLatitudeSO.isLoop()) {
                    return;
                }
                newSatelliteLatitude(((NumberSO) so).doubleValue());
            } else if (eventPin.containsDependent(satelliteLongitudePin)) {
                if (satelliteLongitudeSO.isLoop()) {
                    return;
                }
                newSatelliteLongitude(((NumberSO) so).doubleValue());
            } else if (eventPin.containsDependent(satelliteLatLonPin)) {
                if (satelliteLonLatSO.isLoop()) {
                    return;
                }
                VectorData vd = (VectorData) so;
                // The pair carries longitude in X and latitude in Y.
                newSatelliteLatLon(vd.getY(), vd.getX());
            } else if (eventPin.containsDependent(satelliteVelocityXPin)) {
                if (satelliteVelocityXSO.isLoop()) {
                    return;
                }
                newSatelliteVelocityX(((NumberSO) so).doubleValue());
            } else if (eventPin.containsDependent(satelliteVelocityYPin)) {
                if (satelliteVelocityYSO.isLoop()) {
                    return;
                }
                newSatelliteVelocityY(((NumberSO) so).doubleValue());
            } else if (eventPin.containsDependent(satelliteVelocityPin)) {
                if (satelliteVelocitySO.isLoop()) {
                    return;
                }
                newSatelliteVelocity(((NumberSO) so).doubleValue());
            } else if (eventPin.containsDependent(satelliteVelocityAnglePin)) {
                if (satelliteVelocityAngleSO.isLoop()) {
                    return;
                }
                newSatelliteVelocityAngle(((NumberSO) so).doubleValue());
            } else if (soClass == NumberSO.class) {
                SOHolder soh = null;
                Pin[] pins = null;
                double newValue = ((NumberSO) so).doubleValue();
                for (int i = 0; i < orbitSOVector.size(); i++) {
                    if (((Earth2DPanel) thisObject).getJCanvas().getOrbitAt(i + 2).isVisible()) {
                        soh = (SOHolder) orbitSOVector.elementAt(i);
                        int index = soh.containedAsDependentPinOf(eventPin);
                        if (index > 0) {
                            if (soh.getSOAt(index).isLoop()) {
                                return;
                            }
                            ((Earth2DPanel) thisObject).stopAnimation();
                            updateSatelliteValue(i + 2, index, newValue);
                            soh.update((Orbit) orbits[i + 2]);
                            return;
                        }
                    }
                }
            }
        }
    }
    private class ImplementedConnectionListener implements ConnectionListener {
        /**
         * On a new connection, the current value is pushed into the connected pin: vector,
         * database, tables and scale first, then active-planet pins, then active-satellite pins,
         * and finally any visible satellite's holder pins.
         */
        public void handleConnectionEvent(ConnectionEvent event) {
            Pin conPin = event.getOwnPin();
            Planet tmpPlanet = null;
            Orbit orbit = null;

            if (conPin == satellitePin) {
                setOrbitVector(orbits);
            } else if (conPin == databasePin) {
                setDatabase();
            } else if (conPin == planetTablePin) {
                setPlanetTable();
            } else if (conPin == satelliteTablePin) {
                setSatelliteTable();
            } else if (conPin == distanceScalePin) {
                distanceScaleChanged();
            } else {
                tmpPlanet = ((Earth2DPanel) thisObject).getActivePlanet();
                if (tmpPlanet != null) {
                    if (conPin == planetMassPin && tmpPlanet != null) {
                        setPlanetMass(tmpPlanet.getMass(), true);
                        return;
                    }
                    if (conPin == planetRadiusPin && tmpPlanet != null) {
                        setPlanetRadius(tmpPlanet.getRadius(), true);
                        return;
                    }
                    if (conPin == planetRotationPin && tmpPlanet != null) {
                        // The rotation pin is always forced to -360, not to the planet's rotation.
                        setPlanetRotation(-360., true);
                        return;
                    }
                    if (conPin == planetNamePin && tmpPlanet != null) {
                        setPlanetName(tmpPlanet.getName(), true);
                        return;
                    }
                    if (conPin == planetImagePathPin && tmpPlanet != null) {
                        setPlanetImagePath(tmpPlanet.getImagePath(), true);
                        return;
                    }
                    if (conPin == planetMenuIconPin && tmpPlanet != null) {
                        setPlanetMenuIcon(tmpPlanet.getMenuImageIcon(), true);
                        return;
                    }
                    if (conPin == planetModelIconPin && tmpPlanet != null) {
                        setPlanetModelIcon(tmpPlanet.getModelImageIcon(), true);
                        return;
                    }
                }
                orbit = ((Earth2DPanel) thisObject).getActiveOrbit();
                if (orbit != null) {
                    if (conPin == satellite3DPin && orbit != null) {
                        setSatellite3D(GeneralUtilities.normaliseLatitude(Math.toRadians(orbit.getLatitude())), GeneralUtilities.normaliseLongitude(Math.toRadians(orbit.getLongitude())), orbit.getAltitude(), true);
                        return;
                    }
                    if (conPin == satelliteMassPin && orbit != null) {
                        setSatelliteMass(((AbstractOrbit) orbit).getMass(), true);
                        return;
                    }
                    if (conPin == satelliteRadiusPin && orbit != null) {
                        setSatelliteRadius(((AbstractOrbit) orbit).getRadius(), true);
                        return;
                    }
                    if (conPin == satelliteVelocityXPin && orbit != null) {
                        setSatelliteVelocityX(((AbstractOrbit) orbit).getVelocityX(), true);
                        return;
                    }
                    if (conPin == satelliteVelocityYPin && orbit != null) {
                        setSatelliteVelocityY(((AbstractOrbit) orbit).getVelocityY(), true);
                        return;
                    }
                    if (conPin == satelliteVelocityPin && orbit != null) {
                        setSatelliteVelocity(((AbstractOrbit) orbit).getVelocity().getLength(), true);
                        return;
                    }
                    if (conPin == satelliteVelocityAnglePin && orbit != null) {
                        setSatelliteVelocityAngle(((AbstractOrbit) orbit).getVelocity().argDeg(), true);
                        return;
                    }
                    if (conPin == satelliteForcePin && orbit != null) {
                        setSatelliteForce(((AbstractOrbit) orbit).getForce(), true);
                        return;
                    }
                    if (conPin == satelliteAltitudePin && orbit != null) {
                        setSatelliteAltitude(orbit.getAltitude(), true);
                        return;
                    }
                    if (conPin == satelliteLatitudePin && orbit != null) {
                        setSatelliteLatitude(orbit.getLatitude(), true);
                        return;
                    }
                    if (conPin == satelliteLongitudePin && orbit != null) {
                        setSatelliteLongitude(orbit.getLongitude(), true);
                        return;
                    }
                    if (conPin == satelliteLatLonPin && orbit != null) {
                        setSatelliteLatLon(orbit.getLatitude(), orbit.getLongitude(), true);
                        return;
                    }
                    if (conPin == satelliteNamePin && orbit != null) {
                        setSatelliteName(((AbstractOrbit) orbit).getName(), true);
                        return;
                    }
                    if (conPin == satelliteIconPin && orbit != null) {
                        setSatelliteIcon((ImageIcon) ((Earth2DPanel) PlanetModel.this).getJCanvas().getExpandableArrowAt(((AbstractOrbit) orbit).getID()).getIcon(), true);
                        return;
                    }
                }
                // Holder pins are checked only for visible satellites, in order, stopping at the
                // first holder that owns the pin.
                int i = 0;
                for (i = 0; i < orbitSOVector.size(); i++) {
                    if (((Earth2DPanel) thisObject).getJCanvas().getOrbitAt(i + 2).isVisible()) {
                        if (((SOHolder) orbitSOVector.elementAt(i)).checkPinForRefresh(conPin)) {
                            return;
                        }
                    }
                }
            }
        }
    }
    // Forwards record removals and cell changes from either table to the model's handlers.
    private static class ImplementedDatabaseListener extends DatabaseAdapter {
        private final PlanetModel planetModel;

        private ImplementedDatabaseListener(PlanetModel planetModel) {
            this.planetModel = planetModel;
        }

        @Override
        public void recordRemoved(RecordRemovedEvent event) {
            planetModel.handle_recordRemoved(event);
        }

        @Override
        public void cellValueChanged(CellValueChangedEvent event) {
            planetModel.handle_cellValueChanged(event);
        }
    }
    /***************************************************
     *************** Listener & Inner Classes **************
     ***************************************************/
    private class ImplementedESlateListener implements ESlateListener {
        /**
         * Detaches itself from the handle and runs dispose once, as long as thisObject is still
         * set.
         */
        public void handleDisposed(HandleDisposalEvent event) {
            if (handle != null) {
                handle.removeESlateListener(this);
            }
            if (thisObject != null) {
                dispose();
            }
        }
        public void disposingHandle(HandleDisposalEvent event) {
        }
        public void componentNameChanged(ComponentNameChangedEvent event) {
        }
    }

}
