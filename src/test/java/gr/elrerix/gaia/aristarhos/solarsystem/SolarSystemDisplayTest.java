/*
 * Drives the solar-system microworld through real windows, the clipboard and modal dialogs,
 * reusing the helpers statically imported from SolarSystemTest. edt posts an action to the event
 * thread and returns once the action has finished or has opened a modal dialog, so the test thread
 * can then answer that dialog. answer polls for a showing JOptionPane, reads its message and sets
 * the chosen option. wizard finds the open SystemWizard. The first test opens the microworld
 * entry, drives the Logo part to save the scene and copies to the clipboard. The second walks the
 * wizard through making, editing, composing and deleting a system.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import static gr.elrerix.gaia.aristarhos.solarsystem.SolarSystemTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.gaia.util.MultiColumnList;
import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** The jobs that need a screen: the microworld's window, the clipboard and the wizard's dialogs. */
@Tag("display")
class SolarSystemDisplayTest {

  /** Runs the action on the event thread without waiting for a dialog that it opens to close. */
  static void edt(Runnable r) throws Exception {
    // invokeLater is used so the test thread is not held while a modal dialog opened by r stays
    // up.
    SwingUtilities.invokeLater(r);
    // The empty task runs after r has returned, or inside the nested event loop of a modal dialog
    // that r opened. Either way this call returns without waiting for the dialog to close.
    SwingUtilities.invokeAndWait(() -> {});
  }

  /**
   * Finds the button by its text or tooltip and clicks it through edt, so a dialog opened by the
   * click does not block the test.
   */
  static void click(Container c, String tooltip) throws Exception {
    AbstractButton b = item(c, AbstractButton.class, tooltip);
    edt(b::doClick);
  }

