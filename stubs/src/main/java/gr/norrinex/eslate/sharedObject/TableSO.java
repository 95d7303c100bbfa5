// Stand-in for the component platform: a shared database table.
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.database.engine.CTable;

public class TableSO extends SharedObject {
  private CTable table;

  public TableSO(ESlateHandle handle) { super(handle); }

  public CTable getTable() { return table; }

  public void setTable(CTable t) {
    table = t;
    fire(null);
  }
}
