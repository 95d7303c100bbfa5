// Stand-in for the component platform: hears a pin being disconnected.
package gr.norrinex.eslate.base;

public interface DisconnectionListener extends java.util.EventListener {
  void handleDisconnectionEvent(DisconnectionEvent e);
}
