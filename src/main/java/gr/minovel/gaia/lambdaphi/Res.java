/*
 * Static helpers for the package that look up strings and string arrays in MessagesBundle for the
 * default locale and load images from the classpath relative to this package. Both lookups catch
 * any failure and return a fallback, either the key itself or an empty array.
 */
package gr.minovel.gaia.lambdaphi;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res
{
 /**
  * Loaded once during class initialization; if the bundle cannot be found, initialization of Res
  * fails.
  */
 static ResourceBundle bundle = ResourceBundle.getBundle("gr.minovel.gaia.lambdaphi.MessagesBundle",Locale.getDefault());
 static Class resClass;
 public static ImageIcon loadImageIcon(String filename)
 { return loadImageIcon(filename,null); }

 /**
  * The path resolves relative to this package, so "images/x.gif" means
  * gr/minovel/gaia/lambdaphi/images/x.gif. Returns null when the file is not found.
  */
 public static ImageIcon loadImageIcon(String filename,String description)
 { URL url = (resClass==null ? ( resClass = classForName("gr.minovel.gaia.lambdaphi.Res")) : resClass).getResource(filename);
   if (url!=null)    
    return description!=null ? new ImageIcon(url,description) : new ImageIcon(url);
   else
    return null;
 }
  
 public static String localize(String s)
 {
  try { return bundle.getString(s); } catch (Exception e) { return s; }
 } 
 public static String[] localize_array(String s)
 {
  // A missing key, or a key whose value is a plain String, which makes getStringArray throw
  // ClassCastException, yields a zero-length array instead of an exception.
  try { return bundle.getStringArray(s); } catch (Exception e) { return new String[0]; }
 } 
 static Class classForName(String className)
 { try
   { return Class.forName(className); }
   catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
 }
}
