/*
 * Describes DrillGUI's editable properties for bean introspection. getPropertyDescriptors asks
 * makePropertyDescriptor for each property name. Each descriptor is built against the DrillGUI
 * class, which is loaded once and cached. Its labels come from localize and localizeElseEmpty,
 * which read the bundle; a missing display name falls back to the key, and a missing tip becomes
 * empty.
 */
package gr.minovel.gaia.drill;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Bean Info for the Driller GUI component.
 */

public class DrillGUIBeanInfo extends SimpleBeanInfo {

    /**
     * Loaded once per instance for the default locale; getBundle throws MissingResourceException
     * if no bundle for this name can be found.
     */
    ResourceBundle bundle = ResourceBundle.getBundle("gr.minovel.gaia.drill.DrillGUIBeanInfoBundle", Locale.getDefault());
    static Class drillGUIClass;

    /**
     * Gets the property descriptors for the drill component.
     */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each name needs a getter and setter on DrillGUI, e.g. lambda uses getLambda and
            // setLambda; one failure abandons the whole array.
            return new PropertyDescriptor[]{makePropertyDescriptor("lambda", null),
                    makePropertyDescriptor("phi", null),
                    makePropertyDescriptor("drillerDepth", null),
                    makePropertyDescriptor("zoneWidth", null),
                    makePropertyDescriptor("pitDepth", null),
                    makePropertyDescriptor("radius", null),
                    makePropertyDescriptor("topRightImage", null),
                    makePropertyDescriptor("bottomRightImage", null),
                    makePropertyDescriptor("standImage", null),
                    makePropertyDescriptor("drillerImage", null),
                    makePropertyDescriptor("background", null),
                    makePropertyDescriptor("nonSelectedExploredAreaColor", null),
                    makePropertyDescriptor("unexploredAreaColor", null),
                    makePropertyDescriptor("pitColor", null),
                    makePropertyDescriptor("drillerPipeColor", null),
                    makePropertyDescriptor("drillerPipeWidth", null)
            };
        }
        catch (IntrospectionException exc) {
            System.out.println("IntrospectionException: " + exc.getMessage());
        }
        // Reached only after an IntrospectionException; a null result tells the introspector to
        // analyse DrillGUI automatically instead.
        return null;
    }

    private PropertyDescriptor makePropertyDescriptor(String property, String category) throws IntrospectionException {
        PropertyDescriptor pd = new PropertyDescriptor(property, (drillGUIClass == null ? (drillGUIClass = loadClass("gr.minovel.gaia.drill.DrillGUI")) : drillGUIClass));
        pd.setDisplayName(localize(property));
        // The tip key is the property name plus Tip, e.g. pitDepthTip.
        pd.setShortDescription(localizeElseEmpty(property + "Tip"));
        if (category != null) {
            pd.setValue("propertyCategory", localize(category));
        }
        return pd;
    }

    public String localize(String s) {
        try {
            return bundle.getString(s);
        }
        catch (Exception e) {
            return s;
        }
    }

    public String localizeElseEmpty(String s) {
        try {
            return bundle.getString(s);
        }
        catch (Exception e) {
        }
        return "";
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Rethrown as an Error, so the IntrospectionException handler in
            // getPropertyDescriptors does not catch it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
