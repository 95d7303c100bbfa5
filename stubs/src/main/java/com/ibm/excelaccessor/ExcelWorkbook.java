// Stand-in for an accessor of Microsoft Excel (a host program): the work is handed to Apache POI.
// A workbook is an .xls file by name: new, or opened from the file; closing it writes it back
// unless it is read-only. Formulas are evaluated by POI.
package com.ibm.excelaccessor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelWorkbook {
  private static final List<ExcelWorkbook> OPEN = new ArrayList<>();
  private String name;
  private boolean readOnly;
  private Workbook book;
  /** The notes of the cells, by sheet and cell ("Sheet!R1C1"). */
  final Map<String, String> notes = new HashMap<>();

  public void setWorkbookName(String path) { name = path; }

  public String getWorkbookName() { return name; }

  public void setReadOnly(boolean flag) { readOnly = flag; }

  /** A new, empty workbook. */
  public void newWorkbook() {
    close(false);
    book = new HSSFWorkbook();
    register();
  }

  /** The workbook read from its file; a file that can't be read is reported as a RuntimeException. */
  public void openWorkbook() {
    close(false);
    try (InputStream in = new FileInputStream(name)) {
      book = new HSSFWorkbook(in);
    }
    catch (IOException | RuntimeException e) {
      throw new IllegalStateException("Cannot open the workbook " + name + ": " + e.getMessage(), e);
    }
    register();
  }

  private void register() {
    synchronized (OPEN) {
      if (!OPEN.contains(this)) OPEN.add(this);
    }
  }

  public boolean isOpened() { return book != null; }

  /** Writes the workbook to its file, unless it is read-only, and closes it. */
  public void closeWorkbook() { close(!readOnly); }

  private void close(boolean save) {
    if (book == null) return;
    try {
      if (save) {
        try (OutputStream out = new FileOutputStream(name)) {
          book.write(out);
        }
      }
      book.close();
    }
    catch (IOException e) {
      throw new IllegalStateException("Cannot write the workbook " + name + ": " + e.getMessage(), e);
    }
    finally {
      book = null;
      notes.clear();
      synchronized (OPEN) {
        OPEN.remove(this);
      }
    }
  }

  /** Closes every open workbook, as quitting Excel does. */
  public void closeExcelApplication() {
    List<ExcelWorkbook> all;
    synchronized (OPEN) {
      all = new ArrayList<>(OPEN);
    }
    for (ExcelWorkbook w : all)
      w.closeWorkbook();
  }

  Workbook book() { return book; }
}
