/*
 * Receives one callback per kind of worksheet change, carrying the arguments of that change; the
 * worksheets in this package call it only after the change has been applied.
 */
package gr.minovel.eslate.spreadsheet.worksheet;

public interface IWorkSheetEventSink
{
    public void closed();

    public void nameChanged( String name );

    public void rowsInserted( int at, int count );

    public void rowsRemoved( int from, int to );

    public void rowHeaderSet( int row, Object header );

    public void columnsInserted( int at, int count );

    public void columnsRemoved( int from, int to );

    public void columnHeaderSet( int column, Object header );

    public void cellValueChanged( int row, int column, Object value );

    public void cellFormulaChanged( int row, int column, String formula );
}
