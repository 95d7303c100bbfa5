/*
 * Checks the curved slider's value handling. The mouse sets the value from the pointer's x
 * position, setToRatio maps a fraction onto the range, and setRealValue snaps to the step and
 * clamps to the range. Range, step, value, path and inversion must survive a save and restore
 * round trip.
 */
package gr.minovel.gaia.curvedslider;

import testsupport.Externals;
import static org.junit.jupiter.api.Assertions.*;

import gr.norrinex.utils.JComponentFrame;

import java.awt.event.MouseEvent;
import java.io.*;

import org.junit.jupiter.api.Test;

class CurvedSliderTest {

  static void mouse(CurvedSlider s, int id, int x) {
    // Every event is at y = 10, so only x changes the value.
    s.dispatchEvent(new MouseEvent(s, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, 10, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void mainOpensItAndTheMouseMovesTheKnob() {
    CurvedSlider s = (CurvedSlider) JComponentFrame
        .startJComponent("gr.minovel.gaia.curvedslider.CurvedSlider", "Curved Slider", null).getParts().get(0);
    // The default value is 50, the middle of the range that the presses below show to be 0 to 100.
    assertEquals(50, s.getRealValue(), 1e-9);
    // Paints once at 200 by 38 before any mouse events. The x values below are read against that
    // width: 6 is the left end and 100 the middle.
    s.paint(new java.awt.image.BufferedImage(200, 38, java.awt.image.BufferedImage.TYPE_INT_ARGB).getGraphics());
    mouse(s, MouseEvent.MOUSE_PRESSED, 6);       // the knob's half width from the left end
    assertEquals(0, s.getRealValue(), 1e-9);
    mouse(s, MouseEvent.MOUSE_DRAGGED, 100);
    assertEquals(50, s.getRealValue(), 1e-9);
    mouse(s, MouseEvent.MOUSE_DRAGGED, 500);     // past the end stays at the end
    assertEquals(100, s.getRealValue(), 1e-9);
  }

  @Test
  void rangeAndStep() {
    CurvedSlider s = new CurvedSlider(-10, 10, 0.5);
    // With a range of -10 to 10, the ratio 0.25 gives -10 + 0.25 × 20 = -5.
    s.setToRatio(0.25);
    assertEquals(-5, s.getRealValue(), 1e-9);
    // 3.3 snaps to the nearer step of 0.5. That is 3.5, 0.2 away, rather than 3.0, 0.3 away.
    s.setRealValue(3.3);
    assertEquals(3.5, s.getRealValue(), 1e-9);
    s.setRealValue(99);
    assertEquals(10, s.getRealValue(), 1e-9);
  }

  @Test
  void settingsAreSavedAndRestored() throws Exception {
    // Restored, this slider must report an upper end of 40, a step of 2 and a value of 20.
    CurvedSlider s = new CurvedSlider(0, 20, 40, 2);
    s.setPath("1,2,3");
    s.setInverted(true);
    CurvedSlider back = Externals.restore(s, new CurvedSlider());
    assertEquals(40, back.getTo(), 0);
    assertEquals(2, back.getStep(), 0);
    assertEquals(20, back.getRealValue(), 1e-9);
    assertEquals("1,2,3", back.getPath());
    assertTrue(back.isInverted());
  }
}
