package gr.minovel.gaia.cockpit.widgets;

import gr.minovel.gaia.plugable.PlugableComboBox;

/**
 * The combo box of the cockpit: the plug-enabled combo box, under the name its callers know.
 */
public class CockpitComboBox extends PlugableComboBox {
  static final long serialVersionUID = 1L;
}
