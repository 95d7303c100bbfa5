/*
 * Static helpers that tie GeneralUtilities' image and text loading to this package. Text comes
 * from MessagesBundle, and icons are loaded with Res.class as the class reference.
 */
package gr.elrerix.gaia.gilbert.vector3d;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res
        extends GeneralUtilities {
    /**
     * Loaded once, when the class initialises, for the default locale of that moment. A later
     * locale change is not picked up.
     */
    static ResourceBundle bundle =
            ResourceBundle.getBundle(
            "gr.elrerix.gaia.gilbert.vector3d.MessagesBundle",
            Locale.getDefault());

    public static ImageIcon loadImageIcon(String filename) {
        // Passes a null description on to the two-argument overload.
        return loadImageIcon(filename, null);
    }

    public static ImageIcon loadImageIcon(String filename, String description) {
        return GeneralUtilities.loadImageIcon(
                filename,
                description,
                Res.class);
    }

    public static String localize(String key) {
        return GeneralUtilities.localize(key, bundle);
    }

    public static String[] localize_array(String key) {
        return GeneralUtilities.localize_array(key, bundle);
    }
}
