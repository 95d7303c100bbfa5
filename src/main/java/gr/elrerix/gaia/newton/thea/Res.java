/*
 * Gives static access to localized strings and images: the message bundle for the default locale
 * is loaded once, and each lookup passes it to the GeneralUtilities helpers.
 */
package gr.elrerix.gaia.newton.thea;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res extends GeneralUtilities {

   /**
    * Chosen when the class initializes, so a later change of default locale does not affect it;
    * under el_GR, MessagesBundle_el_GR is used.
    */
   protected static ResourceBundle bundle = 
      ResourceBundle.getBundle ("gr.elrerix.gaia.newton.thea.MessagesBundle",
                                Locale.getDefault());
   public static final String DEFAULT_IMAGE_NAME = "Earth.jpg";
   public static final String DEFAULT_SCENE = "thea.wrl";

   static Class resClass;

   public static ImageIcon loadImageIcon(String filename) {
      return loadImageIcon(filename, null);
   }

   public static ImageIcon loadImageIcon(String filename, String description) {

      // The Res class is resolved on the first call and then reused from resClass.
      return GeneralUtilities.loadImageIcon(filename, description, 
                                            (resClass == null) ?
                                            (resClass = classForName("gr.elrerix.gaia.newton.thea.Res")) 
                                            : resClass);
   }

   public static String localize(String message) {
      return GeneralUtilities.localize(message, bundle);
   }
   
   public static String[] localize_array(String list) {
      return GeneralUtilities.localize_array(list, bundle);
   }
   
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         // Rethrown as an unchecked error so that callers need not handle it.
         throw new NoClassDefFoundError(e.getMessage()); 
      }
   }
}
