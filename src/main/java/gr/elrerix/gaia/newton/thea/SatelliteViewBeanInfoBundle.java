/*
 * Supplies the English display names and tooltips that SatelliteViewBeanInfo looks up by this
 * class's fully qualified name; as the base bundle of that family it answers when no
 * locale-specific bundle matches. Keys are listener method names and property ids, and each
 * property also has an id plus "Tip" entry.
 */
package gr.elrerix.gaia.newton.thea;

import java.util.ListResourceBundle;

public class SatelliteViewBeanInfoBundle extends ListResourceBundle
{
/**
 * Returns the shared static array itself; ListResourceBundle reads it on the first lookup to build
 * its key table.
 */
public Object[][] getContents()
	{
	return contents;
	}
/**
 * Keys must match the strings passed to localize exactly; renaming "phi" here would make its
 * display name fall back to "phi" and its tooltip become empty.
 */
static final Object[][] contents = 
	{
	{"mouseEntered", "Mouse entered"},	
	{"mouseExited", "Mouse exited"},	
	{"mouseMoved", "Mouse moved"},	
	{"propertyChange", "Property change"},	
	{"vetoableChange", "Vetoable change"},	
	{"componentHidden", "Component hidden"},	
	{"componentShown", "Component shown"},	
	{"lambda", "Longitude in degrees:"},	
	{"lambdaTip", "The longitude in degreesf the satellite."},	
	{"phi", "Latitude in degrees:"},	
	{"phiTip", "The latitude in degrees of the satellite."},	
	{"altitude", "The altitude of the satellite (km):"},	
	{"altitudeTip", "The altitude of the satellite measured from the planet's surface in kilometers."},	
	{"rotation", "Rotation in degrees:"},	
	{"rotationTip", "The rotation in degrees of planet in relation to the prime meridian."},	
	{"radius", "Planet radius in km:"},	
	{"radiusTip", "The planet's radius in kilometers."},	
	{"infobarVisible", "Show information bar?"},	
	{"infobarVisibleTip", "Show - Hide information bar."},	
	{"menuBarVisible", "Show toolbar?"},	
	{"menuBarVisibleTip", "Show - Hide the toolbar."},	
	{"viewMenuVisible", "Show view menu?"},	
	{"viewMenuVisibleTip", "Show - Hide view menu."},	
	{"nextButtonVisible", "Show next view button?"},	
	{"nextButtonVisibleTip", "Show - Hide next view button."},	
	{"resetButtonVisible", "Show reset view button?"},	
	{"resetButtonVisibleTip", "Show - Hide reset view button."},	
	{"previousButtonVisible", "Show previous view button?"},	
	{"previousButtonVisibleTip", "Show - Hide previous view button."},	
	{"zoomSliderVisible", "Show zoom slider?"},	
	{"zoomSliderVisibleTip", "Show - Hide zoom slider."},	
	};
}
