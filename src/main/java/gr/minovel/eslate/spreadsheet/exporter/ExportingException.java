/*
 * Checked exception for a failed export, with a default or given message.
 */
package gr.minovel.eslate.spreadsheet.exporter;

public class ExportingException extends Exception
{
    
public ExportingException(){ super("Exporting failed!"); }
public ExportingException(String msg){ super(msg); }

}
