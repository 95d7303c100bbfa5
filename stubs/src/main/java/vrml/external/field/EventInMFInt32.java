// Stand-in for a VRML browser's external API (outside code): an MFInt32 eventIn.
package vrml.external.field;

public class EventInMFInt32 extends EventIn {
  EventInMFInt32(EventOut field) { super(field); }

  public void setValue(int[] value) { send(value); }

  public void set1Value(int index, int value) { sendOne(index, value, int.class); }
}
