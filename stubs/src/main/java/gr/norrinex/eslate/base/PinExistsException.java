// Stand-in for the component platform: a pin of that name is already on the handle.
package gr.norrinex.eslate.base;

public class PinExistsException extends Exception {
  public PinExistsException(String message) { super(message); }
}
