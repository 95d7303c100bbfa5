/*
 * Checks the three linked views: EarthView, FormulaView and PoleView. On the earth view, the angle
 * at the first site can be dragged, and a toolbar switches between one site and two. The views
 * share F1, F2 and H2 through their pins, so a change in one reaches the others. The formula view
 * computes the arc length s from the angle and builds the text of the circumference formula. A
 * save and restore round trip is also checked.
 */
package gr.minovel.gaia.eratosthenes;

import testsupport.Externals;
import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.utils.JComponentFrame;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.*;

import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

class EratosthenesTest {

  static Component child(EarthView v, Class<?> type) {
    // Only direct children are searched, and the first of the type wins.
    for (Component c : v.getComponents())
      if (type.isInstance(c)) return c;
    throw new AssertionError("no " + type);
  }

  static void mouse(Component c, int id, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void theEntryOnTheMapOpensTheThreeViewsInStep() {
    ESlateContainer c = GaiaCentralTest.openEntry(GaiaCentral.ERATOSTHENES);
    // The opened container holds the three views in parts 0 to 2.
    EarthView earth = (EarthView) c.getParts().get(0);
    FormulaView formula = (FormulaView) c.getParts().get(1);
    PoleView pole = (PoleView) c.getParts().get(2);

    // drag the first site's handle from 15° to 45°
    JPanel panel = (JPanel) child(earth, EarthView.EarthViewPanel.class);
    panel.setSize(panel.getPreferredSize());
    // The drag points are read from ptHotSpot1 and ptCenter after one paint at the preferred size.
    panel.paint(new BufferedImage(260, 260, BufferedImage.TYPE_INT_RGB).getGraphics());
    mouse(panel, MouseEvent.MOUSE_PRESSED, earth.ptHotSpot1.x, earth.ptHotSpot1.y);
    // A point 100 right of and 100 above the centre lies at 45° above the horizontal, and all
    // three views then show F1 = 45.
    mouse(panel, MouseEvent.MOUSE_DRAGGED, earth.ptCenter.x + 100, earth.ptCenter.y - 100);
    assertEquals(45, earth.getF1(), 0);
    assertEquals(45, formula.getF1(), 0);
    assertEquals(45, pole.getF1(), 0);
    mouse(panel, MouseEvent.MOUSE_DRAGGED, earth.ptCenter.x + 100, earth.ptCenter.y + 10); // below: ignored
    assertEquals(45, pole.getF1(), 0);

    // the toolbar's second button switches every view to two sites
    JToolBar bar = (JToolBar) child(earth, JToolBar.class);
    ((JToggleButton) bar.getComponent(1)).doClick();
    assertTrue(pole.isUsingTwoOvelisks());
    assertEquals(45, formula.getH2(), 0);
    formula.setF2(40);                                  // back through the pins
    assertEquals(40, earth.getF2(), 0);
    assertEquals(5, pole.getF(), 0);
    // For 5° the arc is 111805 × 5 = 559025 m, shown as 559 km.
    assertTrue(formula.getFormula().contains("Π=360*559/5 km"), formula.getFormula());
    ((JToggleButton) bar.getComponent(0)).doClick();
    assertFalse(formula.isUsingTwoOvelisks());
    // The first button brings back one site, and F again follows F1 = 45.
    assertEquals(45, formula.getF(), 0);
  }

  @Test
  void anglesOutsideTheQuadrantAreIgnoredAndTheFormulaFollowsF() {
    FormulaView v = (FormulaView) JComponentFrame
        .startJComponent("gr.minovel.gaia.eratosthenes.FormulaView", "Formula View", null).getParts().get(0);
    v.setF1(90);
    // Both 90 and -3 lie outside the accepted range, so F1 keeps its default.
    v.setF1(-3);
    assertEquals(EratosthenesBase.DEFAULT_F1, v.getF1(), 0);
    v.setF1(8);
    // The arc s is 111805 m per degree, so 8° gives 894440 m, shown as 894 km. 360 × 894.44 / 8
    // gives about 40249.8, which the text shows as 40249 km.
    assertEquals(111805 * 8, v.getS(), 0);
    assertEquals("Μήκος Περιφέρειας Π=360*s/φ, οπότε Π=360*894/8 km, άρα Π=40249 km", v.getFormula());
  }

  @Test
  void settingsAreSavedAndRestored() throws Exception {
    PoleView v = new PoleView();
    v.setF1(20);
    v.setF2(30);
    v.setH2(10);
    // A PoleView's settings are restored into an EarthView. Setting H2 has put the views into
    // two-site mode, which survives the restore.
    EarthView back = Externals.restore(v, new EarthView());
    assertEquals(20, back.getF1(), 0);
    assertEquals(30, back.getF2(), 0);
    assertTrue(back.isUsingTwoOvelisks());
    assertEquals(java.awt.Color.cyan, back.getBackground());
  }
}
