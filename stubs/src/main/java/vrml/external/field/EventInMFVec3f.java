// Stand-in for a VRML browser's external API (outside code): an MFVec3f eventIn.
package vrml.external.field;

public class EventInMFVec3f extends EventIn {
  EventInMFVec3f(EventOut field) { super(field); }

  public void setValue(float[][] value) { send(value); }

  public void set1Value(int index, float[] value) { sendOne(index, value, float[].class); }
}
