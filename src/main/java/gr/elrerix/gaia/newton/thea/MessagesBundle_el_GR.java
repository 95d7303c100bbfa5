package gr.elrerix.gaia.newton.thea;

import java.util.ListResourceBundle;

/**
 * Greek bundle, used when the requested locale is el_GR. Its parent chain ends at the base
 * MessagesBundle, so keys absent here, such as LatitudeTooltip and LongitudeTooltip, resolve to
 * the base values.
 */
public class MessagesBundle_el_GR extends ListResourceBundle
{

   /**
    * Same contract as the base bundle: rows are read once into a key map, and null keys or values
    * are rejected.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * A key overrides the base entry only when spelled exactly as in MessagesBundle. "info" again
    * holds a String[], not a String.
    */
   static final Object[][] contents = {

      { "info", 
        new String[] {
           "\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
           "(http://www.institute.example/db.php/el/projects/GAIA.html)",
           "Copyright 2001 Example Institute",
           "\nΣυγγραφέας: Jane Doe (jane.doe@example.com)" +
           "\nΣυγγραφέας EAI: John Roe (john.roe@example.com)"
        } 
      },

      { "Planet3D",
        "Θέα Δορυφόρου" },

      { "name",                   // localization name for the resource
        "Θέα Δορυφόρου" },

      { "title",               // localization name for the resource
        "Θέα Δορυφόρου" },

      { "initialisationMessage",  
        "Αρχικοποίηση Blaxxun Contact..." },

      { "loadingVRMLMessage",     
        "Αρχικοποίηση τρισδιάστατου κόσμου..." },

      { "3DPlug",                 // localization of interface element
        "3Δ σημείο" },
      { "RotationPlug",           // localization of interface element
        "Περιστροφή" },
      { "RadiusPlug",             // localization of interface element
        "Ακτίνα Πλανήτη" },
      { "ImagePathPlug",          // localization of interface element
        "Διαδρομή αρχείου εικόνας ουράνιου σώματος" },

      { "TitleText",              // localization of interface element
        "Θέα Δορυφόρου" },
      { "ViewText",              // localization of interface element
        "Τρέχον παράθυρο θέας" },
      { "zoomJSliderTooltip",           // localization of interface element
        "Ρύθμιση εστίασης" },
      { "ViewMenuTooltip",           // localization of interface element
        "Επιλογή θέας" },
      { "NextButtonTooltip",           // localization of interface element
        "Θέα από την επόμενη κάμερα στη λίστα" },
      { "PreviousButtonTooltip",           // localization of interface element
        "Θέα από την προηγουμενη κάμερα στη λίστα" },
      { "ResetButtonTooltip",           // localization of interface element
        "Ανανέωση θέας (αλλαγή πάνω-κάτω)" },
      { "viewMenuName",           // localization of interface element
        "Θέα" },
      { "fromSatellite",           // localization of interface element
        "Θέα από το δορυφόρο" },
      { "latitude90",           // localization of interface element
        "Θέα από γεωγραφικό πλάτος 90° " },
      { "latitude45",           // localization of interface element
        "Θέα από γεωγραφικό πλάτος 45°" },
      { "latitude0",           // localization of interface element
        "Θέα από γεωγραφικό πλάτος 0°" },
      { "latitude-45",           // localization of interface element
        "Θέα από γεωγραφικό πλάτος -45°" },
      { "latitude-90",           // localization of interface element
        "Θέα από γεωγραφικό πλάτος -90°" } 
   };

}
