/*
 * Exercises the spreadsheet on its default Excel engine through its own GUI: typing and
 * recalculating formulas, menu commands on rows, columns, cells and justification, the clipboard
 * and the right-button popup, adding and removing sheets, export and import, the command-line
 * converter, printing, and save and restore. The helpers act as a user would: placed adds a sheet
 * to a fresh container, menu clicks the item whose text is the localized key, type edits a cell
 * and commits it with Enter, and click and ctrl send mouse presses and Ctrl shortcuts; find and
 * type are public so the Logo tests reuse them.
 */
package gr.minovel.eslate.spreadsheet;

import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.eslate.spreadsheet.gui.SpreadSheetGUI;
import gr.minovel.eslate.spreadsheet.gui.WorkSheetGrid;
import gr.minovel.eslate.spreadsheet.workbook.IWorkBook;
import gr.minovel.eslate.spreadsheet.workbook.WorkBookExcel;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;
import gr.minovel.eslate.spreadsheet.worksheet.WorkSheetEventSinkBase;
import gr.norrinex.eslate.base.container.ESlateContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.Introspector;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import testsupport.Externals;

/** The grids reach the system clipboard as they are made, so the spreadsheet needs a screen. */
@Tag("display")
class SpreadSheetTest {

  static SpreadSheet placed() {
    return (SpreadSheet) new ESlateContainer().addComponent("gr.minovel.eslate.spreadsheet.SpreadSheet");
  }

  static SpreadSheetGUI gui(SpreadSheet s) {
    // Only direct children are searched; a missing GUI fails the test.
    for (Component c : s.getComponents())
      if (c instanceof SpreadSheetGUI) return (SpreadSheetGUI) c;
    throw new AssertionError("no GUI");
  }

  /** Chooses the menu item, as a user does. */
  static void menu(SpreadSheet s, String key) {
    JMenuBar bar = find(gui(s), JMenuBar.class);
    for (int m = 0; m < bar.getMenuCount(); m++) {
      JMenu menu = bar.getMenu(m);
      // getItem gives null for entries that are not menu items, such as separators, hence the null
      // check.
      for (int i = 0; i < menu.getItemCount(); i++) {
        JMenuItem item = menu.getItem(i);
        if (item != null && item.getText().equals(Res.localize(key))) {
          item.doClick();
          return;
        }
      }
    }
    fail("no menu item " + key);
  }

