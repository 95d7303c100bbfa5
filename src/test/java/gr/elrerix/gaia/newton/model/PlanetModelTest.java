/*
 * Tests the planet model of satellite motion in a window-less setup. flush, layOut and laidOut run
 * the event dispatch and layout that a window would. choose and button drive the toolbar as a user
 * would, and status reads the status bar's labels. The tests step and play orbits, choose and drag
 * bodies with synthetic mouse events, and tell collision and escape reports apart by the stack of
 * the HeadlessException their dialog throws. They also edit the planet and satellite tables,
 * connect pins and Logo, and save and restore the model; flush and layOut are public for the
 * geometric model's test.
 */
package gr.elrerix.gaia.newton.model;

import static org.junit.jupiter.api.Assertions.*;

import com.objectspace.jgl.Array;

import gr.elrerix.gaia.newton.ExpandableArrow;
import gr.elrerix.gaia.newton.IOrbit;
import gr.elrerix.gaia.newton.Planet;
import gr.elrerix.gaia.newton.Satellite;
import gr.minovel.gaia.plugable.PlugableNumberField;
import gr.minovel.gaia.plugable.PlugableTextField;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.database.engine.CImageIcon;
import gr.norrinex.eslate.database.engine.DuplicateKeyException;
import gr.norrinex.eslate.database.engine.NullTableKeyException;
import gr.norrinex.eslate.database.engine.InvalidDataFormatException;
import gr.norrinex.eslate.logo.Logo;

import java.awt.*;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import testsupport.Externals;

public class PlanetModelTest {

  /** Lets the toolbar's posted events, and those they post, reach their listeners. */
  public static void flush() throws Exception {
    // Each round runs an empty task on the event thread with invokeAndWait, so every event queued
    // before it has been dispatched, and it stops once the queue is empty. Events that keep
    // posting others end it after 50 rounds with no failure. It must not be called from the event
    // thread, where invokeAndWait throws.
    EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
    for (int i = 0; i < 50; i++) {
      EventQueue.invokeAndWait(() -> {});
      if (q.peekEvent() == null) return;
    }
  }

  /**
   * Lays out a parent before its nested containers, so each child is arranged within the size its
   * parent just gave it.
   */
  public static void layOut(Container c) {
    c.doLayout();
    for (Component x : c.getComponents())
      if (x instanceof Container) layOut((Container) x);
  }

  /**
   * Sizes the model to 400 by 360, lays it out and sends the canvas a resize event by hand, since
   * no window sends one; the flush lets the canvas handle it before the model is returned.
   */
  static PlanetModel laidOut(PlanetModel m) throws Exception {
    m.setSize(400, 360);
    layOut(m);
    m.getJCanvas().dispatchEvent(new java.awt.event.ComponentEvent(m.getJCanvas(), java.awt.event.ComponentEvent.COMPONENT_RESIZED));
    flush();
    return m;
  }

  /** Chooses the satellite from the Satellite menu, as a user does. */
  static Orbit choose(PlanetModel m, String name) throws Exception {
    // Separators show as null items and are skipped; after the flush the orbit is looked up by
    // name through the model.
    JMenu menu = m.getToolbar().getSatelliteMenu();
    for (int i = 0; i < menu.getItemCount(); i++)
      if (menu.getItem(i) != null && menu.getItem(i).getText().equals(name))
        menu.getItem(i).setSelected(true);
    flush();
    return (Orbit) m.getOrbitNamed(name);
  }

  /** The toolbar's buttons: equatorial, strobo, reset, pause, step, play, inertia. */
  static AbstractButton button(PlanetModel m, int i) {
    // Menus are left out, so the indices follow the listed order, 0 for equatorial through 6 for
    // inertia.
    List<AbstractButton> list = new ArrayList<>();
    for (Component c : m.getToolbar().getComponents())
      if (c instanceof AbstractButton && !(c instanceof JMenu)) list.add((AbstractButton) c);
    return list.get(i);
  }

