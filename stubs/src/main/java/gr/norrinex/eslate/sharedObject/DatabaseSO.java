// Stand-in for the component platform: a shared database.
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.database.engine.CDatabase;

public class DatabaseSO extends SharedObject {
  private CDatabase database;

  public DatabaseSO(ESlateHandle handle) { super(handle); }

  public CDatabase getDatabase() { return database; }

  public void setDatabase(CDatabase d) {
    database = d;
    fire(null);
  }
}
