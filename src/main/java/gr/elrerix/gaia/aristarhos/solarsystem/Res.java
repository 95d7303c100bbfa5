package gr.elrerix.gaia.aristarhos.solarsystem;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 *  This class stores application wide resources of the solar system,
 *  such as localized strings and images.
 */
public class Res extends GeneralUtilities{

  //=== Constants ===
  //=================

  /**
   * Contains all string constants used as labels,titles etc appearing in the
   * information supplied to the user.
   */
  protected static ResourceBundle bundle = ResourceBundle.getBundle("gr.elrerix.gaia.aristarhos.solarsystem.MessagesBundle", Locale.getDefault());
  
  public static final String DEFAULT_SCENE = "solar.wrl";
  public static final String DEFAULT_LUNAR_SCENE = "lunar.wrl";

  // Lazily resolved class object of Res, used to locate image resources
  static Class resClass;

   public static ImageIcon loadImageIcon(String filename)
   {
     // A null description is passed through.
     return loadImageIcon(filename,null);
   }

   /**
    * The path is handed to loadIcon as it is, without resolving it against this class.
    */
   public static ImageIcon loadIconFromPath(String fullPath)
   {
     return loadIcon(fullPath);
   }

  public static ImageIcon loadImageIcon(String filename, String description)
  {
    // The Class is resolved on the first call and reused afterwards. It anchors image lookup to
    // this package.
    return loadImageIcon(filename, description, resClass == null ?
    (resClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.Res")) : resClass);
  }

  
  // Return the String resource for the given key
  public static String localize(String key) {
    // The bundle is loaded once for the default locale at class initialization, so later locale
    // changes are not picked up.
    return localize(key,bundle);
  }

  // Return the String resource for the given key
  public static String[] localize_array(String key) {
    return localize_array(key,bundle);
  }

    static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      // The checked exception is rethrown as an Error, so callers need not declare it.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
}
