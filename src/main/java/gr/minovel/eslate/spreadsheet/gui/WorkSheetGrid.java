package gr.minovel.eslate.spreadsheet.gui;

import ZendaNo.Grid.GridAttributes;
import ZendaNo.Grid.GridEvent;
import ZendaNo.Grid.GridListener;
import ZendaNo.Grid.JGridPanel;
import ZendaNo.Grid.Printable.GridPrintable;

import gr.minovel.eslate.spreadsheet.clipboard.ExcelTextFormatAdapter;
import gr.minovel.eslate.spreadsheet.utils.Trace;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;
import gr.minovel.eslate.spreadsheet.worksheet.WorkSheetEventSinkBase;
import gr.minovel.eslate.spreadsheet.worksheet.WorkSheetHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * A concrete implementation of the JGridPanel by ZendaNo.
 * This<br>
 *  class provides new GUI calls,<br>
 *  separating the worksheet implementation, and the GUI,<br>
 *  but binding them with function calls.
 */
public class WorkSheetGrid extends JGridPanel implements GridListener, Serializable
{
	/**
	 * Version identifier used for serialization.
	 */
	static final long serialVersionUID = -7375470326636336668L;

    // Grid table
    private transient IWorkSheet worksheet; 

    // Helpers
    private transient WorkSheetHelper helper;

	// While set, no display change takes place
	private transient boolean refreshDisabled;
	
	// The table model needs to refresh, but we are in disabled table refresh mode
	private transient boolean dirty;
	
	// The grid data has to be reloaded from the worksheet on the next refresh
	private transient boolean modelDirty;

	// Support for the Adapter Design Pattern. Class for encoding to and
	// decoding from the Excel text format
	private transient ExcelTextFormatAdapter clipboardAdapter;

	/**
	 * Constructs an empty worksheet GUI grid that has to be set with
	 * a setWorkSheet() call.
	 */
	public WorkSheetGrid() {
		init();
	}
 
	/**
	 * Constructs the worksheet GUI grid, bound to a spreadsheet worksheet.
	 * 
	 * @param worksheet the spreadsheet worksheet the grid will be based upon
	 */
	public WorkSheetGrid(IWorkSheet worksheet)
	{
		init();
		setWorkSheet(worksheet);
		
		// Start receiving grid events
		addGridListener(this);
	}

	/**
	 * Overrides the Container.addNotify() method, defining the editing and
	 * header resizing properties.
	 */
	public void addNotify()
	{
		super.addNotify();

		// Define editing properties
		setEditingEnabled(true);
		setSingleClickEditing(true);

		// Define the row and column header resizing
		setResizeRowHeaders(true);
		setResizeColHeaders(true);
	}

	/**
	 * Initializes all the necessary class fields.
	 */
	public void init()
	{
		// Initialize the helper
		helper = new WorkSheetHelper();
		
		// Support for the Adapter Design Pattern. Class for encoding to and
		// decoding from the Excel text format
		clipboardAdapter = new ExcelTextFormatAdapter(this);
 	}

	/*
	 * Local functions that won't be known outside the class.<br>
	 * Mnemonic of GridTable functions, with more convenient getter/setter methods.
	 */
	private void setRowColData(int row, int col, Object obj, boolean repaint)
	{
		// The grid API takes the column first, so the one-based row and column are swapped here;
		// callers of this helper pass the row first.
		setCellData(col, row, obj, repaint);
	}
	private Object getRowColData(int row, int col)
	{
		// Same swap as in setRowColData: getCellData expects the column before the row.
		return getCellData(col, row);
	}

	/**
	 * Enables/disables cell editing and set the look of an edit disabled
	 * table immediately.
	 * 
	 * @param enabled If <tt>true</tt> turns cell editing on;
	 * <tt>false</tt> to turn it off.
	 */
	public void setEditingEnabled(boolean enabled)
	{
		GridAttributes attr = getGridAttributes();
		// The current font, colors and justification are carried over so that only the editing
		// mode changes: 2 when editing is enabled, 1 otherwise.
		setGridAttributes(new GridAttributes(this,attr.getFont(), attr.getTextColor(), attr.getBackColor(), attr.getJustification(), enabled ? 2 : 1));
	}

