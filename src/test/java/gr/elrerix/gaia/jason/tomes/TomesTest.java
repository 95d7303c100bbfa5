/*
 * Tests the component that shows a VRML world through a canvas. It is driven through its setters,
 * a λ-φ component, a Logo console, its input pins and save-restore, and the world's node fields
 * are then read back through the browser. Each test first passes the component to ready, which
 * shows it and polls until its cursor is the default again. Only after that does browser look for
 * the canvas's browser in the component tree. value reads a named node's event-out, and waitFor
 * polls for values that arrive later from the world's threads.
 */
package gr.elrerix.gaia.jason.tomes;

import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.vrml.VRMLCanvas;
import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.lambdaphi.LambdaPhi;
import gr.minovel.gaia.plugable.PlugableNumberField;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.VectorData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import testsupport.Externals;
import vrml.external.Browser;
import vrml.external.field.EventInSFRotation;

class TomesTest {

  /**
   * Polls the cursor up to 100 times at 50 ms, so it waits about five seconds at most for the
   * default cursor, which is read as the world having loaded; the assert fails the test if it
   * never returns.
   */
  static Tomes ready(Tomes t) throws Exception {
    Externals.shown(t);
    for (int i = 0; i < 100 && t.getCursor().getType() != Cursor.DEFAULT_CURSOR; i++)
      Thread.sleep(50);
    assertEquals(Cursor.DEFAULT_CURSOR, t.getCursor().getType(), "the world became ready");
    return t;
  }

  /**
   * Searches the component tree depth first and returns the browser of the first VRMLCanvas met,
   * or null if there is none; a nested container that yields null lets the search go on with the
   * next sibling.
   */
  static Browser browser(Container c) {
    for (Component x : c.getComponents()) {
      if (x instanceof VRMLCanvas) return ((VRMLCanvas) x).getBrowser();
      if (x instanceof Container) {
        Browser b = browser((Container) x);
        if (b != null) return b;
      }
    }
    return null;
  }

  /**
   * Reads a field's current value through the node's event-out; the caller casts it, for example
   * to float[] for a rotation whose fourth element is the angle in radians.
   */
  static Object value(Browser b, String node, String field) throws Exception {
    return b.getNode(node).getEventOut(field).getValueObject();
  }

