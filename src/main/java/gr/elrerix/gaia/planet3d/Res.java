package gr.elrerix.gaia.planet3d;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Title: Resources class<br>
 * Description: Variables used in multiple locations are stored here. <br>
 * Also both global and local helper functions are here.
 * Class covers the whole package.<br>
 */
public class Res extends GeneralUtilities {

  /**
   * This constant string has the default demo world.
   */
  public static final String DEFAULT_SCENE = "planet.wrl";

  /**
   * ResourceBundle used to localize java components.
   */
  protected static ResourceBundle bundle = ResourceBundle.getBundle(
      "gr.elrerix.gaia.planet3d.MessagesBundle", Locale.getDefault());

  /**
   * Load Image Icon. Position from where class is started is also included.
   * @param filename Filename of icon to be loaded
   * @return ImageIcon
   */
  public static ImageIcon loadImageIcon(String filename) {
    // Uses no accessibility description.
    return loadImageIcon(filename, null);
  }


  /**
   * Load Image Icon. Position from where class is started is also included.
   * @param filename Filename of icon to be loaded
   * @param description Description of icon for AC system
   * @return ImageIcon
   */
  public static ImageIcon loadImageIcon(String filename, String description) {
    // Res.class is passed as the class used to locate the file.
    return GeneralUtilities.loadImageIcon(filename, description, Res.class);
  }

/**
 * Localizes the string(s) that is derived from the bundle file.
 * Property file must exist.
 * @param key The key
 * @return Localized string
 */
  public static String localize(String key) {
    // Uses the bundle loaded when Res is first initialised, with the default locale at that time.
    // If the bundle is missing, ResourceBundle.getBundle throws and Res cannot be initialised.
    return GeneralUtilities.localize(key,bundle);
  }

/**
 * Localizes the array of strings(s) that is derived from the bundle file.
 * Property file must exist.
 * @param key The key
 * @return Localized array.
 */
  public static String[] localize_array(String key) {
    // Uses the same bundle as localize.
    return GeneralUtilities.localize_array(key,bundle);
  }
}
