/*
 * Describes the MagneticMeter component to JavaBeans builder tools through three properties with
 * localized display names, tooltips and categories, five listener event sets, and four lazily
 * loaded icons. The constructor loads a resource bundle for the default locale. Each descriptor
 * built here passes its label key through localize or localizeElseEmpty, which read that bundle.
 * Class objects for the bean and for the listener and event types are looked up by name on first
 * use and cached in static fields shared by all instances, so later descriptor calls reuse them. A
 * class that cannot be found surfaces from classForName as NoClassDefFoundError, which none of the
 * catch blocks here stop.
 */
package gr.elrerix.gaia.gilbert.meter;

import java.awt.Image;
import java.beans.BeanInfo;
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

/**
 * 'Magnetic Meter' Beans bean data.
 *
 **/
public class MagneticMeterBeanInfo extends SimpleBeanInfo {

    /**
     * Set once in the constructor and read only by localize and localizeElseEmpty; their catch
     * takes any Exception, so a missing key or a null bundle only makes them fall back.
     */
    protected ResourceBundle bundle = null;

    /**
     * Icon related data.
     */

    private ImageIcon iconMono16x16 = null;
    /**
     * Each icon field stays null until getIcon first asks for its kind, then holds the loaded icon
     * for the life of this instance.
     */
    private ImageIcon iconMono32x32 = null;

    private ImageIcon iconColor16x16 = null;
    private ImageIcon iconColor32x32 = null;

    /**
     * Image file names passed to Res.loadImageIcon in getIcon, one per BeanInfo icon kind, matched
     * to the icon fields by the switch there.
     */
    private static final String ML_ICON_MONO_16 = "MLIconM16.gif";
    private static final String ML_ICON_MONO_32 = "MLIconM32.gif";

    private static final String ML_ICON_COLOR_16 = "MLIconC16.gif";
    private static final String ML_ICON_COLOR_32 = "MLIconC32.gif";

    /**
     * Static caches of Class objects, each filled on first use by an expression of the form field
     * == null ? field = classForName(...) : field; they are shared by every instance and never
     * reset, so each name is resolved at most once per successful lookup.
     */
    static Class mouseListenerClass;
    static Class componentEventClass;
    static Class propertyChangeEventClass;
    static Class mouseEventClass;
    static Class propertyChangeListenerClass;
    static Class mouseMotionListenerClass;
    static Class magneticMeterClass;
    static Class vetoableChangeListenerClass;
    static Class componentListenerClass;

    /**
     * Loads the bundle with base name MagneticMeterBeanInfoBundle in this package for the default
     * locale, so with an el_GR default the Greek variant supplies the labels;
     * ResourceBundle.getBundle throws MissingResourceException if no bundle for that base name can
     * be found.
     */
    public MagneticMeterBeanInfo() {
        bundle = ResourceBundle.getBundle(
                "gr.elrerix.gaia.gilbert.meter.MagneticMeterBeanInfoBundle",
                Locale.getDefault());
    }

