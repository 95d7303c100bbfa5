/*
 * Runs an n-body simulation of a planetary system in an abstract Swing panel and mirrors it into a
 * 3D VRML scene through SystemEAI, with a toolbar of menus and play controls. A Swing Timer calls
 * handle_timer_Event, which advances the NBody model currentTimeStep times. The intermediate steps
 * only move the orbit trails. The last step moves the bodies, sums the pairwise gravitational
 * forces and hands everything to the subclass through modelUpdateWasMade. updateCurrentSystem, or
 * its Sun-Earth-Moon variant that lays a scaled Earth-Moon model over the solar one, rebuilds
 * menus, scene bodies and model whenever the system changes, always putting the Sun in scene slot
 * 0. InitThread finishes set-up once the canvas and VRML file are ready; with no EAI, every scene
 * call is skipped by a null check.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.gaia.util.JButtonMenu;
import gr.elrerix.gaia.util.JCheckMenu;
import gr.elrerix.gaia.util.JRadioMenu;
import gr.elrerix.vrml.VRMLCanvas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

import vrml.external.field.EventOut;
import vrml.external.field.EventOutObserver;

/**
 * SystemPanel - An eslate component that enables you to view & manipulate Systems of Planets.<P>
 *
 * <H3>Implementation Details</H3> 
 * This Component requires Blaxxun Contact VRML Plugin (installed on Windows machine). It also
 * requires some VRML (.wrl) files (supplied with the package) and a number of graphics (.gif)
 * files, in subdirectories of a "...\\Gaia\\Resources\\" directory tree, placed somewhere in CLASSPATH.
 */
public abstract class SystemPanel extends JPanel implements EventOutObserver {
	/**
	 * Set true only after the first system has been built; until then callback ignores scene
	 * events and setCurrentSystem stores the system without rebuilding.
	 */
	private boolean isReady=false;                         	// Is the Component ready?
	/**
	 * Set true by each Sun-Earth-Moon rebuild; the first model step afterwards reapplies the fixed
	 * S_E_M scale and clears it.
	 */
	private boolean firstTick=true;                         // Is the Earth-Moon-Sun scale still to be applied?
	private boolean blaxxunLoaded=false;                   	// Is the VRMLCanvas loaded?
	private boolean isSunAtCenter=false;                     // Is the Sun at the center of the wrl system?
	private boolean isSunEarthMoon=false;                   // Is the current system the Sun-Earth-Moon one?
	private boolean turnPlanets=false;                     	// Should the Planets turn?
	/**
	 * Handed to modelUpdateWasMade on each refresh and cleared right after, so only the first
	 * refresh after a rebuild or setTimeStep reports a new period.
	 */
	private boolean newDTStart=true;                       	// Is this the start of a new period of dt
															// (between timeSteps).
	private int updateRatePerSecond=10;                     // How many times will the animations be updated
															// in one second (Change model each).
	private long timerCounter=0;                           	// Counts the number of handle_timer_Event method invocations.
	/**
	 * Long.MAX_VALUE marks a stopped clock: getTime then gets a negative difference and shows
	 * 00:00:00.
	 */
	private long startTime=Long.MAX_VALUE;                   // The System.currentTimeMillis() time of the
															// animation start.

	private float planetZoom=5;                             // The zoom of all the Planets.
	/**
	 * Last requested zoom, stored even before the EAI exists so InitThread can replay it;
	 * planetZoom itself changes only while an EAI exists and the system is not Sun-Earth-Moon.
	 */
	private float tmpPlanetZoom=5;
	/**
	 * Same divisor updatePlanetScale uses to turn a radius into AU; in the scale modes below
	 * NORMAL_RELATIVE_SCALE this value sets the Sun's drawn size.
	 */
	private double sunRadiusInAU=Planet.SUN_PLANET.getRadius() /  1.496E8 ; // The sun's radius in AU.
	/**
	 * One timer tick recurses through handle_timer_Event until timerCounter reaches this value, so
	 * each scene refresh costs this many model steps; 0 gives one step per refresh, and 2.5 gives
	 * three.
	 */
	private double currentTimeStep=200.0;                  // How many model steps are taken between
														// two scene refreshes.
	private double relativePlanetScale=3.0d;               	// 0: Every body gets the Sun's scale
	/**
	 * Counterpart of tmpPlanetZoom: stored on every setRelativePlanetScale call, including those
	 * made before the EAI exists, and replayed by InitThread.
	 */
	private double tmpRelativePlanetScale=3.0d;            	// <NORMAL_RELATIVE_SCALE: Logarithmic scale relative to the Sun
	// >=NORMAL_RELATIVE_SCALE: Actual scale multiplied by the zoom
	private String path=null;                              	// This Component's VRML file's path.
	/**
	 * Index 2 of SystemEAI.NAVIGATION_TYPES, which handle_NavigationMenuItem_Pressed pairs with
	 * the Fly item, so Fly is the starting mode.
	 */
	private String navigationMode=SystemEAI.NAVIGATION_TYPES[2]; // The Navigation Mode String.
	/**
	 * Pool of known Planet objects, searched by name ignoring case; it is handed to SystemWizard
	 * and is kept apart from the bodies of currentSystem.
	 */
	private Vector planetVector=null;                       // The Vector which stores Planets.
	/**
	 * Pool of known PlanetSystem objects; addSystem keeps it free of entries that are equal to one
	 * already held.
	 */
	private Vector systemVector=null;                       // The Vector which stores Systems.
	/**
	 * An AWT Panel holding the menubar at the top and, once the canvas is switched on, the
	 * VRMLCanvas in the centre.
	 */
	private Panel innerPanel=null;                          // The inner Panel.
	private JMenuBar menubar=null;                     		// The menubar.
	private JButton resetButton=null;                  		// The Reset button.
	private JButton pauseButton=null;                 		// The Pause button.
	private JButton playButton=null;                 		// The Play button.
	private JButton stepButton=null;                 		// The Step button.
	private JButton newButton=null;                  		// The new button.
	private JToggleButton turnButton=null;           		// The Turn button.
	private JToggleButton orbitButton=null;            		// The Orbit button.
	private Timer timer=null;                               // The engine timer.
	/**
	 * Non-null from construction until dispose; dispose uses it as a guard, so a second call skips
	 * the clean-up block.
	 */
	private SystemPanel thisObject=null;                    // This Component.
	/**
	 * Replaced by each system rebuild; handle_refreshScene does nothing while it is null.
	 */
	private NBody planetsMathModel=null;                  	// The n-body mathematical model.
	private NBody earthMoonMathModel=null;                  // The n-body mathematical model for
															// the scaled Earth-Moon system.
	private JCheckMenu planetMenu=null;               		// The Planet menu.
	private JButtonMenu viewMenu=null;                		// The View menu.
	private JRadioMenu navigationMenu=null;           		// The Navigation menu.
	/**
	 * Non-null only while the wizard is open; this blocks a second wizard and makes paint hand
	 * focus to it.
	 */
	private SystemWizard systemWizard=null;					// The System Wizard component.
	/**
	 * Null until InitThread has loaded the VRML file, and set back to null when the canvas is
	 * removed.
	 */
	private SystemEAI systemEAI=null;                       // The EAI.
	private InitThread initThread=null;                     // The thread that will initialize the EAI.
	private VRMLCanvas vrmlcanvas=null;                 	// The custom browser canvas component.
	/**
	 * Starts as the default system; read by every rebuild and by updateOrbits and updateEAI for
	 * the body count.
	 */
	private PlanetSystem currentSystem=DEFAULT_CURRENT_SYSTEM;// The current system that is animated.
	/**
	 * Non-null while a CallbackThread runs; callback starts no new thread until this clears, so
	 * events arriving meanwhile are dropped.
	 */
	private CallbackThread aThread=null;               		// Thread that calls the callback stuff.

	/* Component's Listeners */
	private ImplementedActionListener actionListener=null;  
	private ImplementedItemListener itemListener=null;      
	private ImplementedMouseListener mouseListener=null;    
	private ImplementedFocusListener focusListener=null;  


	/* Static constants */
	final static int MAXIMUM_NUMBER_OF_PLANETS=11;			// Maximum number of Planets in a System.
	private final static int PLANET_VECTOR_SIZE=20;
	private final static int PLANET_VECTOR_INCREAMENT=5;
	private final static int SYSTEM_VECTOR_SIZE=10;
	private final static int SYSTEM_VECTOR_INCREAMENT=5;
	private final static int UPDATE_RATE=10;            	// = How many times timeStep milli are advanced 
															// (in real life) every second.
	private final static int S_E_M_RELATIVE_SCALE=7;        // Predefined value that pleases the eye. 
	private final static int S_E_M_SCALE_MULTIPLIER=4;      // Predefined value that pleases the eye. 
	public final static int NORMAL_RELATIVE_SCALE=8;        // Integer >= 8 means that the Planets' scales are
															// the normal ones in relation with the real Planet scales.
	private final static int SEC_MILLIS=1000;     
	private final static int MIN_MILLIS=60*1000;  
	private final static int HOUR_MILLIS=60*60*1000;
	private final static float DEFAULT_PLANET_SCALE_MULTIPLIER=5.0f;
	private final static float DEFAULT_RELATIVE_PLANET_SCALE=3.0f;

	/**
	 * Newtonian gravitational constant in SI units, used in handle_refreshScene with masses in kg
	 * and distances in m.
	 */
	private final static double G_CONSTANT=6.67259E-11;
	private final static double SECONDS_PER_HOUR=3600.0;
	/**
	 * The dt set on the solar model at every rebuild; getRotationFragment divides by it and the
	 * velocity rewrite in handle_refreshScene multiplies by it.
	 */
	private final static double DT_FOR_ONE_HOUR=0.0007167558857326078;
	/**
	 * The dt set on the Earth-Moon model by the Sun-Earth-Moon rebuild.
	 */
	private final static double S_E_M_DT_FOR_ONE_HOUR=0.009582118648689334;

	final static double DEFAULT_DT=24.0;                     // Default dt of this Component =
															// 1 day in hours.
	private final static PlanetSystem DEFAULT_CURRENT_SYSTEM =
		PlanetSystem.SUN_SOLAR_SYSTEM;

	private final static String INITIALISING_MESSAGE = 
		Res.localize("initialisationMessage");
	private final static String LOADING_VRML_MESSAGE = 
		Res.localize("loadingVRMLMessage");
	private final static String CREATING_SYSTEM_MESSAGE = 
		Res.localize("creatingSystemMessage");


	/* View Menu stuff */
	private final static String CAMERA_NAME = Res.localize("SPCamera");
	/**
	 * The position i of a name here is the camera number passed to SystemEAI.setCamera when the
	 * View item with that text is chosen; resetAnimation and InitThread pick camera 2.
	 */
	private final static String[] CAMERA_NAMES={
		Res.localize("SPCamera1"),
		Res.localize("SPCamera2"),
		Res.localize("SPCamera3"),
		Res.localize("SPCamera4"),
		Res.localize("SPCamera5"),
		Res.localize("SPCamera6"),
		Res.localize("SPCamera7"),
		Res.localize("SPCamera8")	
	};
	private final static String CAMERA_ICON_NAME="camera.gif";
	private final static ImageIcon CAMERA_ICON=Res.loadImageIcon(CAMERA_ICON_NAME);        
	/**
	 * Prefix placed before a body's name in its View item; handle_ViewMenuItem_Pressed uses it to
	 * tell body views from camera items, and getPlanetName strips it off.
	 */
	private final static String VIEW_NAMING_EXTENSION = Res.localize("SPViewNamingExtension");

	private final static String SUN_EARTH_MOON = Res.localize("SPSunEarthMoon");
	private final static String SUN_EARTH_MOON_ICON_NAME = "sem.gif";
	private final static ImageIcon SUN_EARTH_MOON_ICON = Res.loadImageIcon(SUN_EARTH_MOON_ICON_NAME);        

