// Stand-in for the Logo interpreter the platform uses (outside code): a Logo error.
package virtuoso.logo;

public class LanguageException extends Exception {
  public LanguageException(String message) { super(message); }
}