  /**
   * Clicks with no press delay, then flushes so the click's effects are handled when it returns.
   */
  static void press(PlanetModel m, int i) throws Exception {
    button(m, i).doClick(0);
    flush();
  }

  /**
   * Joins every status label's text, each followed by a bar, so a test can search it for a name or
   * a time; a label with null text adds the word null.
   */
  static String status(PlanetModel m) {
    StringBuilder b = new StringBuilder();
    for (Component c : m.getStatusbar().getComponents())
      if (c instanceof JLabel) b.append(((JLabel) c).getText()).append('|');
    return b.toString();
  }

  /** The model and a Logo console in a container; the Δορυφόροι microworld's test is the geometric model's. */
  static ESlateContainer modelAndLogo() {
    // The model is the first part and Logo the second, as the tests index them.
    ESlateContainer c = new ESlateContainer();
    c.addComponent(new PlanetModel());
    c.addComponent(new Logo());
    return c;
  }

  @Test
  void satellitesMoveRoundThePlanetWithTheToolbar() throws Exception {
    PlanetModel m = laidOut((PlanetModel) modelAndLogo().getParts().get(0));
    // Satellite 1 must be shown, have more than ten points on its path and start on a bound orbit.
    Orbit o = choose(m, Satellite.SATELLITE_1.getName());
    assertTrue(o.isVisible());
    assertTrue(o.getPointsCount() > 10, "the path ahead is computed");
    assertFalse(o.isEscaping(), "it starts on a bound orbit");
    double x = o.getPositionX(), y = o.getPositionY();
    press(m, 4);                                         // step
    assertNotEquals(x, o.getPositionX());
    // A step must change x but keep the distance from the origin within 2 percent; for r = 10000
    // that allows 200 either way.
    double r = Math.hypot(x, y);
    assertEquals(r, Math.hypot(o.getPositionX(), o.getPositionY()), r * 0.02);
    press(m, 5);                                         // play
    // Play runs for about 600 ms, and after pause another 300 ms must leave x exactly where it
    // was.
    Thread.sleep(600);
    flush();
    press(m, 3);                                         // pause
    double px = o.getPositionX();
    Thread.sleep(300);
    flush();
    assertEquals(px, o.getPositionX(), 0);
    // After running, the status bar names the planet and shows a time other than zero, and reset
    // must bring back both the starting x and the zero time.
    assertTrue(status(m).contains(Planet.EARTH_PLANET.getName()), status(m));
    assertFalse(status(m).contains("0 day 00:00:00"), status(m));
    press(m, 2);                                         // reset
    assertEquals(x, o.getPositionX(), 1e-6);
    assertTrue(status(m).contains("0 day 00:00:00"), status(m));
    press(m, 5);
    press(m, 6);                                         // inertia, while it runs: no gravity
    press(m, 3);
    // With inertia on, a manual step must leave the velocity unchanged within 1e-6.
    double vx = o.getVelocityX(), vy = o.getVelocityY();
    m.stepAnimation();
    assertEquals(vx, o.getVelocityX(), 1e-6);
    assertEquals(vy, o.getVelocityY(), 1e-6);
    press(m, 2);
    boolean equatorial = m.isEquitorial();
    // Button 0 must flip the equatorial state, whatever it was before.
    press(m, 0);                                         // equatorial or pole view
    assertNotEquals(equatorial, m.isEquitorial());
    press(m, 1);                                         // strobo
    assertTrue(m.isStroboVisible());
  }

