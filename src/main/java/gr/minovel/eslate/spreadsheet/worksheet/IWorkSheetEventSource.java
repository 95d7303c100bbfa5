/*
 * Holds the single event sink a worksheet reports its changes to.
 */
package gr.minovel.eslate.spreadsheet.worksheet;

public interface IWorkSheetEventSource
{
    public IWorkSheetEventSink getWorkSheetEventSink();

    public void setWorkSheetEventSink( IWorkSheetEventSink eventSink );
}
