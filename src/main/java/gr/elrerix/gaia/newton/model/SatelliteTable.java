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
import gr.elrerix.gaia.newton.Satellite;

import javax.swing.ImageIcon;

/**
 * A SatelliteTable contains one record per Satellite and methods for adding
 * and retrieving Satellite elements in a convenient way.
 * @see		Satellite
 */
public class SatelliteTable extends CTable {
	
	/**
	 * Constant for notifying a satellite addition error.
	 */
	public static final int SATELLITE_ADDITION_ERROR = -1;
	
	/**
	 * Constant for notifying that an existing satellite is updated.
	 */
	public static final int SATELLITE_EXISTS = 0;
	
	/**
	 * Constant for notifying that a new satellite is added.
	 */
	public static final int SATELLITE_IS_NEW = 1;
	
	/**
	 * These indices must match the order of the addField calls in the constructor, because records
	 * are read and written by position.
	 */
	private static final int SATELLITE_FIELD_COUNT = 5;
	private static final int NAME_FIELD_ID = 0;
	private static final int ID_FIELD_ID = 1;
	private static final int RADIUS_FIELD_ID = 2;
	private static final int MASS_FIELD_ID = 3;
	private static final int ICON_FIELD_ID = 4;
	
	/**
	 * Table and field names come from localized resources, so lookups by field name depend on the
	 * active locale.
	 */
	private static final String SATELLITE_TABLE_NAME = Res.localize("SatelliteTableName");
	private static final String SATELLITE_NAME_FIELD = Res.localize("SatelliteNameField");
	private static final String SATELLITE_ID = Res.localize("SatelliteID");
	
	private static final String SATELLITE_ICON_FIELD = Res.localize("SatelliteIconField");
	private static final String SATELLITE_RADIUS_FIELD = Res.localize("SatelliteRadiusField");
	private static final String SATELLITE_MASS_FIELD = Res.localize("SatelliteMassField");
	
	/**
	 * Create an empty SatelliteTable instance
	 */
	public SatelliteTable() {
		this(SATELLITE_TABLE_NAME);
	}
	
	/**
	 * Create an empty SatelliteTable instance with the given name.
	 * @param tableName      The name of the table.
	 */
	public SatelliteTable(String tableName) {
		super(tableName);

		// The name is the only key field, so uniqueness is tied to it and not to the ID.
		addField(this, SATELLITE_NAME_FIELD, "String", true, true, true, false);
		addField(this, SATELLITE_ID, "Double", true, false, true, false);
		addField(this, SATELLITE_RADIUS_FIELD, "Double", true, false, true, false);
		addField(this, SATELLITE_MASS_FIELD, "Double", true, false, true, false);
		addField(this, SATELLITE_ICON_FIELD, "Image", true, false, true, false);
		try {
			// Locking the types keeps the casts to String, Double and CImageIcon in this class
			// valid.
			setFieldDataTypeChangeAllowed(SATELLITE_NAME_FIELD, false);
			setFieldDataTypeChangeAllowed(SATELLITE_ID, false);
			setFieldDataTypeChangeAllowed(SATELLITE_RADIUS_FIELD, false);
			setFieldDataTypeChangeAllowed(SATELLITE_MASS_FIELD, false);
			setFieldDataTypeChangeAllowed(SATELLITE_ICON_FIELD, false);
		}
		catch (InvalidFieldNameException e) {
			System.err.println("Unexpected InvalidFieldNameException at SatelliteTable construction, caught");
		}
		// Locking removal and reordering keeps the satellite fields at positions 0 to 4, which
		// every index-based read in this class relies on.
		setFieldRemovalAllowed(false);
		setFieldReorderingAllowed(false);
		setKeyChangeAllowed(false);
	}
	
