/*
 * Describes the PlanetModel bean to builder tools through the java.beans introspection API. A
 * ResourceBundle loaded at construction supplies display names and tooltips, keyed by property or
 * listener method name. When an entry is missing, lookups fall back to the key itself or to an
 * empty string. Property and event-set descriptors are rebuilt on each call by reflecting on
 * PlanetModel and the listener types, whose Class objects are looked up by name once and cached in
 * static fields shared by all instances. Icons are loaded on first request and kept per instance.
 */
package gr.elrerix.gaia.newton.model;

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

public class PlanetModelBeanInfo extends SimpleBeanInfo {
    /**
     * Assigned in the constructor, and getBundle either returns a bundle or throws, so every
     * constructed instance has a non-null bundle for the two lookup methods.
     */
    protected ResourceBundle bundle = null;
    public PlanetModelBeanInfo() {
        // getBundle throws MissingResourceException when no bundle with this base name exists, so
        // construction fails in that case. The default locale is read once here, so later locale
        // changes do not affect this instance.
        bundle = ResourceBundle.getBundle("gr.elrerix.gaia.newton.model.PlanetModelBeanInfoBundle", Locale.getDefault());
    }
    /**
     * Returns the bundle text for key, or the key itself when the lookup throws for any reason,
     * such as a missing key or a non-string value. For example, localize("orbitColor") yields
     * "orbitColor" when the bundle has no such entry.
     */
    public String localize(String key) {
        try {
            return bundle.getString(key);
        } catch (Exception e) {
            return key;
        }
    }

