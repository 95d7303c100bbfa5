package gr.minovel.eslate.spreadsheet.worksheet;

import java.util.Vector;

/**
 * Utility class implementing common functionality for worksheet-based spreadsheet models.
 */
public class WorkSheetHelper {

	/**
	 * Every method dereferences this, so it must be set before use.
	 */
	private IWorkSheet worksheet;

	/**
	 * Constructs a new worksheet helper.
	 */
	public WorkSheetHelper() {
	}

	/**
	 * Constructs a new worksheet helper.
	 * 
	 * @param worksheet the worksheet
	 */
	public WorkSheetHelper(IWorkSheet worksheet) {
		setWorkSheet(worksheet);
	}

	/**
	 * Sets the worksheet.
	 * 
	 * @param worksheet the worksheet
	 */
	public void setWorkSheet(IWorkSheet worksheet) {
		this.worksheet = worksheet;
	}

	/**
	 * Returns the worksheet.
	 * 
	 * @return the worksheet
	 */
	public IWorkSheet getWorkSheet() {
		return worksheet;
	}

	/**
	 * Returns two-dimensional array of the spreadsheet values.
	 *
	 * @return two-dimensional array of the spreadsheet values
	 */
	public Object getValuesArray() {
		// The worksheet is 1-based and the array is 0-based, so cell (1,1) is stored at
		// values[0][0]. The result is an Object[] of Object[] rows.
		int rows = worksheet.getRowCount();
		int cols = worksheet.getColumnCount();
		Object[] values = new Object[rows];

		for (int i = 0; i < rows; i++) {
			Object[] rowValues = new Object[cols];
			values[i] = rowValues;
			for (int j = 0; j < cols; j++)
				rowValues[j] = worksheet.getCellValue(i + 1, j + 1);
		}
		return values;
	}

	/**
	 * Returns two-dimensional array of the spreadsheet formulae.
	 *
	 * @return two-dimensional array of the spreadsheet formulae
	 */
	public Object getFormulaeArray() {
		int rows = worksheet.getRowCount();
		int cols = worksheet.getColumnCount();
		Object[] values = new Object[rows];

		for (int i = 0; i < rows; i++) {
			Object[] rowValues = new Object[cols];
			values[i] = rowValues;
			for (int j = 0; j < cols; j++)
				rowValues[j] = worksheet.getCellFormula(i + 1, j + 1);
		}
		return values;
	}

	/**
	 * Copies the specified worksheet.
	 *
	 * @param ws the worksheet to copy
	 */
	public void copyFrom(IWorkSheet ws) {
		// The sizes are read before removeAll, which empties the target worksheet.
		int rows = ws.getRowCount();
		int cols = ws.getColumnCount();
		removeAll();
		appendRows(rows);
		appendColumns(cols);
		for (int i = 1; i <= rows; i++)
			for (int j = 1; j <= cols; j++)
				worksheet.setCellValue(i, j, ws.getCellValue(i, j));
		// Formulae are written only after every value is in place. Setting a formula may trigger a
		// recalculation that reads those values.
		for (int i = 1; i <= rows; i++)
			for (int j = 1; j <= cols; j++)
				worksheet.setCellFormula(i, j, ws.getCellFormula(i, j));
	}

	/**
	 * Fills content of this worksheet from the specified two-dimensional array of values.
	 *
	 * @param values two-dimensional array of values
	 */
	public void setValuesArray(Object values) {
		// An Excel worksheet takes the whole array itself, so the cell-by-cell path below is
		// skipped.
		if (worksheet instanceof WorkSheetExcel) {
			((WorkSheetExcel) worksheet).setValuesArray(values);
			return;
		}

		// The grid's shape comes from the first row alone. An empty outer array fails here, and
		// every row must be at least as long as the first. For example, {{1,2},{3}} fails on the
		// second row.
		Object[] values2 = (Object[])values;
		int rows1 = values2.length;
		int cols1 = ((Object[])values2[0]).length;
		// If the size is unchanged, existing cells are kept and only the formulae are blanked.
		// Otherwise the worksheet is rebuilt empty at the new size.
		resize(rows1, cols1);
		for (int i = 1; i <= rows1; i++) {
			Object[] rowValues = (Object[])values2[i - 1];
			for (int j = 1; j <= cols1; j++)
				worksheet.setCellValue(i, j, rowValues[j - 1]);
		}
	}

