// Stand-in for the component platform: a pin (the listener's own) was parted from another.
package gr.norrinex.eslate.base;

public class DisconnectionEvent extends ConnectionEvent {
  public DisconnectionEvent(Pin ownPin, Pin pin) { super(ownPin, pin); }
}
