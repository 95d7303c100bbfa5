/*
 * Drives a SatelliteView through a planet model in an opened entry microworld, its own menu and
 * buttons, and a Logo console, then checks the effect by reading node fields of the VRML world
 * through the external browser interface. Each test first passes the view through ready, which
 * shows it and waits for its world to load. browser and value then read fields of that world.
 * flush drains the AWT event queue so that menu selections and button clicks have taken effect
 * before anything is read. The last test saves and restores a view and compares its properties.
 */
package gr.elrerix.gaia.newton.thea;

import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.gaia.newton.Planet;
import gr.elrerix.gaia.newton.Satellite;
import gr.elrerix.gaia.newton.model.PlanetModel;
import gr.elrerix.vrml.VRMLCanvas;
import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;

import java.awt.*;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import testsupport.Externals;
import vrml.external.Browser;
import vrml.external.field.EventOut;

class SatelliteViewTest {

  /**
   * Runs empty tasks on the event thread until the system queue has nothing pending, stopping
   * after 50 rounds. Each invokeAndWait returns only after all events queued before it have been
   * dispatched, so work posted by earlier clicks is done when this returns.
   */
  static void flush() throws Exception {
    EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
    for (int i = 0; i < 50; i++) {
      EventQueue.invokeAndWait(() -> {});
      if (q.peekEvent() == null) return;
    }
  }

  /** Waits until the view has loaded its world, as its cursor shows. */
  static SatelliteView ready(SatelliteView v) throws Exception {
    Externals.shown(v);
    // Polls every 50 ms for at most 100 rounds, about five seconds, while the cursor is not the
    // default or the EAI object is still null. The assertion below checks only the cursor, so it
    // fails if the wait ran out with the cursor still busy.
    for (int i = 0; i < 100 && (v.getCursor().getType() != Cursor.DEFAULT_CURSOR || v.getSatelliteViewEAI() == null); i++)
      Thread.sleep(50);
    assertEquals(Cursor.DEFAULT_CURSOR, v.getCursor().getType(), "the view became ready");
    return v;
  }

