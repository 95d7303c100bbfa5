/*
 * Gives el_GR names to the three VRML primitives. Each row pairs a key registered in
 * VRMLPrimitives with its localized name, returned through getContents.
 */
package gr.elrerix.gaia.scripting.logo;

import java.util.ListResourceBundle;

// Primitives bundle 
public class VRMLPrimitivesBundle_el_GR extends ListResourceBundle {
  public java.lang.Object[][] getContents () { return contents; }

  /**
   * Keys must match the registered primitive names exactly, since they are the lookup keys.
   */
  final static java.lang.Object[][] contents = {

    {"GAIA.SAVEVRML", "\u0393\u0391\u0399\u0391.\u0391\u03a0\u039f\u0398\u0397\u039a\u0395\u03a5\u03a3\u0395\u039a\u039f\u03a3\u039c\u039f3\u0394"},

  	{"GAIA.SETVRML", "\u0393\u0391\u0399\u0391.\u0398\u0395\u03a3\u0395\u039a\u039f\u03a3\u039c\u039f3\u0394"},
  	{"GAIA.VRML","\u0393\u0391\u0399\u0391.\u039a\u039f\u03a3\u039c\u039f\u03a33\u0394"}
 	
  };
}
