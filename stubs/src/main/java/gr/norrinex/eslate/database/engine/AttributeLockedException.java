// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class AttributeLockedException extends Exception {
  public AttributeLockedException(String message) { super(message); }
}
