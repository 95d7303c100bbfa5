/*
 * Checks the spreadsheet with Logo as its formula engine, where formulas refer to cells as Logo
 * variables such as :A1. It covers recalculation and errors printed on the engine's console, a
 * Logo machine lent through a pin, the SPS primitives a Logo component sends to the sheet it was
 * told to address, and an engine that survives save and restore. Cells are typed with the helper
 * from the Excel tests.
 */
package gr.minovel.eslate.spreadsheet;

import static gr.minovel.eslate.spreadsheet.SpreadSheetTest.type;
import static org.junit.jupiter.api.Assertions.*;

import gr.minovel.eslate.spreadsheet.gui.WorkSheetGrid;
import gr.minovel.eslate.spreadsheet.workbook.WorkBookLogo;
import gr.minovel.gaia.scripting.logo.LogoPrimitivesTest;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.logo.Logo;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import testsupport.Externals;

/** The spreadsheet computing with Logo; the grids need a screen. */
@Tag("display")
class SpreadSheetLogoTest {

  static SpreadSheet onLogo(ESlateContainer c) {
    SpreadSheet s = (SpreadSheet) c.addComponent("gr.minovel.eslate.spreadsheet.SpreadSheet");
    // The engine is chosen only after the container has created the sheet.
    s.setSpreadSheetEngine("Logo");
    return s;
  }

  static String output(Logo logo) {
    // The first text area inside the Logo component is read as its console.
    return SpreadSheetTest.find(logo, JTextArea.class).getText();
  }

  @Test
  void formulasAreComputedByTheEngineAndAWrongOneIsReported() throws Exception {
    SpreadSheet s = onLogo(new ESlateContainer());
    assertTrue(s.getWorkBook() instanceof WorkBookLogo);
    WorkSheetGrid g = s.getCurrentWorkSheetGrid();
    type(g, 1, 1, "2");
    type(g, 1, 2, "3");
    // With A1 = 2 and B1 = 3 the formula gives 2 * 3 + 1 = 7; after A1 becomes 4 it gives 4 * 3 +
    // 1 = 13.
    type(g, 1, 3, "=:A1*:B1+1");
    assertEquals(7, Double.parseDouble(g.getCellValue(1, 3)), 1e-9);
    type(g, 1, 1, "4");
    assertEquals(13, Double.parseDouble(g.getCellValue(1, 3)), 1e-9, "each change recalculates");
    // An unfinished formula in A2 must print an error and leave the other cells untouched.
    type(g, 2, 1, "=:A1+");
    assertTrue(output(s.getLogo()).length() > 0, "the error is reported on the engine's console");
    assertEquals(13, Double.parseDouble(g.getCellValue(1, 3)), 1e-9, "the other cells keep their values");
    // With A1 = 8, C1 = 8 * 3 + 1 = 25 and D3 = 25 * 10 = 250, though the broken A2 lies between
    // them in the sheet.
    type(g, 3, 4, "=:C1*10");
    type(g, 1, 1, "8");
    assertEquals(250, Double.parseDouble(g.getCellValue(3, 4)), 1e-9, "the cells after a wrong one are computed");
  }

  @Test
  void aConnectedLogosMachineComputesTheSheetUntilItIsDisconnected() throws Exception {
    ESlateContainer c = new ESlateContainer();
    SpreadSheet s = (SpreadSheet) c.addComponent("gr.minovel.eslate.spreadsheet.SpreadSheet");
    Logo console = (Logo) c.addComponent(new Logo());
    Pin machine = console.getESlateHandle().getPin("Logo Machine"), plug = s.getESlateHandle().getPin("LogoPlug");
    // Connecting the console's machine pin makes the sheet compute with that same machine; A2 = 6
    // * 7 = 42 shows it works.
    machine.connect(plug);
    assertSame(console.getMachine(), s.getLogoMachine());
    WorkSheetGrid g = s.getCurrentWorkSheetGrid();
    type(g, 1, 1, "6");
    type(g, 2, 1, "=:A1*7");
    assertEquals(42, Double.parseDouble(g.getCellValue(2, 1)), 1e-9);
    machine.disconnect(plug);
    // Disconnecting clears the machine and sets the engine back to Excel.
    assertNull(s.getLogoMachine(), "back to the default workbook");
    assertEquals("Excel", s.getSpreadSheetEngine());
  }

