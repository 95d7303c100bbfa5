// Stand-in for a VRML browser's external API (outside code): an SFColor eventIn.
package vrml.external.field;

public class EventInSFColor extends EventIn {
  EventInSFColor(EventOut field) { super(field); }

  public void setValue(float[] value) { send(value); }
}
