/*
 * Tests the SolarSystem part: its 3-D scene under the play, step, pause and reset buttons, its
 * menus, its pins to other parts, its saved state, its bean properties and a benchmark. The static
 * helpers are shared with the display tests. started places a new part in a container, and ready
 * waits until it is built. find and item locate components, and universe and field read scene
 * nodes by their slot layout. waitFor turns polling into a failing assertion on timeout.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.gaia.sharedobject.JavaVectorSO;
import gr.elrerix.vrml.VRMLCanvas;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.MultipleInputPin;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.sharedObject.DatabaseSO;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.StringSO;

import java.awt.Component;
import java.awt.Container;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import testsupport.Externals;
import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.field.EventOut;

class SolarSystemTest {

  /**
   * Polls up to 200 times, 25 ms apart, about 5 seconds. It then asserts the condition, so a
   * timeout fails the test instead of passing silently.
   */
  static void waitFor(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
      Thread.sleep(25);
    assertTrue(done.getAsBoolean());
  }

  static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    // A JMenu keeps its items in its popup rather than as child components, so getMenuComponents
    // is needed to reach them.
    for (Component x : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
      if (type.isInstance(x)) found.add(type.cast(x));
      // The search is depth-first, so a match that is also a container comes before the matches
      // inside it.
      if (x instanceof Container) found.addAll(find((Container) x, type));
    }
    return found;
  }

  static <T extends AbstractButton> T item(Container c, Class<T> type, String text) {
    // Returns the first match in find order, matching toolbar buttons by tooltip and menu items by
    // text. It throws when nothing matches.
    for (T b : find(c, type))
      if (text.equals(b.getText()) || text.equals(b.getToolTipText())) return b;
    throw new AssertionError("no " + text);
  }

  static Browser browser(SolarSystem ss) {
    // Uses the first VRMLCanvas found inside the part.
    return find(ss, VRMLCanvas.class).get(0).getBrowser();
  }

  /** The top nodes of the world's "universe": body k at 2k, its orbit at 2k+1. */
  static Node[] universe(SolarSystem ss) throws Exception {
    // Returns the children of the node named universe in the loaded world.
    return (Node[]) browser(ss).getNode("universe").getEventOut("children").getValueObject();
  }

  static float[] field(Node n, String name) {
    // The clone keeps each read as a separate snapshot, so two reads can be compared even if the
    // browser reuses its array.
    return ((float[]) n.getEventOut(name).getValueObject()).clone();
  }

  /** Waits until the system is built and its toolbar shown. */
  static SolarSystem ready(SolarSystem ss) throws Exception {
    Externals.shown(ss);
    // Reads SystemPanel's private isReady field by reflection, so ss must be a SystemPanel for
    // getBoolean to work.
    java.lang.reflect.Field isReady = SystemPanel.class.getDeclaredField("isReady");
    isReady.setAccessible(true);
    waitFor(() -> {
      try {
        // Readiness also needs the part's menu bar to exist and be visible.
        return isReady.getBoolean(ss) && !find(ss, JMenuBar.class).isEmpty() && find(ss, JMenuBar.class).get(0).isVisible();
      }
      catch (IllegalAccessException e) {
        // The checked exception is wrapped, because BooleanSupplier cannot throw it.
        throw new IllegalStateException(e);
      }
    });
    return ss;
  }

  /** A system placed in a host, its 3-D view turned on by the bean property as a host does. */
  static SolarSystem started() throws Exception {
    // addComponent returns the component it placed, which is cast back.
    SolarSystem ss = (SolarSystem) new ESlateContainer().addComponent(new SolarSystem());
    // The 3-D view is turned on before the readiness wait, which waits for the system to be built.
    ss.setBlaxxunLoaded(true);
    return ready(ss);
  }

  static Object out(SolarSystem ss, String pin) {
    // Reads the shared object currently on the named pin of the part's handle.
    return ss.getESlateHandle().getPin(pin).getSharedObject();
  }

  static String selected(SolarSystem ss) {
    // PlanetNamePlug carries the name of the selected body.
    return ((StringSO) out(ss, "PlanetNamePlug")).getString();
  }

  @Test
  void playStepPauseAndResetMoveTheBodiesByTheirGravity() throws Exception {
    SolarSystem ss = started();
    // Ten bodies sit at even slots 0 to 18 and nine orbits at the odd slots between them, giving
    // 19.
    assertEquals(19, universe(ss).length, "the Sun and nine planets, with the orbit slots between");
    // Slot 6 is body 3, counting the Sun as body 0.
    Node earth = universe(ss)[6];
    float[] start = field(earth, "translation");
    // One AU is 1000 scene units in the x-z plane, within 30.
    assertEquals(1000, Math.hypot(start[0], start[2]), 30, "the Earth 1 AU from the Sun");

    item(ss, JButton.class, Res.localize("SPStepButtonTooltip")).doClick();
    float[] stepped = field(earth, "translation");
    // The angle swept in the x-z plane by one step.
    double angle = Math.atan2(stepped[2], stepped[0]) - Math.atan2(start[2], start[0]);
    double e = Planet.EARTH_PLANET.getEccentricity();
    // A 200-hour step over a 365.25 × 24 = 8766-hour year gives a mean angle of 2π·200/8766 ≈
    // 0.1434 rad. This is scaled by (1+e)²/(1−e²)^1.5, the speed-up at perihelion, and allowed
    // 0.002 rad of error.
    assertEquals(2 * Math.PI * 200 / (365.25 * 24) * (1 + e) * (1 + e) / Math.pow(1 - e * e, 1.5), Math.abs(angle), 0.002,
        "200 hours of its year, from the perihelion");
    assertEquals(1000, Math.hypot(stepped[0], stepped[2]), 30);

    item(ss, JButton.class, Res.localize("SPPlayButtonTooltip")).doClick();
    // Play runs for 400 ms, which must move the clock off 00:00:00.
    Thread.sleep(400);
    assertNotEquals("00:00:00", ((StringSO) out(ss, "TimePlug")).getString());
    item(ss, JButton.class, Res.localize("SPPauseButtonTooltip")).doClick();
    float[] paused = field(earth, "translation");
    // While paused, the position must not change over 300 ms.
    Thread.sleep(300);
    assertArrayEquals(paused, field(earth, "translation"));
    // This also shows that play moved the Earth past its stepped position.
    assertFalse(java.util.Arrays.equals(stepped, paused));

    item(ss, JButton.class, Res.localize("SPResetButtonTooltip")).doClick();
    // Reset puts the Earth back within 0.01 of its start and binds the top camera.
    assertArrayEquals(start, field(universe(ss)[6], "translation"), 0.01f);
    assertEquals("Camera_top", browser(ss).getViewpoint());
  }

  @Test
  void eachBodyStartsWithTheSpeedThatItsOwnMassGives() {
    double[] zero = {0, 0, 0};
    // getValues keeps six numbers per body, so indices 6·2+3 and 6·2+4 are the fourth and fifth
    // values of the third body. Their length must be √2 ≈ 1.41421.
    double[] v = new NBody(new double[] {1, 0, 1}, new double[] {0, 1, 1}, zero, zero, zero, zero, zero).getValues();
    assertEquals(Math.sqrt(2), Math.hypot(v[6 * 2 + 3], v[6 * 2 + 4]), 1e-9);
  }

  @Test
  void turnSpinsTheBodiesAndOrbitShowsTheirPaths() throws Exception {
    SolarSystem ss = started();
    // Slot 6 holds the Earth, whose spin is read from its LOD holder.
    Node earthLOD = lodHolder(universe(ss)[6]);
    float[] before = field(earthLOD, "rotation");
    item(ss, JToggleButton.class, Res.localize("SPTurnButtonTooltip")).doClick();
    ss.stepAnimation();
    // Index 3 of a VRML rotation is its angle, after the three axis components.
    assertNotEquals(before[3], field(earthLOD, "rotation")[3]);

    item(ss, JToggleButton.class, Res.localize("SPOrbitButtonTooltip")).doClick();
    // Slot 7 is the orbit after the Earth, by the 2k+1 layout.
    Node orbit = universe(ss)[7];
    // Child 1 of the orbit group is the shape whose line geometry holds the traced points.
    Node shape = ((Node[]) orbit.getEventOut("children").getValueObject())[1];
    Node line = (Node) shape.getEventOut("geometry").getValueObject();
    ss.stepAnimation();
    Node coord = (Node) line.getEventOut("coord").getValueObject();
    // One step after turning orbits on, the line must hold more than one point.
    assertTrue(((float[][]) coord.getEventOut("point").getValueObject()).length > 1, "a path of points");
    item(ss, JToggleButton.class, Res.localize("SPOrbitButtonTooltip")).doClick();
    // Turning orbits off leaves the orbit slot with no children.
    assertEquals(0, ((Node[]) universe(ss)[7].getEventOut("children").getValueObject()).length);
  }

  /** The transform that holds the body's LOD and touch sensor, which the body spins. */
  static Node lodHolder(Node body) {
    Node n = body;
    // Goes three levels down, each time through child 0.
    for (int i = 0; i < 3; i++)
      n = ((Node[]) n.getEventOut("children").getValueObject())[0];
    return n;
  }

  @Test
  void theMenusHideBodiesBindCamerasAndSetTheNavigation() throws Exception {
    SolarSystem ss = started();
    // Slot 8 is body 4, Mars.
    Node mars = universe(ss)[8];
    JCheckBoxMenuItem marsItem = item(ss, JCheckBoxMenuItem.class, Planet.MARS_PLANET.getName());
    marsItem.setSelected(false);
    // Hiding Mars puts an empty node in its slot. Showing it again restores the very same node.
    assertNotSame(mars, universe(ss)[8]);
    assertEquals(0, ((Node[]) universe(ss)[8].getEventOut("children").getValueObject()).length);
    marsItem.setSelected(true);
    assertSame(mars, universe(ss)[8]);

    item(ss, JMenuItem.class, Res.localize("SPCamera1")).doClick();
    assertEquals("Camera_front", browser(ss).getViewpoint());
    // The view item's text is the localized prefix followed by the planet name. The selection
    // reaches the name pin after a delay, so it is awaited.
    item(ss, JMenuItem.class, Res.localize("SPViewNamingExtension") + Planet.JUPITER_PLANET.getName()).doClick();
    waitFor(() -> Planet.JUPITER_PLANET.getName().equals(selected(ss)));

    item(ss, JRadioButtonMenuItem.class, Res.localize("SPNavigationSlide")).setSelected(true);
    assertEquals("SLIDE", ss.getNavigationMode());
  }

  @Test
  void aBodyIsSelectedByTouchOrByAConnectedPartsOrbit() throws Exception {
    SolarSystem ss = started();
    // Slot 4 is Venus. Its touch sensor is child 1 of the LOD holder.
    Node touch = ((Node[]) lodHolder(universe(ss)[4]).getEventOut("children").getValueObject())[1];
    ((EventOut) touch.getEventOut("isActive")).setValueObject(true);
    waitFor(() -> Planet.VENUS_PLANET.getName().equals(selected(ss)));

    Vector<?>[] got = new Vector<?>[1];
    ESlateHandle h = ESlate.registerPart(new JLabel());
    // A second part's input pin is connected to PlanetsPlug, and its listener keeps the vector of
    // orbits it receives.
    ss.getESlateHandle().getPin("PlanetsPlug").connect(new MultipleInputPin(h, "orbits", null, JavaVectorSO.class,
        e -> got[0] = ((JavaVectorSO) e.getSharedObject()).getVector()));
    // The vector has arrived by the time connect returns, so its size can be checked at once.
    assertEquals(10, got[0].size());
    Orbit saturn = (Orbit) got[0].stream().filter(o -> ((Orbit) o).getName().equals(Planet.SATURN_PLANET.getName()))
        .findFirst().get();
    // Selecting Saturn's orbit from the connected side makes the part select Saturn.
    saturn.setSelected(true);
    waitFor(() -> Planet.SATURN_PLANET.getName().equals(selected(ss)));
    // The mass pin follows the selection.
    assertEquals(Planet.SATURN_PLANET.getMass(), ((NumberSO) out(ss, "PlanetMassPlug")).doubleValue(), 1e-12);
  }

  @Test
  void thePinsGiveTheDatabaseTheSelectedBodyAndTakeTheSettings() throws Exception {
    SolarSystem ss = started();
    ESlateHandle h = ESlate.registerPart(new JLabel());
    // The pin is connected before its database is read.
    ss.getESlateHandle().getPin("DatabasePlug").connect(new MultipleInputPin(h, "db", null, DatabaseSO.class, e -> {}));
    assertEquals(14, ((DatabaseSO) out(ss, "DatabasePlug")).getDatabase().getCTables()[0].getRecordCount(),
        "the 12 planets, the Moon and the Sun");
    ss.setSelectedPlanet(ss.getPlanet(Planet.EARTH_PLANET.getName()));
    ss.stepAnimation();
    // The location pins give AU, so the Earth is about 1 from the Sun, within 0.03.
    double x = ((NumberSO) out(ss, "PlanetLocationXPlug")).doubleValue(), y = ((NumberSO) out(ss, "PlanetLocationYPlug")).doubleValue();
    assertEquals(1, Math.hypot(x, y), 0.03, "the Earth's place in AU");
    double vx = ((NumberSO) out(ss, "PlanetVelocityXPlug")).doubleValue(), vy = ((NumberSO) out(ss, "PlanetVelocityYPlug")).doubleValue();
    // The Earth's speed is about 29.8 km/s, within 1.
    assertEquals(29.8, Math.hypot(vx, vy), 1, "its speed in km/s");

    String[] inputs = {"timeStepPlug", "planetZoomPlug", "scalePlug", "cameraZoomPlug"};
    NumberSO[] in = new NumberSO[inputs.length];
    for (int i = 0; i < inputs.length; i++) {
      in[i] = new NumberSO(h, 0);
      // Each input pin is fed by a new output pin on the dummy part. Setting its NumberSO pushes
      // the value into the SolarSystem.
      new MultipleOutputPin(h, "n" + i, null, NumberSO.class, in[i]).connect(ss.getESlateHandle().getPin(inputs[i]));
    }
    in[0].setValue(50);
    in[1].setValue(7);
    in[2].setValue(9);
    in[3].setValue(20000);
    assertEquals(50, ss.getTimeStep());
    assertEquals(7, ss.getPlanetScaleMultiplier());
    assertEquals(9, ss.getRelativePlanetScale());
    // Index 2 is the z coordinate of the front camera's position.
    assertEquals(20000, field(browser(ss).getNode("Camera_front"), "position")[2], 0.01, "the bound camera twice as far");
  }

  @Test
  void savedStateComesBackWithAddedPlanetsAndSystems() throws Exception {
    SolarSystem ss = started();
    Planet added = Planet.MARS_PLANET.getCopy();
    added.setName("Ares");
    ss.addPlanet(added);
    PlanetSystem system = new PlanetSystem("Ares and Earth");
    system.addPlanet(Planet.SUN_PLANET.getCopy());
    system.addPlanet(ss.getPlanet(Planet.EARTH_PLANET.getName()));
    system.addPlanet(added);
    ss.addSystem(system);
    ss.setSunAtAnimationCenter(true);
    ss.setTimeStep(120);

    // The part's state is saved and read into a new SolarSystem.
    SolarSystem back = Externals.restore(ss, new SolarSystem());   // restored, then placed and shown
    Thread.sleep(300);                                   // while the host reads the other parts
    // The restored part is placed in a new container and awaited like a new one.
    ready((SolarSystem) new ESlateContainer().addComponent(back));
    // Slot 2 is body 1, which must move after one step.
    float[] before = field(universe(back)[2], "translation");
    back.stepAnimation();
    assertFalse(java.util.Arrays.equals(before, field(universe(back)[2], "translation")), "it steps");
    assertEquals("Ares", back.getPlanet("Ares").getName());
    assertTrue(back.getSystemVector().stream().anyMatch(s -> ((PlanetSystem) s).getName().equals("Ares and Earth")));
    assertTrue(back.isSunAtAnimationCenter());
    assertTrue(back.isBlaxxunLoaded());
    assertEquals(120, back.getTimeStep());
  }

  @Test
  void theSunEarthMoonEntryOpensTheSystemInThatMode() throws Exception {
    ESlateContainer c = gr.minovel.gaia.central.GaiaCentralTest.openEntry(gr.minovel.gaia.central.GaiaCentral.SUN_EARTH_MOON);
    SolarSystem ss = ready((SolarSystem) c.getParts().get(0));
    assertTrue(browser(ss).getWorldURL().endsWith("lunar.wrl"));
    assertEquals(5, universe(ss).length, "the Sun, the Earth and the Moon");
    ss.setSelectedPlanet(ss.getPlanet(Planet.MOON_ES_PLANET.getName()));
    ss.stepAnimation();
    float[] earth = field(universe(ss)[2], "translation"), moon = field(universe(ss)[4], "translation");
    double apart = Math.hypot(earth[0] - moon[0], earth[2] - moon[2]);
    assertTrue(apart > 0 && apart < 1000, "the Moon beside the Earth: " + apart);
    assertEquals(Planet.MOON_ES_PLANET.getName(), selected(ss));
    double x = ((NumberSO) out(ss, "PlanetLocationXPlug")).doubleValue(), y = ((NumberSO) out(ss, "PlanetLocationYPlug")).doubleValue();
    assertEquals(1, Math.hypot(x, y), 0.03, "the Moon's place in AU, beside the Earth");
    assertNotEquals(0, ((NumberSO) out(ss, "PlanetVelocityXPlug")).doubleValue());
  }

  @Test
  void theBeanPropertiesReadAndWrite() throws Exception {
    SolarSystem ss = new SolarSystem();
    PropertyDescriptor[] p = Introspector.getBeanInfo(SolarSystem.class).getPropertyDescriptors();
    // The bean info exposes 16 properties, so adding or removing one changes this count.
    assertEquals(16, p.length);
    for (PropertyDescriptor d : p)
      if (d.getName().equals("updateRate")) d.getWriteMethod().invoke(ss, 5);
    assertEquals(5, ss.getUpdateRate());
  }

  @Test
  void theBenchmarkRunsItsSteps() {
    // assertTimeoutPreemptively runs the benchmark on another thread and aborts it after 60
    // seconds.
    assertTimeoutPreemptively(java.time.Duration.ofSeconds(60), () -> SystemPanel.main(new String[0]));
  }
}
