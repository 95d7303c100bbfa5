// Stand-in for a VRML browser's external API (outside code): an MFFloat eventIn.
package vrml.external.field;

public class EventInMFFloat extends EventIn {
  EventInMFFloat(EventOut field) { super(field); }

  public void setValue(float[] value) { send(value); }

  public void set1Value(int index, float value) { sendOne(index, value, float.class); }
}
