// Stand-in for a VRML browser's external API (outside code; the browser is a renderer and draws
// nothing here). It reads a VRML97 world file: its nodes, their DEF names and field values, with
// the field types of the standard nodes below and those a Script declares. A value sent to a
// node's eventIn is what its eventOut gives back. save writes the world as it now stands.
package vrml.external;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import vrml.external.exception.InvalidNodeException;
import vrml.external.exception.InvalidVrmlException;
import vrml.external.field.EventOut;
import vrml.external.field.EventOutObserver;

/**
 * Keeps a VRML97 world in memory as parsed data. loadURL reads a file and tokenizes and parses it
 * through Reader, then replaces the root list and the DEF table that getNode looks up. createNode
 * and Reader fill each node with the standard fields from NODES, plus any fields a Script
 * declares. save writes the roots back out, using USE for a named node it has already written.
 * Nothing is drawn.
 */
public class Browser {
  /** The fields of the standard nodes: type, then pairs of field type and name. */
  private static final String[] NODES = {
    "Group MFNode children",
    "Transform MFNode children SFRotation rotation SFVec3f translation SFVec3f scale SFVec3f center",
    "Collision MFNode children SFBool collide",
    "Switch MFNode choice SFInt32 whichChoice",
    "LOD MFNode level MFFloat range SFVec3f center",
    "Shape SFNode appearance SFNode geometry",
    "Appearance SFNode material SFNode texture",
    "Material SFColor diffuseColor SFColor emissiveColor SFColor specularColor SFFloat transparency SFFloat shininess",
    "ImageTexture MFString url",
    "Inline MFString url",
    "Box SFVec3f size",
    "Sphere SFFloat radius",
    "Cylinder SFFloat radius SFFloat height",
    "IndexedLineSet SFNode coord SFNode color MFInt32 coordIndex",
    "Coordinate MFVec3f point",
    "Color MFColor color",
    "Viewpoint SFVec3f position SFRotation orientation SFFloat fieldOfView SFBool jump SFString description SFBool bind",
    "TouchSensor SFBool enabled SFVec3f hitPoint SFBool isActive SFBool isOver SFTime touchTime",
    "PointLight SFVec3f location SFColor color SFFloat intensity SFBool on SFFloat radius",
    "DirectionalLight SFVec3f direction SFColor color SFFloat intensity SFBool on",
    "NavigationInfo MFString type SFBool headlight SFFloat speed",
    "Background MFColor skyColor",
    "WorldInfo SFString title MFString info",
    "Script MFString url",
  };
  private static final Map<String, String[]> TYPES = new HashMap<>();
  static {
    for (String n : NODES) {
      String[] w = n.split(" ");
      TYPES.put(w[0], java.util.Arrays.copyOfRange(w, 1, w.length));
    }
  }

  private String worldURL = "";
  private List<Node> roots = new ArrayList<>();
  private Map<String, Node> defs = new HashMap<>();
  private String viewpoint;
  private String viewerMode;

  /**
   * Loads the first world of the list that can be read (a URL, or a file path, relative to the
   * world shown); the world shown stays when none can, and that is reported.
   */
  public synchronized void loadURL(String[] url, String[] parameter) {
    // Only the url list is used and parameter is ignored, whereas the External Authoring
    // Interface's loadURL takes it as HTML-style parameters such as a target frame.
    for (String u : url) {
      try {
        boolean absolute = u.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*");
        URL address = absolute ? new URL(u)
            : worldURL.isEmpty() ? new File(u).getAbsoluteFile().toURI().toURL() : new URL(new URL(worldURL), u);
        String text;
        try (InputStream in = address.openStream()) {
          text = new String(readAll(in), StandardCharsets.UTF_8);
        }
        Reader r = new Reader(text);
        roots = r.nodes();
        defs = r.defs;
        viewpoint = r.firstViewpoint;
        worldURL = absolute ? u : address.toString();
        return;
      }
      catch (IOException | RuntimeException e) {
        System.err.println("VRML browser: cannot load " + u + ": " + e.getMessage());
      }
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0;)
      b.write(buf, 0, n);
    return b.toByteArray();
  }

  /** The address of the world shown; empty before any. */
  public synchronized String getWorldURL() { return worldURL; }

  public synchronized Node getNode(String name) throws InvalidNodeException {
    Node n = defs.get(name);
    if (n == null)
      throw new InvalidNodeException("No node " + name + " in " + worldURL);
    return n;
  }

  /** A new standard node of that type, with the default values of its fields. */
  public Node createNode(String type) {
    String[] fields = TYPES.get(type);
    if (fields == null)
      throw new IllegalArgumentException("Unknown node type " + type);
    Node n = new Node(type);
    for (int i = 0; i < fields.length; i += 2)
      addField(n, fields[i], fields[i + 1], null);
    return n;
  }

  private void addField(Node n, String type, String name, Object value) {
    EventOut f = EventOut.create(type, value != null ? value : defaultValue(type, name));
    n.fields.put(name, f);
    if (n.getType().equals("Viewpoint") && name.equals("bind"))
      f.advise(new EventOutObserver() {
        public void callback(EventOut e, double time, Object data) {
          if (Boolean.TRUE.equals(e.getValueObject()))
            viewpoint = n.name;
        }
      }, null);
  }