	/**
	 * Enables/disables auto refresh.
	 *  
	 * @param enable If <tt>true</tt> turns auto refresh on;
	 * <tt>false</tt> to turn it off.
	 */
	public void setRefreshEnabled(boolean enable)
	{
		// Acts only when the requested state differs from the current one, so repeated calls do
		// nothing. A refresh that was deferred while disabled is replayed once on re-enabling.
		if (refreshDisabled == enable) {
			refreshDisabled = !enable;
			// Refresh table view
			if (enable && dirty)
				refresh();
		}
	}
	public boolean isRefreshEnabled() {
		return !refreshDisabled;
	}

	/**
	 * If auto refresh is enabled refreshes the table on the view.<br>
	 * If auto refresh is disabled just marks the table as needing a refresh.
	 */
    public void refresh()
	{
       	// While refresh is disabled, the request is only remembered in dirty. It is executed later
       	// by setRefreshEnabled(true).
       	if (refreshDisabled) {
       		dirty = true;
       		return;
       	}
		dirty = false;
    	
       	// Data is copied from the worksheet only after a model change has set modelDirty. The flag
       	// is cleared before copying. Without a worksheet only the repaint below happens.
       	if (worksheet != null && modelDirty) {
            modelDirty = false;
            // Allocate data
           	int n, m, i, j;
           	Object values;
            // Get the size
            n = getNumRows();
            m = getNumCols();
           	// An empty grid returns here, so no repaint gets scheduled for it.
           	if (n == 0 || m == 0) return;
           	// Get the values array
            values = worksheet.getValuesArray();
            // A 1x1 surface may hold a single value instead of an array
            if (n==1 && m==1 && !(values instanceof Object[])) {
                // With a single cell, getValuesArray gives the value itself rather than a nested
                // array.
                setRowColData(1,1,values, false);
            }
            // Multiple cells values
            else {
                // The values are an array of row arrays, zero based, while the grid is one based.
                // For example, grid cell row 2, column 3 reads tabList[1][2].
                Object[] tabList = (Object[]) values;
                Object[] rowList;
                // Fill the grid table
                for (i = 1; i <= n; i++) {
                    rowList = (Object[]) tabList[i - 1];
                    for (j = 1; j <= m; j++) {
                        values = rowList[j - 1];
                        setRowColData(i, j, values, false);
                    }
                }
            }
        }

       	// Time to repaint the table (first go to the edt thread..)
       	SwingUtilities.invokeLater(new Runnable() {
	       	public void run() {
	       		// ..and then ask for the table repaint action
	       		repaint();
    	   	} 
       	});
	}

	/**
	 * Calls the process of editing (starting to) enter values.
	 */
	public void enterEditMode()
	{
		Point point = getFirstSelectedCell();
		if (point != null) {
			startEdit(point.x, point.y);
		}
	}

	/**
	 * Aborts editing mode (entering values).
	 */
	public void abortEditMode()
	{
		if (getEditCell() != null) {
			Thread.yield();
			endEdit(false); 
		}
	}

	/**
	 * Returns the worksheet displayed by this table.
	 */
	public IWorkSheet getWorkSheet()
	{
		return worksheet;
	}

	/**
	 * Updates the display.
	 * Call this after inserting new rows.
	 * 
	 * @param insertedCount  Number of rows that just got inserted.
	 */
	private void numberRowHeaders(int insertedCount)
	{
		// Only the headers of the last insertedCount rows are relabelled, counting down. With
		// count 10 and insertedCount 3, rows 10, 9 and 8 get new text.
		int count = getRowCount();
		// Last inserted row is count, first is count-insertedCount+1
		for (int i = count; i > count-insertedCount; i--) {
			setRowHeaderText(i, worksheet.getRowHeader(i).toString(), false);
		}
	}

