/*
 * Declares the bean properties of a world map component: the IWorldMapPanel it shows, heavyweight
 * and design modes, and whether its toolbars and trajectories button are visible. Each String
 * constant holds the property name of one getter and setter pair below; for example,
 * "toolBarVisible" belongs to setToolBarVisible and isToolBarVisible.
 */
package gr.minovel.gaia.worldmap;

public interface IWorldMap
{
	public String MAP_PANEL_PROPERTY="map";
	public String TOOLBAR_VISIBLE_PROPERTY="toolBarVisible";
	
	public String HEAVYWEIGHT_PROPERTY="heavyweight";
	public String DESIGN_MODE_PROPERTY="designMode";
	public String IMAGE_EDITING_TOOLBAR_VISIBLE_PROPERTY="imageEditingToolBarVisible";
	
	public String EXPLORER_LOCATION_TOOLBAR_VISIBLE_PROPERTY="explorerLocationToolBarVisible";
	public String TRAJECTORIES_BUTTON_VISIBLE_PROPERTY="trajectoriesButtonVisible";

	public boolean isHeavyweight();
	
	public void setHeavyweight(boolean heavyweight);

	public IWorldMapPanel getMap();

	public void setMap(IWorldMapPanel map);
	
	public void setToolBarVisible(boolean toolbarVisible);

	public boolean isToolBarVisible();

	public void setTrajectoriesButtonVisible(boolean trajectoriesButtonVisible);

	public boolean isTrajectoriesButtonVisible();
	
	public void setImageEditingToolBarVisible(boolean visible);

	public boolean isImageEditingToolBarVisible();

	public void setExplorerLocationToolBarVisible(boolean visible);

	public boolean isExplorerLocationToolBarVisible();
	
	public boolean isDesignMode();

	public void setDesignMode(boolean designMode);
	
	/**
	 * Returns nothing, unlike IWorldMapPanel.addExplorer(), which returns the new explorer's name.
	 */
	public void addExplorer();
}
