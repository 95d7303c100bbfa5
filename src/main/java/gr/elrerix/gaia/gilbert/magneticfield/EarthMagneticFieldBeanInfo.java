/*
 * Describes the EarthMagneticField component to JavaBeans builder tools. It lists ten editable
 * properties, five listener event sets and four icon variants, and takes their display names and
 * tooltips from a resource bundle. The constructor loads that bundle once for the default locale.
 * localize and localizeElseEmpty then turn keys into text, and makePropertyDescriptor uses both
 * for every property. The bean class and the listener and event types are loaded by name through
 * loadClass and cached in static fields shared by all instances, so each is resolved on first use
 * and reused afterwards. Icons are loaded lazily per kind and kept in instance fields.
 */
package gr.elrerix.gaia.gilbert.magneticfield;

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
 * Extends SimpleBeanInfo, so any descriptor kind not overridden here, such as method descriptors
 * or the bean descriptor, keeps the base default of null and is left to automatic introspection.
 */
public class EarthMagneticFieldBeanInfo extends SimpleBeanInfo
{
	/**
	 * Set once by the constructor; every localized display name and tooltip produced by this class
	 * comes from it.
	 */
	protected ResourceBundle bundle = null;

	/**
	 * Cached icons, one per BeanInfo icon kind. Each stays null until getIcon first asks for that
	 * kind, and it is loaded again on later calls for as long as loading keeps yielding null.
	 */
	private ImageIcon iconMono16x16 = null;
	private ImageIcon iconMono32x32	= null;
	private ImageIcon iconColor16x16 = null;
	private ImageIcon iconColor32x32 = null;

	/**
	 * Image resource names handed to Res.loadImageIcon, each matched to one of the four icon kinds
	 * in getIcon.
	 */
	private static final String EMF_ICON_MONO_16 = "EMFIconM16.gif";
	private static final String EMF_ICON_MONO_32 = "EMFIconM32.gif";
	private static final String EMF_ICON_COLOR_16 = "EMFIconC16.gif";
	private static final String EMF_ICON_COLOR_32 = "EMFIconC32.gif";

	/**
	 * Class objects resolved lazily through loadClass. Each use site tests for null, loads and
	 * assigns in one expression, so the first caller fills the field and every later one reuses
	 * it; being static, they are shared by all instances.
	 */
	static Class earthMagneticFieldClass, mouseEventClass, propertyChangeListenerClass;
	static Class mouseMotionListenerClass, vetoableChangeListenerClass, componentListenerClass;
	static Class mouseListenerClass, componentEventClass, propertyChangeEventClass;

	public EarthMagneticFieldBeanInfo()
	{
		// getBundle throws MissingResourceException when no bundle of this name can be found, so
		// construction fails instead of leaving bundle null; the name must match
		// EarthMagneticFieldBeanInfoBundle in this package.
		bundle = ResourceBundle.getBundle("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticFieldBeanInfoBundle",
										  Locale.getDefault());
	}

	//=================================================================================================================
	// Methods for localization (Start).
	//=================================================================================================================
	public String localize(String s)
	{
		// Returns the text for key s, or s itself when the lookup fails for any reason, so an
		// untranslated key still shows as its raw name. For example, localize("scale") gives
		// "Kilometers per pixel for altitude:", while localize("") finds no entry and gives back
		// "".
		try
		{
			return bundle.getString(s);
		}
		catch (Exception e)
		{
			return s;
		}
	}

