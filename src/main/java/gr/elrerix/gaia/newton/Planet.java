package gr.elrerix.gaia.newton;

import javax.swing.ImageIcon;

/**
 * A class encapsulating a planet's properties
 */
public class Planet {
  
  /**
   * The default constructor sets the radius and mass of the planet to those of the Earth
   * 
   */
  public Planet() {  
    // Only radius and mass are taken from Earth. The name and image path stay null and rotation
    // stays 1.0, so this planet fails isValid until a name and icons are set.
    setRadius(EARTH_PLANET.getRadius());
    setMass(EARTH_PLANET.getMass());
    menuImageIcon = null;
    modelImageIcon = null;
    polarModelImageIcon = null;
  }
  
  /**
   * Constructs a planet with specific properties
   *
   * @param r radius
   * @param m mass
   */
  public Planet(double r, double m)  {
    // The name is left null and the icons are left unset, so isValid is false and getValidCopy
    // returns null for this planet.
    setRadius(r);
    setMass(m);
  }

  /**
   * Constructs a planet with specific properties
   *
   * @param newName name
   * @param newMass mass
   * @param newRadius radius
   * @param newRotation time to make one rotation around it's axis
   * @param newImagePath The path of the planets image
   * @param newMenuImageIcon The planets image icon for planets menu
   * @param newModelImageIcon The planets image icon for planets model
   * @param newEquitorialModelImageIcon The planets image icon for planets equitorial model
   */
  public Planet(String newName,
                double newMass,
                double newRadius,
                double newRotation,
                String newImagePath,
                ImageIcon newMenuImageIcon, 
                ImageIcon newModelImageIcon,
                ImageIcon newEquitorialModelImageIcon) {
    
    // Fields are assigned directly, skipping the null and icon checks in the setters. A null name
    // or an icon that failed to load is stored as given, and the icon objects are shared with the
    // caller.
    name = newName;
    mass = newMass;
    radius = newRadius;
    rotation = newRotation;
    imagePath = newImagePath;
    menuImageIcon = newMenuImageIcon;
    modelImageIcon = newModelImageIcon;
    polarModelImageIcon = newEquitorialModelImageIcon;
    
  }

  /**
   * Returns a copy of the current planet with new ImageIcons built from the images of this planet's icons.
   * @return a copy of the current Planet, or <CODE>null</CODE> if this planet is not valid.
   * @see #isValid
   */
  public Planet getValidCopy() {
    
    // isValid guarantees all three icons are non-null, which the getImage calls below depend on.
    if(isValid()) {
    
      // Each copy gets new ImageIcon wrappers with its own description, but the wrapped Image
      // objects are shared with this planet.
      ImageIcon iconReplicate1 = new ImageIcon(menuImageIcon.getImage(), name + " menu icon");
      ImageIcon iconReplicate2 = new ImageIcon(modelImageIcon.getImage(), name + " model icon");
      ImageIcon iconReplicate3 = new ImageIcon(polarModelImageIcon.getImage(), name + " polar model icon");

      return new Planet(name, mass, radius, rotation, imagePath, iconReplicate1, iconReplicate2, iconReplicate3);
    }
    return null;
  }


  /**
   * Checks if the planet has a name and valid image icons.
   * @return <CODE>true</CODE> if the planet is valid, <CODE>false</CODE> otherwise
   */
  public boolean isValid() {
    // A planet needs a name and all three icons valid. Mass, radius, rotation and image path are
    // not checked.
    return (name != null) && 
           isIconValid(menuImageIcon) && 
           isIconValid(modelImageIcon) && 
           isIconValid(polarModelImageIcon);
  }

  /**
   * Returns a String representation of a planet.
   *
   * @return a String representation of a planet followed by its name
   */
  public String toString() {
    // Object's toString gives the class name and hash code. The name prints as "null" while it is
    // unset.
    return super.toString() + " " + name;
  }

  /**
   * Sets the mass of the planet
   * 
   * @param newValue new mass
   */
  public void setMass(double newValue) {
    mass = newValue;
  }

  /**
   * Returns the mass of the planet
   * 
   * @return mass
   */
  public double getMass() {
    return mass;
  }

  /**
   * Sets the radius of the planet
   * 
   * @param newValue new radius
   */
  public void setRadius(double newValue) {
    radius = newValue;
  }