  /** Waits for the world's callback threads to hand on a value. */
  static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
    // Polls up to 100 times at 20 ms, about two seconds, then asserts the condition once more so a
    // timeout fails the test.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
      Thread.sleep(20);
    assertTrue(done.getAsBoolean());
  }

  @Test
  void theWorldIsReadyInEachViewMode() throws Exception {
    ESlateContainer c = new ESlateContainer();
    // The container creates the component from its class name, and the test waits for it to become
    // ready before switching modes.
    Tomes t = ready((Tomes) c.addComponent("gr.elrerix.gaia.jason.tomes.Tomes"));
    // Mode n must load worlds[n - 1], so mode 3 ends in tomes31.wrl and mode 4 in tomes32.wrl.
    String[] worlds = {"tomes1.wrl", "tomes2.wrl", "tomes31.wrl", "tomes32.wrl"};
    for (int mode = 1; mode <= 4; mode++) {
      t.setViewMode(mode);
      assertEquals(mode, t.getViewMode());
      // The world URL doubles as the failure message, so a mismatch shows which world was loaded.
      assertTrue(browser(t).getWorldURL().endsWith(worlds[mode - 1]), browser(t).getWorldURL());
    }
  }

  @Test
  void theSectionsFollowTheLambdaPhiComponentLogoAndTheWorld() throws Exception {
    // The casts rely on the part order: λ-φ component, then Tomes, then Logo.
    ESlateContainer c = GaiaCentralTest.openLambdaPhi();
    LambdaPhi lp = (LambdaPhi) c.getParts().get(0);
    Tomes t = ready((Tomes) c.getParts().get(1));
    Logo logo = (Logo) c.getParts().get(2);
    Browser b = browser(t);
    lp.setLambda(30);                                        // from the λ-φ component
    assertEquals(30, t.getLambda(), 1e-6);
    // A nonzero x in the clickPoint of barh shows the world moved the longitude section; only x is
    // checked.
    assertNotEquals(0, ((float[]) value(b, "barh", "clickPoint"))[0], "the longitude section was moved");
    lp.setPhi(-20);
    assertEquals(-20, t.getPhi(), 1e-6);

    // TELL sends the commands that follow to the Tomes component, named as its handle reports it.
    LogoPrimitivesTest.type(logo, "TELL \"|" + t.getESlateHandle().getComponentName() + "|");
    // Both commands must print nothing; 90 degrees of rotation must reach the world as π/2
    // radians, and the new lambda must reach the λ-φ component too.
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETLAMBDA 45 GAIA.SETROTATION 90"));
    assertEquals(45, t.getLambda(), 1e-6);
    assertEquals(Math.PI / 2, ((float[]) value(b, "earth", "rotation"))[3], 1e-6);
    assertEquals(45, lp.getLambda(), 1e-6);

    List<String> changes = new ArrayList<>();                  // the user moves the section
    t.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
    // The user's drag is imitated by sending point2 a rotation about the y axis, 60 degrees less
    // than the earth's current angle, which must be read as longitude -60.
    float earth = ((float[]) value(b, "earth", "rotation"))[3];
    ((EventInSFRotation) b.getNode("point2").getEventIn("rotation")).setValue(new float[] {0, 1, 0, earth + (float) Math.toRadians(-60)});
    // The rotation comes back through the world's callback, so the test waits until the λ-φ
    // component reports -60 within 1e-3.
    waitFor(() -> Math.abs(lp.getLambda() + 60) < 1e-3);
    assertEquals(-60, t.getLambda(), 1e-3);
    // The listener added above must have seen a lambda property change from that drag.
    assertTrue(changes.contains("lambda"));
  }

  @Test
  void theLatLonAndRotationPins() throws Exception {
    Tomes t = ready(new Tomes());
    // A bare label registered as a part gives a handle to own the two output pins that feed the
    // component.
    ESlateHandle h = ESlate.registerPart(new JLabel());
    VectorData latLon = new VectorData(h);
    NumberSO rotation = new NumberSO(h, 0);
    // Connecting to the component's named pins makes later changes of the shared objects reach it.
    new MultipleOutputPin(h, "latlon", null, VectorData.class, latLon).connect(t.getESlateHandle().getPin("LatLon3DPlug"));
    new MultipleOutputPin(h, "rotation", null, NumberSO.class, rotation).connect(t.getESlateHandle().getPin("RotationPlug"));
    latLon.setVectorData(15, 25);                              // x longitude, y latitude
    assertEquals(15, t.getLambda(), 1e-6);
    assertEquals(25, t.getPhi(), 1e-6);
    rotation.setValue(30);
    assertEquals(360 - 30, t.getRotation(), 1e-6);             // negated, as the pin does
  }

  @Test
  void textureBeanSaveRestoreAndDisposal() throws Exception {
    Tomes t = ready(new Tomes());
    // A new file name must change the first url entry of the earthtexture node.
    t.setFilename("other.jpg");
    assertEquals("other.jpg", ((String[]) value(browser(t), "earthtexture", "url"))[0]);
    // The bean info must expose exactly five properties.
    assertEquals(5, new TomesBeanInfo().getPropertyDescriptors().length);
    t.setPhiLambda(10, 20);
    t.setRotation(15);
    t.setViewMode(1);
    Tomes back = ready(Externals.restore(t, new Tomes()));     // restored before it is shown
    assertEquals(1, back.getViewMode());
    assertTrue(browser(back).getWorldURL().endsWith("tomes1.wrl"));
    // The world takes the rotation in radians, so 15 degrees must arrive as about 0.2618.
    assertEquals(Math.toRadians(15), ((float[]) value(browser(back), "earth", "rotation"))[3], 1e-4);
    assertEquals(10, back.getPhi(), 1e-6);
    assertEquals(20, back.getLambda(), 1e-6);
    assertEquals(15, back.getRotation(), 1e-6);
    assertEquals("other.jpg", back.getFilename());
    // A copy restored twice must still carry the rotation, so state that came from a restore
    // survives a second save made before it is shown.
    Tomes again = ready(Externals.restore(Externals.restore(t, new Tomes()), new Tomes()));   // saved again before it is shown
    assertEquals(15, again.getRotation(), 1e-6);

    Tomes early = new Tomes();                                  // disposed while it still starts
    // initThread is read by reflection; disposal must stop that thread within two seconds and
    // clear the field.
    java.lang.reflect.Field f = Tomes.class.getDeclaredField("initThread");
    f.setAccessible(true);
    Thread init = (Thread) f.get(early);
    early.getESlateHandle().dispose();
    // A null means no thread was held at this point, so only a held thread is joined.
    if (init != null) {
      init.join(2000);
      assertFalse(init.isAlive());
    }
    assertNull(f.get(early));
  }
}