	/**
	 * Updates the display.
	 * Call this after inserting new columns.
	 * 
	 * @param insertedCount  Number of columns that just got inserted.
	 */
	private void numberColumnHeaders(int insertedCount)
	{
		// Works like numberRowHeaders: only the last insertedCount columns get header text from
		// the worksheet.
		int count  = getColumnCount();
		// Last inserted column is count, first is count-insertedCount+1
		for (int i = count; i > count-insertedCount; i--) {
			setColHeaderText(i, worksheet.getColumnHeader(i).toString(), false);
		}
	}

	/**
	 * Sets the worksheet and immediately displays the new worksheet
	 * content in this GUI grid.
	 */
	public void setWorkSheet(IWorkSheet aWorksheet)
	{
		// Set first so that the refresh at the end reloads every cell from the new worksheet.
		modelDirty = true;
		if (worksheet != null) {
			// The previous worksheet is closed and its event sink detached before the swap, so it
			// no longer drives this grid.
			worksheet.close();
			worksheet.setWorkSheetEventSink(null);

			Container container = this;
			container.removeAll();
		}
		
		// Set the worksheet data
		this.worksheet = aWorksheet;
		
		// Set the helper worksheet too
		helper.setWorkSheet(aWorksheet);

		// Set worksheet data to graphics
		if (aWorksheet != null) {
			int nrows = aWorksheet.getRowCount();
			int ncols = aWorksheet.getColumnCount();

			// Sizes are set without repainting. The event sink is installed only after the grid
			// already matches the worksheet size.
			setNumRows(nrows,false);
			setNumCols(ncols,false);

			aWorksheet.setWorkSheetEventSink(new WorkSheetEventSink());

			// Display new rows/columns headers
			numberRowHeaders(nrows);
			numberColumnHeaders(ncols);

			// Display new data
			refresh();
		}
	}

	/**
	 * Returns the number of rows of this grid.
	 */
	public int getRowCount()
	{
		return getNumRows();
	}

	/**
	 * Returns the number of columns of this grid.
	 */
	public int getColumnCount()
	{
		return getNumCols();
	}

	/**
	 * Returns the cell address of a specific grid cell.
	 * The address is in the form of row/column headers, like A5.
	 * 
	 * @param row    row index (one based)
	 * @param col    column index (one based)
	 */
	public String getCellAddress(int row, int col)
	{
		// Row 0 with column 0 is the only out-of-range pair that yields an empty string; any other
		// zero index throws.
		if (row==0 && col==0) return ""; else checkBounds(row,col);
		return  worksheet.getColumnHeader(col).toString() + worksheet.getRowHeader(row).toString();
	}

	/**
	 * Returns the address of a specific range in the spreadsheet grid.
	 * The address is in the form of row/column headers, like A5:B10.
	 * 
	 * @param fromRow row index of the range (one based)
	 * @param fromCol column index of the range (one based)
	 * @param toRow   row index of the range (one based)
	 * @param toCol   column index of the range (one based)
	 */
	public String getRangeAddress(int fromRow, int fromCol, int toRow, int toCol)
	{
		checkBounds(fromRow,fromCol);
		checkBounds(toRow,toCol);
		// getCellAddress checks the bounds again, so both corners are validated before any text is
		// built.
		StringBuffer result= new StringBuffer(getCellAddress(fromRow,fromCol));
	   	return result.append(":").append(getCellAddress(toRow,toCol)).toString();
	}

