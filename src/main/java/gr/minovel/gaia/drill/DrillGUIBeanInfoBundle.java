/*
 * Supplies the English display names and tooltips that DrillGUIBeanInfo looks up by property name
 * and by property name plus Tip; getContents hands back the same static array on every call, and
 * as the base bundle for its name it is the last fallback for any locale.
 */
package gr.minovel.gaia.drill;

import java.util.ListResourceBundle;

public class DrillGUIBeanInfoBundle extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a key with its text, and keys must match the names passed to
     * makePropertyDescriptor exactly; a property with no row, such as topRightImage, shows its raw
     * name and an empty tip.
     */
    static final Object[][] contents = {
        {"lambda", "Longitude"},
        {"lambdaTip", "The location's longitude in degrees"},
        {"phi", "Latitude"},
        {"phiTip", "The location's latitude in degrees"},
        {"drillerDepth", "Driller depth"},
        {"drillerDepthTip", "The depth (in km) at which the driller is"},
        {"zoneWidth", "Zone width"},
        {"zoneWidthTip", "The current zone's width (in km)"},
        {"pitDepth", "Pit depth"},
        {"pitDepthTip", "The max depth (in km) the driller has reached"},
        {"radius", "Radius"},
        {"radiusTip", "The planet's radius (in km)"},
        {"image", "Image"},
        {"imageTip", "The planet's image"},
        {"standImage", "Stand image"},
        {"standImageTip", "The drill stand's image"},
        {"drillerImage", "Driller image"},
        {"drillerImageTip", "The driller tip's image"},
        {"background", "Background color"},
        {"backgroundTip", "The background color"},
        {"nonSelectedExploredAreaColor", "Non-selected explored area color"},
        {"nonSelectedExploredAreaColorTip", "The non-selected explored area color"},
        {"unexploredAreaColor", "Unexplored area color"},
        {"unexploredAreaColorTip", "The unexplored area color"},
        {"pitColor", "Pit color"},
        {"pitColorTip", "The pit's color"},
        {"drillerPipeColor", "Driller pipe color"},
        {"drillerPipeColorTip", "The driller pipe's color"},
        {"drillerPipeWidth", "Driller pipe width"},
        {"drillerPipeWidthTip", "The driller pipe's width (in pixels)"}
    };
}
