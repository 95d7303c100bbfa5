// Stand-in for the grid library: the listener of a grid's cells, selection, editing and sizes.
package ZendaNo.Grid;

import java.util.EventListener;

public interface GridListener extends EventListener {
  void gridCellsClicked(GridEvent e);
  void gridDoubleClicked(GridEvent e);
  void gridCellsReleased(GridEvent e);
  void gridStartEdit(GridEvent e);
  void gridCommitEdit(GridEvent e);
  void gridCancelEdit(GridEvent e);
  void gridResizeRow(GridEvent e);
  void gridResizeCol(GridEvent e);
  void gridSortColumn(GridEvent e);
  void gridSelChanged(GridEvent e);
}
