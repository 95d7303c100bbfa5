/*
 * Tests the magnetic field measurement part through its Swing children. The helpers lay it out at
 * a fixed 360×420, find the Earth's centre, drag the probe by its top-left corner, gather label
 * texts recursively and find buttons by their localized tooltips. Most checks compare the part's
 * outputs with a Geomagnetic computed for the same latitude, longitude, altitude and date, so the
 * meter, the vector and the info bars are all held to one reference value. Other tests cover the
 * date dialog and the year pin, measurement labels, Logo commands, bean properties, and saving and
 * restoring both the part and the meter.
 */
package gr.elrerix.gaia.gilbert.magneticfield;

import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.gaia.gilbert.meter.MagneticMeterBeanInfo;
import gr.elrerix.gaia.gilbert.vector3d.Vector3D;
import gr.elrerix.gaia.util.Earth;
import gr.elrerix.gaia.util.Geomagnetic;
import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.plugable.PlugableNumberField;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;

import java.awt.*;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import testsupport.Externals;

class EarthMagneticFieldTest {

  static void flush() throws Exception {
    for (int i = 0; i < 3; i++)
      EventQueue.invokeAndWait(() -> {});
  }

  static EarthMagneticField laidOut(EarthMagneticField f) {
    // A fixed size keeps the Earth and probe positions, and so the pixel offsets in the tests, the
    // same on every run.
    f.setSize(360, 420);
    f.doLayout();
    // Direct child containers are laid out as well, and then the panel on its own, so that a
    // nested panel also gets real bounds.
    for (Component c : f.getComponents())
      if (c instanceof Container) c.doLayout();
    f.getPanel().doLayout();
    return f;
  }

  static Point earthCentre(EarthMagneticFieldPanel p) {
    for (Component c : p.getComponents())
      if (c instanceof Earth) return new Point(c.getX() + Earth.RADIUS, c.getY() + Earth.RADIUS);
    throw new AssertionError("no Earth");
  }

  /** Drags the probe so that its tip (its corner) ends at the panel's point. */
  static void drag(EarthMagneticFieldPanel p, Point to) throws Exception {
    MagneticMeter m = p.getMeter();
    // The press is at (0,0), the probe's corner and tip, so the drag point in meter coordinates,
    // the target minus the meter's location, puts that corner on the target.
    m.dispatchEvent(new MouseEvent(m, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 0, 0, 1, false, MouseEvent.BUTTON1));
    m.dispatchEvent(new MouseEvent(m, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, to.x - m.getX(), to.y - m.getY(), 1, false, MouseEvent.BUTTON1));
    flush();
  }

  /**
   * Searches depth first and appends each JLabel text followed by '|'; a JLabel is tested before
   * Container, so a label's own children are not searched.
   */
  static String texts(Container c) {
    StringBuilder b = new StringBuilder();
    for (Component x : c.getComponents())
      if (x instanceof JLabel) b.append(((JLabel) x).getText()).append('|');
      else if (x instanceof Container) b.append(texts((Container) x));
    return b.toString();
  }

  static JButton button(EarthMagneticField f, String tooltipKey) {
    return find(f, Res.localize(tooltipKey));
  }

  /**
   * Searches depth first and returns the first JButton whose tooltip equals the given text, or
   * null if none does; a button is returned before its children are searched.
   */
  static JButton find(Container c, String tooltip) {
    for (Component x : c.getComponents()) {
      if (x instanceof JButton && tooltip.equals(((JButton) x).getToolTipText())) return (JButton) x;
      if (x instanceof Container) {
        JButton b = find((Container) x, tooltip);
        if (b != null) return b;
      }
    }
    return null;
  }

