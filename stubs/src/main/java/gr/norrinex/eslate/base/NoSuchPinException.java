// Stand-in for the component platform: the pin is not on the handle.
package gr.norrinex.eslate.base;

public class NoSuchPinException extends Exception {
  public NoSuchPinException(String message) { super(message); }
}
