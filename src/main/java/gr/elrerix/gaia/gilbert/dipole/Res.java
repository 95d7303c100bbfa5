/*
 * Static helpers that give this package its localized text and images. Text comes from a single
 * bundle loaded when the class is first used. Images are loaded relative to the Res class, which
 * is looked up on first use and then cached.
 */
package gr.elrerix.gaia.gilbert.dipole;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res extends GeneralUtilities {
  /**
   * The locale is fixed when the class loads, so a later change to the default locale has no
   * effect on this bundle.
   */
  protected static ResourceBundle bundle = ResourceBundle.getBundle("gr.elrerix.gaia.gilbert.dipole.MessagesBundle", Locale.getDefault());
  static Class resClass;

  public static ImageIcon loadImageIcon(String filename) {
  	// Loads the image with a null description.
  	return loadImageIcon(filename, null);
    }
    
    public static ImageIcon loadImageIcon(String filename, String description) {
  		// The first call looks up and stores resClass; later calls reuse it.
  		return GeneralUtilities.loadImageIcon(filename, description, resClass == null? 
  			(resClass = classForName("gr.elrerix.gaia.gilbert.dipole.Res")) : resClass);
    }

    public static String localize(String s) {
  		return GeneralUtilities.localize(s, bundle);
    }
      
    public static String[] localize_array(String s) {
  		return GeneralUtilities.localize_array(s, bundle);
    }

		/**
		 * A missing class turns into a NoClassDefFoundError, so callers need no checked exception
		 * handling.
		 */
		static Class classForName(String className) {
			try {
				return Class.forName(className);
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
}