	/* The Toolbar stuff */
	private final static String TOOLBAR_NAME=Res.localize("SPToolbarName");
	private final static String PLANET_MENU_NAME=Res.localize("SPPlanetMenuName");
	private final static String PLANET_MENU_ICON_NAME="planet.gif";
	private final static ImageIcon PLANET_MENU_ICON=Res.loadImageIcon(PLANET_MENU_ICON_NAME);
	private final static String VIEW_MENU_NAME=Res.localize("SPViewMenuName");
	private final static String VIEW_MENU_ICON_NAME="view.gif";
	private final static ImageIcon VIEW_MENU_ICON=Res.loadImageIcon(VIEW_MENU_ICON_NAME);

	private final static String NAVIGATION_MENU_NAME=Res.localize("SPNavigationMenuName");
	private final static String NAVIGATION_MENU_ICON_NAME="navigation.gif";
	private final static ImageIcon NAVIGATION_MENU_ICON=Res.loadImageIcon(NAVIGATION_MENU_ICON_NAME);
	
	// Navigation Menu Items
	private final static String NAVIGATION_TYPE_NONE=
		Res.localize("SPNavigationNone");
	private final static String NONE_ICON_NAME="nav_none.gif";
	private final static ImageIcon NAVIGATION_ICON_NONE=
		Res.loadImageIcon(NONE_ICON_NAME);
	private final static String NAVIGATION_TYPE_WALK=
		Res.localize("SPNavigationWalk");
	private final static String WALK_ICON_NAME="nav_walk.gif";
	private final static ImageIcon NAVIGATION_ICON_WALK=
		Res.loadImageIcon(WALK_ICON_NAME);
	private final static String NAVIGATION_TYPE_FLY=
		Res.localize("SPNavigationFly");
	private final static String FLY_ICON_NAME="nav_fly.gif";
	private final static ImageIcon NAVIGATION_ICON_FLY=
		Res.loadImageIcon(FLY_ICON_NAME);
	private final static String NAVIGATION_TYPE_PAN=
		Res.localize("SPNavigationPan");
	private final static String PAN_ICON_NAME="nav_pan.gif";
	private final static ImageIcon NAVIGATION_ICON_PAN=
		Res.loadImageIcon(PAN_ICON_NAME);
	private final static String NAVIGATION_TYPE_SLIDE=
		Res.localize("SPNavigationSlide");
	private final static String SLIDE_ICON_NAME="nav_slide.gif";
	private final static ImageIcon NAVIGATION_ICON_SLIDE=
		Res.loadImageIcon(SLIDE_ICON_NAME);
	private final static String NAVIGATION_TYPE_JUMP=
		Res.localize("SPNavigationJump");
	private final static String JUMP_ICON_NAME="nav_jump.gif";
	private final static ImageIcon NAVIGATION_ICON_JUMP=
		Res.loadImageIcon(JUMP_ICON_NAME);
	private final static String NAVIGATION_TYPE_EXAMINE = Res.localize("SPNavigationExamine");
	private final static String EXAMINE_ICON_NAME = "nav_examine.gif";
	private final static ImageIcon NAVIGATION_ICON_EXAMINE = Res.loadImageIcon(EXAMINE_ICON_NAME);


	private final static String RESET_BUTTON_NAME = Res.localize("SPResetButtonName");
	private final static String PAUSE_BUTTON_NAME = Res.localize("SPPauseButtonName");
	private final static String PLAY_BUTTON_NAME = Res.localize("SPPlayButtonName");
	private final static String STEP_BUTTON_NAME = Res.localize("SPStepButtonName");
	private final static String NEW_BUTTON_NAME = Res.localize("SPNewButtonName");
	private final static String TURN_BUTTON_NAME = Res.localize("SPTurnButtonName");
	private final static String ORBIT_BUTTON_NAME = Res.localize("SPOrbitButtonName");

	private final static String RESET_BUTTON_ICON_NAME = "reset.gif";
	private final static String PAUSE_BUTTON_ICON_NAME = "pause.gif";
	private final static String PLAY_BUTTON_ICON_NAME = "play.gif";
	private final static String STEP_BUTTON_ICON_NAME = "step.gif";
	private final static String NEW_BUTTON_ICON_NAME = "new.gif";
	private final static String TURN_BUTTON_ON_ICON_NAME = "turnOn.gif";
	private final static String TURN_BUTTON_OFF_ICON_NAME = "turnOff.gif";
	private final static String ORBIT_BUTTON_ON_ICON_NAME = "orbitOn.gif";
	private final static String ORBIT_BUTTON_OFF_ICON_NAME = "orbitOff.gif";

	private final static ImageIcon RESET_BUTTON_ICON = Res.loadImageIcon(RESET_BUTTON_ICON_NAME);
	private final static ImageIcon PAUSE_BUTTON_ICON = Res.loadImageIcon(PAUSE_BUTTON_ICON_NAME);
	private final static ImageIcon PLAY_BUTTON_ICON = Res.loadImageIcon(PLAY_BUTTON_ICON_NAME);
	private final static ImageIcon STEP_BUTTON_ICON = Res.loadImageIcon(STEP_BUTTON_ICON_NAME);
	private final static ImageIcon NEW_BUTTON_ICON = Res.loadImageIcon(NEW_BUTTON_ICON_NAME);
	private final static ImageIcon TURN_BUTTON_ICON_ON = Res.loadImageIcon(TURN_BUTTON_ON_ICON_NAME);
	private final static ImageIcon TURN_BUTTON_ICON_OFF = Res.loadImageIcon(TURN_BUTTON_OFF_ICON_NAME);
	private final static ImageIcon ORBIT_BUTTON_ICON_ON = Res.loadImageIcon(ORBIT_BUTTON_ON_ICON_NAME);
	private final static ImageIcon ORBIT_BUTTON_ICON_OFF = Res.loadImageIcon(ORBIT_BUTTON_OFF_ICON_NAME);

	private final static String PLANET_MENU_TOOLTIP = Res.localize("SPBodiesMenuTooltip");
	private final static String VIEW_MENU_TOOLTIP = Res.localize("SPViewMenuTooltip");
	private final static String NAVIGATION_MENU_TOOLTIP = Res.localize("SPNavigationTooltip");
	private final static String RESET_BUTTON_TOOLTIP =Res.localize("SPResetButtonTooltip");
	private final static String PAUSE_BUTTON_TOOLTIP = Res.localize("SPPauseButtonTooltip");
	private final static String PLAY_BUTTON_TOOLTIP = Res.localize("SPPlayButtonTooltip");
	private final static String STEP_BUTTON_TOOLTIP =  Res.localize("SPStepButtonTooltip");
	private final static String NEW_BUTTON_TOOLTIP = Res.localize("SPNewButtonTooltip");
	private final static String TURN_BUTTON_TOOLTIP =  Res.localize("SPTurnButtonTooltip");
	private final static String ORBIT_BUTTON_TOOLTIP = Res.localize("SPOrbitButtonTooltip");

	/* Custom and abstact methods. */
	protected abstract void setSelectedPlanet(Planet p);
	protected abstract void currentSystemChanged();
	/**
	 * Receives after each refresh the positions, the velocities as rescaled in
	 * handle_refreshScene, three summed force components per body in newtons, and the newDTStart
	 * flag.
	 */
	protected abstract void modelUpdateWasMade(double[] values, double[] forces, boolean isNewPeriod);
	/**
	 * Called after a Planet menu check box changes, with the item's text and its new state.
	 */
	protected abstract void planetSetVisible(String planetName, boolean b);
	public abstract ESlateHandle getESlateHandle();
	/**
	 * Checked by InitThread to decide whether to run the first tick, show orbits and set the
	 * camera right after set-up.
	 */
	protected abstract boolean isLoaded();
	protected abstract PlanetTable getTable();

	/**
	 * Builds the toolbar disabled and hidden inside an AWT Panel and prepares the timer; the other
	 * listeners are attached later by registerListeners, once the scene is ready or the canvas is
	 * switched off.
	 */
	public SystemPanel(){
		super(new BorderLayout());

		thisObject=this; 
		// Heavyweight popups and tooltips, so that they show above the VRML canvas.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);

		initMenubar();
		// Controls stay disabled until endSystemUpdate runs after the first system build.
		setAllEnabled(false);

		// An inner Panel which will contain the VRMLCanvas and the menubar.
		innerPanel=new Panel(new BorderLayout());
		innerPanel.setBackground(GeneralUtilities.VRMLCANVAS_COLOR);
		this.add(innerPanel, BorderLayout.CENTER);
		innerPanel.add(menubar, BorderLayout.NORTH);
		this.validate();

		// Construct the systemVector and the planetVector.
		systemVector = new Vector(SYSTEM_VECTOR_SIZE, SYSTEM_VECTOR_INCREAMENT);
		planetVector = new Vector(PLANET_VECTOR_SIZE, PLANET_VECTOR_INCREAMENT);

		// The Timer will drive all the events of the Component.
		actionListener=new ImplementedActionListener();
		// The delay is 1000 / updateRatePerSecond ms, so 100 ms at the default rate of 10 per
		// second.
		timer=new Timer(SEC_MILLIS/updateRatePerSecond, actionListener);
		// Coalescing merges ticks queued while a long handle_timer_Event run is busy, so they do
		// not pile up behind it.
		timer.setCoalesce(true);
		this.validate();
	} // End of constructor.

	/**
	 * Creates the three menus and seven buttons and adds them in toolbar order; the bar starts
	 * hidden and is shown by InitThread or setToolbarVisible.
	 */
	private void initMenubar(){
		menubar=new JMenuBar();
		menubar.setVisible(false);

		planetMenu = new JCheckMenu(PLANET_MENU_NAME, 
				PLANET_MENU_ICON, 
		SwingConstants.CENTER);
		viewMenu = new JButtonMenu(VIEW_MENU_NAME, 
				VIEW_MENU_ICON, 
		SwingConstants.CENTER);
		navigationMenu = new JRadioMenu(NAVIGATION_MENU_NAME, 
				NAVIGATION_MENU_ICON, 
		SwingConstants.CENTER);

		planetMenu.setToolTipText(PLANET_MENU_TOOLTIP);
		viewMenu.setToolTipText(VIEW_MENU_TOOLTIP);
		navigationMenu.setToolTipText(NAVIGATION_MENU_TOOLTIP);

		resetButton = newJButton(RESET_BUTTON_NAME,
				RESET_BUTTON_ICON,
				RESET_BUTTON_TOOLTIP);
		pauseButton = newJButton(PAUSE_BUTTON_NAME,
				PAUSE_BUTTON_ICON,
				PAUSE_BUTTON_TOOLTIP);
		playButton = newJButton(PLAY_BUTTON_NAME,
				PLAY_BUTTON_ICON,
				PLAY_BUTTON_TOOLTIP);
		stepButton = newJButton(STEP_BUTTON_NAME,
				STEP_BUTTON_ICON,
				STEP_BUTTON_TOOLTIP);
		newButton = newJButton(NEW_BUTTON_NAME,
				NEW_BUTTON_ICON,
				NEW_BUTTON_TOOLTIP);
		turnButton = newJToggleButton(TURN_BUTTON_NAME,
				TURN_BUTTON_ICON_ON,
				TURN_BUTTON_ICON_OFF,
				TURN_BUTTON_TOOLTIP);
		orbitButton = newJToggleButton(ORBIT_BUTTON_NAME,
				ORBIT_BUTTON_ICON_ON,
				ORBIT_BUTTON_ICON_OFF,
				ORBIT_BUTTON_TOOLTIP);

		planetMenu.setMinimumSize(new Dimension(30,30));
		viewMenu.setMinimumSize(new Dimension(30,30));

		menubar.add(planetMenu);
		menubar.add(viewMenu);
		menubar.add(navigationMenu);
		// Separators group the controls: turn, orbit, the four play controls and, after a wider
		// gap, the new-system button.
		menubar.add(newSeparator(10));
		menubar.add(turnButton);
		menubar.add(newSeparator(10));
		menubar.add(orbitButton);
		menubar.add(newSeparator(10));
		menubar.add(resetButton);
		menubar.add(pauseButton);
		menubar.add(playButton);
		menubar.add(stepButton);
		menubar.add(newSeparator(30));
		menubar.add(newButton);
	}

