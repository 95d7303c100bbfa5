/*
 * Describes the Vector3D component to JavaBeans builder tools: its editable properties, the
 * listener event sets it supports, and its palette icons, with labels and tooltips looked up in a
 * resource bundle. The constructor loads the bundle first, and every later lookup goes through
 * localize or localizeElseEmpty, which fall back to the key or to "" instead of failing. Property
 * descriptors are built by one helper that adds a display name, a tooltip and a category. Event
 * sets are built one at a time, each in its own try block, so a failure drops only that set. Class
 * objects and icons are loaded on first use and then cached in fields.
 */
package gr.elrerix.gaia.gilbert.vector3d;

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
 * Extends SimpleBeanInfo, so every BeanInfo method not overridden here keeps the SimpleBeanInfo
 * default of returning null, which leaves that part to normal introspection.
 */
public class Vector3DBeanInfo extends SimpleBeanInfo
{
	/**
	 * Assigned in the constructor. If getBundle finds no bundle it throws
	 * MissingResourceException, and the BeanInfo cannot be constructed at all.
	 */
	protected ResourceBundle bundle = null;

	/**
	 * Per-instance icon cache, one field per icon kind. A field stays null until its kind is first
	 * requested, and stays null again if loading returned null, so a failed load is retried on the
	 * next request.
	 */
	private ImageIcon iconMono16x16 = null;
	private ImageIcon iconMono32x32 = null;
	private ImageIcon iconColor16x16 = null;
	private ImageIcon iconColor32x32 = null;
	
	/**
	 * Resource file names handed to Res.loadImageIcon, one per icon kind served by getIcon.
	 */
	private final static String ICON_MONO_16  = "Vector3DIconM16.gif";
	private final static String ICON_MONO_32  = "Vector3DIconM32.gif";
	private final static String ICON_COLOR_16 = "Vector3DIconC16.gif";
	private final static String ICON_COLOR_32 = "Vector3DIconC32.gif";
	
