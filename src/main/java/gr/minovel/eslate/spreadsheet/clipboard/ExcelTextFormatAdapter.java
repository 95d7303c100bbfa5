package gr.minovel.eslate.spreadsheet.clipboard;

import ZendaNo.Grid.JGridPanel;

import gr.minovel.eslate.spreadsheet.Res;
import gr.minovel.eslate.spreadsheet.gui.WorkSheetGrid;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * This class is responsible for importing or exporting data from and to
 * Excel. In this class the Copy, Cut and Paste methods are implemented.
 */
 
public class ExcelTextFormatAdapter implements ActionListener
{
	private WorkSheetGrid grid;
	private String rowstring,value;

	// system stuff
	private Clipboard system;
	/**
	 * Used both as the clipboard contents and as its owner.
	 */
	private StringSelection stsel;
  
	// actions
	private static final String CUT = "Cut";
	private static final String COPY = "Copy";
	private static final String PASTE = "Paste";

	public ExcelTextFormatAdapter(WorkSheetGrid grid)
	{
		this.grid = grid;
		// Create keyboard stroke for copy/paste actions
		KeyStroke cut = KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK, false);
		KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK, false);
		KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK, false);

		// Create keyboard action for copy/paste
		grid.registerKeyboardAction(this, CUT, cut, JComponent.WHEN_FOCUSED);
		grid.registerKeyboardAction(this, COPY, copy, JComponent.WHEN_FOCUSED);
		grid.registerKeyboardAction(this, PASTE, paste, JComponent.WHEN_FOCUSED);

		system = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	public WorkSheetGrid getWorkSheetGrid() {
	    return grid;
	}

	public void setWorkSheetGrid(WorkSheetGrid grid) {
	    this.grid = grid;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals(CUT))
			cut();
		else if(e.getActionCommand().equals(COPY))
			copy();
		else if(e.getActionCommand().equals(PASTE))
			paste();
	}

	/** Copies the selection, then clears the grid **/
	public void cut()
	{
		copy();
		grid.clear();
	}

	/**
	 * performs the copy action for the Excel format
	 */
	public void copy()
	{
		// The rectangle's x and width are columns, and y and height are rows.
		Rectangle area = grid.getContiguousSelection();
		if ( area == null )
		    throw new RuntimeException(Res.localize("msgNonContiguousArea"));
		StringBuffer sbf=new StringBuffer();
		int r1=area.y, nr=area.height;
		int c1=area.x, nc=area.width;
		// pick up texts
		for(int i=0 ; i < nr ; i++)
		{
			// Cells are tab-separated, and every row ends with a newline, the last one included. A
			// 2x2 selection gives "a\tb\nc\td\n".
			for(int j=0 ; j < nc ; j++)
			{
       	sbf.append(grid.getCellValue(r1+i, c1+j).toString());
			  if (j < nc-1)
			  	sbf.append("\t");
			}
			sbf.append("\n");
		}
		stsel = new StringSelection(sbf.toString());
		system.setContents(stsel, stsel);
	}

/**
 * This method is used for paste operation to the grid
 */
	public void paste()
	{
	  int beginrow = grid.getInsertPosRow();
   	// An insert position outside the grid falls back to row or column 1.
   	if(beginrow > ((JGridPanel)grid).getNumRows()) beginrow = 1;
		int begincol = grid.getInsertPosColumn();
		if(begincol > ((JGridPanel)grid).getNumCols()) begincol = 1;

		String trstring ;
		try
		{
		  trstring = (String)system.getContents(this).getTransferData(DataFlavor.stringFlavor);

			// Empty fields and empty rows keep their place, so every value stays in its own
			// column and row.
			String[] rows = trstring.split("\n");
			for(int j=0;j<rows.length;j++)
			{
				rowstring = rows[j];
				String[] cells = rowstring.split("\t");
				for(int i=0;i<cells.length;i++)
				{
					value = cells[i];
					// Pasted cells that fall past the last row or column are dropped; the grid
					// does not grow.
					if (((beginrow+j<=grid.getRowCount())) && ((begincol+i<=grid.getColumnCount())))
						grid.setCellValue(beginrow+j, begincol+i, value);
				}
			}
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
}
