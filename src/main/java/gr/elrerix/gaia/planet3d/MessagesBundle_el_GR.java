/*
 * Supplies Greek texts for the el_GR locale. ResourceBundle picks this class by the _el_GR suffix
 * on the base name and falls back to the default bundle for any key missing here. Its keys mirror
 * the default bundle, so each label and tooltip has a Greek counterpart.
 */
package gr.elrerix.gaia.planet3d;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle
{
	/**
	 * Hands back the static array directly, and ListResourceBundle reads it to build its key
	 * lookup, so entries should stay unchanged after loading.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * Keys must match the default bundle exactly, because a misspelled key here falls back to the
	 * English text without any error. As in the default bundle, "info" is a String array. The λ=
	 * and φ= labels are the same in both locales, and only their tooltips are translated.
	 */
	static final Object[][] contents = {
		{"info", new String[]{
			"\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
			"(http://www.institute.example/db.php/el/projects/GAIA.html)",
			"Copyright 2001 Example Institute",
			"\nΣυγγραφέας: Alex Sample (alex@mail.example)" +
				"\nΣυγγραφέας EAI: Chris Sample (chris@mail.example)"
		}},

		{"Planet3D", "Τρισδιάστατο Ουράνιο Σώμα"},
		{"name", "Τρισδιάστατο Ουράνιο Σώμα"},
		{"title", "Τρισδιάστατο Ουράνιο Σώμα"},

		{"initialisationMessage", "Αρχικοποίηση Blaxxun Contact..."},
		{"loadingVRMLMessage", "Αρχικοποίηση τρισδιάστατου κόσμου..."},

		{"LongitudePlug", "Γεωγραφικό Μήκος"},
		{"LatitudePlug", "Γεωγραφικό Πλάτος"},
		{"RotationPlug", "Περιστροφή"},
		{"MainImagePathPlug", "Διαδρομή αρχείου εικόνας ουρανίου σώματος"},
		{"SecondaryImageImagePathPlug", "Διαδρομή αρχείου εναλλακτικής εικόνας ουρανίου σώματος"},
		{"LatLon3DPlug", "Γεωγραφικό Μήκος και Πλάτος"},

		{"TitleText", "Τρισδιάστατο Ουράνιο Σώμα"},
		{"HoursSliderTooltip", "Επιλογή ωρών περιστροφής"},
		{"LongitudeText", "λ="},
		{"LongitudeTooltip", "Γεωγραφικό μήκος λ (μοίρες)"},
		{"LatitudeText", "φ="},
		{"LatitudeTooltip", "Γεωγραφικό πλάτος φ (μοίρες)"},
		{"ResetTooltip", "Επαναφορά στην αρχική κατάσταση"},
		{"WestwardsTooltip", "Περιστροφή δυτικά "},
		{"EastwardsTooltip", "Περιστροφή ανατολικά "},
		{"WestEastEndTooltip", "° μοίρες"},
		{"MeridiansNotSelectedTooltip", "Εμφάνιση γεωγραφικών μεσημβρινών"},
		{"MeridiansSelectedTooltip", "Απόκρυψη γεωγραφικών μεσημβρινών"},
		{"ParallelsNotSelectedTooltip", "Εμφάνιση γεωγραφικών παραλλήλων"},
		{"ParallelsSelectedTooltip", "Απόκρυψη γεωγραφικών παραλλήλων"},
		{"SecondaryImageNotSelectedTooltip", "Εμφάνιση εναλλακτικής εικόνας"},
		{"SecondaryImageSelectedTooltip", "Απόκρυψη εναλλακτικής εικόνας"},
		{"MeridianNotSelectedTooltip", "Εμφάνιση επιλεγμένου μεσημβρινού"},
		{"MeridianSelectedTooltip", "Απόκρυψη επιλεγμένου μεσημβρινού"},
		{"ParallelNotSelectedTooltip", "Εμφάνιση επιλεγμένου παραλλήλου"},
		{"ParallelSelectedTooltip", "Απόκρυψη επιλεγμένου παραλλήλου"},
		{"SnapToGridNotSelectedTooltip", "Προσκόλληση σε πλησιέστερο μεσημβρινό/παράλληλο"},
		{"SnapToGridSelectedTooltip", "Επιλογή οποιουδήποτε μεσημβρινού / παραλλήλου"}
		
	};
}