  /** Answers the message that shows, and returns its text. */
  static String answer(int option) throws Exception {
    // A one-element array lets the polling lambda hand back the pane it found, since a lambda can
    // only capture effectively final locals.
    JOptionPane[] pane = new JOptionPane[1];
    waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && !find(w, JOptionPane.class).isEmpty())
          return (pane[0] = find(w, JOptionPane.class).get(0)) != null;
      return false;
    });
    // The message is read before the value is set, because setting it closes the dialog.
    String message = String.valueOf(pane[0].getMessage());
    // The option constant becomes the dialog's answer, for example OK_OPTION or YES_OPTION.
    edt(() -> pane[0].setValue(option));
    return message;
  }

  /**
   * Returns null when no wizard is showing, so callers can poll it through waitFor to see the
   * wizard open or close.
   */
  static SystemWizard wizard() {
    for (Window w : Window.getWindows())
      if (w instanceof SystemWizard && w.isShowing()) return (SystemWizard) w;
    return null;
  }

  /**
   * Matches the name against column 1 of each row and selects the first match on the event thread.
   * The test fails when no row matches.
   */
  static void select(MultiColumnList list, String name) throws Exception {
    for (int i = 0; i < list.getNumberOfRows(); i++)
      if (name.equals(list.getRow(i)[1])) {
        // The loop index is copied to a final local so the lambda can capture it.
        int row = i;
        edt(() -> list.setSelectedRowIndex(row));
        return;
      }
    fail("no row " + name);
  }

  @Test
  void theMicroworldStartsTheSystemAndLogoAndTheClipboardTakeIt() throws Exception {
    // Part 0 of the opened container is the SolarSystem and part 1 is the Logo part.
    ESlateContainer c = GaiaCentralTest.openEntry(GaiaCentral.SOLAR_SYSTEM);
    try {
      SolarSystem ss = ready((SolarSystem) c.getParts().get(0));
      assertEquals(19, universe(ss).length);
      Logo logo = (Logo) c.getParts().get(1);
      // The bars make Logo read the localized part name as one word, even if it has spaces.
      LogoPrimitivesTest.type(logo, "TELL \"|" + Res.localize("name") + "|");
      // An empty reply means the save primitive printed no error.
      assertEquals("", LogoPrimitivesTest.type(logo, "GAIA.SAVEVRML \"planets"));
      // The save writes a file whose name starts with planets_ into a folder found relative to the
      // working directory.
      File[] saved = new File("../Gaia/Resources/vrml").listFiles((d, n) -> n.startsWith("planets_"));
      assertEquals(1, saved.length);
      assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).contains("DEF universe Group"));
      // The file is removed so the next run again finds exactly one.
      saved[0].delete();

      ss.stepAnimation();
      ss.clipboardCopy();
      String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
      // The copied text must name the Earth and contain tabs.
      assertTrue(copied.contains(Planet.EARTH_PLANET.getName()) && copied.contains("\t"), copied);
    }
    finally {
      // Disposing the window closes the microworld even when an assertion above failed.
      SwingUtilities.getWindowAncestor(c).dispose();
    }
  }

  @Test
  void theWizardMakesEditsAndDeletesASystemWithANewPlanet() throws Exception {
    SolarSystem ss = started();
    // Pressing the New button opens the wizard, which is awaited before use.
    edt(() -> item(ss, JButton.class, Res.localize("SPNewButtonTooltip")).doClick());
    waitFor(() -> wizard() != null);
    SystemWizard w = wizard();
    click(w, Res.localize("CSPnewButtonSystemTooltip"));
    click(w, Res.localize("NESnewPlanetButtonTooltip"));

    // a new planet: a mass of two suns is refused, a small one taken
    NewEditPlanetPanel page = find(w, NewEditPlanetPanel.class).get(0);
    // On the planet page, field 0 is the name and field 1 the mass. Combo 0 is the menu image and
    // combo 1 the texture.
    List<JTextField> fields = find(page, JTextField.class);
    List<JComboBox> combos = find(page, JComboBox.class);
    edt(() -> {
      fields.get(0).setText("Ares");
      fields.get(1).setText("2");
      combos.get(0).setSelectedItem("MarsMenu.gif");
      combos.get(1).setSelectedItem("Mars.jpg");
    });
    click(page, Res.localize("NEPokTooltip"));
    // The refusal is read from the message box and answered with OK.
    assertEquals(Res.localize("NEPmassError"), answer(JOptionPane.OK_OPTION).trim());
    // getPlanet still returns a planet for a name it lacks, so the check is on the name: no planet
    // called Ares exists yet.
    assertFalse(ss.getPlanet("Ares").getName().equals("Ares"));
    edt(() -> fields.get(1).setText("0.0000003"));
    click(page, Res.localize("NEPokTooltip"));
    Planet ares = ss.getPlanet("Ares");
    // The small mass is accepted and stored as 3e-7.
    assertEquals(3e-7, ares.getMass(), 1e-15);
    assertNotNull(ares.getMenuImageIcon());
    // The table held 14 records, the 12 planets, the Moon and the Sun, so Ares makes 15.
    assertEquals(15, ss.getTable().getRecordCount());

    // edited, it keeps its place and takes the new axis
    NewEditSystemPanel system = find(w, NewEditSystemPanel.class).get(0);
    select(find(system, MultiColumnList.class).get(0), "Ares");
    click(w, Res.localize("NESeditPlanetButtonTooltip"));
    // Field 5 of the planet page is the semi-major axis.
    JTextField axis = find(find(w, NewEditPlanetPanel.class).get(0), JTextField.class).get(5);
    edt(() -> axis.setText("2"));
    click(w, Res.localize("NEPokTooltip"));
    assertEquals(2, ares.getSemiMajorAxis());

    // the system takes Ares and Mars, then lets Mars go
    system = find(w, NewEditSystemPanel.class).get(0);
    // List 0 holds the planets on offer and list 1 the planets in the system.
    List<MultiColumnList> lists = find(system, MultiColumnList.class);
    select(lists.get(0), "Ares");
    click(w, Res.localize("NESaddTooltip"));
    select(lists.get(0), Planet.MARS_PLANET.getName());
    click(w, Res.localize("NESaddTooltip"));
    select(lists.get(1), Planet.MARS_PLANET.getName());
    click(w, Res.localize("NESremoveTooltip"));
    JTextField name = find(system, JTextField.class).get(0);
    edt(() -> name.setText("Ares alone"));
    click(w, Res.localize("NESokTooltip"));
    click(w, Res.localize("CSPokTooltip"));
    // The wait is for both conditions: the renamed system is current and the wizard has closed.
    waitFor(() -> "Ares alone".equals(ss.getCurrentSystem().getName()) && wizard() == null);
    assertEquals(2, ss.getCurrentSystem().getNumberOfPlanets());
    // Running an empty task on the event thread lets queued scene updates finish before the nodes
    // are read.
    SwingUtilities.invokeAndWait(() -> {});
    // Slot 2 is body 1 and slot 4 is body 2, following the layout read by universe.
    assertEquals(2, ((vrml.external.Node[]) universe(ss)[2].getEventOut("children").getValueObject()).length, "Ares shown: its axis and its camera");
    assertEquals(0, ((vrml.external.Node[]) universe(ss)[4].getEventOut("children").getValueObject()).length, "Venus gone");

    // edited, the listed system changes; then it is deleted
    edt(() -> item(ss, JButton.class, Res.localize("SPNewButtonTooltip")).doClick());
    waitFor(() -> wizard() != null);
    click(wizard(), Res.localize("CSPeditButtonSystemTooltip"));
    JTextField renamed = find(find(wizard(), NewEditSystemPanel.class).get(0), JTextField.class).get(0);
    edt(() -> renamed.setText("Ares's"));
    click(wizard(), Res.localize("NESokTooltip"));
    assertTrue(ss.getSystemVector().stream().anyMatch(s -> ((PlanetSystem) s).getName().equals("Ares's")));
    click(wizard(), Res.localize("CSPdeleteButtonSystemTooltip"));
    // Deleting asks for confirmation, and YES accepts it.
    answer(JOptionPane.YES_OPTION);
    assertFalse(ss.getSystemVector().stream().anyMatch(s -> ((PlanetSystem) s).getName().equals("Ares's")));
    // Cancel closes the wizard so it does not outlive the test.
    click(wizard(), Res.localize("CSPcancelTooltip"));
  }
}
