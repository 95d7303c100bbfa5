/*
 * Greek-locale bundle with the same two keys, heavyweight and heavyweightTip, chosen by
 * ResourceBundle when the default locale is Greek.
 */
package gr.minovel.gaia.drill;

import java.util.ListResourceBundle;

public class DrillBeanInfoBundle_el_GR extends ListResourceBundle
  {
  @Override
  public Object[][] getContents()
    {
    return contents;
    }
  static final Object[][] contents  =
    {
    {"heavyweight",            "Βαριά γραφική διεπαφή χρήστη"},
    {"heavyweightTip",         "Επιλέξτε βαριά διεπαφή για εμφάνιση πάντα στην κορυφή"},
    };
  }
