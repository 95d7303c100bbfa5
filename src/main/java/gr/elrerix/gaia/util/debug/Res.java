/*
 * Holds the resource bundle for this package and helpers that read strings and images from it. The
 * bundle is chosen once, when the class loads, from the default locale: el_GR gets
 * MessagesBundle_el_GR and other locales get MessagesBundle, so later locale changes have no
 * effect. The localize methods pass their key with this bundle to the inherited two-argument
 * helpers.
 */
package gr.elrerix.gaia.util.debug;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 *  Contains helper methods for loading images and localized resources.
 */
public class Res extends GeneralUtilities {
    protected static ResourceBundle bundle = ResourceBundle.getBundle("gr.elrerix.gaia.util.debug.MessagesBundle", Locale.getDefault());

	static Class resClass;

    public static ImageIcon loadImageIcon(String filename) {
		return loadImageIcon(filename, null);
	}

	public static ImageIcon loadImageIcon(String filename, String description) {
		// Passes the Res class as the third argument, loading it once and caching it in resClass.
		return loadImageIcon(filename, description, resClass == null ? (resClass = loadClass("gr.elrerix.gaia.util.debug.Res")) : resClass);
	}

	public static String localize(String s) {
		return localize(s, bundle);
	}

	public static String[] localize_array(String s) {
		return localize_array(s, bundle);
	}

    static Class loadClass(String className) {
        try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
