package gr.minovel.gaia.worldmap;

import gr.norrinex.eslate.utils.ESlateBeanInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The WorldMap BeanInfo.
 */
public class WorldMapBeanInfo extends ESlateBeanInfo {
	/**
	 * Loaded once per instance, for the locale that is default at construction time.
	 */
	ResourceBundle bundle;
	{
		bundle = ResourceBundle.getBundle("gr.minovel.gaia.worldmap.WorldMapBeanInfoBundle", Locale.getDefault());
	}

	ImageIcon icon16x16;

	/**
	 * This method returns an image object that can be used to represent the bean in
	 * toolboxes, toolbars, etc.
	 */
	public Image getIcon(int iconKind) {
		// Only 16x16 icons are offered; 32x32 requests get null. A failed load leaves the field
		// null, so it is retried on the next call.
		if (iconKind != BeanInfo.ICON_COLOR_16x16 && iconKind != BeanInfo.ICON_MONO_16x16) {
			return null;
		}
		if (icon16x16 == null) {
			icon16x16 = Res.loadImageIcon("images/WorldMapIcon16x16c.gif", "WorldMap"); // NON-NLS
		}

		return icon16x16 != null ? icon16x16.getImage() : null;
	}

	/**
	 * Gets the bean's <code>PropertyDescriptor</code>s.
	 *
	 * @return An array of PropertyDescriptors describing the editable properties
	 *         supported by this bean, or <code>null</code> if introspection
	 *         fails.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each name needs a matching getter/setter pair on WorldMap. One bad name throws, and
			// then no descriptors are returned at all.
			return new PropertyDescriptor[] {
					makePropertyDescriptor("toolBarVisible", null),
					makePropertyDescriptor("imageEditingToolBarVisible", null),
					makePropertyDescriptor("explorerLocationToolBarVisible", null),
					makePropertyDescriptor("heavyweight", null),
					makePropertyDescriptor("designMode", null),
					makePropertyDescriptor("trajectoriesButtonVisible", null),
			};
		} catch (IntrospectionException exc) {
			System.out.println("IntrospectionException: " + exc.getMessage()); // NON-NLS
			return null;
		}
	}

	/**
	 * Falls back to the key itself, so a missing display name still shows something readable.
	 */
	public String localize(String s) {
		try {
			return bundle.getString(s);
		} catch (Exception e) {
			return s;
		}
	}

	/**
	 * Falls back to an empty string, so a missing tip shows no tooltip rather than the key.
	 */
	public String localizeElseEmpty(String s) {
		try {
			return bundle.getString(s);
		} catch (Exception e) {
			return "";
		}
	}

	private PropertyDescriptor makePropertyDescriptor(String property, String category) throws IntrospectionException {
		PropertyDescriptor pd = new PropertyDescriptor(property, gr.minovel.gaia.worldmap.WorldMap.class);
		pd.setDisplayName(localize(property));
		pd.setShortDescription(localizeElseEmpty(property + "Tip")); // NON-NLS
		// Every current descriptor passes null, so no category is set.
		if (category != null) {
			pd.setValue("propertyCategory", localize(category));
		}
		return pd;
	}
}
