package gr.SydaTix.filesystem;

/**
 * Breakup is used to split a separator-separated list of strings into parts, and combine to merge parts into strings.
 * Both breakup and combine preserve order.
 * <p/>
 * The class also performs various string library functions that are not included in standard Java.
 * <p/>
 */

public class StringUtils {

    /**
     * @param strings       [String[]]: an array of strings
     * @param partHeader    [String] prefix to append in front of each item
     * @param separator     [String] separator to add between items
     * @return [String] The strings separated by the given separator. A separator is added between strings.
     */
    public static String combine(String[] strings, String partHeader, String separator) {
        int len;
        if (strings == null || (len = strings.length) == 0) {
            return "";
        }

        // partHeader must be non-null. The first element is appended even if null, while later
        // null elements are skipped together with their separator.
        StringBuffer b = new StringBuffer(partHeader);
        b.append(strings[0]);

        for (int i = 1; i < len; i++) {
            String s = strings[i];
            if (s != null) {
                b.append(separator);
                b.append(partHeader);
                b.append(s);
            }
        }
        return b.toString();
    }

    public static String combine(String[] strings, String separator) {
        return combine(strings, "", separator);
    }

  /**
   * @param str       [String]: a (separated) string
   * @param separator [String]: separator to split
   * @return: [String[]]: an array of strings
   */

  public static String[] breakup(String str, String separator) {
    if (str == null) {
      return null;
    }

    int pos;
    if ((pos = str.indexOf(separator)) < 0) {
      return new String[]{str};
    }

    // "a:b:c" has two separators, so three slots. With a trailing separator, as in "a:b:", the
    // last slot stays null.
    String[] result = new String[countOccurences(str, separator) + 1];

    // The separator must not be empty, otherwise step is 0 and the search never advances.
    int step = separator.length();
    int count = 0;
    int lastpos = 0;

    do {
      // Empty parts are kept: "a::b" gives {"a","","b"}.
      result[count++] = str.substring(lastpos, pos);
      pos = str.indexOf(separator, lastpos = pos + step);
    } while (pos >= 0);

    if (lastpos < str.length()) {
      result[count++] = str.substring(lastpos);
    }

    return result;
  }

  public static int countOccurences(String str, String substring) {
    int pos = str.indexOf(substring);

    if (pos < 0) {
      return 0;
    }

    int step = substring.length();
    int result = 1;
    // Matches do not overlap: "aa" occurs once in "aaa".
    while ((pos = str.indexOf(substring, pos + step)) >= 0) {
      result++;
    }

    return result;
  }

  /**
   * Replaces all occurrences of a string.
   *
   * @param s    [String] string to perform replacements on
   * @param from [String] string to replace
   * @param to   [String] what to replace the string with
   */
  public static String replace(String s, String from, String to) {
    int pos, lastpos = 0;
    StringBuffer b = new StringBuffer(s.length());

    int step = from.length();
    // Replaces left to right without overlap: replace("aaa","aa","b") gives "ba". from must not be
    // empty.
    while ((pos = s.indexOf(from, lastpos)) != -1) {
      b.append(s.substring(lastpos, pos));
      b.append(to);
      lastpos = pos + step;
    }

    if (lastpos < s.length()) {
      b.append(s.substring(lastpos));
    }

    return b.toString();
  }

  /**
   * @param s    [String] string to perform replacements on
   * @param from [String] string to replace
   * @param to   [String] what to replace the string with
   */
  public static String replaceAtStart(String s, String from, String to) {
    // Replaces only the one occurrence at the start.
    if (s.startsWith(from)) {
      return to + s.substring(from.length(), s.length());
    }
    return s;
  }

  /**
   * @param s    [String] string to perform replacements on
   * @param from [String] string to replace
   * @param to   [String] what to replace the string with
   */
  public static String replaceAtEnd(String s, String from, String to) {
    // Replaces only the one occurrence at the end.
    if (s.endsWith(from)) {
      return s.substring(0, s.length() - from.length()) + to;
    }
    return s;
  }

  /**
   * @param s      [String]: the string to adjust
   * @param length [int]: the new size in number of characters
   * @param c      [char]: the character to prepend in front of s to reach the new size
   * @return [String] Returns the given string prefixed with new characters to have the required size;
   *         or the given string itself if it was bigger.
   */

