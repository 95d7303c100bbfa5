package gr.minovel.eslate.spreadsheet.worksheet;

/**
 * A data repository resembling a worksheet in a spreadsheet program.
 * <p/>
 * <P> A work sheet encapsulates operations such as:
 *  	<BR> - import and export of the data in the sheet,
 *  	<BR> - read and write access to the cells of the sheet,
 *  	<BR> - notification of an event sink about changes.
 */

public interface IWorkSheet extends IWorkSheetEventSource
{

    /**
     * Detaches this sheet from its workbook, if it belongs to one.
     */
    public void close();

    /**
     * Returns the name of this work sheet.
     */
    public String getName();

    /**
     * Sets the name of this work sheet.
     */
    public void setName( String name );

    /**
     * Returns the number of rows on this work sheet. */
    public int getRowCount();

    /**
     * Inserts 'count' rows before 'at'.
     * Rows are numbered starting with 1.
     */
    public void insertRows( int at, int count );

    /**
     * Removes rows 'from' through 'to'.
        @see #insertRows(int, int)
     */
    public void removeRows( int from, int to );

    /**
     * Sets the row header.
     */
    public void setRowHeader( int row, Object header );

    /**
     * Returns the row header.
     */
    public Object getRowHeader( int row );

    /**
     * Returns the number of columns on this work sheet. */
    public int getColumnCount();

    /**
     * @see #insertRows(int, int)
     */
    public void insertColumns( int at, int count );

    /**
     * @see #removeRows(int, int)
     */
    public void removeColumns( int from, int to );

    /**
     * Sets the column header.
     */
    public void setColumnHeader( int column, Object header );

    /**
     * Returns the column header.
     */
    public Object getColumnHeader( int column );

    /**
     * Returns the whole sheet's values as one array object, or null when an implementation has
     * nothing to read.
     */
    public Object getValuesArray();

    /**
     * Row and column indices start at 1, as for insertRows.
     */
    public Object getCellValue( int row, int column );

    public void setCellValue( int row, int column, Object value );

    /**
     * Same shape as getValuesArray, holding formula text instead of values.
     */
    public Object getFormulaeArray();

    public String getCellFormula( int row, int column );

    public void setCellFormula( int row, int column, String formula );
}
