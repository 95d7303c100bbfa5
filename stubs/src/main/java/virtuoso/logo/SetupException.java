// Stand-in for the Logo interpreter: a primitive group could not be set up.
package virtuoso.logo;

public class SetupException extends Exception {
  public SetupException(String message) { super(message); }
}
