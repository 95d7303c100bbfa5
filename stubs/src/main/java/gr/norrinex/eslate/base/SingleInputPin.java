// Stand-in for the component platform: a pin that hears one output pin.
package gr.norrinex.eslate.base;

import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;

import java.awt.Color;
import java.util.ResourceBundle;

public class SingleInputPin extends Pin {
  public SingleInputPin(ESlateHandle h, ResourceBundle b, String key, Color c, Class soClass,
      SharedObjectListener l) throws InvalidPinParametersException {
    super(h, b, key, c, soClass, null, l, true, true, false, false);
  }
}
