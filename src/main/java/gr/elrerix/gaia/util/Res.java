/*
 * Gives static access to this package's images and localized text, both routed through
 * GeneralUtilities. The message bundle is loaded once for the default locale when the class
 * initializes, and a missing bundle makes that initialization fail.
 */
package gr.elrerix.gaia.util;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res extends GeneralUtilities {
    
    public static ImageIcon loadImageIcon(String filename) {
    	return loadImageIcon(filename,null);
    }
    
    public static ImageIcon loadImageIcon(String filename, String description) {
    	// The Res class object is looked up on the first image load and cached in resClass.
    	return GeneralUtilities.loadImageIcon(filename,description,resClass==null ? (resClass = classForName("gr.elrerix.gaia.util.Res")) : resClass);
    }
    
    public static String localize(String s) {
        return GeneralUtilities.localize(s, bundle);
    }

    public static String[] localize_array(String s) {
    	return GeneralUtilities.localize_array(s, bundle);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked exception into an unchecked error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    protected static ResourceBundle bundle = ResourceBundle.getBundle("gr.elrerix.gaia.gilbert.dipole.MessagesBundle",Locale.getDefault());
    
    static Class resClass;
}
