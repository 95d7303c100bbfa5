/*
 * English display names and tooltips for the magnetometer's bean properties and events. A key
 * without "Tip" is a property or event label, and the same key with "Tip" added is its
 * description. The property keys match MagneticMeter's properties meterTextMeasurement, meterColor
 * and infobarVisible.
 */
package gr.elrerix.gaia.gilbert.meter;

import java.util.ListResourceBundle;

/**
 * 'MagneticMeter' bean data in English, the base of the locale files; the keys are those of
 * MagneticMeterBeanInfoBundle_el_GR.
 */
public class MagneticMeterBeanInfoBundle extends ListResourceBundle {

    /**
     * The numbers 0, 1 and 2 in the meterTextMeasurement tip match MagneticMeter's FIELD,
     * INCLINATION and DECLINATION constants.
     */
    static final Object[][] contents =
    {
            {"mouseEntered", "Mouse entered"},
            {"mouseExited", "Mouse exited"},
            {"mouseMoved", "Mouse moved"},
            {"propertyChange", "Property change"},
            {"vetoableChange", "Vetoable property change"},
            {"componentHidden", "Component hidden"},
            {"componentShown", "Component shown"},

            {"meterTextMeasurement", "Measurement shown:"},
            {"meterTextMeasurementTip", "What the magnetometer shows: 0 the field, 1 the inclination, 2 the declination."},

            {"meterColor", "Colour of the magnetometer's characters"},
            {"meterColorTip", "The colour of the magnetometer's characters."},

            {"infobarVisible", "Show the information bar?"},
            {"infobarVisibleTip", "Shows or hides the information bar."}
    };

    /**
     * Returns the shared static array that ListResourceBundle turns into its lookup map.
     */
    public Object[][] getContents() {
        return contents;
    }
}