  private static Object defaultValue(String type, String name) {
    switch (type) {
      case "SFBool": return name.equals("on") || name.equals("enabled") || name.equals("collide") || name.equals("jump");
      case "SFFloat": return name.equals("fieldOfView") ? 0.785398f : name.equals("intensity") || name.equals("radius") ? 1f : 0f;
      case "SFTime": return 0.0;
      case "SFInt32": return -1;
      case "SFString": return "";
      case "SFNode": return null;
      case "SFRotation": return new float[] {0, 0, 1, 0};
      case "SFVec3f": return name.equals("scale") ? new float[] {1, 1, 1} : name.equals("size") ? new float[] {2, 2, 2}
          : name.equals("position") ? new float[] {0, 0, 10} : new float[3];
      case "SFColor": return name.equals("diffuseColor") ? new float[] {0.8f, 0.8f, 0.8f} : name.equals("color") ? new float[] {1, 1, 1} : new float[3];
      case "MFString": return new String[0];
      case "MFNode": return new Node[0];
      case "MFInt32": return new int[0];
      case "MFFloat": return new float[0];
      default: return new float[0][];
    }
  }

  /**
   * Does nothing here, so values sent between beginUpdate and endUpdate are not held back. In the
   * External Authoring Interface, beginUpdate holds events to the scene until endUpdate delivers
   * them together.
   */
  public void beginUpdate() {}

  public void endUpdate() {}

  public synchronized void setViewerMode(String mode) { viewerMode = mode; }

  /** The DEF name of the bound viewpoint: the first of the world, or the last sent set_bind TRUE. */
  public synchronized String getViewpoint() { return viewpoint; }

