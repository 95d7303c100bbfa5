/*
 * Default English text for the dipole screen, stored as key and value pairs. Most keys map to
 * plain strings used as names, labels and tooltips. "info" maps to a String array that is read
 * with localize_array. Keys missing from a locale bundle fall back to these.
 */
package gr.elrerix.gaia.gilbert.dipole;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle {
  /**
   * Returns the static array itself, which ListResourceBundle reads to build its key lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
  //STATIC DATA ================================  
  static final Object[][] contents = {
    {"info",
      new String[]{
        "\nPart of the Gaia-II educational software",
        "(http://www.institute.example/db.php/en/projects/GAIA.html)",
        "Copyright 2001 Example Institute",
        "\nAuthor: Jane Doe (jane.doe@mail.example)"
      }
    },
    { "EarthAsDipole", "Earth As Dipole"},
    { "name", "Earth As a Magnetic Dipole" },
    { "title", "EarthAsDipole"},
    
    { "addNeedleTooltip", "Add a new magnetic needle" },
    { "removeNeedleTooltip", "Remove selected magnetic needle" },
    { "removeAllTooltip", "Remove all magnetic needles" },
    { "fieldTooltip", "Show/Hide earth's magnetic field (as dipole)" },

    { "LatitudePlug", "Latitude" },
    { "LongitudePlug", "Longitude" },
    { "AltitudePlug", "Altitude" },
  };
}
