// Stand-in for the component platform: a pin was built with parameters it can't take.
package gr.norrinex.eslate.base;

public class InvalidPinParametersException extends Exception {
  public InvalidPinParametersException(String message) { super(message); }
}
