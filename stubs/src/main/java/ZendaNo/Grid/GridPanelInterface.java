// Stand-in for the grid library: what a grid printer reads of a grid (rows and columns from 1).
package ZendaNo.Grid;

import java.awt.Rectangle;

public interface GridPanelInterface {
  int getNumRows();
  int getNumCols();
  int getColWidth(int col);
  int getRowHeight(int row);
  int getRowHeaderWidth();
  int getColHeaderHeight();
  Object getCellData(int col, int row);
  String getRowHeaderText(int row);
  String getColHeaderText(int col);
  /** True while the grid is being drawn for printing. */
  void setInGridPrinter(boolean printing);
  /** The page being printed, or null. */
  void setPrintPageRect(Rectangle page);
}
