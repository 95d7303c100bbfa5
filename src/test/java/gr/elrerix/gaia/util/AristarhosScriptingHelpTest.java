/*
 * Tests the helper that links the planet, the world map, a cockpit combo box and a database in the
 * sky microworld. AristarhosScriptingHelp.ArScHe is a static slot shared across tests: sky clears
 * it, disposes the map of the microworld opened before, opens a fresh one and checks that the slot
 * is filled again. The tests then move the planet or press explorers, and read the map image size,
 * the explorers and the database's active record. The last test checks the report when a piece is
 * missing, and that disposing the database or the planet empties the slot.
 */
package gr.elrerix.gaia.util;

import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.gaia.planet3d.Planet3D;
import gr.elrerix.gaia.planet3d.Planet3DTest;
import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.cockpit.Cockpit;
import gr.minovel.gaia.cockpit.widgets.CockpitComboBox;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.minovel.gaia.worldmap.IWorldMapPanel;
import gr.minovel.gaia.worldmap.WorldMap;
import gr.minovel.gaia.worldmap.explorer.IExplorer;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.database.Database;
import gr.norrinex.eslate.database.engine.CTable;
import gr.norrinex.eslate.logo.Logo;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class AristarhosScriptingHelpTest {

  /**
   * Returns the first part of the type, or null when there is none.
   */
  static <T> T part(ESlateContainer c, Class<T> type) {
    for (Component x : c.getParts())
      if (type.isInstance(x)) return type.cast(x);
    return null;
  }

  /**
   * Holds the microworld opened by the previous sky call, so that its map can be disposed before
   * the next one opens.
   */
  private static ESlateContainer last;

  /** The sky microworld, opened from the map; the one opened before lets its explorers' names go. */
  static ESlateContainer sky() throws Exception {
    AristarhosScriptingHelp.ArScHe = null;
    if (last != null) part(last, WorldMap.class).dispose();
    ESlateContainer c = last = GaiaCentralTest.openEntry(GaiaCentral.SKY);
    Planet3DTest.ready(part(c, Planet3D.class));
    assertNotNull(AristarhosScriptingHelp.ArScHe);
    return c;
  }

  /**
   * Makes five round trips through the event thread, so that events posted by earlier events are
   * handled too.
   */
  static void flush() throws Exception {
    for (int i = 0; i < 5; i++)
      javax.swing.SwingUtilities.invokeAndWait(() -> {});
  }

  static IExplorer explorer(IWorldMapPanel map, String name) {
    for (IExplorer e : map.getExplorersArray())
      if (e.getName().equals(name)) return e;
    throw new AssertionError("no explorer " + name);
  }

  static CTable bodies(ESlateContainer c) {
    return part(c, Database.class).getCDatabase().getCTable("Τοπικά στοιχεία ουράνιων σωμάτων");
  }

  @Test
  void turningThePlanetShowsTheNearestPlacesSkyAndItsBodies() throws Exception {
    ESlateContainer c = sky();
    Planet3D planet = part(c, Planet3D.class);
    IWorldMapPanel map = part(c, WorldMap.class).getMap();
    // The width of the map image identifies the sky shown: 380 for the equator's sky, 390 for
    // Sydney's. Each loop waits up to two seconds for the expected width.
    for (int i = 0; i < 100 && map.getImage().getWidth(null) != 380; i++)
      Thread.sleep(20);                               // at opening, the sky of the planet's place
    assertEquals(380, map.getImage().getWidth(null), "the equator's sky");
    assertEquals(-60, explorer(map, "Ήλιος").getLambda(), 1e-6);
    // Set on the event thread, as a user's turn would be. The helper then snaps the planet from
    // (148, -30) to the nearest place, (151, -34).
    javax.swing.SwingUtilities.invokeAndWait(() -> {  // as the user turns it, on the event thread
      planet.setLongitude(148);
      planet.setLatitude(-30);
    });
    flush();
    for (int i = 0; i < 100 && map.getImage().getWidth(null) != 390; i++)
      Thread.sleep(20);
    assertEquals(390, map.getImage().getWidth(null), "Sydney's sky");
    assertEquals(151, planet.getLongitude(), 1e-6, "the planet snaps to the place");
    assertEquals(-34, planet.getLatitude(), 1e-6);
    // In that sky, one named explorer is hidden and another is shown at longitude 120 and latitude
    // -20. The first body seen becomes record 1 of the bodies table.
    assertFalse(((Component) explorer(map, "Ήλιος")).isVisible());
    IExplorer mars = explorer(map, "Άρης");
    assertTrue(((Component) mars).isVisible());
    assertEquals(120, mars.getLambda(), 1e-6);
    assertEquals(-20, mars.getPhi(), 1e-6);
    assertEquals(1, bodies(c).getActiveRecord(), "the first body seen is the active one");

    Logo logo = part(c, Logo.class);
    LogoPrimitivesTest.type(logo, "TELL \"|" + planet.getESlateHandle().getComponentName() + "|");
    String[] said = new String[1];                    // typed into the console, on the event thread
    // The Logo command runs on the event thread, as console input does. Moving to latitude 2 and
    // longitude 3 brings back the equator's sky.
    javax.swing.SwingUtilities.invokeAndWait(() -> said[0] = LogoPrimitivesTest.type(logo, "GAIA.SETPHILAMBDA 2 3"));
    assertEquals("", said[0]);
    flush();
    for (int i = 0; i < 100 && map.getImage().getWidth(null) != 380; i++)
      Thread.sleep(20);
    assertEquals(380, map.getImage().getWidth(null), "the equator's sky");
  }

  @Test
  void theComboChoosesTheImageAndAPressedExplorerBecomesActive() throws Exception {
    ESlateContainer c = sky();
    IWorldMapPanel map = part(c, WorldMap.class).getMap();
    CockpitComboBox combo = (CockpitComboBox) part(c, Cockpit.class).getChildren().getComponent(0);
    // Combo index 1 chooses the night image, whose height is 190.
    combo.setSelectedIndex(1);
    assertEquals(190, map.getImage().getHeight(null), "the night image of the equator");

    IExplorer mars = explorer(map, "Άρης");
    // Maps an explorer's place to view pixels: x = (λ + 180) / 360 × width and y = (90 − φ) / 180
    // × height. For λ = 120 and φ = -20 on a 360×180 view, this gives (300, 110).
    int x = (int) Math.round((mars.getLambda() + 180) / 360 * map.getView().getPreferredSize().width);
    int y = (int) Math.round((90 - mars.getPhi()) / 180 * map.getView().getPreferredSize().height);
    Component view = map.getView();
    // A left press on an explorer makes its body the active record: one body is record 2 and the
    // other record 0.
    view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    assertEquals(2, bodies(c).getActiveRecord());
    IExplorer sun = explorer(map, "Ήλιος");
    x = (int) Math.round((sun.getLambda() + 180) / 360 * map.getView().getPreferredSize().width);
    y = (int) Math.round((90 - sun.getPhi()) / 180 * map.getView().getPreferredSize().height);
    view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    assertEquals(0, bodies(c).getActiveRecord(), "the pressed body is the active one");
  }

  @Test
  void aMissingPieceIsReportedAndDisposalEndsTheHelper() throws Exception {
    AristarhosScriptingHelp.ArScHe = null;
    ESlateContainer c = new ESlateContainer();
    c.addComponent(new Database());
    c.addComponent(new WorldMap());
    c.addComponent("gr.elrerix.gaia.planet3d.Planet3D");
    // System.err is swapped for a buffer only while the helper is built, and restored in finally,
    // so the report can be searched.
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream old = System.err;
    System.setErr(new PrintStream(err, true, "UTF-8"));
    AristarhosScriptingHelp helper;
    try {
      // The helper is built on a microworld without a cockpit. It must flag an error, report a
      // null combo box and leave the static slot empty.
      helper = new AristarhosScriptingHelp(part(c, Database.class).getESlateHandle().getESlateMicroworld());
    }
    finally {
      System.setErr(old);
    }
    assertTrue(helper.isErrorOccurred());
    assertTrue(err.toString("UTF-8").contains("CockpitComboBox is null"), err.toString("UTF-8"));
    assertNull(AristarhosScriptingHelp.ArScHe);

    // Disposing either the database or the planet of a sky microworld must empty the static slot.
    ESlateContainer s = sky();
    part(s, Database.class).getESlateHandle().dispose();
    assertNull(AristarhosScriptingHelp.ArScHe, "disposing the database disposes the helper");
    s = sky();
    part(s, Planet3D.class).getESlateHandle().dispose();
    assertNull(AristarhosScriptingHelp.ArScHe, "disposing the planet clears it");
  }
}
