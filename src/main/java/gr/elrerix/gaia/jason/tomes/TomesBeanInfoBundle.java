/*
 * English display names and tooltips for the Earth sections' bean properties and events. Each
 * property key has a matching key ending in "Tip" that holds its longer description. The filename
 * texts tell users the texture image must sit in the sections' worlds folder.
 */
package gr.elrerix.gaia.jason.tomes;

import java.util.ListResourceBundle;

/**
 * English texts of the Earth sections' bean, the base of the locale files; the keys are those of
 * TomesBeanInfoBundle_el_GR.
 */
public class TomesBeanInfoBundle extends ListResourceBundle {
	/**
	 * Returns the shared static array itself, which ListResourceBundle reads to build its key map.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The viewMode texts describe four modes numbered 1 to 4, and the longitude and latitude
	 * labels show the λ and φ symbols.
	 */
	static final Object[][] contents = {
			{ "mouseEntered", "Mouse entered" },
			{ "mouseExited", "Mouse exited" },
			{ "mouseMoved", "Mouse moved" },
			{ "propertyChange", "Property change" },
			{ "vetoableChange", "Vetoable property change" },
			{ "componentHidden", "Component hidden" },
			{ "componentShown", "Component shown" },
			{ "filename", "The name of the texture's image file." },
			{ "filenameTip", "The file must be in the folder of the sections' worlds." },
			{ "longitude", "Longitude (\u03bb) in degrees" },
			{ "longitudeTip", "The longitude in degrees of the chosen point." },
			{ "latitude", "Latitude (\u03c6) in degrees" },
			{ "latitudeTip", "The latitude in degrees of the chosen point." },
			{ "rotation", "Rotation in degrees" },
			{ "rotationTip", "The planet's rotation (in degrees) from the prime meridian." },
			{ "viewMode", "World mode (1-4)" },
			{ "viewModeTip", "World mode: 1 Earth+longitude+latitude, 2 longitude+latitude, 3 longitude, 4 latitude" }
	};
}
