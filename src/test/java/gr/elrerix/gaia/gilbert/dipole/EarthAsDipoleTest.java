/*
 * Tests the dipole part by driving its Swing children directly rather than through a shown window.
 * The helpers lay the part out, find its panel and toolbar buttons by type and position, add a
 * needle with the first button and hand it the focus, and drag a needle with synthetic press and
 * drag events. After each step they flush the event queue so that listeners have run before any
 * assertion. Because positions come from the layout, laidOut must run before earthCentre or drag.
 * Tests build the part either alone or from a GaiaCentral entry that also holds a Logo part.
 */
package gr.elrerix.gaia.gilbert.dipole;

import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.gaia.util.ImageJComponent;
import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.plugable.PlugableNumberField;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;

import java.awt.*;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

import testsupport.Externals;

class EarthAsDipoleTest {

  /** Lets the queued component and state-change events reach their listeners. */
  static void flush() throws Exception {
    // Three empty invokeAndWait rounds also let run the events posted by handlers of earlier
    // events; one round waits only for what was already queued when it was posted.
    for (int i = 0; i < 3; i++)
      EventQueue.invokeAndWait(() -> {});
  }

  /**
   * Sizing to the preferred size and laying out both the part and its panel gives the children
   * real bounds; without this every location stays at zero, and earthCentre and drag would aim at
   * the wrong points.
   */
  static EarthAsDipole laidOut(EarthAsDipole d) {
    d.setSize(d.getPreferredSize());
    d.doLayout();
    panel(d).doLayout();
    return d;
  }

  /**
   * Only the part's direct children are searched, so a panel wrapped in another container is not
   * found and the helper fails with an AssertionError.
   */
  static EarthMagnetPanel panel(EarthAsDipole d) {
    for (Component c : d.getComponents())
      if (c instanceof EarthMagnetPanel) return (EarthMagnetPanel) c;
    throw new AssertionError("no panel");
  }

  /**
   * Index counts only the JButton children of the first toolbar found, in toolbar order, so
   * separators and other controls are skipped; the tests use 0 to add, 1 to remove the selected
   * needle, 2 to remove all and 3 to toggle the field lines.
   */
  static JButton button(EarthAsDipole d, int index) {
    for (Component c : d.getComponents())
      if (c instanceof JToolBar) {
        List<JButton> buttons = new ArrayList<>();
        for (Component b : ((JToolBar) c).getComponents())
          if (b instanceof JButton) buttons.add((JButton) b);
        return buttons.get(index);
      }
    throw new AssertionError("no toolbar");
  }

  /** Adds a needle with the toolbar; it takes the focus, as in a window. */
  static MagneticNeedle add(EarthAsDipole d) throws Exception {
    EarthMagnetPanel p = panel(d);
    // The count before the click lets the assertion prove that exactly one needle was added.
    int before = p.getMovingComponents().length;
    button(d, 0).doClick(0);
    ImageJComponent[] now = p.getMovingComponents();
    assertEquals(before + 1, now.length);
    // The new needle is taken to be the last moving component, which holds only while the panel
    // appends new needles at the end.
    MagneticNeedle n = (MagneticNeedle) now[now.length - 1];
    // A component that is not displayed cannot really gain focus, so its focus listeners are
    // called by hand to give the part the same notice a click in a window would.
    for (FocusListener l : n.getFocusListeners())
      l.focusGained(new FocusEvent(n, FocusEvent.FOCUS_GAINED));
    flush();
    return n;
  }

  /** Drags the needle by its middle so that the middle ends at the point of the panel. */
  static void drag(MagneticNeedle n, Point to) throws Exception {
    // The press lands on the collision point, the needle's middle, so the drag offset from that
    // grab moves the middle itself onto the target.
    Point grab = n.getCollisionPoint();
    n.dispatchEvent(new MouseEvent(n, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, grab.x, grab.y, 1, false, MouseEvent.BUTTON1));
    // Panel coordinates become needle coordinates by subtracting the needle's location; for
    // example, a needle at (200,150) and a target of (300,200) give an event at (100,50).
    Point at = new Point(to.x - n.getX(), to.y - n.getY());
    n.dispatchEvent(new MouseEvent(n, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1));
    flush();
  }

  static Point earthCentre(EarthAsDipole d) {
    EarthMagnetPanel p = panel(d);
    // The panel's last child is the fallback, but any Earth child replaces it; if there are
    // several, the last Earth wins.
    Component earth = p.getComponent(p.getComponentCount() - 1);
    for (Component c : p.getComponents())
      if (c instanceof gr.elrerix.gaia.util.Earth) earth = c;
    return new Point(earth.getX() + earth.getWidth() / 2, earth.getY() + earth.getHeight() / 2);
  }

