/*
 * English display names and tips for the bean properties, keyed by property name, with "Tip" keys
 * supplying short descriptions.
 */
package gr.minovel.eslate.spreadsheet;

import java.util.ListResourceBundle;

public class SpreadSheetBeanInfoBundle extends ListResourceBundle
{
	public Object[][] getContents(){
		return contents;
	}
   	static final Object[][] contents = {
		{"menuBarVisible"						,"Menubar visible",}
		,{"menuBarVisibleTip"				,"Show/hide menubar",}
		,{"toolBarVisible"					,"Toolbar visible",}
		,{"toolBarVisibleTip"				,"Show/hide toolbar",}
		,{"spreadSheetEngine"				,"SpreadSheet engine",}
		,{"spreadSheetEngineTip"		,"The current spreadsheet engine (Logo/Excel)",}
   		};
}
