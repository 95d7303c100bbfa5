// Stand-in for the component platform: a pin that carries no shared object of its own and groups
// the pins of a part hosted on another part's handle (added under it with addPin).
package gr.norrinex.eslate.base;

import java.awt.Color;

public class LeftSingleConnectionProtocolPin extends Pin {
  public LeftSingleConnectionProtocolPin(ESlateHandle h, String name, Color c, Object protocol)
      throws InvalidPinParametersException {
    super(h, null, name, c, null, null, null, false, true, false, true);
  }
}
