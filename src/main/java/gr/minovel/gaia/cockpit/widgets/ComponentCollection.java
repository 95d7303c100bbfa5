/*
 * Keeps widgets in one Vector, in the order added, and serves them as a collection and by index;
 * the whole Vector is written and read back as one object.
 */
package gr.minovel.gaia.cockpit.widgets;

import java.awt.Component;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * The widgets of a cockpit, in order. It is saved with the cockpit, each widget by its own
 * serialisation.
 */
public class ComponentCollection extends AbstractCollection implements Externalizable {
  static final long serialVersionUID = 1L;
  private Vector components = new Vector();

  public ComponentCollection() {
  }

  /** A collection of the same components. */
  public ComponentCollection(Collection c) {
    // A null collection leaves this empty; elements copied here skip the component check in add.
    if (c != null)
      components.addAll(c);
  }

  public int getComponentsCount() { return components.size(); }

  public Component getComponent(int index) { return (Component) components.elementAt(index); }

  /** Only components are taken. */
  public boolean add(Object component) {
    if (!(component instanceof Component))
      throw new IllegalArgumentException("Not a component: " + component);
    return components.add(component);
  }

  public boolean remove(Object component) { return components.remove(component); }

  public int size() { return components.size(); }

  public Iterator iterator() { return components.iterator(); }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeObject(components);
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    // The Vector read replaces the current one, so whatever the collection held before reading is
    // dropped.
    components = (Vector) in.readObject();
  }
}
