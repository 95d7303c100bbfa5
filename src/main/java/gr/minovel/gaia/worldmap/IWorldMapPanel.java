package gr.minovel.gaia.worldmap;

import gr.norrinex.eslate.scripting.HasName;
import gr.norrinex.eslate.stage.models.HasColor;
import gr.norrinex.eslate.stage.models.HasImage;
import gr.minovel.gaia.cockpit.widgets.Disposable;
import gr.minovel.gaia.plugable.HasESlateHandle;
import gr.minovel.gaia.scripting.HasSelectableItems;
import gr.minovel.gaia.scripting.HasZoom;
import gr.minovel.gaia.worldmap.explorer.IExplorer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.util.Vector;

/**
 * This is the interface for the basic map panel.
 */
public interface IWorldMapPanel extends Externalizable,Disposable,HasESlateHandle,HasName,HasColor,HasImage,HasZoom,HasSelectableItems
{
	/**
	 * Property names for this panel. Each one matches a getter/setter pair below by JavaBeans
	 * naming, for example "latStep" matches getLatStep and setLatStep. Renaming a constant without
	 * renaming its accessors breaks that match.
	 */
	public String NAME_PROPERTY="name";
	public String IMAGE_PROPERTY="image";
	/**
	 * A background image separate from "image", with its own accessors.
	 */
	public String TRAJECTORIES_IMAGE_PROPERTY="trajectoriesImage";
	/**
	 * Names the collection that the add and remove methods call the "explorers" array. There is no
	 * getExplorers or setExplorers pair. The accessors are getExplorersArray and
	 * setExplorersArray, so this name cannot be derived from a getter.
	 */
	public String EXPLORERS_PROPERTY="explorers";
    public String LATLINES_VISIBLE_PROPERTY="latLinesVisible";
    public String LONGLINES_VISIBLE_PROPERTY="longLinesVisible";
    /**
     * Traces and trajectories are separate switches, and each can be shown without the other.
     */
    public String TRACES_VISIBLE_PROPERTY="tracesVisible";
	public String TRAJECTORIES_VISIBLE_PROPERTY="trajectoriesVisible";
	/**
	 * Whether explorers can be dragged at all. This is independent of "dragAndDropStyle", which
	 * covers drag and drop between explorers of the same map.
	 */
	public String EXPLORERS_DRAGGABLE_PROPERTY="explorersDraggable";
	/**
	 * The grid spacing for latitude lines, which only has a visible effect while "latLinesVisible"
	 * is true.
	 */
	public String LAT_STEP_PROPERTY="latStep";
	/**
	 * The grid spacing for longitude lines, which only has a visible effect while
	 * "longLinesVisible" is true.
	 */
	public String LONG_STEP_PROPERTY="longStep";
	/**
	 * Governs whether the user may select explorers. Whether the selection is drawn is set
	 * separately by "selectorVisible".
	 */
	public String SELECTABLE_PROPERTY="selectable";
	/**
	 * This property holds an int index, zero based, into the selection, not an explorer. Use
	 * getTheSelectedExplorer for the object, which is null when nothing is selected.
	 */
	public String SELECTED_EXPLORER_PROPERTY="selectedExplorer";
	/**
	 * Matches getZoom and setZoom, which this interface also takes from HasZoom.
	 */
	public String ZOOM_PROPERTY="zoom";
	public String SELECTOR_VISIBLE_PROPERTY="selectorVisible";
	/**
	 * Lambda is longitude and phi is latitude. These four values bound the map itself. They differ
	 * from the edge values further down, which describe what currently appears at the view's
	 * borders.
	 */
	public String MINIMUM_LAMBDA_PROPERTY = "minimumLambda";
	public String MAXIMUM_LAMBDA_PROPERTY = "maximumLambda";
	public String MINIMUM_PHI_PROPERTY = "minimumPhi";
	public String MAXIMUM_PHI_PROPERTY = "maximumPhi";
	/**
	 * Edge values give the longitude and latitude that appear at the left, right, bottom and top
	 * of this worldmap. They are not the map's minimum and maximum bounds.
	 */
	public String LEFT_EDGE_LAMBDA_PROPERTY = "leftEdgeLambda";
	public String RIGHT_EDGE_LAMBDA_PROPERTY = "rightEdgeLambda";
	public String BOTTOM_EDGE_PHI_PROPERTY = "bottomEdgePhi";
	public String TOP_EDGE_PHI_PROPERTY = "topEdgePhi";
	/**
	 * Whether drag and drop is enabled between explorers of the same map.
	 */
	public String DRAG_AND_DROP_STYLE_PROPERTY = "dragAndDropStyle";
	/**
	 * Controls only whether the names are shown. The names themselves are read and written through
	 * getExplorerNames and setExplorerNames, which take an array of names.
	 */
	public String EXPLORER_NAMES_VISIBLE_PROPERTY = "explorerNamesVisible";
	/**
	 * A java.awt.Point relative to this worldmap component.
	 */
	public String VIEW_POSITION_PROPERTY = "viewPosition";
    
