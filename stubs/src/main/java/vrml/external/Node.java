// Stand-in for a VRML browser's external API (outside code): a node of the world, with its
// fields by name. An eventIn "set_x" and an eventOut "x_changed" reach the field x.
package vrml.external;

import java.util.LinkedHashMap;
import java.util.Map;

import vrml.external.field.EventIn;
import vrml.external.field.EventOut;

public class Node {
  private final String type;
  final Map<String, EventOut> fields = new LinkedHashMap<>();
  String name;

  Node(String type) { this.type = type; }

  public String getType() { return type; }

  private EventOut field(String name) {
    EventOut f = fields.get(name);
    if (f == null && name.startsWith("set_"))
      f = fields.get(name.substring(4));
    if (f == null && name.endsWith("_changed"))
      f = fields.get(name.substring(0, name.length() - 8));
    if (f == null)
      throw new IllegalArgumentException(type + " has no field " + name);
    return f;
  }

  public EventIn getEventIn(String name) { return EventIn.create(field(name)); }

  public EventOut getEventOut(String name) { return field(name); }
}
