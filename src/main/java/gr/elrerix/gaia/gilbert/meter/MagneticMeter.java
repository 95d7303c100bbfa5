/*
 * Shows one magnetic reading in large characters on a black display, with all three readings in a
 * label below it. Three input pins each deliver a NumberSO value to setValue, which stores it,
 * rewrites the information bar and repaints. The display's paintComponent uses
 * meterTextMeasurement to pick which stored value to draw. The constructor gets the handle first
 * and then adds the pins through it. The colour, the chosen measurement, the bar's visibility and
 * the three values are written to an ESlateFieldMap and read back through the setters, so a
 * restore also refreshes the view.
 */
package gr.elrerix.gaia.gilbert.meter;

import gr.elrerix.gaia.util.GeneralUtilities;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.MultipleInputPin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.utils.ESlateFieldMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A magnetometer: it shows in large characters the total field, the inclination or the
 * declination (meterTextMeasurement 0, 1 or 2) that arrive on its pins, and all three in its
 * information bar. The field arrives in μT and the angles in degrees.
 */
public class MagneticMeter extends JPanel implements ESlatePart, Externalizable {
	static final long serialVersionUID = 1L;
	private static final String VERSION = "1.0";
	public static final int FIELD = 0, INCLINATION = 1, DECLINATION = 2;
	/**
	 * TEXT, MEASURE and PLUG are indexed by FIELD, INCLINATION and DECLINATION, so their entries
	 * must stay in the order of those constants.
	 */
	private static final String[] TEXT = {"fieldText", "inclinationText", "declinationText"};
	private static final String[] MEASURE = {"fieldMeasureText", "inclinationMeasureText", "declinationMeasureText"};
	private static final String[] PLUG = {"TotalFieldPlug", "InclinationFieldPlug", "DeclinationFieldPlug"};

