/*
 * Checks how the plugable widgets pass numbers and text through their Value pins, how a microworld
 * text creates parts and connects their pins, how a widget hosted on another handle adds its plugs
 * there, and how the widgets save, restore and size themselves. The pin helper looks a pin up
 * through a part's handle. The microworld helper writes a text into test.gaia and loads it into a
 * new container. The roundTrip helper serializes an object through Java object streams, and
 * inkRows counts painted rows of a label. Files go in JUnit temporary folders.
 */
package gr.minovel.gaia.plugable;

import static org.junit.jupiter.api.Assertions.*;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.container.ESlateContainer;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlugableWidgetsTest {

  /**
   * The part must be an ESlatePart, or the cast throws ClassCastException.
   */
  static Pin pin(Object part, String name) {
    return ((ESlatePart) part).getESlateHandle().getPin(name);
  }

  /**
   * In the texts below, each line that is not a connect line places a part of the named class, and
   * connect lines name pins as partNumber.PinName, counting parts from 1 in line order.
   */
  static ESlateContainer microworld(Path dir, String text) throws IOException {
    Path f = dir.resolve("test.gaia");
    Files.write(f, text.getBytes(StandardCharsets.UTF_8));
    ESlateContainer c = new ESlateContainer();
    c.loadMicroworld(f.toFile());
    return c;
  }

  @Test
  void aConnectLineJoinsTheRotorToASliderBothWays(@TempDir Path dir) throws Exception {
    ESlateContainer c = microworld(dir, "gr.minovel.gaia.plugable.PlugableRotor\n"
        + "gr.minovel.gaia.plugable.PlugableCurvedSlider\n"
        + "gr.minovel.gaia.plugable.PlugableRotor\n"
        + "connect 1.Angle 2.Value\n"
        + "connect 2.Value 3.Angle offset\n");
    PlugableRotor rotor = (PlugableRotor) c.getParts().get(0);
    PlugableCurvedSlider slider = (PlugableCurvedSlider) c.getParts().get(1);
    PlugableRotor offset = (PlugableRotor) c.getParts().get(2);
    // The third part, the second rotor, is named Rotor1.
    assertEquals("Rotor1", offset.getESlateHandle().getComponentName());

    // The rotor is 65 pixels wide, so (62, 32) lies straight right of its centre.
    rotor.dispatchEvent(new MouseEvent(rotor, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK,
        62, 32, 1, false, MouseEvent.BUTTON1));    // turn the rotor to 90
    assertEquals(90, slider.getRealValue(), 1e-9);
    // The offset rotor adds each value it receives to its angle: 0 + 90 = 90 here, and 90 + 20 =
    // 110 below.
    assertEquals(90, offset.getAngle(), 1e-9);      // an offset adds to the angle

    slider.setRealValue(20);                         // the user moves the slider
    assertEquals(20, rotor.getAngle(), 1e-9);
    assertEquals(110, offset.getAngle(), 1e-9);
  }

  @Test
  void aWrongConnectLineIsReported(@TempDir Path dir) throws Exception {
    ESlateContainer c = microworld(dir, "gr.minovel.gaia.plugable.PlugableRotor\n"
        + "gr.minovel.gaia.plugable.PlugableTextField\n"
        + "connect 1.Angle 2.Value\n"
        + "connect 1.Angle 2.Nothing\n");
    // Both connect lines are reported, and neither leaves the rotor's Angle pin connected.
    assertEquals(2, c.getParts().size());
    assertEquals(4, c.getComponentCount());          // two parts and two reports
    assertFalse(pin(c.getParts().get(0), "Angle").isConnected());
  }

  @Test
  void textGoesOutOnEnterAndSelectsTheMatchingItem() throws Exception {
    PlugableTextField text = new PlugableTextField();
    PlugableComboBox combo = new PlugableComboBox();
    PlugableUpDownText label = new PlugableUpDownText();
    combo.setItems(new String[] {"alpha", "beta"});
    // One text field feeds both the combo box and the label.
    pin(text, "Value").connect(pin(combo, "Value"));
    pin(text, "Value").connect(pin(label, "Value"));

    // The text goes out on the action event that Enter would fire, not on setText alone.
    text.setText("beta");
    text.postActionEvent();
    assertEquals("beta", combo.getSelectedItemText());
    assertEquals("beta", label.getText());

    combo.setSelectedItem("alpha");                  // and back from the combo box
    assertEquals("alpha", text.getText());
    assertEquals("alpha", label.getText());
  }

  @Test
  void folderContentsAreListedAndSent(@TempDir Path dir) throws Exception {
    // Of the three files, only the gif and the jpg match the extensions set below.
    for (String n : new String[] {"b.gif", "a.jpg", "c.txt"})
      Files.createFile(dir.resolve(n));
    PlugableFolderContentsComboBox box = new PlugableFolderContentsComboBox();
    PlugableTextField text = new PlugableTextField();
    pin(box, "Value").connect(pin(text, "Value"));
    box.setTrimFileExtensions(true);
    // Extensions are separated by semicolons; with trimming, the items are "a" and "b", in an
    // order the test does not fix.
    box.setFileExtensions("gif;jpg");
    box.setFolder(dir.toString());
    assertEquals(2, box.getItemCount());
    // Selecting an item sends its trimmed name through the pin.
    box.setSelectedIndex(box.getItemCount() - 1);
    assertTrue(text.getText().equals("a") || text.getText().equals("b"), text.getText());

    // "<microworld-folder>" refers to the folder of the microworld loaded in the box's container,
    // so the box is added after loading and before the folder is set.
    ESlateContainer c = new ESlateContainer();      // the folder of the open microworld
    Files.write(dir.resolve("m.gaia"), new byte[0]);
    c.loadMicroworld(dir.resolve("m.gaia").toFile());
    c.addComponent(box);
    box.setFolder("<microworld-folder>");
    // The empty m.gaia matches neither extension, so the count stays at 2.
    assertEquals(2, box.getItemCount());
  }

  @Test
  void numberFieldSendsWhatIsCommittedAndShowsWhatComesIn() throws Exception {
    PlugableNumberField field = new PlugableNumberField();
    PlugableValueSlider slider = new PlugableValueSlider(0, 100, 1);
    pin(field, "Value").connect(pin(slider, "Value"));
    field.setText("42");
    field.postActionEvent();
    assertEquals(42, slider.getRealValue(), 0);
    slider.setRealValue(7);
    assertEquals(7, field.getValue(), 0);
    // The constructor taking false builds a field with no handle of its own.
    assertNull(new PlugableNumberField(false).getESlateHandle());
  }

  @Test
  void aWidgetHostedOnAnotherHandleKeepsItsPlugsUnderARootPin() throws Exception {
    ESlateHandle host = new PlugableTextField().getESlateHandle();
    PlugableValueSlider a = new PlugableValueSlider(), b = new PlugableValueSlider();
    // Each slider attached to the host adds a root pin; the second gets the name ValueSlider1
    // because ValueSlider is taken.
    a.setESlateHandle(host);
    b.setESlateHandle(host);
    assertNotNull(host.getPin("ValueSlider"));
    assertNotNull(host.getPin("ValueSlider1"));
    PlugableValueSlider other = new PlugableValueSlider(0, 100, 1);
    // The slider's own plugs are sub-pins of its root pin; the first one carries its value to
    // other.
    host.getPin("ValueSlider1").getPins()[0].connect(pin(other, "Value"));
    b.setRealValue(60);
    assertEquals(60, other.getRealValue(), 1e-9);
    // Detaching removes ValueSlider1 from the host and gives b a new handle with its own Value
    // pin.
    b.setESlateHandle(null);                        // taken out of the host: on a handle of its own again
    assertNull(host.getPin("ValueSlider1"));
    assertNotSame(host, b.getESlateHandle());
    assertNotNull(pin(b, "Value"));
  }

  /**
   * Writes the object to bytes and reads a new copy back; the object must be Serializable.
   */
  static <T> T roundTrip(T o) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(o); }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      @SuppressWarnings("unchecked") T back = (T) in.readObject();
      return back;
    }
  }

  @Test
  void widgetsSaveAndRestoreTheirSettings() throws Exception {
    PlugableTextField text = new PlugableTextField();
    text.setText("saved");
    text.setEditable(false);
    // The copy must keep its text, its read-only state and its Value pin.
    PlugableTextField text2 = roundTrip(text);
    assertEquals("saved", text2.getText());
    assertFalse(text2.isEditable());
    assertNotNull(pin(text2, "Value"));

    PlugableComboBox combo = new PlugableComboBox();
    combo.setItems(new String[] {"x", "y"});
    combo.setSelectedItem("y");
    PlugableComboBox combo2 = roundTrip(combo);
    assertArrayEquals(new String[] {"x", "y"}, combo2.getItems());
    assertEquals("y", combo2.getSelectedItemText());

    // Whatever value this four-argument constructor sets, 30 here, must survive serialization, and
    // so must the Value pin.
    PlugableValueSlider slider = new PlugableValueSlider(0, 30, 50, 5);
    PlugableValueSlider slider2 = roundTrip(slider);
    assertEquals(30, slider2.getRealValue(), 1e-9);
    assertNotNull(pin(slider2, "Value"));

    PlugableRotor rotor = new PlugableRotor();
    rotor.setAngle(33);
    assertEquals(33, roundTrip(rotor).getAngle(), 1e-9);

    PlugableNumberField field = new PlugableNumberField();
    field.setValue(2.5);
    field.setUnits("°");
    PlugableNumberField field2 = roundTrip(field);
    assertEquals(2.5, field2.getValue(), 0);
    assertEquals("°", field2.getUnits());
  }
  @Test
  void partsKeepTheirSizeAndShowTheirWholeValue() throws Exception {
    // Places the two parts by class name and two more as objects, then lays them out in a narrow
    // container.
    ESlateContainer c = new ESlateContainer();
    Component rotor = c.addComponent("gr.minovel.gaia.rotor.Rotor");
    Component slider = c.addComponent("gr.minovel.gaia.curvedslider.CurvedSlider");
    PlugableNumberField field = (PlugableNumberField) c.addComponent(new PlugableNumberField());
    PlugableUpDownText label = (PlugableUpDownText) c.addComponent(new PlugableUpDownText());
    // The rotor (65 wide) and the slider (200 wide) need 265 pixels side by side, more than 250,
    // so the slider wraps to the next row at y 65, just below the rotor.
    c.setSize(250, 400);                             // narrower than the parts in a row
    c.doLayout();
    assertEquals(new Dimension(65, 65), rotor.getSize());
    assertEquals(new Dimension(200, 38), slider.getSize());
    assertEquals(new Point(0, 65), slider.getLocation());   // the slider goes to the next row

    // 330.5 arrives through the pin, and after a new layout the field must be wide enough for its
    // insets plus the text.
    PlugableNumberField from = new PlugableNumberField();
    pin(from, "Value").connect(pin(field, "Value"));
    from.setValue(330.5);
    c.doLayout();
    FontMetrics fm = field.getFontMetrics(field.getFont());
    Insets in = field.getInsets();
    assertTrue(field.getWidth() >= in.left + fm.stringWidth("330.5") + in.right, "330.5 fits");

    label.setText("x^2");                            // ink rows inside the part's own 50x20
    assertEquals(new Dimension(50, 20), label.getSize());
    // The counts at heights 20 and 60 must be equal, so giving the label more height does not
    // spread its drawing.
    assertEquals(inkRows(label, 20), inkRows(label, 60));
  }

  /**
   * Paints the label at the given height into a transparent ARGB image and counts rows that hold
   * any pixel with alpha above 0, stopping at the first such pixel in each row. The size is set
   * back to 50x20 so later calls and assertions see the part's own size.
   */
  static int inkRows(PlugableUpDownText label, int height) {
    label.setSize(50, height);
    BufferedImage img = new BufferedImage(50, height, BufferedImage.TYPE_INT_ARGB);
    label.paint(img.getGraphics());
    int rows = 0;
    for (int y = 0; y < height; y++)
      for (int x = 0; x < 50; x++)
        if ((img.getRGB(x, y) >>> 24) != 0) { rows++; break; }
    label.setSize(50, 20);
    return rows;
  }

  @Test
  void aSliderPassesOnTheValueItTook() throws Exception {
    PlugableNumberField field = new PlugableNumberField(), other = new PlugableNumberField();
    PlugableValueSlider slider = new PlugableValueSlider(0, 100, 1);
    pin(field, "Value").connect(pin(slider, "Value"));
    pin(slider, "Value").connect(pin(other, "Value"));
    // 150 is above the slider's maximum of 100; the slider keeps 100 and passes 100, not 150, on
    // to other.
    field.setText("150");
    field.postActionEvent();
    assertEquals(100, slider.getRealValue(), 0);
    assertEquals(100, other.getValue(), 0);
  }

  @Test
  void fontAndColoursComeBackFromTheSettings() throws Exception {
    PlugableTextField text = new PlugableTextField();
    text.setFont(new Font("Serif", Font.BOLD, 18));
    text.setBackground(Color.yellow);
    text.setForeground(Color.red);
    // Externals.restore saves the field and reads its settings into a fresh one; font and colours
    // must come back equal.
    PlugableTextField back = testsupport.Externals.restore(text, new PlugableTextField());
    assertEquals(new Font("Serif", Font.BOLD, 18), back.getFont());
    assertEquals(Color.yellow, back.getBackground());
    assertEquals(Color.red, back.getForeground());
  }

  @Test
  void foldersWithSpacesAndSeveralExtensionsAreListed(@TempDir Path tmp) throws Exception {
    // The folder name holds a space, and of the three files only the txt and the dat match
    // "txt;dat".
    Path dir = Files.createDirectories(tmp.resolve("my world"));
    for (String n : new String[] {"a.txt", "b.dat", "c.gif"})
      Files.createFile(dir.resolve(n));
    Files.write(dir.resolve("m.gaia"), new byte[0]);
    ESlateContainer c = new ESlateContainer();
    c.loadMicroworld(dir.resolve("m.gaia").toFile());
    PlugableFolderContentsComboBox box = (PlugableFolderContentsComboBox) c.addComponent(new PlugableFolderContentsComboBox());
    box.setFileExtensions("txt;dat");
    box.setFolder("<microworld-folder>");
    assertEquals(2, box.getItemCount());
  }
}
