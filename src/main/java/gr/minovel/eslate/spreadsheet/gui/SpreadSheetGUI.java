/*
 * Builds the spreadsheet panel: a menu bar and toolbar above a tabbed pane that holds one tab per
 * sheet of the workbook. The actions field is initialized before the constructor body runs, so
 * Menus can place the same Action objects in the menus, the toolbar and the shared popup menu.
 * Each action does nothing while no workbook is set. A RuntimeException from an action is caught
 * and passed to report, which shows a dialog or, when there is no screen, writes to standard
 * error. Cell and look commands work on the sheet currently shown, which grid looks up each time.
 */
package gr.minovel.eslate.spreadsheet.gui;

import gr.minovel.eslate.spreadsheet.Messages;
import gr.minovel.eslate.spreadsheet.Res;
import gr.minovel.eslate.spreadsheet.exporter.CSVexporter;
import gr.minovel.eslate.spreadsheet.exporter.HTMLexporter;
import gr.minovel.eslate.spreadsheet.exporter.IWorkBookExporter;
import gr.minovel.eslate.spreadsheet.exporter.IWorkSheetExporter;
import gr.minovel.eslate.spreadsheet.exporter.XLSexporter;
import gr.minovel.eslate.spreadsheet.exporter.XMLexporter;
import gr.minovel.eslate.spreadsheet.importer.IWorkSheetImporter;
import gr.minovel.eslate.spreadsheet.importer.XLSimporter;
import gr.minovel.eslate.spreadsheet.utils.FileUtils;
import gr.minovel.eslate.spreadsheet.workbook.IWorkBook;
import gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;
import gr.norrinex.eslate.logo.Logo;

import ZendaNo.Grid.GridAttributes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The window of the spreadsheet: a menu bar and a toolbar over the tabs of the workbook's sheets.
 * The menus act on the sheet shown: its cells through the clipboard, its rows and columns, its
 * look; the workbook and its sheets are made, imported, exported and printed.
 */
public class SpreadSheetGUI extends JPanel implements Messages {

	/** The views of the workbook. */
	public final View view;
	/** What the menus do. */
	public final Actions actions = new Actions();
	/** The menu bar and the toolbar. */
	public final Menus menus;

	/**
	 * Stays null until setWorkBook is called; every action checks it before running.
	 */
	private IWorkBook workbook;

	public SpreadSheetGUI() {
		super(new BorderLayout());
		// The tab pane and Menus share this one popup, which Menus fills with actions.
		JPopupMenu popup = new JPopupMenu();
		view = new View(popup);
		menus = new Menus(popup);
		JPanel bars = new JPanel(new BorderLayout());
		bars.add(menus.menuBar, BorderLayout.NORTH);
		bars.add(menus.toolBar, BorderLayout.SOUTH);
		add(bars, BorderLayout.NORTH);
		add(view.book, BorderLayout.CENTER);
	}

	public IWorkBook getWorkBook() {
		return workbook;
	}

	/** Shows the workbook; a workbook without sheets gets an empty one. */
	public void setWorkBook(IWorkBook book) {
		workbook = book;
		// An empty workbook gets an untitled 20-by-8 sheet before the tabs show it, so there is at
		// least one tab. A null workbook is passed on to the tabs unchanged.
		if (book != null && book.getWorkSheets().length == 0)
			book.newWorkSheet(Res.localize(UNTITLED_MSGKEY), DEFAULT_ROWS, DEFAULT_COLUMNS);
		view.book.setWorkBook(book);
	}

	/** The Logo component that computes a Logo workbook, or null. */
	public Logo getLogo() {
		// Any workbook that is not a WorkBookLogo, including null, gives null.
		return workbook instanceof WorkBookLogo ? ((WorkBookLogo) workbook).getLogo() : null;
	}

	/** The size of a new sheet. */
	public static final int DEFAULT_ROWS = 20, DEFAULT_COLUMNS = 8;

	/** The views of the workbook: its tabs. */
	public class View {
		public final WorkBookTabbedPane book;

		View(JPopupMenu popup) {
			book = new WorkBookTabbedPane(popup);
		}
	}

	/** The menu bar and the toolbar, with the actions. */
	public class Menus {
		final JMenuBar menuBar = new JMenuBar();
		final JToolBar toolBar = new JToolBar();

