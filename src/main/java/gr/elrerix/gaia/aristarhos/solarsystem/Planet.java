/*
 * Holds the physical, orbital and display properties of one celestial body, and at class load
 * builds a fixed catalogue of predefined bodies from localized names and icons fetched through
 * Res. Each predefined body is assembled from its own group of constants in declaration order, and
 * PLANET_ARRAY then gathers twelve of them, leaving out the sun and both moon variants. Instances
 * are filled through the constructors, through copyPlanet or through readExternal. The setters
 * update single fields, and several of them silently ignore null or out-of-range input. Equality
 * and the major-planet and sun checks all compare names case-insensitively, so they depend on the
 * localized strings chosen when the class loaded. The serialization methods write and read the
 * fields in one fixed order that both sides must keep in step.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.ImageIcon;

/**
 * This class represents an planet, satellite, asteroid,  e.t.c. 
 */
public class Planet implements Externalizable{

	/**
	 * Read only through isThisASun. isSun also treats a body whose name matches SUN_NAME as a sun,
	 * so this flag is not the only way to make a body count as one.
	 */
	private boolean isSunNotPlanet = false;
	private double radius = 0.0;
	/**
	 * Default used by the no-argument constructor. Masses are in units of the sun's mass, so 0.001
	 * is a thousandth of SUN_PLANET's 1.0.
	 */
	private double mass = 0.001;
	private double rotation= 0.0;

	//facts for orbit
	private double eccentricity = 0.0;
	/**
	 * Angles in this class are stored in radians, as the Math.toRadians calls in the catalogue
	 * show. isPlanetValid limits inclination to the range 0 to π.
	 */
	private double perihelion = 0.0; // lower point
	private double semiMajorAxis = 0.05; // a

	// facts for positioning & drawing
	private double tiltOfAxis  = 0.0;
	private double inclination = 0.0;
	private double longitude = 0.0;
	/**
	 * Current position value, which the setters can change freely. It is written and read by
	 * serialization and carried over by both copy paths.
	 */
	private double anomaly = 0.0; // m
	/**
	 * Set only through its setter and restored by readExternal. Neither getCopy nor copyPlanet
	 * carries it over, so a copy starts again at 0.0.
	 */
	private double savedAnomaly = 0.0;

	// facts for rings
	private double maxRingRadius = 0.0;

	// icons needed
	private String name = null;
	private String imagePath = null;
	/**
	 * Defaults to an empty string rather than null. setRingImagePath refuses null, so this field
	 * stays non-null unless a constructor, copyPlanet or readExternal stores a null.
	 */
	private String ringImagePath = "";
	/**
	 * Null after the no-argument constructor, and a null icon makes isPlanetValid fail. Such a
	 * planet is therefore equal only to itself under checkPlanetEquality.
	 */
	private ImageIcon menuIcon = null;

	/**
	 * Numeric identifiers for single properties, numbered from 1. NUMBER_OF_PROPERTIES is declared
	 * on its own and is not derived from these eight ids.
	 */
	public static final int NUMBER_OF_PROPERTIES = 15;
	public static final int NAME_PROPERTY = 1;
	public static final int MASS_PROPERTY = 2;
	public static final int RADIUS_PROPERTY = 3;
	public static final int ROTATION_PROPERTY = 4;
	public static final int ECCENTRICITY_PROPERTY = 5;
	public static final int PERIHELION_PROPERTY = 6;
	public static final int MENU_ICON_PROPERTY = 7;
	public static final int IMAGE_PATH_PROPERTY = 8;

	/**
	 * converter for Kilometer to Astronomical Unit
	 */
	public static final double AU_IN_KM = 1.496E8D; //divide km with that to get AU
	/**
	 * Each unit string starts with a space so it can be appended straight to a number. For
	 * example, 6378.14 + RADIUS_MEASUREMENT_UNIT gives "6378.14 km".
	 */
	public static final String MASS_MEASUREMENT_UNIT = " kg";
	public static final String RADIUS_MEASUREMENT_UNIT = " km";
	public static final String DISTANCE_MEASUREMENT_UNIT = " Au";

	/**
	 * Externalizable streams still record this id when they are written. Changing it makes streams
	 * saved earlier fail to deserialize with an InvalidClassException.
	 */
	static final long serialVersionUID = 23101996L;

	private static final double EARTH_MASS = 5.97E24;

	/**
	 * Static fields are initialized in the order they are written, and this value comes from a
	 * method call, so it is not a compile-time constant. It must stay above SUN_PLANET; if it
	 * moved below, the sun would be built with a null name.
	 */
	private static final String SUN_NAME = Res.localize("Sun");
	/**
	 * SUN_PLANET itself is built with mass 1.0, so body masses are fractions of this value. For
	 * example, Mercury's 1.6589702559298278E-7 × 1.98899208E30 comes to about 3.30E23 on this
	 * value's scale.
	 */
	public static final double SUN_MASS = 1.98899208E30;
	private static final double SUN_RADIUS = 695000D;
	private static final double SUN_ROTATION = 0.0;
	private static final double SUN_ECCENTRICITY = 0.0; // e
	private static final double SUN_PERIHELION = Math.toRadians(0.0);
	private static final double SUN_SEMI_MAJOR_AXIS = 0.0;
	private static final double SUN_TILT_OF_AXIS = Math.toRadians(0.0);
	private static final double SUN_INCLINATION = Math.toRadians(0.0); // i	
	private static final double SUN_LONGITUDE = Math.toRadians(0D);
	private static final double SUN_ANOMALY = Math.toRadians(0.0);
	private static final double SUN_MAX_RING_RADIUS = 0.0;
	private static final String SUN_RING_ICON_FILENAME = "";
	private static final String SUN_ICON_FILENAME = "SunMenu.gif";
	/**
	 * Loaded once, when the class initializes. Every copy of the sun shares this same ImageIcon
	 * instance, because neither copy path duplicates icons.
	 */
	private static final ImageIcon SUN_ICON = Res.loadImageIcon(SUN_ICON_FILENAME);
	private static final String SUN_IMAGE_PATH = "Sun.jpg";
	// the sun's mass is the unit of the planet masses
	public static final Planet SUN_PLANET = new Planet(SUN_NAME, 1.0D, SUN_RADIUS, SUN_ROTATION, SUN_ECCENTRICITY, 
			SUN_PERIHELION, SUN_SEMI_MAJOR_AXIS, SUN_TILT_OF_AXIS, SUN_INCLINATION, 
			SUN_LONGITUDE, SUN_ANOMALY,  SUN_ICON, SUN_IMAGE_PATH, SUN_MAX_RING_RADIUS, SUN_RING_ICON_FILENAME, true);

