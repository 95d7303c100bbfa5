// Stand-in for a VRML browser's external API (outside code): an MFNode eventIn.
package vrml.external.field;

import vrml.external.Node;

public class EventInMFNode extends EventIn {
  EventInMFNode(EventOut field) { super(field); }

  public void setValue(Node[] value) { send(value); }

  public void set1Value(int index, Node value) { sendOne(index, value, Node.class); }
}
