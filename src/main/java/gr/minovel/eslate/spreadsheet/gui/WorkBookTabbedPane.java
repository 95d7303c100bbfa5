package gr.minovel.eslate.spreadsheet.gui;

import ZendaNo.Grid.GridAttributes;
import gr.minovel.eslate.scripting.AsSpreadSheet;
import gr.minovel.eslate.spreadsheet.workbook.IWorkBook;
import gr.minovel.eslate.spreadsheet.workbook.WorkBookEventSinkBase;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The tabs of a workbook: one grid a worksheet, following the sheets that the workbook adds and
 * removes. It shows the spreadsheet's popup menu over a grid.
 */
public class WorkBookTabbedPane extends JTabbedPane implements AsSpreadSheet {
	private IWorkBook workbook;
	private JPopupMenu popup;

	/**
	 * @param popup the menu that a right click on a grid shows
	 */
	public WorkBookTabbedPane(JPopupMenu popup) {
		this.popup = popup;
	}

	public IWorkBook getWorkBook() {
		return workbook;
	}

	/**
	 * Shows the workbook's sheets, each in a tab named after it.
	 */
	public void setWorkBook(IWorkBook book) {
		if (workbook != null)
			workbook.setWorkBookEventSink(null);
		removeAll();
		workbook = book;
		if (book == null)
			return;
		IWorkSheet[] sheets = book.getWorkSheets();
		for (int i = 0; i < sheets.length; i++)
			addSheet(sheets[i]);
		book.setWorkBookEventSink(new WorkBookEventSinkBase() {
			public void workSheetAdded(IWorkSheet added) {
				setSelectedIndex(addSheet(added));
			}
			public void workSheetRemoved(IWorkSheet removed) {
				WorkSheetGrid grid = gridOf(removed);
				if (grid != null)
					remove(tabOf(grid));
			}
		});
	}

	private int addSheet(IWorkSheet sheet) {
		WorkSheetGrid grid = new WorkSheetGrid(sheet);
		// The grid is the tab's component, so that its parent is this pane.
		addTab(sheet.getName(), grid);
		return getTabCount() - 1;
	}

	private int tabOf(WorkSheetGrid grid) {
		return indexOfComponent(grid);
	}

	private WorkSheetGrid gridOf(IWorkSheet sheet) {
		for (int i = 0; i < getTabCount(); i++) {
			Component c = getComponentAt(i);
			if (c instanceof WorkSheetGrid && ((WorkSheetGrid) c).getWorkSheet() == sheet)
				return (WorkSheetGrid) c;
		}
		return null;
	}

	/**
	 * The grid of the named sheet; with null, the grid shown. Null when there is none.
	 */
	public WorkSheetGrid findSheet(String name) {
		if (name == null) {
			Component c = getSelectedComponent();
			return c instanceof WorkSheetGrid ? (WorkSheetGrid) c : null;
		}
		for (int i = 0; i < getTabCount(); i++) {
			Component c = getComponentAt(i);
			if (c instanceof WorkSheetGrid && name.equals(((WorkSheetGrid) c).getName()))
				return (WorkSheetGrid) c;
		}
		return null;
	}

	/**
	 * The grids of the sheets, in order.
	 */
	public Vector getWorkSheetGrids() {
		Vector grids = new Vector();
		for (int i = 0; i < getTabCount(); i++)
			if (getComponentAt(i) instanceof WorkSheetGrid)
				grids.addElement(getComponentAt(i));
		return grids;
	}

	/**
	 * Puts saved grids' sheets in place of the workbook's: each becomes a sheet of its name and
	 * size, holding the values that the grid showed, shown with the grid's sizes and look.
	 */
	public void setWorkSheetGrids(Vector grids) {
		if (grids == null || workbook == null)
			return;
		IWorkSheet[] old = workbook.getWorkSheets();
		for (int i = 0; i < old.length; i++)
			workbook.removeWorkSheet(old[i]);
		for (int i = 0; i < grids.size(); i++) {
			WorkSheetGrid saved = (WorkSheetGrid) grids.elementAt(i);
			int rows = saved.getNumRows(), cols = saved.getNumCols();
			IWorkSheet sheet = workbook.newWorkSheet(saved.getName(), rows, cols);
			for (int r = 1; r <= rows; r++)
				for (int c = 1; c <= cols; c++) {
					Object value = saved.getCellData(c, r);
					if (value != null && value.toString().length() > 0)
						sheet.setCellValue(r, c, value);
				}
			WorkSheetGrid grid = gridOf(sheet);
			GridAttributes all = saved.getGridAttributes();
			grid.setGridAttributes(all);
			// A row's own attributes are its cells' in column 0, a column's its cells' in row 0.
			for (int c = 1; c <= cols; c++) {
				grid.setColWidth(c, saved.getColWidth(c), false, false);
				if (saved.getCellAttributes(c, 0) != all)
					grid.setColAttributes(c, saved.getCellAttributes(c, 0), false);
			}
			for (int r = 1; r <= rows; r++) {
				grid.setRowHeight(r, saved.getRowHeight(r), false, false);
				if (saved.getCellAttributes(0, r) != all)
					grid.setRowAttributes(r, saved.getCellAttributes(0, r), false);
			}
			grid.repaint();
		}
	}

