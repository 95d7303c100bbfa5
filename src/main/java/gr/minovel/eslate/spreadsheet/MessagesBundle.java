/*
 * Holds the base-locale English texts of the spreadsheet component, keyed by the constants from
 * Messages. ResourceBundle falls back to this bundle when no locale-specific bundle supplies a
 * key. getContents exposes the static table, and ListResourceBundle builds its lookup from it on
 * first use.
 */
package gr.minovel.eslate.spreadsheet;

import java.util.ListResourceBundle;

/**
 * Implements Messages only to use its constants unqualified; the class adds no behaviour of its
 * own beyond the table.
 */
public class MessagesBundle extends ListResourceBundle implements Messages {
    public Object[][] getContents() { return contents; }

	/**
	 * The info entry is an array of lines, and its leading "\n" characters open blank lines when
	 * the strings are joined for display. Every other entry maps a key to one String.
	 */
	static final Object[][] contents = {
        {INFO_MSGKEY, new String[]{"\nPart of the E-Slate educational software",
			 "(http://www.software-site.example)",
				   "Copyright 2000 Example Lab",
				   "\nAuthor: John Doe (john.doe@mail.example)"} },
		{TITLE_MSGKEY, "SpreadSheet Component"},
		{NAME_MSGKEY, "SpreadSheet"},
		{LOGOPLUG_MSGKEY, "Logo Machine"},
		{VALUESPLUG_MSGKEY, "Cell values"},
		{NEWNAME_MSGKEY, "New name?"},
		{EMPTYNAME_MSGKEY, "You must supply a non empty name"},
		{NAMEEXISTS_MSGKEY, "This name is in already in use, please supply some other unique name"},
		{ROWHEIGHT_MSGKEY, "New row height?"},
		{COLUMNWIDTH_MSGKEY, "New column width?"},
		{SAVEWORKBOOKCONTENTS_MSGKEY, "Save current workbook contents?"},
		{SAVEWORKSHEETCONTENTS_MSGKEY, "Save current worksheet contents?"},
		{NONCONTIGUOUSAREA_MSGKEY, "Only single contiguous selections can be sent to the clipboard!"},
		{NAN_MSGKEY, "Wrong syntax! You must enter a number."},
		{FAILETOPRINT_MSGKEY, "Printing failed!"},
		{WORKBOOKIMPORTERNOTAVAILABLE_MSGKEY, "No WorkBook importer available for file extension"},
		{WORKSHEETIMPORTERNOTAVAILABLE_MSGKEY, "No WorkSheet importer available for file extension"},
		{WORKBOOKEXPORTERNOTAVAILABLE_MSGKEY, "No WorkBook exporter available for file extension"},
		{WORKSHEETEXPORTERNOTAVAILABLE_MSGKEY, "No WorkSheet exporter available for file extension"},
		};
}