  @Test
  void theSpsPrimitivesActOnTheToldSpreadSheet() throws Exception {
    ESlateContainer c = new ESlateContainer();
    SpreadSheet s = onLogo(c);
    Logo logo = (Logo) c.addComponent(new Logo());
    LogoPrimitivesTest.type(logo, "TELL \"" + s.getESlateHandle().getComponentName());
    // Two primitives on one line set A1 = 5 and B1 = :A1*2; an empty reply means no error, and B1
    // then prints 10.
    assertEquals("", LogoPrimitivesTest.type(logo, "SPS.SETCELLVALUE 1 1 5 SPS.SETCELLFORMULA 1 2 \"=:A1*2"));
    assertEquals("10", LogoPrimitivesTest.type(logo, "PRINT SPS.CELLVALUE 1 2").trim());
    assertEquals("", LogoPrimitivesTest.type(logo, "SPS.SETCELLVALUE 1 1 7"));       // stays, and is used
    assertEquals("14", LogoPrimitivesTest.type(logo, "PRINT SPS.CELLVALUE 1 2").trim());
    LogoPrimitivesTest.type(logo, "SPS.SETCELLFORMULA 2 2 \"=1");                   // another recalc
    // A1 must still hold 7 after that recalculation, and B1 keeps its formula text.
    assertEquals("7", LogoPrimitivesTest.type(logo, "PRINT SPS.CELLVALUE 1 1").trim());
    assertEquals("=:A1*2", LogoPrimitivesTest.type(logo, "PRINT SPS.CELLFORMULA 1 2").trim());
    assertTrue(LogoPrimitivesTest.type(logo, "PRINT SPS.ROWVALUES 1").trim().startsWith("7 14"));
    assertTrue(LogoPrimitivesTest.type(logo, "PRINT SPS.COLUMNFORMULAE 2").trim().startsWith("=:A1*2"));
    assertEquals("7", LogoPrimitivesTest.type(logo, "PRINT FIRST SPS.COLUMNVALUES 1").trim());
    assertTrue(LogoPrimitivesTest.type(logo, "PRINT SPS.ROWFORMULAE 1").contains("=:A1*2"));
    // Inserting two rows and one column, then removing the same, must bring the counts back; the
    // row count is checked after insertion and the column count after removal.
    int rows = s.getCurrentWorkSheetGrid().getRowCount(), cols = s.getCurrentWorkSheetGrid().getColumnCount();
    LogoPrimitivesTest.type(logo, "SPS.INSERTROWS 1 2 SPS.INSERTCOLUMNS 1 1");
    assertEquals(String.valueOf(rows + 2), LogoPrimitivesTest.type(logo, "PRINT SPS.ROWCOUNT").trim());
    LogoPrimitivesTest.type(logo, "SPS.REMOVEROWS 1 2 SPS.REMOVECOLUMNS 1 1");
    assertEquals(String.valueOf(cols), LogoPrimitivesTest.type(logo, "PRINT SPS.COLUMNCOUNT").trim());
    LogoPrimitivesTest.type(logo, "SPS.NEWWORKSHEET \"Two 3 3");
    assertTrue(LogoPrimitivesTest.type(logo, "PRINT SPS.WORKSHEETNAMES").contains("Two"));
    assertEquals("Two", LogoPrimitivesTest.type(logo, "PRINT SPS.CURRENTWORKSHEET").trim());
    // The first sheet is made current before Two is removed, leaving one sheet.
    LogoPrimitivesTest.type(logo, "SPS.SETCURRENTWORKSHEET \"" + s.getWorkBook().getWorkSheets()[0].getName());
    LogoPrimitivesTest.type(logo, "SPS.REMOVEWORKSHEET \"Two");
    assertEquals(1, s.getWorkBook().getWorkSheets().length);
    // BATCH runs the primitives in its list; the .0 is stripped so D3 passes as 2 or 2.0.
    assertEquals("", LogoPrimitivesTest.type(logo, "SPS.BATCH [SPS.SETCELLVALUE 3 3 1 SPS.SETCELLVALUE 3 4 2]"));
    assertEquals("2", s.getCurrentWorkSheetGrid().getCellValue(3, 4).replace(".0", ""));
    assertTrue(LogoPrimitivesTest.type(logo, "SPS.REMOVEWORKSHEET \"None").length() > 0, "a sheet that isn't there is an error");
  }

  @Test
  void aRenamedComponentStillRecalculatesAndTheEngineIsRestored() throws Exception {
    SpreadSheet s = onLogo(new ESlateContainer());
    s.getESlateHandle().setUniqueComponentName("Accounts");
    WorkSheetGrid g = s.getCurrentWorkSheetGrid();
    type(g, 1, 1, "20");
    type(g, 1, 2, "=:A1/4");
    assertEquals(5, Double.parseDouble(g.getCellValue(1, 2)), 1e-9);

    SpreadSheet back = Externals.restore(s, new SpreadSheet());      // restored, then placed
    new ESlateContainer().addComponent(back);
    assertEquals("Logo", back.getSpreadSheetEngine());
    // getCellData takes the column first, so (2, 1) is B1, the cell getCellValue reads as (1, 2);
    // it must hold 5 straight after placing, before any edit.
    assertEquals(5, Double.parseDouble(String.valueOf(back.getCurrentWorkSheetGrid().getCellData(2, 1))), 1e-9, "shown at once");
    type(back.getCurrentWorkSheetGrid(), 1, 1, "8");
    assertEquals(8, Double.parseDouble(back.getCurrentWorkSheetGrid().getCellValue(1, 1)), 1e-9);

    ESlateContainer c = new ESlateContainer();
    SpreadSheet fed = (SpreadSheet) c.addComponent("gr.minovel.eslate.spreadsheet.SpreadSheet");
    Logo console = (Logo) c.addComponent(new Logo());
    console.getESlateHandle().getPin("Logo Machine").connect(fed.getESlateHandle().getPin("LogoPlug"));
    // The source sheet took its machine from a pin; restored into a sheet already on Logo, the
    // engine stays Logo.
    SpreadSheet noLogo = Externals.restore(fed, onLogo(new ESlateContainer()));
    assertEquals("Logo", noLogo.getSpreadSheetEngine(), "restored without a saved Logo");
  }
}
