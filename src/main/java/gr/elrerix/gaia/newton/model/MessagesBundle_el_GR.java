package gr.elrerix.gaia.newton.model;

import java.util.ListResourceBundle;

/**
 * Κλάση που περιέχει τα μηνύματα του συστήματος NEWTON στην ελληνική γλώσσα.
 */
public class MessagesBundle_el_GR extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to read the key/value pairs once, on the first lookup, and
     * caches them in a map. If a key appears more than once, the later pair replaces the earlier
     * one. A null key or value makes that first lookup throw NullPointerException. The _el_GR
     * suffix in the class name lets ResourceBundle.getBundle pick this class for the el_GR locale
     * under the base name MessagesBundle.
     */
    public Object[][] getContents() {
	// Returns the shared static array itself, not a copy, so a change to it before the first
	// lookup would alter what the bundle serves. Most values are Strings, but "info" holds a
	// String[], so it has to be read with getStringArray or getObject. Calling getString on it
	// throws ClassCastException. Leading and trailing spaces in values are kept as written. For
	// example, " kg" placed after the number 5 gives "5 kg", and "Μάζα " placed before a number
	// needs no added separator.
	return contents;
    }

    /**
     * Πίνακας που περιέχει τα ελληνικά ονόματα των αντικειμένων του συστήματος NEWTON.
     * Τα πρώτα ορίσματα είναι το key της ιδιότητας και τα επόμενα το value.
     */
    static final Object[][] contents = {
	{ "info", new String[] {
		"\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ", //AppletInfo
		"(http://www.institute.example/db.php/el/projects/GAIA.html)",
		"Copyright 2001 Ερευνητικό Κέντρο Παραδείγματος",
		"\nΣυγγραφέας 1: Συγγραφέας Α (author.a@mail.example)\n" +
		"Συγγραφέας 2: Συγγραφέας Β (author.b@mail.example)"
	    } 
	},
	{ "PlanetModel", "Κίνηση δορυφόρων γύρω από πλανήτες"}, //PlanetModel
	{ "name", "Κίνηση δορυφόρων γύρω από πλανήτες"}, //Name
	{ "title", "Κίνηση δορυφόρων γύρω από πλανήτες"}, //Title
	//Database objects
	{ "DBName", //DBName
	    "ΒΔ στοιχείων πλανητών και δορυφόρων"
	},
	{ "PlanetTableName", "Ουράνια σώματα"}, //PlanetTableName
	{ "SatelliteTableName", "Δορυφόροι"},
	{ "PlanetNameField", "Ονομα"},
	{ "PlanetMenuIconField", "Εικονίδιο μενού"},
	{ "PlanetModelIconField", "Εικόνα μοντέλου"},
	{ "PlanetEquitorialModelIconField", "Εικόνα μοντέλου πόλου"},
	{ "PlanetImageField", "Εικόνα"},
	{ "PlanetRadiusField", "Ακτίνα (km)"},
	{ "PlanetMassField", "Μάζα (kg)"},
	{ "PlanetRotationField", "Περιστροφή (h/360°)"},
	{ "SatelliteNameField", "Ονομα"},
	{ "SatelliteID", "Θέση δορυφόρου"},
	{ "SatelliteIconField", "Εικόνα δορυφόρου"},
	{ "SatelliteRadiusField", "Ακτίνα (km)"},
	{ "SatelliteMassField", "Μάζα (kg)"},
	//Plugs
	{ "databasePlug", "Βάση δεδομένων"}, //"DB name"
	{ "PlanetTablePlug", "Πίνακας πλανητών"}, //"Planet table name"
	{ "SatelliteTablePlug", "Πίνακας δορυφόρων"}, //"Satellite table name"
	{ "SatellitePlug", "Λίστα δορυφόρων"},
	{ "distanceScalePlug", "Κλίμακα προβολής απόστασης"}, //Distance scale
	{ "velocityScalePlug", "Κλίμακα προβολής διανυσμάτων ταχύτητας"}, //Velocity scale
	{ "forceScalePlug", "Κλίμακα προβολής διανύσματος δύναμης"},//Force scale
	{ "PlanetMassPlug", "Μάζα τρέχοντος πλανήτη"}, //Current planet mass
	{ "PlanetRadiusPlug", "Ακτίνα τρέχοντος πλανήτη"},//Current planet radius
	{ "PlanetRotationPlug", "Περιστροφή τρέχοντος πλανήτη"},//Current planet rotation
	{ "PlanetNamePlug", "Ονομα τρέχοντος πλανήτη"},//Current planet name
	{ "PlanetPathPlug", "Διαδρομή αρχείου εικόνας τρέχοντος πλανήτη"},//Current planet image path
	{ "PlanetMenuIconPlug", "Εικονίδιο μενού τρέχοντος πλανήτη"}, //Current planet menu icon path
	{ "PlanetModelIconPlug", "Εικονίδιο μοντέλου τρέχοντος πλανήτη"},//Current planet model icon path
	{ "Satellite3DPlug", "3Δ θέση επιλεγμένου δορυφόρου"}, //Current selected satellite 3D position
	{ "SatelliteMassPlug", "Μάζα επιλεγμένου δορυφόρου"}, //Current selected satellite mass
	{ "SatelliteRadiusPlug", "Ακτίνα επιλεγμένου δορυφόρου"}, //Current selected satellite radius
	{ "SatelliteAltitudePlug", "Υψόμετρο επιλεγμένου δορυφόρου"}, //Current selected satellite altitude
	{ "SatelliteLatitudePlug", "Γεωγραφικό πλάτος επιλεγμένου δορυφόρου"}, //Current selected satellite latitude
	{ "SatelliteLongitudePlug", "Γεωγραφικό μήκος επιλεγμένου δορυφόρου"}, //Current selected satellite longitude
	{ "SatelliteLatLonPlug", "Τοποθεσία επιλεγμένου δορυφόρου"}, //Current selected satellite latlon position
	{ "SatelliteVelocityXPlug", "Συνιστώσα Χ ταχύτητας επιλεγμένου δορυφόρου"}, //Current selected satellite x velocity component
	{ "SatelliteVelocityYPlug", "Συνιστώσα Υ ταχύτητας επιλεγμένου δορυφόρου"}, //Current selected satellite y velocity component
	{ "SatelliteVelocityPlug", "Η ταχύτητα του επιλεγμένου δορυφόρου"}, //Current selected satellite velocity
	{ "SatelliteVelocityAnglePlug", "Η γωνία ταχύτητας του επιλεγμένου δορυφόρου"}, //current selected satellite velocity angle
	{ "SatelliteForcePlug", "Βάρος επιλεγμένου δορυφόρου"}, //Current selected satellite force
	{ "SatelliteNamePlug", "Ονομα επιλεγμένου δορυφόρου"}, //Current selected satellite name
	{ "SatelliteIconPlug", "Εικονίδιο επιλεγμένου δορυφόρου"}, //Current selected satellite icon
	//Names
	{ "Satellite_Mass", "Μάζα δορυφόρου "}, // Satellite mass
	{ "Satellite_Radius", "Ακτίνα δορυφόρου "}, // Satellite radius
	{ "Satellite_VX", "Συνιστώσα X ταχύτητας δορυφόρου "}, // Satellite velocity x component
	{ "Satellite_VY", "Συνιστώσα Y ταχύτητας δορυφόρου "}, // Satellite velocity y component
	{ "Satellite_Altitude", "Ύψος δορυφόρου "}, // Satellite altitude
	{ "Satellite_Latitude", "Γεωγραφικό πλάτος δορυφόρου "}, // Satellite latitude
	{ "Satellite_Longitude", "Γεωγραφικό μήκος δορυφόρου "}, // Satellite longitude
	{ "Satellite_Force", "Βάρος δορυφόρου "}, // Satellite force
	{ "Satellite_Name", "Ονομα δορυφόρου "}, // Satellite name
	{ "Satellite_Icon", "Εικονίδιο δορυφόρου "}, // Satellite icon
	{ "Planet", "Πλανήτης"}, // Planet name
	{ "targetName", "Στόχος"},
	{ "satelliteName", "Όνομα δορυφόρου: "},
	{ "satelliteTime", "Βήμα χρόνου: "},
	{ "satelliteTimeMeasurement", " s"}, // Time measurement
	{ "positionXName", "Θέση X"},
	{ "positionYName", "Θέση Y"},
	{ "velocityXName", "Ταχύτητα X"},
	{ "velocityYName", "Ταχύτητα Y"},
	{ "satelliteNotVisible", "Ο δορυφόρος δεν είναι ορατός"},
	{ "Planet", "Πλανήτης"},
	{ "PlanetTooltip", "Επιλογή πλανήτη"},
	{ "Satellite", "Δορυφόρος"},
	{ "SatelliteTooltip", "Επιλογή δορυφόρου"},
	{ "OrbitSelection", "Επιλογή επιπέδου τροχιάς (γύρω από πόλους/ισημερινό)"}, //Orbit plane selection
	{ "Strobo", "Προεπισκόπηση στροβοσκοπικής αναπαράστασης"}, //Preview strobo animation
	{ "Step", "Κίνηση βήμα-βήμα"}, //Step animation
	{ "Reset", "Επαναφορά στην αρχική κατάσταση"}, // Reset
	{ "Pause", "Σταμάτημα προσομοίωσης"}, //Stop simulation
	{ "Start", "Εκκίνηση προσομοίωσης"}, //Start
	{ "Inertial", "Αδρανειακή κίνηση"}, //Inertial rotation
	{ "target", "Στόχος"},
	{ "satellite", "Δορυφόρος"},
	{ "planet", "Πλανήτης"},
	{ "mass", "Μάζα "}, //Mass
	{ "radius", "Ακτίνα "},//Radius
	{ "time", "0 ημέρα 00:00:00"}, //0 day 00:00:00
	{ "scale", "Κλίμακα  1:"},
	{ "scaleMeasure", " pixel/km"},
	{ "kg", " kg"},
	{ "km", " km"},
	{ "Newton", "Νεύτωνας"},
	{ "planetCollision", "Ο δορυφόρος συγκρούστηκε με τον πλανήτη."}, //Planet collision
	{ "targetCollision", "Ο δορυφόρος συγκρούστηκε με το στόχο."},
	{ "satelliteCollision", "Οι δορυφόροι συγκρούστηκαν μεταξύ τους."}, //Satellites collision
	{ "satelliteInfinity", "O δορυφόρος έχει απομακρυνθεί στο διάστημα."}, //Satellite infinity
	{ "day", " ημέρα, "},
	{ "days", " ημέρες, "}
    };
}
