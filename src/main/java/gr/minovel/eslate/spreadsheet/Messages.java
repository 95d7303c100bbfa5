/*
 * Declares the string keys under which the spreadsheet component looks up its localized texts.
 * MessagesBundle implements this interface only so that its contents table can name these keys
 * without qualification. Each value is the exact string a bundle entry must be keyed by. Some
 * values read like English labels and others carry a "msg" prefix, but both kinds are used only as
 * lookup keys. ResourceBundle.getString throws MissingResourceException when no bundle in the
 * locale chain has an entry for the key asked for.
 */
package gr.minovel.eslate.spreadsheet;

/**
 * Interface fields are implicitly public, static and final, and as string constants they are
 * inlined into the classes that use them. Changing a value therefore needs those classes
 * recompiled as well as the bundles re-keyed.
 */
public interface Messages {
	/**
	 * In MessagesBundle this key maps to a String[] rather than a String. It must be read with
	 * getStringArray or getObject, because getString would fail with a ClassCastException.
	 */
	public static final String INFO_MSGKEY = "info";
	public static final String TITLE_MSGKEY = "title";
	public static final String NAME_MSGKEY = "name";
	public static final String LOGOPLUG_MSGKEY = "LogoPlug";
	public static final String VALUESPLUG_MSGKEY = "ValuesPlug";
	/**
	 * Keys from here to EXIT are the File menu entries, covering workbook and worksheet creation,
	 * import, export, removal and printing.
	 */
	public static final String FILE_MSGKEY = "File";
	public static final String NEWWORKBOOK_MSGKEY = "New WorkBook";
	public static final String IMPORTWORKBOOK_MSGKEY = "Import WorkBook";
	public static final String EXPORTWORKBOOK_MSGKEY = "Export WorkBook";
	public static final String EMPTYWORKBOOK_MSGKEY = "Empty WorkBook";
	public static final String NEWWORKSHEET_MSGKEY = "New WorkSheet";
	public static final String IMPORTWORKSHEET_MSGKEY = "Import WorkSheet";
	public static final String EXPORTWORKSHEET_MSGKEY = "Export WorkSheet";
	public static final String REMOVEWORKSHEET_MSGKEY = "Remove WorkSheet";
	public static final String PRINTWORKSHEET_MSGKEY = "Print WorkSheet";
	public static final String PRINTSETTINGS_MSGKEY = "Print settings";
	public static final String EXIT_MSGKEY = "Exit";
	/**
	 * Keys for the Edit menu, covering clipboard, rename, row and column insertion and selection.
	 */
	public static final String EDIT_MSGKEY = "Edit";
	public static final String CUT_MSGKEY = "Cut";
	public static final String COPY_MSGKEY = "Copy";
	public static final String PASTE_MSGKEY = "Paste";
	public static final String DELETE_MSGKEY = "Delete";
	public static final String RENAME_MSGKEY = "Rename...";
	public static final String INSERTROW_MSGKEY = "Insert row";
	public static final String INSERTCOLUMN_MSGKEY = "Insert column";
	public static final String SELECTCELL_MSGKEY = "Select cell...";
	public static final String SELECTALL_MSGKEY = "Select all";
	/**
	 * Keys for the View menu, covering refresh, row and column sizing, grid line visibility and
	 * grid colour.
	 */
	public static final String VIEW_MSGKEY = "View";
	public static final String REFRESH_MSGKEY = "Refresh";
	public static final String AUTORESIZEROWS_MSGKEY = "Auto-resize rows";
	public static final String CHANGEROWSHEIGHT_MSGKEY = "Change rows' height";
	public static final String AUTORESIZECOLUMNS_MSGKEY = "Auto-resize columns";
	public static final String CHANGECOLUMNSWIDTH_MSGKEY = "Change columns' width";
	public static final String GRIDROWSVISIBLE_MSGKEY = "Grid rows visible";
	public static final String GRIDCOLUMNSVISIBLE_MSGKEY = "Grid columns visible";
	public static final String SETTINGS_MSGKEY = "Settings...";
	public static final String GRIDCOLOR_MSGKEY = "Grid color...";
	/**
	 * The "msg" keys name prompts and error texts shown in dialogs rather than menu labels.
	 */
	public static final String NEWNAME_MSGKEY = "msgNewName";
	public static final String EMPTYNAME_MSGKEY = "msgEmptyName";
	public static final String NAMEEXISTS_MSGKEY = "msgNameExists";
	public static final String ROWHEIGHT_MSGKEY = "msgRowHeight";
	public static final String COLUMNWIDTH_MSGKEY = "msgColumnWidth";
	/**
	 * The lookup compares key strings exactly, so bundles should key their entries by this
	 * constant rather than by retyped text.
	 */
	public static final String SAVEWORKBOOKCONTENTS_MSGKEY = "msgSaveWorkBookConents";
	public static final String SAVEWORKSHEETCONTENTS_MSGKEY = "msgSaveWorkSheetConents";
	public static final String NONCONTIGUOUSAREA_MSGKEY = "msgNonContiguousArea";
	public static final String NAN_MSGKEY = "msgNAN";
	public static final String FAILETOPRINT_MSGKEY = "msgFailedToPrint";
	/**
	 * Keys used as dialog titles. The trailing "!" in the error key is part of the key and must
	 * match exactly.
	 */
	public static final String INPUT_MSGKEY = "Input";
	public static final String INFORMATION_MSGKEY = "Information";
	public static final String CONFIRMATION_MSGKEY = "Confirmation";
	public static final String ERROR_MSGKEY = "Error!";
	/**
	 * Keys for cell formatting: font, colours, justification and the three text wrapping modes.
	 */
	public static final String FONT_MSGKEY = "Font";
	public static final String TEXTCOLOR_MSGKEY = "Text color";
	public static final String BACKGROUNDCOLOR_MSGKEY = "Background color";
	public static final String JUSTIFICATION_MSGKEY = "Justification";
	public static final String LEFT_MSGKEY = "Left";
	public static final String CENTER_MSGKEY = "Center";
	public static final String RIGHT_MSGKEY = "Right";
	public static final String WRAPPING_MSGKEY = "Wrapping";
	public static final String TRUNCATESTRING_MSGKEY = "Truncate string";
	public static final String WORDWRAP_MSGKEY = "Word wrap";
	public static final String SPANCOLUMNS_MSGKEY = "Span columns";
	/**
	 * Import and export labels, together with the messages for a file extension that has no
	 * matching importer or exporter.
	 */
	public static final String IMPORT_MSGKEY = "Import...";
	public static final String WORKBOOKIMPORTERNOTAVAILABLE_MSGKEY = "noWorkBookImporter";
	public static final String WORKSHEETIMPORTERNOTAVAILABLE_MSGKEY = "noWorkSheetImporter";
	public static final String EXPORT_MSGKEY = "Export...";
	public static final String WORKBOOKEXPORTERNOTAVAILABLE_MSGKEY = "noWorkBookExporter";
	public static final String WORKSHEETEXPORTERNOTAVAILABLE_MSGKEY = "noWorkSheetExporter";
	public static final String CHANGE_MSGKEY = "change...";
	public static final String UNTITLED_MSGKEY = "Untitled";
	public static final String WORKBOOK_MSGKEY = "WorkBook";
	public static final String WORKSHEET_MSGKEY = "WorkSheet";
	public static final String ASKCELLROW_MSGKEY = "Cell's row?";
	public static final String ASKCELLCOLUMN_MSGKEY = "Cell's column?";
	/**
	 * Descriptions for the file type filters, one per supported file format.
	 */
	public static final String EXCELFILES_MSGKEY = "Excel files";
	public static final String XMLFILES_MSGKEY = "XML files";
	public static final String HTMLFILES_MSGKEY = "HTML files";
	public static final String CSVFILES_MSGKEY = "CSV files";
}
