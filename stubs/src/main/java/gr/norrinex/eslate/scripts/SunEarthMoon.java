// Stands in for the saved state of the Ήλιος-Γη-Σελήνη microworld (the platform saves each part's
// state with the microworld and hands it to the part's readExternal when the microworld opens):
// it gives the planetary system, through its own restore, the state that microworld holds: the
// Sun, the Earth and the Moon as the current system, shown in 3-D.
package gr.norrinex.eslate.scripts;

import gr.elrerix.gaia.aristarhos.solarsystem.PlanetSystem;
import gr.elrerix.gaia.aristarhos.solarsystem.SolarSystem;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.utils.ESlateFieldMap;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SunEarthMoon {
  public SunEarthMoon(ESlateContainer container) throws Exception {
    ESlateFieldMap state = new ESlateFieldMap("1.1");
    state.put("SolarSystemCurrentSystemProperty", PlanetSystem.EARTH_MOON_SUN_SYSTEM.getCopy());
    state.put("BlaxxunLoadedProperty", true);
    ByteArrayOutputStream saved = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(saved)) {
      out.writeObject(state);
    }
    for (Component c : container.getParts())
      if (c instanceof SolarSystem)
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray()))) {
          ((SolarSystem) c).readExternal(in);
        }
  }
}
