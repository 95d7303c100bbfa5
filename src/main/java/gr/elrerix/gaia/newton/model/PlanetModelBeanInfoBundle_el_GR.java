/*
 * Supplies Greek texts for the same keys as the English bundle, and ResourceBundle picks it when
 * the requested locale is el_GR. Any key absent here resolves from the base English bundle, which
 * is its parent in the lookup chain.
 */
package gr.elrerix.gaia.newton.model;

import java.util.ListResourceBundle;

/**
 * BeanInfo strings resource bundle for PlanetModel class (greek).
 */
public class PlanetModelBeanInfoBundle_el_GR extends ListResourceBundle {

	@Override
	public Object[][] getContents() {
		// Hands back the static table itself; the bundle turns it into its lookup map once, so
		// later changes to the array are not seen.
		return contents;
	}

	/**
	 * Rows follow the English bundle's key order, with only the values translated. Keys must match
	 * the English ones exactly: a misspelled key here becomes an extra entry, and the English
	 * value is used for the intended key.
	 */
	static final Object[][] contents = {
		// Listener methods
			{ "mouseEntered", "Είσοδος ποντικού" },
			{ "mouseExited", "Έξοδος ποντικού" },
			{ "mouseMoved", "Μετακίνηση ποντικού" },
			{ "propertyChange", "Αλλαγή ιδιότητας" },
			{ "vetoableChange", "Ακυρώσιμη αλλαγή ιδιότητας" },
			{ "componentHidden", "Απόκρυψη ψηφίδας" },
			{ "componentShown", "Εμφάνιση ψηφίδας" },

			// Property identifiable names (DisplayName)
			{ "toolbarVisible", "Εμφάνιση γραμμής εργαλείων;" },
			{ "toolbarVisibleTip",
					"Εμφάνιση - Απόκρυψη γραμμής εργαλείων." },
			{ "stroboVisible", "Εμφάνιση κουμπιού στροβοσκοπικής τροχιάς;" },
			{
					"stroboVisibleTip",
					"Εμφάνιση - Απόκρυψη κουμπιού στροβοσκοπικής τροχιάς." },
			{ "statusbarVisible", "Εμφάνιση γραμμής πληροφοριών;" },
			{ "statusbarVisibleTip",
					"Εμφάνιση - Απόκρυψη γραμμής πληροφοριών." },
			{ "graphicsCollisionEnabled", "Συνθήκη σύγκρουσης βάση γραφικών;" },
			{
					"graphicsCollisionEnabledTip",
					"Συνθήκη σύγκρουσης βάση γραφικών (ναι) ή μαθηματικού μοντέλου (όχι)." },
			{ "collisionWithSatellitesEnabled", "Σύγκρουση δορυφόρου με δορυφόρο;" },
			{
					"collisionWithSatellitesEnabledTip",
					"Συνθήκη σύγκρουσης δορυφόρου με δορυφόρο." },
			{ "collisionWithTargetEnabled", "Σύγκρουση δορυφόρου με στόχο;" },
			{
					"collisionWithTargetEnabledTip",
					"Συνθήκη σύγκρουσης δορυφόρου με στόχο." },
			{ "orbitColor", "Χρώμα της στροβοσκοπικής τροχιάς:" },
			{
					"orbitColorTip",
					"Αλλαγή χρώματος στροβοσκοπικής τροχιάς." },
			{
					"threadPriority",
					"Η προτεραιότητα νημάτων (thread) υπολογισμού τροχιάς (1-3):" },
			{
					"threadPriorityTip",
					"1:Χαμηλή, 2:Κανονική, 3:Μέγιστη προτεραιότητα." }};
}
