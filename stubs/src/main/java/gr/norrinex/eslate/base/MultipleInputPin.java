// Stand-in for the component platform: a pin that hears any number of output pins.
package gr.norrinex.eslate.base;

import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;

import java.awt.Color;
import java.util.ResourceBundle;

public class MultipleInputPin extends Pin {
  public MultipleInputPin(ESlateHandle h, ResourceBundle b, String key, Color c, Class soClass,
      SharedObjectListener l) throws InvalidPinParametersException {
    super(h, b, key, c, soClass, null, l, true, false, false, false);
  }

  public MultipleInputPin(ESlateHandle h, String name, Color c, Class soClass, SharedObjectListener l)
      throws InvalidPinParametersException {
    this(h, null, name, c, soClass, l);
  }
}