  /**
   * Depth first in child order: returns the first component of the type at any depth, or null when
   * there is none, unlike gui and child, which fail.
   */
  public static <T> T find(Container c, Class<T> type) {
    for (Component x : c.getComponents()) {
      if (type.isInstance(x)) return type.cast(x);
      if (x instanceof Container) {
        T t = find((Container) x, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** Types the text into the cell, and commits it with Enter. */
  public static void type(WorkSheetGrid g, int row, int col, String text) {
    g.selectCell(row, col);
    g.enterEditMode();
    JTextField editor = (JTextField) g.getEditor();
    editor.setText(text);
    // Calling the editor's key listeners directly with Enter delivers the key whether or not the
    // editor has focus.
    for (java.awt.event.KeyListener l : editor.getKeyListeners())
      l.keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
  }

  @Test
  void valuesAndFormulasAreComputedAndRowsAndColumnsChange() throws Exception {
    SpreadSheet s = placed();
    WorkSheetGrid g = s.getCurrentWorkSheetGrid();
    type(g, 1, 1, "2");
    type(g, 1, 2, "3");
    // With A1 = 2 and B1 = 3, C1 is 2 * 3 + 1 = 7, then 13 once A1 is 4.
    type(g, 1, 3, "=A1*B1+1");
    assertEquals(7, Double.parseDouble(g.getCellValue(1, 3)), 1e-9);
    assertEquals("=A1*B1+1", g.getCellFormula(1, 3));
    type(g, 1, 1, "4");
    assertEquals(13, Double.parseDouble(g.getCellValue(1, 3)), 1e-9, "recomputed");

    g.selectCell(1, 1);
    g.enterEditMode();
    JTextField editor = (JTextField) g.getEditor();
    editor.setText("5");
    for (java.awt.event.KeyListener l : editor.getKeyListeners())
      l.keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
    assertEquals(2, g.getFirstSelectedCell().y, "Down commits and moves down");
    assertEquals(new java.awt.Point(1, 2), g.getEditCell(), "editing the cell below");
    assertEquals(16, Double.parseDouble(g.getCellValue(1, 3)), 1e-9);
    // Drops the editor opened on A2 without writing to it.
    g.abortEditMode();

    int rows = g.getRowCount(), cols = g.getColumnCount();
    g.selectCell(1, 1);
    // With A1 selected a row goes in above it: the 5 moves to A2, and C2 holds the formula text
    // exactly as typed.
    menu(s, Messages.INSERTROW_MSGKEY);
    assertEquals(rows + 1, g.getRowCount());
    assertEquals(5, Double.parseDouble(g.getCellValue(2, 1)), 1e-9, "the row moved down");
    assertEquals("=A1*B1+1", g.getCellFormula(2, 3));
    menu(s, Messages.INSERTCOLUMN_MSGKEY);
    assertEquals(cols + 1, g.getColumnCount());

    g.selectCell(2, 2);
    menu(s, Messages.DELETE_MSGKEY);
    assertEquals("", g.getCellValue(2, 2), "the cell is cleared");
    assertEquals(rows + 1, g.getRowCount(), "no row is removed");
    java.awt.Rectangle r = g.getCellRect(1, 2);                // the second row's header
    // Only the row rect's y is used; the press lands at x = 5, the grid's left edge, selecting the
    // whole row so Delete removes it.
    g.dispatchEvent(new java.awt.event.MouseEvent(g, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, r.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
    menu(s, Messages.DELETE_MSGKEY);
    assertEquals(rows, g.getRowCount(), "the row selected by its header is removed");

    g.deselectAll(true);                             // without a selection, the whole sheet
    menu(s, Messages.RIGHT_MSGKEY);
    assertEquals(SwingConstants.RIGHT, g.getGridAttributes().getJustification());
    g.resizeColumns(120);
    assertEquals(120, g.getColWidth(3));
  }

  static void click(WorkSheetGrid g, int row, int col, int modifiers, int button, int id) {
    // getCellRect takes the column first, so the arguments are swapped; the press lands two pixels
    // inside the cell's top-left corner.
    java.awt.Rectangle r = g.getCellRect(col, row);
    g.dispatchEvent(new java.awt.event.MouseEvent(g, id, 0, modifiers, r.x + 2, r.y + 2, 1, false, button));
  }

  /** The key with Ctrl, through the grid's binding, which names the command. */
  static void ctrl(WorkSheetGrid g, int key, String command) {
    // The action bound to Ctrl plus the key is called directly with the command name, so no key
    // event or focus is needed.
    g.getActionForKeyStroke(javax.swing.KeyStroke.getKeyStroke(key, KeyEvent.CTRL_MASK, false))
        .actionPerformed(new java.awt.event.ActionEvent(g, 0, command));
  }

  @Test
  void theClipboardCarriesTabSeparatedRowsAndTheRightButtonShowsThePopup() throws Exception {
    SpreadSheet s = placed();
    WorkSheetGrid g = s.getCurrentWorkSheetGrid();
    type(g, 1, 1, "1");
    type(g, 1, 2, "2");
    type(g, 2, 1, "3");
    type(g, 2, 2, "=A2+1");
    g.abortEditMode();
    click(g, 1, 1, 0, java.awt.event.MouseEvent.BUTTON1, java.awt.event.MouseEvent.MOUSE_PRESSED);
    // A press on A1 and a Shift press on B2 select the block A1:B2, which holds 1, 2, 3 and A2 + 1
    // = 4.
    click(g, 2, 2, java.awt.event.InputEvent.SHIFT_DOWN_MASK, java.awt.event.MouseEvent.BUTTON1, java.awt.event.MouseEvent.MOUSE_PRESSED);
    ctrl(g, KeyEvent.VK_C, "Copy");
    String copied = (String) java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor);
    // Columns are joined by tabs and each row, the last too, ends in a newline; numbers come out
    // in their double form.
    assertEquals("1.0\t2.0\n3.0\t4.0\n", copied);
    g.selectCell(5, 3);
    ctrl(g, KeyEvent.VK_V, "Paste");
    // The block is pasted with its top-left at row 5, column 3, so B2's 4, one row and one column
    // in, lands at row 6, column 4.
    assertEquals(4, Double.parseDouble(g.getCellValue(6, 4)), 1e-9, "pasted from the insert position");
    click(g, 1, 1, 0, java.awt.event.MouseEvent.BUTTON1, java.awt.event.MouseEvent.MOUSE_PRESSED);
    click(g, 1, 1, 0, java.awt.event.MouseEvent.BUTTON1, java.awt.event.MouseEvent.MOUSE_RELEASED);
    g.abortEditMode();
    // After a press and release on A1 only that cell is selected, so the cut yields a one-cell,
    // one-row text.
    ctrl(g, KeyEvent.VK_X, "Cut");
    assertEquals("", g.getCellValue(1, 1), "cut empties the cell");
    assertEquals("1.0\n", java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor));
    java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection("5\t\t7\n"), null);
    g.selectCell(8, 1);
    ctrl(g, KeyEvent.VK_V, "Paste");
    // 5, an empty field and 7 pasted at row 8 fill columns 1 and 3; the empty field still takes
    // column 2.
    assertEquals(7, Double.parseDouble(g.getCellValue(8, 3)), 1e-9, "an empty field keeps its column");

    ESlateContainer c = new ESlateContainer();
    SpreadSheet shown = (SpreadSheet) c.addComponent("gr.minovel.eslate.spreadsheet.SpreadSheet");
    c.showInWindow("sheet", javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    WorkSheetGrid grid = shown.getCurrentWorkSheetGrid();
    // The right-button click is sent on the event thread; the loop then searches every showing
    // window's tree for a popup for about two seconds.
    javax.swing.SwingUtilities.invokeAndWait(() -> click(grid, 1, 1, 0, java.awt.event.MouseEvent.BUTTON3, java.awt.event.MouseEvent.MOUSE_CLICKED));
    javax.swing.JPopupMenu popup = null;
    for (int i = 0; i < 100 && (popup == null || !popup.isShowing()); i++) {
      for (java.awt.Window w : java.awt.Window.getWindows())
        if (w.isShowing() && find(w, javax.swing.JPopupMenu.class) != null) popup = find(w, javax.swing.JPopupMenu.class);
      Thread.sleep(20);
    }
    assertTrue(popup != null && popup.isShowing(), "the popup shows");

    com.ibm.excelaccessor.ExcelWorkbook excel = ((WorkBookExcel) shown.getWorkBook()).getExcelWorkbook();
    assertTrue(excel.isOpened());
    java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(shown);
    // Disposing the window must close the Excel workbook, which may happen later, so its state is
    // polled for about two seconds.
    javax.swing.SwingUtilities.invokeAndWait(window::dispose);
    for (int i = 0; i < 100 && excel.isOpened(); i++)
      Thread.sleep(20);
    assertFalse(excel.isOpened(), "closing the window closes the workbook");
  }

  @Test
  void sheetsAreAddedRenamedAndRemoved() {
    SpreadSheet s = placed();
    IWorkBook book = s.getWorkBook();
    WorkSheetGrid g = s.getCurrentWorkSheetGrid();
    // The grid's name is the first sheet's name in the workbook.
    g.setName("Data");
    assertEquals("Data", book.getWorkSheets()[0].getName());
    IWorkSheet second = book.newWorkSheet("Second", 3, 3);
    assertEquals("Second", s.getCurrentWorkSheetGrid().getName(), "the new sheet's tab is shown");
    // The menu removes the current sheet, the new Second, so the one left is the first.
    menu(s, Messages.REMOVEWORKSHEET_MSGKEY);
    assertEquals(1, book.getWorkSheets().length);
    assertNotSame(second, book.getWorkSheets()[0]);
    boolean[] closed = {false};
    IWorkSheet first = book.getWorkSheets()[0];
    first.setWorkSheetEventSink(new WorkSheetEventSinkBase() { public void closed() { closed[0] = true; } });
    first.close();
    assertTrue(closed[0], "a closed sheet tells its sink");
  }

  @Test
  void exportsToEachFormatAndImportsAnXlsFile() throws Exception {
    SpreadSheet s = placed();
    WorkSheetGrid g = s.getCurrentWorkSheetGrid();
    // A3 = A2 * 2 = 10; the Greek text in A1 tests the charset of the written files.
    type(g, 1, 1, "Άλφα");
    type(g, 2, 1, "5");
    type(g, 3, 1, "=A2*2");
    File dir = Files.createTempDirectory("sheets").toFile();
    SpreadSheetGUI.Actions a = gui(s).actions;
    // One sheet file per extension is written, then the whole workbook as HTML; the checks read
    // each back.
    for (String ext : new String[] {"csv", "html", "xml", "xls"})
      a.exportWorkSheet(new File(dir, "sheet." + ext));
    a.exportWorkBook(new File(dir, "book.html"));
    assertTrue(new String(Files.readAllBytes(new File(dir, "sheet.csv").toPath())).contains("10"));
    // The HTML and XML files are decoded as ISO-8859-7, so the Greek text matches only if they
    // were written in that charset.
    assertTrue(new String(Files.readAllBytes(new File(dir, "sheet.html").toPath()), Charset.forName("ISO-8859-7")).contains("Άλφα"),
        "written in the charset it declares");
    assertTrue(new String(Files.readAllBytes(new File(dir, "sheet.xml").toPath()), Charset.forName("ISO-8859-7")).contains("Άλφα"));
    assertTrue(new File(dir, "book.html").length() > 0);
    a.exportWorkBook(new File(dir, "book.xls"));
    // Apache POI reads the workbook file back: one sheet per workbook sheet, and row 2, cell 0
    // counted from zero is A3, whose formula POI gives without the equals sign.
    try (org.apache.poi.ss.usermodel.Workbook xls = org.apache.poi.ss.usermodel.WorkbookFactory.create(new File(dir, "book.xls"))) {
      assertEquals(s.getWorkBook().getWorkSheets().length, xls.getNumberOfSheets(), "a sheet of the file for each");
      assertEquals("A2*2", xls.getSheetAt(0).getRow(2).getCell(0).getCellFormula());
    }

    // Importing adds a new grid and makes it current; getCellData takes the column first, so (1,
    // 3) is the same A3 as getCellValue(3, 1).
    a.importWorkSheet(new File(dir, "sheet.xls"));
    WorkSheetGrid imported = s.getCurrentWorkSheetGrid();
    assertNotSame(g, imported);
    assertEquals("=A2*2", imported.getCellFormula(3, 1));
    assertEquals(10, Double.parseDouble(imported.getCellValue(3, 1)), 1e-9);
    assertEquals(10.0, imported.getCellData(1, 3), "shown at once");

    int sheets = s.getWorkBook().getWorkSheets().length;
    Files.write(new File(dir, "broken.xls").toPath(), "not a workbook".getBytes());
    // The failing import runs later on the event thread, so this thread can go on to look for the
    // message it shows.
    javax.swing.SwingUtilities.invokeLater(() -> a.importWorkSheet(new File(dir, "broken.xls")));
    javax.swing.JOptionPane pane = null;
    // Polls up to 200 times, 25 ms apart, for an option pane inside a showing dialog.
    for (int i = 0; i < 200 && pane == null; i++) {
      for (java.awt.Window w : java.awt.Window.getWindows())
        if (w.isShowing() && w instanceof javax.swing.JDialog && find(w, javax.swing.JOptionPane.class) != null)
          pane = find(w, javax.swing.JOptionPane.class);
      Thread.sleep(25);
    }
    assertNotNull(pane, "a message is shown");
    assertTrue(String.valueOf(pane.getMessage()).contains("broken.xls"), String.valueOf(pane.getMessage()));
    javax.swing.JOptionPane shown = pane;
    // Answering OK through setValue on the event thread closes the message; the failed import must
    // have added no sheet.
    javax.swing.SwingUtilities.invokeAndWait(() -> shown.setValue(javax.swing.JOptionPane.OK_OPTION));
    assertEquals(sheets, s.getWorkBook().getWorkSheets().length, "nothing added");
  }

  @Test
  void theTestProgramConvertsAFile() throws Exception {
    File dir = Files.createTempDirectory("convert").toFile();
    // Builds in.xls with A1 = 21 and B1 = A1 * 2 = 42, closed before the converter reads it; the
    // converter's HTML must hold 42.
    WorkBookExcel book = new WorkBookExcel(new File(dir, "in.xls").getPath(), true);
    IWorkSheet sheet = book.newWorkSheet("Numbers", 2, 2);
    sheet.setCellFormula(1, 1, "21");
    sheet.setCellFormula(1, 2, "=A1*2");
    book.close();
    gr.minovel.eslate.spreadsheet.Test.main(new String[] {new File(dir, "in.xls").getPath(), new File(dir, "out.html").getPath()});
    String html = new String(Files.readAllBytes(new File(dir, "out.html").toPath()), Charset.forName("ISO-8859-7"));
    assertTrue(html.contains("42"), html);

    // The same converter runs in a child JVM with the test's class path, working in the temporary
    // folder with relative names; with -Dtrace_out=FILE it must leave Trace.out there, read once
    // the process has exited with 0.
    Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dtrace_out=FILE", "-cp",
        System.getProperty("java.class.path"), "gr.minovel.eslate.spreadsheet.Test", "in.xls", "again.html")
        .directory(dir).inheritIO().start();
    assertEquals(0, run.waitFor());
    String trace = new String(Files.readAllBytes(new File(dir, "Trace.out").toPath()), Charset.defaultCharset());
    assertTrue(trace.contains("Conversion succeeded!"), "the trace file holds every line at exit: " + trace);
  }

  @Test
  void aSheetPrintsOnPagesOfItsColumnsAndRows() throws Exception {
    SpreadSheet s = placed();
    WorkSheetGrid g = s.getCurrentWorkSheetGrid();
    type(g, 1, 1, "printed");
    Printable p = g.getPrintable();
    PageFormat format = new PageFormat();
    BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
    int pages = 0;
    // Each call draws one page onto a page-sized image; counting stops at the first index that is
    // not PAGE_EXISTS.
    while (p.print(page.createGraphics(), format, pages) == Printable.PAGE_EXISTS)
      pages++;
    ZendaNo.Grid.Printable.GridPrintable gp = (ZendaNo.Grid.Printable.GridPrintable) p;
    // The count must equal the printable's page grid, width times height.
    assertEquals(gp.getPages().width * gp.getPages().height, pages);
    assertTrue(pages >= 1);
  }

  @Test
  void theEngineBeanPropertiesAndTheSheetsAreSavedAndRestored() throws Exception {
    SpreadSheet s = placed();
    assertEquals("Excel", s.getSpreadSheetEngine());
    assertEquals(3, Introspector.getBeanInfo(SpreadSheet.class).getPropertyDescriptors().length);
    WorkSheetGrid g = s.getCurrentWorkSheetGrid();
    g.setName("Kept");
    type(g, 2, 2, "=6*7");
    // Each setting here is checked on the restored sheet: toolbar hidden, column 2 at 130, row 2
    // at 33, right justification for the whole sheet, the name Kept and B2 = 6 * 7 = 42.
    s.setToolBarVisible(false);
    g.setColWidth(2, 130, false, false);
    g.setRowHeight(2, 33, false, false);
    g.deselectAll(true);
    menu(s, Messages.RIGHT_MSGKEY);
    SpreadSheet back = Externals.restore(s, new SpreadSheet());     // restored, then placed
    new ESlateContainer().addComponent(back);
    assertFalse(back.isToolBarVisible());
    WorkSheetGrid restored = back.getCurrentWorkSheetGrid();
    assertEquals(130, restored.getColWidth(2));
    assertEquals(33, restored.getRowHeight(2));
    assertEquals(SwingConstants.RIGHT, restored.getGridAttributes().getJustification());
    assertEquals("Kept", restored.getName());
    assertEquals(42, Double.parseDouble(restored.getCellValue(2, 2)), 1e-9);
  }
}
