/*
 * Supplies the Greek (el_GR) texts for the geometric view's title, scale controls and show/hide
 * toggles as a ListResourceBundle, which Java's ResourceBundle lookup selects for that locale.
 */
package gr.elrerix.gaia.newton.geometric;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle {
 /**
  * Hands back the shared static table itself, which ListResourceBundle reads to build its key
  * lookup.
  */
 public Object[][] getContents() {
  return contents;
 } 
 /**
  * Keys must match those passed to the localize calls; "info" holds a String[] rather than a
  * String, so it suits getStringArray, not getString.
  */
 static final Object[][] contents = {
  {"info",new String[]
    {"\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
     "(http://www.lab.example/db.php/el/projects/GAIA.html)",
     "Copyright 2001 Εργαστήριο Παράδειγμα - ΟΡΓΑΝΙΣΜΟΣ",
     "\nΣυγγραφέας 1: Νίκος Αλεξίου (author1@lab.example)\n"+
     "Συγγραφέας 2: Γιώργος Δημητρίου (author2@lab.example)"}},
  {"GeometricModel","Γεωμετρική αναπαράσταση"},
  {"name","Γεωμετρική αναπαράσταση"},
  {"title","Γεωμετρική αναπαράσταση"},
  {"SatellitePlug","Λίστα κινούμενων σωμάτων"},
  {"distanceScalePlug","Κλίμακα προβολής απόστασης"},
  {"velocityScalePlug","Κλίμακα προβολής διανυσμάτων ταχύτητας"},
  {"forceScalePlug","Κλίμακα προβολής διανυσμάτος δύναμης"},
  {"axis","Εμφάνιση/Απόκρυψη καρτεσιανών αξόνων"},
  {"strobo","Εμφάνιση/Απόκρυψη στροβοσκοπικής αναπαράστασης"},
  {"trace","Εμφάνιση/Απόκρυψη τροχιάς"},
  {"velocity","Εμφάνιση/Απόκρυψη διανύσματος ταχύτητας"},
  {"velocityxy","Εμφάνιση/Απόκρυψη συνιστωσών ταχύτητας"},
  {"force","Εμφάνιση/Απόκρυψη διανύσματος δύναμης"},
  {"kepler","Εμφάνιση/Απόκρυψη ίσων εμβαδών"},
  {"labels","Εμφάνιση/Απόκρυψη ετικετών σωμάτων"},
  {"law","Εμφάνιση νόμου της παγκόσμιας έλξης"},
  {"lawName","Νόμος της παγκόσμιας έλξης"}
 };
}