    /**
     * Same lookup as localize, but it falls back to an empty string. It is used for tooltips, so a
     * missing "...Tip" entry shows nothing instead of the raw key.
     */
    public String localizeElseEmpty(String key) {
        try {
            return bundle.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The PropertyDescriptor constructor finds the getter and setter by the usual is/get and set
     * naming and throws IntrospectionException if they are absent. For "threadPriority", the
     * display name comes from key "threadPriority", the tooltip from "threadPriorityTip", and the
     * category goes under the custom attribute "propertyCategory".
     */
    private PropertyDescriptor makePropertyDescriptor(String property, String category) throws IntrospectionException {
        // Resolves PlanetModel on first use and caches it in the static field. A failed lookup
        // raises NoClassDefFoundError, an Error rather than an IntrospectionException, so it
        // propagates out of getPropertyDescriptors.
        PropertyDescriptor pd = new PropertyDescriptor(property, (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass));
        pd.setDisplayName(localize(property));
        pd.setShortDescription(localizeElseEmpty(property + "Tip"));
        pd.setValue("propertyCategory", localize(category));
        return pd;
    }

    /**
     * All eight descriptors are built in one array expression, so a single failing property
     * discards the whole array.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            return new PropertyDescriptor[] {
            makePropertyDescriptor("toolbarVisible", ""),
            makePropertyDescriptor("statusbarVisible", ""),
            makePropertyDescriptor("stroboVisible", ""),
            makePropertyDescriptor("graphicsCollisionEnabled", ""),
            makePropertyDescriptor("collisionWithSatellitesEnabled", ""),
            makePropertyDescriptor("collisionWithTargetEnabled", ""),
            makePropertyDescriptor("orbitColor", ""),
            makePropertyDescriptor("threadPriority", ""),
            };
        } catch (IntrospectionException exc) {
            // After logging, the method falls through to null, which under the BeanInfo contract
            // tells the Introspector to discover properties by reflection instead.
            System.err.println("IntrospectionException: " + exc.getMessage());
        }
        return null;
    }
    /**
     * Each listener family is described in its own try block. A failure in one, such as
     * PlanetModel lacking the add or remove method, drops only that event set, and the others are
     * still returned.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        Vector descriptors = new Vector();
        EventSetDescriptor esd = null;
        try {
            // getMethod matches the exact parameter type, so a differing signature throws
            // NoSuchMethodException, which is an Exception and is caught below.
            Method listenerMethod = (propertyChangeListenerClass == null ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).getMethod("propertyChange", new Class[] { propertyChangeEventClass == null ? (propertyChangeEventClass = classForName("java.beans.PropertyChangeEvent")) : propertyChangeEventClass });
            Method addListenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("addPropertyChangeListener", new Class[] { propertyChangeListenerClass == null ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass });
            Method removelistenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("removePropertyChangeListener", new Class[] { propertyChangeListenerClass == null ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass });
            MethodDescriptor md = new MethodDescriptor(listenerMethod);
            md.setDisplayName(localize("propertyChange"));
            // The set name, listener class and add/remove methods together let a builder wire
            // listeners onto PlanetModel. Only the single method in md is offered as this set's
            // listener method.
            esd = new EventSetDescriptor("propertyChange", propertyChangeListenerClass == null ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass, new MethodDescriptor[] { md }, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            // The vetoable set mirrors the property-change set, reusing the cached
            // PropertyChangeEvent class as the parameter type of vetoableChange.
            Method listenerMethod = (vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass).getMethod("vetoableChange", new Class[] { propertyChangeEventClass == null ? (propertyChangeEventClass = classForName("java.beans.PropertyChangeEvent")) : propertyChangeEventClass });
            Method addListenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("addVetoableChangeListener", new Class[] { vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass });
            Method removelistenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("removeVetoableChangeListener", new Class[] { vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass });
            MethodDescriptor md = new MethodDescriptor(listenerMethod);
            md.setDisplayName(localize("vetoableChange"));
            esd = new EventSetDescriptor("vetoableChange", vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass, new MethodDescriptor[] { md }, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            // Only mouseEntered and mouseExited are listed as this set's methods, so tools are not
            // offered MouseListener's other methods. The add and remove methods still take a full
            // MouseListener.
            Method listenerMethod1 = (mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseEntered", new Class[] { mouseEventClass == null ? (mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass });
            MethodDescriptor md1 = new MethodDescriptor(listenerMethod1);
            md1.setDisplayName(localize("mouseEntered"));
            Method listenerMethod2 = (mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseExited", new Class[] { mouseEventClass == null ? (mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass });
            MethodDescriptor md2 = new MethodDescriptor(listenerMethod2);
            md2.setDisplayName(localize("mouseExited"));
            Method addListenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("addMouseListener", new Class[] { mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass });
            Method removelistenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("removeMouseListener", new Class[] { mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass });
            // Both method descriptors go into one set named "mouse", registered through
            // addMouseListener and removed through removeMouseListener.
            esd = new EventSetDescriptor("mouse", mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass, new MethodDescriptor[] { md1, md2 }, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            Method listenerMethod = (mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass).getMethod("mouseMoved", new Class[] { mouseEventClass == null ? (mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass });
            Method addListenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("addMouseMotionListener", new Class[] { mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass });
            Method removelistenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("removeMouseMotionListener", new Class[] { mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass });
            MethodDescriptor md = new MethodDescriptor(listenerMethod);
            md.setDisplayName(localize("mouseMoved"));
            // The motion set exposes only mouseMoved, under the name "mouseMotion".
            esd = new EventSetDescriptor("mouseMotion", mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass, new MethodDescriptor[] { md }, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            // As with the mouse set, only componentHidden and componentShown are exposed, under
            // the set name "component".
            Method listenerMethod1 = (componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentHidden", new Class[] { componentEventClass == null ? (componentEventClass = classForName("java.awt.event.ComponentEvent")) : componentEventClass });
            MethodDescriptor md1 = new MethodDescriptor(listenerMethod1);
            md1.setDisplayName(localize("componentHidden"));
            Method listenerMethod2 = (componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentShown", new Class[] { componentEventClass == null ? (componentEventClass = classForName("java.awt.event.ComponentEvent")) : componentEventClass });
            MethodDescriptor md2 = new MethodDescriptor(listenerMethod2);
            md2.setDisplayName(localize("componentShown"));
            Method addListenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("addComponentListener", new Class[] { componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass });
            Method removelistenerMethod = (planetModelClass == null ? (planetModelClass = classForName("gr.elrerix.gaia.newton.model.PlanetModel")) : planetModelClass).getMethod("removeComponentListener", new Class[] { componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass });
            esd = new EventSetDescriptor("component", componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass, new MethodDescriptor[] { md1, md2 }, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Copies the surviving descriptors in the order they were added. If every block failed,
        // the result is an empty array, not null, which tells the Introspector there are no event
        // sets rather than asking it to discover them.
        EventSetDescriptor[] d = new EventSetDescriptor[descriptors.size()];
        for (int i = 0; i < d.length; i++) {
            d[i] = (EventSetDescriptor) descriptors.elementAt(i);
        }
        return d;
    }
    private static final String MP_ICON_MONO_16 = "MPIconM16.gif";
    private static final String MP_ICON_MONO_32 = "MPIconM32.gif";
    private static final String MP_ICON_COLOR_16 = "MPIconC16.gif";
    private static final String MP_ICON_COLOR_32 = "MPIconC32.gif";
    /**
     * Cached per instance. A field stays null when loading returned null, so that variant is tried
     * again on the next request.
     */
    private ImageIcon iconMono16x16 = null, iconMono32x32 = null,
    iconColor16x16 = null, iconColor32x32 = null;
    /**
     * iconKind takes the ICON_ constants inherited from BeanInfo. Any other value falls through
     * the switch and returns null, meaning no icon.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case ICON_COLOR_16x16:
                // Each variant is loaded through Res only on first request, passing its file name
                // and the localized text for "PlanetModel".
                if (iconColor16x16 == null) iconColor16x16 = Res.loadImageIcon(MP_ICON_COLOR_16, Res.localize("PlanetModel"));
                return iconColor16x16 != null ? iconColor16x16.getImage() : null;
            case ICON_COLOR_32x32:
                if (iconColor32x32 == null) iconColor32x32 = Res.loadImageIcon(MP_ICON_COLOR_32, Res.localize("PlanetModel"));
                return iconColor32x32 != null ? iconColor32x32.getImage() : null;
            case ICON_MONO_16x16:
                if (iconMono16x16 == null) iconMono16x16 = Res.loadImageIcon(MP_ICON_MONO_16, Res.localize("PlanetModel"));
                return iconMono16x16 != null ? iconMono16x16.getImage() : null;
            case ICON_MONO_32x32:
                if (iconMono32x32 == null) iconMono32x32 = Res.loadImageIcon(MP_ICON_MONO_32, Res.localize("PlanetModel"));
                return iconMono32x32 != null ? iconMono32x32.getImage() : null;
        }
        return null;
    }

    // Class references, resolved lazily by name on first use
    static Class componentListenerClass;
    static Class propertyChangeListenerClass;
    static Class planetModelClass;
    static Class mouseListenerClass;
    static Class vetoableChangeListenerClass;
    static Class componentEventClass;
    static Class propertyChangeEventClass;
    static Class mouseMotionListenerClass;
    static Class mouseEventClass;
    /**
     * Wraps Class.forName and turns the checked ClassNotFoundException into NoClassDefFoundError,
     * so callers need no checked handling. Because that is an Error, the catch (Exception) blocks
     * in getEventSetDescriptors do not catch it, and a missing class ends the whole call.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
