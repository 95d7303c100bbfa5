/*
 * Checks that UpDownText lays out and paints formula text inside its bounds. The static
 * drawUpDownText fills a three-slot hints array, and the test checks that slots 1 and 2 are
 * positive. inkRows then paints the label under each vertical alignment and counts the rows that
 * received ink.
 */
package gr.SydaTix.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class UpDownTextTest {

  /**
   * Counts the rows of a label-sized ARGB image that hold at least one non-transparent pixel after
   * painting. A new ARGB image starts fully transparent, so any alpha above zero is ink.
   */
  static int inkRows(UpDownText t) {
    BufferedImage img = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_ARGB);
    t.setForeground(Color.black);
    t.paint(img.getGraphics());
    int rows = 0;
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++)
        if ((img.getRGB(x, y) >>> 24) != 0) { rows++; break; }
    return rows;
  }

  @Test
  void formulaIsDrawnInsideTheLabelForEachAlignment() {
    // Two texts, one plain and one with the markup characters, each tried under three alignments,
    // give six cases.
    for (String text : new String[] {"Ag", "Ag^2~ + a_i"})
    for (int align : new int[] {SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM}) {
      UpDownText t = new UpDownText();
      t.setText(text);
      t.setSize(120, 40);
      t.setVerticalAlignment(align);
      int[] hints = new int[3];
      // A throwaway 1x1 graphics is enough here, because only the hints array it fills is checked.
      UpDownText.drawUpDownText(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics(), t.getText(), 0, 0, hints, false);
      assertTrue(hints[1] > 0 && hints[2] > 0, "extents above and below the baseline");
      // At least 8 inked rows in the 40-pixel-high label means the glyphs landed inside it under
      // that alignment rather than being placed outside.
      assertTrue(inkRows(t) >= 8, text + " drawn for alignment " + align);
    }
  }
}
