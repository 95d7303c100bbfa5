// Stand-in for the component platform: a part may not take the name asked for.
package gr.norrinex.eslate.base;

public class RenamingForbiddenException extends Exception {
  public RenamingForbiddenException(String message) { super(message); }
}
