package gr.elrerix.gaia.gilbert.meter;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.awt.Image;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res extends GeneralUtilities  {

  
  /**
   * Loaded once, at class initialization, for the default locale of that moment. Later
   * Locale.setDefault calls do not change it.
   */
  protected static ResourceBundle bundle=ResourceBundle.getBundle(
				"gr.elrerix.gaia.gilbert.meter.MessagesBundle",Locale.getDefault());

				
  /*The class of the Res (for the icons), set on first use via classForName*/
  static Class resClass;
  
  /**
   * Returns the image icon with the given name.
   * 
   * @param filename The image file name.
   * @return The image icon object. 
   */
  public static ImageIcon loadImageIcon(String filename) {
  	return loadImageIcon(filename,null);
  }// loadImageIcon
  
  /**
   * Returns the image icon with the given name.
   * 
   * @param filename The image file name.
   * @param description The string description of the image.
   * @return The image icon object. 
   */
  public static ImageIcon loadImageIcon(String filename, String description) {
  	
  	// resClass is filled lazily without synchronization. Concurrent first calls may both assign
  	// it, but they assign the same Class object.
  	return GeneralUtilities.loadImageIcon(filename, description,
		resClass==null?(resClass=classForName("gr.elrerix.gaia.gilbert.meter.Res")):resClass);
		
  }// loadImageIcon
  
  /**
   * Returns the image with the given name, or null if it could not be
   * loaded.
   * 
   * @param filename The image file name.
   * @return The image object. 
   */
  public static Image loadImage(String filename) {
  	ImageIcon icon=loadImageIcon(filename);
	
  	// ImageIcon reports width -1 when the image failed to load, so null is returned instead of an
  	// unusable Image.
  	return (icon!=null && icon.getIconWidth()!=-1)?icon.getImage():null;
	
  }// loadImage
  
  /**
   * Returns the localized text associated with the given key.
   * 
   * @param key The key corresponding to the localized text.
   * @return THe localized text.
   */
  public static String localize(String key) {
	return GeneralUtilities.localize(key,bundle);
  }// localize
	

  /**
   * Returns the localized text array associated with the given key.
   * 
   * @param key The key corresponding to the localized text.
   * @return The localized text array.
   */
  public static String[] localize_array(String key) {
	return GeneralUtilities.localize_array(key,bundle);
  }// localize_array
	
  /**
   * An helper method that returns the Class object associated with 
   * the class with the given string name. If no such Class could be found,
   * a NoClassDefFoundError is thrown.
   */
  static Class classForName(String className) {
  	try {
	   return Class.forName(className);
  	} catch (ClassNotFoundException e) {
	   // Wraps the checked exception as an Error, so callers need no throws clause.
	   throw new NoClassDefFoundError(e.getMessage());
  	}
  }// classForName
  

}// class Res