	/**
	 * Creates a new explorer and adds it to the "explorers" array.
	 * Also draws the explorer in the interface and returns its name.
	 */
	public String addExplorer();
	
	/**
	 * Adds explorers to the "explorers" array.
	 */
	public void addExplorers(Vector explorers);
	
	/**
	 * Creates a new explorer using the specified(visual) parameters and adds it to the "explorers" array.
	 * Also draws the explorer in the interface and returns its name.
	 */
	public String addExplorer(String explorerName,double lambda,double phi,double size,String imageName,Color color);
	
	/**
	 * Adds an existing explorer to the "explorers" array.
	 */
	public void addExplorer(IExplorer explorer);
	
	/**
	 * Removes an existing explorer from the "explorers" array.
	 */
	public void removeExplorer(IExplorer explorer);
		
	/**
	 * Removes the selected explorer from the "explorers" array.
	 */
	public void removeSelectedExplorer();
	
	/**
	 * Removes all the explorers from the "explorers" array.
	 */
	public void removeExplorers();

	/**
	 * Removes an array of explorers from the "explorers" array.
	 */
	public void removeExplorers(Vector explorers);
		
	/**
	 * Checks whether or not the explorer is fully visible in the interface and if not,
	 * it scrolls the interface appropriately.
	 */
	public void scrollToShowExplorer(IExplorer explorer);

	/**
	 * Turns the specified explorer to show the position which is specified by L and P
	 */
	public void turnExplorerToLambdaPhi(IExplorer explorer,double L,double P);

	/**
	* Draws a transparent line(new each time) with the specified color,
	* from the specified position to the specified position.
	*/
	public void drawTrajectoryLine(Color lineColor,double fromLambda,double fromPhi,double toLambda,double toPhi);
	
	/**
	 * Restricts the given L parameter into valid values.
	 */
	public double fixLambda(double L);

	/**
	 * Restricts the given P parameter into valid values.
	 */
	public double fixPhi(double P);

	/**
	 * Request explicit redraw of the entire worldmap.
	 */
	public void refresh();

	/** 
	 * Request explicit redraw of the area surrounding this explorer in the worldmap.
	 */
	public void refresh(IExplorer explorer);
	
	/** 
	 * Should be called before leaving the scope of this object.
	 */
	public void dispose();
	
	/**
	 * Returns the root component of this worldmap.
	 *
	 * @return the root component of this object
	 */
	public Component getView();

	/**
	 * Is automatic worldmap repaint enabled?
	 *
	 * @return the automatic repaint status of the worldmap
	 */
	public boolean isRefreshEnabled();
	
	/**
	 * Set or unset automatic worldmap repaint.
	 *
	 * @param refreshEnabled
	 */
	public void setRefreshEnabled(boolean refreshEnabled);

	/**
	 * Returns the index of the selected explorer in the selection. Zero based.
	 *
	 * @return The index of the explorer that is currently selected in the selection, zero based.
	 */
	public int getSelectedExplorer();

	/**
	 * Sets the selected explorer, as specified by its selection index.
	 *
	 * @param index The index of the explorer that is to be selected, zero based.
	 */
	public void setSelectedExplorer(int index);

	/**
	 * Returns the selected explorer.
	 *
	 * @return The currently selected explorer. Returns null if no explorer is selected.
	 */
	public IExplorer getTheSelectedExplorer();
	
	/**
	 * Returns a boolean indicating whether the explorers in this worldmap are 
	 * selectable by the user.
	 */
	public boolean isSelectable();

	/**
	 * Sets a boolean indicating whether the explorers in this worldmap are selectable
	 * by the user.
	 */
	public void setSelectable(boolean selectable);

	/**
	 * Returns whether the explorer in this worldmap appear selected.
	 */
	public boolean isSelectorVisible();

	/**
	 * Sets whether the explorers in this worldmap appear selected.
	 */
	public void setSelectorVisible(boolean selectorVisible);

	/**
	 * Returns a boolean that specifies if the explorers in this worldmap can be dragged.
	 */
	public boolean isExplorersDraggable();

