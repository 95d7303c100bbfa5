// Stand-in for the component platform: the typed, versioned key-value map that components save
// their settings in. Each get gives back the stored value, or the default when the key is
// absent or holds another type (a look-and-feel subclass of a default reads as its plain type).
package gr.norrinex.eslate.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ESlateFieldMap implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String version;
  private final Map<String, Object> values = new HashMap<>();

  public ESlateFieldMap(String version) {
    this.version = version;
  }

  public String getVersion() { return version; }

  public void put(String key, Object value) { values.put(key, value); }
  public void put(String key, boolean value) { values.put(key, value); }
  public void put(String key, int value) { values.put(key, value); }
  public void put(String key, long value) { values.put(key, value); }
  public void put(String key, float value) { values.put(key, value); }
  public void put(String key, double value) { values.put(key, value); }

  public Object get(String key) { return values.get(key); }

  @SuppressWarnings("unchecked")
  public <T> T get(String key, T defaultValue) {
    Object v = values.get(key);
    Class<?> type = defaultValue == null ? null : defaultValue.getClass();
    while (type != null && javax.swing.plaf.UIResource.class.isAssignableFrom(type))
      type = type.getSuperclass();
    if (v == null || (type != null && !type.isInstance(v)))
      return defaultValue;
    return (T) v;
  }

  public boolean get(String key, boolean defaultValue) {
    Object v = values.get(key);
    return v instanceof Boolean ? (Boolean) v : defaultValue;
  }

  public int get(String key, int defaultValue) {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).intValue() : defaultValue;
  }

  public long get(String key, long defaultValue) {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).longValue() : defaultValue;
  }

  public float get(String key, float defaultValue) {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
  }

  public double get(String key, double defaultValue) {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
  }
}