	/**
	 * Each body below follows the same pattern: name, mass in solar masses, radius, rotation,
	 * orbit elements, angles converted to radians, then a ring radius and ring image. The body
	 * itself is built last with the fifteen-argument constructor, so its sun flag stays false.
	 */
	private static final String MERCURY_NAME = Res.localize("Mercury");
	private static final double MERCURY_MASS = 1.6589702559298278E-7D;
	private static final double MERCURY_RADIUS = 2439.7D;
	private static final double MERCURY_ROTATION = 1407.5088000D;
	private static final double MERCURY_ECCENTRICITY = 0.2056D;
	private static final double MERCURY_PERIHELION = Math.toRadians(0.0D);
	private static final double MERCURY_SEMI_MAJOR_AXIS = 0.39D;
	private static final double MERCURY_TILT_OF_AXIS = 0.0D;
	private static final double MERCURY_INCLINATION = Math.toRadians(7.004D);
	private static final double MERCURY_LONGITUDE = Math.toRadians(0D);
	private static final double MERCURY_ANOMALY = Math.toRadians(0.0D);
	private static final double MERCURY_MAX_RING_RADIUS = 0.0D;
	private static final String MERCURY_RING_ICON_FILENAME = "";
	private static final ImageIcon MERCURY_ICON = Res.loadImageIcon("MercuryMenu.gif");
	private static final String MERCURY_IMAGE_PATH = "Mercury.jpg";
	/**
	 * Built from the constants above, which therefore have to be declared earlier in the file to
	 * be initialized when this line runs.
	 */
	public static final Planet MERCURY_PLANET = new Planet(MERCURY_NAME, MERCURY_MASS, MERCURY_RADIUS, MERCURY_ROTATION, 
			MERCURY_ECCENTRICITY, MERCURY_PERIHELION, MERCURY_SEMI_MAJOR_AXIS, MERCURY_TILT_OF_AXIS,
			MERCURY_INCLINATION, MERCURY_LONGITUDE, MERCURY_ANOMALY,  MERCURY_ICON, MERCURY_IMAGE_PATH,
			MERCURY_MAX_RING_RADIUS, MERCURY_RING_ICON_FILENAME);

	private static final String VENUS_NAME = Res.localize("Venus");
	private static final double VENUS_MASS = 2.4455186367559595E-6D;
	private static final double VENUS_RADIUS = 6051.8D;
	private static final double VENUS_ROTATION = -5832.4488D;
	private static final double VENUS_ECCENTRICITY = 0.0068D;
	private static final double VENUS_PERIHELION = Math.toRadians(0.0D);
	private static final double VENUS_SEMI_MAJOR_AXIS = 0.72D;
	private static final double VENUS_TILT_OF_AXIS = Math.toRadians(177.36D);
	private static final double VENUS_INCLINATION = Math.toRadians(3.394D);
	private static final double VENUS_LONGITUDE = Math.toRadians(0D);
	private static final double VENUS_ANOMALY = Math.toRadians(0.0D);
	private static final double VENUS_MAX_RING_RADIUS = 0.0D;
	private static final String VENUS_RING_ICON_FILENAME = "";
	private static final ImageIcon VENUS_ICON = Res.loadImageIcon("VenusMenu.gif");
	private static final String VENUS_IMAGE_PATH = "Venus.jpg";
	public static final Planet VENUS_PLANET = new Planet(VENUS_NAME, VENUS_MASS, VENUS_RADIUS, VENUS_ROTATION, 
			VENUS_ECCENTRICITY, VENUS_PERIHELION, VENUS_SEMI_MAJOR_AXIS, VENUS_TILT_OF_AXIS, 
			VENUS_INCLINATION, VENUS_LONGITUDE, VENUS_ANOMALY,  VENUS_ICON, VENUS_IMAGE_PATH,
			VENUS_MAX_RING_RADIUS, VENUS_RING_ICON_FILENAME);

	private static final String EARTH_NAME = Res.localize("Earth");
	private static final double EARTH_MASS_IN_SOLAR_MASS = 3.0045368506444733E-6D;
	private static final double EARTH_RADIUS = 6378.14D;
	private static final double EARTH_ROTATION = 23.9345D;
	private static final double EARTH_ECCENTRICITY = 0.0167D;
	private static final double EARTH_PERIHELION = Math.toRadians(0.0D);
	private static final double EARTH_SEMI_MAJOR_AXIS = 1D;
	private static final double EARTH_TILT_OF_AXIS = Math.toRadians(23.45D);
	private static final double EARTH_INCLINATION = Math.toRadians(0D);
	private static final double EARTH_LONGITUDE = Math.toRadians(0D);
	private static final double EARTH_ANOMALY = Math.toRadians(0.0D);
	private static final double EARTH_MAX_RING_RADIUS = 0.0D;
	private static final String EARTH_RING_ICON_FILENAME = "";
	private static final ImageIcon EARTH_ICON = Res.loadImageIcon("EarthMenu.gif");
	private static final String EARTH_IMAGE_PATH = "Earth.jpg";
	public static final Planet EARTH_PLANET = new Planet(EARTH_NAME, EARTH_MASS_IN_SOLAR_MASS, EARTH_RADIUS, EARTH_ROTATION,
			EARTH_ECCENTRICITY, EARTH_PERIHELION, EARTH_SEMI_MAJOR_AXIS, EARTH_TILT_OF_AXIS, 
			EARTH_INCLINATION, EARTH_LONGITUDE, EARTH_ANOMALY,  EARTH_ICON, EARTH_IMAGE_PATH, 
			EARTH_MAX_RING_RADIUS, EARTH_RING_ICON_FILENAME);

