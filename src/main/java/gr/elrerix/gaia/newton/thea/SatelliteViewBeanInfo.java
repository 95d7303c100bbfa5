/*
 * Describes the SatelliteView bean to JavaBeans builder tools in place of plain reflection. It
 * supplies twelve property descriptors, up to five event set descriptors and four icons. Display
 * names and tooltips come from SatelliteViewBeanInfoBundle, which the constructor fetches once;
 * localize and localizeElseEmpty read it and fall back to the key or to an empty string. Class
 * objects for SatelliteView and the listener and event types are resolved by name through
 * loadClass on first use and cached in static fields shared by every instance, so later lookups
 * reuse them. Icons are loaded on first request and kept per instance.
 */
package gr.elrerix.gaia.newton.thea;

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

/**
 * Extends SimpleBeanInfo, so any descriptor kind not overridden here, such as the bean descriptor,
 * method descriptors or default indexes, keeps the SimpleBeanInfo default answer.
 */
public class SatelliteViewBeanInfo extends SimpleBeanInfo{
    /**
     * Set by the constructor; ResourceBundle.getBundle throws MissingResourceException when the
     * bundle can't be found, so construction fails rather than leaving this null.
     */
    protected ResourceBundle bundle = null;
	
	public SatelliteViewBeanInfo ()
	{
		// The default locale is read once, at construction; changing the default later doesn't
		// change the texts of an existing instance.
		bundle = ResourceBundle.getBundle("gr.elrerix.gaia.newton.thea.SatelliteViewBeanInfoBundle", Locale.getDefault());	
	}
	
	/**
	 * Called with key = plain text to be localized
	 * @return localized plain text or the original key if no
	 *   resource bundle or no value for this key is available
	 */
	public String localize (String key)
	{
		try
		{
			// getString throws MissingResourceException for an unknown key.
			return bundle.getString(key);
		}
		catch (Exception e)
		{
			// Catching that exception returns the key itself, so "lambda" becomes "Longitude in
			// degrees:" while a key absent from the bundle is shown exactly as typed.
			return key;
		}
	}

	/** Returns localized value of key or ""
	 */
	public String localizeElseEmpty (String key)
	{
		try
		{
			return bundle.getString(key);
		}
		catch (Exception e)
		{
			// Used for tooltips, so a property with no "Tip" entry gets an empty tooltip rather
			// than its key echoed back.
			return "";
		}
	}

