/*
 * Supplies builder tools with JavaBeans metadata for the Tomes bean: five editable properties,
 * five listener event sets and four icons. Display names and tooltips come from a resource bundle
 * chosen by the default locale. A missing key falls back to the key itself, or to an empty string
 * for tooltips. The Class objects needed for reflection are resolved on first use through
 * loadClass and cached in static fields, so all instances share them. Icons are loaded on first
 * request and kept per instance.
 */
package gr.elrerix.gaia.jason.tomes;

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
 * Extends SimpleBeanInfo, so every descriptor not overridden here keeps the base class answer,
 * which tells the introspector to fall back to plain reflection.
 */
public class TomesBeanInfo extends SimpleBeanInfo {

	/**
	 * Set once in the constructor and read by every localize and localizeElseEmpty call, so those
	 * must not run before construction completes.
	 */
	protected ResourceBundle	bundle = null;

	/**
	 * Per-instance icon caches; each stays null until getIcon is first asked for that kind and the
	 * load succeeds.
	 */
	private ImageIcon			iconMono16x16 = null;
	private ImageIcon			iconMono32x32 = null;
	private ImageIcon			iconColor16x16 = null;
	private ImageIcon			iconColor32x32 = null;

	/**
	 * Resource names handed to Res.loadImageIcon, one per icon kind SimpleBeanInfo defines.
	 */
	private static final String	T_ICON_MONO_16 = "TIconM16.gif";
	private static final String	T_ICON_MONO_32 = "TIconM32.gif";
	private static final String	T_ICON_COLOR_16 = "TIconC16.gif";
	private static final String	T_ICON_COLOR_32 = "TIconC32.gif";

public TomesBeanInfo()
	{
		// If the default locale is Greek (el_GR), TomesBeanInfoBundle_el_GR is picked; otherwise
		// ResourceBundle's usual fallback chain applies.
		bundle = ResourceBundle.getBundle(
			"gr.elrerix.gaia.jason.tomes.TomesBeanInfoBundle",
			Locale.getDefault());
	}

	/**
	 * Returns the bundle text for id, or id itself when the lookup throws; for example, an
	 * unlisted key "foo" comes back as "foo", so the UI shows raw keys rather than failing.
	 */
	public String localize(String id)
	{
	String temp;

		try
			{
			temp = bundle.getString(id);
			}
		catch (Exception ex)
			{
			temp = id;
			}
		return temp;
	}

	/**
	 * Same lookup as localize, but a missing key yields "" instead of the id, so a property with
	 * no tooltip entry shows no tooltip text.
	 */
	public String localizeElseEmpty(String id)
	{
	String temp;

		try
			{
			temp = bundle.getString(id);
			}
		catch (Exception ex)
			{
			temp = "";
			}
		return temp;
	}

	private PropertyDescriptor makePropertyDescriptor(
			String name, String category) throws IntrospectionException
	{
	// PropertyDescriptor throws IntrospectionException unless Tomes has a getter (or isX) and
	// setter matching name; a NoClassDefFoundError from loadClass is an Error and passes straight
	// through the caller's catch.
	PropertyDescriptor pd = new PropertyDescriptor(name, tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass);

		pd.setDisplayName(localize(name));
		// Tooltip key is the property name plus "Tip", e.g. "longitude" reads "longitudeTip".
		pd.setShortDescription(localizeElseEmpty(name + "Tip"));
		// An empty category is looked up like any other key; when it is absent, localize hands
		// back the empty id itself.
		pd.setValue("propertyCategory", localize(category));
		return pd;
	}