	/**
	 * Switches every toolbar control together; a caller that needs pause off disables it again
	 * afterwards, as endSystemUpdate does.
	 */
	private void setAllEnabled(boolean b){
		menubar.requestFocus();
		planetMenu.setEnabled(b);
		viewMenu.setEnabled(b);
		navigationMenu.setEnabled(b);

		turnButton.setEnabled(b);
		orbitButton.setEnabled(b);

		resetButton.setEnabled(b);
		pauseButton.setEnabled(b);
		playButton.setEnabled(b);
		stepButton.setEnabled(b);
		newButton.setEnabled(b);
	}
	/**
	 * Creates fresh listener objects and attaches them, first detaching the old ones. The
	 * unRegisterListener methods remove whatever object the field holds, so each call must run
	 * before that field is replaced.
	 */
	private void registerListeners(){
		if(focusListener != null) unRegisterListener(focusListener);
		focusListener = new ImplementedFocusListener();
		if(actionListener != null) unRegisterListener(actionListener);
		actionListener = new ImplementedActionListener();
		if(mouseListener != null) unRegisterListener(mouseListener);
		itemListener = new ImplementedItemListener();
		if(mouseListener != null) unRegisterListener(mouseListener);
		mouseListener = new ImplementedMouseListener();
		
		// Emptied before initNavigationMenu refills it, so repeated registration does not
		// duplicate the mode items.
		navigationMenu.removeAll();
		
		orbitButton.addFocusListener(focusListener);
		resetButton.addFocusListener(focusListener);
		pauseButton.addFocusListener(focusListener);
		playButton.addFocusListener(focusListener);
		stepButton.addFocusListener(focusListener);
		newButton.addFocusListener(focusListener);
		
		turnButton.addActionListener(actionListener);
		navigationMenu.addActionListener(actionListener);
		planetMenu.addActionListener(actionListener);
		viewMenu.addActionListener(actionListener);
		orbitButton.addActionListener(actionListener);
		resetButton.addActionListener(actionListener);
		pauseButton.addActionListener(actionListener);
		playButton.addActionListener(actionListener);
		stepButton.addActionListener(actionListener);
		newButton.addActionListener(actionListener);
		// The timer gets the new action listener as well, because the old one was taken off the
		// timer above.
		timer.addActionListener(actionListener);
		
		turnButton.addMouseListener(mouseListener);
		navigationMenu.addMouseListener(mouseListener);
		planetMenu.addMouseListener(mouseListener);
		viewMenu.addMouseListener(mouseListener);
		orbitButton.addMouseListener(mouseListener);
		resetButton.addMouseListener(mouseListener);
		pauseButton.addMouseListener(mouseListener);
		playButton.addMouseListener(mouseListener);
		stepButton.addMouseListener(mouseListener);
		newButton.addMouseListener(mouseListener);
		
		initNavigationMenu();
	}

	private void unRegisterListener(FocusListener fl){
		orbitButton.removeFocusListener(focusListener);
		resetButton.removeFocusListener(focusListener);
		pauseButton.removeFocusListener(focusListener);
		playButton.removeFocusListener(focusListener);
		stepButton.removeFocusListener(focusListener);
		newButton.removeFocusListener(focusListener);
	}
	private void unRegisterListener(ActionListener al){
		turnButton.removeActionListener(actionListener);
		navigationMenu.removeActionListener(actionListener);
		planetMenu.removeActionListener(actionListener);
		viewMenu.removeActionListener(actionListener);
		orbitButton.removeActionListener(actionListener);
		resetButton.removeActionListener(actionListener);
		pauseButton.removeActionListener(actionListener);
		playButton.removeActionListener(actionListener);
		stepButton.removeActionListener(actionListener);
		newButton.removeActionListener(actionListener);
		timer.removeActionListener(actionListener);
	}
	private void unRegisterListener(MouseListener ml){
		turnButton.removeMouseListener(mouseListener);
		navigationMenu.removeMouseListener(mouseListener);
		planetMenu.removeMouseListener(mouseListener);
		viewMenu.removeMouseListener(mouseListener);
		orbitButton.removeMouseListener(mouseListener);
		resetButton.removeMouseListener(mouseListener);
		pauseButton.removeMouseListener(mouseListener);
		playButton.removeMouseListener(mouseListener);
		stepButton.removeMouseListener(mouseListener);
		newButton.removeMouseListener(mouseListener);
	}

	/**
	 * Adds four of the seven modes that handle_NavigationMenuItem_Pressed understands; Fly carries
	 * the extra true flag, matching the default navigationMode.
	 */
	private void initNavigationMenu(){
		navigationMenu.add(
				NAVIGATION_TYPE_NONE, 
				NAVIGATION_ICON_NONE, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		itemListener);
		navigationMenu.add(
				NAVIGATION_TYPE_FLY, 
				NAVIGATION_ICON_FLY, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
				itemListener,
		true);
		navigationMenu.add(
				NAVIGATION_TYPE_JUMP, 
				NAVIGATION_ICON_JUMP, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		itemListener);
		navigationMenu.add(
				NAVIGATION_TYPE_SLIDE, 
				NAVIGATION_ICON_SLIDE, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		itemListener);
	}

	/**
	 * A blank panel that keeps toolbar groups apart: it prefers 6 px, may shrink to 2 and stretch
	 * to maxwidth.
	 */
	private JPanel newSeparator(int maxwidth){
		JPanel tmp=new JPanel();
		tmp.setPreferredSize(new Dimension(6, 30));
		tmp.setMaximumSize(new Dimension(maxwidth,30));
		tmp.setMinimumSize(new Dimension(2,30));
		return tmp;	
	}

	private JButton newJButton(String name, ImageIcon icon, String tooltip) {
		Dimension dim = new Dimension(30,30);
		// Anonymous subclass that never takes focus, so pressing it leaves keyboard focus where it
		// was; with no icon the name is shown as text.
		JButton tmp = new JButton(){public boolean isFocusable(){return false;}};
		if(icon != null) tmp.setIcon(icon);
		else tmp.setText(name);
		tmp.setToolTipText(tooltip);
		tmp.setPreferredSize(dim);
		tmp.setMaximumSize(dim);
		tmp.setMinimumSize(dim);
		tmp.setFocusPainted(false);
		return tmp;

	}
	/**
	 * icon2 is the normal icon and icon1 the selected one; with only one icon it is set as the
	 * normal icon, and with none the name is shown as text.
	 */
	private JToggleButton newJToggleButton(String name, ImageIcon icon1,  ImageIcon icon2, String tooltip) {
		Dimension dim = new Dimension(30,30);
		JToggleButton tmp =new JToggleButton(){public boolean isFocusable(){return false;}};
		if(icon1 != null && icon2 != null) {tmp.setIcon(icon2); tmp.setSelectedIcon(icon1);}
		else if(icon1 == null && icon2 != null) tmp.setIcon(icon2);
		else if(icon1 != null && icon2 == null) tmp.setIcon(icon1);
		else tmp.setText(name);
		tmp.setToolTipText(tooltip);
		tmp.setPreferredSize(dim);
		tmp.setMaximumSize(dim);
		tmp.setMinimumSize(dim);
		tmp.setFocusPainted(false);
		return tmp;
	}

