package gr.elrerix.gaia.aristarhos.solarsystem;

import com.objectspace.jgl.Array;

import gr.norrinex.eslate.database.engine.AttributeLockedException;
import gr.norrinex.eslate.database.engine.CImageIcon;
import gr.norrinex.eslate.database.engine.CTable;
import gr.norrinex.eslate.database.engine.InvalidFieldNameException;
import gr.norrinex.eslate.database.engine.InvalidFieldTypeException;
import gr.norrinex.eslate.database.engine.InvalidKeyFieldException;
import gr.elrerix.gaia.util.ImageUtilities;

import javax.swing.ImageIcon;

/**
 * This class is a subclass of CTable for the planets information of the solar system.
 */
public class PlanetTable extends CTable
{
  /**
   * Changing this value stops tables serialized with it from being read back.
   */
  static final long serialVersionUID = 14101970L;

  //===Constants===
  //=====================
  //Planet Addition Results:
  //=====================

  /**
   * Planet could not be added to the table.
   */
  public static final int PLANET_ADDITION_ERROR = -1;

  /**
   * Planet already exists in table and has been updated.
   */
  public static final int PLANET_EXISTS = 0;
  /**
   * Planet is added as a new planet.
   */
  public static final int PLANET_IS_NEW = 1;

  private static final String PLANET_TABLE_NAME = Res.localize("PT_PlanetTableName");
  private static final String PLANET_TABLE_NAME2 = Res.localize("PT_PlanetTableName2");

  /**
   * Must equal the number of fields created in the constructor, because new records are sized to
   * it and filled by position.
   */
  private static final int PLANET_FIELD_COUNT = 13;

  /**
   * These IDs are positions in a record Array. They must follow the order of the addField calls in
   * the constructor, where the name is first at 0 and the image is last at 12.
   */
  private static final int PLANET_NAME_FIELD_ID = 0;
  private static final int PLANET_MASS_IN_SUN_FIELD_ID = 1;
  private static final int PLANET_MASS_FIELD_ID = 2;
  private static final int PLANET_RADIUS_FIELD_ID = 3;
  private static final int PLANET_ROTATION_FIELD_ID = 4;
  private static final int PLANET_ECCENTRICITY_FIELD_ID = 5;
  private static final int PLANET_PERIHELION_FIELD_ID = 6;
  private static final int PLANET_SEMI_MAJOR_AXIS_AU_ID = 7;
  private static final int PLANET_SEMI_MAJOR_AXIS_KM_ID = 8;
  private static final int PLANET_TILT_OF_AXIS_ID = 9;
  private static final int PLANET_INCLINATION_ID = 10;
  private static final int PLANET_ICON_FIELD_ID = 11;
  private static final int PLANET_IMAGE_FIELD_ID = 12;

  //Definition of planet table fields:
  private static final String PLANET_NAME_FIELD = Res.localize("PT_PlanetNameField");
  private static final String PLANET_ICON_FIELD = Res.localize("PT_PlanetIconField");
  private static final String PLANET_IMAGE_FIELD = Res.localize("PT_PlanetImageField");
  private static final String PLANET_MASS_IN_SUN_FIELD = Res.localize("PT_PlanetMassInSunField");
  private static final String PLANET_MASS_FIELD = Res.localize("PT_PlanetMassField");
  private static final String PLANET_RADIUS_FIELD = Res.localize("PT_PlanetRadiusField");
  private static final String PLANET_ROTATION_FIELD = Res.localize("PT_PlanetRotationField");
  private static final String PLANET_ECCENTRICITY_FIELD = Res.localize("PT_PlanetEccentricityField");
  private static final String PLANET_PERIHELION_FIELD = Res.localize("PT_PlanetPerihelionField");
  private static final String PLANET_SEMI_MAJOR_AXIS_AU = Res.localize("PT_PlanetSemiMajorAxisAuField");
  private static final String PLANET_SEMI_MAJOR_AXIS_KM = Res.localize("PT_PlanetSemiMajorAxisKmField");
  private static final String PLANET_TILT_OF_AXIS = Res.localize("PT_PlanetTiltOfAxisField");
  private static final String PLANET_INCLINATION = Res.localize("PT_PlanetInclinationField");

  //===Constructor===
  /**
   * The constructor of the class creates
   * a new planet table under the localized planet table name.
   */
  public PlanetTable()
  {
    this(false);
  }

