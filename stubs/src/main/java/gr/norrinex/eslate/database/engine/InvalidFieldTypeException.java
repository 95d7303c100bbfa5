// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class InvalidFieldTypeException extends Exception {
  public InvalidFieldTypeException(String message) { super(message); }
}
