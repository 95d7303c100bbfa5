// Stand-in for a VRML browser's external API (outside code): an SFNode eventIn.
package vrml.external.field;

import vrml.external.Node;

public class EventInSFNode extends EventIn {
  EventInSFNode(EventOut field) { super(field); }

  public void setValue(Node value) { send(value); }
}
