/*
 * Supplies el_GR names for the two rotation primitives. Each row maps a key registered in
 * RotationPrimitives to its localized name, served through ListResourceBundle's getContents.
 */
package gr.elrerix.gaia.scripting.logo;

import java.util.ListResourceBundle;

// Primitives bundle 
public class RotationPrimitivesBundle_el_GR extends ListResourceBundle {
  public java.lang.Object[][] getContents () { return contents; }

  final static java.lang.Object[][] contents = {
	{"GAIA.SETROTATION", "\u0393\u0391\u0399\u0391.\u0398\u0395\u03a3\u0395\u03a0\u0395\u03a1\u0399\u03a3\u03a4\u03a1\u039f\u03a6\u0397"},
  	{"GAIA.ROTATION", "\u0393\u0391\u0399\u0391.\u03a0\u0395\u03a1\u0399\u03a3\u03a4\u03a1\u039f\u03a6\u0397"}
 	
  };
}
