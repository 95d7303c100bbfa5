/*
 * Supplies Greek display names and tooltip texts for the world map panel's bean properties as a
 * list-based resource bundle. ResourceBundle.getBundle picks this class for the el_GR locale by
 * the suffix on its name and reads the key-value table through getContents. Each property key is
 * listed once as a plain label and once with a "Tip" suffix for its tooltip. The table is a static
 * array built once when the class loads and shared by every instance.
 */
package gr.minovel.gaia.worldmap;

import java.util.ListResourceBundle;

/**
 * <p>Title: WorldMapPanelBeanInfoBundle_el_GR</p>
 * <p>Description: Localized strings for GR locale</p>
 */


public class WorldMapPanelBeanInfoBundle_el_GR extends ListResourceBundle {
  /**
   * Kept public and without arguments because ResourceBundle.getBundle creates class-based bundles
   * by reflection and needs such a constructor.
   */
  public WorldMapPanelBeanInfoBundle_el_GR() {
  }
  /**
   * ListResourceBundle calls this on the first lookup and copies the pairs into its own key map,
   * so later lookups do not read the array again.
   */
  public Object[][] getContents() {
    // Hands back the shared static array itself, not a copy, so a caller that changes it before
    // the first lookup changes what this bundle serves.
    return contents;
  }
  /**
   * Each row is a pair of key and value, and every value is a String, so getString can return it
   * without a ClassCastException. A key missing here is looked up in the parent bundle for a less
   * specific locale. If no bundle in that chain has it, getString throws MissingResourceException.
   */
  static final Object[][] contents = {
      { "name",  "Ονομα χάρτη"  },
      { "nameTip" , "Το όνομα-τίτλος του χάρτη"  },
      { "image" , "Εικόνα χάρτη"  },
      { "imageTip" , "Αλλαγή εικόνας χάρτη"  },
      { "explorersCount" , "Πλήθος εξερευνητών"  },
      { "explorersCountTip" , "Αυξήστε για να προσθέσετε επιπλέον εξερευνητές, μειώστε για ν'αφαιρέσετε κάποιους"  },
      { "trajectoriesImage" , "Πορείες εξερευνητών"  },
      { "trajectoriesImageTip" , "Τροποποίηση εικόνας πορειών εξερευνητών (αν πορείες ορατές)"  },
      { "longLinesVisible" , "Γεωγραφικοί μεσημβρινοί ορατοί"  },
      { "longLinesVisibleTip" , "Εμφάνιση/απόκρυψη γεωγραφικών μεσημβρινών"  },
      { "longStep" , "Βήμα γραμμών γεωγραφικού μήκους"  },
      { "longStepTip" , "Αλλαγή του εξ ορισμού βήματος 30 μοιρών που χρησιμοποιήται κατά τη σχεδίαση των γραμμών γεωγραφικού μήκους"  },
      { "latLinesVisible" , "Γεωγραφικοί παράλληλοι ορατοί"  },
      { "latLinesVisibleTip" , "Εμφάνιση/απόκρυψη γεωγραφικών παραλλήλων"  },
      { "latStep" , "Βήμα γραμμών γεωγραφικού πλάτους"  },
      { "latStepTip" , "Αλλαγή του εξ ορισμού βήματος 30 μοιρών που χρησιμοποιήται κατά τη σχεδίαση των γραμμών γεωγραφικού πλάτους"  },
      { "tracesVisible" , "Ιχνη εξερευνητών ορατά"  },
      { "tracesVisibleTip" , "Εμφάνιση/απόκρυψη ιχνών εξερευνητών (για όσους εξερευνητές σχεδιάζουν ίχνος)"  },
      { "trajectoriesVisible" , "Πορείες εξερευνητών ορατές"  },
      { "trajectoriesVisibleTip" , "Εμφάνιση/απόκρυψη πορειών εξερευνητών (για όσους εξερευνητές σχεδιάζουν πορεία)"  },
      { "explorerNamesVisible" , "Ονόματα εξερευνητών ορατά"  },
      { "explorerNamesVisibleTip" , "Εμφάνιση/απόκρυψη ονομάτων εξερευνητών (για όσους εξερευνητές εμφανίζουν το όνομα τους)"  },
      { "explorersDraggable" , "Εξερευνητές κινητοί μέσω ποντικιού"  },
      { "explorersDraggableTip" , "Επίτρεψη/απότρεψη μετακίνησης των εξερευνητών από το χρήστη (για όσους εξερευνητές επιτρέπουν τη μετακίνηση τους από το χρήστη)"  },
      { "dragAndDropStyle" , "Χρήση συρσίματος κ' ρίψης"  },
      { "dragAndDropStyleTip" , "Ρύθμιση ώστε ο συρόμενος εξερευνητής να στέλνει γεγονότα αλλαγής σχετιζόμενα με τη θέση του μόνο όταν ρίπτεται κάπου"      },
      { "selectable" , "Επιλέξιμος"  },
      { "selectableTip" , "Επίτρεψη/απότρεψη της δυνατότητας επιλογής του χάρτη από το χρήστη και άρα της αποεπιλογής τυχόν επιλεγμένου εξερευνητή"  },
      { "selectorVisible" , "Επιλογέας ορατός"  },
      { "selectorVisibleTip" , "Εμφάνιση/απόκρυψη επιλογέα γύρω από έναν επιλεγμένο εξερευνητή"  },
      { "selectedExplorer" , "Επιλεγμένος εξερευνητής"  },
      { "selectedExplorerTip" , "Δώστε -1 για αποεπιλογή όλων των εξερευνητών, ή 0,1,... για επιλογή του ζητούμενου εξερευνητή"  },
      { "zoom" , "Επίπεδο μεγέθυνσης"  },
      { "zoomTip" , "Δώστε 1 για εξ ορισμού προβολή (καθόλου μεγέθυνση), τιμές >1 για μεγέθυνση και τιμές <1 για σμίκρυνση"  },
      { "minimumLambda" , "Ελάχιστο γεωγραφικό μήκος"  },
      { "minimumLambdaTip" , "Στη γη είναι -180"  },
      { "maximumLambda" , "Μέγιστο γεωγραφικό μήκος"  },
      { "maximumLambdaTip" , "Στη γη είναι 180"  },
      { "minimumPhi" , "Ελάχιστο γεωγραφικό πλάτος"  },
      { "minimumPhiTip" , "Στη γη είναι -90"  },
      { "maximumPhi" , "Μέγιστο γεωγραφικό πλάτος"  },
      { "maximumPhiTip" , "Στη γη είναι 90"  },
      { "leftEdgeLambda" , "Γεωγραφικό μήκος αριστερού άκρου"  },
      { "leftEdgeLambdaTip" , "Το γεωγραφικό μήκος στο αριστερό άκρο της τρέχουσας προβολής"  },
      { "rightEdgeLambda" , "Γεωγραφικό μήκος δεξιού άκρου"  },
      { "rightEdgeLambdaTip" , "Το γεωγραφικό μήκος στο δεξί άκρο της τρέχουσας προβολής"  },
      { "bottomEdgePhi" , "Γεωγραφικό πλάτος κάτω άκρου"  },
      { "bottomEdgePhiTip" , "Το γεωγραφικό πλάτος στο κάτω άκρο της τρέχουσας προβολής"  },
      { "topEdgePhi" , "Γεωγραφικό πλάτος πάνω άκρου"  },
      { "topEdgePhiTip" , "Το γεωγραφικό πλάτος στο πάνω άκρο της τρέχουσας προβολής"  },
      { "viewPosition" , "Τρέχουσα θέση κυλιόμενης όψης χάρτη"  },
      { "viewPositionTip" , "Η πάνω αριστερή γωνία της όψης στο παράθυρο κύλισης"  }
  };

}
