/*
 * Implements the worksheet on top of an Excel workbook through the excelaccessor library: one
 * ExcelRange, xlData, spans the used area from row 1, column 1 to the current size, and one
 * ExcelCell, xlCell, is moved from cell to cell for single-cell reads and writes. Inserting or
 * removing rows or columns copies the values, formulae and note text of the block below or to the
 * right of the edit into a temporary range and writes it back at its shifted position, then tells
 * the sink. Indices are 1-based, and a 0 index produces a dedicated error. Headers are not stored
 * but generated by numberers.
 */
package gr.minovel.eslate.spreadsheet.worksheet;

import com.ibm.excelaccessor.ExcelCell;
import com.ibm.excelaccessor.ExcelRange;

import gr.minovel.eslate.spreadsheet.Res;
import gr.minovel.eslate.spreadsheet.numbering.ArithmeticNumberer;
import gr.minovel.eslate.spreadsheet.numbering.EnglishAlphabeticNumberer;
import gr.minovel.eslate.spreadsheet.numbering.INumberer;
import gr.minovel.eslate.spreadsheet.workbook.WorkBookExcel;

/**
 * Internally, WorkSheet is a wrapper for the com.ibm.excelaccessor.ExcelRange class.
 */

public class WorkSheetExcel implements IWorkSheet
{

    /**
     * init replaces a null workbook with a new WorkBookExcel, so this is never null after
     * construction.
     */
    private WorkBookExcel workbook;
    /**
     * Spans rows 1 to _rows and columns 1 to _columns of the named sheet; resize initializes it
     * only when both dimensions are nonzero, and isEmpty means it is not initialized.
     */
    private ExcelRange xlData = new ExcelRange();
    /**
     * A cursor reused for single-cell reads and writes; moveToCell retargets it, and the
     * synchronized cell methods keep a move and the access that follows from interleaving with
     * another thread's.
     */
    private ExcelCell xlCell = new ExcelCell();
    /**
     * The size last passed to resize; the count getters read it while xlData is not initialized,
     * and readRangeContents uses it to skip zero-sized sheets.
     */
    private int _rows, _columns;
    private IWorkSheetEventSink eventSink;
    private INumberer rowNumberer = new ArithmeticNumberer();
    private INumberer columnNumberer = new EnglishAlphabeticNumberer();

    //init methods

    public WorkSheetExcel()
    {
        this( Res.localize( "Untitled" ) );
    }

    public WorkSheetExcel( int rowCount, int columnCount )
    {
        this( Res.localize( "Untitled" ), rowCount, columnCount );
    }

    public WorkSheetExcel( String name )
    {
        this( null, name, 0, 0 );
    }

    public WorkSheetExcel( String name, int rowCount, int columnCount )
    {
        this( null, name, rowCount, columnCount );
    }

    public WorkSheetExcel( IWorkSheet worksheet )
    {
        this( null, worksheet );
    }

    public WorkSheetExcel( WorkBookExcel workbook, IWorkSheet worksheet )
    {
        // Builds an empty sheet under the source's name, then lets the helper copy the source into
        // it.
        this( workbook, worksheet.getName(), 0, 0 );
        setName( worksheet.getName() );
        WorkSheetHelper sheet = new WorkSheetHelper( this );
        sheet.copyFrom( worksheet );
    }

    public WorkSheetExcel( WorkBookExcel workbook, String name, int rowCount, int columnCount )
    {
        // Delegates to init, which setName also calls to rebind the sheet to a new name.
        init( workbook, name, rowCount, columnCount );
    }

    public void init( WorkBookExcel workbook, String name, int rowCount, int columnCount )
    {
        // A null workbook means this sheet gets a new WorkBookExcel of its own.
        if ( workbook == null ) workbook = new WorkBookExcel();
        this.workbook = workbook;

        xlData.setXlWorkbook( workbook.getExcelWorkbook() );
        xlData.setWorksheetName( name );
        xlData.setAutoCreateSheet( true );
        // Sized before xlCell is bound; resize records the counts even when it leaves xlData
        // uninitialized.
        resize( rowCount, columnCount );

        xlCell.setXlWorkbook( workbook.getExcelWorkbook() );
        xlCell.setWorksheetName( name );
    }

