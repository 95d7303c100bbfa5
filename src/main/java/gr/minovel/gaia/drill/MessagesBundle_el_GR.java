/*
 * Greek strings for the drill component, chosen by Res.bundle when the default locale is Greek
 * (Greece).
 */
package gr.minovel.gaia.drill;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle {
	/**
	 * The keys mirror MessagesBundle. Any key left out here falls back to the English base value,
	 * and "info" must stay a String array.
	 */
	static final Object[][] contents = {
		{ "info", new String[] {"\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ", "(http://www.edusoft.example/gaia)", "Copyright 2001 Sample Soft", "\nΣυγγραφέας: Jane Doe (jane.doe@mail.example)"} },
		{ "name", "Γεώτρηση" },
		{ "title", "Ψηφίδα Γεώτρησης" },
		{ "LambdaPlug", "Γεωγραφικό μήκος" },
		{ "PhiPlug", "Γεωγραφικό πλάτος" },
		{ "DrillerDepthPlug", "Βάθος γεωτρύπανου" },
		{ "ZoneWidthPlug", "Πλάτος τρέχουσας ζώνης" },
		{ "PitDepthPlug", "Βάθος πηγαδιού" },
		{ "RadiusPlug", "Ακτίνα" }
	};
	public Object[][] getContents() {
		return contents;
	}
}