	/**
	 * Does the same lookup as localize but falls back to an empty string. It is used for tooltips,
	 * so a property without a matching Tip entry shows no description instead of a raw key such as
	 * "scaleTip".
	 */
	public String localizeElseEmpty(String s)
	{
		try
		{
			return bundle.getString(s);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	//=================================================================================================================
	// Methods for localization (End).
	// Methods for property descriptor creation (Start).
	//=================================================================================================================
	private PropertyDescriptor makePropertyDescriptor(String property, String category) throws IntrospectionException
	{
		// Builds the descriptor against EarthMagneticField. The PropertyDescriptor constructor
		// expects standard is/get and set accessor names for the property and throws
		// IntrospectionException when they are absent.
		PropertyDescriptor pd = new PropertyDescriptor(property, earthMagneticFieldClass == null ?
							(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass);
		// The display name uses the property key itself and the tooltip uses the key plus "Tip",
		// e.g. "scale" and "scaleTip".
		pd.setDisplayName(localize(property));
		pd.setShortDescription(localizeElseEmpty(property + "Tip"));
		// The category text is stored as a named attribute on the descriptor. Every caller here
		// passes "", which has no bundle entry and so localizes to "".
		pd.setValue("propertyCategory", localize(category));
		return pd;
	}

	//=================================================================================================================
	// Methods for property descriptor creation (End).
	// Method to return all properties descriptor.
	//=================================================================================================================
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// All ten descriptors are built inside one expression, so a single property whose
			// accessors cannot be found aborts the whole array.
			return new PropertyDescriptor[]
			{
				makePropertyDescriptor("infoBarVisible", ""),
				makePropertyDescriptor("lowInfoBarVisible", ""),
				makePropertyDescriptor("upInfoBarVisible", ""),
				makePropertyDescriptor("toolBarVisible", ""),
				makePropertyDescriptor("indicatorButtonsVisible", ""),
				makePropertyDescriptor("earthBackgroundColor", ""),
				makePropertyDescriptor("scale", ""),
				makePropertyDescriptor("earthState", ""),
				makePropertyDescriptor("lineColor", ""),
				makePropertyDescriptor("linePainted", "")
			};
		}
		catch (IntrospectionException exc)
		{
			System.err.println("IntrospectionException: " + exc.getMessage());
			// Returning null after any failure leaves introspection to derive the properties
			// automatically rather than from this list.
			return null;
		}
	}
	//=================================================================================================================
	// Method to return all properties descriptor (End).
	//=================================================================================================================

	//=================================================================================================================
	// Method to return all events descriptor (Start).
	//=================================================================================================================
	public EventSetDescriptor[] getEventSetDescriptors()
	{
		// Collects descriptors from five independent try blocks, in the order property change,
		// vetoable change, mouse, mouse motion and component. An exception in one block is printed
		// and only that set is left out, so the array can hold fewer than five sets.
		Vector descriptors = new Vector();
		EventSetDescriptor esd = null;

		// property change listeners.
		try
		{
			// The listener method and the add and remove methods are looked up reflectively with
			// exact parameter types. getMethod throws NoSuchMethodException when the class lacks a
			// matching public method, which drops only this set.
			Method listenerMethod = (propertyChangeListenerClass == null ?
									(propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).
									getMethod("propertyChange",
											new Class[]
											{
												propertyChangeEventClass == null ?
												(propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) : propertyChangeEventClass
											}
											);
			Method addListenerMethod = (earthMagneticFieldClass == null ?
										(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
										getMethod("addPropertyChangeListener",
												new Class[]
												{
													propertyChangeListenerClass == null ?
													(propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass
												}
												);
			Method removelistenerMethod = (earthMagneticFieldClass == null ?
											(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
											getMethod("removePropertyChangeListener",
													new Class[]
													{
														propertyChangeListenerClass == null ?
														(propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass
													}
													);
			// Passing explicit MethodDescriptors lets each listener method carry a localized
			// display name taken from the bundle.
			MethodDescriptor[] md = {new MethodDescriptor(listenerMethod)};
			md[0].setDisplayName(localize("propertyChange"));
			esd = new EventSetDescriptor("propertyChange",
										 propertyChangeListenerClass == null ?
										 (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass,
										 md,
										 addListenerMethod,
										 removelistenerMethod
										);
			descriptors.addElement(esd);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}

		// vetoable change listeners.
		try
		{
			// Vetoable changes use PropertyChangeEvent as the parameter type, matching the
			// signature of VetoableChangeListener.vetoableChange.
			Method listenerMethod = (vetoableChangeListenerClass == null ?
									(vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass).
									getMethod("vetoableChange",
											new Class[]
											{
												propertyChangeEventClass == null ?
												(propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) : propertyChangeEventClass
											}
											);
			Method addListenerMethod = (earthMagneticFieldClass == null ?
										(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
										getMethod("addVetoableChangeListener",
												new Class[]
												{
													vetoableChangeListenerClass == null ?
													(vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass
												}
												);
			Method removelistenerMethod = (earthMagneticFieldClass == null ?
											(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
											getMethod("removeVetoableChangeListener",
													new Class[]
													{
														vetoableChangeListenerClass == null ?
														(vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass
													}
													);
			MethodDescriptor[] md = {new MethodDescriptor(listenerMethod)};
			md[0].setDisplayName(localize("vetoableChange"));
			esd = new EventSetDescriptor("vetoableChange",
										 vetoableChangeListenerClass == null ?
										 (vetoableChangeListenerClass = loadClass("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass,
										 md,
										 addListenerMethod,
										 removelistenerMethod);
			descriptors.addElement(esd);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}

		// mouse listeners.
		try
		{
			// Only mouseEntered and mouseExited are exposed from MouseListener; its click, press
			// and release methods are not listed in this set.
			Method listenerMethod = (mouseListenerClass == null ?
									(mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass).
									getMethod("mouseEntered",
											new Class[]
											{
												mouseEventClass == null ?
												(mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass
											}
											);
			MethodDescriptor[] md = {new MethodDescriptor(listenerMethod)};
			md[0].setDisplayName(localize("mouseEntered"));
			listenerMethod = (mouseListenerClass == null ?
								(mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass).
								getMethod("mouseExited",
										new Class[]
										{
											mouseEventClass == null ?
											(mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass
										}
										);
			MethodDescriptor[] exit = {new MethodDescriptor(listenerMethod)};
			exit[0].setDisplayName(localize("mouseExited"));
			Method addListenerMethod = (earthMagneticFieldClass == null ?
										(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
										getMethod("addMouseListener",
												new Class[]
												{
													mouseListenerClass == null ?
													(mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass
												}
												);
			Method removelistenerMethod = (earthMagneticFieldClass == null ?
											(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
											getMethod("removeMouseListener",
													new Class[]
													{
														mouseListenerClass == null ?
														(mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass
													}
													);
			// Merges the two single-element arrays built above into one two-method list for the
			// "mouse" set.
			esd = new EventSetDescriptor("mouse",
										 mouseListenerClass == null ?
										 (mouseListenerClass = loadClass("java.awt.event.MouseListener")) : mouseListenerClass,
										 new MethodDescriptor[]{md[0], exit[0]},
										 addListenerMethod,
										 removelistenerMethod
										);
			descriptors.addElement(esd);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}

		// mouse motion listeners.
		try
		{
			// Only mouseMoved is exposed from MouseMotionListener; mouseDragged is not listed.
			Method listenerMethod = (mouseMotionListenerClass == null ?
									(mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass).
									getMethod("mouseMoved",
											new Class[]
											{
												mouseEventClass == null ?
												(mouseEventClass = loadClass("java.awt.event.MouseEvent")) : mouseEventClass
											}
											);
			Method addListenerMethod = (earthMagneticFieldClass == null ?
										(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
										getMethod("addMouseMotionListener",
												new Class[]
												{
													mouseMotionListenerClass == null ?
													(mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass
												}
												);
			Method removelistenerMethod = (earthMagneticFieldClass == null ?
											(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
											getMethod("removeMouseMotionListener",
													new Class[]
													{
														mouseMotionListenerClass == null ?
														(mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass
													}
													);
			MethodDescriptor[] md = {new MethodDescriptor(listenerMethod)};
			md[0].setDisplayName(localize("mouseMoved"));
			esd = new EventSetDescriptor("mouseMotion",
										 mouseMotionListenerClass == null ?
										 (mouseMotionListenerClass = loadClass("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass,
										 md,
										 addListenerMethod,
										 removelistenerMethod
										);
			descriptors.addElement(esd);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}

		// component listeners.
		try
		{
			// Only componentHidden and componentShown are exposed from ComponentListener; the
			// resize and move notifications are not listed.
			Method listenerMethod = (componentListenerClass == null ?
									(componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass).
									getMethod("componentHidden",
											new Class[]
											{
												componentEventClass == null ?
												(componentEventClass = loadClass("java.awt.event.ComponentEvent")) : componentEventClass
											}
											);
			MethodDescriptor[] md = {new MethodDescriptor(listenerMethod)};
			md[0].setDisplayName(localize("componentHidden"));
			listenerMethod = (componentListenerClass == null ?
								(componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass).
								getMethod("componentShown",
										new Class[]
										{
											componentEventClass == null ?
											(componentEventClass = loadClass("java.awt.event.ComponentEvent")) : componentEventClass
										}
										);
			MethodDescriptor[] show = {new MethodDescriptor(listenerMethod)};
			show[0].setDisplayName(localize("componentShown"));
			Method addListenerMethod = (earthMagneticFieldClass == null ?
										(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
										getMethod("addComponentListener",
												new Class[]
												{
													componentListenerClass == null ?
													(componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass
												}
												);
			Method removelistenerMethod = (earthMagneticFieldClass == null ?
											(earthMagneticFieldClass = loadClass("gr.elrerix.gaia.gilbert.magneticfield.EarthMagneticField")) : earthMagneticFieldClass).
											getMethod("removeComponentListener",
													new Class[]
													{
														componentListenerClass == null ?
														(componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass
													}
													);
			esd = new EventSetDescriptor("component",
										 componentListenerClass == null ?
										 (componentListenerClass = loadClass("java.awt.event.ComponentListener")) : componentListenerClass,
										 new MethodDescriptor[]{md[0], show[0]},
										 addListenerMethod,
										 removelistenerMethod
										);
			descriptors.addElement(esd);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}

		// Copies the raw Vector into a typed array; the cast holds because only EventSetDescriptor
		// objects are added above.
		EventSetDescriptor[] d = new EventSetDescriptor[descriptors.size()];
		for (int i = 0; i < d.length; ++i)
			d[i] = (EventSetDescriptor)descriptors.elementAt(i);
		return d;
	}
	//=================================================================================================================
	// Method to return all events descriptor (End).
	//=================================================================================================================

	//=================================================================================================================
	// Method to return bean's icon (Start).
	//=================================================================================================================
	public Image getIcon(int iconKind)
	{
		// Each case loads its icon once, caches it and extracts the Image on every call. Kinds
		// other than the four BeanInfo icon constants fall through to null.
		switch (iconKind)
		{
			case BeanInfo.ICON_COLOR_16x16:
			{
				// If loading yields null the field stays null, so the next request for this kind
				// tries again.
				if (iconColor16x16 == null)
					iconColor16x16 = Res.loadImageIcon(EMF_ICON_COLOR_16, Res.localize("EarthMagneticField"));
				return iconColor16x16 != null ? iconColor16x16.getImage() : null;
			}

			case BeanInfo.ICON_COLOR_32x32:
			{
				if (iconColor32x32 == null)
					iconColor32x32 = Res.loadImageIcon(EMF_ICON_COLOR_32, Res.localize("EarthMagneticField"));
				return iconColor32x32 != null ? iconColor32x32.getImage() : null;
			}

			case BeanInfo.ICON_MONO_16x16:
			{
				if (iconMono16x16 == null)
					iconMono16x16 = Res.loadImageIcon(EMF_ICON_MONO_16, Res.localize("EarthMagneticField"));
				return iconMono16x16 != null ? iconMono16x16.getImage() : null;
			}

			case BeanInfo.ICON_MONO_32x32:
			{
				if (iconMono32x32 == null)
					iconMono32x32 = Res.loadImageIcon(EMF_ICON_MONO_32, Res.localize("EarthMagneticField"));
				return iconMono32x32 != null ? iconMono32x32.getImage() : null;
			}
		}

		return null;
	}
	//=================================================================================================================
	// Method to return bean's icon (End).
	//=================================================================================================================

	static Class loadClass(String className)
	{
		// Resolves a class by fully qualified name and turns a missing class into
		// NoClassDefFoundError with the same message. As an Error, it is not caught by the catch
		// (Exception) blocks in getEventSetDescriptors or by the IntrospectionException catch in
		// getPropertyDescriptors, so it reaches their caller.
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
