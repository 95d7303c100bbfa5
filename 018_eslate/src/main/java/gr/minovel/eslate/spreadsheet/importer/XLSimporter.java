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
    ExcelWorkbook file = new ExcelWorkbook();
    file.setWorkbookName(filename);
    file.setReadOnly(true);
    file.openWorkbook();
    try {
      ExcelRange used = new ExcelRange();
      used.setXlWorkbook(file);
      String sheet = firstSheet(filename);
      used.setWorksheetName(sheet);
      int[] size = size(filename);
      WorkSheetHelper helper = new WorkSheetHelper(worksheet);
      helper.resize(size[0], size[1]);
      worksheet.setName(sheet);
      if (size[0] > 0 && size[1] > 0) {
        used.setRangeR1C1(1, 1, size[0], size[1]);
        used.initRange();
        helper.setFormulaeArray(used.getFormulaAsArray());
      }
    }
    finally {
      file.closeWorkbook();
    }
  }

  /** The name of the file's first sheet. */
  private static String firstSheet(String filename) throws Exception {
    try (org.apache.poi.ss.usermodel.Workbook book = org.apache.poi.ss.usermodel.WorkbookFactory.create(new File(filename), null, true)) {
      return book.getSheetName(0);
    }
  }

  /** The rows and columns of the first sheet that hold cells. */
  private static int[] size(String filename) throws Exception {
    try (org.apache.poi.ss.usermodel.Workbook book = org.apache.poi.ss.usermodel.WorkbookFactory.create(new File(filename), null, true)) {
      org.apache.poi.ss.usermodel.Sheet sheet = book.getSheetAt(0);
      int rows = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1, cols = 0;
      for (org.apache.poi.ss.usermodel.Row r : sheet)
        cols = Math.max(cols, r.getLastCellNum());
      return new int[] {rows, cols};
    }
  }
}
