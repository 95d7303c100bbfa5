package gr.elrerix.gaia.newton.model;

import gr.elrerix.gaia.newton.ExpandableArrow;
import gr.elrerix.gaia.newton.IOrbit;
import gr.elrerix.gaia.newton.IOrbitCollision;
import gr.elrerix.gaia.newton.JCanvas;
import gr.elrerix.gaia.newton.NewtonEvent;
import gr.elrerix.gaia.newton.NewtonEventAdapter;
import gr.elrerix.gaia.newton.NewtonStatusBar;
import gr.elrerix.gaia.newton.OrbitUI;
import gr.elrerix.gaia.newton.Planet;
import gr.elrerix.gaia.newton.Satellite;
import gr.elrerix.gaia.util.GeneralUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/*
 * Panel that animates satellites orbiting around a planet.
 */
abstract public class Earth2DPanel extends JPanel implements ActionListener {
	/**
	 * These flags start false so that the constructor's setCollisionWithTargetEnabled(true) sees a
	 * change and takes effect.
	 */
	private boolean isCollisionWithTargetEnabled = false;
	private boolean isCollisionWithSatellitesEnabled = false;
	private boolean graphicsCollisionEnabled = false;
	private boolean equitorial = false;
	private boolean isMoonGroup = false;

	// Thread Priority.
	private int threadPriority = Thread.MIN_PRIORITY;

	private JCanvas canvas;
	private Earth2DToolbar toolbar;
	private Vector vectorOfSatellites;
	private Vector vectorOfPlanets;
	private ExpandableArrow targetEa = null;
	private ExpandableArrow planetEa = null;
	private NewtonStatusBar statusBar = null;
	private Timer timer;
	private double elapsedTime = 0;
	/**
	 * Centre-mass magnitude saved by handle_inertiaOrbitSelected, written back after a collision,
	 * an escape or a reset.
	 */
	private double formerPlanetMass = 0.0;
	/**
	 * Radius per pixel. 1000 is used only until recalculateBasedOnDistanceScale runs for a
	 * selected planet.
	 */
	private double distancePixelSize = 1000;
	private double velocityPixelSize = 1000;
	private PlanetIOrbitCollision planetCollision = new PlanetIOrbitCollision();
	private TargetIOrbitCollision targetCollision = new TargetIOrbitCollision();
	private ImplementedNewtonEventListener newtonEventListener = new ImplementedNewtonEventListener(
			this);

	// Static variables.
	private static final int DEFAULT_NUMBER_OF_PLANETS = 13; // Initial vector capacities.
	private static final int DEFAULT_NUMBER_OF_PLANETS_INCREMENT = 5;
	private static final int DEFAULT_NUMBER_OF_SATELLITES_INCREMENT = 6;
	private static final int DEFAULT_NUMBER_OF_SATELLITES = 12;
	protected static final int DEFAULT_NUMBER_OF_ORBITS_INCREMENT = 2;
	protected static final int DEFAULT_NUMBER_OF_ORBITS = 3;
	private static final int DT_PIXEL_DISTANCE = 10;

	private static final ImageIcon BACKGROUND_ICON = Res
			.loadImageIcon("starfield.gif");
	private static final ImageIcon SATELLITE_ICON = Res
			.loadImageIcon("satellite.gif");
	private static final ImageIcon PLANET_ICON = Res.loadImageIcon("planet.gif");
	private static final ImageIcon EXPLOSION_ICON = Res
			.loadImageIcon("explosion.gif");

	// Localized static strings
	private static final String TARGET_NAME = Res.localize("target");
	private static final String SATELLITE_NAME = Res.localize("satellite");
	private static final String PLANET_NAME = Res.localize("planet");
	private static final String MASS_NAME = Res.localize("mass");
	private static final String RADIUS_NAME = Res.localize("radius");
	private static final String TIME_NAME = Res.localize("time");
	private static final String SCALE_NAME = Res.localize("scale");

	// Localized static measurement strings
	private static final String SCALE_MEASUREMENT = Res.localize("scaleMeasure");
	private static final String MASS_MEASUREMENT = Res.localize("kg");
	private static final String RADIUS_MEASUREMENT = Res.localize("km");

	// native language static messages.
	private static final String NEWTON_NAME = Res.localize("Newton");
	private static final String PLANET_COLLISION_MESSAGE = Res
			.localize("planetCollision");
	private static final String TARGET_COLLISION_MESSAGE = Res
			.localize("targetCollision");
	private static final String SATELLITE_COLLISION_MESSAGE = Res
			.localize("satelliteCollision");
	private static final String INFINITY_DISTANCE_MESSAGE = Res
			.localize("satelliteInfinity");
	private static final String ONE_DAY = Res.localize("day");
	private static final String MANY_DAYS = Res.localize("days");

	/**
	 * Default constructor.
	 * 
	 */
	public Earth2DPanel() {
		super();

		this.setLayout(new BorderLayout());
		// Fires every 110 ms on the Swing event thread, with this panel as the listener.
		this.timer = new Timer(110, this);
		this.timer.setCoalesce(true);
		this.vectorOfPlanets = new Vector(DEFAULT_NUMBER_OF_PLANETS,
				DEFAULT_NUMBER_OF_PLANETS_INCREMENT);
		// Satellite capacity grows by 2 elements at a time.
		this.vectorOfSatellites = new Vector(DEFAULT_NUMBER_OF_SATELLITES,
				2);
		this.toolbar = new Earth2DToolbar();
		this.toolbar.addNewtonEventListener(newtonEventListener);
		this.canvas = new JCanvas();
		this.canvas.setBackgroundImage(BACKGROUND_ICON);
		this.canvas.addNewtonEventListener(newtonEventListener);
		
		this.add(this.canvas, BorderLayout.CENTER);
		this.add(this.toolbar, BorderLayout.NORTH);
		// The status bar must be created before it is added. Until then the field is null.
		this.createDefaultNewtonStatusBar();
		this.add(this.statusBar, BorderLayout.SOUTH);

		// The planet and then the target are added first, ahead of any satellite. advanceOneStep
		// relies on this and never advances indices 0 and 1.
		this.addPlanet();
		this.addTarget();

		// Sets the default values.
		setCollisionWithSatellitesEnabled(true);
		// Must run after addTarget. It reads targetEa and, because the flag changes, also calls
		// stopAnimation.
		setCollisionWithTargetEnabled(true);
		// The target stays hidden until setTargetIconVisible(true).
		setTargetIconVisible(false);
	}

	/**
	 * Called from setSelectedPlanet with the new planet's name, before the planet orbit is
	 * updated.
	 */
	abstract protected void setActivePlanet(String newActivePlanet);

	/**
	 * Called after every rescale and whenever a satellite is selected or deselected.
	 */
	abstract protected void distanceScaleChanged();

	/**
	 * Activates a satellite.
	 * 
	 * @return <code>false</code> if the menu item was not found. Otherwise
	 *         <code>true</code>.
	 */
	protected boolean activateSatellite(String activeName) {
		return this.toolbar.setSatelliteSelected(activeName, true);
	}

	/**
	 * Initializes a new satellite to its initial configuration.
	 * 
	 * @param ea
	 *            The ExpandableArrow which contains the information of the
	 *            satellite to create.
	 */
	private void initialiseExpandableArrow(ExpandableArrow ea) {
		Orbit orbit = (Orbit) ea.getOrbit();
		OrbitUI orbitUI = ea.getOrbitUI();

		// One loop to complete the circle.
		double theta = 2 * Math.PI / (canvas.getComponentLength() - 2);
		// theta splits a full turn among the satellites, i.e. all components but the planet and
		// the target. With 6 components, 4 satellites are 90 degrees apart. This method runs only
		// for satellite components, so the divisor is at least 1. r is three planet-icon heights,
		// measured with the arrow's pixel size before line 185 replaces it. Example: a 40-pixel
		// icon at pixel size 500 gives r = 60000.
		double r = 3 * planetEa.getIcon().getIconHeight()
				* ea.getPixelSize();
		// Satellite IDs start after the planet and the target, so the first satellite, ID 2,
		// starts at angle 0.
		double angle = (ea.getID() - 2) * theta;
		double x = r * Math.cos(angle);
		double y = r * Math.sin(angle);
		// height / 3 is integer division, done before scaling. Example: a height of 600 gives 200
		// * velocityPixelSize. The value is used as the Y component below, so every satellite
		// starts with a purely vertical velocity.
		double velocityX = this.canvas.getSize().height / 3
				* velocityPixelSize;

		ea.setVisible(true);
		ea.getResultant().setVisible(true);
		ea.getConstituentX().setVisible(true);
		ea.getConstituentY().setVisible(true);
		ea.getForce().setVisible(false);
		// The force arrow is pinned to the planet's centre, converted into canvas coordinates.
		Point p = SwingUtilities.convertPoint(this.planetEa, planetEa
				.getCenter(), canvas);
		ea.getForce().setAlwaysPassPoint(p);
		ea.getOrbitUI().setOrbitColor(this.canvas.getOrbitColor());
		ea.setPixelSize(distancePixelSize);
		ea.getResultant().setPixelSize(this.velocityPixelSize);
		ea.getConstituentX().setPixelSize(this.velocityPixelSize);
		ea.getConstituentY().setPixelSize(this.velocityPixelSize);
		orbit.setPosition(x, y);
		orbit.setVelocity(0, velocityX);
		orbitUI.setOrbitVisible(this.toolbar.isStroboPressed());
	}

	/**
	 * Resets all satellites positions, velocities, etc.
	 */
	private void reset() {
		// Resets the position of the target if it is visible.
		if (targetEa.isVisible()) {
			// The target goes back to one third of the canvas width and height, at rest.
			Dimension dim = this.canvas.getSize();
			Orbit targetOrbit = (Orbit) this.canvas.getOrbitAt(targetEa.getID());
			targetOrbit.setVelocity(0, 0);
			targetOrbit.setPosition(targetEa.dX(dim.width / 3),
					targetEa.dY(dim.height / 3));
		}

		// Hidden satellites keep their state. Only visible ones return to their start positions.
		for (int i = 0; i < canvas.getComponentLength(); i++) {
			ExpandableArrow ea = this.canvas.getExpandableArrowAt(i);
			if (ea.isVisible() && (ea != this.planetEa)
					&& (ea != this.targetEa)) {
				initialiseExpandableArrow(ea);
			}
		}

		this.repaint();
	}

	/**
	 * Gets the target ExpandableArrow.
	 * 
	 * @return The target's ExpandableArrow.
	 */
	public ExpandableArrow getTarget() {
		return this.targetEa;
	}

	/**
	 * Adds the target in the Component list.
	 */
	private void addTarget() {
		// The target has no mass, cannot be selected, and is hidden until made visible. It is
		// entered in the toolbar with group ID 0.
		Orbit targetOrbit = new Orbit();

		targetOrbit.setPosition(0, 0);
		targetOrbit.setVelocity(0, 0);
		targetOrbit.setPlanet(null, this.isEquitorial());
		targetOrbit.setMass(0);
		targetOrbit.setName(TARGET_NAME);
		targetOrbit.setSelected(false);
		targetOrbit.setSelectedValueChangeable(false);
		this.targetEa = this.canvas.addOrbit(targetOrbit);
		this.targetEa.setPixelSize(distancePixelSize);
		this.targetEa.setAutoIcon(false);
		this.targetEa.setIcon(this.toolbar.getTargetIcon());
		this.targetEa.setResizeable(false);
		this.targetEa.setVisible(false);
		this.toolbar.updateSatellite(null, 0, targetEa.getName(), targetEa
				.getIcon());
	}