  /**
   * Searches the whole component tree under c depth first, in child order, collecting every
   * component of the type. A matching container is both added and searched, so nested matches come
   * after their parent.
   */
  static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component x : c.getComponents()) {
      if (type.isInstance(x)) found.add(type.cast(x));
      if (x instanceof Container) found.addAll(find((Container) x, type));
    }
    return found;
  }

  static Browser browser(SatelliteView v) {
    // Takes the first VRMLCanvas found; get(0) throws if the view holds none.
    return find(v, VRMLCanvas.class).get(0).getBrowser();
  }

  /**
   * Returns the current value of a node's eventOut, which callers cast to the field's Java form,
   * such as float[] for a translation or String[] for a url.
   */
  static Object value(Browser b, String node, String field) throws Exception {
    EventOut o = b.getNode(node).getEventOut(field);
    return o.getValueObject();
  }

  @Test
  void theModelsSatelliteAndPlanetReachTheWorld() throws Exception {
    // Parts 0 and 1 of the opened entry are taken to be the planet model and the satellite view.
    ESlateContainer c = GaiaCentralTest.openEntry(GaiaCentral.VIEW);
    PlanetModel m = (PlanetModel) c.getParts().get(0);
    SatelliteView v = ready((SatelliteView) c.getParts().get(1));
    m.setSize(400, 360);
    m.doLayout();
    JMenu menu = m.getToolbar().getSatelliteMenu();
    // Selects the item whose text is the first satellite's name; null entries, which JMenu returns
    // for non-item components such as separators, are skipped.
    for (int i = 0; i < menu.getItemCount(); i++)
      if (menu.getItem(i) != null && menu.getItem(i).getText().equals(Satellite.SATELLITE_1.getName()))
        menu.getItem(i).setSelected(true);
    flush();
    // After one animation step, the satellite's distance node is expected to reflect the model's
    // altitude.
    m.stepAnimation();
    Browser b = browser(v);
    float[] t = (float[]) value(b, "distance", "translation");
    double radius = Planet.EARTH_PLANET.getRadius();
    // The planet radius is scaled to 100 world units, so the z of the distance is 100 × (altitude
    // + radius) / radius. An altitude equal to the radius gives 200, checked within 0.5.
    assertEquals(100.0 / radius * (m.getAltitude() + radius), t[2], 0.5);
    JMenu planets = m.getToolbar().getPlanetMenu();
    for (int i = 0; i < planets.getItemCount(); i++)
      if (planets.getItem(i).getText().equals(Planet.MARS_PLANET.getName()))
        planets.getItem(i).setSelected(true);
    flush();
    // Choosing Mars must change both the world's planet texture url and the view's own radius to
    // the Mars values.
    assertEquals(Planet.MARS_PLANET.getImagePath(), ((String[]) value(b, "earthTexture", "url"))[0]);
    assertEquals(Planet.MARS_PLANET.getRadius(), v.getRadius(), 0);
  }

  /**
   * Returns the first button under the view whose tooltip equals the text exactly, and fails the
   * test if none does.
   */
  static AbstractButton button(SatelliteView v, String tooltip) {
    for (AbstractButton b : find(v, AbstractButton.class))
      if (tooltip.equals(b.getToolTipText())) return b;
    throw new AssertionError("no button " + tooltip);
  }

  @Test
  void theCamerasAreChosenAndZoomed() throws Exception {
    SatelliteView v = ready(new SatelliteView());
    Browser b = browser(v);
    JMenu view = find(v, JMenu.class).get(0);
    ((JMenuItem) view.getMenuComponent(2)).doClick(0);          // latitude 45
    // The 45° item selects the top-front camera. Next then moves to the front camera, and two
    // Previous clicks step back to the top camera, so the cameras keep a fixed order.
    assertEquals("Camera_top_front", b.getViewpoint());
    button(v, Res.localize("NextButtonTooltip")).doClick(0);
    flush();
    assertEquals("Camera_front", b.getViewpoint());
    button(v, Res.localize("PreviousButtonTooltip")).doClick(0);
    button(v, Res.localize("PreviousButtonTooltip")).doClick(0);
    flush();
    assertEquals("Camera_top", b.getViewpoint());
    // The top camera's field of view is read before and after a zoom of 0.5 and must differ.
    float before = (Float) value(b, "Camera_top", "fieldOfView");
    v.getSatelliteViewEAI().setZoom(0.5f);
    assertNotEquals(before, (Float) value(b, "Camera_top", "fieldOfView"));
  }

  @Test
  void logoPlacesTheSatellite() throws Exception {
    // A fresh container holds only the view and a Logo console. TELL addresses the view by its
    // component name, so the later GAIA primitives act on it.
    ESlateContainer c = new ESlateContainer();
    SatelliteView v = ready((SatelliteView) c.addComponent(new SatelliteView()));
    Logo logo = (Logo) c.addComponent(new Logo());
    LogoPrimitivesTest.type(logo, "TELL \"|Satellite View|");
    // An empty console answer is taken to mean both commands were accepted.
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETLAMBDA 30 GAIA.SETALTITUDE 2000"));
    assertEquals(30, v.getLambda(), 1e-9);
    // The view keeps degrees while its EAI object holds radians: 30° is about 0.5236 rad.
    assertEquals(Math.toRadians(30), v.getSatelliteViewEAI().getLongitude(), 1e-9);
    assertEquals(2000, Double.parseDouble(LogoPrimitivesTest.type(logo, "PRINT GAIA.ALTITUDE")), 1e-9);
    // SETPHILAMBDA takes latitude first, then longitude. The 70 appears as the angle of the
    // longitude node's rotation, which is the fourth element of the rotation array.
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETPHILAMBDA 10 70"));
    assertEquals(Math.toRadians(70), ((float[]) value(browser(v), "angle_lon", "rotation"))[3], 1e-6, "drawn at its longitude");
    LogoPrimitivesTest.type(logo, "GAIA.SETPHI -10");
    assertEquals(Math.toRadians(10), v.getSatelliteViewEAI().getLatitude(), 1e-9, "kept negated, as the world wants it");
  }

  @Test
  void itsPlaceAndBarsAreSavedAndRestored() throws Exception {
    // Every saved property is set to a non-default value, so a restore that dropped any of them
    // would be noticed.
    SatelliteView v = ready(new SatelliteView());
    v.setPhiLambda(20, 40);
    v.setAltitude(3000);
    v.setRadius(6000);
    v.setNextButtonVisible(false);
    v.setRotation(30);
    // setImagePath is not accessible from here, so it is reached by reflection.
    java.lang.reflect.Method image = SatelliteView.class.getDeclaredMethod("setImagePath", String.class);
    image.setAccessible(true);                                 // as the planet's image pin does
    image.invoke(v, "Mars.jpg");
    SatelliteView back = ready(Externals.restore(v, new SatelliteView()));   // restored, then shown
    assertEquals("Mars.jpg", ((String[]) value(browser(back), "earthTexture", "url"))[0]);
    assertEquals(Math.toRadians(40), back.getSatelliteViewEAI().getLongitude(), 1e-9);
    assertEquals(30, back.getRotation(), 1e-9);
    assertEquals(20, back.getPhi(), 1e-9);
    assertEquals(40, back.getLambda(), 1e-9);
    assertEquals(3000, back.getAltitude(), 1e-9);
    assertEquals(6000, back.getRadius(), 1e-9);
    assertFalse(back.isNextButtonVisible());
    // The bean info publishes twelve property descriptors, and adding or removing a property
    // changes this count.
    assertEquals(12, new SatelliteViewBeanInfo().getPropertyDescriptors().length);
  }
}