	/**
	 * Returns the address of the selection in the grid.
	 * Rectangular selections are returned in the form A5:C20.
	 * Single cell selections are returned in the form A5.
	 */
	public String getSelectionAddress()
	{
		Rectangle rect = this.getContiguousSelection();
		if (rect == null) {
			return "";
		} else if (rect.width==1 && rect.height==1) {
			// Rectangle x holds the column and y the row, so they are swapped into row-first order
			// here.
			return getCellAddress(rect.y, rect.x);
		} else {
			// The bottom-right corner is inclusive. For x=2, y=5, width=3, height=4 this is
			// getRangeAddress(5, 2, 8, 4).
			return getRangeAddress(rect.y, rect.x, rect.y+rect.height-1, rect.x+rect.width-1);
		}	
	}

	/**
	 * This function returns the contiguous selection as a Rectangle.
	 * If the selection is non-contiguous then null is returned.
	 */
	public Rectangle getContiguousSelection()
	{
		Rectangle sel = getSelBounds();
		int first = sel.y;
		int last  = sel.y + sel.height;
		int left  = sel.x;
		int right = sel.x + sel.width;
		int i, j;

		// Every cell in the bounding box must be selected; a single gap makes the selection
		// non-contiguous. isCellSelected takes the column first.
		for (i=first;i<last;i++)
			for (j=left;j<right;j++)
				if (!this.isCellSelected(j,i)) return null;
		return sel;
	}

	/**
	 * Returns the cell value at a specific spreadsheet grid location.
	 * 
	 * @param   row    the row of the cell (one based)
	 * @param   column the column of the cell (one based)
	 * @return  the cell value as a java.lang.String object
	 */
	public String getCellValue(int row, int column)
	{
		checkBounds(row,column);
		Object obj = worksheet.getCellValue(row, column);
		// A null cell value is reported as an empty string, never as null.
		return obj != null ? obj.toString() : "";
	}

	/**
	 * Sets a specific grid cell to accept a cell value from a java.lang.String object.
	 * 
	 * @param   row    the row of the cell (base 1)
	 * @param   column the column of the cell (base 1)
	 * @param   value  the new cell value as java.lang.String
	 */
	public void setCellValue(int row, int column, String value)
	{
		checkBounds(row,column);
		// Any open editor is closed without committing before the worksheet value changes.
		abortEditMode();
		worksheet.setCellValue(row, column, value);
	}

	/**
	 * Returns the cell formula at a specific grid location.
	 * 
	 * @param   row    the row of the cell (one based)
	 * @param   column the column of the cell (one based)
	 * @return  the cell formula as a String object
	 */
	public String getCellFormula(int row, int column)
	{
		checkBounds(row,column);
		return worksheet.getCellFormula(row, column);
	}
       
	/**
	 * Sets a specific grid cell to accept a formula from a text string.
	 * 
	 * @param   row      the row of the cell (base 1)
	 * @param   column   the column of the cell (base 1)
	 * @param   formula  the new cell formula as text string
	 */
	public void setCellFormula(int row, int column, String formula)
	{
		checkBounds(row,column);
		abortEditMode();
		worksheet.setCellFormula(row, column, formula);
	}

	/*
	 * The GridListener methods.
	 * Catching and forwarding new GUI calls to the spreadsheet operation internal calls.
	 */
	/**
	 * Ignores cell clicks.
	 */
	public void gridCellsClicked(GridEvent event)
	{
	}
	/**
	 * Ignores double clicks.
	 */
	public void gridDoubleClicked(GridEvent event)
	{
	}

	/**
	 * Ignores cell releases.
	 */
	public void gridCellsReleased(GridEvent event) {
	}

	/**
	 * Puts the cell formula, if any, into the editor when editing begins.
	 */
	public void gridStartEdit(GridEvent event)
	{
		int row = event.getRow();
		int col = event.getCol();
		// The formula is assumed non-null. An empty formula leaves the editor with the text the
		// grid placed in it.
		String formula = worksheet.getCellFormula(row, col);
		if (formula.length() != 0) {
			JTextComponent editComp = (JTextComponent)this.getEditor();
			editComp.setText(formula);
		}
	}

