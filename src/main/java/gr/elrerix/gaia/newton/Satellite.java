package gr.elrerix.gaia.newton;

import javax.swing.ImageIcon;

/**
 * A class encapsulating a satellite's parameters
 */
public class Satellite   {

  /**
   * Creates a <code>Satellite</code> but does not initialize any of the <code>Satellite</code>'s properties.
   */
  public Satellite() {  
    // Left empty on purpose
  }
  
  /**
   * Constructs a satellite with specific properties
   *
   * @param newName The name of the satellite
   * @param newID The id of the satellite
   * @param newMass mass
   * @param newRadius radius
   * @param newImageIcon The image icon that will be used to represent the satellite in the user interface
   */
  public Satellite(String newName, int newID, double newMass, double newRadius, ImageIcon newImageIcon) {
    
    // Fields are assigned directly, so a null name or icon, or an id below 1, is accepted here
    // even though the setters would refuse it.
    mass = newMass;
    radius = newRadius;
    id = newID;
    name = newName;
    icon = newImageIcon;
    
  }


  /**
    * Creates and returns a copy of this satellite.
    *
    * @return the copy
    * @see #getCopy
    */
  public Object clone() {

    // This does not call super.clone, and the orbit is not carried over: the clone's orbit is
    // null.
    return getCopy();

  }


  /**
   * Returns a new satellite with the same properties and a new ImageIcon built from this satellite's icon image.
   * The orbit is not copied.
   * @return a copy of the current Satellite.
   */
  public Satellite getCopy() {

    // Requires a non-null icon. A satellite from the no-argument constructor throws
    // NullPointerException here. The copy's icon has no description and shares the Image.
    ImageIcon iconReplicate = new ImageIcon(icon.getImage());

    return new Satellite(name, id, mass, radius, iconReplicate);
  }


  /**
   * Checks if the satellite has a name, a positive id and a valid icon.
   * @return <CODE>true</CODE> if the satellite is valid, <CODE>false</CODE> otherwise
   */
  public boolean isValid() {
    // The id must be at least 1. The icon must be non-null with a positive width; its height and
    // image are not checked here.
    return (name != null) && (id > 0) && (icon != null) && (icon.getIconWidth() > 0);
  }

  /**
   * Sets the mass of the satellite
   * 
   * @param newValue new mass
   */
  public void setMass(double newValue) {
    mass = newValue;
  }

  /**
   * Returns the mass of the satellite
   * 
   * @return mass
   */
  public double getMass() {
    return mass;
  }

  /**
   * Sets the radius of the satellite
   * 
   * @param newValue new radius
   */
  public void setRadius(double newValue) {
    radius = newValue;
  }

  /**
   * Returns the radius of the satellite
   * 
   * @return radius
   */
  public double getRadius() {
    return radius;
  }

  /**
   * Sets the id of the satellite
   * 
   * @param newValue new id
   */
  public void setID(int newValue) {
    // The id is clamped to at least 1, so setID(0) or setID(-5) stores 1.
    id = Math.max(1, newValue);
  }

  /**
   * Returns the id of the satellite
   * 
   * @return satellite id
   */
  public int getID() {
    return id;
  }

  /**
   * Sets the name of the satellite
   * 
   * @param newValue new name
   */
  public void setName(String newValue) {
    if(newValue != null) {
      name = newValue;
    }
  }

  /**
   * Returns the name of the satellite
   * 
   * @return satellite name
   */
  public String getName() {
    return name;
  }

  /**
   * Set a new image icon for the satellite
   * 
   * @param newValue the new image icon for the satellite
   */
  public void setImageIcon(ImageIcon newValue) {
    // A null icon is ignored and the current icon is kept.
    if(newValue != null) {
      icon = newValue;
    }
  }

  /**
   * Returns the image icon for the satellite
   * 
   * @return the image icon for the satellite
   */
  public ImageIcon getImageIcon() {
    return icon;
  }

  /** 
   * Checks if the satellite's name equals to the name of the specified satellite.
   *
   * @param s a satellite
   * @return <CODE>true</CODE> if the names of the satellites are equal, <CODE>false</CODE> otherwise
   * @see #isNameEqual(Satellite, Satellite)
   */
  public boolean isNameEqual(Satellite s) {
    return isNameEqual(this, s);
  }

