// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class InvalidKeyFieldException extends Exception {
  public InvalidKeyFieldException(String message) { super(message); }
}