    public void close()
    {
        if ( workbook != null )
            workbook.removeWorkSheet( this );
        if ( eventSink != null )
            eventSink.closed();
    }

    // sheet methods

    public String getName()
    {
        return xlData.getWorksheetName();
    }

    public void setName( String name )
    {
        // Renaming rebinds both the range and the cell through init, so the formulae are read out
        // first and written back afterwards; the restore fires its own cellFormulaChanged before
        // nameChanged is sent.
        Object formulae = getFormulaeArray();
        init( workbook, name, getRowCount(), getColumnCount() );
        setFormulaeArray( formulae );
        if ( eventSink != null )
            eventSink.nameChanged( name );
    }

    synchronized public int getRowCount()
    {
        // Example: a range from row 1 to row 5 gives 5 - 1 + 1 = 5 rows.
        return isEmpty() ? _rows : xlData.getEndRow() - xlData.getStartRow() + 1;
    }

    synchronized public void insertRows( int at, int count )
    {
        // Inserting zero rows changes nothing and sends no event.
        if ( count == 0 ) return;
        int rowCount = getRowCount();
        int columnCount = getColumnCount();
        // Rows are 1-based; at may be rowCount + 1 to append, and anything beyond that throws.
        if ( at > rowCount + 1 )
        {
            throw new RuntimeException( "Row " + at + ">" + rowCount );
        }
        else if ( rowCount == 0 || at == rowCount + 1 )
        {//append at the end, no move
            // Example: with 5 rows, inserting 2 at 6 resizes to 7 and clears rows 6 to 7, which
            // lay outside the old range and may still hold earlier content.
            rowCount += count;
            resize( rowCount, columnCount );
            ExcelRange range = getHelperRange( at, 1, rowCount, columnCount );
            if ( range != null ) range.clear();
        }
        else
        {//insert inside, move contents
            // The block from at to the last row is read out before anything changes. Example: with
            // 5 rows, inserting 2 at 3 reads rows 3 to 5, resizes to 7, clears rows 3 to 5 while
            // the range still covers them, and writes the block into rows 5 to 7, leaving rows 3
            // and 4 empty.
            ExcelRange range = getHelperRange( at, 1, rowCount, columnCount );
            Object values = range.getValueAsArray();
            Object formulae = range.getFormulaAsArray();
            String note = range.getNoteText();
            rowCount += count;
            resize( rowCount, columnCount );
            range.clear();
            range.setRangeR1C1( at + count, 1, rowCount, columnCount );
            range.initRange();
            range.setValueAsObject( values );
            range.setFormulaAsObject( formulae );
            range.setNoteText( note );
        }
        if ( eventSink != null )
            eventSink.rowsInserted( at, count );
    }

    synchronized public void removeRows( int from, int to )
    {
        int rowCount = getRowCount();
        if ( from < 1 || from > rowCount )
            throw new RuntimeException( "'from' row " + from + " is not among 1 to " + rowCount );
        if ( to < 1 || to > rowCount )
            throw new RuntimeException( "'to' row " + to + " is not among 1 to " + rowCount );
        Object values = null;
        Object formulae = null;
        String note = null;
        int columnCount = getColumnCount();
        // Captures everything below the removed rows; when this range cannot be initialized it is
        // null and only the shrink happens. Example: with 7 rows, removing 3 to 4 reads rows 5 to
        // 7, shrinks to 5 and writes the block into rows 3 to 5.
        ExcelRange range = getHelperRange( to + 1, 1, rowCount, columnCount );
        if ( range != null )
        {
            values = range.getValueAsArray();
            formulae = range.getFormulaAsArray();
            note = range.getNoteText();
        }
        rowCount -= to - from + 1;
        resize( rowCount, columnCount );
        if ( range != null )
        {
            range.setRangeR1C1( from, 1, rowCount, columnCount );
            range.initRange();
            // The retargeted range may fail to initialize, in which case nothing is written back.
            if ( range.isInitialized() )
            {
                range.setValueAsObject( values );
                range.setFormulaAsObject( formulae );
                range.setNoteText( note );
            }
        }
        if ( eventSink != null )
            eventSink.rowsRemoved( from, to );
    }

