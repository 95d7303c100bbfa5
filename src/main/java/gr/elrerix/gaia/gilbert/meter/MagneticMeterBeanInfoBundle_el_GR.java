/*
 * Supplies the Greek (el_GR) labels that MagneticMeterBeanInfo reads when the default locale is
 * el_GR: display names for listener methods and properties, and tooltips stored under each
 * property name followed by Tip.
 */
package gr.elrerix.gaia.gilbert.meter;

import java.util.ListResourceBundle;

/**
 * 'MagneticMeter' Beans custom bean data (greek data).
 *
 */

public class MagneticMeterBeanInfoBundle_el_GR extends ListResourceBundle {

    /**
     * Keys must exactly match what MagneticMeterBeanInfo passes to localize, meaning reflected
     * method names, property names and property names followed by Tip.
     */
    static final Object[][] contents =
    {
            // LOCALIZED METHOD NAMES
            {"mouseEntered", "Είσοδος ποντικού"},
            {"mouseExited", "Έξοδος ποντικού"},
            {"mouseMoved", "Μετακίνηση ποντικού"},
            {"propertyChange", "Αλλαγή ιδιότητας"},
            {"vetoableChange", "Ακυρώσιμη αλλαγή ιδιότητας"},
            {"componentHidden", "Απόκρυψη ψηφίδας"},
            {"componentShown", "Εμφάνιση ψηφίδας"},

            // GENERAL PROPERTIES
            {"meterTextMeasurement", "Μονάδα μέτρησης:"},
            {"meterTextMeasurementTip", "Η μονάδα που εμφανίζεται στο μαγνητόμετρο."},

            // GENERAL PROPERTIES
            {"meterColor", "Χρώμα χαρακτήρων μαγνητομέτρου"},
            {"meterColorTip", "Το χρώμα των χαρακτήρων του μαγνητομέτρου."},

            // PROPERTY: "infobarVisible"
            {"infobarVisible", "Εμφάνιση γραμμής πληροφοριών;"},
            {"infobarVisibleTip", "Εμφάνιση - απόκρυψη γραμμής πληροφοριών."}
    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
