package gr.minovel.eslate.scripting;

/**
 * The facet of a spreadsheet that Logo's spreadsheet primitives act on. Rows and columns count
 * from 1; the cells are those of the current worksheet.
 */
public interface AsSpreadSheet {
  Object getCellValue(int row, int column);
  void setCellValue(int row, int column, Object value);
  String getCellFormula(int row, int column);
  void setCellFormula(int row, int column, String formula);
  Object[] getRowValues(int row);
  Object[] getRowFormulae(int row);
  Object[] getColumnValues(int column);
  Object[] getColumnFormulae(int column);
  int getRowCount();
  int getColumnCount();
  void insertRows(int at, int count);
  void removeRows(int from, int to);
  void insertColumns(int at, int count);
  void removeColumns(int from, int to);
  void newWorkSheet(String name, int rows, int columns);
  void removeWorkSheet(String name);
  String[] getWorkSheetNames();
  void setCurrentWorkSheet(String name);
  String getCurrentWorkSheet();
  /** While false, changes are shown once it is set back to true. */
  void setRefreshEnabled(boolean enabled);
}
