/*
 * Contract for writing a single worksheet either to a named file or to an open output stream.
 */
package gr.minovel.eslate.spreadsheet.exporter;

import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

public interface IWorkSheetExporter
{
void exportWorkSheet(String filename, IWorkSheet worksheet) throws ExportingException;
void exportWorkSheet(java.io.OutputStream os, IWorkSheet worksheet) throws ExportingException;
}