	/**
	 * Uses the same localized key as MOON_NAME, so both moon variants carry the same name. They
	 * count as equal under checkPlanetEquality whenever both are valid.
	 */
	private static final String MOON_ES_NAME = Res.localize("Moon");
	private static final double MOON_ES_MASS = 0.012298D;
	private static final double MOON_ES_RADIUS = 1737.4D;
	private static final double MOON_ES_ROTATION = 655.71984D;
	private static final double MOON_ES_ECCENTRICITY = 0.0549D;
	private static final double MOON_ES_PERIHELION = Math.toRadians(0.0D);
	private static final double MOON_ES_SEMI_MAJOR_AXIS = 1D;
	/**
	 * Checked against AU_IN_KM: 384400 / 1.496E8 = 0.0025695187..., which matches this literal.
	 */
	public static final double MOON_ES_CORRECTION_SMA = 0.00256951871657754D; // 384400 km in AU
	/**
	 * Holds exactly the same value as MOON_ES_CORRECTION_SMA.
	 */
	public static final double MOON_ES_CORRECTION_VEL = 0.00256951871657754D;
	private static final double MOON_ES_TILT_OF_AXIS = Math.toRadians(1.5424D);
	private static final double MOON_ES_INCLINATION = Math.toRadians(5.1454D);
	private static final double MOON_ES_LONGITUDE = Math.toRadians(0D);
	private static final double MOON_ES_ANOMALY = Math.toRadians(0.0D);
	private static final double MOON_ES_MAX_RING_RADIUS = 0.0D;
	private static final String MOON_ES_RING_ICON_FILENAME = "";
	private static final ImageIcon MOON_ES_ICON = Res.loadImageIcon("MoonMenu.gif");
	private static final String MOON_ES_IMAGE_PATH = "Moon.jpg";
	/**
	 * Not placed in PLANET_ARRAY and not checked directly by isMajorPlanet. Its shared name still
	 * makes isMajorPlanet return true through the MOON_PLANET check.
	 */
	public static final Planet MOON_ES_PLANET = new Planet(MOON_ES_NAME, MOON_ES_MASS, MOON_ES_RADIUS, MOON_ES_ROTATION, 
			MOON_ES_ECCENTRICITY, MOON_ES_PERIHELION, MOON_ES_SEMI_MAJOR_AXIS, MOON_ES_TILT_OF_AXIS, MOON_ES_INCLINATION,
			MOON_ES_LONGITUDE, MOON_ES_ANOMALY,  MOON_ES_ICON,MOON_ES_IMAGE_PATH, 
			MOON_ES_MAX_RING_RADIUS, MOON_ES_RING_ICON_FILENAME);	

	// For "planetary" motion.
	private static final String MOON_NAME = Res.localize("Moon");
	private static final double MOON_MASS = 3.691269600228876E-8D;
	private static final double MOON_RADIUS = 1737.4D;
	private static final double MOON_ROTATION = 655.71984D;
	private static final double MOON_ECCENTRICITY = 0.0549D;
	private static final double MOON_PERIHELION = Math.toRadians(0.0D);
	/**
	 * Equals EARTH_SEMI_MAJOR_AXIS plus MOON_ES_CORRECTION_SMA: 1 + 0.00256951871657754 =
	 * 1.00256951871657754.
	 */
	private static final double MOON_SEMI_MAJOR_AXIS = 1.0025695187165775D;
	private static final double MOON_TILT_OF_AXIS = Math.toRadians(1.5424D);
	private static final double MOON_INCLINATION = Math.toRadians(5.1454D);
	private static final double MOON_LONGITUDE = Math.toRadians(0D);
	private static final double MOON_ANOMALY = Math.toRadians(0.0D);
	private static final double MOON_MAX_RING_RADIUS = 0.0D;
	private static final String MOON_RING_ICON_FILENAME = "";
	private static final ImageIcon MOON_ICON = Res.loadImageIcon("MoonMenu.gif");
	private static final String MOON_IMAGE_PATH = "Moon.jpg";
	/**
	 * Kept out of PLANET_ARRAY, so isMajorPlanet checks it separately after scanning that array.
	 */
	public static final Planet MOON_PLANET = new Planet(MOON_NAME, MOON_MASS, MOON_RADIUS, MOON_ROTATION, 
			MOON_ECCENTRICITY, MOON_PERIHELION, MOON_SEMI_MAJOR_AXIS, MOON_TILT_OF_AXIS, MOON_INCLINATION,
			MOON_LONGITUDE, MOON_ANOMALY,  MOON_ICON,MOON_IMAGE_PATH, 
			MOON_MAX_RING_RADIUS, MOON_RING_ICON_FILENAME);

	private static final String MARS_NAME = Res.localize("Mars");
	private static final double MARS_MASS = 3.2251335058106415E-7D;
	private static final double MARS_RADIUS = 3397.2D;
	private static final double MARS_ROTATION = 24.6229D;
	private static final double MARS_ECCENTRICITY = 0.0934D;
	private static final double MARS_PERIHELION = Math.toRadians(0.0D);
	private static final double MARS_SEMI_MAJOR_AXIS = 1.52D;
	private static final double MARS_TILT_OF_AXIS = Math.toRadians(25.19D);
	private static final double MARS_INCLINATION = Math.toRadians(1.85D);
	private static final double MARS_LONGITUDE = Math.toRadians(0D);
	private static final double MARS_ANOMALY = Math.toRadians(0.0D);
	private static final double MARS_MAX_RING_RADIUS = 0.0D;
	private static final String MARS_RING_ICON_FILENAME = "";
	private static final ImageIcon MARS_ICON = Res.loadImageIcon("MarsMenu.gif");
	private static final String MARS_IMAGE_PATH = "Mars.jpg";
	public static final Planet MARS_PLANET = new Planet(MARS_NAME, MARS_MASS, MARS_RADIUS, MARS_ROTATION, 
			MARS_ECCENTRICITY, MARS_PERIHELION, MARS_SEMI_MAJOR_AXIS, MARS_TILT_OF_AXIS, 
			MARS_INCLINATION, MARS_LONGITUDE, MARS_ANOMALY,  MARS_ICON, MARS_IMAGE_PATH,
			MARS_MAX_RING_RADIUS, MARS_RING_ICON_FILENAME);