  /**
   * Returns the radius of the planet
   * 
   * @return radius
   */
  public double getRadius() {
    return radius;
  }
  
  /**
   * Sets the time to make one rotation around it's axis
   * 
   * @param newValue new rotation value
   */
  public void setRotation(double newValue) {
    rotation = newValue;
  }

  /**
   * Returns the time to make one rotation around it's axis
   * 
   * @return rotation
   */
  public double getRotation() {
    return rotation;
  }

  /**
   * Sets the name of the planet
   * 
   * @param newValue new name
   */
  public void setName(String newValue) {
    // A null name is ignored, so this setter cannot clear a name once set. setPlanet can.
    if(newValue != null) {
      name = newValue;
    }
  }

  /**
   * Returns the name of the planet
   * 
   * @return planet name
   */
  public String getName() {
    return name;
  }
  
  /**
   * Sets the image path of the planet
   * 
   * @param newValue the image path of the planet
   */
  public void setImagePath(String newValue) {
    if(newValue != null) {
      imagePath = newValue;
    }
  }

  /**
   * Returns the image path of the planet
   * 
   * @return planets image path
   */
  public String getImagePath() {
    return imagePath;
  }
  
  /**
   * Set a new image icon for the planets popup menu.
   * 
   * @param newValue the new image icon for the planets popup menu.
   */
  public void setMenuImageIcon(ImageIcon newValue) {
    // An icon with no image or a non-positive size is silently dropped, and the previous icon is
    // kept.
    if(isIconValid(newValue)) {
      menuImageIcon = newValue;
    }
  }

  /**
   * Returns the image icon for the planets popup menu.
   * 
   * @return the image icon for the planets popup menu.
   */
  public ImageIcon getMenuImageIcon() {
    return menuImageIcon;
  }
    
  /**
   * Set a new image icon for the planets model
   * 
   * @param newValue the new image icon for the planets model
   */
  public void setModelImageIcon(ImageIcon newValue) {
    if(isIconValid(newValue)) {
      modelImageIcon = newValue;
    }
  }

  /**
   * Returns the image icon for the planets model
   * 
   * @return the image icon for the planets model.
   */
  public ImageIcon getModelImageIcon() {
    return modelImageIcon;
  }
  
  /**
   * Set a new image icon for the planets equitorial model
   * 
   * @param newValue the new image icon for the planets equitorial model
   */
  public void setEquitorialModelImageIcon(ImageIcon newValue) {
    if(isIconValid(newValue)) {
      polarModelImageIcon = newValue;
    }
  }

  /**
   * Returns the image icon for the planets equitorial model
   * 
   * @return the image icon for the planets equitorial model.
   */
  public ImageIcon getEquitorialModelImageIcon() {
    return polarModelImageIcon;
  }

  /** 
   * Checks if the planet's name equals to the name of the specified planet.
   *
   * @param p a planet
   * @return <CODE>true</CODE> if the names of the planets are equal, <CODE>false</CODE> otherwise
   * @see #isNameEqual(Planet, Planet)
   */
  public boolean isNameEqual(Planet p) {
    // Returns false when p is null or either name is null. Otherwise the names are compared
    // ignoring case.
    return isNameEqual(this, p);
  }
  
  /** 
   * Copies all the planets' data from p into this planet.<br>
   * <b>Note</b> that the image icons are shared with p, so
   * changes that later occur at p's image icons will be
   * reflected in this planet.
   *
   * @param p a planet
   */
  public void setPlanet(Planet p) {

      // Throws NullPointerException when p is null. Values are copied as they are, bypassing the
      // setter checks, so a null name, null path or invalid icons are copied too.
      name = p.getName();
      mass = p.getMass();
      radius = p.getRadius();
      rotation = p.getRotation();
      imagePath = p.getImagePath();
      menuImageIcon = p.getMenuImageIcon();
      modelImageIcon = p.getModelImageIcon();
      polarModelImageIcon = p.getEquitorialModelImageIcon();
  }

  /** 
   * Checks if planet1's name equals to planet2's name, ignoring case.
   *
   * @param p1 a planet
   * @param p2 another planet
   * @return <CODE>false</CODE> if either planet or name is <CODE>null</CODE>
   */
  private static boolean isNameEqual(Planet p1, Planet p2) {
    
    // A null planet never matches, not even another null.
    if( (p1 == null) || (p2 == null) ) {
      return false;
    }

    String n1 = p1.getName();
    String n2 = p2.getName();

    if( (n1 == null) || (n2 == null) ) {
      return false;
    }
    else {
      // Case is ignored, so "earth" and "Earth" match.
      return n1.equalsIgnoreCase(n2);
    }
  }

