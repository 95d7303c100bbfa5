// Stand-in for the Logo interpreter: the nothing that a command returns.
package virtuoso.logo;

public class LogoVoid extends LogoObject {
  public static final LogoVoid obj = new LogoVoid();

  private LogoVoid() {}

  public String toString() { return ""; }
}
