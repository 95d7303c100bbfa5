// Stand-in for the grid library: a Swing grid of cells under column headers and beside row
// headers (rows and columns count from 1). A press selects a cell (with Shift, a range; on a
// header, the whole row or column); the arrow keys and Tab move the selection; a cell is edited
// in a text field (Enter commits, Escape cancels), and the listeners hear of each step. Cells,
// rows and columns have attributes (font, colours, justification, whether they can be edited).
// A grid is saved by its name, cells, headers, sizes and attributes.
package ZendaNo.Grid;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JGridPanel extends JComponent implements GridPanelInterface, KeyListener, java.io.Externalizable {
  private static final long serialVersionUID = 1L;
  private static final int DEFAULT_COL_WIDTH = 75, DEFAULT_ROW_HEIGHT = 20, ROW_HEADER_WIDTH = 40, COL_HEADER_HEIGHT = 20;

  private GridData data = new GridData(0, 0);
  private final List<Integer> colWidths = new ArrayList<>(), rowHeights = new ArrayList<>();
  private int defaultRowHeight = DEFAULT_ROW_HEIGHT;
  private GridAttributes attributes = new GridAttributes(this, new Font("Dialog", Font.PLAIN, 12), Color.black, Color.white,
      SwingConstants.LEFT, GridAttributes.EDIT_ALLOWED);
  private final Map<Integer, GridAttributes> rowAttributes = new HashMap<>(), colAttributes = new HashMap<>();
  /** The selected range, from its anchor to its lead cell; none while the anchor is null. */
  private Point anchor, lead;
  private final TreeSet<Integer> selectedRows = new TreeSet<>(), selectedCols = new TreeSet<>();
  private final JTextField editor = new JTextField();
  private Point editCell;
  private boolean freshEdit, singleClickEditing;
  private transient List<GridListener> listeners = new ArrayList<>();

  public JGridPanel() {
    setFocusable(true);
    setLayout(null);
    editor.addKeyListener(this);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
  }

  // ---- size and data ----

  public int getNumRows() { return data.getNumRows(); }

  public int getNumCols() { return data.getNumCols(); }

  public void setNumRows(int rows, boolean repaint) {
    endEdit(true);
    while (data.getNumRows() < rows) {
      data.insertRows(data.getNumRows() + 1, 1);
      rowHeights.add(defaultRowHeight);
    }
    while (data.getNumRows() > rows) {
      data.deleteRows(data.getNumRows(), 1);
      rowHeights.remove(rowHeights.size() - 1);
    }
    clip();
    changed(repaint);
  }

  public void setNumCols(int cols, boolean repaint) {
    endEdit(true);
    while (data.getNumCols() < cols) {
      data.insertCols(data.getNumCols() + 1, 1);
      colWidths.add(DEFAULT_COL_WIDTH);
    }
    while (data.getNumCols() > cols) {
      data.deleteCols(data.getNumCols(), 1);
      colWidths.remove(colWidths.size() - 1);
    }
    clip();
    changed(repaint);
  }

  /** Drops the parts of the selection past the grid's end. */
  private void clip() {
    selectedRows.removeIf(r -> r > getNumRows());
    selectedCols.removeIf(c -> c > getNumCols());
    if (anchor != null && (Math.max(anchor.x, lead.x) > getNumCols() || Math.max(anchor.y, lead.y) > getNumRows()))
      anchor = lead = null;
  }

  private void changed(boolean repaint) {
    revalidate();
    if (repaint) repaint();
  }

  public Object getCellData(int col, int row) { return data.getCellData(col, row); }

  public void setCellData(int col, int row, Object value, boolean repaint) {
    data.setCellData(col, row, value);
    if (repaint) repaint();
  }

  public String getRowHeaderText(int row) {
    String t = data.getRowHeaderText(row);
    return t != null ? t : String.valueOf(row);
  }

  public void setRowHeaderText(int row, String text, boolean repaint) {
    data.setRowHeaderText(row, text);
    if (repaint) repaint();
  }

  public String getColHeaderText(int col) {
    String t = data.getColHeaderText(col);
    return t != null ? t : String.valueOf(col);
  }

  public void setColHeaderText(int col, String text, boolean repaint) {
    data.setColHeaderText(col, text);
    if (repaint) repaint();
  }

  // ---- sizes ----

  public int getColWidth(int col) { return colWidths.get(col - 1); }

  public int getRowHeight(int row) { return rowHeights.get(row - 1); }

  public void setColWidth(int col, int width, boolean repaint, boolean notify) {
    colWidths.set(col - 1, Math.max(1, width));
    if (notify) fire(GridListener::gridResizeCol, 0, col);
    changed(repaint);
  }

  public void setRowHeight(int row, int height, boolean repaint, boolean notify) {
    rowHeights.set(row - 1, Math.max(1, height));
    if (notify) fire(GridListener::gridResizeRow, row, 0);
    changed(repaint);
  }

  /** Gives every row the height, and rows added later too. */
  public void setRowHeight(int height) {
    defaultRowHeight = Math.max(1, height);
    for (int r = 0; r < rowHeights.size(); r++) rowHeights.set(r, defaultRowHeight);
    changed(true);
  }

  public int getRowHeaderWidth() { return ROW_HEADER_WIDTH; }

  public int getColHeaderHeight() { return COL_HEADER_HEIGHT; }

  public void setSingleClickEditing(boolean flag) { singleClickEditing = flag; }

  /** Headers are not resized by dragging here: rows and columns take sizes from their setters. */
  public void setResizeRowHeaders(boolean flag) { }

  public void setResizeColHeaders(boolean flag) { }

  /** The grid draws the same for a printer, which reads its cells itself. */
  public void setInGridPrinter(boolean printing) { }

  public void setPrintPageRect(Rectangle page) { }

  /** The cell's place in the grid. */
  public Rectangle getCellRect(int col, int row) {
    int x = ROW_HEADER_WIDTH, y = COL_HEADER_HEIGHT;
    for (int c = 1; c < col; c++) x += getColWidth(c);
    for (int r = 1; r < row; r++) y += getRowHeight(r);
    return new Rectangle(x, y, getColWidth(col), getRowHeight(row));
  }

  public Dimension getPreferredSize() {
    int w = ROW_HEADER_WIDTH, h = COL_HEADER_HEIGHT;
    for (int c : colWidths) w += c;
    for (int r : rowHeights) h += r;
    return new Dimension(w, h);
  }

  // ---- attributes ----

  public GridAttributes getGridAttributes() { return attributes; }

  public void setGridAttributes(GridAttributes a) {
    attributes = a;
    repaint();
  }

  public void setRowAttributes(int row, GridAttributes a, boolean repaint) {
    rowAttributes.put(row, a);
    if (repaint) repaint();
  }

  public void setColAttributes(int col, GridAttributes a, boolean repaint) {
    colAttributes.put(col, a);
    if (repaint) repaint();
  }

  /** The cell's attributes: its row's, else its column's, else the grid's. */
  public GridAttributes getCellAttributes(int col, int row) {
    GridAttributes a = rowAttributes.get(row);
    if (a == null) a = colAttributes.get(col);
    return a != null ? a : attributes;
  }

  // ---- selection ----

  public void selectCell(int col, int row, boolean repaint) {
    anchor = new Point(col, row);
    lead = new Point(col, row);
    selectedRows.clear();
    selectedCols.clear();
    fire(GridListener::gridSelChanged, row, col);
    if (repaint) repaint();
  }

  public void deselectAll(boolean repaint) {
    anchor = lead = null;
    selectedRows.clear();
    selectedCols.clear();
    if (repaint) repaint();
  }

  /** Selects every cell. */
  public void selectAll(boolean repaint) {
    if (getNumRows() == 0 || getNumCols() == 0) return;
    anchor = new Point(1, 1);
    lead = new Point(getNumCols(), getNumRows());
    fire(GridListener::gridSelChanged, 1, 1);
    if (repaint) repaint();
  }

  /** The selected range, in columns (x, width) and rows (y, height); empty when none. */
  public Rectangle getSelBounds() {
    if (anchor == null) return new Rectangle();
    int c = Math.min(anchor.x, lead.x), r = Math.min(anchor.y, lead.y);
    return new Rectangle(c, r, Math.abs(anchor.x - lead.x) + 1, Math.abs(anchor.y - lead.y) + 1);
  }

  public boolean isCellSelected(int col, int row) {
    return anchor != null && getSelBounds().contains(col, row);
  }

  /** The top left selected cell (x the column, y the row), or null. */
  public Point getFirstSelectedCell() {
    if (anchor == null) return null;
    Rectangle b = getSelBounds();
    return new Point(b.x, b.y);
  }

  /** The selected cells, as Points (x the column, y the row), or null when none. */
  public Object getSelectedCells() {
    if (anchor == null) return null;
    Vector<Point> cells = new Vector<>();
    Rectangle b = getSelBounds();
    for (int r = b.y; r < b.y + b.height; r++)
      for (int c = b.x; c < b.x + b.width; c++)
        cells.add(new Point(c, r));
    return cells;
  }

  /** The whole rows selected through their headers, or null. */
  public Vector getSelectedRows() { return selectedRows.isEmpty() ? null : new Vector<>(selectedRows); }

  public Vector getSelectedCols() { return selectedCols.isEmpty() ? null : new Vector<>(selectedCols); }

  public void revealCell(int col, int row) {
    scrollRectToVisible(getCellRect(col, row));
  }

  private void selectRange(Point from, Point to) {
    anchor = from;
    lead = to;
    fire(GridListener::gridSelChanged, to.y, to.x);
    repaint();
  }

  // ---- editing ----

  public Component getEditor() { return editor; }

  /** The cell being edited (x the column, y the row), or null. */
  public Point getEditCell() { return editCell == null ? null : new Point(editCell); }

  /** Edits the cell in the text field, unless its attributes forbid editing. */
  public void startEdit(int col, int row) {
    if (editCell != null && editCell.x == col && editCell.y == row)
      return;
    endEdit(true);
    if (getCellAttributes(col, row).getEditMode() != GridAttributes.EDIT_ALLOWED)
      return;
    editCell = new Point(col, row);
    Object v = getCellData(col, row);
    editor.setText(v == null ? "" : v.toString());
    freshEdit = true;
    fire(GridListener::gridStartEdit, row, col);
    editor.selectAll();                    // what is typed first replaces the cell's text
    editor.setBounds(getCellRect(col, row));
    add(editor);
    editor.requestFocusInWindow();
    repaint();
  }

  /** Ends editing: the text becomes the cell's, and the listeners hear of it, when committed. */
  public void endEdit(boolean commit) {
    if (editCell == null) return;
    Point cell = editCell;
    editCell = null;
    remove(editor);
    if (commit) {
      setCellData(cell.x, cell.y, editor.getText(), false);
      fire(GridListener::gridCommitEdit, cell.y, cell.x);
    }
    else
      fire(GridListener::gridCancelEdit, cell.y, cell.x);
    requestFocusInWindow();
    repaint();
  }

  /** A key typed to start an edit replaces the cell's text; later ones add to it. */
  public void doKeyPressed(KeyEvent e) {
    if (editCell == null || e.getID() != KeyEvent.KEY_TYPED) return;
    editor.setText((freshEdit ? "" : editor.getText()) + e.getKeyChar());
    freshEdit = false;
  }

  /** The editor's keys: Enter commits, Escape cancels, Up and Down commit and move. */
  public void keyPressed(KeyEvent e) {
    freshEdit = false;
    switch (e.getKeyCode()) {
      case KeyEvent.VK_ENTER: endEdit(true); e.consume(); break;
      case KeyEvent.VK_ESCAPE: endEdit(false); e.consume(); break;
      case KeyEvent.VK_UP:
      case KeyEvent.VK_DOWN: endEdit(true); move(e); break;
      default:
    }
  }

  public void keyReleased(KeyEvent e) { }

  public void keyTyped(KeyEvent e) { freshEdit = false; }

  /** Moves the selection by an arrow key or Tab; true when the key was one of them. */
  private boolean move(KeyEvent e) {
    int dc = 0, dr = 0;
    switch (e.getKeyCode()) {
      case KeyEvent.VK_UP: dr = -1; break;
      case KeyEvent.VK_DOWN: dr = 1; break;
      case KeyEvent.VK_LEFT: dc = -1; break;
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_TAB: dc = 1; break;
      default: return false;
    }
    Point from = lead != null ? lead : new Point(1, 1);
    int c = Math.max(1, Math.min(getNumCols(), from.x + dc)), r = Math.max(1, Math.min(getNumRows(), from.y + dr));
    if (getNumCols() > 0 && getNumRows() > 0) {
      if (e.isShiftDown() && anchor != null) selectRange(anchor, new Point(c, r));
      else selectCell(c, r, true);
      revealCell(c, r);
    }
    e.consume();
    return true;
  }

  /** Edits the cell keeping its text, as F2 and a double-click do. */
  private void editKeepingText(int col, int row) {
    startEdit(col, row);
    editor.setCaretPosition(editor.getText().length());
    freshEdit = false;
  }

  protected void processKeyEvent(KeyEvent e) {
    if (e.getID() == KeyEvent.KEY_PRESSED && editCell == null && e.getKeyCode() == KeyEvent.VK_F2 && lead != null) {
      editKeepingText(lead.x, lead.y);
      e.consume();
    }
    if (e.getID() == KeyEvent.KEY_PRESSED && editCell == null && !e.isControlDown())
      move(e);
    if (!e.isConsumed())
      super.processKeyEvent(e);
  }

  // ---- the mouse ----

  private transient Point pressed;

  /** The cell, or the header (row or column 0), at a point; null outside the grid. */
  private Point cellAt(Point p) {
    int col = p.x < ROW_HEADER_WIDTH ? 0 : -1, row = p.y < COL_HEADER_HEIGHT ? 0 : -1;
    for (int c = 1, x = ROW_HEADER_WIDTH; col < 0 && c <= getNumCols(); x += getColWidth(c++))
      if (p.x < x + getColWidth(c)) col = c;
    for (int r = 1, y = COL_HEADER_HEIGHT; row < 0 && r <= getNumRows(); y += getRowHeight(r++))
      if (p.y < y + getRowHeight(r)) row = r;
    return col < 0 || row < 0 ? null : new Point(col, row);
  }

  protected void processMouseEvent(MouseEvent e) {
    Point cell = cellAt(e.getPoint());
    if (cell != null && e.getButton() == MouseEvent.BUTTON1) {
      if (e.getID() == MouseEvent.MOUSE_PRESSED) {
        requestFocusInWindow();
        endEdit(true);
        if (cell.x == 0 && cell.y > 0) {
          selectRange(new Point(1, cell.y), new Point(getNumCols(), cell.y));
          if (!e.isShiftDown()) selectedRows.clear();
          selectedCols.clear();
          selectedRows.add(cell.y);
        }
        else if (cell.y == 0 && cell.x > 0) {
          selectRange(new Point(cell.x, 1), new Point(cell.x, getNumRows()));
          if (!e.isShiftDown()) selectedCols.clear();
          selectedRows.clear();
          selectedCols.add(cell.x);
        }
        else if (cell.x > 0) {
          if (e.isShiftDown() && anchor != null) selectRange(anchor, cell);
          else selectCell(cell.x, cell.y, true);
          pressed = cell;
          fire(e.getClickCount() > 1 ? GridListener::gridDoubleClicked : GridListener::gridCellsClicked, cell.y, cell.x);
        }
      }
      else if (e.getID() == MouseEvent.MOUSE_RELEASED && pressed != null) {
        fire(GridListener::gridCellsReleased, cell.y, cell.x);
        if (e.getClickCount() > 1 && pressed.equals(cell))
          editKeepingText(cell.x, cell.y);
        else if (singleClickEditing && pressed.equals(cell) && !e.isShiftDown())
          startEdit(cell.x, cell.y);
        pressed = null;
      }
    }
    super.processMouseEvent(e);
  }

  // ---- listeners ----

  public void addGridListener(GridListener l) {
    if (listeners == null) listeners = new ArrayList<>();
    if (!listeners.contains(l)) listeners.add(l);
  }

  public void removeGridListener(GridListener l) {
    if (listeners != null) listeners.remove(l);
  }

  private interface Call { void on(GridListener l, GridEvent e); }

  private void fire(Call call, int row, int col) {
    if (listeners == null) return;
    GridEvent e = new GridEvent(this, row, col);
    for (GridListener l : new ArrayList<>(listeners))
      call.on(l, e);
  }

  // ---- saving ----

  public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
    out.writeObject(getName());
    out.writeObject(data);
    out.writeObject(new ArrayList<>(colWidths));
    out.writeObject(new ArrayList<>(rowHeights));
    out.writeInt(defaultRowHeight);
    out.writeObject(attributes);
    out.writeObject(new HashMap<>(rowAttributes));
    out.writeObject(new HashMap<>(colAttributes));
  }

  @SuppressWarnings("unchecked")
  public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
    setName((String) in.readObject());
    data = (GridData) in.readObject();
    colWidths.clear();
    colWidths.addAll((List<Integer>) in.readObject());
    rowHeights.clear();
    rowHeights.addAll((List<Integer>) in.readObject());
    defaultRowHeight = in.readInt();
    attributes = (GridAttributes) in.readObject();
    rowAttributes.putAll((Map<Integer, GridAttributes>) in.readObject());
    colAttributes.putAll((Map<Integer, GridAttributes>) in.readObject());
  }

  // ---- painting ----

  protected void paintComponent(Graphics g) {
    Rectangle clip = g.getClipBounds() != null ? g.getClipBounds() : new Rectangle(getSize());
    g.setColor(attributes.getBackColor());
    g.fillRect(clip.x, clip.y, clip.width, clip.height);
    int y = COL_HEADER_HEIGHT;
    for (int r = 1; r <= getNumRows(); y += getRowHeight(r++)) {
      if (y > clip.y + clip.height) break;
      int x = ROW_HEADER_WIDTH, h = getRowHeight(r);
      for (int c = 1; c <= getNumCols(); x += getColWidth(c++)) {
        GridAttributes a = getCellAttributes(c, r);
        Color back = isCellSelected(c, r) ? a.getBackColor().darker() : a.getBackColor();
        g.setColor(back);
        g.fillRect(x, y, getColWidth(c), h);
        g.setColor(Color.lightGray);
        g.drawRect(x, y, getColWidth(c), h);
        Object v = getCellData(c, r);
        if (v != null) text(g, a, v.toString(), x, y, getColWidth(c), h);
      }
    }
    g.setColor(new Color(230, 230, 230));
    g.fillRect(0, 0, getWidth(), COL_HEADER_HEIGHT);
    g.fillRect(0, 0, ROW_HEADER_WIDTH, getHeight());
    g.setColor(Color.gray);
    int x = ROW_HEADER_WIDTH;
    for (int c = 1; c <= getNumCols(); x += getColWidth(c++)) {
      g.drawRect(x, 0, getColWidth(c), COL_HEADER_HEIGHT);
      text(g, attributes, getColHeaderText(c), x, 0, getColWidth(c), COL_HEADER_HEIGHT);
      g.setColor(Color.gray);
    }
    y = COL_HEADER_HEIGHT;
    for (int r = 1; r <= getNumRows(); y += getRowHeight(r++)) {
      g.drawRect(0, y, ROW_HEADER_WIDTH, getRowHeight(r));
      text(g, attributes, getRowHeaderText(r), 0, y, ROW_HEADER_WIDTH, getRowHeight(r));
      g.setColor(Color.gray);
    }
  }

  private void text(Graphics g, GridAttributes a, String s, int x, int y, int w, int h) {
    Graphics cell = g.create(x + 2, y, Math.max(0, w - 4), h);
    cell.setFont(a.getFont());
    cell.setColor(a.getTextColor());
    FontMetrics fm = cell.getFontMetrics();
    int tx = a.getJustification() == SwingConstants.RIGHT ? w - 4 - fm.stringWidth(s)
        : a.getJustification() == SwingConstants.CENTER ? (w - 4 - fm.stringWidth(s)) / 2 : 0;
    cell.drawString(s, tx, (h + fm.getAscent()) / 2 - 2);
    cell.dispose();
  }
}