  @Test
  void theProbeDraggedRoundTheEarthReachesTheInfoBarsTheMeterAndTheVector() throws Exception {
    // The magnetometer entry holds the field part, the meter and the vector, in that order.
    ESlateContainer c = GaiaCentralTest.openEntry(GaiaCentral.MAGNETOMETER);
    EarthMagneticField f = laidOut((EarthMagneticField) c.getParts().get(0));
    gr.elrerix.gaia.gilbert.meter.MagneticMeter meter = (gr.elrerix.gaia.gilbert.meter.MagneticMeter) c.getParts().get(1);
    Vector3D vector = (Vector3D) c.getParts().get(2);
    EarthMagneticFieldPanel p = f.getPanel();
    Point o = earthCentre(p);
    // 57 is about 80·cos45° = 56.6, and 80 px is the surface radius implied by "100 px is 20 px
    // above", so this point is on the surface at 45°.
    drag(p, new Point(o.x + 57, o.y - 57));            // 45° north, on the surface
    assertEquals(45, f.getPhi(), 1);
    assertEquals(0, f.getAltitude(), 0);
    // The reference field uses the part's own longitude, latitude and date at zero altitude, so
    // only the part's forwarding is under test.
    Geomagnetic g = new Geomagnetic(Math.toRadians(f.getLambda()), Math.toRadians(f.getPhi()), 0, f.getDay(), f.getMonth(), f.getYear());
    // The meter shows the model's total field divided by 1000, with inclination and declination
    // unscaled.
    assertEquals(g.getTotalField() / 1000, meter.getValue(0), 0.01);
    assertEquals(g.getInclination(), meter.getValue(1), 0.01);
    assertEquals(g.getDeclination(), meter.getValue(2), 0.01);
    assertEquals(g.getVertical() / 1000, vector.getConstituentX(), 0.01);   // as the pins' names say
    assertEquals(g.getEast() / 1000, vector.getConstituentY(), 0.01);
    assertEquals(g.getNorth() / 1000, vector.getConstituentZ(), 0.01);
    assertEquals(meter.getValue(1), vector.getInclination(), 0.01, "the vector's angles are the meter's");
    // IEEEremainder by 360 treats declinations that differ by whole turns as equal, since the
    // vector reports them from 0 to 360.
    assertEquals(0, Math.IEEEremainder(vector.getDeclination() - meter.getValue(2), 360), 0.01, "from 0 to 360");
    // The expected text is formatted to two decimals by the same routine the bars use.
    assertTrue(texts(f).contains(GeneralUtilitiesText.number(g.getTotalField() / 1000, 2)), texts(f));

    PlugableNumberField lat = new PlugableNumberField(), alt = new PlugableNumberField();
    f.getESlateHandle().getPin("LatitudePlug").connect(lat.getESlateHandle().getPin("Value"));
    f.getESlateHandle().getPin("AltitudePlug").connect(alt.getESlateHandle().getPin("Value"));
    drag(p, new Point(o.x + 100, o.y));               // 20 px above the equator
    assertEquals(0, lat.getValue(), 1);
    // One pixel is 79.167 altitude units here, so 20 px gives about 1583.3.
    assertEquals(20 * 79.167, alt.getValue(), 1);
    assertEquals(20 * 79.167, f.getAltitude(), 1);
  }

  /** The number as the bars show it. */
  static class GeneralUtilitiesText {
    /**
     * Delegates to numberToString so that expected strings match the bars' formatting exactly.
     */
    static String number(double v, int d) { return gr.elrerix.gaia.util.GeneralUtilities.numberToString(v, d); }
  }

  @Test
  void theDateFromTheDialogAndThePinsChangesTheField() throws Exception {
    EarthMagneticField f = laidOut(new EarthMagneticField());
    f.setPhi(30);
    // The date panel is an inner class, so it is created on f with f.new and applies its values to
    // f.
    EarthMagneticField.DatePanel dates = f.new DatePanel();
    // Day 31 with February selected must come out as the 28th once apply runs, as the date check
    // shows.
    dates.day.setSelectedItem(31);
    dates.month.setSelectedIndex(1);                     // February: the 28th
    dates.year.setValue(2017);
    dates.apply();
    assertEquals("28 Feb 2017", f.getPanel().getDate());
    double in2017 = f.getPanel().getTotalField();

    PlugableNumberField year = new PlugableNumberField();
    // The field's Value pin drives YearPlug, so setting the field's value changes the part's year.
    year.getESlateHandle().getPin("Value").connect(f.getESlateHandle().getPin("YearPlug"));
    year.setValue(2028);
    assertEquals(2028, f.getYear());
    // The reference keeps the 28 February from the dialog and takes only the year from the pin.
    Geomagnetic g = new Geomagnetic(Math.toRadians(f.getLambda()), Math.toRadians(f.getPhi()), 0, 28, 2, 2028);
    assertEquals(g.getTotalField(), f.getPanel().getTotalField(), 0.01);
    // The model must give totals more than 1 apart for 2017 and 2028, or the year change would go
    // unnoticed.
    assertNotEquals(in2017, g.getTotalField(), 1);
  }

