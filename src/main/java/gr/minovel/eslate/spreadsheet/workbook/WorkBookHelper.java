package gr.minovel.eslate.spreadsheet.workbook;

import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

/**
* This helper class implements some functionality common to all implementations of
* the IWorkBook interface.
*/
public class WorkBookHelper {
	/**
	* The workbook object.
	*/
	private IWorkBook workbook;

	/**
	* Constructs an empty helper object. The method setWorkBook() must be called before
	* any other method is called.
	*/
	public WorkBookHelper() {
	}

	/**
	* Constructs a helper object with a reference to the given workbook
	*/
	public WorkBookHelper(IWorkBook workbook) {
		setWorkBook(workbook);
	}

	/**
	* Method: Sets the instance of the IWorkBook object for this helper instance.
	*/
	public void setWorkBook(IWorkBook workbook) {
		this.workbook = workbook;
	}

	/**
	* Method: Returns a reference to the previously set workbook object of this helper.
	*/
	public IWorkBook getWorkBook() { return workbook;}

	/**
	* Method: Returns the number of worksheets in the workbook or zero if the workbook is null.
	*/
	public int getWorkSheetsCount() { return workbook != null ? workbook.getWorkSheets().length : 0;}
	
	/**
	* Method: Returns an array of strings containing the names of the workbook's worksheets
	*/
	public String[] getWorkSheetNames() {
		// With no workbook set, an empty array is returned rather than null.
		if (workbook == null) return new String[0];
		IWorkSheet[] sheets = workbook.getWorkSheets();
		int count = sheets.length;
		String[] sn = new String[count];
		for (int i=0; i<count; i++) sn[i] = sheets[i].getName();
		return sn;
	}

	/**
	* Method: Copies the worksheets of the workbook passed as argument to the workbook object of this helper.
	*/
	public void copyFrom(IWorkBook from) {
		// Does nothing without a target; otherwise the target's sheets are dropped first, so
		// afterwards it holds only sheets made from those of from, which must not be null.
		if (workbook == null) return;
		removeAllWorkSheets();
		IWorkSheet[] worksheets = from.getWorkSheets();
		int count = worksheets.length;
		// Each source sheet goes through addWorkSheet, which here builds a new sheet of the
		// target's own type.
		for (int i=0; i<count; i++) workbook.addWorkSheet(worksheets[i]);
	}

	/**
	* Method: Removes all the worksheets of the workbook object of this helper.
	*/
	public void removeAllWorkSheets() {
		if (workbook == null) return;
		// Works on a snapshot because removeWorkSheet changes the live list; sheets are removed
		// last first, and sinks see them in that order.
		IWorkSheet[] worksheets = workbook.getWorkSheets();
		for (int i=worksheets.length; i-->0;) workbook.removeWorkSheet(worksheets[i]);
	}
}
