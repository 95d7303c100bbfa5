// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class NoFieldsInTableException extends Exception {
  public NoFieldsInTableException(String message) { super(message); }
}
