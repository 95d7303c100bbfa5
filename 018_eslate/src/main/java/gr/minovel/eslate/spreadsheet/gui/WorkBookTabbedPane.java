package gr.minovel.eslate.spreadsheet.gui;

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
	 * size, holding the values that the grid showed.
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
						sheet.setCellFormula(r, c, value.toString());
				}
		}
	}

	/**
	 * Shows the popup menu over the grid.
	 */
	public void showPopup(WorkSheetGrid grid, int x, int y) {
		setSelectedComponent(grid);
		popup.show(grid, x, y);
	}
}
