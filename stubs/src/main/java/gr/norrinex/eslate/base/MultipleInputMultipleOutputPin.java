// Stand-in for the component platform: a pin that both sends its shared object to, and hears, any number of pins.
package gr.norrinex.eslate.base;

import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;

import java.awt.Color;
import java.util.ResourceBundle;

public class MultipleInputMultipleOutputPin extends Pin {
  public MultipleInputMultipleOutputPin(ESlateHandle h, ResourceBundle b, String key, Color c, Class soClass,
      SharedObject so, SharedObjectListener l) throws InvalidPinParametersException {
    super(h, b, key, c, soClass, so, l, true, false, true, false);
  }

  public MultipleInputMultipleOutputPin(ESlateHandle h, String name, Color c, Class soClass,
      SharedObject so, SharedObjectListener l) throws InvalidPinParametersException {
    this(h, null, name, c, soClass, so, l);
  }
}