	/**
	 * Get the record at the given index, as a Satellite instance, if it is valid.
	 * 
	 * @param f The record's index.
	 * @return The record, created as a Satellite instance - Null if the record is invalid or on an error.
	 */
	public Satellite getSatellite(int f) {
				
		if (isRecordValid(f)){
			try {
				Array        tmpArray = getRecord(f);
				Satellite newSatellite;
				// The stored CImageIcon is copied into a plain ImageIcon, so the Satellite does
				// not hold the table's icon object.
				ImageIcon    tmpImageIcon = new ImageIcon(((CImageIcon)tmpArray.at(SatelliteTable.ICON_FIELD_ID)).getImage());
				// The Satellite constructor takes mass before radius, the reverse of the table's
				// field order, so these two reads are crossed on purpose.
				newSatellite = new Satellite((String)tmpArray.at(SatelliteTable.NAME_FIELD_ID),
																		((Double)tmpArray.at(SatelliteTable.ID_FIELD_ID)).intValue(),
																		(Double)tmpArray.at(SatelliteTable.MASS_FIELD_ID),
																		(Double)tmpArray.at(SatelliteTable.RADIUS_FIELD_ID),
																		tmpImageIcon);				
				return newSatellite;
				
			}
			catch (Throwable e) {System.err.println("Exception caught. SatelliteTable.getSatellite");e.printStackTrace();}
		}
		
		return null;		
	}	
	
	/**
	 * Marks the selected record in the SatelliteTable.
	 * 
	 * @param satellite name of the satellite to be selected.
	 */
	public void setSelectedSatellite(String satellite){
		try {
			// The name is matched ignoring case. Any exception from the lookup or activation is
			// printed and the active record is left as is.
			int index = getRecordIndex(satellite);
			setActiveRecord(index);
		}
		catch (Throwable e) {System.err.println("Exception caught. SatelliteTable.setSelectedSatellite");e.printStackTrace();}
	}
	
	/**
	 * Adds a satellite record in SatelliteTable.
	 * If another record has the same satellite name,
	 * the satellite is not added, and false is returned.
	 * 
	 * @param satellite The Array containing all satellite info.
	 * @return true if succeeded, false if an error occured.
	 */
	public boolean addRecord(Array satellite){
	
		// Validity is checked before the name lookup. Names are compared ignoring case, so "Moon"
		// blocks a later "moon", and both an invalid record and a duplicate give false.
		if(isRecordValid(satellite)){		
			String  name = (String)satellite.at(NAME_FIELD_ID);	
			if((getRecordIndex(name) == -1)){
				try {
					return super.addRecord(satellite);
				}
				catch (TableNotExpandableException e) {System.err.println("TableNotExpandableException caught. SatelliteTable.addRecord");e.printStackTrace();}
				catch (DuplicateKeyException e) {System.err.println("DuplicateKeyException caught. SatelliteTable.addRecord");e.printStackTrace();}
				catch (NullTableKeyException e) {System.err.println("NullTableKeyException caught. SatelliteTable.addRecord");e.printStackTrace();}
				catch (NoFieldsInTableException e) {System.err.println("NoFieldsInTableException caught. SatelliteTable.addRecord");e.printStackTrace();}
				catch (InvalidDataFormatException e) {System.err.println("InvalidDataFormatException caught. SatelliteTable.addRecord");e.printStackTrace();}
			}
		}
		return false;
	}
	
	/**
	 * Gets first record with given name.
	 * 
	 * @param name of requested Satellite.
	 * @return The record as an Array instance.
	 */
	public Array getRecord(String name){
		try {
			// With no match the index is -1, and any exception from the lookup makes this return
			// null.
			Array tmpArray = getRecord(getRecordIndex(name));
			return tmpArray;
		}
		catch (Throwable e) {System.err.println("Exception caught. SatelliteTable.getRecord");e.printStackTrace();}
		return null;
		
	}
	