	/**
	 * Class objects shared by every instance and filled on demand through the pattern (field ==
	 * null) ? (field = loadClass(name)) : field, so each class is looked up by name at most once
	 * after it succeeds.
	 */
	static Class vector3DClass = null;
	static Class mouseEventClass = null;
	static Class propertyChangeListenerClass = null;
	static Class mouseMotionListenerClass  = null;
	static Class vetoableChangeListenerClass  = null;
	static Class componentListenerClass  = null;
	static Class mouseListenerClass  = null;
	static Class componentEventClass  = null;
	static Class propertyChangeEventClass  = null;

public Vector3DBeanInfo()
{
	// The locale is read once, at construction, so a later change of the default locale does not
	// affect an existing instance.
	bundle = ResourceBundle.getBundle("gr.elrerix.gaia.gilbert.vector3d.Vector3DBeanInfoBundle", Locale.getDefault());
}


/**
 * Getts a local string
 *
 * @return java.lang.String
 * @param key java.lang.String
 */
public String localize(String key)
{
	try
	{
		// Any exception is swallowed here, including a MissingResourceException for an absent key
		// or a ClassCastException for a non-string value.
		return bundle.getString(key);
	}
	catch (Exception e)
	{
	}

	// Reached only when the lookup threw, so the raw key becomes the visible label.
	return key;
}


/**
 * Getts a local string, else empty if no translation found
 *
 * @return java.lang.String
 * @param key java.lang.String
 */
public String localizeElseEmpty(String key)
{
	try
	{
		return bundle.getString(key);
	}
	catch (Exception e)
	{
	}

	return "";
}


/**
 * Make translated property descriptor helper-method.
 */
private PropertyDescriptor makePropertyDescriptor(String pName, String pCategory) throws IntrospectionException
{
	// This constructor looks up the bean-convention accessors (isX/getX and setX) on Vector3D and
	// throws IntrospectionException if they are missing. A missing class instead surfaces as
	// NoClassDefFoundError from loadClass.
	PropertyDescriptor pd = new PropertyDescriptor(pName, (vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass);
 	pd.setDisplayName(localize(pName));
	pd.setShortDescription(localizeElseEmpty(pName+"Tip"));
	// Stored as a named attribute ("propertyCategory") that a tool may read to group properties.
	// Nothing in this class reads it back.
	pd.setValue("propertyCategory", localize(pCategory));
	return pd;
}


/**
 * Provide method to show the current property descriptor list.
 */
public PropertyDescriptor[] getPropertyDescriptors()
{
	try
	{
		// The initializer calls makePropertyDescriptor in the listed order, and the first
		// IntrospectionException abandons the whole array. Only "constituentX", "constituentY" and
		// "constituentZ" get a non-empty category.
		PropertyDescriptor[] rtn =
		{
			makePropertyDescriptor("declinationType0to360", ""),
			makePropertyDescriptor("labelsColourised", ""),
			makePropertyDescriptor("declination", ""),
			makePropertyDescriptor("declinationColor", ""),
			makePropertyDescriptor("declinationText", ""),
			makePropertyDescriptor("declinationVisible", ""),
			makePropertyDescriptor("declinationUsingCircle", ""),
			makePropertyDescriptor("inclination", ""),
			makePropertyDescriptor("inclinationColor", ""),
			makePropertyDescriptor("inclinationText", ""),
			makePropertyDescriptor("inclinationVisible", ""),
			makePropertyDescriptor("axesAutoAdjusted", ""),
			makePropertyDescriptor("axesScaleInfoVisible", ""),
			makePropertyDescriptor("axesVisible", ""),
			makePropertyDescriptor("axisXColor", ""),
			makePropertyDescriptor("axisXMinusText", ""),
			makePropertyDescriptor("axisXPlusText", ""),
			makePropertyDescriptor("axisYColor", ""),
			makePropertyDescriptor("axisYMinusText", ""),
			makePropertyDescriptor("axisYPlusText", ""),
			makePropertyDescriptor("axisZColor", ""),
			makePropertyDescriptor("axisZMinusText", ""),
			makePropertyDescriptor("axisZPlusText", ""),
			makePropertyDescriptor("boxColor", ""),
			makePropertyDescriptor("boxVisible", ""),
			makePropertyDescriptor("cartesianVisible", ""),
			makePropertyDescriptor("constituentX", "Position"),
			makePropertyDescriptor("constituentXText", ""),
			makePropertyDescriptor("constituentXVisible", ""),
			makePropertyDescriptor("constituentXYColor", ""),
			makePropertyDescriptor("constituentXYText", ""),
			makePropertyDescriptor("constituentXYVisible", ""),
			makePropertyDescriptor("constituentXZColor", ""),
			makePropertyDescriptor("constituentXZText", ""),
			makePropertyDescriptor("constituentXZVisible", ""),
			makePropertyDescriptor("constituentY", "Position"),
			makePropertyDescriptor("constituentYText", ""),
			makePropertyDescriptor("constituentYVisible", ""),
			makePropertyDescriptor("constituentYZColor", ""),
			makePropertyDescriptor("constituentYZText", ""),
			makePropertyDescriptor("constituentYZVisible", ""),
			makePropertyDescriptor("constituentZ", "Position"),
			makePropertyDescriptor("constituentZText", ""),
			makePropertyDescriptor("constituentZVisible", ""),
			makePropertyDescriptor("cyclicVisible", ""),
			makePropertyDescriptor("infoVisible", ""),
			makePropertyDescriptor("majorScaleInfoVisible", ""),
			makePropertyDescriptor("maxPerMinAxesDivision", ""),
			makePropertyDescriptor("minAxesDivision", ""),
			makePropertyDescriptor("minorScaleInfoVisible", ""),
			makePropertyDescriptor("mouseRotatedRightLeft", ""),
			makePropertyDescriptor("mouseRotatedUpDown", ""),
			makePropertyDescriptor("mouseScaled", ""),
			makePropertyDescriptor("resetVisible", ""),
			makePropertyDescriptor("statusbarVisible", ""),
			makePropertyDescriptor("textMeasureV", ""),
			makePropertyDescriptor("textMeasureVX", ""),
			makePropertyDescriptor("textMeasureVY", ""),
			makePropertyDescriptor("textMeasureVZ", ""),
			makePropertyDescriptor("textV", ""),
			makePropertyDescriptor("textVLamda", ""),
			makePropertyDescriptor("textVPhi", ""),
			makePropertyDescriptor("textVX", ""),
			makePropertyDescriptor("textVY", ""),
			makePropertyDescriptor("textVZ", ""),
			makePropertyDescriptor("toolbarVisible", ""),
			makePropertyDescriptor("vectorDivision", ""),
			makePropertyDescriptor("vector", ""),
			makePropertyDescriptor("vectorBackground", ""),
			makePropertyDescriptor("vectorColor", ""),
			makePropertyDescriptor("vectorFont", ""),
			makePropertyDescriptor("vectorPlaneColor", ""),
			makePropertyDescriptor("vectorPlaneVisible", ""),
			makePropertyDescriptor("vectorText", ""),
			makePropertyDescriptor("vectorVisible", ""),
			makePropertyDescriptor("viewPhi", ""),
			makePropertyDescriptor("viewScale", ""),
			makePropertyDescriptor("viewTheta", ""),
			makePropertyDescriptor("vInfoVisible", ""),
			makePropertyDescriptor("vLamdaInfoVisible", ""),
			makePropertyDescriptor("vPhiInfoVisible", ""),
			makePropertyDescriptor("vXInfoVisible", ""),
			makePropertyDescriptor("vYInfoVisible", ""),
			makePropertyDescriptor("vZInfoVisible", ""),
			makePropertyDescriptor("axesLength", ""),
			makePropertyDescriptor("decimalPrecision", "")

		};
		return rtn;
	}
	catch (IntrospectionException exc)
	{
		// Only the message is logged. Which property failed can be seen only if the message names
		// it.
		System.err.println("IntrospectionException: " + exc.getMessage());
		// A null result tells the Introspector to find properties by its own reflection, so one
		// bad name discards every display name, tooltip and category above.
		return null;
	}
}


/**
 * Provides method to describe the events that are fired. Builds the event sets
 * for the events listened for and fired; a set that cannot be built is skipped.
 */
public EventSetDescriptor[] getEventSetDescriptors()
{
	// Collects the sets that were built, in build order, before they are copied into a typed
	// array.
	Vector descriptors = new Vector();

	EventSetDescriptor esd = null;

	try
	{
		// The listener method must take exactly PropertyChangeEvent, or getMethod throws
		// NoSuchMethodException and this set is skipped.
		Method listenerMethod = ((propertyChangeListenerClass == null) ? (propertyChangeListenerClass = loadClass ("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).getMethod("propertyChange", new Class[] { (propertyChangeEventClass == null) ? (propertyChangeEventClass = loadClass ("java.beans.PropertyChangeEvent")) : propertyChangeEventClass });
		// Vector3D must declare public addPropertyChangeListener(PropertyChangeListener), because
		// getMethod finds public methods only.
		Method addListenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("addPropertyChangeListener", new Class[] { (propertyChangeListenerClass == null) ? (propertyChangeListenerClass = loadClass ("java.beans.PropertyChangeListener")) : propertyChangeListenerClass });
		Method removelistenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("removePropertyChangeListener", new Class[] { (propertyChangeListenerClass == null) ? (propertyChangeListenerClass = loadClass ("java.beans.PropertyChangeListener")) : propertyChangeListenerClass });

		// Only this listener method is described for the set, and its display name comes from the
		// bundle key "propertyChange".
		MethodDescriptor md = new MethodDescriptor (listenerMethod);
		md.setDisplayName (localize("propertyChange"));

		// The first argument is the event set name that tools show. The descriptor array lists
		// which listener methods the set exposes.
		esd = new EventSetDescriptor("propertyChange", (propertyChangeListenerClass == null) ? (propertyChangeListenerClass = loadClass ("java.beans.PropertyChangeListener")) : propertyChangeListenerClass, new MethodDescriptor[] { md }, addListenerMethod, removelistenerMethod);

		descriptors.addElement(esd);
	}
	catch (Exception exc)
	{
		exc.printStackTrace();
	}

	try
	{
		// The vetoable-change set is built like the property-change set, reusing the same
		// PropertyChangeEvent class and swapping in VetoableChangeListener.
		Method listenerMethod = ((vetoableChangeListenerClass == null) ? (vetoableChangeListenerClass = loadClass ("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass).getMethod("vetoableChange", new Class[] { (propertyChangeEventClass == null) ? (propertyChangeEventClass = loadClass ("java.beans.PropertyChangeEvent")) : propertyChangeEventClass });
		Method addListenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("addVetoableChangeListener", new Class[] { (vetoableChangeListenerClass == null) ? (vetoableChangeListenerClass = loadClass ("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass });
		Method removelistenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("removeVetoableChangeListener", new Class[] { (vetoableChangeListenerClass == null) ? (vetoableChangeListenerClass = loadClass ("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass });

		MethodDescriptor md = new MethodDescriptor (listenerMethod);
		md.setDisplayName (localize("vetoableChange"));

		esd = new EventSetDescriptor("vetoableChange", (vetoableChangeListenerClass == null) ? (vetoableChangeListenerClass = loadClass ("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass, new MethodDescriptor[] { md }, addListenerMethod, removelistenerMethod);

		descriptors.addElement(esd);
	}
	catch (Exception exc)
	{
		exc.printStackTrace();
	}

	try
	{
		// Of the MouseListener methods, only mouseEntered and mouseExited are put in this set's
		// descriptor array, so tools are offered just those two events.
		Method listenerMethod1 = ((mouseListenerClass == null) ? (mouseListenerClass = loadClass ("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseEntered", new Class[] { (mouseEventClass == null) ? (mouseEventClass = loadClass ("java.awt.event.MouseEvent")) : mouseEventClass });
		MethodDescriptor md1 = new MethodDescriptor (listenerMethod1);
		md1.setDisplayName (localize ("mouseEntered"));

		Method listenerMethod2 = ((mouseListenerClass == null) ? (mouseListenerClass = loadClass ("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseExited", new Class[] { (mouseEventClass == null) ? (mouseEventClass = loadClass ("java.awt.event.MouseEvent")) : mouseEventClass });
		MethodDescriptor md2 = new MethodDescriptor (listenerMethod2);
		md2.setDisplayName (localize("mouseExited"));

		// Both accessor lookups name the same listener class as the set, and EventSetDescriptor
		// needs that match.
		Method addListenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("addMouseListener", new Class[]  { (mouseListenerClass == null) ? (mouseListenerClass = loadClass ("java.awt.event.MouseListener")) : mouseListenerClass });
		Method removelistenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("removeMouseListener", new Class[]  { (mouseListenerClass == null) ? (mouseListenerClass = loadClass ("java.awt.event.MouseListener")) : mouseListenerClass });

		esd = new EventSetDescriptor ("mouse", (mouseListenerClass == null) ? (mouseListenerClass = loadClass ("java.awt.event.MouseListener")) : mouseListenerClass, new MethodDescriptor[] { md1, md2 }, addListenerMethod, removelistenerMethod);
		descriptors.addElement (esd);
	}
	catch (Exception exc)
	{
		exc.printStackTrace();
	}

	try
	{
		// The mouse-motion set exposes only mouseMoved, under the name "mouseMotion".
		Method listenerMethod = ((mouseMotionListenerClass == null) ? (mouseMotionListenerClass = loadClass ("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass).getMethod("mouseMoved", new Class[]  { (mouseEventClass == null) ? (mouseEventClass = loadClass ("java.awt.event.MouseEvent")) : mouseEventClass });
		Method addListenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("addMouseMotionListener", new Class[]  { (mouseMotionListenerClass == null) ? (mouseMotionListenerClass = loadClass ("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass });
		Method removelistenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("removeMouseMotionListener", new Class[]  { (mouseMotionListenerClass == null) ? (mouseMotionListenerClass = loadClass ("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass });

		MethodDescriptor md = new MethodDescriptor (listenerMethod);
		md.setDisplayName(localize("mouseMoved"));

		esd = new EventSetDescriptor ("mouseMotion", (mouseMotionListenerClass == null) ? (mouseMotionListenerClass = loadClass ("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass, new MethodDescriptor[] { md }, addListenerMethod, removelistenerMethod);
		descriptors.addElement (esd);
	}
	catch (Exception exc)
	{
		exc.printStackTrace();
	}

	try
	{
		// The component set exposes only componentHidden and componentShown, under the name
		// "component".
		Method listenerMethod1 = ((componentListenerClass == null) ? (componentListenerClass = loadClass ("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentHidden", new Class[]  { (componentEventClass == null) ? (componentEventClass = loadClass ("java.awt.event.ComponentEvent")) : componentEventClass });
		MethodDescriptor md1 = new MethodDescriptor (listenerMethod1);
		md1.setDisplayName(localize("componentHidden"));

		Method listenerMethod2 = ((componentListenerClass == null) ? (componentListenerClass = loadClass ("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentShown", new Class[]  { (componentEventClass == null) ? (componentEventClass = loadClass ("java.awt.event.ComponentEvent")) : componentEventClass });
		MethodDescriptor md2 = new MethodDescriptor (listenerMethod2);
		md2.setDisplayName(localize("componentShown"));

		Method addListenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("addComponentListener", new Class[]  { (componentListenerClass == null) ? (componentListenerClass = loadClass ("java.awt.event.ComponentListener")) : componentListenerClass });
		Method removelistenerMethod = ((vector3DClass == null) ? (vector3DClass = loadClass ("gr.elrerix.gaia.gilbert.vector3d.Vector3D")) : vector3DClass).getMethod("removeComponentListener", new Class[]  { (componentListenerClass == null) ? (componentListenerClass = loadClass ("java.awt.event.ComponentListener")) : componentListenerClass });

		esd = new EventSetDescriptor ("component", (componentListenerClass == null) ? (componentListenerClass = loadClass ("java.awt.event.ComponentListener")) : componentListenerClass, new MethodDescriptor[] { md1, md2 }, addListenerMethod, removelistenerMethod);
		descriptors.addElement (esd);
	}
	catch (Exception exc)
	{
		exc.printStackTrace();
	}

	// Copies the collected sets in order. If every set failed, the result is an empty array rather
	// than null.
	EventSetDescriptor d[] = new EventSetDescriptor[descriptors.size()];
	for (int i = 0; i < d.length; i++)
	{
		d[i] = (EventSetDescriptor) descriptors.elementAt(i);
	}
	return d;
}



/**
 * This method returns an image object that can be used to
 * represent the bean in toolboxes, toolbars etc. Icon images
 * will typically be gifs, but may in future include other formats.
 * <P>
 * Beans aren't required to provide icons and may return null from
 * this method.
 * <P>
 * There are four possible flavors of icons (16x16 color,
 * 32x32 color, 16x16 mono, 32x32 mono).  If a bean choses to only
 * support a single icon we recommend supporting 16x16 color.
 * <P>
 * We recommend that icons have a "transparent" background
 * so they can be rendered onto an existing background.
 *
 * @param  iconKind  The kind of icon requested.  This should be
 *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32,
 *    ICON_MONO_16x16, or ICON_MONO_32x32.
 * @return  An image object representing the requested icon.  May
 *    return null if no suitable icon is available.
 */
public Image getIcon(int iconKind)
{
	// Each known kind loads its icon on first request, caches it, and returns its Image.
	// Res.localize("Vector3D") supplies the icon's description text.
	switch(iconKind)
	{
		// If Res.loadImageIcon returns null, this returns null and the next call tries to load the
		// icon again.
		case ICON_COLOR_16x16: if(iconColor16x16 == null){iconColor16x16 = Res.loadImageIcon(ICON_COLOR_16, Res.localize("Vector3D"));} return (iconColor16x16 != null) ? iconColor16x16.getImage() : null;
		case ICON_COLOR_32x32: if(iconColor32x32 == null){iconColor32x32 = Res.loadImageIcon(ICON_COLOR_32, Res.localize("Vector3D"));} return (iconColor32x32 != null) ? iconColor32x32.getImage() : null;
		case ICON_MONO_16x16:  if(iconMono16x16 == null){iconMono16x16 = Res.loadImageIcon(ICON_MONO_16, Res.localize("Vector3D"));} return (iconMono16x16 != null) ? iconMono16x16.getImage() : null;
		case ICON_MONO_32x32:  if(iconMono32x32 == null){iconMono32x32 = Res.loadImageIcon(ICON_MONO_32, Res.localize("Vector3D"));} return (iconMono32x32 != null) ? iconMono32x32.getImage() : null;
	}

    // Reached for any iconKind other than the four SimpleBeanInfo constants.
    return null;
}


    /**
     * Used by every lazily filled Class field. It turns the checked ClassNotFoundException into
     * NoClassDefFoundError, an Error, so the ternary expressions need no throws clause and no
     * catch(Exception) block above will stop it.
     */
    static Class loadClass(String className)
    {
        try {
            // Class.forName resolves the name with the class loader that loaded Vector3DBeanInfo.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
