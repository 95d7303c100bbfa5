package gr.minovel.eslate.spreadsheet.workbook;

import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

/**
* This interface represents a spreadsheet work book as a collection of worksheets.
*/
public interface IWorkBook extends IWorkBookEventSource {
	/**
	* Method: Closes the object, disposes any allocated resources and calls removeAllWorkSheets().
	*/
	public void close();

	/**
	* Method: Returns the name of the work book.
	*/
	public String getName();

	/**
	* Method: Sets the name of the work book. This will hopefully be the same as the file name.
	*/
	public void setName(String name);

	/**
	* Method: Returns the worksheets of the work book.
	*/
	public IWorkSheet[] getWorkSheets();

	/**
	* Method: Creates a new object of type IWorkSheet with the given name and size and
	* returns adds it in the collection of the workbook's sheets.
	*/
	public IWorkSheet newWorkSheet(String name, int rows, int columns);

	/**
	* Method: Adds the given sheet in the collection of the workbook's sheets and returns it.
	*/
	public IWorkSheet addWorkSheet(IWorkSheet worksheet);

	/**
	* Method: Removes the given sheet from the collection of the workbook's sheets.
	*/
	public void removeWorkSheet(IWorkSheet worksheet);
}
