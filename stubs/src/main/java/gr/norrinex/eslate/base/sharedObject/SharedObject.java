// Stand-in for the component platform: the value a pin carries. A change is fired to the
// listeners of the input pins joined to this object's pin, except parts already on the event's
// path; while it is being fired, isLoop() is true.
package gr.norrinex.eslate.base.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.Pin;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SharedObject implements java.io.Serializable {
  private final transient ESlateHandle handle;
  private transient Pin pin;
  private transient boolean loop;

  public SharedObject(ESlateHandle handle) {
    this.handle = handle;
  }

  public ESlateHandle getHandle() { return handle; }

  public Pin getPin() { return pin; }

  /** Set by the pin built around this object. */
  public void setPin(Pin pin) { this.pin = pin; }

  /** True while this object's change is being fired. */
  public boolean isLoop() { return loop; }

  /** The input pins that hear this object, those of parts already on the path left out. */
  private List<Pin> targets(Vector path) {
    List<Pin> targets = new ArrayList<>();
    if (pin != null)
      for (Pin p : pin.getConnectedPins())
        if (p.isInput() && p.getSharedObjectListener() != null
            && (path == null || !path.contains(p.getHandle())))
          targets.add(p);
    return targets;
  }

  public int getNumberOfListeners() { return targets(null).size(); }

  /** Fires the change; the event's path gets this object's part added. */
  public void fireSharedObjectChanged(SharedObjectEvent e) {
    Vector path = e.getPath() == null ? new Vector() : new Vector(e.getPath());
    List<Pin> targets = targets(path);
    if (handle != null && !path.contains(handle))
      path.add(handle);
    e.setPath(path);
    boolean wasLoop = loop;
    loop = true;
    try {
      for (Pin p : targets)
        p.getSharedObjectListener().handleSharedObjectEvent(e);
    }
    finally {
      loop = wasLoop;
    }
  }

  /** Fires a change with the given path. */
  protected void fire(Vector path) {
    fireSharedObjectChanged(new SharedObjectEvent(this, path));
  }
}
