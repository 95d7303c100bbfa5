// Stand-in for the Logo interpreter: a list of Logo values.
package virtuoso.logo;

import java.util.ArrayList;
import java.util.List;

public class LogoList extends LogoObject {
  private final List<LogoObject> items;

  public LogoList(List<LogoObject> items) { this.items = new ArrayList<>(items); }

  public int length() { return items.size(); }

  public LogoObject pickInPlace(int i) { return items.get(i); }

  public String toString() {
    StringBuilder b = new StringBuilder("[");
    for (LogoObject o : items)
      b.append(b.length() > 1 ? " " : "").append(o);
    return b.append(']').toString();
  }
}
