package gr.minovel.gaia.cockpit;

import gr.minovel.gaia.cockpit.widgets.ComponentCollection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * The deck of a Cockpit: widgets at free positions on a background image. In design mode a
 * transparent cover over the widgets takes the mouse: a press selects the widget under it (with
 * Shift, adds it to the selection or takes it out), a drag moves the selection, a press on the
 * bare deck clears it, and the popup trigger shows the popup of actions. A widget added without a
 * size takes its preferred size, below the widgets already there.
 */
public class DesignerPanel extends JPanel {
  private Image image;
  private boolean designMode;
  private final Vector selection = new Vector();
  private final JComponent cover = new JComponent() {
    protected void paintComponent(Graphics g) {
      g.setColor(SELECTION_COLOR);
      for (Object c : selection) {
        Rectangle r = ((Component) c).getBounds();
        g.drawRect(r.x - 2, r.y - 2, r.width + 3, r.height + 3);
      }
    }
  };
  private Point dragStart;

  private static final Color SELECTION_COLOR = Color.red;
  private static final int PLACE_GAP = 10;

  public DesignerPanel(final JPopupMenu popup) {
    super(null);
    setFocusable(true);
    cover.setVisible(false);
    super.addImpl(cover, null, 0);
    MouseAdapter mouse = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        requestFocusInWindow();
        if (e.isPopupTrigger()) {
          popup.show(cover, e.getX(), e.getY());
          return;
        }
        Component c = widgetAt(e.getPoint());
        if (c == null)
          selection.clear();
        else if (e.isShiftDown()) {
          if (!selection.remove(c)) selection.add(c);
        }
        else if (!selection.contains(c)) {
          selection.clear();
          selection.add(c);
        }
        dragStart = c == null ? null : e.getPoint();
        cover.repaint();
      }

      public void mouseDragged(MouseEvent e) {
        if (dragStart == null) return;
        int dx = e.getX() - dragStart.x, dy = e.getY() - dragStart.y;
        for (Object c : selection) {
          Point p = ((Component) c).getLocation();
          ((Component) c).setLocation(p.x + dx, p.y + dy);
        }
        dragStart = e.getPoint();
        repaint();
      }

      public void mouseReleased(MouseEvent e) {
        dragStart = null;
        if (e.isPopupTrigger())
          popup.show(cover, e.getX(), e.getY());
      }
    };
    cover.addMouseListener(mouse);
    cover.addMouseMotionListener(mouse);
    // Out of design mode, a press on the bare deck gives it the focus, for its keys (Ctrl+D).
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        requestFocusInWindow();
      }
    });
  }

  /** The topmost widget at the point, or null. */
  private Component widgetAt(Point p) {
    for (Component c : getComponents())
      if (c != cover && c.isVisible() && c.getBounds().contains(p))
        return c;
    return null;
  }

  /** Widgets go under the cover; one without a size is sized and placed. */
  protected void addImpl(Component c, Object constraints, int index) {
    if (c.getWidth() == 0 || c.getHeight() == 0) {
      Dimension d = c.getPreferredSize();
      int y = PLACE_GAP;
      for (Component o : getComponents())
        if (o != cover) y = Math.max(y, o.getY() + o.getHeight() + PLACE_GAP);
      c.setBounds(PLACE_GAP, y, d.width, d.height);
    }
    super.addImpl(c, constraints, index < 0 ? -1 : index + 1);
    repaint();
  }

  /** A widget taken off the deck leaves the selection too. */
  public void remove(Component c) {
    selection.remove(c);
    super.remove(c);
    repaint();
  }

  public void doLayout() {
    cover.setBounds(0, 0, getWidth(), getHeight());
  }

  public boolean isDesignMode() { return designMode; }

  /** Leaving design mode clears the selection. */
  public void setDesignMode(boolean flag) {
    designMode = flag;
    if (!flag) selection.clear();
    cover.setBounds(0, 0, getWidth(), getHeight());
    cover.setVisible(flag);
    repaint();
  }

  public Image getImage() { return image; }

  public void setImage(Image img) {
    image = img;
    repaint();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (image != null)
      g.drawImage(image, 0, 0, this);
  }

  /** The widgets on the deck, in order. */
  public ComponentCollection getChildren() {
    ComponentCollection children = new ComponentCollection();
    for (Component c : getComponents())
      if (c != cover) children.add(c);
    return children;
  }

  /** The selected widgets: a copy, which stays as it is when the deck changes. */
  public Vector getSelection() { return new Vector(selection); }
}
