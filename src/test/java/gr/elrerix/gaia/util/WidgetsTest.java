/*
 * Drives four util widgets and checks their state: a menu whose submenus are keyed by integer IDs,
 * a list of multi-column rows, a label that copies its number on a press, and a panel that stacks
 * children by layer and lets pieces be dragged. Each test builds its widget, acts through plain
 * calls or synthetic mouse events, then asserts. Piece and mouse serve the drag test only.
 */
package gr.elrerix.gaia.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WidgetsTest {

  @Test
  void multiMenuAddsItemsToItsSubmenus() {
    JMultiMenu menu = new JMultiMenu("MultiMenu");
    assertTrue(menu.addSubMenu("Name1", Res.loadImageIcon("tmp.gif"), 1));
    assertFalse(menu.addSubMenu("Name2", null, 1));      // the ID is taken
    // Only the fourth argument differs: with 1, the ID Name1 took, the item is accepted and
    // Name1's submenu counts it below; with 2, an ID no submenu holds since Name2 was refused, it
    // is turned down.
    assertTrue(menu.addItem("Item1.Name1", null, -1, 1, 0));
    assertFalse(menu.addItem("Item1.Name2", null, -1, 2, 0));
    assertEquals(1, menu.getSubMenuID("Name1"));
    assertEquals(1, menu.getSubJMenu("Name1").getItemCount());
  }

  @Test
  void multiColumnListAddsRemovesAndMovesRows() {
    MultiColumnList list = new MultiColumnList(new String[] {"1", "2"}, new int[] {50, 50});
    for (String r : new String[] {"a", "b", "c", "d"})
      list.addRow(new Object[] {r, r + r});
    // Rows start as a, b, c, d; moving c up gives a, c, b, d with the selection following to index
    // 1, then two moves down give a, b, c, d and a, b, d, c.
    list.setSelectedRowIndices(new int[] {2});
    list.moveRowsUp();
    assertEquals("c", list.getRow(1)[0]);
    assertEquals(1, list.getSelectedRowIndex());
    list.moveRowsDown();
    list.moveRowsDown();
    assertEquals("c", list.getRow(3)[0]);
    // Deleting indices 0 and 3 of a, b, d, c removes a and c together, leaving b, d.
    list.setSelectedRowIndices(new int[] {0, 3});
    list.deleteSelected();
    assertEquals(2, list.getNumberOfRows());
    assertEquals("b", list.getRow(0)[0]);
    assertEquals("d", list.getRow(1)[0]);
  }

  @Test
  void copyLabelCopiesItsNumberOnPress() throws Exception {
    final Clipboard clipboard = new Clipboard("test");
    // Overriding getSystemClipboard points the label at a private clipboard, so the copy is read
    // back without the machine's own.
    JCopyLabel label = new JCopyLabel() {
      protected Clipboard getSystemClipboard() { return clipboard; }
    };
    label.setNumber(2.5);
    label.setCopyNumber(true);
    label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
    assertEquals("2.5", clipboard.getData(DataFlavor.stringFlavor));
  }

  /** A piece that tells of its moves, as the needles and meters do. */
  static class Piece extends ImageJComponent {
    /**
     * The 20 by 20 image sets the piece's size, which gives the clamp limit below: a 200 wide
     * panel minus 20 is 180.
     */
    Piece() { super(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB)); }
    public void setLocation(int x, int y) { super.setLocation(x, y); fireComponentMovedEvent(); }
  }

  static void mouse(Component c, int id, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void dragPanelDragsMovingPiecesAndKeepsTheLayerOrder() throws Exception {
    DragPanel panel = new DragPanel();
    panel.setSize(200, 200);
    Piece piece = new Piece();
    List<String> heard = new ArrayList<>();
    piece.addJComponentStateChangedListener(new JComponentStateChangedListener() {
      public void componentMoved(JComponentStateChangedEvent e) { heard.add("moved"); }
      public void componentSelected(JComponentStateChangedEvent e) { heard.add("selected"); }
      public void componentDeSelected(JComponentStateChangedEvent e) { heard.add("deselected"); }
      public void componentRotated(JComponentStateChangedEvent e) { heard.add("rotated"); }
    });
    ImageJComponent high = new ImageJComponent(), normal = new ImageJComponent();
    JLabel low = new JLabel("low");
    CollideJComponent wall = new CollideJComponent(new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB));
    panel.addStatic(low);
    panel.addCollision(wall);
    panel.addStatic(high, DragPanel.HIGH_PRIORITY);
    panel.addMoving(piece);
    panel.addStatic(normal, DragPanel.NORMAL_PRIORITY);
    // Swing paints index 0 last, on top, so the expected order puts high-priority statics above
    // moving pieces, then normal statics, collision parts and statics added with no priority,
    // whatever order they were added in.
    assertArrayEquals(new Component[] {high, piece, normal, wall, low}, panel.getComponents());

    piece.setLocation(10, 10);
    mouse(piece, MouseEvent.MOUSE_PRESSED, 5, 5);
    // The piece sits at (10, 10) and was grabbed at (5, 5); a drag reported at (35, 45) in its own
    // coordinates shifts it by (30, 40), to (40, 50).
    mouse(piece, MouseEvent.MOUSE_DRAGGED, 35, 45);    // the grab point follows the mouse
    assertEquals(new java.awt.Point(40, 50), piece.getLocation());
    mouse(piece, MouseEvent.MOUSE_DRAGGED, 400, 45);   // dragged out on the right ...
    mouse(piece, MouseEvent.MOUSE_RELEASED, 400, 45);
    assertEquals(180, piece.getX());                    // ... and clamped back inside
    // Waiting on an empty task lets every event already queued on the event thread run first, so
    // notifications sent through the queue are in heard before it is checked.
    SwingUtilities.invokeAndWait(() -> {});
    assertTrue(heard.contains("selected"));
    assertTrue(heard.contains("moved"));

    panel.remove(normal);                               // the counters follow removals
    panel.remove(high);
    ImageJComponent normal2 = new ImageJComponent();
    // After both removals the panel holds piece, wall and low; a new normal-priority static must
    // land straight under piece, which holds only if the layer counts dropped with the removals.
    panel.addStatic(normal2, DragPanel.NORMAL_PRIORITY);
    assertArrayEquals(new Component[] {piece, normal2, wall, low}, panel.getComponents());
  }
}
