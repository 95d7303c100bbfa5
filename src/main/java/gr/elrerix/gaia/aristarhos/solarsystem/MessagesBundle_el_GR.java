/*
 * Supplies the Greek (Greece) text for the solar system application's interface through Java's
 * ResourceBundle mechanism. When ResourceBundle.getBundle is asked for this bundle's base name
 * with the el_GR locale, it creates the class through its public no-argument constructor.
 * ListResourceBundle then calls getContents once to build its key lookup table and answers every
 * later getString or getObject call from that table. The shared static contents array groups its
 * key/value pairs by the screen that uses them: startup messages, planet and system names, the
 * info panel and tables, the scene toolbar and menus, and the dialogs for choosing and editing
 * systems and planets.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle {

    // Array of Key/Value pairs
    static final Object[][] contents = {

      // Information messages
      {"info",
      new String [] {"\n" +
                     "Τμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
                     "(http://www.project.example/gaia.html)",
                     "Copyright 2001 Εταιρεία Λογισμικού Παράδειγμα",
                     "\nΣυγγραφέας: Νίκος Υπόδειγμα (nikos@mail.example)\n" +
                     "Συγγραφέας EAI: Πέτρος Δοκιμαστής (petros@mail.example)"}},
      {"initialisationMessage", "Αρχικοποίηση Blaxxun Contact..."},
      {"loadingVRMLMessage", "Αρχικοποίηση τρισδιάστατου κόσμου..."},
      {"creatingSystemMessage", "Αρχικοποίηση πλανητικού συστήματος."},

      // Default planets'names
      {"Sun", "Ήλιος"},
      {"Earth", "Γη"},
      {"Moon", "Σελήνη"},
      {"Neptun", "Ποσειδώνας"},
      {"Mercury", "Ερμής"},
      {"Jupiter", "Δίας"},
      {"Pluto", "Πλούτωνας"},
      {"Mars", "Άρης"},
      {"Saturn", "Κρόνος"},
      {"Venus", "Αφροδίτη"},
      {"Uranus", "Ουρανός"},

      // Default custom planets'names
      {"planetB", "Πλανήτης B"},
      {"planetC", "Πλανήτης C"},
      {"planetD", "Πλανήτης D"},

      // Default solar system names
      {"defaultName", "Πλανητικό Σύστημα"},
      {"sunSystemName", "Ηλιακό Σύστημα"},
      {"earthMoonName", "Σύστημα Ήλιου-Γης-Σελήνης"},
      {"upsilonAndromeda", "Σύστημα Υψιλον Ανδρομέδας"},

      // SolarSystem applet
      {"SolarSystem", "Μοντέλο Ηλιακού Συστήματος"},
      {"name", "Μοντέλο κίνησης ηλιακού συστήματος"},
      {"title", "Μοντέλο Ηλιακού Συστήματος"},

      // SolarSystem applet - System info panel
      {"SSplanetName", "Όνομα πλανήτη: "},
      {"SSplanetMass", "Μάζα πλανήτη: "},
      {"SSplanetRadius", "Ακτίνα πλανήτη: "},
      {"SSplanetEccentricity", "Εκκεντρότητα τροχιάς πλανήτη: "},
      {"SSplanetPerihelion", "Γωνιακή απόσταση από το  σημείου εγγύτερης προσέγγισης της τροχιάς του πλανήτη από Ήλιο: "},
      {"SSplanetSemiMajorAxis", "Μέγιστος ημιάξονας τροχιάς πλανήτη: "},
      {"SSplanetTiltOfAxis", "Γωνιακή απόκλιση του άξονα του πλανήτη: "},
      {"SSplanetInclination", "Γωνιακή απόκλιση μεταξύ ισημερινού και εκλειπτικής πλανήτη: "},

      // SolarSystem applet - System table
      {"SSpositionXName", "Θέση X"},
      {"SSpositionYName", "Θέση Y"},
      {"SSvelocityXName", "Ταχύτητα X"},
      {"SSvelocityYName", "Ταχύτητα Y"},

      {"DatabasePlug", "Βάση Δεδομένων Πλανητών"},
      {"PlanetTablePlug", "Πίνακας Πλανητών"},
      {"SatellitePlug", "Λίστα κινούμενων αντικειμένων"},
      {"PlanetMassPlug", "Μάζα επιλεγμένου πλανήτη"},
      {"PlanetRadiusPlug", "Ακτίνα επιλεγμένου πλανήτη"},
      {"PlanetRotationPlug", "Περιστροφή επιλεγμένου πλανήτη"},
      {"PlanetEccentricityPlug", "Εκκεντρότητα επιλεγμένου πλανήτη"},
      {"PlanetPerihelionPlug", "Γωνιακή απόσταση από περιήλιο επιλεγμένου πλανήτη"},
      {"TimePlug", "Χρόνος προσομοίωσης"},
      {"PlanetNamePlug", "Όνομα επιλεγμένου πλανήτη"},
      {"PlanetPathPlug", "Εικόνα μοντέλου επιλεγμένου πλανήτη"},
      {"PlanetMenuIconPlug", "Εικονίδιο μενού επιλεγμένου πλανήτη"},
      {"PlanetLocationXPlug", "Θέση Χ επιλεγμένου πλανήτη"},
      {"PlanetLocationYPlug", "Θέση Υ επιλεγμένου πλανήτη"},
      {"PlanetLocationZPlug", "Θέση Ζ επιλεγμένου πλανήτη"},
      {"PlanetVelocityXPlug", "Ταχύτητα Χ επιλεγμένου πλανήτη"},
      {"PlanetVelocityYPlug", "Ταχύτητα Υ επιλεγμένου πλανήτη"},
      {"PlanetVelocityZPlug", "Ταχύτητα Ζ επιλεγμένου πλανήτη"},

      // Solar system browser interface
      {"timeStepPlug", "Βήμα χρόνου"},
      {"cameraZoomPlug", "Μεγέθυνση - Σμίκρυνση κάμερας"},
      {"planetZoomPlug", "Πολλαπλασιαστής κλίμακας ήλιου"},
      {"scalePlug", "Σχετική κλίμακα πλανητών ως προς ήλιο"},
      {"planetName", "Όνομα πλανήτη: "},

      // User interface
      {"positionXName", "Θέση X"},
      {"positionYName", "Θέση Y"},

      // Plain table view
      {"PT_PlanetTableName", "Φυσικά στοιχεία ουρανίων σωμάτων"},
      {"PT_PlanetTableName2", "Φυσικά στοιχεία Ήλιου - Γης - Σελήνης"},
      {"PT_PlanetNameField", "Όνομα"},
      {"PT_PlanetIconField", "Εικονίδιο"},
      {"PT_PlanetImageField", "Εικόνα"},
      {"PT_PlanetMassInSunField", "Μάζα σε μονάδες ήλιου"},
      {"PT_PlanetMassField", "Μάζα (1.0E24 kg)"},
      {"PT_PlanetRadiusField", "Ακτίνα (km)"},
      {"PT_PlanetRotationField", "Χρόνος περιστροφής (ώρες)"},
      {"PT_PlanetEccentricityField", "Εκκεντρότητα"},
      {"PT_PlanetPerihelionField", "Περιήλιο (μοίρες)"},
      {"PT_PlanetSemiMajorAxisAuField", "Ημιάξονας (Au)"},
      {"PT_PlanetSemiMajorAxisKmField", "Ημιάξονας (Km)"},
      {"PT_PlanetTiltOfAxisField", "Γωνία άξονα (μοίρες)"},
      {"PT_PlanetInclinationField", "Γωνιακή Απόκλιση (μοίρες)"},

      // Scene Panel
      {"SPViewNamingExtension", "Θέα "},

      {"SPToolbarName", "Γραμμή εργαλείων Πλανητικού Συστήματος"},

      {"SPPlanetMenuName", "Πλανήτες"},
      {"SPViewMenuName", "Θέα"},
      {"SPNavigationMenuName", "Πλοήγηση"},
      {"SPResetButtonName", "Αρχικοποίηση"},
      {"SPPauseButtonName", "Σταμάτημα προσομοίωσης"},
      {"SPPlayButtonName", "Εκκίνηση προσομοίωσης"},
      {"SPStepButtonName", "Κίνηση βήμα-βήμα"},
      {"SPNewButtonName", "Νέο Συστημα"},
      {"SPTurnButtonName", "Περιστροφή γύρω από άξονα"},
      {"SPOrbitButtonName", "Εμφάνιση/Απόκρυψη τροχιών"},

      {"SPBodiesMenuTooltip", "Εμφάνιση/Απόκρυψη ουρανίου σώματος"},
      {"SPViewMenuTooltip", "Επιλογή θέας"},
      {"SPNavigationTooltip", "Επιλογή τρόπου πλοήγησης"},
      {"SPResetButtonTooltip", "Επαναφορά στην αρχική κατάσταση"},
      {"SPPauseButtonTooltip", "Σταμάτημα προσομοίωσης"},
      {"SPPlayButtonTooltip", "Εκκίνηση προσομοίωσης"},
      {"SPStepButtonTooltip", "Κίνηση βήμα-βήμα"},
      {"SPNewButtonTooltip", "Αλλαγή ηλιακού συστήματος"},
      {"SPTurnButtonTooltip", "Ενεργοποίηση/Αποενεργοποίηση κίνησης πλανητών γύρω από τον άξονά τους"},
      {"SPOrbitButtonTooltip", "Εμφάνιση/Απόκρυψη ίχνους τροχιών"},

      {"SPCamera", "Κάμερα"},
      {"SPCamera1", "Κάμερα 0°"},
      {"SPCamera2", "Κάμερα 45°"},
      {"SPCamera3", "Κάμερα 90°"},
      {"SPCamera4", "Κάμερα 135°"},
      {"SPCamera5", "Κάμερα 180°"},
      {"SPCamera6", "Κάμερα 225°"},
      {"SPCamera7", "Κάμερα 270°"},
      {"SPCamera8", "Κάμερα 315°"},

      {"SPNavigationNone", "Καθόλου"},
      {"SPNavigationWalk", "Περπατώ"},
      {"SPNavigationFly", "Πετώ"},
      {"SPNavigationPan", "Pan"},
      {"SPNavigationSlide", "Κυλώ"},
      {"SPNavigationJump", "Πηδώ"},
      {"SPNavigationExamine", "Εξετάζω"},

      {"cameraFront", "GR Front camera"},
      {"cameraTopFront", "GR Top-front camera"},
      {"cameraTop", "GR Top camera"},
      {"cameraTopBack", "GR Top-back camera"},
      {"cameraBack", "GR Back"},
      {"cameraBottomBack", "GR Bottom-back camera"},
      {"cameraBottom", "GR Bottom camera"},
      {"cameraBottomFront", "GR Bottom-front camera"},

      {"CSPnewSystemName", "Νέο Σύστημα"},

      // Change System Panel - Confirmation panel
      {"CSPareYouSure", "Είστε σίγουρος;"},
      {"CSPconfirmationRequested", "Επιβεβαίωση απαραίτητη."},

      // Change System Panel - Planets list panel
      {"CSPsystemGroup", "Πλανητικό Σύστημα"},
      {"CSPok", "Εντάξει"},
      {"CSPcancel", "Ακύρωση"},
      {"CSPnewSystemButton", "Νέο"},
      {"CSPeditSystemButton", "Αλλαγή"},
      {"CSPdeleteSystemButton", "Διαγραφή"},

      {"CSPokTooltip", "Πατήστε για να πραγματοποιήσετε την αλλαγή."},
      {"CSPcancelTooltip", "Πατήστε για να ακυρώσετε την αλλαγή."},
      {"CSPnewButtonSystemTooltip", "Πατήστε για να προσθέσετε ένα νέο σύστημα."},
      {"CSPeditButtonSystemTooltip", "Πατήστε για να αλλάξετε το επιλεγμένο σύστημα."},
      {"CSPdeleteButtonSystemTooltip", "Πατήστε για να διαγράψετε το επιλεγμένο σύστημα."},

      {"CSPIconColumn", "Εικόνα"},
      {"CSPNameColumn", "Όνομα"},
      {"CSPMassColumn", "Μάζα (μάζες ηλίου)"},
      {"CSPSemiMajorAxisColumn", "Ημιάξονας (Au)"},
      {"CSPEccentricityColumn", "Εκκεντρότητα (°)"},
      {"CSPInclinationColumn", "Απόκλιση (°)"},
      {"CSPPerihelionColumn", "Περιήλιο (°)"},

      // New Edit Systems panel
      {"NESerrorMessage", "Λάθος στα δεδομένα εισόδου."},
      {"NESplanetMessage", "Το σύστημα δεν περιέχει κάποιον πλανήτη."},
      {"NESsystemFullWithoutSunMessage", "Το σύστημα είναι γεμάτο, αλλά δεν περιέχει κάποιο ήλιο."},
      {"NESnameMessage", "Το σύστημα δεν έχει όνομα."},
      {"NESnameExistsMessage1", "Υπάρχει ήδη σύστημα που ονομάζεται \""},
      {"NESnameExistsMessage2", "\"."},
      {"NESerrorMessageForDelete", "Λάθος, δεν μπορεί να γίνει η διαγραφή πλανήτη."},
      {"NEScannotDeletePredefinedPlanet", "Δεν μπορεί να διαγραφεί προκαθορισμένος πλανήτης."},
      {"NESerrorMessageForEdit", "Λάθος, δεν μπορεί να γίνει η τροποποίηση πλανήτη."},
      {"NEScannotEditPredefinedPlanet", "Δεν μπορεί να τροποποιηθεί προκαθορισμένος πλανήτης."},
      {"NESselectFromPlanetList", "Παρακαλώ, επιλέξτε έναν μόνο πλανήτη από τη λίστα πλανητών (όχι από τη λίστα του συστήματος)."},
      {"NESselectOnePlanet", "Παρακαλώ, επιλέξτε πλανήτη για διαγραφή."},
      {"NESremovePlanetFromSystem", "Μπορείτε να διαγράψετε πλανήτη μόνο από τη λίστα των πλανητών."},
      {"NESplanetIncludedInSystem", "Ο πλανήτης που θέλετε να διαγράψετε περιλαμβάνεται στο(α) παρακάτω σύστημα(τα):"},
      {"NESareYouSurePlanet", "Είστε σίγουρος;"},
      {"NESconfirmationRequested", "Επιβεβαίωση απαραίτητη."},
      {"NESplanetGroup", "Πλανήτης"},
      {"NESplanetLabel", ""},
      {"NESok", "Εντάξει"},
      {"NEScancel", "Ακύρωση"},
      {"NESadd", "Προσθήκη"},
      {"NESremove", "Αφαίρεση"},
      {"NESnewPlanetButton", "Νέος"},
      {"NESeditPlanetButton", "Αλλαγή"},
      {"NESdeletePlanetButton", "Διαγραφή"},

      {"NESokTooltip", "Πατήστε για να πραγματοποιήσετε την αλλαγή."},
      {"NEScancelTooltip", "Πατήστε για να ακυρώσετε την αλλαγή."},
      {"NESaddTooltip", "Προσθήκη επιλεγμένου πλανήτη στο σύστημα."},
      {"NESremoveTooltip", "Αφαίρεση επιλεγμένου πλανήτη στο σύστημα."},
      {"NESnewPlanetButtonTooltip", "Προσθήκη νέου πλανήτη."},
      {"NESeditPlanetButtonTooltip", "Αλλαγή επιλεγμένου πλανήτη."},
      {"NESdeletePlanetButtonTooltip", "Διαγραφή επιλεγμένου πλανήτη."},

      {"NESIconColumn", "Εικονίδιο"},
      {"NESNameColumn", "Όνομα"},
      {"NESMassColumn", "Μάζα (μάζες ηλίου)"},
      {"NESSemiMajorAxisColumn", "Ημιάξονας (Au)"},
      {"NESEccentricityColumn", "Εκκεντρότητα (°)"},
      {"NESInclinationColumn", "Απόκλιση (°)"},
      {"NESPerihelionColumn", "Περιήλιο (°)"},

      // New Edit Planets panel

      // Title - Error messages
      {"NEPnewPlanetName", "Νέος Πλανήτης"},
      {"NEPnoIcon", "Δεν έχει επιλεχθεί κάποιο αρχείο."},
      {"NEPnullIcon", "Παρουσιάστηκε λάθος κατά το άνοιγμα του αρχείου."},
      {"NEPnoFileExist", "Ο κατάλογος δεν περιέχει κανένα αρχείο εικόνας."},
      {"NEPerrorMessage", "Εισαγωγή λάθος δεδομένων."},
      {"NEPmenuIconInvallid", "Το εικονίδιου του μενού που επιλέξατε δεν έιναι έγκυρο."},
      {"NEPimagePathInvalid", "Η εικόνα του 3Δ μοντέλου που επιλέξατε δεν έιναι έγκυρο."},
      {"NEPnameEmpty", "Το όνομα δεν μπορεί να είναι κενό."},
      {"NEPnameExists", "Αυτό όνομα υπάρχει ήδη (Προσοχή: Δεν υπάρχει διαφορά κεφαλαίων - μικρών)."},
      {"NEPmassError", "Η μάζα που εισάγατε είναι εκτός των ορίων."},
      {"NEPperihelionError", "Το περιήλιο που εισάγατε είναι εκτός των ορίων."},
      {"NEPanomalyError", "Η ανωμαλία που εισάγατε είναι εκτός των ορίων."},
      {"NEPeccentricityError", "Η εκκεντρότητα που εισάγατε είναι εκτός των ορίων."},
      {"NEPsemiMajorError", "Ο ημιάξονας που εισάγατε είναι εκτός των ορίων."},
      {"NEPinclinationError", "Η απόκλιση που εισάγατε είναι εκτός των ορίων."},

      // ui elements text
      {"NEPok", "Εντάξει"},
      {"NEPcancel", "Ακύρωση"},
      {"NEPokTooltip", "Πατήστε για πραγματοποίηση της αλλαγής."},
      {"NEPcancelTooltip", "Πατήστε για ακύρωση της αλλαγής."},
      {"NEPplanetNameLabel", "Όνομα πλανήτη"},
      {"NEPplanetMassLabel", "Μάζα πλανήτη"},
      {"NEPplanetPerihelionLabel", "Γωνιακή απόσταση από περιήλιο"},
      {"NEPplanetAnomalyLabel", "Ανωμαλία τροχιάς"},
      {"NEPplanetEccentricityLabel", "Εκκεντρότητα τροχιάς"},
      {"NEPplanetSemiMajorLabel", "Ο μέγιστος ημιάξονας"},
      {"NEPplanetInclinationLabel", "Γωνιακή Απόκλιση"},
      {"NEPplanetMenuIconLabel", "Εικονίδιο μενού"},
      {"NEPplanetImagePathLabel", "Εικόνα 3Δ μοντέλου"},

      // labels info
      {"NEPplanetNameLabelInfo", "Κεφαλαία - μικρά είναι ίσα"},
      {"NEPplanetMassLabelInfo", " <= m (μάζες ήλιου) < "},
      {"NEPplanetPerihelionLabelInfo", " <= per (μοίρες) < "},
      {"NEPplanetAnomalyLabelInfo", " <= ano (μοίρες) < "},
      {"NEPplanetEccentricityLabelInfo", " <= ecc < "},
      {"NEPplanetSemiMajorLabelInfo", " <= sma (Au) <= "},
      {"NEPplanetInclinationLabelInfo", " <= inc (μοίρες) <= "},
      {"NEPplanetNameTextTooltip", "Κάθε πλανήτης πρέπει να έχει ένα μοναδικό όνομα."},
      {"NEPplanetMassTextTooltip", "Η μάζα του πλανήτη μετριέται σε κλάσμα μαζών ηλίου."},
      {"NEPplanetPerihelionTextTooltip", "Γωνιακή απόσταση από το σημείο εγγύτερης προσέγγισης της τροχιάς του πλανήτη στον Ήλιο."},
      {"NEPplanetAnomalyTextTooltip", "Η ανωμαλία της τροχιάς του πλανήτη στην αρχή της κίνησης."},
      {"NEPplanetEccentricityTextTooltip", "Η εκκεντρότητα της τροχιάς του πλανήτη."},
      {"NEPplanetSemiMajorTextTooltip", "Μέγιστος ημιάξονας τροχιάς πλανήτη."},
      {"NEPplanetInclinationTextTooltip", "Γωνιακή Απόκλιση μεταξύ Ισημερινού & Εκλειπτικής."},
      {"NEPplanetMenuIconComboTooltip", "Εικονίδιο που αναπαριστά τον πλανήτη στα μενού."},
      {"NEPplanetImagePathComboTooltip", "Εικόνα που αναπαριστά τον πλανήτη στο 3Δ μοντέλο."}
    };

    /**
     * getBundle creates the bundle by reflection, so this constructor must stay public and take no
     * arguments. It does no work, because all the text is held in the static contents array and is
     * read only when getContents is called.
     */
    public MessagesBundle_el_GR() {}

    /**
     * ListResourceBundle calls this method the first time any key is looked up, not when the
     * object is built. It copies the pairs into its own lookup table, so later lookups never come
     * back here. Adding a message means adding a {key, value} pair to contents. Each key must also
     * be used in the same form by the code that reads it, since keys are matched exactly,
     * including case.
     */
    @Override
  public Object [][] getContents() {
        // The return value is the same static array every time, not a copy, so every instance of
        // this class shares it. A caller that changes its rows before the first lookup would
        // change the text that the lookup table is built from.
        return contents;
    }
}
