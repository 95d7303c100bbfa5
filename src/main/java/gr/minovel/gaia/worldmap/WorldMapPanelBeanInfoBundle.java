/*
 * Supplies the English display texts for the world map panel's bean properties as a Java resource
 * bundle of key and text pairs. Each property has two keys: its own name holds a short label, and
 * the same name with "Tip" appended holds a longer tooltip. This is the key pattern that
 * ExplorerBeanInfo uses for its own bundle. ResourceBundle.getBundle finds the class by its fully
 * qualified name, so a translation would be a sibling class whose name adds a locale suffix and
 * which holds the same keys.
 */
package gr.minovel.gaia.worldmap;

import java.util.ListResourceBundle;

/**
 * Only declares the table; ListResourceBundle does every lookup, and a key missing from this table
 * and from any parent bundle makes getString throw MissingResourceException.
 */
public class WorldMapPanelBeanInfoBundle extends ListResourceBundle {
    /**
     * ListResourceBundle calls this on first lookup and copies the pairs into its own map, so the
     * shared static array is returned as it is rather than copied; a null key or value in it makes
     * that first lookup throw NullPointerException.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * Each row is {key, text}, and the key must match the bean property name exactly, including
     * case, or the label will not be found. The numbers inside the tooltip texts, such as -1 to
     * deselect every explorer or a zoom of 1 for the default view, are only words shown to the
     * user and are not checked here. The default 30 degree steps and the Earth ranges of -180..180
     * and -90..90 degrees are likewise only descriptive text.
     */
    static final Object[][] contents = {
// LOCALIZE THIS
	{"name",                    "Map name"},
	{"nameTip",                 "The map's name/title"},
	{"image",                   "Map image"},
	{"imageTip",                "Change map image"},
	{"explorersCount",          "Number of explorers"},
	{"explorersCountTip",       "Increase to add more explorers, decrease to remove some"},
	{"trajectoriesImage",       "Explorers' trajectories"},
	{"trajectoriesImageTip",    "Modify explorers' trajectories image (if trajectories visible)"},
	{"longLinesVisible",        "Longitude lines visible"},
	{"longLinesVisibleTip",     "Show/hide longitude lines"},
	{"longStep",                "Longitude lines step"},
	{"longStepTip",             "Change the default 30 degrees step that's used when drawing longitude lines"},
	{"latLinesVisible",         "Latitude lines visible"},
	{"latLinesVisibleTip",      "Show/hide latitude lines"},
	{"latStep",                 "Latitude lines step"},
	{"latStepTip",              "Change the default 30 degrees step that's used when drawing latitude lines"},
	{"tracesVisible",           "Explorers' traces visible"},
	{"tracesVisibleTip",        "Show/hide explorers' traces (for those explorers which draw a trace)"},
	{"trajectoriesVisible",     "Explorers' trajectories visible"},
	{"trajectoriesVisibleTip",  "Show/hide explorers' trajectories (for those explorers which draw a trajectory)"},
	{"explorerNamesVisible",    "Explorer names visible"},
	{"explorerNamesVisibleTip", "Show/hide explorers' names (for those explorers which display their name)"},
	{"explorersDraggable",      "Explorers' moveable using the mouse"},
	{"explorersDraggableTip",   "Enable/disable dragging of explorers (for those explorers which allow being dragging)"},
	{"dragAndDropStyle",        "Drag & drop style"},
	{"dragAndDropStyleTip",     "Have dragged explorer send location-related change events only when dropped somewhere"},
	{"selectable",              "Selectable"},
	{"selectableTip",           "Enable/disable the user capability to select the map and thus deselect any selected explorer"},
	{"selectorVisible",         "Selector visible"},
	{"selectorVisibleTip",      "Show/hide selector arround a selected explorer"},
	{"selectedExplorer",        "Selected explorer"},
	{"selectedExplorerTip",     "Supply -1 to deselect all explorers, or 0,1,... to select the wanted explorer"},
	{"zoom",                    "Zoom level"},
	{"zoomTip",                 "Give 1 for default view (no zoom), >1 values to zoom in and <1 values to zoom out"},
	{"minimumLambda",           "The minimum longitude"},
	{"minimumLambdaTip",        "On earth it's -180"},
	{"maximumLambda",           "The maximum longitude"},
	{"maximumLambdaTip",        "On earth it's 180"},
	{"minimumPhi",              "The minimum latitude"},
	{"minimumPhiTip",           "On earth it's -90"},
	{"maximumPhi",              "The maximum latitude"},
	{"maximumPhiTip",           "On earth it's 90"},
	{"leftEdgeLambda",          "Left edge's longitude"},
	{"leftEdgeLambdaTip",       "The longitude value at the left edge of the view"},
	{"rightEdgeLambda",         "Right edge's longitude"},
	{"rightEdgeLambdaTip",      "The longitude value at the right edge of the view"},
	{"bottomEdgePhi",           "Bottom edge's latitude"},
	{"bottomEdgePhiTip",        "The latitude value at the bottom edge of the view"},
	{"topEdgePhi",              "Top edge's latitude"},
	{"topEdgePhiTip",           "The latitude value at the top edge of the view"},
	{"viewPosition",            "Current map view position"},
	{"viewPositionTip",         "The top left corner of the scrollpane view"},
    };

}
