// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class InvalidDataFormatException extends Exception {
  public InvalidDataFormatException(String message) { super(message); }
}
