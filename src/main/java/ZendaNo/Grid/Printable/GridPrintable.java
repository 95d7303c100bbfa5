/*
 * Prints a grid through the Java printing API by giving the shared base printer the page metrics
 * and drawing one page per print call. The first call to print measures the PageFormat, then the
 * base class computes page areas, column widths, row heights and the page count, and later calls
 * reuse those results. Each page index is turned into a block of columns and rows. Header and
 * footer are drawn around it, and the grid is flagged as printing while its cells are drawn.
 */
package ZendaNo.Grid.Printable;

import ZendaNo.Grid.GridPanelInterface;
import ZendaNo.Grid.GridPrinterBase;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

//========================================================================

public class GridPrintable extends GridPrinterBase implements Printable {

/**
 * Cleared after the first setup, so every later page keeps the metrics of the first PageFormat
 * passed in.
 */
boolean 		fNeedSetup = true;

public GridPrintable(String name) {
	super(name);
}


public GridPrintable(String name, GridPanelInterface gridPanel) {
	super(name, gridPanel);
}


private void setupMetrics(PageFormat format, int pageIndex) {

	// Get page metrics
	int pw = (int)Math.round(format.getWidth());
	int ph = (int)Math.round(format.getHeight());
	fPageSize = new Dimension(pw, ph);

	int pax = (int)Math.round(format.getImageableX());
	int pay = (int)Math.round(format.getImageableY());
	int paw = (int)Math.round(format.getImageableWidth());
	int pah = (int)Math.round(format.getImageableHeight());
	fPrintArea = new Rectangle(pax, pay, paw, pah);

	// Calculate the print page metrics
	calcPageAreas();
	calcColWidths();
	calcRowHeights();
	calcPages();

	fNeedSetup = false;
}


public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {

	if (fNeedSetup)
		setupMetrics(format, pageIndex);

	if (pageIndex >= (fPages.width*fPages.height)) {
		return NO_SUCH_PAGE;
	}

	// Draw Page - get column/row for this page
	int colPage = (pageIndex%fPages.width) + 1;
	int rowPage = (pageIndex/fPages.width) + 1;
	int fc = 1;
	// Each calcColRange call returns the last column that fits from a start column, so stepping
	// past the earlier page columns finds this page's first column.
	for (int c=1; c<colPage; c++) {
		fc = calcColRange(fc) + 1;
	}
	int lc = calcColRange(fc);
	int fc2 = (lc+1);
	int fr = 1;
	for (int r=1; r<rowPage; r++) {
		fr = calcRowRange(fr) + 1;
	}
	int lr =  calcRowRange(fr);
	int fr2 = (lr+1);

	// start printing

	// Print header if needed
	if (fHeaderHeight > 0) {
		printHeader(graphics, pageIndex+1, new Rectangle(fPrintArea.x, fPrintArea.y, fPrintArea.width, fHeaderHeight));
	}

	// Print footer if needed
	if (fFooterHeight > 0) {
		printFooter(graphics, pageIndex+1, new Rectangle(fPrintArea.x, fPrintArea.y+fPrintArea.height-fFooterHeight, fPrintArea.width, fFooterHeight));
	}

	// Draw the page contents
	fGrid.setInGridPrinter(true);
	fGrid.setPrintPageRect(new Rectangle(0, 0, fPageSize.width, fPageSize.height));

	// Set the page area - get page borders
	Rectangle pageArea = new Rectangle(fPageArea.x, fPageArea.y, fPageArea.width, fPageArea.height);

	// If not top-left - adjust based on alignment
	if (fPrintAlignment != TOP_LEFT) {
		// Leftover space is halved to centre the block: a 500-wide area holding 300 of columns and
		// row headers shifts right by 100.
		Point shift = new Point();
		if (fPrintAlignment == CENTER || fPrintAlignment == TOP_CENTER) {
			int width = getColWidths(fc, lc-fc+1);
			if (getPrintRowHeaders())
				width += fGrid.getRowHeaderWidth();
			shift.x = (fPageArea.width - width)/2;
		}
		if (fPrintAlignment == CENTER || fPrintAlignment == CENTER_LEFT) {
			int height = getRowHeights(fr, lr-fr+1);
			if (getPrintColHeaders())
				height += fGrid.getColHeaderHeight();
			shift.y = (fPageArea.height - height)/2;
		}
		pageArea.translate(shift.x, shift.y);
	}

	printPage(graphics, pageIndex+1, fr, lr, fc, lc, pageArea);

	// Printing mode is reset after each page, so the grid draws normally between calls.
	fGrid.setPrintPageRect(null);
	fGrid.setInGridPrinter(false);

	// Draw printable area border
	if (fPrintBorder)
		graphics.drawRect(fPrintArea.x, fPrintArea.y, fPrintArea.width-1, fPrintArea.height-1);

	return Printable.PAGE_EXISTS;
}

}

//========================================================================
