/*
 * Checks the debugger end to end: a number typed and sent leaves through its output pin and shows
 * on a connected debugger, and the sent number survives a save and restore.
 */
package gr.elrerix.gaia.util.debug;

import testsupport.Externals;
import static org.junit.jupiter.api.Assertions.*;

import gr.elrerix.gaia.util.JCopyLabel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.*;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ESlateDebuggerTest {

  /**
   * Looks only at direct children and takes the first of the type; finding none fails the test.
   */
  static <T> T child(ESlateDebugger d, Class<T> type) {
    for (Component c : d.getComponents())
      if (type.isInstance(c)) return type.cast(c);
    throw new AssertionError("no " + type);
  }

  @Test
  void aTypedNumberGoesOutAndAnArrivingOneIsShown() throws Exception {
    ESlateDebugger sender = new ESlateDebugger(), receiver = new ESlateDebugger();
    sender.getESlateHandle().getPin("outNumberPlug").connect(receiver.getESlateHandle().getPin("inNumberPlug"));
    child(sender, JTextField.class).setText("12.5");
    JButton send = child(sender, JButton.class);
    send.dispatchEvent(new MouseEvent(send, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
    assertEquals(12.5, child(receiver, JCopyLabel.class).getNumber(), 0);
  }

  @Test
  void theNumberIsSavedAndRestored() throws Exception {
    ESlateDebugger d = new ESlateDebugger();
    child(d, JTextField.class).setText("7");
    JButton send = child(d, JButton.class);
    send.dispatchEvent(new MouseEvent(send, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
    ESlateDebugger back = Externals.restore(d, new ESlateDebugger());
    // Seven typed as text comes back as 7.0, so what is restored is the number, shown as a double.
    assertEquals("7.0", child(back, JTextField.class).getText());
  }
}
