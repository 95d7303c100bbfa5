package gr.elrerix.gaia.vrmlviewer;

import java.util.ListResourceBundle;

/**
 * English labels of the VRML viewer's events and property, the base of the locale files. Keys
 * match what VRMLViewerBeanInfo passes to localize.
 */
public class VRMLViewerBeanInfoBundle extends ListResourceBundle {

    static final Object[][] contents = {
    { "mouseEntered", "Mouse entered" },
    { "mouseExited", "Mouse exited" },
    { "mouseMoved", "Mouse moved" },
    { "propertyChange", "Property change" },
    { "vetoableChange", "Vetoable property change" },
    { "componentHidden", "Component hidden" },
    { "componentShown", "Component shown" },

    { "url", "URL of the VRML file" },
    { "urlTip", "Set the URL of the VRML file to show." }
  };

    public Object[][] getContents() {
        return contents;
    }

}