    synchronized public void setRowHeader( int row, Object header )
    {
        // Row headers in WorkSheetExcel are synthesized
    }

    synchronized public Object getRowHeader( int row )
    {
        // Any header passed to setRowHeader is dropped, so the label always comes from the
        // numberer.
        return rowNumberer.getNumber( row );
    }

    synchronized public int getColumnCount()
    {
        return isEmpty() ? _columns : xlData.getEndCol() - xlData.getStartCol() + 1;
    }

    /**
     * Mirrors insertRows along columns: with 4 columns, inserting 1 at 2 reads columns 2 to 4,
     * grows to 5, clears columns 2 to 4 and writes the block into columns 3 to 5.
     */
    synchronized public void insertColumns( int at, int count )
    {
        if ( count == 0 ) return;
        int rowCount = getRowCount();
        int columnCount = getColumnCount();
        if ( at > columnCount + 1 )
        {
            throw new RuntimeException( "Column " + at + ">" + columnCount );
        }
        else if ( columnCount == 0 || at == columnCount + 1 )
        {//append at the end, no move
            columnCount += count;
            resize( rowCount, columnCount );
            ExcelRange range = getHelperRange( 1, at, rowCount, columnCount );
            if ( range != null ) range.clear();
        }
        else
        {//insert inside, move contents
            ExcelRange range = getHelperRange( 1, at, rowCount, columnCount );
            Object values = range.getValueAsArray();
            Object formulae = range.getFormulaAsArray();
            String note = range.getNoteText();
            columnCount += count;
            resize( rowCount, columnCount );
            range.clear();
            range.setRangeR1C1( 1, at + count, rowCount, columnCount );
            range.initRange();
            range.setValueAsObject( values );
            range.setFormulaAsObject( formulae );
            range.setNoteText( note );
        }
        if ( eventSink != null )
            eventSink.columnsInserted( at, count );
    }

    /**
     * Mirrors removeRows along columns, shifting the block to the right of 'to' left so that it
     * starts at 'from'.
     */
    synchronized public void removeColumns( int from, int to )
    {
        int columnCount = getColumnCount();
        if ( from < 1 || from > columnCount )
            throw new RuntimeException( "'from' column " + from + " is not among 1 to " + columnCount );
        if ( to < 1 || to > columnCount )
            throw new RuntimeException( "'to' column " + to + " is not among 1 to " + columnCount );
        Object values = null;
        Object formulae = null;
        String note = null;
        int rowCount = getRowCount();
        ExcelRange range = getHelperRange( 1, to + 1, rowCount, columnCount );
        if ( range != null )
        {
            values = range.getValueAsArray();
            formulae = range.getFormulaAsArray();
            note = range.getNoteText();
        }
        columnCount -= to - from + 1;
        resize( rowCount, columnCount );
        if ( range != null )
        {
            range.setRangeR1C1( 1, from, rowCount, columnCount );
            range.initRange();
            if ( range.isInitialized() )
            {
                range.setValueAsObject( values );
                range.setFormulaAsObject( formulae );
                range.setNoteText( note );
            }
        }
        if ( eventSink != null )
            eventSink.columnsRemoved( from, to );
    }

    synchronized public void setColumnHeader( int column, Object header )
    {
        // Column headers in WorkSheetExcel are synthesized
    }

    synchronized public Object getColumnHeader( int column )
    {
        return columnNumberer.getNumber( column );
    }

    synchronized public Object getValuesArray()
    {
        // Returns null instead of an array when either dimension is zero; otherwise the range is
        // reinitialized before it is read.
        if ( readRangeContents() )
        {
            return xlData.getValueAsArray();
        }
        else
        {
            return null;
        }
    }

    synchronized public Object getCellValue( int row, int column )
    {
        // Positions the shared cursor first; a library failure goes to handleCellException, which
        // always throws, so its return is never reached.
        moveToCell( row, column );
        try
        {
            return xlCell.getValue();
        } catch ( RuntimeException e )
        {
            return handleCellException( row, column, e );
        }
    }

    synchronized void setValuesArray( Object values )
    {
        // Writes the whole range in one call and, unlike setFormulaeArray, fires no event.
        xlData.setValueAsObject( values );
    }

