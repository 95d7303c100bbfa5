package gr.minovel.eslate.spreadsheet.worksheet;

import ZendaNo.Grid.GridData;

import gr.minovel.eslate.spreadsheet.Res;
import gr.minovel.eslate.spreadsheet.numbering.ArithmeticNumberer;
import gr.minovel.eslate.spreadsheet.numbering.EnglishAlphabeticNumberer;
import gr.minovel.eslate.spreadsheet.numbering.INumberer;
import gr.minovel.eslate.spreadsheet.utils.Trace;
import gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo;

import virtuoso.logo.MyMachine;

/**
 * Spreadsheet model implementation which uses as storage {@link GridData GridData}
 * instances and as calculation engine a {@link WorkBookLogo WorkBookLogo} instance.
 */
public class WorkSheetLogo implements IWorkSheet {

	private String name;
	/**
	 * Values and formulae live in two grids of the same shape. Every row or column insert or
	 * removal is applied to both to keep cells aligned.
	 */
	private GridData data;
	private GridData formulae;
	private WorkBookLogo workbook;
	private IWorkSheetEventSink eventSink;
	/**
	 * Field initialisers run before the constructor body, so data and formulae are still null
	 * here. The helper must not touch this worksheet until construction ends.
	 */
	private WorkSheetHelper sheet = new WorkSheetHelper(this);
	private INumberer rowNumberer = new ArithmeticNumberer();
	private INumberer columnNumberer = new EnglishAlphabeticNumberer();

	/**
	 * Constructs a new worksheet.
	 */
	public WorkSheetLogo() {
		this(Res.localize("Untitled"));
	}

	/**
	 * Constructs a new worksheet.
	 *
	 * @param name the name of the worksheet
	 */
	public WorkSheetLogo(String name) {
		// A named worksheet starts with no rows or columns.
		this(name, 0, 0);
	}

	/**
	 * Constructs a new worksheet.
	 *
	 * @param rows the number of rows in the worksheet
	 * @param cols the number of columns in the worksheet
	 */
	public WorkSheetLogo(int rows, int cols) {
		this(Res.localize("Untitled"), rows, cols);
	}

	/**
	 * Constructs a new worksheet.
	 *
	 * @param name the name of the worksheet
	 * @param rows the number of rows in the worksheet
	 * @param cols the number of columns in the worksheet
	 */
	public WorkSheetLogo(String name, int rows, int cols) {
		this(new WorkBookLogo(), name, rows, cols);
	}

	/**
	 * Constructs a new worksheet.
	 *
	 * @param workbook the workbook in-which the worksheet belongs
	 * @param name the name of the worksheet
	 * @param rows the number of rows in the worksheet
	 * @param cols the number of columns in the worksheet
	 */
	public WorkSheetLogo(WorkBookLogo workbook, String name, int rows, int cols) {
		this.workbook = workbook;
		this.name = name;
		data = new GridData(rows, cols);
		formulae = new GridData(rows, cols);
	}

	/**
	 * Constructs a new worksheet.
	 *
	 * @param workbook the workbook in-which the worksheet belongs
	 * @param ws the worksheet to copy
	 */
	public WorkSheetLogo(WorkBookLogo workbook, IWorkSheet ws) {
		this(workbook, ws.getName(), 0, 0);
		// Copying happens only after this(...) has created both grids at 0x0. The helper then
		// resizes them to the source's shape.
		sheet.copyFrom(ws);
	}

	/**
	 * Closes the worksheet.
	 */
	public void close() {
		// A worksheet with no workbook has nothing to detach from.
		if (workbook != null)
			workbook.removeWorkSheet(this);
		if (eventSink != null)
			eventSink.closed();
	}

	/**
	 * Returns the name of the worksheet.
	 * 
	 * @return the name of the worksheet
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the worksheet.
	 *
	 * @param name the name of the worksheet
	 */
	public void setName(String name) {
		this.name = name;
		// The event sink is optional. Listeners are notified after the state has changed.
		if (eventSink != null)
			eventSink.nameChanged(name);
	}

	/**
	 * Returns the number of rows in the worksheet.
	 * 
	 * @return the number of rows in the worksheet
	 */
	public int getRowCount() {
		// The size is read from the value grid only, relying on the formulae grid having the same
		// shape.
		return data.getNumRows();
	}
	
	/**
	 * Inserts the specified number of rows at the given position in the worksheet.
	 *
	 * @param rowOff the index to insert the rows. Existing rows from that position
	 * down are renumbered.
	 * @param count the number of rows to insert
	 */
	public void insertRows(int rowOff, int count) {
		data.insertRows(rowOff, count);
		formulae.insertRows(rowOff, count);
		if (eventSink != null)
			eventSink.rowsInserted(rowOff, count);
	}

	/**
	 * Removes the specified rows from the worksheet.
	 *
	 * @param startRow the row from which to start removing rows
	 * @param endRow the row until which to remove rows
	 */
	public void removeRows(int startRow, int endRow) {
    	// GridData takes a start and a count, while endRow is inclusive. For example, rows 3..5
    	// give a count of 3.
    	data.deleteRows(startRow, endRow - startRow + 1);
    	formulae.deleteRows(startRow, endRow - startRow + 1);
		if (eventSink != null)
			eventSink.rowsRemoved(startRow, endRow);
	}
	
