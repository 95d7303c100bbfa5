/*
 * Holds the English texts of the world map, which Res loads by the base name
 * gr.minovel.gaia.worldmap.MessagesBundle; as the base bundle, it also serves locales that have no
 * bundle of their own.
 */
package gr.minovel.gaia.worldmap;

import java.util.ListResourceBundle;

/**
 * Bundle class for the English locale.
 */
public class MessagesBundle extends ListResourceBundle
{
	/**
	 * Hands ListResourceBundle the shared static table itself.
	 */
	public Object[][] getContents()
	{return contents;}
	
	/**
	 * Rows are key and value pairs. "info" maps to a String[] that Res.localize_array reads, and
	 * every other key maps to a String for Res.localize. Keys such as "AddExplorer" also name the
	 * icons that Res.setupAction loads, as images/AddExplorer.gif. Cut, Copy and Paste have no
	 * rows here, so in this locale Res.localize returns the key itself.
	 */
	static final Object[][] contents=
	{
		{"info",new String[]{
		"\nPart of the Gaia-II educational software",
        "(http://www.edu-software.example/gaia)",
        "Copyright 2000-2001 Example Labs",
        "\nAuthor: Jane Doe (jane.doe@mail.example)"
        }
		},
		{"name","World Map"},
		{"title","World Map Component"},
		{"ZoomPlug","Zoom"},
		{"LocationPlug","Location"},
		{"LambdaPlug","Longitude"},
		{"PhiPlug","Latitude"},
		{"DirectionPlug","Direction"},
		{"MapName","Map"},
		{"ExplorerName","Explorer"},
		{"LambdaLabel","long="},
		{"PhiLabel","lat="},
		{"Load","Load map"},
		{"Save","Save map"},
		{"EditMapImage","Edit map image"},
		{"EditExplorerImage","Edit selected explorer image"},
		{"AddExplorer","Add new explorer"},
		{"RemoveExplorer","Remove selected explorer"},
		{"RemoveExplorers","Remove all explorers"},
		{"tipLatLines","Show/hide latitude lines"},
		{"tipLongLines","Show/hide longitude lines"},
		{"tipTraces","Show/hide tracks as crosslines"},
		{"tipTrajectories","Show/hide trajectories"},
		{"tipLambda","Longitude"},
		{"tipPhi","Latitude"}
	};
}
