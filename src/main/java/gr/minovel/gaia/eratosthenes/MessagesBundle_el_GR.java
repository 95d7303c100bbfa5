/*
 * Greek counterpart of MessagesBundle, which ListResourceBundle naming selects for the el_GR
 * locale. It holds the same keys with Greek text.
 */
package gr.minovel.gaia.eratosthenes;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle {

      public Object[][] getContents() {
          return contents;
      }

      /**
       * Each key mirrors an entry in MessagesBundle, so a key added there needs a Greek entry here
       * too.
       */
      static final Object[][] contents = {
       { "info", new String[] {"\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
             "(http://www.edusoft.example/)",
             "Copyright 2000 Example Software",
             "\nΣυγγραφέας: Jane Doe (jane.doe@mail.example)" }},
      { "gr.minovel.gaia.eratosthenes.EarthView", "Απεικόνιση Γης" } ,
      { "gr.minovel.gaia.eratosthenes.FormulaView", "Απεικόνιση μαθηματικού τύπου" },
      { "gr.minovel.gaia.eratosthenes.PoleView", "Απεικόνιση στηλών" },
      { "f1Plug", "φ1" },
      { "f2Plug", "φ2" },
           { "h1Plug", "ύψος 1ου οβελίσκου" },
           { "h2Plug", "ύψος 2ου οβελίσκου" }
          };
}