	/**
	 * Cuts the prefix by length only, so the caller must have checked startsWith first, as
	 * handle_ViewMenuItem_Pressed does.
	 */
	private String getPlanetName(String viewMenuName){
		String returnString = null;	

		// all names of planet View Menu Items will
		// be renamed to include an initial String.
		int i = VIEW_NAMING_EXTENSION.length();
		returnString = viewMenuName.substring(i);
		return returnString;
	}
	/**
	 * Stops initialisation and the timer first, so no tick or set-up step runs on fields being
	 * cleared, then releases the scene, pools, menus and canvas.
	 */
	public void dispose(){
		if(initThread!=null)initThread.stopInitiation();
		if(timer != null) {timer.stop(); timer = null;}
		if (thisObject != null){
			if(systemEAI!=null) {systemEAI.setUrl(""); systemEAI = null;}
			path = null;
			navigationMode = null;
			if(planetVector != null) {planetVector.removeAllElements(); planetVector = null;}
			if(systemVector != null) {systemVector.removeAllElements(); systemVector = null;}
			menubar = null; 
			resetButton = pauseButton = playButton = stepButton = newButton = null;
			turnButton =orbitButton = null; 
			planetsMathModel = null;
			earthMoonMathModel = null;
			planetMenu = null; 
			viewMenu = null; 
			navigationMenu = null; 
			systemWizard = null;
			initThread = null;
			currentSystem = null;
			actionListener = null;
			itemListener = null;
			mouseListener = null;
			if(vrmlcanvas!=null) {vrmlcanvas.dispose(); vrmlcanvas = null;}
			thisObject.removeAll();
			thisObject = null;				
		}
	}
	/**
	 * Searches planetVector by name ignoring case and never returns null: a name not found gives a
	 * copy of MOON_ES_PLANET when it matches that body's name, otherwise a copy of the Sun.
	 */
	protected Planet getPlanet(String planetName){
		Planet returnPlanet=null;
		for(int i=0; i < planetVector.size(); i++){
			returnPlanet=(Planet)planetVector.elementAt(i);
			if ((returnPlanet.getName()).equalsIgnoreCase(planetName))//true if found
				return returnPlanet;
		}

		if(planetName.equalsIgnoreCase(Planet.MOON_ES_PLANET.getName()))
			return Planet.MOON_ES_PLANET.getCopy();

		return Planet.SUN_PLANET.getCopy();
	}
	private void handle_resetButton_Pressed(){
		resetAnimation();
	}
	/**
	 * Works only while the reset button is enabled, which is while stopped: clears the clock,
	 * rebuilds the current system from its starting values and selects camera 2.
	 */
	public void resetAnimation(){
		if(resetButton.isEnabled()){
			startTime=Long.MAX_VALUE;
			updateCurrentSystem();
			if(systemEAI!=null) systemEAI.setCamera(2);
		}
	}
	/**
	 * After stopping the timer it sleeps 200 ms on the calling thread, then enables every play
	 * control except pause.
	 */
	public void stopAnimation(){
		timer.stop();
		try{Thread.sleep(200);}catch(Throwable x){}
		stepButton.setEnabled(true);
		resetButton.setEnabled(true);
		newButton.setEnabled(true);
		playButton.setEnabled(true);
		pauseButton.setEnabled(false);
	}
	private void handle_pauseButton_Pressed(){
		stopAnimation();
	}
	/**
	 * Does nothing if already running; otherwise locks step, reset, new and play, starts the timer
	 * and records the time that getTime counts from.
	 */
	public void startAnimation(){
		if(!timer.isRunning()){
			stepButton.setEnabled(false);
			resetButton.setEnabled(false);
			newButton.setEnabled(false);
			playButton.setEnabled(false);
			pauseButton.setEnabled(true);
			timer.start();
			startTime=System.currentTimeMillis();
		}
	}
	private void handle_playButton_Pressed(){
		if(playButton.isEnabled()) startAnimation();
	}
	/**
	 * Stops first, then runs one full handle_timer_Event, which is currentTimeStep model steps and
	 * one refresh; the step button does the same only when enabled and without stopping.
	 */
	public void stepAnimation(){
		stopAnimation();
		startTime=Long.MAX_VALUE;
		handle_timer_Event();
	}
	private void handle_stepButton_Pressed(){
		if(stepButton.isEnabled()){
			startTime=Long.MAX_VALUE;
			handle_timer_Event();
		}
	}
	/**
	 * Reads isOK once setVisible(true) has returned, then adopts the chosen system, recomputes the
	 * Sun-Earth-Moon flag and rebuilds; on cancel the current system stays. systemWizard is
	 * cleared either way, so another wizard can open later.
	 */
	private void handle_newButton_Pressed(){
		if( newButton.isEnabled() && systemWizard == null) {
			systemWizard = new SystemWizard(
					planetVector, 
					systemVector,
					currentSystem,
					GeneralUtilities.getVRMLPath(getESlateHandle()),
					getTable());
			systemWizard.setVisible(true);
			if (systemWizard.isOK()) {
				currentSystem = systemWizard.getCurrentPlanetSystem();
				isSunEarthMoon=currentSystem.equals(
					PlanetSystem.EARTH_MOON_SUN_SYSTEM);
				systemWizard.setVisible(false);
				systemWizard = null;
				clearMenus();
				updateCurrentSystem();
			}
			systemWizard = null;
		}
	}
	private void handle_orbitButton_Pressed(){
		if(systemEAI!=null)systemEAI.setOrbitsVisible(orbitButton.isSelected());
	}
	private void handle_PlanetMenuItem_Pressed(String itemName, boolean isSelected){
		if(systemEAI!=null)systemEAI.setPlanetVisible(itemName, isSelected);
		planetSetVisible(itemName, isSelected);
	}
	/**
	 * Maps each item text to an index of SystemEAI.NAVIGATION_TYPES, with Slide on 3 and Pan on 4;
	 * text matching no mode leaves navigationMode unchanged.
	 */
	private void handle_NavigationMenuItem_Pressed(String itemName){  
		if(itemName.equalsIgnoreCase(NAVIGATION_TYPE_NONE)){
			if(systemEAI!=null) systemEAI.setNavigationTypeEAI(0);
			navigationMode = SystemEAI.NAVIGATION_TYPES[0];
		}
		else if(itemName.equalsIgnoreCase(NAVIGATION_TYPE_WALK)){
			if(systemEAI!=null)systemEAI.setNavigationTypeEAI(1);
			navigationMode = SystemEAI.NAVIGATION_TYPES[1];
		}
		else if(itemName.equalsIgnoreCase(NAVIGATION_TYPE_FLY)){
			if(systemEAI!=null)systemEAI.setNavigationTypeEAI(2);
			navigationMode = SystemEAI.NAVIGATION_TYPES[2];
		}
		else if(itemName.equalsIgnoreCase(NAVIGATION_TYPE_PAN)){
			if(systemEAI!=null) systemEAI.setNavigationTypeEAI(4);
			navigationMode = SystemEAI.NAVIGATION_TYPES[4];
		}
		else if(itemName.equalsIgnoreCase(NAVIGATION_TYPE_SLIDE)){
			if(systemEAI!=null)systemEAI.setNavigationTypeEAI(3);
			navigationMode = SystemEAI.NAVIGATION_TYPES[3];
		}
		else if(itemName.equalsIgnoreCase( NAVIGATION_TYPE_JUMP)){
			if(systemEAI!=null)systemEAI.setNavigationTypeEAI(5);
			navigationMode = SystemEAI.NAVIGATION_TYPES[5];
		}
		else if(itemName.equalsIgnoreCase( NAVIGATION_TYPE_EXAMINE)){
			if(systemEAI!=null)systemEAI.setNavigationTypeEAI(6);
			navigationMode = SystemEAI.NAVIGATION_TYPES[6];
		}
	}
	/**
	 * A camera item picks the camera at its index in CAMERA_NAMES; otherwise a prefixed body item
	 * points the view camera at that body and selects it in the subclass.
	 */
	private void handle_ViewMenuItem_Pressed(String itemName){
		if (systemEAI == null)return;
		for(int i=0; i<CAMERA_NAMES.length; i++){
			if(itemName.equalsIgnoreCase(CAMERA_NAMES[i])){ 
				systemEAI.setCamera(i);
				return;
			}
		}
		if(itemName.startsWith(VIEW_NAMING_EXTENSION)){
			itemName=getPlanetName(itemName);
			systemEAI.setViewCamera(itemName);
			setSelectedPlanet(getPlanet(itemName));
		}
	}
	/**
	 * Steps by recursion: each call bumps timerCounter and, below currentTimeStep, takes one model
	 * step, moves only the orbit trails and calls itself again. The call that reaches
	 * currentTimeStep resets the counter and does the full refresh. With 200, calls 1 to 199 take
	 * intermediate steps and call 200 refreshes, so 200 model steps per tick at a recursion depth
	 * of 200.
	 */
	private void handle_timer_Event(){
		timerCounter+=1;
		if(timerCounter>=currentTimeStep){
			timerCounter=0;
			handle_refreshScene();
		}
		else{
			double values[]=null;
			if(isSunEarthMoon){
				// Earth-Moon-Sun system 
				if(firstTick){
					// Do it only one time.
					updatePlanetScale(S_E_M_RELATIVE_SCALE, 
							S_E_M_SCALE_MULTIPLIER);
					firstTick=false;
				}

				// In Sun-Earth-Moon mode both models advance one step together and combineValues
				// merges them into three bodies.
				values=combineValues(
						planetsMathModel.getNextValues(),
						earthMoonMathModel.getNextValues());
			}
			else{
				// Normal solar system.
				values=planetsMathModel.getNextValues();
			}
			updateOrbits(values);
			handle_timer_Event();
		}
	}
	/**
	 * Updates only the orbit trails for an intermediate step. values holds 6 numbers per body,
	 * three for position and three for velocity. The second model coordinate becomes scene z and
	 * the third scene y, both negated. With isSunAtCenter, slot 0 (the Sun) is drawn at the origin
	 * and every other body is placed relative to it. Does nothing while there is no EAI.
	 */
	private void updateOrbits(double newValues[]){
		if (systemEAI == null) return;
		float xSun=0;
		float ySun=0;
		float zSun=0;
		float x, y, z;
		x=0;
		y=0;
		z=0;
		for(int i=0; i<currentSystem.getNumberOfPlanets(); i++){
			if(isSunAtCenter && i==0){
				xSun=(float)(newValues[i*6]);
				zSun=(float)(newValues[i*6+1]);
				ySun=(float)(newValues[i*6+2]);
			}
			else{
				x=(float)(newValues[i*6]) - xSun;
				z=-(float)(newValues[i*6+1]) + zSun;
				y=-(float)(newValues[i*6+2]) + ySun;
			}
			systemEAI.updateOrbits(i, x, y, z);
		}
	}

	/**
	 * Takes one more model step and moves the bodies in the scene. It then converts each body's
	 * position to metres, rescales its velocity and sums the Newtonian pull of every other body,
	 * and sends all of it to modelUpdateWasMade.
	 */
	private void handle_refreshScene(){
		if(planetsMathModel!=null){
			double[] values =null;
			// Updating the model.
			if(isSunEarthMoon){
				// Earth-Moon-Sun system 
				if(firstTick){
					// Do it only one time.
					updatePlanetScale(S_E_M_RELATIVE_SCALE, 
							S_E_M_SCALE_MULTIPLIER);
					firstTick=false;
				}

				values=combineValues(
						planetsMathModel.getNextValues(),
						earthMoonMathModel.getNextValues());
			}
			else{// Normal solar system.
				values=planetsMathModel.getNextValues();
			}
			// The scene is moved before the velocity slots are rewritten below, so updateEAI reads
			// the model's own values.
			updateEAI(values);

			// Masses are taken in slot order so that planets[i] matches the values at i*6.
			Planet[] planets=getPlanetsInSlotOrder();
			int numOfPlanets = planets.length;
			double[] forces=new double[numOfPlanets * 3];
			double x1 = 0, 
			y1 = 0, 
			z1 = 0;
			double distance = 0, 
			distanceX =0, 
			distanceY = 0, 
			distanceZ = 0;
			double force = 0;
			for(int i=0; i<numOfPlanets; i++){
				// In meters (1 AU = 1.496E11 m)
				x1 = 1.496E11 * values[i*6];
				z1 = 1.496E11 * values[i*6+1];
				y1 = 1.496E11 * values[i*6+2];

				// Velocity scaling
				values[i*6+3] = values[i*6+3] * 1.496E8 * DT_FOR_ONE_HOUR / SECONDS_PER_HOUR;
				values[i*6+4] = values[i*6+4] * 1.496E8 * DT_FOR_ONE_HOUR / SECONDS_PER_HOUR;
				values[i*6+5] = values[i*6+5] * 1.496E8 * DT_FOR_ONE_HOUR / SECONDS_PER_HOUR;
				// This inner loop reads only offsets 0 to 2 of each body, so the velocity rewrite
				// above never changes the forces.
				for(int j=0; j<numOfPlanets; j++) if(i != j){
					distanceX = 1.496E11 * values[j*6] - x1;
					distanceZ = 1.496E11 * values[j*6+1] - z1;
					distanceY = 1.496E11 * values[j*6+2] - y1;

					// distance first holds the squared separation, which the force needs, and
					// later its root for the unit vector.
					distance = distanceX*distanceX 
						+ distanceY*distanceY 
						+ distanceZ*distanceZ;

					// Bodies at the same point are skipped so the force never divides by zero.
					if(distance != 0) {
						// In newtons (masses are given in solar masses)
						force = 
							G_CONSTANT 
							* planets[i].getMass() 
							* planets[j].getMass()  
							* 1.98899208E30 
							* 1.98899208E30 / distance;

						distance = Math.sqrt(distance);
						// Components keep the model's axis order: slot 0 takes the first model
						// axis, slot 1 the second and slot 2 the third.
						forces[i*3] += force * distanceX/distance;
						forces[i*3 + 1] += force * distanceZ/distance;
						forces[i*3 + 2] += force * distanceY/distance;
					}
				}
				// Stores the body's angle in the plane of the first two model axes, measured from
				// the first.
				planets[i].setSavedAnomaly(Math.atan2(z1, x1));
			}
			
			modelUpdateWasMade(values, forces, newDTStart);
			newDTStart = false;
		}
	} 
	/**
	 * The bodies of currentSystem in scene-slot order: the first Sun, then the others in system
	 * order.
	 */
	private Planet[] getPlanetsInSlotOrder(){
		Planet[] all=currentSystem.getAllPlanets();
		Planet[] ordered=new Planet[all.length];
		int sun=-1;
		// Stops at the first Sun; with no Sun, sun stays -1 and the result is every body in system
		// order.
		for(int i=0; i<all.length && sun<0; i++) if(all[i].isSun()) sun=i;
		int counter=0;
		if(sun>=0) ordered[counter++]=all[sun];
		for(int i=0; i<all.length; i++) if(i!=sun) ordered[counter++]=all[i];
		return ordered;
	}
	/**
	 * Needs a loaded EAI; index is a scene slot.
	 */
	protected float[][] getOrbitPoints(int index){
		return systemEAI.getOrbitPoints(index);
	}
	/**
	 * Pads 0 to 9 with one leading zero and prints larger values unchanged, so 7 gives 07 and 123
	 * gives 123.
	 */
	private String numstr(long num){
		if (num<10) return "0".concat(String.valueOf(num));
		return "".concat(String.valueOf(num));    
	}
	/**
	 * Formats time since startAnimation as minutes:seconds:hundredths, with no wrap of the minutes
	 * at 60. A pause does not reset startTime, so the count keeps growing until play is pressed
	 * again. Example: 125430 ms gives 2 minutes, then 5 seconds, then 430 / 10 = 43, so 02:05:43.
	 */
	public String getTime(){
		long currentTime=System.currentTimeMillis();
		long difference=currentTime-startTime;
		if(difference<=0) return "00:00:00";
		int minutes=(int)(difference/MIN_MILLIS);
		difference-=(minutes*MIN_MILLIS);
		int second=(int)(difference/SEC_MILLIS);
		difference-=(second*SEC_MILLIS);

		return (numstr(minutes) +":"+
				numstr(second) +":"+
				numstr(Math.round(difference/10)));
	}
	/**
	 * EventOutObserver hook of the scene: userData, when it is a String, names the body to select,
	 * and the work runs on a CallbackThread so this method returns at once.
	 */
	public void callback(
			EventOut eventOut, 
			double timeStamp, 
			Object userData) {
		if(isReady&&aThread==null){
			aThread = new CallbackThread(this, userData);
			aThread.start();
		}
	}
	/**
	 * Rebuilds set the solar dt to DT_FOR_ONE_HOUR, so this comes to 2π × currentTimeStep; 200
	 * gives 400π. It goes with the turn button state into each movePlanet call.
	 */
	private double getRotationFragment(){
		return 2 * Math.PI * currentTimeStep * planetsMathModel.getDt() / DT_FOR_ONE_HOUR;
	}
	/**
	 * Moves every body in one batch between beginUpdate and endUpdate, using the same axis swap as
	 * updateOrbits; with isSunAtCenter the Sun goes to the origin and each other body is shifted
	 * by the Sun's position.
	 */
	private void updateEAI(double[] newValues){
		if (systemEAI == null) return;
		float x=0, y=0, z=0, xSun=0, ySun=0, zSun=0;
		systemEAI.beginUpdate();
		for(int i=0; i<currentSystem.getNumberOfPlanets(); i++){
			if(isSunAtCenter && i==0){/* Sun as center */
				xSun=(float)(newValues[i*6]);
				// The Sun's coordinates are stored already negated, so the subtraction below gives
				// the negated body-minus-Sun value on both swapped axes.
				zSun=-(float)(newValues[i*6+1]);
				ySun=-(float)(newValues[i*6+2]); 
				systemEAI.movePlanet(i, 0.0f, 0.0f, 0.0f, turnButton.isSelected(), getRotationFragment());
			}
			else {
				x=(float)(newValues[i*6]) - xSun;
				z=-(float)(newValues[i*6+1]) - zSun;
				y=-(float)(newValues[i*6+2]) - ySun;
				systemEAI.movePlanet(i, x, y, z, turnButton.isSelected(), getRotationFragment());
			}
		}
		systemEAI.endUpdate();
	}
	/**
	 * Adds the eight camera items from index 7 down to index 0; the View menu holds these along
	 * with one prefixed item per body.
	 */
	private void addViewMenuDefaults(){
		viewMenu.add(
				CAMERA_NAMES[7], 
				CAMERA_ICON, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		actionListener);
		viewMenu.add(
				CAMERA_NAMES[6], 
				CAMERA_ICON, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		actionListener);
		viewMenu.add(
				CAMERA_NAMES[5], 
				CAMERA_ICON, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		actionListener);
		viewMenu.add(
				CAMERA_NAMES[4], 
				CAMERA_ICON, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		actionListener);
		viewMenu.add(
				CAMERA_NAMES[3], 
				CAMERA_ICON, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		actionListener);      
		viewMenu.add(
				CAMERA_NAMES[2], 
				CAMERA_ICON, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		actionListener);      
		viewMenu.add(
				CAMERA_NAMES[1], 
				CAMERA_ICON, 
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		actionListener);      
		viewMenu.add(
				CAMERA_NAMES[0], 
				CAMERA_ICON,
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		actionListener);      
	}
	/**
	 * Empties both menus, then restores the camera items, so only the body items are lost.
	 */
	private void clearMenus(){
		planetMenu.removeAll();
		viewMenu.removeAll();
		addViewMenuDefaults();
	}

