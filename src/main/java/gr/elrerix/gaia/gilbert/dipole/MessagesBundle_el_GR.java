/*
 * Greek (el_GR) translations for the same keys as the base MessagesBundle.
 * ResourceBundle.getBundle picks this class when the default locale is Greek for Greece. Any key
 * left out here falls back to the base bundle's English value. "info" is again a String array.
 */
package gr.elrerix.gaia.gilbert.dipole;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle {
  /**
   * Returns the static array directly; lookups go through ListResourceBundle.
   */
  public Object[][] getContents() {
    return contents;
  }
  //STATIC DATA ================================  
  static final Object[][] contents = {
    {"info",
      new String[]{
        "\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
        "(http://www.institute.example/db.php/el/projects/GAIA.html)",
        "Copyright 2001 Example Institute",
        "\nΣυγγραφέας: Jane Doe (jane.doe@mail.example)"
      }
    },
    { "EarthAsDipole", "Γήινο δίπολο"},
    { "name", "Γήινο δίπολο" },
    { "title", "Γήινο δίπολο"},
    
    { "addNeedleTooltip", "Προσθήκη νέας μαγνητικής βελόνας" },
    { "removeNeedleTooltip", "Αφαίρεση επιλεγμένης μαγνητικής βελόνας" },
    { "removeAllTooltip", "Αφαίρεση όλων των μαγνητικών βελονών" },
    { "fieldTooltip", "Εμφάνιση/Απόκρυψη των μαγνητικών γραμμών" },

    { "LatitudePlug", "Γεωγραφικό Πλάτος" },
    { "LongitudePlug", "Γεωγραφικό Μήκος" },
    { "AltitudePlug", "Ύψος" },
  };
}