		Menus(JPopupMenu popup) {
			Actions a = actions;
			// In menu, a null entry becomes a separator.
			menuBar.add(menu(FILE_MSGKEY, a.newWorkBook, a.newWorkSheet, a.removeWorkSheet, null, a.importWorkSheet,
					a.exportWorkSheet, a.exportWorkBook, null, a.printWorkSheet, null, a.exit));
			menuBar.add(menu(EDIT_MSGKEY, a.cut, a.copy, a.paste, a.delete, null, a.rename, a.insertRow, a.insertColumn,
					null, a.selectCell, a.selectAll));
			menuBar.add(menu(VIEW_MSGKEY, a.refresh, a.rowsHeight, a.columnsWidth));
			menuBar.add(menu(FONT_MSGKEY, a.textColor, a.backgroundColor, null, a.left, a.center, a.right));
			for (Action x : new Action[] {a.cut, a.copy, a.paste, a.insertRow, a.insertColumn})
				toolBar.add(x);
			// Keeps the toolbar fixed in the panel.
			toolBar.setFloatable(false);
			// Menus, toolbar and popup share these Action instances, so a change to one action,
			// such as enabling it, shows everywhere it appears.
			for (Action x : new Action[] {a.cut, a.copy, a.paste, a.delete, a.insertRow, a.insertColumn, a.rename})
				popup.add(x);
		}

		private JMenu menu(String key, Action... items) {
			JMenu menu = new JMenu(Res.localize(key));
			for (Action item : items)
				if (item == null) menu.addSeparator();
				else menu.add(item);
			return menu;
		}

		public void setMenuBarVisible(boolean b) { menuBar.setVisible(b); }
		public boolean isMenuBarVisible() { return menuBar.isVisible(); }
		public void setToolBarVisible(boolean b) { toolBar.setVisible(b); }
		public boolean isToolBarVisible() { return toolBar.isVisible(); }
	}

	/** The actions of the menus, and the work they do. */
	public class Actions {
		final Action newWorkBook = action(NEWWORKBOOK_MSGKEY, () -> {
			// The array is fetched once, before any removal, and after the loop a fresh untitled
			// sheet is added.
			IWorkSheet[] sheets = workbook.getWorkSheets();
			for (int i = 0; i < sheets.length; i++) workbook.removeWorkSheet(sheets[i]);
			workbook.newWorkSheet(Res.localize(UNTITLED_MSGKEY), DEFAULT_ROWS, DEFAULT_COLUMNS);
		});
		final Action newWorkSheet = action(NEWWORKSHEET_MSGKEY, () -> {
			// The suggested name is the localized sheet label followed by the count plus one; with
			// 2 sheets it ends in "3". askName returns null on cancel or for a rejected name.
			String name = askName(Res.localize(WORKSHEET_MSGKEY) + (workbook.getWorkSheets().length + 1));
			if (name != null) workbook.newWorkSheet(name, DEFAULT_ROWS, DEFAULT_COLUMNS);
		});
		final Action removeWorkSheet = action(REMOVEWORKSHEET_MSGKEY, () -> {
			WorkSheetGrid grid = grid();
			if (grid != null) workbook.removeWorkSheet(grid.getWorkSheet());
		});
		final Action importWorkSheet = action(IMPORTWORKSHEET_MSGKEY, () -> {
			// Only .xls files are offered for import.
			File f = choose(false, EXCELFILES_MSGKEY, "xls");
			if (f != null) importWorkSheet(f);
		});
		final Action exportWorkSheet = action(EXPORTWORKSHEET_MSGKEY, () -> {
			// Sheets can be saved as csv, html, xml or xls; a workbook only as html or xml.
			File f = choose(true, null, "csv", "html", "xml", "xls");
			if (f != null) exportWorkSheet(f);
		});
		final Action exportWorkBook = action(EXPORTWORKBOOK_MSGKEY, () -> {
			File f = choose(true, null, "html", "xml");
			if (f != null) exportWorkBook(f);
		});
		final Action printWorkSheet = action(PRINTWORKSHEET_MSGKEY, () -> {
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setPrintable(grid().getPrintable());
			// If the user cancels the print dialog, nothing is printed.
			if (job.printDialog()) {
				try {
					job.print();
				} catch (PrinterException e) {
					report(Res.localize(FAILETOPRINT_MSGKEY) + " " + e.getMessage());
				}
			}
		});
		final Action exit = action(EXIT_MSGKEY, () -> {
			Window w = SwingUtilities.getWindowAncestor(SpreadSheetGUI.this);
			// Without an enclosing window, for example when the panel is not yet placed in one,
			// this does nothing.
			if (w != null) w.dispose();
		});
		/**
		 * When no sheet is shown, grid throws, and action reports the error.
		 */
		final Action cut = action(CUT_MSGKEY, () -> grid().cut());
		final Action copy = action(COPY_MSGKEY, () -> grid().copy());
		final Action paste = action(PASTE_MSGKEY, () -> grid().paste());
		final Action delete = action(DELETE_MSGKEY, () -> grid().clear());
		final Action rename = action(RENAME_MSGKEY, () -> {
			WorkSheetGrid grid = grid();
			String name = askName(grid.getName());
			if (name != null) grid.setName(name);
		});
		final Action insertRow = action(INSERTROW_MSGKEY, () -> grid().insertRow());
		final Action insertColumn = action(INSERTCOLUMN_MSGKEY, () -> grid().insertColumn());
		final Action selectCell = action(SELECTCELL_MSGKEY, () -> {
			// The column is asked for only when the row is at least 1. If the row is cancelled or
			// invalid, column becomes -1 and nothing is selected. Entering 3 and then 0 also
			// selects nothing.
			int row = askNumber(ASKCELLROW_MSGKEY), column = row < 1 ? -1 : askNumber(ASKCELLCOLUMN_MSGKEY);
			if (row >= 1 && column >= 1) grid().selectCell(row, column);
		});
		final Action selectAll = action(SELECTALL_MSGKEY, () -> grid().selectAll(true));
		final Action refresh = action(REFRESH_MSGKEY, () -> grid().refresh());
		final Action rowsHeight = action(CHANGEROWSHEIGHT_MSGKEY, () -> {
			// askNumber returns -1 on cancel or bad input, and 0 is also ignored; only positive
			// sizes are applied.
			int h = askNumber(ROWHEIGHT_MSGKEY);
			if (h > 0) grid().resizeRows(h);
		});
		final Action columnsWidth = action(CHANGECOLUMNSWIDTH_MSGKEY, () -> {
			int w = askNumber(COLUMNWIDTH_MSGKEY);
			if (w > 0) grid().resizeColumns(w);
		});
		final Action textColor = action(TEXTCOLOR_MSGKEY, () -> {
			// Only the text colour changes; font, background and justification are kept from the
			// sheet's current attributes. A cancelled chooser returns null and changes nothing.
			GridAttributes a = grid().getGridAttributes();
			Color c = JColorChooser.showDialog(SpreadSheetGUI.this, Res.localize(TEXTCOLOR_MSGKEY), a.getTextColor());
			if (c != null) setLook(a.getFont(), c, a.getBackColor(), a.getJustification());
		});
		final Action backgroundColor = action(BACKGROUNDCOLOR_MSGKEY, () -> {
			GridAttributes a = grid().getGridAttributes();
			Color c = JColorChooser.showDialog(SpreadSheetGUI.this, Res.localize(BACKGROUNDCOLOR_MSGKEY), a.getBackColor());
			if (c != null) setLook(a.getFont(), a.getTextColor(), c, a.getJustification());
		});
		final Action left = action(LEFT_MSGKEY, () -> justify(SwingConstants.LEFT));
		final Action center = action(CENTER_MSGKEY, () -> justify(SwingConstants.CENTER));
		final Action right = action(RIGHT_MSGKEY, () -> justify(SwingConstants.RIGHT));

