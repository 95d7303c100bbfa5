package gr.elrerix.gaia.newton.model;

import com.objectspace.jgl.Array;

import gr.norrinex.eslate.database.engine.AttributeLockedException;
import gr.norrinex.eslate.database.engine.CImageIcon;
import gr.norrinex.eslate.database.engine.CTable;
import gr.norrinex.eslate.database.engine.CTableField;
import gr.norrinex.eslate.database.engine.DuplicateKeyException;
import gr.norrinex.eslate.database.engine.InvalidDataFormatException;
import gr.norrinex.eslate.database.engine.InvalidFieldNameException;
import gr.norrinex.eslate.database.engine.InvalidFieldTypeException;
import gr.norrinex.eslate.database.engine.InvalidKeyFieldException;
import gr.norrinex.eslate.database.engine.NoFieldsInTableException;
import gr.norrinex.eslate.database.engine.NullTableKeyException;
import gr.norrinex.eslate.database.engine.TableNotExpandableException;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;
import gr.elrerix.gaia.newton.Planet;

import javax.swing.ImageIcon;

/**
 * Table of planet records, one per planet, whose first eight fields are fixed by the constructor.
 * The field ID constants below are positions in that order, so callers read record entries by
 * index.
 */
public class PlanetTable extends CTable {
    // Flags returned by the addPlanet method
    public static final int PLANET_ADDITION_ERROR = -1;
    public static final int PLANET_EXISTS = 0;
    public static final int PLANET_IS_NEW = 1;
    
    /**
     * These IDs must match the order of the addField calls in the constructor. isFieldCritical
     * also assumes that fields at index PLANET_FIELD_COUNT (8) and above were added later.
     */
    private static final int NAME_FIELD_ID             = 0;
    private static final int MASS_FIELD_ID             = 1;        
    private static final int RADIUS_FIELD_ID           = 2;        
    private static final int ROTATION_FIELD_ID         = 3;        
    private static final int ICON_NAME_FIELD_ID        = 4;        
    private static final int MENU_ICON_FIELD_ID        = 5;        
    private static final int MODEL_ICON_FIELD_ID       = 6;        
    private static final int EQUITORIAL_MODEL_ICON_FIELD_ID       = 7;        

    /**
     * The table and field names come from the resource bundle, so they change with the default
     * locale. Code here locates fields by the ID constants, not by these names.
     */
    private static final String PLANET_TABLE_NAME              = Res.localize("PlanetTableName");
    private static final int PLANET_FIELD_COUNT                = 8;        
    private static final String PLANET_NAME_FIELD              = Res.localize("PlanetNameField");
    private static final String PLANET_MASS_FIELD              = Res.localize("PlanetMassField");
    private static final String PLANET_RADIUS_FIELD            = Res.localize("PlanetRadiusField");
    private static final String PLANET_ROTATION_FIELD          = Res.localize("PlanetRotationField");
    private static final String PLANET_IMAGE_FIELD             = Res.localize("PlanetImageField");
    private static final String PLANET_MENU_ICON_FIELD         = Res.localize("PlanetMenuIconField");
    private static final String PLANET_MODEL_ICON_FIELD        = Res.localize("PlanetModelIconField");    
    private static final String PLANET_EQUITORIAL_MODEL_ICON_FIELD = Res.localize("PlanetEquitorialModelIconField");

    /** Reflection code pattern. */
    static Class imageIconClass;
    
    public PlanetTable() {
        this(PLANET_TABLE_NAME);
    }

