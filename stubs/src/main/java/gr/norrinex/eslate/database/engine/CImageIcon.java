// Stand-in for the component platform's database engine: an image value of a table cell.
package gr.norrinex.eslate.database.engine;

import gr.norrinex.eslate.utils.NewRestorableImageIcon;

import java.awt.Image;

import javax.swing.Icon;

public class CImageIcon implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private NewRestorableImageIcon icon;

  public void setImage(Image image) { icon = image == null ? null : new NewRestorableImageIcon(image); }

  public Image getImage() { return icon == null ? null : icon.getImage(); }

  /** The image as an icon (a NewRestorableImageIcon), or null. */
  public Icon getIcon() { return icon; }
}
