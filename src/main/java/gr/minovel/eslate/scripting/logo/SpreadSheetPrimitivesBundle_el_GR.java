/*
 * Supplies the Greek (el_GR) names of the spreadsheet Logo primitives through the standard
 * ListResourceBundle mechanism. The class name carries the locale suffix, so a lookup for that
 * locale under the matching base name resolves to it. getContents hands the shared static table to
 * ListResourceBundle, which turns each pair into a key-to-name lookup. The left-hand keys must
 * match the keys that lookups use exactly.
 */
package gr.minovel.eslate.scripting.logo;

import java.util.ListResourceBundle;

public class SpreadSheetPrimitivesBundle_el_GR extends ListResourceBundle {
	/**
	 * Returns the same static array on each call. ListResourceBundle reads it once, on the first
	 * lookup, so edits to the array after that are not seen.
	 */
	public Object[][] getContents() {
		return contents;
	}

	// Greek names of the spreadsheet Logo primitives
	static final Object[][] contents = {
		{ "SPS.SETCELLVALUE", "ΦΥΠ.ΘΕΣΕΤΙΜΗΚΕΛΙΟΥ" },
		{ "SPS.CELLVALUE", "ΦΥΠ.ΤΙΜΗΚΕΛΙΟΥ" },
		{ "SPS.SETCELLFORMULA", "ΦΥΠ.ΘΕΣΕΤΥΠΟΚΕΛΙΟΥ" },
		{ "SPS.CELLFORMULA", "ΦΥΠ.ΤΥΠΟΣΚΕΛΙΟΥ" },
		{ "SPS.ROWVALUES", "ΦΥΠ.ΤΙΜΕΣΓΡΑΜΜΗΣ" },
		{ "SPS.ROWFORMULAE", "ΦΥΠ.ΤΥΠΟΙΓΡΑΜΜΗΣ" },
		{ "SPS.COLUMNVALUES", "ΦΥΠ.ΤΙΜΕΣΣΤΗΛΗΣ" },
		{ "SPS.COLUMNFORMULAE", "ΦΥΠ.ΤΥΠΟΙΣΤΗΛΗΣ" },
		{ "SPS.ROWCOUNT", "ΦΥΠ.ΠΛΗΘΟΣΓΡΑΜΜΩΝ" },
		{ "SPS.COLUMNCOUNT", "ΦΥΠ.ΠΛΗΘΟΣΣΤΗΛΩΝ" },
		{ "SPS.INSERTROWS", "ΦΥΠ.ΕΙΣΑΓΩΓΗΓΡΑΜΜΩΝ" },
		{ "SPS.REMOVEROWS", "ΦΥΠ.ΑΦΑΙΡΕΣΗΓΡΑΜΜΩΝ" },
		{ "SPS.INSERTCOLUMNS", "ΦΥΠ.ΕΙΣΑΓΩΓΗΣΤΗΛΩΝ" },
		{ "SPS.REMOVECOLUMNS", "ΦΥΠ.ΑΦΑΙΡΕΣΗΣΤΗΛΩΝ" },
		{ "SPS.NEWWORKSHEET", "ΦΥΠ.ΝΕΟΦΥΛΛΟΕΡΓΑΣΙΑΣ" },
		{ "SPS.REMOVEWORKSHEET", "ΦΥΠ.ΑΦΑΙΡΕΣΗΦΥΛΛΟΥΕΡΓΑΣΙΑΣ" },
		{ "SPS.WORKSHEETNAMES", "ΦΥΠ.ΟΝΟΜΑΤΑΦΥΛΛΩΝΕΡΓΑΣΙΑΣ" },
		{ "SPS.SETCURRENTWORKSHEET", "ΦΥΠ.ΘΕΣΕΤΡΕΧΟΝΦΥΛΛΟΕΡΓΑΣΙΑΣ" },
		{ "SPS.CURRENTWORKSHEET", "ΦΥΠ.ΤΡΕΧΟΝΦΥΛΛΟΕΡΓΑΣΙΑΣ" },
		{ "SPS.BATCH", "ΦΥΠ.ΔΕΣΜΗ" }
	};

}