	/**
	 * @override java.beans.SimpleBeanInfo
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
	PropertyDescriptor pd[];

		// One bad property aborts the whole array, not just that entry.
		try
			{
			pd = new PropertyDescriptor[]
					{
					makePropertyDescriptor("filename", ""),
					makePropertyDescriptor("longitude", ""),
					makePropertyDescriptor("latitude", ""),
					makePropertyDescriptor("rotation", ""),
					makePropertyDescriptor("viewMode", "")
					};
			}
		catch (IntrospectionException exc)
			{
			System.err.println("IntrospectionException: " + exc.getMessage());
			// A null array makes the introspector discover properties by reflection instead of
			// using this list.
			pd = null;
			}
		return pd;
	}

	/**
	 * @override java.beans.SimpleBeanInfo
	 */
	public EventSetDescriptor[] getEventSetDescriptors()
	{
	// Collects whichever of the five event sets build successfully; each try block below is
	// independent, so the result holds zero to five entries, in the order propertyChange,
	// vetoableChange, mouse, mouseMotion, component.
	Vector		result = new Vector();
	MethodDescriptor	methods[];
	EventSetDescriptor	esd = null;

		try
			{
			// Listener method, add method and remove method must all exist with these exact
			// signatures, or getMethod throws and this set is skipped.
			Method listenerMethod = (propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).getMethod("propertyChange", new Class[]{propertyChangeEventClass == null ? (propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) : propertyChangeEventClass});

			Method addListenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("addPropertyChangeListener", new Class[]{propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass});

			Method removelistenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("removePropertyChangeListener", new Class[]{propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass});

			MethodDescriptor temp[] = new MethodDescriptor[]
					{
					new MethodDescriptor(listenerMethod)
					};
			methods = temp;
			// Localized name for the single listener method; the set name "propertyChange" passed
			// below is not localized.
			methods[0].setDisplayName(localize("propertyChange"));
			esd = new EventSetDescriptor(
					"propertyChange",
					propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass,
					methods, addListenerMethod, removelistenerMethod);
			result.addElement(esd);
			}
		catch (Exception exc)
			{
			// Only Exception is caught here; a NoClassDefFoundError from loadClass escapes the
			// whole method.
			exc.printStackTrace();
			}
		
		try
			{
			Method listenerMethod = (vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass).getMethod("vetoableChange", new Class[]{propertyChangeEventClass == null ? (propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) : propertyChangeEventClass});

			Method addListenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("addVetoableChangeListener", new Class[]{vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass});

			Method removelistenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("removeVetoableChangeListener", new Class[]{vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass});

			MethodDescriptor temp[] = new MethodDescriptor[]
					{
					new MethodDescriptor(listenerMethod)
					};
			methods = temp;
			methods[0].setDisplayName(localize("vetoableChange"));
			esd = new EventSetDescriptor(
					"vetoableChange",
					vetoableChangeListenerClass == null ? (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass,
					methods, addListenerMethod, removelistenerMethod);
			result.addElement(esd);
			}
		catch (Exception exc)
			{
			exc.printStackTrace();
			}
		
		try
			{
			// Only mouseEntered and mouseExited are advertised for the mouse set; the other
			// MouseListener methods are left out of the descriptor.
			Method listenerMethod1 = (mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseEntered", new Class[]{mouseEventClass == null ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass});

			Method listenerMethod2 = (mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseExited", new Class[]{mouseEventClass == null ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass});

			Method methods1[] = new Method[]
					{
					listenerMethod1
					};

			MethodDescriptor temp1[] = new MethodDescriptor[]
					{
					new MethodDescriptor(methods1[0])
					};
			temp1[0].setDisplayName(localize("mouseEntered"));

			Method methods2[] = new Method[]
					{
					listenerMethod2
					};
			MethodDescriptor temp2[] = new MethodDescriptor[]
					{
					new MethodDescriptor(methods2[0])
					};
			temp2[0].setDisplayName(localize("mouseExited"));
			// Both localized descriptors are merged into one two-element array, which becomes the
			// mouse set's listener methods.
			methods = new MethodDescriptor[]
					{
					temp1[0], temp2[0]
					};

			Method addListenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("addMouseListener", new Class[]{mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass});

			Method removelistenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("removeMouseListener", new Class[]{mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass});

			esd = new EventSetDescriptor(
					"mouse",
					mouseListenerClass == null ? (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass,
					methods, addListenerMethod, removelistenerMethod);
			result.addElement(esd);
			}
		catch (Exception exc)
			{
			exc.printStackTrace();
			}

		try
			{
			// Only mouseMoved is advertised for the mouseMotion set, not mouseDragged.
			Method listenerMethod = (mouseMotionListenerClass == null ? (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass).getMethod("mouseMoved", new Class[]{mouseEventClass == null ? (mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass});

			Method addListenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("addMouseMotionListener", new Class[]{mouseMotionListenerClass == null ? (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass});

			Method removelistenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("removeMouseMotionListener", new Class[]{mouseMotionListenerClass == null ? (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass});

			MethodDescriptor temp[] = new MethodDescriptor[]
					{
					new MethodDescriptor(listenerMethod)
					};
			methods = temp;
			methods[0].setDisplayName(localize("mouseMoved"));
			esd = new EventSetDescriptor(
					"mouseMotion",
					mouseMotionListenerClass == null ? (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass,
					methods, addListenerMethod, removelistenerMethod);
			result.addElement(esd);
			}
		catch (Exception exc)
			{
			exc.printStackTrace();
			}

		try
			{
			// Only componentHidden and componentShown are advertised; the resize and move
			// callbacks are not listed.
			Method listenerMethod1 = (componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentHidden", new Class[]{componentEventClass == null ? (componentEventClass = loadClass("java.awt.event.ComponentEvent")) : componentEventClass});

			MethodDescriptor temp1[] = new MethodDescriptor[]
					{
					new MethodDescriptor(listenerMethod1)
					};
			temp1[0].setDisplayName(localize("componentHidden"));

			Method listenerMethod2 = (componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentShown", new Class[]{componentEventClass == null ? (componentEventClass = loadClass("java.awt.event.ComponentEvent")) : componentEventClass});

			MethodDescriptor temp2[] = new MethodDescriptor[]
					{
					new MethodDescriptor(listenerMethod2)
					};
			temp2[0].setDisplayName(localize("componentShown"));
			methods = new MethodDescriptor[]
					{
					temp1[0], temp2[0]
					};

			Method addListenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("addComponentListener", new Class[]{componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass});

			Method removelistenerMethod = (tomesClass == null ? (tomesClass = loadClass("gr.elrerix.gaia.jason.tomes.Tomes")) : tomesClass).getMethod("removeComponentListener", new Class[]{componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass});

			esd = new EventSetDescriptor(
					"component",
					componentListenerClass == null ? (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass,
					methods, addListenerMethod, removelistenerMethod);
			result.addElement(esd);
			}
		catch (Exception exc)
			{
			exc.printStackTrace();
			}

		// Copies the raw Vector into a typed array; it has length zero if every block failed.
		EventSetDescriptor d[] = new EventSetDescriptor[result.size()];
		for (int i = 0; i < d.length; ++i)
			d[i] = (EventSetDescriptor) result.elementAt(i);
		return d;
	}

	/**
	 * @override java.beans.SimpleBeanInfo
	 */
	public Image getIcon(int iconKind)
	{
		// Each case loads its icon once and reuses it; a failed load leaves the field null, so the
		// next call for that kind tries again.
		switch (iconKind)
			{
			case ICON_COLOR_16x16:
				if (iconColor16x16 == null)
					iconColor16x16 = Res.loadImageIcon(T_ICON_COLOR_16, Res.localize("Tomes"));
				// Returns null instead of throwing when no icon could be loaded, which builder
				// tools read as "no icon".
				return iconColor16x16 != null ? iconColor16x16.getImage() : null;
			case ICON_COLOR_32x32:
				if (iconColor32x32 == null)
					iconColor32x32 = Res.loadImageIcon(T_ICON_COLOR_32, Res.localize("Tomes"));
				return iconColor32x32 != null ? iconColor32x32.getImage() : null;
			case ICON_MONO_16x16:
				if (iconMono16x16 == null)
					iconMono16x16 = Res.loadImageIcon(T_ICON_MONO_16, Res.localize("Tomes"));
				return iconMono16x16 != null ? iconMono16x16.getImage() : null;
			case ICON_MONO_32x32:
				if (iconMono32x32 == null)
					iconMono32x32 = Res.loadImageIcon(T_ICON_MONO_32, Res.localize("Tomes"));
				return iconMono32x32 != null ? iconMono32x32.getImage() : null;
			default:
				// Any other iconKind value has no icon.
				return null;
			}
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be used inside
	 * expressions without a throws clause; callers catching Exception will not stop it.
	 */
	static Class loadClass(String className)
	{
		try
			{
			return Class.forName(className);
			}
		catch (ClassNotFoundException e)
			{
			throw new NoClassDefFoundError(e.getMessage());
			}
	}

	// Class references, looked up lazily through loadClass and cached here.
	static Class mouseEventClass;
	static Class propertyChangeListenerClass;
	static Class vetoableChangeListenerClass;
	/**
	 * The bean class itself, shared by property lookup and every add/remove listener lookup.
	 */
	static Class tomesClass;
	static Class mouseMotionListenerClass;
	static Class componentEventClass;
	static Class propertyChangeEventClass;
	static Class componentListenerClass;
	static Class mouseListenerClass;

}
