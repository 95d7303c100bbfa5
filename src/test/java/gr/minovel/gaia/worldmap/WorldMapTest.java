/*
 * Checks the WorldMap part with its WorldMapPanel in several ways. These cover the drawing of
 * explorers, grid lines, traces and trajectories, and moving the selected explorer from the
 * location toolbar, the mouse, its pins and Logo. They also cover design-mode editing of
 * explorers, saving and restoring with explorer names, and the Cursor property editor. The static
 * helpers here are also used by WorldMapDisplayTest. At its preferred size the map has 2 pixels
 * per degree: x = (λ + 180) × 2 and y = (90 − φ) × 2.
 */
package gr.minovel.gaia.worldmap;

import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.plugable.PlugableNumberField;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.minovel.gaia.worldmap.explorer.IExplorer;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;
import gr.norrinex.eslate.sharedObject.NumberSO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.Introspector;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import testsupport.Externals;

class WorldMapTest {

  /**
   * Searches depth first, and also searches a matching component when it is itself a container.
   */
  static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component x : c.getComponents()) {
      if (type.isInstance(x)) found.add(type.cast(x));
      if (x instanceof Container) found.addAll(find((Container) x, type));
    }
    return found;
  }

  /** Presses the toolbar button of the action. */
  static void press(WorldMap wm, Action a) {
    // Clicks the first button bound to exactly this action, and fails if there is none.
    for (AbstractButton b : find(wm, AbstractButton.class))
      if (b.getAction() == a) {
        b.doClick();
        return;
      }
    fail("no button for " + a.getValue(Action.NAME));
  }

  static WorldMap placed() {
    return (WorldMap) new ESlateContainer().addComponent(new WorldMap());
  }

  static WorldMapPanel panel(WorldMap wm) {
    return (WorldMapPanel) wm.getMap();
  }

  static void mouse(Component c, int id, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
        x, y, 1, false, MouseEvent.BUTTON1));
  }

  static int rgb(WorldMapPanel p, int x, int y) {
    p.setSize(p.getPreferredSize());
    BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
    p.paint(img.getGraphics());
    // Drops the alpha byte so the result compares with 0xRRGGBB constants.
    return img.getRGB(x, y) & 0xffffff;
  }

  @Test
  void theMapShowsItsExplorerAndTheToolbarDrawsItsLines() {
    WorldMap wm = placed();
    WorldMapPanel p = panel(wm);
    assertEquals(1, p.getExplorersCount());
    // Pixel (360, 180) is λ 0, φ 0, where the explorer sits; (420, 60) is λ 30, φ 60, blank before
    // the 30° lines are shown.
    assertEquals(0x696969, rgb(p, 360, 180), "the explorer's image at λ 0, φ 0");
    assertEquals(0xffffff, rgb(p, 420, 60));

    wm.tbLongLines.doClick();
    wm.tbLatLines.doClick();
    assertTrue(p.isLongLinesVisible() && p.isLatLinesVisible());
    assertNotEquals(0xffffff, rgb(p, 420, 60), "the 30° lines");
    wm.tbTraces.doClick();
    assertNotEquals(0xffffff, rgb(p, 360, 10), "the explorer's trace");

    p.setTrajectoriesVisible(true);
    assertTrue(wm.tbTrajectories.isSelected(), "the map's state reaches its button");
    p.getTheSelectedExplorer().setPhiLambda(0, 60);
    // Moving the explorer from λ 0 to λ 60 with trajectories on draws the path through (400, 180),
    // which is λ 20.
    assertNotEquals(0xffffff, rgb(p, 400, 180), "the trajectory drawn on the way");
  }

  @Test
  void theEditorTheMouseAndThePinsMoveTheSelectedExplorer() throws Exception {
    WorldMap wm = placed();
    WorldMapPanel p = panel(wm);
    IExplorer e = p.getTheSelectedExplorer();
    List<PlugableNumberField> fields = find(wm.explorerLocationToolBar, PlugableNumberField.class);
    // The first field of the location toolbar sets λ and the second sets φ.
    fields.get(0).setValue(23.5);
    fields.get(1).setValue(38);
    assertEquals(23.5, e.getLambda(), 1e-9);
    assertEquals(38, e.getPhi(), 1e-9);

    // The explorer's pixel: x = (23.5 + 180) × 2 = 407, y = (90 − 38) × 2 = 104; dragging it to
    // (540, 90) gives λ 90, φ 45.
    int x = (int) Math.round((23.5 + 180) / 360 * 720), y = (int) Math.round((90 - 38) / 180.0 * 360);
    mouse(p, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(p, MouseEvent.MOUSE_DRAGGED, 540, 90);
    mouse(p, MouseEvent.MOUSE_RELEASED, 540, 90);
    assertEquals(90, e.getLambda(), 0.5);
    assertEquals(45, e.getPhi(), 0.5);
    assertEquals(90, fields.get(0).getValue(), 0.5, "the editor follows");
    // A press away from every explorer clears the selection.
    mouse(p, MouseEvent.MOUSE_PRESSED, 5, 5);
    assertNull(p.getTheSelectedExplorer(), "a press on the bare map selects none");

    // Each explorer has a root pin named after it, with a sub-pin named by the localized
    // LambdaPlug text.
    Pin explorerPin = wm.getESlateHandle().getPin(e.getName());
    Pin lambda = null;
    for (Pin sub : explorerPin.getPins())
      if (sub.getName().equals(Res.localize("LambdaPlug"))) lambda = sub;
    // A JLabel registered as a part owns an output pin that sends a NumberSO to the explorer's
    // longitude pin.
    ESlateHandle h = ESlate.registerPart(new JLabel());
    NumberSO in = new NumberSO(h, 0);
    new MultipleOutputPin(h, "l", null, NumberSO.class, in).connect(lambda);
    in.setValue(-200);
    // -200 + 360 = 160.
    assertEquals(160, e.getLambda(), 1e-9, "a longitude past 180° wraps round");
    e.setLambda(10);
    // A change made on the explorer is written back into the pin's shared number.
    assertEquals(10, ((NumberSO) lambda.getSharedObject()).doubleValue(), 1e-9);
  }

  @Test
  void designModeAddsRemovesCutsCopiesAndPastesExplorers() {
    WorldMap wm = placed();
    WorldMapPanel p = panel(wm);
    assertFalse(wm.designToolBar.isVisible());
    wm.setDesignMode(true);
    assertTrue(wm.designToolBar.isVisible());
    press(wm, wm.actions.action_AddExplorer);
    assertEquals(2, p.getExplorersCount());
    assertEquals(2, new java.util.HashSet<>(java.util.Arrays.asList(p.getExplorerNames())).size(), "each with its own name");

    p.setSelectedExplorer(0);
    p.getTheSelectedExplorer().setPhiLambda(10, 20);
    // The pasted copy is selected; cut then removes it, paste brings it back, remove drops the
    // selected one, and remove-all leaves none.
    press(wm, wm.actions.action_Copy);
    press(wm, wm.actions.action_Paste);
    assertEquals(3, p.getExplorersCount());
    assertEquals(20, p.getTheSelectedExplorer().getLambda(), 1e-9, "the copy, selected, where the original was");
    press(wm, wm.actions.action_Cut);
    assertEquals(2, p.getExplorersCount());
    press(wm, wm.actions.action_Paste);
    assertEquals(3, p.getExplorersCount());
    press(wm, wm.actions.action_RemoveExplorer);
    assertEquals(2, p.getExplorersCount());
    press(wm, wm.actions.action_RemoveExplorers);
    assertEquals(0, p.getExplorersCount());
  }

  @Test
  void logoMovesTheSelectedExplorerAndZoomsAndSelectsOnTheMap() {
    // In the Europe entry, part 0 is the map and part 1 the Logo console, told by the map's
    // localized name.
    ESlateContainer c = GaiaCentralTest.openEntry(GaiaCentral.EUROPE);
    WorldMap wm = (WorldMap) c.getParts().get(0);
    Logo logo = (Logo) c.getParts().get(1);
    LogoPrimitivesTest.type(logo, "TELL \"|" + Res.localize("name") + "|");
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETLAMBDA 23 GAIA.SETPHI 38 GAIA.SETDIRECTION 90"));
    IExplorer e = wm.getMap().getTheSelectedExplorer();
    assertEquals(23, e.getLambda(), 1e-9);
    assertEquals(38, e.getPhi(), 1e-9);
    assertEquals(90, e.getDirection(), 1e-9);
    LogoPrimitivesTest.type(logo, "GAIA.SETZOOM 2");
    // Zoom 2 doubles the 720-pixel width to 1440.
    assertEquals(1440, wm.getMap().getView().getPreferredSize().width);
    assertEquals(e.getName(), LogoPrimitivesTest.type(logo, "PRINT GAIA.SELECTEDITEM").trim());
  }

  @Test
  void theSettingsAndTheMapWithItsExplorersComeBack() throws Exception {
    WorldMap wm = placed();
    wm.setToolBarVisible(false);
    wm.setDesignMode(true);
    panel(wm).addExplorer();
    panel(wm).getExplorersArray()[1].setPhiLambda(-12, 33);
    panel(wm).setLatLinesVisible(true);
    wm.setHeavyweight(true);
    // In heavyweight mode an AWT Panel holds the parts.
    assertFalse(find(wm, Panel.class).isEmpty(), "a heavyweight panel holds the parts");

    String[] names = {panel(wm).getExplorersArray()[0].getName(), panel(wm).getExplorersArray()[1].getName()};
    byte[] saved = Externals.save(wm);
    wm.getESlateHandle().dispose();                  // as in a new JVM, where no explorer holds a name
    WorldMap back = Externals.restore(saved, new WorldMap());
    new ESlateContainer().addComponent(back);
    assertEquals(names[0], back.getMap().getExplorersArray()[0].getName(), "the names as saved");
    assertEquals(names[1], back.getMap().getExplorersArray()[1].getName());
    assertFalse(back.isToolBarVisible());
    assertTrue(back.isDesignMode() && back.isHeavyweight());
    assertEquals(2, back.getMap().getExplorersCount());
    assertEquals(33, back.getMap().getExplorersArray()[1].getLambda(), 1e-9);
    // The latitude-lines state comes back to its toolbar button, and the second explorer keeps its
    // pin.
    assertTrue(back.tbLatLines.isSelected());
    assertNotNull(back.getESlateHandle().getPin(back.getMap().getExplorersArray()[1].getName()), "its pins");
    // The map's bean info gives 6 properties.
    assertEquals(6, Introspector.getBeanInfo(WorldMap.class).getPropertyDescriptors().length);
  }

  @Test
  void theCursorEditorChoosesANamedCursorAndRefusesAnother() {
    new WorldMap();
    PropertyEditor editor = PropertyEditorManager.findEditor(Cursor.class);
    editor.setAsText(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR).getName());
    assertSame(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR), editor.getValue());
    // The editor offers 14 cursor names and throws IllegalArgumentException for a name it does not
    // know.
    assertEquals(14, editor.getTags().length);
    assertThrows(IllegalArgumentException.class, () -> editor.setAsText("Spinning Wheel"));
  }
}
