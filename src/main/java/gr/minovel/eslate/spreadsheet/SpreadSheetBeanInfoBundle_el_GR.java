/*
 * Greek variant of the property display names and tips, chosen by the bundle lookup when the
 * default locale is Greek in Greece.
 */
package gr.minovel.eslate.spreadsheet;

import java.util.ListResourceBundle;

public class SpreadSheetBeanInfoBundle_el_GR extends ListResourceBundle
{
	public Object[][] getContents(){
		return contents;
	}
   	static final Object[][] contents = {
		{"menuBarVisible"						,"Γραμμή μενού ορατή"			}
		,{"menuBarVisibleTip"				,"Εμφάνιση/απόκρυψη γραμμής μενού"}
		,{"toolBarVisible"					,"Γραμμή εργαλείων ορατή"			}
		,{"toolBarVisibleTip"				,"Εμφάνιση/απόκρυψη γραμμής εργαλείων"}
		,{"spreadSheetEngine"				,"Μηχανή υπολογισμών"			}
		,{"spreadSheetEngineTip"		,"Η τρέχουσα μηχανή υπολογισμών (Logo/Excel)"}
   		};
}
