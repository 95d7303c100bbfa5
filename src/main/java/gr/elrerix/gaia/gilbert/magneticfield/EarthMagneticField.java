/*
 * Wraps an EarthMagneticFieldPanel, which holds the probe's place, the date, the field values and
 * the map labels, in a Swing component with a toolbar above it and an information bar above and
 * below it. Values from joined pins arrive in received, which calls the lambda, phi, altitude and
 * date setters; each setter updates the panel and then calls refresh. Moves of the probe on the
 * panel reach refresh through componentMoved. refresh rewrites every label from the panel and
 * pushes the same values out on the shared objects, skipping any that are unchanged. writeExternal
 * and readExternal save and restore the display settings, place and date as a keyed field map.
 */
package gr.elrerix.gaia.gilbert.magneticfield;

import gr.elrerix.gaia.scripting.AsDate;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.gaia.util.JComponentStateChangedEvent;
import gr.elrerix.gaia.util.JComponentStateChangedListener;
import gr.minovel.gaia.scripting.AsLambdaPhi2;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.VectorData;
import gr.norrinex.eslate.stage.models.HasAltitude;
import gr.norrinex.eslate.utils.ESlateFieldMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

/**
 * The Earth's magnetic field measured by a magnetometer dragged round the Earth: the component of
 * the magnetic field package. Its upper information bar shows the probe's longitude, latitude,
 * altitude and the date, its lower one the total field, inclination and declination there. Its pins carry the
 * place (degrees, km) and the date in both ways, and send the field: the total and its north,
 * east and vertical components in μT, the inclination and declination in degrees. Measurements
 * are kept as labels on the map and copy to the clipboard (Ctrl+C) as tab-separated text.
 */
