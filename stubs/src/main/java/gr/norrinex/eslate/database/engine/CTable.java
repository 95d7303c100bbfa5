// Stand-in for the component platform's database engine: a table kept in memory. Records are
// Arrays with a value of its field's type in each place (null allowed but in the key); the key
// fields' values are unique among the records. Changing a cell and removing a record are told to
// the listeners of the database that holds the table.
package gr.norrinex.eslate.database.engine;

import com.objectspace.jgl.Array;

import gr.norrinex.eslate.event.CellValueChangedEvent;
import gr.norrinex.eslate.event.RecordRemovedEvent;

import java.util.ArrayList;
import java.util.List;

public class CTable implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String title;
  private final List<CTableField> fields = new ArrayList<>();
  private final List<Array> records = new ArrayList<>();
  private int activeRecord = -1;
  private boolean fieldRemovalAllowed = true, fieldReorderingAllowed = true, keyChangeAllowed = true;
  transient CDatabase database;

  public CTable(String title) {
    this.title = title;
  }

  public String getTitle() { return title; }

  public void setTitle(String title) { this.title = title; }

  public void addField(String name, String type, boolean editable, boolean isKey, boolean removable, boolean hidden)
      throws InvalidFieldNameException, InvalidKeyFieldException, InvalidFieldTypeException, AttributeLockedException {
    if (name == null || name.isEmpty() || fieldIndex(name) >= 0)
      throw new InvalidFieldNameException("Invalid or repeated field name " + name);
    if (!type.matches("String|Double|Boolean|Image"))
      throw new InvalidFieldTypeException("Unknown field type " + type);
    if (isKey && (type.equals("Image") || !records.isEmpty()))
      throw new InvalidKeyFieldException("Field " + name + " can't be a key");
    fields.add(new CTableField(name, type, editable, isKey, removable, hidden));
    for (Array r : records)
      r.setSize(fields.size());
  }

  private int fieldIndex(String name) {
    for (int i = 0; i < fields.size(); i++)
      if (fields.get(i).name.equals(name))
        return i;
    return -1;
  }

  public CTableField getCTableField(String name) throws InvalidFieldNameException {
    int i = fieldIndex(name);
    if (i < 0)
      throw new InvalidFieldNameException("No field " + name);
    return fields.get(i);
  }

  public CTableField getCTableField(int index) { return fields.get(index); }

  public int getFieldIndex(CTableField field) { return fields.indexOf(field); }

  public int getFieldIndex(String name) throws InvalidFieldNameException {
    int f = fieldIndex(name);
    if (f < 0)
      throw new InvalidFieldNameException("No field " + name);
    return f;
  }

  public int getFieldCount() { return fields.size(); }

  public void setFieldDataTypeChangeAllowed(String name, boolean allowed) throws InvalidFieldNameException {
    getCTableField(name).dataTypeChangeAllowed = allowed;
  }

  public void setFieldRemovalAllowed(boolean b) { fieldRemovalAllowed = b; }
  public void setFieldReorderingAllowed(boolean b) { fieldReorderingAllowed = b; }
  public void setKeyChangeAllowed(boolean b) { keyChangeAllowed = b; }

  public int getRecordCount() { return records.size(); }

  /** The stored record itself; an index out of range throws. */
  public Array getRecord(int index) { return records.get(index); }

  public int getActiveRecord() { return activeRecord; }

  public void setActiveRecord(int index) {
    if (index >= -1 && index < records.size())
      activeRecord = index;
  }

  /** Adds a record of the table's field count whose values fit the fields and whose key is new. */
  public boolean addRecord(Array record) throws TableNotExpandableException, DuplicateKeyException, NullTableKeyException,
      NoFieldsInTableException, InvalidDataFormatException {
    if (fields.isEmpty())
      throw new NoFieldsInTableException("Table " + title + " has no fields");
    if (record.size() != fields.size())
      throw new InvalidDataFormatException("A record of " + title + " has " + fields.size() + " values");
    for (int f = 0; f < fields.size(); f++)
      check(f, record.at(f), -1);
    records.add(record);
    return true;
  }

  /** The value fits field f, and a key value is set and held by no record but the one at except. */
  private void check(int f, Object value, int except) throws InvalidDataFormatException, NullTableKeyException, DuplicateKeyException {
    CTableField field = fields.get(f);
    if (value != null && !field.valueClass().isInstance(value))
      throw new InvalidDataFormatException(value + " is no " + field.type + " for " + field.name);
    if (!field.key)
      return;
    if (value == null || "".equals(value))
      throw new NullTableKeyException("The key " + field.name + " must have a value");
    for (int i = 0; i < records.size(); i++)
      if (i != except && value.equals(records.get(i).at(f)))
        throw new DuplicateKeyException("Another record has " + field.name + " " + value);
  }

  /** Changes a cell, under the same rules, and tells the database's listeners. */
  public void setCell(String fieldName, int recordIndex, Object value) throws InvalidFieldNameException,
      InvalidDataFormatException, NullTableKeyException, DuplicateKeyException {
    int f = fieldIndex(fieldName);
    if (f < 0)
      throw new InvalidFieldNameException("No field " + fieldName);
    check(f, value, recordIndex);
    Object old = records.get(recordIndex).put(f, value);
    if (database != null)
      database.fireCellValueChanged(new CellValueChangedEvent(this, fieldName, old, recordIndex));
  }

  /** Removes a record and tells the database's listeners. */
  public void removeRecord(int recordIndex) {
    Array removed = records.remove(recordIndex);
    if (activeRecord >= records.size())
      activeRecord = records.size() - 1;
    if (database != null)
      database.fireRecordRemoved(new RecordRemovedEvent(this, removed));
  }
}
