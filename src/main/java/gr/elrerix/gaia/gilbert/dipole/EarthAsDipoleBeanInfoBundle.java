/*
 * Supplies the English text for EarthAsDipoleBeanInfo: display names keyed by property or
 * listener-method name, and tooltips under the same key plus "Tip".
 */
package gr.elrerix.gaia.gilbert.dipole;

import java.util.ListResourceBundle;

public class EarthAsDipoleBeanInfoBundle extends ListResourceBundle {

  /**
   * ListResourceBundle calls this to build its lookup table. A key absent here makes getString
   * throw, which localize and localizeElseEmpty turn into a fallback.
   */
  public Object[][] getContents() {
      return contents;
  }
  
  //Localize this
  static final Object[][] contents = {
      {"mouseEntered", "Mouse entered"},
      {"mouseExited", "Mouse exited"},
      {"mouseMoved", "Mouse moved"},
      {"propertyChange", "Property change"},
      {"vetoableChange", "Vetoable change"},
      {"componentHidden", "Component hidden"},
      {"componentShown", "Component shown"},
      {"toolbarVisible", "Show toolbar?"},
      {"toolbarVisibleTip", "Show - Hide toolbar."},
      {"fieldVisible", "Show field button?"},
      {"fieldVisibleTip", "Show - Hide field button."},
      {"earthBackgroundColor", "Background color?"},
      {"earthBackgroundColorTip", "Set the color shown at the background."},
      {"scale", "Meters per pixel:"},
      {"scaleTip", "Set the meters per pixel. This number is used when calculating the altitude."},
      {"earthState", "Graphic detail of earth (0-3):"},
      {"earthStateTip", "0: Spyglass, 1: Shadowed Spyglass, 2: Shadowed Sphere, 3: 3D."},
	  {"maximumNeedles", "Maximum number of needles:"},
	  {"maximumNeedlesTip", "Set the maximum number of magnetic needles that can be shown, the minimum is one needle."}
};
}
