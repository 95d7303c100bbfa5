/*
 * Supplies the default English texts for the planet viewer as a ListResourceBundle. ResourceBundle
 * uses it when no closer locale bundle matches, and as the parent of locale bundles such as the
 * el_GR one. Lookups go through ResourceBundle, which calls getContents and builds its key table
 * from the pairs.
 */
package gr.elrerix.gaia.planet3d;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself rather than a copy, so its rows must not be changed
	 * after loading.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * Each row is a {key, value} pair and most values are Strings. "info" holds a String array, so
	 * it must be read with getStringArray or getObject, because getString would throw a
	 * ClassCastException on it. Keys ending in Selected and NotSelected pair the tooltip shown in
	 * each state of a toggle.
	 */
	static final Object[][] contents = {
		{"info", new String[]{
			"\nPart of the Gaia-II educational software",
			"(http://www.institute.example/db.php/en/projects/GAIA.html)",
			"Copyright 2001 Example Institute",
			"\nAuthor: Alex Sample (alex@mail.example)" +
				"\nEAI Author: Chris Sample (chris@mail.example)"
		}},

		{"Planet3D", "3D PLanet"},
		{"name", "3D PLanet"},
		{"title", "3D PLanet"},

		{"initialisationMessage", "Initialising Blaxxun Contact..."},
		{"loadingVRMLMessage", "Loading VRML world..."},

		{"LongitudePlug", "Longitude"},
		{"LatitudePlug", "Latitude"},
		{"RotationPlug", "Rotation"},
		{"MainImagePathPlug", "Planet image path"},
		{"SecondaryImageImagePathPlug", "Secondary image path"},
		{"LatLon3DPlug", "Latitude & Longitude"},

		{"TitleText", "3D PLanet"},
		{"HoursSliderTooltip", "Choose rotation hours"},
		{"LongitudeText", "λ="},
		{"LongitudeTooltip", "Longitude (in degrees)"},
		{"LatitudeText", "φ="},
		{"LatitudeTooltip", "Latitude (in degrees)"},
		{"ResetTooltip", "Reset"},
		{"WestwardsTooltip", "Rotate Westwards"},
		{"EastwardsTooltip", "Rotate EastWards"},
		{"WestEastEndTooltip", "° degrees"},
		{"MeridiansNotSelectedTooltip", "Show main meridiens"},
		{"MeridiansSelectedTooltip", "Hide main meridiens"},
		{"ParallelsNotSelectedTooltip", "Show main parallels"},
		{"ParallelsSelectedTooltip", "Hide main parallels"},
		{"SecondaryImageNotSelectedTooltip", "Show secondary image"},
		{"SecondaryImageSelectedTooltip", "Hide secondary image"},
		{"MeridianNotSelectedTooltip", "Show current meridian"},
		{"MeridianSelectedTooltip", "Hide current meridian"},
		{"ParallelNotSelectedTooltip", "Show current parallel"},
		{"ParallelSelectedTooltip", "Hide current parallel"},
		{"SnapToGridNotSelectedTooltip", "Snap to closest main meridian and parallel"},
		{"SnapToGridSelectedTooltip", "Select any meridian and parallel"}
	};
}