	/**
	 * These values give the longest strings for sizing: a field just under 100 with two decimals,
	 * and angles with a minus sign and the most integer digits. Only getPreferredSize uses them.
	 */
	private static final double[] WIDEST = {99.99, -90, -180};
	/**
	 * Indexed by the same constants, and all start at 0 until a pin delivers a value.
	 */
	private final double[] values = new double[3];
	private int meterTextMeasurement = FIELD;
	private Color meterColor = Color.green;
	private final JLabel infobar = new JLabel(" ");
	private final JComponent display = new JComponent() {
		protected void paintComponent(Graphics g) {
			g.setColor(Color.black);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(meterColor);
			// The font height is a quarter of the display's height, but never less than 12. For
			// example, a display 80 pixels high gets a 20-point font.
			g.setFont(getFont().deriveFont(Font.BOLD, Math.max(12, getHeight() / 4f)));
			String s = getText(meterTextMeasurement);
			FontMetrics fm = g.getFontMetrics();
			// The text is centred horizontally; for example, a 180-pixel string in a 240-pixel
			// display starts at x 30. The left edge never goes below 2, so a string wider than the
			// display is clipped on the right. The baseline (height + ascent - descent) / 2
			// centres the glyph box vertically.
			g.drawString(s, Math.max(2, (getWidth() - fm.stringWidth(s)) / 2), (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
		}
	};
	/**
	 * The handle is not serialized; getESlateHandle registers the part again when it is next
	 * needed.
	 */
	private transient ESlateHandle handle;

	public MagneticMeter() {
		super(new BorderLayout());
		add(display, BorderLayout.CENTER);
		add(infobar, BorderLayout.SOUTH);
		// This sets the fixed height of 120 and the minimum width of 240 that getPreferredSize
		// starts from.
		setPreferredSize(new Dimension(240, 120));
		ESlateHandle h = getESlateHandle();
		try {
			// If renaming is forbidden, the error is logged and the part keeps whatever name it
			// already had.
			h.setUniqueComponentName(Res.localize("name"));
		}
		catch (RenamingForbiddenException e) {
			System.err.println("RenamingForbiddenException in " + Res.localize("name"));
		}
		h.setInfo(new ESlateInfo(Res.localize("title") + " (" + VERSION + ")", Res.localize_array("info")));
		for (int i = 0; i < 3; i++) {
			// Each listener needs its own final copy of the index to know which value it feeds.
			final int which = i;
			try {
				h.addPin(new MultipleInputPin(h, Res.bundle, PLUG[i], GeneralUtilities.NUMBER_PLUG_COLOR, NumberSO.class,
					new SharedObjectListener() {
						public void handleSharedObjectEvent(SharedObjectEvent e) {
							setValue(which, ((NumberSO) e.getSharedObject()).doubleValue());
						}
					}));
			}
			catch (Exception e) {
				System.err.println("MagneticMeter: couldn't make the plug " + PLUG[i]);
				e.printStackTrace();
			}
		}
		// This fills the bar with the three zero readings before any input arrives.
		updateInfobar();
	}

	public ESlateHandle getESlateHandle() {
		if (handle == null)
			handle = ESlate.registerPart(this);
		return handle;
	}

	/** The value of FIELD, INCLINATION or DECLINATION. */
	public double getValue(int which) { return values[which]; }

	/**
	 * which must be 0, 1 or 2, otherwise the array access throws.
	 */
	public void setValue(int which, double value) {
		values[which] = value;
		updateInfobar();
		repaint();
	}

	/** The text the meter shows for a value, e.g. "Field 45.12 μT". */
	public String getText(int which) {
		return text(which, values[which]);
	}

	private static String text(int which, double value) {
		// The field is formatted with two decimals and the angles with one.
		return Res.localize(TEXT[which]) + GeneralUtilities.numberToString(value, which == FIELD ? 2 : 1) + Res.localize(MEASURE[which]);
	}

	private static String infoText(double[] v) {
		return text(FIELD, v[FIELD]) + "   " + text(INCLINATION, v[INCLINATION]) + "   " + text(DECLINATION, v[DECLINATION]);
	}

	/**
	 * Wide enough for the info bar's text at its widest values (the field stays under 100 μT), so
	 * the meter keeps its width as the values change.
	 */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		Insets in = infobar.getInsets();
		// This measures the widest possible bar text plus the label's insets, so the width stays
		// the same as readings change.
		int text = infobar.getFontMetrics(infobar.getFont()).stringWidth(infoText(WIDEST)) + in.left + in.right;
		return new Dimension(Math.max(d.width, text), d.height);
	}

	private void updateInfobar() {
		infobar.setText(infoText(values));
	}

	public Color getMeterColor() { return meterColor; }
	/**
	 * A null colour is ignored.
	 */
	public void setMeterColor(Color c) { if (c != null) { meterColor = c; repaint(); } }
	public int getMeterTextMeasurement() { return meterTextMeasurement; }
	public void setMeterTextMeasurement(int which) {
		// An index outside 0 to 2 is ignored, and the current choice stays.
		if (which >= FIELD && which <= DECLINATION) { meterTextMeasurement = which; repaint(); }
	}
	public boolean isInfobarVisible() { return infobar.isVisible(); }
	/**
	 * revalidate lets the layout hand the bar's space to the display.
	 */
	public void setInfobarVisible(boolean v) { infobar.setVisible(v); revalidate(); }

	public void writeExternal(ObjectOutput out) throws IOException {
		// The three readings are stored under their pin keys.
		ESlateFieldMap m = new ESlateFieldMap("1.0");
		m.put("meterColor", meterColor);
		m.put("meterTextMeasurement", meterTextMeasurement);
		m.put("infobarVisible", isInfobarVisible());
		for (int i = 0; i < 3; i++)
			m.put(PLUG[i], values[i]);
		out.writeObject(m);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		ESlateFieldMap m = (ESlateFieldMap) in.readObject();
		// Missing keys fall back to the current values, except the bar's visibility, which
		// defaults to shown.
		setMeterColor(m.get("meterColor", meterColor));
		setMeterTextMeasurement(m.get("meterTextMeasurement", meterTextMeasurement));
		setInfobarVisible(m.get("infobarVisible", true));
		for (int i = 0; i < 3; i++)
			setValue(i, m.get(PLUG[i], values[i]));
	}
}
