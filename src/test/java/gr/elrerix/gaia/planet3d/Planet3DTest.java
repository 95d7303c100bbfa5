/*
 * Exercises Planet3D through each way its place can change: touches on the VRML world, the text
 * fields, the turning buttons and hours slider, the toggles, E-Slate pins, Logo with a linked λ-φ
 * part, and saving and restoring. Helpers find components by type or by tooltip prefix, read world
 * fields through the external browser, and fake a touch by writing the touch sensor's hitPoint and
 * touchTime. ready, which other test classes also use, shows the part and waits on its private
 * isReady flag, a single canvas and a browser. Every test starts from it.
 */
package gr.elrerix.gaia.planet3d;

import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.vrml.VRMLCanvas;
import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.lambdaphi.LambdaPhi;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.MultipleInputPin;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.StringSO;
import gr.norrinex.eslate.sharedObject.VectorData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import testsupport.Externals;
import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.field.EventOut;

public class Planet3DTest {

  /**
   * Polls every 25 ms for at most 200 rounds, about five seconds, then asserts the condition, so a
   * timeout fails the test.
   */
  static void waitFor(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
      Thread.sleep(25);
    assertTrue(done.getAsBoolean());
  }

  static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component x : c.getComponents()) {
      if (type.isInstance(x)) found.add(type.cast(x));
      if (x instanceof Container) found.addAll(find((Container) x, type));
    }
    return found;
  }

  /**
   * Matches by tooltip prefix, so a tooltip that adds text after the localized one still matches;
   * the first match in tree order wins.
   */
  static <T extends JComponent> T tip(Container c, Class<T> type, String key) {
    for (T x : find(c, type))
      if (x.getToolTipText() != null && x.getToolTipText().startsWith(Res.localize(key))) return x;
    throw new AssertionError("no " + key);
  }

  static Browser browser(Planet3D p) {
    return find(p, VRMLCanvas.class).get(0).getBrowser();
  }

  /**
   * Reads a float-array field such as a translation or scale; the cast fails for other field
   * types.
   */
  static float[] field(Browser b, String node, String name) throws Exception {
    return (float[]) b.getNode(node).getEventOut(name).getValueObject();
  }

  /** Waits until the world is loaded and the controls work. */
  public static Planet3D ready(Planet3D p) throws Exception {
    Externals.shown(p);
    // isReady is not accessible from here and is read by reflection.
    java.lang.reflect.Field isReady = Planet3D.class.getDeclaredField("isReady");
    isReady.setAccessible(true);
    waitFor(() -> {
      try {
        return isReady.getBoolean(p) && find(p, VRMLCanvas.class).size() == 1 && browser(p) != null;
      }
      catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    });
    Thread.sleep(100);
    return p;
  }

  static Planet3D placed() throws Exception {
    // Creates the part by class name through a new container, then waits for it to be ready.
    return ready((Planet3D) new ESlateContainer().addComponent("gr.elrerix.gaia.planet3d.Planet3D"));
  }

  /** A touch of the planet at the place, again while a touch comes while the last is handled. */
  static void touch(Planet3D p, double lambda, double phi) throws Exception {
    Node sensor = browser(p).getNode("planetTouch");
    // Maps the place to a point on a sphere of radius 100: x = 100 cos φ sin λ, y = 100 sin φ, z =
    // 100 cos φ cos λ. For λ = 30 and φ = 20, this is about (47.0, 34.2, 81.4).
    double l = Math.toRadians(lambda), f = Math.toRadians(phi);
    ((EventOut) sensor.getEventOut("hitPoint")).setValueObject(new float[] {
        (float) (100 * Math.cos(f) * Math.sin(l)), (float) (100 * Math.sin(f)), (float) (100 * Math.cos(f) * Math.cos(l))});
    // The hit point is sent once, then a new touchTime every 50 ms, each value distinct, until the
    // longitude is within 0.01° of λ or 20 tries have passed.
    for (int i = 0; i < 20 && Math.abs(p.getLongitude() - lambda) > 0.01; i++) {
      ((EventOut) sensor.getEventOut("touchTime")).setValueObject(1.0 + i);
      Thread.sleep(50);
    }
  }

  /**
   * postActionEvent fires the field's action listeners as if Enter had been pressed.
   */
  static void enter(JTextField f, String text) {
    f.setText(text);
    f.postActionEvent();
  }

  @Test
  void aTouchSetsLambdaAndPhiInTheFieldsPinsAndEvents() throws Exception {
    Planet3D p = placed();
    List<Object> events = new ArrayList<>();
    // Keeps the new value of every property event whose name starts with planet3D.
    p.addPropertyChangeListener(e -> { if (e.getPropertyName().startsWith("planet3D")) events.add(e.getNewValue()); });
    touch(p, 30, 20);
    waitFor(() -> Math.abs(p.getLongitude() - 30) < 0.01);
    assertEquals(20, p.getLatitude(), 0.01);
    assertTrue(tip(p, JTextField.class, "LongitudeTooltip").getText().startsWith("30"));
    // The longitude reaches the LongitudePlug number, and the LatLon3DPlug vector carries
    // longitude as x and latitude as y.
    assertEquals(30, ((NumberSO) p.getESlateHandle().getPin("LongitudePlug").getSharedObject()).doubleValue(), 0.01);
    VectorData both = (VectorData) p.getESlateHandle().getPin("LatLon3DPlug").getSharedObject();
    assertEquals(30, both.getX(), 0.01, "x is the longitude");
    assertEquals(20, both.getY(), 0.01);
    assertFalse(events.isEmpty());
  }

  @Test
  void theFieldsReadEachFormAndRefuseOtherText() throws Exception {
    Planet3D p = placed();
    JTextField lambda = tip(p, JTextField.class, "LongitudeTooltip"), phi = tip(p, JTextField.class, "LatitudeTooltip");
    // The field reads a plain number, a decimal comma (12,5 → 12.5) and a W or S before or after
    // the number, which negates it: w30 → -30, 40 W → -40, S 10 → -10.
    enter(lambda, "30");
    assertEquals(30, p.getLongitude(), 1e-6);
    enter(lambda, "12,5");
    assertEquals(12.5, p.getLongitude(), 1e-6);
    enter(lambda, "w30");
    assertEquals(-30, p.getLongitude(), 1e-6);
    enter(lambda, "40 W");
    assertEquals(-40, p.getLongitude(), 1e-6);
    enter(phi, "S 10");
    assertEquals(-10, p.getLatitude(), 1e-6);
    enter(phi, "north");
    assertEquals(0, p.getLatitude(), 1e-6, "a text it can't read is 0");
    // With longitude -40 and latitude 0, the selected-point pin's x is 100 · sin(-40°), about
    // -64.3, as in the sphere mapping of touch.
    float[] pin = field(browser(p), "selectedPoint", "translation");
    assertEquals(100 * Math.sin(Math.toRadians(-40)), pin[0], 0.1, "the pin on the planet");
  }

  @Test
  void westEastAndTheHoursSliderTurnThePlanet() throws Exception {
    Planet3D p = placed();
    // One east click turns the planet by 45° in either sign, and one west click brings it back to
    // 0.
    tip(p, JButton.class, "EastwardsTooltip").doClick();
    waitFor(() -> Math.abs(Math.abs(p.getRotation()) - 45) < 0.01);
    tip(p, JButton.class, "WestwardsTooltip").doClick();
    waitFor(() -> Math.abs(p.getRotation()) < 0.01);

    JSlider hours = tip(p, JSlider.class, "HoursSliderTooltip");
    // The turn is driven by mouse release, so every listener gets a synthetic release after the
    // value is set. Two hours of a 24-hour turn are 360 × 2 / 24 = 30°, which is accepted either
    // way round, as 30 or 330.
    hours.setValue(2);
    for (java.awt.event.MouseListener l : hours.getMouseListeners())
      l.mouseReleased(new MouseEvent(hours, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false));
    waitFor(() -> Math.abs(Math.min(p.getRotation(), 360 - p.getRotation()) - 30) < 0.5);
    assertEquals(0, hours.getValue(), "two hours of the Earth's turn, and the slider back at 0");
  }

  @Test
  void theTogglesSetTheirNodesAndResetRebuildsTheCanvas() throws Exception {
    Planet3D p = placed();
    Browser b = browser(p);
    // Toggles are found by their not-selected tooltip. Turning a toggle on must give its node a
    // non-zero scale.
    tip(p, JToggleButton.class, "MeridiansNotSelectedTooltip").doClick();
    tip(p, JToggleButton.class, "ParallelsNotSelectedTooltip").doClick();
    assertNotEquals(0, field(b, "meridians", "scale")[0]);
    assertNotEquals(0, field(b, "parallels", "scale")[0]);
    // The single meridian and parallel are switched on only after a touch has given the planet a
    // place.
    touch(p, 7, 10);
    waitFor(() -> Math.abs(p.getLongitude() - 7) < 0.01);
    tip(p, JToggleButton.class, "MeridianNotSelectedTooltip").doClick();
    tip(p, JToggleButton.class, "ParallelNotSelectedTooltip").doClick();
    assertNotEquals(0, field(b, "meridian", "scale")[0]);
    assertNotEquals(0, field(b, "parallel", "scale")[0]);
    tip(p, JToggleButton.class, "SecondaryImageNotSelectedTooltip").doClick();
    assertEquals("secondaryPlanet3DImage.jpg", ((String[]) b.getNode("innerPlanetTexture").getEventOut("url").getValueObject())[0]);
    // Snap to grid moves the longitude from 7° to the nearest grid meridian, which is 0°.
    tip(p, JToggleButton.class, "SnapToGridNotSelectedTooltip").doClick();
    assertEquals(0, p.getLongitude(), 0.01, "the nearest meridian of the grid");

    // Reset must replace the canvas, release the old canvas's browser and return the longitude to
    // 0. ready is called again because the new world has to load.
    VRMLCanvas before = find(p, VRMLCanvas.class).get(0);
    tip(p, JButton.class, "ResetTooltip").doClick();
    ready(p);
    assertNotSame(before, find(p, VRMLCanvas.class).get(0));
    assertNull(before.getBrowser(), "the old canvas is released");
    assertEquals(0, p.getLongitude(), 1e-6);
  }

  @Test
  void thePinsCarryThePlaceTheRotationAndTheImages() throws Exception {
    Planet3D p = placed();
    // A JLabel registered as an E-Slate part owns the test's output pins, and each pin is
    // connected to one plug of the planet.
    ESlateHandle h = ESlate.registerPart(new JLabel());
    NumberSO lambda = new NumberSO(h, 0), rotation = new NumberSO(h, 0);
    new MultipleOutputPin(h, "l", null, NumberSO.class, lambda).connect(p.getESlateHandle().getPin("LongitudePlug"));
    new MultipleOutputPin(h, "r", null, NumberSO.class, rotation).connect(p.getESlateHandle().getPin("RotationPlug"));
    VectorData both = new VectorData(h);
    new MultipleOutputPin(h, "v", null, VectorData.class, both).connect(p.getESlateHandle().getPin("LatLon3DPlug"));
    StringSO image = new StringSO(h);
    new MultipleOutputPin(h, "i", null, StringSO.class, image).connect(p.getESlateHandle().getPin("MainImagePathPlug"));
    lambda.setValue(45);
    assertEquals(45, p.getLongitude(), 1e-6);
    rotation.setValue(90);
    assertEquals(90, p.getRotation(), 1e-6);
    // setVectorData(-20, 35) gives x = longitude -20 and y = latitude 35.
    both.setVectorData(-20, 35);
    assertEquals(-20, p.getLongitude(), 1e-6, "x is the longitude");
    assertEquals(35, p.getLatitude(), 1e-6);
    image.setString("mars.jpg");
    assertEquals("mars.jpg", ((String[]) browser(p).getNode("innerPlanetTexture").getEventOut("url").getValueObject())[0]);

    // One-element arrays let the listener lambdas store what they receive.
    double[] got = new double[1];
    p.getESlateHandle().getPin("LatitudePlug").connect(
        new MultipleInputPin(h, "in", null, NumberSO.class, e -> got[0] = ((NumberSO) e.getSharedObject()).doubleValue()));
    p.setLatitude(-12);
    assertEquals(-12, got[0], 1e-6);
    VectorData[] heard = new VectorData[1];
    // The vector must arrive as soon as the input pin connects, without any further change.
    p.getESlateHandle().getPin("LatLon3DPlug").connect(
        new MultipleInputPin(h, "v2", null, VectorData.class, e -> heard[0] = (VectorData) e.getSharedObject()));
    assertEquals(p.getLongitude(), heard[0].getX(), 1e-6, "on connecting too, x is the longitude");
  }

  @Test
  void inTheMicroworldLogoAndTheLambdaPhiPartMoveIt() throws Exception {
    // In the λ-φ microworld, parts 0, 2 and 3 are taken to be the λ-φ part, the Logo console and
    // the planet.
    ESlateContainer c = GaiaCentralTest.openLambdaPhi();
    Planet3D p = ready((Planet3D) c.getParts().get(3));
    LambdaPhi lp = (LambdaPhi) c.getParts().get(0);
    lp.setLambda(23);
    assertEquals(23, p.getLongitude(), 1e-6);
    Logo logo = (Logo) c.getParts().get(2);
    LogoPrimitivesTest.type(logo, "TELL \"|" + p.getESlateHandle().getComponentName() + "|");
    // Logo sets the latitude and rotation, and the latitude must also reach the linked λ-φ part.
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETPHI 41 GAIA.SETROTATION 60"));
    assertEquals(41, p.getLatitude(), 1e-6);
    assertEquals(60, p.getRotation(), 1e-6);
    assertEquals(41, lp.getPhi(), 1e-6, "the λ-φ part follows");
  }

  @Test
  void itsSettingsComeBackAndItGoesWithItsHandle() throws Exception {
    Planet3D p = placed();
    // Changes settings so their restoration can be checked; a camera distance of 3 selects the
    // viewpoint Camera3.
    p.setMeridianCheckBoxVisible(false);
    p.setParallelCheckBoxVisible(true);
    p.setCameraDistance(3);
    p.setAngleShowWithLetter(false);
    p.setLongitude(50);
    assertEquals("Camera3", browser(p).getViewpoint());

    p.setLatitude(-20);
    Planet3D back = Externals.restore(p, new Planet3D());       // restored, then placed and shown
    ready((Planet3D) new ESlateContainer().addComponent(back));
    assertEquals(50, back.getLongitude(), 1e-6);
    assertEquals(-20, back.getLatitude(), 1e-6);
    float[] pin = field(browser(back), "selectedPoint", "translation");
    // The pin's y is 100 · sin(-20°), about -34.2.
    assertEquals(100 * Math.sin(Math.toRadians(-20)), pin[1], 0.1, "the pin on the planet");
    assertFalse(back.isMeridianCheckBoxVisible());
    assertTrue(back.isParallelCheckBoxVisible(), "each toggle keeps its own visibility");
    assertEquals(3, back.getCameraDistance());
    assertFalse(back.getAngleShowWithLetter());

    VRMLCanvas canvas = find(back, VRMLCanvas.class).get(0);
    // Disposing the handle must release the browser of the canvas the part held.
    back.getESlateHandle().dispose();
    assertNull(canvas.getBrowser(), "the browser is released");
  }
}
