package gr.minovel.gaia.worldmap.explorer;

import gr.norrinex.eslate.scripting.HasName;
import gr.norrinex.eslate.stage.models.HasImage;
import gr.minovel.gaia.cockpit.widgets.Disposable;
import gr.minovel.gaia.plugable.HasESlateHandle;
import gr.minovel.gaia.scripting.AsLambdaPhi2;
import gr.minovel.gaia.scripting.HasDirection;

import java.awt.Color;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Explorers relies on getName, setESlateHandle and dispose from this interface. Being
 * Externalizable, an implementation needs a public no-argument constructor to be restored from a
 * stream. Being an Icon, an explorer can be painted wherever Swing accepts an icon.
 */
public interface IExplorer extends Disposable, Externalizable, HasESlateHandle,
HasName, HasImage, HasDirection, AsLambdaPhi2, Icon, Cloneable
  {

  /** Name property identifier. */
  public static final String NAME_PROPERTY = "name";
  /**
   * Visible property identifier, matching setVisible and isVisible.
   */
  public static final String VISIBLE_PROPERTY = "visible";
  /**
   * Image property identifier, matching the setImage overloads and getImage.
   */
  public static final String IMAGE_PROPERTY = "image";
  /** Location property identifier. */ 
  public static final String LOCATION_PROPERTY = "location";
  /** Lambda property identifier. */
  public static final String LAMBDA_PROPERTY = "lambda";
  /** Phi property identifier. */
  public static final String PHI_PROPERTY = "phi";
  /** Direction property identifier. */
  public static final String DIRECTION_PROPERTY = "direction";
  /** Selectable property identifier. */
  public static final String SELECTABLE_PROPERTY = "selectable";
  /** Draggable property identifier. */
  public static final String DRAGGABLE_PROPERTY = "draggable";
  /** Rotatable property identifier. */
  public static final String ROTATABLE_PROPERTY = "rotatable";
  /** AutoScrollingMap property identifier. */
  public static final String AUTO_SCROLLING_MAP_PROPERTY = "autoScrollingMap";
  /** Auto scroll border size property identifier. */
  public static final String AUTO_SCROLL_BORDER_SIZE = "autoScrollBorderSize";
  /** Trace visibility property identifier. */
  public static final String TRACE_VISIBLE_PROPERTY = "traceVisible";
  /** Trace color property identifier. */
  public static final String TRACE_COLOR_PROPERTY = "traceColor";
  /** Drawing trajectory property identifier. */
  public static final String DRAWING_TRAJECTORY_PROPERTY = "drawingTrajectory";
  /** Trajectory color property identifier. */
  public static final String TRAJECTORY_COLOR_PROPERTY = "trajectoryColor";
  /** Name visibility property identifier. */
  public static final String NAME_VISIBLE_PROPERTY = "nameVisible";
  /** Tool tip text property identifier. */
  public static final String TOOLTIP_TEXT_PROPERTY = "toolTipText";
  /** The collision radius property identifier. */
  public final static String COLLISION_RADIUS_PROPERTY = "collisionRadius";
  /** The zero direction property identifier. */
  public final static String ZERO_DIRECTION_PROPERTY = "zeroDirection";
  /** The direction inverted property identifier. */
  public final static String DIRECTION_INVERTED_PROPERTY = "directionInverted";
  

  /** Repaints the explorer. */
  public void refresh();

  /** Sets if repainting is enabled or not. */
  public void setRefreshEnabled(boolean enabled);

  /** Returns whether refreshing is enabled or not.
    * @return whether refreshing is enabled or not */
  public boolean isRefreshEnabled();

  /** Gets the lambda coordinate in degrees. */
  public double getLambda();

  /** Sets the lambda coordinate in degrees.
    * @param lambda the new lambda coordinate*/
  public void setLambda(double lambda);

  /** Gets the phi coordinate in degrees. 
    * @return the phi coordinate in degrees*/
  public double getPhi();

  /** Sets the phi coordinate in degrees.
    * @param phi the new phi coordinate */
  public void setPhi(double phi);

  /** Gets the direction of the heading in degrees. The returned directions is
    * mathematically calculated. That is, the zero direction is offset by the
    * zero direction amount.
    * @return the direction of the heading */
  public double getDirection();

  /** Sets the direction of the heading in degrees.
    * @param direction the new direction of the heading */
  public void setDirection(double direction);

  /** Sets the absolute direction. Only this method is allowed to change the current returned heading angle
    * because the zeroDirection is factored out in the getDirection().
    * @param direction the absolute direction */
  public void setAbsoluteDirection(double direction);

  /** Returns the zero direction in degrees. It corresponds to the mathematical
    * Cartesian direction that translates to the given explorer icon. The
    * reported heading angle is offset by this angle. */
  public double getZeroDirection();

  /** Sets the zero direction in degrees.
    * @param zeroDirection the new zero direction */
  public void setZeroDirection(double zeroDirection);

  /** Returns whether the given heading angle as obtained from the change
    * in map coordinates should be inverted before being reported.
    * That is, an increase in longitude is reported as a decrease in heading and vise versa.
    * @return whether the directions are inverted */
  public boolean isDirectionInverted();

  /** Sets whether the given heading angle as obtained from the change
    * in map coordinates should be inverted before being reported.
    * That is, an increase in longitude is reported as a decrease in heading and vise versa.
    * @param directionInverted whether the directions are inverted */
  public void setDirectionInverted(boolean directionInverted);

  /**
   * Returns the image the explorer is drawn with.
   */
  public Image getImage();

  /**
   * Image and ImageIcon are unrelated types, so setImage(null) does not compile; callers must cast
   * null to one of them.
   */
  public void setImage(Image image);
    
  /**
   * Overload that takes the image from an ImageIcon.
   */
  public void setImage(ImageIcon image);

  /** Gets the selectable state of the explorer. The selectable state determines if
    * the user can select the explorer or not.
    * @return whether this explorer is selectable or not */
  public boolean isSelectable();

  /** Sets the selectable state of the explorer. The selectable state determines if
    * the user can select the explorer or not.
    * @param selectable whether to make this explorer selectable */
  public void setSelectable(boolean selectable);

  /** Gets the draggable state of the explorer. The draggable state determines if
    * the user can move the explorer location with the mouse.
    * @return whether the explorer is draggable or not */
  public boolean isDraggable();

  /** Sets the draggable state of the explorer. The draggable state determines if
    * the user can move the explorer location with the mouse.
    * @param draggable whether to make this explorer draggable */
  public void setDraggable(boolean draggable);

  /** Sets whether the heading can be changed or not with mouse drags when the
    * explorer is show in 3D mode.
    * @param rotatable whether the explorer can be rotated with mouse drags */
  public void setRotatable(boolean rotatable);

  /** Returns whether the heading can be changed or not with mouse drags when the
    * explorer is show in 3D mode.
    * @return whether the explorer can be rotated with mouse drags */
  public boolean isRotatable();

  /** Makes the trace visible or not.
    * @param traceVisible the trace visible or not */
  public void setTraceVisible(boolean traceVisible);

  /** Gets the trace visibility state.
    * @return the trace visibility state */
  public boolean isTraceVisible();

  /** Sets the color of the trace. The explorer generates a trace of points that
    * it follows as it moves its location in the map.
    * @param traceColor the trace color */
  public void setTraceColor(Color traceColor);

  /** Gets the color of the trace. The explorer generates a trace of points that
    * it follows as it moves its location in the map.
    * @return the trace color */
  public Color getTraceColor();

  /** Starts or stops drawing the trajectory.
    * @param drawingTrajectory whether to draw the trajectory or not */
  public void setDrawingTrajectory(boolean drawingTrajectory);

  /** Gets the state of the drawing trajectory flag. The explorer can be made to draw
    * its trajectory on the map as it is being moved.
    * @return the state of the drawing trajectory flag */
  public boolean isDrawingTrajectory();

  /** Sets the color of the trajectory.
    * @param trajectoryColor the trajectory color */
  public void setTrajectoryColor(Color trajectoryColor);

  /** Returns the color of the trajectory.
    * @return trajectoryColor the trajectory color */
  public Color getTrajectoryColor();

  /** Sets the visibility of the name of the explorer.
    * @param nameVisible the name visibility state */
  public void setNameVisible(boolean nameVisible);

  /** Returns the visibility state of the name of the explorer.
    * @return the name visibility state */
  public boolean isNameVisible();

  /** Sets whether the explorer is visible or not.
    * @param visible the explorer visibility state */
  public void setVisible(boolean visible);

  /** Returns whether the explorer is visible or not.
    * @return the explorer visibility state */
  public boolean isVisible();

  /** Sets the tool tip text for the explorer.
    * @param toolTipText the tool tip text */
  public void setToolTipText(String toolTipText);

  /** Returns the tool tip text for the explorer.
    * @return the tool tip text */
  public String getToolTipText();

  /** Sets the target explorer that this explorer checks for collision. In case
    * of collision it reflects its direction.
    * @param collision the name of the target explorer that the checks for
    * collision. If no collision is desired null should be specified. 
    * @see Explorer#getCollision*/
  public void setCollision(String collision);

  /** Returns the name of the collision target explorer. In case of collision the
    * heading of that explorer reflects its direction.
    * @return the collision target explorer. Null returned if no collision is desired.
    * @see Explorer#setCollision */
  public String getCollision();

  /** Gets the radius (in km) within which, an explorer collision is detected.
    * This can only be set when the collision (the target explorer for collision) is defined.
    * @return the radius (in km) within which, an explorer collision is detected */
  public double getCollisionRadius();

  /** Sets the radius (in km) within which, an explorer collision is detected.
    * This can only be set when the collision (the target explorer for collision) is defined.
    * @param collisionRadius the radius (in km) within which, an explorer collision is detected */
  public void setCollisionRadius(double collisionRadius);

  /** Gets whether the map view is automatically centered on the explorer location.
    * @return whether the map view is automatically scrolled */
  public boolean isAutoScrollingMap();

  /** Sets whether the map view is automatically centered on the explorer location.
    * @param autoScrollingMap whether to scroll the map view automatically */
  public void setAutoScrollingMap(boolean autoScrollingMap);
	
   /** Sets the size (inside the map view) around of which the explorer displacement
    * causes the map view to scroll should autoscroll be enabled.
    * @param autoScrollBorderSize the size (defined inside the map view) around of
    * which the explorer displacement causes the map view to scroll */
  public void setAutoScrollBorderSize(int autoScrollBorderSize);

  /** Returns the size (inside the map view) around of which the explorer displacement
    * causes the map view to scroll should autoscroll be enabled.
    * @return the size around of which the explorer displacement causes the map view to scroll */
  public int getAutoScrollBorderSize();

  /**
   * Explorers calls this on every explorer it removes: through removeExplorer, setExplorersCount,
   * its iterator's remove, clear and readExternal.
   */
  public void dispose();

  /** Inhibits other classes to call setLambda and setPhi methods.
    * @param locationAdjusting whether to inhibit setLambda and setPhi */
  public void setLocationAdjusting(boolean locationAdjusting);

  /** Brings the explorer to the front, that is, to be painted above any other overlapping explorers. */
  public void bringToFront();

  /** Sends the explorer to the back, that is, to be painted below any other overlapping explorers. */
  public void sendToBack();

  /** Adds a property change listener. */
  public void addPropertyChangeListener(PropertyChangeListener listener);

  /** Removes a property change listener. */
  public void removePropertyChangeListener(PropertyChangeListener listener);

  /** The <code>cut</code> method cuts the current selection. */
  public void cut();

  /** The <code>copy</code> method copies the current selection. */
  public void copy();

  /** The <code>delete</code> method removes the current selection. */
  public void delete();

}