	private static final String JUPITER_NAME = Res.localize("Jupiter");
	private static final double JUPITER_MASS = 9.543033474522433E-4D;
	private static final double JUPITER_RADIUS = 71492D;
	private static final double JUPITER_ROTATION = 9.92496D;
	private static final double JUPITER_ECCENTRICITY = 0.0483D;
	private static final double JUPITER_PERIHELION = Math.toRadians(0.0D);
	private static final double JUPITER_SEMI_MAJOR_AXIS = 5.2D;
	private static final double JUPITER_TILT_OF_AXIS = Math.toRadians(3.13D);
	private static final double JUPITER_INCLINATION = Math.toRadians(1.308D);
	private static final double JUPITER_LONGITUDE = Math.toRadians(0D);
	private static final double JUPITER_ANOMALY = Math.toRadians(0.0D);
	private static final double JUPITER_MAX_RING_RADIUS = 0.0D;
	private static final String JUPITER_RING_ICON_FILENAME = "";
	private static final ImageIcon JUPITER_ICON = Res.loadImageIcon("JupiterMenu.gif");
	private static final String JUPITER_IMAGE_PATH = "Jupiter.jpg";
	public static final Planet JUPITER_PLANET = new Planet(JUPITER_NAME, JUPITER_MASS, JUPITER_RADIUS, JUPITER_ROTATION, 
			JUPITER_ECCENTRICITY, JUPITER_PERIHELION, JUPITER_SEMI_MAJOR_AXIS, JUPITER_TILT_OF_AXIS,
			JUPITER_INCLINATION, JUPITER_LONGITUDE, JUPITER_ANOMALY,  JUPITER_ICON,
			JUPITER_IMAGE_PATH, JUPITER_MAX_RING_RADIUS, JUPITER_RING_ICON_FILENAME);

	private static final String SATURN_NAME = Res.localize("Saturn");
	private static final double SATURN_MASS = 2.856876986659495E-4D;
	private static final double SATURN_RADIUS = 60268D;
	private static final double SATURN_ROTATION = 10.233D;
	private static final double SATURN_ECCENTRICITY = 0.056D;
	private static final double SATURN_PERIHELION = Math.toRadians(0.0D);
	private static final double SATURN_SEMI_MAJOR_AXIS = 9.58D;
	private static final double SATURN_TILT_OF_AXIS = Math.toRadians(25.33D);
	private static final double SATURN_INCLINATION = Math.toRadians(2.488D);
	private static final double SATURN_LONGITUDE = Math.toRadians(0D);
	private static final double SATURN_ANOMALY = Math.toRadians(0.0D);
	/**
	 * Saturn is the only body in this catalogue with a non-zero ring radius and a non-empty ring
	 * image name.
	 */
	private static final double SATURN_MAX_RING_RADIUS = 480000.0D;
	private static final String SATURN_RING_ICON_FILENAME = "SaturnRing.gif";
	private static final ImageIcon SATURN_ICON = Res.loadImageIcon("SaturnMenu.gif");
	private static final String SATURN_IMAGE_PATH = "Saturn.jpg";
	public static final Planet SATURN_PLANET = new Planet(SATURN_NAME, SATURN_MASS, SATURN_RADIUS, SATURN_ROTATION,
			SATURN_ECCENTRICITY, SATURN_PERIHELION, SATURN_SEMI_MAJOR_AXIS, SATURN_TILT_OF_AXIS,
			SATURN_INCLINATION, SATURN_LONGITUDE, SATURN_ANOMALY, SATURN_ICON, SATURN_IMAGE_PATH,
			SATURN_MAX_RING_RADIUS, SATURN_RING_ICON_FILENAME);

	private static final String URANUS_NAME = Res.localize("Uranus");
	private static final double URANUS_MASS = 4.362709679567955E-5D;
	private static final double URANUS_RADIUS = 25559D;
	private static final double URANUS_ROTATION = -17.90D;
	private static final double URANUS_ECCENTRICITY = 0.0461D;
	private static final double URANUS_PERIHELION = Math.toRadians(0.0D);
	private static final double URANUS_SEMI_MAJOR_AXIS = 19.2D;
	private static final double URANUS_TILT_OF_AXIS = Math.toRadians(97.86D);
	private static final double URANUS_INCLINATION = Math.toRadians(0.774D);
	private static final double URANUS_LONGITUDE = Math.toRadians(0D);
	private static final double URANUS_ANOMALY = Math.toRadians(0.0D);
	private static final double URANUS_MAX_RING_RADIUS = 0.0D;
	private static final String URANUS_RING_ICON_FILENAME = "";
	private static final ImageIcon URANUS_ICON = Res.loadImageIcon("UranusMenu.gif");
	private static final String URANUS_IMAGE_PATH = "Uranus.jpg";
	public static final Planet URANUS_PLANET = new Planet(URANUS_NAME, URANUS_MASS, URANUS_RADIUS, URANUS_ROTATION, 
			URANUS_ECCENTRICITY, URANUS_PERIHELION, URANUS_SEMI_MAJOR_AXIS, URANUS_TILT_OF_AXIS, 
			URANUS_INCLINATION, URANUS_LONGITUDE, URANUS_ANOMALY,  URANUS_ICON, URANUS_IMAGE_PATH, 
			URANUS_MAX_RING_RADIUS, URANUS_RING_ICON_FILENAME);

