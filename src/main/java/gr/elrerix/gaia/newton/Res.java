/*
 * Supplies localized strings and image icons for this package, mostly to the static planet and
 * satellite constants, by forwarding to GeneralUtilities with a bundle fixed at class load from
 * the default locale.
 */
package gr.elrerix.gaia.newton;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res extends GeneralUtilities {

  protected static ResourceBundle bundle = java.util.ResourceBundle.getBundle("gr.elrerix.gaia.newton.MessagesBundle", Locale.getDefault());
  static Class resClass;

  public static ImageIcon loadImageIcon(String filename) {
    return loadImageIcon(filename, null);
  }
  
  public static ImageIcon loadImageIcon(String filename, String description) {
    // On the first call resClass is null, so the ternary looks up Res and stores it, and later
    // calls reuse that cached class.
    return GeneralUtilities.loadImageIcon(filename, description, 
      resClass == null ? resClass = classForName("gr.elrerix.gaia.newton.Res") : resClass);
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
        catch (java.lang.ClassNotFoundException e) {
      // Rethrowing as an unchecked error lets callers in static initializers skip a checked catch.
      throw new NoClassDefFoundError(e.getMessage());
        }
  }

}
