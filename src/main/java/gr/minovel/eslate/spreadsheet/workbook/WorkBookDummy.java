package gr.minovel.eslate.spreadsheet.workbook;

import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;
import gr.minovel.eslate.spreadsheet.worksheet.WorkSheetDummy;

import java.util.Vector;

/**
* This class is a dummy implementation of IWorkBook. It is used to represent the work book
* to the SpreadSheetComponent when the desired type is not available.
*/
public class WorkBookDummy implements IWorkBook {
	/**
	* All work sheets under edit.
	*/
	private Vector worksheets;

	/**
	* The source's event sink.
	*/
	private IWorkBookEventSink eventSink;

	/**
	* The name of the work book.
	*/
	private String name;

	/**
	* Constructs a work book.
	*/
	public WorkBookDummy() {
		// Sheets are kept in insertion order; the sink, when set, is told after every add and
		// remove.
		worksheets = new Vector();
	}

	/**
	* Method: Closes the object, disposes any allocated resources and calls removeAllWorkSheets().
	*/
	public void close() {
		(new WorkBookHelper(this)).removeAllWorkSheets();
	}

	/**
	* Overrides finalize.
	*/
	protected void finalize() {
		// close() removes every sheet, so a set sink still receives workSheetRemoved for each one
		// during collection.
		close();
	}

	/**
	* Method: Returns the name of the work book.
	*/
	public String getName() { return name;}

	/**
	* Method: Sets the name of the work book. This will hopefully be the same as the file name.
	*/
	public void setName(String name) { this.name = name;}

	/**
	* Method: Returns the worksheets of the work book.
	*/
	public IWorkSheet[] getWorkSheets() {
		// Returns a new array, so callers may add or remove sheets while walking the result.
		IWorkSheet[] ws = new IWorkSheet[worksheets.size()];
		worksheets.copyInto(ws);
		return ws;
	}

	/**
	* Method: Adds a worksheet in the collection of the work book's sheets.
	*/
	private IWorkSheet addSheet(IWorkSheet worksheet) {
		worksheets.addElement(worksheet);
		if (eventSink != null) eventSink.workSheetAdded(worksheet);
		return worksheet;
	}
	
	/**
	* Method: Creates a new object of type IWorkSheet with the given name and size and
	* returns adds it in the collection of the workbook's sheets.
	*/
	public IWorkSheet newWorkSheet(String name, int rows, int columns) {
		return addSheet(new WorkSheetDummy(this, name, rows, columns));
	}

	/**
	* Method: Adds the given sheet in the collection of the workbook's sheets and returns it.
	*/
	public IWorkSheet addWorkSheet(IWorkSheet worksheet) {
		// The argument is wrapped in a new WorkSheetDummy; the stored and returned object is the
		// wrapper, and that is what removeWorkSheet must be given.
		return addSheet(new WorkSheetDummy(this, worksheet));
	}

	/**
	* Method: Removes the given sheet from the collection of the workbook's sheets.
	*/
	public void removeWorkSheet(IWorkSheet worksheet) {
		// Only the first equal element is removed; the sink is notified even when the sheet was
		// not present.
		worksheets.removeElement(worksheet);
		if (eventSink != null) eventSink.workSheetRemoved(worksheet);
	}

	/**
	* Method: Returns a reference of the work book's sink.
	*/
	public IWorkBookEventSink getWorkBookEventSink() { return eventSink;}
	
	/**
	* Method: sets a reference of the work book's sink.
	*/
	public void setWorkBookEventSink(IWorkBookEventSink sink) { eventSink = sink;}
}
