package gr.elrerix.gaia.newton;

import java.util.ListResourceBundle;

/**
 * English texts of the Newton library: the planets' and satellites' names and the symbols and
 * units of the status bar. Res loads it.
 */
public class MessagesBundle extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    {"Earth", "Earth"},
    {"Jupiter", "Jupiter"},
    {"Mars", "Mars"},
    {"Mercury", "Mercury"},
    {"Neptun", "Neptune"},
    {"Pluto", "Pluto"},
    {"Saturn", "Saturn"},
    {"Uranus", "Uranus"},
    {"Venus", "Venus"},
    {"SatelliteName", "Satellite"},
    {"velocitySymbol", "|v|"},
    {"velocityXSymbol", "vx"},
    {"velocityYSymbol", "vy"},
    {"velocityMeasurementUnit", " m/s"},
    {"velocityAngleSymbol", "\u03b8"},
    {"angleMeasurementUnit", "\u00b0"},
    {"forceSymbol", "F"},
    {"forceMeasurementUnit", " N"},
    {"massSymbol", "m"},
    {"massMeasurementUnit", " kg"},
    {"distanceSymbol", "r"},
    {"distanceMeasurementUnit", " km"},
  };
}
