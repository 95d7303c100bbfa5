package gr.minovel.gaia.worldmap.explorer;

import java.util.ListResourceBundle;

/**
 * This is the resource bundle for the world map explorer design time bean
 * information (in greek). Here, you can set the standard design time
 * related texts for your own explorer extension.
 *
 */
public class ExplorerBeanInfoBundle_el_GR extends ListResourceBundle {

  /**
   * Constructor, does nothing.
   */
  public ExplorerBeanInfoBundle_el_GR() {}

  // ----------------- ListResourceBundle methods -----------------

  /**
   * Inherits javadoc specification.
   */
  public Object[][] getContents() { return contents; }

  /** The localized Texts */
  static final Object[][] contents = {
    {"name", "Ονομα"},
    {"nameTip", "Αλλαγή του ονόματος του εξερευνητή"},
    {"nameVisible", "Εμφάνιση ονόματος εξερευνητή"},
    {"nameVisibleTip", "Ενεργοποίηση/απενεργοποίηση της εμφάνισης στο χάρτη του ονόματος του εξερευνητή"},
    {"toolTipText", "Αναδυόμενη πληροφορία"},
    {"toolTipTextTip", "Κείμενο που θα εμφανιστεί όταν ο δείκτης του ποντικιού είναι πάνω απο τον εξερευνητή (αν άδειο δεν θα εμφανιστεί κάτι)"},
    {"image", "Εικόνα"},
    {"imageTip", "Αλλαγή του εικονιδίου του εξερευνητή"},
    {"lambda", "Γεωγραφικό μήκος"},
    {"lambdaTip", "Το γεωγραφικό μήκος σε μοίρες"},
    {"phi", "Γεωγραφικό πλάτος"},
    {"phiTip", "Το γεωγραφικό πλάτος σε μοίρες"},
    {"direction", "Κατεύθυνση"},
    {"directionTip", "Η γωνία κατεύθυνσης σε μοίρες"},
    {"zeroDirection", "Κατεύθυνση μηδέν"},
    {"zeroDirectionTip", "Η γωνία από Βορρά για την κατεύθυνση 0 σε μοίρες"},
    {"directionInverted", "Κατεύθυνση αντεστραμμένη"},
    {"directionInvertedTip", "Αντιστροφή της φοράς περιστροφής της κατεύθυνσης"},
    {"visible", "Ορατός"},
    {"visibleTip", "Εμφάνιση/απόκρυψη εξερευνητή"},
    {"selectable", "Επιλέξιμος"},
    {"selectableTip", "Επίτρεψη/απότρεψη της δυνατότητας επιλογής του εξερευνητή από το χρήστη"},
    {"draggable", "Κινητός μέσω ποντικιού"},
    {"draggableTip", "Επίτρεψη/απότρεψη μετακίνησης από το χρήστη"},
    {"rotatable", "Περιστρέψιμος μέσω ποντικιού"},
    {"rotatableTip", "Επίτρεψη/απότρεψη περιστροφής από το χρήστη"},
    {"traceVisible", "Ιχνος ορατό"},
    {"traceVisibleTip", "Εμφάνιση/απόκρυψη ίχνους (σταυρονήματος)"},
    {"traceColor", "Χρώμα ίχνους"},
    {"traceColorTip", "Αλλαγή του χρώματος του ίχνους του εξερευνητή"},
    {"drawingTrajectory", "Σχεδιάζει πορεία"},
    {"drawingTrajectoryTip", "Ενεργοποίηση/απενεργοποίηση της σχεδίασης της πορείας του εξερευνητή (αν πορείες ορατές)"},
    {"trajectoryColor", "Χρώμα πορείας"},
    {"trajectoryColorTip", "Αλλαγή του χρώματος της πορείας του εξερευνητή"},
    {"collision", "Σύγκρουση με εξερευνητή"},
    {"collisionTip", "Ονομα εξερευνητή με τον οποίο γίνεται σύγκρουση"},
    {"collisionRadius", "Ακτίνα σύγκρουσης"},
    {"collisionRadiusTip", "0 σημαίνει μη συγκρούσιμος εξερευνητής, αυξήστε για να θέσετε μεγαλύτερο κύκλο σύγκρουσης γύρω από τον εξερευνητή"},
    {"autoScrollingMap", "Αυτόματη κύλιση χάρτη"},
    {"autoScrollingMapTip", "Ενεργοποίηση/απενεργοποίηση της αυτόματης κύλισης του χάρτη κατά την κίνηση του εξερευνητή"},
    {"autoScrollBorderSize", "Μέγεθος πλαισίου αυτόματης κύλισης"},
    {"autoScrollBorderSizeTip", "Τιμή που θα προστεθεί στα όρια του εξερευνητή κατά τον έλεγχο εάν χρειάζεται να γίνει αυτόματη κύλιση του χάρτη"},
  };

} // ExplorerBeanInfoBundle_el_GR
