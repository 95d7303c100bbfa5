/*
 * The Cockpit's English texts, the base bundle that Res loads for the default locale; action keys
 * such as "Load" or "Cut" give the names and tooltips of actions, and "info" gives a string array.
 */
package gr.minovel.gaia.cockpit;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle {
  public Object[][] getContents() { return contents; }

  /**
   * Each row pairs a key with its text; a key left out here makes Res.localize show the key
   * itself.
   */
  static final Object[][] contents = {
    {"name", "Cockpit"},
    {"title", "Cockpit"},
    {"info", new String[] {"A console of widgets, each with its pins, placed freely on an image."}},
    {"Load", "Load cockpit"},
    {"Save", "Save cockpit"},
    {"msgLoad", "Load a cockpit"},
    {"msgSave", "Save the cockpit"},
    {"Button", "Add button"},
    {"ToggleButton", "Add toggle button"},
    {"CheckBox", "Add check box"},
    {"TextField", "Add text field"},
    {"NumberField", "Add number field"},
    {"Slider", "Add slider"},
    {"Rotor", "Add rotor"},
    {"Component", "Add component"},
    {"Cut", "Cut"},
    {"Copy", "Copy"},
    {"Paste", "Paste"},
    {"Delete", "Delete"},
    {"ToggleDesignMode", "Design mode"},
    {"Java class name?", "Java class name?"},
    {"Input", "Input"},
    {"Error!", "Error!"},
  };
}
