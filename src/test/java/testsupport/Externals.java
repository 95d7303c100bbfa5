package testsupport;

import java.io.*;

/** Saves a component's settings as the host does, and reads them into another. */
public class Externals {
  public static <T extends Externalizable> T restore(Externalizable from, T into) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { from.writeExternal(out); }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      into.readExternal(in);
    }
    return into;
  }
}