	private static final String NEPTUN_NAME = Res.localize("Neptun");
	private static final double NEPTUN_MASS = 5.148989834087223E-5D;
	private static final double NEPTUN_RADIUS = 24746D;
	private static final double NEPTUN_ROTATION = 16.11D;
	private static final double NEPTUN_ECCENTRICITY = 0.0097D;
	private static final double NEPTUN_PERIHELION = Math.toRadians(0.0D);
	private static final double NEPTUN_SEMI_MAJOR_AXIS = 30.05D;
	private static final double NEPTUN_TILT_OF_AXIS = Math.toRadians(28.31D);
	private static final double NEPTUN_INCLINATION = Math.toRadians(1.774D);
	private static final double NEPTUN_LONGITUDE = Math.toRadians(0D);
	private static final double NEPTUN_ANOMALY = Math.toRadians(0.0D);
	private static final double NEPTUN_MAX_RING_RADIUS = 0.0D;
	private static final String NEPTUN_RING_ICON_FILENAME = "";
	private static final ImageIcon NEPTUN_ICON = Res.loadImageIcon("NeptunMenu.gif");
	private static final String NEPTUN_IMAGE_PATH = "Neptun.jpg";
	public static final Planet NEPTUN_PLANET = new Planet(NEPTUN_NAME, NEPTUN_MASS, NEPTUN_RADIUS, NEPTUN_ROTATION,
			NEPTUN_ECCENTRICITY, NEPTUN_PERIHELION, NEPTUN_SEMI_MAJOR_AXIS, NEPTUN_TILT_OF_AXIS,
			NEPTUN_INCLINATION, NEPTUN_LONGITUDE, NEPTUN_ANOMALY,  NEPTUN_ICON, NEPTUN_IMAGE_PATH,
			NEPTUN_MAX_RING_RADIUS, NEPTUN_RING_ICON_FILENAME);

	private static final String PLUTO_NAME = Res.localize("Pluto");
	private static final double PLUTO_MASS = 6.378230525684145E-9D;
	private static final double PLUTO_RADIUS = 1137D;
	private static final double PLUTO_ROTATION = -153.2928D;
	private static final double PLUTO_ECCENTRICITY = 0.2482D;
	private static final double PLUTO_PERIHELION = Math.toRadians(0.0D);
	private static final double PLUTO_SEMI_MAJOR_AXIS = 39.24D;
	private static final double PLUTO_TILT_OF_AXIS = Math.toRadians(122.52D);
	private static final double PLUTO_INCLINATION = Math.toRadians(17.148D);
	private static final double PLUTO_LONGITUDE = Math.toRadians(0D);
	private static final double PLUTO_ANOMALY = Math.toRadians(0.0D);
	private static final double PLUTO_MAX_RING_RADIUS = 0.0D;
	private static final String PLUTO_RING_ICON_FILENAME = "";
	private static final ImageIcon PLUTO_ICON = Res.loadImageIcon("PlutoMenu.gif");
	private static final String PLUTO_IMAGE_PATH = "Pluto.jpg";
	public static final Planet PLUTO_PLANET = new Planet(PLUTO_NAME, PLUTO_MASS, PLUTO_RADIUS, PLUTO_ROTATION,
			PLUTO_ECCENTRICITY, PLUTO_PERIHELION, PLUTO_SEMI_MAJOR_AXIS, PLUTO_TILT_OF_AXIS, PLUTO_INCLINATION,
			PLUTO_LONGITUDE, PLUTO_ANOMALY,  PLUTO_ICON, PLUTO_IMAGE_PATH, 
			PLUTO_MAX_RING_RADIUS, PLUTO_RING_ICON_FILENAME);

	/**
	 * The semi-major axis of 0.06 is below the 0.1 floor enforced by setSemiMajorAxis. Such a
	 * value can only arrive through a constructor, copyPlanet or readExternal.
	 */
	private static final String PLANET_B_NAME = Res.localize("planetB");
	private static final double PLANET_B_MASS = 7.157275105891825E-4D;
	private static final double PLANET_B_RADIUS = 53619.0D;
	private static final double PLANET_B_ROTATION = 0.0D;
	private static final double PLANET_B_ECCENTRICITY = 0.0D;
	private static final double PLANET_B_PERIHELION = Math.toRadians(0.0D); 
	private static final double PLANET_B_SEMI_MAJOR_AXIS = 0.06D;
	private static final double PLANET_B_TILT_OF_AXIS = Math.toRadians(0.0D);
	private static final double PLANET_B_INCLINATION = Math.toRadians(0.0D);
	private static final double PLANET_B_LONGITUDE = Math.toRadians(0D);
	private static final double PLANET_B_ANOMALY = Math.toRadians(0.0D);
	private static final double PLANET_B_MAX_RING_RADIUS = 0.0D;
	private static final String PLANET_B_RING_ICON_FILENAME = "";
	private static final ImageIcon PLANET_B_ICON = Res.loadImageIcon("PlanetBMenu.gif");
	private static final String PLANET_B_IMAGE_PATH = "PlanetB.jpg";
	public static final Planet PLANET_B = new Planet(PLANET_B_NAME, PLANET_B_MASS, PLANET_B_RADIUS, PLANET_B_ROTATION,
			PLANET_B_ECCENTRICITY, PLANET_B_PERIHELION, PLANET_B_SEMI_MAJOR_AXIS, PLANET_B_TILT_OF_AXIS,				
			PLANET_B_INCLINATION, PLANET_B_LONGITUDE, PLANET_B_ANOMALY,  
			PLANET_B_ICON, PLANET_B_IMAGE_PATH, 
			PLANET_B_MAX_RING_RADIUS, PLANET_B_RING_ICON_FILENAME);


