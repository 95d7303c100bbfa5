/*
 * Loads this package's message bundle once, at class initialisation and for the default locale,
 * then routes localisation and icon loading to GeneralUtilities with that bundle or this class as
 * anchor.
 */
package gr.elrerix.gaia.newton.geometric;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res extends GeneralUtilities {
 /**
  * getBundle throws MissingResourceException if no bundle matches, failing class initialisation.
  */
 protected static ResourceBundle bundle =
   ResourceBundle.getBundle("gr.elrerix.gaia.newton.geometric.MessagesBundle",
              Locale.getDefault());
 static Class resClass;

 public static ImageIcon loadImageIcon(String filename) {
  return loadImageIcon(filename,null);
 } 

 public static ImageIcon loadImageIcon(String filename,String description) {
  // The ternary resolves resClass on the first call and reuses it afterwards.
  return GeneralUtilities.loadImageIcon(filename,description,
    resClass==null?(resClass=classForName("gr.elrerix.gaia.newton.geometric.Res")):resClass);
 }

 public static String localize(String s)
                                  {return GeneralUtilities.localize(s,bundle);}
 public static String[] localize_array(String s)
                            {return GeneralUtilities.localize_array(s,bundle);}

 /**
  * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no throws
  * clause.
  */
 static Class classForName(String className) {
  try {return Class.forName(className);}
  catch (ClassNotFoundException e)
   {throw new NoClassDefFoundError(e.getMessage());}
 }
}
