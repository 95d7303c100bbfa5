/*
 * Greek strings for the el_GR locale under the same keys as the default bundle, chosen by
 * ResourceBundle when that locale matches and backed by the default bundle for any key missing
 * here.
 */
package gr.elrerix.gaia.jason.tomes;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle
{
   public Object[][] getContents() 
  {
	return contents;
  }

  /**
   * Rows follow a different order from the default bundle, which does not matter since lookups go
   * by key.
   */
  static final Object[][] contents =
  {
     { "info",new String[]
       {
			 "\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
			 "(http://www.institute.example/db.php/el/projects/GAIA.html)" ,
			 "Copyright 2001 Example Institute",
			 "\nΣυγγραφέας: Jane Doe (jane.doe@mail.example)"+
			 "\nΣυγγραφέας EAI: John Roe (john.roe@mail.example)"
       }                      
     }, 
     { "Tomes"      , "Τομές" },
     { "name"      , "Τομές" },
     { "title"      , "Τομές" },
	   { "initialisationMessage"      , "Αρχικοποίηση Blaxxun Contact..." },
	  { "loadingVRMLMessage"      , "Αρχικοποίηση τρισδιάστατου κόσμου..." },
	  { "LongitudePlug", "Γεωγραφικό Μήκος" },      
	  { "RotationPlug", "Περιστροφή" }, 
	  { "LatitudePlug", "Γεωγραφικό Πλάτος" },
	  { "LatLon3DPlug", "Γεωγραφικό Μήκος και Πλάτος" }
  };
}
