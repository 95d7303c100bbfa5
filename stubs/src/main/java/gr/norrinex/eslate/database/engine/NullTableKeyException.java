// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class NullTableKeyException extends Exception {
  public NullTableKeyException(String message) { super(message); }
}
