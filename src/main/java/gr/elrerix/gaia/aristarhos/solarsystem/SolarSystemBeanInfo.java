/*
 * Describes the SolarSystem component to JavaBeans builder tools: which of its properties to show,
 * which listener sets it fires, and which icons stand for it. The constructor loads the resource
 * bundle that localize and localizeElseEmpty read, so every descriptor built later takes its
 * display name and tip text from that bundle, falling back to the raw key or an empty string.
 * Property descriptors are built fresh on each call through makePropertyDescriptor. Event set
 * descriptors are built by reflective lookups of listener and add/remove methods, with the needed
 * Class objects resolved once through classForName and cached in static fields shared by all
 * instances. Icons are loaded on the first request for each kind and then kept.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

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

public class SolarSystemBeanInfo extends SimpleBeanInfo {

	/**
	 * Set once by the constructor and read by both localize methods; it is protected, so
	 * subclasses use the same bundle.
	 */
	protected ResourceBundle bundle = null;
	/**
	 * One cache per icon kind, filled on the first getIcon call for that kind; a field still null
	 * after a load attempt is tried again on the next call.
	 */
	private ImageIcon iconMono16x16 = null;
	private ImageIcon iconMono32x32 = null;
	private ImageIcon iconColor16x16 = null;
	private ImageIcon iconColor32x32 = null;
	/**
	 * Resource file names handed to the icon loader, one per BeanInfo icon kind.
	 */
	private final static String SS_ICON_MONO_16 = "SSIconM16.gif";
	private final static String SS_ICON_MONO_32 = "SSIconM32.gif";
	private final static String SS_ICON_COLOR_16 = "SSIconC16.gif";
	private final static String SS_ICON_COLOR_32 = "SSIconC32.gif";

	/**
	 * ResourceBundle.getBundle throws MissingResourceException when nothing matches the base name,
	 * so construction fails instead of leaving bundle null; the base name matches the
	 * ListResourceBundle subclass in this package.
	 */
	public SolarSystemBeanInfo() {
		bundle = ResourceBundle.getBundle(
			"gr.elrerix.gaia.aristarhos.solarsystem.SolarSystemBeanInfoBundle",
			Locale.getDefault());
	} /* End of method */

	/**
	 * Returns the bundle text for key, or the key itself when lookup fails, so a missing entry
	 * still shows a readable name; for example localize("mouseMoved") gives "Mouse moved", while a
	 * key absent from the bundle comes back unchanged.
	 */
	public String localize(String key) {
		try {
			return bundle.getString(key);
		}
		catch(Exception ex) {
			return key;
		}
	} /* End of method */

	/**
	 * Same lookup as localize, but a failed lookup yields an empty string, so a property without a
	 * matching Tip entry gets no tip text instead of the key name.
	 */
	public String localizeElseEmpty(String key) {
		try {
			return bundle.getString(key);
		}
		catch(Exception ex) {
			return "";
		}
	} /* End of method */

	//Method for creating property descriptors
	private PropertyDescriptor makePropertyDescriptor(String property, String category)
		throws IntrospectionException {
		// The PropertyDescriptor constructor looks for is/get and set accessors named after
		// property on SolarSystem and throws IntrospectionException if they are absent; the
		// SolarSystem class is resolved on first use and then reused from the static field.
		PropertyDescriptor pd = new PropertyDescriptor(property, (solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass);
		pd.setDisplayName(localize(property));
		// Tip keys are the property name plus "Tip", e.g. "timeStep" reads "timeStepTip", giving
		// "The time step relates to hours per update."
		pd.setShortDescription(localizeElseEmpty(property + "Tip"));
		// Stores the localized category as a named attribute that builder tools may read to group
		// properties.
		pd.setValue("propertyCategory", localize(category));
		return pd;
	} /* End of method */

	//Method for declaring property descriptors
	public PropertyDescriptor[] getPropertyDescriptors() {
		// If any one property lacks its accessors, the whole array is abandoned and null is
		// returned; under the BeanInfo contract null makes the Introspector discover properties by
		// reflection instead. A classForName failure raises NoClassDefFoundError, which this catch
		// does not handle.
		try {
			return new PropertyDescriptor[] {
				makePropertyDescriptor("toolbarVisible", ""),
				makePropertyDescriptor("resetButtonVisible", ""),
				makePropertyDescriptor("stepButtonVisible", ""),
				makePropertyDescriptor("newButtonVisible", ""),
				makePropertyDescriptor("orbitButtonVisible", ""),
				makePropertyDescriptor("turnButtonVisible", ""),
				makePropertyDescriptor("planetMenuVisible", ""),
				makePropertyDescriptor("viewMenuVisible", ""),
				makePropertyDescriptor("navigationMenuVisible", ""),
				makePropertyDescriptor("timeStep", ""),
				makePropertyDescriptor("relativePlanetScale", ""),
				makePropertyDescriptor("updateRate", ""),
				makePropertyDescriptor("sunRadiusInAU",""),
				makePropertyDescriptor("planetScaleMultiplier", ""),
				makePropertyDescriptor("sunAtAnimationCenter", ""),
				makePropertyDescriptor("blaxxunLoaded", "")
			};
		}
		catch (IntrospectionException exc) {
			System.err.println("IntrospectionException: " + exc.getMessage());
			return null;
		}
	} /* End of method */

	/**
	 * Builds up to five event sets, one per try block: property change, vetoable change, mouse,
	 * mouse motion and component. Each block catches its own exception, so a missing add/remove
	 * method on SolarSystem drops only that set, prints a trace and lets the later blocks run. The
	 * result holds only the sets that succeeded, in that order.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		EventSetDescriptor esd = null;
		Vector descriptors = new Vector();
		/** Property change listener event descriptor */
		try {
			Method listenerMethod = ((propertyChangeListenerClass == null) ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).getMethod("propertyChange", new Class[]{ (propertyChangeEventClass == null) ? (propertyChangeEventClass = classForName("java.beans.PropertyChangeEvent")) : propertyChangeEventClass } );
			Method addListenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("addPropertyChangeListener", new Class[]{ (propertyChangeListenerClass == null) ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass } );
			Method removelistenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("removePropertyChangeListener", new Class[]{ (propertyChangeListenerClass == null) ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass } );
			// The display name comes from the bundle key equal to the listener method name.
			MethodDescriptor md = new MethodDescriptor(listenerMethod);
			md.setDisplayName(localize("propertyChange"));
			// The MethodDescriptor array limits which listener methods tools offer for this event
			// set.
			esd = new EventSetDescriptor("propertyChange", (propertyChangeListenerClass == null) ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass, new MethodDescriptor[]{md}, addListenerMethod, removelistenerMethod);
			descriptors.addElement(esd);
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
		/** Vetoable change listener event descriptor */
		try {
			Method listenerMethod = ((vetoableChangeListenerClass == null) ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass).getMethod("vetoableChange", new Class[]{ (propertyChangeEventClass == null) ? (propertyChangeEventClass = classForName("java.beans.PropertyChangeEvent")) : propertyChangeEventClass } );
			Method addListenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("addVetoableChangeListener", new Class[]{ (  (vetoableChangeListenerClass == null) ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass) } );
			Method removelistenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("removeVetoableChangeListener", new Class[]{ (vetoableChangeListenerClass == null) ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass} );
			MethodDescriptor md = new MethodDescriptor(listenerMethod);
			md.setDisplayName(localize("vetoableChange"));
			esd = new EventSetDescriptor("vetoableChange", (vetoableChangeListenerClass == null) ? (vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass, new MethodDescriptor[]{md}, addListenerMethod, removelistenerMethod);
			descriptors.addElement(esd);
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
		/** Mouse listener events descriptor */
		try {
			// Only mouseEntered and mouseExited are listed for the mouse set, so tools show just
			// these two of MouseListener's methods.
			Method listenerMethod1 = ((mouseListenerClass == null) ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseEntered", new Class[] { (mouseEventClass == null) ? (mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass } );
			MethodDescriptor md1 = new MethodDescriptor(listenerMethod1);
			md1.setDisplayName(localize("mouseEntered"));
			Method listenerMethod2 = ((mouseListenerClass == null) ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseExited", new Class[] { (mouseEventClass == null) ? (mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass } );
			MethodDescriptor md2 = new MethodDescriptor(listenerMethod2);
			md2.setDisplayName(localize("mouseExited"));
			Method addListenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("addMouseListener", new Class[]{ (mouseListenerClass == null) ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass } );
			Method removelistenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("removeMouseListener", new Class[]{ (mouseListenerClass == null) ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass} );
			esd = new EventSetDescriptor("mouse", (mouseListenerClass == null) ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass, new MethodDescriptor[]{md1, md2}, addListenerMethod, removelistenerMethod);
			descriptors.addElement(esd);
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
		/** Mouse motion listener event descriptor */
		try {
			// mouseMoved is the only MouseMotionListener method listed for this set.
			Method listenerMethod = ((mouseMotionListenerClass == null) ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass).getMethod("mouseMoved", new Class[] { (mouseEventClass == null) ? (mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass } );
			Method addListenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("addMouseMotionListener", new Class[]{ (mouseMotionListenerClass == null) ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass } );
			Method removelistenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("removeMouseMotionListener", new Class[]{ (mouseMotionListenerClass == null) ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass} );
			MethodDescriptor md = new MethodDescriptor(listenerMethod);
			md.setDisplayName(localize("mouseMoved"));
			esd = new EventSetDescriptor("mouseMotion", (mouseMotionListenerClass == null) ? (mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass, new MethodDescriptor[]{md}, addListenerMethod, removelistenerMethod);
			descriptors.addElement(esd);
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
		/** Component listener events descriptor */
		try {
			// Only componentHidden and componentShown are listed for the component set.
			Method listenerMethod1 = ((componentListenerClass == null) ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentHidden", new Class[] { (componentEventClass == null) ? (componentEventClass = classForName("java.awt.event.ComponentEvent")) : componentEventClass } );
			MethodDescriptor md1 = new MethodDescriptor(listenerMethod1);
			md1.setDisplayName(localize("componentHidden"));
			Method listenerMethod2 = ((componentListenerClass == null) ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentShown", new Class[] { (componentEventClass == null) ? (componentEventClass = classForName("java.awt.event.ComponentEvent")) : componentEventClass } );
			MethodDescriptor md2 = new MethodDescriptor(listenerMethod2);
			md2.setDisplayName(localize("componentShown"));
			Method addListenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("addComponentListener", new Class[]{ (componentListenerClass == null) ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass } );
			Method removelistenerMethod = ((solarSystemClass == null) ? (solarSystemClass = classForName("gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem")) : solarSystemClass).getMethod("removeComponentListener", new Class[]{ (componentListenerClass == null) ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass} );
			esd = new EventSetDescriptor("component", (componentListenerClass == null) ? (componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass, new MethodDescriptor[]{md1, md2}, addListenerMethod, removelistenerMethod);
			descriptors.addElement(esd);
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
		// The array length is the number of sets that were built, from zero to five; the loop
		// copies them in insertion order.
		EventSetDescriptor[]	d = new EventSetDescriptor[descriptors.size()];
		for (int i = 0; i < d.length; i++) {
			d[i] = (EventSetDescriptor)descriptors.elementAt(i);
		}
		return d;
	} /* End of method */

	/**
	 * Loads the icon for the requested kind on the first call, caches the ImageIcon and returns
	 * its Image; any kind other than the four BeanInfo icon constants falls through to null.
	 */
	public Image getIcon(int iconKind) {
		switch (iconKind) {
			case java.beans.BeanInfo.ICON_COLOR_16x16:
				if (iconColor16x16 == null) {
					iconColor16x16 = Res.loadImageIcon(SS_ICON_COLOR_16, Res.localize("SolarSystem"));
				}
				// A null from the loader leaves the field null, so this returns null and the next
				// call tries loading again.
				return (iconColor16x16 != null) ? iconColor16x16.getImage() : null;

			case java.beans.BeanInfo.ICON_COLOR_32x32:
				if (iconColor32x32 == null) {
					iconColor32x32 = Res.loadImageIcon(SS_ICON_COLOR_32, Res.localize("SolarSystem"));
				}
				return (iconColor32x32 != null) ? iconColor32x32.getImage() : null;

			case java.beans.BeanInfo.ICON_MONO_16x16:
				if (iconMono16x16 == null) {
					iconMono16x16 = Res.loadImageIcon(SS_ICON_MONO_16, Res.localize("SolarSystem"));
				}
				return (iconMono16x16 != null) ? iconMono16x16.getImage() : null;

			case java.beans.BeanInfo.ICON_MONO_32x32:
				if (iconMono32x32 == null) {
					iconMono32x32 = Res.loadImageIcon(SS_ICON_MONO_32, Res.localize("SolarSystem"));
				}
				return (iconMono32x32 != null) ? iconMono32x32.getImage() : null;
		}
		return null;
	} /* End of method */

	/** Lazily resolved classes used by the descriptors */
	static Class componentEventClass;
	/**
	 * Each field stays null until the first expression that needs it calls classForName, then
	 * holds that Class for every later call and every instance.
	 */
	static Class propertyChangeEventClass;
	static Class solarSystemClass;
	static Class mouseEventClass;
	static Class mouseMotionListenerClass;
	static Class propertyChangeListenerClass;
	static Class componentListenerClass;
	static Class vetoableChangeListenerClass;
	static Class mouseListenerClass;

	/**
	 * Wraps Class.forName so a lookup failure becomes NoClassDefFoundError, an Error rather than
	 * an Exception; it therefore escapes the catch blocks in getEventSetDescriptors and
	 * getPropertyDescriptors and reaches their caller.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} /* End of method */

} /* End of class */
