/*
 * Supplies a ListResourceBundle for the el_GR locale that maps each of five GAIA item-selection
 * primitive names to a Unicode-escaped replacement name, and getContents hands back the shared
 * static table as is.
 */
package gr.minovel.gaia.scripting.logo;

import java.util.ListResourceBundle;

public class SelectableItemsPrimitivesBundle_el_GR extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is a key/value pair, and ListResourceBundle needs every key to be unique. The
	 * values are escape sequences so that the source stays plain ASCII.
	 */
	static final Object[][] contents = {
			{"GAIA.SETSELECTEDITEM",
					"\u0393\u0391\u0399\u0391.\u0398\u0395\u03a3\u0395\u0395\u03a0\u0399\u039b\u0395\u0393\u039c\u0395\u039d\u039f\u0391\u039d\u03a4\u0399\u039a\u0395\u0399\u039c\u0395\u039d\u039f"},
			{"GAIA.SELECTITEM",
					"\u0393\u0391\u0399\u0391.\u0395\u03a0\u0395\u039b\u0395\u039e\u0395\u0391\u039d\u03a4\u0399\u039a\u0395\u0399\u039c\u0395\u039d\u039f"},
			{"GAIA.SELECTEDITEM",
					"\u0393\u0391\u0399\u0391.\u0395\u03a0\u0399\u039b\u0395\u0393\u039c\u0395\u039d\u039f\u0391\u039d\u03a4\u0399\u039a\u0395\u0399\u039c\u0395\u039d\u039f"},
			{"GAIA.SELECTEDITEMINDEX",
					"\u0393\u0391\u0399\u0391.\u0394\u0395\u0399\u039a\u03a4\u0397\u03a3\u0395\u03a0\u0399\u039b\u0395\u0393\u039c\u0395\u039d\u039f\u03a5\u0391\u039d\u03a4\u0399\u039a\u0395\u0399\u039c\u0395\u039d\u039f\u03a5"},
			{"GAIA.SELECTABLEITEMSCOUNT",
					"\u0393\u0391\u0399\u0391.\u03a0\u039b\u0397\u0398\u039f\u03a3\u0395\u03a0\u0399\u039b\u0395\u039e\u0399\u039c\u03a9\u039d\u0391\u039d\u03a4\u0399\u039a\u0395\u0399\u039c\u0395\u039d\u03a9\u039d"}};
}