	/**
	 * Stores the edited text as the cell formula when the edit gets committed.
	 */
	public void gridCommitEdit(GridEvent event)
	{
		int row = event.getRow();
		int col = event.getCol();
		// The committed text is always stored as a formula, so plain values also go through
		// setCellFormula.
		String value = getRowColData(row,col).toString();
		worksheet.setCellFormula(row, col, value);
	}

	/**
	 * Ignores aborted edits.
	 */
	public void gridCancelEdit(GridEvent e) {
	}

	/**
	 * Ignores row resizing.
	 */
	public void gridResizeRow(GridEvent e) {
	}

	/**
	 * Ignores column resizing.
	 */
	public void gridResizeCol(GridEvent e) {
	}

	/**
	 * Ignores column sorting.
	 */
	public void gridSortColumn(GridEvent e) {
	}

	/**
	 * Ignores selection changes.
	 */
	public void gridSelChanged(GridEvent event) {
	}

	/**
	 * Cuts to clipboard.
	 */
	public void cut() {
		clipboardAdapter.cut();
	}
      
	/**
	 * Copies to clipboard.
	 */
	public void copy() {
		clipboardAdapter.copy();
	}
      
	/**
	 * Pastes from clipboard.
	 */
	public void paste() {
		clipboardAdapter.paste();
	}
      
	/**
	 * Clears cells.
	 */
	public void clear()
	{
		try {
			// Refresh is suspended so that all removals cause a single refresh. The finally block
			// re-enables it, which also runs the deferred refresh, even when a removal throws.
			setRefreshEnabled(false);

			Vector rows = getSelectedRows();
			// Both selections are read before anything is removed. The column indexes therefore
			// reflect the grid as it was before the row removals.
			Vector cols = getSelectedCols();
			if (rows != null) {
				int i, j;
				// Scanning from the last selected row to the first
				for (i = rows.size(); i-- > 0 ;) {
					j = ((Integer) rows.elementAt(i)).intValue();
					helper.removeRow(j);
				}
			}
            
			if (cols != null) {
				int i, j;
				// Scanning from the last selected column to the first
				for (i = cols.size(); i-- > 0 ;) {
					j = ((Integer) cols.elementAt(i)).intValue();
					helper.removeColumn(j);
				}
			}
			// Cells selected other than by their headers are emptied.
			if (rows == null && cols == null) {
				Rectangle sel = getSelBounds();
				for (int r = sel.y; r < sel.y + sel.height; r++)
					for (int c = sel.x; c < sel.x + sel.width; c++)
						if (isCellSelected(c, r))
							worksheet.setCellFormula(r, c, "");
			}
		}
		finally {
			setRefreshEnabled(true);
		}
	}
      
	/**
	 * Resizes row heights.
	 * 
	 * @param    size        The new height in pixels.
	 */
	public void resizeRows(int size)
	{
		int i, j;

		Vector rows = getSelectedRows();
		// If no rows are selected resize all rows
		if (rows != null) {
			int n = rows.size();
			for (i = n; i-- > 0 ;) {
				j = ((Integer) rows.elementAt(i)).intValue();
				// Heights change without repainting, and one refresh follows the loop.
				setRowHeight(j, size, true, false);
			}
			refresh();
		}
		else {
			// A null selection vector means no rows are selected, so every row gets the new
			// height.
			setRowHeight(size);
        }
    }
    
	/**
	 * Resizes column widths.
	 * 
	 * @param    size        The new width in pixels.
	 */
	public void resizeColumns(int size)
	{
		int i, j;
		       
		// Vector of int
		Vector cols = getSelectedCols();
		// If no columns are selected resize all columns
		if (cols != null) {
			int n = cols.size();
			for (i = n; i-- > 0 ;) {
				j = ((Integer) cols.elementAt(i)).intValue();
				setColWidth(j, size, true, false);
			}
			refresh();
		}
		else {
			setColWidth(size);
        }
    }
    
