// Stand-in for the component platform: a part that shows an image that can be read and set.
package gr.norrinex.eslate.stage.models;

import java.awt.Image;

public interface HasImage {
  Image getImage();
  void setImage(Image image);
}
