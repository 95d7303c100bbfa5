// Stand-in for the component platform's database engine: a table's field, with its name, data
// type ("String", "Double" or "Image") and attributes.
package gr.norrinex.eslate.database.engine;

public class CTableField implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  String name;
  final String type;
  final boolean editable, key, removable, hidden;
  boolean dataTypeChangeAllowed = true;

  CTableField(String name, String type, boolean editable, boolean key, boolean removable, boolean hidden) {
    this.name = name;
    this.type = type;
    this.editable = editable;
    this.key = key;
    this.removable = removable;
    this.hidden = hidden;
  }

  public String getName() { return name; }
  public boolean isKey() { return key; }

  /** The field's type name, as the engine's own constant (so == holds). */
  public static String getInternalDataTypeName(CTableField f) { return f.type.intern(); }

  /** The class that values of this field have. */
  Class<?> valueClass() {
    switch (type) {
      case "String": return String.class;
      case "Double": return Double.class;
      case "Boolean": return Boolean.class;
      default: return CImageIcon.class;
    }
  }
}