	/**
	 * Resizes all columns with one function call
	 * 
	 * @param    size        The new width in pixels.
	 */
	public void setColWidth(int size)
	{
		// The column count is read on each pass. Widths change without repainting, and a single
		// refresh follows.
		for (int i = 1; i <= getNumCols(); i++) {
			setColWidth(i, size, true, false);
		} 
		refresh();
	}

	/**
	 * Inserts a row at the selected one.
	 */
	public void insertRow()
	{
		// With no selection and no edit cell, the position is one past the last row, so the row is
		// appended.
		worksheet.insertRows(getInsertPosRow(), 1);
	}

	/**
	 * Inserts a column at the selected one.
	 */
	public void insertColumn()
	{
		worksheet.insertColumns(getInsertPosColumn(), 1);
	}

	/**
	 * Returns true if the table has selection, i.e.<br>
	 * if at least one cell is selected.
	 */
	public boolean hasSelection()
	{
		// The grid reports no selection as null rather than as an empty collection.
		return getSelectedCells() != null;
	}
   
	/**
	 * Sets color/font attributes for selected elements.
	 */
	public void setSelectionAttributes(GridAttributes attr)
	{
		if (!hasSelection()) {
			// With nothing selected, the attributes apply to the whole grid.
			setGridAttributes(attr);
		} else {
			Vector rows = getSelectedRows();
			Vector cols = getSelectedCols();
			int i;
			if (rows != null) {
				for (i = rows.size();i-- > 0;) {
					setRowAttributes(((Integer)rows.elementAt(i)).intValue(), attr, false);
				}
			}
			if (cols != null) {
				for (i = cols.size();i-- > 0;) {
					setColAttributes(((Integer)cols.elementAt(i)).intValue(), attr, false);
				}
			}
			refresh();
		}
	}
   
	/**
	 * Returns the position of the first (selected) row
	 */
	public int getInsertPosRow()
	{
		// Check first the selection
		Point point = getFirstSelectedCell();
		// Point x is the column and y the row. The selection wins over the edit cell.
		if ( point != null) return point.y;
		// Else check the edit cell
		point = getEditCell();
		if ( point != null) return point.y;
		// New row will be added at the end
		return getRowCount()+1;
	}
   
	/**
	 * Returns the position of the first (selected) column
	 */
	public int getInsertPosColumn()
	{
		// Check first the selection
		Point point = getFirstSelectedCell();
		if ( point != null) return point.x;
		// Else check the edit cell
		point = getEditCell();
		if ( point != null) return point.x;
		// New column will be added at the end
		return getColumnCount()+1;
	}
       
	/**
	 * Sets the cell values array.
	 * 
	 * @param  values The new values array as an Object.
	 */
	public void setCellValues(Object values)
	{
		helper.setValuesArray(values);
	}

	/**
	 * Returns the cell values array.
	 */
	public Object getCellValues() {
		return helper.getValuesArray();
	}
       
	/**
	 * Sets the cell formulae array.
	 * 
	 * @param  formulae The new formulae array as an Object.
	 */
	public void setCellFormulae(Object formulae) {
		helper.setFormulaeArray(formulae);
	}
       
	/**
	 * Returns the cell formulae array.
	 */
	public Object getCellFormulae() {
		// Unlike the setter, the formulae are read straight from the worksheet, not through the
		// helper.
		return worksheet.getFormulaeArray();
	}

	/**
	 * Sets the worksheet without closing the previous one or reloading
	 * the grid content. The event sink and the grid listener are set again.
	 */
	public void silentSetWorkSheet(IWorkSheet aWorksheet)
	{
		// Set the worksheet data
		if (this.worksheet != null) worksheet.setWorkSheetEventSink(null);
		// aWorksheet must not be null, because its event sink is set below. The old worksheet is
		// detached but not closed, and modelDirty is left unchanged, so the grid keeps its current
		// cells.
		this.worksheet = aWorksheet;
       	// Set the helper worksheet too
		helper.setWorkSheet(aWorksheet);
       	// Set GUI event sink
		aWorksheet.setWorkSheetEventSink(new WorkSheetEventSink());
		// Enable grid listener
		addGridListener(this);
	}
       
