/*
 * Describes the Cockpit bean to builder tools. It supplies a 16x16 icon and four property
 * descriptors whose display names and tooltips come from CockpitBeanInfoBundle for the default
 * locale. Each descriptor is built against the Cockpit class, which is looked up once and cached
 * in a static field.
 */
package gr.minovel.gaia.cockpit;

import gr.norrinex.eslate.utils.ESlateBeanInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class CockpitBeanInfo extends ESlateBeanInfo
{
	ResourceBundle bundle=ResourceBundle.getBundle("gr.minovel.gaia.cockpit.CockpitBeanInfoBundle", Locale.getDefault());
	ImageIcon icon16x16;
	
    public Image getIcon(int iconKind)
    {
		if (iconKind==BeanInfo.ICON_COLOR_16x16 || iconKind==BeanInfo.ICON_MONO_16x16)
		{
			// The icon loads lazily on the first request; if loading yields null, later calls try
			// again. Other icon kinds get null.
			if (icon16x16==null) icon16x16 = Res.loadImageIcon("images/CockpitIcon16x16c.gif", "Cockpit");
			return (icon16x16!=null) ? icon16x16.getImage() : null;
		} else return null;
    }

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try {
			return new PropertyDescriptor[] {
					makePropertyDescriptor("image",null),
					makePropertyDescriptor("designMode",null),
					makePropertyDescriptor("toolBarVisible",null),
					makePropertyDescriptor("heavyweight",null),
			};
		} catch (IntrospectionException exc) {
				System.out.println("IntrospectionException: "+exc.getMessage());
				// If any listed property lacks its accessor methods on Cockpit, the whole array is
				// null, not just that entry.
				return null;
		}

	}

	/**
	 * A missing key falls back to the key itself, so an untranslated property still shows its
	 * name.
	 */
	public String localize(String s)
	{
		try {return bundle.getString(s);} 
		catch (Exception ex) {return s;}
	}
	
	/**
	 * A missing tooltip key yields an empty description rather than the key.
	 */
	public String localizeElseEmpty(String s)
	{
		try {return bundle.getString(s);} 
		catch (Exception ex) {return "";}
	}

	private PropertyDescriptor makePropertyDescriptor(String property, String category) throws IntrospectionException
	{ PropertyDescriptor pd=new PropertyDescriptor(property, (cockpitClass==null? (cockpitClass=classForName("gr.minovel.gaia.cockpit.Cockpit")) : cockpitClass)); 
		pd.setDisplayName(localize(property));
		pd.setShortDescription(localizeElseEmpty(property+"Tip"));
		// Every call here passes null, so no category value is set.
		if (category!=null) pd.setValue("propertyCategory",localize(category));
		return pd;
	}

	static private Class cockpitClass;
	
	/**
	 * Turns a missing class into an Error, so callers need not handle a checked exception.
	 */
	static Class classForName(String className) 
	{
		try {return Class.forName(className);}
		catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage()); 
		}
	}

}
