/*
 * Greek strings for the magnetic field application, looked up by key through the standard
 * ResourceBundle mechanism for the el_GR locale. The entries cover titles, button and field
 * tooltips, full and short month names, plug labels, and the prefix and unit texts that are placed
 * around displayed values. Most values are single strings, but "info" holds an array of lines.
 */
package gr.elrerix.gaia.gilbert.magneticfield;

import java.util.ListResourceBundle;

/**
 * Greek texts of the magnetic field application, as key-value pairs.
 * @see java.util.ResourceBundle ResourceBundle
 * @see java.util.ListResourceBundle ListResourceBundle
 */
public class MessagesBundle_el_GR extends ListResourceBundle
{
	/**
	 * Returns the shared static table, and ListResourceBundle builds its key lookup from it. The
	 * returned array is the same object on every call.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row is a key and a value. Keys must match the other locale bundles for lookups to
	 * resolve. "info" maps to a String array, so it has to be read with getStringArray or
	 * getObject, not getString. Keys "1" to "12" give short month names by month number, and "6"
	 * and "7" have the same abbreviation. Unit texts such as " km" and " μT" carry their own
	 * leading space, so callers can append them directly after a number.
	 */
	static final Object[][] contents = 
		{
			{"info",new String[]
				{"\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ","(http://www.gaia.example/projects.html)","Copyright 2001 Εργαστήριο Δοκιμών","\nΣυγγραφέας: Νίκος Δοκιμαστής (author@mail.example)"}}
			,
			{"EarthMagneticField", "Μέτρηση μαγνητικού πεδίου"}
			,
			{"name", "Μέτρηση μαγνητικού πεδίου"}
			,
			{"title", "Μέτρηση μαγνητικού πεδίου"}
			,
			{"ChangeDateButtonTooltip", "Αλλαγή ημερομηνίας"}
			,
			{"AddLabelButtonTooltip", "Αποτύπωση θέσης μαγνητόμετρου"}
			,
			{"RemoveLabelButtonTooltip","Διαγραφή επιλεγμένης αποτύπωσης"}
			,
			{"RemoveAllButtonTooltip","Διαγραφή όλων των αποτυπώσεων"}
			,
			{"LongitudeTooltip","Γεωγραφικό Μήκος (σε μοίρες)"}
			,
			{"LatitudeTooltip","Γεωγραφικό Πλάτος (σε μοίρες)"}
			,
			{"AltitudeTooltip","Ύψος (σε χιλιόμετρα)"}
			,
			{"DateTooltip","Ημερομηνία (σε μέρα-μήνας-χρόνος)"}
			,
			{"LabelLongitudeTooltip","Μήκος"}
			,
			{"LabelLatitudeTooltip","Πλάτος"}
			,
			{"LabelAltitudeTooltip","Ύψος"}
			,
			{"FieldTooltip","Ένταση πεδίου"}
			,
			{"InclinationTooltip","Έγκλιση"}
			,
			{"DeclinationTooltip","Απόκλιση"}
			,
			{"ok", "Εντάξει"} //OK
			,
			{"cancel", "Άκυρο"} //Cancel
			,
			{"jan", "Ιανουάριος"}
			,
			{"feb", "Φεβρουάριος"}
			,
			{"mar", "Μάρτιος"}
			,
			{"apr", "Απρίλιος"}
			,
			{"may", "Μάιος"}
			,
			{"jun", "Ιούνιος"}
			,
			{"jul", "Ιούλιος"}
			,
			{"aug", "Αύγουστος"}
			,
			{"sep", "Σεπτέμβριος"}
			,
			{"oct", "Οκτώβριος"}
			,
			{"nov", "Νοέμβριος"}
			,
			{"dec", "Δεκέμβριος"}
			,
			{"1", "Ιαν"}
			,
			{"2", "Φεβ"}
			,
			{"3", "Μάρ"}
			,
			{"4", "Απρ"}
			,
			{"5", "Μάι"}
			,
			{"6", "Ιού"}
			,
			{"7", "Ιού"}
			,
			{"8", "Αύγ"}
			,
			{"9", "Σεπ"}
			,
			{"10", "Οκτ"}
			,
			{"11", "Νοέ"}
			,
			{"12", "Δεκ"}
			,
			{"LatitudePlug", "Γεωγραφικό Πλάτος"}
			,
			{"LongitudePlug", "Γεωγραφικό Μήκος"}
			,
			{"AltitudePlug","Ύψος"}
			,
			{"LonLat3DPlug","Γεωγραφικό Μήκος και Πλάτος"}
			,
			{"DayPlug", "Μέρα"}
			,
			{"MonthPlug", "Μήνας"}
			,
			{"YearPlug", "Χρόνος"}
			,
			{"TotalFieldPlug", "Ένταση πεδίου"}
			,
			{"InclinationFieldPlug", "Έγκλιση"}
			,
			{"DeclinationFieldPlug", "Απόκλιση"}
			,
			{"EastFieldPlug", "Ανατολικά (Y)"}
			,
			{"NorthFieldPlug", "Βόρεια (Z)"}
			,
			{"VerticalFieldPlug", "Κάθετα (X)"}
			,
			{"longitudeText", " λ = "}
			,
			{"longitudeMeasureText", "°"}
			,
			{"latitudeText", " φ = "}
			,
			{"latitudeMeasureText", "°"}
			,
			{"altitudeText", " h = "}
			,
			{"altitudeMeasureText", " km"}
			,
			{"fieldText", "Ένταση "}
			,
			{"fieldMeasureText", " μT"}
			,
			{"inclinationText", "Έγκλιση "}
			,
			{"inclinationMeasureText", "°"}
			,
			{"declinationText", "Απόκλιση "}
			,
			{"declinationMeasureText", "°"}
			,
			{"titleCC", "Μετρήσεις μαγνητικού πεδίου γης."}
			,
			{"dateTitleCC", "Ημερομηνία μετρήσεων: "}
			,
			{"altitudeNameCC", "Ύψος μέτρησης (km)"}
			,
			{"latitudeNameCC", "Γεωγραφικό πλάτος μέτρησης (μοίρες)"}
			,
			{"longitudeNameCC", "Γεωγραφικό μήκος μέτρησης (μοίρες)"}
			,
			{"totalfieldNameCC", "Μέτρο μαγνητικού πεδίου (nT)"}
			,
			{"inclinationNameCC", "Έγκλιση μαγνητικού πεδίου (μοίρες)"}
			,
			{"declinationNameCC", "Απόκλιση μαγνητικού πεδίου (μοίρες)"}
		};
}
