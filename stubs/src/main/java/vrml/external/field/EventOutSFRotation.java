// Stand-in for a VRML browser's external API (outside code): an SFRotation eventOut.
package vrml.external.field;

public class EventOutSFRotation extends EventOut {
  EventOutSFRotation(Object value) { super("SFRotation", value); }

  public float[] getValue() { return ((float[]) getValueObject()).clone(); }
}
