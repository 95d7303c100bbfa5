/*
 * Supplies el_GR locale names for the ten LambdaPhi primitive names: the five primitives and the
 * five longitude/latitude aliases. ListResourceBundle builds its lookup from the pairs that
 * getContents returns. Every value shares the same prefix before the dot as the other Gaia
 * bundles.
 */
package gr.minovel.gaia.scripting.logo;

import java.util.ListResourceBundle;

/**
 * Localized names for Lambda-Phi primitives.
 */
public class LambdaPhiPrimitivesBundle_el_GR extends ListResourceBundle {
    /**
     * Returns the static array itself, so all instances share one table; its keys must match the
     * names registered in LambdaPhiPrimitives.setup.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Alias names have their own entries, separate from the names they alias, so each can be
     * localized on its own.
     */
    static final Object[][] contents = {
        { "GAIA.SETLAMBDA", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u039b\u0391\u039c\u0394\u0391" },
        { "GAIA.LAMBDA", "\u0393\u0391\u0399\u0391."
          + "\u039b\u0391\u039c\u0394\u0391" },
        { "GAIA.SETPHI", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u03a6\u0399" },
        { "GAIA.PHI", "\u0393\u0391\u0399\u0391."
          + "\u03a6\u0399" },
        { "GAIA.SETPHILAMBDA", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u03a6\u0399\u039b\u0391\u039c\u0394\u0391" },
        { "GAIA.SETLONGITUDE", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u0393\u0395\u03a9\u0393\u03a1\u0391\u03a6\u0399\u039a\u039f\u039c\u0397\u039a\u039f\u03a3" },
        { "GAIA.LONGITUDE", "\u0393\u0391\u0399\u0391."
          + "\u0393\u0395\u03a9\u0393\u03a1\u0391\u03a6\u0399\u039a\u039f\u039c\u0397\u039a\u039f\u03a3" },
        { "GAIA.SETLATITUDE", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u0393\u0395\u03a9\u0393\u03a1\u0391\u03a6\u0399\u039a\u039f\u03a0\u039b\u0391\u03a4\u039f\u03a3" },
        { "GAIA.LATITUDE", "\u0393\u0391\u0399\u0391."
          + "\u0393\u0395\u03a9\u0393\u03a1\u0391\u03a6\u0399\u039a\u039f\u03a0\u039b\u0391\u03a4\u039f\u03a3" },
        { "GAIA.SETLATLONG", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u0393\u0395\u03a9\u0393\u03a1\u0391\u03a6\u0399\u039a\u039f\u03a0\u039b\u0391\u03a4\u039f\u03a3\u039c\u0397\u039a\u039f\u03a3" }
    };
}
