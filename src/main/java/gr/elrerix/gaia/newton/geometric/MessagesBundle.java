/*
 * Supplies English texts as a list resource bundle: getContents hands back one static table of key
 * and value pairs. Keys such as axis, strobo and lawName match those GeometryToolbar passes to
 * Res.localize.
 */
package gr.elrerix.gaia.newton.geometric;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle
{

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row pairs a key with a value. The info key maps to a String array of lines rather than
	 * a single String, so its reader must cast it accordingly.
	 */
	static final Object[][] contents =
	{
		{"info",new String[]{"\nPart of the Gaia-II educational software",
												 "(http://www.institute.example/db.php/en/projects/GAIA.html)",
												 "Copyright 2001 Example Institute",
												 "\nAuthor 1: Alex Example (alex@mail.example)\nAuthor 2: Sam Sample (sam@mail.example)"}},
		{"GeometricModel", "Geometric Representation"},
		{"name", "Geometric Representation"},
		{"title", "Geometric Representation"},
		{"SatellitePlug", "Vector of bodies"},
		{"distanceScalePlug", "Distance Scale"},
		{"velocityScalePlug", "Velocity Projection Scale"},
		{"forceScalePlug", "Force Projection Scale"},
		{"axis", "Show - hide Axes"},
		{"strobo", "Show - hide Stroboscopic orbit"},
		{"trace", "Show - hide orbit"},
		{"velocity", "Show - hide velocity vector"},
		{"velocityxy", "Show - hide velocity's constituents' vectors"},
		{"force", "Show - hide force vector"},
		{"kepler", "Show - hide Kepler's law of same areas in same time in active satellite"},
		{"labels", "Show - hide the bodies' labels"},
		{"law", "Show law"},
		{"lawName", "Law"}
	};
}
