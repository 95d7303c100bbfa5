/*
 * Binds Logo primitive names to methods that act on spreadsheets through AsSpreadSheet. Commands
 * that change something go through change, which applies the same step to every spreadsheet the
 * Logo machine currently tells, in order. Queries go through first and read only the first told
 * spreadsheet. The helpers word, value and list convert between cell contents and Logo words and
 * lists. setup must run before any primitive, because it stores the machine that both change and
 * first rely on.
 */
package gr.minovel.eslate.scripting.logo;

import gr.minovel.eslate.scripting.AsSpreadSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import virtuoso.logo.Console;
import virtuoso.logo.InterpEnviron;
import virtuoso.logo.LanguageException;
import virtuoso.logo.LogoList;
import virtuoso.logo.LogoObject;
import virtuoso.logo.LogoVoid;
import virtuoso.logo.LogoWord;
import virtuoso.logo.Machine;
import virtuoso.logo.MyMachine;
import virtuoso.logo.PrimitiveGroup;
import virtuoso.logo.SetupException;

/**
 * The Logo primitives of the spreadsheet: they set the told spreadsheets' current worksheet, and
 * read the first one's. Rows and columns count from 1; values that are numbers come and go as
 * numbers, an empty cell as an empty word.
 */
public class SpreadSheetPrimitives extends PrimitiveGroup {
  /**
   * The machine passed to setup; change and first read its componentPrimitives to find the told
   * spreadsheets.
   */
  private MyMachine myMachine;

  /**
   * Each call ties a Logo name to the method of that name here and gives its number of inputs,
   * which matches the testNumParams check in that method.
   */
  protected void setup(Machine machine, Console console) throws SetupException {
    myMachine = (MyMachine) machine;
    registerPrimitive("SPS.SETCELLVALUE", "pSETCELLVALUE", 3);
    registerPrimitive("SPS.CELLVALUE", "pCELLVALUE", 2);
    registerPrimitive("SPS.SETCELLFORMULA", "pSETCELLFORMULA", 3);
    registerPrimitive("SPS.CELLFORMULA", "pCELLFORMULA", 2);
    registerPrimitive("SPS.ROWVALUES", "pROWVALUES", 1);
    registerPrimitive("SPS.ROWFORMULAE", "pROWFORMULAE", 1);
    registerPrimitive("SPS.COLUMNVALUES", "pCOLUMNVALUES", 1);
    registerPrimitive("SPS.COLUMNFORMULAE", "pCOLUMNFORMULAE", 1);
    registerPrimitive("SPS.ROWCOUNT", "pROWCOUNT", 0);
    registerPrimitive("SPS.COLUMNCOUNT", "pCOLUMNCOUNT", 0);
    registerPrimitive("SPS.INSERTROWS", "pINSERTROWS", 2);
    registerPrimitive("SPS.REMOVEROWS", "pREMOVEROWS", 2);
    registerPrimitive("SPS.INSERTCOLUMNS", "pINSERTCOLUMNS", 2);
    registerPrimitive("SPS.REMOVECOLUMNS", "pREMOVECOLUMNS", 2);
    registerPrimitive("SPS.NEWWORKSHEET", "pNEWWORKSHEET", 3);
    registerPrimitive("SPS.REMOVEWORKSHEET", "pREMOVEWORKSHEET", 1);
    registerPrimitive("SPS.WORKSHEETNAMES", "pWORKSHEETNAMES", 0);
    registerPrimitive("SPS.SETCURRENTWORKSHEET", "pSETCURRENTWORKSHEET", 1);
    registerPrimitive("SPS.CURRENTWORKSHEET", "pCURRENTWORKSHEET", 0);
    registerPrimitive("SPS.BATCH", "pBATCH", 1);
    // The setup message is written only when a console is given.
    if (console != null)
      console.putSetupMessage("Loaded the spreadsheet primitives");
  }

  /**
   * Unlike Runnable, this lets a step throw LanguageException, for example from n while it
   * converts an input for one spreadsheet.
   */
  private interface Change { void on(AsSpreadSheet s) throws LanguageException; }

  /**
   * Runs the step on the told spreadsheets one after another and gives Logo no value. If none are
   * told, nothing happens. A failure stops the loop, so spreadsheets already handled keep their
   * change.
   */
  private LogoObject change(Change c) throws LanguageException {
    Vector told = myMachine.componentPrimitives.getComponentsToTell(AsSpreadSheet.class);
    try {
      for (int i = 0; i < told.size(); i++)
        c.on((AsSpreadSheet) told.elementAt(i));
    }
    catch (RuntimeException e) {
      // A RuntimeException from a spreadsheet becomes a LanguageException so Logo can report it.
      // Its message is used when there is one, otherwise its toString. A LanguageException passes
      // through unchanged.
      throw new LanguageException(e.getMessage() != null ? e.getMessage() : e.toString());
    }
    return LogoVoid.obj;
  }

