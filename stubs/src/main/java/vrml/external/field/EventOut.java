// Stand-in for a VRML browser's external API (outside code). The stand-in keeps each field of a
// node in one EventOut of the field's VRML type: its eventIns store their value here, and the
// observers hear each change.
package vrml.external.field;

import java.util.ArrayList;
import java.util.List;

public class EventOut {
  private final String type;
  private Object value;
  private final List<Object[]> observers = new ArrayList<>();

  /** A field of the VRML type (e.g. "SFVec3f") holding the value. */
  public EventOut(String type, Object value) {
    this.type = type;
    this.value = value;
  }

  /** The field's VRML type name. */
  public String getTypeName() { return type; }

  /** The value as the stand-in keeps it (float[], Boolean, String[], Node[] ...). */
  public synchronized Object getValueObject() { return value; }

  /** Stores the value and tells each observer, with the user data it gave. */
  public void setValueObject(Object newValue) {
    List<Object[]> now;
    synchronized (this) {
      value = newValue;
      now = new ArrayList<>(observers);
    }
    double time = System.currentTimeMillis() / 1000.0;
    for (Object[] o : now)
      ((EventOutObserver) o[0]).callback(this, time, o[1]);
  }

  public synchronized void advise(EventOutObserver observer, Object userData) {
    observers.add(new Object[] {observer, userData});
  }

  /** The typed eventOut of a field of that type. */
  public static EventOut create(String type, Object value) {
    switch (type) {
      case "SFRotation": return new EventOutSFRotation(value);
      case "SFVec3f": return new EventOutSFVec3f(value);
      case "SFBool": return new EventOutSFBool(value);
      case "SFTime": return new EventOutSFTime(value);
      case "MFNode": return new EventOutMFNode(value);
      default: return new EventOut(type, value);
    }
  }
}
