/*
 * Exercises the cockpit component through its own toolbar buttons and deck key bindings. It covers
 * the kinds of widget and their number pins, design-mode selection, dragging and clipboard keys,
 * saving, restoring and disposal, and Logo access to widgets by name. Each widget gets a pin on
 * the cockpit's handle under the widget's name, and value reads the number on its first sub-pin.
 * Design-mode mouse events go to the cover, the deck's first child, not to the widgets.
 */
package gr.minovel.gaia.cockpit;

import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.gaia.cockpit.widgets.CockpitButton;
import gr.minovel.gaia.cockpit.widgets.CockpitCheckBox;
import gr.minovel.gaia.cockpit.widgets.CockpitToggleButton;
import gr.minovel.gaia.plugable.PlugableRotor;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;
import gr.norrinex.eslate.scripting.logo.ComponentPrimitives;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.utils.NameService;

import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import testsupport.Externals;

class CockpitTest {

  static Cockpit placed(ESlateContainer c) {
    return (Cockpit) c.addComponent("gr.minovel.gaia.cockpit.Cockpit");
  }

  /** Presses the toolbar button of the action. */
  static void press(Cockpit ck, Action a) {
    // Clicking the real toolbar button fires the action the same way a user does. The test fails
    // if no button carries the action.
    for (Component c : ck.toolbar.getComponents())
      if (c instanceof AbstractButton && ((AbstractButton) c).getAction() == a) {
        ((AbstractButton) c).doClick();
        return;
      }
    fail("no button for " + a.getValue(Action.NAME));
  }

