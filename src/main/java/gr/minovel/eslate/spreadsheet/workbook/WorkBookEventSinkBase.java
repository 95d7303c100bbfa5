package gr.minovel.eslate.spreadsheet.workbook;

import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

/**
* This class is used to represent an object implementing the IWorkBookEventSink
* interface to the SpreadSheetComponent when the desired type is not available
* or it is not necessary to be implemented from the outside of the component.
* All the methods of this class are dummy.
*/
public class WorkBookEventSinkBase implements IWorkBookEventSink {
	/**
	* Method: The workbook was closed.
	*/
	public void closed() {}

	/**
	* Method: The name of the workbook has changed.
	*/
	public void nameChanged(String name) {}

	/**
	* Method: A worksheet was added in the workbook.
	*/
	public void workSheetAdded(IWorkSheet added) {}

	/**
	* Method: A worksheet was removed from the workbook.
	*/
	public void workSheetRemoved(IWorkSheet removed) {}
}