    /**
     * When the flag is true, the table is created under the default name and then retitled to the
     * second localized name.
     */
    public PlanetTable(boolean isSunEarthMoon)
  {
    super(PLANET_TABLE_NAME);

    if (isSunEarthMoon) {
      try {
        // A failed retitle is ignored, so the table keeps the default name.
        super.setTitle(PLANET_TABLE_NAME2);
      }
      catch (Throwable t) {}
    }

    //Create the fields of the table:
    addField(this, PLANET_NAME_FIELD, "String", true, true, true, false);
    // Field order here fixes the record positions used by the *_ID constants. Only the name field
    // is a key.
    addField(this, PLANET_MASS_IN_SUN_FIELD, "Double", true, false, true, false);
    addField(this, PLANET_MASS_FIELD, "Double", true, false, true, false);
    addField(this, PLANET_RADIUS_FIELD, "Double", true, false, true, false);
    addField(this, PLANET_ROTATION_FIELD, "Double", true, false, true, false);
    addField(this, PLANET_ECCENTRICITY_FIELD, "Double", true, false, true, false);
    addField(this, PLANET_PERIHELION_FIELD, "Double", true, false, true, false);
    addField(this, PLANET_SEMI_MAJOR_AXIS_AU, "Double", true, false, true, false);
    addField(this, PLANET_SEMI_MAJOR_AXIS_KM, "Double", true, false, true, false);
    addField(this, PLANET_TILT_OF_AXIS, "Double", true, false, true, false);
    addField(this, PLANET_INCLINATION, "Double", true, false, true, false);
    addField(this, PLANET_ICON_FIELD, "Image", true, false, true, false);
    addField(this, PLANET_IMAGE_FIELD, "Image", true, false, true, false);

    //Prevent from the user any alteration on the fields:
    try{
      // An unknown field name is only logged, so construction still completes with the remaining
      // fields unlocked.
      this.setFieldDataTypeChangeAllowed(PLANET_NAME_FIELD, false);
      this.setFieldDataTypeChangeAllowed(PLANET_MASS_IN_SUN_FIELD, false);
      this.setFieldDataTypeChangeAllowed(PLANET_MASS_FIELD, false);
      this.setFieldDataTypeChangeAllowed(PLANET_RADIUS_FIELD, false);
      this.setFieldDataTypeChangeAllowed(PLANET_ROTATION_FIELD, false);
      this.setFieldDataTypeChangeAllowed(PLANET_ECCENTRICITY_FIELD, false);
      this.setFieldDataTypeChangeAllowed(PLANET_PERIHELION_FIELD, false);
      this.setFieldDataTypeChangeAllowed(PLANET_SEMI_MAJOR_AXIS_AU, false);
      this.setFieldDataTypeChangeAllowed(PLANET_SEMI_MAJOR_AXIS_KM, false);
      this.setFieldDataTypeChangeAllowed(PLANET_TILT_OF_AXIS, false);
      this.setFieldDataTypeChangeAllowed(PLANET_INCLINATION, false);

      this.setFieldDataTypeChangeAllowed(PLANET_ICON_FIELD, false);
      this.setFieldDataTypeChangeAllowed(PLANET_IMAGE_FIELD, false);
    }catch(InvalidFieldNameException e){
      System.err.println("PlanetTable: Unexpected InvalidFieldNameException at construction, caught");
    }
    // Reordering is blocked because a moved field would no longer match its *_ID position.
    this.setFieldRemovalAllowed(false);
    this.setFieldReorderingAllowed(false);
    this.setKeyChangeAllowed(false);
  }

  /**
   * Change table title depending if it is used to get PlanetMinerals or
   * in Money Bag with SunEarthMoon.
   */
  public void setSunEarthMoon(boolean b) {
    String aTitle = null;
    if (b) aTitle = PLANET_TABLE_NAME2;
    else aTitle = PLANET_TABLE_NAME;
    try {
      // Any failure is ignored and the previous title stays.
      super.setTitle(aTitle);
    }
    catch (Throwable t) {}
  }

  /**
   * Set the table to a record selected by the name of the planet.
   */
  public void setSelectedPlanet(String name) {
    try {
      // An unknown name yields -1 here, and any failure is printed rather than thrown.
      int index = getRecordIndex(name);
      super.setActiveRecord(index);
    }
    catch (Throwable t) {
      System.err.println("Error caught...");
      t.printStackTrace();
    }
  }