	/**
	 * Gets the ExpandableArrow of the Planets.
	 * 
	 * @return The ExpandableArrow of the Planet.
	 */
	public ExpandableArrow getPlanet() {
		return this.planetEa;
	}

	/**
	 * Adds the planet in the Component list.
	 */
	private void addPlanet() {
		Orbit planetOrbit = new Orbit();

		planetOrbit.setPosition(0, 0);
		planetOrbit.setVelocity(0, 0);
		planetOrbit.setPlanet(null, this.isEquitorial());
		planetOrbit.setName(Planet.EARTH_PLANET.getName());
		planetOrbit.setMass(Planet.EARTH_PLANET.getMass());
		planetOrbit.setSelected(false);
		planetOrbit.setVisible(true);
		planetOrbit.setSelectedValueChangeable(false);
		this.planetEa = this.canvas.addOrbit(planetOrbit);
		this.planetEa.setPixelSize(distancePixelSize);
		this.planetEa.setAutoIcon(false);
		this.planetEa.setIcon(Planet.EARTH_PLANET.getModelImageIcon());
		this.planetEa.setAllArrowVisible(false);
		this.planetEa.setVisible(true);
		// The planet cannot be dragged, and the canvas is centred on it.
		this.planetEa.setMoveable(false);

		this.canvas.setCenterExpandableArrow(this.planetEa);
	}

	/**
	 * This method changes the view of satellite icons from 'Pole' to 'Equitorial' view.
	 * 
	 * @param b if <code>true</code> then 'Equitorial' view is set, otherwise 'Pole' view is set.
	 */
	public void setEquitorial(boolean b) {
		this.equitorial = b;
		this.toolbar.setEquitorialPressed(this.equitorial);

		// The planet and the target are skipped. Only satellite orbits switch view.
		for (int i = 0; i < canvas.getComponentLength(); i++) {
			if ((i != this.targetEa.getID())
					&& (i != this.planetEa.getID())) {
				Orbit orbit = (Orbit) canvas.getOrbitAt(i);
				orbit.setEquatorial(b);
				orbit.firePropertyChange(2);
			}
		}
	}

	/**
	 * This method returns the current view of satellite icons.
	 * 
	 * @return if <code>true</code> then 'Equitorial' view is active otherwise it returns 'Pole' view.
	 */
	public boolean isEquitorial() {
		return this.equitorial;
	}

	/**
	 * Gets the number of Planets in the list.
	 * 
	 * @return Number of planets in the list or <code>-1</code> if the list is <code>null</code>.
	 */
	protected int getNumberOfPlanets() {
		// After dispose the lists are null, and these counts return -1.
		if (this.vectorOfPlanets != null) {
			return this.vectorOfPlanets.size();
		}

		return -1;
	}

	/**
	 * Getst the number of Satellites in the list.
	 * 
	 * @return Number of satellites in the list or <code>-1</code> if the list is <code>null</code>.
	 */
	protected int getNumberOfSatellites() {
		if (this.vectorOfSatellites != null) {
			return this.vectorOfSatellites.size();
		}

		return -1;
	}

	/**
	 * Deletes a planet from the Planet list.
	 * 
	 * @param index index of the Planet to delete.
	 */
	protected void deletePlanetAt(int index) {
		if (this.vectorOfPlanets != null) {
			this.vectorOfPlanets.removeElementAt(index);
		}
	}

	/**
	 * Deletes a satellite from the Satellite list.
	 * 
	 * @param index index of the Satellite to delete.
	 */
	protected void deleteSatelliteAt(int index) {
		if (this.vectorOfSatellites != null) {
			this.vectorOfSatellites.removeElementAt(index);
		}
	}

	/**
	 * Replaces the Satellite in the given index of the list with the given Satellite.
	 * 
	 * @param satellite Satellite to put in the list
	 * @param index Specifies the index to replace the satellite
	 */
	protected void replaceSatellite(Satellite satellite, int index) {
		if (vectorOfSatellites != null) {
			vectorOfSatellites.setElementAt(satellite, index);
		}
	}

	/**
	 * Replaces the Planet in the given index of the list with the given Planet.
	 * 
	 * @param planet Planet to put in the list
	 * @param index Specifies the index to replace the planet.
	 */
	protected void replacePlanet(Planet planet, int index) {
		if ((vectorOfPlanets != null) && (index >= 0) && (index >= 0)) {
			vectorOfPlanets.setElementAt(planet, index);
		}
	}

	/**
	 * Adds a planet to the Planet list.
	 * 
	 * @param planet the Planet to add.
	 * @return <code>true</code> if the planet was added, otherwise <code>false</code>.
	 */
	public boolean addToVector(Planet planet) {
		if (planet != null) {
			for (int i = 0; i < this.vectorOfPlanets.size(); i++) {
				if (((Planet) this.vectorOfPlanets.elementAt(i))
						.isNameEqual(planet)) {
					return false;
				}
			}

			this.vectorOfPlanets.addElement(planet);
			return true;
		} else {
			return false;
		}//If - else
	}

	/**
	 * Adds a Satellite to the Satellite list.
	 * 
	 * @param satellite The Satellite to add.
	 * @return <code>true</code> if the satellite was added, otherwise <code>false</code>.
	 */
	public boolean addToVector(Satellite satellite) {
		if (satellite != null) {
			for (int i = 0; i < this.vectorOfSatellites.size(); i++) {
				if (((Satellite) this.vectorOfSatellites.elementAt(i))
						.isNameEqual(satellite)) {
					return false;
				}
			}

			this.vectorOfSatellites.addElement(satellite);
			return true;
		} else {
			return false;
		}// If - else
	}

