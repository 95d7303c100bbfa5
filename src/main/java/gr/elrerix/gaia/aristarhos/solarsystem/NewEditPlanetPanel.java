/*
 * Builds a form that creates a planet or edits the one passed in, and writes the result back only
 * when OK finds no fault. initComponents fills the seven text fields from the edited planet or
 * from a copy of the Earth, fills both combos from the image files of the folder in path, and
 * links the menu-icon combo to a preview label. On OK, handle_ok_pressed reads each number through
 * read, which turns unparsable or out-of-range text into NaN, and collects one message per fault.
 * Only then does it convert degrees to radians and set the values. Whether currentPlanet is null
 * decides new versus edit, both when the form is built and on OK.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The wizard's page for a new planet, or for editing one that is not built in. The form holds
 * the name, the mass, the orbit's elements (angles in degrees) and two images chosen from the
 * files of the VRML folder: the icon for the menus and the texture of the 3-D body. OK checks
 * every entry against its range and reports all faults at once; a valid planet goes into the
 * planet list and the planet table, and the wizard returns to the system page.
 */
public class NewEditPlanetPanel extends JPanel {

	/**
	 * @param newCurrentPlanet the planet to edit, or null for a new planet
	 * @param newPath the folder (path or URL, ending with a separator) of the images
	 */
	public NewEditPlanetPanel(Vector newPlanetVector, Planet newCurrentPlanet, String newPath, SystemWizard newParent) {
		planetVector = newPlanetVector;
		currentPlanet = newCurrentPlanet;
		path = newPath;
		parent = newParent;
		setLayout(new BorderLayout());
		// This must run after the four fields are set, because listImageFiles reads path and the
		// combos and defaults read currentPlanet.
		initComponents();
	}