  @Test
  void labelsAreAddedRemovedFollowedAndCopied() throws Exception {
    EarthMagneticField f = laidOut(new EarthMagneticField());
    EarthMagneticFieldPanel p = f.getPanel();
    Point o = earthCentre(p);
    // Each click on the add button records a label at the probe's current place, so two drags give
    // two different labels.
    drag(p, new Point(o.x + 90, o.y - 20));
    button(f, "AddLabelButtonTooltip").doClick(0);
    MagneticLabel first = p.getLabels()[0];
    double firstLat = f.getPhi();
    drag(p, new Point(o.x - 100, o.y + 30));
    button(f, "AddLabelButtonTooltip").doClick(0);
    assertEquals(2, p.getLabels().length);

    for (FocusListener l : first.getFocusListeners())   // a click on the first label
      l.focusGained(new FocusEvent(first, FocusEvent.FOCUS_GAINED));
    flush();
    // Focusing a label brings the probe back to that label's latitude.
    assertEquals(firstLat, f.getPhi(), 0.5);

    String text = f.getLabelsAsText();
    assertTrue(text.startsWith(Res.localize("titleCC")));
    assertEquals(5, text.split("\n").length);            // title, date, header, two rows
    // The fourth line is the first label's row, and its fourth tab-separated column holds the
    // total field.
    assertEquals(first.getTotalField(), Double.parseDouble(text.split("\n")[3].split("\t")[3]), 1);

    button(f, "RemoveLabelButtonTooltip").doClick(0);   // the last one focused
    assertEquals(1, p.getLabels().length);
    assertNotSame(first, p.getLabels()[0]);
    button(f, "RemoveAllButtonTooltip").doClick(0);
    assertEquals(0, p.getLabels().length);
  }

  @Test
  void logoMovesTheProbeAndChangesTheDate() throws Exception {
    // This container is built by hand with just the field part and a Logo part, instead of an
    // entry.
    ESlateContainer c = new ESlateContainer();
    EarthMagneticField f = laidOut((EarthMagneticField) c.addComponent(new EarthMagneticField()));
    Logo logo = (Logo) c.addComponent(new Logo());
    LogoPrimitivesTest.type(logo, "TELL \"|Magnetic field measurement|");
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETLATITUDE 30 GAIA.SETALTITUDE 500"));
    // Day, month and year are set in this order; the expected date is the 2nd of March.
    assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SETDAY 2 GAIA.SETMONTH 3 GAIA.SETYEAR 2027"));
    assertEquals(30, f.getPhi(), 1);
    // A tolerance of 80 is about one pixel, since a pixel spans 79.167 altitude units.
    assertEquals(500, f.getAltitude(), 80);
    assertEquals("2 Mar 2027", f.getPanel().getDate());
    assertEquals("2027", LogoPrimitivesTest.type(logo, "PRINT GAIA.YEAR"));
    assertEquals(30, Double.parseDouble(LogoPrimitivesTest.type(logo, "PRINT GAIA.LATITUDE")), 1);
  }

  @Test
  void beanPropertiesAndSaveAndRestoreOfTheFieldAndTheMeter() throws Exception {
    Set<String> names = new HashSet<>();
    for (java.beans.PropertyDescriptor pd : new EarthMagneticFieldBeanInfo().getPropertyDescriptors())
      names.add(pd.getName());
    // The field part exposes ten properties and the meter exposes three.
    assertEquals(10, names.size());
    assertEquals(3, new MagneticMeterBeanInfo().getPropertyDescriptors().length);

    EarthMagneticField f = laidOut(new EarthMagneticField());
    // Latitude comes first, so this is 20° south and 40° east.
    f.setPhiLambda(-20, 40);
    f.setYear(2021);
    f.setEarthState(2);
    f.setLineColor(Color.red);
    f.setLowInfoBarVisible(false);
    EarthMagneticField back = laidOut(Externals.restore(f, laidOut(new EarthMagneticField())));
    // Polls for up to 100 × 20 ms = 2 s until the restored probe is within 1° of -20.
    for (int i = 0; i < 100 && Math.abs(back.getPhi() + 20) > 1; i++)   // the probe takes its place
      Thread.sleep(20);
    assertEquals(-20, back.getPhi(), 1);
    assertEquals(40, back.getLambda(), 0.01);
    assertEquals(2021, back.getYear());
    assertEquals(2, back.getEarthState());
    assertEquals(Color.red, back.getLineColor());
    assertFalse(back.isLowInfoBarVisible());

    gr.elrerix.gaia.gilbert.meter.MagneticMeter m = new gr.elrerix.gaia.gilbert.meter.MagneticMeter();
    // Index 1 is the inclination slot, the same one the first test compares with the inclination.
    m.setValue(1, 61.5);
    m.setMeterTextMeasurement(1);
    m.setMeterColor(Color.orange);
    gr.elrerix.gaia.gilbert.meter.MagneticMeter mb = Externals.restore(m, new gr.elrerix.gaia.gilbert.meter.MagneticMeter());
    assertEquals(61.5, mb.getValue(1), 0);
    assertEquals(1, mb.getMeterTextMeasurement());
    assertEquals(Color.orange, mb.getMeterColor());
    // The restored meter's text for slot 1 must show the restored value.
    assertTrue(mb.getText(1).contains("61.5"));
  }
}
