// Stand-in for a VRML browser's external API (outside code): an SFVec3f eventOut.
package vrml.external.field;

public class EventOutSFVec3f extends EventOut {
  EventOutSFVec3f(Object value) { super("SFVec3f", value); }

  public float[] getValue() { return ((float[]) getValueObject()).clone(); }
}
