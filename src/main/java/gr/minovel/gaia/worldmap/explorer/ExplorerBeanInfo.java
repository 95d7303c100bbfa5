/*
 * Describes the Explorer bean's editable properties to bean tools, giving each one a localized
 * label and tooltip. getPropertyDescriptors builds one descriptor per property name through
 * makePropertyDescriptor. That method resolves the Explorer class once and caches it in a static
 * field, then fills in the label and tooltip from ExplorerBeanInfoBundle. A property name with no
 * matching getter and setter makes the whole call return null.
 */
package gr.minovel.gaia.worldmap.explorer;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Locale;
import java.util.ResourceBundle;

public class ExplorerBeanInfo extends SimpleBeanInfo {
    /**
     * Loaded when each instance is constructed, using the default locale at that moment; if no
     * bundle class is found, getBundle throws and construction fails.
     */
    ResourceBundle bundle = ResourceBundle.getBundle("gr.minovel.gaia.worldmap.explorer.ExplorerBeanInfoBundle", Locale.getDefault());
    /**
     * Falls back to the key itself, so a missing label still shows the raw property name, for
     * example "lambda".
     */
    public String localize(String key) { try {return bundle.getString(key);} catch (Exception e) {return key;} }
    /**
     * Tooltips fall back to an empty string rather than to the key, so a missing "xTip" entry
     * shows no tooltip instead of the text "xTip".
     */
    public String localizeElseEmpty(String key) { try {return bundle.getString(key);} catch (Exception e) {return "";} }

    // lazily loaded Explorer class
    private static Class explorerClass;
    private PropertyDescriptor makePropertyDescriptor(String property, String category)
    									throws IntrospectionException {
	// The two-argument constructor requires Explorer to have a read method (isX or getX) and a
	// setX method for the property, and throws IntrospectionException otherwise.
	PropertyDescriptor pd = new PropertyDescriptor(property,
			explorerClass != null ? explorerClass : (explorerClass = loadClass("gr.minovel.gaia.worldmap.explorer.Explorer")));
	pd.setDisplayName(localize(property));
	pd.setShortDescription(localizeElseEmpty(property+"Tip"));
	if (category != null) pd.setValue("propertyCategory", localize(category));
	return pd;
    }

    /**
     * Builds a new array on every call. Returning null tells the Introspector to fall back to
     * analysing Explorer by reflection, so one bad property name drops every label and tooltip,
     * not just its own.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    return new PropertyDescriptor[] {
//		----------- general
		makePropertyDescriptor("name", null),
		makePropertyDescriptor("nameVisible", null),
		makePropertyDescriptor("toolTipText", null),
		makePropertyDescriptor("image", null),
//		----------- position & view
		makePropertyDescriptor("lambda", null),
		makePropertyDescriptor("phi", null),
		makePropertyDescriptor("direction", null),
		makePropertyDescriptor("zeroDirection", null),
		makePropertyDescriptor("directionInverted", null),
//		----------- behavior
		makePropertyDescriptor("visible", null),
		makePropertyDescriptor("selectable", null),
		makePropertyDescriptor("draggable", null),
		makePropertyDescriptor("rotatable", null),
		makePropertyDescriptor("traceVisible", null),
		makePropertyDescriptor("traceColor", null),
		makePropertyDescriptor("drawingTrajectory", null),
		makePropertyDescriptor("trajectoryColor", null),
		makePropertyDescriptor("collision", null),
		makePropertyDescriptor("collisionRadius", null),
		makePropertyDescriptor("autoScrollingMap", null),
		makePropertyDescriptor("autoScrollBorderSize", null),
	    };
	} catch (IntrospectionException exc) {
            System.out.println("IntrospectionException: "+exc.getMessage());
            return null;
	}
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, which the IntrospectionException
     * handler above does not catch, so a missing Explorer class propagates to the caller.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage());
	}
    }
}
