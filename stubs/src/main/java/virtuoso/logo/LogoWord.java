// Stand-in for the Logo interpreter: a word, which may be a number.
package virtuoso.logo;

public class LogoWord extends LogoObject {
  private final String text;

  public LogoWord(String text) { this.text = text; }

  public LogoWord(double d) {
    this(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
  }

  public LogoWord(int i) { this(String.valueOf(i)); }

  public double toNumber() throws LanguageException {
    try {
      return Double.parseDouble(text);
    }
    catch (NumberFormatException e) {
      throw new LanguageException("Not a number: " + text);
    }
  }

  public boolean equals(Object o) {
    return o instanceof LogoWord && ((LogoWord) o).text.equalsIgnoreCase(text);
  }

  public int hashCode() { return text.toUpperCase().hashCode(); }

  public String toString() { return text; }
}
