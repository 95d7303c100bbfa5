// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class UnableToInitializeDatabaseException extends Exception {
  public UnableToInitializeDatabaseException(String message) { super(message); }
}
