/*
 * Tests the drill part and its drawing component, DrillGUI. The map entry opens it and it draws
 * the pit. The depths keep driller ≤ pit ≤ radius, and its number pins carry values both in and
 * out. Also covered are its bean descriptions, default colours and images, heavyweight mode, and a
 * save and restore round trip. The drill keeps the values and sends them on its pins, while the
 * GUI held by getDrillGUI draws them.
 */
package gr.minovel.gaia.drill;

import testsupport.Externals;
import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.plugable.PlugableNumberField;
import gr.minovel.gaia.plugable.PlugableValueSlider;

import java.awt.Color;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.*;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DrillTest {

  static BufferedImage draw(DrillGUI gui) {
    // Sizes the GUI to its preferred size first, so paint has a real area to draw into.
    gui.setSize(gui.getPreferredSize());
    BufferedImage img = new BufferedImage(gui.getWidth(), gui.getHeight(), BufferedImage.TYPE_INT_RGB);
    gui.paint(img.getGraphics());
    return img;
  }

  @Test
  void theEntryOnTheMapOpensTheDrillAndItDrawsThePit() {
    Drill drill = (Drill) GaiaCentralTest.openEntry(GaiaCentral.DRILL).getParts().get(0);
    DrillGUI gui = drill.getDrillGUI();
    gui.setBackground(Color.white);                                  // the placeholder art is blank
    BufferedImage before = draw(gui);
    int cx = gui.getWidth() / 2, cy = gui.getHeight() / 2;          // the upper right quarter is drawn
    assertNotEquals(Color.white.getRGB(), before.getRGB(cx + 60, cy - 60));   // all unexplored
    drill.setPhi(90);                                                 // the driller points up
    drill.setDrillerDepth(6371);                                      // to the centre: all explored
    BufferedImage after = draw(gui);
    assertNotEquals(before.getRGB(cx + 60, cy - 60), after.getRGB(cx + 60, cy - 60));
    // On the row 100 pixels above the centre, the centre column and the column 30 pixels right
    // must differ, which places the pipe on the vertical line through the centre.
    assertNotEquals(after.getRGB(cx, cy - 100), after.getRGB(cx + 30, cy - 100));  // the pipe runs up
  }

  @Test
  void theDepthsStayConsistent() {
    // Trace with radius 1000: driller 5000 becomes 1000 and pushes the pit to 1000. Pit 300 pulls
    // the driller up to 300. Driller -5 becomes 0 and leaves the pit at 300. Resetting sets the
    // pit to 0.
    Drill drill = new Drill();
    drill.setRadius(1000);
    drill.setDrillerDepth(5000);                     // clamped to the radius ...
    assertEquals(1000, drill.getDrillerDepth(), 0);
    assertEquals(1000, drill.getPitDepth(), 0);       // ... and the pit follows it down
    drill.setPitDepth(300);                           // a shallower pit pulls the driller up
    assertEquals(300, drill.getDrillerDepth(), 0);
    drill.setDrillerDepth(-5);
    assertEquals(0, drill.getDrillerDepth(), 0);
    assertEquals(300, drill.getPitDepth(), 0);
    drill.resetPitDepth();
    assertEquals(0, drill.getPitDepth(), 0);
  }

  @Test
  void eachNumberPinCarriesItsValueInAndOut() throws Exception {
    Drill drill = new Drill();
    drill.setRadius(6000);
    // The names are in the same order as the getters in the assertion below. Each slider spans -90
    // to 9000 in steps of 1, so every test value fits.
    String[] plugs = {"LambdaPlug", "PhiPlug", "DrillerDepthPlug", "ZoneWidthPlug", "PitDepthPlug", "RadiusPlug"};
    PlugableValueSlider[] sliders = new PlugableValueSlider[plugs.length];
    for (int i = 0; i < plugs.length; i++) {
      sliders[i] = new PlugableValueSlider(-90, 9000, 1);
      drill.getESlateHandle().getPin(plugs[i]).connect(sliders[i].getESlateHandle().getPin("Value"));
    }
    sliders[0].setRealValue(20);
    sliders[1].setRealValue(-30);
    // The values are set so that driller 100 < pit 400 < radius 5000, which means none is clamped.
    sliders[5].setRealValue(5000);
    sliders[4].setRealValue(400);
    sliders[2].setRealValue(100);
    sliders[3].setRealValue(50);
    assertArrayEquals(new double[] {20, -30, 100, 50, 400, 5000}, new double[] {drill.getLambda(), drill.getPhi(),
        drill.getDrillerDepth(), drill.getZoneWidth(), drill.getPitDepth(), drill.getRadius()});
    // 700 is deeper than the pit's 400, so the pit moves to 700 and both the driller slider and
    // the pit slider receive it.
    drill.setDrillerDepth(700);                       // out, with the pit it pushes down
    assertEquals(700, sliders[2].getRealValue(), 0);
    assertEquals(700, sliders[4].getRealValue(), 0);
    drill.setLambda(11);
    assertEquals(11, sliders[0].getRealValue(), 0);
  }

  @Test
  void theBeanInfosDescribeTheProperties() throws Exception {
    Set<String> names = new HashSet<>();
    for (PropertyDescriptor pd : Introspector.getBeanInfo(DrillGUI.class).getPropertyDescriptors())
      names.add(pd.getName());
    // Fifteen names must be present, while the BeanInfo lists 16 descriptors in total.
    for (String p : new String[] {"lambda", "phi", "drillerDepth", "zoneWidth", "pitDepth", "radius", "topRightImage",
        "bottomRightImage", "standImage", "drillerImage", "nonSelectedExploredAreaColor", "unexploredAreaColor",
        "pitColor", "drillerPipeColor", "drillerPipeWidth"})
      assertTrue(names.contains(p), p);
    assertEquals(16, new DrillGUIBeanInfo().getPropertyDescriptors().length);
    BeanInfo drill = Introspector.getBeanInfo(Drill.class);
    assertEquals("heavyweight", drill.getPropertyDescriptors()[0].getName());
    assertNotNull(drill.getIcon(BeanInfo.ICON_COLOR_16x16));
  }

  @Test
  void colorsImagesAndHeavyweightMode() {
    Drill drill = new Drill();
    DrillGUI gui = drill.getDrillGUI();
    gui.setPitColor(Color.red);
    gui.setDrillerPipeWidth(9);
    // resetColors brings back the default pit colour after it was set to red.
    drill.resetColors();
    assertEquals(DrillGUI.DEFAULT_PIT_COLOR, gui.getPitColor());
    BufferedImage stand = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    gui.setStandImage(stand);
    assertSame(stand, gui.getStandImage());
    gui.setStandImage(null);                          // null brings back the default
    assertEquals(60, gui.getStandImage().getHeight(null));

    drill.setHeavyweight(true);
    // Heavyweight mode makes an AWT panel the drill's first child and puts the GUI inside it.
    assertTrue(drill.getComponent(0) instanceof Panel);
    assertSame(drill.getComponent(0), gui.getParent());
  }

  @Test
  void settingsAreSavedAndRestored() throws Exception {
    Drill drill = new Drill(true);
    drill.setPhi(12);
    drill.setDrillerDepth(1500);
    drill.getDrillGUI().setPitColor(Color.blue);
    Drill back = Externals.restore(drill, new Drill());
    assertTrue(back.isHeavyweight());
    assertEquals(12, back.getPhi(), 0);
    // The restored phi is also on the PhiPlug pin's shared object, not only in the field.
    assertEquals(12, ((gr.norrinex.eslate.sharedObject.NumberSO) back.getESlateHandle().getPin("PhiPlug").getSharedObject()).doubleValue(), 0);
    // The pit depth was never set, but the driller depth of 1500 pushed it to 1500, and that
    // survives the restore.
    assertEquals(1500, back.getPitDepth(), 0);
    assertEquals(Color.blue, back.getDrillGUI().getPitColor());
  }
  @Test
  void theDepthPinsPassOnTheClampedValue() throws Exception {
    Drill drill = new Drill();
    PlugableNumberField typed = new PlugableNumberField(), shown = new PlugableNumberField();
    // Values typed into one field go in through the depth pin, and the drill sends the result out
    // to the other field.
    typed.getESlateHandle().getPin("Value").connect(drill.getESlateHandle().getPin("DrillerDepthPlug"));
    drill.getESlateHandle().getPin("DrillerDepthPlug").connect(shown.getESlateHandle().getPin("Value"));
    for (double depth : new double[] {9000, -50}) {
      typed.setText(String.valueOf(depth));
      typed.postActionEvent();
      // 9000 and -50 are out of range, and the shown field must get the clamped depth, not the
      // typed one. -50 ends at 0.
      assertEquals(drill.getDrillerDepth(), shown.getValue(), 0);
    }
    assertEquals(0, drill.getDrillerDepth(), 0);
  }
}
