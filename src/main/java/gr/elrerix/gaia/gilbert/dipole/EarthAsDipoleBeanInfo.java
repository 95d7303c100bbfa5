/*
 * Describes the EarthAsDipole component to JavaBeans tools: the properties a builder may edit, the
 * listener sets it fires, and its icons. Display names and tooltips come from a resource bundle
 * loaded once per instance in the constructor. Lookups fall back to the raw key, or to empty text
 * for tooltips, when an entry is absent. Class objects for the bean and for the listener and event
 * types are resolved lazily through loadClass and kept in static fields shared by every instance.
 * Each descriptor group fails on its own: a bad property list yields null, and a bad event set is
 * printed and left out.
 */
package gr.elrerix.gaia.gilbert.dipole;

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

public class EarthAsDipoleBeanInfo extends SimpleBeanInfo {
	/**
	 * Loaded in the constructor for the default locale; getBundle throws MissingResourceException
	 * if no matching bundle class is found, so construction fails rather than leaving this null.
	 */
	protected ResourceBundle bundle = null;
	/**
	 * Icon caches, each filled on the first getIcon request for its kind and reused on later
	 * calls.
	 */
	private ImageIcon iconMono16x16 = null;
	private ImageIcon iconMono32x32 = null;
	private ImageIcon iconColor16x16 = null;
	private ImageIcon iconColor32x32 = null;
	/**
	 * Resource names passed to Res.loadImageIcon, one for each BeanInfo icon kind.
	 */
	private final static String EAD_ICON_MONO_16 = "EADIconM16.gif";
	private final static String EAD_ICON_MONO_32 = "EADIconM32.gif";
	private final static String EAD_ICON_COLOR_16 = "EADIconC16.gif";
	private final static String EAD_ICON_COLOR_32 = "EADIconC32.gif";

  // Lazily resolved classes, filled in by loadClass on first use
  static Class componentEventClass;
  static Class propertyChangeEventClass;
  static Class mouseEventClass;
  static Class mouseMotionListenerClass;
  static Class propertyChangeListenerClass;
  static Class componentListenerClass;
  static Class vetoableChangeListenerClass;
  static Class mouseListenerClass;
  /**
   * Every descriptor here is built against this class. It is resolved by name, so a missing
   * EarthAsDipole class surfaces as NoClassDefFoundError from loadClass.
   */
  static Class earthAsDipoleClass;
  		
  public EarthAsDipoleBeanInfo() {
		bundle = ResourceBundle.getBundle(EarthAsDipoleBeanInfoBundle.class.
				getName(), Locale.getDefault());
	}

	/**
	 * Returns the bundle text for key, or the key itself on any failure. For example,
	 * localize("scale") gives "Meters per pixel:", while a key with no entry comes back unchanged,
	 * so a missing entry still yields a readable label.
	 */
	public String localize(String key) {
		try {
			return bundle.getString(key);
		} catch (Exception e) {
			return key;
		}
	}

