// Stand-in for a VRML browser's external API (outside code): an MFString eventIn.
package vrml.external.field;

public class EventInMFString extends EventIn {
  EventInMFString(EventOut field) { super(field); }

  public void setValue(String[] value) { send(value); }

  public void set1Value(int index, String value) { sendOne(index, value, String.class); }
}
