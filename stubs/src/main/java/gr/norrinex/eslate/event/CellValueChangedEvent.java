// Stand-in for the component platform: a table's cell took a new value.
package gr.norrinex.eslate.event;

import java.util.EventObject;

public class CellValueChangedEvent extends EventObject {
  private final String fieldName;
  private final Object oldValue;
  private final int recordIndex;

  public CellValueChangedEvent(Object table, String fieldName, Object oldValue, int recordIndex) {
    super(table);
    this.fieldName = fieldName;
    this.oldValue = oldValue;
    this.recordIndex = recordIndex;
  }

  public String getFieldName() { return fieldName; }
  public Object getOldValue() { return oldValue; }
  public int getRecordIndex() { return recordIndex; }
}