	private void initComponents() {
		// A new planet starts from the Earth's values; its radius, rotation and tilt, which the
		// form does not ask for, stay the Earth's.
		Planet shown = currentPlanet != null ? currentPlanet : Planet.EARTH_PLANET.getCopy();
		// A new planet shows the placeholder name, not the Earth's, even though its other values
		// come from the Earth.
		nameText = newField(currentPlanet != null ? shown.getName() : NEW_PLANET_NAME, NAME_TOOLTIP);
		// Mass is in solar masses, so the Earth default shows in scientific form
		// ("3.0045368506444733E-6"); number shortens whole values only.
		massText = newField(shown.getMass(), MASS_TOOLTIP);
		// Angles are stored in radians and shown in degrees; handle_ok_pressed converts them back
		// with toRadians. For example, Mercury's inclination of 0.1222 rad shows as about 7.004.
		perihelionText = newField(Math.toDegrees(shown.getPerihelion()), PERIHELION_TOOLTIP);
		anomalyText = newField(Math.toDegrees(shown.getAnomaly()), ANOMALY_TOOLTIP);
		eccentricityText = newField(shown.getEccentricity(), ECCENTRICITY_TOOLTIP);
		semiMajorText = newField(shown.getSemiMajorAxis(), SEMI_MAJOR_TOOLTIP);
		inclinationText = newField(Math.toDegrees(shown.getInclination()), INCLINATION_TOOLTIP);

		String[] files = listImageFiles();
		// The icon's description is matched by its ending in newCombo; a null description or no
		// matching file leaves the placeholder entry selected.
		menuIconCombo = newCombo(files, currentPlanet == null || currentPlanet.getMenuImageIcon() == null ? null
				: currentPlanet.getMenuImageIcon().getDescription(), MENU_ICON_TOOLTIP);
		imagePathCombo = newCombo(files, currentPlanet == null ? null : currentPlanet.getImagePath(), IMAGE_PATH_TOOLTIP);
		menuIconPreview = new JLabel();
		// newCombo selected the initial entry before this listener existed, so showMenuIcon is
		// called once by hand below for that selection.
		menuIconCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { showMenuIcon(); }
		});
		showMenuIcon();

		// Zero rows means any number of rows, three columns each (label, input, range text), so
		// every row must add exactly three components.
		JPanel form = new JPanel(new GridLayout(0, 3, 5, 5));
		form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		addRow(form, NAME_LABEL, nameText, NAME_INFO);
		// This gives, for example, "0" + MASS_INFO + "1".
		addRow(form, MASS_LABEL, massText, range(0, MASS_INFO, MAX_MASS));
		addRow(form, PERIHELION_LABEL, perihelionText, range(0, PERIHELION_INFO, 360));
		addRow(form, ANOMALY_LABEL, anomalyText, range(0, ANOMALY_INFO, 360));
		addRow(form, ECCENTRICITY_LABEL, eccentricityText, range(0, ECCENTRICITY_INFO, 1));
		addRow(form, SEMI_MAJOR_LABEL, semiMajorText, range(MIN_SEMI_MAJOR, SEMI_MAJOR_INFO, MAX_SEMI_MAJOR));
		addRow(form, INCLINATION_LABEL, inclinationText, range(0, INCLINATION_INFO, 180));
		form.add(new JLabel(MENU_ICON_LABEL));
		form.add(menuIconCombo);
		form.add(menuIconPreview);
		form.add(new JLabel(IMAGE_PATH_LABEL));
		form.add(imagePathCombo);
		// This empty label fills the third cell of the image row so the grid stays aligned.
		form.add(new JLabel());

		okButton = newButton(OK_BUTTON, OK_TOOLTIP);
		cancelButton = newButton(CANCEL_BUTTON, CANCEL_TOOLTIP);
		JPanel okPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		okPanel.add(cancelButton);
		okPanel.add(okButton);

		add(form, BorderLayout.CENTER);
		add(okPanel, BorderLayout.SOUTH);
	}

	private static String range(double min, String info, double max) {
		return number(min) + info + number(max);
	}

	private static String number(double d) {
		// Whole values lose their ".0": 360.0 becomes "360", while 0.1 stays "0.1".
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	private static void addRow(JPanel form, String label, JTextField field, String info) {
		form.add(new JLabel(label));
		form.add(field);
		form.add(new JLabel(info));
	}

	private static JTextField newField(Object value, String tooltip) {
		// A double passed here arrives boxed as Double and goes through number; other values, such
		// as the name, use String.valueOf.
		JTextField field = new JTextField(value instanceof Double ? number((Double) value) : String.valueOf(value));
		field.setToolTipText(tooltip);
		return field;
	}

	private JButton newButton(String text, String tooltip) {
		JButton button = new JButton(text);
		button.setToolTipText(tooltip);
		button.setPreferredSize(new Dimension(90, 30));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// One listener serves both buttons, and any source other than okButton counts as
				// cancel. okButton is compared at click time, after it has been assigned from this
				// method's result.
				if (e.getSource() == okButton) handle_ok_pressed();
				else parent.setActiveWindow(SystemWizard.NEW_EDIT_SYSTEM_WINDOW, SystemWizard.NEW_EDIT_PLANET_WINDOW);
			}
		});
		return button;
	}

	/**
	 * The combo lists the files, after a first entry saying that none is chosen yet; the entry
	 * whose name ends the selected text (a file name or an icon's address) is selected.
	 */
	private static JComboBox newCombo(String[] files, String selected, String tooltip) {
		JComboBox combo = new JComboBox();
		// Index 0 always holds this placeholder, which chosenFile treats as no choice; its text
		// tells an empty folder apart from no choice yet.
		combo.addItem(files.length == 0 ? NO_FILE_EXISTS : NO_ICON);
		for (String f : files) {
			combo.addItem(f);
			// The separator before the name prevents partial matches: "/icons/Mars.gif" selects
			// "Mars.gif", but "/SubMars.gif" does not. A later match replaces an earlier one.
			if (selected != null && (selected.equals(f) || selected.endsWith("/" + f) || selected.endsWith(File.separator + f)))
				combo.setSelectedItem(f);
		}
		combo.setToolTipText(tooltip);
		return combo;
	}

	/** The image files (gif, jpg, png) of the folder, by name; none when it can't be listed. */
	private String[] listImageFiles() {
		File folder;
		try {
			// A "file:" URL goes through URI; a malformed one throws, and the catch gives an empty
			// list. Any other string is taken as a plain path.
			folder = path.startsWith("file:") ? new File(new URI(path)) : new File(path);
		}
		catch (Exception e) {
			return new String[0];
		}
		// The whole lowercased name must match, so "Earth.JPG" and "x.jpeg" pass. list returns
		// null when the folder is not a directory or cannot be read.
		String[] names = folder.list((dir, name) -> name.toLowerCase().matches(".*\\.(gif|jpe?g|png)"));
		if (names == null) return new String[0];
		// The natural String order puts capitals before lowercase, so "Zeta.gif" comes before
		// "alpha.gif".
		Arrays.sort(names);
		return names;
	}

	/** The chosen file's name, or null while none is chosen. */
	private static String chosenFile(JComboBox combo) {
		// Both index 0 (the placeholder) and -1 (nothing selected) give null.
		return combo.getSelectedIndex() > 0 ? (String) combo.getSelectedItem() : null;
	}

	private ImageIcon chosenMenuIcon() {
		String file = chosenFile(menuIconCombo);
		// The plain concatenation depends on path ending with a separator. A null from loading
		// counts as a failed icon, both here and on OK.
		return file == null ? null : Res.loadIconFromPath(path + file);
	}

	private void showMenuIcon() {
		ImageIcon icon = chosenMenuIcon();
		menuIconPreview.setIcon(icon);
		// Three cases: a loaded icon shows no text, no choice shows NO_ICON, and a chosen file
		// that failed to load shows NULL_ICON.
		menuIconPreview.setText(icon != null ? null : chosenFile(menuIconCombo) == null ? NO_ICON : NULL_ICON);
	}

	/** The number typed, if it lies in [min, max) (or [min, max] when maxIncluded); else NaN. */
	private static double read(JTextField field, double min, double max, boolean maxIncluded) {
		try {
			// parseDouble also accepts "NaN" and "Infinity". Both fail the range test below, so
			// they are reported like bad text.
			double d = Double.parseDouble(field.getText().trim());
			// With max 360 excluded, 360 gives NaN and 359.9 passes; inclination's 180 passes
			// because its maximum is included.
			return d >= min && (d < max || maxIncluded && d == max) ? d : Double.NaN;
		}
		catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Another planet of that name, ignoring case, than the one edited. */
	private boolean nameExists(String name) {
		for (int i = 0; i < planetVector.size(); i++) {
			Planet p = (Planet) planetVector.elementAt(i);
			// The identity test lets an edited planet keep its own name. The cast expects the
			// vector to hold only Planet objects.
			if (p != currentPlanet && p.isNameEqualIgnoreCaseTo(name))
				return true;
		}
		return false;
	}

	private void handle_ok_pressed() {
		String name = nameText.getText().trim();
		double mass = read(massText, 0, MAX_MASS, false);
		double perihelion = read(perihelionText, 0, 360, false);
		double anomaly = read(anomalyText, 0, 360, false);
		double eccentricity = read(eccentricityText, 0, 1, false);
		double semiMajor = read(semiMajorText, MIN_SEMI_MAJOR, MAX_SEMI_MAJOR, true);
		double inclination = read(inclinationText, 0, 180, true);
		// The icon is loaded again from the file rather than taken from the preview, so a failed
		// load is reported here.
		ImageIcon menuIcon = chosenMenuIcon();
		String imagePath = chosenFile(imagePathCombo);

		String message = "";
		// The duplicate test runs only for a non-empty name. Each fault adds its own line, so
		// every error appears in one dialog.
		if (name.length() == 0) message += NAME_EMPTY + "\n";
		else if (nameExists(name)) message += NAME_EXISTS + "\n";
		if (Double.isNaN(mass)) message += MASS_ERROR + "\n";
		if (Double.isNaN(perihelion)) message += PERIHELION_ERROR + "\n";
		if (Double.isNaN(anomaly)) message += ANOMALY_ERROR + "\n";
		if (Double.isNaN(eccentricity)) message += ECCENTRICITY_ERROR + "\n";
		if (Double.isNaN(semiMajor)) message += SEMI_MAJOR_ERROR + "\n";
		if (Double.isNaN(inclination)) message += INCLINATION_ERROR + "\n";
		if (menuIcon == null) message += MENU_ICON_INVALID + "\n";
		// Four characters is also the minimum length Planet.isPlanetValid accepts for an image
		// path.
		if (imagePath == null || imagePath.length() < 4) message += IMAGE_PATH_INVALID + "\n";
		if (message.length() > 0) {
			parent.newOptionPane(message, ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			// Nothing has been written to any planet yet, so the form stays open with the user's
			// entries for correction.
			return;
		}

		// A new planet's radius, rotation, tilt, longitude and ring values stay the Earth's. An
		// edited planet is changed in place.
		Planet planet = currentPlanet != null ? currentPlanet : Planet.EARTH_PLANET.getCopy();
		planet.setName(name);
		planet.setMass(mass);
		// For example, 90 degrees becomes π/2 ≈ 1.5708 radians.
		planet.setPerihelion(Math.toRadians(perihelion));
		planet.setAnomaly(Math.toRadians(anomaly));
		planet.setEccentricity(eccentricity);
		planet.setSemiMajorAxis(semiMajor);
		planet.setInclination(Math.toRadians(inclination));
		// These setters skip null, but the checks above ensure both values are non-null.
		planet.setMenuImageIcon(menuIcon);
		planet.setImagePath(imagePath);
		// Only a new planet is added to the vector; an edited one is passed in by the caller.
		if (currentPlanet == null)
			planetVector.addElement(planet);
		// This runs for both new and edited planets.
		parent.addPlanetToTable(planet);
		parent.setActiveWindow(SystemWizard.NEW_EDIT_SYSTEM_WINDOW, SystemWizard.NEW_EDIT_PLANET_WINDOW);
	}

	/***************************************************************************
		DATA
	 **************************************************************************/

	private Vector planetVector = null;
	/**
	 * Null means the form creates a new planet.
	 */
	private Planet currentPlanet = null;
	private String path = null;
	private SystemWizard parent = null;

	private JTextField nameText, massText, perihelionText, anomalyText, eccentricityText, semiMajorText, inclinationText;
	private JComboBox menuIconCombo, imagePathCombo;
	private JLabel menuIconPreview;
	private JButton okButton, cancelButton;

	/** Upper bound (excluded) of the mass in solar masses. */
	private static final double MAX_MASS = 1;
	/** Bounds (included) of the semi-major axis in AU; the planet ignores values below 0.1. */
	private static final double MIN_SEMI_MAJOR = 0.1;
	/**
	 * This upper bound is included, as is the lower bound above.
	 */
	private static final double MAX_SEMI_MAJOR = 50;

	/**
	 * These texts are localized once, when the class loads.
	 */
	private static final String NEW_PLANET_NAME = Res.localize("NEPnewPlanetName");
	private static final String NO_ICON = Res.localize("NEPnoIcon");
	private static final String NULL_ICON = Res.localize("NEPnullIcon");
	private static final String NO_FILE_EXISTS = Res.localize("NEPnoFileExist");
	private static final String ERROR_MESSAGE = Res.localize("NEPerrorMessage");
	private static final String MENU_ICON_INVALID = Res.localize("NEPmenuIconInvallid");
	private static final String IMAGE_PATH_INVALID = Res.localize("NEPimagePathInvalid");
	private static final String NAME_EMPTY = Res.localize("NEPnameEmpty");
	private static final String NAME_EXISTS = Res.localize("NEPnameExists");
	private static final String MASS_ERROR = Res.localize("NEPmassError");
	private static final String PERIHELION_ERROR = Res.localize("NEPperihelionError");
	private static final String ANOMALY_ERROR = Res.localize("NEPanomalyError");
	private static final String ECCENTRICITY_ERROR = Res.localize("NEPeccentricityError");
	private static final String SEMI_MAJOR_ERROR = Res.localize("NEPsemiMajorError");
	private static final String INCLINATION_ERROR = Res.localize("NEPinclinationError");
	private static final String OK_BUTTON = Res.localize("NEPok");
	private static final String CANCEL_BUTTON = Res.localize("NEPcancel");
	private static final String OK_TOOLTIP = Res.localize("NEPokTooltip");
	private static final String CANCEL_TOOLTIP = Res.localize("NEPcancelTooltip");
	private static final String NAME_LABEL = Res.localize("NEPplanetNameLabel");
	private static final String MASS_LABEL = Res.localize("NEPplanetMassLabel");
	private static final String PERIHELION_LABEL = Res.localize("NEPplanetPerihelionLabel");
	private static final String ANOMALY_LABEL = Res.localize("NEPplanetAnomalyLabel");
	private static final String ECCENTRICITY_LABEL = Res.localize("NEPplanetEccentricityLabel");
	private static final String SEMI_MAJOR_LABEL = Res.localize("NEPplanetSemiMajorLabel");
	private static final String INCLINATION_LABEL = Res.localize("NEPplanetInclinationLabel");
	private static final String MENU_ICON_LABEL = Res.localize("NEPplanetMenuIconLabel");
	private static final String IMAGE_PATH_LABEL = Res.localize("NEPplanetImagePathLabel");
	private static final String NAME_INFO = Res.localize("NEPplanetNameLabelInfo");
	private static final String MASS_INFO = Res.localize("NEPplanetMassLabelInfo");
	private static final String PERIHELION_INFO = Res.localize("NEPplanetPerihelionLabelInfo");
	private static final String ANOMALY_INFO = Res.localize("NEPplanetAnomalyLabelInfo");
	private static final String ECCENTRICITY_INFO = Res.localize("NEPplanetEccentricityLabelInfo");
	private static final String SEMI_MAJOR_INFO = Res.localize("NEPplanetSemiMajorLabelInfo");
	private static final String INCLINATION_INFO = Res.localize("NEPplanetInclinationLabelInfo");
	private static final String NAME_TOOLTIP = Res.localize("NEPplanetNameTextTooltip");
	private static final String MASS_TOOLTIP = Res.localize("NEPplanetMassTextTooltip");
	private static final String PERIHELION_TOOLTIP = Res.localize("NEPplanetPerihelionTextTooltip");
	private static final String ANOMALY_TOOLTIP = Res.localize("NEPplanetAnomalyTextTooltip");
	private static final String ECCENTRICITY_TOOLTIP = Res.localize("NEPplanetEccentricityTextTooltip");
	private static final String SEMI_MAJOR_TOOLTIP = Res.localize("NEPplanetSemiMajorTextTooltip");
	private static final String INCLINATION_TOOLTIP = Res.localize("NEPplanetInclinationTextTooltip");
	private static final String MENU_ICON_TOOLTIP = Res.localize("NEPplanetMenuIconComboTooltip");
	private static final String IMAGE_PATH_TOOLTIP = Res.localize("NEPplanetImagePathComboTooltip");
}
