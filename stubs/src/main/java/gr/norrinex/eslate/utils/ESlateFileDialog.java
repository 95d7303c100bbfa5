// Stand-in for the component platform's file dialog: a modal dialog to choose a file to load or
// to save, showing the files of the default extensions; a name saved without an extension takes
// the first default one.
package gr.norrinex.eslate.utils;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ESlateFileDialog extends JDialog {
  private final JFileChooser chooser = new JFileChooser(new File("."));
  private final int mode;
  private String[] extensions = new String[0];
  private String file, directory;

  /** A dialog to load (FileDialog.LOAD) or save (FileDialog.SAVE) a file of the extension. */
  public ESlateFileDialog(Frame owner, String title, int mode, String extension) {
    super(owner, title, true);
    this.mode = mode;
    chooser.setDialogType(mode == FileDialog.SAVE ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
    setDefaultExtension(new String[] {extension});
    chooser.addActionListener(e -> {
      if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) && chooser.getSelectedFile() != null) {
        File f = chooser.getSelectedFile();
        if (this.mode == FileDialog.SAVE && !f.getName().contains(".") && extensions.length > 0)
          f = new File(f.getPath() + extensions[0]);
        file = f.getName();
        directory = f.getAbsoluteFile().getParent() + File.separator;
      }
      setVisible(false);
    });
    getContentPane().add(chooser);
    pack();
  }

  /** The extensions (with their dots) of the files shown. */
  public void setDefaultExtension(String[] ext) {
    extensions = ext;
    String[] names = new String[ext.length];
    for (int i = 0; i < ext.length; i++)
      names[i] = ext[i].startsWith(".") ? ext[i].substring(1) : ext[i];
    chooser.resetChoosableFileFilters();
    if (names.length > 0)
      chooser.setFileFilter(new FileNameExtensionFilter(String.join(", ", ext), names));
  }

  /** The name first offered; a pattern such as "*.ext" offers none. */
  public void setFile(String name) {
    if (name != null && !name.contains("*"))
      chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), name));
  }

  /** The name of the file chosen, or null when none was. */
  public String getFile() { return file; }

  /** The folder of the file chosen, ending with a separator. */
  public String getDirectory() { return directory; }

  /** Shows the dialog and waits until a file is chosen or the dialog is closed. */
  public void show() {
    file = directory = null;
    setLocationRelativeTo(null);
    super.show();
  }
}
