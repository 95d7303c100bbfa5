/*
 * Default English resource bundle. It maps the info key to an array of info lines, each view class
 * name to a display name, and each plug key to the label of its plug.
 */
package gr.minovel.gaia.eratosthenes;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle {

      public Object[][] getContents() {
          return contents;
      }

      /**
       * Plug keys must match the names used when the base class builds its plugs, such as f1Plug.
       */
      static final Object[][] contents = {
  { "info", new String[] {"\nPart of the Gaia-II educational software",
             "(http://www.edusoft.example/)",
             "Copyright 2000 Example Software",
             "\nAuthor: Jane Doe (jane.doe@mail.example)"}},
      { "gr.minovel.gaia.eratosthenes.EarthView", "Earth View" } ,
            { "gr.minovel.gaia.eratosthenes.FormulaView", "Math Formula View" },
            { "gr.minovel.gaia.eratosthenes.PoleView", "Pole View" },
            { "f1Plug", "φ1" },
            { "f2Plug", "φ2" },
           { "h1Plug", "height for 1st ovelisk" },
           { "h2Plug", "height for 2nd ovelisk" }
          };
}
