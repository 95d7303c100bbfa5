/*
 * English base strings for the drill component, loaded by Res.bundle for the default locale. Other
 * locales fall back to these keys.
 */
package gr.minovel.gaia.drill;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle {
	/**
	 * "info" holds a String array, which Res.localize_array reads. Every other entry is a plain
	 * string, which Res.localize reads.
	 */
	static final Object[][] contents = {
		{ "info", new String[] {"\nPart of the Gaia-II educational software", "(http://www.edusoft.example/gaia)", "Copyright 2001 Sample Soft", "\nAuthor: Jane Doe (jane.doe@mail.example)"} },
		{ "name", "Drill" },
		{ "title", "Drill Component" },
		{ "LambdaPlug", "Longitude" },
		{ "PhiPlug", "Latitude" },
		{ "DrillerDepthPlug", "Driller depth" },
		{ "ZoneWidthPlug", "Zone width" },
		{ "PitDepthPlug", "Pit depth" },
		{ "RadiusPlug", "Radius" }
	};
	public Object[][] getContents() {
		return contents;
	}
}
