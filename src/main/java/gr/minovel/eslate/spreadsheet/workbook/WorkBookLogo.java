package gr.minovel.eslate.spreadsheet.workbook;

import gr.norrinex.eslate.logo.Logo;
import gr.minovel.eslate.spreadsheet.utils.Trace;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;
import gr.minovel.eslate.spreadsheet.worksheet.WorkSheetLogo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.Vector;

import virtuoso.logo.IOStream;
import virtuoso.logo.InterpreterThread;
import virtuoso.logo.MyMachine;

/**
* This class represents a logo work book as a collection of logo worksheets.
* It also holds a reference to the virtuoso.logo.MyMachine object on which
* the Logo Sheet Engine is loaded.
*/
public class WorkBookLogo implements IWorkBook {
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
	* The Logo machine.
	*/
	private MyMachine logoMachine;

	/**
	* The Logo object holding the MyMachine.
	*/
	private Logo logo;

	/**
	* The spreadsheet component's name.
	*/
	private String spreadSheetComponentName;

	/**
	 * Resolved on first use and then shared by all workbooks.
	 */
	static Class workSheetLogoClass;

	/**
	* We use a variable in the Logo Sheet Engine for keeping temporary the recalculation
	* target worksheet.
	*/
	private static final String thisSymbol = "sps$tmp";

	/**
	* Constructs a work book.
	*/
	public WorkBookLogo() {
		worksheets = new Vector();
		// Creates its own Logo; setLogo loads the engine onto that Logo's machine, so a load
		// failure makes this constructor throw.
		setLogo(new Logo());
	}

	/**
	* Constructs a work book.
	*/
	public WorkBookLogo(MyMachine logoMachine) {
		worksheets = new Vector();
		setLogoMachine(logoMachine);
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
		close();
	}

	/**
	* Method: Returns the Logo object of this work book.
	*/
	public Logo getLogo() { return logo;}

	/**
	* Method: Sets the Logo object of this work book.
	*/
	public void setLogo(Logo logo) {
		this.logo = logo;
		// The engine is loaded onto the machine on every call.
		setLogoMachine(logo.getLogoMachine());
	}

	/**
	* Method: Sets the MyMachine object of this work book.
	* If the machine is changed then the Logo object is set to null.
	*/
	public void setLogoMachine(MyMachine logoMachine) {
		// logo is kept only while it still owns the given machine, so getLogo() never returns a
		// Logo for another machine.
		if (logo != null && logo.getLogoMachine() != logoMachine) logo = null;
		this.logoMachine = logoMachine;
		// Runs even when the machine is unchanged, so the engine script is executed again.
		loadLogoSheetEngine();
	}

	/**
	* Method: Returns the MyMachine object.
	*/
	public MyMachine getLogoMachine() { return logoMachine;}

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
		return addSheet(new WorkSheetLogo(this, name, rows, columns));
	}

	/**
	* Method: Adds the given sheet in the collection of the workbook's sheets and returns it.
	*/
	public IWorkSheet addWorkSheet(IWorkSheet worksheet) {
		return addSheet(new WorkSheetLogo(this, worksheet));
	}

	/**
	* Method: Removes the given sheet from the collection of the workbook's sheets.
	*/
	public void removeWorkSheet(IWorkSheet worksheet) {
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

	/**
	* Method: Loads an instance of the Logo Sheet Engine on the machine of the workbook.
	*/
	protected void loadLogoSheetEngine() {
		try {
			// The engine script is a resource next to the WorkSheetLogo class
			Class wc = (workSheetLogoClass == null ? (workSheetLogoClass = loadClass("gr.minovel.eslate.spreadsheet.worksheet.WorkSheetLogo")) : workSheetLogoClass);
			// A missing script gives null here; the exception from openStream is caught below and
			// rethrown as RuntimeException.
			URL logosheet = wc.getResource("LogoSheet.lgo");
            
			InterpreterThread t = new InterpreterThread(getLogoMachine(), new IOStream(new BufferedReader(new InputStreamReader(logosheet.openStream()))));
			t.start();
			// Blocks until the whole script has run, so the engine is ready before any sheet uses
			// it.
			t.join();
		} catch (Exception e) {
			Trace.err("WorkBookLogo:loadLogoSheetEngine() error!");
			Trace.err(e);
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	* Method: Sets the spreadsheet component's name used in the recalculation command.
	*/
	public void setSpreadSheetComponentName(String name) {
		spreadSheetComponentName = name;
	}

	/**
	* Method: Recalculates all the cell formulas of the specified worksheet.
	*/
	public void calculate(String sheetname) throws InterruptedException {
		// Example: sheet "Sheet1" and component "SS" give make "sps$tmp "|Sheet1|, then ask "|SS|
		// [recalc], then erase [[] [sps$tmp] []]. The temporary variable holds the target sheet
		// only during recalc. If the component name was never set, the command contains "null".
		String cmd = "make \"" + thisSymbol + " \"|" + sheetname + "|\r\n" +
					 "ask \"|" + spreadSheetComponentName + "| [recalc]\r\n" +
					 "erase [[] [" + thisSymbol + "] []]\r\n";
		try {
			InterpreterThread t = new InterpreterThread(getLogoMachine(), new IOStream(new BufferedReader(new StringReader(cmd))));
			t.start();
			// Waits for recalculation to finish; any failure, interruption included, surfaces as
			// RuntimeException.
			t.join();
		} catch (Exception e) {
			Trace.err("WorkBookLogo:calculate error!");
			Trace.err(e);
			throw new RuntimeException(e.getMessage());
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Thrown as an Error, so the catch of Exception in loadLogoSheetEngine does not
			// intercept it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