  /** Types the key with Ctrl on the deck, through the deck's own key binding. */
  static void ctrl(Cockpit ck, int key) {
    // Looks up the deck's binding for the pressed key with Ctrl and runs it directly, so no
    // keyboard focus or event dispatch is needed.
    KeyStroke k = KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK, false);
    ck.deck.getActionForKeyStroke(k).actionPerformed(new ActionEvent(ck.deck, ActionEvent.ACTION_PERFORMED, null));
  }

  static double value(Cockpit ck, Component widget) {
    // The widget's pin carries its name on the cockpit's handle, and its first sub-pin holds the
    // number.
    Pin root = ck.getESlateHandle().getPin(widget.getName());
    return ((NumberSO) root.getPins()[0].getSharedObject()).doubleValue();
  }

  static void mouse(Component cover, int id, int x, int y, int modifiers) {
    cover.dispatchEvent(new MouseEvent(cover, id, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void theConsoleTakesEachKindOfWidgetWithItsPins() throws Exception {
    Cockpit ck = placed(new ESlateContainer());
    assertEquals(480, ck.getImage().getWidth(null), "the console's image");
    Action[] adds = {ck.actions.action_AddButton, ck.actions.action_AddToggleButton, ck.actions.action_AddCheckBox,
        ck.actions.action_AddTextField, ck.actions.action_AddNumberField, ck.actions.action_AddSlider, ck.actions.action_AddRotor};
    for (Action a : adds)
      press(ck, a);
    assertEquals(adds.length, ck.getChildren().size());
    for (Object w : ck.getChildren()) {
      Component c = (Component) w;
      // Each widget needs a non-zero width, and it must be showing exactly when the cockpit is.
      assertTrue(c.getWidth() > 0 && c.isShowing() == ck.isShowing(), c.getName() + " placed");
      assertNotNull(ck.getESlateHandle().getPin(c.getName()), c.getName() + "'s pins under the cockpit");
    }
    CockpitButton button = (CockpitButton) ck.getChildren().getComponent(0);
    // A button counts its presses, so two clicks send 2.
    button.doClick();
    button.doClick();
    assertEquals(2, value(ck, button), "a press counts");
    CockpitToggleButton toggle = (CockpitToggleButton) ck.getChildren().getComponent(1);
    toggle.doClick();
    assertEquals(1, value(ck, toggle));
    CockpitCheckBox check = (CockpitCheckBox) ck.getChildren().getComponent(2);
    // A plain label registered as a part owns an output pin. Its value, once connected to the
    // check box's first pin, reaches the check box from outside.
    ESlateHandle h = ESlate.registerPart(new JLabel());
    NumberSO in = new NumberSO(h, 0);
    new MultipleOutputPin(h, "n", null, NumberSO.class, in).connect(ck.getESlateHandle().getPin(check.getName()).getPins()[0]);
    in.setValue(1);
    assertTrue(check.isSelected(), "a value that comes in checks it");
    check.doClick();
    assertEquals(0, value(ck, check), "unchecked goes out as 0");
  }

  @Test
  void designModeSelectsDragsCutsCopiesPastesAndDeletes() {
    Cockpit ck = placed(new ESlateContainer());
    press(ck, ck.actions.action_AddButton);
    press(ck, ck.actions.action_AddCheckBox);
    Component a = ck.getChildren().getComponent(0), b = ck.getChildren().getComponent(1);
    // Ctrl+D switches design mode on, which also shows the toolbar.
    ctrl(ck, KeyEvent.VK_D);
    assertTrue(ck.isDesignMode() && ck.isToolBarVisible());
    Component cover = ck.deck.getComponent(0);
    // Gives the deck a fixed size so doLayout places the widgets before their positions are read.
    ck.deck.setSize(480, 320);
    ck.deck.doLayout();

    int ax = a.getX(), ay = a.getY();
    // A plain press selects a, and a Shift press adds b. The drag then moves b's press point from
    // +2,+2 to +52,+42, which is 50 across and 40 down, and a moves by the same amount.
    mouse(cover, MouseEvent.MOUSE_PRESSED, ax + 2, ay + 2, 0);
    mouse(cover, MouseEvent.MOUSE_PRESSED, b.getX() + 2, b.getY() + 2, InputEvent.SHIFT_DOWN_MASK);
    mouse(cover, MouseEvent.MOUSE_DRAGGED, b.getX() + 52, b.getY() + 42, InputEvent.BUTTON1_DOWN_MASK);
    mouse(cover, MouseEvent.MOUSE_RELEASED, b.getX() + 52, b.getY() + 42, 0);
    assertEquals(ax + 50, a.getX(), "both selected move");
    assertEquals(ay + 40, a.getY());
    assertEquals(2, ck.deck.getSelection().size());

    ctrl(ck, KeyEvent.VK_C);
    ctrl(ck, KeyEvent.VK_V);
    assertEquals(4, ck.getChildren().size(), "copies of both");
    // The point (470, 310) lies near the corner of the 480x320 deck, where no widget is expected.
    mouse(cover, MouseEvent.MOUSE_PRESSED, 470, 310, 0);
    assertTrue(ck.deck.getSelection().isEmpty(), "a press on the bare deck selects none");
    mouse(cover, MouseEvent.MOUSE_PRESSED, a.getX() + 2, a.getY() + 2, 0);
    // Cutting removes a from the cockpit and from the Logo name service.
    ctrl(ck, KeyEvent.VK_X);
    assertEquals(3, ck.getChildren().size());
    assertNull(((NameService) ComponentPrimitives.scriptableObjects).get(a.getName()), "its Logo name goes");
    mouse(cover, MouseEvent.MOUSE_PRESSED, b.getX() + 2, b.getY() + 2, 0);
    ctrl(ck, KeyEvent.VK_DELETE);
    assertEquals(2, ck.getChildren().size());
    // A second Ctrl+D leaves design mode and hides the cover.
    ctrl(ck, KeyEvent.VK_D);
    assertFalse(cover.isVisible(), "out of design mode the widgets take the mouse");
  }

  @Test
  void savedWithItsWidgetsAndDisposedWithThem() throws Exception {
    Cockpit ck = placed(new ESlateContainer());
    press(ck, ck.actions.action_AddToggleButton);
    press(ck, ck.actions.action_AddRotor);
    ((CockpitToggleButton) ck.getChildren().getComponent(0)).setSelected(true);
    ck.getChildren().getComponent(1).setLocation(200, 100);
    // Heavyweight mode puts the deck in an AWT panel, and both flags must survive the restore.
    ck.setHeavyweight(true);
    ck.setToolBarVisible(true);
    assertFalse(Panels.find(ck).isEmpty(), "a heavyweight panel holds the deck");

    Cockpit back = Externals.restore(ck, placed(new ESlateContainer()));
    assertEquals(2, back.getChildren().size());
    assertTrue(((CockpitToggleButton) back.getChildren().getComponent(0)).isSelected());
    assertEquals(200, back.getChildren().getComponent(1).getX());
    assertTrue(back.isHeavyweight() && back.isToolBarVisible());
    // The restored toggle's value is read through the new cockpit's pins, so the pins were rebuilt
    // there.
    assertEquals(1, value(back, back.getChildren().getComponent(0)), "its pins on the new cockpit");

    Component rotor = back.getChildren().getComponent(1);
    // Disposing the handle removes every widget and drops their Logo names.
    back.getESlateHandle().dispose();
    assertEquals(0, back.getChildren().size());
    assertNull(((NameService) ComponentPrimitives.scriptableObjects).getName(rotor));
  }

  @Test
  void logoReachesAWidgetByItsNameWithTheGroupsTheCockpitTakesFromIt() {
    ESlateContainer c = new ESlateContainer();
    Cockpit ck = placed(c);
    Logo logo = (Logo) c.addComponent(new Logo());
    press(ck, ck.actions.action_AddRotor);
    PlugableRotor rotor = (PlugableRotor) ck.getChildren().getComponent(0);
    LogoPrimitivesTest.type(logo, "TELL \"" + rotor.getName());
    // An empty reply from Logo means SETANGLE ran without error on the rotor named by TELL.
    assertEquals("", LogoPrimitivesTest.type(logo, "SETANGLE 45"));
    assertEquals(45, rotor.getAngle(), 1e-9);
  }

  /** Finds the AWT panels inside a component. */
  static class Panels {
    /**
     * Collects panels depth-first, nested ones included, so a panel anywhere under the component
     * is found.
     */
    static java.util.List<Panel> find(java.awt.Container c) {
      java.util.List<Panel> found = new java.util.ArrayList<>();
      for (Component x : c.getComponents()) {
        if (x instanceof Panel) found.add((Panel) x);
        if (x instanceof java.awt.Container) found.addAll(find((java.awt.Container) x));
      }
      return found;
    }
  }
}
