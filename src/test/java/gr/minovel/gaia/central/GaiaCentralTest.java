/*
 * Drives the map component with synthetic mouse events and checks the result. Hovering sets the
 * tooltip, cursor and highlight images. A press loads the entry's microworld file, found under the
 * directory in the microworlds system property, into a new container. RecordingContainer keeps
 * each container it loads, so this class and others, through openEntry and openLambdaPhi, can
 * reach what opened. Exit is checked in a child JVM that runs this class's main, the WWW and Info
 * entries through a log file named by an environment variable, and the settings through a save and
 * restore round trip.
 */
package gr.minovel.gaia.central;

import testsupport.Externals;
import static org.junit.jupiter.api.Assertions.*;

import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.utils.JComponentFrame;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class GaiaCentralTest {

  /** The map's container, recording what it is asked to load. */
  static class RecordingContainer extends ESlateContainer {
    /**
     * Containers are added in load order, so index 0 is the first entry pressed and index 1 the
     * second.
     */
    final List<ESlateContainer> loaded = new ArrayList<>();
    public ESlateContainer loadLocalMicroworld(String path, boolean a, boolean b) {
      // An entry whose file is missing still returns a container, which holds a report label, so
      // that case is recorded too.
      ESlateContainer c = super.loadLocalMicroworld(path, a, b);
      loaded.add(c);
      return c;
    }
  }

  /** A point of the entry's polygon that no earlier polygon holds. */
  static Point inside(java.awt.Polygon p) {
    // Scans the polygon's bounding box column by column. For each point inside p it finds the
    // first polygon in POLYGONS that contains the point, and returns the point only if that first
    // polygon is p itself. For example, a point inside both POLYGONS[0] and p = POLYGONS[2] stops
    // the loop at 0 and is skipped.
    Rectangle r = p.getBounds();
    for (int x = r.x; x < r.x + r.width; x++)
      for (int y = r.y; y < r.y + r.height; y++) {
        if (!p.contains(x, y)) continue;
        int first = 0;
        while (!GaiaCentral.POLYGONS[first].contains(x, y)) first++;
        if (GaiaCentral.POLYGONS[first] == p) return new Point(x, y);
      }
    throw new AssertionError("no point of its own");
  }

  static void mouse(GaiaCentral gc, int id, Point p) {
    // The event is dispatched synchronously with button 1 down and a click count of 1, so the map
    // has handled it when the call returns.
    gc.dispatchEvent(new MouseEvent(gc, id, 0, MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
  }

  static GaiaCentral inContainer(ESlateContainer c) {
    // Adding by class name lets the container create and register the map, so getESlateContainer
    // and property events work as they do in a running program.
    return (GaiaCentral) c.addComponent("gr.minovel.gaia.central.GaiaCentral");
  }

  @Test
  void mainOpensTheMapInAContainer() {
    ESlateContainer c = JComponentFrame.startJComponent("gr.minovel.gaia.central.GaiaCentral", "Gaia Central", null);
    GaiaCentral gc = (GaiaCentral) c.getParts().get(0);
    assertSame(c, gc.getESlateContainer());
    // The width must be exactly 1021, while the height only has to be above 705.
    assertEquals(1021, gc.getPreferredSize().width);
    assertTrue(gc.getPreferredSize().height > 705);
  }

  @Test
  void hoverHighlightsAnEntryAndShowsItsTip() {
    GaiaCentral gc = inContainer(new ESlateContainer());
    // Moving over the Λάμδα-Φι entry sets its tip, a hand cursor, its highlight image and its
    // sector.
    mouse(gc, MouseEvent.MOUSE_MOVED, inside(GaiaCentral.LAMBDA_PHI));
    assertEquals("Γεωγραφικές συντεταγμένες", gc.getToolTipText());
    assertEquals(Cursor.HAND_CURSOR, gc.getCursor().getType());
    assertSame(gc.imgLambdaPhi, gc.imgCurrentMicroworld);
    assertEquals("Ιάσων", GaiaCentral.SECTOR_NAMES[gc.currentSector]);
    assertNotNull(gc.imgCurrentSector);

    // The point (2, 400) is taken to lie outside every entry, so the hover state must clear.
    mouse(gc, MouseEvent.MOUSE_MOVED, new Point(2, 400));
    assertNull(gc.getToolTipText());
    assertNull(gc.imgCurrentMicroworld);
  }

  @Test
  void pressingAnEntryLoadsItsMicroworldFile(@TempDir Path dir) throws Exception {
    // The file is looked up as <microworlds>/<sector>/<entry>.gaia. Each line of the file names a
    // class to add, and the line starting with # adds nothing, which is why exactly one part is
    // expected.
    Path sector = Files.createDirectories(dir.resolve("Ιάσων"));
    Files.write(sector.resolve("Λάμδα-Φι.gaia"),
        "# a microworld\ngr.minovel.gaia.rotor.Rotor\n".getBytes(StandardCharsets.UTF_8));
    // setProperty returns the previous value, which the finally block puts back so later tests see
    // the original directory.
    String shipped = System.setProperty("microworlds", dir.toString());
    try {
      RecordingContainer c = new RecordingContainer();
      GaiaCentral gc = inContainer(c);
      List<String> events = new ArrayList<>();
      gc.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
      Point p = inside(GaiaCentral.LAMBDA_PHI);
      // As with a user's pointer, the move over the entry comes before the press.
      mouse(gc, MouseEvent.MOUSE_MOVED, p);
      mouse(gc, MouseEvent.MOUSE_PRESSED, p);
      assertEquals(1, c.loaded.size());
      assertTrue(events.contains("NEW_MICROWORLD"));
      List<Component> parts = c.loaded.get(0).getParts();
      assertEquals(1, parts.size());
      assertEquals("gr.minovel.gaia.rotor.Rotor", parts.get(0).getClass().getName());

      // an entry whose file is missing is reported in the new window
      Point d = inside(GaiaCentral.DISPLACEMENTS);
      mouse(gc, MouseEvent.MOUSE_MOVED, d);
      mouse(gc, MouseEvent.MOUSE_PRESSED, d);
      // The second press, on an entry with no file, still adds a container. It has no parts, and
      // its first child is a label that names the missing file.
      ESlateContainer missing = c.loaded.get(1);
      assertTrue(missing.getParts().isEmpty());
      JLabel report = (JLabel) missing.getComponent(0);
      assertTrue(report.getText().contains("Μετατοπίσεις.gaia"));

      // a press outside every entry loads nothing
      mouse(gc, MouseEvent.MOUSE_MOVED, new Point(2, 400));
      mouse(gc, MouseEvent.MOUSE_PRESSED, new Point(2, 400));
      // The count stays at 2 from the two earlier presses.
      assertEquals(2, c.loaded.size());
    }
    finally {
      System.setProperty("microworlds", shipped);
    }
  }

  /**
   * Opens the Λάμδα-Φι entry, once its 3-D planet has loaded and sent its first place to the
   * parts it is joined to.
   */
  public static ESlateContainer openLambdaPhi() throws Exception {
    ESlateContainer c = openEntry(GaiaCentral.LAMBDA_PHI);
    // Waits until part 3, the 3-D planet, reports ready, so callers see the values it has sent.
    gr.elrerix.gaia.planet3d.Planet3DTest.ready((gr.elrerix.gaia.planet3d.Planet3D) c.getParts().get(3));
    return c;
  }

  /** Presses the map's entry, as a user does, and returns the container that opens. */
  public static ESlateContainer openEntry(java.awt.Polygon entry) {
    // Asserts exactly one load, and fails with the label's text if the opened container shows a
    // report, for example a missing .gaia file, instead of parts.
    RecordingContainer c = new RecordingContainer();
    GaiaCentral gc = inContainer(c);
    Point p = inside(entry);
    mouse(gc, MouseEvent.MOUSE_MOVED, p);
    mouse(gc, MouseEvent.MOUSE_PRESSED, p);
    assertEquals(1, c.loaded.size());
    ESlateContainer opened = c.loaded.get(0);
    for (Component part : opened.getComponents())
      assertFalse(part instanceof JLabel, "reported: " + (part instanceof JLabel ? ((JLabel) part).getText() : ""));
    return opened;
  }

  @Test
  void wwwAndInfoRunTheNativeBrowser() throws Exception {
    // The log file comes from the NAVIGATE_LOG environment variable and should get one line per
    // browser launch, with the address and the window size. It is deleted first so earlier lines
    // cannot satisfy the check.
    File log = new File(System.getenv("NAVIGATE_LOG"));
    log.delete();
    GaiaCentral gc = inContainer(new ESlateContainer());
    mouse(gc, MouseEvent.MOUSE_PRESSED, inside(GaiaCentral.WWW));
    mouse(gc, MouseEvent.MOUSE_PRESSED, inside(GaiaCentral.INFO));
    String text = "";
    // Polls up to 100 times at 50 ms, about 5 s, until at least two lines have arrived, because
    // the browser runs asynchronously.
    for (int i = 0; i < 100 && text.split("\n").length < 2; i++) {
      Thread.sleep(50);
      if (log.exists()) text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }
    // WWW opens its address at 800x600, and Info opens a .jpg at 1024x760.
    assertTrue(text.contains("<http://gaia.example> 800x600"), text);
    assertTrue(text.contains(".jpg> 1024x760"), text);
  }

  /** Presses Exit in a JVM of its own: the program must end with status 0 after EXIT. */
  public static void main(String[] args) {
    GaiaCentral gc = inContainer(new ESlateContainer());
    gc.addPropertyChangeListener(e -> System.out.println(e.getPropertyName()));
    mouse(gc, MouseEvent.MOUSE_PRESSED, inside(GaiaCentral.EXIT));
    // Status 3 is reached only if the Exit press has not already ended the JVM, so the parent
    // test's check for status 0 tells the two cases apart.
    System.exit(3);
  }

  @Test
  void exitEndsTheProgram() throws Exception {
    // Runs this class's main in a new headless JVM with the same classpath. Error output is merged
    // into standard output so both appear in the failure message.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), GaiaCentralTest.class.getName())
        .redirectErrorStream(true).start();
    // The output is read to its end before waitFor, so the child cannot block on a full pipe.
    String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
    assertEquals(0, p.waitFor(), out);
    assertTrue(out.contains("EXIT"), out);
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    // Reads one byte at a time until read returns -1 at end of stream.
    for (int n; (n = in.read()) >= 0; ) b.write(n);
    return b.toByteArray();
  }

  @Test
  void settingsAreSavedAndRestored() throws Exception {
    GaiaCentral gc = new GaiaCentral();
    // Only some settings are changed. The browser height is left alone so its default can be
    // checked after the restore.
    gc.setLambdaPhi("Άλλο");
    gc.setLambdaPhiTip("συμβουλή");
    gc.setURL("http://example.org/");
    gc.setBrowserWidth(640);
    GaiaCentral back = Externals.restore(gc, new GaiaCentral());
    assertEquals("Άλλο", back.getLambdaPhi());
    assertEquals("συμβουλή", back.getLambdaPhiTip());
    assertEquals("http://example.org/", back.getURL());
    assertEquals(640, back.getBrowserWidth());
    assertEquals(GaiaCentral.DEFAULT_BROWSER_HEIGHT, back.getBrowserHeight());
  }
}
