// Stand-in for the component platform: helpers for saving parts' settings.
package gr.norrinex.eslate.utils;

import java.awt.Component;

import javax.swing.border.Border;

public class ESlateUtils {
  /** Describes a component's border for saving. */
  public static BorderDescriptor getBorderDescriptor(Border border, Component c) {
    return new BorderDescriptor(border);
  }
}
