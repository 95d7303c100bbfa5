/*
 * Holds the meter's English message strings as key and value pairs for ResourceBundle lookup.
 */
package gr.elrerix.gaia.gilbert.meter;

import java.util.ListResourceBundle;

/**
 * This class contains message strings used throughout the program.
 * 
 */
public class MessagesBundle extends ListResourceBundle {
   /**
    * The info value is a String array, not a String, so it must be read with getStringArray or
    * getObject; getString on that key throws ClassCastException.
    */
   static final Object[][] contents = {
       { "info",
         new String[]{ "\nPart of the Gaia-II educational software",
                       "(http://www.edusoft.example/projects/meter.html)",
                       "Copyright 2001 Example Institute",
                       "\nAuthor: John Doe (john.doe@mail.example)" }
       },
       { "MagneticMeter", "Magnetic Meter" },
       { "name", "Magnetic Meter" },
       { "title", "Magnetic Meter" },
       { "TotalFieldPlug", "Total Field" },
       { "InclinationFieldPlug", "Inclination" },
       { "DeclinationFieldPlug", "Declination" },
	   { "fieldText", "Field " },
	   { "fieldMeasureText", " \u03bcT" },
	   { "inclinationText", "Inclination " },
	   { "inclinationMeasureText", "\u00b0" },
	   { "declinationText", "Declination " },
	   { "declinationMeasureText", "\u00b0" }
   };

   /**
    * Returns the shared static array itself, not a copy.
    */
   public Object[][] getContents() { return contents; }
}
