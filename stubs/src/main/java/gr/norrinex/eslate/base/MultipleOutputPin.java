// Stand-in for the component platform: a pin that sends its shared object to any number of input pins.
package gr.norrinex.eslate.base;

import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;

import java.awt.Color;
import java.util.ResourceBundle;

public class MultipleOutputPin extends Pin {
  public MultipleOutputPin(ESlateHandle h, ResourceBundle b, String key, Color c, Class soClass,
      SharedObject so) throws InvalidPinParametersException {
    super(h, b, key, c, soClass, so, null, false, false, true, false);
  }

  /** With a listener, which hears nothing: the pin takes no input. */
  public MultipleOutputPin(ESlateHandle h, ResourceBundle b, String key, Color c, Class soClass,
      SharedObject so, SharedObjectListener l) throws InvalidPinParametersException {
    this(h, b, key, c, soClass, so);
  }

  public MultipleOutputPin(ESlateHandle h, String name, Color c, Class soClass, SharedObject so)
      throws InvalidPinParametersException {
    this(h, null, name, c, soClass, so);
  }
}
