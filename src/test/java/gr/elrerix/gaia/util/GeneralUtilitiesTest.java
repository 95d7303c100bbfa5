/*
 * Checks the angle normalisers, number formatting and resource-bundle lookups of GeneralUtilities,
 * and image loading through Res, using worked values.
 */
package gr.elrerix.gaia.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class GeneralUtilitiesTest {

  @Test
  void anglesAreBroughtIntoTheirRanges() {
    // normaliseAngle brings angles within one turn: -3π/2 → π/2 and 4π → 0. normaliseLongitude
    // gives 3π/2 → -π/2, and -π comes out as π.
    assertEquals(Math.PI / 2, GeneralUtilities.normaliseAngle(-3 * Math.PI / 2), 1e-12);
    assertEquals(0, GeneralUtilities.normaliseAngle(4 * Math.PI), 1e-12);
    assertEquals(-Math.PI / 2, GeneralUtilities.normaliseLongitude(3 * Math.PI / 2), 1e-12);
    assertEquals(Math.PI, GeneralUtilities.normaliseLongitude(-Math.PI), 1e-12);
    // normaliseLatitude folds back past a pole: 100° → 80° and -100° → -80°, while 390° first
    // wraps to 30°.
    assertEquals(Math.toRadians(80), GeneralUtilities.normaliseLatitude(Math.toRadians(100)), 1e-12);
    assertEquals(Math.toRadians(-80), GeneralUtilities.normaliseLatitude(Math.toRadians(-100)), 1e-12);
    assertEquals(Math.toRadians(30), GeneralUtilities.normaliseLatitude(Math.toRadians(390)), 1e-12);
  }

  @Test
  void numbersAndBundles() {
    // numberToString keeps the given number of decimals (3.14159 with 2 gives 3.14, and 12.4 with
    // 0 gives 12). stringLength pads to two digits (7 gives 07).
    assertEquals("3.14", GeneralUtilities.numberToString(3.14159, 2));
    assertEquals("12", GeneralUtilities.numberToString(12.4, 0));
    assertEquals("07", GeneralUtilities.stringLength(7));
    ResourceBundle b = new ListResourceBundle() {
      protected Object[][] getContents() { return new Object[][] {{"a", "A"}, {"list", new String[] {"x"}}}; }
    };
    // A missing key comes back as the key itself, and localize_array gives an empty array for a
    // key whose value is not an array.
    assertEquals("A", GeneralUtilities.localize("a", b));
    assertEquals("missing", GeneralUtilities.localize("missing", b));
    assertArrayEquals(new String[] {"x"}, GeneralUtilities.localize_array("list", b));
    assertEquals(0, GeneralUtilities.localize_array("a", b).length);
    assertNotNull(Res.loadImageIcon("tmp.gif"));
    assertNull(Res.loadImageIcon("none.gif"));
  }
}
