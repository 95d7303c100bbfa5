// Stand-in for the component platform's database engine: one of its errors.
package gr.norrinex.eslate.database.engine;

public class TableNotExpandableException extends Exception {
  public TableNotExpandableException(String message) { super(message); }
}
