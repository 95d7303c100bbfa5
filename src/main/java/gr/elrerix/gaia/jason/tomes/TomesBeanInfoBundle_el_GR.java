/*
 * Greek (el_GR) strings for the bundle TomesBeanInfo loads: display names for the advertised
 * listener methods and the five bean properties, plus "Tip" entries used as property tooltips.
 */
package gr.elrerix.gaia.jason.tomes;

import java.util.ListResourceBundle;

public class TomesBeanInfoBundle_el_GR extends ListResourceBundle {

	public Object [][] getContents()
	{
		return contents;
	}

	/**
	 * Keys must match the ids TomesBeanInfo passes in exactly; a missing display key shows the raw
	 * id, and a missing "Tip" key gives an empty tooltip.
	 */
	static final Object[][] contents =
		{
			{ "mouseEntered", "Είσοδος ποντικού" },
			{ "mouseExited", "Έξοδος ποντικού" },
			{ "mouseMoved", "Μετακίνηση ποντικού" },
			{ "propertyChange", "Αλλαγή ιδιότητας" },
			{ "vetoableChange", "Ακυρώσιμη αλλαγή ιδιότητας" },
			{ "componentHidden", "Απόκρυψη ψηφίδας" },
			{ "componentShown", "Εμφάνιση ψηφίδας" },
			{ "filename", "Το όνομα του αρχείου εικόνας της υφής." },
			{ "filenameTip", "Το αρχείο πρέπει να τοποθετηθεί στον κατάλογο: \"<e-slate>\\Gaia\\Resources\\vrml\\\"." },
			{ "longitude", "Γεωγραφικό μήκος (λ) σε μοίρες" },
			{ "longitudeTip", "Το γεωγραφικό μήκος σε μοίρες του επιλεγμένου σημείου." },
			{ "latitude", "Γεωγραφικό πλάτος (φ) σε μοίρες" },
			{ "latitudeTip", "Το γεωγραφικό πλάτος σε μοίρες του επιλεγμένου σημείου." },
			{ "rotation", "Περιστροφή σε μοίρες" },
			{ "rotationTip", "Η περιστροφή του πλανήτη (σε μοίρες) σε σχέση με τον πρώτο μεσημβρινό." },
			{ "viewMode", "Κατάσταση κόσμου (1-4)" },
			{ "viewModeTip", "Κατάσταση κόσμου: 1 Γη+μήκος+πλάτος, 2 μήκος+πλάτος, 3 μήκος, 4 πλάτος" }
		};

}
