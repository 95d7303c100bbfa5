/*
 * Checks on a real display that the magnetometer entry, opened through the map, shows the text
 * field of its fourth part inside the container's visible area. The size check also requires the
 * visible area to equal the whole container, so no part is cut off or scrolled.
 */
package gr.minovel.gaia.central;

import static org.junit.jupiter.api.Assertions.*;

import gr.norrinex.eslate.base.container.ESlateContainer;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

@Tag("display")
class GaiaCentralDisplayTest {

  @Test
  void fieldOpensWithTheLogoInputInView() throws Exception {
    ESlateContainer c = GaiaCentralTest.openEntry(GaiaCentral.MAGNETOMETER);
    // The pause gives the first values time to reach the meter before the layout is measured.
    Thread.sleep(300);                             // the first values reach the meter
    // Part index 3 and child index 1 pick the Logo input field, so a change in part order or child
    // order breaks this cast.
    JTextField input = (JTextField) ((Container) c.getParts().get(3)).getComponent(1);
    SwingUtilities.invokeAndWait(() -> {
      // The field's bounds are relative to its parent, so they are converted into the container's
      // coordinates before they are compared with getVisibleRect.
      Rectangle r = SwingUtilities.convertRectangle(input.getParent(), input.getBounds(), c);
      assertTrue(c.getVisibleRect().contains(r), r + " in " + c.getVisibleRect());
      assertEquals(c.getSize(), c.getVisibleRect().getSize(), "each part whole, with no scroll bar");
    });
  }
}
