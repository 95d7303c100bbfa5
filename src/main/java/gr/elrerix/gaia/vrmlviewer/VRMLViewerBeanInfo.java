/*
 * Describes the VRMLViewer bean to JavaBeans builder tools: one property, five event sets and four
 * icon variants, with display names and tooltips taken from a resource bundle. The constructor
 * loads the bundle before any label is looked up, and the descriptor methods read labels only
 * through localize and localizeElseEmpty. Class objects for the bean and the listener and event
 * types are looked up once through classForName. They are cached in static fields that every
 * instance shares, so later calls reuse them.
 */
package gr.elrerix.gaia.vrmlviewer;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

public class VRMLViewerBeanInfo extends SimpleBeanInfo {

    /**
     * Set once in the constructor; if getBundle finds no bundle it throws MissingResourceException
     * and construction fails, so every method that localizes can rely on a non-null bundle.
     */
    protected ResourceBundle bundle = null;

    /**
     * Constructor, initializes resource bundle
     */
    public VRMLViewerBeanInfo() {
        // The bundle is chosen by the default locale when the object is built, not on each lookup;
        // under el_GR the VRMLViewerBeanInfoBundle_el_GR class below supplies the strings, and a
        // later change of the default locale has no effect on an existing instance.
        bundle = java.util.ResourceBundle.getBundle(
                "gr.elrerix.gaia.vrmlviewer.VRMLViewerBeanInfoBundle", Locale.getDefault());
    }

    /**
     * Returns the string for the given key from the resource bundle,
     * or the key itself if it cannot be found.
     */
    public String localize(String x) {
        try {
            // Catching Exception covers both MissingResourceException for an absent key and
            // NullPointerException for a null key; for example localize("url") gives "URL VRML
            // αρχείου" under el_GR, while an unknown key such as "foo" comes back as "foo".
            return bundle.getString(x);
        } catch (Exception e) {
            return x;
        }
    }

