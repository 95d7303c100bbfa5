// Stand-in for the component platform's Logo component: a console with an input line and an
// output area, placed in a microworld like any other part; its "Logo Machine" pin gives its
// machine. Saved, it comes back as a new console. A line typed and entered runs on the
// interpreter stand-in, with the primitives of the parts in the same microworld.
package gr.norrinex.eslate.logo;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.RenamingForbiddenException;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import virtuoso.logo.Console;
import virtuoso.logo.LanguageException;
import virtuoso.logo.MyMachine;

public class Logo extends JPanel implements ESlatePart, Console, gr.norrinex.eslate.birbilis.BaseComponent, java.io.Externalizable {
  private ESlateHandle handle;
  private final JTextField input = new JTextField();
  private final JTextArea output = new JTextArea(8, 40);
  private MyMachine machine;

  public Logo() {
    super(new BorderLayout());
    try {
      getESlateHandle().setUniqueComponentName("Logo");
    }
    catch (RenamingForbiddenException e) {}
    output.setEditable(false);
    add(new JScrollPane(output), BorderLayout.CENTER);
    add(input, BorderLayout.SOUTH);
    setPreferredSize(new Dimension(400, 180));
    try {
      getESlateHandle().addPin(new gr.norrinex.eslate.base.MultipleOutputPin(getESlateHandle(), "Logo Machine", null,
          gr.norrinex.eslate.sharedObject.MachineSO.class, new gr.norrinex.eslate.sharedObject.MachineSO(getESlateHandle(), getMachine())));
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
    input.addActionListener(e -> {
      String line = input.getText();
      input.setText("");
      run(line);
    });
  }

  public ESlateHandle getESlateHandle() {
    if (handle == null)
      handle = ESlate.registerPart(this);
    return handle;
  }

  /** The interpreter, made on first use. */
  public MyMachine getMachine() {
    if (machine == null)
      machine = new MyMachine(getESlateHandle(), this);
    return machine;
  }

  /** The machine, as the platform's Logo component names it. */
  public MyMachine getLogoMachine() { return getMachine(); }

  /** Releases the component's handle. */
  public void destroy() { getESlateHandle().dispose(); }

  /** Runs a line as if it were typed; an error is written to the output. */
  public void run(String line) {
    putLine("? " + line);
    try {
      getMachine().run(line);
    }
    catch (LanguageException e) {
      putLine(e.getMessage());
    }
  }

  public void putSetupMessage(String message) { putLine(message); }

  /** A saved console comes back new: its machine is not kept. */
  public void writeExternal(java.io.ObjectOutput out) { }

  public void readExternal(java.io.ObjectInput in) { }

  public void putLine(String line) {
    output.append(line + "\n");
    output.setCaretPosition(output.getDocument().getLength());   // the newest line in view
  }
}