	// ---- the facet that Logo acts on: the current sheet ----

	private IWorkSheet sheet() {
		WorkSheetGrid grid = findSheet(null);
		if (grid == null)
			throw new IllegalStateException("There is no worksheet");
		return grid.getWorkSheet();
	}

	public Object getCellValue(int row, int column) { return sheet().getCellValue(row, column); }
	public void setCellValue(int row, int column, Object value) { sheet().setCellValue(row, column, value); }
	public String getCellFormula(int row, int column) { return sheet().getCellFormula(row, column); }
	public void setCellFormula(int row, int column, String formula) { sheet().setCellFormula(row, column, formula); }

	public Object[] getRowValues(int row) {
		Object[] values = new Object[getColumnCount()];
		for (int c = 1; c <= values.length; c++) values[c - 1] = getCellValue(row, c);
		return values;
	}

	public Object[] getRowFormulae(int row) {
		Object[] formulae = new Object[getColumnCount()];
		for (int c = 1; c <= formulae.length; c++) formulae[c - 1] = getCellFormula(row, c);
		return formulae;
	}

	public Object[] getColumnValues(int column) {
		Object[] values = new Object[getRowCount()];
		for (int r = 1; r <= values.length; r++) values[r - 1] = getCellValue(r, column);
		return values;
	}

	public Object[] getColumnFormulae(int column) {
		Object[] formulae = new Object[getRowCount()];
		for (int r = 1; r <= formulae.length; r++) formulae[r - 1] = getCellFormula(r, column);
		return formulae;
	}

	public int getRowCount() { return sheet().getRowCount(); }
	public int getColumnCount() { return sheet().getColumnCount(); }
	public void insertRows(int at, int count) { sheet().insertRows(at, count); }
	public void removeRows(int from, int to) { sheet().removeRows(from, to); }
	public void insertColumns(int at, int count) { sheet().insertColumns(at, count); }
	public void removeColumns(int from, int to) { sheet().removeColumns(from, to); }

	public void newWorkSheet(String name, int rows, int columns) {
		if (findSheet(name) != null)
			throw new IllegalArgumentException("There is a worksheet " + name + " already");
		workbook.newWorkSheet(name, rows, columns);
	}

	public void removeWorkSheet(String name) {
		WorkSheetGrid grid = findSheet(name);
		if (grid == null)
			throw new IllegalArgumentException("There is no worksheet " + name);
		workbook.removeWorkSheet(grid.getWorkSheet());
	}

	public String[] getWorkSheetNames() {
		String[] names = new String[getTabCount()];
		for (int i = 0; i < names.length; i++) names[i] = getTitleAt(i);
		return names;
	}

	public void setCurrentWorkSheet(String name) {
		WorkSheetGrid grid = findSheet(name);
		if (grid == null)
			throw new IllegalArgumentException("There is no worksheet " + name);
		setSelectedComponent(grid);
	}

	public String getCurrentWorkSheet() { return findSheet(null) == null ? "" : findSheet(null).getName(); }

	public void setRefreshEnabled(boolean enabled) {
		for (int i = 0; i < getTabCount(); i++)
			if (getComponentAt(i) instanceof WorkSheetGrid)
				((WorkSheetGrid) getComponentAt(i)).setRefreshEnabled(enabled);
	}

	/**
	 * Shows the popup menu over the grid.
	 */
	public void showPopup(WorkSheetGrid grid, int x, int y) {
		setSelectedComponent(grid);
		popup.show(grid, x, y);
	}
}
