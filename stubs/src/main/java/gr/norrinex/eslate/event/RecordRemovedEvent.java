// Stand-in for the component platform: a record was removed from a table.
package gr.norrinex.eslate.event;

import com.objectspace.jgl.Array;

import java.util.EventObject;

public class RecordRemovedEvent extends EventObject {
  private final Array removedRecord;

  public RecordRemovedEvent(Object table, Array removedRecord) {
    super(table);
    this.removedRecord = removedRecord;
  }

  public Array getRemovedRecord() { return removedRecord; }
}
