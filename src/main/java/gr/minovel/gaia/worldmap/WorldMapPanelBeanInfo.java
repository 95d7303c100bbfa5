/*
 * Bean-info for the world map panel: getPropertyDescriptors builds one PropertyDescriptor for each
 * listed property of WorldMapPanel. Each descriptor gets a display name and tooltip looked up in a
 * resource bundle for the default locale. makePropertyDescriptor loads the panel class lazily
 * through classForName and caches it in a static field. localize and localizeElseEmpty supply the
 * texts, falling back to the key itself or to an empty string when the bundle lacks an entry.
 */
package gr.minovel.gaia.worldmap;

import gr.norrinex.eslate.utils.ESlateBeanInfo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Locale;
import java.util.ResourceBundle;

public class WorldMapPanelBeanInfo extends ESlateBeanInfo{

    /**
     * The bundle is chosen once per instance for the locale that is the default at construction,
     * so a later locale change does not reload it.
     */
    ResourceBundle bundle = ResourceBundle.getBundle("gr.minovel.gaia.worldmap.WorldMapPanelBeanInfoBundle", Locale.getDefault());
    
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The descriptors are returned in this order, and the inline comments group them into
            // general, selected-explorer and display properties.
            PropertyDescriptor[] results = new PropertyDescriptor[] {
                makePropertyDescriptor("name", null),
                makePropertyDescriptor("image", null),
                makePropertyDescriptor("trajectoriesImage", null),
                makePropertyDescriptor("explorersCount", null),
                makePropertyDescriptor("longLinesVisible", null),
                makePropertyDescriptor("longStep", null),
                makePropertyDescriptor("latLinesVisible", null),
                makePropertyDescriptor("latStep", null),
                makePropertyDescriptor("tracesVisible", null),
                makePropertyDescriptor("trajectoriesVisible", null),
                makePropertyDescriptor("explorerNamesVisible", null),
                makePropertyDescriptor("explorersDraggable", null),
                makePropertyDescriptor("dragAndDropStyle", null),
                makePropertyDescriptor("selectable", null),
                makePropertyDescriptor("selectorVisible", null),
            //These are for the current explorer.
                makePropertyDescriptor("selectedExplorer", null),
            //These are for the display
                makePropertyDescriptor("zoom", null),
                makePropertyDescriptor("minimumLambda", null),
                makePropertyDescriptor("maximumLambda", null),
                makePropertyDescriptor("minimumPhi", null),
                makePropertyDescriptor("maximumPhi", null),
                makePropertyDescriptor("leftEdgeLambda", null),
                makePropertyDescriptor("rightEdgeLambda", null),
                makePropertyDescriptor("bottomEdgePhi", null),
                makePropertyDescriptor("topEdgePhi", null),
                makePropertyDescriptor("viewPosition", null)
            };
            return results;
        }//end try
        catch (IntrospectionException exc) {
            System.out.println("IntrospectionException: "+exc.getMessage());
            // If WorldMapPanel lacks a matching accessor for any listed property, that descriptor
            // throws, so the whole method prints the message and returns null instead of a partial
            // array.
            return null;
        }//end catch
    }//end getPropertyDescriptors

    /**
     * Localizes the specified string using the bundle above.
     */
    public String localize(String s){
        // A missing key, or any other lookup failure, falls back to the key itself, so an
        // untranslated property still shows its name.
        try{ return bundle.getString(s); }
        catch(Exception e){ return s; }
    }//end localize
    
    /**
     * Localizes the specified string using the bundle above.
     * If no resource is found an empty string is returned.
     */
    public String localizeElseEmpty(String s){
        try{ return bundle.getString(s); }
        catch(Exception e){ return ""; }
    }//end localizeElseEmpty
    
    /**
     * For zoom, the display name is localize("zoom") and the short description is
     * localizeElseEmpty("zoomTip"), so a missing tip key gives an empty tooltip. The category
     * value is set only when it is non-null, and every call in this class passes null.
     */
    private PropertyDescriptor makePropertyDescriptor(String property, String category)
    throws IntrospectionException {
        // The panel class is loaded on first use, and the assignment inside the conditional caches
        // it for later descriptors.
        PropertyDescriptor pd =
            new PropertyDescriptor(property, (worldMapPanelClass != null) ? worldMapPanelClass : (worldMapPanelClass = classForName("gr.minovel.gaia.worldmap.WorldMapPanel")));
        pd.setDisplayName(localize(property));
        pd.setShortDescription(localizeElseEmpty(property.concat("Tip")));
        if(category != null)
            pd.setValue("propertyCategory", localize(category));
        return pd;
    }

    /**
     * Shared by all instances and stays null until the first descriptor is built.
     */
    static Class worldMapPanelClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }//end try
        catch (ClassNotFoundException x) {
            // A missing panel class becomes NoClassDefFoundError, an Error that the
            // IntrospectionException handler in getPropertyDescriptors does not catch.
            throw new NoClassDefFoundError(x.getMessage());
        }//end catch
    }//end classForName

}//end WorldMapPanelBeanInfo
