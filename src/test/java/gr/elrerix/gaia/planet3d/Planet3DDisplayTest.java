/*
 * Opens a saved Planet3D with both toolbars shown in a container window three times, each time
 * from the same saved bytes. Each round checks that the event thread still answers, that a
 * longitude set on the part sticks, and that a probe in its toolbar is painted only on the event
 * thread, even after the browser's own thread delivers a touch.
 */
package gr.elrerix.gaia.planet3d;

import static org.junit.jupiter.api.Assertions.*;

import gr.norrinex.eslate.base.container.ESlateContainer;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import testsupport.Externals;

@Tag("display")
class Planet3DDisplayTest {

  /** Restored, with its toolbars shown, into a container window, again and again. */
  @Test
  void aRestoredPlanetOpensInAWindowThatGoesOnAnswering() throws Exception {
    Planet3D p = new Planet3D();
    p.setUpToolbarVisible(true);
    p.setDownToolbarVisible(true);
    byte[] saved = Externals.save(p);
    List<String> paintedOffTheEventThread = new CopyOnWriteArrayList<>();
    for (int i = 0; i < 3; i++) {
      Planet3D back = Externals.restore(saved, new Planet3D());
      // This probe in the first toolbar records the name of any thread other than the event thread
      // that paints it. The list is copy-on-write because painting threads and the test thread
      // both touch it.
      Planet3DTest.find(back, JToolBar.class).get(0).add(new JComponent() {
        protected void paintComponent(Graphics g) {
          if (!EventQueue.isDispatchThread()) paintedOffTheEventThread.add(Thread.currentThread().getName());
        }
      });
      ESlateContainer c = new ESlateContainer();
      c.addComponent(back);
      c.showInWindow("3-D", WindowConstants.DISPOSE_ON_CLOSE);
      Planet3DTest.ready(back);
      CountDownLatch answered = new CountDownLatch(1);
      // The latch counts down only once the event thread runs the posted task, so a blocked event
      // thread fails the test within five seconds.
      EventQueue.invokeLater(answered::countDown);
      assertTrue(answered.await(5, TimeUnit.SECONDS), "the event thread answers");
      back.setLongitude(151);
      assertEquals(151, back.getLongitude(), 1e-6);
      Planet3DTest.touch(back, 30, 20);                // the browser's touch, from its own thread
      assertTrue(paintedOffTheEventThread.isEmpty(), "painted by " + paintedOffTheEventThread);
      // Disposes the window on the event thread before the next round.
      SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(c).dispose());
    }
  }
}