	/**
	 * Gets the index of the first record whose name matches, ignoring case.
	 * 
	 * @param name of requested Satellite.
	 * @return The record's index, or -1 if none is found.
	 */
    public int getRecordIndex(String name){
		
    	try {
    		Array tmpArray = null;
    		String tmpsatelliteName;
    		
    		// This is a linear scan, so each add or lookup by name costs one pass over all
    		// records. A null name never matches and gives -1.
    		for(int i =0; i < getRecordCount(); i++){
    			tmpArray = getRecord(i);
    			tmpsatelliteName = (String) (tmpArray.at(NAME_FIELD_ID));
    			if (tmpsatelliteName.equalsIgnoreCase(name)) {
    				return i;
    			}
    		}
    	}
    	catch (Throwable e) {System.err.println("Exception caught. SatelliteTable.getRecordIndex");e.printStackTrace();}
    	return -1;
    }
	
	/**
	 *  Test if at least a certain number of valid records
	 *  have the requested ID.
	 *  
	 * @param pointIDCount The number of requested records.
	 * @param pointID The requested satellite ID.
	 * @return true if at least needed records are present, else false.
	 */
	public boolean isAtLeastRecordValid( int pointIDCount, int pointID ) {
		Array tmp              = null;
		int   currentIDCount = 0;
		
		try {
			for ( int i = 0; i < getRecordCount(); i++ ) {
				tmp     = getRecord( i );
				// Invalid records are skipped, and the scan stops at the first record that meets
				// the count. For example, with pointIDCount 2 it returns true on the second valid
				// record carrying pointID.
				if( isRecordValid( i ) && (((Double)tmp.at( ID_FIELD_ID )).intValue() == pointID) ) {
					currentIDCount++;
					if ( currentIDCount >= pointIDCount ) return true;
				}
			}
		}
		catch  (Throwable e) {System.err.println("Exception caught. SatelliteTable.isAtLeastRecordValid");e.printStackTrace();}			
		return false;
	}
	
	/**
	 * Tests whether field with given name is critical (one of the satellite fields).
	 * 
	 * @param f field's name.
	 * @return true if field is critical, else false.
	 */
	public boolean isFieldCritical(String f){
		
		try {
			CTableField tmpField = getCTableField(f);
			int fieldIndex = getFieldIndex(tmpField);
			// Any field at position 0 to 4 is one of the satellite fields. An unknown name or any
			// exception gives false.
			if(fieldIndex >= SATELLITE_FIELD_COUNT ) return false ;
			else return true;			
		}
		catch  (Throwable e) {return false;}
		
	}
	
	/**
	 * Checks whether the field name in parameter is the name associated with each record.
	 *
	 *
	 * @param field_name The name of the field to be checked.
	 * @return True if name filed. False otherwise.
	 */
	public boolean isFieldTheName(String field_name){
		try {
			CTableField tmpField = getCTableField(field_name);
			int fieldIndex = getFieldIndex(tmpField);
			if (fieldIndex == NAME_FIELD_ID)
				return true;
			else 
				return false;
		}
		catch (Exception e){
			return false;
		}
				
	}
	/**
	 * Checks if SatelliteTable (and its CTable) has non valid attributes
	 * (excluding ID values).
	 * First it tests whether it is empty.
	 * It does not check the records. For records check 'isRecordValid(int i)' method.
	 * 
	 * @return boolean if table is valid.
	 * @see #isTableValid(CTable x)
	 */	
	public boolean isTableValid(){
		return isTableValid(this);
	}
	
