package gr.elrerix.vrml;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import vrml.external.Browser;

/**
 * The heavyweight canvas in which the parts show their VRML worlds. Like a browser plug-in, it
 * starts its browser in the background once it is first shown in a window (made displayable):
 * callers poll isReady() (or isErrorOccurred()) and then take getBrowser(). A
 * message, such as the parts' "Loading VRML world...", is shown until the 3-D view of a loaded
 * world covers it; the browser stand-in draws no world.
 */
public class VRMLCanvas extends Canvas {
  private volatile Browser browser;
  private volatile boolean ready, errorOccurred, disposed;
  private volatile String message;
  private volatile boolean messageVisible, visible3D = true;

  private boolean started;

  public void addNotify() {
    super.addNotify();
    if (started)
      return;
    started = true;
    Thread starter = new Thread("VRMLCanvas") {
      public void run() {
        try {
          Browser b = new Browser() {
            public synchronized void loadURL(String[] url, String[] parameter) {
              super.loadURL(url, parameter);
              VRMLCanvas.this.repaint();     // a loaded world covers the message
            }
          };
          if (!disposed) {
            browser = b;
            ready = true;
          }
        }
        catch (RuntimeException | LinkageError e) {
          errorOccurred = true;
        }
      }
    };
    starter.setDaemon(true);
    starter.start();
  }

  /** True once the browser can be used. */
  public boolean isReady() { return ready; }

  /** True when the browser could not be started. */
  public boolean isErrorOccurred() { return errorOccurred; }

  /** The browser of this canvas; null until it is ready. */
  public Browser getBrowser() { return browser; }

  public String getMessage() { return message; }

  /** The text shown over the view; null shows none. */
  public void setMessage(String message) {
    this.message = message;
    repaint();
  }

  public void setMessageVisible(boolean visible) {
    messageVisible = visible;
    repaint();
  }

  /** Hides or shows the 3-D view, as while a scene is rebuilt. */
  public void set3DVisible(boolean visible) {
    visible3D = visible;
    repaint();
  }

  /** Releases the browser; the canvas is not ready after this. */
  public void dispose() {
    disposed = true;
    ready = false;
    browser = null;
  }

  public Dimension getPreferredSize() { return new Dimension(100, 100); }

  /** The message, unless the 3-D view of a loaded world covers it. */
  public void paint(Graphics g) {
    String m = message;
    Browser b = browser;
    boolean worldShown = visible3D && b != null && !b.getWorldURL().isEmpty();
    if (messageVisible && m != null && !worldShown) {
      FontMetrics fm = g.getFontMetrics();
      g.setColor(getForeground());
      g.drawString(m, Math.max(0, (getWidth() - fm.stringWidth(m)) / 2), (getHeight() + fm.getAscent()) / 2);
    }
  }
}
