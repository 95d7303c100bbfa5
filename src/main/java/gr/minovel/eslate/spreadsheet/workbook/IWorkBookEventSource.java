package gr.minovel.eslate.spreadsheet.workbook;

/**
* This interface is used to set a reference to the IWorkBookEventSink class,
* so as to inform the spreadsheet component for changes in the underlying data implementation.
*/
public interface IWorkBookEventSource {
	/**
	* Method: Returns a reference of the work book's sink.
	*/
	public IWorkBookEventSink getWorkBookEventSink();
	
	/**
	* Method: sets a reference of the work book's sink.
	*/
	public void setWorkBookEventSink(IWorkBookEventSink sink);
}
