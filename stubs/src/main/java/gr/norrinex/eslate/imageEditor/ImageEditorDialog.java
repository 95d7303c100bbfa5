// Stand-in for the component platform's image editor (a program of its own): a modal dialog that
// shows the image and can replace it with one read from a file; OK keeps the change.
package gr.norrinex.eslate.imageEditor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ImageEditorDialog extends JDialog {
  private ImageIcon image;
  private boolean ok;
  private final JLabel view = new JLabel();
  private final JFileChooser chooser = new JFileChooser();

  public ImageEditorDialog() {
    setModal(true);
    setTitle("Image");
    JButton open = new JButton("Open...");
    JButton okButton = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    open.addActionListener(e -> {
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        open(chooser.getSelectedFile());
    });
    okButton.addActionListener(e -> { ok = true; setVisible(false); });
    cancel.addActionListener(e -> { ok = false; setVisible(false); });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(open);
    buttons.add(cancel);
    buttons.add(okButton);
    getContentPane().add(new JScrollPane(view), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(400, 300);
  }

  /** Shows the image read from the file, when it is one. */
  public void open(File file) {
    ImageIcon read = new ImageIcon(file.getPath());
    if (read.getIconWidth() > 0)
      setImage(read);
  }

  public void setImage(ImageIcon icon) {
    image = icon;
    view.setIcon(icon);
  }

  public ImageIcon getImage() { return image; }

  /** True when the dialog was closed with OK. */
  public boolean getReturnCode() { return ok; }

  /** Shows the dialog and waits until it is closed. */
  public void show() {
    ok = false;
    setLocationRelativeTo(null);
    super.show();
  }
}