	/**
	 * Checks if the given CTable x is a valid SatelliteTable (is not empty and its first 5 fields have the right types).
	 * It does not check the records. For records check 'isRecordValid(int i)' method.
	 * 
	 * @param x The CTable object to be tested.
	 * @return boolean if table is valid.
	 */
	private static boolean isTableValid(CTable x){
		
		try {
			// An empty table is never valid. Only positions 0 to 4 are checked, so extra fields
			// after them are allowed.
			if ( x.getRecordCount() < 1 )
				return false;
			if ( !CTableField.getInternalDataTypeName(x.getCTableField(0)).equals("String") )
				return false;
			if ( !x.getCTableField(0).isKey() )
				return false;
			if ( !CTableField.getInternalDataTypeName(x.getCTableField(1)).equals("Double") )
				return false;
			if ( !CTableField.getInternalDataTypeName(x.getCTableField(2)).equals("Double") )
				return false;
			if ( !CTableField.getInternalDataTypeName(x.getCTableField(3)).equals("Double") )
				return false;
			if ( !CTableField.getInternalDataTypeName(x.getCTableField(4)).equals("Image") )
				return false;
		}
		catch  (Throwable e) {return false;}
		
		return true;
	}
	
	/**
	 * Checks if a certain record is valid.
	 * So ID must be greater than 0, the icon must have a positive size
	 * and the name must not be empty. The ID is not checked for uniqueness.
	 * 
	 * @param i current record's index.
	 * @return boolean if requested record is valid.
	 * @see #isRecordValid(Array x)
	 */	
	public boolean isRecordValid(int i){
		
		Array tmpArray = null;
		
		try {
			tmpArray = getRecord(i);
			return isRecordValid(tmpArray);
		}
		catch (Throwable e) {System.err.println("Exception caught. SatelliteTable.isRecordValid");e.printStackTrace();}
		return false;
	}	
	
	/**
	 * Checks if a certain record is valid.
	 * So ID must be greater than 0, the icon must have a positive size
	 * and the name must not be empty. The ID is not checked for uniqueness.
	 * 
	 * @param name of record requested.
	 * @return boolean if requested record is valid.
	 * @see #isRecordValid(Array x)
	 */	
	public boolean isRecordValid(String name){
		// A name with no record gives null here, which the Array check treats as invalid.
		return isRecordValid(getRecord(name));
	}
	
	/**
	 * Checks if a certain record is valid.
	 * So ID must be greater than 0, the icon must have a positive size,
	 * no field may be null and the name must not be empty.
	 * The ID is not checked for uniqueness.
	 * 
	 * @param x The Array representation of SatelliteTable's records requested.
	 * @return boolean if requested record is valid.
	 */
	public static boolean isRecordValid(Array x){
		
		int i = 0;
		CImageIcon tmpCImageIcon = null;
		NewRestorableImageIcon tmpIcon = null;
		
		try {
			// The ID is stored as a Double and truncated, so 0.9 becomes 0 and is rejected, while
			// 1.5 becomes 1 and is accepted.
			if ( ((Double)x.at(ID_FIELD_ID)).intValue() < 1 )
				return false;
			
		    for(i = 0; i < SATELLITE_FIELD_COUNT; i++){
		
			    // Only an exact CImageIcon is checked here. An icon that is not a
			    // NewRestorableImageIcon makes the cast throw, so the record counts as invalid.
			    if (x.at(i).getClass() == CImageIcon.class){
			        tmpCImageIcon = (CImageIcon)x.at(i);
					tmpIcon = (NewRestorableImageIcon)tmpCImageIcon.getIcon();
					if(tmpIcon == null || tmpIcon.getIconWidth() <= 0 || tmpIcon.getIconHeight() <= 0) return false;			    				    	
				}
			    // throws on a null field
			    x.at(i).toString();
		    }
			// A name that is null or the empty string makes the record invalid.
			if(x.at(NAME_FIELD_ID) != null && !"".equals(x.at(NAME_FIELD_ID))){
				return true;	
			}
		}
		catch (Throwable e){return false;}
			
		
		
		return false;
	}
	
	
	/*
	 * A method to add a field to the given table with the given attributes.
	 */
	private static boolean addField(CTable table, String fieldName, String fieldType,
	                         boolean editable, boolean key, boolean removable, boolean hidden){
		try {
			table.addField(fieldName, fieldType, editable, key, removable, hidden);
		}
		catch (InvalidFieldNameException e) {return false;}
		catch (InvalidKeyFieldException e) {return false;}
		catch (InvalidFieldTypeException e) {return false;}
		catch (AttributeLockedException e) {return false;}
		return true;
	}
	