  /**
   * Returns true if the icon is valid, false otherwise.
   * @param icon the icon to check
   * @return <CODE>true</CODE> if the icon has a positive size and an image
   */
  private static boolean isIconValid(ImageIcon icon) {
    // An ImageIcon whose image failed to load reports a non-positive width or height, so this
    // rejects failed loads as well as null.
    if( (icon != null) && (icon.getIconWidth() > 0) && (icon.getIconHeight() > 0) ) {
      return icon.getImage() != null;
    }
    return false;
  }

  /**
   * These defaults apply before any constructor body runs. The two-argument constructor overwrites
   * only radius and mass.
   */
  private double radius = 1.0;                    // radius
  private double mass = 1.0;                      // mass
  private String name = null;                     // name of the planet (localized)
  private double rotation = 1.0;                  // time to make one rotation around it's axis
  private String imagePath = null;                // The path of the planets image
  private ImageIcon menuImageIcon = null;         // The planets image icon for planets menu
  private ImageIcon modelImageIcon = null;        // The planets image icon for planets model
  private ImageIcon polarModelImageIcon = null;   // The planets image icon for planets equitorial model

  /**
   * SI value in m^3 kg^-1 s^-2, meant for masses in kilograms and distances in metres.
   */
  public static final double G = 6.672e-11;       // Universal constant <code>G</code> in the equation F = G(m1 * m2)/r^2.

  /**
   * Property ids run from 1 to 7, so an array of NUMBER_OF_PROPERTIES entries indexed by id leaves
   * slot 0 unused.
   */
  public static final int NUMBER_OF_PROPERTIES = 8;    // The number of the planet's properties
  public static final int MASS_PROPERTY = 1;           // The mass of the planet
  public static final int RADIUS_PROPERTY = 2;         // The radius of the planet
  public static final int ROTATION_PROPERTY = 3;       // The rotation of the planet
  public static final int NAME_PROPERTY = 4;           // The name of the planet
  public static final int MENU_ICON_PROPERTY = 5;      // The icon that will be used at the planet's menu item
  public static final int MODEL_ICON_PROPERTY = 6;     // The icon of the planet's model
  public static final int IMAGE_PATH_PROPERTY = 7;     // The path of the planet's image file

  private final static double dt = 0.03D;
  
  // The Solar System's planets
  private final static String EARTH_NAME = Res.localize("Earth");
  /**
   * Mass is in kilograms, radius in kilometres and rotation in hours. For example, Earth is
   * 5.97e24 kg, 6376.5 km and 24 h.
   */
  private final static double EARTH_MASS = 5.97e24;
  private final static double EARTH_RADIUS = 6376.5;
  private final static double EARTH_ROTATION = 24;
  /**
   * These static fields are initialized in textual order. Each ImageIcon and localized name must
   * be declared above the planet built from it, or the constructor would receive null, because
   * they are not compile-time constants.
   */
  private final static ImageIcon EARTH_MENU_ICON = Res.loadImageIcon("earthMenu.gif");
  private final static ImageIcon EARTH_MODEL_ICON = Res.loadImageIcon("earthModel.gif");
  private final static ImageIcon EARTH_POLAR_MODEL_ICON = Res.loadImageIcon("earthEquitorial.gif");
  private final static String EARTH_IMAGE_PATH = "Earth.jpg";
  /**
   * The public planet constants are shared, mutable instances. Setters or setPlanet called on them
   * change the value for every user, so use getValidCopy for an independent planet.
   */
  public final static Planet EARTH_PLANET = new Planet(EARTH_NAME, EARTH_MASS, EARTH_RADIUS, EARTH_ROTATION, EARTH_IMAGE_PATH, EARTH_MENU_ICON, EARTH_MODEL_ICON, EARTH_POLAR_MODEL_ICON);

