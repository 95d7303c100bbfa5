// Stand-in for the component platform's database engine: a named set of tables kept in memory,
// whose listeners hear of changed cells and removed records.
package gr.norrinex.eslate.database.engine;

import gr.norrinex.eslate.event.CellValueChangedEvent;
import gr.norrinex.eslate.event.DatabaseListener;
import gr.norrinex.eslate.event.RecordRemovedEvent;

import java.util.ArrayList;
import java.util.List;

public class CDatabase implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private final String title;
  private final List<CTable> tables = new ArrayList<>();
  private final transient List<DatabaseListener> listeners = new ArrayList<>();

  public CDatabase(String title) throws UnableToInitializeDatabaseException {
    if (title == null)
      throw new UnableToInitializeDatabaseException("A database needs a title");
    this.title = title;
  }

  public String getTitle() { return title; }

  /** Adds a table; its title must be new here. */
  public void addCTable(CTable table, boolean checkPrivileges) throws InvalidTitleException, InsufficientPrivilegesException {
    for (CTable t : tables)
      if (t.getTitle().equals(table.getTitle()))
        throw new InvalidTitleException("There is a table " + table.getTitle() + " already");
    tables.add(table);
    table.database = this;
  }

  /** Puts the new table in the old one's place; false when the old one is not here. */
  public boolean replaceCTable(CTable old, CTable replacement, boolean checkPrivileges) {
    int i = tables.indexOf(old);
    if (i < 0)
      return false;
    tables.set(i, replacement);
    old.database = null;
    replacement.database = this;
    return true;
  }

  public CTable[] getCTables() { return tables.toArray(new CTable[0]); }

  /** The table of that title, or null. */
  public CTable getCTable(String title) {
    for (CTable t : tables)
      if (t.getTitle().equals(title))
        return t;
    return null;
  }

  public void addDatabaseListener(DatabaseListener l) { listeners.add(l); }

  public void removeDatabaseListener(DatabaseListener l) { listeners.remove(l); }

  void fireCellValueChanged(CellValueChangedEvent e) {
    for (DatabaseListener l : new ArrayList<>(listeners))
      l.cellValueChanged(e);
  }

  void fireRecordRemoved(RecordRemovedEvent e) {
    for (DatabaseListener l : new ArrayList<>(listeners))
      l.recordRemoved(e);
  }
}
