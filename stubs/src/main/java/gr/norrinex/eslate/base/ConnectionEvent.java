// Stand-in for the component platform: a pin (the listener's own) was joined to another.
package gr.norrinex.eslate.base;

public class ConnectionEvent extends java.util.EventObject {
  private final Pin ownPin, pin;

  public ConnectionEvent(Pin ownPin, Pin pin) {
    super(ownPin);
    this.ownPin = ownPin;
    this.pin = pin;
  }

  /** The listener's own pin. */
  public Pin getOwnPin() { return ownPin; }

  /** The pin at the other end. */
  public Pin getPin() { return pin; }
}
