/*
 * Supplies Greek-locale display strings for the dipole panel's events and properties as a
 * ListResourceBundle, which finds each key in the table that getContents returns. Each property
 * key has a matching key ending in Tip that holds its tooltip text.
 */
package gr.elrerix.gaia.gilbert.dipole;

import java.util.ListResourceBundle;

public class EarthAsDipoleBeanInfoBundle_el_GR extends ListResourceBundle {
public Object[][] getContents() 
{
	// Returns the shared static array itself; ListResourceBundle reads it once to build its key
	// lookup.
	return contents;
}
/**
 * Each row pairs a key with its text; a null in either slot makes ListResourceBundle throw when it
 * loads the table.
 */
static final Object[][] contents = 
{
	{"mouseEntered", "Είσοδος ποντικού"},
	{"mouseExited", "Έξοδος ποντικού"},
	{"mouseMoved", "Μετακίνηση ποντικού"},
	{"propertyChange", "Αλλαγή ιδιότητας"},
	{"vetoableChange", "Ακυρώσιμη αλλαγή ιδιότητας"},
	{"componentHidden", "Απόκρυψη ψηφίδας"},
	{"componentShown", "Εμφάνιση ψηφίδας"},
	{"toolbarVisible", "Εμφάνιση γραμμής εργαλείων;"},
	{"toolbarVisibleTip", "Εμφάνιση - Απόκρυψη γραμμής εργαλείων."},
	{"fieldVisible", "Εμφάνιση του κουμπιού μαγνητικών γραμμών"},
	{"fieldVisibleTip", "Εμφάνιση - Απόκρυψη του κουμπιού που εμφανίζει τις μαγνητικές γραμμές."},
	{"earthBackgroundColor", "Χρώμα φόντου:"},
	{"earthBackgroundColorTip", "Αλλαγή του χρώματος του φόντου της ψηφίδας."},
	{"scale", "Μέτρα ανά εικονοστοιχείο:"},
	{"scaleTip", "Αριθμός μέτρων ανά εικονοστοιχείο. Χρησιμοποιείται κατά τον υπολογισμό του ύψους."},
	{"earthState", "Γραφική λεπτομέρεια γης (0-3):"},
	{"earthStateTip", "0: Κύκλος, 1: Κύκλος με σκίαση, 2: Σφαίρα με σκίαση, 3: Τρισδιάστατη."},
	{"maximumNeedles", "Μέγιστος αριθμός βελόνων:"},
	{"maximumNeedlesTip", "Καθορισμός μέγιστου αριθμού μαγνητικών βελόνων, ελάχιστος είναι μία βελόνα."},
};
}
