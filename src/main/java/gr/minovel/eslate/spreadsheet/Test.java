/*
 * Command-line driver that converts a spreadsheet file from one format to another. The importer
 * and exporter classes are created by reflection, and a fresh WorkSheetExcel sits between them. A
 * second routine fills any worksheet with numbers and a formula, then reads every cell back.
 */
package gr.minovel.eslate.spreadsheet;

import gr.minovel.eslate.spreadsheet.exporter.IWorkSheetExporter;
import gr.minovel.eslate.spreadsheet.importer.IWorkSheetImporter;
import gr.minovel.eslate.spreadsheet.utils.Trace;
import gr.minovel.eslate.spreadsheet.worksheet.IWorkSheet;
import gr.minovel.eslate.spreadsheet.worksheet.WorkSheetExcel;

public class Test
{

//////////////////////////////////////////////////////////////////////////////////

static Class xlsImporterClass, htmlExporterClass;

/**
 * Both classes need a public no-argument constructor for newInstance. Any failure, including a
 * cast to the wrong interface, is printed and ends the conversion without being rethrown.
 */
public static void testFileConversion(String importFile, String exportFile,
                                      Class importerClass, Class exporterClass)
{
final IWorkSheet ws = new WorkSheetExcel();
    try
    {
        IWorkSheetImporter wsi =(IWorkSheetImporter) importerClass.newInstance();
        Trace.out("Importing using "+wsi);
        wsi.importWorkSheet(importFile, ws);
        IWorkSheetExporter wse =(IWorkSheetExporter) exporterClass.newInstance();
        Trace.out("Exporting using "+wse);
        wse.exportWorkSheet(exportFile, ws);
        Trace.out("Conversion succeeded!");        
    }
    catch(Exception e){ e.printStackTrace(); }
}

public static void testIWorkSheet(IWorkSheet ws)
{
int rows = ws.getRowCount(), columns = ws.getColumnCount();  
    Trace.out("Test: rows="+rows+" columns="+columns);
    for(int row=1; row<=rows; row++)
        for(int column=1; column<=columns; column++)
        {
        // Numbers the cells 1..rows*columns in row-major order. For example, with 3 columns cell
        // (2,1) gets (2-1)*3+1 = 4.
        final Integer val = new Integer((row-1)*columns+column);
            Trace.out("Test: writing: row="+row+" column="+column+" value="+val);
            ws.setCellValue(row,column,val);
        }
    // Overwrites cell (1,2) with a formula on A1, so the read pass shows whatever the worksheet
    // reports for that cell.
    ws.setCellFormula(1,2,"=A1*100");
    for(int row=1; row<=rows; row++)
        for(int column=1; column<=columns; column++)
        {
            Trace.out("Test: reading: row="+row+" column="+column+" value="+ws.getCellValue(row,column));
        }
}

/**
 * Resolves each class on first use and caches it in the static fields; args[0] is the input file
 * and args[1] the output file.
 */
public static void main(String args[])
{
    testFileConversion(args[0], args[1],
        xlsImporterClass == null ? (xlsImporterClass = 
            classForName("gr.minovel.eslate.spreadsheet.importer.XLSimporter")) : xlsImporterClass,
        htmlExporterClass == null ? (htmlExporterClass = 
            classForName("gr.minovel.eslate.spreadsheet.exporter.HTMLexporter")) : htmlExporterClass 
        );
}

/**
 * Turns a missing class into the unchecked NoClassDefFoundError, so main needs no try block.
 */
static Class classForName(String className)
{
    try { return Class.forName(className); }
    catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
}

//////////////////////////////////////////////////////////////////////////////////

}
