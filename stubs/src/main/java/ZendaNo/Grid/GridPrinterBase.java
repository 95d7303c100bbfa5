// Stand-in for the grid library: the page layout of a printed grid. The grid's columns and rows
// are cut into pages that fit the printable area (less a header line with the grid's name and a
// footer line with the page number); each page shows its cells, with the row and column headers.
package ZendaNo.Grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class GridPrinterBase {
  public static final int TOP_LEFT = 0, TOP_CENTER = 1, CENTER_LEFT = 2, CENTER = 3;
  protected String fName;
  protected GridPanelInterface fGrid;
  protected Dimension fPageSize;
  protected Rectangle fPrintArea, fPageArea;
  /** Pages across (width) and down (height). */
  protected Dimension fPages;
  protected int fHeaderHeight = 20, fFooterHeight = 20;
  protected int fPrintAlignment = TOP_LEFT;
  protected boolean fPrintBorder;
  protected int[] fColWidths, fRowHeights;
  private boolean printRowHeaders = true, printColHeaders = true;

  public GridPrinterBase(String name) { fName = name; }

  public GridPrinterBase(String name, GridPanelInterface grid) {
    fName = name;
    fGrid = grid;
  }

  public boolean getPrintRowHeaders() { return printRowHeaders; }
  public boolean getPrintColHeaders() { return printColHeaders; }

  /** The pages across and down, once a page format has been printed to. */
  public Dimension getPages() { return fPages; }

  protected void calcPageAreas() {
    fPageArea = new Rectangle(fPrintArea.x, fPrintArea.y + fHeaderHeight, fPrintArea.width,
        fPrintArea.height - fHeaderHeight - fFooterHeight);
  }

  protected void calcColWidths() {
    fColWidths = new int[fGrid.getNumCols() + 1];
    for (int c = 1; c < fColWidths.length; c++) fColWidths[c] = fGrid.getColWidth(c);
  }

  protected void calcRowHeights() {
    fRowHeights = new int[fGrid.getNumRows() + 1];
    for (int r = 1; r < fRowHeights.length; r++) fRowHeights[r] = fGrid.getRowHeight(r);
  }

  protected void calcPages() {
    int across = 0, down = 0;
    for (int c = 1; c <= fGrid.getNumCols(); c = calcColRange(c) + 1) across++;
    for (int r = 1; r <= fGrid.getNumRows(); r = calcRowRange(r) + 1) down++;
    fPages = new Dimension(Math.max(1, across), Math.max(1, down));
  }

  /** The last column of the page that starts at column first: at least first. */
  protected int calcColRange(int first) {
    int room = fPageArea.width - (printRowHeaders ? fGrid.getRowHeaderWidth() : 0), last = first;
    for (int used = 0; last <= fGrid.getNumCols() && used + fColWidths[last] <= room; last++)
      used += fColWidths[last];
    return Math.max(first, Math.min(last - 1, fGrid.getNumCols()));
  }

  protected int calcRowRange(int first) {
    int room = fPageArea.height - (printColHeaders ? fGrid.getColHeaderHeight() : 0), last = first;
    for (int used = 0; last <= fGrid.getNumRows() && used + fRowHeights[last] <= room; last++)
      used += fRowHeights[last];
    return Math.max(first, Math.min(last - 1, fGrid.getNumRows()));
  }

  protected int getColWidths(int from, int count) {
    int w = 0;
    for (int c = from; c < from + count && c < fColWidths.length; c++) w += fColWidths[c];
    return w;
  }

  protected int getRowHeights(int from, int count) {
    int h = 0;
    for (int r = from; r < from + count && r < fRowHeights.length; r++) h += fRowHeights[r];
    return h;
  }

  protected void printHeader(Graphics g, int page, Rectangle area) {
    centre(g, fName == null ? "" : fName, area);
  }

  protected void printFooter(Graphics g, int page, Rectangle area) {
    centre(g, String.valueOf(page), area);
  }

  private static void centre(Graphics g, String text, Rectangle area) {
    FontMetrics fm = g.getFontMetrics();
    g.setColor(Color.black);
    g.drawString(text, area.x + (area.width - fm.stringWidth(text)) / 2, area.y + (area.height + fm.getAscent()) / 2);
  }

  /** Draws rows fr..lr and columns fc..lc, with their headers, from the area's corner. */
  protected void printPage(Graphics g, int page, int fr, int lr, int fc, int lc, Rectangle area) {
    int left = area.x + (printRowHeaders ? fGrid.getRowHeaderWidth() : 0);
    int top = area.y + (printColHeaders ? fGrid.getColHeaderHeight() : 0);
    FontMetrics fm = g.getFontMetrics();
    g.setColor(Color.black);
    int y = top;
    for (int r = fr; r <= lr; r++) {
      int x = left, h = fRowHeights[r];
      if (printRowHeaders)
        cell(g, fm, fGrid.getRowHeaderText(r), area.x, y, fGrid.getRowHeaderWidth(), h);
      for (int c = fc; c <= lc; c++) {
        Object v = fGrid.getCellData(c, r);
        cell(g, fm, v == null ? "" : v.toString(), x, y, fColWidths[c], h);
        x += fColWidths[c];
      }
      y += h;
    }
    if (printColHeaders) {
      int x = left;
      for (int c = fc; c <= lc; c++) {
        cell(g, fm, fGrid.getColHeaderText(c), x, area.y, fColWidths[c], fGrid.getColHeaderHeight());
        x += fColWidths[c];
      }
    }
  }

  private static void cell(Graphics g, FontMetrics fm, String text, int x, int y, int w, int h) {
    g.drawRect(x, y, w, h);
    Graphics clip = g.create(x, y, w, h);
    clip.drawString(text == null ? "" : text, 2, (h + fm.getAscent()) / 2 - 1);
    clip.dispose();
  }
}
