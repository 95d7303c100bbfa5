/*
 * Contract for writing a whole workbook either to a named file or to an open output stream.
 */
package gr.minovel.eslate.spreadsheet.exporter;

import gr.minovel.eslate.spreadsheet.workbook.IWorkBook;

public interface IWorkBookExporter
{
void exportWorkBook(String filename, IWorkBook workbook) throws ExportingException;
void exportWorkBook(java.io.OutputStream os, IWorkBook workbook) throws ExportingException;
}