  /**
   * Add the planet if it does not already exist.
   */
  public boolean addRecord(Array record) {
    // The name must be a String at position 0. A name that is already present, in any letter case,
    // is rejected and false is returned.
    String name = (String) record.at(0);
    if (getRecordIndex(name) == -1) {
      try {
        return super.addRecord(record);
      }
      catch (Throwable t) {
        System.err.println("Error caught...");
        t.printStackTrace();
      }
    }

    return false;
  }

  /**
   * Get the information of a planet providing its name.
   */
  private Array getRecord(String name) {
    // Returns null on any failure.
    try {
      int index = getRecordIndex(name);
      Array record = super.getRecord(index);

      return record;
    }
    catch (Throwable t) {
      return null;
    }
  }

  /**
   * Get the record index providing its name.
   */
  private int getRecordIndex(String name) {
    try {
      Array record = null;
      // This is a linear, case-insensitive match on position 0. Any exception, such as a stored
      // name that is null, ends the search and reports -1.
      for (int i=0; i<super.getRecordCount(); i++) {
        record = super.getRecord(i);
        if (((String) record.at(0)).equalsIgnoreCase(name)) return i;
      }
    }
    catch (Throwable t) {}

    return -1;
  }

  /**
   * Uses CTable.addField to add a field and return true or false depending on the success.
   * of the operation.
   *
   * @param table CTable - The CTable to be used to add the field.
   * @param fieldName java.lang.String - The name of the field.
   * @param fieldType java.lang.String - The type of the field.
   * @param changeableDataType boolean - <code>true</code> if the data type of the field is changeable.
   * @param isKey boolean - <code>true</code> if the field is one of the fields that make up the key
   * of the table.
   * @param removalAllowed boolean - <code>true</code> if the removal of the field is allowed.
   * @param hidden boolean - <code>true</code> if the field is hidden.
   */
  private static boolean addField(CTable table, java.lang.String fieldName, java.lang.String fieldType,
                           boolean changeableDataType, boolean isKey, boolean removalAllowed, boolean hidden)
  {
    // Only these four checked exceptions turn into false. Any other exception propagates to the
    // caller.
    try{
      table.addField(fieldName, fieldType, changeableDataType, isKey, removalAllowed, hidden);
      return true;
    }catch(InvalidFieldNameException e){
      return false;
    }catch(InvalidKeyFieldException e){
      return false;
    }catch(InvalidFieldTypeException e){
      return false;
    }catch(AttributeLockedException e){
      return false;
    }
  }