	/**
	 * Sets a boolean that specifies if the explorers in this worldmap can be dragged.
	 */
	public void setExplorersDraggable(boolean explorersDraggable);
	
    /** 
     * Sets the ESlateHandleOwner component's shape color 
     *
     * @param color New color
	 */
    public void setColor(java.awt.Color color);
    
    /** 
     * Returns the ESlateHandleOwner component's color 
     *
     * @return ESlateHandleOwner component's color 
     */
    public java.awt.Color getColor();
    
    /**
     * Returns the background image of this worldmap.
     */
	public java.awt.Image getImage();

    /**
     * Sets the background image of this worldmap.
     */
	public void setImage(java.awt.Image image);

    /**
     * Returns the trajectories background image of this worldmap.
     */
	public Image getTrajectoriesImage();
	
    /**
     * Sets the trajectories background image of this worldmap.
     */
	public void setTrajectoriesImage(Image trajectoriesImage);

	/**
	 * Returns whether longitude lines are visible in this worldmap.
	 */
	public boolean isLongLinesVisible();
	
	/**
	 * Sets whether longitude lines are visible in this worldmap.
	 */
	public void setLongLinesVisible(boolean longLinesVisible);

	/**
	 * Returns whether latitude lines are visible in this worldmap.
	 */
	public boolean isLatLinesVisible();
	
	/**
	 * Sets whether latitude lines are visible in this worldmap.
	 */
	public void setLatLinesVisible(boolean latLinesVisible);

	/**
	 * Returns whether traces are visible in this worldmap.
	 */
	public boolean isTracesVisible();
	
	/**
	 * Sets whether traces are visible in this worldmap.
	 */
	public void setTracesVisible(boolean tracesVisible);

	/**
	 * Returns whether trajectories are visible in this worldmap.
	 */
	public boolean isTrajectoriesVisible();
	
	/**
	 * Sets whether trajectories are visible in this worldmap.
	 */
	public void setTrajectoriesVisible(boolean trajectoriesVisible);

	/**
	 * Sets the step between latitude lines.
	 */
	public void setLatStep(double LatStep);

	/**
	 * Returns the step between latitude lines.
	 */
	public double getLatStep();
	
	/**
	 * Sets the step between longitude lines.
	 */
	public void setLongStep(double LongStep);

	/**
	 * Returns the step between longitude lines.
	 */
	public double getLongStep();
	
	/**
	 * Returns all those explorers that are present in this worldmap.
	 */
	public IExplorer[] getExplorersArray();
	
	/**
	 * Sets the array of explorers to this worldmap.
	 * Typically used for binary persistence restore operations.
	 */
	public void setExplorersArray(IExplorer[] explorersArray);
	
	/**
	 * Returns the number of explorers present in this worldmap.
	 */
	public int getExplorersCount();
	
	/**
	 * Restores a number of explorers into this worldmap.
     * Typically used for binary persistence restore operations.
	 */
	public void setExplorersCount(int explorersCount);
	
	/**
	 * Returns the zoom factor of this worldmap.
	 */
	public double getZoom();

	/**
	 * Sets the zoom factor of this worldmap.
	 */
	public void setZoom(double zoom);

	/**
	 * Returns the minimum longitude of this worldmap.
	 */
	public double getMinimumLambda();
	
	/**
	 * Sets the minimum longitude of this worldmap.
	 */
	public void setMinimumLambda(double minimumLambda);
	
	/**
	 * Returns the maximum longitude of this worldmap.
	 */
	public double getMaximumLambda();

	/**
	 * Sets the maximum longitude of this worldmap.
	 */
	public void setMaximumLambda(double maximumLambda);
	
	/**
	 * Returns the minimum latitude of this worldmap.
	 */
	public double getMinimumPhi();
	
	/**
	 * Sets the minimum latitude of this worldmap.
	 */
	public void setMinimumPhi(double minimumPhi);
	
	/**
	 * Returns the maximum latitude of this worldmap.
	 */
	public double getMaximumPhi();
	
	/**
	 * Sets the maximum latitude of this worldmap.
	 */
	public void setMaximumPhi(double maximumPhi);

	/**
	 * Returns the longitude that appears in the left edge of this worldmap.
	 */
	public double getLeftEdgeLambda();
	
	/**
	 * Sets the left edge longitude of this worldmap.
	 */
	public void setLeftEdgeLambda(double leftEdgeLambda); 

	/**
	 * Returns the longitude that appears in the right edge of this worldmap.
	 */
	public double getRightEdgeLambda();
	
	/**
	 * Sets the right edge longitude of this worldmap.
	 */
	public void setRightEdgeLambda(double rightEdgeLambda);
	