	/**
	 * Same lookup as localize but falls back to an empty string. It is used for tooltips, so a
	 * property without a matching Tip entry gets no tooltip instead of showing its key.
	 */
	public String localizeElseEmpty(String key) {
		try {
			return bundle.getString(key);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Builds the descriptor for one EarthAsDipole property. The PropertyDescriptor constructor
	 * derives the getter and setter from the name (is/get and set prefixes) and throws
	 * IntrospectionException if the bean lacks them.
	 */
	private PropertyDescriptor makePropertyDescriptor(String name,
																										String cat) throws
			IntrospectionException {
		PropertyDescriptor pd = new PropertyDescriptor(name,
				(earthAsDipoleClass  == null)
				 ?	(earthAsDipoleClass =
				 loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				 :	earthAsDipoleClass);
		// The display name comes from the key equal to the property name and the tooltip from name
		// + "Tip": "scale" gives "Meters per pixel:" and "scaleTip" gives its explanation.
		pd.setDisplayName(localize(name));
		pd.setShortDescription(localizeElseEmpty(name + "Tip"));
		// propertyCategory is a free-form attribute read by builder tools that recognise it. The
		// category passes through localize, so an unknown key is stored as given.
		pd.setValue("propertyCategory", localize(cat));
		return pd;
	}

	/**
	 * All six descriptors are built in one expression, so a single failing property discards the
	 * whole list. Returning null then lets the Introspector discover properties by reflection
	 * instead.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor[] result = new PropertyDescriptor[] {
				makePropertyDescriptor("toolbarVisible", ""),
				makePropertyDescriptor("earthBackgroundColor", ""),
				makePropertyDescriptor("scale", ""),
				makePropertyDescriptor("fieldVisible", ""),
				makePropertyDescriptor("earthState", ""),
				makePropertyDescriptor("maximumNeedles", "")
			};

			return result;
		}
		catch (IntrospectionException exc) {
			System.err.println("IntrospectionException: " + exc.getMessage());
			return null;
		}
	}

	/**
	 * Builds up to five event sets (propertyChange, vetoableChange, mouse, mouseMotion and
	 * component), each in its own try block. A set that cannot be resolved is printed and skipped
	 * while the rest are still returned; if the vetoable methods were missing, the result would
	 * hold four entries. Failures from loadClass are Errors, not Exceptions, so they escape these
	 * catches.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		Vector descs = new Vector();
		EventSetDescriptor esd = null;
		try {
			// Each set needs its listener method or methods, then the bean's add and remove
			// methods taking that listener type. getMethod throws NoSuchMethodException if either
			// is absent, which drops this set.
			Method listenerMethod = ((propertyChangeListenerClass == null)
				? (propertyChangeListenerClass =
					loadClass("java.beans.PropertyChangeListener"))
				: propertyChangeListenerClass)
				.getMethod("propertyChange", (propertyChangeEventClass == null)
					? (propertyChangeEventClass =
						loadClass("java.beans.PropertyChangeEvent"))
					: propertyChangeEventClass);
			Method addListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("addPropertyChangeListener", (propertyChangeListenerClass == null)
					? (propertyChangeListenerClass =
						loadClass("java.beans.PropertyChangeListener"))
					: propertyChangeListenerClass);
			Method removeListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("removePropertyChangeListener", (propertyChangeListenerClass == null)
					? (propertyChangeListenerClass =
						loadClass("java.beans.PropertyChangeListener"))
					: propertyChangeListenerClass);
			// The MethodDescriptor carries the localized name that tools show for the listener
			// method.
			MethodDescriptor md = new MethodDescriptor(listenerMethod);
			md.setDisplayName(localize("propertyChange"));
			esd = new EventSetDescriptor("propertyChange",
				(propertyChangeListenerClass == null)
				? (propertyChangeListenerClass =
			 		loadClass("java.beans.PropertyChangeListener"))
				: propertyChangeListenerClass,
				new MethodDescriptor[] {md}, addListenerMethod, removeListenerMethod);
			descs.addElement(esd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Method listenerMethod = ((vetoableChangeListenerClass == null)
				? (vetoableChangeListenerClass =
					loadClass("java.beans.VetoableChangeListener"))
				: vetoableChangeListenerClass)
				.getMethod("vetoableChange", (propertyChangeEventClass == null)
					? (propertyChangeEventClass =
						loadClass("java.beans.PropertyChangeEvent"))
					: propertyChangeEventClass);
			Method addListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("addVetoableChangeListener", (vetoableChangeListenerClass == null)
					? (vetoableChangeListenerClass =
						loadClass("java.beans.VetoableChangeListener"))
					: vetoableChangeListenerClass);
			Method removeListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("removeVetoableChangeListener", (vetoableChangeListenerClass == null)
					? (vetoableChangeListenerClass =
						loadClass("java.beans.VetoableChangeListener"))
					: vetoableChangeListenerClass);
			MethodDescriptor md = new MethodDescriptor(listenerMethod);
			md.setDisplayName(localize("vetoableChange"));
			esd = new EventSetDescriptor("vetoableChange",
				(vetoableChangeListenerClass == null)
				? (vetoableChangeListenerClass =
			 		loadClass("java.beans.VetoableChangeListener"))
				: vetoableChangeListenerClass,
				new MethodDescriptor[] {md}, addListenerMethod, removeListenerMethod);
			descs.addElement(esd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Only mouseEntered and mouseExited are listed as this set's listener methods, so
			// tools offer just those two from MouseListener.
			MethodDescriptor laMD[] = new MethodDescriptor[2];

			Method listenerMethod = ((mouseListenerClass == null)
				? (mouseListenerClass =
					loadClass("java.awt.event.MouseListener"))
				: mouseListenerClass)
				.getMethod("mouseEntered", (mouseEventClass == null)
					? (mouseEventClass =
						loadClass("java.awt.event.MouseEvent"))
					: mouseEventClass);
			laMD[0] = new MethodDescriptor(listenerMethod);
			laMD[0].setDisplayName(localize("mouseEntered"));
			listenerMethod = ((mouseListenerClass == null)
				? (mouseListenerClass =
					loadClass("java.awt.event.MouseListener"))
				: mouseListenerClass)
				.getMethod("mouseExited", (mouseEventClass == null)
					? (mouseEventClass =
						loadClass("java.awt.event.MouseEvent"))
					: mouseEventClass);
			laMD[1] = new MethodDescriptor(listenerMethod);
			laMD[1].setDisplayName(localize("mouseExited"));
			Method addListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("addMouseListener", (mouseListenerClass == null)
					? (mouseListenerClass =
						loadClass("java.awt.event.MouseListener"))
					: mouseListenerClass);
			Method removeListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("removeMouseListener", (mouseListenerClass == null)
					? (mouseListenerClass =
						loadClass("java.awt.event.MouseListener"))
					: mouseListenerClass);
			esd = new EventSetDescriptor("mouse",
				(mouseListenerClass == null)
				? (mouseListenerClass = loadClass("java.awt.event.MouseListener"))
				: mouseListenerClass,
				laMD, addListenerMethod, removeListenerMethod);
			descs.addElement(esd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Only mouseMoved is exposed from MouseMotionListener.
			Method listenerMethod = ((mouseMotionListenerClass == null)
				? (mouseMotionListenerClass =
					loadClass("java.awt.event.MouseMotionListener"))
				: mouseMotionListenerClass)
				.getMethod("mouseMoved", (mouseEventClass == null)
					? (mouseEventClass =
						loadClass("java.awt.event.MouseEvent"))
					: mouseEventClass);
			Method addListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("addMouseMotionListener", (mouseMotionListenerClass == null)
					? (mouseMotionListenerClass =
						loadClass("java.awt.event.MouseMotionListener"))
					: mouseMotionListenerClass);
			Method removeListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("removeMouseMotionListener", (mouseMotionListenerClass == null)
					? (mouseMotionListenerClass =
						loadClass("java.awt.event.MouseMotionListener"))
					: mouseMotionListenerClass);
			MethodDescriptor md = new MethodDescriptor(listenerMethod);
			md.setDisplayName(localize("mouseMoved"));
			esd = new EventSetDescriptor("mouseMotion",
				(mouseMotionListenerClass == null)
				? (mouseMotionListenerClass =
			 		loadClass("java.awt.event.MouseMotionListener"))
				: mouseMotionListenerClass,
				new MethodDescriptor[] {md}, addListenerMethod, removeListenerMethod);
			descs.addElement(esd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// componentHidden and componentShown are the two ComponentListener methods listed for
			// this set.
			MethodDescriptor laMD[] = new MethodDescriptor[2];

			Method listenerMethod = ((componentListenerClass == null)
				? (componentListenerClass =
					loadClass("java.awt.event.ComponentListener"))
				: componentListenerClass)
				.getMethod("componentHidden", (componentEventClass == null)
					? (componentEventClass =
						loadClass("java.awt.event.ComponentEvent"))
					: componentEventClass);
			laMD[0] = new MethodDescriptor(listenerMethod);
			laMD[0].setDisplayName(localize("componentHidden"));
			listenerMethod = ((componentListenerClass == null)
				? (componentListenerClass =
					loadClass("java.awt.event.ComponentListener"))
				: componentListenerClass)
				.getMethod("componentShown", (componentEventClass == null)
					? (componentEventClass =
						loadClass("java.awt.event.ComponentEvent"))
					: componentEventClass);
			laMD[1] = new MethodDescriptor(listenerMethod);
			laMD[1].setDisplayName(localize("componentShown"));
			Method addListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("addComponentListener", (componentListenerClass == null)
					? (componentListenerClass =
						loadClass("java.awt.event.ComponentListener"))
					: componentListenerClass);
			Method removeListenerMethod = ((earthAsDipoleClass == null)
				? (earthAsDipoleClass =
					loadClass("gr.elrerix.gaia.gilbert.dipole.EarthAsDipole"))
				: earthAsDipoleClass)
				.getMethod("removeComponentListener", (componentListenerClass == null)
					? (componentListenerClass =
						loadClass("java.awt.event.ComponentListener"))
					: componentListenerClass);
			esd = new EventSetDescriptor("component",
				(componentListenerClass == null)
				? (componentListenerClass =
			 		loadClass("java.awt.event.ComponentListener"))
				: componentListenerClass,
				laMD, addListenerMethod, removeListenerMethod);
			descs.addElement(esd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Copies the successful sets into an array in the order they were built; if every block
		// failed, the array is empty rather than null.
		EventSetDescriptor d[] = new EventSetDescriptor[descs.size()];
		for (int i = 0; i < d.length; i++) {
			d[i] = (EventSetDescriptor) descs.elementAt(i);
		}
		return d;
	}


	/**
	 * Loads each icon kind once on demand and returns its Image, using the localized
	 * "EarthAsDipole" text from Res as the icon description. It returns null, which tools read as
	 * no icon, for kinds outside the four BeanInfo constants or when the load yields no icon.
	 */
	public Image getIcon(int kind) {
		switch (kind) {
			case BeanInfo.ICON_COLOR_16x16:
				if (iconColor16x16 == null) {
					iconColor16x16 = Res.loadImageIcon(EAD_ICON_COLOR_16, 
					                                   Res.localize(
					                                           "EarthAsDipole"));
				}
				return (iconColor16x16 != null) ? iconColor16x16.getImage() : null;
			case BeanInfo.ICON_COLOR_32x32:
				if (iconColor32x32 == null) {
					iconColor32x32 = Res.loadImageIcon(EAD_ICON_COLOR_32, 
					                                   Res.localize(
					                                           "EarthAsDipole"));
				}
				return (iconColor32x32 != null) ? iconColor32x32.getImage() : null;
			case BeanInfo.ICON_MONO_16x16:
				if (iconMono16x16 == null) {
					iconMono16x16 = Res.loadImageIcon(EAD_ICON_MONO_16, 
					                                  Res.localize(
					                                          "EarthAsDipole"));
				}
				return (iconMono16x16 != null) ? iconMono16x16.getImage() : null;
			case BeanInfo.ICON_MONO_32x32:
				if (iconMono32x32 == null) {
					iconMono32x32 = Res.loadImageIcon(EAD_ICON_MONO_32, 
					                                  Res.localize(
					                                          "EarthAsDipole"));
				}
				return (iconMono32x32 != null) ? iconMono32x32.getImage() : null;
			default:
				return null;
		}
	}

  /**
   * Resolves a class by name with Class.forName and turns a missing class into
   * NoClassDefFoundError. That unchecked Error is not stopped by the catch (Exception) blocks or
   * by the IntrospectionException catch in getPropertyDescriptors.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