public class EarthMagneticField extends JPanel implements ESlatePart, AsLambdaPhi2, HasAltitude, AsDate,
		LogoScriptable, Externalizable, JComponentStateChangedListener, ClipboardOwner {
	static final long serialVersionUID = 1L;
	private static final String VERSION = "1.0";
	private static final double SCALE = 79.167;		//km per pixel: the drawn Earth to scale

	/**
	 * The single source of place, date and field values: every getter here reads from this panel,
	 * and every setter writes to it.
	 */
	private final EarthMagneticFieldPanel panel = new EarthMagneticFieldPanel();
	private final JToolBar toolBar = new JToolBar();
	private final JButton dateButton, addLabelButton, removeLabelButton, removeAllButton;
	private final JPanel upInfoBar = new JPanel(new FlowLayout(FlowLayout.LEFT)), lowInfoBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JLabel longitudeLabel = new JLabel(), latitudeLabel = new JLabel(), altitudeLabel = new JLabel(), dateLabel = new JLabel();
	private final JLabel fieldLabel = new JLabel(), inclinationLabel = new JLabel(), declinationLabel = new JLabel();

	/**
	 * Created on first use by getESlateHandle and not stored by writeExternal.
	 */
	private transient ESlateHandle handle;
	/**
	 * Each of these starts at 0 and is both input and output: received reads them and refresh
	 * writes them.
	 */
	private NumberSO latitudeSO, longitudeSO, altitudeSO, daySO, monthSO, yearSO;
	private NumberSO totalSO, inclinationSO, declinationSO, northSO, eastSO, verticalSO;
	private VectorData lonLatSO;

	public EarthMagneticField() {
		super(new BorderLayout());
		panel.setBackground(Color.black);
		panel.setScale(SCALE);
		dateButton = button("Date", "ChangeDateButtonTooltip");
		addLabelButton = button("Add", "AddLabelButtonTooltip");
		removeLabelButton = button("Remove", "RemoveLabelButtonTooltip");
		removeAllButton = button("Remove all", "RemoveAllButtonTooltip");
		toolBar.add(dateButton);
		toolBar.addSeparator();
		toolBar.add(addLabelButton);
		toolBar.add(removeLabelButton);
		toolBar.add(removeAllButton);

		info(upInfoBar, longitudeLabel, "LongitudeTooltip");
		info(upInfoBar, latitudeLabel, "LatitudeTooltip");
		info(upInfoBar, altitudeLabel, "AltitudeTooltip");
		info(upInfoBar, dateLabel, "DateTooltip");
		info(lowInfoBar, fieldLabel, "FieldTooltip");
		info(lowInfoBar, inclinationLabel, "InclinationTooltip");
		info(lowInfoBar, declinationLabel, "DeclinationTooltip");
		JPanel north = new JPanel(new BorderLayout());
		north.add(toolBar, BorderLayout.NORTH);
		north.add(upInfoBar, BorderLayout.SOUTH);
		add(north, BorderLayout.NORTH);
		add(panel, BorderLayout.CENTER);
		add(lowInfoBar, BorderLayout.SOUTH);
		setPreferredSize(new java.awt.Dimension(360, 420));

		// The binding fires only while this component or one of its descendants holds keyboard
		// focus.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "copy");
		getActionMap().put("copy", new AbstractAction() {
			public void actionPerformed(ActionEvent e) { clipboardCopy(); }
		});

		// doESlateInit must run before refresh, because refresh writes to the shared objects it
		// creates; the other way round they would still be null.
		doESlateInit();
		panel.addJComponentStateChangedListener(this);
		refresh();
	}

	private JButton button(String text, String tooltip) {
		JButton b = new JButton(text);
		b.setToolTipText(Res.localize(tooltip));
		b.setFocusable(false);
		// The four buttons made here share this listener and it branches on the source, so the
		// final else can only be the remove-all button.
		b.addActionListener(e -> {
			Object s = e.getSource();
			if (s == dateButton) changeDate();
			else if (s == addLabelButton) panel.addLabel();
			else if (s == removeLabelButton) panel.removeLabel();
			else panel.removeAllLabels();
		});
		return b;
	}

	private static void info(JPanel bar, JLabel label, String tooltip) {
		label.setToolTipText(Res.localize(tooltip));
		bar.add(label);
	}

	/**
	 * The part is registered once; later calls return the same handle.
	 */
	public ESlateHandle getESlateHandle() {
		if (handle == null)
			handle = ESlate.registerPart(this);
		return handle;
	}

	private void doESlateInit() {
		ESlateHandle h = getESlateHandle();
		try {
			h.setUniqueComponentName(Res.localize("name"));
		}
		catch (RenamingForbiddenException e) {
			System.err.println("RenamingForbiddenException in " + Res.localize("name"));
		}
		h.setInfo(new ESlateInfo(Res.localize("title") + " (" + VERSION + ")", Res.localize_array("info")));
		// One listener serves every input pin; received works out which property an event is for.
		SharedObjectListener in = new SharedObjectListener() {
			public void handleSharedObjectEvent(SharedObjectEvent e) { received(e.getSharedObject()); }
		};
		latitudeSO = inOut("LatitudePlug", in);
		longitudeSO = inOut("LongitudePlug", in);
		altitudeSO = inOut("AltitudePlug", in);
		daySO = inOut("DayPlug", in);
		monthSO = inOut("MonthPlug", in);
		yearSO = inOut("YearPlug", in);
		// The longitude and latitude pair travels as one vector, x being longitude and y latitude,
		// so it can be joined as a single pin.
		lonLatSO = new VectorData(h);
		addPin(new Object[] {"LonLat3DPlug", lonLatSO, in});
		// Output-only pins: the field values are computed by the panel, so nothing can set them
		// from outside.
		totalSO = out("TotalFieldPlug");
		inclinationSO = out("InclinationFieldPlug");
		declinationSO = out("DeclinationFieldPlug");
		northSO = out("NorthFieldPlug");
		eastSO = out("EastFieldPlug");
		verticalSO = out("VerticalFieldPlug");
	}

	private NumberSO inOut(String key, SharedObjectListener listener) {
		NumberSO so = new NumberSO(getESlateHandle(), 0);
		addPin(new Object[] {key, so, listener});
		return so;
	}

	private NumberSO out(String key) {
		NumberSO so = new NumberSO(getESlateHandle(), 0);
		addPin(new Object[] {key, so, null});
		return so;
	}

	/** Adds the pin {key, shared object, listener}: input-output with a listener, else output. */
	private void addPin(Object[] p) {
		SharedObject so = (SharedObject) p[1];
		try {
			// A listener in the third slot decides the kind: with one the pin both receives and
			// sends, without one it only sends.
			Pin pin = p[2] != null
				? new MultipleInputMultipleOutputPin(getESlateHandle(), Res.bundle, (String) p[0], GeneralUtilities.NUMBER_PLUG_COLOR, so.getClass(), so, (SharedObjectListener) p[2])
				: new MultipleOutputPin(getESlateHandle(), Res.bundle, (String) p[0], GeneralUtilities.NUMBER_PLUG_COLOR, so.getClass(), so);
			getESlateHandle().addPin(pin);
		}
		catch (Exception e) {
			System.err.println("EarthMagneticField: couldn't make the plug " + p[0]);
			e.printStackTrace();
		}
	}

	/** A value from a joined pin moves the probe or changes the date. */
	private void received(SharedObject so) {
		Pin pin = so.getPin();
		if (so instanceof VectorData) {
			// When lonLatSO reports isLoop, the vector is dropped without moving the probe.
			if (lonLatSO.isLoop()) return;
			VectorData v = (VectorData) so;
			// The vector's y is the latitude and its x the longitude, matching the order of
			// setPhiLambda.
			setPhiLambda(v.getY(), v.getX());
			return;
		}
		// For a number, every own pin that the sender's pin lists as a dependent receives the
		// value, so one event can set several properties. Day, month and year are truncated, so
		// 3.9 sets day 3.
		double v = ((NumberSO) so).doubleValue();
		NumberSO[] own = {latitudeSO, longitudeSO, altitudeSO, daySO, monthSO, yearSO};
		for (int i = 0; i < own.length; i++) {
			if (!pin.containsDependent(own[i].getPin()) || own[i].isLoop()) continue;
			switch (i) {
			case 0: setPhi(v); break;
			case 1: setLambda(v); break;
			case 2: setAltitude(v); break;
			case 3: setDay((int) v); break;
			case 4: setMonth((int) v); break;
			default: setYear((int) v);
			}
		}
	}

	/** Shows the probe's place, the date and the field there, and sends them on the pins. */
	public void refresh() {
		// The longitude is normalised before it is turned into degrees. The sign chooses the
		// hemisphere word and the magnitude is shown alone, so a latitude of -33.5 shows 33.5 with
		// the south text.
		double lon = Math.toDegrees(GeneralUtilities.normaliseLongitude(panel.getLongitude()));
		double lat = Math.toDegrees(panel.getLatitude());
		longitudeLabel.setText(Res.LONGITUDE_TEXT + GeneralUtilities.numberToString(Math.abs(lon), 1) + Res.LONGITUDE_MEASUREMENT_TEXT + (lon < 0 ? Res.WEST_TEXT : Res.EAST_TEXT));
		latitudeLabel.setText(Res.LATITUDE_TEXT + GeneralUtilities.numberToString(Math.abs(lat), 1) + Res.LATITUDE_MEASUREMENT_TEXT + (lat < 0 ? Res.SOUTH_TEXT : Res.NORTH_TEXT));
		altitudeLabel.setText(Res.ALTITUDE_TEXT + GeneralUtilities.numberToString(panel.getAltitude(), 0) + Res.ALTITUDE_MEASUREMENT_TEXT);
		dateLabel.setText(panel.getDate());
		// The panel's total field is divided by 1000, the same scale that is sent on the total
		// field pin.
		fieldLabel.setText(Res.localize("fieldText") + GeneralUtilities.numberToString(panel.getTotalField() / 1000, 2) + Res.localize("fieldMeasureText"));
		inclinationLabel.setText(Res.localize("inclinationText") + GeneralUtilities.numberToString(panel.getInclination(), 1) + Res.localize("inclinationMeasureText"));
		declinationLabel.setText(Res.localize("declinationText") + GeneralUtilities.numberToString(panel.getDeclination(), 1) + Res.localize("declinationMeasureText"));

		// The pins are written after the labels. Because send skips unchanged values, a refresh
		// caused by a value that came in on a pin does not send that value back out.
		send(latitudeSO, lat);
		send(longitudeSO, lon);
		send(altitudeSO, panel.getAltitude());
		send(daySO, panel.getDay());
		send(monthSO, panel.getMonth());
		send(yearSO, panel.getYear());
		// The vector is set only when one of its coordinates differs, for the same reason as send.
		if (lonLatSO.getX() != lon || lonLatSO.getY() != lat)
			lonLatSO.setVectorData(lon, lat);
		send(totalSO, panel.getTotalField() / 1000);
		send(inclinationSO, panel.getInclination());
		send(declinationSO, panel.getDeclination());
		send(northSO, panel.getNorth() / 1000);
		send(eastSO, panel.getEast() / 1000);
		send(verticalSO, panel.getVertical() / 1000);
	}

	private static void send(NumberSO so, double value) {
		// This is an exact double comparison, so a refresh with the probe at rest does not touch
		// the shared object.
		if (so.doubleValue() != value)
			so.setValue(value);
	}

	// The probe's moves
	public void componentMoved(JComponentStateChangedEvent e) { refresh(); }
	/**
	 * Only moves matter here; selection and rotation change nothing that is shown.
	 */
	public void componentSelected(JComponentStateChangedEvent e) {}
	public void componentDeSelected(JComponentStateChangedEvent e) {}
	public void componentRotated(JComponentStateChangedEvent e) {}

	/** The probe's place and the field there, as the panel gives them. */
	public EarthMagneticFieldPanel getPanel() { return panel; }

	// AsLambdaPhi2 (degrees) and HasAltitude (km)
	public double getLambda() { return Math.toDegrees(GeneralUtilities.normaliseLongitude(panel.getLongitude())); }
	/**
	 * Every setter ends with refresh, so the labels and the outgoing pins follow the change at
	 * once.
	 */
	public void setLambda(double degrees) { panel.setLongitude(Math.toRadians(degrees)); refresh(); }
	public double getPhi() { return Math.toDegrees(panel.getLatitude()); }
	public void setPhi(double degrees) { panel.setLatitude(Math.toRadians(degrees)); refresh(); }
	public void setPhiLambda(double phi, double lambda) { panel.setLatLon(Math.toRadians(phi), Math.toRadians(lambda)); refresh(); }
	public double getAltitude() { return panel.getAltitude(); }
	public void setAltitude(double km) { panel.setAltitude(km); refresh(); }

	// AsDate
	public int getDay() { return panel.getDay(); }
	public void setDay(int day) { panel.setDay(day); refresh(); }
	public int getMonth() { return panel.getMonth(); }
	public void setMonth(int month) { panel.setMonth(month); refresh(); }
	public int getYear() { return panel.getYear(); }
	public void setYear(int year) { panel.setYear(year); refresh(); }

	/**
	 * These are the scripting primitive groups this component offers, matching the lambda/phi,
	 * altitude and date interfaces it implements.
	 */
	public String[] getSupportedPrimitiveGroups() {
		return new String[] { "gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives", "gr.norrinex.eslate.scripting.logo.AltitudePrimitives",
			"gr.elrerix.gaia.scripting.logo.DatePrimitives" };
	}

	/** The day, month and year fields of the date dialog. */
	class DatePanel extends JPanel {
		final JComboBox<Integer> day = new JComboBox<>();
		final JComboBox<String> month = new JComboBox<>();
		/**
		 * The year is limited to 1 to 9999 and starts at the panel's year when the dialog is
		 * built.
		 */
		final JSpinner year = new JSpinner(new SpinnerNumberModel(panel.getYear(), 1, 9999, 1));

		DatePanel() {
			// Every month offers days 1 to 31; apply clamps an impossible day.
			for (int d = 1; d <= 31; d++) day.addItem(d);
			for (String m : new String[] {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"})
				month.addItem(Res.localize(m));
			day.setSelectedItem(panel.getDay());
			// The panel's month runs from 1 to 12 and the list index from 0 to 11, hence the
			// offset of one.
			month.setSelectedIndex(panel.getMonth() - 1);
			// The pattern "0" shows the year without a grouping separator.
			year.setEditor(new JSpinner.NumberEditor(year, "0"));
			add(day);
			add(month);
			add(year);
		}

		/** Sets the chosen date; a day past the month's end is its last day. */
		void apply() {
			java.util.Calendar c = java.util.Calendar.getInstance();
			// clear removes the current time, so only the chosen year and month decide
			// getActualMaximum.
			c.clear();
			c.set((Integer) year.getValue(), month.getSelectedIndex(), 1);
			// With 31 chosen in a 30-day month, d becomes 30; with 29 in February of a non-leap
			// year, it becomes 28.
			int d = Math.min((Integer) day.getSelectedItem(), c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
			// The panel setters are called directly, with one refresh at the end, instead of
			// setDay, setMonth and setYear, which would each refresh.
			panel.setDay(d);
			panel.setMonth(month.getSelectedIndex() + 1);
			panel.setYear((Integer) year.getValue());
			refresh();
		}
	}

	/** The date dialog: the date is set when it is closed with OK. */
	public void changeDate() {
		// With no display there is no dialog, and the date stays as it is.
		if (GraphicsEnvironment.isHeadless())
			return;
		DatePanel dates = new DatePanel();
		Object[] options = {Res.localize("ok"), Res.localize("cancel")};
		// Only the first option, OK, returns 0; Cancel, or closing the window, leaves the date
		// unchanged.
		if (JOptionPane.showOptionDialog(this, dates, Res.localize("ChangeDateButtonTooltip"), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, options, options[0]) == 0)
			dates.apply();
	}

	/** The labels' measurements, a tab-separated row each under a title, the date and a header. */
	String getLabelsAsText() {
		// The text has a title line, the current date, a header line, then one tab-separated row
		// for each label in the order the panel returns them; with no labels only the first three
		// lines are produced.
		StringBuilder b = new StringBuilder(Res.localize("titleCC")).append('\n');
		b.append(Res.localize("dateTitleCC")).append(panel.getDate()).append('\n');
		b.append(Res.localize("altitudeNameCC")).append('\t').append(Res.localize("latitudeNameCC")).append('\t')
			.append(Res.localize("longitudeNameCC")).append('\t').append(Res.localize("totalfieldNameCC")).append('\t')
			.append(Res.localize("inclinationNameCC")).append('\t').append(Res.localize("declinationNameCC")).append('\n');
		for (MagneticLabel l : panel.getLabels())
			b.append(GeneralUtilities.numberToString(l.getAltitude(), 0)).append('\t')
				.append(GeneralUtilities.numberToString(Math.toDegrees(l.getLatitude()), 2)).append('\t')
				.append(GeneralUtilities.numberToString(Math.toDegrees(GeneralUtilities.normaliseLongitude(l.getLongitude())), 2)).append('\t')
				.append(GeneralUtilities.numberToString(l.getTotalField(), 0)).append('\t')
				.append(GeneralUtilities.numberToString(l.getInclination(), 2)).append('\t')
				.append(GeneralUtilities.numberToString(l.getDeclination(), 2)).append('\n');
		return b.toString();
	}

	/** Copies the labels' measurements to the system clipboard. */
	public void clipboardCopy() {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// This component is named as the clipboard owner, which is why it implements
		// lostOwnership.
		clipboard.setContents(new StringSelection(getLabelsAsText()), this);
	}

	/**
	 * There is nothing to release when another program takes the clipboard.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {}

	// Bean properties
	public boolean isInfoBarVisible() { return isUpInfoBarVisible() && isLowInfoBarVisible(); }
	public void setInfoBarVisible(boolean v) { setUpInfoBarVisible(v); setLowInfoBarVisible(v); }
	public boolean isLowInfoBarVisible() { return lowInfoBar.isVisible(); }
	public void setLowInfoBarVisible(boolean v) { lowInfoBar.setVisible(v); }
	public boolean isUpInfoBarVisible() { return upInfoBar.isVisible(); }
	public void setUpInfoBarVisible(boolean v) { upInfoBar.setVisible(v); }
	public boolean isToolBarVisible() { return toolBar.isVisible(); }
	public void setToolBarVisible(boolean v) { toolBar.setVisible(v); }
	/**
	 * This reads the add button alone; the setter shows or hides all three label buttons together.
	 */
	public boolean isIndicatorButtonsVisible() { return addLabelButton.isVisible(); }
	public void setIndicatorButtonsVisible(boolean v) {
		for (JComponent b : new JComponent[] {addLabelButton, removeLabelButton, removeAllButton})
			b.setVisible(v);
	}
	public Color getEarthBackgroundColor() { return panel.getBackground(); }
	/**
	 * A null colour is ignored, and the current background stays.
	 */
	public void setEarthBackgroundColor(Color c) { if (c != null) panel.setBackground(c); }
	/** Kilometres per pixel of altitude. */
	public double getScale() { return panel.getScale(); }
	/**
	 * A scale of zero or below is ignored; an accepted one is followed by refresh so the display
	 * follows it.
	 */
	public void setScale(double km) { if (km > 0) { panel.setScale(km); refresh(); } }
	public int getEarthState() { return panel.getEarthState(); }
	public void setEarthState(int state) { panel.setEarthState(state); }
	public Color getLineColor() { return panel.getLineColor(); }
	public void setLineColor(Color c) { panel.setLineColor(c); repaint(); }
	public boolean isLinePainted() { return panel.isLinePainted(); }
	public void setLinePainted(boolean v) { panel.setLinePainted(v); repaint(); }

	public void writeExternal(ObjectOutput out) throws IOException {
		// The keys written here must match those read in readExternal; any key missing when read
		// falls back to a default.
		ESlateFieldMap m = new ESlateFieldMap("1.0");
		m.put("upInfoBarVisible", isUpInfoBarVisible());
		m.put("lowInfoBarVisible", isLowInfoBarVisible());
		m.put("toolBarVisible", isToolBarVisible());
		m.put("indicatorButtonsVisible", isIndicatorButtonsVisible());
		m.put("earthBackgroundColor", getEarthBackgroundColor());
		m.put("scale", getScale());
		m.put("earthState", getEarthState());
		m.put("lineColor", getLineColor());
		m.put("linePainted", isLinePainted());
		m.put("latitude", getPhi());
		m.put("longitude", getLambda());
		m.put("altitude", getAltitude());
		m.put("day", getDay());
		m.put("month", getMonth());
		m.put("year", getYear());
		out.writeObject(m);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Keys missing from the map fall back to the current value, or to true for the visibility
		// flags.
		ESlateFieldMap m = (ESlateFieldMap) in.readObject();
		setUpInfoBarVisible(m.get("upInfoBarVisible", true));
		setLowInfoBarVisible(m.get("lowInfoBarVisible", true));
		setToolBarVisible(m.get("toolBarVisible", true));
		setIndicatorButtonsVisible(m.get("indicatorButtonsVisible", true));
		setEarthBackgroundColor(m.get("earthBackgroundColor", getEarthBackgroundColor()));
		setScale(m.get("scale", getScale()));
		setEarthState(m.get("earthState", getEarthState()));
		setLineColor(m.get("lineColor", getLineColor()));
		setLinePainted(m.get("linePainted", true));
		// The date goes straight to the panel without a refresh; the setPhiLambda call below
		// refreshes once with the whole date in place.
		panel.setDay(m.get("day", getDay()));
		panel.setMonth(m.get("month", getMonth()));
		panel.setYear(m.get("year", getYear()));
		setPhiLambda(m.get("latitude", getPhi()), m.get("longitude", getLambda()));
		// Altitude is restored last, after the place, and its setter refreshes again.
		setAltitude(m.get("altitude", getAltitude()));
	}
}
