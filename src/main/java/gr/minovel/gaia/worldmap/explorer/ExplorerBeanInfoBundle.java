/*
 * Holds the English labels and tooltips that ExplorerBeanInfo looks up for Explorer's bean
 * properties. The table pairs each property name with a label, and the same name plus "Tip" with a
 * tooltip. Its keys cover exactly the 21 property names that ExplorerBeanInfo registers.
 */
package gr.minovel.gaia.worldmap.explorer;

import java.util.ListResourceBundle;

/**
 * Must keep this fully qualified name, because ExplorerBeanInfo loads the bundle through
 * ResourceBundle.getBundle by that exact string.
 */
public class ExplorerBeanInfoBundle extends ListResourceBundle {
    /**
     * Returns the static array without copying it; ListResourceBundle reads it once and builds its
     * own lookup map from it.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * Removing a label key does not fail: ExplorerBeanInfo then shows the raw property name, and a
     * removed "Tip" key gives an empty tooltip. A property added to ExplorerBeanInfo needs both
     * keys here to show proper texts. Some tooltips describe value conventions, such as a
     * collisionRadius of 0 meaning the explorer cannot collide, or an empty toolTipText meaning no
     * tooltip. These are words only and are enforced nowhere in this table.
     */
    static final Object[][] contents = {
// LOCALIZE THIS
	{"name",                  "Name"},
	{"nameTip",               "Change the explorer's name"},
	{"nameVisible",           "Display explorer's name"},
	{"nameVisibleTip",        "Enable/disable the displaying of the explorer's name on the map"},
	{"toolTipText",           "Tooltip text"},
	{"toolTipTextTip",        "\u03a4ext to display when mouse is over the explorer (if empty no tooltip will be displayed)"},
	{"image",                 "Image"},
	{"imageTip",              "Change the explorer's icon"},
	{"lambda",                "Longitude"},
	{"lambdaTip",             "The location's longitude in degrees"},
	{"phi",                   "Latitude"},
	{"phiTip",                "The location's latitude in degrees"},
	{"direction",             "Direction"},
	{"directionTip",          "The direction angle in degrees"},
	{"zeroDirection",         "Direction zero"},
	{"zeroDirectionTip",      "The angle from North for direction 0 in degrees"},
	{"directionInverted",     "Direction inverted"},
	{"directionInvertedTip",  "Direction rotation inverted"},
	{"visible",               "Visible"},
	{"visibleTip",            "Show/hide the explorer"},
	{"selectable",            "Selectable"},
	{"selectableTip",         "Enable/disable the user capability to select the explorer"},
	{"draggable",             "Moveable using the mouse"},
	{"draggableTip",          "Enable/disable dragging by the user"},
	{"rotatable",             "Rotatable using the mouse"},
	{"rotatableTip",          "Enable/disable rotation by the user"},
	{"traceVisible",          "Trace visible"},
	{"traceVisibleTip",       "Show/hide trace (crosshair)"},
	{"traceColor",            "Trace color"},
	{"traceColorTip",         "Change the explorer's trace color"},
	{"drawingTrajectory",     "Draws trajectory"},
	{"drawingTrajectoryTip",  "Enable/disable the drawing of the explorer's trajectory (if trajectories are visible)"},
	{"trajectoryColor",       "Trajectory color"},
	{"trajectoryColorTip",    "Change the explorer trajectory's color"},
	{"collision",             "Collision with explorer"},
	{"collisionTip",          "Name of explorer with which there's a collision"},
	{"collisionRadius",       "Collision radius"},
	{"collisionRadiusTip",    "0 means non-collidable explorer, increase to set a bigger collision circle arround the explorer"},
	{"autoScrollingMap",      "Autoscrolling map"},
	{"autoScrollingMapTip",   "Enable/disable automatic map scrolling when the explorer moves"},
	{"autoScrollBorderSize",  "Autoscroll border size"},
	{"autoScrollBorderSizeTip",    "Offset to be added to the explorer bounds when checking if autoscrolling of map needs to be done"},
    };

}