	/**
	 * Gets the Orbit index of the specified Orbit.
	 * 
	 * @param name The name of the orbit to search for.
	 * @return The orbit's index. Specifies <code>-1</code> if the name is not found.
	 */
	protected int getOrbitIndex(String name) {
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			if (this.canvas.getOrbitAt(i).getName().equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Gets the Orbit with the specified name.
	 * 
	 * @param name Name of the Orbit to search for.
	 * @return The found Orbit.
	 */
	protected Orbit getOrbitNamed(String name) {
		return (Orbit) this.canvas.getOrbitAt(getOrbitIndex(name));
	}

	/**
	 * Gets the Planet at the specified index.
	 * 
	 * @param index The index of the search.
	 * @return The found planet or <code>null</code> if not found.
	 */
	protected Planet getPlanetAt(int index) {
		if ((vectorOfPlanets != null) && (index >= 0)
				&& (index < vectorOfPlanets.size())) {
			return (Planet) vectorOfPlanets.elementAt(index);
		}

		return null;
	}

	/**
	 * Gets the planet with the specified name.
	 * 
	 * @param name Name of the Planet to search for.
	 * @return The found Planet or null if not found.
	 */
	protected Planet getPlanetNamed(String name) {
		int index = getPlanetIndex(name);
		if ((vectorOfPlanets != null) && (index >= 0)
				&& (index < vectorOfPlanets.size())) {
			return (Planet) vectorOfPlanets.elementAt(index);
		}

		return null;
	}

	/**
	 * Gets the planet that is currently selected.
	 * 
	 * @return The planet currently selected.
	 */
	protected Planet getActivePlanet() {
		return this.getPlanetNamed(this.toolbar
				.getSelectedPlanetName());
	}

	/**
	 * Gets the planet's name at the specified index.
	 * 
	 * @param index The index of the search.
	 * @return The found planet's name or <code>null</code> if not found.
	 */
	protected String getPlanetName(int index) {
		if ((vectorOfPlanets != null) && (index >= 0)
				&& (index < vectorOfPlanets.size())) {
			return ((Planet) vectorOfPlanets.elementAt(index)).getName();
		}

		return null;
	}

	/**
	 * Gets the planet's index of the specified name.
	 * 
	 * @param name Name of the Planet to search for.
	 * @return The planet's index or <code>-1</code> if the planet's name was not found.
	 */
	protected int getPlanetIndex(String name) {
		// equalsIgnoreCase(null) is false, so a null name yields -1.
		if (vectorOfPlanets != null) {
			for (int i = 0; i < vectorOfPlanets.size(); i++) {
				if (((Planet) vectorOfPlanets.elementAt(i)).getName()
						.equalsIgnoreCase(name)) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Gets the Satellite at the specified index.
	 * 
	 * @param index The index of the search.
	 * @return The found Satellite or <code>null</code> if not found.
	 */
	protected Satellite getSatelliteAt(int index) {
		if ((vectorOfSatellites != null) && (index >= 0)
				&& (index < vectorOfSatellites.size())) {
			return (Satellite) vectorOfSatellites.elementAt(index);
		}

		return null;
	}

	/**
	 * Gets the satellite with the specified name.
	 * 
	 * @param name Name of the Satellite to search for.
	 * @return The found Satellite or null if not found.
	 */
	protected Satellite getSatelliteNamed(String name) {
		int index = getSatelliteIndex(name);
		if ((vectorOfSatellites != null) && (index >= 0)
				&& (index < vectorOfSatellites.size())) {
			return (Satellite) vectorOfSatellites.elementAt(index);
		}

		return null;
	}

	/**
	 * Gets the satellite's name at the specified index.
	 * 
	 * @param index The index of the search.
	 * @return The found satellite's name or <code>null</code> if not found.
	 */
	protected String getSatelliteName(int index) {
		if ((vectorOfSatellites != null) && (index >= 0)
				&& (index < vectorOfSatellites.size())) {
			return ((Satellite) vectorOfSatellites.elementAt(index))
					.getName();
		} else {
			return null;
		}//If - else
	}

	/**
	 * Gets the satellite's index of the specified name.
	 * 
	 * @param name Name of the Satellite to search for.
	 * @return The satellite's index or <code>-1</code> if the satellite's name was not found.
	 */
	protected int getSatelliteIndex(String name) {
		// Names match case-insensitively, and the first match wins.
		if ((name != null) && (vectorOfSatellites != null)) {
			for (int i = 0; i < vectorOfSatellites.size(); i++) {
				if (((Satellite) vectorOfSatellites.elementAt(i))
						.getName().equalsIgnoreCase(name)) {
					return i;
				}
			}
		}// If

		return -1;
	}

	/**
	 * Gets the satellite's group ID at the specified index.
	 * 
	 * @param index The index of the search.
	 * @return The found Satellite's group ID or <code>-1</code> if not found.
	 */
	protected int getSatelliteGroupID(int index) {
		if ((vectorOfSatellites != null) && (index >= 0)
				&& (index < vectorOfSatellites.size())) {
			return ((Satellite) vectorOfSatellites.elementAt(index))
					.getID();
		} else {
			return -1;
		}// If - else
	}

	/**
	 * Gets the satellite's group ID with the specified name.
	 * 
	 * @param name The name of the Satellite to search for.
	 * @return The found Satellite's group ID or <code>-1</code> if not found.
	 */
	protected int getSatelliteGroupID(String name) {
		return getSatelliteGroupID(getSatelliteIndex(name));
	}

	/**
	 * Determines that if the ID of the Satellite group does not exist yet.
	 * 
	 * @param id The satellite id to search for.
	 * @return <code>true</code> if no satellite has this id, otherwise <code>false</code>.
	 */
	protected boolean isNewGroup(int id) {
		// Compares group IDs, not names; several satellites may share one ID.
		for (int i = 0; i < this.vectorOfSatellites.size(); i++) {
			if (((Satellite) this.vectorOfSatellites.elementAt(i))
					.getID() == id) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Gets the IOrbit that has the specified ID.
	 * 
	 * @param id The ID of the orbit to search for.
	 * @return The specifies IOrbit or null if not found.
	 */
	protected IOrbit getGroupOrbit(int id) {
		Satellite s = null;
		for (int i = 0; i < this.vectorOfSatellites.size(); i++) {
			s = ((Satellite) this.vectorOfSatellites.elementAt(i));
			if (s.getID() == id) {
				return (IOrbit) s.getOrbit();
			}
		}

		return null;
	}

	/**
	 * Clears all the Planets from the Planet list.
	 */
	public void clearAllPlanets() {
		if (this.vectorOfPlanets != null) {
			this.vectorOfPlanets.removeAllElements();
		}

		// Only the list and the menu are cleared. The planet on the canvas keeps its icon and
		// mass.
		this.toolbar.clearPlanetMenu();
	}

	/**
	 * Clears all Satellites from the Satellite list.
	 */
	public void clearAllSatellites() {
		if (this.vectorOfSatellites != null) {
			this.vectorOfSatellites.removeAllElements();
		}

		// removeAllComponents also drops the planet and the target, so both are re-added with
		// Earth defaults, and the target is hidden again.
		this.canvas.removeAllComponents();
		this.toolbar.clearSatelliteMenu();
		this.addPlanet();
		this.addTarget();
	}

	/**
	 * Disposes this object and all of its references.
	 * 
	 */
	protected void dispose() {
		// After this, any method using the canvas, the toolbar or the timer cannot be called.
		if (canvas != null) {
			canvas.removeAllComponents();
			canvas = null;
		}

		if (toolbar != null) {
			toolbar.removeAll();
			toolbar = null;
		}

		if (vectorOfSatellites != null) {
			vectorOfSatellites.removeAllElements();
			vectorOfSatellites = null;
		}

		if (vectorOfPlanets != null) {
			vectorOfPlanets.removeAllElements();
			vectorOfPlanets = null;
		}

		this.targetEa = null;
		this.planetEa = null;

		if (this.statusBar != null) {
			this.statusBar.removeAll();
			this.statusBar = null;
		}

		if (timer != null) {
			timer.stop();
			timer = null;
		}

		planetCollision = null;
		targetCollision = null;
		newtonEventListener = null;
	}

	/**
	 * Override for the actionPerformed method of the ActionListener. Animates
	 * the components.
	 * 
	 * @param event The timer event.
	 */
	public void actionPerformed(ActionEvent event) {
		// Each tick blocks the Swing event thread for 30 ms before stepping. An interrupt only
		// cuts the pause short. Coalescing (line 116) merges ticks that queue up meanwhile.
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
		}

		this.advanceOneStep();
		Thread.yield();
	}

	/**
	 * Gets the active Orbit.
	 * 
	 * @return The active Orbit or the last Orbit in the Component list if there is no active orbit.
	 */
	public Orbit getActiveOrbit() {
		int activeOrbitID = this.canvas.getActiveComponentId();
		if (activeOrbitID >= 0) {
			return (Orbit) this.canvas.getOrbitAt(activeOrbitID);
		}// If

		// With no active component, the last component added is returned.
		return (Orbit) this.canvas
				.getOrbitAt(this.canvas.getComponentLength() - 1);
	}

	/**
	 * Sets the active orbit to the specified orbit.
	 * 
	 * @param index Index of the orbit to activate in the list.
	 */
	public void setActiveOrbit(int index) {
		this.canvas.setActiveComponent(index);
	}

	/**
	 * Updates the orbit.
	 * 
	 * @param orbit The orbit to update.
	 */
	public void updateOrbit(IOrbit orbit) {
		ExpandableArrow ea = this.canvas.getExpandableArrowAt(orbit.getID());
		ea.getResultant().moveArrow(orbit.getVelocityX(), orbit.getVelocityY());
		ea.getConstituentX().moveArrow(orbit.getVelocityX(), 0.0);
		ea.getConstituentY().moveArrow(0.0, orbit.getVelocityY());
		this.canvas.repaint();
	}

	/**
	 * Creates the default NewtonStatusBar of this panel.
	 */
	public void createDefaultNewtonStatusBar() {
		// Field order is fixed: 0 planet, 1 mass, 2 radius, 3 time, 4 scale. Other methods write
		// to these indices.
		NewtonStatusBar statusBar = new NewtonStatusBar(5);

		statusBar.setTextAt(PLANET_NAME, 0);
		statusBar.setTextAt(MASS_NAME, 1);
		statusBar.setTextAt(RADIUS_NAME, 2);
		statusBar.setTextAt(TIME_NAME, 3);
		statusBar.setTextAt(SCALE_NAME, 4);

		this.statusBar = statusBar;
	}

	/**
	 * Gets the current rotation of the selected planet.
	 * 
	 * @return The current rotation of the selected planet.
	 */
	public double getCurrentRotation() {
		Planet p = this.getPlanetNamed(this.toolbar.getSelectedPlanetName());
		if (p != null) {
			// rotation * 10 scales the planet's rotation period. Example: elapsedTime 86400 with
			// rotation 86400 gives 0.1. A rotation of 0 yields Infinity, or NaN at elapsed time 0.
			return this.elapsedTime / (p.getRotation() * 10);
		} else {
			return 0;
		}
	}

	/**
	 * Gets the JCanvas object.
	 * 
	 * @return The JCanvas object.
	 */
	public JCanvas getJCanvas() {
		return this.canvas;
	}

	/**
	 * Gets the selected Planet's name.
	 * 
	 * @return The name of the selected planet.
	 */
	public String getSelectedPlanetName() {
		return this.toolbar.getSelectedPlanetName();
	}

	/**
	 * Gets the Earth2DToolbar.
	 * 
	 * @return The Earth2DToolBar.
	 */
	public Earth2DToolbar getToolbar() {
		return this.toolbar;
	}

	/**
	 * Gets the NewtonStatusBar.
	 * 
	 * @return The NewtonStatusBar.
	 */
	public NewtonStatusBar getStatusbar() {
		return this.statusBar;
	}

	/**
	 * Gets the Vector of the Satellites arrays.
	 * 
	 * @return The Vector of the Satellites arrays.
	 */
	public Vector getVectorOfMovingComponents() {
		return this.vectorOfSatellites;
	}

	/**
	 * Gets the Vector of the Planets arrays.
	 * 
	 * @return The Vector of the Planets arrays.
	 */
	public Vector getVectorOfPlanets() {
		return vectorOfPlanets;
	}

	/**
	 * Handles the NewtonEvent when a satellite was clicked.
	 * 
	 * @param e The NewtonEvent to handle which specifies the event.
	 */
	private void handle_satelliteClicked(NewtonEvent e) {
		Satellite s = this.getSatelliteNamed(e.getName());
		if (s != null) {
			Orbit orbit = (Orbit) s.getOrbit();
			Satellite satellite = null;
			// A click on the canvas moves the shared group orbit on to the next satellite in the
			// menu. Without a next satellite the orbit is just made visible.
			if (e.getSource() == this.canvas) {
				// have clicked the canvas, find the next satellite on the menu
				String next = this.toolbar
						.getNameOfNextSatelliteNamed(e.getName());
				if (next != null) {
					satellite = this.getSatelliteNamed(next);
				}
			} else {
				satellite = s;
			}

			if (satellite == null) {
				if (orbit != null) {
					orbit.setVisible(true);
				}//If
				return;
			} else {// Change orbit properties! (For a satellite which was
				// clicked).
				orbit.setName(satellite.getName());
				orbit.setRadius(satellite.getRadius());
				orbit.setMass(satellite.getMass());
				orbit.calculateOrbit();
			}// If - else
		}// If
	}

	/**
	 * Handles the NewtonEvent when a satellite was de-selected.
	 * 
	 * @param name The name of the de-selected satellite.
	 */
	private void handle_satelliteDeselected(String name) {
		Satellite s = this.getSatelliteNamed(name);
		if (s != null) {
			IOrbit orbit = s.getOrbit();
			if (orbit != null) {
				// A selected orbit also hands the active state to another component before it is
				// hidden.
				if (orbit.isSelected()) {
					orbit.setVisible(false);
					this.canvas.setAnyComponentActive();
				}
				orbit.setVisible(false);

				distanceScaleChanged();
			}
		} else if (targetEa.getName().equalsIgnoreCase(name)) {
			// The target is not in the satellite list and is matched by its arrow's name.
			targetEa.getOrbit().setVisible(false);
		}
	}

	/**
	 * Handles the NewtonEvent when a satellite was selected.
	 * 
	 * @param name The name of the selected satellite.
	 */
	private void handle_satelliteSelected(String name) {
		Satellite satellite = this.getSatelliteNamed(name);
		if (satellite != null) {
			Orbit orbit = (Orbit) satellite.getOrbit();
			ExpandableArrow ea = this.canvas.getExpandableArrowAt(orbit.getID());
			ea.setIcon(satellite.getImageIcon());
			// Orbit ID 4 marks the moon group. Selecting it hides every other satellite orbit (ID
			// above 1), and selecting any other group hides orbit 4. The moon group uses a
			// distance scale ten times larger.
			this.isMoonGroup = orbit.getID() == 4;
			this.toolbar.setActiveGroup(this.isMoonGroup, 3);

			IOrbit[] orbits = this.canvas.getOrbits();
			for (int i = 0; i < orbits.length; i++) {
				if (orbits[i].getID() == 4) {
					if (!isMoonGroup) {
						orbits[i].setVisible(false);
					}
				} else if (orbits[i].getID() > 1) {
					if (isMoonGroup) {
						orbits[i].setVisible(false);
					}
				}
			}

			if (this.isMoonGroup) {
				this.recalculateBasedOnDistanceScale(this
						.getDistancePixelSize(this.getActivePlanet()) * 10);
			} else {
				this.recalculateBasedOnDistanceScale(this
						.getDistancePixelSize(this.getActivePlanet()));
			}

			orbit.setName(satellite.getName());
			orbit.setRadius(satellite.getRadius());
			orbit.setMass(satellite.getMass());

			// Only a hidden satellite is moved to its start position. One that is already visible
			// keeps its place and velocity.
			if (orbit.isVisible() == false) {
				this.initialiseExpandableArrow(ea);
			}// If

			orbit.setSelected(true);
			orbit.setVisible(true);
			orbit.calculateOrbit();
			distanceScaleChanged();
		} else if (targetEa.getName().equalsIgnoreCase(name)) {
			targetEa.getOrbit().setVisible(true);
		}
	}

	/**
	 * Handles the collision with Planet when detected.
	 * 
	 * @param idOfTheOrbitsThatIntersected The Orbit object id.
	 */
	private void collisionWithPlanetDetected(int idOfTheOrbitsThatIntersected) {
		// Restores the centre masses zeroed by handle_inertiaOrbitSelected before resetting.
		// Orbits with a non-zero mass are left unchanged.
		this.showCollisionMessage(idOfTheOrbitsThatIntersected);

		Orbit orbit = null;
		for (int i = 0; i < canvas.getComponentLength(); i++) {
			if ((i != targetEa.getID())
					&& (i != this.planetEa.getID())) {
				orbit = (Orbit) canvas.getOrbitAt(i);
				// This is negative or positive.
				double mass = orbit.getCenterMass();
				if (mass == 0) {
					orbit.setCenterMass(this.formerPlanetMass);
				}
			}
		}

		this.stopAnimation();
		this.reset();
	}

	/**
	 * Handles the collision with a body when detected.
	 * 
	 */
	private void collisionWithBodyDetected() {
		// Same restore, stop and reset as a planet collision, but with the explosion icon.
		this.showBodyToBodyCollisionMessage();

		Orbit orbit = null;
		for (int i = 0; i < canvas.getComponentLength(); i++) {
			if (i != targetEa.getID()
					&& i != this.planetEa.getID()) {
				orbit = (Orbit) canvas.getOrbitAt(i);
				// This is negative or positive.
				double mass = orbit.getCenterMass();
				if (mass == 0) {
					orbit.setCenterMass(this.formerPlanetMass);
				}
			}
		}

		this.stopAnimation();
		this.reset();
	}

	/**
	 * Handles the collision with target when detected.
	 */
	private void collisionWithTargetDetected() {
		// An argument of -1 makes showCollisionMessage use the target's message and icon.
		this.showCollisionMessage(-1);

		Orbit orbit = null;
		for (int i = 0; i < canvas.getComponentLength(); i++) {
			if ((i != targetEa.getID())
					&& (i != planetEa.getID())) {
				orbit = (Orbit) canvas.getOrbitAt(i);
				// This is negative or positive.
				double mass = orbit.getCenterMass();
				if (mass == 0) {
					orbit.setCenterMass(this.formerPlanetMass);
				}
			}
		}

		this.stopAnimation();
		this.reset();
	}

	/**
	 * Handles the out of space when detected.
	 * 
	 * @param idOfTheOrbitThatIntersects The id of the escaping orbit.
	 */
	private void escapeDetected(int idOfTheOrbitThatIntersects) {
		// Same restore, stop and reset as a collision, after the escape message.
		this.showOutOfOrbitMessage(idOfTheOrbitThatIntersects);

		Orbit orbit = null;
		for (int i = 0; i < canvas.getComponentLength(); i++) {
			if ((i != targetEa.getID())
					&& (i != this.planetEa.getID())) {
				orbit = (Orbit) canvas.getOrbitAt(i);
				// This is negative or positive.
				double mass = orbit.getCenterMass();
				if (mass == 0) {
					orbit.setCenterMass(this.formerPlanetMass);
				}
			}
		}

		this.stopAnimation();
		this.reset();
	}

	/**
	 * Handles the NewtonEvent when the inertia orbit was selected.
	 * Sets the behaviour which simulates the satellites inertia.
	 */
	private void handle_inertiaOrbitSelected() {
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			if ((i != targetEa.getID())
					&& (i != this.planetEa.getID())) {
				ExpandableArrow ea = this.canvas.getExpandableArrowAt(i);
				if (ea.isVisible()) {
					Orbit orbit = (Orbit) ea.getOrbit();
					double mass = orbit.getCenterMass();
					// Not all have this as '0' so it needs to be saved!
					if (mass != 0) {
						// One shared value holds the last non-zero centre mass seen, as a
						// magnitude. The collision, escape and reset handlers write it back to
						// every orbit whose centre mass is 0.
						this.formerPlanetMass = Math.abs(mass);
					}// If
					orbit.setCenterMass(0.0);
				}// If
			}// If
		}// For

		this.toolbar.inertia();
	}

	/**
	 * Gets the PlanetID for the Planet with the specified Planet's name.
	 * 
	 * @param planetName Name of the Planet.
	 * @return The PlanetID of the Planet or <code>-1</code> if not found in the list.
	 */
	protected int getPlanetID(String planetName) {
		return this.toolbar.getPlanetID(planetName);
	}

	/**
	 * Gets the SatelliteID for the Satellite with the specified Satellite's name.
	 * 
	 * @param planetName Name of the Satellite.
	 * @return The SatelliteID of the Satellite or <code>-1</code> if not found in the list.
	 */
	protected int getSatelliteID(String planetName) {
		return this.toolbar.getSatelliteID(planetName);
	}

	/**
	 * Gets the average velocity for the given Planet.
	 * 
	 * @param planet of which the velocity is taken from.
	 * @param distancePixelSize The distance of the pixel size.
	 * @param maxHeight The height of the screen.
	 * 
	 * @return The average velocity;
	 */
	private double getAverageVelocity(Planet planet,
			double distancePixelSize, int maxHeight) {
		// The average velocity is four times the circular-orbit speed sqrt(G*M/d), with G =
		// 6.672E-11 and d the distance covered by maxHeight pixels. Pixel size is radius per pixel
		// in km, so the factor 1000 gives metres. For a mass of 6e24 kg, a pixel size of 100 and
		// maxHeight 1000: d = 1e8 m, G*M/d = 4.0e6, sqrt = 2000, velocity = 8000 m/s.
		double velocity1 = 4
				* Math.sqrt(6.672E-11 * planet.getMass()
						/ (distancePixelSize * maxHeight * 1000));

		return velocity1;
	}

	/**
	 * Gets the pixel size of the velocity.
	 * 
	 * @param averageVelocity
	 * @param totalHeight
	 * 
	 * @return The pixel size of the velocity.
	 */
	private double getVelocityPixelSize(double averageVelocity,
			int totalHeight) {
		// Four average velocities span the full screen height. Example: 4 * 8000 / 1000 = 32 m/s
		// per pixel.
		double velocityPixelSize = 4 * averageVelocity / totalHeight;

		return velocityPixelSize;
	}

	/**
	 * Gets the pixel size of the distance.
	 * 
	 * @param planet The given planet.
	 * 
	 * @return The pixel size of the distance.
	 */
	private double getDistancePixelSize(Planet planet) {
		double distancePixelSize = 500;

		if (planet.getRadius() != 0) {
			// The planet's radius spans half its model icon, so this is radius units per pixel.
			// iconHeight / 2 is integer division. Example: radius 6400 with a 128-pixel icon gives
			// 6400 / 64 = 100. A radius of 0 keeps the default of 500.
			distancePixelSize = planet.getRadius()
					/ (planet.getModelImageIcon().getIconHeight() / 2);
		}

		return distancePixelSize;
	}

	/**
	 * Gets the time interval for iterations.
	 * 
	 * @param planet The planet which the dt is taken from.
	 * @param averageVelocity
	 * @param distancePixelSize
	 * 
	 * @return The dt, which is <code>10 * (distance pixel size) * 1000 / (Average Velocity);</code>
	 */
	private double getDT(Planet planet, double averageVelocity,
			double distancePixelSize) {
		// dt is the time needed to cross DT_PIXEL_DISTANCE pixels at the average velocity.
		// Example: 10 * 100 * 1000 / 8000 = 125 s. The planet argument does not enter the result.
		double dt = Earth2DPanel.DT_PIXEL_DISTANCE * distancePixelSize * 1000
				/ averageVelocity;

		return dt;
	}

	/**
	 * Gets the minimum allowed dt in order for the simulation to behave correctly.
	 * 
	 * @param distancePixelSize
	 * @param velocityPixelSize
	 * @param maxHeight
	 * 
	 * @return The minimum allowed dt which is : dt = 10 * distancePixelSize * 1000 / (velocityPixelSize * maxHeight * 300);
	 */
	private double getMinimumDT(double distancePixelSize,
			double velocityPixelSize, int maxHeight) {
		// velocityI equals velocityPixelSize * maxHeight * 300. Since velocityPixelSize is 4 *
		// averageVelocity / maxHeight, this is 1200 * averageVelocity, so the minimum dt is always
		// getDT / 1200. Example: 32 * 1000 * 300 = 9.6e6, and 10 * 100 * 1000 / 9.6e6 is about
		// 0.104 s.
		double velocityI = velocityPixelSize * maxHeight * 3 * 100;
		double dt = Earth2DPanel.DT_PIXEL_DISTANCE * distancePixelSize * 1000
				/ velocityI;

		return dt;
	}

	/**
	 * Handles the NewtonEvent when a planet was selected.
	 * 
	 * @param e The NewtonEvent to handle which specifies the event.
	 */
	private void handle_planetSelected(NewtonEvent e) {
		// Only a selection made on the toolbar applies the planet. A click on the canvas just
		// moves the menu selection.
		if (e.getSource() == this.toolbar) {// The toolbar was the source.
			this.stopAnimation();
			Planet planet = this.getPlanetNamed(this.toolbar
					.getSelectedPlanetName());
			// The planet already shown (set by the other event of the same choice, or restored
			// with its satellites) is not set again: that would put the satellites back at start.
			if ((planet != null) && planet.getName().equals(((Orbit) this.planetEa.getOrbit()).getName()))
				return;
			this.setSelectedPlanet(planet);

			// Changes the velocities and also the area of the components.
			for (int i = 0; i < this.canvas.getComponentLength(); i++) {
				((Orbit) this.canvas.getOrbitAt(i)).calculateOrbit();
			}// For

			this.canvas.repaint();
		} else if (e.getSource() == this.canvas) {// The canvas was the source.
			// Cycle to the next planet when the canvas is the source.
			int selectedPlanetIdOnMenu = -1;
			// -1 means no menu item is selected; the increment below then picks the first planet.
			JMenuItem item = null;
			for (int i = 0; i < this.toolbar.getPlanetMenu()
					.getItemCount(); i++) {
				item = this.toolbar.getPlanetMenu().getItem(i);
				if (item.isSelected()) {// The selected planet on the toolbar was
					// found.
					selectedPlanetIdOnMenu = i;
					break;
				}// If
			}// For

			// Cycling wraps from the last planet back to the first.
			if (selectedPlanetIdOnMenu >= this.toolbar.getPlanetMenu()
					.getItemCount() - 1) {// It is the last item on the list so
				// go to the first next planet on
				// the menu item.
				selectedPlanetIdOnMenu = 0;
			} else {// Its just a selection on the menu item.
				selectedPlanetIdOnMenu++;
			}// If - else

			// Selects the next planet after the one which was selected.
			this.toolbar.getPlanetMenu().getItem(selectedPlanetIdOnMenu)
					.setSelected(true);
		}
	}

	/**
	 * Recalculates all the values depending on the Distance Scale so that the orbits remain constant.
	 * 
	 * @param distance
	 *            The distance as a panel's pixels.
	 */
	protected void recalculateBasedOnDistanceScale(double distance) {
		// Sets the pixel size.
		this.distancePixelSize = distance;

		// Takes the active Planet from the Planet list.
		Planet planet = this.getActivePlanet();

		// Takes the maximum height from the screen.
		// Without a screen (headless), the height of a common one.
		int maxHeight = java.awt.GraphicsEnvironment.isHeadless() ? 768 : Toolkit.getDefaultToolkit().getScreenSize().height;

		// Gets the velocity and multiplies it by Four for the Planet.
		double averageVelocity = this.getAverageVelocity(planet,
				this.distancePixelSize, maxHeight);

		// Creates the velocityPixelSize so that it doesn't have high ranges.
		this.velocityPixelSize = this.getVelocityPixelSize(averageVelocity,
				maxHeight);

		// Gets the dt.
		double newDT = this.getDT(planet, averageVelocity,
				this.distancePixelSize);

		// Gets the minimum allowed dt in order for the simulation to behave
		// correctly.
		double minDT = this.getMinimumDT(distance, this.velocityPixelSize,
				maxHeight);

		// Displays the Scale.
		this.statusBar.setTextAt(SCALE_NAME, Math.round(this.distancePixelSize),
				SCALE_MEASUREMENT, 4);

		// Repaints the status bar, so that Time value fits in the position.
		this.statusBar.updateLaytout();

		// Updates the components.
		ExpandableArrow activeComponent = null;
		Orbit orbit = null;
		// Holds the former values.
		double oldX = 0, oldY = 0, oldVX = 0, oldVY = 0, oldVelocityPixelSize = 0;
		// Positions are rescaled by newPixelSize / oldPixelSize and velocities by the ratio of
		// velocity pixel sizes, so every body keeps its place and arrow length on screen. Example:
		// x = 50000 at pixel size 500 is 100 px; at pixel size 1000 it becomes 100000. The canvas
		// pixel size must be read before it is replaced on the next line.
		double oldPixelSize = this.canvas.getPixelSize();
		this.canvas.setPixelSize(this.distancePixelSize);
		// Goes trough the components.
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			// Every component is rescaled here, including the planet and the target, and all of
			// them get the same dt and minimum dt.
			activeComponent = this.canvas.getExpandableArrowAt(i);
			orbit = (Orbit) activeComponent.getOrbit();
			// Reads the old settings.
			oldVelocityPixelSize = activeComponent.getResultant()
					.getPixelSize();
			oldX = orbit.getPositionX();
			oldY = orbit.getPositionY();
			oldVX = orbit.getVelocityX();
			oldVY = orbit.getVelocityY();

			// Changes the current pixel size.
			activeComponent.getResultant().setPixelSize(this.velocityPixelSize);
			activeComponent.getConstituentX().setPixelSize(
					this.velocityPixelSize);
			activeComponent.getConstituentY().setPixelSize(
					this.velocityPixelSize);

			// Changes the time interval.
			orbit.setTimeInterval(newDT);

			// Changes the minimum dt.
			orbit.setMinimumDt(minDT);

			// Satellites orbit around the active planet.
			if ((activeComponent != planetEa) && (activeComponent != targetEa)) {
				orbit.setPlanet(planet, this.equitorial);
			}

			// Calculates the ones only for the target.
			if (activeComponent == targetEa) {
				// Changes only the radius.
				orbit.setRadius(this.distancePixelSize
						* this.targetEa.getIcon().getIconHeight() / 2);
			}

			// Sets the satellite's positions using the same percentage.
			orbit.setPosition(oldX / oldPixelSize * this.distancePixelSize,
					oldY / oldPixelSize * this.distancePixelSize);

			// Sets the satellite's velocities using the same percentage.
			orbit.setVelocity(oldVX / oldVelocityPixelSize
					* this.velocityPixelSize, oldVY / oldVelocityPixelSize
					* this.velocityPixelSize);
		}// For

		// Property change 6 is fired on the last component only, before property change 2 is fired
		// on every orbit. Keep this order.
		IOrbit orbit1 = this.canvas.getOrbitAt(this.canvas
				.getComponentLength() - 1);
		orbit1.firePropertyChange(6);

		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			orbit = (Orbit) this.canvas.getOrbitAt(i);
			orbit.firePropertyChange(2);
		}// For

		this.canvas.repaint();

		this.distanceScaleChanged();
	}

	/**
	 * Sets the selected Planet to the specified planet.
	 * 
	 * @param planet The planet to set as selected.
	 */
	protected void setSelectedPlanet(Planet planet) {
		// A null or invalid planet, or one without an icon for the current view, leaves everything
		// unchanged.
		if ((planet != null) && planet.isValid()) {
			// Sets the correct Modeling ImageIcon.
			ImageIcon icon = null;
			if (this.equitorial) {
				icon = planet.getEquitorialModelImageIcon();
			} else {
				icon = planet.getModelImageIcon();
			}// If - else

			if (icon == null) {
				return;
			}// If

			this.planetEa.setIcon(icon);

			// The subclass is told the new name before the planet orbit takes the new mass and
			// radius.
			this.setActivePlanet(planet.getName());

			Orbit orbit = (Orbit) this.planetEa.getOrbit();
			orbit.setMass(planet.getMass());
			orbit.setRadius(planet.getRadius());
			orbit.setName(planet.getName());
			orbit.firePropertyChange(6);

			statusBar.setTextAt(planet.getName(), 0);
			statusBar.setTextAt(MASS_NAME, planet.getMass(), MASS_MEASUREMENT, 1);
			statusBar.setTextAt(RADIUS_NAME, planet.getRadius(), RADIUS_MEASUREMENT, 2);
			if (this.isMoonGroup) {
				// Moons use a ten times larger distance scale.
				this.recalculateBasedOnDistanceScale(this
						.getDistancePixelSize(planet) * 10);
			} else {
				this.recalculateBasedOnDistanceScale(this
						.getDistancePixelSize(planet));
			}//if-else

			// Reset runs after rescaling, so satellites start at positions measured with the new
			// pixel size.
			this.reset();
		}
	}

	/**
	 * Handles the NewtonEvent when the play option was selected.
	 * 
	 */
	private void handle_playPressed() {
		this.startAnimation();
	}

	/**
	 * Handles the NewtonEvent when the equitorial or pole option was selected.
	 * 
	 * @param isOrbitEquitorial <code>true</code> if the equitorial view was selected.
	 */
	private void handle_equitorialOrbitSelected(boolean isOrbitEquitorial) {
		// The toolbar's selected planet ID is used directly as an index into vectorOfPlanets, so
		// both must list planets in the same order.
		int id = this.toolbar.getSelectedPlanetID();
		Planet planet = (Planet) this.vectorOfPlanets.elementAt(id);

		if (isOrbitEquitorial) {
			this.planetEa.setIcon(planet.getEquitorialModelImageIcon());
			setEquitorial(true);
		} else {
			this.planetEa.setIcon(planet.getModelImageIcon());
			setEquitorial(false);
		}//If - else

		this.canvas.repaint();
	}

	/**
	 * Resets the statusBar's Time field and sets the elapsed time to zero.
	 */
	public void resetClock() {
		this.statusBar.setTextAt(TIME_NAME, 3);
		this.elapsedTime = 0;
	}

	/**
	 * Handles the NewtonEvent when the reset button was pressed.
	 * 
	 */
	private void handle_resetPressed() {
		this.resetAnimation();
	}

	/**
	 * Sets the current altitude of the selected Orbit.
	 * 
	 * @param altitude The current altitude of the selected Orbit.
	 */
	public void setAltitude(double altitude) {
		int activeOrbitID = this.canvas.getActiveComponentId();
		if (activeOrbitID < 0) {// There is no orbit active.
			return;
		}

		Orbit orbit = (Orbit) this.canvas.getOrbitAt(activeOrbitID);
		orbit.setAltitude(altitude);

		this.canvas.repaint();
	}

	/**
	 * Sets the longitude to the specified value.
	 * 
	 * @param orbit The orbit which the longitude is set.
	 * @param longitude The longitude to set.
	 */
	public void setLongitude(Orbit orbit, double longitude) {
		orbit.setLongitude(longitude);

		// Satellites on the other half of the canvas get the opposite longitude.
		ExpandableArrow ea = this.canvas.getExpandableArrowAt(orbit.getID());
		Point p = SwingUtilities.convertPoint(ea, ea.getCenter(), canvas);
		ExpandableArrow[] eas = this.canvas.getExpandableArrows();
		int halfWidth = this.canvas.getSize().width / 2;
		Point pc = null;
		for (int i = 0; i < eas.length; i++) {
			if ((i != this.targetEa.getID())
					&& (i != this.planetEa.getID())) {
				if (eas[i] != ea) {
					pc = SwingUtilities.convertPoint(eas[i], eas[i]
							.getCenter(), canvas);
					// A positive product of the two offsets from the vertical centre line means
					// the same side, and a product of 0 means one is on the line. Either way the
					// longitude is copied. The other side gets longitude + 180, e.g. 30 becomes
					// 210.
					if ((pc.x - halfWidth) * (p.x - halfWidth) >= 0) {
						((Orbit) eas[i].getOrbit()).setLongitude(longitude);
					} else {
						((Orbit) eas[i].getOrbit())
								.setLongitude(longitude + 180);
					}
				}
			}
		}
	}

	/**
	 * Sets the longitude to the active Orbit.
	 * 
	 * @param longitude The longitude to set to the Orbit.
	 */
	public void setLongitude(double longitude) {
		Orbit orbit = null;
		ExpandableArrow ea1 = null;
		int activeComponentId = this.canvas.getActiveComponentId();
		if (activeComponentId < 0) {// There is no active orbit.
			return;
		}

		// Sets current the longitude value to the active Orbit.
		orbit = (Orbit) canvas.getOrbitAt(activeComponentId);
		orbit.setLongitude(longitude);

		ExpandableArrow ea = this.canvas
				.getExpandableArrowAt(activeComponentId);
		if (this.equitorial) {
			ea.setCenter(orbit.getPositionX(), orbit
					.getPositionY());
			this.canvas.repaint();
		} else {
			int x2 = SwingUtilities.convertPoint(ea, ea.getCenter(), canvas).x
					- this.canvas.getSize().width / 2;// Is the new-position;
			for (int i = 0; i < this.canvas.getComponentLength(); i++) {
				if (i != activeComponentId) {
					ea1 = this.canvas.getExpandableArrowAt(i);
					orbit = (Orbit) this.canvas.getOrbitAt(i);
					int x1 = SwingUtilities.convertPoint(ea1, ea1.getCenter(), canvas).x
							- this.canvas.getSize().width / 2;// Former position;
					// In pole view, components whose x offset from the canvas centre has the same
					// sign as the active one get the same longitude, and the others get longitude
					// + 180. This also includes the planet and the target.
					if ((x1 >= 0 && x2 >= 0) || (x1 < 0 && x2 < 0)) {
						orbit.setLongitude(longitude);
					} else {
						orbit.setLongitude(longitude + 180);
					}
				}
			}// end of a Loop
		}// if - else
	}

	/**
	 * Sets the latitude to the active Orbit.
	 * 
	 * @param latitude The latitude to set to the Orbit.
	 */
	public void setLatitude(double latitude) {
		int activeComponentId = this.canvas.getActiveComponentId();
		if (activeComponentId < 0) {// There is no active orbit.
			return;
		}

		// Sets current the latitude value to the active Orbit.
		Orbit orbit = (Orbit) this.canvas.getOrbitAt(activeComponentId);
		orbit.setLatitude(latitude);

		// The icon is moved only in the pole view.
		if (!this.equitorial) {
			ExpandableArrow ea = this.canvas
					.getExpandableArrowAt(activeComponentId);
			ea.setCenter(orbit.getPositionX(), orbit
					.getPositionY());
			this.canvas.repaint();
		}
	}

	/**
	 * Sets the satellite's Mass for the specified satellite name.
	 * 
	 * @param satelliteName The satellite name to search for.
	 * @param newMass The new mass to set to the satellite.
	 */
	public void setSatelliteMass(String satelliteName, double newMass) {
		// The canvas index is taken as group ID - 1, and the satellite is found by name. A missing
		// satellite (ID -1) or a group ID of 0 makes groupId negative, and the call then does
		// nothing.
		int groupId = getSatelliteGroupID(satelliteName) - 1;
		if (groupId < 0) {// The Satellite was not found.
			return;
		}// If

		Satellite satellite1 = this.getSatelliteNamed(satelliteName);
		satellite1.setMass(newMass);

		Orbit orbit = (Orbit) this.canvas.getOrbitAt(groupId);
		orbit.setMass(newMass);
	}

	/**
	 * Sets the satellite's Radius for the specified satellite name.
	 * 
	 * @param satelliteName The satellite name to search for.
	 * @param newRadius The new radius to set to the satellite.
	 */
	public void setSatelliteRadius(String satelliteName, double newRadius) {
		int groupId = getSatelliteGroupID(satelliteName) - 1;
		if (groupId < 0) {// The Satellite was not found.
			return;
		}// If

		this.getSatelliteNamed(satelliteName).setRadius(newRadius);

		Orbit orbit = (Orbit) this.canvas.getOrbitAt(groupId);
		orbit.setRadius(newRadius);
	}

	public void setSatelliteAltitude(String satelliteName, double newAltitude) {
		int groupId = getSatelliteGroupID(satelliteName) - 1;
		if (groupId < 0) {// The Satellite was not found.
			return;
		}// If

		Orbit orbit = (Orbit) this.canvas.getOrbitAt(groupId);
		orbit.setAltitude(newAltitude);
	}

	public void setSatelliteLatitude(String satelliteName, double newLatitude) {
		int groupId = getSatelliteGroupID(satelliteName) - 1;
		if (groupId < 0) {// The Satellite was not found.
			return;
		}// If

		Orbit orbit = (Orbit) this.canvas.getOrbitAt(groupId);
		orbit.setLatitude(newLatitude);
	}

	public void setSatelliteLongitude(String satelliteName, double newLongitude) {
		int groupId = getSatelliteGroupID(satelliteName) - 1;
		if (groupId < 0) {// The Satellite was not found.
			return;
		}// If

		if (this.equitorial) {
			Orbit orbit = (Orbit) this.canvas.getOrbitAt(groupId);
			orbit.setLongitude(newLongitude);
		} else {
			// Sets the longitude only for its Active Orbit -then- sets the
			// active again.
			int id = this.canvas.getActiveComponentId();
			// In pole view, setLongitude(double) acts on the active component. The target group is
			// made active for that call, and the former active ID, possibly -1, is restored
			// afterwards.
			this.canvas.setActiveComponent(groupId);
			setLongitude(newLongitude);
			this.canvas.setActiveComponent(id);
		}//If - else
	}

	public void setSatelliteVelocityX(String satelliteName, double newVelocityX) {
		int groupId = getSatelliteGroupID(satelliteName) - 1;
		if (groupId < 0) {// The Satellite was not found.
			return;
		}// If

		Orbit orbit = (Orbit) this.canvas.getOrbitAt(groupId);
		orbit.setVelocity(newVelocityX, orbit.getVelocityY());
	}

	public void setSatelliteVelocityY(String satelliteName, double newVelocityY) {
		int groupId = getSatelliteGroupID(satelliteName) - 1;
		if (groupId < 0) {// The Satellite was not found.
			return;
		}// If

		Orbit orbit = (Orbit) this.canvas.getOrbitAt(groupId);
		orbit.setVelocity(orbit.getVelocityX(), newVelocityY);
	}

	public void setPlanetMass(String planetName, double newMass) {
		// The name must match a listed planet; getPlanetNamed returns null otherwise.
		Planet planet = this.getPlanetNamed(planetName);
		planet.setMass(newMass);
	}

	public void setPlanetRadius(String planetName, double newRadius) {
		Planet planet = this.getPlanetNamed(planetName);
		planet.setRadius(newRadius);
	}

	public void setOrbitColor(Color newValue) {
		this.canvas.setOrbitColor(newValue);
	}

	public Color getOrbitColor() {
		return this.canvas.getOrbitColor();
	}

	public boolean isStroboVisible() {
		return this.toolbar.isStroboVisible();
	}

	public void setStroboVisible(boolean b) {
		this.toolbar.setStroboVisible(b);
	}

	public void setCurrentPlanetRotation(String planetName,
			double newCurrentRotation) {
		Planet planet = this.getPlanetNamed(planetName);
		planet.setRotation(newCurrentRotation);
	}

	public void setSelectedPlanetName(String name) {
		// Renames only the selected menu item. The planet list keeps the old name.
		this.toolbar.getPlanetMenu().getItem(this.toolbar.getSelectedPlanetID())
				.setText(name);
	}

	public void setTargetIconVisible(boolean b) {
		this.targetEa.setVisible(b);
		this.targetEa.getOrbit().setVisible(b);
	}

	public void setTargetRadius(double radius) {
		this.targetEa.getOrbit().setRadius(radius);
	}

	/**
	 * Shows a Message when a collision was detected with the planet or the target.
	 */
	private void showCollisionMessage(int i) {
		// -1 selects the target message; any other value is a satellite index.
		if (i != -1) {
			ExpandableArrow ea = canvas.getExpandableArrowAt(i);
			JOptionPane.showMessageDialog(this.getParent(),
					PLANET_COLLISION_MESSAGE, NEWTON_NAME,
					JOptionPane.INFORMATION_MESSAGE, ea.getIcon());
		} else {
			JOptionPane.showMessageDialog(this.getParent(),
					TARGET_COLLISION_MESSAGE, NEWTON_NAME,
					JOptionPane.INFORMATION_MESSAGE, this.targetEa.getIcon());
		}
	}

	/**
	 * Shows a Message when a collision was detected between two satellites.
	 */
	private void showBodyToBodyCollisionMessage() {
		JOptionPane.showMessageDialog(this.getParent(),
				SATELLITE_COLLISION_MESSAGE, NEWTON_NAME,
				JOptionPane.INFORMATION_MESSAGE, EXPLOSION_ICON);
	}

	/**
	 * Shows a Message when a Satellite escapes from its orbit.
	 * 
	 * @param satelliteID The id of the escaping satellite.
	 */
	private void showOutOfOrbitMessage(int satelliteID) {
		ExpandableArrow ea = canvas.getExpandableArrowAt(satelliteID);
		JOptionPane.showMessageDialog(this.getParent(),
				INFINITY_DISTANCE_MESSAGE, NEWTON_NAME, JOptionPane.INFORMATION_MESSAGE,
				ea.getIcon());
	}

	/**
	 * Responds to the step button.
	 * 
	 */
	private void handle_stepViewSelected() {
		// After the step, visible components show their velocity arrows again, with the force
		// arrow hidden.
		this.stepAnimation();

		// Reset only those who have not collided.
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			ExpandableArrow ea = this.canvas.getExpandableArrowAt(i);
			if (ea.isVisible()) {
				ea.setVisible(true);
				ea.getResultant().setVisible(true);
				ea.getConstituentX().setVisible(true);
				ea.getConstituentY().setVisible(true);
				ea.getForce().setVisible(false);
			}// if
		}// For
	}

	/**
	 * Handles the NewtonEvent when the stop option was selected.
	 * 
	 */
	private void handle_stopPressed() {
		this.stopAnimation();
	}

	/**
	 * Handles the NewtonEvent when the strobo option was selected.
	 * 
	 */
	private void handle_stroboViewSelected() {
		if (this.toolbar.isStroboPressed()) {
			setStroboOn();
		} else {
			setStroboOff();
		}
	}

	/**
	 * Sets the ExpandableArrows Orbits as strobo lines.
	 * 
	 */
	public void setStroboOn() {
		this.toolbar.setStroboPressed(true);
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			ExpandableArrow ea = this.canvas.getExpandableArrowAt(i);
			if (ea.isVisible()) {
				ea.getOrbitUI().setOrbitVisible(true);
			}// If
		}// For

		this.canvas.repaint();
	}

	/**
	 * Sets all the ExpandableArrows Orbits as normal lines.
	 * 
	 */
	public void setStroboOff() {
		this.toolbar.setStroboPressed(false);
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			ExpandableArrow ea = this.canvas.getExpandableArrowAt(i);
			if (ea.isVisible()) {
				ea.getOrbitUI().setOrbitVisible(false);
			}// If
		}// For - loop

		this.canvas.repaint();
	}