	/**
	 * Gives each slot a uniform scale chosen by newRelativePlanetScale: 0 gives zoom ×
	 * sunRadiusInAU to every body, values below NORMAL_RELATIVE_SCALE size bodies by (ln radius)^s
	 * against the Sun, and larger values use radius / 1.496E8 × zoom.
	 */
	private void updatePlanetScale(double newRelativePlanetScale, float newPlanetZoom){
		if(systemEAI==null) return;
		
		int i = 0;
		double sunScale = 1;
		float scale[] = new float[3];
		
		for(i=0; i<currentSystem.getNumberOfPlanets(); i++){
			if(currentSystem.getPlanetAt(i).isSun()){
				// sunScale is (ln R_sun)^s; it stays 1 when the system holds no Sun.
				sunScale = Math.pow(Math.log(currentSystem.getPlanetAt(i).getRadius()), newRelativePlanetScale);
				break; 
			}
		}
		
		// Slot order matches how the rebuilds place bodies, so scale i lands on the body drawn in
		// slot i.
		Planet[] slotPlanets=getPlanetsInSlotOrder();
		systemEAI.beginUpdate();
		for(i=0; i<currentSystem.getNumberOfPlanets(); i++){
			if(newRelativePlanetScale == 0){// Every body gets the Sun's scale.
				scale[0] = newPlanetZoom * (float)sunRadiusInAU;
				scale[1] = scale[0];
				scale[2] = scale[0];
			}
			else if(newRelativePlanetScale < NORMAL_RELATIVE_SCALE){ //Relative scale.
				// Example with s = 3 and zoom 5: a body with ln R = 8 beside a Sun with ln R = 13
				// gets 5 × 512 / 2197 × sunRadiusInAU, about 1.17 × sunRadiusInAU, while the Sun
				// itself gets 5 × sunRadiusInAU.
				scale[0] = // Relative to the Sun, multiplied with the zoom
					newPlanetZoom
					*
					(float)(
							(
									Math.pow( // Calculate the logarithm, so that it has a meaning though.
											Math.log(slotPlanets[i].getRadius()),
											newRelativePlanetScale))
											/
											sunScale																					
											*
											sunRadiusInAU
					);
				scale[1] = scale[0];
				scale[2] = scale[0];
			}
			else { //Normal scale.
				// Example: a radius of 1.496E4 at zoom 5 gives 5 × 1E-4 = 5E-4.
				scale[0] = 
					newPlanetZoom
					*
					(float)(slotPlanets[i].getRadius()/(1.496E8));//Scale to absolute value and multiply with zoom
				scale[1] = scale[0];
				scale[2] = scale[0];
			}
			systemEAI.setPlanetScale(
					i, 
					scale);
		}
		systemEAI.endUpdate();
	}
	/**
	 * Tilts each slot by the negated axial tilt, taking bodies in getAllPlanets order.
	 */
	private void updatePlanetAxis(){
		if(systemEAI==null) return;
		Planet[] planets=currentSystem.getAllPlanets();
		for(int i=0; i<planets.length; i++)
			systemEAI.rotatePlanetAxis(i, -(float)(planets[i].getTiltOfAxis()), 0.0f);
	}

	/**
	 * While the wizard is open, every repaint hands focus back to it.
	 */
	public void paint(Graphics g){
		super.paint(g);
		if(systemWizard!=null){
			systemWizard.requestFocus();
		}
	}
	/**
	 * Matches by identity, not by name.
	 */
	protected boolean isPlanetExisting(Planet p){
		for(int i=0; i < planetVector.size(); i++)
			if (p==planetVector.elementAt(i))return true;
		return false;
	}
	protected boolean isPlanetExisting(String planetName){
		for(int i=0; i < planetVector.size(); i++)
			if (planetName.equalsIgnoreCase(
					((Planet)(planetVector.elementAt(i))).getName()
			)) return true;
		return false;
	}
	/**
	 * Matches by name ignoring case, while addSystem and removeSystem use equals.
	 */
	protected boolean isSystemExisting(PlanetSystem systemToFind){
		for(int i=0; i < systemVector.size(); i++){
			if (
					systemToFind.getName().equalsIgnoreCase(
						((PlanetSystem)(systemVector.elementAt(i))).getName()
					)
			) return true;
		}
		return false;
	}
	/**
	 * Ignores null and Suns. A planet already pooled, or one with the same name ignoring case, is
	 * not added; in the name case the incoming planet takes the stored one's anomaly.
	 */
	protected void addPlanet(Planet planetToAdd) {
		if(planetToAdd==null || planetToAdd.isSun()) 
			return;

		Planet tmpPlanet = null;
		for(int i=0; i < planetVector.size(); i++){
			if (planetToAdd==planetVector.elementAt(i)) 
				return;
			tmpPlanet = ((Planet)(planetVector.elementAt(i)));
			if (planetToAdd.getName().equalsIgnoreCase(tmpPlanet.getName())){
				planetToAdd.setAnomaly(tmpPlanet.getAnomaly());
				return;
			}
		}
		planetVector.addElement(planetToAdd);
	}
	/**
	 * Removes the first entry that is the same object or carries the same name ignoring case,
	 * together with its Planet menu item.
	 */
	protected void removePlanet(Planet planetToRemove){
		if(planetToRemove==null) return;
		for(int i=0; i < planetVector.size(); i++){
			if (planetToRemove==planetVector.elementAt(i)){
				planetMenu.remove(planetToRemove.getName());
				planetVector.removeElementAt(i);
				return;
			}
			else if(planetToRemove.getName().equalsIgnoreCase((
							(Planet)(planetVector.elementAt(i))).getName()
			)){
				planetMenu.remove(planetToRemove.getName());
				planetVector.removeElementAt(i);
				return;
			}
		}
	}
	protected void removePlanet(String planetToRemoveName){
		if(planetToRemoveName==null) return;
		for(int i=0; i < planetVector.size(); i++){
			if (planetToRemoveName.equalsIgnoreCase(((Planet)(planetVector.elementAt(i))).getName())){
				planetVector.removeElementAt(i);
				planetMenu.remove(planetToRemoveName);
				return;
			}
		}
	}
	/**
	 * Copies the new data into the stored planet named oldPlanetName; the stored object stays in
	 * the pool in its place.
	 */
	protected void updatePlanet(Planet planetToUpdate, String oldPlanetName){
		if(planetToUpdate==null || oldPlanetName==null)return;
		for(int i=0; i < planetVector.size(); i++){
			if (oldPlanetName.equalsIgnoreCase(
					((Planet)(planetVector.elementAt(i))).getName())){
				((Planet)(planetVector.elementAt(i))).copyPlanet(planetToUpdate);
				return;
			}
		}
	}
	/**
	 * Skips a system equal to one already held, so repeated calls add it once.
	 */
	protected void addSystem(PlanetSystem systemToAdd){
		if(systemToAdd==null) return;
		for(int i=0; i < systemVector.size(); i++){
			if (systemToAdd.equals(systemVector.elementAt(i))) return;
		}
		systemVector.addElement(systemToAdd);
	}
	protected void removeSystem(PlanetSystem systemToRemove){
		if(systemToRemove==null) return;
		for(int i=0; i < systemVector.size(); i++){
			if (systemToRemove.equals(systemVector.elementAt(i))){
				systemVector.removeElementAt(i);
				return;
			}
		}
	}
	/**
	 * Copies the new data into the stored system named oldSystemName, matched ignoring case.
	 */
	protected void updateSystem(
			PlanetSystem systemToUpdate, 
			String oldSystemName){
		if(systemToUpdate==null || oldSystemName==null)return;
		for(int i=0; i < systemVector.size(); i++){
			if (oldSystemName.equalsIgnoreCase(
					((PlanetSystem)(systemVector.elementAt(i))).getName())){
				((PlanetSystem)(systemVector.elementAt(i))).
				copyPlanetSystem(systemToUpdate);
				return;
			}
		}
	}
	/**
	 * Falls back to the default system when the field has been cleared, as dispose does.
	 */
	protected PlanetSystem getCurrentSystem(){
		if(currentSystem==null) currentSystem=DEFAULT_CURRENT_SYSTEM;
		return currentSystem;
	}
	/**
	 * A null argument keeps the current system, or installs the default if there is none. In every
	 * case the Sun-Earth-Moon flag is recomputed and, once ready, the scene is rebuilt.
	 */
	protected void setCurrentSystem(PlanetSystem newPlanetSystem){
		if(newPlanetSystem!=null) {
			addSystem(newPlanetSystem);
			currentSystem=newPlanetSystem;
		}
		else if(currentSystem==null){ 
			addSystem(DEFAULT_CURRENT_SYSTEM);
			currentSystem=DEFAULT_CURRENT_SYSTEM;
		}
		isSunEarthMoon=currentSystem.equals(
			PlanetSystem.EARTH_MOON_SUN_SYSTEM);
		if(isReady)
			updateCurrentSystem();
	}
	/**
	 * Rebuilds everything for currentSystem: stops the timer, locks the toolbar and hides the
	 * scene behind a progress message that gains a dot per stage. It then replaces menus and scene
	 * bodies, builds a new NBody with the Sun at index 0, applies scale and tilt, and runs one
	 * tick. endSystemUpdate then restores the controls.
	 */
	private void updateCurrentSystem() {
		if(isSunEarthMoon){
			updateCurrentSunEarthMoonSystem();
			return;
		}		
		if(currentSystem!=null){
			timer.stop();
			setAllEnabled(false);
			if(systemEAI!=null){
				vrmlcanvas.set3DVisible(false);
				vrmlcanvas.
				setMessage(CREATING_SYSTEM_MESSAGE);
				vrmlcanvas.setMessageVisible(true);
			}
			// The panel must sit in a container here, since the wait cursor is set on its parent.
			this.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
			if(!currentSystem.isSunIncluded()){
				System.err.println("Error! There is no sun included in this system.");
				endSystemUpdate();
				return;
			}
			clearMenus();
			if(systemEAI != null) {
				systemEAI.setOrbitsVisible(orbitButton.isSelected());
				// Removes every scene body before the new ones are placed in the same slots.
				systemEAI.destroyPlanetAll();
			}
			int arrayLength=currentSystem.getNumberOfPlanets();
			Planet tmpPlanet=null;
			double[] mass=new double[arrayLength], 
					  semimajorAxis=new double[arrayLength], 
					  eccentricity=new double[arrayLength], 
					  inclination=new double[arrayLength], 	
					  longitudeOfAscendingNode=new double[arrayLength],
					  argumentOfPerihelion=new double[arrayLength],
					  trueAnomalyAtStartOfMotion=new double[arrayLength];

			if(systemEAI!=null){
				vrmlcanvas.setMessage(vrmlcanvas.getMessage()+".");
				systemEAI.beginUpdate();
				vrmlcanvas.setMessage(vrmlcanvas.getMessage()+".");
			}
			// The first pass puts the Sun in slot 0 and model index 0 with no orbit; the break
			// keeps only the first Sun.
			for(int i=0; i<arrayLength; i++){
				tmpPlanet=currentSystem.getPlanetAt(i);
				if ( tmpPlanet .isSun()){
					addSunPlanetItem(tmpPlanet, 0);
					trueAnomalyAtStartOfMotion[0]=0;/* Sun should be 0 ! Kind of true ... */
					mass[0]=tmpPlanet.getMass();
					semimajorAxis[0]=0;
					eccentricity[0]=0;
					inclination[0]=0;
					longitudeOfAscendingNode[0]=0;	
					argumentOfPerihelion[0]=0;	
					break;
				}
			}
			if(systemEAI!=null){
				vrmlcanvas.setMessage(vrmlcanvas.getMessage()+".");
			}
			// The second pass gives the other bodies slots 1, 2 and so on in system order, so each
			// model index equals its scene slot.
			int counter=1;
			for(int i=0; i<arrayLength; i++){
				tmpPlanet=currentSystem.getPlanetAt(i);
				if (!tmpPlanet.isSun()){
					addPlanetItem(tmpPlanet, counter);
					// Update the planet
					trueAnomalyAtStartOfMotion[counter]=tmpPlanet.getAnomaly();
					mass[counter]=tmpPlanet.getMass();
					semimajorAxis[counter]=tmpPlanet.getSemiMajorAxis();
					eccentricity[counter]=tmpPlanet.getEccentricity();
					inclination[counter]=tmpPlanet.getInclination();
					longitudeOfAscendingNode[counter]=tmpPlanet.getLongitude();
					argumentOfPerihelion[counter++]=tmpPlanet.getPerihelion();
				}
				if(systemEAI!=null)
					vrmlcanvas.
							setMessage(vrmlcanvas.getMessage()+".");
			}
			planetsMathModel=new NBody(
					mass,
					semimajorAxis,
					eccentricity, 
					inclination,	
					longitudeOfAscendingNode,
					argumentOfPerihelion,
					trueAnomalyAtStartOfMotion);			
			planetsMathModel.setDt(DT_FOR_ONE_HOUR);
			if(systemEAI!=null)
					vrmlcanvas.
							setMessage(vrmlcanvas.getMessage()+".");
			// Replaces the default scale that addPlanetItem set with the configured one.
			updatePlanetScale(relativePlanetScale, planetZoom);
			updatePlanetAxis();
			// Shows the starting positions before the first tick.
			updateEAI(planetsMathModel.getValues());
			if(systemEAI!=null)
				vrmlcanvas.setMessage(vrmlcanvas.getMessage()+".");
			newDTStart = true;
			currentSystemChanged();
			if(systemEAI!=null)
				vrmlcanvas.setMessage(vrmlcanvas.getMessage()+".");
			// One full tick gives the scene, trails and subclass a refreshed state even while
			// paused.
			handle_timer_Event();
			if(systemEAI!=null){
				vrmlcanvas.setMessage(vrmlcanvas.getMessage()+".");
				systemEAI.endUpdate();
				vrmlcanvas.setMessage(vrmlcanvas.getMessage()+".");
			}
		}

		endSystemUpdate();
	}

