/*
 * Gives the el_GR locale a two-entry ListResourceBundle keyed by the GAIA.SETZOOM and GAIA.ZOOM
 * names that ZoomPrimitives registers.
 */
package gr.minovel.gaia.scripting.logo;

import java.util.ListResourceBundle;

public class ZoomPrimitivesBundle_el_GR extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
			{"GAIA.SETZOOM",
					"\u0393\u0391\u0399\u0391.\u0398\u0395\u03a3\u0395\u039c\u0395\u0393\u0395\u0398\u03a5\u039d\u03a3\u0397"},
			{"GAIA.ZOOM", "\u0393\u0391\u0399\u0391.\u039c\u0395\u0393\u0395\u0398\u03a5\u039d\u03a3\u0397"}};
}