	/**
	 * Like PLANET_B and PLANET_D, this body has zero rotation, eccentricity, tilt and inclination.
	 */
	private static final String PLANET_C_NAME = Res.localize("planetC");
	private static final double PLANET_C_MASS = 0.002004037029649711D;
	private static final double PLANET_C_RADIUS = 150133.2D;
	private static final double PLANET_C_ROTATION = 0.0D;
	private static final double PLANET_C_ECCENTRICITY = 0.0D;
	private static final double PLANET_C_PERIHELION = Math.toRadians(0.0D);
	private static final double PLANET_C_SEMI_MAJOR_AXIS = 0.83D;
	private static final double PLANET_C_TILT_OF_AXIS = Math.toRadians(0.0D);
	private static final double PLANET_C_INCLINATION = Math.toRadians(0.0D);
	private static final double PLANET_C_LONGITUDE = Math.toRadians(0D);
	private static final double PLANET_C_ANOMALY = Math.toRadians(0.0D);
	private static final double PLANET_C_MAX_RING_RADIUS = 0.0D;
	private static final String PLANET_C_RING_ICON_FILENAME = "";
	private static final ImageIcon PLANET_C_ICON = Res.loadImageIcon("PlanetCMenu.gif");
	private static final String PLANET_C_IMAGE_PATH = "PlanetC.jpg";
	public static final Planet PLANET_C = new Planet(PLANET_C_NAME, PLANET_C_MASS, PLANET_C_RADIUS, PLANET_C_ROTATION,
			PLANET_C_ECCENTRICITY, PLANET_C_PERIHELION, PLANET_C_SEMI_MAJOR_AXIS, PLANET_C_TILT_OF_AXIS,				
			PLANET_C_INCLINATION, PLANET_C_LONGITUDE, PLANET_C_ANOMALY,  
			PLANET_C_ICON, PLANET_C_IMAGE_PATH, 
			PLANET_C_MAX_RING_RADIUS, PLANET_C_RING_ICON_FILENAME);


	private static final String PLANET_D_NAME = Res.localize("planetD");
	private static final double PLANET_D_MASS = 0.0023857583686306082D;
	private static final double PLANET_D_RADIUS = 178730.0D;
	private static final double PLANET_D_ROTATION = 0.0D;
	private static final double PLANET_D_ECCENTRICITY = 0.0D;
	private static final double PLANET_D_PERIHELION = Math.toRadians(0.0D);
	private static final double PLANET_D_SEMI_MAJOR_AXIS = 4.6D;
	private static final double PLANET_D_TILT_OF_AXIS = Math.toRadians(0.0D);
	private static final double PLANET_D_INCLINATION = Math.toRadians(0.0D);
	private static final double PLANET_D_LONGITUDE = Math.toRadians(0D);
	private static final double PLANET_D_ANOMALY = Math.toRadians(0.0D);
	private static final double PLANET_D_MAX_RING_RADIUS = 0.0D;
	private static final String PLANET_D_RING_ICON_FILENAME = "";
	private static final ImageIcon PLANET_D_ICON = Res.loadImageIcon("PlanetDMenu.gif");
	private static final String PLANET_D_IMAGE_PATH = "PlanetD.jpg";
	public static final Planet PLANET_D = new Planet(PLANET_D_NAME, PLANET_D_MASS, PLANET_D_RADIUS, PLANET_D_ROTATION,
			PLANET_D_ECCENTRICITY, PLANET_D_PERIHELION, PLANET_D_SEMI_MAJOR_AXIS, PLANET_D_TILT_OF_AXIS,				
			PLANET_D_INCLINATION, PLANET_D_LONGITUDE, PLANET_D_ANOMALY,  
			PLANET_D_ICON, PLANET_D_IMAGE_PATH, 
			PLANET_D_MAX_RING_RADIUS, PLANET_D_RING_ICON_FILENAME);


	/**
	 * Must be declared after all twelve bodies it lists, or its slots would be filled with null
	 * during static initialization. Its order, Mercury outward and then PLANET_B to PLANET_D, is
	 * the order isMajorPlanet scans.
	 */
	public static final Planet[] PLANET_ARRAY = {
		MERCURY_PLANET,
		VENUS_PLANET,
		EARTH_PLANET,
		MARS_PLANET,
		JUPITER_PLANET,
		SATURN_PLANET,
		URANUS_PLANET,
		NEPTUN_PLANET,		
		PLUTO_PLANET,		
		PLANET_B,
		PLANET_C,
		PLANET_D
	};

	/**
	 * Creates a planet with all its properties.
	 */
	public Planet(String newName, double newMass, double newRadius, 
			double newRotation, double newEccentricity, double newPerihelion, 
			double newSemiMajorAxis, double newTiltOfAxis, 
			double newInclination, double newLongitude, double newAnomaly, 
			ImageIcon newMenuIcon, String newImagePath, 
			double newMaxRingRadius, String newRingImagePath) {

		// Stores every argument as given, with no checks. savedAnomaly and the sun flag keep their
		// defaults of 0.0 and false.
		name = newName;
		mass = newMass;
		radius = newRadius;		
		rotation= newRotation;
		eccentricity = newEccentricity;
		perihelion = newPerihelion;
		semiMajorAxis = newSemiMajorAxis;
		tiltOfAxis = newTiltOfAxis;
		inclination = newInclination;
		longitude = newLongitude;
		anomaly = newAnomaly;
		maxRingRadius = newMaxRingRadius;
		imagePath = newImagePath;
		ringImagePath = newRingImagePath;
		menuIcon = newMenuIcon;
	}

	/**
	 * Creates a planet with all its properties, marking it as a sun if requested.
	 */
	public Planet(String newName, double newMass, double newRadius, 
			double newRotation, double newEccentricity, double newPerihelion, 
			double newSemiMajorAxis, double newTiltOfAxis, 
			double newInclination, double newLongitude, double newAnomaly, 
			ImageIcon newMenuIcon, String newImagePath, 
			double newMaxRingRadius, String newRingImagePath, boolean isThisASun) {

		// Delegates to the fifteen-argument constructor first, so the sun flag is the only thing
		// this overload adds.
		this(newName, newMass, newRadius, 
				newRotation, newEccentricity, newPerihelion, 
				newSemiMajorAxis, newTiltOfAxis, 
				newInclination, newLongitude, newAnomaly, 
				newMenuIcon, newImagePath, 
				newMaxRingRadius, newRingImagePath);

		isSunNotPlanet = isThisASun;
	}

