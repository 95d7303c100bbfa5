/*
 * Greek counterpart of CockpitBeanInfoBundle, chosen by ResourceBundle when the default locale is
 * el_GR. It defines the same eight keys, so no lookup falls through to the English bundle.
 */
package gr.minovel.gaia.cockpit;

import java.util.ListResourceBundle;

//Localized versions of Cockpit's beaninfos

public class CockpitBeanInfoBundle_el_GR extends ListResourceBundle 
{
    public Object[][] getContents() { return contents; }

    /**
     * Keys must match the base bundle exactly; only the values are translated labels and tooltips.
     */
    static final Object[][] contents = 
    {
    	{"image","Εικόνα υποβάθρου"},
		{"imageTip","Αλλαγή εικόνας υποβάθρου"},
    	{"designMode","Κατάσταση σχεδίασης"},
		{"designModeTip","Ενεργοποιήστε την κατάσταση σχεδίασης για να σύρετε και τοποθετήσετε τα κουμπιά" },
		{"toolBarVisible","Γραμμή εργαλείων ορατή"},
		{"toolBarVisibleTip","Εμφάνιση/απόκρυψη γραμμής εργαλείων" },
		{"heavyweight","Βαριά γραφική διεπαφή χρήστη"},
		{"heavyweightTip","Επιλέξτε βαριά διεπαφή για εμφάνιση πάντα στην κορυφή" },

    };
}
