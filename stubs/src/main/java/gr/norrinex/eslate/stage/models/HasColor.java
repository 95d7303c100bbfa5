// Stand-in for the component platform: a part whose colour can be read and set.
package gr.norrinex.eslate.stage.models;

import java.awt.Color;

public interface HasColor {
  Color getColor();
  void setColor(Color color);
}