	/**
	 * Updates the Clock Message.
	 */
	public void updateClock() {
		// The time step of the last orbit stands for all of them; recalculateBasedOnDistanceScale
		// sets the same dt on every orbit.
		elapsedTime += this.canvas.getLastOrbit().getTimeInterval();
		// The elapsed seconds are split into days, hours, minutes and seconds, each truncated, not
		// rounded. Example: 93784.5 s gives 1 day, 2 h, 3 min and 4 s.
		double dDays = elapsedTime / 86400;
		int iDays = (int) dDays;
		double dHours = (dDays - iDays) * 24;
		int iHours = (int) dHours;
		double dMinutes = (dHours - iHours) * 60;
		int iMinutes = (int) dMinutes;
		double dSeconds = (dMinutes - iMinutes) * 60;
		int iSeconds = (int) dSeconds;

		// The singular day label is used for both 0 and 1 days.
		if (iDays <= 1) {
			statusBar.setTextAt(String.valueOf(String.valueOf(new StringBuffer(
					String.valueOf(String.valueOf(iDays))).append(ONE_DAY)
					.append(GeneralUtilities.stringLength(iHours)).append(":")
					.append(GeneralUtilities.stringLength(iMinutes)).append(":")
					.append(GeneralUtilities.stringLength(iSeconds)))), 3);
		} else {
			statusBar.setTextAt(String
					.valueOf(String.valueOf(new StringBuffer(
							String.valueOf(String.valueOf(iDays)))
							.append(MANY_DAYS).append(
									GeneralUtilities.stringLength(iHours))
							.append(":").append(
									GeneralUtilities.stringLength(iMinutes))
							.append(":").append(
									GeneralUtilities.stringLength(iSeconds)))),
					3);
		}
	}

