/*
 * English display names and tooltips for the WorldMap bean properties, as a list resource bundle.
 * Each property name maps to its display name, and the name plus TIP maps to its short
 * description. WorldMapBeanInfo looks both up by key, falling back to the key itself or to an
 * empty string when an entry is missing.
 */
package gr.minovel.gaia.worldmap;

import java.util.ListResourceBundle;

public class WorldMapBeanInfoBundle extends ListResourceBundle {
	/**
	 * This suffix must match the "Tip" that WorldMapBeanInfo appends when it looks up short
	 * descriptions.
	 */
	private static final String TIP = "Tip"; // NON-NLS

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The keys must equal the property names listed in WorldMapBeanInfo, or the editor shows the
	 * raw key with no tooltip.
	 */
	static final Object[][] contents = {
			{ "toolBarVisible", "ToolBar visible" }, // NON-NLS
			{ "toolBarVisible" + TIP, "Show/hide toolbar" }, // NON-NLS
			{ "imageEditingToolBarVisible", "Image editing toolbar visible" }, // NON-NLS
			{ "imageEditingToolBarVisible" + TIP, "Show/hide image editing toolbar" }, // NON-NLS
			{ "explorerLocationToolBarVisible", "Explorer location toolbar visible" }, // NON-NLS
			{ "explorerLocationToolBarVisible" + TIP, "Show/hide explorer location toolbar" }, // NON-NLS
			{ "heavyweight", "Heavyweight GUI" }, // NON-NLS
			{ "heavyweight" + TIP, "Set to heavyweight to always show on top" }, // NON-NLS
			{ "designMode", "Design mode" }, // NON-NLS
			{ "designMode" + TIP, "Enable the design mode to be able to add/remove explorers etc." }, // NON-NLS
			{ "trajectoriesButtonVisible", "Trajectories button visible" }, // NON-NLS
			{ "trajectoriesButtonVisible" + TIP, "Show/hide trajectories button" }, // NON-NLS
	};
}