  @Test
  void needlesAreAddedUpToTheMaximumAndRemoved() throws Exception {
    ESlateContainer c = GaiaCentralTest.openEntry(GaiaCentral.DIPOLE);
    EarthAsDipole d = laidOut((EarthAsDipole) c.getParts().get(0));
    assertTrue(c.getParts().get(1) instanceof Logo);
    // A maximum of 3 lets three clicks reach the limit, after which the add button must be
    // disabled.
    d.setMaximumNeedles(3);
    MagneticNeedle first = add(d);
    add(d);
    add(d);
    assertFalse(button(d, 0).isEnabled());
    // The first needle is no longer selected because each later needle took the focus when it was
    // added.
    assertFalse(first.isSelected());
    button(d, 1).doClick(0);                           // the selected one goes
    assertEquals(2, panel(d).getMovingComponents().length);
    assertTrue(button(d, 0).isEnabled());
    button(d, 2).doClick(0);
    assertEquals(0, panel(d).getMovingComponents().length);
  }

  @Test
  void aDraggedNeedleTurnsWithTheFieldAndSendsItsPlace() throws Exception {
    EarthAsDipole d = laidOut(new EarthAsDipole());
    PlugableNumberField lat = new PlugableNumberField(), alt = new PlugableNumberField();
    // Joining both plugs to number fields makes the part push latitude and altitude out on a drag,
    // and lets values typed into the fields move the needle back.
    d.getESlateHandle().getPin("LatitudePlug").connect(lat.getESlateHandle().getPin("Value"));
    d.getESlateHandle().getPin("AltitudePlug").connect(alt.getESlateHandle().getPin("Value"));
    List<String> changes = new ArrayList<>();
    d.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
    MagneticNeedle n = add(d);
    Point o = earthCentre(d);

    drag(n, new Point(o.x + 100, o.y));               // 20 px above the equator
    assertEquals(0, lat.getValue(), 1);
    assertEquals(20 * 500 / 1000.0, alt.getValue(), 0.6);  // km, at 500 m a pixel
    Image atEquator = n.getBufferedImage();

    // 71 is about 100·cos45° = 70.7, so this point lies about 100 px from the centre, the same
    // distance as before, at 45° north.
    drag(n, new Point(o.x + 71, o.y - 71));           // 45° north, at the same height
    assertEquals(45, lat.getValue(), 1);
    assertEquals(45, d.getPhi(), 1);
    // The same 20 px above the surface at 500 m per pixel gives 10 km.
    assertEquals(10, d.getAltitude(), 0.6);
    assertNotSame(atEquator, n.getBufferedImage());   // turned to the field there
    assertTrue(changes.contains(EarthAsDipole.LATITUDE_PROPERTY) && changes.contains(EarthAsDipole.ALTITUDE_PROPERTY));

    lat.setValue(-30);                                 // values on the pins move the needle
    flush();
    assertEquals(-30, Math.toDegrees(n.getLatitude()), 1);
    // Screen y grows downward, so a needle middle lower than the centre's y means a southern
    // latitude.
    assertTrue(n.getY() + n.getCollisionPoint().y > o.y, "below the equator");
    alt.setValue(20);
    flush();
    // The pin carries kilometres and the needle keeps metres, so 20 on the pin gives 20000.
    assertEquals(20000, n.getAltitude(), 500);
  }