    public PlanetTable(String name) {
        super(name);

        // Arguments are editable, isKey, removable and hidden. The name field is the only key. A
        // failed add is swallowed by the helper and returns false, which is ignored here.
        addField(this, PLANET_NAME_FIELD, "String", true, true, true, false);
        addField(this, PLANET_MASS_FIELD, "Double", true, false, true, false);
        addField(this, PLANET_RADIUS_FIELD, "Double", true, false, true, false);
        addField(this, PLANET_ROTATION_FIELD, "Double", true, false, true, false);
        addField(this, PLANET_IMAGE_FIELD, "String", true, false, true, false);
        addField(this, PLANET_MENU_ICON_FIELD, "Image", true, false, true, false);
        addField(this, PLANET_MODEL_ICON_FIELD, "Image", true, false, true, false);
        addField(this, PLANET_EQUITORIAL_MODEL_ICON_FIELD, "Image", true, false, true, false);

        // Locking each field's type means the type checks in isTableValid stay true after
        // construction.
        try {
            setFieldDataTypeChangeAllowed(PLANET_NAME_FIELD, false);
            setFieldDataTypeChangeAllowed(PLANET_MASS_FIELD, false);
            setFieldDataTypeChangeAllowed(PLANET_RADIUS_FIELD, false);
            setFieldDataTypeChangeAllowed(PLANET_ROTATION_FIELD, false);
            setFieldDataTypeChangeAllowed(PLANET_IMAGE_FIELD, false);
            setFieldDataTypeChangeAllowed(PLANET_MENU_ICON_FIELD, false);
            setFieldDataTypeChangeAllowed(PLANET_MODEL_ICON_FIELD, false);
            setFieldDataTypeChangeAllowed(PLANET_EQUITORIAL_MODEL_ICON_FIELD, false);
        } catch (InvalidFieldNameException e) {
            System.err.println("PlanetModel: Unexpected InvalidFieldNameException at initPlanetTable, caught");        
        }

        // With removal, reordering and key changes disabled, the fixed field indices that every ID
        // constant relies on stay valid.
        setFieldRemovalAllowed(false);
        setFieldReorderingAllowed(false);
        setKeyChangeAllowed(false);

    }
    
    /**
     * Create and return a Planet object for the record defined by the parameter.  
     * @param   recordIndex 
     * @return   A new Planet object for the record index parameter & null if it fails.
     */
    public Planet getPlanet(int recordIndex) {
        // An invalid record yields null rather than a Planet with missing data.
        if (isRecordValid(recordIndex)) {
            try {  
                Array record = getRecord(recordIndex);
                // The stored CImageIcon images are copied into fresh ImageIcon instances, so the
                // Planet only ever receives ImageIcon objects.
                ImageIcon menuIcon = new ImageIcon();
                menuIcon.setImage(((CImageIcon) record.at(MENU_ICON_FIELD_ID)).getImage());
                ImageIcon modelIcon = new ImageIcon();
                modelIcon.setImage(((CImageIcon) record.at(MODEL_ICON_FIELD_ID)).getImage());
                ImageIcon equitorialIcon = new ImageIcon();
                equitorialIcon.setImage(((CImageIcon) record.at(EQUITORIAL_MODEL_ICON_FIELD_ID)).getImage());
                Planet planet = new Planet(
                    (String) record.at(NAME_FIELD_ID),
                    (Double) record.at(MASS_FIELD_ID),
                    (Double) record.at(RADIUS_FIELD_ID),
                    (Double) record.at(ROTATION_FIELD_ID),
                    (String) record.at(ICON_NAME_FIELD_ID),
                    menuIcon, modelIcon, equitorialIcon);
                return planet;
            } 
            catch(Throwable e) {
                System.err.println(
                    String.valueOf(String.valueOf((new StringBuffer("getPlanet(")).append(recordIndex).append(") error!!!"))));
                e.printStackTrace();
            }
        } 
        return null;
    }

    /**
     * Makes the record with the given recordname, the selected record.
     */
    public void setSelectedPlanet(String theSelectedPlanet){ 
        int recordIndex = getRecordIndex(theSelectedPlanet);
        // An unknown name gives -1, which this range check filters out, so the selection does not
        // change.
        if (recordIndex >= 0 && recordIndex < this.getRecordCount()) {
            this.setActiveRecord(recordIndex);
        }
    }
    
    /**
     * Add a new record to the table.
     * @param  record  The record to add
     * @return true if the record has been added successfully.
     */
    public boolean addRecord(Array record) {
        // Invalid records are rejected first. Then any name already present is rejected, ignoring
        // case, so "Earth" and "earth" cannot both exist.
        if (isRecordValid(record)) {
        	String planetName = (String)record.at(0);
            if (getRecordIndex(planetName) == -1) {
                try {
                    // Any of the listed base-class failures is logged and reported as false.
                    return super.addRecord(record); 
                }
                catch (TableNotExpandableException ex3) {
                    System.err.println("TableNotExpandableException caught. PlanetTable.addRecord");
                    ex3.printStackTrace();
                }
                catch (DuplicateKeyException ex3) {
                    System.err.println("DuplicateKeyException caught. PlanetTable.addRecord");
                    ex3.printStackTrace();
                }
                catch (NullTableKeyException ex3) {
                    System.err.println("NullTableKeyException caught. PlanetTable.addRecord");
                    ex3.printStackTrace();
                }
                catch (NoFieldsInTableException ex3) {
                    System.err.println("NoFieldsInTableException caught. PlanetTable.addRecord");
                    ex3.printStackTrace();
                }
                catch (InvalidDataFormatException ex3) {
                    System.err.println("InvalidDataFormatException caught. PlanetTable.addRecord");  
                    ex3.printStackTrace();
                }
            }
        }
        return false;
    }
    
