/*
 * Describes the GeometricModel bean to builder tools and the Introspector: it lists about thirty
 * properties with localized names and tooltips, five event sets, and four icon variants. Display
 * text comes from a resource bundle loaded in the constructor and read through localize and
 * localizeElseEmpty. Class objects are resolved lazily through loadClass and cached in static
 * fields that every instance shares. Icons are loaded through Res on first request and cached per
 * instance. Any descriptor kind not overridden here keeps SimpleBeanInfo's null, which tells the
 * Introspector to fall back to reflection for that kind.
 */
package gr.elrerix.gaia.newton.geometric;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

public class GeometricModelBeanInfo extends SimpleBeanInfo {
    
    /**
     * Set once by the constructor and read only by the two localize methods. If it were null, the
     * catch blocks there would turn the NullPointerException into the fallback value.
     */
    protected ResourceBundle bundle = null;
    /**
     * Each icon cache stays null until getIcon asks for its kind. If Res.loadImageIcon returns
     * null, the field stays null and the next call for that kind tries to load it again.
     */
    private ImageIcon iconMono16x16 = null;
    private ImageIcon iconMono32x32 = null;
    private ImageIcon iconColor16x16 = null;
    private ImageIcon iconColor32x32 = null;
    /**
     * Image names passed to Res.loadImageIcon, one for each of the four icon kinds SimpleBeanInfo
     * defines.
     */
    private final static String GM_ICON_MONO_16 = "GMIconM16.gif";
    private final static String GM_ICON_MONO_32 = "GMIconM32.gif";
    private final static String GM_ICON_COLOR_16 = "GMIconC16.gif";
    private final static String GM_ICON_COLOR_32 = "GMIconC32.gif";
    
    public GeometricModelBeanInfo() 
    {
        // ResourceBundle.getBundle throws MissingResourceException when no bundle matches the base
        // name, so a missing bundle makes construction itself fail rather than only degrading the
        // labels.
        bundle = ResourceBundle.getBundle( "gr.elrerix.gaia.newton.geometric.GeometricModelBeanInfoBundle", 
                Locale.getDefault());
    }

    /**
     * These Class caches are filled on first use by the pattern "field == null ? (field =
     * loadClass(name)) : field", repeated at every use site. They are static, so one lookup serves
     * all instances.
     */
    static Class mouseListenerClass;

    static Class componentEventClass;

    static Class propertyChangeEventClass;

    static Class mouseEventClass;

    static Class propertyChangeListenerClass;

    static Class mouseMotionListenerClass;

    static Class vetoableChangeListenerClass;

    static Class componentListenerClass;

    static Class geometricModelClass;
    
    /**
     * Returns the bundle text for key, or the key itself when the lookup fails for any reason. For
     * example, a bundle without "toolbarVisible" gives the display name "toolbarVisible", so a
     * label is never blank.
     */
    public String localize(String key)
    {
        try {
            return bundle.getString(key);
        } catch(Exception e) {
            return key;
        }
    }
    
    /**
     * Same lookup as localize, but it falls back to an empty string. It is used for tooltips, so a
     * missing "xxxTip" entry shows no tooltip instead of the raw key.
     */
    public String localizeElseEmpty(String key)
    {
        try {
            return bundle.getString(key);
        } catch(Exception e) {
            return "";
        }
    }
    
    /**
     * The PropertyDescriptor(String, Class) constructor finds the read and write methods on
     * GeometricModel by the standard is/get/set naming. It throws IntrospectionException when they
     * are missing. The display name uses the property name as its key, the tooltip uses property +
     * "Tip", and the category goes into the "propertyCategory" attribute.
     */
    private PropertyDescriptor makePropertyDescriptor(String property,
            String category) throws IntrospectionException {
                PropertyDescriptor pd = new PropertyDescriptor(property,
                        geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass);
                pd.setDisplayName(localize(property));
                pd.setShortDescription(localizeElseEmpty(property + "Tip"));
                pd.setValue("propertyCategory",  localize(category));
                return pd;
    }
    