	/**
	 * Add a satellite with the given ID into the SatelliteTable component.
	 *
	 * @param satellite The Satellite to be added.
	 * @param satelliteID The ID to use for this satellite.
	 *
	 * @return SATELLITE_ADDITION_ERROR or SATELLITE_EXISTS or SATELLITE_IS_NEW
	 */
	public int addSatellite( Satellite satellite, int satelliteID ) {
		// The ID argument replaces the satellite's own ID. The check happens here because the copy
		// below is validated against the new ID.
		if ( satellite == null ||
		satellite.getName() == null ||
		satelliteID <= 0 )
			return SATELLITE_ADDITION_ERROR;
		Satellite tmpSatellite = new Satellite( satellite.getName(),
		satelliteID,
		satellite.getMass(),
		satellite.getRadius(),
		satellite.getImageIcon() );
		return addSatellite( tmpSatellite );
	}
	
	/**
	 * Add a satellite into the SatelliteTable component.
	 *
	 * @param satellite The satellite to be added.
	 *
	 * @return SATELLITE_ADDITION_ERROR or SATELLITE_EXISTS or SATELLITE_IS_NEW
	 */
	public int addSatellite( Satellite satellite ) {
		if ( satellite == null || 
		satellite.getName() == null ||
		satellite.getID() <= 0 )
			return SATELLITE_ADDITION_ERROR;
		
		try {
			Array     tmpArray      = null;
			CImageIcon    tmpCImageIcon = null;
			
			int indexOfRecord = getRecordIndex( satellite.getName());
			// A match ignores case, and the stored name is left as it was, so an update never
			// changes the name's casing.
			if( indexOfRecord != -1 ) { // updates the existing record
				tmpArray = getRecord(indexOfRecord);
				tmpArray.put( ID_FIELD_ID, new Double( satellite.getID() ));
				tmpArray.put( RADIUS_FIELD_ID, new Double( satellite.getRadius()));
				tmpArray.put( MASS_FIELD_ID, new Double( satellite.getMass() ));
				
				tmpCImageIcon = new CImageIcon();
				// A satellite with no image icon throws here and ends in SATELLITE_ADDITION_ERROR.
				tmpCImageIcon.setImage(satellite.getImageIcon().getImage());
				tmpArray.put( ICON_FIELD_ID, tmpCImageIcon);
				
				return SATELLITE_EXISTS;
			}
			
			// creates a new empty record
			tmpArray = new Array();
			// The size is set first so each field can be put at its fixed index.
			tmpArray.setSize( SATELLITE_FIELD_COUNT );
			tmpArray.put( NAME_FIELD_ID, satellite.getName());
			tmpArray.put( ID_FIELD_ID, new Double( satellite.getID() ));
			tmpArray.put( RADIUS_FIELD_ID, new Double( satellite.getRadius()) );
			tmpArray.put( MASS_FIELD_ID, new Double( satellite.getMass() ) );
			tmpCImageIcon = new CImageIcon();
			tmpCImageIcon.setImage(satellite.getImageIcon().getImage());
			tmpArray.put( ICON_FIELD_ID, tmpCImageIcon);
			
			// The overridden addRecord checks validity and duplicate names again before storing.
			if ( !addRecord( tmpArray ) )
				return SATELLITE_ADDITION_ERROR;
			return SATELLITE_IS_NEW;
		}
		
		catch ( Throwable e ) {
			// Any failure, including a null icon, is reported and mapped to
			// SATELLITE_ADDITION_ERROR.
			System.err.println(
					"Possible Error: Could not create a new empty record in SatelliteTable.\n" +
		    "" + e.getMessage() );
			return SATELLITE_ADDITION_ERROR;
		}
	}	

}
