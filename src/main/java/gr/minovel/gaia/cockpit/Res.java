package gr.minovel.gaia.cockpit;

import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;

import java.awt.Image;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Gives access to the localized texts and the images of the Cockpit.
 */
public class Res {

  public static ResourceBundle bundle = ResourceBundle.getBundle("gr.minovel.gaia.cockpit.MessagesBundle", Locale.getDefault());

  /**
   * Names an action by its key and gives it the icons images/&lt;key&gt;.gif and, for the
   * rollover, images/&lt;key&gt;_hover.gif, when they exist.
   */
  public static Action setupAction(Action x, String actionName) {
    String name = localize(actionName);
    x.putValue(Action.NAME, name);
    x.putValue(Action.SHORT_DESCRIPTION, name);
    ImageIcon i = loadImageIcon("images/" + actionName + ".gif", name);
    if (i != null) x.putValue(Action.SMALL_ICON, i);
    i = loadImageIcon("images/" + actionName + "_hover.gif", name);
    if (i != null) x.putValue("RolloverIcon", i);
    return x;
  }

  public static ImageIcon loadImageIcon(String path) {
    return loadImageIcon(path, null);
  }

  /** The image next to this class, or null when there is none. */
  public static ImageIcon loadImageIcon(String path, String description) {
    URL imgURL = Res.class.getResource(path);
    if (imgURL == null) return null;
    return description != null ? new ImageIcon(imgURL, description) : new ImageIcon(imgURL);
  }

  /** The image saved under the name, or null. */
  public static Image getImageUsingIcon(ESlateFieldMap properties, String name) {
    NewRestorableImageIcon i = (NewRestorableImageIcon) properties.get(name, (Object) null);
    return i != null ? i.getImage() : null;
  }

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
}
