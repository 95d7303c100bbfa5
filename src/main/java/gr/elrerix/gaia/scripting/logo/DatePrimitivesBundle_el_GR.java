/*
 * Supplies a ListResourceBundle for the el_GR locale that pairs each of the six GAIA date
 * primitive names registered in DatePrimitives with a localized name.
 */
package gr.elrerix.gaia.scripting.logo;

import java.util.ListResourceBundle;

// Primitives bundle 
public class DatePrimitivesBundle_el_GR extends ListResourceBundle {
  /**
   * Returns the shared static array itself rather than a copy.
   */
  public java.lang.Object[][] getContents () { return contents; }

  /**
   * Each key must match a name passed to registerPrimitive in DatePrimitives exactly.
   */
  final static java.lang.Object[][] contents = {
		  	{"GAIA.SETDAY", "\u0393\u0391\u0399\u0391.\u0398\u0395\u03a3\u0395\u039c\u0395\u03a1\u0391"},
		  	{"GAIA.DAY", "\u0393\u0391\u0399\u0391.\u039c\u0395\u03a1\u0391"},
			{"GAIA.SETMONTH",  "\u0393\u0391\u0399\u0391.\u0398\u0395\u03a3\u0395\u039c\u0397\u039d\u0391"},
			{"GAIA.MONTH", "\u0393\u0391\u0399\u0391.\u039c\u0397\u039d\u0391\u03a3"},
			{"GAIA.SETYEAR", "\u0393\u0391\u0399\u0391.\u0398\u0395\u03a3\u0395\u03a7\u03a1\u039f\u039d\u0399\u0391"},
			{"GAIA.YEAR", "\u0393\u0391\u0399\u0391.\u03a7\u03a1\u039f\u039d\u0399\u0391"}
  };
}
