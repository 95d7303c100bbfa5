/*
 * Covers the cockpit actions that open modal dialogs: adding a widget whose class the user names,
 * and saving and loading the cockpit's file. Each action is started with later, so the test thread
 * is not held by the dialog. The test thread then polls the open windows for the dialog's
 * component and answers it on the event thread. An empty invokeAndWait afterwards lets the action
 * finish before the assertions run.
 */
package gr.minovel.gaia.cockpit;

import static gr.minovel.gaia.cockpit.CockpitTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.gaia.cockpit.widgets.CockpitCheckBox;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.utils.ESlateFileDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.*;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** The jobs that open dialogs: a widget of a class by name, and the cockpit's file. */
@Tag("display")
class CockpitDisplayTest {

  static void later(Runnable r) throws Exception {
    // The empty task is queued after r. When r opens a modal dialog, that task runs inside the
    // dialog's own event loop, so the caller can go on while the dialog is still open.
    SwingUtilities.invokeLater(r);
    SwingUtilities.invokeAndWait(() -> {});
  }

  /**
   * Depth-first search in component order that returns the first match, or null when there is
   * none.
   */
  static <T> T inside(Container c, Class<T> type) {
    for (Component x : c.getComponents()) {
      if (type.isInstance(x)) return type.cast(x);
      if (x instanceof Container) {
        T t = inside((Container) x, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** The component of the type in the dialog that shows. */
  static <T> T inDialog(Class<T> type) throws Exception {
    // Polls up to 200 times at 25 ms, about 5 s, for a showing JDialog that holds a component of
    // the type.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && inside(w, type) != null) return inside(w, type);
      Thread.sleep(25);
    }
    throw new AssertionError("no dialog with a " + type.getSimpleName());
  }

  static void answer(String text) throws Exception {
    JOptionPane pane = inDialog(JOptionPane.class);
    later(() -> {
      // Setting the input value first and then OK_OPTION closes the pane's dialog, and the input
      // dialog then returns the text.
      pane.setInputValue(text);
      pane.setValue(JOptionPane.OK_OPTION);
    });
  }

  @Test
  void aComponentOfAClassByNameAndNoneOfANameThatIsNoClass() throws Exception {
    Cockpit ck = placed(new ESlateContainer());
    later(() -> press(ck, ck.actions.action_AddComponent));
    answer("javax.swing.JSlider");
    // Lets the action finish adding the widget after the dialog closes.
    SwingUtilities.invokeAndWait(() -> {});
    assertTrue(ck.getChildren().getComponent(0) instanceof JSlider);

    later(() -> press(ck, ck.actions.action_AddComponent));
    answer("no.such.Widget");
    JOptionPane error = inDialog(JOptionPane.class);
    // The error dialog's message includes the exception's name, and no widget is added for the bad
    // name.
    assertTrue(String.valueOf(error.getMessage()).contains("ClassNotFoundException"));
    later(() -> error.setValue(JOptionPane.OK_OPTION));
    assertEquals(1, ck.getChildren().size());
  }

  @Test
  void aCockpitIsSavedToItsFileAndLoadedBack() throws Exception {
    Cockpit ck = placed(new ESlateContainer());
    press(ck, ck.actions.action_AddCheckBox);
    ((CockpitCheckBox) ck.getChildren().getComponent(0)).setSelected(true);
    // The directory is relative to the working directory. The old file is deleted so the isFile
    // check proves a new save.
    File dir = new File("cockpits");
    dir.mkdirs();
    File saved = new File(dir, "panel.cockpit");
    saved.delete();
    // The name is given without an extension, so the check below shows that the save appends
    // .cockpit.
    choose(ck, ck.actions.action_Save, new File(dir, "panel").getAbsoluteFile());
    assertTrue(saved.isFile(), "the name takes the cockpit's extension");

    Cockpit other = placed(new ESlateContainer());
    choose(other, other.actions.action_Load, saved.getAbsoluteFile());
    assertEquals(1, other.getChildren().size());
    assertTrue(((CockpitCheckBox) other.getChildren().getComponent(0)).isSelected());
  }

  static void choose(Cockpit ck, Action a, File file) throws Exception {
    later(() -> press(ck, a));
    JFileChooser chooser = null;
    // Polls up to 200 times at 25 ms for a showing file dialog and takes the JFileChooser inside
    // it.
    for (int i = 0; i < 200 && chooser == null; i++) {
      for (Window w : Window.getWindows())
        if (w instanceof ESlateFileDialog && w.isShowing()) chooser = inside(w, JFileChooser.class);
      Thread.sleep(25);
    }
    JFileChooser c = chooser;
    later(() -> {
      c.setSelectedFile(file);
      // approveSelection accepts the file as a click on the approve button would, and ends the
      // dialog.
      c.approveSelection();
    });
    SwingUtilities.invokeAndWait(() -> {});
  }
}
