/*
 * Supplies a Greek-locale ListResourceBundle that maps each GAIA vector primitive name, used as
 * the key, to its Greek name, used as the value.
 */
package gr.elrerix.gaia.scripting.logo;

import java.util.ListResourceBundle;

public class Vector3DPrimitivesBundle_el_GR extends ListResourceBundle{
	
	public Object[][] getContents(){
		// Returns the shared static table itself, not a copy.
		return contents;
	}
	
	/**
	 * Each row is one key-value pair, so a new primitive needs a row whose key matches the
	 * looked-up name exactly.
	 */
	static final Object[][] contents={
			
			{"GAIA.SETDECLINATION","ΓΑΙΑ.ΘΕΣΕΑΠΟΚΛΙΣΗ"},
		    {"GAIA.DECLINATION","ΓΑΙΑ.ΑΠΟΚΛΙΣΗ"},
		    {"GAIA.SETINCLINATION","ΓΑΙΑ.ΘΕΣΕΕΓΚΛΙΣΗ"},
		    {"GAIA.INCLINATION","ΓΑΙΑ.ΕΓΚΛΙΣΗ"},
		    {"GAIA.SETVECTOR","ΓΑΙΑ.ΘΕΣΕΜΕΤΡΟΔΙΑΝΥΣΜΑΤΟΣ"},
		    {"GAIA.VECTOR","ΓΑΙΑ.ΜΕΤΡΟΔΙΑΝΥΣΜΑΤΟΣ"},
		    {"GAIA.SETCONSTITUENTX","ΓΑΙΑ.ΘΕΣΕΜΕΤΡΟΣΥΝΙΣΤΩΣΑΣΧ"},
		    {"GAIA.CONSTITUENTX","ΓΑΙΑ.ΜΕΤΡΟΣΥΝΙΣΤΩΣΑΣΧ"},
		    {"GAIA.SETCONSTITUENTY","ΓΑΙΑ.ΘΕΣΕΜΕΤΡΟΣΥΝΙΣΤΩΣΑΣΨ"},
		    {"GAIA.CONSTITUENTY","ΓΑΙΑ.ΜΕΤΡΟΣΥΝΙΣΤΩΣΑΣΨ"},
		    {"GAIA.SETCONSTITUENTZ","ΓΑΙΑ.ΘΕΣΕΜΕΤΡΟΣΥΝΙΣΤΩΣΑΣΖ"},
		    {"GAIA.CONSTITUENTZ","ΓΑΙΑ.ΜΕΤΡΟΣΥΝΙΣΤΩΣΑΣΖ"}
			
	};
	
}
