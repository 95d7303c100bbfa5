// Stand-in for the component platform's database component: a part that holds a database in
// memory (the stand-in engine) and shows each table in a tab. Its tables are read from a data
// file: UTF-8 text, '#' comments, a line "table <title>" starts a table, the next line names its
// fields as name:Type (String, Double, Boolean, or File: a String holding the full path of a file
// named relative to the data file) separated by tabs, and each following line until a blank one
// is a record, its values separated by tabs (an empty value is none).
package gr.norrinex.eslate.database;

import com.objectspace.jgl.Array;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.database.engine.CDatabase;
import gr.norrinex.eslate.database.engine.CTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class Database extends JPanel implements ESlatePart {
  private ESlateHandle handle;
  private CDatabase database;
  private final JTabbedPane view = new JTabbedPane();

  public Database() {
    super(new BorderLayout());
    try {
      getESlateHandle().setUniqueComponentName("Database");
    }
    catch (RenamingForbiddenException e) {}
    try {
      database = new CDatabase("Database");
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
    add(view, BorderLayout.CENTER);
    setPreferredSize(new Dimension(400, 200));
  }

  public ESlateHandle getESlateHandle() {
    if (handle == null)
      handle = ESlate.registerPart(this);
    return handle;
  }

  public CDatabase getCDatabase() { return database; }

  /** Reads the file's tables into a new database, shown in place of the old one. */
  public void load(File file) throws IOException {
    List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    CDatabase read;
    try {
      read = new CDatabase(file.getName());
      CTable table = null;
      String[] types = null;
      for (int n = 0; n < lines.size(); n++) {
        String line = lines.get(n);
        if (line.startsWith("#"))
          continue;
        if (line.startsWith("table ")) {
          table = new CTable(line.substring(6).trim());
          read.addCTable(table, false);
          String[] fields = lines.get(++n).split("\t");
          types = new String[fields.length];
          for (int f = 0; f < fields.length; f++) {
            String[] nameType = fields[f].split(":");
            types[f] = nameType[1].trim();
            table.addField(nameType[0].trim(), types[f].equals("File") ? "String" : types[f], true, false, true, false);
          }
        }
        else if (line.trim().isEmpty())
          table = null;
        else if (table != null) {
          String[] values = line.split("\t", -1);
          Array record = new Array();
          record.setSize(types.length);
          for (int f = 0; f < types.length; f++)
            record.put(f, f < values.length ? value(types[f], values[f], file) : null);
          table.addRecord(record);
        }
      }
    }
    catch (Exception e) {
      throw new IOException("Cannot read the tables of " + file + ": " + e.getMessage(), e);
    }
    database = read;
    view.removeAll();
    for (CTable t : database.getCTables())
      view.addTab(t.getTitle(), new JScrollPane(table(t)));
  }

  private static Object value(String type, String text, File data) {
    if (text.isEmpty()) return null;
    switch (type) {
      case "File": return new File(data.getAbsoluteFile().getParentFile(), text.trim()).getPath();
      case "Double": return Double.valueOf(text.trim());
      case "Boolean": return Boolean.valueOf(text.trim());
      default: return text;
    }
  }

  private static JTable table(CTable t) {
    Object[][] rows = new Object[t.getRecordCount()][t.getFieldCount()];
    String[] names = new String[t.getFieldCount()];
    for (int f = 0; f < names.length; f++)
      names[f] = t.getCTableField(f).getName();
    for (int r = 0; r < rows.length; r++)
      for (int f = 0; f < names.length; f++)
        rows[r][f] = t.getRecord(r).at(f);
    JTable view = new JTable(rows, names);
    view.setEnabled(false);
    return view;
  }
}
