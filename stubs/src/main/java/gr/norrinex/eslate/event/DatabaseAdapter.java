// Stand-in for the component platform: a DatabaseListener that does nothing.
package gr.norrinex.eslate.event;

public class DatabaseAdapter implements DatabaseListener {
  public void cellValueChanged(CellValueChangedEvent e) {}
  public void recordRemoved(RecordRemovedEvent e) {}
}