    /**
     * Same lookup as localize, but a missing key yields an empty string instead of the key. It is
     * used for tooltips, so a property with no "<name>Tip" entry shows no tip rather than the raw
     * lookup key.
     */
    public String localizeElseEmpty(String x) {
        try {
            return bundle.getString(x);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Create a PropertyDescriptor for the specified property, associating it with
     * the specified property category.  The string label for the property and the
     * tooltip for the property are looked up in the bundle.
     */
    private PropertyDescriptor makePropertyDescriptor(String name, String groupName)
            throws java.beans.IntrospectionException {
        // This constructor introspects VRMLViewer for accessors that follow bean naming, so "url"
        // needs getUrl or isUrl plus setUrl. Without them it throws IntrospectionException, which
        // the caller handles.
        PropertyDescriptor pd = new PropertyDescriptor(name, vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass);
        pd.setDisplayName(localize(name));
        // The tooltip key is the property name plus "Tip", so "url" looks up "urlTip".
        pd.setShortDescription(localizeElseEmpty(name + "Tip"));
        // Builder tools can read this named attribute back through getValue("propertyCategory");
        // the group name is localized like any other label.
        pd.setValue("propertyCategory", localize(groupName));
        return pd;
    }

    /**
     * Get a PropertyDescriptor for each of our custom properties,
     * built with the helper method makePropertyDescriptor.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Only the url property is described; every other property of VRMLViewer is absent from
        // the returned array.
        try {
            PropertyDescriptor[] properties = new PropertyDescriptor[]{
                        makePropertyDescriptor("url", "")
                    };

            return properties;
        } catch (java.beans.IntrospectionException exc) {
            System.err.println("IntrospectionException: " + exc.getMessage());
            // A null return tells the Introspector to fall back to its own reflection on
            // VRMLViewer instead of using an explicit list.
            return null;
        }
    }

    /**
     * Get an EventSetDescriptor for each of our custom event listeners
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Each event set is built in its own try block and appended here only on success. A
        // failure in one set drops just that set, and the later sets are still collected.
        Vector descriptors = new Vector();
        EventSetDescriptor esd = null;
        try {
            // Property changes - PropertyChangeListener
            Method listenerMethod = (propertyChangeListenerClass == null ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).
                    getMethod("propertyChange", new Class[]{propertyChangeEventClass == null ? (propertyChangeEventClass = classForName("java.beans.PropertyChangeEvent")) : propertyChangeEventClass});
            // getMethod also finds public methods a class inherits, so these add and remove
            // methods may be declared in a superclass of VRMLViewer. If one is missing,
            // NoSuchMethodException goes to the catch below.
            Method addListenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("addPropertyChangeListener", new Class[]{propertyChangeListenerClass == null ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass});
            Method removelistenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("removePropertyChangeListener", new Class[]{propertyChangeListenerClass == null ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass});
            MethodDescriptor md = new MethodDescriptor(listenerMethod);
            md.setDisplayName(localize("propertyChange"));
            // The descriptor lists only the methods passed in the MethodDescriptor array, each
            // labelled with its localized display name.
            esd = new EventSetDescriptor("propertyChange", (propertyChangeListenerClass == null ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass), new MethodDescriptor[]{md}, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            // The failure is printed and that event set is skipped; the method carries on with the
            // next block.
            exc.printStackTrace();
        }
        try {
            // Vetoable property changes - VetoableChangeListener
            Method listenerMethod = (vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass).
                    getMethod("vetoableChange", new Class[]{propertyChangeEventClass == null ? (propertyChangeEventClass = classForName("java.beans.PropertyChangeEvent")) : propertyChangeEventClass});
            Method addListenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("addVetoableChangeListener", new Class[]{vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass});
            Method removelistenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("removeVetoableChangeListener", new Class[]{vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass});
            MethodDescriptor md = new MethodDescriptor(listenerMethod);
            md.setDisplayName(localize("vetoableChange"));
            esd = new EventSetDescriptor("vetoableChange", (vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass), new MethodDescriptor[]{md}, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            // Simplified mouseEvents - MouseListener mouseEntered and mouseExited
            Method listenerMethod = (mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass).
                    getMethod("mouseEntered", new Class[]{mouseEventClass == null ? (mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass});
            // Only mouseEntered and mouseExited are exposed from MouseListener, so mouse clicks,
            // presses and releases do not appear in the "mouse" event set.
            MethodDescriptor md1 = new MethodDescriptor(listenerMethod);
            md1.setDisplayName(localize("mouseEntered"));
            // The same local variable is reused to fetch the second listener method once the first
            // one has been wrapped in md1.
            listenerMethod = (mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass).
                    getMethod("mouseExited", new Class[]{mouseEventClass == null ? (mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass});
            MethodDescriptor md2 = new MethodDescriptor(listenerMethod);
            md2.setDisplayName(localize("mouseExited"));
            Method addListenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("addMouseListener", new Class[]{mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass});
            Method removelistenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("removeMouseListener", new Class[]{mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass});
            esd = new EventSetDescriptor("mouse", (mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass), new MethodDescriptor[]{md1, md2}, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            // Moving the mouse - MouseMotionListener
            Method listenerMethod = (mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass).
                    getMethod("mouseMoved", new Class[]{mouseEventClass == null ? (mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass});
            // Only mouseMoved is exposed; mouseDragged from MouseMotionListener is left out of the
            // "mouseMotion" set.
            Method addListenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("addMouseMotionListener", new Class[]{mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass});
            Method removelistenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("removeMouseMotionListener", new Class[]{mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass});
            MethodDescriptor md = new MethodDescriptor(listenerMethod);
            md.setDisplayName(localize("mouseMoved"));
            esd = new EventSetDescriptor("mouseMotion", (mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass), new MethodDescriptor[]{md}, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        try {
            // Hiding/showing the component - ComponentListener componentHidden and componentShown
            Method listenerMethod = (componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass).
                    getMethod("componentHidden", new Class[]{componentEventClass == null ? (componentEventClass = classForName("java.awt.event.ComponentEvent")) : componentEventClass});
            MethodDescriptor md1 = new MethodDescriptor(listenerMethod);
            md1.setDisplayName(localize("componentHidden"));
            listenerMethod = (componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass).
                    getMethod("componentShown", new Class[]{componentEventClass == null ? (componentEventClass = classForName("java.awt.event.ComponentEvent")) : componentEventClass});
            MethodDescriptor md2 = new MethodDescriptor(listenerMethod);
            md2.setDisplayName(localize("componentShown"));
            Method addListenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("addComponentListener", new Class[]{componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass});
            Method removelistenerMethod = (vrmlViewerClass == null ? (vrmlViewerClass = classForName("gr.elrerix.gaia.vrmlviewer.VRMLViewer")) : vrmlViewerClass).
                    getMethod("removeComponentListener", new Class[]{componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass});
            esd = new EventSetDescriptor("component", (componentListenerClass == null ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass), new MethodDescriptor[]{md1, md2}, addListenerMethod, removelistenerMethod);
            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // The array holds as many sets as succeeded, from zero to five, in the order the blocks
        // ran. When every block fails, the result is an empty array, not null.
        EventSetDescriptor[] d = new EventSetDescriptor[descriptors.size()];
        for (int i = 0; i < d.length; i++) {
            d[i] = (EventSetDescriptor) descriptors.elementAt(i);
        }
        return d;
    }
    /**
     * Icon resources, loaded lazily by getIcon.
     */
    private static final String VRMLV_ICON_MONO_16 = "VRMLVIconM16.gif";
    private static final String VRMLV_ICON_MONO_32 = "VRMLVIconM32.gif";
    private static final String VRMLV_ICON_COLOR_16 = "VRMLVIconC16.gif";
    private static final String VRMLV_ICON_COLOR_32 = "VRMLVIconC32.gif";
    /**
     * Each icon field stays null until getIcon first asks for its kind, and then keeps the loaded
     * icon.
     */
    private ImageIcon iconMono16x16 = null;
    private ImageIcon iconMono32x32 = null;
    private ImageIcon iconColor16x16 = null;
    private ImageIcon iconColor32x32 = null;

    /**
     * Each of the four BeanInfo icon kinds maps to its own file and cache field. If loading
     * returns null, the field stays null, so the next call for that kind tries to load it again.
     */
    public java.awt.Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                if (iconColor16x16 == null) {
                    iconColor16x16 = Res.loadImageIcon(VRMLV_ICON_COLOR_16, Res.localize("VRMLViewer"));
                }
                return iconColor16x16 != null ? iconColor16x16.getImage() : null;

            case BeanInfo.ICON_COLOR_32x32:
                if (iconColor32x32 == null) {
                    iconColor32x32 = Res.loadImageIcon(VRMLV_ICON_COLOR_32, Res.localize("VRMLViewer"));
                }
                return iconColor32x32 != null ? iconColor32x32.getImage() : null;

            case BeanInfo.ICON_MONO_16x16:
                if (iconMono16x16 == null) {
                    iconMono16x16 = Res.loadImageIcon(VRMLV_ICON_MONO_16, Res.localize("VRMLViewer"));
                }
                return iconMono16x16 != null ? iconMono16x16.getImage() : null;

            case BeanInfo.ICON_MONO_32x32:
                if (iconMono32x32 == null) {
                    iconMono32x32 = Res.loadImageIcon(VRMLV_ICON_MONO_32, Res.localize("VRMLViewer"));
                }
                return iconMono32x32 != null ? iconMono32x32.getImage() : null;
        }
        // Any iconKind other than the four BeanInfo constants gets null, meaning no icon.
        return null;
    }

    /**
     * These static fields are filled on first use by the "field == null ? (field =
     * classForName(...)) : field" expressions. After that, every instance reuses the same Class
     * objects.
     */
    static Class mouseListenerClass;
    static Class componentEventClass;
    static Class propertyChangeEventClass;
    static Class vrmlViewerClass;
    static Class mouseEventClass;
    static Class propertyChangeListenerClass;
    static Class mouseMotionListenerClass;
    static Class vetoableChangeListenerClass;
    static Class componentListenerClass;

    /**
     * The checked ClassNotFoundException is turned into NoClassDefFoundError, keeping its message.
     * Being an Error rather than an Exception, it is not caught by the catch blocks in
     * getPropertyDescriptors or getEventSetDescriptors, so it reaches their callers.
     */
    static Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
