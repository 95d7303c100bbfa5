// Stand-in for the component platform: an image icon that is saved and restored with its
// pixels (ImageIcon's own serialized form).
package gr.norrinex.eslate.utils;

import java.awt.Image;

import javax.swing.ImageIcon;

public class NewRestorableImageIcon extends ImageIcon {
  public NewRestorableImageIcon(Image image) {
    super(image);
  }
}