  private final static String JUPITER_NAME = Res.localize("Jupiter");
  private final static double JUPITER_MASS = 1.8981018e27;
  private final static double JUPITER_RADIUS = 71492;
  private final static double JUPITER_ROTATION = 9.92496;
  private final static ImageIcon JUPITER_MENU_ICON = Res.loadImageIcon("jupiterMenu.gif");
  private final static ImageIcon JUPITER_MODEL_ICON = Res.loadImageIcon("jupiterModel.gif");
  private final static ImageIcon JUPITER_POLAR_MODEL_ICON = Res.loadImageIcon("jupiterEquitorial.gif");
  private final static String JUPITER_IMAGE_PATH = "Jupiter.jpg";
  public final static Planet JUPITER_PLANET = new Planet(JUPITER_NAME, JUPITER_MASS, JUPITER_RADIUS, JUPITER_ROTATION,  JUPITER_IMAGE_PATH, JUPITER_MENU_ICON, JUPITER_MODEL_ICON, JUPITER_POLAR_MODEL_ICON);

  private final static String MARS_NAME = Res.localize("Mars");
  private final static double MARS_MASS = 6.414765e23;
  private final static double MARS_RADIUS = 3397.2;
  private final static double MARS_ROTATION = 24.6229;
  private final static ImageIcon MARS_MENU_ICON = Res.loadImageIcon("marsMenu.gif");
  private final static ImageIcon MARS_MODEL_ICON = Res.loadImageIcon("marsModel.gif");
  private final static ImageIcon MARS_POLAR_MODEL_ICON = Res.loadImageIcon("marsEquitorial.gif");
  private final static String MARS_IMAGE_PATH = "Mars.jpg";
  public final static Planet MARS_PLANET = new Planet(MARS_NAME, MARS_MASS, MARS_RADIUS, MARS_ROTATION, MARS_IMAGE_PATH, MARS_MENU_ICON, MARS_MODEL_ICON, MARS_POLAR_MODEL_ICON);

  private final static String MERCURY_NAME = Res.localize("Mercury");
  private final static double MERCURY_MASS = 3.2996787000000005e23;
  private final static double MERCURY_RADIUS = 2439.7;
  /**
   * This is a long sidereal day expressed in hours: 1407.5088 h is about 58.6 days.
   */
  private final static double MERCURY_ROTATION = 1407.5088;
  private final static ImageIcon MERCURY_MENU_ICON = Res.loadImageIcon("mercuryMenu.gif");
  private final static ImageIcon MERCURY_MODEL_ICON = Res.loadImageIcon("mercuryModel.gif");
  private final static ImageIcon MERCURY_POLAR_MODEL_ICON = Res.loadImageIcon("mercuryEquitorial.gif");
  private final static String MERCURY_IMAGE_PATH = "Mercury.jpg";
  public final static Planet MERCURY_PLANET = new Planet(MERCURY_NAME, MERCURY_MASS, MERCURY_RADIUS, MERCURY_ROTATION, MERCURY_IMAGE_PATH, MERCURY_MENU_ICON, MERCURY_MODEL_ICON, MERCURY_POLAR_MODEL_ICON);


  private final static String NEPTUN_NAME = Res.localize("Neptun");
  private final static double NEPTUN_MASS = 1.02413e26;
  private final static double NEPTUN_RADIUS = 24746;
  private final static double NEPTUN_ROTATION = 16.11;
  private final static ImageIcon NEPTUN_MENU_ICON = Res.loadImageIcon("neptunMenu.gif");
  private final static ImageIcon NEPTUN_MODEL_ICON = Res.loadImageIcon("neptunModel.gif");
  private final static ImageIcon NEPTUN_POLAR_MODEL_ICON = Res.loadImageIcon("neptunEquitorial.gif");
  private final static String NEPTUN_IMAGE_PATH = "Neptun.jpg";
  public final static Planet NEPTUN_PLANET = new Planet(NEPTUN_NAME, NEPTUN_MASS, NEPTUN_RADIUS, NEPTUN_ROTATION, NEPTUN_IMAGE_PATH, NEPTUN_MENU_ICON, NEPTUN_MODEL_ICON, NEPTUN_POLAR_MODEL_ICON);

