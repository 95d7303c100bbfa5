package gr.elrerix.gaia.newton.model;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res extends GeneralUtilities {

    /**
     * The bundle is loaded once, when the class is first used, for the default locale.
     * PlanetTable's static field names depend on it.
     */
    protected static ResourceBundle bundle =
        ResourceBundle.getBundle("gr.elrerix.gaia.newton.model.MessagesBundle", Locale.getDefault());

    
    /**
     * Loads an image as an ImageIcon.
     * @param filename name of the image file
     */
    public static ImageIcon loadImageIcon(String filename) {
        return Res.loadImageIcon(filename, null); 
    }

    /**
     * Loads an image as an ImageIcon.
     * @param filename name of the image file
     */
    public static ImageIcon loadImageIcon(String filename, String iconDescription) {
        // Res's Class is resolved on first use, cached in resClass, and passed on with each load.
        return GeneralUtilities.loadImageIcon(filename, iconDescription, resClass == null ? (resClass = class$("gr.elrerix.gaia.newton.model.Res")) : resClass );
    }
    // reflexion support 

    /** Reflection code pattern. */
    static Class resClass;
    

    /**
     * Tries to localize.
     */
    public static String localize(String s) {
        return GeneralUtilities.localize(s, bundle);
    }
    
    /**
     * Tries to localize to an array.
     */
    public static String[] localize_array(String s) {
        return GeneralUtilities.localize_array(s,bundle);
    }
    /** Reflection code pattern. */
    static Class class$(String s) {
        // A missing class is rethrown as NoClassDefFoundError so callers need no checked handling.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
