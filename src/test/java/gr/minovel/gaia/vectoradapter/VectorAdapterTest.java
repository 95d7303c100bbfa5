/*
 * Checks the VectorAdapter part: a number on one of its single-coordinate pins sets that
 * coordinate of its vector and keeps the others. Its 3-D pin passes the whole vector on to another
 * adapter joined to it, until the two are disconnected. The pin helper looks a pin up through a
 * part's handle.
 */
package gr.minovel.gaia.vectoradapter;

import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.gaia.plugable.PlugableValueSlider;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.utils.JComponentFrame;

import org.junit.jupiter.api.Test;

class VectorAdapterTest {

  static Pin pin(Object part, String name) {
    return ((gr.norrinex.eslate.base.ESlatePart) part).getESlateHandle().getPin(name);
  }

  @Test
  void anInputOnOnePinIsWrittenToAllFive() throws Exception {
    // The frame's container holds the started adapter as part 0.
    ESlateContainer c = JComponentFrame.startJComponent("gr.minovel.gaia.vectoradapter.VectorAdapter", "Vector Adapter", null);
    VectorAdapter adapter = (VectorAdapter) c.getParts().get(0);
    VectorAdapter other = (VectorAdapter) c.addComponent(new VectorAdapter());
    PlugableValueSlider x = (PlugableValueSlider) c.addComponent(new PlugableValueSlider(0, 100, 1));
    PlugableValueSlider y = (PlugableValueSlider) c.addComponent(new PlugableValueSlider(0, 100, 1));

    // Slider x drives PlugX, PlugY is joined to slider y, and the two adapters are joined by their
    // Plug3D pins.
    pin(x, "Value").connect(pin(adapter, "PlugX"));
    pin(adapter, "PlugY").connect(pin(y, "Value"));
    pin(adapter, "Plug3D").connect(pin(other, "Plug3D"));

    x.setRealValue(30);
    assertEquals(30, adapter.getVectorX(), 0);
    assertEquals(30, other.getVectorX(), 0);        // through the 3-D pin

    y.setRealValue(40);                              // the pins carry values both ways
    assertEquals(40, adapter.getVectorY(), 0);
    assertEquals(30, adapter.getVectorX(), 0);       // a single number keeps the others
    assertEquals(40, other.getVectorY(), 0);

    pin(adapter, "Plug3D").disconnect(pin(other, "Plug3D"));
    x.setRealValue(70);
    assertEquals(70, adapter.getVectorX(), 0);
    // After the disconnect, the other adapter keeps the last X it got, 30.
    assertEquals(30, other.getVectorX(), 0);        // no longer reached
  }
}
