package gr.SydaTix.beans;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Label that renders its text with superscripts and subscripts:
 * '^' raises the following text a level, '_' lowers it and '~' returns to the baseline.
 */
public class UpDownText extends JLabel {
	public void paintComponent(Graphics g) {
		if(isOpaque()) 
			g.clearRect(0, 0, getWidth(), getHeight());

		String s = getText();
		int hints[] = new int[3];
		drawUpDownText(g, s, 0, 0, hints, false);
		// Two passes: the first only measures, so the second can place the baseline origin from
		// the measured width and extents.
		drawUpDownText(g, s, getBaseX(hints), getBaseY(hints), null, true);
	}
	private int getBaseY(int hints[]) {
		int baseY = 0;
		switch(getVerticalAlignment()) {
		case TOP:
			baseY = hints[1];
			break;
		case BOTTOM:
			baseY = getHeight()-hints[2];
			break;
		case CENTER:
			// The measured extents are centred, so raised and lowered text stay inside.
			baseY = (getHeight()-hints[1]-hints[2])/2+hints[1];
			break;
		}
		return baseY;
	}
	private int getBaseX(int hints[]) {
		int baseX = 0;
		switch(getHorizontalAlignment()) {
		case LEFT:
		case LEADING:
			baseX = 0;
			break;
		case RIGHT:
		case TRAILING:
			baseX = getWidth()-hints[0];
			break;
		case CENTER:
			baseX = (getWidth()-hints[0])/2;
			break;
		}
		return baseX;
	}
	public static Font buildFont(Font f, int level) {
		Font nf = f;
		// The font shrinks one point per level away from the baseline, up or down. For example,
		// size 12 at level -2 becomes 10.
		if(level != 0) nf = new Font(f.getName(), f.getStyle(), f.getSize()-Math.abs(level));
		return nf;
	}

	/**
	 * Draws (or only measures, when draw is false) the text. When hints is given it receives
	 * the total width, the extent above the baseline and the extent below it.
	 */
	public static void drawUpDownText(Graphics g, String s, int xbase, int ybase, int[] hints, boolean draw) {
		// Works on a copy, so font changes here never reach the caller's Graphics.
		g = g.create();
		Font gfont = g.getFont();
		Font font = gfont;
		FontMetrics fm = g.getFontMetrics();
		int l = s.length();
		int lastpos = 0;
		int level = 0;
		int x = 0, y = 0;
		// The baseline text's own ascent and descent bound the extents from the start.
		int minY = -fm.getAscent(), maxY = fm.getDescent();
		for(int i = 0; i < l; i++) {
			int newY; char c = s.charAt(i);
			if(c == '~') {
				level = 0; newY = 0;
			}
			else if(c == '^') {
				// Offsets add up, so nested '^' keep rising. With a 12-point font, y moves up 6.
				newY = y - font.getSize()/2;
				level++;
			}
			else if(c == '_') {
				newY = y + font.getSize()/2;
				level--;
			}
			else continue;
			String s2 = s.substring(lastpos, i);
			if(draw) g.drawString(s2, xbase+x, ybase+y);

			// Metrics are read before the next font is set, so each segment is measured in the
			// font it was drawn with.
			fm = g.getFontMetrics();
			x += fm.stringWidth(s2);
			font = buildFont(gfont, level);
			g.setFont(font);

			if(hints != null) {
				int h = fm.getHeight();
				if(newY-h < minY) minY = newY-h;
				if(newY > maxY) maxY = newY;
			}

			lastpos = i+1; y = newY;
		}
		String s2 = s.substring(lastpos, l);
		if(draw) g.drawString(s2, xbase+x, ybase+y);
		fm = g.getFontMetrics();
		x += fm.stringWidth(s2);
		if(hints != null) {
			// Stored as a positive distance above the baseline.
			hints[0] = x; hints[1] = -minY; hints[2] = maxY;
		}
		g.dispose();
	}
}
