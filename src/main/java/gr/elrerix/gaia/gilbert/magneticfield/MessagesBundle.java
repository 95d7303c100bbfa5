/*
 * Supplies the English texts of the magnetic field application as a ListResourceBundle. Each row
 * pairs a lookup key with its text. Most values are plain strings. The "info" value is a String
 * array, so it has to be fetched as an array and not as a single string.
 */
package gr.elrerix.gaia.gilbert.magneticfield;

import java.util.ListResourceBundle;

/**
 * English texts of the magnetic field application, the base of the locale files; the keys are
 * those of MessagesBundle_el_GR.
 */
public class MessagesBundle extends ListResourceBundle
{
	/**
	 * ListResourceBundle reads this array to build its key-to-value map. The method returns the
	 * shared static array itself, not a copy.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Keys "jan" to "dec" give full month names and "1" to "12" give short ones, so a month number
	 * can be used directly as a key. The "...Text" and "...MeasureText" pairs are a prefix and a
	 * suffix placed around a formatted number; for example " λ = ", then 23.5, then "°" gives " λ
	 * = 23.5°". The meter texts put the field in μT, while "totalfieldNameCC" labels it in nT.
	 */
	static final Object[][] contents =
		{
			{"info", new String[]
				{"\nPart of the Gaia-II educational software", "(http://www.gaia.example/projects.html)", "Copyright 2001 Test Laboratory", "\nAuthor: Nikos Tester (author@mail.example)"}},
			{"EarthMagneticField", "Magnetic field measurement"},
			{"name", "Magnetic field measurement"},
			{"title", "Magnetic field measurement"},
			{"ChangeDateButtonTooltip", "Change the date"},
			{"AddLabelButtonTooltip", "Mark the magnetometer's place"},
			{"RemoveLabelButtonTooltip", "Remove the selected mark"},
			{"RemoveAllButtonTooltip", "Remove all marks"},
			{"LongitudeTooltip", "Longitude (in degrees)"},
			{"LatitudeTooltip", "Latitude (in degrees)"},
			{"AltitudeTooltip", "Altitude (in km)"},
			{"DateTooltip", "Date (day-month-year)"},
			{"LabelLongitudeTooltip", "Longitude"},
			{"LabelLatitudeTooltip", "Latitude"},
			{"LabelAltitudeTooltip", "Altitude"},
			{"FieldTooltip", "Field intensity"},
			{"InclinationTooltip", "Inclination"},
			{"DeclinationTooltip", "Declination"},
			{"ok", "OK"},
			{"cancel", "Cancel"},
			{"jan", "January"}, {"feb", "February"}, {"mar", "March"}, {"apr", "April"},
			{"may", "May"}, {"jun", "June"}, {"jul", "July"}, {"aug", "August"},
			{"sep", "September"}, {"oct", "October"}, {"nov", "November"}, {"dec", "December"},
			{"1", "Jan"}, {"2", "Feb"}, {"3", "Mar"}, {"4", "Apr"}, {"5", "May"}, {"6", "Jun"},
			{"7", "Jul"}, {"8", "Aug"}, {"9", "Sep"}, {"10", "Oct"}, {"11", "Nov"}, {"12", "Dec"},
			{"LatitudePlug", "Latitude"},
			{"LongitudePlug", "Longitude"},
			{"AltitudePlug", "Altitude"},
			{"LonLat3DPlug", "Longitude and latitude"},
			{"DayPlug", "Day"},
			{"MonthPlug", "Month"},
			{"YearPlug", "Year"},
			{"TotalFieldPlug", "Field intensity"},
			{"InclinationFieldPlug", "Inclination"},
			{"DeclinationFieldPlug", "Declination"},
			{"EastFieldPlug", "East (Y)"},
			{"NorthFieldPlug", "North (Z)"},
			{"VerticalFieldPlug", "Vertical (X)"},
			{"longitudeText", " \u03bb = "},
			{"longitudeMeasureText", "\u00b0"},
			{"latitudeText", " \u03c6 = "},
			{"latitudeMeasureText", "\u00b0"},
			{"altitudeText", " h = "},
			{"altitudeMeasureText", " km"},
			{"fieldText", "Field "},
			{"fieldMeasureText", " \u03bcT"},
			{"inclinationText", "Inclination "},
			{"inclinationMeasureText", "\u00b0"},
			{"declinationText", "Declination "},
			{"declinationMeasureText", "\u00b0"},
			{"titleCC", "Measurements of the Earth's magnetic field."},
			{"dateTitleCC", "Date of the measurements: "},
			{"altitudeNameCC", "Altitude (km)"},
			{"latitudeNameCC", "Latitude (degrees)"},
			{"longitudeNameCC", "Longitude (degrees)"},
			{"totalfieldNameCC", "Total field (nT)"},
			{"inclinationNameCC", "Inclination (degrees)"},
			{"declinationNameCC", "Declination (degrees)"}
		};
}
