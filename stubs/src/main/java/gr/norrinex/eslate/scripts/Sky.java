// Stands in for the script of the Ουρανός microworld (the host's part, which the platform saved
// with the microworld): it reads the database's tables from Ουρανός.db beside the microworld,
// gives the world map the name of the celestial map and an explorer for each body of the places'
// records, gives the cockpit a combo box of the map images, builds AristarhosScriptingHelp with
// the microworld, and has it follow the 3-D planet's λ and φ.
package gr.norrinex.eslate.scripts;

import gr.elrerix.gaia.planet3d.Planet3D;
import gr.elrerix.gaia.util.AristarhosScriptingHelp;
import gr.minovel.gaia.cockpit.Cockpit;
import gr.minovel.gaia.cockpit.widgets.CockpitComboBox;
import gr.minovel.gaia.worldmap.IWorldMapPanel;
import gr.minovel.gaia.worldmap.WorldMap;
import gr.norrinex.eslate.base.ESlateMicroworld;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.database.Database;
import gr.norrinex.eslate.database.engine.CTable;
import gr.norrinex.eslate.database.engine.CTableField;

import java.awt.Component;
import java.io.File;

public class Sky {
  static final String DATA = "Ουρανός.db";
  static final String MAP_NAME = "Ουράνιος χάρτης";
  static final String PLACES = "ΜηκοςΠλατος";

  public Sky(ESlateContainer container) throws Exception {
    Database database = null;
    WorldMap map = null;
    Cockpit cockpit = null;
    Planet3D planet = null;
    ESlateMicroworld microworld = null;
    for (Component c : container.getParts()) {
      if (c instanceof Database) database = (Database) c;
      else if (c instanceof WorldMap) map = (WorldMap) c;
      else if (c instanceof Cockpit) cockpit = (Cockpit) c;
      else if (c instanceof Planet3D) planet = (Planet3D) c;
      if (c instanceof gr.norrinex.eslate.base.ESlatePart)
        microworld = ((gr.norrinex.eslate.base.ESlatePart) c).getESlateHandle().getESlateMicroworld();
    }
    CTable places = null;
    if (database != null) {
      database.load(new File(new File(microworld.getDocumentBase().toURI()), DATA));
      places = database.getCDatabase().getCTable(PLACES);
    }
    if (places != null && map != null && cockpit != null) {
      // The fields after latitude and longitude name the map images, up to the bodies' pairs
      // of visibility and name; the first record names the bodies.
      int images = 2;
      while (CTableField.getInternalDataTypeName(places.getCTableField(images)) != "Boolean")
        images++;
      CockpitComboBox combo = new CockpitComboBox();
      for (int f = 2; f < images; f++)
        combo.addItem(places.getCTableField(f).getName());
      cockpit.addWidget(combo);
      IWorldMapPanel panel = map.getMap();
      panel.setName(MAP_NAME);
      panel.setExplorersCount((places.getFieldCount() - images) / 2);
      for (int i = 0; i < panel.getExplorersCount(); i++)
        panel.getExplorersArray()[i].setName((String) places.getRecord(0).at(images + 2 * i + 1));
    }
    new AristarhosScriptingHelp(microworld);
    if (planet != null && AristarhosScriptingHelp.ArScHe != null) {
      planet.addPropertyChangeListener(e -> {
        String name = e.getPropertyName();
        if ((name.equals("planet3DLongitudeSOProperty") || name.equals("planet3DLatitudeSOProperty"))
            && AristarhosScriptingHelp.ArScHe != null)
          // After the planet has finished its own change, which the helper may correct.
          javax.swing.SwingUtilities.invokeLater(() -> {
            if (AristarhosScriptingHelp.ArScHe != null) AristarhosScriptingHelp.ArScHe.updateFL();
          });
      });
      AristarhosScriptingHelp.ArScHe.updateFL();
    }
  }
}
