package gr.minovel.eslate.spreadsheet.utils;

/**
 * Text helpers of the exporters.
 */
public class StringUtils {
  /**
   * The value as a CSV field: in double quotes, with its quotes doubled, when it holds the
   * delimiter ';', a comma, a quote or a line break; else as it is.
   */
  public static String doubleQuoteIfNeeded(String value) {
    if (value == null) return "";
    if (value.indexOf(';') < 0 && value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0)
      return value;
    return "\"" + value.replace("\"", "\"\"") + "\"";
  }
}
