// Stand-in for the component platform: hears the shared object of a pin joined to its own.
package gr.norrinex.eslate.base.sharedObject;

public interface SharedObjectListener extends java.util.EventListener {
  void handleSharedObjectEvent(SharedObjectEvent e);
}
