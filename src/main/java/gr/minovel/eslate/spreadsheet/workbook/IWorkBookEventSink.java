package gr.minovel.eslate.spreadsheet.workbook;

import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

/**
 * This interface is used to notify the owner (the component) of changes in the workbook.
 */
public interface IWorkBookEventSink {
	/**
	* Method: The workbook was closed.
	*/
	public void closed();

	/**
	* Method: The name of the workbook has changed.
	*/
	public void nameChanged(String name);

	/**
	* Method: A worksheet was added in the workbook.
	*/
	public void workSheetAdded(IWorkSheet added);

	/**
	* Method: A worksheet was removed from the workbook.
	*/
	public void workSheetRemoved(IWorkSheet removed);
}
