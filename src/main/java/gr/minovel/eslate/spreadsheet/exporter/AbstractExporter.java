/*
 * Base for exporters that gives file and stream versions of workbook and worksheet export, each
 * defined through the other. The file versions open a FileOutputStream and hand it to the stream
 * versions. The stream versions export to a temporary file through the file versions, then copy
 * its bytes to the caller's stream. A subclass therefore overrides one method of each pair, or the
 * two call each other without end.
 */
package gr.minovel.eslate.spreadsheet.exporter;

import gr.minovel.eslate.spreadsheet.utils.Trace;
import gr.minovel.eslate.spreadsheet.workbook.IWorkBook;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractExporter implements IWorkBookExporter, IWorkSheetExporter
{
/**
 * Copies the file in 200-byte chunks into the given stream, then closes the buffering wrapper and
 * with it the caller's stream.
 */
private
void fileToStream(File f, java.io.OutputStream output) throws IOException
{
    final InputStream in = new BufferedInputStream(new FileInputStream(f));
    BufferedOutputStream out = new BufferedOutputStream(output);
    byte b[] = new byte[200];
    try { while(in.available() != 0) out.write(b, 0, in.read(b)); }
    finally { in.close(); }
    out.flush();
    out.close();
    b = null;    
}

// IWorkBookExporter

public void exportWorkBook(String filename, IWorkBook workbook) throws ExportingException
{
    try
    {
        final DataOutputStream aStream = new DataOutputStream(new FileOutputStream(filename));
        if(aStream == null) throw new ExportingException();
        // The stream is closed even when exporting fails. An IOException from opening or closing
        // is logged and replaced by an ExportingException.
        try { exportWorkBook(aStream, workbook); }
        finally { aStream.close(); }
    }
    catch(IOException e){ Trace.err(e); throw new ExportingException(); }
}

public void exportWorkBook(java.io.OutputStream output, IWorkBook workbook) throws ExportingException
{
    try
    {
        // The temporary file is deleted whether or not the export and copy succeed. Any exception,
        // including an ExportingException from the file version, is logged and replaced by a plain
        // ExportingException.
        File f = File.createTempFile("SpreadSheetExport",null);
        try
        {
            exportWorkBook(f.getPath(), workbook);
            fileToStream(f, output);
        }
        finally { f.delete(); }
    }
    catch(Exception e){ Trace.err(e); throw new ExportingException(); }    
}

// IWorkSheetExporter

public void exportWorkSheet(String filename, IWorkSheet worksheet) throws ExportingException
{
    try
    {
        final DataOutputStream aStream = new DataOutputStream(new FileOutputStream(filename));
        if(aStream == null) throw new ExportingException();
        try { exportWorkSheet(aStream, worksheet); }
        finally { aStream.close(); }
    }
    catch(IOException e){ Trace.err(e); throw new ExportingException(); }
}

public void exportWorkSheet(java.io.OutputStream output, IWorkSheet worksheet) throws ExportingException
{
    try
    {
        File f = File.createTempFile("SpreadSheetExport",null);
        try
        {
            exportWorkSheet(f.getPath(), worksheet);
            fileToStream(f, output);
        }
        finally { f.delete(); }
    }
    catch(Exception e){ Trace.err(e); throw new ExportingException(); }
}

}