    /**
     * Returns the bundle text for key s, or s itself when the lookup fails, so a missing entry
     * still gives a readable label; for example, a missing meterColor key gives the display name
     * meterColor.
     */
    public String localize(String s) {
        try {
            return bundle.getString(s);
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Same lookup as localize but falls back to an empty string, which suits tooltips: a missing
     * Tip key leaves an empty short description instead of showing the raw key.
     */
    public String localizeElseEmpty(String s) {
        try {
            return bundle.getString(s);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds one descriptor for a property of MagneticMeter; the PropertyDescriptor constructor
     * looks for the standard get or is and set accessors on the bean class and throws
     * IntrospectionException when they are absent. For meterColor the display name comes from key
     * meterColor and the tooltip from key meterColorTip. A NoClassDefFoundError from classForName
     * is not an IntrospectionException and passes straight to the caller.
     */
    private PropertyDescriptor makePropertyDescriptor(String property, String category) throws IntrospectionException {
        PropertyDescriptor pd =
                new PropertyDescriptor(
                        property,
                        (magneticMeterClass
                                == null
                                ? magneticMeterClass =
                                classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                                : magneticMeterClass));
        pd.setDisplayName(localize(property));
        pd.setShortDescription(localizeElseEmpty(property + "Tip"));
        // Stored under the propertyCategory attribute; every caller passes an empty category, so
        // localize looks up the key "" and stores "" when the bundle has no such entry.
        pd.setValue("propertyCategory", localize(category));
        return pd;
    }

    /**
     * All three descriptors are built in one array expression, so a single IntrospectionException
     * discards the whole array and null is returned, which the Introspector treats as no explicit
     * property information and falls back to its own analysis of the class.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            return new PropertyDescriptor[]{
                    makePropertyDescriptor("meterColor", ""),
                    makePropertyDescriptor("meterTextMeasurement", ""),
                    makePropertyDescriptor("infobarVisible", "")
            };
        } catch (IntrospectionException exc) {
            System.err.println("IntrospectionException: " + exc.getMessage());
            return null;
        }
    }

    /**
     * Collects up to five event sets in the order propertyChange, vetoableChange, mouse,
     * mouseMotion, component. Each set has its own try block, so a failure in one, such as
     * NoSuchMethodException when the bean lacks an add or remove method, prints a stack trace and
     * leaves only that set out while the others are still added.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        Vector descriptors = new Vector();

        EventSetDescriptor esd = null;

        try {
            // The array holds the listener method only until it is wrapped in a MethodDescriptor;
            // the event set receives the descriptor, not the array.
            Method listenerMethods[] = new Method[1];
            // Finds PropertyChangeListener.propertyChange(PropertyChangeEvent) by reflection,
            // resolving and caching both Class objects on first use.
            listenerMethods[0] =
                    (propertyChangeListenerClass
                            == null
                            ? propertyChangeListenerClass =
                            classForName("java.beans.PropertyChangeListener")
                            : propertyChangeListenerClass)
                            .getMethod(
                                    "propertyChange",
                                    new Class[]{propertyChangeEventClass == null
                                            ? propertyChangeEventClass =
                                            classForName("java.beans.PropertyChangeEvent")
                                            : propertyChangeEventClass});

            // getMethod matches parameter types exactly and finds only public methods, so
            // MagneticMeter must declare public add and remove methods taking exactly one
            // PropertyChangeListener.
            Method addListenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "addPropertyChangeListener", new Class[]{propertyChangeListenerClass
                                            == null
                                            ? propertyChangeListenerClass =
                                            classForName("java.beans.PropertyChangeListener")
                                            : propertyChangeListenerClass});

            Method removelistenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "removePropertyChangeListener",
                                    new Class[]{propertyChangeListenerClass
                                            == null
                                            ? propertyChangeListenerClass =
                                            classForName("java.beans.PropertyChangeListener")
                                            : propertyChangeListenerClass});

            MethodDescriptor md = new MethodDescriptor(listenerMethods[0]);
            // The display name is looked up by the reflected method name, so the bundle key
            // propertyChange labels this listener method; with no such key the label stays
            // propertyChange.
            md.setDisplayName(localize(listenerMethods[0].getName()));

            // Only the single propertyChange method is listed, and the set is registered under the
            // name propertyChange.
            esd =
                    new EventSetDescriptor(
                            "propertyChange",
                            propertyChangeListenerClass
                                    == null
                                    ? propertyChangeListenerClass =
                                    classForName("java.beans.PropertyChangeListener")
                                    : propertyChangeListenerClass,
                            new MethodDescriptor[]{md},
                            addListenerMethod,
                            removelistenerMethod);

            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // Built the same way for vetoable change listeners; vetoableChange also takes a
        // PropertyChangeEvent, so it reuses the cached propertyChangeEventClass.
        try {
            Method listenerMethods[] = new Method[1];
            listenerMethods[0] =
                    (vetoableChangeListenerClass
                            == null
                            ? vetoableChangeListenerClass =
                            classForName("java.beans.VetoableChangeListener")
                            : vetoableChangeListenerClass)
                            .getMethod(
                                    "vetoableChange",
                                    new Class[]{propertyChangeEventClass == null
                                            ? propertyChangeEventClass =
                                            classForName("java.beans.PropertyChangeEvent")
                                            : propertyChangeEventClass});

            Method addListenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "addVetoableChangeListener", new Class[]{vetoableChangeListenerClass
                                            == null
                                            ? vetoableChangeListenerClass =
                                            classForName("java.beans.VetoableChangeListener")
                                            : vetoableChangeListenerClass});

            Method removelistenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "removeVetoableChangeListener",
                                    new Class[]{vetoableChangeListenerClass
                                            == null
                                            ? vetoableChangeListenerClass =
                                            classForName("java.beans.VetoableChangeListener")
                                            : vetoableChangeListenerClass});

            MethodDescriptor md = new MethodDescriptor(listenerMethods[0]);
            md.setDisplayName(localize(listenerMethods[0].getName()));

            esd =
                    new EventSetDescriptor(
                            "vetoableChange",
                            vetoableChangeListenerClass
                                    == null
                                    ? vetoableChangeListenerClass =
                                    classForName("java.beans.VetoableChangeListener")
                                    : vetoableChangeListenerClass,
                            new MethodDescriptor[]{md},
                            addListenerMethod,
                            removelistenerMethod);

            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // The mouse set lists two MouseListener methods, mouseEntered and mouseExited, each with
        // its own MethodDescriptor; no other MouseListener method appears in this set's descriptor
        // array.
        try {
            Method listenerMethods[] = new Method[2];
            listenerMethods[0] =
                    (mouseListenerClass
                            == null
                            ? mouseListenerClass =
                            classForName("java.awt.event.MouseListener")
                            : mouseListenerClass)
                            .getMethod(
                                    "mouseEntered",
                                    new Class[]{mouseEventClass == null
                                            ? mouseEventClass =
                                            classForName("java.awt.event.MouseEvent")
                                            : mouseEventClass});

            // md is built right after the first method is found and before the second lookup; if
            // that lookup or the add or remove lookup fails, md is dropped with the rest of this
            // block.
            MethodDescriptor md = new MethodDescriptor(listenerMethods[0]);
            md.setDisplayName(localize(listenerMethods[0].getName()));

            listenerMethods[1] =
                    (mouseListenerClass
                            == null
                            ? mouseListenerClass =
                            classForName("java.awt.event.MouseListener")
                            : mouseListenerClass)
                            .getMethod(
                                    "mouseExited",
                                    new Class[]{mouseEventClass == null
                                            ? mouseEventClass =
                                            classForName("java.awt.event.MouseEvent")
                                            : mouseEventClass});

            MethodDescriptor md2 = new MethodDescriptor(listenerMethods[1]);
            md2.setDisplayName(localize(listenerMethods[1].getName()));

            Method addListenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "addMouseListener", new Class[]{mouseListenerClass
                                            == null
                                            ? mouseListenerClass =
                                            classForName("java.awt.event.MouseListener")
                                            : mouseListenerClass});

            Method removelistenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "removeMouseListener",
                                    new Class[]{mouseListenerClass
                                            == null
                                            ? mouseListenerClass =
                                            classForName("java.awt.event.MouseListener")
                                            : mouseListenerClass});

            esd =
                    new EventSetDescriptor(
                            "mouse",
                            mouseListenerClass
                                    == null
                                    ? mouseListenerClass =
                                    classForName("java.awt.event.MouseListener")
                                    : mouseListenerClass,
                            new MethodDescriptor[]{md, md2},
                            addListenerMethod,
                            removelistenerMethod);

            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // The mouseMotion set lists only mouseMoved from MouseMotionListener and registers through
        // addMouseMotionListener and removeMouseMotionListener.
        try {
            Method listenerMethods[] = new Method[1];
            listenerMethods[0] =
                    (mouseMotionListenerClass
                            == null
                            ? mouseMotionListenerClass =
                            classForName("java.awt.event.MouseMotionListener")
                            : mouseMotionListenerClass)
                            .getMethod(
                                    "mouseMoved",
                                    new Class[]{mouseEventClass == null
                                            ? mouseEventClass =
                                            classForName("java.awt.event.MouseEvent")
                                            : mouseEventClass});

            Method addListenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "addMouseMotionListener",
                                    new Class[]{mouseMotionListenerClass
                                            == null
                                            ? mouseMotionListenerClass =
                                            classForName("java.awt.event.MouseMotionListener")
                                            : mouseMotionListenerClass});

            Method removelistenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "removeMouseMotionListener",
                                    new Class[]{mouseMotionListenerClass
                                            == null
                                            ? mouseMotionListenerClass =
                                            classForName("java.awt.event.MouseMotionListener")
                                            : mouseMotionListenerClass});

            MethodDescriptor md = new MethodDescriptor(listenerMethods[0]);
            md.setDisplayName(localize(listenerMethods[0].getName()));

            esd =
                    new EventSetDescriptor(
                            "mouseMotion",
                            mouseMotionListenerClass
                                    == null
                                    ? mouseMotionListenerClass =
                                    classForName("java.awt.event.MouseMotionListener")
                                    : mouseMotionListenerClass,
                            new MethodDescriptor[]{md},
                            addListenerMethod,
                            removelistenerMethod);

            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // The component set lists componentHidden and componentShown, both taking ComponentEvent,
        // and registers through addComponentListener and removeComponentListener.
        try {
            Method listenerMethods[] = new Method[2];
            listenerMethods[0] =
                    (componentListenerClass
                            == null
                            ? componentListenerClass =
                            classForName("java.awt.event.ComponentListener")
                            : componentListenerClass)
                            .getMethod(
                                    "componentHidden",
                                    new Class[]{componentEventClass == null
                                            ? componentEventClass =
                                            classForName("java.awt.event.ComponentEvent")
                                            : componentEventClass});

            MethodDescriptor md = new MethodDescriptor(listenerMethods[0]);
            md.setDisplayName(localize(listenerMethods[0].getName()));

            listenerMethods[1] =
                    (componentListenerClass
                            == null
                            ? componentListenerClass =
                            classForName("java.awt.event.ComponentListener")
                            : componentListenerClass)
                            .getMethod(
                                    "componentShown",
                                    new Class[]{componentEventClass == null
                                            ? componentEventClass =
                                            classForName("java.awt.event.ComponentEvent")
                                            : componentEventClass});

            MethodDescriptor md2 = new MethodDescriptor(listenerMethods[1]);
            md2.setDisplayName(localize(listenerMethods[1].getName()));

            Method addListenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "addComponentListener", new Class[]{componentListenerClass
                                            == null
                                            ? componentListenerClass =
                                            classForName("java.awt.event.ComponentListener")
                                            : componentListenerClass});

            Method removelistenerMethod =
                    (magneticMeterClass
                            == null
                            ? magneticMeterClass =
                            classForName("gr.elrerix.gaia.gilbert.meter.MagneticMeter")
                            : magneticMeterClass)
                            .getMethod(
                                    "removeComponentListener",
                                    new Class[]{componentListenerClass
                                            == null
                                            ? componentListenerClass =
                                            classForName("java.awt.event.ComponentListener")
                                            : componentListenerClass});

            esd =
                    new EventSetDescriptor(
                            "component",
                            componentListenerClass
                                    == null
                                    ? componentListenerClass =
                                    classForName("java.awt.event.ComponentListener")
                                    : componentListenerClass,
                            new MethodDescriptor[]{md, md2},
                            addListenerMethod,
                            removelistenerMethod);

            descriptors.addElement(esd);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // Copies the raw Vector into a typed array sized by the number of sets that succeeded,
        // zero to five; the cast is needed because the Vector holds plain Objects. If every block
        // fails, the result is an empty array, not null.
        EventSetDescriptor[] d = new EventSetDescriptor[descriptors.size()];
        for (int i = 0; i < d.length; i++)
            d[i] = (EventSetDescriptor) descriptors.elementAt(i);

        return d;
    }

    /**
     * Returns the image for one of the four BeanInfo icon kinds, loading it through
     * Res.loadImageIcon on first request and caching it in the matching field. If the loader
     * returns null, null is returned and the field stays null, so the next call tries the load
     * again; any other iconKind returns null without loading anything.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                if (iconColor16x16 == null)
                    iconColor16x16 =
                            Res.loadImageIcon(ML_ICON_COLOR_16, Res.localize("MagneticMeter"));
                return iconColor16x16 != null ? iconColor16x16.getImage() : null;

            case BeanInfo.ICON_COLOR_32x32:
                if (iconColor32x32 == null)
                    iconColor32x32 =
                            Res.loadImageIcon(ML_ICON_COLOR_32, Res.localize("MagneticMeter"));
                return iconColor32x32 != null ? iconColor32x32.getImage() : null;

            case BeanInfo.ICON_MONO_16x16:
                if (iconMono16x16 == null)
                    iconMono16x16 =
                            Res.loadImageIcon(ML_ICON_MONO_16, Res.localize("MagneticMeter"));
                return iconMono16x16 != null ? iconMono16x16.getImage() : null;

            case BeanInfo.ICON_MONO_32x32:
                if (iconMono32x32 == null)
                    iconMono32x32 =
                            Res.loadImageIcon(ML_ICON_MONO_32, Res.localize("MagneticMeter"));
                return iconMono32x32 != null ? iconMono32x32.getImage() : null;

            default:
                return null;
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
     * the lookup can sit inside the conditional cache expressions with no throws clause; as an
     * Error it is not caught by the catch (Exception) blocks in getEventSetDescriptors.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