		/**
		 * Labels the action with the localized key and runs the work only when a workbook is set.
		 * Any RuntimeException is reported with its message, or its toString when it has no
		 * message.
		 */
		private Action action(String key, Runnable work) {
			return new AbstractAction(Res.localize(key)) {
				public void actionPerformed(ActionEvent e) {
					try {
						if (workbook != null) work.run();
					} catch (RuntimeException ex) {
						report(ex.getMessage() != null ? ex.getMessage() : ex.toString());
					}
				}
			};
		}

		/** The grid shown. */
		private WorkSheetGrid grid() {
			WorkSheetGrid g = view.book.findSheet(null);
			// The message is the localized sheet label followed by "?"; action() reports it.
			if (g == null) throw new IllegalStateException(Res.localize(WORKSHEET_MSGKEY) + "?");
			return g;
		}

		/**
		 * Keeps the current font and colours and changes only the justification.
		 */
		private void justify(int justification) {
			GridAttributes a = grid().getGridAttributes();
			setLook(a.getFont(), a.getTextColor(), a.getBackColor(), justification);
		}

		/** The selection's look (or the sheet's, without one). */
		private void setLook(Font font, Color text, Color back, int justification) {
			WorkSheetGrid g = grid();
			// The current edit mode is carried into the new attributes, so changing the look does
			// not change how cells are edited.
			g.setSelectionAttributes(new GridAttributes(g, font, text, back, justification, g.getGridAttributes().getEditMode()));
		}

		/** Reads the shown sheet's contents from an .xls file; a file that can't be read is reported. */
		public void importWorkSheet(File file) {
			// The extension check ignores case, so "DATA.XLS" is accepted. Every other extension
			// is refused with a message.
			IWorkSheetImporter importer = "xls".equalsIgnoreCase(FileUtils.getFileExtension(file.getName())) ? new XLSimporter() : null;
			if (importer == null) {
				report(Res.localize(WORKSHEETIMPORTERNOTAVAILABLE_MSGKEY) + " " + file.getName());
				return;
			}
			try {
				// The importer fills a new empty sheet. If the import fails, the sheet is removed
				// so no blank tab remains, and the error is rethrown to the outer catch, which
				// reports it.
				IWorkSheet sheet = workbook.newWorkSheet(Res.localize(UNTITLED_MSGKEY), 0, 0);
				try {
					importer.importWorkSheet(file.getPath(), sheet);
				} catch (Exception e) {
					workbook.removeWorkSheet(sheet);
					throw e;
				}
			} catch (Exception e) {
				report(file.getName() + ": " + (e.getMessage() != null ? e.getMessage() : e.toString()));
			}
		}