	/**
	 * Updates the specified satellite in the satellite list and in the toolbar.
	 * 
	 * @param satellite The newSatellite to check for updating.
	 * @param oldName The old name of the satellite.
	 */
	public void updateSatellite(Satellite satellite, String oldName) {
		// (null, null) does nothing, and (null, name) removes the toolbar entry and the listed
		// satellite. An invalid satellite is only logged. A null oldName adds the satellite, and otherwise the satellite
		// with oldName is updated. The early returns skip the repaint at the end.
		if ((satellite == null) && (oldName == null)) {
			return;
		} else if ((satellite == null) && (oldName != null)) {// Delete the
			// satellite. The body shown for it goes with it.
			Satellite removed = this.getSatelliteNamed(oldName);
			if ((removed != null) && (removed.getOrbit() != null)
					&& oldName.equalsIgnoreCase(((Orbit) removed.getOrbit()).getName()))
				this.handle_satelliteDeselected(oldName);
			toolbar.deleteSatellite(oldName);
			int index = this.getSatelliteIndex(oldName);
			if (index >= 0)
				this.deleteSatelliteAt(index);
		} else if (satellite.isValid() == false) {
			System.err.println(String.valueOf(String.valueOf(new StringBuffer(
					"Error while updating. Satellite = ").append(satellite)
					.append(" is not valid"))));
		} else if (oldName == null) {// Add the satellite.
			// A group is the set of satellites with the same ID, all sharing one Orbit and one
			// canvas arrow. Only the first satellite of a group creates them.
			if (this.isNewGroup(satellite.getID())) {// The satellite belongs to
				// a new group.
				Orbit orbit;

				// Adds it to the Vector of satellites.
				if (this.addToVector(satellite) == false) {
					return;
				}

				// Creates a new orbit and adds its ExpandableArrow.
				orbit = new Orbit();
				orbit.setThreadPriority(getPriority(threadPriority));
				// Both collision callbacks are registered on every satellite orbit. Each one
				// decides for itself, from the current flags, whether it answers.
				orbit.addIOrbitCollision(this.planetCollision);
				orbit.addIOrbitCollision(this.targetCollision);
				orbit.setVisible(false);
				orbit.setName(satellite.getName());
				orbit.setRadius(satellite.getRadius());
				orbit.setMass(satellite.getMass());

				// Sets the center mass of the new Satellite.
				Planet planet = this.getPlanetNamed(toolbar
						.getSelectedPlanetName());
				// The centre mass comes from the selected planet, or from the first listed planet
				// if none is selected. With no planets at all it stays unset.
				if ((planet == null) && (vectorOfPlanets != null)
						&& (vectorOfPlanets.size() > 0)) {// Set it to the first
					// planet.
					planet = (Planet) vectorOfPlanets.firstElement();
				}// If

				if (planet != null) {
					orbit.setCenterMass(planet.getMass());
					orbit.setCenterRadius(planet.getRadius());
				}// If

				// Sets the Orbit to the new satellite.
				satellite.setOrbit(orbit);

				// The new arrow stays hidden until its satellite is selected, which then places it
				// with initialiseExpandableArrow.
				ExpandableArrow ea = this.canvas.addOrbit(orbit);
				ea.getOrbitUI().setOrbitColor(this.canvas.getOrbitColor());
				ea.setPixelSize(distancePixelSize);
				ea.getResultant().setPixelSize(this.velocityPixelSize);
				ea.getConstituentX().setPixelSize(this.velocityPixelSize);
				ea.getConstituentY().setPixelSize(this.velocityPixelSize);
				ea.getForce().setVisible(false);
				ea.setAutoIcon(false);
				ea.setIcon(satellite.getImageIcon());
				ea.setVisible(false);
				orbit.calculateOrbit();

				this.toolbar.updateSatellite(oldName, satellite.getID(),
						satellite.getName(), satellite.getImageIcon());
			} else {// Add the satellite to an existing group.
				IOrbit orbit;

				// Joining an existing group only links the satellite to that group's orbit. No
				// canvas component is added.
				orbit = this.getGroupOrbit(satellite.getID());
				if (orbit == null) {
					System.err
							.println(String
									.valueOf(String.valueOf(new StringBuffer(
											"Error while adding satellite \"")
											.append(satellite).append(
													"\" in an existing group!"))));
					System.err.println(String.valueOf(String
							.valueOf(new StringBuffer(
									"IOrbit not found for Satellite with id = ")
									.append(satellite.getID()).append("."))));
					return;
				}// If

				// Adds it to the Vector of satellites for later use.
				if (this.addToVector(satellite) == false) {
					System.err
							.println(String
									.valueOf(String.valueOf(new StringBuffer(
											"Error while adding satellite \"")
											.append(satellite).append(
													"\" in an existing group!"))));
					System.err.println("Satellite already exists.");
					return;
				}// If

				satellite.setOrbit(orbit);
				this.toolbar.updateSatellite(oldName, satellite.getID(),
						satellite.getName(), satellite.getImageIcon());
			}// If - Else
		} else {// Update the satellite.
			// Find the satellite first in the vectorOfSatellites.
			Satellite s = this.getSatelliteNamed(oldName);
			if (s == null) {
				System.err.print("Possible error while updating a satellite! ");
				System.err.print(String.valueOf(String.valueOf(new StringBuffer(
						"Satellite named \"").append(oldName).append(
						"\" not found. "))));
				System.err.println(String.valueOf(String.valueOf(new StringBuffer(
						"Ignoring error and adding satellite \"").append(
						satellite).append("\" as a new item."))));
				// An unknown oldName is treated as an add. The recursion goes one level deep,
				// because oldName is null in the inner call.
				this.updateSatellite(satellite, null);
			} else if (s.getID() != satellite.getID()) {// The group has
				// changed.
				this.updateSatellite(null, oldName);// Delete it first.
				this.updateSatellite(satellite, null);// Add it.
			} else {// Has the same group.
				// Same group: the shared orbit takes the new name, mass and radius, and the stored
				// satellite takes the new values.
				Orbit orbit = (Orbit) s.getOrbit();
				if (orbit == null) {
					System.err.println("Error while updating a satellite!");
					System.err
							.println(String
									.valueOf(String
											.valueOf(new StringBuffer(
													"Either satellite named \"")
													.append(oldName)
													.append(
															"\" no found or its orbit is null."))));
					return;
				}// If

				ExpandableArrow ea = this.canvas
						.getExpandableArrowAt(orbit.getID());
				ea.setIcon(satellite.getImageIcon());
				orbit.setName(satellite.getName());
				orbit.setMass(satellite.getMass());
				orbit.setRadius(satellite.getRadius());

				// Need to update the Orbit.
				orbit.calculateOrbit();
				s.setSatellite(satellite);
				this.toolbar.updateSatellite(oldName, satellite.getID(),
						satellite.getName(), satellite.getImageIcon());
			}
		}// If - else

		repaint();
	}// updateSatellite.