  public static String sizeByPrepending(String s, int length, char c) {
    StringBuffer b = new StringBuffer(length);

    // ("7", 3, '0') gives "007". A string already at or above length is returned unchanged.
    for (int i = s.length(); i < length; i++) {
      b.append(c);
    }
    b.append(s);

    return b.toString();
  }

  /**
   * @param s      [String]: the string to adjust
   * @param length [int]: the new size in number of characters
   * @param c      [char]: the character to append after s to reach the new size
   * @return [String] Returns the given string appended with new characters to have the required size;
   *         or the given string itself if it was bigger.
   */

  public static String sizeByAppending(String s, int length, char c) {
    StringBuffer b = new StringBuffer(length);

    b.append(s);
    // ("ab", 4, '.') gives "ab..".
    for (int i = s.length(); i < length; i++) {
      b.append(c);
    }

    return b.toString();
  }

  /**
   * @param s1 [String]: the string to adjust.
   * @param s2 [String]: the string to take the size from.
   * @param c  [char]: the character to prepend in front of s1 to reach the new size.
   * @return [String] Returns s1 prefixed if needed with c character to be equal in size to s2.
   */

  public static String makeSameSizeByPrepending(String s1, String s2, char c) {
    return sizeByPrepending(s1, s2.length(), c);
  }

  /**
   * @param s1 [String] first string to compare.
   * @param s2 [String] second string to compare.
   * @return [int]: comparison result, using length and then characters;
   *         negative: s1 &lt; s2, 0: s1 == s2, positive: s1 &gt; s2.
   *         <p/>
   *         Useful for numeric strings, preserving appropriate order.
   */

  public static int compareUsingLengthAndChars(String s1, String s2) {
    int len1 = s1.length();
    int len2 = s2.length();
    // Shorter strings always sort first, so "9" < "10". This numeric order holds only for digit
    // strings without leading zeros.
    if (len1 < len2) {
      return -1;
    }
    if (len1 > len2) {
      return 1;
    }
    return s1.compareTo(s2);
  }

  /**
   * @param s    [String]: string to search;
   * @param strs [String[]]: array of strings to search in.
   * @return [boolean] Returns true if strs array contains the s string.
   */

  public static boolean contains(String[] strs, String s) {
    return (s != null && strs != null) ?
        getArrayIndex(strs, s) >= 0 :
        false;
  }

  /**
   * @param s    [String]: string to search;
   * @param strs [String[]]: array of strings to search in.
   * @return [boolean] Returns true if strs array contains s ignoring case.
   */

  public static boolean containsIgnoreCase(String[] strs, String s) {
    return (s != null && strs != null) ?
        getArrayIndexIgnoreCase(strs, s) >= 0 :
        false;
  }

  /**
   * @param s    [String]: string to search;
   * @param strs [String[]]: array of strings to search in.
   * @return [int] Returns the index of strs array containing the s string.
   *         -1 if not found; it does not throw exception for null input.
   */

