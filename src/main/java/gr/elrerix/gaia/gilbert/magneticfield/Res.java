package gr.elrerix.gaia.gilbert.magneticfield;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Some helper methods for the <code>ResourceBundles</code>.
 */
public class Res extends GeneralUtilities {
  /**
   * Loaded once when the class initializes, using the default locale at that moment.
   */
  protected static ResourceBundle bundle = ResourceBundle.getBundle("gr.elrerix.gaia.gilbert.magneticfield.MessagesBundle", Locale.getDefault());

  public static final String WEST_TEXT = " W";
  public static final String EAST_TEXT = " E";
  public static final String NORTH_TEXT = " N";
  public static final String SOUTH_TEXT = " S";

  /**
   * These constants call localize during static initialization, which runs in textual order, so
   * bundle must stay declared above them.
   */
  public static final String LONGITUDE_TEXT = Res.localize("longitudeText");
  public static final String LONGITUDE_MEASUREMENT_TEXT = Res.localize("longitudeMeasureText");
  public static final String LATITUDE_TEXT = Res.localize("latitudeText");
  public static final String LATITUDE_MEASUREMENT_TEXT = Res.localize("latitudeMeasureText");
  public static final String ALTITUDE_TEXT = Res.localize("altitudeText");
  public static final String ALTITUDE_MEASUREMENT_TEXT = Res.localize("altitudeMeasureText");

  /**
   * Try to load an <code>ImageIcon</code> from the specified
   * <code>ImageFilename</code>.
   *
   * @param imageFilename  an image filename
   * @return an ImageIcon object
   */
  public static ImageIcon loadImageIcon(String imageFilename) {
    return loadImageIcon(imageFilename,null);
  }

  /**
   * Try to load an <code>ImageIcon</code> from the specified
   * <code>ImageFilename</code>.
   *
   * @param imageFilename  an image filename
   * @param description    an image description
   * @return an ImageIcon object
   */
  public static ImageIcon loadImageIcon(String imageFilename,String description) {
    // The first call looks up this class by name and stores it in resClass; later calls reuse the
    // stored value.
    return GeneralUtilities.loadImageIcon(imageFilename,description,resClass == null ? (resClass = classForName("gr.elrerix.gaia.gilbert.magneticfield.Res")) : resClass);
  }

  /**
   * Gets a localized string for the specified key
   *
   * @param key the key for the requested string.
   * @return the localized string
   */
  public static String localize(String key) {
    return GeneralUtilities.localize(key,bundle);
  }

  /**
   * Gets an array of localized strings for the specified key
   *
   * @param key the key for the requested array
   * @return the array of localized strings
   */
  public static String[] localize_array(String key) {
    return GeneralUtilities.localize_array(key,bundle);
  }

  /**
	 * Returns a string denoting the month name from the specified month index.
	 *
	 * @param monthIndex the month index
	 * @return the month name
	 */
	public static String getLocalisedMonth(final int monthIndex) {
		// Month indices are 1-based and clamped to 1..12, and the key is the number as text: 0
		// gives "1", 5 gives "5", 13 gives "12".
		if (monthIndex <= 1) {
			return Res.localize("1");
		} else if (monthIndex > 11) {
			return Res.localize("12");
		} else {
			return Res.localize(monthIndex+"");
		}
	}

  static Class resClass;

  /**
   * Returns the Class class denoted by the string className
   *
   * @param className  the classname of the corresponding class
   * @return the Class class denoted by the string className
   */
  static Class classForName(String className) {
    // Rethrown as an unchecked error, so callers need not declare ClassNotFoundException.
    try { return Class.forName(className); }
    catch (ClassNotFoundException exc) { throw new NoClassDefFoundError(exc.getMessage()); }
  }

}

// end of class Res
