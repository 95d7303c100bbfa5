// Stand-in for a VRML browser's external API (outside code): an SFBool eventOut.
package vrml.external.field;

public class EventOutSFBool extends EventOut {
  EventOutSFBool(Object value) { super("SFBool", value); }

  public boolean getValue() { return Boolean.TRUE.equals(getValueObject()); }
}
