/*
 * Tests the 3D vector part by sending events straight to its Swing children. The helpers size it
 * to 300×300, find its panel and its toolbar buttons by position, and deliver mouse events and
 * shift key presses directly. The tests cover turning and zooming the view with the mouse, the
 * toolbar's coordinate switch, reset and status bar, the six pins carrying values both ways, Logo
 * commands, and saving and restoring.
 */
package gr.elrerix.gaia.gilbert.vector3d;

import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.gaia.plugable.PlugableNumberField;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;

import java.awt.*;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

import testsupport.Externals;

class Vector3DTest {

  static Vector3D laidOut(Vector3D v) {
    v.setSize(300, 300);
    v.doLayout();
    return v;
  }

  static Vector3DPanel panel(Vector3D v) {
    for (Component c : v.getComponents())
      if (c instanceof Vector3DPanel) return (Vector3DPanel) c;
    throw new AssertionError();
  }

  /** The toolbar's buttons: cartesian, cyclic, reset, info. */
  static AbstractButton button(Vector3D v, int i) {
    // Collects every AbstractButton from the toolbars in child order, so toggle buttons count as
    // well as plain buttons.
    List<AbstractButton> list = new ArrayList<>();
    for (Component c : v.getComponents())
      if (c instanceof JToolBar)
        for (Component b : ((JToolBar) c).getComponents())
          if (b instanceof AbstractButton) list.add((AbstractButton) b);
    return list.get(i);
  }

  static void press(AbstractButton b) {
    // A mouse press is sent before the click, so a button that reacts to either the press or the
    // action responds.
    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
    b.doClick(0);
  }