	/**
	 * Returns the latitude that appears in the bottom edge of this worldmap.
	 */
	public double getBottomEdgePhi();
	
	/**
	 * Sets the bottom edge latitude of this worldmap.
	 */
	public void setBottomEdgePhi(double bottomEdgePhi);

	/**
	 * Returns the latitude that appears in the top edge of this worldmap.
	 */
	public double getTopEdgePhi();
	
	/**
	 * Sets the top edge latitude of this worldmap.
	 */
	public void setTopEdgePhi(double topEdgePhi);
	
	/**
	 * Returns whether drag and drop is allowed between Explorers of the same map.
	 */
	public boolean isDragAndDropStyle();
	
	/**
	 * Sets whether drag and drop is enabled between Explorers of the same map.
	 */
	public void setDragAndDropStyle(boolean dragAndDropStyle);

    /**
     * Returns an array with the names of this worldmap's explorers.
     */
    public String[] getExplorerNames();
    
    /**
     * Sets an array of names to assign to this worldmap's explorers.
     */
    public void setExplorerNames(String[] explorerNames);
    
	/**
	 * Returns whether the names of the explorers are currently visible.
	 */
	public boolean isExplorerNamesVisible();
	
	/**
	 * Sets whether the names of the explorers are currently visible.
	 */
	public void setExplorerNamesVisible(boolean explorerNamesVisible);

	/**
	 * Returns the name of this worldmap.
     */
	public String getName();
	
	/**
	 * Sets the name of this worldmap.
	 */
	public void setName(String name);
	
	/**
	 * The view position relative to this worldmap component.
	 */
	public Point getViewPosition();
	
	/**
	 * Sets the view position of this worldmap.
     * 
     * @param viewPosition
	 */
	public void setViewPosition(Point viewPosition);
	
	/**
    * Invoked by the worldmap framework to check when two objects intersect.
    * After such an intersection occurs, if any of the two objects is dragged
    * away, the collision is lost. However, as long as the two objects are
    * dragged together, the framework saves the type of the interrelation
    * (collision) between them and invokes the <CODE>setCollision</CODE>
    * method on them. Then, if any of the two objects is dragged away,
    * the framework invokes the <CODE>setCollision(null)</CODE> method on
    * both objects, and forgets about their previous collision, meaning that
    * if they are dragged together again, the collision test will give again
    * a <CODE>true</CODE> result. 
    */
    public String getCollision(IExplorer object);

	/**
    * Invoked by the worldmap framework to check when two objects intersect.
    * After such an intersection occurs, if any of the two objects is dragged
    * away, the collision is lost. However, as long as the two objects are
    * dragged together, the framework saves the type of the interrelation
    * (collision) between them and invokes the <CODE>setCollision</CODE>
    * method on them. Then, if any of the two objects is dragged away,
    * the framework invokes the <CODE>setCollision(null)</CODE> method on
    * both objects, and forgets about their previous collision, meaning that
    * if they are dragged together again, the collision test will give again
    * a <CODE>true</CODE> result. 
    */
    public void setCollision(IExplorer object,String collision);
        
    /**
     * Brings up the specified component to the front of the visual objects 
     * in this worldmap.
     */
    public void bringToFront(IExplorer object);    
    
    /**
     * Sends the specified component to the back of visual objects in this worldmap.
     */
    public void sendToBack(IExplorer object);

    //---Implementation of the HasSelectableItems interface----------------------------------------
    /**
    * Cuts the selected explorers.
    */
    public void cut();
    
    /**
     * Cuts the given explorer.
     *
     * @param object The explorer to be cut.
     */
    public void cut(IExplorer object);
    
    /**
    * Copies the selected explorers.
    */
    public void copy();
    
    /**
    * Copies the given explorer.
    *
    * @param object The explorer to be copied.
    */
    public void copy(IExplorer object);
    
    /**
     * Part of the HasSelectableItems group. Unlike cut and copy, paste takes no explorer argument
     * and has no per-explorer overload.
     */
    public void paste();
    
    /**
     * Acts on the selection, as cut() and copy() do. delete(IExplorer) acts on a given explorer
     * instead.
     */
    public void delete();
    
    /**
     * Deletes the given explorer.
     *
     * @param object The explorer to be deleted.
     */
    public void delete(IExplorer object);
	//---END - Implementation of the HasSelectableItems interface----------------------------------------

    /**
     * Add a PropertyChangeListener to the listener list.
     *
     * @param listener The listener to be added.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Remove a PropertyChangeListener from the listener list.
     *
     * @param listener The listener to be removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
}
