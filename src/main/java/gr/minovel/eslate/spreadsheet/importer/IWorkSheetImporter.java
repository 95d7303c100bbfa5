package gr.minovel.eslate.spreadsheet.importer;

import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;

/**
 * Reads a sheet from a file into a worksheet.
 */
public interface IWorkSheetImporter {
  void importWorkSheet(String filename, IWorkSheet worksheet) throws Exception;
}