	/**
	 * Updates the Planet item in the menu. Also it updates any data in the vectors.
	 * 
	 * @param oldName The old name of the planet.
	 * @param planet The Planet to update.
	 */
	public void updatePlanetItem(String oldName, Planet planet) {
		toolbar.updatePlanet(oldName, planet.getName(), planet
				.getMenuImageIcon());

		Planet p = this.getPlanetNamed(oldName);
		if (p != null) {
			p.setPlanet(planet);
			// Re-applies the planet only when the renamed planet is the one currently on the
			// canvas.
			if (planetEa.getName().equalsIgnoreCase(oldName)) {
				this.setSelectedPlanet(p);

				// Changes the velocities and also the area of the components.
				for (int i = 0; i < this.canvas.getComponentLength(); i++) {
					((Orbit) this.canvas.getOrbitAt(i)).calculateOrbit();
				}// For
			}// If

			this.canvas.repaint();
		}// If
	}

	/**
	 * Updates the specified planet into the 'Planet' list and in the 'planet'
	 * menu. Refreshes also the Planet's values of the selected Planet.
	 * 
	 * @param planet
	 *            The newPlanet to check for updating.
	 * @param oldName
	 *            The old name of the planet.
	 */
	public void updatePlanet(Planet planet, String oldName) {
		if ((planet == null) && (oldName == null)) {
			return;
		} else if ((planet == null) && (oldName != null)) {// Delete the planet.
			this.toolbar.deletePlanet(oldName);
			int index = this.getPlanetIndex(oldName);
			if (index >= 0)
				this.deletePlanetAt(index);
			return;
		}// If

		if ((planet.isValid() == false)) {
			System.err.println(String.valueOf(String.valueOf(new StringBuffer(
					"Planet ").append(planet).append(" is not valid"))));
			return;
		}// If

		// Recheck for the 'oldName'.
		if (oldName == null) {
			// Without an old name, the planet is looked up under its own name.
			oldName = planet.getName();
		}// If

		// Adds it to the Vector of planets, unless it renames a listed one.
		if (this.getPlanetNamed(oldName) == null && this.addToVector(planet)) {
			this.updatePlanetItem(planet.getName(), planet);

			// Only the first planet added is selected automatically.
			if (this.vectorOfPlanets.size() == 1) {// There is only one planet in
				// the planet list.
				this.setSelectedPlanet(planet);
			}// If
		} else {
			this.updatePlanetItem(oldName, planet);
		}// If - else

	}

