// Stand-in for the component platform: a register of objects by unique names, as Logo names them.
package gr.norrinex.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class NameService {
  private final Map<String, Object> objects = new LinkedHashMap<>();

  /**
   * Registers the object under the name, or under the name followed by the first free number
   * when another object holds it; returns the name given.
   */
  public synchronized String putUnique(String name, Object object) {
    String unique = name;
    for (int i = 2; objects.containsKey(unique) && objects.get(unique) != object; i++)
      unique = name + i;
    objects.put(unique, object);
    return unique;
  }

  /** Takes the object out under each name it holds. */
  public synchronized void removeByReference(Object object) {
    objects.values().removeIf(o -> o == object);
  }

  /** The object's name, or null. */
  public synchronized String getName(Object object) {
    for (Map.Entry<String, Object> e : objects.entrySet())
      if (e.getValue() == object)
        return e.getKey();
    return null;
  }

  /** The object of that name, or null. */
  public synchronized Object get(String name) { return objects.get(name); }
}
