// Stand-in for the component platform: a shared object changed. The path lists the parts' handles
// the change has passed through, so that it does not come back to them.
package gr.norrinex.eslate.base.sharedObject;

import java.util.EventObject;
import java.util.Vector;

public class SharedObjectEvent extends EventObject {
  private final SharedObject sharedObject;
  private Vector path;

  public SharedObjectEvent(Object source, SharedObject so) {
    super(source != null ? source : so);
    this.sharedObject = so;
  }

  public SharedObjectEvent(SharedObject so, Vector path) {
    this((Object) so, so);
    this.path = path;
  }

  public SharedObjectEvent(SharedObject so) {
    this((Object) so, so);
  }

  public SharedObject getSharedObject() { return sharedObject; }

  public Vector getPath() { return path; }

  void setPath(Vector path) { this.path = path; }
}