	/**
	 * Retrieves the name of the worksheet.
	 */
	public String getName()
	{
		// While a worksheet is attached, the grid's name is the worksheet's name.
		return worksheet != null ? worksheet.getName() : super.getName();
	}

	/**
	 * Sets the worksheet name.
	 */
	public void setName(String name)
	{
		if (worksheet != null) {
			worksheet.setName(name);
		}
		else {
			super.setName(name);
		}
	}

	private void checkBounds(int row, int col)
	{
		// Rows and columns are one based and can not be greater
		// than the current row and column count
		if (row <1 || row > getRowCount() || col <1 || col > getColumnCount())
			throw new IndexOutOfBoundsException();
	}

	/**
	 * Changes the selection to a single cell, specified by row/column numbers and
	 * makes sure that this cell is visible by scrolling if necessary.
	 * Then requests the focus for the grid.
	 *
	 * @param   row    the row index of the cell to be selected
	 * @param   column the column index of the cell to be selected
	 */
	public void selectCell(int row, int column)
	{
		checkBounds(row,column);
		deselectAll(true);
		// This is the base-class overload, which takes the column first.
		selectCell(column, row, true);
		revealCell(column, row);
		this.requestFocus();
	}
   
	/**
	 * Handles single click of the right mouse button.
	 */
	protected void processMouseEvent(MouseEvent event)
	{
		// Right-button events are always consumed. A click shows the popup only inside a
		// WorkBookTabbedPane and never reaches the base handler; the other right-button events
		// still do, already consumed.
		if ( SwingUtilities.isRightMouseButton(event) ) {
			if (event.getID() == MouseEvent.MOUSE_CLICKED) {
				int x = event.getX();
				int y = event.getY();
            	event.consume();
				Container parent = this.getParent();
				if (parent instanceof WorkBookTabbedPane) {
					((WorkBookTabbedPane)parent).showPopup(this, x, y);
				}
				return;
			}
			event.consume();
		}
        super.processMouseEvent(event);
	}

	/**
	 * The up and down arrow keys commit the current edit, move
	 * and start editing the new cell.
	 */
	public void keyPressed(KeyEvent event)
	{
		int code = event.getKeyCode();
		if (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN) {
			// The edit is committed first, then the base key handling moves the selection, and
			// editing restarts on the newly selected cell.
			endEdit(true);
			super.processKeyEvent(event);
        	enterEditMode();
		}
		else {
			super.keyPressed(event);
        }
	}

	/**
	 * If it's a letter/digit, a '=', a '-' or a '+' sign, the equivalent
	 * character must be passed in the new edit area.<br>
	 * If it's Enter or Space, editing of the selected cell starts.
	 */
	protected void processKeyEvent(KeyEvent event)
	{
		Trace.out("\nWorkSheetGrid.processKeyEvent: " + event);
		Trace.out("...isConsumed (before calling super.processKeyEvent)==" + event.isConsumed());
		// The base grid handles the key first; anything it consumes is not processed again here.
		super.processKeyEvent(event);
		Trace.out("...isConsumed (after calling super.processKeyEvent)=" + event.isConsumed());
		if (event.isConsumed()) return;
        
		int code = event.getKeyCode();
		// Space or Enter key starts cell editing
		if (event.getID() == KeyEvent.KEY_PRESSED) {
			if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE) {
				enterEditMode();
				event.consume();
			    return;
			}
		}
	        
		char c = event.getKeyChar();
		// Starting with one of these characters opens the editor and forwards the key to it, so
		// the character becomes the first one in the edited text.
		if (Character.isLetterOrDigit(c) || c == '=' || c == '-' || c == '+' ||	c == ' ') {
			enterEditMode();
			this.doKeyPressed(event);
			event.consume();
		}
	}

	/**
	 * Returns a Printable instance responsible for rendering this
	 * object.
	 * 
	 * @return A Printable component.
	 */
