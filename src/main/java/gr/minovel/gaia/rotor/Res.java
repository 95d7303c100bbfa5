/*
 * Loads image icons from resource files found relative to this class and pulls images back out of
 * a saved property map. The class object used for resource lookup is resolved by name on first use
 * and then cached in a static field.
 */
package gr.minovel.gaia.rotor;

import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class Res
{
 static Class resClass;

 public static ImageIcon loadImageIcon(String filename) {
  return loadImageIcon(filename, null);
   }

 public static ImageIcon loadImageIcon(String filename, String description)
  {
   // The cached class is looked up only on the first call, and getResource resolves a relative
   // filename against this class's package.
   URL url = (resClass != null ? resClass : (resClass = classForName("gr.minovel.gaia.rotor.Res"))).
    getResource(filename);
   // A resource that is not found yields null instead of an icon.
   if (url != null) return description != null ? new ImageIcon(url, description) : new ImageIcon(url);
   return null;
  }

 public static Image getImageUsingIcon(ESlateFieldMap familyTemplate, String name)
  {
   // A missing entry falls back to null, so the caller receives null.
   NewRestorableImageIcon im = (NewRestorableImageIcon)familyTemplate.get(name, (Object)null);
   return (im != null ? im.getImage() : null);
  }


 static Class classForName(String className)
  {
   try { return Class.forName(className); }
   catch (ClassNotFoundException ex) {
    // Rethrown as an Error so callers need no throws clause.
    throw new NoClassDefFoundError(ex.getMessage());
   }
  }

 }