		/** Writes the shown sheet to the file, in the format of its extension. */
		public void exportWorkSheet(File file) {
			IWorkSheetExporter exporter = exporter(file);
			if (exporter == null) {
				report(Res.localize(WORKSHEETEXPORTERNOTAVAILABLE_MSGKEY) + " " + file.getName());
				return;
			}
			try {
				// The sheet exported is the one shown, not the whole workbook.
				exporter.exportWorkSheet(file.getPath(), grid().getWorkSheet());
			} catch (Exception e) {
				report(file.getName() + ": " + e);
			}
		}

		/** Writes the workbook to the file, in the format of its extension. */
		public void exportWorkBook(File file) {
			IWorkSheetExporter exporter = exporter(file);
			// The extension picks an exporter as for a sheet. The workbook is written only when
			// that exporter also implements IWorkBookExporter; otherwise, or when the extension is
			// unknown, the message is reported.
			if (!(exporter instanceof IWorkBookExporter)) {
				report(Res.localize(WORKBOOKEXPORTERNOTAVAILABLE_MSGKEY) + " " + file.getName());
				return;
			}
			try {
				((IWorkBookExporter) exporter).exportWorkBook(file.getPath(), workbook);
			} catch (Exception e) {
				report(file.getName() + ": " + e);
			}
		}

		private IWorkSheetExporter exporter(File file) {
			// Lower-casing makes "Report.HTML" select HTMLexporter; "htm" works as well.
			String ext = FileUtils.getFileExtension(file.getName()).toLowerCase();
			switch (ext) {
				case "csv": return new CSVexporter();
				case "html": case "htm": return new HTMLexporter();
				case "xml": return new XMLexporter();
				case "xls": return new XLSexporter();
				default: return null;
			}
		}

		/** The Logo window of a Logo workbook is a console placed by the host; nothing to close here. */
		public void disposeLogoFrame() {
		}

		private File choose(boolean save, String filesKey, String... extensions) {
			// The dialog opens in the working directory. Without a key, the filter is described by
			// the extensions, such as "html, xml". A cancelled dialog returns null.
			JFileChooser chooser = new JFileChooser(new File("."));
			chooser.setFileFilter(new FileNameExtensionFilter(filesKey != null ? Res.localize(filesKey) : String.join(", ", extensions), extensions));
			int answer = save ? chooser.showSaveDialog(SpreadSheetGUI.this) : chooser.showOpenDialog(SpreadSheetGUI.this);
			return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
		}

		/** A new name, which must be given and must not be a sheet's already; null when none. */
		private String askName(String current) {
			String name = (String) JOptionPane.showInputDialog(SpreadSheetGUI.this, Res.localize(NEWNAME_MSGKEY),
					Res.localize(INPUT_MSGKEY), JOptionPane.QUESTION_MESSAGE, null, null, current);
			if (name == null) return null;
			// A name that is empty or only spaces, such as "  ", is refused with a message.
			if (name.trim().length() == 0) {
				report(Res.localize(EMPTYNAME_MSGKEY));
				return null;
			}
			// A name already used by a sheet that the tabs find is refused.
			if (view.book.findSheet(name) != null) {
				report(Res.localize(NAMEEXISTS_MSGKEY));
				return null;
			}
			return name;
		}

		/**
		 * Returns the trimmed integer, so " 25 " gives 25. Cancel, or text that is not a number
		 * (which is reported), gives -1. Negative numbers are returned unchanged, so callers check
		 * the range.
		 */
		private int askNumber(String key) {
			String text = JOptionPane.showInputDialog(SpreadSheetGUI.this, Res.localize(key));
			if (text == null) return -1;
			try {
				return Integer.parseInt(text.trim());
			} catch (NumberFormatException e) {
				report(Res.localize(NAN_MSGKEY));
				return -1;
			}
		}
	}

	/** Shows the message; without a screen, writes it to the error output. */
	void report(String message) {
		// Without a screen a dialog cannot be opened, so the message is written to standard error
		// instead.
		if (GraphicsEnvironment.isHeadless())
			System.err.println(message);
		else
			JOptionPane.showMessageDialog(this, message, Res.localize(ERROR_MSGKEY), JOptionPane.ERROR_MESSAGE);
	}
}