	/**
	 * Create a PropertyDescriptor for the given Property name
	 */
	private PropertyDescriptor makePropertyDescriptor
		(
		String id,
		String hint
		) throws java.beans.IntrospectionException
	{
		// PropertyDescriptor follows the JavaBeans naming rules, so SatelliteView must have a
		// getter (get or is prefix) and a setter for id; if either is missing the constructor
		// throws IntrospectionException. The SatelliteView class is loaded lazily through the
		// shared static cache.
		PropertyDescriptor pd =
			new PropertyDescriptor( id, (satelliteViewClass==null?(satelliteViewClass=loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")):satelliteViewClass));
		// For id "altitude" the display name is "The altitude of the satellite (km):" and the
		// tooltip comes from the key "altitudeTip".
		pd.setDisplayName(localize(id));
		pd.setShortDescription(localizeElseEmpty(id+"Tip"));
		// The hint also goes through localize, so a hint with no bundle entry is stored as given
		// under the "propertyCategory" attribute.
		pd.setValue("propertyCategory", localize(hint));
		return pd;
	}

	/**
	 * Cached Class of SatelliteView, filled by whichever method needs it first and reused by
	 * makePropertyDescriptor and getEventSetDescriptors.
	 */
	static Class satelliteViewClass;
    /**
     * Gets the bean's <code>PropertyDescriptor</code>s.
     * @return An array of PropertyDescriptors describing the editable
     * properties supported by this bean, or null if they could
     * not be created.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	try
	{
	// All twelve descriptors are built in one array initializer, so a single
	// IntrospectionException discards the whole set. A loadClass failure surfaces as
	// NoClassDefFoundError, which this catch does not intercept.
	PropertyDescriptor properties[] =
	{
	makePropertyDescriptor ("lambda", ""),
	makePropertyDescriptor ("phi", ""),
	makePropertyDescriptor ("altitude", ""),
	makePropertyDescriptor ("rotation", ""),
	makePropertyDescriptor ("radius", ""),
	makePropertyDescriptor ("infobarVisible", ""),
	makePropertyDescriptor ("menuBarVisible", ""),
	makePropertyDescriptor ("viewMenuVisible", ""),
	makePropertyDescriptor ("nextButtonVisible", ""),
	makePropertyDescriptor ("previousButtonVisible", ""),
	makePropertyDescriptor ("resetButtonVisible", ""),
	makePropertyDescriptor ("zoomSliderVisible", ""),
	};
        return properties;
	}
	catch (IntrospectionException exc)
	{
	System.err.println ("IntrospectionException: "+exc.getMessage());
	// A null result tells the Introspector to discover the properties by its own reflection
	// instead.
	return null;
	}
    }

    /**
     * Gets the bean's <code>EventSetDescriptor</code>s.
     * @return An array of EventSetDescriptors describing the kinds of
     * events fired by this bean. Event sets that cannot be described
     * are left out.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Collects the event sets that were built successfully; each of the five blocks below has
        // its own try, so one failing set does not remove the others.
        Vector descriptors = new Vector ();
	EventSetDescriptor esd = null;

	// The catch blocks take Exception only, so a NoClassDefFoundError from loadClass escapes this
	// method instead of skipping one set.
	try {
	// Each block first looks up the listener interface method with its event parameter type, then
	// SatelliteView's add and remove registration methods taking that listener type; getMethod
	// throws NoSuchMethodException if any is absent, and the set is then skipped after a stack
	// trace.
	Method listenerMethod = ((propertyChangeListenerClass == null) ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).getMethod("propertyChange", new Class [] {(propertyChangeEventClass == null) ? (propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) : propertyChangeEventClass});
	Method addListenerMethod = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("addPropertyChangeListener", new Class [] {(propertyChangeListenerClass==null)?(propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")):propertyChangeListenerClass});
	Method removelistenerMethod  = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("removePropertyChangeListener", new Class [] {(propertyChangeListenerClass==null)?(propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")):propertyChangeListenerClass});
	MethodDescriptor md = new MethodDescriptor (listenerMethod);
	md.setDisplayName(localize("propertyChange"));
	// The set name, the listener class, the array of described listener methods and the add/remove
	// pair together form the descriptor.
	esd = new EventSetDescriptor ("propertyChange", (propertyChangeListenerClass == null)?(propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")):propertyChangeListenerClass, new MethodDescriptor [] { md }, addListenerMethod, removelistenerMethod);
        descriptors.addElement(esd);
	}
	catch (Exception exc)
	{exc.printStackTrace();}

	try {
	// Same steps as the property change set but for VetoableChangeListener; both sets share the
	// cached PropertyChangeEvent class.
	Method listenerMethod = ((vetoableChangeListenerClass == null) ? (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass).getMethod("vetoableChange", new Class [] {(propertyChangeEventClass == null) ? (propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) : propertyChangeEventClass});
	Method addListenerMethod = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("addVetoableChangeListener", new Class [] {(vetoableChangeListenerClass==null)?(vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")):vetoableChangeListenerClass});
	Method removelistenerMethod  = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("removeVetoableChangeListener", new Class [] {(vetoableChangeListenerClass==null)?(vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")):vetoableChangeListenerClass});
	MethodDescriptor md = new MethodDescriptor (listenerMethod);
	md.setDisplayName(localize("vetoableChange"));
	esd = new EventSetDescriptor ("vetoableChange", (vetoableChangeListenerClass == null)?(vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")):vetoableChangeListenerClass, new MethodDescriptor [] { md }, addListenerMethod, removelistenerMethod);
        descriptors.addElement(esd);
	}
	catch (Exception exc)
	{exc.printStackTrace();}

	try {
	// The mouse set lists two listener methods, mouseEntered then mouseExited, each with its own
	// localized display name.
	Method listenerMethod1 = ((mouseListenerClass == null) ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseEntered", new Class [] {(mouseEventClass == null) ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass});
	MethodDescriptor md1 = new MethodDescriptor (listenerMethod1);
	md1.setDisplayName(localize("mouseEntered"));
	Method listenerMethod2 = ((mouseListenerClass == null) ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseExited", new Class [] {(mouseEventClass == null) ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass});
	MethodDescriptor md2 = new MethodDescriptor (listenerMethod2);
	md2.setDisplayName(localize("mouseExited"));
	Method addListenerMethod = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("addMouseListener", new Class [] {(mouseListenerClass==null)?(mouseListenerClass = loadClass("java.awt.event.MouseListener")):mouseListenerClass});
	Method removelistenerMethod  = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("removeMouseListener", new Class [] {(mouseListenerClass==null)?(mouseListenerClass = loadClass("java.awt.event.MouseListener")):mouseListenerClass});
	esd = new EventSetDescriptor ("mouse", (mouseListenerClass == null)?(mouseListenerClass = loadClass("java.awt.event.MouseListener")):mouseListenerClass, new MethodDescriptor [] { md1, md2 }, addListenerMethod, removelistenerMethod);
        descriptors.addElement(esd);
	}
	catch (Exception exc)
	{exc.printStackTrace();}

	try {
	// The mouse motion set describes mouseMoved alone and shares the cached MouseEvent class with
	// the mouse set.
	Method listenerMethod = ((mouseMotionListenerClass == null) ? (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass).getMethod("mouseMoved", new Class [] {(mouseEventClass == null) ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass});
	Method addListenerMethod = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("addMouseMotionListener", new Class [] {(mouseMotionListenerClass==null)?(mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")):mouseMotionListenerClass});
	Method removelistenerMethod  = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("removeMouseMotionListener", new Class [] {(mouseMotionListenerClass==null)?(mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")):mouseMotionListenerClass});
	MethodDescriptor md = new MethodDescriptor (listenerMethod);
	md.setDisplayName(localize("mouseMoved"));
	esd = new EventSetDescriptor ("mouseMotion", (mouseMotionListenerClass == null)?(mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")):mouseMotionListenerClass, new MethodDescriptor [] { md }, addListenerMethod, removelistenerMethod);
        descriptors.addElement(esd);
	}
	catch (Exception exc)
	{exc.printStackTrace();}

	try {
	// The component set describes componentHidden then componentShown.
	Method listenerMethod1 = ((componentListenerClass == null) ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentHidden", new Class [] {(componentEventClass == null) ? (componentEventClass = loadClass("java.awt.event.ComponentEvent")) : componentEventClass});
	MethodDescriptor md1 = new MethodDescriptor (listenerMethod1);
	md1.setDisplayName(localize("componentHidden"));
	Method listenerMethod2 = ((componentListenerClass == null) ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentShown", new Class [] {(componentEventClass == null) ? (componentEventClass = loadClass("java.awt.event.ComponentEvent")) : componentEventClass});
	MethodDescriptor md2 = new MethodDescriptor (listenerMethod2);
	md2.setDisplayName(localize("componentShown"));
	Method addListenerMethod = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("addComponentListener", new Class [] {(componentListenerClass==null)?(componentListenerClass = loadClass("java.awt.event.ComponentListener")):componentListenerClass});
	Method removelistenerMethod  = ((satelliteViewClass == null)?(satelliteViewClass = loadClass("gr.elrerix.gaia.newton.thea.SatelliteView")) : satelliteViewClass).getMethod("removeComponentListener", new Class [] {(componentListenerClass==null)?(componentListenerClass = loadClass("java.awt.event.ComponentListener")):componentListenerClass});
	esd = new EventSetDescriptor ("component", (componentListenerClass == null)?(componentListenerClass = loadClass("java.awt.event.ComponentListener")):componentListenerClass, new MethodDescriptor [] { md1, md2 }, addListenerMethod, removelistenerMethod);
        descriptors.addElement(esd);
	}
	catch (Exception exc)
	{exc.printStackTrace();}

	// Copies the surviving descriptors into a typed array whose length is between zero and five;
	// if only the vetoable block failed, four come back in the order property change, mouse, mouse
	// motion, component.
	EventSetDescriptor d[]=new EventSetDescriptor[descriptors.size()];
	for (int i=0; i<d.length; i++)
		d[i]=(EventSetDescriptor)descriptors.elementAt(i);
        return d;
    }

    /**
     * Lazily filled Class caches for the listener and event types; each stays null until a
     * getEventSetDescriptors block first asks for it.
     */
    static Class componentEventClass = null;
    static Class propertyChangeEventClass = null;
    static Class mouseEventClass = null;
    static Class mouseMotionListenerClass = null;
    static Class propertyChangeListenerClass = null;
    static Class componentListenerClass = null;
    static Class vetoableChangeListenerClass = null;
    static Class mouseListenerClass = null;

    /**
     * Per-instance icon cache with one field per icon kind; a field stays null until getIcon
     * requests that kind.
     */
    private ImageIcon iconMono16x16  = null;
    private ImageIcon iconMono32x32  = null;
    private ImageIcon iconColor16x16 = null;
    private ImageIcon iconColor32x32 = null;

    /**
     * Resource names handed to Res.loadImageIcon, one per BeanInfo icon kind.
     */
    private static final String SV_ICON_MONO_16 = "SVIconM16.gif";
    private static final String SV_ICON_MONO_32 = "SVIconM32.gif";
    private static final String SV_ICON_COLOR_16 = "SVIconC16.gif";
    private static final String SV_ICON_COLOR_32 = "SVIconC32.gif";

    /**
     * iconKind is one of the four BeanInfo ICON_ constants; each case loads its icon on the first
     * call, keeps it, and returns its Image. If loading yields null the field stays null and the
     * next call tries again.
     */
    public Image getIcon(int iconKind) {

      switch (iconKind)
      {
        case ICON_COLOR_16x16:
          if (iconColor16x16 == null)  iconColor16x16   = Res.loadImageIcon (SV_ICON_COLOR_16, Res.localize("SatelliteView"));
          return iconColor16x16  != null ? iconColor16x16.getImage()  : null;
        case ICON_COLOR_32x32:
          if (iconColor32x32 == null)  iconColor32x32   = Res.loadImageIcon (SV_ICON_COLOR_32, Res.localize("SatelliteView"));
          return iconColor32x32  != null ? iconColor32x32.getImage()  : null;
        case ICON_MONO_16x16:
          if (iconMono16x16 == null)  iconMono16x16   = Res.loadImageIcon (SV_ICON_MONO_16, Res.localize("SatelliteView"));
          return iconMono16x16  != null ? iconMono16x16.getImage()  : null;
        case ICON_MONO_32x32:
          if (iconMono32x32 == null)  iconMono32x32   = Res.loadImageIcon (SV_ICON_MONO_32, Res.localize("SatelliteView"));
          return iconMono32x32  != null ? iconMono32x32.getImage()  : null;
      }
      // Any other iconKind value gets null, meaning no icon of that kind.
      return null;
    }
    /**
     * Internal class method to load a class by name via reflection
     */
    static Class loadClass(String name) {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
        // lazy lookups can sit inside expressions without declaring it, and the Exception catches
        // above do not absorb it.
        try {return Class.forName(name);}
        catch (ClassNotFoundException exc) {throw new NoClassDefFoundError(exc.getMessage());}
    }
}
