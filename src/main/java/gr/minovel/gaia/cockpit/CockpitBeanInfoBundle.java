/*
 * Default English bundle for CockpitBeanInfo. Each property name maps to a display label, and the
 * same name plus "Tip" maps to its tooltip.
 */
package gr.minovel.gaia.cockpit;

import java.util.ListResourceBundle;

public class CockpitBeanInfoBundle extends ListResourceBundle 
{
    public Object[][] getContents() { return contents; }

    static final Object[][] contents = 
    {
    	{"image","Background image"},
		{"imageTip","Set the background image"},
    	{"designMode","Design mode"},
		{"designModeTip","Enable the design mode in order to drag and position the buttons"},
		{"toolBarVisible","ToolBar visible"},
		{"toolBarVisibleTip","Show/hide toolbar"},
		{"heavyweight","Heavyweight GUI"},
		{"heavyweightTip","Set to heavyweight to always show on top"},

    };
}
