/*
 * Base-locale text table for the 3D vector component, held as a ListResourceBundle. Res loads it
 * by name and reads entries through its localize and localize_array helpers. The table holds
 * labels, plug names, tooltips and an info block.
 */
package gr.elrerix.gaia.gilbert.vector3d;

import java.util.ListResourceBundle;

public class  MessagesBundle
        extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to build its key lookup, and every instance returns the same
     * static array.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is {key, value}, and nearly every value is a String. The "info" value is a
     * String[], so read it with localize_array, not localize. Asking the bundle for a key not
     * listed here throws MissingResourceException.
     */
    static final Object[][] contents =
            {{"info",
             new String[] {
             "\nPart of the Gaia-II educational software",
             "(http://www.institute.example/db.php/en/projects/GAIA.html)",
             "Copyright 2001 Example Institute",
             "\nAuthor: Alex Example (author@mail.example)"}},
             {"Vector3D", "3D Vector Icon"},
             {"name", "3D Vector"},
             {"title", "3D Vector Component"},
             {"ConstituentXPlug", "Vector constituent X"},
             {"ConstituentYPlug", "Vector constituent Y"},
             {"ConstituentZPlug", "Vector constituent Z"},
             {"VectorPlug", "Vector"},
             {"InclinationPlug", "Vector Inclination"},
             {"DeclinationPlug", "Vector Declination"},
             {"InfoTooltip", "Show / Hide status bar"},
             {"ResetTooltip", "Reset view"},
             {"CartesianTooltip", "Change \u03c4\u03bf cartesian coordinate system"},
             {"CyclicTooltip", "Change \u03c4\u03bf cyclic coordinate system"},
             {"axesTooltip1", "Constituent "},
             {"axesTooltip2", " "},
             {"VXInfoTooltip", "Constituent X"},
             {"VYInfoTooltip", "Constituent Y"},
             {"VZInfoTooltip", "Constituent Z"},
             {"VInfoTooltip", "Vector"},
             {"VPhiInfoTooltip", "Inclination angle"},
             {"VLamdaInfoTooltip", "Declination angle"},
             {"MinorTooltip", "Minor axes division"},
             {"MajorTooltip", "Major axes division"},
             {"Minor", "Min.Div."},
             {"Major", "Maj.Div."}
            };
}
