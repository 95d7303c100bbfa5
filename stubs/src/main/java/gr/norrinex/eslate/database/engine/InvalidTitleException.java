// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class InvalidTitleException extends Exception {
  public InvalidTitleException(String message) { super(message); }
}
