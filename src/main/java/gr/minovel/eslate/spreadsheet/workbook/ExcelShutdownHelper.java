package gr.minovel.eslate.spreadsheet.workbook;

import com.ibm.excelaccessor.ExcelWorkbook;

import gr.minovel.eslate.spreadsheet.utils.Trace;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* This helper class is used to close the Excel application when the window it
* listens to is closed.
*/
public class ExcelShutdownHelper extends WindowAdapter {
	public void windowClosed(WindowEvent e) {
		try {
			// A new ExcelWorkbook is used only to reach the application; any Throwable is traced,
			// so the window event never throws.
			Trace.out("Closing Excel application...");
			(new ExcelWorkbook()).closeExcelApplication();
		} catch (Throwable t) {
			Trace.out(t);
		}
	}
}
