// Stand-in for a VRML browser's external API (outside code): sends values into a node's field.
// A value sent is what the field's eventOut gives back and what its observers hear.
package vrml.external.field;

import java.lang.reflect.Array;

public class EventIn {
  protected final EventOut field;

  protected EventIn(EventOut field) { this.field = field; }

  /** Sends a copy of the value. */
  protected void send(Object value) {
    if (value != null && value.getClass().isArray()) {
      int n = Array.getLength(value);
      Object copy = Array.newInstance(value.getClass().getComponentType(), n);
      for (int i = 0; i < n; i++) {
        Object item = Array.get(value, i);
        Array.set(copy, i, item instanceof float[] ? ((float[]) item).clone() : item);
      }
      value = copy;
    }
    field.setValueObject(value);
  }

  /** Sets the index-th item of a multiple-valued field, lengthening it as needed. */
  protected void sendOne(int index, Object item, Class<?> itemType) {
    Object old = field.getValueObject();
    int n = old == null ? 0 : Array.getLength(old);
    Object now = Array.newInstance(itemType, Math.max(n, index + 1));
    for (int i = 0; i < n; i++)
      Array.set(now, i, Array.get(old, i));
    Array.set(now, index, item);
    send(now);
  }

  /** The typed eventIn into the field. */
  public static EventIn create(EventOut field) {
    switch (field.getTypeName()) {
      case "SFVec3f": return new EventInSFVec3f(field);
      case "SFRotation": return new EventInSFRotation(field);
      case "SFColor": return new EventInSFColor(field);
      case "SFBool": return new EventInSFBool(field);
      case "SFFloat": return new EventInSFFloat(field);
      case "SFNode": return new EventInSFNode(field);
      case "MFString": return new EventInMFString(field);
      case "MFVec3f": return new EventInMFVec3f(field);
      case "MFNode": return new EventInMFNode(field);
      case "MFInt32": return new EventInMFInt32(field);
      case "MFFloat": return new EventInMFFloat(field);
      default: return new EventIn(field);
    }
  }
}
