package gr.minovel.eslate.spreadsheet.gui;

import gr.minovel.eslate.spreadsheet.Res;

import javax.swing.DefaultComboBoxModel;

/**
 * The data model for a cell wrapping mode combo box.
 */
public class WrappingComboBoxModel extends DefaultComboBoxModel
{
	/**
	 * Constant value stands for the no text wrapping mode.
	 */
    public static final int NO_WRAPPING    = 0;
	/**
	 * Constant value stands for the text wrapping mode, truncating the text.
	 */
    public static final int TRUNCATE_STRING = 1;
	/**
	 * Constant value stands for the text wrapping mode, allowing multiple text lines.
	 */
    public static final int WORD_WRAP       = 2;
	/**
	 * Constant value stands for the text wrapping mode, allowing text to span
	 * horizontally to adjacent cells.
	 */
    public static final int SPAN_COLUMNS    = 3;
    
	/**
	 * Constructs the data model of a cell wrapping mode combo box.
	 */
    public WrappingComboBoxModel()
    {
		// The element order must match the constants. Index 0 is the blank NO_WRAPPING entry,
		// followed by TRUNCATE_STRING 1, WORD_WRAP 2 and SPAN_COLUMNS 3.
		addElement("");
    	addElement(Res.localize("Truncate string"));
    	addElement(Res.localize("Word wrap"));
    	addElement(Res.localize("Span columns"));
    }
}
