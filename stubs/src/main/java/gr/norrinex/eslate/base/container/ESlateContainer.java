// Stand-in for the component platform's container (a host program that can't be had): a panel
// that holds the parts of one microworld and shows them in a window. Its microworld's
// environment is the container itself.
package gr.norrinex.eslate.base.container;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateMicroworld;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.InvalidPinParametersException;
import gr.norrinex.eslate.base.Pin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class ESlateContainer extends JPanel {
  private final ESlateMicroworld microworld = new ESlateMicroworld(this, new File(getMicroworldDirectory()));
  private final List<Component> parts = new ArrayList<>();
  private boolean menuSystemHeavyWeight;
  private JFrame frame;

  public ESlateContainer() {
    setLayout(new PartLayout());
  }

  /**
   * Lays the parts out in rows, each at the size it gave itself or its preferred size, whichever
   * is larger; a part that doesn't fit the width (the screen's, until the window has one) starts
   * the next row.
   */
  private class PartLayout implements LayoutManager {
    public void addLayoutComponent(String name, Component c) {}
    public void removeLayoutComponent(Component c) {}
    public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }
    public Dimension preferredLayoutSize(Container parent) { return place(screenWidth(), false); }
    public void layoutContainer(Container parent) {
      place(getWidth() > 0 ? getWidth() : screenWidth(), true);
    }
  }

  private static int screenWidth() {
    if (GraphicsEnvironment.isHeadless())
      return Integer.MAX_VALUE;
    return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width - 20;
  }

  private Dimension place(int maxWidth, boolean move) {
    int x = 0, y = 0, rowHeight = 0, width = 0;
    for (Component c : getComponents()) {
      Dimension own = c.getSize(), pref = c.getPreferredSize();
      Dimension d = new Dimension(Math.max(own.width, pref.width), Math.max(own.height, pref.height));
      if (x > 0 && x + d.width > maxWidth) {
        x = 0;
        y += rowHeight;
        rowHeight = 0;
      }
      if (move)
        c.setBounds(x, y, d.width, d.height);
      x += d.width;
      width = Math.max(width, x);
      rowHeight = Math.max(rowHeight, d.height);
    }
    return new Dimension(width, y + rowHeight);
  }

  /** Opens a container window holding a component of each class named in args. */
  public static void main(String[] args) {
    ESlateContainer container = new ESlateContainer();
    for (String className : args)
      container.addComponent(className);
    container.showInWindow("ESlate", WindowConstants.EXIT_ON_CLOSE);
  }

  /** Creates a component of the named class and adds it; a failure is reported in the window. */
  public Component addComponent(String className) {
    try {
      return addComponent((Component) Class.forName(className.trim()).newInstance());
    }
    catch (Exception | LinkageError e) {
      report("Cannot create " + className + ": " + e);
      return null;
    }
  }

  /** The handle of a part: the one it gives, else the one it registered. */
  private static ESlateHandle handleOf(Component c) {
    ESlateHandle h = c instanceof ESlatePart ? ((ESlatePart) c).getESlateHandle() : null;
    return h != null ? h : ESlate.getHandle(c);
  }

  /** Adds a component to this microworld: a part's handle moves into it. */
  public Component addComponent(Component c) {
    ESlateHandle h = handleOf(c);
    if (h != null)
      h.setESlateMicroworld(microworld);
    parts.add(c);
    add(c);
    revalidate();
    return c;
  }

  /** The components added to this microworld, in order. */
  public List<Component> getParts() { return new ArrayList<>(parts); }

  /** Shows a message in the window. */
  public void report(String message) {
    System.err.println(message);
    add(new JLabel(message));
    revalidate();
  }

  /** The microworld folder: the system property "microworlds", else microworlds/ here. */
  public String getMicroworldDirectory() {
    return new File(System.getProperty("microworlds", "microworlds")).getAbsolutePath();
  }

  /**
   * Opens a microworld file in a new container window, and returns that container. A file that
   * can't be read is reported in the window.
   */
  public ESlateContainer loadLocalMicroworld(String path, boolean readOnly, boolean closeOthers) {
    ESlateContainer container = new ESlateContainer();
    container.loadMicroworld(new File(path));
    container.showInWindow(new File(path).getName(), WindowConstants.DISPOSE_ON_CLOSE);
    return container;
  }

  private static final Pattern CONNECT = Pattern.compile("connect\\s+(\\d+)\\.(.+?)\\s+(\\d+)\\.(.+)");

  /**
   * Reads a microworld file into this container: UTF-8 text, '#' comments, one component class
   * name a line, lines "connect n.pin m.pin" that join the output pin of the n-th component
   * (from 1) to the input pin of the m-th, and a line "script class" that runs the microworld's
   * script.
   */
  public void loadMicroworld(File file) {
    microworld.setFolder(file.getAbsoluteFile().getParentFile());
    List<String> lines;
    try {
      lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      report("Cannot open microworld " + file + ": " + e);
      return;
    }
    for (String line : lines) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#"))
        continue;
      Matcher m = CONNECT.matcher(line);
      if (m.matches())
        connect(Integer.parseInt(m.group(1)), m.group(2), Integer.parseInt(m.group(3)), m.group(4));
      else if (line.startsWith("script "))
        runScript(line.substring(7).trim());
      else
        addComponent(line);
    }
  }

  /**
   * Runs the microworld's script: the named class, made with this container once the parts above
   * its line are in. A script that can't be run is reported in the window.
   */
  public void runScript(String className) {
    try {
      Class.forName(className).getConstructor(ESlateContainer.class).newInstance(this);
    }
    catch (Exception | LinkageError e) {
      report("Cannot run the script " + className + ": " + e);
    }
  }

  /** Joins the named output pin of the n-th part (from 1) to the input pin of the m-th. */
  public void connect(int n, String outPin, int m, String inPin) {
    Pin out = pin(n, outPin), in = pin(m, inPin);
    if (out == null || in == null) {
      report("No pin " + (out == null ? n + "." + outPin : m + "." + inPin));
      return;
    }
    try {
      out.connect(in);
    }
    catch (InvalidPinParametersException e) {
      report(e.getMessage());
    }
  }

  private Pin pin(int index, String name) {
    ESlateHandle h = index < 1 || index > parts.size() ? null : handleOf(parts.get(index - 1));
    return h == null ? null : h.getPin(name.trim());
  }

  public void setMenuSystemHeavyWeight(boolean heavyWeight) { menuSystemHeavyWeight = heavyWeight; }

  public boolean isMenuSystemHeavyWeight() { return menuSystemHeavyWeight; }

  /** Shows this container in a window, unless there is no screen. Closing it disposes the parts. */
  public void showInWindow(String title, int closeOperation) {
    if (GraphicsEnvironment.isHeadless())
      return;
    frame = new JFrame(title);
    frame.setDefaultCloseOperation(closeOperation);
    frame.getContentPane().add(new JScrollPane(this), BorderLayout.CENTER);
    frame.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosed(java.awt.event.WindowEvent e) { close(); }
    });
    frame.pack();
    // The window fits the screen; what doesn't fit scrolls.
    Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    frame.setSize(Math.min(frame.getWidth(), screen.width), Math.min(frame.getHeight(), screen.height));
    frame.setVisible(true);
  }

  /** Disposes the handles of the parts of this microworld. */
  public void close() {
    for (Component c : parts) {
      ESlateHandle h = handleOf(c);
      if (h != null)
        h.dispose();
    }
  }
}
