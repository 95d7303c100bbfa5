/*
 * Writes worksheets and workbooks to Excel files through the excelaccessor ExcelWorkbook and
 * ExcelRange objects. Both file-based methods create a new workbook under the given name, fill it
 * through writeSheet and close it in a finally block. The stream forms come from AbstractExporter
 * by way of a temporary file.
 */
package gr.minovel.eslate.spreadsheet.exporter;

import com.ibm.excelaccessor.ExcelRange;
import com.ibm.excelaccessor.ExcelWorkbook;

import gr.minovel.eslate.spreadsheet.utils.Trace;
import gr.minovel.eslate.spreadsheet.workbook.IWorkBook;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

public class XLSexporter extends AbstractExporter implements IWorkBookExporter
{

/**
 * These two objects are state shared by every export call on one exporter: each call renames and
 * reopens the same workbook and points the same range at it.
 */
private ExcelWorkbook xlFile = new ExcelWorkbook();
private ExcelRange xlData = new ExcelRange();

public String toString(){ return "XLS exporter"; }

public void exportWorkSheet(String filename, IWorkSheet worksheet) throws ExportingException
{
    try
    {
        xlFile.setWorkbookName(filename);
        xlFile.setReadOnly(false);
        xlFile.newWorkbook();
        try
        {
            writeSheet(worksheet);
        }
        finally
        {
            xlFile.closeWorkbook();
        }
    }
    catch(Exception e){ Trace.err(e); throw new ExportingException(); }
}

/** Writes the worksheet into a sheet of its name in the open file. */
private void writeSheet(IWorkSheet worksheet)
{
        xlData.setXlWorkbook(xlFile);
        xlData.setWorksheetName(worksheet.getName());
        xlData.setAutoCreateSheet(true);
        final int rowCount = worksheet.getRowCount(), columnCount = worksheet.getColumnCount();
        // The range spans rows 1..rowCount and columns 1..columnCount, the same shape as the value
        // and formula arrays written into it next; for a 3x2 sheet that is R1C1 to R3C2.
        xlData.setRangeR1C1(1, 1, rowCount, columnCount);
        xlData.initRange();
        xlData.setValueAsObject(worksheet.getValuesArray());
        xlData.setFormulaAsObject(worksheet.getFormulaeArray());                                
}

/** Writes the workbook, a sheet of the file for each of its sheets. */
public void exportWorkBook(String filename, IWorkBook workbook) throws ExportingException
{
    try
    {
        xlFile.setWorkbookName(filename);
        xlFile.setReadOnly(false);
        xlFile.newWorkbook();
        try
        {
            IWorkSheet[] sheets = workbook.getWorkSheets();
            for (int i = 0; i < sheets.length; i++)
                writeSheet(sheets[i]);
        }
        finally
        {
            xlFile.closeWorkbook();
        }
    }
    catch(Exception e){ Trace.err(e); throw new ExportingException(); }
}

}