	/**
	 * Animates the components.
	 */
	public void startAnimation() {
		// Disables dragging on the canvas.
		this.canvas.setDragging(false);

		// Hides the strobo lines and locks the satellites' size.
		ExpandableArrow ea = null;
		OrbitUI orbitUI = null;
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			if ((i != targetEa.getID()) && (i != planetEa.getID())) {
				ea = this.canvas.getExpandableArrowAt(i);
				orbitUI = ea.getOrbitUI();
				orbitUI.setOrbitVisible(false);
				ea.setResizeable(false);
			}
		}// For

		// Sets the icons.
		this.toolbar.animationRunning();

		// Reset the Clock.
		this.resetClock();

		// Hides the orbits and arrows of the visible satellites.
		Orbit orbit = null;
		// Any visible satellite with no computed orbit points keeps the timer from starting.
		boolean stopTheAnimation = false;
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			ea = this.canvas.getExpandableArrowAt(i);
			if ((ea != targetEa) && (ea != planetEa)
					&& ea.isVisible()) {
				orbit = (Orbit) ea.getOrbit();
				orbitUI = ea.getOrbitUI();

				// Checks that if any of the Orbits does not have any coordinates. And if so, it does NOT START the animation.
				stopTheAnimation = stopTheAnimation
						|| (orbit.getPointsCount() == 0);

				// Arrows and orbit lines are hidden only when the timer actually starts from a
				// stopped state.
				if ((stopTheAnimation == false) && (timer.isRunning() == false)) {
					if (ea.isVisible()) {
						orbitUI.setOrbitVisible(false);// The orbit does not
						// need to be displayed
						// when the animation is
						// running...
						ea.getResultant().setVisible(false);
						ea.getConstituentX().setVisible(false);
						ea.getConstituentY().setVisible(false);
					}// If
				}// If
			}// If
		}// For

		if (timer.isRunning() == false) {
			if (stopTheAnimation == false) {
				timer.start();
			} else {
				this.stopAnimation();
			}
		}// If
	}

	/**
	 * Stops the animation.
	 * 
	 */
	public void stopAnimation() {
		// Stopping re-enables dragging and resizing on every component, and shows strobe lines
		// according to the toolbar button.
		this.timer.stop();
		this.toolbar.animationStopped();

		// Enables dragging on the canvas.
		this.canvas.setDragging(true);

		ExpandableArrow ea;
		OrbitUI orbitUI;
		for (int i = 0; i < canvas.getComponentLength(); i++) {
			ea = this.canvas.getExpandableArrowAt(i);
			ea.setResizeable(true);
			if (ea.isVisible()) {
				ea.getResultant().setVisible(true);
				ea.getConstituentX().setVisible(true);
				ea.getConstituentY().setVisible(true);
				ea.getForce().setVisible(false);
				orbitUI = ea.getOrbitUI();
				orbitUI.setVisible(true);
				orbitUI.setOrbitVisible(this.toolbar.isStroboPressed());
			}
		}// For

		this.repaint();
	}

	/**
	 * Stops and steps through one iteration.
	 * 
	 */
	public void stepAnimation() {
		this.stopAnimation();
		this.advanceOneStep();
	}

	/**
	 * Advances one step for all the enabled ExpandableArrows in the canvas.
	 * 
	 */
	private void advanceOneStep() {
		ExpandableArrow ea1 = null;
		ExpandableArrow ea2 = null;
		Orbit orbit1 = null;
		Orbit orbit2 = null;
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			if ((i != targetEa.getID())
					&& (i != this.planetEa.getID())) {
				ea1 = this.canvas.getExpandableArrowAt(i);
				if (ea1.isVisible() == true) {
					orbit1 = (Orbit) ea1.getOrbit();
					// Checks for collision among satellites.
					if (this.isCollisionWithSatellitesEnabled) {
						// j starts at i + 1, so each pair of satellites is tested once per pass.
						// The same pair test runs again after advance() at the new positions.
						for (int j = (i + 1); j < this.canvas
								.getComponentLength(); j++) {
							ea2 = this.canvas.getExpandableArrowAt(j);
							if (ea2.isVisible()) {
								orbit2 = (Orbit) ea2.getOrbit();
								if (graphicsCollisionEnabled) {
									if (ea2.collidesWith(ea1)) {
										collisionDetected(i, ea1.getID());
									}// If
								} else {
									if (orbit2.collidesWith(orbit1)) {
										collisionDetected(i, ea1.getID());
									}// If
								}// if
							}// If
						}// For

					}// If

					// Components 0 and 1 are never advanced. The planet and the target are added
					// first, in the constructor and in clearAllSatellites, so their components
					// come before any satellite.
					if (i > 1) {// 0 and 1 are for the targer and the planet.
						orbit1.advance();

						// Checks for escaping bodies.
						if (orbit1.isEscaping()) {
							// An escaping orbit ends the run only once its icon centre has left
							// the canvas bounds.
							Rectangle r = this.canvas.getBounds();
							if (!r.contains(ea1.getCenter())) {
								escapeDetected(orbit1.getID());
							}// If
						}// If

						if (this.isCollisionWithSatellitesEnabled) {// Checks for
							// collision
							// among
							// satellites.
							for (int j = (i + 1); j < this.canvas
									.getComponentLength(); j++) {
								ea2 = this.canvas.getExpandableArrowAt(j);
								if (ea2.isVisible()) {
									orbit2 = (Orbit) ea2.getOrbit();
									if (graphicsCollisionEnabled) {
										if (ea2.collidesWith(ea1)) {
											collisionDetected(i, ea1.getID());
										}// If
									} else {
										if (orbit2.collidesWith(orbit1)) {
											collisionDetected(i, ea1.getID());
										}// If
									}// If
								}// If
							}// For
						}// If - Collision among Satellites.

						// Checks for target collision.
						if (this.isCollisionWithTargetEnabled) {
							if (this.targetEa.isVisible()) {
								if (graphicsCollisionEnabled) {
									if (targetEa.collidesWith(ea1)) {
										// The first argument selects the handler: 0 for the
										// target, 1 for the planet, and any other value for a
										// satellite pair.
										collisionDetected(0, ea1.getID());
									}// If
								} else {
									if (targetEa.getOrbit().collidesWith(
											orbit1)) {
										collisionDetected(0, ea1.getID());
									}// If
								}// If
							}// If - The target is visible.
						}// If - Isocollisionwiththetarget.;

						// Checks for planet collision.
						if (graphicsCollisionEnabled) {
							if (this.planetEa.collidesWith(ea1)) {
								collisionDetected(1, ea1.getID());
							}// If
						} else {
							if (this.planetEa.getOrbit().collidesWith(orbit1)) {
								collisionDetected(1, ea1.getID());
							}// If
						}// If
					}// If - i > 1 : 0-1 are for the targer and the planet.
				}// If - If it is visible.
			}// If -- If its not the targer and its not the planet.
		}// For

		this.updateClock();
		this.canvas.repaint();
	}

	/**
	 * Resets the animation.
	 * 
	 */
	public void resetAnimation() {
		this.stopAnimation();

		Orbit orbit = null;
		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			if ((i != targetEa.getID())
					&& (i != this.planetEa.getID())) {
				orbit = (Orbit) this.canvas.getOrbitAt(i);
				// This is negative or positive.
				double mass = orbit.getCenterMass();
				if (mass == 0) {
					orbit.setCenterMass(this.formerPlanetMass);
				}// If
			}// If
		}// For -loop

		// Clears the toolbar's state by pressing the reset button. This affects
		// the inertia button.
		this.toolbar.reset();

		// Reset the satellites.
		this.reset();

		this.resetClock();
	}

	/**
	 * Handles the collision between two components.
	 * 
	 * @param type
	 *            The type of object which collides with ea2 either going
	 *            forward or backwards. 0: target. 1: planet. any other number
	 *            depicts a satellite object. (see ExpandableArrow).
	 * @param idOfTheOrbit
	 *            The id of the orbit that collided.
	 */
	private void collisionDetected(int type, int idOfTheOrbit) {
		// Every branch shows a modal message, stops the timer and resets all visible satellites.
		switch (type) {
		case 0:
			collisionWithTargetDetected();
			break;
		case 1:
			collisionWithPlanetDetected(idOfTheOrbit);
			break;
		default:
			collisionWithBodyDetected();
			break;
		}
	}

	public void setCollisionWithSatellitesEnabled(boolean b) {
		this.isCollisionWithSatellitesEnabled = b;
	}

	public boolean isCollisionWithSatellitesEnabled() {
		return this.isCollisionWithSatellitesEnabled;
	}

	/**
	 * Sets the target collisions. Depending of the value to set the system is
	 * arranged so that the orbits collide with the target or continue their
	 * orbit thru the space.
	 * 
	 * @param b
	 *            If <code>true</code> the target is active and has collisions.
	 */
	public void setCollisionWithTargetEnabled(boolean b) {
		// Does nothing if the value is unchanged. Otherwise it stops the animation and writes each
		// visible satellite's position back to its orbit.
		if (this.isCollisionWithTargetEnabled != b) {
			this.stopAnimation();
			this.isCollisionWithTargetEnabled = b;
			if (this.targetEa.isVisible()) {
				Orbit orbit = null;
				for (int i = 0; i < canvas.getComponentLength(); i++) {
					if ((i != targetEa.getID())
							&& (i != this.planetEa.getID())) {
						ExpandableArrow ea = this.canvas.getExpandableArrowAt(i);
						if (ea.isVisible()) {
							orbit = (Orbit) ea.getOrbit();
							orbit
									.setPosition(orbit.getPositionX(), orbit
											.getPositionY());
							ea.repaint();
						}// If
					}// If
				}// For
			}// If
		}// If
	}

	/**
	 * Gets the thread priority.
	 * 
	 * @return The thread priority. Can be from 1 to 3.
	 */
	public int getThreadPriority() {
		return threadPriority;
	}

	/**
	 * Sets the thread priority per orbit
	 * 
	 * @param priority
	 *            The priority to set. 1-MIN, 2-NORM, 3-MAX
	 */
	public void setThreadPriority(int priority) {
		// Clamps any input to 1, 2 or 3 and pushes the matching Thread priority to every orbit,
		// including the planet and the target.
		if (priority <= 1) {
			this.threadPriority = 1;
		} else if (priority >= 3) {
			this.threadPriority = 3;
		} else {
			this.threadPriority = 2;
		}// if

		for (int i = 0; i < this.canvas.getComponentLength(); i++) {
			((Orbit) this.canvas.getOrbitAt(i))
					.setThreadPriority(getPriority(threadPriority));
		}// loop
	}

	/**
	 * Gets the priority value depending on the specified index: index = 1,2,3. 1 is MIN_PRIORITY, 3 is MAX_PRIORITY, 2 is the priority in between.
	 * @return the priority value.
	 */
	private int getPriority(int index) {
		switch (index) {
		case 1:
			return Thread.MIN_PRIORITY;
		case 2:
			// Midpoint of the Java range: (int)(0.5 * (10 - 1) + 1) = 5.
			return (int) (0.5
					* (Thread.MAX_PRIORITY - Thread.MIN_PRIORITY) + Thread.MIN_PRIORITY);
		case 3:
			return Thread.MAX_PRIORITY;
		default:
			return Thread.MIN_PRIORITY;
		}//Switch
	}

	public boolean isCollisionWithTargetEnabled() {
		return this.isCollisionWithTargetEnabled;
	}

	/**
	 * Sets Graphics collision, so that the ExpandableArrow objects do collision
	 * with each other.
	 * 
	 * @param b
	 *            If <code>true</code>, then when a collision is found it is
	 *            thru Graphics. If <code>false</code> then the collision is set
	 *            by some arithmetic calculations.
	 */
	public void setGraphicsCollisionEnabled(boolean b) {
		// Does nothing if the value is unchanged. Otherwise it stops the animation first.
		if (this.graphicsCollisionEnabled != b) {
			this.stopAnimation();
			this.graphicsCollisionEnabled = b;
			Orbit orbit = null;
			for (int i = 0; i < this.canvas.getComponentLength(); i++) {
				if ((i != targetEa.getID())
						&& (i != this.planetEa.getID())) {
					if (this.canvas.getExpandableArrowAt(i).isVisible()) {
						orbit = (Orbit) this.canvas.getOrbitAt(i);
						orbit
								.setPosition(orbit.getPositionX(), orbit
										.getPositionY());
						this.canvas.getExpandableArrowAt(i).repaint();
					}// If
				}// If
			}// For
		}// If
	}

	public boolean isGraphicsCollisionEnabled() {
		return this.graphicsCollisionEnabled;
	}

	/**
	 * Answers only in graphics mode with the planet visible. It always returns false otherwise.
	 */
	private class PlanetIOrbitCollision implements IOrbitCollision {
		public boolean collidesWith(IOrbit orbit, double r, double forceVectorX) {
			if (graphicsCollisionEnabled && planetEa.isVisible()) {
				ExpandableArrow ea = canvas.getExpandableArrowAt(orbit.getID());
				return planetEa.collidesWith(ea, r, forceVectorX);
			}

			return false;
		}// collide

	}// PlanetIOrbitCollision

	/**
	 * Answers only while target collision is enabled and the target is visible. It uses the arrows
	 * in graphics mode and the orbits otherwise.
	 */
	private class TargetIOrbitCollision implements IOrbitCollision {
		public boolean collidesWith(IOrbit orbit,
				double r,
				double forceVectorX) {

			if (isCollisionWithTargetEnabled && targetEa.isVisible()) {
				if (graphicsCollisionEnabled) {
					return targetEa.collidesWith(canvas.getExpandableArrowAt(orbit.getID()), r,
							forceVectorX);
				} else {
					return targetEa.getOrbit().collidesWith(orbit, r,
							forceVectorX);
				}
			}

			return false;
		}// collide

	}// TargetIOrbitCollision

	/**
	 * Forwards each toolbar and canvas event to the matching handler of the panel it was built
	 * for.
	 */
	private static class ImplementedNewtonEventListener extends
			NewtonEventAdapter {
		private final Earth2DPanel panel;

		private ImplementedNewtonEventListener(Earth2DPanel panel) {
			super();
			this.panel = panel;
		}

		public void satelliteClicked(NewtonEvent e) {
			panel.handle_satelliteClicked(e);
		}// satelliteClicked

		public void satelliteDeselected(NewtonEvent e) {
			panel.handle_satelliteDeselected(e.getName());
		}// satelliteDeselected

		public void satelliteSelected(NewtonEvent e) {
			panel.handle_satelliteSelected(e.getName());
		}// satelliteSelected

		public void inertiaOrbitSelected(NewtonEvent e) {
			panel.handle_inertiaOrbitSelected();
		}// inertiaOrbitSelected

		public void planetSelected(NewtonEvent e) {
			panel.handle_planetSelected(e);
		}// planetSelected

		public void playPressed(NewtonEvent e) {
			panel.handle_playPressed();
		}// playPressed

		public void equitorialOrbitSelected(NewtonEvent e) {
			// Event ID 502 selects the equatorial view; any other ID selects the pole view.
			panel.handle_equitorialOrbitSelected(e.getId() == 502);
		}// equitorialOrbitSelected

		public void resetPressed(NewtonEvent e) {
			panel.handle_resetPressed();
		}// resetPressed

		public void stepViewSelected(NewtonEvent e) {
			panel.handle_stepViewSelected();
		}// stepViewSelected

		public void stopPressed(NewtonEvent e) {
			panel.handle_stopPressed();
		}// stopPressed

		public void stroboViewSelected(NewtonEvent e) {
			panel.handle_stroboViewSelected();
		}// stroboViewSelected
	}// ImplementedNewtonEventListener

}// Earth2DPanel