  /**
   * Reads go only to the first told spreadsheet, while changes go to all of them.
   */
  private AsSpreadSheet first() throws LanguageException {
    return (AsSpreadSheet) myMachine.componentPrimitives.getFirstComponentToTell(AsSpreadSheet.class);
  }

  /** A Logo word of the value: a number without a needless ".0", an empty word for none. */
  static LogoObject word(Object value) {
    if (value instanceof Number) return new LogoWord(((Number) value).doubleValue());
    return new LogoWord(value == null ? "" : value.toString());
  }

  /** The value that a Logo word gives a cell: a number when it is one. */
  static Object value(LogoObject o) {
    String text = o.toString();
    try {
      // Double.valueOf also takes forms such as "1e3", which gives 1000.0, and it ignores
      // surrounding spaces. Any other text stays a string.
      return Double.valueOf(text);
    }
    catch (NumberFormatException e) {
      return text;
    }
  }

  /**
   * Each element goes through word and keeps its position, so a null cell becomes an empty word in
   * its place.
   */
  static LogoList list(Object[] values) {
    List<LogoObject> items = new ArrayList<>();
    for (Object v : values) items.add(word(v));
    return new LogoList(items);
  }

  /**
   * Narrows the Logo word's integer value to a row, column or count.
   */
  private static int n(LogoObject o) throws LanguageException { return (int) o.toInteger(); }

  /** A value set here stays: a cell without an = formula takes it as its formula, and is computed. */
  public LogoObject pSETCELLVALUE(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 3);
    // Row, column and text are read once, before the loop, and shared by every told spreadsheet.
    int row = n(in[0]), col = n(in[1]);
    String text = in[2].toString();
    return change(s -> {
      String formula = s.getCellFormula(row, col);
      // Example: a cell holding the plain formula "5", given "7", gets "7" as its formula. A cell
      // with "=A1+1", a cell with no formula, or a cell whose formula is already "7" gets
      // setCellValue with the number 7.0 instead.
      if (formula != null && !formula.startsWith("=") && !formula.equals(text))
        s.setCellFormula(row, col, text);
      else
        s.setCellValue(row, col, value(in[2]));
    });
  }

  public LogoObject pCELLVALUE(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 2);
    return word(first().getCellValue(n(in[0]), n(in[1])));
  }

  public LogoObject pSETCELLFORMULA(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 3);
    // Here the inputs are converted inside the step, once for each told spreadsheet.
    return change(s -> s.setCellFormula(n(in[0]), n(in[1]), in[2].toString()));
  }

  public LogoObject pCELLFORMULA(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 2);
    return word(first().getCellFormula(n(in[0]), n(in[1])));
  }

  public LogoObject pROWVALUES(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 1);
    return list(first().getRowValues(n(in[0])));
  }

  public LogoObject pROWFORMULAE(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 1);
    return list(first().getRowFormulae(n(in[0])));
  }

  public LogoObject pCOLUMNVALUES(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 1);
    return list(first().getColumnValues(n(in[0])));
  }

  public LogoObject pCOLUMNFORMULAE(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 1);
    return list(first().getColumnFormulae(n(in[0])));
  }

  public LogoObject pROWCOUNT(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 0);
    return new LogoWord(first().getRowCount());
  }

  public LogoObject pCOLUMNCOUNT(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 0);
    return new LogoWord(first().getColumnCount());
  }

  public LogoObject pINSERTROWS(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 2);
    return change(s -> s.insertRows(n(in[0]), n(in[1])));
  }

  public LogoObject pREMOVEROWS(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 2);
    return change(s -> s.removeRows(n(in[0]), n(in[1])));
  }

  public LogoObject pINSERTCOLUMNS(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 2);
    return change(s -> s.insertColumns(n(in[0]), n(in[1])));
  }

  public LogoObject pREMOVECOLUMNS(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 2);
    return change(s -> s.removeColumns(n(in[0]), n(in[1])));
  }

  public LogoObject pNEWWORKSHEET(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 3);
    return change(s -> s.newWorkSheet(in[0].toString(), n(in[1]), n(in[2])));
  }

  public LogoObject pREMOVEWORKSHEET(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 1);
    return change(s -> s.removeWorkSheet(in[0].toString()));
  }

  public LogoObject pWORKSHEETNAMES(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 0);
    return list(first().getWorkSheetNames());
  }

  public LogoObject pSETCURRENTWORKSHEET(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 1);
    return change(s -> s.setCurrentWorkSheet(in[0].toString()));
  }

  public LogoObject pCURRENTWORKSHEET(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 0);
    return new LogoWord(first().getCurrentWorkSheet());
  }

  /** Runs the instructions with the told spreadsheets' views held still, then shows them once. */
  public LogoObject pBATCH(InterpEnviron env, LogoObject[] in) throws LanguageException {
    testNumParams(in, 1);
    change(s -> s.setRefreshEnabled(false));
    try {
      return myMachine.runList(in[0], env);
    }
    finally {
      change(s -> s.setRefreshEnabled(true));
    }
  }
}
