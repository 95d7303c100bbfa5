/*
 * Builds and drives a VRML solar-system scene through the browser's External Authoring Interface.
 * The constructor loads a world file and waits for it. Bodies are then added one at a time: each
 * gets a node tree (transforms, a level-of-detail shape, a touch sensor and a viewpoint) and an
 * orbit line set, and both are stored in a PlanetHolder. Bodies are shown and hidden by writing
 * either their nodes or an empty Transform into fixed child slots of the scene's "universe" node,
 * two slots per body. Later calls move, rotate, scale and track orbits through the holders, and
 * switch cameras, zoom and navigation mode through the browser.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import gr.elrerix.gaia.util.GeneralUtilities;

import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.exception.InvalidNodeException;
import vrml.external.field.EventInMFFloat;
import vrml.external.field.EventInMFInt32;
import vrml.external.field.EventInMFNode;
import vrml.external.field.EventInMFString;
import vrml.external.field.EventInMFVec3f;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventInSFColor;
import vrml.external.field.EventInSFFloat;
import vrml.external.field.EventInSFNode;
import vrml.external.field.EventInSFRotation;
import vrml.external.field.EventInSFVec3f;
import vrml.external.field.EventOut;
import vrml.external.field.EventOutMFNode;
import vrml.external.field.EventOutObserver;
import vrml.external.field.EventOutSFBool;

public class SystemEAI {

	/**
	 * Global switch for orbit lines; adding or showing a planet places its orbit in the scene only
	 * while this is true.
	 */
	private boolean orbitsVisible = false;
	/**
	 * Set only when the constructor sees the world URL change before its timeout; callers read it
	 * through isVRMLLoaded().
	 */
	private boolean VRMLWasLoaded = false;
	/**
	 * Current capacity of arrayOfPlanetHolders; it grows in addPlanet and is reset to
	 * MAX_PLANETHOLDER_NUMBER by destroyPlanetAll().
	 */
	private int maxPHNumber = MAX_PLANETHOLDER_NUMBER;
	/**
	 * Planet whose camera was bound most recently; zoom() moves this planet's viewpoint when the
	 * browser reports no named viewpoint.
	 */
	private PlanetHolder lastPlanet = null;
	/**
	 * Folder prefix joined directly to file names, so it must carry its own trailing separator.
	 */
	private String defaultPath = "";

	/**
	 * Indexed by planet number; a planet numbered n occupies scene slots 2n and 2n+1. Stays null
	 * if the load times out.
	 */
	private PlanetHolder[] arrayOfPlanetHolders = null;
	private Browser browser = null;
	/**
	 * Receives isActive events from every planet's touch sensor, with the planet name as user
	 * data.
	 */
	private EventOutObserver otherObserver = null;

	public static final String TOUCHTIME_CALLBACK = "touchTimeCallback";
	public static final String ROTATION_CALLBACK = "rotationCallback";
	public static final int CAMERA_FRONT = 0;
	public static final int CAMERA_TOP_FRONT = 1;
	public static final int CAMERA_TOP = 2;
	public static final int CAMERA_TOP_BACK = 3;
	public static final int CAMERA_BACK = 4;
	public static final int CAMERA_BOTTOM_BACK = 5;
	public static final int CAMERA_BOTTOM = 6;
	public static final int CAMERA_BOTTOM_FRONT = 7;
	public static final String CAMERA_FRONT_NAME = Res.localize("cameraFront");
	public static final String CAMERA_TOP_FRONT_NAME = Res.localize("cameraTopFront");
	public static final String CAMERA_TOP_NAME = Res.localize("cameraTop");
	public static final String CAMERA_TOP_BACK_NAME = Res.localize("cameraTopBack");
	public static final String CAMERA_BACK_NAME = Res.localize("cameraBack");
	public static final String CAMERA_BOTTOM_BACK_NAME = Res.localize("cameraBottomBack");
	public static final String CAMERA_BOTTOM_NAME = Res.localize("cameraBottom");
	public static final String CAMERA_BOTTOM_FRONT_NAME = Res.localize("cameraBottomFront");
	/**
	 * One astronomical unit equals 1000 scene units, so a body at x = 1.5 AU is placed at x =
	 * 1500.
	 */
	public static final float AU_IN_VRML_SCALE = 1000.0f;
	private static final float PLANET_RADIUS_IN_VRML = 100.0f;
	/**
	 * Multiplier applied to scale vectors in setPlanetScale, e.g. a scale of {0.5, 0.5, 0.5}
	 * becomes {5, 5, 5}.
	 */
	private static final float AU_IN_RADIUS_SCALE = 10.0f;
	private static final int STANDARD_NUMBER_OF_POINTS = 1;
	/**
	 * Starting capacity of the holder array, room for planet numbers 0 to 11.
	 */
	private static final int MAX_PLANETHOLDER_NUMBER = 12;
	/**
	 * Minimum growth step when a planet number falls beyond the current capacity.
	 */
	private static final int STANDARD_INCREAMENT = 3;
	private static final float FIELD_OF_VIEW = 0.356789f;
	/**
	 * Distances at which the LOD node switches between the detailed, sphere and long-distance
	 * levels.
	 */
	private static final float[] LOD_RANGE = { 0.01f, 12000.0f, 64000.0f };
	private static final float[] VIEW_POINT_POSITION = { 0.0f, 70.0f, 250.0f };
	private static final float[] VIEW_POINT_ORIENTATION = { 1.0f, 0.0f, 0.0f, -0.2f };
	/**
	 * Flat box for rings: twice the diameter of the 100-unit sphere, i.e. 400 × 0 × 400.
	 */
	private static final float[] RING_DIMENSION = { (2 * PLANET_RADIUS_IN_VRML * 2), 0f,
			(2 * PLANET_RADIUS_IN_VRML * 2) };
	private static final float[] PLANET_EMISSIVE_COLOR = { 0.25f, 0.25f, 0.25f };
	private static final float[] SUN_EMISSIVE_COLOR = { 1.0f, 1.0f, 1.0f };
	private static final String[] CAMERA_NAMES = { "Camera_front", "Camera_top_front",
			"Camera_top", "Camera_top_back", "Camera_back", "Camera_bottom_back", "Camera_bottom",
			"Camera_bottom_front" };
	/**
	 * Default positions of the static cameras, in CAMERA_NAMES order; 7071 is 10000·cos 45°, so
	 * the diagonal views also sit 10000 units from the origin. zoom() multiplies these values.
	 */
	private static final float[][] CAMERA_POSITION = {
			{ 0.0f, 0.0f, 10000.0f },		// front
			{ 0.0f, 7071f, 7071f },			// top_front
			{ 0.0f, 10000.0f, 0.0f },		// top
			{ 0.0f, 7071f, -7071f }, 		// top_back
			{ 0.0f, 0.0f, -10000.0f },		// back
			{ 0.0f, -7071f, -7071f },		// bottom_back
			{ 0.0f, -10000.0f, 0.0f },		// bottom
			{ 0.0f, -7071f, 7071f } };		// bottom_front
	/**
	 * Zoom factors accepted by zoom(); anything outside this range is rejected before the scene is
	 * touched.
	 */
	public static final double LOWER_ZOOM = 0.0001;
	public static final double BIGGER_ZOOM = 10000D;

	public static final int NAVIGATION_NONE = 0;
	public static final int NAVIGATION_WALK = 1;
	public static final int NAVIGATION_FLY = 2;
	public static final int NAVIGATION_SLIDE = 3;
	public static final int NAVIGATION_PAN = 4;
	public static final int NAVIGATION_JUMP = 5;
	public static final int NAVIGATION_EXAMINE = 6;
	/**
	 * Viewer mode strings, indexed by the NAVIGATION_* constants.
	 */
	public static final String[] NAVIGATION_TYPES = { "NONE", "WALK", "FLY", "SLIDE", "PAN",
			"JUMP", "EXAMINE" };

	/**
	 * @param vrmlPath
	 *            the folder where the vrml files are. This string must end
	 *            with "/" or with "\".
	 */
	public SystemEAI(Browser theBrowser, EventOutObserver tmpOtherObserver, String vrmlPath,
			boolean isSunEarthMoon) {
		// Both checks run before any field is set, so a failed construction leaves no browser
		// reference behind.
		if (theBrowser == null) {
			System.err.println("Error. Browser cannot be equal null.");
			throw new NullPointerException();
		}
		if (vrmlPath == null) {
			System.err.println("Error. String vrmlPath cannot be equal to null.");
			throw new NullPointerException();
		}
		defaultPath = vrmlPath;
		browser = theBrowser;
		String scene = null;
		if (isSunEarthMoon)
			scene = "lunar.wrl";
		else
			scene = "solar.wrl";
		// Asks the browser to load the scene, then polls until the reported world URL ends with
		// the scene file name.
		setUrl(defaultPath + scene);
		// Counts 50 ms sleeps; once it passes 100 (about five seconds) it is reset to 0 to mark a
		// timeout. An interrupted sleep skips that check for one round but is still counted.
		int i = 1;
		// wait for the world to load; i == 0 marks a timeout
		while (!(browser.getWorldURL().endsWith(scene))) {
			try {
				i++;
				Thread.sleep(50);
			} catch (InterruptedException e) {
				continue;
			}
			if (i > 100) {
				i = 0;
				break;
			}
		}
		// Only a completed load creates the holder array and stores the observer, so the other
		// methods depend on isVRMLLoaded() being true.
		if (i != 0) {
			arrayOfPlanetHolders = new PlanetHolder[MAX_PLANETHOLDER_NUMBER];
			VRMLWasLoaded = true;
			otherObserver = tmpOtherObserver;
		} else
			System.err.println("Error. Load URL timed out.");
	}

	/**
	 * Loads the URL with an empty parameter string, replacing the current world.
	 */
	public void setUrl(String s) {
		String url[] = new String[1];
		String parameter[] = new String[1];
		url[0] = s;
		parameter[0] = "";
		browser.loadURL(url, parameter);
	}

	/**
	 * Builds a non-colliding textured box as the ring. The same node is placed as the second child
	 * of both the detailed (index 4) and sphere (index 9) LOD levels, so the ring shows at both
	 * distances. Returns false and prints the stack on any failure.
	 */
	private boolean addRingToPlanetEAI(Node[] planet, float[] dimension, String urltexture,
			float[] emissiveColor) {
		try {
			Node ring = browser.createNode("Collision");
			Node shape = browser.createNode("Shape");
			((EventInMFNode) ring.getEventIn("children")).set1Value(0, shape);
			Node Appearence = browser.createNode("Appearance");
			((EventInSFNode) shape.getEventIn("appearance")).setValue(Appearence);
			Node Material = browser.createNode("Material");
			((EventInSFNode) Appearence.getEventIn("material")).setValue(Material);
			((EventInSFColor) Material.getEventIn("emissiveColor")).setValue(emissiveColor);
			Node ImageTexture = browser.createNode("ImageTexture");
			((EventInSFNode) Appearence.getEventIn("texture")).setValue(ImageTexture);
			String[] tmp1 = { urltexture };
			((EventInMFString) ImageTexture.getEventIn("url")).setValue(tmp1);
			Node Box = browser.createNode("Box");
			((EventInSFNode) shape.getEventIn("geometry")).setValue(Box);
			float[] tmp = dimension;
			((EventInSFVec3f) Box.getEventIn("size")).setValue(tmp);
			((EventInSFBool) ring.getEventIn("collide")).setValue(false);
			((EventInMFNode) planet[4].getEventIn("children")).set1Value(1, ring);
			((EventInMFNode) planet[9].getEventIn("children")).set1Value(1, ring);
			// Overwrites slot 7 of the array (the planet texture) with the ring node; the array is
			// later trimmed by minimiseNodes, which does not keep slot 7.
			planet[7] = ring;
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 
	 * @return an array of nodes for the corresponding planet.
	 */
	private Node[] createPlanetEAI(String urltexture, float[] emissiveColor, Object anyObject,
			boolean isSun) {
		// Fifteen slots, laid out as described below. The caller keeps only a subset, so a later
		// change to the layout must also change minimiseNodes. Returns null and prints the stack
		// if any EAI call fails.
		Node[] planet = new Node[15];
		try {
			// planet[0] Root
			// planet[1] Rotation axis
			// planet[2] Transform
			// planet[3]	Transform holding the LOD node and the touch sensor
			// planet[4]		normal planet node
			// planet[5]			shape of the planet
			// planet[6]				appearance
			// planet[7]					texture
			// planet[8]				inline planet geometry
			// planet[9]		drawn planet node
			// planet[10]			drawn planet shape
			// planet[11]				sphere geometry
			// planet[12]		long distance inline
			// planet[13] Viewpoint
			// planet[14] Touch sensor

			planet[0] = browser.createNode("Transform");
			// The root holds two children: the axis transform (slot 1) and the planet's own
			// viewpoint (slot 13). The viewpoint is a sibling of the rotating subtree, so it
			// follows the root's position but not the planet's spin.
			planet[1] = browser.createNode("Transform");
			// Create a camera
			planet[13] = browser.createNode("Viewpoint");
			((EventInMFNode) planet[0].getEventIn("children")).set1Value(0, planet[1]);
			((EventInMFNode) planet[0].getEventIn("children")).set1Value(1, planet[13]);
			((EventInSFVec3f) planet[13].getEventIn("position")).setValue(VIEW_POINT_POSITION);
			((EventInSFRotation) planet[13].getEventIn("orientation"))
					.setValue(VIEW_POINT_ORIENTATION);
			((EventInSFFloat) planet[13].getEventIn("fieldOfView")).setValue(FIELD_OF_VIEW);
			((EventInSFBool) planet[13].getEventIn("jump")).setValue(true);

			planet[2] = browser.createNode("Transform");
			((EventInMFNode) planet[1].getEventIn("children")).set1Value(0, planet[2]);
			planet[3] = browser.createNode("Transform");
			((EventInMFNode) planet[2].getEventIn("children")).set1Value(0, planet[3]);

			Node Lod = browser.createNode("LOD");
			((EventInMFNode) (Object) planet[3].getEventIn("children")).set1Value(0, Lod);
			
			// The sensor is a sibling of the LOD node, so clicks on whichever level is shown reach
			// it. Its isActive event goes to otherObserver, tagged with anyObject (the planet name
			// when called from addPlanet).
			planet[14] = browser.createNode("TouchSensor");
			((EventInMFNode) planet[3].getEventIn("children")).set1Value(1, planet[14]);
			// report touch sensor activation to the observer
			EventOutSFBool isActive = (EventOutSFBool) planet[14].getEventOut("isActive");
			((EventOut) isActive).advise(otherObserver, anyObject);
			
			// The levels are filled at indices 1 to 3: the detailed textured shape, a plain
			// sphere, and a long-distance inline.
			EventInMFNode level = (EventInMFNode) Lod.getEventIn("level");
			((EventInMFFloat) Lod.getEventIn("range")).setValue(LOD_RANGE);
			planet[4] = browser.createNode("Transform");
			level.set1Value(1, planet[4]);
			planet[5] = browser.createNode("Shape");
			((EventInMFNode) planet[4].getEventIn("children")).set1Value(0, planet[5]);
			// The Sun also carries a white point light at its own origin, with a very large
			// radius, as a second child of the detailed level.
			if (isSun) {
				Node light = browser.createNode("PointLight");
				float lightColor[] = { 1f, 1f, 1f };
				((EventInSFColor) light.getEventIn("color")).setValue(lightColor);
				((EventInSFFloat) light.getEventIn("intensity")).setValue(1f);
				((EventInSFBool) light.getEventIn("on")).setValue(true);
				((EventInSFFloat) light.getEventIn("radius")).setValue((1E21f));
				float lightLocation[] = { 0f, 0f, 0f };
				((EventInSFVec3f) light.getEventIn("location")).setValue(lightLocation);
				((EventInMFNode) planet[4].getEventIn("children")).set1Value(1, light);
			}
			planet[6] = browser.createNode("Appearance");
			((EventInSFNode) planet[5].getEventIn("appearance")).setValue(planet[6]);
			Node Material = browser.createNode("Material");
			((EventInSFNode) planet[6].getEventIn("material")).setValue(Material);
			((EventInSFColor) Material.getEventIn("emissiveColor")).setValue(emissiveColor);
			planet[7] = browser.createNode("ImageTexture");
			((EventInSFNode) planet[6].getEventIn("texture")).setValue(planet[7]);
			String[] tmp1 = { urltexture };
			((EventInMFString) planet[7].getEventIn("url")).setValue(tmp1);
			// The detailed level's geometry is loaded from Planetgeometry.wrl in the VRML folder.
			// It shares the appearance node (slot 6) with the sphere level.
			planet[8] = browser.createNode("Inline");
			((EventInSFNode) planet[5].getEventIn("geometry")).setValue(planet[8]);
			String[] gg = { (defaultPath + "Planetgeometry.wrl") };
			((EventInMFString) planet[8].getEventIn("url")).setValue(gg);
			// Middle LOD level: a sphere of radius 100 that reuses the appearance from slot 6, so
			// both levels carry the same texture and emissive colour.
			planet[9] = browser.createNode("Transform");
			level.set1Value(2, planet[9]);
			planet[10] = browser.createNode("Shape");
			((EventInMFNode) planet[9].getEventIn("children")).set1Value(0, planet[10]);
			planet[11] = browser.createNode("Sphere");
			((EventInSFNode) planet[10].getEventIn("geometry")).setValue(planet[11]);
			((EventInSFFloat) planet[11].getEventIn("radius"))
					.setValue(PLANET_RADIUS_IN_VRML);
			((EventInSFNode) planet[10].getEventIn("appearance")).setValue(planet[6]);
			// Farthest level: an inline loaded from long_distance.wrl in the VRML folder.
			planet[12] = browser.createNode("Inline");
			level.set1Value(3, planet[12]);
			String[] tmp2 = { (defaultPath + "long_distance.wrl") };
			((EventInMFString) planet[12].getEventIn("url")).setValue(tmp2);			
			return planet;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @param numberofpoint
	 * @return an array of the following nodes [0]the root, [1]the
	 *         Coordinate node, [2]IndexedLineSet
	 */
	private Node[] createOrbitEAI(int numberofpoint) {
		// The orbit is a line set whose coordinate index runs 0..n-1, so the points are joined in
		// order as one polyline. Slots 1 and 2 are kept so the points and indices can be replaced
		// later.
		Node[] orbit = new Node[3];
		try {
			orbit[0] = browser.createNode("Transform");
			Node Shape = browser.createNode("Shape");
			((EventInMFNode) orbit[0].getEventIn("children")).set1Value(1, Shape);
			Node Inline = browser.createNode("Inline");
			((EventInSFNode) Shape.getEventIn("appearance")).setValue(Inline);
			String[] tmp = { (defaultPath + "orbit_appearence.wrl") };
			((EventInMFString) Inline.getEventIn("url")).setValue(tmp);
			Node IndexedLineSet = browser.createNode("IndexedLineSet");
			((EventInSFNode) Shape.getEventIn("geometry")).setValue(IndexedLineSet);
			// With STANDARD_NUMBER_OF_POINTS = 1 the orbit starts as a single point at the origin;
			// refreshOrbitPoints replaces it as positions build up.
			int[] numofpoint = new int[numberofpoint];
			float[][] point = new float[numberofpoint][3];
			for (int i = 0; i < numberofpoint; i++) {
				numofpoint[i] = i;
			}
			((EventInMFInt32) IndexedLineSet.getEventIn("coordIndex")).setValue(numofpoint);

			Node Coordinate = browser.createNode("Coordinate");
			((EventInSFNode) IndexedLineSet.getEventIn("coord")).setValue(Coordinate);
			((EventInMFVec3f) Coordinate.getEventIn("point")).setValue(point);
			orbit[1] = Coordinate;
			orbit[2] = IndexedLineSet;
			return orbit;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Rebuilds the orbit polyline from the positions stored in the holder. The index array 0..n-1
	 * is written before the points, so for five stored positions it becomes {0,1,2,3,4}.
	 */
	private boolean refreshOrbitPoints(PlanetHolder ph) {
		try {
			float[][] positions = ph.getPositions();
			int[] newNumofpoint = new int[positions.length];
			for (int i = 0; i < newNumofpoint.length; i++) {
				newNumofpoint[i] = i;
			}
			ph.getOrbitCoordIndex().setValue(newNumofpoint);
			ph.getOrbitPoint().setValue(positions);
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	private boolean setPositionEAI(PlanetHolder ph, float[] position) {
		try {
			ph.getPlanetTranslation().setValue(position);
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sets two separate rotations: l is an angle about the Y axis and f an angle about the Z axis.
	 * rotatePlanetAxis passes declination as l and inclination as f.
	 */
	private boolean setPlanetAxisAngleEAI(PlanetHolder planetHolder, float l, float f) {
		try {
			float[] tmp = { 0f, 1f, 0f, l };
			planetHolder.getPlanetAxisRotationL().setValue(tmp);
			float[] tmp1 = { 0f, 0f, 1f, f };
			planetHolder.getPlanetAxisRotationF().setValue(tmp1);
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	private boolean setPlanetCameraActiveEAI(PlanetHolder planetHolder) {
		try {
			planetHolder.getPlanetCameraSetBind().setValue(true);
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Turns the planet relative to its current state: it reads the current rotation, adds angle to
	 * its angle component and writes the result back about the Y axis. For example, a current 1.0
	 * rad plus 0.2 gives 1.2 rad.
	 */
	private boolean rotatePlanetEAI(PlanetHolder planetHolder, float angle) {
		try {
			float[] tmp1 = planetHolder.getPlanetRotationOut().getValue();
			float[] tmp2 = { 0f, 1f, 0f, angle + tmp1[3] };
			planetHolder.getPlanetRotationIn().setValue(tmp2);
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	private boolean setPlanetScaleEAI(PlanetHolder planetHolder, float[] scale) {
		try {
			planetHolder.getPlanetScale().setValue(scale);
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Appends obj[0] at the parent's current child count plus one.
	 */
	private boolean addNodesEAI(Node parent, Node[] obj) {
		try {
			int j = ((EventOutMFNode) parent.getEventOut("children")).getSize();
			((EventInMFNode) parent.getEventIn("children")).set1Value(j + 1, obj[0]);
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 
	 * Puts the node at the given index of the children of the "universe" node.
	 */
	private boolean addNodeToSceneEAI(Node obj, int number) {
		try {
			// Looks up the scene's "universe" node on each call and overwrites the child at the
			// given index. Every planet and orbit slot is managed through this method.
			Node parent = browser.getNode("universe");
			((EventInMFNode) parent.getEventIn("children")).set1Value(number, obj);
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Hides whatever occupies a scene slot by putting a new empty Transform in that slot.
	 */
	private boolean addNothingEAI(int number) {
		try {
			Node emptyNode = browser.createNode("Transform");
			return addNodeToSceneEAI(emptyNode, number);
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Accepts only indices into NAVIGATION_TYPES; out-of-range values and browser errors both
	 * return false.
	 */
	public boolean setNavigationTypeEAI(int type) {
		if ((type >= 0) && (type < NAVIGATION_TYPES.length))
			try {
				browser.setViewerMode(NAVIGATION_TYPES[type]);
				return true;
			} catch (Throwable e) {
				System.err.println("Error caught, printing error stack:");
				e.printStackTrace();
			}
		return false;		
	}
	
	/**
	 * Matches ignoring case. It returns the matched index even if the browser rejects the mode,
	 * and -1 when no name matches.
	 */
	public int setNavigationTypeEAI(String type) {
		for (int i = 0; i < NAVIGATION_TYPES.length; i++)
			if (type.equalsIgnoreCase(NAVIGATION_TYPES[i])) {
				setNavigationTypeEAI(i);
				return i;
			}
		return -1;		
	}

	/**
	 * @param number
	 *            the planetnumber we need to get
	 * @return if there is no planet with the number needed then return null. If
	 *         there is a planet with the number requested, return this planet.
	 */
	private PlanetHolder getPlanetHolder(int number) {
		// Numbers at or beyond the array length give null rather than an exception.
		if (arrayOfPlanetHolders.length > number)
			return arrayOfPlanetHolders[number];
		else
			return null;
	}

	/**
	 * @param name
	 *            the name of the PlanetHolder we want to fetch
	 * @return null if there is no PlanetHolder with the name provided, the
	 *         PlanetHolder of the planet was found.
	 */
	private PlanetHolder getPlanetHolder(String name) {
		// Linear search ignoring case; empty entries are skipped and the first match wins.
		PlanetHolder planetHolder = null;
		for (int i = 0; i < arrayOfPlanetHolders.length; i++) {
			planetHolder = arrayOfPlanetHolders[i];
			if ((planetHolder != null) && (planetHolder.getName().equalsIgnoreCase(name)))
				return planetHolder;
		}
		return null;
	}

	/**
	 * Does nothing when the requested state equals the current one, yet still returns true. It
	 * returns false only for a null holder.
	 */
	private boolean setPlanetVisible(PlanetHolder planetHolder, boolean newValue) {
		if (planetHolder != null) {
			boolean isVisible = planetHolder.isVisible();
			// Showing puts the planet back into slot 2n; its orbit goes into slot 2n+1 only while
			// orbits are globally visible.
			if (((!isVisible) && newValue) || (isVisible && (!newValue))) {
				int number = planetHolder.getNumber();
				if (newValue) {
					if (addNodeToSceneEAI(planetHolder.getPlanet(), number))
						planetHolder.setVisible(true);
					if (orbitsVisible)
						addNodeToSceneEAI(planetHolder.getOrbit(), number + 1);
				} else {
					// Hiding marks the holder invisible first, then empties both its slots, even
					// if the orbit slot was already empty.
					planetHolder.setVisible(false);
					addNothingEAI(number);
					addNothingEAI(number + 1);
				}
			}
			return true;
		} else
			return false;
	}

	/**
	 * The holder stores its scene slot (2n), so halving it gives its array index. For slot 6 the
	 * holder at index 3 is cleared and slots 6 and 7 are emptied.
	 */
	private boolean destroyPlanet(PlanetHolder planetHolder) {
		if (planetHolder != null) {
			int number = planetHolder.getNumber();
			arrayOfPlanetHolders[number / 2] = null;
			addNothingEAI(number);
			addNothingEAI(number + 1);
			return true;
		} else
			return false;
	}

	/**
	 * Remembers the planet for zoom() before binding its viewpoint, so lastPlanet is updated even
	 * if the bind fails.
	 */
	private boolean setViewCamera(PlanetHolder planetHolder) {
		if (planetHolder != null) {
			lastPlanet = planetHolder;
			return setPlanetCameraActiveEAI(planetHolder);
		} else
			return false;
	}

	/**
	 * 
	 * @param rotation
	 * 			divided by the planet's rotation and normalised to give the angle to turn
	 */
	private boolean movePlanet(PlanetHolder planetHolder, float[] position, boolean rotatePlanet, double rotation) {
		// Needs at least three coordinates. Orbit points are refreshed before the move, and the
		// spin added is rotation divided by the planet's own rotation value, normalised by
		// GeneralUtilities.normaliseAngle. Planets with rotation 0 are only moved, never spun.
		if ((planetHolder != null) && (position != null) && (position.length > 2)) {
			
			// orbit points are not refreshed for the Moon
			if (!(Planet.MOON_PLANET.getName().equalsIgnoreCase(planetHolder.getName())))
				refreshOrbitPoints(planetHolder);
			
			// Rotate planet before changing position
			if (rotatePlanet && (planetHolder.getRotation() != 0))
				rotatePlanetEAI(planetHolder, (float) GeneralUtilities.normaliseAngle(rotation / planetHolder.getRotation()));
			
			// Now change the position
			return setPositionEAI(planetHolder, position);
		} else
			return false;
	}

	/**
	 * Null holders are rejected here so the EAI helper can assume a valid holder.
	 */
	private boolean rotatePlanetAxis(PlanetHolder planetHolder, float inclination, float declination) {
		if (planetHolder != null)
			return setPlanetAxisAngleEAI(planetHolder, declination, inclination);
		else
			return false;
	}

	/**
	 * Scales the caller's array in place by AU_IN_RADIUS_SCALE before sending it to the planet.
	 */
	private boolean setPlanetScale(PlanetHolder planetHolder, float[] scale) {
		if (planetHolder != null)
			return setPlanetScaleEAI(planetHolder, floatTimesNumber(scale, AU_IN_RADIUS_SCALE));
		else
			return false;
	}

	/**
	 * Builds the nodes, attaches a ring if the planet has one, wraps the result in a PlanetHolder
	 * and stores it. Returns false if the name or image path is shorter than two characters or
	 * node creation fails.
	 */
	private boolean addPlanet(Planet newPlanet, int number, float[] emissiveColor, boolean isSun) {
		String name = newPlanet.getName();
		String imagePath = newPlanet.getImagePath();
		double ringRadius = newPlanet.getMaxRingRadius();
		String ringImagePath = newPlanet.getRingImagePath();

		// each planet takes two scene slots: the planet and its orbit
		number = 2*number;
		
		// Name and image path must each be at least two characters long, or nothing is created.
		if (name != null && name.length() > 1 && imagePath != null && imagePath.length() > 1) {
			Node[] planet = createPlanetEAI(imagePath, emissiveColor, name, isSun);
			if (planet != null) {
				Node[] orbit = createOrbitEAI(STANDARD_NUMBER_OF_POINTS);
				if (orbit != null) {
					// A ring is added only when the ring image path is non-empty and the maximum
					// ring radius is positive. The ring always uses the fixed RING_DIMENSION,
					// whatever the radius.
					if ((ringImagePath != null) && (ringRadius > 0)
							&& (ringImagePath.length() > 0)) {
						addRingToPlanetEAI(planet, RING_DIMENSION,
								ringImagePath, emissiveColor);
					}
					// The holder keeps only the root, the three nested transforms and the
					// viewpoint, together with the orbit nodes, the scene slot (already doubled)
					// and the planet's rotation.
					PlanetHolder planetHolder = new PlanetHolder(name, minimiseNodes(planet), orbit,
							number, newPlanet.getRotation());
					// The holder is stored in the array even when placing it in the scene fails.
					if (addNodeToSceneEAI(planet[0], number)) {
						if (orbitsVisible)
							addNodeToSceneEAI(orbit[0], number + 1);
						planetHolder.setVisible(true);
						setPlanetVisible(number / 2, false);
					}					
					// expand arrayOfPlanetHolders
					if (number / 2 >= maxPHNumber) {
						// Grows by at least STANDARD_INCREAMENT and always enough to include the
						// new index. For planet 13 with a capacity of 12, the capacity becomes
						// max(15, 14) = 15.
						maxPHNumber = Math.max(maxPHNumber + STANDARD_INCREAMENT, number / 2 + 1);
						arrayOfPlanetHolders = copyPHArray(arrayOfPlanetHolders, maxPHNumber);
					}
					// insert new planet
					arrayOfPlanetHolders[number / 2] = planetHolder;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Binds one of the static viewpoints defined in the world file. An unknown node name or a
	 * missing set_bind still returns true; only an invalid index or a failed bind returns false.
	 */
	private boolean setStaticCameraEAI(int cameraNo) {
		if ((cameraNo >= 0) && (cameraNo < CAMERA_NAMES.length)) {
			Node cameraNode = null;
			// An invalid-node lookup is ignored, leaving cameraNode null.
			try {
				cameraNode = browser.getNode(CAMERA_NAMES[cameraNo]);
			} catch (InvalidNodeException e) {
				
			}
			if (cameraNode != null) {
				try {
					EventInSFBool tmpEventInSFBool = (EventInSFBool) cameraNode
							.getEventIn("set_bind");
					if (tmpEventInSFBool != null)
						tmpEventInSFBool.setValue(true);
				} catch (Throwable e) {
					return false;
				}
			}

			return true;
		} else
			return false;
	}

	public boolean setCamera(int cameraNo) {
		return setStaticCameraEAI(cameraNo);
	}

	public boolean addPlanet(Planet newPlanet, int number) {
		return addPlanet(newPlanet, number, PLANET_EMISSIVE_COLOR, false);
	}

	public boolean addSun(Planet newPlanet, int number) {
		return addPlanet(newPlanet, number, SUN_EMISSIVE_COLOR, true);
	}

	public boolean setPlanetVisible(String planetName, boolean newValue) {
		return setPlanetVisible(getPlanetHolder(planetName), newValue);
	}

	public boolean setPlanetVisible(int number, boolean newValue) {
		return setPlanetVisible(getPlanetHolder(number), newValue);
	}

	/**
	 * 
	 * @return if the orbits are visible.
	 */
	public boolean isOrbitsVisible() {
		return orbitsVisible;
	}

	/**
	 * Applies a change only when the flag actually changes. For each holder it then fills or
	 * empties the orbit slot 2n+1.
	 */
	public void setOrbitsVisible(boolean newValue) {
		if (orbitsVisible != newValue) {
			orbitsVisible = newValue;
			PlanetHolder planetHolder = null;
			for (int i = 0; i < arrayOfPlanetHolders.length; i++) {
				planetHolder = arrayOfPlanetHolders[i];
				if (planetHolder != null) {
					// Hidden planets get an empty orbit slot even when orbits are being turned on,
					// so their orbits stay out of the scene until the planet is shown.
					if (orbitsVisible && planetHolder.isVisible())
						addNodeToSceneEAI(planetHolder.getOrbit(), planetHolder.getNumber() + 1);
					else
						addNothingEAI(planetHolder.getNumber() + 1);
				}
			}			
		}
	}

	/**
	 * @param number
	 *            the planet number we want the name of
	 * @return the AstronomicalBody name
	 */
	public String getName(int number) {
		PlanetHolder planetHolder = getPlanetHolder(number);
		if (planetHolder != null)
			return planetHolder.getName();
		else
			return null;
	}

	/**
	 * @param name
	 *            the name of the planet we want the number of
	 * @return the AstronomicalBody number
	 */
	public int getNumber(String name) {
		PlanetHolder planetHolder = getPlanetHolder(name);
		if (planetHolder != null)
			return planetHolder.getNumber();
		else
			return -1;
	}

	/**
	 * Empties the two scene slots of every stored planet, then starts a fresh array at the initial
	 * capacity. This also works when the load timed out and the array was never created.
	 */
	public void destroyPlanetAll() {
		if (arrayOfPlanetHolders != null)
			for (int i = 0; i < arrayOfPlanetHolders.length; i++) {
				if (arrayOfPlanetHolders[i] != null) {
					addNothingEAI(2 * i);
					addNothingEAI(2 * i + 1);
				}
			}
		arrayOfPlanetHolders = new PlanetHolder[MAX_PLANETHOLDER_NUMBER];
		maxPHNumber = MAX_PLANETHOLDER_NUMBER;
	}

	/**
	 * Appends one point (in the caller's units) to the holder's stored orbit positions. The index
	 * is not range-checked, and the holder must exist.
	 */
	public void updateOrbits(int index, float x, float y, float z) {
		arrayOfPlanetHolders[index].addPoint(floatsToArray(x, y, z));
	}

	/**
	 * Returns array of arrays with points for the corresponding planet's orbit.
	 */
	public float[][] getOrbitPoints(int index) {
		// Returns the holder's stored orbit positions; the index must point at an existing holder.
		return arrayOfPlanetHolders[index].getNormalPositions();
	}

	/**
	 * Scales a camera position by the zoom factor. When the browser reports no name, a name
	 * shorter than two characters or a name starting with "_", it moves the last bound planet
	 * camera from its initial position. Otherwise it moves the named viewpoint from its default in
	 * CAMERA_POSITION.
	 */
	public boolean zoom(float zoomLevel) {
		if ((zoomLevel < LOWER_ZOOM) || (zoomLevel > BIGGER_ZOOM))
			return false;

		try {
			String viewPointName = browser.getViewpoint();
			if ((viewPointName == null) || (viewPointName.length() < 2)
					|| viewPointName.startsWith("_")) {
				if (lastPlanet == null)
					return false;
				float[] position = addZoomLevel(lastPlanet.getInitialCameraPosition(), zoomLevel);
				lastPlanet.getPlanetCameraPositionIn().setValue(position);
			} else {
				Node viewPoint = browser.getNode(viewPointName);
				if (viewPoint == null)
					return false;
				// If the bound viewpoint matches none of CAMERA_NAMES, i ends at 8, indexing
				// CAMERA_POSITION throws, and the catch returns false.
				int i = 0;
				for (i = 0; i < CAMERA_NAMES.length; i++)
					if (CAMERA_NAMES[i].equalsIgnoreCase(viewPointName))
						break;
				// Example: Camera_top_front at zoom 0.5 gives {0, 7071, 7071} × 0.5 = {0, 3535.5,
				// 3535.5}. The default table is never changed, so zooms do not build on each
				// other.
				float[] position = addZoomLevel(CAMERA_POSITION[i], zoomLevel);
				((EventInSFVec3f) viewPoint.getEventIn("position")).setValue(position);
			}
			return true;
		} catch (Throwable e) {
			System.err.println("Error caught, printing error stack:");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Binds the camera of the named planet.
	 */
	public boolean setViewCamera(String name) {
		return setViewCamera(getPlanetHolder(name));
	}

	public boolean isVRMLLoaded() {
		return VRMLWasLoaded;
	}

	/**
	 * Converts from AU to scene units, e.g. (1, 0, 0.5) becomes (1000, 0, 500), then indexes the
	 * array directly without the length check that getPlanetHolder makes.
	 */
	public boolean movePlanet(int number, float x, float y, float z, boolean rotatePlanet, double rotation) {
		float[] position = floatsToArray(x * AU_IN_VRML_SCALE, y * AU_IN_VRML_SCALE, z * AU_IN_VRML_SCALE);
		return movePlanet(arrayOfPlanetHolders[number], position, rotatePlanet, rotation);
	}

	/**
	 * The caller's position array is scaled in place to scene units before the move.
	 */
	public boolean movePlanet(int number, float[] position, boolean rotatePlanet, double rotation) {
		return movePlanet(getPlanetHolder(number), floatTimesNumber(position, AU_IN_VRML_SCALE), rotatePlanet, rotation);
	}

	public boolean rotatePlanetAxis(int number, float inclination, float declination) {
		return rotatePlanetAxis(getPlanetHolder(number), inclination, declination);
	}

	public boolean setPlanetScale(int number, float[] scale) {
		return setPlanetScale(getPlanetHolder(number), scale);
	}

	/**
	 * Events sent between this call and endUpdate() are buffered by the browser and applied
	 * together, so several moves appear in one frame.
	 */
	public void beginUpdate() {
		browser.beginUpdate();
	}

	public void endUpdate() {
		browser.endUpdate();
	}

	/**
	 * Copies up to the smaller of the two lengths; extra slots in a larger array stay null.
	 */
	private static PlanetHolder[] copyPHArray(PlanetHolder[] oldPH, int newDim) {
		PlanetHolder[] returnPH = new PlanetHolder[newDim];
		for (int i = 0; i < oldPH.length && i < newDim; i++)
			returnPH[i] = oldPH[i];
		return returnPH;
	}

	/**
	 * Keeps nodes 0 to 3 and the viewpoint (node 13), in that order, as the five-element array
	 * that PlanetHolder receives.
	 */
	private static Node[] minimiseNodes(Node[] planet) {
		Node[] minimisedPlanet = new Node[5];
		minimisedPlanet[0] = planet[0];
		minimisedPlanet[1] = planet[1];
		minimisedPlanet[2] = planet[2];
		minimisedPlanet[3] = planet[3];
		minimisedPlanet[4] = planet[13];
		return minimisedPlanet;
	}

	private static float[] floatsToArray(float x, float y, float z) {
		float[] position = new float[3];
		position[0] = x;
		position[1] = y;
		position[2] = z;
		return position;
	}

	/**
	 * Returns a new array with every component multiplied by num, leaving the input untouched.
	 */
	public static float[] addZoomLevel(float[] array, float num) {
		float[] returnArray = new float[array.length];
		for (int i = 0; i < array.length; i++)
			returnArray[i] = array[i] * num;
		return returnArray;
	}

	/**
	 * Unlike addZoomLevel, this writes into the given array and returns that same array.
	 */
	private static float[] floatTimesNumber(float[] array, float number) {
		for (int i = 0; i < array.length; i++)
			array[i] = array[i] * number;
		return array;
	}

	/**
	 * Passes the name to the browser's save call.
	 */
	public void saveVRML(String name) {
		browser.save(name);
	}
}
