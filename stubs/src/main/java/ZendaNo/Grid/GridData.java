// Stand-in for the grid library: a table of cells with row and column header texts. Rows and
// columns count from 1; cell (col, row) of an empty cell holds null, and its text is "". A header
// with no text set gives null.
package ZendaNo.Grid;

import java.util.ArrayList;
import java.util.List;

public class GridData implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private final List<List<Object>> rows = new ArrayList<>();
  private final List<String> rowHeaders = new ArrayList<>();
  private final List<String> colHeaders = new ArrayList<>();
  private int cols;

  public GridData(int numRows, int numCols) {
    insertCols(1, numCols);
    insertRows(1, numRows);
  }

  public int getNumRows() { return rows.size(); }

  public int getNumCols() { return cols; }

  /** Inserts empty rows so that the first of them is row at. */
  public void insertRows(int at, int count) {
    for (int i = 0; i < count; i++) {
      List<Object> row = new ArrayList<>();
      for (int c = 0; c < cols; c++) row.add(null);
      rows.add(at - 1, row);
      rowHeaders.add(at - 1, null);
    }
  }

  public void deleteRows(int at, int count) {
    for (int i = 0; i < count; i++) {
      rows.remove(at - 1);
      rowHeaders.remove(at - 1);
    }
  }

  public void insertCols(int at, int count) {
    for (int i = 0; i < count; i++) {
      for (List<Object> row : rows) row.add(at - 1, null);
      colHeaders.add(at - 1, null);
      cols++;
    }
  }

  public void deleteCols(int at, int count) {
    for (int i = 0; i < count; i++) {
      for (List<Object> row : rows) row.remove(at - 1);
      colHeaders.remove(at - 1);
      cols--;
    }
  }

  public void setRowHeaderText(int row, String text) { rowHeaders.set(row - 1, text); }

  public String getRowHeaderText(int row) { return rowHeaders.get(row - 1); }

  public void setColHeaderText(int col, String text) { colHeaders.set(col - 1, text); }

  public String getColHeaderText(int col) { return colHeaders.get(col - 1); }

  public Object getCellData(int col, int row) { return rows.get(row - 1).get(col - 1); }

  public void setCellData(int col, int row, Object value) { rows.get(row - 1).set(col - 1, value); }

  public String getCellText(int col, int row) {
    Object v = getCellData(col, row);
    return v == null ? "" : v.toString();
  }

  public void setCellText(int col, int row, String text) { setCellData(col, row, text); }
}