  /** 
   * Checks if satellite1's name equals to satellite2's name, ignoring case.
   *
   * @param s1 a satellite
   * @param s2 another satellite
   * @return <CODE>false</CODE> if either satellite or name is <CODE>null</CODE>
   */
  private static boolean isNameEqual(Satellite s1, Satellite s2) {
    
    if((s1 == null) || (s2 == null)) {
      return false;
    }

    String n1 = s1.getName();
    String n2 = s2.getName();

    if((n1 == null) || (n2 == null)) {
      return false;
    }
    else {
      return n1.equalsIgnoreCase(n2);
    }
  }

  /**
   * Returns a String representation of a satellite.
   *
   * @return a String representation of a satellite followed by its name
   */
  public String toString() {
    return super.toString() + " " + name;
  }

  /**
   * Sets the orbit of the satellite
   *
   * @param newOrbit The orbit of the satellite
   */
  public void setOrbit(IOrbit newOrbit) {
    // May be null. getCopy and setSatellite leave the orbit alone.
    orbit = newOrbit;
  }

  /**
   * Returns the orbit of the satellite
   *
   * @return The orbit of the satellite
   */
  public IOrbit getOrbit() {
    return orbit;
  }

  /** 
   * Copies all the satellites' data, except the orbit, from s into this satellite.<br>
   * <b>Note</b> that the image icon is shared with s, so
   * changes that later occur at s's image icon will be
   * reflected in this satellite.
   *
   * @param s a satellite
   */
  public void setSatellite(Satellite s) {
      // Throws NullPointerException when s is null. The orbit of this satellite is kept, and a
      // null name or icon from s is copied.
      mass = s.getMass();
      radius = s.getRadius();
      id = s.getID();
      name = s.getName();
      icon = s.getImageIcon();
  }

  private double mass = 0.0;                // The mass of the satellite
  private double radius = 0.0;              // The radius of the satellite
  /**
   * An id of 0 makes isValid false until setID is called.
   */
  private int id = 0;                       // The id of the satellite
  private String name = null;               // The name of the satellite
  private ImageIcon icon = null;            // The icon of the satellite
  private IOrbit orbit = null;              // The orbit of the satellite

  /**
   * This counts the five constructor values: mass, radius, id, name and icon. The orbit is not
   * included.
   */
  public static final int NUMBER_OF_PROPERTIES = 5;   // The number of the satellite's properties

  private final static int SATELLITE_1_ID = 1;
  private final static double SATELLITE_1_RADIUS = 0.04;
  private final static double SATELLITE_1_MASS = 400;
  /**
   * The localized word is followed by a space and the number, for example "<SatelliteName> 1".
   */
  private final static String SATELLITE_1_NAME = Res.localize("SatelliteName") + " 1";
  private final static String SATELLITE_1_ICON_FILENAME = "satellite1.gif";
  /**
   * This must be declared above SATELLITE_1 because static fields are initialized in order.
   * Otherwise the satellite would receive a null icon.
   */
  private final static ImageIcon SATELLITE_1_ICON = Res.loadImageIcon("satellite1.gif");
  public final static Satellite SATELLITE_1 = new Satellite(SATELLITE_1_NAME, SATELLITE_1_ID, SATELLITE_1_MASS, SATELLITE_1_RADIUS, SATELLITE_1_ICON);

  private final static int SATELLITE_2_ID = 2;
  private final static double SATELLITE_2_RADIUS = 0.05;
  private final static double SATELLITE_2_MASS = 500;
  private final static String SATELLITE_2_NAME = Res.localize("SatelliteName") + " 2";
  private final static String SATELLITE_2_ICON_FILENAME = "satellite2.gif";
  private final static ImageIcon SATELLITE_2_ICON = Res.loadImageIcon("satellite2.gif");
  public final static Satellite SATELLITE_2 = new Satellite(SATELLITE_2_NAME, SATELLITE_2_ID, SATELLITE_2_MASS, SATELLITE_2_RADIUS, SATELLITE_2_ICON);
}
