/*
 * Checks the Gaia primitives of the Logo console in four ways: the LambdaPhi, Drill and
 * Eratosthenes primitives acting on the components named with TELL, the error messages for wrong
 * input or no told component, and the parsing of parentheses and minus signs. The type helper is
 * also used by other test classes to drive a console.
 */
package gr.minovel.gaia.scripting.logo;

import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.gaia.central.GaiaCentral;
import gr.minovel.gaia.central.GaiaCentralTest;
import gr.minovel.gaia.drill.Drill;
import gr.minovel.gaia.eratosthenes.EarthView;
import gr.minovel.gaia.eratosthenes.PoleView;
import gr.minovel.gaia.lambdaphi.LambdaPhi;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;

import java.awt.Component;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class LogoPrimitivesTest {

  /** Types the line into the console, and returns what the console wrote for it. */
  public static String type(Logo logo, String line) {
    // The console's component 0 is a scroll pane whose view is the output area, and component 1 is
    // the input field.
    JTextArea out = (JTextArea) ((JScrollPane) logo.getComponent(0)).getViewport().getView();
    // Remembers the output length so only what this line adds is returned.
    int before = out.getText().length();
    JTextField in = (JTextField) logo.getComponent(1);
    in.setText(line);
    in.postActionEvent();
    String text = out.getText().substring(before);
    // Drops the new text up to and including its first newline and trims the rest; with no
    // newline, indexOf gives -1 and the whole new text is kept.
    return text.substring(text.indexOf('\n') + 1).trim();
  }

  static Logo logo(List<Component> parts) {
    for (Component p : parts)
      if (p instanceof Logo) return (Logo) p;
    // Thrown as an AssertionError so the calling test fails.
    throw new AssertionError("no Logo console");
  }

  @Test
  void lambdaPhiPrimitivesActOnTheToldComponents() throws Exception {
    ESlateContainer c = GaiaCentralTest.openLambdaPhi();
    LambdaPhi lp = (LambdaPhi) c.getParts().get(0);
    Drill drill = (Drill) c.addComponent(new Drill());
    Logo logo = logo(c.getParts());
    // Telling a list names two components at once, and the first TELL loads the primitives and
    // says so.
    assertTrue(type(logo, "TELL [lambda-phi Drill]").contains("Loaded Gaia's LambdaPhi primitives"));
    // The input 20 + 3.5 is worked out to 23.5 before it is set, and the latitude primitive acts
    // as the phi one does.
    assertEquals("", type(logo, "GAIA.SETLAMBDA 20 + 3.5 GAIA.SETLATITUDE -38"));
    assertEquals(23.5, lp.getLambda(), 0);
    assertEquals(23.5, drill.getLambda(), 0);              // through its DrillGUI facet
    assertEquals(-38, drill.getPhi(), 0);
    // PRINT and PR both print, and whole numbers print with no decimal point.
    assertEquals("23.5", type(logo, "PRINT GAIA.LONGITUDE"));
    assertEquals("-38", type(logo, "PR GAIA.LATITUDE"));

    type(logo, "TELL \"lambda-phi");
    assertEquals("", type(logo, "GAIA.SETPHILAMBDA 10 20"));
    assertEquals(10, lp.getPhi(), 0);
    assertEquals(20, lp.getLambda(), 0);
    // SETLATLONG takes latitude first, like SETPHILAMBDA.
    type(logo, "GAIA.SETLATLONG 11 21");
    assertEquals(21, lp.getLambda(), 0);

    type(logo, "TELL [lambda-phi Drill]");                  // the Drill is not AsLambdaPhi2
    // SETPHILAMBDA still reaches the Drill, whose phi and lambda take 1 and 2.
    assertEquals("", type(logo, "GAIA.SETPHILAMBDA 1 2"));
    assertEquals(1, lp.getPhi(), 0);
    assertEquals(1, drill.getPhi(), 0);
    assertEquals(2, drill.getLambda(), 0);
  }

  @Test
  void eratosthenesPrimitivesActOnTheViews() {
    // In the Eratosthenes entry, part 0 is the Earth view and part 2 the Pole view.
    ESlateContainer c = GaiaCentralTest.openEntry(GaiaCentral.ERATOSTHENES);
    EarthView earth = (EarthView) c.getParts().get(0);
    PoleView pole = (PoleView) c.getParts().get(2);
    Logo logo = logo(c.getParts());
    type(logo, "TELL \"|Earth View|");
    assertEquals("", type(logo, "GAIA.SETF1 30 GAIA.SETH2 45 GAIA.SETF2 20 GAIA.SETH1 50"));
    assertEquals(30, pole.getF1(), 0);                     // the pins keep the views in step
    assertEquals(20, pole.getF2(), 0);
    assertTrue(pole.isUsingTwoOvelisks());
    assertEquals(50, earth.getH1(), 0);
    type(logo, "TELL \"|Pole View|");
    // The four prints come out in the order F1, F2, H1, H2, each on its own line.
    assertEquals("30 20 50 45", type(logo, "PRINT GAIA.F1 PRINT GAIA.F2 PRINT GAIA.H1 PRINT GAIA.H2").replace('\n', ' '));
    type(logo, "GAIA.SETF1 95");                           // outside (0, 90): ignored
    // 95 is ignored by the told Pole view, so the Earth view keeps 30.
    assertEquals(30, earth.getF1(), 0);
  }

  @Test
  void wrongInputsAndNoToldComponentReportAnErrorAndChangeNothing() throws Exception {
    ESlateContainer c = GaiaCentralTest.openLambdaPhi();
    LambdaPhi lp = (LambdaPhi) c.getParts().get(0);
    Logo logo = logo(c.getParts());
    // Before any TELL, a primitive reports that no component is told.
    assertTrue(type(logo, "GAIA.SETLAMBDA 5").contains("No component told"));
    assertTrue(type(logo, "TELL \"nobody").startsWith("There is no component"));
    type(logo, "TELL \"lambda-phi");
    assertTrue(type(logo, "GAIA.SETLAMBDA").startsWith("Not enough inputs"));
    // Without parentheses, an extra input is reported as unused; inside parentheses, it is
    // reported as too many.
    assertTrue(type(logo, "GAIA.SETLAMBDA 7 8").startsWith("You don't say what to do with 8"));
    assertTrue(type(logo, "(GAIA.SETLAMBDA 7 8)").startsWith("Too many inputs"));
    assertTrue(type(logo, "GAIA.SETLAMBDA \"east").startsWith("Not a number"));
    assertTrue(type(logo, "GAIA.NOSUCH 1").startsWith("I don't know how to"));
    // None of the failed lines changed the longitude.
    assertEquals(0, lp.getLambda(), 0);
  }
  @Test
  void expressionsInParenthesesAndMinusBetweenNumbers() throws Exception {
    ESlateContainer c = GaiaCentralTest.openLambdaPhi();
    LambdaPhi lp = (LambdaPhi) c.getParts().get(0);
    Logo logo = logo(c.getParts());
    type(logo, "TELL \"lambda-phi");
    lp.setPhi(10);
    lp.setLambda(20);
    // With phi 10 and lambda 20, the sum is 30 and the difference -10.
    assertEquals("30", type(logo, "PRINT (GAIA.PHI + GAIA.LAMBDA)"));
    assertEquals("-10", type(logo, "PRINT (GAIA.PHI - GAIA.LAMBDA)"));
    // A minus between numbers subtracts whether or not spaces surround it; only a minus after a
    // space and before a number, as in "-60 -30", is read as a sign.
    assertEquals("2", type(logo, "PRINT 3-1"));
    assertEquals("6", type(logo, "PRINT (3-1) * 3"));
    assertEquals("2", type(logo, "PRINT 3 - 1"));
    assertEquals("", type(logo, "GAIA.SETPHILAMBDA -60 -30"));   // a minus after a space is a sign
    assertEquals(-60, lp.getPhi(), 0);
    assertEquals(-30, lp.getLambda(), 0);
  }
}
