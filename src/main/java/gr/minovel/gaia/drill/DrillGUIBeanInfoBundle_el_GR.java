/*
 * Supplies Greek display names and tooltip texts for the drill component's properties. Lookups go
 * by key through ResourceBundle, which picks this class by its el_GR suffix when the requested
 * locale is Greek (Greece). Each property key is paired with a key of the same name plus "Tip"
 * that holds its tooltip. The tooltips state the units the values use: degrees for position, km
 * for depths, widths and radius, and pixels for the pipe width.
 */
package gr.minovel.gaia.drill;

import java.util.ListResourceBundle;

/**
 * A locale dependent resource bundle for the Greek locale.
 */
public class DrillGUIBeanInfoBundle_el_GR extends ListResourceBundle {
		/**
		 * The contents of the resource bundle.
		 */
		static final Object[][] contents = {
			{"lambda", "Γεωγραφικό μήκος"},
			{"lambdaTip", "Το γεωγραφικό μήκος σε μοίρες"},
			{"phi", "Γεωγραφικό πλάτος"},
			{"phiTip", "Το γεωγραφικό πλάτος σε μοίρες"},
			{"drillerDepth", "Βάθος γεωτρύπανου"},
			{"drillerDepthTip", "Το βάθος (σε km) όπου βρίσκεται το γεωτρύπανο"},
			{"zoneWidth", "Πλάτος ζώνης"},
			{"zoneWidthTip", "Το πλάτος (σε km) της τρέχουσας ζώνης"},
			{"pitDepth", "Βάθος πηγαδιού"},
			{"pitDepthTip", "Το μέγιστο βάθος (σε km) που έχει φθάσει το γεωτρύπανο"},
			{"radius", "Ακτίνα"},
			{"radiusTip", "Η ακτίνα του πλανήτη (σε km)"},
			{"image", "Εικόνα"},
			{"imageTip", "Η εικόνα του πλανήτη"},
			{"standImage", "Εικόνα εξέδρας"},
			{"standImageTip", "Η εικόνα της εξέδρας γεώτρησης"},
			{"drillerImage", "Εικόνα τρυπανιού"},
			{"drillerImageTip", "Η εικόνα της αιχμής του γεωτρύπανου"},
			{"background", "Χρώμα υποβάθρου"},
			{"backgroundTip", "Το χρώμα του υποβάθρου"},
			{"nonSelectedExploredAreaColor", "Χρώμα μη επιλεγμένης εξερευνηθείσας περιοχής"},
			{"nonSelectedExploredAreaColorTip", "Το χρώμα της μη επιλεγμένης εξερευνηθείσας περιοχής"},
			{"unexploredAreaColor", "Χρώμα ανεξερεύνητης περιοχής"},
			{"unexploredAreaColorTip", "Το χρώμα της ανεξερεύνητης περιοχής"},
			{"pitColor", "Χρώμα πηγαδιού"},
			{"pitColorTip", "Το χρώμα του πηγαδιού"},
			{"drillerPipeColor", "Χρώμα αγωγού γεώτρησης"},
			{"drillerPipeColorTip", "Το χρώμα τους αγωγού γεώτρησης"},
			{"drillerPipeWidth", "Πλάτος αγωγού γεώτρησης"},
			{"drillerPipeWidthTip", "Το πλάτος του αγωγού γεώτρησης (σε pixel)"}
		};
	
		/**
		 * Returns the contents of this resource bundle.
		 *
		 * @return an object array containing the resource bundle keys and values.
		 */
		public Object[][] getContents()
		{	
			// Returns the shared static array itself. ListResourceBundle reads it into its lookup
			// table, so each row must hold exactly one key and one value, and neither may be null.
			// If a key appears twice, the later row replaces the earlier one.
			return contents;
		}
}
