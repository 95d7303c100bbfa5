/*
 * Greek (Greece) display strings held as key-value rows for the standard ResourceBundle lookup.
 * Each key ending in Tip holds the tooltip text for the key without that suffix, such as
 * toolbarVisible and toolbarVisibleTip. A key missing here is looked up in the parent bundle
 * through the usual resource bundle fallback chain.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import java.util.ListResourceBundle;

/**
 * The _el_GR suffix on the class name is what lets ResourceBundle.getBundle choose this class for
 * language el and country GR.
 */
public class SolarSystemBeanInfoBundle_el_GR extends ListResourceBundle
{ 
	/**
	 * Hands back the static array itself, not a copy; ListResourceBundle reads it once to build
	 * its lookup table, and a null key or value in it would make that load throw.
	 */
	public Object[][] getContents()
	{
		return contents;
	} 
	/**
	 * Each row is {key, value}; if a key appeared twice, the later row would win.
	 */
	static final Object[][] contents = 
	{
		{"mouseEntered","Είσοδος ποντικού"},
		{"mouseExited","Έξοδος ποντικού"},
		{"mouseMoved","Μετακίνηση ποντικού"},
		
		{"propertyChange","Αλλαγή ιδιότητας"},
		{"vetoableChange","Ακυρώσιμη αλλαγή ιδιότητας"},
		
		{"componentHidden","Απόκρυψη ψηφίδας"},
		{"componentShown","Εμφάνιση ψηφίδας"},
		
		{"toolbarVisible","Εμφάνιση γραμμής εργαλείων;"},
		{"toolbarVisibleTip","Εμφάνιση - Απόκρυψη γραμμής εργαλείων."},
		
		{"resetButtonVisible","Εμφάνιση κουμπιού αρχικοποίησης;"},
		{"resetButtonVisibleTip","Εμφάνιση - Απόκρυψη κουμπιού αρχικοποίησης."},
		{"stepButtonVisible","Εμφάνιση κουμπιού βήματος;"},
		{"stepButtonVisibleTip","Εμφάνιση - Απόκρυψη κουμπιού βήματος."},
		{"newButtonVisible","Εμφάνιση κουμπιού νέου συστήματος;"},
		{"newButtonVisibleTip","Εμφάνιση - Απόκρυψη κουμπιού νέου συστήματος."},
		{"orbitButtonVisible","Εμφάνιση κουμπιού τροχιάς;"},
		{"orbitButtonVisibleTip","Εμφάνιση - Απόκρυψη κουμπιού τροχιάς."},
		{"turnButtonVisible","Εμφάνιση κουμπιού περιστροφής;"},
		{"turnButtonVisibleTip","Εμφάνιση - Απόκρυψη κουμπιού περιστροφής."},
		
		{"planetMenuVisible","Εμφάνιση μενού πλανητών;"},
		{"planetMenuVisibleTip","Εμφάνιση - Απόκρυψη μενού πλανητών."},
		{"viewMenuVisible","Εμφάνιση μενού θέας;"},
		{"viewMenuVisibleTip","Εμφάνιση - Απόκρυψη μενού θέας."},
		{"navigationMenuVisible","Εμφάνιση μενού πλοήγησης;"},
		{"navigationMenuVisibleTip","Εμφάνιση - Απόκρυψη μενού πλοήγησης."},
		
		{"timeStep","Το βήμα χρόνου σε ώρες:"},
		{"timeStepTip","Το βήμα χρόνου αντιστοιχεί σε ώρες ανά ανανέωση."},
		{"relativePlanetScale","Σχετική κλίμακα πλανητών"},
		{"relativePlanetScaleTip","Η κλίμακα υπολογίζεται ως log(μάζα)^n, όπου n το νούμερο που δίνει ο χρήστης."},
		{"updateRate","Ο ρυθμός ανανέωσης ανά δευτερόλεπτο:"},
		{"updateRateTip","Ο ρυθμός ανανέωσης πρέπει να σχετίζεται με τις δυνατότητες του Η/Υ."},
		{"sunRadiusInAU","Η ακτίνα του ήλιου σε AU:"},
		{"sunRadiusInAUTip","Χρησιμοποιείται για το μέγεθος του ήλιου στο 3Δ μοντέλο."},
		{"planetScaleMultiplier","Πολ/στης κλίμακας ήλιου:"},
		{"planetScaleMultiplierTip","Αριθμός που πολ/ζεται με τη κλίμακα του ήλιου."},
		{"sunAtAnimationCenter","Ο ήλιος πάντα στο κέντρο;"},
		{"sunAtAnimationCenterTip","Αν είναι αληθές ο ήλιος είναι πάντα στο κέντρο."},
		{"blaxxunLoaded","Εμφάνιση 3Δ απεικόνισης;"},
		{"blaxxunLoadedTip","Χρησιμοποιείστε απόκρυψη σε χαμηλής ταχύτητας μηχανήματα."},
	};
}
