/*
 * Supplies the English texts that EarthMagneticFieldBeanInfo looks up by key: display names for
 * event listener methods and for each bean property, plus one tooltip per property under the
 * property name followed by "Tip".
 */
package gr.elrerix.gaia.gilbert.magneticfield;

import java.util.ListResourceBundle;

public class EarthMagneticFieldBeanInfoBundle extends ListResourceBundle
{
	/**
	 * Returns the shared static table itself; ListResourceBundle builds its key lookup from these
	 * rows.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row is a key and its text, and keys must match the strings passed to localize and
	 * localizeElseEmpty exactly. A property without a Tip row gets an empty tooltip, and a
	 * property without a name row shows its raw key. earthStateTip spells out the meaning of each
	 * value from 0 to 3.
	 */
	static final Object[][] contents = {{"mouseEntered", "Mouse entered"},
										{"mouseExited", "Mouse exited"},
										{"mouseMoved", "Mouse moved"},
										{"propertyChange", "Property change"},
										{"vetoableChange", "Vetoable change"},
										{"componentHidden", "Component hidden"},
										{"componentShown", "Component shown"},
										{"infoBarVisible", "Show information?"},
										{"infoBarVisibleTip", "Show - Hide information bar."},
										{"lowInfoBarVisible", "Show field-dec-inc information?"},
										{"lowInfoBarVisibleTip", "Show - Hide field, declination, inclination information bar."},
										{"upInfoBarVisible", "Show lat-long-alt-dat information?"},
										{"upInfoBarVisibleTip", "Show - Hide latitude, longitude, altitude, date information bar."},
										{"toolBarVisible", "Show toolbar?"},
										{"toolBarVisibleTip", "Show - Hide toolbar."},
										{"indicatorButtonsVisible", "Show measurement management buttons?"},
										{"indicatorButtonsVisibleTip", "Show - Hide measurement management buttons."},
										{"earthBackgroundColor", "Earth background color?"},
										{"earthBackgroundColorTip", "Set the color shown at the earth's background."},
										{"scale", "Kilometers per pixel for altitude:"},
										{"scaleTip", "Set the kilometers per pixel. This number is used when calculating the altitude."},
										{"earthState", "Graphic detail of earth (0-3):"},
										{"earthStateTip", "0: Spyglass, 1: Shadowed Spyglass, 2: Shadowed Sphere, 3: 3D."},
										{"lineColor", "Magnetometer-earth line colour:"},
										{"lineColorTip", "Set the color of magnetometer-earth line."},
										{"linePainted", "Show magnetometer-earth line?"},
										{"linePaintedTip", "Show - Hide magnetometer-earth line."}
									   };
}
