// Stand-in for the component platform: copies of objects through Java serialisation.
package gr.norrinex.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Cloning {
  /** The object written to bytes, as a copy to restore later; null when it can't be written. */
  public static byte[] storeObject(Object o) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(o);
    }
    catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    return bytes.toByteArray();
  }

  /** A new object read from stored bytes; null when there are none or they can't be read. */
  public static Object restoreObject(byte[] stored) {
    if (stored == null) return null;
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(stored))) {
      return in.readObject();
    }
    catch (IOException | ClassNotFoundException e) {
      e.printStackTrace();
      return null;
    }
  }

  /** A deep copy of a serialisable object. */
  public static Object cloneObject(Object o) {
    return restoreObject(storeObject(o));
  }
}