  /** Writes the world as it now stands; '\' separates folders, as on the browser's own system. */
  public synchronized void save(String path) {
    File file = new File(path.replace('\\', '/'));
    if (file.getAbsoluteFile().getParentFile() != null)
      file.getAbsoluteFile().getParentFile().mkdirs();
    try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))) {
      out.println("#VRML V2.0 utf8");
      Map<Node, Boolean> written = new IdentityHashMap<>();
      for (Node n : roots)
        write(out, n, "", written);
    }
    catch (IOException e) {
      System.err.println("VRML browser: cannot save " + path + ": " + e);
    }
  }

  private static void write(PrintWriter out, Node n, String indent, Map<Node, Boolean> written) {
    if (n == null) {
      out.println("NULL");
      return;
    }
    if (n.name != null && written.containsKey(n)) {
      out.println("USE " + n.name);
      return;
    }
    written.put(n, true);
    out.println((n.name != null ? "DEF " + n.name + " " : "") + n.getType() + " {");
    String in = indent + "  ";
    for (Map.Entry<String, EventOut> e : n.fields.entrySet()) {
      String type = e.getValue().getTypeName();
      Object v = e.getValue().getValueObject();
      if (type.equals("SFBool") && e.getKey().equals("bind") || type.equals("SFTime"))
        continue;
      out.print(in + (n.getType().equals("Script") && !isStandard(n, e.getKey()) ? "field " + type + " " : "") + e.getKey() + " ");
      if (type.equals("SFNode"))
        write(out, (Node) v, in, written);
      else if (type.equals("MFNode")) {
        out.println("[");
        for (Node c : (Node[]) v) {
          out.print(in + "  ");
          write(out, c, in + "  ", written);
        }
        out.println(in + "]");
      }
      else
        out.println(format(v));
    }
    out.println(indent + "}");
  }

  private static boolean isStandard(Node n, String field) {
    String[] f = TYPES.get(n.getType());
    for (int i = 1; i < f.length; i += 2)
      if (f[i].equals(field))
        return true;
    return false;
  }

  private static String format(Object v) {
    if (v instanceof Boolean)
      return (Boolean) v ? "TRUE" : "FALSE";
    if (v instanceof String)
      return quote((String) v);
    if (v instanceof float[]) {
      StringBuilder b = new StringBuilder();
      for (float f : (float[]) v)
        b.append(b.length() > 0 ? " " : "").append(f);
      return b.toString();
    }
    StringBuilder b = new StringBuilder("[");
    if (v instanceof String[])
      for (String s : (String[]) v)
        b.append(b.length() > 1 ? ", " : "").append(quote(s));
    else if (v instanceof int[])
      for (int i : (int[]) v)
        b.append(b.length() > 1 ? ", " : "").append(i);
    else if (v instanceof float[][])
      for (float[] f : (float[][]) v)
        b.append(b.length() > 1 ? ", " : "").append(format(f));
    else
      return String.valueOf(v);
    return b.append("]").toString();
  }

  private static String quote(String s) {
    return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  /** Reads the nodes of a VRML97 file. */
  private class Reader {
    private final List<String> tokens = new ArrayList<>();
    private int pos;
    final Map<String, Node> defs = new HashMap<>();
    String firstViewpoint;

    Reader(String text) throws InvalidVrmlException {
      if (!text.startsWith("#VRML V2.0"))
        throw new InvalidVrmlException("not a VRML 2.0 file");
      int i = 0, n = text.length();
      while (i < n) {
        char c = text.charAt(i);
        if (Character.isWhitespace(c) || c == ',')
          i++;
        else if (c == '#')
          while (i < n && text.charAt(i) != '\n') i++;
        else if ("{}[]".indexOf(c) >= 0) {
          tokens.add(String.valueOf(c));
          i++;
        }
        else if (c == '"') {
          StringBuilder b = new StringBuilder("\"");
          for (i++; i < n && text.charAt(i) != '"'; i++)
            b.append(text.charAt(i) == '\\' && i + 1 < n ? text.charAt(++i) : text.charAt(i));
          i++;
          tokens.add(b.toString());
        }
        else {
          int start = i;
          while (i < n && !Character.isWhitespace(text.charAt(i)) && "{}[],#\"".indexOf(text.charAt(i)) < 0) i++;
          tokens.add(text.substring(start, i));
        }
      }
    }

    private String next() throws InvalidVrmlException {
      if (pos >= tokens.size())
        throw new InvalidVrmlException("unexpected end of file");
      return tokens.get(pos++);
    }

    private void expect(String t) throws InvalidVrmlException {
      String got = next();
      if (!got.equals(t))
        throw new InvalidVrmlException("expected " + t + " but found " + got);
    }

    List<Node> nodes() throws InvalidVrmlException {
      List<Node> list = new ArrayList<>();
      while (pos < tokens.size()) {
        // ROUTE statements are skipped as four tokens (ROUTE, node.field, TO, node.field), so no
        // route links two fields here and save writes none. A VRML browser passes each event along
        // its routes.
        if (tokens.get(pos).equals("ROUTE")) {
          pos += 4;
          continue;
        }
        list.add(node());
      }
      return list;
    }

    private Node node() throws InvalidVrmlException {
      String t = next();
      if (t.equals("NULL"))
        return null;
      if (t.equals("USE")) {
        String name = next();
        Node n = defs.get(name);
        if (n == null)
          throw new InvalidVrmlException("USE of undefined " + name);
        return n;
      }
      String name = null;
      if (t.equals("DEF")) {
        name = next();
        t = next();
      }
      String[] standard = TYPES.get(t);
      if (standard == null)
        throw new InvalidVrmlException("unknown node type " + t);
      Node n = createNode(t);
      n.name = name;
      if (name != null)
        defs.put(name, n);
      if (t.equals("Viewpoint") && firstViewpoint == null)
        firstViewpoint = name;
      expect("{");
      while (!tokens.get(pos).equals("}")) {
        String f = next();
        // A Script's declared fields are read and kept, but its url code is never run here. A VRML
        // browser runs the script and lets it handle its eventIns.
        if (t.equals("Script") && f.matches("eventIn|eventOut|field|exposedField")) {
          String type = next(), fieldName = next();
          addField(n, type, fieldName, f.startsWith("event") ? null : value(type));
        }
        else if (f.equals("ROUTE"))
          pos += 3;
        else {
          EventOut field = n.fields.get(f);
          if (field == null)
            throw new InvalidVrmlException(t + " has no field " + f);
          field.setValueObject(value(field.getTypeName()));
        }
        if (pos >= tokens.size())
          throw new InvalidVrmlException("missing }");
      }
      pos++;
      return n;
    }

    private Object value(String type) throws InvalidVrmlException {
      if (type.startsWith("MF")) {
        List<Object> items = new ArrayList<>();
        String single = "SF" + type.substring(2);
        if (tokens.get(pos).equals("[")) {
          pos++;
          while (!tokens.get(pos).equals("]"))
            items.add(value(single));
          pos++;
        }
        else
          items.add(value(single));
        switch (type) {
          case "MFNode": return items.toArray(new Node[0]);
          case "MFString": return items.toArray(new String[0]);
          case "MFInt32": {
            int[] a = new int[items.size()];
            for (int i = 0; i < a.length; i++) a[i] = (Integer) items.get(i);
            return a;
          }
          case "MFFloat": {
            float[] a = new float[items.size()];
            for (int i = 0; i < a.length; i++) a[i] = (Float) items.get(i);
            return a;
          }
          default: return items.toArray(new float[0][]);
        }
      }
      try {
        switch (type) {
          case "SFNode": return node();
          case "SFBool": return next().equals("TRUE");
          case "SFString": return next().substring(1);
          case "SFInt32": return Integer.decode(next());
          case "SFFloat": return Float.parseFloat(next());
          case "SFTime": return Double.parseDouble(next());
          default:
            float[] a = new float[type.equals("SFRotation") ? 4 : type.equals("SFVec2f") ? 2 : 3];
            for (int i = 0; i < a.length; i++) a[i] = Float.parseFloat(next());
            return a;
        }
      }
      catch (NumberFormatException e) {
        throw new InvalidVrmlException("bad " + type + " value: " + e.getMessage());
      }
    }
  }
}
