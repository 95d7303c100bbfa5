/*
 * Maps the two Direction primitive names to their el_GR locale names; ListResourceBundle reads
 * these key/value pairs from getContents, which returns the shared static array itself.
 */
package gr.minovel.gaia.scripting.logo;

import java.util.ListResourceBundle;

/**
 * Localized names for Direction primitives.
 */
public class DirectionPrimitivesBundle_el_GR extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        { "GAIA.SETDIRECTION", "\u0393\u0391\u0399\u0391."
          + "\u0398\u0395\u03a3\u0395\u039a\u0391\u03a4\u0395\u03a5\u0398\u03a5\u039d\u03a3\u0397" },
        { "GAIA.DIRECTION", "\u0393\u0391\u0399\u0391."
          + "\u039a\u0391\u03a4\u0395\u03a5\u0398\u03a5\u039d\u03a3\u0397" }
    };
}
