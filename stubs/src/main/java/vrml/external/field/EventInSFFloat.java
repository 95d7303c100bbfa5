// Stand-in for a VRML browser's external API (outside code): an SFFloat eventIn.
package vrml.external.field;

public class EventInSFFloat extends EventIn {
  EventInSFFloat(EventOut field) { super(field); }

  public void setValue(float value) { send(value); }
}