	/**
	 * Fills content of this worksheet from the specified two-dimensional array of formulae.
	 *
	 * @param formulae two-dimensional array of formulae
	 */
	public void setFormulaeArray(Object formulae) {
		if (worksheet instanceof WorkSheetExcel) {
			((WorkSheetExcel) worksheet).setFormulaeArray(formulae);
			return;
		}

		Object[] formulae2 = (Object[])formulae;
		int rows2 = formulae2.length;
		int cols2 = ((Object[])formulae2[0]).length;
		resize(rows2, cols2);
		for (int i = 1; i <= rows2; i++) {
			Object[] rowFormulae = (Object[])formulae2[i - 1];
			for (int j = 1; j <= cols2; j++)
				worksheet.setCellFormula(i, j, (String)rowFormulae[j - 1]);
		}
	}

	/**
	 * Resizes the worksheet.
	 *
	 * @param rows the number of rows
	 * @param cols the number of columns
	 */
	public void resize(int rows, int cols) {
		if (worksheet.getRowCount() == rows && worksheet.getColumnCount() == cols)
			clearFormulae();
		else {
			removeAll();
			appendColumns(cols);
			appendRows(rows);
		}
	}

	/**
	 * Appends a column to the worksheet.
	 */
	public void appendColumn() {
		appendColumns(1);
	}

	/**
	 * Appends the specified number of columns to the worksheet.
	 *
	 * @param count the number of columns
	 */
	public void appendColumns(int count) {
		// Inserting at count + 1 places the new columns after the last one, or at column 1 when
		// the sheet is empty.
		worksheet.insertColumns(worksheet.getColumnCount() + 1, count);
	}

	/**
	 * Appends a set of columns to the worksheet.
	 *
	 * @param headers the column headers
	 */
	public void appendColumns(Vector headers) {
		// The old count is taken first so headers land on the new columns. With 3 columns and 2
		// headers, they go to columns 4 and 5.
		int columns = worksheet.getColumnCount();
		int count = headers.size();
		appendColumns(count);
		for (int i = 0; i < count; i++)
			worksheet.setColumnHeader(columns + i + 1, headers.elementAt(i));
	}

	/**
	 * Appends a row in the worksheet.
	 */
	public void appendRow() {
		appendRows(1);
	}

	/**
	 * Appends the specified number of rows in the worksheet.
	 *
	 * @param count the number of rows to append
	 */
	public void appendRows(int count) {
		worksheet.insertRows(worksheet.getRowCount() + 1, count);
	}

	/**
	 * Appends a set of rows to the worksheet.
	 *
	 * @param headers the row headers
	 */
	public void appendRows(Vector headers) {
		int rows = worksheet.getRowCount();
		int count = headers.size();
		appendRows(count);
		for (int i = 0; i < count; i++)
			worksheet.setRowHeader(rows + i + 1, headers.elementAt(i));
	}

	/**
	 * Sets the formula of every cell in the worksheet to an empty string.
	 */
	public void clearFormulae() {
		int rows = worksheet.getRowCount();
		int cols = worksheet.getColumnCount();
		for (int i = 1; i <= rows; i++)
			for (int j = 1; j <= cols; j++)
				worksheet.setCellFormula(i, j, "");
	}

	/**
	 * Removes all the rows and columns in the worksheet.
	 */
	public void removeAll() {
		removeAllRows();
		removeAllColumns();
	}

	/**
	 * Removes all the rows in the worksheet.
	 */
	public void removeAllRows() {
		int rows = worksheet.getRowCount();
		// The guard avoids a removal call with the empty range 1..0.
		if (rows != 0)
			worksheet.removeRows(1, rows);
	}

	/**
	 * Removes all the columns in the worksheet.
	 */
	public void removeAllColumns() {
		int cols = worksheet.getColumnCount();
		if (cols != 0)
			worksheet.removeColumns(1, cols);
	}

	/**
	 * Removes the specified row of the worksheet.
	 *
	 * @param row the row index
	 */
	public void removeRow(int row) {
		// The end index is inclusive, so (row, row) removes exactly one row.
		worksheet.removeRows(row, row);
	}

	/**
	 * Removes the specified column of the worksheet.
	 *
	 * @param col the column index
	 */
	public void removeColumn(int col) {
		worksheet.removeColumns(col, col);
	}

	/**
	 * Reads the value of every cell in the worksheet.
	 */
	public void dumpWorkSheet() {
		int rows = worksheet.getRowCount();
		int cols = worksheet.getColumnCount();
		for (int i = 1; i <= rows; i++) {
			for (int j = 1; j <= cols; j++) {
				// The values are discarded; only side effects of getCellValue take place.
				worksheet.getCellValue(i, j);
			}
		}
	}
}