	/**
	 * Sets the specified row header to the given object.
	 *
	 * @param row the row index
	 * @param header the row header
	 */
	public void setRowHeader(int row, Object header) {
		// The header must be a String, or the cast throws.
		data.setRowHeaderText(row, (String)header);
	}
	
	/**
	 * Returns the row header of the specified row.
	 *
	 * @param row the row index
	 * @return the row header
	 */
    public Object getRowHeader(int row) {
    	String header = data.getRowHeaderText(row);
    	// An empty header falls back to the generated row number.
    	return header != null && header.length() != 0 ? header : rowNumberer.getNumber(row);
	}

	/**
	 * Returns the number of columns in the worksheet.
	 * 
	 * @return the number of columns in the worksheet
	 */
	public int getColumnCount() {
		return data.getNumCols();
	}
	
	/**
	 * Inserts the specified number of columns at the given position in the worksheet.
	 *
	 * @param colOffset the index to insert the columns. Existing columns from that
	 * position right are renumbered.
	 * @param count the number of columns to insert
	 */
	public void insertColumns(int colOffset, int count) {
		data.insertCols(colOffset, count);
		formulae.insertCols(colOffset, count);
		if (eventSink != null)
			eventSink.columnsInserted(colOffset, count);
	}

	/**
	 * Removes the specified columns from the worksheet.
	 *
	 * @param startColumn the column from which to start removing columns
	 * @param endColumn the column until which to remove columns
	 */
	public void removeColumns(int startColumn, int endColumn) {
    	data.deleteCols(startColumn, endColumn - startColumn + 1);
    	formulae.deleteCols(startColumn, endColumn - startColumn + 1);
		if (eventSink != null)
			eventSink.columnsRemoved(startColumn, endColumn);
	}
	
	/**
	 * Sets the specified column header to the given object.
	 *
	 * @param col the column index
	 * @param header the column header
	 */
	public void setColumnHeader(int col, Object header) {
		// The header must be a String, or the cast throws.
		data.setColHeaderText(col, (String)header);
	}
	
	/**
	 * Returns the column header of the specified column.
	 *
	 * @param col the column index
	 * @return the column header
	 */
    public Object getColumnHeader(int col) {
    	String header = data.getColHeaderText(col);
    	// An empty header falls back to the generated column label.
    	return header != null && header.length() != 0 ? header : columnNumberer.getNumber(col);
    }

	/**
	 * Returns two-dimensional array of the spreadsheet values.
	 *
	 * @return two-dimensional array of the spreadsheet values
	 */
	public Object getValuesArray() {
		return sheet.getValuesArray();
	}

	/**
	 * Returns the value of the specified cell of the worksheet.
	 * 
	 * @param row the row index
	 * @param col the column index
	 */
	public Object getCellValue(int row, int col) {
		// GridData takes (column, row), the reverse of this interface's (row, column) order.
		Object result = data.getCellData(col, row);
		return result;
	}

	/**
	 * Sets the value of the specified cell of the worksheet.
	 * 
	 * @param row the row index
	 * @param col the column index
	 * @param value the cell value
	 */
	public void setCellValue(int row, int col, Object value) {
		data.setCellData(col, row, value);
		if (eventSink != null)
			eventSink.cellValueChanged(row, col, value);
	}

	/**
	 * Returns two-dimensional array of the spreadsheet formulae.
	 *
	 * @return two-dimensional array of the spreadsheet formulae
	 */
	public Object getFormulaeArray() {
		return sheet.getFormulaeArray();
	}

	/**
	 * Returns the formula of the specified cell of the worksheet.
	 * 
	 * @param row the row index
	 * @param col the column index
	 */
	public String getCellFormula(int row, int col) {
		String result = formulae.getCellText(col, row);
		return result;
	}

	/**
	 * Sets the formula of the specified cell of the worksheet.
	 * 
	 * @param row the row index
	 * @param col the column index
	 * @param formula the cell formula
	 */
	public void setCellFormula(int row, int col, String formula) {
		// Again (column, row). Each formula change recalculates the workbook for this sheet, so
		// bulk writes recalculate once per cell. Failures are logged and not thrown.
		formulae.setCellText(col, row, formula);
		if (eventSink != null)
			eventSink.cellFormulaChanged(row, col, formula);
		try {
			recalc();
		} catch (Exception e) {
			Trace.err(e);
		}
	}

	/**
	 * Recalculates the worksheet.
	 *
	 * @exception InterruptedException if the calculation engine evaluation is
	 * interrupted before finalizing
	 */
	protected void recalc() throws InterruptedException {
		workbook.calculate(getName());
	}

	/**
	 * Returns the underlying Logo machine.
	 *
	 * @return the underlying Logo machine
	 */
	public MyMachine getLogoMachine() {
		return workbook.getLogoMachine();
	}

	/**
	 * Returns the event sink for this spreadsheet model.
	 *
	 * @return the event sink
	 */
	public IWorkSheetEventSink getWorkSheetEventSink() {
		return eventSink;
	}

	/**
	 * Sets the event sink for this spreadsheet model.
	 *
	 * @param eventSink the event sink
	 */
	public void setWorkSheetEventSink(IWorkSheetEventSink eventSink) {
		this.eventSink = eventSink;
	}
}
