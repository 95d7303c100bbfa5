package gr.minovel.gaia.drill;

import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;

import java.awt.Image;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The class responsible for resources manipulation.
 */

public class Res {
	/**
	 * An {@link java.util.ResourceBundle ResourceBundle} which holds localized resources.
	 */
	static public ResourceBundle bundle = ResourceBundle.getBundle("gr.minovel.gaia.drill.MessagesBundle", Locale.getDefault());
	
	static Class resClass;

	/**
	 * Loads & returns an image icon.
	 *
	 * @param filename The name of the image file relative to this class.
	 */
	static public ImageIcon loadImageIcon(String filename) {
		return loadImageIcon(filename, null);
	}

	/**
	 * Loads & returns an image icon.
	 *
	 * @param filename The name of the image file relative to this class.
	 * @param description An accessible description.
	 */
	static public ImageIcon loadImageIcon(String filename, String description) {
		URL u;
		// Resolves filename relative to this class's package unless it starts with a slash. The
		// Class is looked up once and cached.
		u = ((resClass==null)? (resClass=loadClass("gr.minovel.gaia.drill.Res")) : resClass).getResource(filename);
        	// Returns null when the resource is absent. The description is only passed when
        	// non-null.
        	if (u!=null) return (description!=null)? (new ImageIcon(u, description)) : (new ImageIcon(u));
        	else return null;	
	}
	
	/**
	 * Gets the image referenced by the image-icon stored at the property <tt>propertyName</tt> of the fieldmap <tt>properties</tt>.
	 */
	static public Image getImageUsingIcon(ESlateFieldMap properties, String propertyName) {
		// The null default makes an absent property return null.
		NewRestorableImageIcon nr = (NewRestorableImageIcon) properties.get(propertyName, (Object)null);
		if (nr==null) return null;
		return nr.getImage();
	}
	
	/**
	 * Localizes a resource-String, returning the key itself if no resource is found.
	 */
	static public String localize(String s) {
		try {
			// Catches any exception, so a missing key or a non-String value returns the key
			// itself.
			return bundle.getString(s);
		} catch (Exception e) {
			return s;
		}
	}
	/**
	 * Localizes a resource-String array, returning an empty array if no resource is found.
	 */
	static public String[] localize_array(String s) {
		try {
			// Returns an empty array, never null, so callers can loop over the result.
			return bundle.getStringArray(s);
		} catch (Exception e) {
			return new String[] {};
		}
	}

	/* For this ESlateComponent, this allows execution of the main method in ESlate */

	public static void main(String args[]) {
		ESlateContainer.main(args);
	}

	/* Loads a class by name, turning a missing class into a NoClassDefFoundError */
	static Class loadClass(String currClass) {
		try {
			return Class.forName(currClass);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}//end class Res
