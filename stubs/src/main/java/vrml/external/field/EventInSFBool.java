// Stand-in for a VRML browser's external API (outside code): an SFBool eventIn.
package vrml.external.field;

public class EventInSFBool extends EventIn {
  EventInSFBool(EventOut field) { super(field); }

  public void setValue(boolean value) { send(value); }
}