  public static int getArrayIndex(String[] strs, String s) {
    if (s == null || strs == null) {
      return -1;
    }

    // Null entries in strs are skipped. The first matching index is returned.
    for (int i = 0, count = strs.length; i < count; i++) {
      String ss = strs[i];
      if (ss != null && ss.equals(s)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * @param s    [String]: string to search;
   * @param strs [String[]]: array of strings to search in.
   * @return [int] Returns the index of strs array containing the string ignoring case.
   *         -1 if not found; it does not throw exception for null input.
   */

  public static int getArrayIndexIgnoreCase(String[] strs, String s) {
    if (s == null || strs == null) {
      return -1;
    }

    for (int i = 0, count = strs.length; i < count; i++) {
      String ss = strs[i];
      if (ss != null && ss.equalsIgnoreCase(s)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * @param str contains an optional numeric suffix preceded by other characters (e.g. "name123")
   * @return [String]: the string without its numeric suffix.
   */

  public static String stripNumericSuffix(String str) {
    int pos = str.length();
    if (pos == 0) {
      return "";
    }

    while (pos != 0 && Character.isDigit(str.charAt(--pos))) ;
    // the whole string is numeric
    if (pos == 0 && Character.isDigit(str.charAt(0))) pos--;
    // "name123" stops at 'e' (pos 3) and gives "name". "123" drops pos to -1 and gives "". "abc"
    // gives "abc".
    return str.substring(0, pos + 1);
  }

  /**
   * @param str contains an optional numeric suffix preceded by other characters (e.g. "name123")
   * @return [String]: the string's numeric suffix value, or "" if the string does not have a numeric suffix.
   */

  public static String getNumericSuffixString(String str) {
    int pos = str.length();
    if (pos == 0) {
      return "";
    }

    while (pos != 0 && Character.isDigit(str.charAt(--pos))) ;
    // the whole string is numeric
    if (pos == 0 && Character.isDigit(str.charAt(0))) pos--;
    // "name123" gives "123", "123" gives "123", and "abc" gives "".
    return str.substring(pos + 1);
  }

  /**
   * @param str contains an optional numeric suffix preceded by other characters (e.g. "name123")
   * @return [long]: the string's numeric suffix value, or 0 if no numeric suffix was found.
   */

  public static long getNumericSuffix(String str) {
    String numericSuffix = getNumericSuffixString(str);
    // Leading zeros are dropped: "007" gives 7. More digits than fit in a long throw
    // NumberFormatException.
    return numericSuffix.length() != 0
        ? Long.parseLong(numericSuffix)
        : 0;
  }

  /**
   * @param str     [String]: string, e.g name100
   * @param newpart [String]: the string to insert into the string; may also contain a path with separators, e.g. "99/99/".
   * @return [String] str, e.g nameaa100
   */
  public static String insertBeforeNumericSuffix(String str, String newpart) {
    if (newpart == null) {
      return str;
    }

    // ("name100", "aa") gives "nameaa100". A string without a numeric suffix just gets newpart
    // appended.
    StringBuffer b = new StringBuffer(str.length() + newpart.length());
    b.append(stripNumericSuffix(str));
    b.append(newpart);
    b.append(getNumericSuffixString(str));

    return b.toString();
  }

  /**
   * @return [String[]] A new array with a and b elements.
   */

  public static String[] merge(String a, String[] b) {
    // b must be non-null. The result is a new array one longer than b.
    String[] result = new String[1 + b.length];
    result[0] = a;
    System.arraycopy(b, 0, result, 1, b.length);
    return result;
  }

  /**
   * @return [String[]] A new array with a, b and c elements.
   */

  public static String[] merge(String a, String b, String[] c) {
    String[] result = new String[2 + c.length];
    result[0] = a;
    result[1] = b;
    System.arraycopy(c, 0, result, 2, c.length);
    return result;
  }

  /**
   * @param objects array to check for nulls
   * @return [int] number of nulls found inside array; 0 if none found; does not throw exception for null input
   */
  public static int countNulls(Object[] objects) {
    int count = 0;
    if (objects != null) {
      for (int i = objects.length; i-- > 0; ) {
        if (objects[i] == null) {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * @param objects array to check for non-nulls
   * @return [int] number of non-nulls found inside array; 0 if all items are nulls; does not throw exception for null input
   */
  public static int countNonNulls(Object[] objects) {
    if (objects == null) {
      return 0;
    }
    return objects.length - countNulls(objects);
  }

  /**
   * @param stack the stack, not null
   * @param entry the element to push in stack.
   */
  public static void pushInFixedSizeStack(String[] stack, String entry) {
    // Each entry moves one slot down and the last entry is dropped: {a,b,c} with d gives {d,a,b}.
    // The stack must have at least one slot.
    for (int i = stack.length; i-- > 1; ) {
      stack[i] = stack[i - 1];
    }
    stack[0] = entry;
  }

  /**
   * No duplicate strings are allowed; an existing entry is moved to the top.
   *
   * @param stack the stack, not null
   * @param entry the element to push in stack
   */
  public static void pushUniqueInFixedSizeStack(String[] stack, String entry) {
    // Matching ignores case. A null entry never matches, so it is always pushed as new.
    int index = StringUtils.getArrayIndexIgnoreCase(stack, entry);
    if (index == 0) {
      // Already on top, so the stored spelling is kept.
      return;
    }

    if (index < 0) {
      pushInFixedSizeStack(stack, entry);
    } else {
      // Slots above the match shift down by one, overwriting the match: {a,b,c} with "C" gives
      // {C,a,b}. The new spelling replaces the old.
      for (int i = index; i-- > 0; ) {
        stack[i + 1] = stack[i];
      }
      stack[0] = entry;
    }
  }

  /**
   * @param strings [String[]] the array to fill
   * @param entry    the entry to fill with; can be null
   */
  public static void fill(String[] strings, String entry) {
    // A null array is ignored.
    if (strings != null) {
      for (int i = strings.length; i-- > 0; ) {
        strings[i] = entry;
      }
    }
  }


}
