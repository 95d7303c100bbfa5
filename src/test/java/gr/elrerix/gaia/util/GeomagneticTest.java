package gr.elrerix.gaia.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GeomagneticTest {

  /** The published test values of the World Magnetic Model: date, place, X Y Z F (nT), I D (°). */
  @Test
  void theModelGivesThePublishedTestValues() {
    double[][] cases = {
        // WMM2020 report, 2020.0, 28 km, 89°N 121°W
        {1, 1, 2020, 28, 89, -121, -575.7, -1396.0, 56082.3, 56102.7, 88.46, -112.41},
        // WMM2020 report, 2020.0, 51 km, 33°S 109°E
        {1, 1, 2020, 51, -33, 109, 21556.3, -2183.2, -52676.0, 56957.9, -67.64, -5.78},
        // WMM2025 report, 2025.0, 48 km, 80°N 96°W
        {1, 1, 2025, 48, 80, -96, 1876.0, -1079.3, 55623.0, 55665.1, 87.77, -29.91},
        // WMM2015 report, 2015.0, 100 km, 80°S 240°E
        {1, 1, 2015, 100, -80, 240, 5613.1, 14791.5, -50378.6, 52804.4, -72.57, 69.22},
    };
    for (double[] t : cases) {
      Geomagnetic g = new Geomagnetic(Math.toRadians(t[5]), Math.toRadians(t[4]), t[3] * 1000, (int) t[0], (int) t[1], (int) t[2]);
      String at = (int) t[2] + " " + t[4] + "," + t[5];
      assertEquals(t[6], g.getNorth(), 0.5, "X " + at);
      assertEquals(t[7], g.getEast(), 0.5, "Y " + at);
      assertEquals(t[8], g.getVertical(), 0.5, "Z " + at);
      assertEquals(t[9], g.getTotalField(), 0.5, "F " + at);
      assertEquals(t[10], g.getInclination(), 0.01, "I " + at);
      assertEquals(t[11], g.getDeclination(), 0.01, "D " + at);
    }
  }
}
