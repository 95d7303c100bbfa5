// Stand-in for the component platform: string comparisons by the rules of a language.
package gr.norrinex.eslate.utils;

import java.util.Locale;

public class ESlateStrings {
  /** Equal when both, in the locale's upper case, are the same. */
  public static boolean areEqualIgnoreCase(String a, String b, Locale locale) {
    if (a == null || b == null) return a == b;
    return a.toUpperCase(locale).equals(b.toUpperCase(locale));
  }
}
