package gr.minovel.eslate.spreadsheet.utils;

/**
* Some utility constants for working with HTML.
*/
public class HTML {
	/**
	* Constant: The <HEADER> tag.
	*/
	public static final String TAG_DOCUMENT_HEADER="HEADER";

	/**
	* Constant: The <BODY> tag.
	*/
	public static final String TAG_DOCUMENT_BODY="BODY";

	/**
	* Constant: The <B> tag.
	*/
	public static final String TAG_BOLD="B";

	/**
	* Constant: The <I> tag.
	*/
	public static final String TAG_ITALICS="I";

	/**
	* Constant: The <TABLE> tag.
	*/
	public static final String TAG_TABLE="TABLE";

	/**
	* Constant: The <TH> tag.
	*/
	public static final String TAG_TABLE_HEADER="TH";

	/**
	* Constant: The <TR> tag.
	*/
	public static final String TAG_TABLE_ROW="TR";

	/**
	* Constant: The <TD> tag.
	*/
	public static final String TAG_TABLE_CELL="TD";

	/**
	* Constant: The <HR> tag.
	*/
	public static final String TAG_HORIZONTAL_RULER="HR";
}
