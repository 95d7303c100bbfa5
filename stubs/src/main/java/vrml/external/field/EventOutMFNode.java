// Stand-in for a VRML browser's external API (outside code): an MFNode eventOut.
package vrml.external.field;

import vrml.external.Node;

public class EventOutMFNode extends EventOut {
  EventOutMFNode(Object value) { super("MFNode", value); }

  public Node[] getValue() { return ((Node[]) getValueObject()).clone(); }

  public int getSize() { return ((Node[]) getValueObject()).length; }
}