	/**
	 * Default constructor
	 */
	public Planet() {
	}

	/**
	 * Passes isSun() rather than the raw flag, so copying an unflagged body whose name matches
	 * SUN_NAME produces a copy with the flag set. Icons are shared between the original and the
	 * copy, and savedAnomaly is not carried over.
	 */
	public static Planet getCopy(Planet planet) {
		return new Planet(planet.getName(), planet.getMass(), 
				planet.getRadius(), planet.getRotation(), 
				planet.getEccentricity(), planet.getPerihelion(), 
				planet.getSemiMajorAxis(), planet.getTiltOfAxis(), 
				planet.getInclination(), planet.getLongitude(), 
				planet.getAnomaly(),
				planet.getMenuImageIcon(),
				planet.getImagePath(),				
				planet.getMaxRingRadius(),
				planet.getRingImagePath(), planet.isSun());		
	}


	/**
	 * A non-Planet argument, including null, falls through to Object.equals, which compares
	 * identity and so returns false here.
	 */
	public boolean equals(Object o) {
		if (o instanceof Planet) {
			return checkPlanetEquality((Planet)o, this);
		} 
		return super.equals(o);
	}

	public Planet getCopy() {
		return getCopy(this);
	}

	/**
	 * Overwrites this body's fields with the other body's values. It leaves this body's sun flag
	 * and savedAnomaly as they were.
	 */
	public void copyPlanet(Planet planet) {
		this.name = planet.getName();
		this.mass = planet.getMass();
		this.radius = planet.getRadius();		
		this.rotation = planet.getRotation();
		this.eccentricity = planet.getEccentricity();
		this.perihelion = planet.getPerihelion();
		this.semiMajorAxis = planet.getSemiMajorAxis();
		this.tiltOfAxis = planet.getTiltOfAxis();
		this.inclination = planet.getInclination();
		this.longitude = planet.getLongitude();
		this.anomaly = planet.getAnomaly();
		this.maxRingRadius = planet.getMaxRingRadius();
		this.imagePath = planet.getImagePath();
		this.ringImagePath = planet.getRingImagePath();
		this.menuIcon = planet.getMenuImageIcon();		
	}

	/**
	 * Null is ignored, so a name can go from null to a value but can never be cleared back to null
	 * through this setter.
	 */
	public void setName(String newValue) {
		if (newValue != null)
			name = newValue;
	}

	public String getName() {
		return name;
	}

	public void setMass(double newValue) {		
		mass = newValue;
	}

	public double getMass() {
		return mass;
	}

	public void setRadius(double newValue) {		
		radius = newValue;
	}

	public double getRadius() {
		return radius;
	}

	public void setRotation(double newValue) {		
		rotation = newValue;
	}

	public double getRotation() {
		return rotation;
	}

	public void setEccentricity(double newValue) {		
		eccentricity = newValue;
	}

	public double getEccentricity() {
		return eccentricity;
	}

	public void setPerihelion(double newValue) {		
		perihelion = newValue;
	}

	public double getPerihelion() {
		return perihelion;
	}

	/**
	 * A rejected value leaves the old value in place and gives no signal. For example,
	 * setSemiMajorAxis(0.06) keeps whatever was stored before.
	 */
	public void setSemiMajorAxis(double newValue) {
		// values below 0.1 are ignored
		if (newValue >= 0.1)
			semiMajorAxis = newValue;
	}

	public double getSemiMajorAxis() {
		return semiMajorAxis;
	}

	public void setTiltOfAxis(double newValue) {		
		tiltOfAxis = newValue;
	}

	public double getTiltOfAxis() {
		return tiltOfAxis;
	}

	public void setInclination(double newValue) {		
		inclination = newValue;
	}	

	public double getInclination() {
		return inclination;
	}

	public void setLongitude(double newValue) {		
		longitude = newValue;
	}	

	public double getLongitude() {
		return longitude;
	}

	public void setAnomaly(double newValue) {		
		anomaly = newValue;
	}
	public double getAnomaly() {
		return anomaly;
	}
	public void setSavedAnomaly(double newValue) {		
		savedAnomaly = newValue;
	}
	public double getSavedAnomaly() {
		return savedAnomaly;
	}

	public void setMaxRingRadius(double newValue) {		
		maxRingRadius = newValue;
	}	

	public double getMaxRingRadius() {
		return maxRingRadius;
	}

