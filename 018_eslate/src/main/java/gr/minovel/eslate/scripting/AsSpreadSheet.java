package gr.minovel.eslate.scripting;

/**
 * The facet of a spreadsheet that Logo's spreadsheet primitives act on.
 */
public interface AsSpreadSheet {
}
