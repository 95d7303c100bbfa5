/*
 * Supplies el_GR locale names for the eight Eratosthenes primitive names, one entry per name
 * registered in EratosthenesPrimitives.setup.
 */
package gr.minovel.gaia.scripting.logo;

import java.util.ListResourceBundle;

/**
 * Localized names for Eratosthenes primitives.
 */
public class EratosthenesPrimitivesBundle_el_GR extends ListResourceBundle {
    /**
     * ListResourceBundle builds its lookup from these pairs; the static array itself is returned,
     * so all instances share it.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys must stay equal to the registered primitive names for lookup to find them, and each
     * value keeps the 1 or 2 suffix of its key.
     */
    static final Object[][] contents = {
        { "GAIA.SETF1", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u03a61" },
        { "GAIA.F1", "\u0393\u0391\u0399\u0391."
          + "\u03a61" },
        { "GAIA.SETH1", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u03a5\u03a8\u039f\u03a31" },
        { "GAIA.H1", "\u0393\u0391\u0399\u0391."
          + "\u03a5\u03a8\u039f\u03a31" },
        { "GAIA.SETF2", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u03a62" },
        { "GAIA.F2", "\u0393\u0391\u0399\u0391."
          + "\u03a62" },
        { "GAIA.SETH2", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u03a5\u03a8\u039f\u03a32" },
        { "GAIA.H2", "\u0393\u0391\u0399\u0391."
          + "\u03a5\u03a8\u039f\u03a32" }
    };
}
