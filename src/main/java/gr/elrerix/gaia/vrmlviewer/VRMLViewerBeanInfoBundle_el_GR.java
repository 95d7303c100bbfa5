package gr.elrerix.gaia.vrmlviewer;

import java.util.ListResourceBundle;

/**
 * Greek labels, chosen by getBundle when the default locale is el_GR. Keys must match what
 * VRMLViewerBeanInfo passes to localize: event method names, property names, and property name
 * plus "Tip".
 */
public class VRMLViewerBeanInfoBundle_el_GR extends ListResourceBundle {

    /**
     * The list of method/event/property names and the corresponding nice names
     * we want to display for them in the user interface.
     * The localize(..) method will return localized strings defined here.
     */
    static final Object[][] contents = {
    { "mouseEntered", "Είσοδος ποντικού" },
    { "mouseExited", "Έξοδος ποντικού" },
    { "mouseMoved", "Μετακίνηση ποντικού" },
    { "propertyChange", "Αλλαγή ιδιότητας" },
    { "vetoableChange", "Ακυρώσιμη αλλαγή ιδιότητας" },
    { "componentHidden", "Απόκρυψη ψηφίδας" },
    { "componentShown", "Εμφάνιση ψηφίδας" },

    { "url", "URL VRML αρχείου" },
    { "urlTip", "Θέστε το URL του VRML αρχείου που θα φαίνεται." }
  };

    /**
     * Returns the string contents of this bundle
     * as a static contents array.
     */
    public Object[][] getContents() {
        return contents;
    }

}