  static void mouse(Component c, int id, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  static void key(Component c, int id) {
    // Key events are passed to the listeners directly, because a component without focus gets no
    // dispatched key events; only shift is used.
    KeyEvent e = new KeyEvent(c, id, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
    for (KeyListener l : c.getKeyListeners())
      if (id == KeyEvent.KEY_PRESSED) l.keyPressed(e); else l.keyReleased(e);
  }

  @Test
  void theMouseTurnsAndWithShiftZoomsTheView() {
    Vector3D v = laidOut(new Vector3D());
    Vector3DPanel p = panel(v);
    double phi = p.getViewPhi(), theta = p.getViewTheta(), scale = p.getViewScale();
    mouse(p, MouseEvent.MOUSE_PRESSED, 100, 100);
    mouse(p, MouseEvent.MOUSE_DRAGGED, 150, 100);     // 50 px right: a quarter of a half turn
    // Each pixel of horizontal drag adds π/200 to the view angle, so 50 px adds π/4.
    assertEquals(Math.PI / 4, p.getViewPhi() - phi, 1e-9);
    // A purely horizontal drag must leave the vertical view angle unchanged.
    assertEquals(theta, p.getViewTheta(), 1e-9);
    key(p, KeyEvent.KEY_PRESSED);
    mouse(p, MouseEvent.MOUSE_DRAGGED, 150, 80);      // with shift, up zooms in
    assertTrue(p.getViewScale() > scale);
    // Releasing shift stops the listener's shift state from carrying over.
    key(p, KeyEvent.KEY_RELEASED);
  }

  @Test
  void theToolbarSwitchesCoordinatesResetsAndShowsTheStatusBar() {
    Vector3D v = laidOut(new Vector3D());
    Vector3DPanel p = panel(v);
    press(button(v, 1));                                // cyclic
    // The cyclic view shows the phi arc and hides the cartesian component, and the info switches
    // from the X readout to the modulus.
    assertTrue(p.isArcPhiVisible() && !p.isVectorUDVisible());
    assertTrue(v.isVInfoVisible() && !v.isVXInfoVisible());
    press(button(v, 0));                                // cartesian
    assertTrue(!p.isArcPhiVisible() && p.isVectorUDVisible());
    double phi = p.getViewPhi();
    // Changing the angle first shows that reset really brings the view back to its start.
    p.setViewPhi(phi + 1);
    press(button(v, 2));                                // reset
    assertEquals(phi, p.getViewPhi(), 1e-9);
    assertFalse(v.isStatusbarVisible());
    press(button(v, 3));                                // info
    assertTrue(v.isStatusbarVisible());
    StringBuilder status = new StringBuilder();
    for (Component c : v.getComponents())
      if (c instanceof Container)
        for (Component l : ((Container) c).getComponents())
          if (l instanceof JLabel) status.append(((JLabel) l).getText()).append('|');
    // The default vector is (5,5,5), so the status bar starts with X 5 and also shows Z 5, with no
    // missing value printed as null.
    assertTrue(status.toString().startsWith("X 5"), status.toString());
    assertTrue(status.toString().contains("Z 5") && !status.toString().contains("null"), status.toString());
  }

  @Test
  void theSixPinsCarryTheVectorBothWays() throws Exception {
    Vector3D v = new Vector3D();
    String[] plugs = {"ConstituentXPlug", "ConstituentYPlug", "ConstituentZPlug", "VectorPlug", "InclinationPlug", "DeclinationPlug"};
    PlugableNumberField[] f = new PlugableNumberField[6];
    for (int i = 0; i < 6; i++) {
      f[i] = new PlugableNumberField();
      f[i].getESlateHandle().getPin("Value").connect(v.getESlateHandle().getPin(plugs[i]));
    }
    // |(5,5,5)| = √75 and its declination is 45°, so connecting the pins kept the part's own
    // vector.
    assertEquals(Math.sqrt(75), v.getVector(), 1e-9);   // joining kept the vector
    assertEquals(45, v.getDeclination(), 1e-9);
    v.setConstituentX(0);
    // With X set to 0 the vector is (0,5,5), whose modulus is √50.
    assertEquals(Math.sqrt(50), f[3].getValue(), 1e-3);
    f[1].setValue(3);
    f[2].setValue(4);
    assertEquals(5, f[3].getValue(), 1e-3);             // the modulus follows
    f[3].setValue(10);
    // Setting the modulus to 10 scales (0,3,4) by 2, giving (0,6,8).
    assertEquals(6, f[1].getValue(), 1e-3);             // and the constituents follow it
    assertEquals(8, f[2].getValue(), 1e-3);
    // The inclination pin follows a value set on the part.
    v.setInclination(90);
    assertEquals(90, f[4].getValue(), 1e-3);
  }

  @Test
  void logoSetsAndReadsTheVector() {
    ESlateContainer c = new ESlateContainer();
    Vector3D v = (Vector3D) c.addComponent(new Vector3D());
    Logo logo = (Logo) c.addComponent(new Logo());
    LogoPrimitivesTest.type(logo, "TELL \"|3D Vector|");
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETCONSTITUENTX 1 GAIA.SETCONSTITUENTY 2 GAIA.SETCONSTITUENTZ 2"));
    // |(1,2,2)| = √(1+4+4) = 3.
    assertEquals(3, v.getVector(), 1e-9);
    assertEquals(3, Double.parseDouble(LogoPrimitivesTest.type(logo, "PRINT GAIA.VECTOR")), 1e-9);
  }

  @Test
  void settingsAreSavedAndRestored() throws Exception {
    Vector3D v = laidOut(new Vector3D());
    v.setConstituentX(2);
    v.setConstituentY(-3);
    v.setStatusbarVisible(true);
    v.setVectorColor(Color.magenta);
    // The restored copy must keep the components, the status bar setting and the colour.
    Vector3D back = Externals.restore(v, new Vector3D());
    assertEquals(2, back.getConstituentX(), 1e-9);
    assertEquals(-3, back.getConstituentY(), 1e-9);
    assertTrue(back.isStatusbarVisible());
    assertEquals(Color.magenta, back.getVectorColor());
  }
}