    /**
     * Return the record consisting of the planet's data.
     * @param  planetName The name of the planet. 
     * @return the record with the given planetName as the key
     */
    public Array getRecord(String planetName) {
        try {
            // An unknown name passes -1 on to the index lookup. Any exception thrown there yields
            // null.
            Array record = getRecord(getRecordIndex(planetName));
            return record;
        }
        catch (Throwable e) {
            System.err.println("Exception caught. PlanetTable.getRecord");
            e.printStackTrace();
            return null;
        }
    }
    
    /** 
     * Returns the index of the supplied planet record
     * @param planetName  name of the planet to get the index for
     * @return  the index, or -1 if not found or an exception occurred
     */
    public int getRecordIndex(String planetName) {
        try {
			Array record = null; 
			// This is a linear scan over the name column using a case-insensitive match. A null
			// planetName never matches, so the result is -1. A record with a null name throws,
			// which also ends the search with -1.
			for (int i = 0; i < this.getRecordCount(); i++) {
				record = this.getRecord(i);
				if( ((String)record.at(0)).equalsIgnoreCase(planetName)) {
					return i;
				}
			}
        }
        catch (Throwable e) {
            System.err.println("Exception caught. PlanetTable.getRecordIndex");
            e.printStackTrace();
        }
        return -1;
	}


