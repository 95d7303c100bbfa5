// Stand-in for the component platform: a pin that sends its shared object to one input pin.
package gr.norrinex.eslate.base;

import gr.norrinex.eslate.base.sharedObject.SharedObject;

import java.awt.Color;
import java.util.ResourceBundle;

public class SingleOutputPin extends Pin {
  public SingleOutputPin(ESlateHandle h, ResourceBundle b, String key, Color c, Class soClass,
      SharedObject so) throws InvalidPinParametersException {
    super(h, b, key, c, soClass, so, null, false, false, true, true);
  }
}
