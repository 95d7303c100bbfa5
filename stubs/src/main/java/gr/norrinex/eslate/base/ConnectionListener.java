// Stand-in for the component platform: hears a pin being connected.
package gr.norrinex.eslate.base;

public interface ConnectionListener extends java.util.EventListener {
  void handleConnectionEvent(ConnectionEvent e);
}
