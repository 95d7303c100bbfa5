/*
 * Holds one message bundle for the default locale, loaded when the class initializes, and static
 * helpers that load images and look up text. Images resolve against this class, and lookups that
 * fail return the key or an empty array rather than throwing.
 */
package gr.minovel.gaia.eratosthenes;

import gr.norrinex.eslate.base.container.ESlateContainer;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/** This utility class contains the routines used for localization and resource
  * loading.
  *
  * @invisible
  * @complete
  */
public class Res
{
  // Confort - Localization ////////////////////////////////////////////////////
  static ResourceBundle bundle = ResourceBundle.getBundle(
      "gr.minovel.gaia.eratosthenes.MessagesBundle",Locale.getDefault());

  static Class resClass;

  public static ImageIcon loadImageIcon(String filename)
  {
    return loadImageIcon(filename,null);
  }

  public static ImageIcon loadImageIcon(String filename,String description)
  {
    // The class is looked up on the first call and kept in the static field for later calls.
    if(resClass == null)
      resClass = classForName("gr.minovel.gaia.eratosthenes.Res");
    // A relative name is resolved under this class's package folder.
    URL url = resClass.getResource(filename);
    if(url != null)
      return description != null ? new ImageIcon(url,description) : new ImageIcon(url);
    else
      return null; // File was not found
  }

  public static String localize(String s)
  {
    try{
      return bundle.getString(s);
    }catch(Exception e){
      // Any failure, such as a missing key, returns the key itself.
      return s;
    }
  }

  public static String[] localize_array(String s)
  {
    try{
      return bundle.getStringArray(s);
    }catch(Exception e){
      return new String[0];
    }
  }

  public static void main(String[] args)
  {
    ESlateContainer.main(args);
  }

  static Class classForName(String className)
  {
    try{
      return Class.forName(className);
    }catch(ClassNotFoundException e){
      // The checked exception becomes an unchecked error, so callers need no catch.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
