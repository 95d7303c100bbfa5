// Stand-in for a VRML browser's external API (outside code): an SFRotation eventIn.
package vrml.external.field;

public class EventInSFRotation extends EventIn {
  EventInSFRotation(EventOut field) { super(field); }

  public void setValue(float[] value) { send(value); }
}
