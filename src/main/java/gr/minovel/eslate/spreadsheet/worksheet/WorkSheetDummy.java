/*
 * Keeps a worksheet in memory in two GridData grids of the same shape, one for cell values and one
 * for formula text, and inserts or removes rows and columns in both so cells stay aligned. Each
 * setter or structural edit changes the stored state first and then, when a sink is set, reports
 * the change. setCellFormula ends by calling evaluateCellFormula, a hook that does nothing here.
 * Headers fall back to numberer output when no text is stored. Copying from another sheet and
 * building value or formula arrays are handed to a WorkSheetHelper bound to this instance.
 */
package gr.minovel.eslate.spreadsheet.worksheet;

import ZendaNo.Grid.GridData;

import gr.minovel.eslate.spreadsheet.Res;
import gr.minovel.eslate.spreadsheet.numbering.ArithmeticNumberer;
import gr.minovel.eslate.spreadsheet.numbering.EnglishAlphabeticNumberer;
import gr.minovel.eslate.spreadsheet.numbering.INumberer;
import gr.minovel.eslate.spreadsheet.utils.Trace;
import gr.minovel.eslate.spreadsheet.workbook.IWorkBook;
import gr.minovel.eslate.spreadsheet.workbook.WorkBookDummy;

public class WorkSheetDummy implements IWorkSheet
{

    private String name;
    /**
     * data holds cell values plus row and column header text; formulae holds only formula text, so
     * the header methods touch data alone.
     */
    private GridData data, formulae;
    private IWorkBook workbook;
    private IWorkSheetEventSink eventSink;
    /**
     * Created during field initialization with a reference to this partly built sheet; it is used
     * later for copying and for building value and formula arrays.
     */
    private WorkSheetHelper sheet = new WorkSheetHelper( this );
    /**
     * Supply header labels when no header text is stored: rowNumberer for rows, columnNumberer for
     * columns.
     */
    private INumberer rowNumberer = new ArithmeticNumberer();
    private INumberer columnNumberer = new EnglishAlphabeticNumberer();

    public WorkSheetDummy()
    {
        // With no arguments the sheet belongs to a fresh WorkBookDummy, gets the localized
        // untitled name and starts with 0 rows and 0 columns.
        this( new WorkBookDummy(), Res.localize( "Untitled" ), 0, 0 );
    }

    public WorkSheetDummy( IWorkBook workbook, String name, int rowCount, int columnCount )
    {
        this.workbook = workbook;
        this.name = name;
        data = new GridData( rowCount, columnCount );
        formulae = new GridData( rowCount, columnCount );
    }

    public WorkSheetDummy( IWorkBook workbook, IWorkSheet worksheet )
    {
        // Starts from an empty 0 by 0 sheet under the source's name, then hands the source sheet
        // to the helper's copyFrom.
        this( workbook, worksheet.getName(), 0, 0 );

        sheet.copyFrom( worksheet );
    }

    public void close()
    {
        // Each step is skipped when its target is null; the workbook removal happens before the
        // sink hears closed.
        if ( workbook != null )
            workbook.removeWorkSheet( this );
        if ( eventSink != null )
            eventSink.closed();
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
        if ( eventSink != null )
            eventSink.nameChanged( name );
    }

    public int getRowCount()
    {
        return data.getNumRows();
    }

    public void insertRows( int at, int count )
    {
        data.insertRows( at, count );
        formulae.insertRows( at, count );
        if ( eventSink != null )
            eventSink.rowsInserted( at, count );
    }

    public void removeRows( int from, int to )
    {
        // Converts the inclusive range into a count for GridData: removing rows 3 through 5
        // deletes 3 rows starting at 3. Both grids shrink the same way so value and formula cells
        // stay aligned.
        data.deleteRows( from, to - from + 1 );
        formulae.deleteRows( from, to - from + 1 );
        if ( eventSink != null )
            eventSink.rowsRemoved( from, to );
    }

    public void setRowHeader( int row, Object header )
    {
        // The header must be a String or null, because the cast throws for any other object; when
        // it succeeds the sink receives the same object.
        data.setRowHeaderText( row, (String) header );
        if ( eventSink != null )
            eventSink.rowHeaderSet( row, header );
    }

    public Object getRowHeader( int row )
    {
        String header = data.getRowHeaderText( row );
        // Stored text wins; otherwise the label comes from rowNumberer for this row number.
        return ( header != null ) ? header : rowNumberer.getNumber( row );
    }

    public int getColumnCount()
    {
        return data.getNumCols();
    }

    public void insertColumns( int at, int count )
    {
        data.insertCols( at, count );
        formulae.insertCols( at, count );
        if ( eventSink != null )
            eventSink.columnsInserted( at, count );
    }

    public void removeColumns( int from, int to )
    {
        data.deleteCols( from, to - from + 1 );
        formulae.deleteCols( from, to - from + 1 );
        if ( eventSink != null )
            eventSink.columnsRemoved( from, to );
    }

    public void setColumnHeader( int column, Object header )
    {
        data.setColHeaderText( column, (String) header );
        if ( eventSink != null )
            eventSink.columnHeaderSet( column, header );
    }

    public Object getColumnHeader( int column )
    {
        String header = data.getColHeaderText( column );
        return ( header != null ) ? header : columnNumberer.getNumber( column );
    }

    public Object getValuesArray()
    {
        return sheet.getValuesArray();
    }

    public Object getCellValue( int row, int column )
    {
        // GridData is addressed column first, so row and column are swapped in this call and in
        // the other cell calls of this class.
        Object result = data.getCellData( column, row );
        return result;
    }

    public void setCellValue( int row, int column, Object value )
    {
        Trace.out( "WorkSheetDummy.setCellValue(" + row + "," + column + "," + value + ")" );
        // Only the value grid changes; any formula stored for the cell stays as it is.
        data.setCellData( column, row, value );
        if ( eventSink != null )
            eventSink.cellValueChanged( row, column, value );
    }

    public Object getFormulaeArray()
    {
        return sheet.getFormulaeArray();
    }

    public String getCellFormula( int row, int column )
    {
        String result = formulae.getCellText( column, row );
        return result;
    }

    public void setCellFormula( int row, int column, String formula )
    {
        Trace.out( "WorkSheetDummy.setCellFormula(" + row + "," + column + "," + formula + ")" );
        // The formula is stored and the sink notified before evaluateCellFormula runs, so a
        // subclass's evaluation happens after the sink has heard about the new formula.
        formulae.setCellText( column, row, formula );
        if ( eventSink != null )
            eventSink.cellFormulaChanged( row, column, formula );
        evaluateCellFormula( row, column );
    }

    /**
     * Called by setCellFormula after the formula text is stored and reported.
     */
    protected void evaluateCellFormula( int row, int column )
    {
        // hook for subclasses; no evaluation here
    }

    // IWorkSheetEventSource implementation

    public IWorkSheetEventSink getWorkSheetEventSink()
    {
        return eventSink;
    }

    public void setWorkSheetEventSink( IWorkSheetEventSink eventSink )
    {
        // Only one sink is kept; setting another replaces it, and null turns notifications off.
        this.eventSink = eventSink;
    }
}
