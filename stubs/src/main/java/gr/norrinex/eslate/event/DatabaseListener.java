// Stand-in for the component platform: hears changes of a database's tables.
package gr.norrinex.eslate.event;

public interface DatabaseListener extends java.util.EventListener {
  void cellValueChanged(CellValueChangedEvent e);
  void recordRemoved(RecordRemovedEvent e);
}
