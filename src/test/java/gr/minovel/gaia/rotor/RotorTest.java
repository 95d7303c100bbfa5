/*
 * Checks the Rotor part in four ways: started in a frame and turned by mouse presses and drags,
 * values mapped onto angles, a shifted zero angle and a return to zero after a drag-and-drop
 * release, and its settings saved and restored. The mouse helper sends left-button events at a
 * point straight to the rotor.
 */
package gr.minovel.gaia.rotor;

import testsupport.Externals;
import static org.junit.jupiter.api.Assertions.*;

import gr.norrinex.utils.JComponentFrame;

import java.awt.event.MouseEvent;
import java.io.*;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RotorTest {

  static void mouse(Rotor r, int id, int x, int y) {
    r.dispatchEvent(new MouseEvent(r, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void mainOpensItAndTheMouseTurnsIt() {
    // The frame's container holds the rotor as part 0, 65 pixels wide, with its centre near (32,
    // 32).
    Rotor r = (Rotor) JComponentFrame.startJComponent("gr.minovel.gaia.rotor.Rotor", "Rotor", null).getParts().get(0);
    assertEquals(65, r.getWidth());
    List<Object> angles = new ArrayList<>();
    r.addPropertyChangeListener(Rotor.ANGLE_PROPERTY, e -> angles.add(e.getNewValue()));
    mouse(r, MouseEvent.MOUSE_PRESSED, 62, 32);   // right of the centre
    assertEquals(90, r.getAngle(), 1e-9);
    // A point below the centre gives 180 degrees, which in the default range is the value π; the
    // press and the drag each report one angle change.
    mouse(r, MouseEvent.MOUSE_DRAGGED, 32, 62);   // below it
    assertEquals(180, r.getAngle(), 1e-9);
    assertEquals(Math.PI, r.getValue(), 1e-9);
    assertEquals(2, angles.size());
  }

  @Test
  void valueRangeZeroAngleAndAutoReturn() {
    Rotor r = new Rotor();
    // Values wrap into 0..100 across a full turn: 150 wraps to 50, which is 50/100 × 360 = 180
    // degrees, and -25 is kept as 75.
    r.setMinimum(0);
    r.setMaximum(100);
    r.setValue(150);
    assertEquals(180, r.getAngle(), 1e-9);
    r.setValue(-25);
    assertEquals(75, r.getValue(), 1e-9);

    // With the zero angle at 90, the same press to the right now reads angle 0.
    r.setZeroAngle(90);                            // the pointer still lands under the mouse
    mouse(r, MouseEvent.MOUSE_PRESSED, 62, 32);
    assertEquals(0, r.getAngle(), 1e-9);

    r.setZeroAngle(0);
    r.setAutoReturningToZeroAngle(true);
    r.setDragAndDropStyle(true);
    List<Object> angles = new ArrayList<>();
    r.addPropertyChangeListener(Rotor.ANGLE_PROPERTY, e -> angles.add(e.getNewValue()));
    // In drag-and-drop style the turn is reported only on release, as 180, after which the rotor
    // goes back to angle 0.
    mouse(r, MouseEvent.MOUSE_PRESSED, 32, 62);
    assertTrue(angles.isEmpty());                  // nothing reported until the release
    mouse(r, MouseEvent.MOUSE_RELEASED, 32, 62);
    assertEquals(180.0, angles.get(0));
    assertEquals(0, r.getAngle(), 1e-9);
  }

  @Test
  void settingsAreSavedAndRestored() throws Exception {
    Rotor r = new Rotor();
    r.setMaximum(10);
    r.setAngle(45);
    r.setZeroAngle(30);
    r.setInverted(true);
    // The pointer image must also be present on the restored rotor.
    Rotor back = Externals.restore(r, new Rotor());
    assertEquals(10, back.getMaximum(), 0);
    assertEquals(45, back.getAngle(), 0);
    assertEquals(30, back.getZeroAngle(), 0);
    assertTrue(back.isInverted());
    assertNotNull(back.getPointerImage());
  }
}