public Printable getPrintable()
{
	// The worksheet name, when one is attached, becomes the print title.
	return new GridPrintable(getName(), this);
}
	/**
	 * Empty marker interface.
	 */
	interface Marker
	{
	}

	/**
	 * The class keeping the callbacks implementation of the graphic parts,
	 * receiving the notification from the model and making all the necessary
	 * GUI calls.
	 */
	private class WorkSheetEventSink extends WorkSheetEventSinkBase
	{
		/**
		 * Updates the grid name and the title of its tab.
		 */
		public void nameChanged(String name)
		{
			// The base setName is called directly because this class's setName would send the name
			// back to the worksheet.
			WorkSheetGrid.super.setName(name);
			Component component = WorkSheetGrid.this.getParent();
			if (component instanceof WorkBookTabbedPane) {
				WorkBookTabbedPane tabbedPane = (WorkBookTabbedPane) component;
				tabbedPane.setTitleAt(tabbedPane.indexOfComponent(WorkSheetGrid.this), name);
			}
		}

		/**
		 * Updates the row headers. Inserts new rows.
		 * 
		 * @param   modelIndex  The index of the inserted row.
		 * @param   rowCount    The count of rows to be inserted.
		 */
		public void rowsInserted(int modelIndex, int rowCount)
		{
			modelDirty = true;
			// New rows are counted onto the end of the grid and modelIndex is not used. The
			// refresh reloads all cells because modelDirty is set.
			setNumRows(getNumRows() + rowCount, false);
			// Display the new row header
			numberRowHeaders(rowCount);
            // Update display
			refresh();
		}

		/**
		 * Deletes a row.
		 * 
		 * @param   from  The index of the first removed row.
		 * @param   to    The index of the last removed row.
		 */
		public void rowsRemoved(int from, int to)
		{
			modelDirty = true;
			// The range is inclusive. Removing rows 3 to 5 shrinks the grid by 3.
			setNumRows(getNumRows() - (to-from+1), false);
			// Update display
			refresh();
		}

		/**
		 * Inserts columns
		 * 
		 * @param   at       The index of the first added column.
		 * @param   count    The count of columns to be inserted.
		 */
		public void columnsInserted(int at, int count)
		{
			modelDirty = true;
			setNumCols(getNumCols() + count, false);
			// Display the new column header
			numberColumnHeaders(count);
            // Update display
			refresh();
		}

		/**
		 * Deletes a column.
		 * 
		 * @param   from     The index of the first removed column.
		 * @param   to       The index of the last removed column.
		 */
		public void columnsRemoved(int from, int to)
		{
			modelDirty = true;
			// The range is inclusive, as for rows. The refresh reloads the remaining data.
			setNumCols(getNumCols() - (to-from+1), false);
            // Update display
			refresh();
		}

		/**
		 * Informs table that some cell linked to the released data just changed.
		 * Update display with the new data as soon as possible.
		 * 
		 * @param row    The row of the cell to be updated.
		 * @param column The column of the cell to be updated.
		 * @param value  The new cell value.
		 */   
		public void cellValueChanged(int row, int column, Object value)
		{
			// Any single cell change marks the whole model for reload.
			modelDirty = true;
			// In this case, all we need to do is redraw the display
			refresh();
		}
   
		/**
		 * Informs table that some cell linked to the released data just changed.
		 * Update display with the new data as soon as possible.
		 * 
		 * @param row      The row of the cell to be updated.
		 * @param column   The column of the cell to be updated.
		 * @param formula  The new formula.
		 */   
		public void cellFormulaChanged(int row, int column, String formula)
		{
			modelDirty = true;
			refresh();
		}
   
	} // class WorkSheetEventSink

} // class WorkSheetGrid
