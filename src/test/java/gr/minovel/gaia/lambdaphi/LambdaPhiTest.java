/*
 * Checks the LambdaPhi part in five ways: its longitude and latitude pins joined to sliders, a
 * latitude past a pole as the joined Planet3D takes it, hiding each angle's drawing, its bean info
 * in two locales, and saving and restoring its settings. The colored helper paints the part into
 * an image and counts the pixels of one colour, so an angle counts as drawn when its colour
 * appears at all. Each test builds its own part or opens its own container.
 */
package gr.minovel.gaia.lambdaphi;

import testsupport.Externals;
import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.plugable.PlugableValueSlider;

import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.*;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class LambdaPhiTest {

  /**
   * Counts pixels of exactly colour c in a painting of the part at its preferred size. The size is
   * set first because painting a part of size zero would give a zero-sized BufferedImage, which
   * its constructor refuses. The whole RGB int is compared, so only an opaque colour can match.
   */
  static int colored(LambdaPhi lp, java.awt.Color c) {
    lp.setSize(lp.getPreferredSize());
    BufferedImage img = new BufferedImage(lp.getWidth(), lp.getHeight(), BufferedImage.TYPE_INT_RGB);
    lp.paint(img.getGraphics());
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if (img.getRGB(x, y) == c.getRGB()) n++;
    return n;
  }

  @Test
  void theEntryOnTheMapOpensItAndThePinsCarryBothAngles() throws Exception {
    LambdaPhi lp = (LambdaPhi) GaiaCentralTest.openLambdaPhi().getParts().get(0);
    // Longitude runs -180..180 and latitude -90..90, both in steps of 0.5.
    PlugableValueSlider lambda = new PlugableValueSlider(-180, 180, 0.5), phi = new PlugableValueSlider(-90, 90, 0.5);
    lp.getESlateHandle().getPin("LambdaPlug").connect(lambda.getESlateHandle().getPin("Value"));
    lp.getESlateHandle().getPin("PhiPlug").connect(phi.getESlateHandle().getPin("Value"));
    // Values go from the sliders into the part, then from the part back out to the sliders;
    // setPhiLambda takes latitude first, so (10, 20) gives phi 10 and lambda 20.
    lambda.setRealValue(23.5);
    phi.setRealValue(-38);
    assertEquals(23.5, lp.getLambda(), 0);
    assertEquals(-38, lp.getPhi(), 0);
    lp.setPhiLambda(10, 20);
    assertEquals(10, phi.getRealValue(), 0);
    assertEquals(20, lambda.getRealValue(), 0);
  }

  @Test
  void aLatitudePastAPoleIsShownAsTheJoinedPartsTakeIt() throws Exception {
    // In this entry's container, part 0 is the LambdaPhi, part 2 the Logo console and part 3 the
    // Planet3D.
    gr.norrinex.eslate.base.container.ESlateContainer c = GaiaCentralTest.openLambdaPhi();
    LambdaPhi lp = (LambdaPhi) c.getParts().get(0);
    gr.elrerix.gaia.planet3d.Planet3D planet = (gr.elrerix.gaia.planet3d.Planet3D) c.getParts().get(3);
    gr.norrinex.eslate.logo.Logo logo = (gr.norrinex.eslate.logo.Logo) c.getParts().get(2);
    // The bars keep the component name as one Logo word even if it holds spaces.
    gr.minovel.gaia.scripting.logo.LogoPrimitivesTest.type(logo, "TELL \"|" + lp.getESlateHandle().getComponentName() + "|");
    // An empty reply means no error; a latitude of 100 comes out as 80 (180 - 100) on both the
    // part and the joined planet.
    assertEquals("", gr.minovel.gaia.scripting.logo.LogoPrimitivesTest.type(logo, "GAIA.SETPHI 100"));
    assertEquals(80, lp.getPhi(), 1e-9);
    assertEquals(80, planet.getLatitude(), 1e-9);
  }

  @Test
  void eachAngleCanBeShownOrHidden() {
    LambdaPhi lp = new LambdaPhi();
    lp.setLambda(45);
    lp.setPhi(30);
    assertTrue(colored(lp, LambdaPhi.LAMBDA_COLOR) > 0);
    assertTrue(colored(lp, LambdaPhi.PHI_COLOR) > 0);
    lp.setLambdaVisible(false);
    assertEquals(0, colored(lp, LambdaPhi.LAMBDA_COLOR));
    assertTrue(colored(lp, LambdaPhi.PHI_COLOR) > 0);
    lp.setPhiVisible(false);
    assertEquals(0, colored(lp, LambdaPhi.PHI_COLOR));
  }

  @Test
  void theBeanInfoDescribesItsProperties() throws Exception {
    Locale saved = Locale.getDefault();
    try {
      // Runs once in English and once in Greek, so the localized descriptors must load in both;
      // the caches are flushed so the bean info from the previous locale is not reused.
      for (Locale l : new Locale[] {Locale.ENGLISH, new Locale("el", "GR")}) {
        Locale.setDefault(l);
        Introspector.flushCaches();
        BeanInfo info = Introspector.getBeanInfo(LambdaPhi.class);
        LambdaPhiBeanInfo own = new LambdaPhiBeanInfo();
        // The part's own bean info declares 4 properties and 5 event sets, and the introspected
        // info must still list phiVisible.
        assertEquals(4, own.getPropertyDescriptors().length);
        assertEquals(5, own.getEventSetDescriptors().length);
        assertNotNull(own.getIcon(BeanInfo.ICON_COLOR_16x16));
        boolean found = false;
        for (PropertyDescriptor pd : info.getPropertyDescriptors())
          found |= pd.getName().equals("phiVisible");
        assertTrue(found);
      }
    }
    finally {
      // Puts the default locale back so later tests do not run in Greek.
      Locale.setDefault(saved);
    }
  }

  @Test
  void settingsAreSavedAndRestored() throws Exception {
    LambdaPhi lp = new LambdaPhi();
    // Phi 12.5 and lambda -70 with lambda hidden must come back in a fresh part, while phi keeps
    // its default of visible.
    lp.setPhiLambda(12.5, -70);
    lp.setLambdaVisible(false);
    LambdaPhi back = Externals.restore(lp, new LambdaPhi());
    assertEquals(12.5, back.getPhi(), 0);
    assertEquals(-70, back.getLambda(), 0);
    assertFalse(back.isLambdaVisible());
    assertTrue(back.isPhiVisible());
  }
}