    /**
     * Return true if at least the specified number of records are valid.
     * @return true if at least <code>l</code> records are valid
     */
    public boolean isAtLeastRecordValid(int l) {
        int count = 0;
        try { 
            // Counting stops as soon as l valid records are seen. With l <= 0 the result is still
            // false unless at least one record is valid.
            for (int i=0; i<this.getRecordCount(); i++) { 
                if (isRecordValid(i)) {
                    count++;
                    if (count >= l) {
                        return true;
                    }
                }
            }
        }
        catch (Throwable e) {
            System.err.println("Exception caught. PlanetTable.isAtLeastRecordValid");
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Utility function to determine if the specified field is critical, that is it is one
     * of the table's built-in planet fields.
     * @param  fieldName the name of the field to test
     * @return
     *      <code>true</code> is the <code>fieldName</code> is critical.
     *      <code>false</code> is the <code>fieldName</code> isn't critical.
     */
     public boolean isFieldCritical(String fieldName) {
         try {
            CTableField tmp = this.getCTableField(fieldName);
            int fieldIndex = this.getFieldIndex(tmp);
            // Built-in fields occupy indices 0 to 7. Any exception while looking up the field
            // gives false.
            if (fieldIndex >= PLANET_FIELD_COUNT) {
                return false;
            } 
            return true;
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
    }

    /**
     * Utility function to determine if the specified field is the name field.
     * @param  fieldName the name of the field to test
     * @return
     *      <code>true</code> is the <code>fieldName</code> name.
     *      <code>false</code> is the <code>fieldName</code> isn't name.
     */
    public boolean isFieldTheName(String fieldName) {
         try {
            CTableField tmp = this.getCTableField(fieldName);
            int fieldIndex = this.getFieldIndex(tmp);
            if (fieldIndex == NAME_FIELD_ID) {
                return true;
            } 
           return false;
        } catch (Exception e) {
           e.printStackTrace();
           return false;
        }
    }

    /**
     * Is Table valid, that is has all the necessary fields and the correct types.
     * 
     */
    public boolean isTableValid() {
        return isTableValid(this);
    }

    /** The passed in planetTable is valid if it has all the necessary fields, which
    * must also be of the correct type.
    */
    private static boolean isTableValid(CTable planetTable) { 
		boolean returnBoolean = true;
        
        try {            
            // An empty table counts as invalid. Every check runs, and any single failure makes the
            // result false.
            if (planetTable.getRecordCount() < 1) {
            	returnBoolean = false;	
            }
            if (CTableField.getInternalDataTypeName(planetTable.getCTableField(NAME_FIELD_ID)) != "String") {
                returnBoolean = false;	
            }
            if (!planetTable.getCTableField(NAME_FIELD_ID).isKey()) {
                returnBoolean = false;	
            }
            if (CTableField.getInternalDataTypeName(planetTable.getCTableField(MASS_FIELD_ID)) != "Double") {
                returnBoolean = false;	
            }
            if (CTableField.getInternalDataTypeName(planetTable.getCTableField(RADIUS_FIELD_ID)) != "Double") {
                returnBoolean = false;	
            }
            if (CTableField.getInternalDataTypeName(planetTable.getCTableField(ROTATION_FIELD_ID)) != "Double") {
                returnBoolean = false;	
            }
            if (CTableField.getInternalDataTypeName(planetTable.getCTableField(ICON_NAME_FIELD_ID)) != "String") {
                returnBoolean = false;	
            }
            if (CTableField.getInternalDataTypeName(planetTable.getCTableField(MENU_ICON_FIELD_ID)) != "Image") {
                returnBoolean = false;	
            }
            if (CTableField.getInternalDataTypeName(planetTable.getCTableField(MODEL_ICON_FIELD_ID)) != "Image") {
                returnBoolean = false;	
            }
            if (CTableField.getInternalDataTypeName(planetTable.getCTableField(EQUITORIAL_MODEL_ICON_FIELD_ID)) != "Image") {
                returnBoolean = false;	
            }                
            
        }
        catch (Throwable e) {
            returnBoolean = false;	
        }
		return returnBoolean;
	}

    /** 
     * Return true if the record at planetPosition is valid.
     * @param   planetPosition The position of the planet to be checked.
     */
    public boolean isRecordValid(int planetPosition) {
        try {
        	Array record = this.getRecord(planetPosition);
            return isRecordValid(record);
        }
        catch (Throwable e) {
            System.err.println("Exception caught. PlanetTable.isRecordValid");
            e.printStackTrace();
        }
        return false;
    }

    /** 
     * Return true if the record for planetName is valid.
     * @param   planetName The name of the planet to be checked.
     */
    public boolean isRecordValid(String planetName) {
        return isRecordValid(getRecord(planetName));
    }
    
    
    /** 
     * Return true if the specified record is valid.
     * Valid means:
     * 1) All fields have data
     * 2) A name is supplied
     * 3) The associated images and icons have width > 0
     * @param   planetRecord The planetRecord to be checked.
     */
    public static boolean isRecordValid(Array planetRecord) {
    	int i = 0;
    	CImageIcon cImageIcon;
    	NewRestorableImageIcon icon;
        try {
        	// Only the first eight entries are checked, so extra user-added fields never affect
        	// validity.
        	for (i = 0; i < 8; i++) {
                // The class must match exactly, so only entries whose class is CImageIcon itself
                // get the icon-width check. The Class is resolved once and cached in
                // imageIconClass.
                if (planetRecord.at(i).getClass() == (imageIconClass == null ? 
            			(imageIconClass = class$("gr.norrinex.eslate.database.engine.CImageIcon")) : imageIconClass)) {
	        		cImageIcon = (CImageIcon) planetRecord.at(i);
	        		// A null icon, a zero width, or an icon of another type (cast failure) all
	        		// make the record invalid.
	        		icon = (NewRestorableImageIcon)cImageIcon.getIcon();
	        		if (icon == null) {
	        			return false;
	        		} else if (icon.getIconWidth() <= 0)	{
	        			return false;
	        		}
        		}
        		// Calling toString throws on a null entry. The empty catch below then returns
        		// false, which enforces "all fields have data".
        		planetRecord.at(i).toString();
        	}
    		// The name must be neither null nor the empty string.
    		return (planetRecord.at(NAME_FIELD_ID) != null && !"".equals(planetRecord.at(NAME_FIELD_ID)));
        }
        catch (Throwable e) {
        }
        return false;
    }
 
    /** Add a field to the table and initialize it; ignore exceptions */
    private static boolean addField(CTable planetTable, String fieldName, String fieldType,
        boolean editable, boolean isKey, boolean removable, boolean hidden) {
        try {
            planetTable.addField(fieldName, fieldType, editable, isKey, removable, hidden);        
            return true;
        } catch (InvalidFieldNameException ex1) {
            return false;
        } catch (InvalidKeyFieldException ex2) {
            return false;
        } catch (InvalidFieldTypeException ex3) {
            return false;
        } catch (AttributeLockedException ex4) {
            return false;
        }
    }



    /** 
    * If the planet, planet, name does not exist in the table, add a record in the planetTable 
    * for this new planet. If it exists, just change the data
    * @param  planet The Planet to be added. 
    * @return PLANET_IS_NEW if the Planet is a new planet added to the table
    			 PLANET_EXISTS if the Planet already exists in the table, and just the data is changed
    			 PLANET_ADDITION_ERROR if an error occurs
    				
    */    
    public int addPlanet(Planet planet) {
    	
		try {
			Array newRecord=null;
			CImageIcon cImageIcon=null;
			int result = getRecordIndex(planet.getName());
			
			// For an existing planet the stored name is kept, so an update that differs only in
			// case does not rename the record.
			if (result != -1) {
				// Existing planet, just set the new values
				newRecord = this.getRecord(result);
				
				newRecord.put(MASS_FIELD_ID, new Double(planet.getMass()));
				newRecord.put(RADIUS_FIELD_ID, new Double(planet.getRadius()));
				newRecord.put(ROTATION_FIELD_ID, new Double(planet.getRotation()));
				newRecord.put(ICON_NAME_FIELD_ID, planet.getImagePath());
			    // Each image is wrapped in a new CImageIcon because image fields hold CImageIcon
			    // values.
			    cImageIcon = new CImageIcon();
			    cImageIcon.setImage(planet.getMenuImageIcon().getImage());
				newRecord.put(MENU_ICON_FIELD_ID, cImageIcon);
			    cImageIcon = new CImageIcon();
			    cImageIcon.setImage(planet.getModelImageIcon().getImage());
				newRecord.put(MODEL_ICON_FIELD_ID, cImageIcon);
			    cImageIcon = new CImageIcon();
			    cImageIcon.setImage(planet.getEquitorialModelImageIcon().getImage());
				newRecord.put(EQUITORIAL_MODEL_ICON_FIELD_ID, cImageIcon);
				
				return PlanetTable.PLANET_EXISTS;
			} else {
				// New planet, create new record
				newRecord = new Array();
				// The size is set to the full field count so that put can fill each position by
				// ID.
				newRecord.setSize(PLANET_FIELD_COUNT);
				newRecord.put(NAME_FIELD_ID, planet.getName());
				newRecord.put(MASS_FIELD_ID, new Double(planet.getMass()));
				newRecord.put(RADIUS_FIELD_ID, new Double(planet.getRadius()));
				newRecord.put(ROTATION_FIELD_ID, new Double(planet.getRotation()));
				newRecord.put(ICON_NAME_FIELD_ID, planet.getImagePath());
			    cImageIcon = new CImageIcon();
			    cImageIcon.setImage(planet.getMenuImageIcon().getImage());
				newRecord.put(MENU_ICON_FIELD_ID, cImageIcon);
			    cImageIcon = new CImageIcon();
			    cImageIcon.setImage(planet.getModelImageIcon().getImage());
				newRecord.put(MODEL_ICON_FIELD_ID, cImageIcon);
			    cImageIcon = new CImageIcon();
			    cImageIcon.setImage(planet.getEquitorialModelImageIcon().getImage());
				newRecord.put(EQUITORIAL_MODEL_ICON_FIELD_ID, cImageIcon);
				
				if (!this.addRecord(newRecord)) {
					return PlanetTable.PLANET_ADDITION_ERROR;
				}
				return PlanetTable.PLANET_IS_NEW;
			}
			
		} catch(Throwable e) {
	        System.err.println("Possible Error: Could not create a new empty record in planetTable.\n"+
				String.valueOf(String.valueOf(e.getMessage())));
			return PlanetTable.PLANET_ADDITION_ERROR;
		}
    }

    /** Reflection code pattern. */
    static Class class$(String s) {
        // A missing class is rethrown as NoClassDefFoundError rather than as a checked exception.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }


}
