/*
 * Writes a worksheet as delimiter-separated text, one line per row, with a semicolon as the
 * default delimiter. Only the stream form of worksheet export is overridden; the inherited file
 * form opens the file and calls it.
 */
package gr.minovel.eslate.spreadsheet.exporter;

import gr.minovel.eslate.spreadsheet.utils.StringUtils;
import gr.minovel.eslate.spreadsheet.utils.Trace;
import gr.minovel.eslate.spreadsheet.workbook.IWorkBook;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

public class CSVexporter extends AbstractExporter
{

public static final String
    DEFAULT_DELIMETER   = ";";
    
    
private String delimeter;

public CSVexporter(){ delimeter = DEFAULT_DELIMETER; }

public String toString(){ return "CSV exporter"; }

//////////////////////////////////////////////////////////////////////////////////
    
public void setDelimeter(String dl){ delimeter = dl; }

public String getDelimeter(){ return delimeter; }

//////////////////////////////////////////////////////////////////////////////////

public void exportWorkSheet(java.io.OutputStream output, IWorkSheet worksheet) throws ExportingException
{
int rowCount = worksheet.getRowCount(), columnCount = worksheet.getColumnCount();
    try
    {
    final java.io.Writer out = new java.io.OutputStreamWriter(new java.io.BufferedOutputStream(output));
        for(int row=1; row<=rowCount; row++)
        {
            for(int column=1; column<=columnCount; column++)
            {
            // Null cells become empty fields, and each value passes through
            // StringUtils.doubleQuoteIfNeeded.
            final Object _value = worksheet.getCellValue(row,column);
            final String value = (_value!=null) ? _value.toString():"";
                out.write(StringUtils.doubleQuoteIfNeeded(value));
                // The delimiter goes only between columns, so 3 columns give a;b;c with no
                // trailing delimiter.
                if(column!=columnCount) out.write(delimeter);
            }
            // Will it be '\r'?
            out.write('\n');
        }
        // Closing the writer flushes it and also closes the caller's stream.
        out.close();
    }
    catch(Exception e){ Trace.err(e); throw new ExportingException(); }
}

/**
 * The inherited stream form of workbook export calls this method on a temporary file, so it fails
 * too.
 */
public void exportWorkBook(String filename, IWorkBook workbook) throws ExportingException
{ throw new ExportingException("CSV exporting not supported for workbooks!"); }

}
