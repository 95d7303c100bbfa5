// Stand-in for the grid library: what happened to which cell (rows and columns from 1).
package ZendaNo.Grid;

import java.util.EventObject;

public class GridEvent extends EventObject {
  private final int row, col;

  public GridEvent(Object source, int row, int col) {
    super(source);
    this.row = row;
    this.col = col;
  }

  public int getRow() { return row; }
  public int getCol() { return col; }
}