  static void mouse(Component c, int id, Point p) {
    // Sends a left-button event of the given kind at p, in c's own coordinates, straight to c,
    // with a click count of one and a zero time stamp.
    c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void planetsAndSatellitesAreChosenAndDraggedWithTheMouse() throws Exception {
    PlanetModel m = laidOut(new PlanetModel());
    JMenu planets = m.getToolbar().getPlanetMenu();
    for (int i = 0; i < planets.getItemCount(); i++)
      if (planets.getItem(i).getText().equals(Planet.MARS_PLANET.getName()))
        planets.getItem(i).setSelected(true);
    flush();
    // Choosing Mars in the menu must make it the selected planet and put its name in the status
    // bar.
    assertEquals(Planet.MARS_PLANET.getName(), m.getSelectedPlanetName());
    assertTrue(status(m).contains(Planet.MARS_PLANET.getName()), status(m));

    ExpandableArrow planet = m.getPlanet();                 // a click on the planet: the next one
    mouse(planet, MouseEvent.MOUSE_PRESSED, planet.getCenter());
    mouse(planet, MouseEvent.MOUSE_RELEASED, planet.getCenter());
    flush();
    assertNotEquals(Planet.MARS_PLANET.getName(), m.getSelectedPlanetName());

    Orbit o = choose(m, Satellite.SATELLITE_2.getName());
    ExpandableArrow ea = m.getJCanvas().getExpandableArrowAt(o.getID());
    Point at = ea.getCenter();
    // The end point, 40 pixels right of the arrow's centre, is converted to canvas coordinates,
    // where dX of its x must equal the body's new position x.
    Point c = SwingUtilities.convertPoint(ea, new Point(at.x + 40, at.y), m.getJCanvas());
    mouse(ea, MouseEvent.MOUSE_PRESSED, at);
    mouse(ea, MouseEvent.MOUSE_DRAGGED, new Point(at.x + 40, at.y));
    mouse(ea, MouseEvent.MOUSE_RELEASED, new Point(at.x + 40, at.y));
    assertEquals(ea.dX(c.x), o.getPositionX(), 1e-6);
    // The dragged body must also become the canvas's active component.
    assertEquals(m.getJCanvas().getActiveComponentId(), o.getID());

    Rectangle head = ea.getResultant().getArrowHeadInsets().getBounds();   // drag the velocity
    // The press point is the centre of the velocity arrow's head, converted into the body's
    // coordinates where the events go; dragging it 30 pixels up must change the speed by more than
    // 1.
    Point h = SwingUtilities.convertPoint(ea.getResultant(), new Point((int) head.getCenterX(), (int) head.getCenterY()), ea);
    double v = Math.hypot(o.getVelocityX(), o.getVelocityY());
    mouse(ea, MouseEvent.MOUSE_PRESSED, h);
    mouse(ea, MouseEvent.MOUSE_DRAGGED, new Point(h.x, h.y - 30));
    mouse(ea, MouseEvent.MOUSE_RELEASED, new Point(h.x, h.y - 30));
    assertNotEquals(v, Math.hypot(o.getVelocityX(), o.getVelocityY()), 1);
  }

  /** Steps once; the report is a message dialog, which has no screen here. */
  static String reportOfAStep(PlanetModel m) {
    // assertThrows fails the test if the step shows no dialog; the report is named by the first
    // Earth2DPanel frame whose method starts with show, or null if there is none.
    HeadlessException e = assertThrows(HeadlessException.class, m::stepAnimation);
    for (StackTraceElement t : e.getStackTrace())
      if (t.getClassName().endsWith("Earth2DPanel") && t.getMethodName().startsWith("show")) return t.getMethodName();
    return null;
  }

  @Test
  void collisionsAndEscapeAreReported() throws Exception {
    PlanetModel m = laidOut(new PlanetModel());
    Orbit a = choose(m, Satellite.SATELLITE_1.getName());
    a.setPosition(m.getActivePlanet().getRadius() + 50, 0);                 // falling into the planet
    a.setVelocity(0, 0);
    // Starting 50 above the surface with no speed, one step must report a collision with the
    // planet.
    assertEquals("showCollisionMessage", reportOfAStep(m));

    Orbit b = choose(m, Satellite.SATELLITE_2.getName());
    m.setCollisionWithSatellitesEnabled(true);
    a.setPosition(40000, 0);
    b.setPosition(40000, 0);
    // With body-to-body collisions on, two satellites at the same point must give the body
    // collision report.
    assertEquals("showBodyToBodyCollisionMessage", reportOfAStep(m));
    b.setVisible(false);

    m.setCollisionWithTargetEnabled(true);
    m.setTargetIconVisible(true);
    a.setPosition(40000, 0);
    flush();
    gr.elrerix.gaia.newton.Vector2D next = a.getPointAt(1);  // the target where it goes next
    // With target collisions on and the target shown, the target is moved onto the satellite's
    // next path point, so the next step must report a collision.
    m.getTarget().getOrbit().setPosition(next.getX(), next.getY());
    flush();
    assertEquals("showCollisionMessage", reportOfAStep(m));
    m.setTargetIconVisible(false);

    a.setPosition(1e7, 0);                                   // far off, fast: it escapes
    a.setVelocity(1e5, 0);
    // At 1e7 from the origin, moving outward at 1e5, the step must report that the body left its
    // orbit.
    assertEquals("showOutOfOrbitMessage", reportOfAStep(m));
  }

  /**
   * Names the table's i-th column, so setCell can be given a column by position: planet columns 0
   * and 1 are name and mass, and satellite column 3 is mass, as the tests use them.
   */
  static String field(gr.norrinex.eslate.database.engine.CTable t, int i) {
    return t.getCTableField(i).getName();
  }

  @Test
  void theTablesAddRenameUpdateAndRemoveBodies() throws Exception {
    PlanetModel m = laidOut(new PlanetModel());
    PlanetTable planets = (PlanetTable) m.getPlanetTable();
    int earth = planets.getRecordIndex(Planet.EARTH_PLANET.getName());
    // Cell edits must reach the model: Earth's new mass at once, and after the rename the planet
    // is found only by its new name.
    planets.setCell(field(planets, 1), earth, 1.0e25);         // mass
    assertEquals(1.0e25, m.getActivePlanet().getMass(), 0);
    planets.setCell(field(planets, 0), earth, "Terra");        // name
    assertNotNull(m.getPlanetNamed("Terra"));
    assertNull(m.getPlanetNamed(Planet.EARTH_PLANET.getName()));

    Array vulcan = planets.getRecord(planets.getRecordIndex(Planet.MARS_PLANET.getName()));
    // Vulcan copies Mars's first eight cells under a new name; addRecord must accept it, and
    // removing the record must take the planet out of the model.
    Array copy = new Array();
    copy.setSize(8);
    for (int i = 0; i < 8; i++) copy.put(i, vulcan.at(i));
    copy.put(0, "Vulcan");
    assertTrue(planets.addRecord(copy));
    planets.setCell(field(planets, 2), planets.getRecordIndex("Vulcan"), 4000.0);
    assertNotNull(m.getPlanetNamed("Vulcan"));
    planets.removeRecord(planets.getRecordIndex("Vulcan"));
    assertNull(m.getPlanetNamed("Vulcan"));

    SatelliteTable satellites = (SatelliteTable) m.getSatelliteTable();
    int first = satellites.getRecordIndex(Satellite.SATELLITE_1.getName());
    satellites.setCell(field(satellites, 3), first, 999.0);   // mass
    assertEquals(999, m.getSatelliteNamed(Satellite.SATELLITE_1.getName()).getMass(), 0);
    Array sputnik = new Array();                               // a satellite of its own, shown
    Array two = satellites.getRecord(satellites.getRecordIndex(Satellite.SATELLITE_2.getName()));
    // The record copies every cell of Satellite 2's record, with Sputnik as its name.
    sputnik.setSize(two.size());
    for (int i = 0; i < two.size(); i++) sputnik.put(i, two.at(i));
    sputnik.put(0, "Sputnik");
    assertTrue(satellites.addRecord(sputnik));
    satellites.setCell(field(satellites, 3), satellites.getRecordIndex("Sputnik"), 500.0);
    Orbit shown = choose(m, "Sputnik");
    shown.setPosition(12345, 0);
    // The orbit chosen before is kept and checked after the removal, so the same object must now
    // show Satellite 2, more than 1 away from x = 12345.
    satellites.removeRecord(satellites.getRecordIndex("Sputnik"));
    flush();                                                   // its group shows the next one, from its start
    assertEquals(Satellite.SATELLITE_2.getName(), shown.getName());
    assertNotEquals(12345, shown.getPositionX(), 1, "Sputnik's body went with its record");
    satellites.removeRecord(first);                            // the group gets its default back
    flush();
    // After its record is removed, a satellite named Satellite 1 must still be in the model.
    assertNotNull(m.getSatelliteNamed(Satellite.SATELLITE_1.getName()));
  }

  @Test
  void theTablesKeepTheirKeyRules() throws Exception {
    PlanetTable planets = new PlanetTable();
    assertEquals(PlanetTable.PLANET_IS_NEW, planets.addPlanet(Planet.EARTH_PLANET.getValidCopy()));
    // A second Earth is turned away as existing, so the table keeps one record.
    assertEquals(PlanetTable.PLANET_EXISTS, planets.addPlanet(Planet.EARTH_PLANET.getValidCopy()));
    assertEquals(1, planets.getRecordCount());
    assertTrue(planets.isTableValid());
    // The table, saved inside Holder and read back, must still be valid.
    assertTrue(Externals.restore(m(planets), new Holder()).table.isTableValid(), "valid after saving");
    planets.addPlanet(Planet.MARS_PLANET.getValidCopy());
    // Bad edits of row 1 each throw: Earth's name again as a duplicate key, null as a missing key,
    // and text in the mass column as a bad format.
    assertThrows(DuplicateKeyException.class, () -> planets.setCell(field(planets, 0), 1, Planet.EARTH_PLANET.getName()));
    assertThrows(NullTableKeyException.class, () -> planets.setCell(field(planets, 0), 1, null));
    assertThrows(InvalidDataFormatException.class, () -> planets.setCell(field(planets, 1), 1, "heavy"));

    SatelliteTable satellites = new SatelliteTable();
    satellites.addSatellite(Satellite.SATELLITE_1.getCopy());
    assertEquals(1, satellites.getRecordCount());
    assertTrue(satellites.isRecordValid(0));
  }

  /** Saves a table as the model does, inside the settings map. */
  static Holder m(PlanetTable t) { Holder h = new Holder(); h.table = t; return h; }

  static class Holder implements java.io.Externalizable {
    PlanetTable table;
    /**
     * Externalizable reading creates the object with this public no-argument constructor before
     * readExternal fills it.
     */
    public Holder() {}
    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException { out.writeObject(table); }
    public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException { table = (PlanetTable) in.readObject(); }
  }

  @Test
  void thePinsCarryThePlanetAndTheSatellite() throws Exception {
    PlanetModel m = laidOut(new PlanetModel());
    PlugableTextField name = new PlugableTextField();
    PlugableNumberField mass = new PlugableNumberField(), altitude = new PlugableNumberField(), scale = new PlugableNumberField();
    // Connecting the planet pins must pass on the current name and mass straight away, the mass
    // within a relative 1e-3.
    m.getESlateHandle().getPin("PlanetNamePlug").connect(name.getESlateHandle().getPin("Value"));
    m.getESlateHandle().getPin("PlanetMassPlug").connect(mass.getESlateHandle().getPin("Value"));
    assertEquals(m.getSelectedPlanetName(), name.getText());
    assertEquals(m.getActivePlanet().getMass(), mass.getValue(), m.getActivePlanet().getMass() * 1e-3);

    Orbit o = choose(m, Satellite.SATELLITE_1.getName());
    // The altitude pin works both ways: a value set on the field moves the orbit, and a new orbit
    // altitude shows in the field, each within 1.
    m.getESlateHandle().getPin("SatelliteAltitudePlug").connect(altitude.getESlateHandle().getPin("Value"));
    altitude.setValue(5000);
    assertEquals(5000, o.getAltitude(), 1);
    o.setAltitude(7000);
    assertEquals(7000, altitude.getValue(), 1);

    m.getESlateHandle().getPin("distanceScalePlug").connect(scale.getESlateHandle().getPin("Value"));
    double pixel = m.getJCanvas().getPixelSize();
    // The pixel size must become the scale value divided by 50, so sending pixel times 100 doubles
    // it; a pixel of 20 sent as 2000 must become 40.
    scale.setValue(pixel * 50 * 2);
    assertEquals(pixel * 2, m.getJCanvas().getPixelSize(), pixel * 0.01);

    // A one-element array lets the listener lambda keep the vector it receives.
    java.util.Vector<?>[] got = new java.util.Vector<?>[1];
    gr.norrinex.eslate.base.ESlateHandle h = gr.norrinex.eslate.base.ESlate.registerPart(new JLabel());
    // An input pin on a bare registered label takes the shared vector from SatellitePlug; after an
    // altitude change it must hold as many entries as the canvas has components.
    gr.norrinex.eslate.base.Pin in = new gr.norrinex.eslate.base.MultipleInputPin(h, "orbits", null,
        gr.elrerix.gaia.sharedobject.JavaVectorSO.class, e -> got[0] = ((gr.elrerix.gaia.sharedobject.JavaVectorSO) e.getSharedObject()).getVector());
    m.getESlateHandle().getPin("SatellitePlug").connect(in);
    m.setAltitude(6000);
    assertNotNull(got[0]);
    assertEquals(m.getJCanvas().getComponentLength(), got[0].size());
  }

  @Test
  void logoMovesTheActiveSatellite() throws Exception {
    ESlateContainer c = modelAndLogo();
    PlanetModel m = laidOut((PlanetModel) c.getParts().get(0));
    Logo logo = (Logo) c.getParts().get(1);
    Orbit o = choose(m, Satellite.SATELLITE_1.getName());
    // TELL addresses the model by its component name. The set commands must print nothing, and the
    // readings must come back as 3000 within 1 and 30 within 0.5.
    LogoPrimitivesTest.type(logo, "TELL \"|Model of Satellite Movement|");
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETALTITUDE 3000"));
    assertEquals(3000, o.getAltitude(), 1);
    assertEquals(3000, Double.parseDouble(LogoPrimitivesTest.type(logo, "PRINT GAIA.ALTITUDE")), 1);
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETLAMBDA 30"));
    assertEquals(30, Double.parseDouble(LogoPrimitivesTest.type(logo, "PRINT GAIA.LAMBDA")), 0.5);
  }

  @Test
  void theModelIsSavedAndRestoredAndItsOrbitsCopied() throws Exception {
    PlanetModel m = laidOut(new PlanetModel());
    JMenu planets = m.getToolbar().getPlanetMenu();
    for (int i = 0; i < planets.getItemCount(); i++)
      if (planets.getItem(i).getText().equals(Planet.MARS_PLANET.getName()))
        planets.getItem(i).setSelected(true);
    flush();
    Orbit o = choose(m, Satellite.SATELLITE_1.getName());
    o.setPosition(12000, 3000);
    o.setVelocity(1500, -2500);
    // Mars and Satellite 1's position and velocity, set before saving, must come back within 1 in
    // the restored and laid-out model.
    PlanetModel back = laidOut(Externals.restoreOnEventThread(m, PlanetModel::new));   // as the host does, then laid out
    assertEquals(Planet.MARS_PLANET.getName(), back.getSelectedPlanetName());
    Orbit b = (Orbit) back.getOrbitNamed(Satellite.SATELLITE_1.getName());
    assertTrue(b.isVisible());
    assertEquals(12000, b.getPositionX(), 1);
    assertEquals(3000, b.getPositionY(), 1);
    assertEquals(1500, b.getVelocityX(), 1);
    assertEquals(-2500, b.getVelocityY(), 1);

    // The private method that builds the clipboard text is called by reflection; the text must
    // name the satellite and have more lines than the orbit has points.
    java.lang.reflect.Method copy = PlanetModel.class.getDeclaredMethod("getValuesAsClipboardContent");
    copy.setAccessible(true);
    String text = (String) copy.invoke(m);
    assertTrue(text.contains(Satellite.SATELLITE_1.getName()), text);
    assertTrue(text.split("\n").length > o.getPointsCount(), text);
  }
}