	/**
	 * As with the other reference setters, null is ignored and the previous path stays.
	 */
	public void setImagePath(String newValue) {		
		if (newValue != null)
			imagePath = newValue;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setRingImagePath(String newValue) {		
		if (newValue != null)
			ringImagePath = newValue;
	}

	public String getRingImagePath() {
		return ringImagePath;
	}

	public void setMenuImageIcon(ImageIcon newValue) {		
		if (newValue != null)
			menuIcon = newValue;
	}

	public ImageIcon getMenuImageIcon() {
		return menuIcon;
	}

	/**
	 * Returns false when either side is null, so two bodies with null names never match each
	 * other.
	 */
	public boolean isNameEqualIgnoreCaseTo(String nameValue) {		
		if (name != null && nameValue != null) {
			return name.equalsIgnoreCase(nameValue);
		}
		return false;
	}

	public boolean isMajorPlanet() {
		return isMajorPlanet(this);
	}

	/**
	 * This method check if this planet is valid.
	 * 
	 * @return True if all the paramators of this planet are valid.
	 */
	public boolean isPlanetValid() {
		return isPlanetValid(this);
	}	

	/**
	 * This method check if a planet is valid.
	 * 
	 * @return True if all the paramators of the planet are valid.
	 */
	public static boolean isPlanetValid(Planet planet) {

		// The null checks come before the length checks, so the && short-circuit stops before
		// length() can be called on null. Eccentricity must lie in [0, 1), inclination in [0, π],
		// and the image path must have at least four characters; "Sun.jpg" has seven. Each numeric
		// test is a negated comparison, so a NaN value passes it.
		if (planet.getName() != null &&
				!(planet.getMass() < 0) &&
				!(planet.getEccentricity() < 0) &&
				!(planet.getEccentricity() >= 1) &&
				!(planet.getSemiMajorAxis() < 0) &&
				!(planet.getInclination() < 0) &&
				!(planet.getInclination() > Math.PI) &&
				planet.getImagePath() != null &&
				planet.getMenuImageIcon() != null &&
				planet.getName().length() >= 1 &&
				planet.getImagePath().length() >= 4) {
			return true;
		}
		return false;
	}

	/**
	 * This method checks if a planet has the name of one of the built-in bodies.
	 * @param planet The planet.
	 * @return True if the name of the planet equals the name of a built-in planet, the moon or the sun.
	 */
	public static boolean isMajorPlanet(Planet planet) {
		
		// A match on any of the twelve catalogue names ends the scan at once. A null name never
		// matches, so it falls through to the moon and sun checks.
		for (int i=0; i<PLANET_ARRAY.length; i++) {
			if (PLANET_ARRAY[i].isNameEqualIgnoreCaseTo(planet.getName())) {
				return true;
			}
		}
		
		// MOON_PLANET stands in for both moon variants, since they share one localized name.
		if (MOON_PLANET.isNameEqualIgnoreCaseTo(planet.getName())) {
			return true;
		}
		
		if (SUN_PLANET.isNameEqualIgnoreCaseTo(planet.getName())) {
			return true;
		}
		
		return false;
	}

	/**
	 * String.valueOf turns a null name into "null". A body named "Mars" prints as "Mars
	 * gr.elrerix.gaia.aristarhos.solarsystem.Planet".
	 */
	public String toString() {
		String s = "gr.elrerix.gaia.aristarhos.solarsystem.Planet";
		return String.valueOf(name).concat(" " + s);
	}	

	/**
	 * Only changes the flag. A body whose name matches SUN_NAME still counts as a sun after
	 * setSun(false).
	 */
	public void setSun(boolean newValue) {
		isSunNotPlanet = newValue;
	}

	public boolean isSun() {
		return isSun(this);
	}
	
	public static boolean isSun(Planet planet) {
		if (planet == null) {
			return false;
		} else {
			// Either condition is enough: the explicit flag, or a case-insensitive match with the
			// localized sun name.
			return (planet.isThisASun() || SUN_NAME.equalsIgnoreCase(planet.getName()));
		}
	}

	/**
	 * Same reference counts as equal even when the body is invalid. Distinct objects must both be
	 * valid and have names equal ignoring case; masses and orbits are not compared, so a valid
	 * body named "mars" equals MARS_PLANET when the catalogue name is "Mars".
	 */
	public static boolean checkPlanetEquality(Planet p1, Planet p2) {
		if (p1 == null || p2 == null) return false;
		else if (p1 == p2) return true;
		else if (p1.isPlanetValid() && p2.isPlanetValid()) {
			return p1.getName().equalsIgnoreCase(p2.getName());
		} else {
			return false;
		}
	}


	/**
	 * Reads the raw flag, without the name test that isSun adds.
	 */
	private boolean isThisASun() {
		return isSunNotPlanet;
	}

	/**
	 * Each double is boxed to a Double and written as an object. readExternal casts them back in
	 * the same order, so adding, removing or reordering a field here without the matching change
	 * there misreads the stream or throws ClassCastException.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {

		out.writeObject(new Double(this.radius));
		out.writeObject(new Double(this.mass));        
		out.writeObject(new Double(this.rotation));
		out.writeObject(new Double(this.eccentricity));
		out.writeObject(new Double(this.perihelion));
		out.writeObject(new Double(this.semiMajorAxis));
		out.writeObject(new Double(this.tiltOfAxis));
		out.writeObject(new Double(this.inclination));
		out.writeObject(new Double(this.longitude));
		out.writeObject(new Double(this.anomaly));
		out.writeObject(new Double(this.savedAnomaly));
		out.writeObject(new Double(this.maxRingRadius));
		// The flag is written after all twelve doubles and before the four reference fields;
		// readExternal reads it in the same slot.
		out.writeObject(new Boolean(this.isSunNotPlanet));
		out.writeObject(this.name);
		out.writeObject(this.imagePath);
		out.writeObject(this.ringImagePath);
		// ImageIcon implements Serializable, so the icon travels in the stream itself rather than
		// as a file name.
		out.writeObject(this.menuIcon);
	}

	/**
	 * Deserialization first creates the object with the public no-argument constructor and then
	 * calls this method, so that constructor has to remain. Fields are assigned directly here,
	 * skipping the null and range checks in the setters.
	 */
	public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {
		this.radius = ((Double) in.readObject()).doubleValue();
		this.mass = ((Double) in.readObject()).doubleValue();
		this.rotation = ((Double) in.readObject()).doubleValue();

		this.eccentricity = ((Double) in.readObject()).doubleValue();
		this.perihelion = ((Double) in.readObject()).doubleValue();
		this.semiMajorAxis = ((Double) in.readObject()).doubleValue();
		this.tiltOfAxis = ((Double) in.readObject()).doubleValue();
		this.inclination = ((Double) in.readObject()).doubleValue();
		this.longitude = ((Double) in.readObject()).doubleValue();
		this.anomaly = ((Double) in.readObject()).doubleValue();
		this.savedAnomaly = ((Double) in.readObject()).doubleValue();

		this.maxRingRadius = ((Double) in.readObject()).doubleValue();
		// Restores the sun flag, which copyPlanet does not carry over.
		this.isSunNotPlanet = ((Boolean) in.readObject()).booleanValue();
		this.name = ((String) in.readObject());
		this.imagePath = ((String) in.readObject());
		this.ringImagePath = ((String) in.readObject());
		// A null icon written by writeExternal reads back as null, and isPlanetValid then reports
		// the body as invalid.
		this.menuIcon = ((ImageIcon) in.readObject());
	}

}
