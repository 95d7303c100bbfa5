// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class InsufficientPrivilegesException extends Exception {
  public InsufficientPrivilegesException(String message) { super(message); }
}
