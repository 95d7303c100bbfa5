package testsupport;

import java.io.*;

/** Saves a component's settings as the host does, and reads them into another. */
public class Externals {
  /**
   * Makes the component's window displayable, as the host does when it shows a part; the window
   * is not shown (without a screen, a hidden panel stands for it).
   */
  public static <T extends java.awt.Component> T shown(T c) {
    java.awt.Component top = c;
    while (top.getParent() != null) top = top.getParent();
    if (top.isDisplayable()) return c;
    if (!java.awt.GraphicsEnvironment.isHeadless()) {
      javax.swing.JFrame window = new javax.swing.JFrame();
      window.add(top);
      window.pack();
      return c;
    }
    if (top == c) {
      top = new javax.swing.JPanel(new java.awt.BorderLayout());
      ((java.awt.Container) top).add(c);
    }
    top.setVisible(false);
    top.addNotify();
    return c;
  }

  public static <T extends Externalizable> T restore(Externalizable from, T into) throws Exception {
    return restore(save(from), into);
  }

  /** Makes a part and restores the settings into it on the event thread, as the host does. */
  public static <T extends Externalizable> T restoreOnEventThread(Externalizable from, java.util.function.Supplier<T> make) throws Exception {
    byte[] saved = save(from);
    java.util.List<T> made = new java.util.ArrayList<>();
    java.awt.EventQueue.invokeAndWait(() -> {
      try { made.add(restore(saved, make.get())); }
      catch (Exception e) { throw new IllegalStateException(e); }
    });
    return made.get(0);
  }

  /** A component's settings, as the host saves them. */
  public static byte[] save(Externalizable from) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { from.writeExternal(out); }
    return bytes.toByteArray();
  }

  public static <T extends Externalizable> T restore(byte[] saved, T into) throws Exception {
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(saved))) {
      into.readExternal(in);
    }
    return into;
  }
}
