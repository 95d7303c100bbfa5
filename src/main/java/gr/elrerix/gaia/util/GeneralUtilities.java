package gr.elrerix.gaia.util;

import gr.norrinex.eslate.base.ESlateHandle;

import java.awt.Color;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Static helpers shared by the Gaia components: icons and localised strings for the parts'
 * <code>Res</code> classes (which extend this class), the folders of a part's images, worlds and
 * sounds, angle normalisation, number formatting and the colours of the plugs.
 */
public class GeneralUtilities {

	/** Colour of the plugs carrying a NumberSO. */
	public static final Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);
	/** Colour of the plugs carrying a StringSO. */
	public static final Color STRING_PLUG_COLOR = new Color(139, 117, 0);
	/** Colour of the plugs carrying a longitude/latitude VectorData. */
	public static final Color VECTOR_DATA_LAT_LON_PLUG_COLOR = Color.green;
	/** Colour of the plugs carrying an image icon. */
	public static final Color IMAGEICON_PLUG_COLOR = new Color(255, 200, 0);
	/** Colour of the plugs carrying a database table. */
	public static final Color TABLE_PLUG_COLOR = new Color(139, 0, 139);
	/** Colour of the plugs carrying a database. */
	public static final Color DATABASE_PLUG_COLOR = new Color(0, 100, 0);
	/** Background of the VRML canvases and their heavyweight parents. */
	public static final Color VRMLCANVAS_COLOR = Color.black;

	protected GeneralUtilities() {
	}

	/**
	 * The icon of a file found relative to the anchor class, or else as a file path; null when
	 * neither exists. The description may be null.
	 */
	public static ImageIcon loadImageIcon(String filename, String description, Class anchor) {
		URL url = anchor != null ? anchor.getResource(filename) : null;
		if (url == null) {
			File f = new File(filename);
			if (!f.isFile()) return null;
			try {
				url = f.toURI().toURL();
			}
			catch (MalformedURLException e) {
				return null;
			}
		}
		return description != null ? new ImageIcon(url, description) : new ImageIcon(url);
	}

	/** The bundle's text for the key, or the key itself when there is none. */
	public static String localize(String key, ResourceBundle bundle) {
		try {
			return bundle.getString(key);
		}
		catch (Exception e) {
			return key;
		}
	}

	/** The bundle's string array for the key, or an empty array when there is none. */
	public static String[] localize_array(String key, ResourceBundle bundle) {
		try {
			return bundle.getStringArray(key);
		}
		catch (Exception e) {
			return new String[0];
		}
	}

	/**
	 * The icon of a file path or of a URL; null when it can't be read. An OutOfMemoryError is let
	 * through to the caller.
	 */
	public static ImageIcon loadIcon(String pathOrUrl) {
		if (pathOrUrl == null) return null;
		URL url = null;
		File f = new File(pathOrUrl);
		try {
			url = f.isFile() ? f.toURI().toURL() : new URL(pathOrUrl);
		}
		catch (MalformedURLException e) {
			return null;
		}
		ImageIcon icon = new ImageIcon(url);
		return icon.getIconWidth() > 0 ? icon : null;
	}

	/**
	 * The folder of the part's own class on the class path, where its images, worlds and sounds
	 * are shipped; the working folder when there is no part.
	 */
	private static URL partFolder(ESlateHandle h) {
		Object part = h != null ? h.getComponent() : null;
		URL url = null;
		if (part != null) {
			// The folder of the class file itself, not the first class-path folder of its package.
			String name = part.getClass().getName();
			URL classFile = part.getClass().getResource(name.substring(name.lastIndexOf('.') + 1) + ".class");
			try {
				url = classFile == null ? null : new URL(classFile, ".");
			}
			catch (MalformedURLException e) {
				url = null;
			}
		}
		if (url == null) {
			try {
				url = new File(".").getAbsoluteFile().toURI().toURL();
			}
			catch (MalformedURLException e) {
				throw new IllegalStateException(e);
			}
		}
		return url;
	}

	/** The address of the folder of the part's images, ending with '/'. */
	public static String getImagePath(ESlateHandle h) {
		return partFolder(h).toString();
	}

	/** The address of the folder of the part's VRML worlds, ending with '/'. */
	public static String getVRMLPath(ESlateHandle h) {
		return partFolder(h).toString();
	}

	/** The file-system folder of the part's sounds, ending with the file separator. */
	public static String getSoundPath(ESlateHandle h) {
		String path;
		try {
			path = new File(partFolder(h).toURI()).getPath();
		}
		catch (Exception e) {
			path = new File(".").getAbsolutePath();
		}
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	/** The angle in radians brought into [0, 2π). */
	public static double normaliseAngle(double rad) {
		double a = rad % (2 * Math.PI);
		if (a < 0) a += 2 * Math.PI;
		return a >= 2 * Math.PI ? 0 : a;
	}

	/** The longitude in radians brought into (−π, π]: negative is west. */
	public static double normaliseLongitude(double rad) {
		double a = normaliseAngle(rad);
		return a > Math.PI ? a - 2 * Math.PI : a;
	}

	/**
	 * The latitude in radians brought into [−π/2, π/2]: a latitude past a pole folds back from
	 * it, as going on over the pole does.
	 */
	public static double normaliseLatitude(double rad) {
		double a = normaliseLongitude(rad);
		if (a > Math.PI / 2) return Math.PI - a;
		if (a < -Math.PI / 2) return -Math.PI - a;
		return a;
	}

	/** The number with at most the given fraction digits, e.g. 3.14159 and 2 give "3.14". */
	public static String numberToString(double value, int decimals) {
		StringBuffer pattern = new StringBuffer("0");
		if (decimals > 0) pattern.append('.');
		for (int i = 0; i < decimals; i++) pattern.append('#');
		return new DecimalFormat(pattern.toString(), new DecimalFormatSymbols(Locale.ENGLISH)).format(value);
	}

	/** The number with at least two digits, e.g. 7 gives "07", as in clock times. */
	public static String stringLength(int value) {
		return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
	}
}
