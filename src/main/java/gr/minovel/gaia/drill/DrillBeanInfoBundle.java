package gr.minovel.gaia.drill;

import java.util.ListResourceBundle;

/** Default locale is English. For every other locale, we provide one additional bundle,
    named <name of class>_language_country, where <language> and <country> are two-letters
    each (lower-upper case for language-country) and specify the 2-letter ISO codes for the
    language and locale of the country to be supported by this bundle. For instance,
    GreekBundleExample_el_GR is the Greek translation of the default (English) bundle
    GreekBundleExample, which we would define to support the Greek locale (translate mutual
    exclusive texts, or avoid certain sayings, depending if they make more or less sense in
    our own country) */
public class DrillBeanInfoBundle extends ListResourceBundle
  {
  @Override
  public Object[][] getContents()
    {
    return contents;
    }
  /**
   * Keys must match DrillBeanInfo: each property name, plus that name with "Tip" appended for its
   * tooltip.
   */
  static final Object[][] contents  =
    {
    {"heavyweight",            "Heavyweight GUI"},
    {"heavyweightTip",         "Set to heavyweight to always show on top"},
    };
  }
