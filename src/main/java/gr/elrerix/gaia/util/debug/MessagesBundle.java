/*
 * Supplies the default strings for the debugger part. ESlateDebugger reads "name", "title" and
 * "info" through Res, and passes the keys "inNumberPlug" and "outNumberPlug" together with the
 * bundle to its pin constructors.
 */
package gr.elrerix.gaia.util.debug;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * "info" maps to a String array, so it is read with localize_array rather than localize.
	 */
	static final Object[][] contents = {
        {"info", new String[] {
            "\nPart of the Gaia-II educational software",
			"(http://www.sample-lab.example/db.php/en/projects/GAIA.html)",
			"Copyright 2001 Sample Lab",
            "\nAuthor: Jane Doe (jane.doe@example.com)",
        }},

        {"EarthMagneticField", "ESlateDebugger"},
        
		{"name", "ESlateDebugger"},
		{"title", "ESlateDebugger"},
		{"inNumberPlug", "Number In"},
		{"outNumberPlug", "Number Out"},
		{"3dv", "3D"}
	};

}
