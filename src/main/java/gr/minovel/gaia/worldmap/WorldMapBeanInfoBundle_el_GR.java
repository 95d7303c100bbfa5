/*
 * Greek-language resource bundle that supplies display names and tooltip texts for the toolbar,
 * heavyweight, design-mode and trajectory-button settings. ListResourceBundle looks up each key in
 * the table that getContents returns.
 */
package gr.minovel.gaia.worldmap;

import java.util.ListResourceBundle;

public class WorldMapBeanInfoBundle_el_GR extends ListResourceBundle{
	
	private static final String TIP = "Tip";
	/**
	 * Each row is a key/value pair, and every setting key has a partner with the suffix Tip that
	 * holds its longer description, for example designMode and designModeTip.
	 */
	static final Object[][] contents = 
		{
			{"toolBarVisible","Γραμμή εργαλείων οράτη"},
			{"toolBarVisibleTip","Εμφάνιση/απόκρυψη γραμμής εργαλείων"},
			{"imageEditingToolBarVisible","Γραμμή εργαλείων επεξεργασίας εικόνας οράτη"},
			{"imageEditingToolBarVisibleTip","Εμφάνιση/απόκρυψη γραμμής εργαλείων επεξεργασίας εικόνας"},
			{"explorerLocationToolBarVisible","Γραμμή εργαλείων θέσης εξερευνητή οράτη"},
			{"explorerLocationToolBarVisibleTip","Εμφάνιση/απόκρυψη γραμμής εργαλείων θέσης εξερευνητή"},
			{"heavyweight","Βαριά γραφική διεπαφή χρήστη"}, 
			{"heavyweightTip","Επιλέξτε βαριά διεπαφή για εμφάνιση πάντα στην κορυφή"},
			{"designMode","Κατάσταση σχεδίασης"},
			{"designModeTip","Ενεργοποιήστε την κατάσταση σχεδίασης για να μπορείτε να προσθέσετε/αφαιρέσετε εξερευνητές κλπ."},
			{"trajectoriesButtonVisible","Κουμπί εμφάνισης πορειών οράτο"},
			{"trajectoriesButtonVisibleTip","Εμφάνιση/απόκρυψη κουμπιού ρύθμισης της ορατότητας των πορειών των εξερευνητών"},
		};
	/**
	 * Returns the static table itself rather than building a new array on each call.
	 */
	public Object[][] getContents(){
		return contents;
	}//end getContents

}//end WorldMapBeanInfoBundle_el_GR
