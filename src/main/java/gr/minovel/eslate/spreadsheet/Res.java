package gr.minovel.eslate.spreadsheet;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Gives access to the localized texts and the images of the spreadsheet.
 */
public class Res {

  public static ResourceBundle bundle = ResourceBundle.getBundle("gr.minovel.eslate.spreadsheet.MessagesBundle", Locale.getDefault());

  /** The text of the key, or the key itself when there is none. */
  public static String localize(String key) {
    try { return bundle.getString(key); }
    catch (Exception e) { return key; }
  }

  /** The texts of the key, or none. */
  public static String[] localize_array(String key) {
    try { return bundle.getStringArray(key); }
    catch (Exception e) { return new String[0]; }
  }

  /** The image next to this class, or null when there is none. */
  public static ImageIcon loadImageIcon(String path, String description) {
    URL url = Res.class.getResource(path);
    if (url == null) return null;
    return description != null ? new ImageIcon(url, description) : new ImageIcon(url);
  }
}
