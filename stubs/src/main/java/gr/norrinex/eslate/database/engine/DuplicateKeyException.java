// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class DuplicateKeyException extends Exception {
  public DuplicateKeyException(String message) { super(message); }
}