  private final static String PLUTO_NAME = Res.localize("Pluto");
  private final static double PLUTO_MASS = 1.268625e22;
  private final static double PLUTO_RADIUS = 1137;
  /**
   * A negative rotation marks a body that turns the opposite way to Earth. Venus and Uranus use
   * this too.
   */
  private final static double PLUTO_ROTATION = -153.2928;
  private final static ImageIcon PLUTO_MENU_ICON = Res.loadImageIcon("plutoMenu.gif");
  private final static ImageIcon PLUTO_MODEL_ICON = Res.loadImageIcon("plutoModel.gif");
  private final static ImageIcon PLUTO_POLAR_MODEL_ICON = Res.loadImageIcon("plutoEquitorial.gif");
  private final static String PLUTO_IMAGE_PATH = "Pluto.jpg";
  public final static Planet PLUTO_PLANET = new Planet(PLUTO_NAME, PLUTO_MASS, PLUTO_RADIUS, PLUTO_ROTATION, PLUTO_IMAGE_PATH, PLUTO_MENU_ICON, PLUTO_MODEL_ICON, PLUTO_POLAR_MODEL_ICON);

  private final static String SATURN_NAME = Res.localize("Saturn");
  private final static double SATURN_MASS = 5.6823057000000004e26;
  private final static double SATURN_RADIUS = 60268;
  private final static double SATURN_ROTATION = 10.233;
  private final static ImageIcon SATURN_MENU_ICON = Res.loadImageIcon("saturnMenu.gif");
  private final static ImageIcon SATURN_MODEL_ICON = Res.loadImageIcon("saturnModel.gif");
  private final static ImageIcon SATURN_POLAR_MODEL_ICON = Res.loadImageIcon("saturnEquitorial.gif");
  private final static String SATURN_IMAGE_PATH = "Saturn.jpg";
  public final static Planet SATURN_PLANET = new Planet(SATURN_NAME, SATURN_MASS, SATURN_RADIUS, SATURN_ROTATION, SATURN_IMAGE_PATH, SATURN_MENU_ICON, SATURN_MODEL_ICON, SATURN_POLAR_MODEL_ICON);

  private final static String URANUS_NAME = Res.localize("Uranus");
  private final static double URANUS_MASS = 8.677395e25;
  private final static double URANUS_RADIUS = 25559;
  private final static double URANUS_ROTATION = -17.9;
  private final static ImageIcon URANUS_MENU_ICON = Res.loadImageIcon("uranusMenu.gif");
  private final static ImageIcon URANUS_MODEL_ICON = Res.loadImageIcon("uranusModel.gif");
  private final static ImageIcon URANUS_POLAR_MODEL_ICON = Res.loadImageIcon("uranusEquitorial.gif");
  private final static String URANUS_IMAGE_PATH = "Uranus.jpg";
  public final static Planet URANUS_PLANET = new Planet(URANUS_NAME, URANUS_MASS, URANUS_RADIUS, URANUS_ROTATION, URANUS_IMAGE_PATH, URANUS_MENU_ICON, URANUS_MODEL_ICON, URANUS_POLAR_MODEL_ICON);

  private final static String VENUS_NAME = Res.localize("Venus");
  private final static double VENUS_MASS = 4.864117200000001e24;
  private final static double VENUS_RADIUS = 6051.8;
  private final static double VENUS_ROTATION = -5832.4488;
  private final static ImageIcon VENUS_MENU_ICON = Res.loadImageIcon("venusMenu.gif");
  private final static ImageIcon VENUS_MODEL_ICON = Res.loadImageIcon("venusModel.gif");
  private final static ImageIcon VENUS_POLAR_MODEL_ICON = Res.loadImageIcon("venusEquitorial.gif");
  private final static String VENUS_IMAGE_PATH = "Venus.jpg";
  public final static Planet VENUS_PLANET = new Planet(VENUS_NAME, VENUS_MASS, VENUS_RADIUS, VENUS_ROTATION, VENUS_IMAGE_PATH, VENUS_MENU_ICON, VENUS_MODEL_ICON, VENUS_POLAR_MODEL_ICON);
  
  /**
   * Entries are ordered by distance from the Sun, from Mercury to Pluto, so index 2 is Earth. Code
   * that indexes this array relies on that order. The array itself can be reassigned element by
   * element.
   */
  public final static Planet[] PLANET_ARRAY = {MERCURY_PLANET, VENUS_PLANET, EARTH_PLANET, MARS_PLANET, JUPITER_PLANET, SATURN_PLANET, URANUS_PLANET, NEPTUN_PLANET, PLUTO_PLANET};
}
