package gr.minovel.eslate.spreadsheet.workbook;

import com.ibm.excelaccessor.ExcelWorkbook;

import gr.minovel.eslate.spreadsheet.utils.Trace;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;
import gr.minovel.eslate.spreadsheet.worksheet.WorkSheetExcel;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
* This class is used to open an excel work book and handle it through the IWorkBook interface.
* It contains a reference to the com.ibm.excelaccessor.ExcelWorkbook and its associated
* worksheets.
*/
public class WorkBookExcel implements IWorkBook {
	/**
	* The underlying table engine that we use to access Excel.
	*/
	private ExcelWorkbook workbook;

	/**
	* All work sheets under edit.
	*/
	private Vector worksheets;

	/**
	* The temporary file that is created when no filename was passed in the constructor.
	*/
	private File tempFile;

	/**
	* Static count of open workbooks, decremented when a workbook is closed.
	*/
	private static int refcount = 0;

	/**
	* The source's event sink.
	*/
	private IWorkBookEventSink eventSink;

	/**
	* Constructs a work book.
	*/
	public WorkBookExcel() {
		// Without a filename the workbook is backed by a new temporary file, which close()
		// deletes.
		workbook = new ExcelWorkbook();
		worksheets = new Vector();
		setTempFilename();
	}

	/**
	* Constructs an Excel work book with given filename. If the file does already exist
	* then its contents are not erased, else a new SpreadSheet work book is created.
	*/
	public WorkBookExcel(String filename) {
		this(filename, false);
	}

	/**
	* Constructs an Excel work book with given filename. If the file does already exist
	* then its contents are erased if the second parameter is true and is not erased
	* if the second parameter is false, else a new SpreadSheet work book is created.
	*/
	public WorkBookExcel(String filename, boolean overwrite) {
		workbook = new ExcelWorkbook();
		worksheets = new Vector();
		// With overwrite false an existing file is opened; with overwrite true, or a missing file,
		// a new workbook is started.
		setFilename(filename, overwrite);
	}

	/**
	* Method: Creates and sets a temporary filename as the work book's filename.
	*/
	private void setTempFilename() {
		try {
			// Failure is traced and rethrown unchecked, so the no-argument constructor fails as a
			// whole.
			tempFile = File.createTempFile("SpreadSheetWorkBook", ".xls");
			// tempFile is assigned before setFilename's close() runs; that close finds nothing
			// open, so the new file is not deleted.
			setFilename(tempFile.getPath(), true);
		} catch(IOException e) {
			Trace.err(e);
			throw new RuntimeException("WorkBookExcel: Failed to create temporary file");
		}
	}

	/**
	* Method: Sets the filename of the excel work book.
	* If the file exists and the second parameter is false then it is opened, else a new work book is created.
	* Parameters: filename, overwrite
	*/
	private void setFilename(String filename, boolean overwrite) {
		// Any workbook already open on this object is closed before the underlying ExcelWorkbook
		// is pointed at the new file.
		close();
		workbook.setWorkbookName(filename);
		workbook.setReadOnly(false);
		// Example: an existing "a.xls" is opened when overwrite is false and replaced by a new
		// workbook when it is true.
		if (new File(filename).exists() && overwrite == false) {
			workbook.openWorkbook();
		} else {
			workbook.newWorkbook();
		}
		if (workbook.isOpened()) refcount++;
	}

	/**
	* Method: Returns the underlying ExcelWorkbook object.
	*/
	public ExcelWorkbook getExcelWorkbook() { return workbook;}

	/**
	* Method: Closes the object, disposes any allocated resources and calls removeAllWorkSheets().
	*/
	public void close() {
		Trace.out("WorkBookExcel.close()");
		(new WorkBookHelper(this)).removeAllWorkSheets();
		// The count and the temporary file are touched only while a workbook is open, so repeated
		// close() calls change them once.
		if (workbook.isOpened()) {
			workbook.closeWorkbook();
			refcount--;
			if (tempFile != null) {
				tempFile.delete();
				tempFile = null;
			}
		}
	}

	/**
	* Overrides finalize.
	*/
	protected void finalize() {
		// An abandoned workbook is still closed and its temporary file deleted when collected.
		close();
	}

	/**
	* Method: Returns the name of the work book.
	*/
	public String getName() { return workbook.getWorkbookName();}

	/**
	* Method: Sets the name of the work book. This will hopefully be the same as the file name.
	*/
	public void setName(String name) {}

	/**
	* Method: Returns the worksheets of the work book.
	*/
	public IWorkSheet[] getWorkSheets() {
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
		return addSheet(new WorkSheetExcel(this, name, rows, columns));
	}

	/**
	* Method: Adds the given sheet in the collection of the workbook's sheets and returns it.
	*/
	public IWorkSheet addWorkSheet(IWorkSheet worksheet) {
		// The argument is wrapped in a new WorkSheetExcel; the wrapper, not the argument, is what
		// is stored and returned.
		return addSheet(new WorkSheetExcel(this, worksheet));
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
