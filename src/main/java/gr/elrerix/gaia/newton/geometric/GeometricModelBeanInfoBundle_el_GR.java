package gr.elrerix.gaia.newton.geometric;

import java.util.ListResourceBundle;

/**
 * Greek (el_GR) translation bundle that maps fixed string keys to Greek labels and tooltip texts
 * for mouse, property-change and component events and for the model's display options.
 * ResourceBundle.getBundle picks this class through the _el_GR suffix when it is asked for the
 * GeometricModelBeanInfoBundle base name with a Greek locale. A key missing here is looked up in
 * the parent bundle along the usual locale fallback chain. getObject throws
 * MissingResourceException if no bundle in that chain has the key.
 */
public class GeometricModelBeanInfoBundle_el_GR extends ListResourceBundle {

  /**
   * @inheritDoc java.util.ResourceBundle#getContents()
   */

  public Object[][] getContents() {
    // Returns the same shared array on every call rather than a copy. ListResourceBundle reads it
    // once, on the first lookup, to fill its internal key map, so changing the array after that
    // has no effect on this bundle instance.
    return contents;
  }
  
  /**
   * Each row is a two-element pair of a String key and its value. Most options come as a pair of
   * keys, the option name (for example "toolbarVisible") and the same name with a "Tip" suffix for
   * its tooltip. Callers must use exactly these spellings, since lookups are case-sensitive. When
   * ListResourceBundle builds its map it throws NullPointerException for a null key or value. If a
   * key appears twice, the later row replaces the earlier one. The field is package-private and
   * final, but the array and its rows can still be changed in place.
   */
  static final Object[][] contents = {
    
    {"mouseEntered" , "Είσοδος ποντικού"},
    {"mouseExited" , "Έξοδος ποντικού"},
    {"mouseMoved" , "Μετακίνηση ποντικού"},
    {"mouseClicked" ,"Πλήκτρο ποντικιού"},
    {"propertyChange" ,"Αλλαγή ιδιότητας"},
    {"vetoableChange" ,"Ακυρώσιμη αλλαγή ιδιότητας"},
    {"componentHidden" ,"Απόκρυψη ψηφίδας"},
    {"componentShown" ,"Εμφάνιση ψηφίδας"},
    
    {"toolbarVisible" , "Εμφάνιση γραμμής εργαλείων;"},
    {"toolbarVisibleTip" ,"Εμφάνιση - Απόκρυψη γραμμής εργαλείων."},
    {"statusbarVisible" ,"Εμφάνιση γραμμής πληροφοριών;"},
    {"statusbarVisibleTip" ,"Εμφάνιση - Απόκρυψη γραμμής πληροφοριών."},
    {"centerVisible" ,"Εμφάνιση κεντρικής σφαίρας;"},
    {"centerVisibleTip" ,"Εμφάνιση - Απόκρυψη κεντρικής σφαίρας."},
    {"axesButtonVisible" ,"Εμφάνιση κουμπιού αξόνων;"},
    {"axesButtonVisibleTip" ,"Εμφάνιση - Απόκρυψη κουμπιού αξόνων."},
    {"stroboButtonVisible" ,"Εμφάνιση κουμπιού στροβοσκοπικής  τροχιάς;"},
    {"stroboButtonVisibleTip" ,"Εμφάνιση - Απόκρυψη κουμπιού στροβοσκοπικής  τροχιάς."},
    
    {"traceButtonVisible" ,"Εμφάνιση κουμπιού συνεχούς τροχιάς;"},
    {"traceButtonVisibleTip" ,"Εμφάνιση - Απόκρυψη κουμπιού συνεχούς τροχιάς."},
    {"velocityButtonVisible" ,"Εμφάνιση κουμπιού διανύσματος  ταχύτητας;"},
    {"velocityButtonVisibleTip" ,"Εμφάνιση - Απόκρυψη κουμπιού διανύσματος  ταχύτητας."},
    {"velocityXYButtonVisible" ,"Εμφάνιση κουμπιού συνιστωσών ταχύτητας;"},
    {"velocityXYButtonVisibleTip" ,"Εμφάνιση - Απόκρυψη κουμπιού συνιστωσών ταχύτητας."},
    
    {"keplerButtonVisible" ,"Εμφάνιση κουμπιού νόμου ίσων εμβαδών;"},
    {"keplerButtonVisibleTip" ,"Εμφάνιση - Απόκρυψη κουμπιού νόμου ίσων εμβαδών."},
    {"labelsButtonVisible" ,"Εμφάνιση κουμπιού εμφάνισης απόκρυψης ετικετών;"},
    {"labelsButtonVisibleTip" ,"Εμφάνιση - Απόκρυψη κουμπιού εμφάνισης απόκρυψης ετικετών."},
    
    {"forceButtonVisible" ,"Εμφάνιση κουμπιού διανύσματος βάρους;"},
    {"forceButtonVisibleTip" ,"Εμφάνιση - Απόκρυψη κουμπιού διανύσματος βάρους."},
    
    {"formulaButtonVisible" ,"Εμφάνιση κουμπιού νόμου Νεύτωνα;"},
    {"formulaButtonVisibleTip" ,"Εμφάνιση - Απόκρυψη κουμπιού του νόμου του Νεύτωνα."},
    {"distanceMeasurement" ,"Μονάδα μέτρησης της απόστασης."},
    {"distanceMeasurementTip" ,"Το κείμενο που εμφανίζεται δίπλα στην μέτρηση απόστασης."},
    {"velocityMeasurement" ,"Μονάδα μέτρησης της ταχύτητας."},
    {"velocityMeasurementTip" ,"Το κείμενο που εμφανίζεται δίπλα στην μέτρηση ταχύτητας."},
    {"forceMeasurement" ,"Μονάδα μέτρησης του βάρους."},
    {"forceMeasurementTip" ,"Το κείμενο που εμφανίζεται δίπλα στην μέτρηση του βάρους."},
    {"massMeasurement" ,"Μονάδα μέτρησης της μάζας."},
    {"massMeasurementTip" ,"Το κείμενο που εμφανίζεται δίπλα στην μέτρηση μάζας."},
    {"radiusMeasurement" ,"Μονάδα μέτρησης της απόστασης από το κέντρο της κίνησης."},
    {"radiusMeasurementTip" ,"Το κείμενο που εμφανίζεται δίπλα στην μέτρηση της απόστασης από το κέντρο της κίνησης."},
    {"distanceScale" ,"Κλίμακα απόστασης:"},
    {"distanceScaleTip" , "Αριθμός που αντιστοιχεί στη μονάδα μήκους ανά pixel και χρησιμοποιείται στην αναπαράσταση της απόστασης."},
    {"forceScale" ,"Κλίμακα διανύσματος βάρους:"},
    {"forceScaleTip" , "Αριθμός που αντιστοιχεί στη μονάδα δύναμης ανά pixel και χρησιμοποιείται στην αναπαράσταση του διανύσματος του βάρους."},
    {"velocityScale" ,"Κλίμακα διανυσμάτων ταχύτητας:"},
    {"velocityScaleTip" , "Αριθμός που αντιστοιχεί στη μονάδα ταχύτητας ανά pixel και χρησιμοποιείται στην αναπαράσταση των διανυσμάτων της ταχύτητας."},
    {"forceScaleStatic" ,"Κλείδωμα τρέχουσας τιμής κλίμακας διανύσματος βάρους;"},
    {"forceScaleStaticTip" ,"Κλειδώνει τη τρέχουσα τιμή της κλίμακας διανύσματος βάρους, ώστε να μην αλλάζει με αλλαγές της κλίμακας απόστασης."},
    {"velocityScaleStatic" ,"Κλείδωμα τρέχουσας τιμής κλίμακας διανυσμάτων ταχύτητας;"},
    {"velocityScaleStaticTip" ,"Κλειδώνει τη τρέχουσα τιμή της κλίμακας διανυσμάτων ταχύτητας, ώστε να μην αλλάζει με αλλαγές της κλίμακας απόστασης."},
    
    {"forceMeasurementScale" ,"Κλίμακα μέτρου δύναμης:"},
    {"forceMeasurementScaleTip" , "Αριθμός που διαιρεί τη δύναμη πριν εμφανιστεί στη γραμμή πληροφοριών."},
    {"velocityMeasurementScale" ,"Κλίμακα μέτρου ταχύτητας:"},
    {"velocityMeasurementScaleTip" , "Αριθμός που διαιρεί την ταχύτητα πριν εμφανιστεί στη γραμμή πληροφοριών."},
    {"massMeasurementScale" ,"Κλίμακα μέτρου μάζας:"},
    {"massMeasurementScaleTip" ,"Αριθμός που διαιρεί τη μάζα πριν εμφανιστεί στη γραμμή πληροφοριών."},
    {"radiusMeasurementScale" ,"Κλίμακα μέτρου ακτίνας:"},
    {"radiusMeasurementScaleTip" , "Αριθμός που διαιρεί την ακτίνα πριν εμφανιστεί στη γραμμή πληροφοριών."},
    
    {"selectableLabelVisible" ,"Εμφάνιση των ετικετών επιλέξιμων σωμάτων;"},
    {"selectableLabelVisibleTip" , "Εμφάνιση - Απόκρυψη των ετικετών επιλέξιμων σωμάτων, επίσης κοιτάξτε την εμφάνιση ονόματος ή/και αριθμού στην ετικέτα."},
    {"unSelectableLabelVisible" ,"Εμφάνιση των ετικετών μη επιλέξιμων σωμάτων;"},
    {"unSelectableLabelVisibleTip" , "Εμφάνιση - Απόκρυψη των ετικετών με όνομα μη επιλέξιμων σωμάτων."},
    
    {"nameLabeled" , "Εμφάνιση του ονόματος στην ετικέτα  επιλέξιμων σωμάτων;"},
    {"nameLabeledTip" ,"Εμφάνιση - Απόκρυψη του ονόματος στην ετικέτα επιλέξιμων σωμάτων."},
    {"numberLabeled" ,"Εμφάνιση του αριθμού στην ετικέτα  επιλέξιμων σωμάτων;"},
    {"numberLabeledTip" ,"Εμφάνιση - Απόκρυψη του αριθμού στην ετικέτα  επιλέξιμων σωμάτων."},
    {"onlyActiveArrowsShown" ,"Εμφάνιση των διανυσμάτων μόνο του ενεργού σώματος;"},
    {"onlyActiveArrowsShownTip" ,"Εμφάνιση των διανυσμάτων μόνο του ενεργού σώματος ή όλων των σωμάτων."}
    
  };
    
}
