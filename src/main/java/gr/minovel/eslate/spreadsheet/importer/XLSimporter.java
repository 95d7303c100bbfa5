package gr.minovel.eslate.spreadsheet.importer;

import com.ibm.excelaccessor.ExcelRange;
import com.ibm.excelaccessor.ExcelWorkbook;

import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;
import gr.minovel.eslate.spreadsheet.worksheet.WorkSheetHelper;

import java.io.File;

/**
 * Reads the first sheet of an Excel (.xls) file, through the Excel accessor: the worksheet takes
 * its name, its size and its formulas. A file that can't be read throws.
 */
public class XLSimporter implements IWorkSheetImporter {

  public String toString() { return "XLS importer"; }

  public void importWorkSheet(String filename, IWorkSheet worksheet) throws Exception {
    if (!new File(filename).isFile())
      throw new java.io.FileNotFoundException(filename);
    FirstSheet first = new FirstSheet(filename);
    ExcelWorkbook file = new ExcelWorkbook();
    file.setWorkbookName(filename);
    file.setReadOnly(true);
    file.openWorkbook();
    try {
      ExcelRange used = new ExcelRange();
      used.setXlWorkbook(file);
      used.setWorksheetName(first.name);
      WorkSheetHelper helper = new WorkSheetHelper(worksheet);
      helper.resize(first.rows, first.columns);
      worksheet.setName(first.name);
      if (first.rows > 0 && first.columns > 0) {
        used.setRangeR1C1(1, 1, first.rows, first.columns);
        used.initRange();
        helper.setFormulaeArray(used.getFormulaAsArray());
      }
    }
    finally {
      file.closeWorkbook();
    }
  }

  /** The name of the file's first sheet, and the rows and columns of it that hold cells. */
  private static class FirstSheet {
    final String name;
    final int rows;
    int columns;

    FirstSheet(String filename) throws Exception {
      try (org.apache.poi.ss.usermodel.Workbook book = org.apache.poi.ss.usermodel.WorkbookFactory.create(new File(filename), null, true)) {
        org.apache.poi.ss.usermodel.Sheet sheet = book.getSheetAt(0);
        name = book.getSheetName(0);
        rows = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
        for (org.apache.poi.ss.usermodel.Row r : sheet)
          columns = Math.max(columns, r.getLastCellNum());
      }
    }
  }
}
