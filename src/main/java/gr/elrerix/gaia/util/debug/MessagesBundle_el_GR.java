/*
 * Greek counterpart of MessagesBundle, which ResourceBundle picks when the default locale is
 * el_GR. Its keys match the default bundle, and the plug labels are translated while name and
 * title stay the same.
 */
package gr.elrerix.gaia.util.debug;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
        {"info", new String[] {
            "\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
			"(http://www.sample-lab.example/db.php/el/projects/GAIA.html)",
			"Copyright 2001 Sample Lab",
            "\nΣυγγραφέας: Jane Doe (jane.doe@example.com)",
        }},

        {"Vector3D", "ESlateDebugger"},

		{"name", "ESlateDebugger"},
		{"title", "ESlateDebugger"},
		{"inNumberPlug", "Αριθμός για είσοδο"},
		{"outNumberPlug", "Αριθμός για έξοδο"},
		{"3dv", "3D"}
	};

}