    synchronized public void setCellValue( int row, int column, Object value )
    {
        moveToCell( row, column );
        try
        {
            xlCell.setValue( value );
            // The sink hears only about writes that did not throw.
            if ( eventSink != null )
                eventSink.cellValueChanged( row, column, value );
        } catch ( RuntimeException e )
        {
            handleCellException( row, column, e );
        }
    }

    synchronized public Object getFormulaeArray()
    {
        if ( readRangeContents() )
        {
            return xlData.getFormulaAsArray();
        }
        else
        {
            return null;
        }
    }

    synchronized public String getCellFormula( int row, int column )
    {
        moveToCell( row, column );
        try
        {
            return xlCell.getFormula();
        } catch ( RuntimeException e )
        {
            return handleCellException( row, column, e );
        }
    }

    synchronized void setFormulaeArray( Object formulae )
    {
        xlData.setFormulaAsObject( formulae );
        // A sheet's view reloads all its cells on the change of one.
        if ( eventSink != null && formulae != null )
            eventSink.cellFormulaChanged( 1, 1, getCellFormula( 1, 1 ) );
    }

    synchronized public void setCellFormula( int row, int column, String formula )
    {
        moveToCell( row, column );
        try
        {
            xlCell.setFormula( formula );
            if ( eventSink != null )
                eventSink.cellFormulaChanged( row, column, formula );
        } catch ( RuntimeException e )
        {
            handleCellException( row, column, e );
        }
    }

    /**
     * Always throws: a 0 index gets a message stating the 1-based rule, and any other failure is
     * rethrown unchanged; the String return type only lets callers write return with it.
     */
    private String handleCellException( int row, int column, RuntimeException e )
    {
        if ( row == 0 || column == 0 )
        {
            throw new RuntimeException( "Don't use 0 for row and column indices" );
        }
        else
        {
            throw e;
        }
    }

    // General Helper methods

    private ExcelRange getHelperRange( int topRow, int leftColumn, int bottomRow, int rightColumn )
    {
        // A separate range on the same sheet, so moving or clearing it never changes the bounds of
        // xlData.
        ExcelRange range = new ExcelRange();
        range.setXlWorkbook( workbook.getExcelWorkbook() );
        range.setWorksheetName( xlData.getWorksheetName() );
        range.setRangeR1C1( topRow, leftColumn, bottomRow, rightColumn );
        range.initRange();
        return range.isInitialized() ? range : null;
    }

    private boolean isAtCell( int row, int column )
    {
        // True only when the cursor is initialized and already at this 1-based row and column.
        return xlCell.isInitialized()
            && xlCell.getStartRow() == row
            && xlCell.getStartCol() == column;
    }

    private void moveToCell( int row, int column )
    {
        // Skips reinitializing the cursor when consecutive calls hit the same cell.
        if ( !isAtCell( row, column ) )
        {
            xlCell.setCellR1C1( row, column );
            xlCell.initCell();
        }
    }

    private boolean isEmpty()
    {
        return !xlData.isInitialized();
    }

    private boolean hasSize( int rowCount, int columnCount )
    {
        // A range that is not initialized never counts as sized, so resize always proceeds while
        // xlData is empty.
        return xlData.isInitialized()
            && getRowCount() == rowCount
            && getColumnCount() == columnCount;
    }

    private boolean readRangeContents()
    {
        if ( _rows == 0 || _columns == 0 )
            return false;
        xlData.initRange();
        return true;
    }

    private void resize( int rowCount, int columnCount )
    {
        // Nothing to do when the initialized range already has this size.
        if ( hasSize( rowCount, columnCount ) ) return;
        _rows = rowCount;
        _columns = columnCount;
        xlData.setRangeR1C1( 1, 1, rowCount, columnCount );
        // A zero dimension skips initRange, while _rows and _columns still record the requested
        // size for the count getters.
        if ( rowCount != 0 && columnCount != 0 )
            xlData.initRange();
    }

    // IWorkSheetEventSource implementation

    public IWorkSheetEventSink getWorkSheetEventSink()
    {
        return eventSink;
    }

    public void setWorkSheetEventSink( IWorkSheetEventSink eventSink )
    {
        // One sink at a time; null turns notifications off.
        this.eventSink = eventSink;
    }
}
