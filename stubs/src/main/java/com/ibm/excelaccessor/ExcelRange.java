// Stand-in for an accessor of Microsoft Excel (a host program), on Apache POI: a rectangle of
// cells of a sheet, from row and column 1. Values come as an array of rows (a lone cell as its
// value): numbers as Double, text as String, booleans as Boolean, formulas as their value
// evaluated now, empty cells as null. Formulas come as text: "=..." for a formula, else the
// constant's text, "" for an empty cell. A text that begins with "=" is set as a formula, a
// number as a number, other text as text.
package com.ibm.excelaccessor;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelRange {
  private ExcelWorkbook workbook;
  private String sheetName;
  private boolean autoCreate;
  private int top, left, bottom, right;
  private boolean initialized;

  public void setXlWorkbook(ExcelWorkbook w) {
    workbook = w;
    initialized = false;
  }

  public void setWorksheetName(String name) {
    sheetName = name;
    initialized = false;
  }

  public String getWorksheetName() { return sheetName; }

  public void setAutoCreateSheet(boolean flag) { autoCreate = flag; }

  public void setRangeR1C1(int top, int left, int bottom, int right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
    initialized = false;
  }

  /** Ready when the workbook is open, the sheet is there (or made) and the rectangle is whole. */
  public void initRange() {
    initialized = workbook != null && workbook.isOpened() && top >= 1 && left >= 1 && bottom >= top && right >= left
        && sheet() != null;
  }

  public boolean isInitialized() { return initialized; }

  public int getStartRow() { return top; }
  public int getEndRow() { return bottom; }
  public int getStartCol() { return left; }
  public int getEndCol() { return right; }

  private Sheet sheet() {
    Workbook book = workbook.book();
    if (book == null || sheetName == null) return null;
    Sheet s = book.getSheet(sheetName);
    if (s == null && autoCreate) s = book.createSheet(sheetName);
    return s;
  }

  private void check() {
    if (!initialized)
      throw new IllegalStateException("The range " + sheetName + " R" + top + "C" + left + ":R" + bottom + "C" + right + " is not ready");
  }

  private Cell cell(int row, int col, boolean create) {
    Sheet s = sheet();
    Row r = s.getRow(row - 1);
    if (r == null) {
      if (!create) return null;
      r = s.createRow(row - 1);
    }
    Cell c = r.getCell(col - 1);
    return c == null && create ? r.createCell(col - 1) : c;
  }

  private interface Reader { Object read(Cell c, FormulaEvaluator e); }

  private Object read(Reader reader) {
    check();
    FormulaEvaluator e = workbook.book().getCreationHelper().createFormulaEvaluator();
    Object[] rows = new Object[bottom - top + 1];
    for (int r = top; r <= bottom; r++) {
      Object[] row = new Object[right - left + 1];
      for (int c = left; c <= right; c++)
        row[c - left] = reader.read(cell(r, c, false), e);
      rows[r - top] = row;
    }
    return rows.length == 1 && ((Object[]) rows[0]).length == 1 ? ((Object[]) rows[0])[0] : rows;
  }

  private interface Writer { void write(Cell c, Object value); }

  private void write(Object values, Writer writer) {
    check();
    for (int r = top; r <= bottom; r++)
      for (int c = left; c <= right; c++) {
        Object v = values;
        if (values instanceof Object[]) {
          Object[] rows = (Object[]) values;
          Object row = r - top < rows.length ? rows[r - top] : null;
          v = row instanceof Object[] ? (c - left < ((Object[]) row).length ? ((Object[]) row)[c - left] : null) : row;
        }
        writer.write(cell(r, c, true), v);
      }
  }

  static Object value(Cell c, FormulaEvaluator e) {
    if (c == null) return null;
    CellType type = c.getCellType();
    if (type == CellType.FORMULA) {
      CellValue v = e.evaluate(c);
      switch (v.getCellType()) {
        case NUMERIC: return v.getNumberValue();
        case BOOLEAN: return v.getBooleanValue();
        case STRING: return v.getStringValue();
        case ERROR: return "#ERROR";
        default: return null;
      }
    }
    switch (type) {
      case NUMERIC: return c.getNumericCellValue();
      case BOOLEAN: return c.getBooleanCellValue();
      case STRING: return c.getStringCellValue();
      default: return null;
    }
  }

  static String formula(Cell c) {
    if (c == null) return "";
    switch (c.getCellType()) {
      case FORMULA: return "=" + c.getCellFormula();
      case NUMERIC: {
        double d = c.getNumericCellValue();
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
      }
      case BOOLEAN: return String.valueOf(c.getBooleanCellValue()).toUpperCase();
      case STRING: return c.getStringCellValue();
      default: return "";
    }
  }

  static void setValue(Cell c, Object v) {
    if (v == null || "".equals(v)) c.setBlank();
    else if (v instanceof Number) c.setCellValue(((Number) v).doubleValue());
    else if (v instanceof Boolean) c.setCellValue((Boolean) v);
    else setText(c, v.toString(), false);
  }

  static void setFormula(Cell c, Object v) {
    if (v == null || "".equals(v)) c.setBlank();
    else setText(c, v.toString(), true);
  }

  private static void setText(Cell c, String text, boolean formulas) {
    if (formulas && text.startsWith("=") && text.length() > 1) {
      c.setCellFormula(text.substring(1));
      return;
    }
    try {
      c.setCellValue(Double.parseDouble(text.trim()));
    }
    catch (NumberFormatException e) {
      c.setCellValue(text);
    }
  }

  public Object getValueAsArray() { return read(ExcelRange::value); }

  public Object getFormulaAsArray() { return read((c, e) -> formula(c)); }

  public void setValueAsObject(Object values) { write(values, ExcelRange::setValue); }

  public void setFormulaAsObject(Object formulae) { write(formulae, ExcelRange::setFormula); }

  private String noteKey() { return sheetName + "!R" + top + "C" + left; }

  public String getNoteText() {
    check();
    String n = workbook.notes.get(noteKey());
    return n == null ? "" : n;
  }

  public void setNoteText(String text) {
    check();
    if (text == null || text.isEmpty()) workbook.notes.remove(noteKey());
    else workbook.notes.put(noteKey(), text);
  }

  /** Empties the cells. */
  public void clear() {
    check();
    for (int r = top; r <= bottom; r++)
      for (int c = left; c <= right; c++) {
        Cell cell = cell(r, c, false);
        if (cell != null) cell.setBlank();
      }
  }
}
