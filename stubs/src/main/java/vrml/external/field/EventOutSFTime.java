// Stand-in for a VRML browser's external API (outside code): an SFTime eventOut.
package vrml.external.field;

public class EventOutSFTime extends EventOut {
  EventOutSFTime(Object value) { super("SFTime", value); }

  public double getValue() { return ((Number) getValueObject()).doubleValue(); }
}
