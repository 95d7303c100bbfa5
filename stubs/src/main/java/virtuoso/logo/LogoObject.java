// Stand-in for the Logo interpreter: a Logo value.
package virtuoso.logo;

public abstract class LogoObject {
  /** The value as a number; a Logo error when it is none. */
  public double toNumber() throws LanguageException {
    throw new LanguageException("Not a number: " + this);
  }

  /** The value as a whole number; a Logo error when it is none. */
  public long toInteger() throws LanguageException {
    double d = toNumber();
    if (d != Math.rint(d))
      throw new LanguageException("Not a whole number: " + this);
    return (long) d;
  }
}
