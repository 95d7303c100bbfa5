/*
 * Drives the WorldMap actions that open the platform's file dialog and image editor, so these
 * tests need real windows on screen. Each test presses an action on the event thread through
 * later, waits with showing until the dialog window is on screen, then works the dialog on the
 * event thread. They use the helpers of WorldMapTest and write files under worldmaps in the
 * working folder.
 */
package gr.minovel.gaia.worldmap;

import static gr.minovel.gaia.worldmap.WorldMapTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gr.norrinex.eslate.imageEditor.ImageEditorDialog;
import gr.norrinex.eslate.utils.ESlateFileDialog;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.*;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** The jobs that open the platform's dialogs: the map file and the image editor. */
@Tag("display")
class WorldMapDisplayTest {

  /**
   * Polls 200 times, 25 ms apart (about 5 seconds), for a showing window of the type, and fails if
   * none appears.
   */
  static <T extends Window> T showing(Class<T> type) throws Exception {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing()) return type.cast(w);
      Thread.sleep(25);
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /**
   * The empty invokeAndWait returns after r has run, or once r waits in a modal dialog, since a
   * modal dialog keeps running queued events.
   */
  static void later(Runnable r) throws Exception {
    SwingUtilities.invokeLater(r);
    SwingUtilities.invokeAndWait(() -> {});
  }

  /** Presses the action's button and chooses the file in the file dialog that opens. */
  static void choose(WorldMap wm, Action a, File file) throws Exception {
    later(() -> press(wm, a));
    // The file dialog's first JFileChooser is the one the choice is made in.
    JFileChooser chooser = find(showing(ESlateFileDialog.class), JFileChooser.class).get(0);
    later(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    // Waits for the work queued by the approval to run before the test goes on.
    SwingUtilities.invokeAndWait(() -> {});
  }

  @Test
  void aMapIsSavedToItsFileAndLoadedBack() throws Exception {
    WorldMap wm = placed();
    wm.setDesignMode(true);
    WorldMapPanel p = panel(wm);
    p.getTheSelectedExplorer().setPhiLambda(40, 25);
    File dir = new File("worldmaps");
    dir.mkdirs();
    File saved = new File(dir, "europe.worldmap");
    // An old file is deleted first so the check below cannot pass on a file from an earlier run.
    saved.delete();
    // The name is given without an extension, and the saved file must be europe.worldmap.
    choose(wm, wm.actions.action_Save, new File(dir, "europe").getAbsoluteFile());
    assertTrue(saved.isFile(), "the name takes the map's extension");

    // With all explorers removed, loading must bring back the one saved, with lambda 25 from
    // setPhiLambda(40, 25).
    press(wm, wm.actions.action_RemoveExplorers);
    choose(wm, wm.actions.action_Load, saved.getAbsoluteFile());
    assertEquals(1, p.getExplorersCount());
    assertEquals(25, p.getExplorersArray()[0].getLambda(), 1e-9);
  }

  @Test
  void theImageEditorGivesTheMapAndTheExplorerTheirImages() throws Exception {
    WorldMap wm = placed();
    WorldMapPanel p = panel(wm);
    File png = new File("worldmaps/plane.png");
    png.getParentFile().mkdirs();
    // A 40x20 PNG, so the image the explorer takes can be told by its width.
    ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);

    later(() -> press(wm, wm.actions.action_EditExplorerImage));
    ImageEditorDialog d = showing(ImageEditorDialog.class);
    later(() -> {
      d.open(png);
      find(d, JButton.class).stream().filter(b -> b.getText().equals("OK")).findFirst().get().doClick();
    });
    // OK gives the explorer the 40-pixel-wide image.
    assertEquals(40, p.getTheSelectedExplorer().getIconWidth());

    later(() -> press(wm, wm.actions.action_EditMapImage));
    ImageEditorDialog m = showing(ImageEditorDialog.class);
    later(() -> {
      m.open(png);
      find(m, JButton.class).stream().filter(b -> b.getText().equals("Cancel")).findFirst().get().doClick();
    });
    // Cancel leaves the map 720 pixels wide.
    assertEquals(720, p.getPreferredSize().width, "cancelled, the map keeps its image");
  }
}