  @Test
  void fieldLinesAndBeanProperties() throws Exception {
    EarthAsDipole d = laidOut(new EarthAsDipole());
    assertFalse(panel(d).isLinesPainted());
    button(d, 3).doClick(0);
    assertTrue(panel(d).isLinesPainted());
    button(d, 3).doClick(0);
    assertFalse(panel(d).isLinesPainted());

    java.util.Set<String> names = new java.util.HashSet<>();
    // The bean info must expose exactly these six names; an added or renamed property makes the
    // set comparison fail.
    for (java.beans.PropertyDescriptor pd : new EarthAsDipoleBeanInfo().getPropertyDescriptors())
      names.add(pd.getName());
    assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("toolbarVisible", "earthBackgroundColor", "scale",
        "fieldVisible", "earthState", "maximumNeedles")), names);
    d.setEarthState(0);
    assertEquals(0, d.getEarthState());
  }

  @Test
  void aNeedleDraggedIntoTheEarthStopsAtItsSurface() throws Exception {
    EarthAsDipole d = laidOut(new EarthAsDipole());
    MagneticNeedle n = add(d);
    // With the radius implied by "100 px is 20 px above", 90 px from the centre is 10 px above the
    // surface.
    drag(n, new Point(earthCentre(d).x + 90, earthCentre(d).y));
    double above = n.getAltitude();
    // 30 px from the centre lies inside the Earth; the needle must stop with an altitude at or
    // above zero that is below the earlier one.
    drag(n, new Point(earthCentre(d).x + 30, earthCentre(d).y));
    assertTrue(n.getAltitude() >= 0 && n.getAltitude() < above, "at " + n.getAltitude());
  }

  @Test
  void logoSetsAndReadsLatitudeAndAltitude() throws Exception {
    ESlateContainer c = GaiaCentralTest.openEntry(GaiaCentral.DIPOLE);
    EarthAsDipole d = laidOut((EarthAsDipole) c.getParts().get(0));
    Logo logo = (Logo) c.getParts().get(1);
    MagneticNeedle n = add(d);
    drag(n, new Point(earthCentre(d).x + 90, earthCentre(d).y));
    // TELL sends the following commands to the part named here.
    LogoPrimitivesTest.type(logo, "TELL \"|Earth As a Magnetic Dipole|");
    // An empty answer means the commands printed nothing, which is how the test tells that both
    // were accepted.
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETLATITUDE 30 GAIA.SETALTITUDE 15"));
    flush();
    assertEquals(30, Math.toDegrees(n.getLatitude()), 1);
    // 15 km on the Logo side is 15000 m on the needle.
    assertEquals(15000, n.getAltitude(), 500);
    assertEquals(30, Double.parseDouble(LogoPrimitivesTest.type(logo, "PRINT GAIA.LATITUDE")), 1);
    assertEquals(15, Double.parseDouble(LogoPrimitivesTest.type(logo, "PRINT GAIA.ALTITUDE")), 0.6);
  }

  @Test
  void needlesAndSettingsAreSavedAndRestored() throws Exception {
    EarthAsDipole d = laidOut(new EarthAsDipole());
    d.setEarthState(1);
    d.setScale(250);
    d.setMaximumNeedles(5);
    d.setEarthBackgroundColor(Color.blue);
    MagneticNeedle a = add(d);
    drag(a, new Point(earthCentre(d).x + 95, earthCentre(d).y - 55));
    // A needle partly past the left edge checks that a negative x survives saving and restoring.
    add(d).setLocation(-5, 120);                     // partly past the left edge
    EarthAsDipole back = Externals.restoreOnEventThread(d, EarthAsDipole::new);   // as the host does
    for (int i = 0; i < 25; i++) {                   // the restored needles take their places,
      flush();                                       // while other parts' timers share the queue
      Thread.sleep(20);
    }
    laidOut(back);
    assertEquals(1, back.getEarthState());
    assertEquals(250, back.getScale(), 0);
    assertEquals(5, back.getMaximumNeedles());
    assertEquals(Color.blue, back.getEarthBackgroundColor());
    ImageJComponent[] needles = panel(back).getMovingComponents();
    assertEquals(2, needles.length);
    // The restored needles may come back in any order, so the one at the dragged needle's location
    // is picked and the other must be the one at x = -5.
    ImageJComponent moved = needles[0].getLocation().equals(a.getLocation()) ? needles[0] : needles[1];
    assertEquals(a.getLocation(), moved.getLocation(), "the dragged needle, in either order");
    assertEquals(Math.toDegrees(a.getLatitude()), Math.toDegrees(((MagneticNeedle) moved).getLatitude()), 0.5);
    assertEquals(a.getAltitude(), ((MagneticNeedle) moved).getAltitude(), 1);
    assertEquals(-5, (moved == needles[0] ? needles[1] : needles[0]).getX());
  }

  @Test
  void disposingTheHandleStopsTheSoundThread() throws Exception {
    EarthAsDipole d = new EarthAsDipole();
    // The sound thread is reached through the private soundPlayer field by reflection, since the
    // test reads it nowhere else.
    java.lang.reflect.Field f = EarthAsDipole.class.getDeclaredField("soundPlayer");
    f.setAccessible(true);
    Thread player = (Thread) f.get(d);
    assertTrue(player.isAlive());
    d.getESlateHandle().dispose();
    // The join has a two-second limit, so a thread that never stops fails the assertion instead of
    // hanging the test.
    player.join(2000);
    assertFalse(player.isAlive());
  }
}