	/**
	 * Shows the scene again and gives back the controls and the default cursor once a system has
	 * been built, or its build given up.
	 */
	private void endSystemUpdate() {
		if(systemEAI!=null){
			vrmlcanvas.set3DVisible(true);
			vrmlcanvas.setMessage(null);
		}
		setAllEnabled(true);
		pauseButton.setEnabled(false);
		this.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Builds the Sun-Earth-Moon view: a full solar model drives the Sun and the Earth's path, and
	 * a second two-body model of Earth and Moon is scaled and placed around that Earth by
	 * combineValues. Only the Sun, Earth and Moon get scene slots 0, 1 and 2.
	 */
	private void updateCurrentSunEarthMoonSystem(){
		if(!isSunEarthMoon) {
			updateCurrentSystem();
			return;
		}
    	 
		// Makes the next model step reapply the fixed Sun-Earth-Moon scale.
		firstTick=true;
		if(currentSystem!=null){
			timer.stop();
			setAllEnabled(false);
			if(systemEAI!=null){
				vrmlcanvas.set3DVisible(false);
				vrmlcanvas.setMessage(CREATING_SYSTEM_MESSAGE);
				vrmlcanvas.setMessageVisible(true);
			}
			this.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			if(!currentSystem.isSunIncluded()){
				System.err.println("Error! There is no sun included in this system.");
				return;
			}
			clearMenus();
			if(systemEAI != null) {
				systemEAI.setOrbitsVisible(orbitButton.isSelected());
				systemEAI.destroyPlanetAll();
			}
			// The main model always uses the full solar system's bodies, whatever currentSystem
			// holds; only the Earth's starting anomaly comes from currentSystem.
			int arrayLength=PlanetSystem.SUN_SOLAR_SYSTEM.getNumberOfPlanets();
			Planet tmpPlanet=null;
			double[] mass=new double[arrayLength], 
					  semimajorAxis=new double[arrayLength], 
					  eccentricity=new double[arrayLength], 
					  inclination=new double[arrayLength], 	
					  longitudeOfAscendingNode=new double[arrayLength],
					  argumentOfPerihelion=new double[arrayLength],
					  trueAnomalyAtStartOfMotion=new double[arrayLength];

			if(systemEAI!=null){
				systemEAI.beginUpdate();
			}			  
			for(int i=0; i<arrayLength; i++){
				tmpPlanet=PlanetSystem.SUN_SOLAR_SYSTEM.getPlanetAt(i);
				if ( tmpPlanet .isSun()){
					addSunPlanetItem(tmpPlanet, 0);
					trueAnomalyAtStartOfMotion[0]=0;		// Sun should be 0 ! Kind of true ...
					mass[0]=tmpPlanet.getMass();
					semimajorAxis[0]=0;
					eccentricity[0]=0;
					inclination[0]=0;
					longitudeOfAscendingNode[0]=0;	
					argumentOfPerihelion[0]=0;	
					break;
				}
			}
			 
			int counter=1;
			if(systemEAI!=null)
				vrmlcanvas.
						setMessage(CREATING_SYSTEM_MESSAGE + ".");
			for(int i=0; i<arrayLength; i++){
				tmpPlanet=PlanetSystem.SUN_SOLAR_SYSTEM.getPlanetAt(i);
				if (!tmpPlanet.isSun()){
					// Update the planet
					trueAnomalyAtStartOfMotion[counter]=tmpPlanet.getAnomaly();
					mass[counter]=tmpPlanet.getMass();
					semimajorAxis[counter]=tmpPlanet.getSemiMajorAxis();
					eccentricity[counter]=tmpPlanet.getEccentricity();
					inclination[counter]=tmpPlanet.getInclination();
					longitudeOfAscendingNode[counter]=tmpPlanet.getLongitude();
					argumentOfPerihelion[counter]=tmpPlanet.getPerihelion();						
					// Only the Earth gets a scene item here, in slot 1; the other solar bodies
					// stay in the model but are not drawn.
					if (tmpPlanet.equals(Planet.EARTH_PLANET)){
						addPlanetItem(tmpPlanet, 1);
						Planet[] allPlanets=
							currentSystem.getAllPlanets();
						// Uses the Earth's anomaly from currentSystem when it holds one, so the
						// wizard's starting position carries over.
						for(int k=0; k<allPlanets.length; k++){
							if(Planet.EARTH_PLANET.equals(allPlanets[k])){
								trueAnomalyAtStartOfMotion[counter]=allPlanets[k].getAnomaly();
								break;
							}
						}
					}
					counter++;
				}
			}

			if(systemEAI!=null)
				vrmlcanvas.
						setMessage(CREATING_SYSTEM_MESSAGE + "..");					
			planetsMathModel = null;
			planetsMathModel=new NBody(
				mass,
				semimajorAxis,
				eccentricity, 
				inclination,	
				longitudeOfAscendingNode,
				argumentOfPerihelion,
				trueAnomalyAtStartOfMotion);			
			newDTStart = true;

			// The Moon takes slot 2, matching the third body that combineValues produces.
			addPlanetItem(Planet.MOON_PLANET, 2);
			// Second model: the Earth sits at its origin with mass 1 in Earth masses and the Moon
			// orbits it.
			double[] mass2=
			{	
				1.0,								// In Earth masses
			 	Planet.MOON_ES_PLANET.getMass()		// In Earth masses
			};
			double[] semimajorAxis2=
			{	
				0,									// Position on the plane
				Planet.MOON_ES_PLANET.getSemiMajorAxis()
			};				
			double[] eccentricity2=
			{	
				0, 									// Earth position non important
				Planet.MOON_ES_PLANET.getEccentricity()
			};				
			double[] inclination2=
			{	
				0,									// Position on the plane
				Planet.MOON_ES_PLANET.getInclination()
			};				
			double[] longitudeOfAscendingNode2=
			{	
				0,
				Planet.MOON_ES_PLANET.getLongitude()
			};				
			double[] argumentOfPerihelion2=
			{	
				0,
				Planet.MOON_ES_PLANET.getPerihelion()
			};				
			double[] trueAnomalyAtStartOfMotion2=
			{	
				0,
				Planet.MOON_ES_PLANET.getAnomaly()
			};
			
			earthMoonMathModel = null;
			earthMoonMathModel=new NBody(
					mass2,
					semimajorAxis2,
					eccentricity2, 
					inclination2,	
					longitudeOfAscendingNode2,
					argumentOfPerihelion2,
					trueAnomalyAtStartOfMotion2);			
			planetsMathModel.setDt(DT_FOR_ONE_HOUR);
			earthMoonMathModel.setDt(S_E_M_DT_FOR_ONE_HOUR);
			updatePlanetScale(
					S_E_M_RELATIVE_SCALE, 
					S_E_M_SCALE_MULTIPLIER);
			updatePlanetAxis();
			// The initial positions go through the same merge as every later step.
			updateEAI(combineValues(
					planetsMathModel.getValues(),
					earthMoonMathModel.getValues()));
			if(systemEAI!=null)
				vrmlcanvas.
						setMessage(CREATING_SYSTEM_MESSAGE + "...");

			newDTStart = true;
			currentSystemChanged();
			if(systemEAI!=null)
				vrmlcanvas.
						setMessage(CREATING_SYSTEM_MESSAGE + "....");				
			handle_timer_Event();
			if(systemEAI!=null){
				systemEAI.endUpdate();
				vrmlcanvas.
						setMessage(CREATING_SYSTEM_MESSAGE + ".....");					
			}
		}
		
		endSystemUpdate();
	}	

	/**
	 * Builds three bodies of six values: the Sun copied from d1, then the Earth and Moon of d2,
	 * each scaled by the fixed factor and offset by d1's fourth body (indices 18 to 23), for
	 * positions and velocities alike. d2 needs at least 12 values and d1 at least 24. Example:
	 * d[6] = d2[0] × factor + d1[18], and d[12] = d2[6] × factor + d1[18].
	 */
	private double[] combineValues(double[] d1, double[] d2){
		double[] d=new double[18];
		int i=0;
		/* Sun values copy */
		for(i=0; i<6; i++)
			d[i]=d1[i];

		/* Earth and Moon values, scaled and placed around the Earth of the solar model */
		for(i= 6; i<9; i++) d[i]=d2[i-6]*0.00256951871657754 + d1[i+12];
		for(i= 9; i<12;i++) d[i]=d2[i-6]*0.00256951871657754 + d1[i+12];
		for(i=12; i<15;i++) d[i]=d2[i-6]*0.00256951871657754 + d1[i+6];
		for(i=15; i<18;i++) d[i]=d2[i-6]*0.00256951871657754 + d1[i+6];

		return d;
	}

	/* Package visibility protected methods */

	protected Vector getSystemVector(){
		return systemVector;  
	}

	protected Vector getPlanetVector(){
		return planetVector;  
	}  

	/**
	 * Adds a Planet menu check box, puts the body visible in scene slot planetCount at the default
	 * scale, and adds its prefixed View item.
	 */
	public void addPlanetItem(Planet p, int planetCount){
		planetMenu.add(
				p.getName(), 
				p.getMenuImageIcon(),
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		itemListener);	
		if(systemEAI!=null) {
			systemEAI.addPlanet(p, planetCount);
			systemEAI.setPlanetVisible(planetCount, true);
			float[] scale={DEFAULT_RELATIVE_PLANET_SCALE, DEFAULT_RELATIVE_PLANET_SCALE, DEFAULT_RELATIVE_PLANET_SCALE};
			systemEAI.setPlanetScale(planetCount, scale);
		}

		addViewItem(VIEW_NAMING_EXTENSION+p.getName(), p.getMenuImageIcon());
	}

	/**
	 * Same as addPlanetItem, but the scene body is created through addSun.
	 */
	public void addSunPlanetItem(Planet p, int planetCount){
		planetMenu.add(
				p.getName(), 
				p.getMenuImageIcon(),
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		itemListener);
		if(systemEAI!=null) {
			systemEAI.addSun(p, planetCount);
			systemEAI.setPlanetVisible(planetCount, true);
			float[] scale={DEFAULT_RELATIVE_PLANET_SCALE, DEFAULT_RELATIVE_PLANET_SCALE, DEFAULT_RELATIVE_PLANET_SCALE};
			systemEAI.setPlanetScale(planetCount, scale);
		}
		addViewItem(VIEW_NAMING_EXTENSION+p.getName(), p.getMenuImageIcon());
	}

	public void addViewItem(String planetName, ImageIcon imageicon){
		viewMenu.add(
				planetName, 
				imageicon,
				SwingConstants.CENTER,
				SwingConstants.CENTER,
		actionListener);
	}
	public void removeViewItem(String CameraName){
		viewMenu.remove(CameraName);
	}


	/**
	 * Negative values are ignored. Resetting the counter makes the next tick a whole new period,
	 * and newDTStart reports it to the subclass.
	 */
	public void setTimeStep (double newValue){
		if(newValue>=0){
			currentTimeStep=newValue;
			newDTStart=true;
			timerCounter=0;
		}
	}

	public double getTimeStep (){
		return currentTimeStep;
	}
	/**
	 * Takes effect at the next updateEAI or updateOrbits; nothing is redrawn here.
	 */
	public void setSunAtAnimationCenter(boolean newValue){
		isSunAtCenter=newValue;
	}
	public boolean isSunAtAnimationCenter(){
		return isSunAtCenter;
	}

	public void setToolbarVisible(boolean b){
		menubar.setVisible(b);
		this.repaint();
	}
	public boolean isToolbarVisible(){
		return menubar.isVisible();
	}

	public void  setResetButtonVisible(boolean b){
		resetButton.setVisible(b);
		this.repaint();
	}
	public boolean  isResetButtonVisible(){
		return resetButton.isVisible();
	}

	public void  setPlayButtonVisible(boolean b){
		playButton.setVisible(b);
		this.repaint();
	}
	public boolean  isPlayButtonVisible(){
		return playButton.isVisible();
	}

	public void  setPauseButtonVisible(boolean b){
		pauseButton.setVisible(b);
		this.repaint();
	}
	public boolean  isPauseButtonVisible(){
		return pauseButton.isVisible();
	}

	public void  setStepButtonVisible(boolean b){
		stepButton.setVisible(b);
		this.repaint();
	}
	public boolean  isStepButtonVisible(){
		return stepButton.isVisible();
	}

	public void  setNewButtonVisible(boolean b){
		newButton.setVisible(b);
		this.repaint();
	}
	public boolean  isNewButtonVisible(){
		return newButton.isVisible();
	}

	public void setTurnButtonVisible(boolean b){
		turnButton.setVisible(b);
		this.repaint();
	}
	public boolean isTurnButtonVisible(){
		return turnButton.isVisible();
	}
	public void setOrbitButtonVisible(boolean b){
		orbitButton.setVisible(b);
	}
	public boolean isOrbitButtonVisible(){
		return orbitButton.isVisible();
	}
	/**
	 * Acts only on a change: paints the button at once when it has Graphics and applies the orbit
	 * visibility to the scene.
	 */
	public void setOrbitButtonSelected(boolean b){
		if(b!=orbitButton.isSelected()){
			orbitButton.setSelected(b);
			Graphics g=orbitButton.getGraphics();
			if(g!=null) orbitButton.paint(g);
			if(systemEAI!=null) handle_orbitButton_Pressed();
		}
	}
	public boolean isOrbitButtonSelected(){
		return orbitButton.isSelected();
	}
	public void setPlanetMenuVisible(boolean b){
		planetMenu.setVisible(b);
		this.repaint();
	}
	public boolean isPlanetMenuVisible(){
		return planetMenu.isVisible();
	}
	public void setViewMenuVisible(boolean b){
		viewMenu.setVisible(b);
		this.repaint();
	}
	public boolean isViewMenuVisible(){
		return viewMenu.isVisible();
	}
	public void setNavigationMenuVisible(boolean b){
		navigationMenu.setVisible(b);
		this.repaint();
	}
	public boolean isNavigationMenuVisible(){
		return navigationMenu.isVisible();
	}
	public void setCameraZoom(float f){
		if(systemEAI!=null) systemEAI.zoom(f);
	}
	/**
	 * Values below 1 become 1, so 0.5 is stored as 1. In Sun-Earth-Moon mode the request is only
	 * stored and the fixed S_E_M scale is applied again.
	 */
	public void setPlanetScaleMultiplier(float f){
		tmpPlanetZoom=Math.max(1.0f, f);
		if(systemEAI!=null){
			if(!isSunEarthMoon){
				planetZoom=Math.max(1.0f, f);
				updatePlanetScale(
						relativePlanetScale, 
						planetZoom);
			}
			else updatePlanetScale(
					S_E_M_RELATIVE_SCALE, 
					S_E_M_SCALE_MULTIPLIER);
		}
	}
	public float getPlanetScaleMultiplier(){
		return planetZoom; 	
	}
	/**
	 * The sign is dropped, so -5 is stored as 5; in Sun-Earth-Moon mode it is only stored, as with
	 * the zoom.
	 */
	public void setRelativePlanetScale( double zoom){
		tmpRelativePlanetScale=Math.abs(zoom);
		if(systemEAI!=null){
			if(!isSunEarthMoon){
				relativePlanetScale=Math.abs(zoom);
				updatePlanetScale(relativePlanetScale, planetZoom);
			}
			else updatePlanetScale(
					S_E_M_RELATIVE_SCALE, 
					S_E_M_SCALE_MULTIPLIER);
		}
	}
	public double getRelativePlanetScale(){
		return relativePlanetScale; 	
	}
	public String getNavigationMode(){
		return navigationMode;    
	}
	/**
	 * Any non-null string is stored; if it names no mode, updateNavigationMode selects no item but
	 * still passes it to the EAI.
	 */
	public void setNavigationMode(String newValue){
		if(newValue!=null){
			navigationMode=newValue;    
			updateNavigationMode();
		}
	}
	/**
	 * Stops the animation first, then writes under a relative resource path with the current time
	 * in milliseconds added to the name.
	 */
	public void saveVRML(String fileName){
		stopAnimation();
		if(systemEAI!=null){
			systemEAI.saveVRML(
					"..\\Gaia/Resources/vrml/"+
					fileName+
					"_"+
					System.currentTimeMillis()+
					".wrl"
			);
		}
	}
	/**
	 * Selects the menu item whose text belongs to navigationMode's index, then hands the mode
	 * string to the scene; nothing happens without an EAI.
	 */
	protected void updateNavigationMode(){
		if (systemEAI == null)return;
		for(int i=0; i<navigationMenu.getItemCount(); i++){
			JMenuItem menuItem=navigationMenu.getItem(i);
			if (menuItem!=null) {
				String name=navigationMenu.getItem(i).getText();
				if(name != null){
					if((navigationMode.equalsIgnoreCase(SystemEAI.NAVIGATION_TYPES[0])) &&
							(name.equalsIgnoreCase(NAVIGATION_TYPE_NONE)) ){
						navigationMenu.getItem(i).setSelected(true);
						break;
					}
					else if((navigationMode.equalsIgnoreCase(SystemEAI.NAVIGATION_TYPES[1])) &&
							(name.equalsIgnoreCase(NAVIGATION_TYPE_WALK)) ){
						navigationMenu.getItem(i).setSelected(true);
						break;
					}
					else
					if((navigationMode.equalsIgnoreCase(SystemEAI.NAVIGATION_TYPES[2])) &&
							(name.equalsIgnoreCase(NAVIGATION_TYPE_FLY)) ) { 
						navigationMenu.getItem(i).setSelected(true);
						break;
					}
					else 
					if( (navigationMode.equalsIgnoreCase(SystemEAI.NAVIGATION_TYPES[3])) &&
							(name.equalsIgnoreCase(NAVIGATION_TYPE_SLIDE)) ) { 
						navigationMenu.getItem(i).setSelected(true);
						break;
					}
					else 
					if( (navigationMode.equalsIgnoreCase(SystemEAI.NAVIGATION_TYPES[4])) &&
							(name.equalsIgnoreCase(NAVIGATION_TYPE_PAN)) ) { 
						navigationMenu.getItem(i).setSelected(true);
						break;
					}
					else 
					if( (navigationMode.equalsIgnoreCase(SystemEAI.NAVIGATION_TYPES[5])) &&
							
							(name.equalsIgnoreCase(NAVIGATION_TYPE_JUMP)) ) { 
						navigationMenu.getItem(i).setSelected(true);
						break;
					}
					else if((navigationMode.equalsIgnoreCase(SystemEAI.NAVIGATION_TYPES[6])) &&
							(name.equalsIgnoreCase(NAVIGATION_TYPE_EXAMINE)) ) { 
						navigationMenu.getItem(i).setSelected(true);
						break;
					}
				}
			}
		}

		systemEAI.setNavigationTypeEAI(navigationMode);
	}
	/**
	 * Applied only while an EAI exists; otherwise the call leaves sunRadiusInAU unchanged.
	 */
	public void setSunRadiusInAU(double newValue){
		if(systemEAI!=null){
			sunRadiusInAU= Math.abs(newValue);
			updatePlanetScale(relativePlanetScale, planetZoom);
		}
	}
	public double getSunRadiusInAU(){
		return sunRadiusInAU;
	}
	/**
	 * Pauses first. newValue must be positive since 1000 is divided by it; 4 gives 250 ms and 3
	 * gives 333 ms.
	 */
	public void setUpdateRate(int newValue){
		handle_pauseButton_Pressed();
		updateRatePerSecond=newValue;
		timer.setInitialDelay(SEC_MILLIS/updateRatePerSecond);
		timer.setDelay(SEC_MILLIS/updateRatePerSecond);
	}
	public int getUpdateRate(){
		return updateRatePerSecond;
	}
	public boolean isBlaxxunLoaded(){
		return blaxxunLoaded;
	}
	/**
	 * Passing true adds a VRMLCanvas and starts InitThread to finish set-up in the background.
	 * Passing false drops any canvas and EAI and builds the system at once with the scene calls
	 * skipped, then runs one tick. Repeating the current value does nothing.
	 */
	public void setBlaxxunLoaded(boolean b){
		if(blaxxunLoaded==b)return;
		blaxxunLoaded=b;
		
		if(blaxxunLoaded){
			vrmlcanvas=new VRMLCanvas();
			vrmlcanvas.setBackground(GeneralUtilities.VRMLCANVAS_COLOR);
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			vrmlcanvas.setMessage(INITIALISING_MESSAGE);
			vrmlcanvas.setMessageVisible(true);
			initThread=new InitThread(
					this, 
					this);
			initThread.start();
			innerPanel.add(vrmlcanvas, BorderLayout.CENTER);
			this.validate();
			this.repaint();
		}
		else{
			if(vrmlcanvas!=null) {
				innerPanel.remove(vrmlcanvas);
				vrmlcanvas.dispose();
				vrmlcanvas=null;
				systemEAI=null; 
				this.validate();
			}
			if(initThread!=null){
				initThread.stopInitiation();
				initThread=null;
			}
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			registerListeners();
			updateCurrentSystem();
			updateNavigationMode();
			thisObject.updatePlanetScale(
					relativePlanetScale,
					planetZoom);
			isReady=true;
			handle_timer_Event();
			handle_orbitButton_Pressed();
		}
  	}
 
 	/**
 	 * Background set-up: waits for the canvas, loads the VRML scene, then registers listeners and
 	 * builds the first system; stopInitiation makes it return at the next checkpoint.
 	 */
 	private static class InitThread extends Thread{
		private EventOutObserver eventObserver;
		private boolean stopInitiation;
		private final SystemPanel panel;

		public InitThread(
				SystemPanel panel,
				EventOutObserver tmpEventObserver){
			super();
			this.panel=panel;
			this.eventObserver=null;
			stopInitiation=false;
			eventObserver=tmpEventObserver;
		}
  		
		public void run(){
			try{
				// Polls every 100 ms; a canvas error ends set-up through the catch below.
				while(!panel.vrmlcanvas.isReady()){
					Thread.sleep(100);
					if ( panel.vrmlcanvas.isErrorOccurred() )
						throw(new InterruptedException("ActiveX initialisation problem. Is Blaxxun Contact installed?"));
					if(stopInitiation)return;
				}
				panel.vrmlcanvas.setVisible(true);
				panel.vrmlcanvas.setMessage(LOADING_VRML_MESSAGE);
				panel.systemEAI=new SystemEAI(
						panel.vrmlcanvas.getBrowser(), 
						eventObserver, 
						GeneralUtilities.getVRMLPath(panel.getESlateHandle()),
						panel.isSunEarthMoon);
				// Polls the scene load every 50 ms and prints a message every 500 polls (25 s).
				// The limit is checked only at those reports, so at i = 15500, about 775 s, the
				// panel is disposed and set-up ends.
				int i=0;
				if(stopInitiation)return;
				while(!panel.systemEAI.isVRMLLoaded()){
					i++;
					Thread.sleep(50);
					if (i % 500 == 0){
						System.err.println("VRML file \""+
								GeneralUtilities.getVRMLPath(panel.getESlateHandle())+
								"\"not found, trying again...");
						if(i > 15000){
							panel.dispose();
							throw(new InterruptedException("VRML file not found, possible URL problem."));
						}
					}
					if(stopInitiation)return;
				}

				// Listeners are attached only once the scene has loaded.
				panel.registerListeners();
				// Replays the scale settings requested before the EAI existed, then applies them
				// to the scene.
				panel.thisObject.setRelativePlanetScale(
						panel.tmpRelativePlanetScale);
				panel.thisObject.setPlanetScaleMultiplier(
						panel.tmpPlanetZoom);
				panel.thisObject.updatePlanetScale(
						panel.relativePlanetScale,
						panel.planetZoom);
				panel.updateCurrentSystem();
				panel.updateNavigationMode();
				panel.isReady=true;
				panel.thisObject.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				if(stopInitiation)return;
				/* Start the animation state if the component is already loaded */
				if(panel.isLoaded()){
					panel.handle_timer_Event();
					panel.handle_orbitButton_Pressed();
					panel.systemEAI.setCamera(2);
				}
				panel.menubar.setVisible(true); 
				panel.initThread=null;
			}
			catch(InterruptedException x){
				panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				System.err.println("Error during initialisation of browser.\n" + x.getMessage());
			}
		}
		/**
		 * Also clears the panel's reference, so dispose or a later switch finds no thread to stop.
		 */
		public void stopInitiation(){
			stopInitiation=true; 
			panel.initThread=null;
		}
	}
/**
 * Selects the body named by the callback's userData off the observer's thread; getPlanet never
 * returns null, so a known name or a fallback body is always selected.
 */
private static class CallbackThread extends Thread{
  		private String type;
  		private final SystemPanel panel;
  		
  		public CallbackThread(SystemPanel panel, Object obj){
			super();
			this.panel=panel;
  			type=null;
  			if( obj!=null && obj instanceof String ) 
  				type = (String) obj;
  		}
  		public void run(){
  			if ( type!=null ){
  				Planet tmpPlanet = panel.getPlanet (type);
  				if ( tmpPlanet != null )
  					panel.setSelectedPlanet(tmpPlanet);
  			}
  			// Clearing the field lets callback start the next thread.
  			panel.aThread = null;
  		}
  	} 
 	
  	/**
  	 * View items are plain JMenuItem sources, matched by exact class so check box and radio items
  	 * are excluded; buttons and the timer are matched by identity. Turn button and menu events
  	 * fall through, since updateEAI reads the turn state directly.
  	 */
  	private class ImplementedActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			Object object=e.getSource();
			if (object.getClass()==JMenuItem.class){
				JMenuItem tmpJMenuItem=(JMenuItem)object;
				handle_ViewMenuItem_Pressed(tmpJMenuItem.getText());
			}
			else{
				if(e.getSource()==timer) handle_timer_Event();
				else if(e.getSource()==resetButton) handle_resetButton_Pressed();
				else if(e.getSource()==pauseButton) handle_pauseButton_Pressed();
				else if(e.getSource()==playButton) handle_playButton_Pressed();
				else if(e.getSource()==stepButton) handle_stepButton_Pressed();
				else if(e.getSource()==newButton) handle_newButton_Pressed();
				else if(e.getSource()==orbitButton) handle_orbitButton_Pressed();
			}
		}
	}

	/**
	 * Check boxes toggle body visibility; radio items act only on state change 1,
	 * ItemEvent.SELECTED, so the deselection of the previous mode is ignored.
	 */
	private class ImplementedItemListener implements ItemListener{
		public void itemStateChanged (ItemEvent e){
			Object object=e.getSource();
			if (object.getClass()==JCheckBoxMenuItem.class){
				JCheckBoxMenuItem tmpJCheckBoxMenuItem=(JCheckBoxMenuItem)object;
				handle_PlanetMenuItem_Pressed(
						tmpJCheckBoxMenuItem.getText(), 
						tmpJCheckBoxMenuItem.isSelected());
			}
			else if((object instanceof JRadioButtonMenuItem) && (e.getStateChange() == 1)){
				JRadioButtonMenuItem tmp = (JRadioButtonMenuItem)object;
				handle_NavigationMenuItem_Pressed(tmp.getText());
			}
		}
	}

	/**
	 * Repaints the pressed or released control at once through its own Graphics.
	 */
	private class ImplementedMouseListener extends MouseAdapter{
		public void mouseReleased(MouseEvent e){
			Object object=e.getSource();
			if(object instanceof Component){
				Component comp=(Component)e.getSource();
				comp.paint(comp.getGraphics());
			}
		}

		public void mousePressed(MouseEvent e){
			Object object=e.getSource();
			Component comp=null;
			if(object instanceof Component){
				comp=(Component)e.getSource();
				comp.paint(comp.getGraphics());
			}
		}
	}

	/**
	 * Same immediate repaint on focus changes; focusLost first checks that Graphics is available.
	 */
	private class ImplementedFocusListener implements FocusListener{
		public void focusGained(FocusEvent e){
			Object object=e.getSource();
			if(object instanceof Component){
				Component comp=(Component)e.getSource();
				comp.paint(comp.getGraphics());
			}    
		}
		public void focusLost(FocusEvent e){
			Object object=e.getSource();

			if(object instanceof Component){
				Component comp=(Component)e.getSource();
				Graphics g=comp.getGraphics();
				if(g!=null) comp.paint(g);
			}        
		}
	}

	/* Runs the solar system model for two different step sizes. */
	public static void main(String[] args){
		PlanetSystem currentSystem=PlanetSystem.SUN_SOLAR_SYSTEM;            

		int arrayLength=currentSystem.getNumberOfPlanets();
		Planet tmpPlanet=null;
		double[] mass=new double[arrayLength], 
				  semimajorAxis=new double[arrayLength], 
				  eccentricity=new double[arrayLength], 
				  inclination=new double[arrayLength], 	
				  longitudeOfAscendingNode=new double[arrayLength],
				  argumentOfPerihelion=new double[arrayLength],
				  trueAnomalyAtStartOfMotion=new double[arrayLength];

		  
		for(int i=0; i<arrayLength; i++){
			tmpPlanet=currentSystem.getPlanetAt(i);
			if ( tmpPlanet .isSun()){
				trueAnomalyAtStartOfMotion[0]=0;		// Sun should be 0 ! Kind of true ...
				mass[0]=tmpPlanet.getMass();
				semimajorAxis[0]=0;
				eccentricity[0]=0;
				inclination[0]=0;
				longitudeOfAscendingNode[0]=0;	
				argumentOfPerihelion[0]=0;	
				break;
			}
		}

		int counter=1;
		for(int i=0; i<arrayLength; i++){
			tmpPlanet=currentSystem.getPlanetAt(i);
			if ( !tmpPlanet.isSun() ){
				// Synthetic starting anomalies: 2π/n × ((2c·atan c) mod n). Example with n = 10
				// and c = 1: 2·atan 1 is about 1.571, stays 1.571 after mod 10, and times 0.628
				// gives about 0.987 rad.
				trueAnomalyAtStartOfMotion[counter]= 2*Math.PI/arrayLength * (2*counter*Math.atan(counter)%arrayLength);
				mass[counter]=tmpPlanet.getMass();
				semimajorAxis[counter]=tmpPlanet.getSemiMajorAxis();
				eccentricity[counter]=tmpPlanet.getEccentricity();
				inclination[counter]=tmpPlanet.getInclination();
				longitudeOfAscendingNode[counter]=tmpPlanet.getLongitude();
				argumentOfPerihelion[counter++]=tmpPlanet.getPerihelion();
			}
		}
		
		NBody planetsMathModel=new NBody(
			mass,
			semimajorAxis,
			eccentricity, 
			inclination,	
			longitudeOfAscendingNode,
			argumentOfPerihelion,
			trueAnomalyAtStartOfMotion);
		// One hundredth of DT_FOR_ONE_HOUR; the second run below uses 1000 times it.
		planetsMathModel.setDt(7.167558857326078E-6);

		long tm=System.currentTimeMillis();
		// Each run takes 10000 model steps at its dt.
		for(int i=0; i<10000; i++) planetsMathModel.getNextValues();

		planetsMathModel.setDt(0.7167558857326078);
		tm=System.currentTimeMillis();
		for(int i=0; i<10000; i++) planetsMathModel.getNextValues();
	}
}
