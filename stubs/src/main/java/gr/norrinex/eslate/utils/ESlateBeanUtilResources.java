// Stand-in for the component platform: the texts of its property editors.
package gr.norrinex.eslate.utils;

import java.util.ListResourceBundle;

public class ESlateBeanUtilResources extends ListResourceBundle {
  protected Object[][] getContents() {
    return new Object[][] {{"illegalValue", "The value is not one of the choices."}};
  }
}
