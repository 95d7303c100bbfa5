/*
 * Supplies Greek display texts for event-set names and property names, where each property key has
 * a companion key ending in "Tip" that holds a longer description. The Java resource-bundle lookup
 * calls getContents and builds its key table from the rows it returns.
 */
package gr.elrerix.gaia.newton.thea;

/**
 * The _el_GR suffix lets ResourceBundle.getBundle choose this class for the Greek (Greece) locale;
 * keys not found here are looked up in the parent bundles.
 */
public class SatelliteViewBeanInfoBundle_el_GR extends java.util.ListResourceBundle {
    /**
     * Returns the shared static array itself rather than a copy, so any change to its rows affects
     * every lookup made after the table is read.
     */
    public Object[][] getContents(){
        return contents;
    }
    
    /**
     * Each row is a {key, text} pair, and both parts must be non-null. If a key appears twice, the
     * later row's text is the one looked up.
     */
    static final Object[][] contents={
            // Event Set Names
            {"mouseEntered",   "Είσοδος ποντικού"}
            ,{"mouseExited",     "Έξοδος ποντικού"}
            ,{"mouseMoved",      "Μετακίνηση ποντικού"}
            ,{"propertyChange",  "Αλλαγή ιδιότητας"}
            ,{"vetoableChange",  "Ακυρώσιμη αλλαγή ιδιότητας"}
            ,{"componentHidden", "Απόκρυψη ψηφίδας"}
            ,{"componentShown",  "Εμφάνιση ψηφίδας"}
            ,{"lambda", "Γεωγραφικό μήκος (λ) σε μοίρες:"}
            ,{"lambdaTip", "Το γεωγραφικό μήκος σε μοίρες του δορυφόρου."}
            ,{"phi", "Γεωγραφικό πλάτος (φ) σε μοίρες:"}
            ,{"phiTip", "Το γεωγραφικό πλάτος σε μοίρες του δορυφόρου."}
            ,{"altitude", "Ύψος του επιλεγμένου δορυφόρου (km):"}
            ,{"altitudeTip", "Το ύψος από την επιφάνεια του πλανήτη σε χιλιόμετρα."}
            ,{"rotation", "Περιστροφή σε μοίρες:"}
            ,{"rotationTip", "Η περιστροφή του πλανήτη (σε μοίρες) σε σχέση με τον πρώτο μεσημβρινό."}
            ,{"radius", "Ακτίνα του πλανήτη (km):"}
            ,{"radiusTip", "Η ακτίνα του πλανήτη (σε χιλιόμετρα)."}
            ,{"infobarVisible",    "Εμφάνιση γραμμής πληροφοριών;"}
            ,{"infobarVisibleTip", "Εμφάνιση - Απόκρυψη γραμμής πληροφοριών."}
            ,{"menuBarVisible",    "Εμφάνιση της γραμμής εργαλείων;"}
            ,{"menuBarVisibleTip", "Εμφάνιση - Απόκρυψη της γραμμής εργαλείων."}
            ,{"viewMenuVisible", "Εμφάνιση του μενού επιλογής θέας"}
            ,{"viewMenuVisibleTip", "Εμφάνιση - Απόκρυψη του μενού επιλογής θέας."}
            ,{"nextButtonVisible", "Εμφάνιση του κουμπιού επιλογής επόμενης θέας"}
            ,{"nextButtonVisibleTip", "Εμφάνιση - Απόκρυψη του κουμπιού επιλογής επόμενης θέας."}
            ,{"resetButtonVisible", "Εμφάνιση του κουμπιού ανανέωσης θέας"}
            ,{"resetButtonVisibleTip", "Εμφάνιση - Απόκρυψη του κουμπιού ανανέωσης θέας."}
            ,{"previousButtonVisible", "Εμφάνιση του κουμπιού επιλογής προηγούμενης θέας"}
            ,{"previousButtonVisibleTip", "Εμφάνιση - Απόκρυψη του κουμπιού επιλογής προηγούμενης θέας."}
            ,{"zoomSliderVisible", "Εμφάνιση του επιλογέα μεγέθυνσης - σμίκρυνσης"}
            ,{"zoomSliderVisibleTip", "Εμφάνιση - Απόκρυψη του επιλογέα μεγέθυνσης - σμίκρυνσης."}
    };
}
