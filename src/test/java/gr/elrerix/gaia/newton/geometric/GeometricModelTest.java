/*
 * Checks that the geometric model follows the planet model it is plugged to. Both come from the
 * Δορυφόροι microworld, loaded into a container that is never shown. satellites sizes and lays out
 * every part and flushes the event queue. choose picks a satellite from the planet model's menu
 * and returns its orbit, and button takes a toolbar button by position. The tests compare the two
 * canvases, click the toolbar, read the formula panel's private fields and save and restore
 * settings.
 */
package gr.elrerix.gaia.newton.geometric;

import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.gaia.newton.ExpandableArrow;
import gr.elrerix.gaia.newton.IOrbit;
import gr.elrerix.gaia.newton.JCanvas;
import gr.elrerix.gaia.newton.Satellite;
import gr.elrerix.gaia.newton.model.Orbit;
import gr.elrerix.gaia.newton.model.PlanetModel;
import gr.norrinex.eslate.base.container.ESlateContainer;

import java.awt.*;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

import testsupport.Externals;

import static gr.elrerix.gaia.newton.model.PlanetModelTest.flush;
import static gr.elrerix.gaia.newton.model.PlanetModelTest.layOut;

/** The geometric model builds a dialog, so it needs a screen: these run where there is a DISPLAY. */
@Tag("display")
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class GeometricModelTest {

  /** The Δορυφόροι microworld, as the map opens it, but in no window. */
  static ESlateContainer satellites() throws Exception {
    ESlateContainer c = new ESlateContainer();
    // The folder is taken from the system property microworlds, and the file path is relative to
    // it.
    c.loadMicroworld(new File(System.getProperty("microworlds"), "Newton/Δορυφόροι.gaia"));
    for (Component p : c.getParts()) {
      // No window is shown, so each part is sized by hand, 400 by 360 for the planet model and 500
      // by 400 for the rest, then laid out down its whole tree.
      p.setSize(p instanceof PlanetModel ? new Dimension(400, 360) : new Dimension(500, 400));
      layOut((Container) p);
    }
    // Flushing lets events posted while loading and laying out reach their listeners before the
    // tests read the parts.
    flush();
    return c;
  }

  /**
   * Selects every menu item whose text equals the name, skipping separators, which show as null
   * items. After the flush it looks for the orbit by name among the planet canvas's orbits and
   * fails the test if there is none.
   */
  static Orbit choose(PlanetModel m, String name) throws Exception {
    JMenu menu = m.getToolbar().getSatelliteMenu();
    for (int i = 0; i < menu.getItemCount(); i++)
      if (menu.getItem(i) != null && menu.getItem(i).getText().equals(name))
        menu.getItem(i).setSelected(true);
    flush();
    for (IOrbit o : m.getJCanvas().getOrbits())
      if (o.getName().equals(name)) return (Orbit) o;
    throw new AssertionError("no orbit " + name);
  }

  /** The toolbar's buttons: axis, strobo, trace, velocity, velocity components, force, Kepler, formula, labels. */
  static AbstractButton button(GeometricModel g, int i) {
    // Only AbstractButton children are counted, so other toolbar components do not shift the
    // index.
    List<AbstractButton> list = new ArrayList<>();
    for (Component c : g.getGeometryToolbar().getComponents())
      if (c instanceof AbstractButton) list.add((AbstractButton) c);
    return list.get(i);
  }

  @Test
  void theBodiesArriveMoveAndGoWhenUnplugged() throws Exception {
    ESlateContainer c = satellites();
    // Part order is planet model, geometric model, Logo; the Logo check confirms the microworld
    // loaded in that order.
    assertTrue(c.getParts().get(2) instanceof gr.norrinex.eslate.logo.Logo);
    PlanetModel m = (PlanetModel) c.getParts().get(0);
    GeometricModel g = (GeometricModel) c.getParts().get(1);
    Orbit o = choose(m, Satellite.SATELLITE_1.getName());
    JCanvas canvas = g.getJCanvas();
    // The geometric canvas must hold as many components as the planet model's.
    assertEquals(m.getJCanvas().getComponentLength(), canvas.getComponentLength());
    // The arrow is found by the orbit's id and must refer to the very same orbit object.
    ExpandableArrow ea = canvas.getExpandableArrowAt(o.getID());
    assertSame(o, ea.getOrbit());
    Point before = ea.getLocation();
    // One animation step in the planet model must move the arrow in the geometric canvas.
    m.stepAnimation();
    flush();
    assertNotEquals(before, ea.getLocation());
    assertTrue(g.isStatusPanelVisible());

    // The link is broken from both sides, after which the geometric canvas must hold no
    // components.
    g.getESlateHandle().getPin("SatellitePlug").disconnect(m.getESlateHandle().getPin("SatellitePlug"));
    m.getESlateHandle().getPin("SatellitePlug").disconnect(g.getESlateHandle().getPin("SatellitePlug"));
    assertEquals(0, canvas.getComponentLength());
  }

  @Test
  void theToolbarShowsAndHidesTheParts() throws Exception {
    ESlateContainer c = satellites();
    PlanetModel m = (PlanetModel) c.getParts().get(0);
    GeometricModel g = (GeometricModel) c.getParts().get(1);
    Orbit o = choose(m, Satellite.SATELLITE_1.getName());
    ExpandableArrow ea = g.getJCanvas().getExpandableArrowAt(o.getID());
    // After one click each, axis, strobo, trace, velocity components, force and Kepler must be
    // shown, while the velocity resultant must be hidden.
    button(g, 0).doClick(0);
    assertTrue(g.getJCanvas().isAxisVisible());
    button(g, 1).doClick(0);
    assertTrue(ea.getOrbitUI().isStroboVisible());
    button(g, 2).doClick(0);
    assertTrue(ea.getOrbitUI().isTraceVisible());
    button(g, 3).doClick(0);
    assertFalse(ea.getResultant().isVisible());
    button(g, 4).doClick(0);
    assertTrue(ea.getConstituentX().isVisible());
    button(g, 5).doClick(0);
    assertTrue(ea.getForce().isVisible());
    button(g, 6).doClick(0);
    assertTrue(ea.getOrbitUI().isKeplerVisible());
    // Labels are compared with their state before the click, since the test does not fix that
    // starting state.
    boolean labels = g.getJCanvas().isSelectableLabelVisible();
    button(g, 8).doClick(0);
    assertNotEquals(labels, g.getJCanvas().isSelectableLabelVisible());
  }

  /**
   * Reads a private double field declared on the object's own class by reflection; a field of a
   * superclass would not be found.
   */
  static double field(Object o, String name) throws Exception {
    java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.getDouble(o);
  }

  @Test
  void theFormulaStatusAndScaleFollowTheActiveBody() throws Exception {
    ESlateContainer c = satellites();
    PlanetModel m = (PlanetModel) c.getParts().get(0);
    GeometricModel g = (GeometricModel) c.getParts().get(1);
    Orbit o = choose(m, Satellite.SATELLITE_1.getName());
    m.stepAnimation();
    flush();
    // After a step the panel must hold the active orbit's central mass and its own mass exactly,
    // and its force within a relative 1e-9.
    FormulaPanel f = g.getGeometryToolbar().getFormulaPanel();   // Newton's law for the active body
    assertEquals(o.getCenterMass(), field(f, "planetMass"), 0);
    assertEquals(o.getMass(), field(f, "bodyMass"), 0);
    assertEquals(o.getForce(), field(f, "force"), o.getForce() * 1e-9);

    choose(m, Satellite.SATELLITE_2.getName());           // a bar for each visible body
    // The status panel is read as the model's last child; with two satellites selected it must
    // hold two components.
    Container status = (Container) g.getComponent(g.getComponentCount() - 1);
    assertEquals(2, status.getComponentCount());

    // The geometric model's distance scale must equal the planet canvas's pixel size.
    assertEquals(m.getJCanvas().getPixelSize(), g.getDistanceScale(), 1e-9);   // the scale pin
    m.setAltitude(9000);
  }

  @Test
  void itsSettingsAreSavedAndRestored() throws Exception {
    // Toolbar visibility, distance unit and static force scale are set, then read back from a
    // fresh model restored from the saved state.
    GeometricModel g = new GeometricModel();
    g.setToolbarVisible(false);
    g.setDistanceMeasurement("Mm");
    g.setForceScaleStatic(true);
    GeometricModel back = Externals.restore(g, new GeometricModel());
    assertFalse(back.isToolbarVisible());
    assertEquals("Mm", back.getDistanceMeasurement());
    assertTrue(back.isForceScaleStatic());
    // The bean info must list 30 properties.
    assertEquals(30, new GeometricModelBeanInfo().getPropertyDescriptors().length);
  }
}
