// Stand-in for a VRML browser's external API (outside code): an SFVec3f eventIn.
package vrml.external.field;

public class EventInSFVec3f extends EventIn {
  EventInSFVec3f(EventOut field) { super(field); }

  public void setValue(float[] value) { send(value); }
}
