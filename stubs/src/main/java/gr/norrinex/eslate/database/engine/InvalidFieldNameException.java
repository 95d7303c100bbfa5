// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class InvalidFieldNameException extends Exception {
  public InvalidFieldNameException(String message) { super(message); }
}