  /**
   * Adds a planet in the Planet Table. If the planet already exists,
   * it is updated with the latest information of the current parameters.
   * @param   planet to be added in the table.
   * @return  returns the result of the operation.
   */
  public int addPlanet(Planet planet, String iconPath)
  {
    //Sanity check:
    if (planet == null) return PLANET_ADDITION_ERROR;

    // Every failure in either branch, including a null menu icon or an unloadable image, ends in
    // PLANET_ADDITION_ERROR.
    try
    {
      Array record = null;
      CImageIcon image = null;

      //Does the planet already exist in the table?
      int index = getRecordIndex(planet.getName());

      // An existing planet, matched by name in any case, takes the update branch and returns
      // PLANET_EXISTS without adding a record.
      if (index == -1)
      {
        //If not, then create a new empty record:
        record = new Array();
        // The Array is sized up front so that put() can write to any field index.
        record.setSize(PLANET_FIELD_COUNT);
      }
      else
      {
        //if yes, then get the record and update it:
        record = super.getRecord(index);
        //Set planet's mass in solar masses:
        record.put(PLANET_MASS_IN_SUN_FIELD_ID, new Double(planet.getMass()));
        // Solar masses are converted to units of 1E24 kg. For example, 3.0E-6 × 1.98899208E30 /
        // 1.0E24 gives about 5.97.
        record.put(PLANET_MASS_FIELD_ID, new Double(planet.getMass()*1.98899208E30/1.0E24));
        //Set planet's radius:
        record.put(PLANET_RADIUS_FIELD_ID, new Double(planet.getRadius()));
        //Set planet's rotation period:
        record.put(PLANET_ROTATION_FIELD_ID, new Double(planet.getRotation()));
        //Set planet's eccentricity of orbit period:
        record.put(PLANET_ECCENTRICITY_FIELD_ID, new Double(planet.getEccentricity()));
        //Set planet's perihelion in degrees:
        record.put(PLANET_PERIHELION_FIELD_ID, new Double( Math.toDegrees(planet.getPerihelion()) ));
        //Set planet's semi-major axis in AUs:
        record.put(PLANET_SEMI_MAJOR_AXIS_AU_ID, new Double(planet.getSemiMajorAxis()));
        //Set planet's semi-major axis in KM:
        record.put(PLANET_SEMI_MAJOR_AXIS_KM_ID, new Double(planet.getSemiMajorAxis()*1.496E8));
        //Set planet's tilt of axis:
        record.put(PLANET_TILT_OF_AXIS_ID,  new Double( Math.toDegrees(planet.getTiltOfAxis()) ));
        //Set planet's inclination:
        record.put(PLANET_INCLINATION_ID, new Double( Math.toDegrees(planet.getInclination()) ));
        image = new CImageIcon();
        image.setImage( planet.getMenuImageIcon().getImage() );
        record.put(PLANET_ICON_FIELD_ID,  image );
        image = new CImageIcon();
        // The image path is appended directly to iconPath, so iconPath must carry any trailing
        // separator it needs.
        image.setImage( ( Res.loadIconFromPath(iconPath + planet.getImagePath())).getImage() );
        record.put(PLANET_IMAGE_FIELD_ID,  image );
        return PLANET_EXISTS;
      }

      //===No planet found, process from here on===
      //Set the name of the planet to be processed:
      record.put(PLANET_NAME_FIELD_ID, planet.getName());
      //Set planet's mass in solar masses:
      record.put(PLANET_MASS_IN_SUN_FIELD_ID, new Double(planet.getMass()));
      // Solar masses are converted to units of 1E24 kg. For example, 3.0E-6 gives about 5.97.
      // Below, the kilometre axis is the AU value × 1.496E8, so 1.524 AU gives about 2.28E8 km.
      // Angles from the planet are taken as radians and stored as degrees.
      record.put(PLANET_MASS_FIELD_ID, new Double(planet.getMass()*1.98899208E30/1.0E24));
      //Set planet's radius:
      record.put(PLANET_RADIUS_FIELD_ID, new Double(planet.getRadius()));
      //Set planet's rotation period:
      record.put(PLANET_ROTATION_FIELD_ID, new Double(planet.getRotation()));
      //Set planet's eccentricity of orbit period:
      record.put(PLANET_ECCENTRICITY_FIELD_ID, new Double(planet.getEccentricity()));
      //Set planet's perihelion in degrees:
      record.put(PLANET_PERIHELION_FIELD_ID, new Double( Math.toDegrees(planet.getPerihelion()) ));
      //Set planet's semi-major axis in AU:
      record.put(PLANET_SEMI_MAJOR_AXIS_AU_ID, new Double(planet.getSemiMajorAxis()));
      //Set planet's semi-major axis in KM:
      record.put(PLANET_SEMI_MAJOR_AXIS_KM_ID, new Double(planet.getSemiMajorAxis()*1.496E8));
      //Set planet's tilt of axis:
      record.put(PLANET_TILT_OF_AXIS_ID,  new Double( Math.toDegrees(planet.getTiltOfAxis()) ));
      //Set planet's inclination:
      record.put(PLANET_INCLINATION_ID, new Double( Math.toDegrees(planet.getInclination()) ));
      //Set planet's image icon:
      image = new CImageIcon();
      image.setImage( planet.getMenuImageIcon().getImage() );
      record.put(PLANET_ICON_FIELD_ID,  image );

      image = new CImageIcon();
      // The picture is scaled to 128 × 64 before it is stored.
      ImageIcon image2 = ImageUtilities.reSizeIcon( Res.loadIconFromPath(iconPath + planet.getImagePath()), 
          128, 64);
      // If scaling returns null, the image field stays empty and the record is still added.
      if (image2 != null) {
        image.setImage(image2.getImage());
        record.put(PLANET_IMAGE_FIELD_ID,  image );
      }
      //Add the record to the current table:
      if (!addRecord(record)) return PLANET_ADDITION_ERROR;

      //The planet was new:
      return PLANET_IS_NEW;
    }
    catch (Throwable t)
    {
      //ERROR encountered, report it:
      t.printStackTrace();
      // The message names record creation, but any failure in either branch is reported here.
      System.err.println("Possible Error: Could not create a new empty record in planetTable.\n" +
                         t.getMessage());
      return PLANET_ADDITION_ERROR;
    }

  }
}
