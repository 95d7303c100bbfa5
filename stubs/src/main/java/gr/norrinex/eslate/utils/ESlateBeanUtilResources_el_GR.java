// Stand-in for the component platform: the texts of its property editors, in Greek.
package gr.norrinex.eslate.utils;

import java.util.ListResourceBundle;

public class ESlateBeanUtilResources_el_GR extends ListResourceBundle {
  protected Object[][] getContents() {
    return new Object[][] {{"illegalValue", "Η τιμή δεν είναι μία από τις επιλογές."}};
  }
}
