/*
 * The Cockpit's Greek texts, which ResourceBundle picks over the base bundle when the default
 * locale is Greek (Greece); a key missing here falls back to the base bundle's text.
 */
package gr.minovel.gaia.cockpit;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle {
  public Object[][] getContents() { return contents; }

  /**
   * The keys are the base bundle's; "info" stays a String array because Res.localize_array reads
   * it with getStringArray, which fails on a plain string, so no texts would be shown.
   */
  static final Object[][] contents = {
    {"name", "Πίνακας οργάνων"},
    {"title", "Πίνακας οργάνων"},
    {"info", new String[] {"Πίνακας με όργανα, το καθένα με τις συνδέσεις του, τοποθετημένα ελεύθερα πάνω σε μια εικόνα."}},
    {"Load", "Ανάγνωση πίνακα"},
    {"Save", "Αποθήκευση πίνακα"},
    {"msgLoad", "Ανάγνωση πίνακα οργάνων"},
    {"msgSave", "Αποθήκευση πίνακα οργάνων"},
    {"Button", "Προσθήκη κουμπιού"},
    {"ToggleButton", "Προσθήκη διακόπτη"},
    {"CheckBox", "Προσθήκη κουτιού επιλογής"},
    {"TextField", "Προσθήκη πεδίου κειμένου"},
    {"NumberField", "Προσθήκη πεδίου αριθμού"},
    {"Slider", "Προσθήκη ολισθητή"},
    {"Rotor", "Προσθήκη ρότορα"},
    {"Component", "Προσθήκη ψηφίδας"},
    {"Cut", "Αποκοπή"},
    {"Copy", "Αντιγραφή"},
    {"Paste", "Επικόλληση"},
    {"Delete", "Διαγραφή"},
    {"ToggleDesignMode", "Κατάσταση σχεδίασης"},
    {"Java class name?", "Όνομα κλάσης Java;"},
    {"Input", "Είσοδος"},
    {"Error!", "Σφάλμα!"},
  };
}