    /**
     * Every descriptor is built inside one try block, so a single property lacking its accessors
     * discards the whole array. The array's order is the order the properties appear to tools.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try{
            return new PropertyDescriptor[] {
                makePropertyDescriptor("toolbarVisible",""),
                makePropertyDescriptor("statusbarVisible",""),
                makePropertyDescriptor("axesButtonVisible",""),
                makePropertyDescriptor("stroboButtonVisible",""),
                makePropertyDescriptor("traceButtonVisible",""),
                makePropertyDescriptor("velocityButtonVisible",""),
                makePropertyDescriptor("velocityXYButtonVisible",""),
                makePropertyDescriptor("keplerButtonVisible",""),
                makePropertyDescriptor("labelsButtonVisible",""),
                makePropertyDescriptor("forceButtonVisible",""),
                makePropertyDescriptor("formulaButtonVisible",""),
                makePropertyDescriptor("distanceMeasurement",""),
                makePropertyDescriptor("velocityMeasurement",""),
                makePropertyDescriptor("forceMeasurement",""),
                makePropertyDescriptor("massMeasurement",""),
                makePropertyDescriptor("radiusMeasurement",""),
                makePropertyDescriptor("distanceScale",""),
                makePropertyDescriptor("forceScale",""),
                makePropertyDescriptor("velocityScale",""),
                makePropertyDescriptor("forceScaleStatic",""),
                makePropertyDescriptor("velocityScaleStatic",""),
                makePropertyDescriptor("forceMeasurementScale",""),
                makePropertyDescriptor("velocityMeasurementScale",""),
                makePropertyDescriptor("massMeasurementScale",""),
                makePropertyDescriptor("radiusMeasurementScale",""),
                makePropertyDescriptor("nameLabeled",""),
                makePropertyDescriptor("numberLabeled",""),
                makePropertyDescriptor("selectableLabelVisible",""),
                makePropertyDescriptor("unSelectableLabelVisible",""),
                makePropertyDescriptor("onlyActiveArrowsShown",""),
            };                
        }
        catch(IntrospectionException exc) {
            // Only the message is logged here. The null returned below tells the Introspector to
            // derive the properties by reflection instead.
            System.err.println("IntrospectionException: " + exc.getMessage());
        }
                return null;
    }
    
    /**
     * Each of the five event sets is built in its own try block. A missing method or listener type
     * drops only that set, so the returned array holds between zero and five entries. Each block
     * looks up a listener method by name and event type, wraps it in a MethodDescriptor with a
     * localized name, then finds GeometricModel's add and remove methods that take that listener
     * type.
     */
    public EventSetDescriptor[] getEventSetDescriptors()
    {
        
        // Collects only the sets that were built successfully. It is converted to a typed array at
        // the end.
        Vector descriptors = new Vector();
        EventSetDescriptor esd = null;
        try{
            // getMethod throws NoSuchMethodException if a named method or its parameter type does
            // not match. The catch below logs that and skips the set.
            Method listenerMethod = (propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).getMethod("propertyChange", new Class[] { propertyChangeEventClass == null ? (propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) : propertyChangeEventClass });
            Method addListenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("addPropertyChangeListener", new Class[] { propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass });
            Method removelistenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("removePropertyChangeListener", new Class[] { propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass });
            MethodDescriptor md = new MethodDescriptor(listenerMethod);
            md.setDisplayName(localize("propertyChange"));
            // The EventSetDescriptor constructor used here takes the listener's MethodDescriptors
            // and the add and remove methods directly, instead of deriving them from names.
            esd = new EventSetDescriptor("propertyChange", propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass, new MethodDescriptor[]{ md }, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch(Exception exc) { exc.printStackTrace();    }
        try{
            // The vetoable set follows the same steps as propertyChange.
            // VetoableChangeListener.vetoableChange also takes a PropertyChangeEvent, so that
            // cached class is reused.
            Method listenerMethod = (vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass).getMethod("vetoableChange", new Class[] { propertyChangeEventClass == null ? (propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) : propertyChangeEventClass });
            Method addListenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("addVetoableChangeListener", new Class[] { vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass });
            Method removelistenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("removeVetoableChangeListener", new Class[] { vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass });
            MethodDescriptor md = new MethodDescriptor(listenerMethod);
            md.setDisplayName(localize("vetoableChange"));
            esd = new EventSetDescriptor("vetoableChange", vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass, new MethodDescriptor[]{ md }, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch(Exception exc) { exc.printStackTrace();    }
        try{
            // The mouse set exposes only mouseEntered, mouseExited and mouseClicked, in that
            // order. listenerMethod is reused for each lookup, so every MethodDescriptor must be
            // created before the next lookup overwrites it.
            Method listenerMethod = (mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseEntered", new Class[] { mouseEventClass == null ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass });
            MethodDescriptor md1 = new MethodDescriptor(listenerMethod);
            md1.setDisplayName(localize("mouseEntered"));
            listenerMethod = (mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseExited", new Class[] { mouseEventClass == null ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass });
            MethodDescriptor md2 = new MethodDescriptor(listenerMethod);
            md2.setDisplayName(localize("mouseExited"));
            listenerMethod = (mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseClicked", new Class[] { mouseEventClass == null ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass });
            MethodDescriptor md3 = new MethodDescriptor(listenerMethod);
            md3.setDisplayName(localize("mouseClicked"));
            Method addListenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("addMouseListener", new Class[] { mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass });
            Method removelistenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("removeMouseListener", new Class[] { mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass });
            // The set name "mouse" pairs with the addMouseListener and removeMouseListener methods
            // found above.
            esd = new EventSetDescriptor("mouse", mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass, new MethodDescriptor[]{md1,md2,md3}, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch(Exception exc) { exc.printStackTrace();    }
        try{
            // The mouseMotion set exposes only mouseMoved from MouseMotionListener.
            Method listenerMethod = (mouseMotionListenerClass == null ? (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass).getMethod("mouseMoved", new Class[] { mouseEventClass == null ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass });
            Method addListenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("addMouseMotionListener", new Class[] { mouseMotionListenerClass == null ? (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass });
            Method removelistenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("removeMouseMotionListener", new Class[] { mouseMotionListenerClass == null ? (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass });
            MethodDescriptor md = new MethodDescriptor(listenerMethod);
            md.setDisplayName(localize("mouseMoved"));
            esd = new EventSetDescriptor("mouseMotion", mouseMotionListenerClass == null ? (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass, new MethodDescriptor[]{ md }, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch(Exception exc) { exc.printStackTrace();    }
        try{
            // The component set exposes componentHidden and componentShown, in that order.
            Method listenerMethod = (componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentHidden", new Class[] { componentEventClass == null ? (componentEventClass = loadClass("java.awt.event.ComponentEvent")) : componentEventClass });
            MethodDescriptor md1 = new MethodDescriptor(listenerMethod);
            md1.setDisplayName(localize("componentHidden"));
            listenerMethod = (componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentShown", new Class[] { componentEventClass == null ? (componentEventClass = loadClass("java.awt.event.ComponentEvent")) : componentEventClass });
            MethodDescriptor md2 = new MethodDescriptor(listenerMethod);
            md2.setDisplayName(localize("componentShown"));
            Method addListenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("addComponentListener", new Class[] { componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass });
            Method removelistenerMethod = (geometricModelClass == null ? (geometricModelClass = loadClass("gr.elrerix.gaia.newton.geometric.GeometricModel")) : geometricModelClass).getMethod("removeComponentListener", new Class[] { componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass });
            esd = new EventSetDescriptor("component", componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass, new MethodDescriptor[]{md1,md2}, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch(Exception exc) { exc.printStackTrace();    }
        // The copy keeps the insertion order: propertyChange, vetoableChange, mouse, mouseMotion,
        // component, minus any set that failed.
        EventSetDescriptor results[] = new EventSetDescriptor[descriptors.size()];
        for(int i=0; i<results.length; i++)
            results[i] = (EventSetDescriptor)descriptors.elementAt(i);
        return results;
    }
    
    /**
     * The icon for each kind is loaded on first request, with Res.localize("GeometricModel")
     * passed as its description. Later calls return the image from the cached ImageIcon.
     */
    public java.awt.Image getIcon(int iconKind) {
        switch(iconKind) {
            case ICON_COLOR_16x16:
                if (iconColor16x16 == null)
                    iconColor16x16 = Res.loadImageIcon(GM_ICON_COLOR_16,Res.localize("GeometricModel"));
                // This guard covers a load that returned null, so callers get null instead of a
                // NullPointerException.
                return iconColor16x16 == null ? null : iconColor16x16.getImage();
            case ICON_COLOR_32x32:
                if (iconColor32x32 == null)
                    iconColor32x32 = Res.loadImageIcon(GM_ICON_COLOR_32,Res.localize("GeometricModel"));
                return iconColor32x32 == null ? null : iconColor32x32.getImage();
            case ICON_MONO_16x16:
                if (iconMono16x16 == null)
                    iconMono16x16 = Res.loadImageIcon(GM_ICON_MONO_16,Res.localize("GeometricModel"));
                return iconMono16x16 == null ? null : iconMono16x16.getImage();
            case ICON_MONO_32x32:
                if (iconMono32x32 == null)
                    iconMono32x32 = Res.loadImageIcon(GM_ICON_MONO_32,Res.localize("GeometricModel"));
                return iconMono32x32 == null ? null : iconMono32x32.getImage();
        }
        // Any iconKind other than the four SimpleBeanInfo constants has no icon here.
        return null;
    }
    
    /**
     * Class.forName loads and initializes the named class with this class's loader. A
     * ClassNotFoundException becomes a NoClassDefFoundError, which is an Error. The
     * catch(IntrospectionException) and catch(Exception) blocks above do not catch it, so it
     * propagates to the caller.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }    
    
}
