// Stand-in for the component platform: a border saved with a part's settings.
package gr.norrinex.eslate.utils;

import javax.swing.border.Border;

public class BorderDescriptor implements java.io.Serializable {
  private final Border border;

  public BorderDescriptor(Border border) { this.border = border; }

  public Border getBorder() { return border; }
}
