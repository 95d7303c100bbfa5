/*
 * Builds a Swing panel that shows a globe in an embedded VRML canvas, with a toolbar (zoom slider,
 * camera menu, previous, next and reset buttons) and an info bar naming the current camera. It
 * also exposes this as an E-Slate part with input plugs for a 3D point, rotation, radius and image
 * path. The constructor registers the part and its plugs, lays out the controls disabled, and
 * starts InitialisationThread. That thread waits for the canvas, creates the SatelliteViewEAI on
 * the loaded world, copies the stored camera fields into it, then wires the listeners and enables
 * the controls. Until then the setters only update fields; once the EAI exists they forward each
 * change to it. Longitude and latitude are held in radians, while the scripting getters and
 * setters take degrees.
 */
package gr.elrerix.gaia.newton.thea;

import gr.norrinex.eslate.base.ComponentNameChangedEvent;
import gr.norrinex.eslate.base.ConnectionEvent;
import gr.norrinex.eslate.base.ConnectionListener;
import gr.norrinex.eslate.base.DisconnectionEvent;
import gr.norrinex.eslate.base.DisconnectionListener;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlateListener;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.SingleInputPin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.StringSO;
import gr.norrinex.eslate.stage.models.HasAltitude;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.elrerix.gaia.sharedobject.Vector3DSO;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.gaia.util.JCopyLabel;
import gr.elrerix.gaia.util.JRadioMenu;
import gr.elrerix.vrml.VRMLCanvas;
import gr.minovel.gaia.scripting.AsLambdaPhi2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;

import vrml.external.Browser;

/*
	The Java class that implements the Satellite View part
*/

public class SatelliteView extends JPanel implements ESlatePart, AsLambdaPhi2, HasAltitude, LogoScriptable,
		Externalizable {
	// ====================== Global Variables ===========================

	//Variables
	private boolean is3DPinConnected = false;
	/**
	 * Camera state mirrored into the EAI. Longitude and latitude are in radians, since setLambda
	 * and setPhi convert from degrees, and radius starts at EARTH_RADIUS. The initialisation
	 * thread copies all of these into the EAI after loading, so values set before then still take
	 * effect.
	 */
	private double longitude = 0.0, latitude = 0.0, altitude = 1.0, radius = EARTH_RADIUS, rotation = 0.0;
	/**
	 * Passed to the EAI constructor and reapplied after loading; readExternal falls back to the
	 * same name when no path was saved.
	 */
	private String imagePath = "Earth.jpg"; // The default image of Earth
	/**
	 * Read by getSatelliteViewEAI, which hides the EAI until this is set, even though
	 * satelliteViewEAI is assigned earlier while the VRML file is still loading.
	 */
	private boolean isReady = false; // True when the init thread has finished successfully.

	// Components
	private Panel heavyParent = null;
	private JButton nextJButton = null;
	private JButton previousJButton = null;
	private JButton resetJButton = null;
	private JCopyLabel satelliteViewText = null;
	private JPanel infoBar = null;
	private JSlider zoomJSlider = null;
	private JMenuBar menuBar = null;
	private JPanel zoomJPanel = null;
	private JRadioMenu viewMenu = null;
	private Browser browser = null;
	/**
	 * Created by the initialisation thread. Every action and setter checks it for null, because it
	 * is null until loading starts and again after dispose.
	 */
	private SatelliteViewEAI satelliteViewEAI = null;
	/**
	 * Cleared by the thread itself when it finishes and by stopInitiation, so dispose only signals
	 * a thread that may still be running.
	 */
	private InitialisationThread initThread = null;
	/**
	 * Heavyweight VRML view that shows status messages until loading ends; it is disposed and
	 * cleared in dispose.
	 */
	private VRMLCanvas vrmlcanvas = new VRMLCanvas();
	/**
	 * Set to this in the constructor and cleared in dispose; dispose and the handle listener test
	 * it to tell whether the part has already been torn down.
	 */
	private SatelliteView thisObject = null;

	// E-Slate Related Variables
	private ESlateHandle handle = null;
	/**
	 * Plugs created in doESlateInit. The connection listener compares event pins against these
	 * fields by identity, and the shared object listener tests which of them depends on the
	 * event's pin.
	 */
	private Pin point3DPin = null;
	private Pin rotationPin = null;
	private Pin radiusPin = null;
	private Pin imagePathPin = null;
	static final long serialVersionUID = 171641433L;
	/**
	 * Selectors for the boolean type argument of getUpdatedLatitude.
	 */
	private static final boolean ZERO_PI_NORMAL = true, PI_2PI_NORMAL = false;
	private static final String DEFAULT_ESLATE_PATH = "d:/E-Slate 1.3/", VERSION = "1.0";

	// Constants
	private static final int THIS_WIDTH = 360, THIS_HEIGHT = 340;
	/**
	 * The slider range is 1 to 100 with ticks every 10 and 50. The slider starts at 50 and is
	 * reset to 50, which ZOOM_DIVISION turns into a zoom factor of 1.0.
	 */
	private static final int MINOR_SLIDER_TICK = 10, MAJOR_SLIDER_TICK = 50,
			MIDDLE_SLIDER_VALUE = 50, MINIMUM_SLIDER_VALUE = 1,
			MAXIMUM_SLIDER_VALUE = 100;
	/**
	 * Divisor mapping slider values to the EAI zoom: 1 gives 0.02, 50 gives 1.0 and 100 gives 2.0.
	 */
	private static final float ZOOM_DIVISION = 50.0f;
	/**
	 * Initial radius; when a saved map lacks the radius key, readExternal uses RADIUS_DEFAULT
	 * instead.
	 */
	private static final double EARTH_RADIUS = 12000;

	// Texts and icons
	private static final String INITIALISING_MESSAGE = Res
			.localize("initialisationMessage");
	/**
	 * Canvas messages: INITIALISING_MESSAGE shows while the thread waits for the canvas, and
	 * LOADING_VRML_MESSAGE while the world file loads.
	 */
	private static final String LOADING_VRML_MESSAGE = Res
			.localize("loadingVRMLMessage");
	/**
	 * Camera names for the view menu. Each name's index is the camera index passed to
	 * setActiveCamera, and the range check in handle_JRadioButtonMenuItem_Pressed expects six of
	 * them.
	 */
	private static final String[] CAMERAS = {Res.localize("fromSatellite"),
			Res.localize("latitude90"), Res.localize("latitude45"),
			Res.localize("latitude0"), Res.localize("latitude-45"),
			Res.localize("latitude-90") };
	/**
	 * Parallel to CAMERAS: entry i is the icon of camera i.
	 */
	private static final ImageIcon[] CAMERA_ICONS = {
			Res.loadImageIcon("satView.gif"), Res.loadImageIcon("lat90View.gif"),
			Res.loadImageIcon("lat45View.gif"), Res.loadImageIcon("lat0View.gif"),
			Res.loadImageIcon("lat-45View.gif"),
			Res.loadImageIcon("lat-90View.gif") };
	private static final ImageIcon ZOOM_IN_ICON = Res.loadImageIcon("zoom-in.gif"), ZOOM_OUT_ICON = Res
			.loadImageIcon("zoom-out.gif"), NEXT_BUTTON_ICON = Res
			.loadImageIcon("next.gif"), PREVIOUS_BUTTON_ICON = Res
			.loadImageIcon("previous.gif"), RESET_BUTTON_ICON = Res
			.loadImageIcon("reset.gif"), CHANGE_VIEW_BUTTON_ICON = Res
			.loadImageIcon("changeView.gif");
	private static final String VIEW_MENU_NAME = Res.localize("viewMenuName");
	private static final ImageIcon VIEW_MENU_ICON = Res.loadImageIcon("view.gif");
	private static final String TITLE_TEXT = Res.localize("TitleText"),
			VIEW_MENU_TOOLTIP = Res.localize("ViewMenuTooltip"),
			VIEW_TOOLTIP = Res.localize("ViewText"),
			ZOOM_SLIDER_TOOLTIP = Res.localize("zoomJSliderTooltip"),
			NEXT_BUTTON_TOOLTIP = Res.localize("NextButtonTooltip"),
			RESET_BUTTON_TOOLTIP = Res.localize("ResetButtonTooltip"),
			PREVIOUS_BUTTON_TOOLTIP = Res.localize("PreviousButtonTooltip");

	// These strings correspond to the properties saved out
	private static final String LONGITUDE_PROPERTY = "satelliteViewLongitudeProperty";
	/**
	 * Keys of the field map written by writeExternal and read by readExternal; renaming one makes
	 * older saved parts fall back to the defaults below.
	 */
	private static final String LATITUDE_PROPERTY = "satelliteViewLatitudeProperty";
	private static final String ALTITUDE_PROPERTY = "satelliteViewAltitudeProperty";
	private static final String ROTATION_PROPERTY = "satelliteViewRotationProperty";
	private static final String RADIUS_PROPERTY = "satelliteViewRadiusProperty";
	private static final String MENUBAR_VISIBLE_PROPERTY = "satelliteViewMenuBarProperty";
	private static final String INFOBAR_VISIBLE_PROPERTY = "satelliteViewInfoBarProperty";
	private static final String NEXT_BUTTON_VISIBLE_PROPERTY = "satelliteViewNextButtonVisibleProperty";
	private static final String PREVIOUS_BUTTON_VISIBLE_PROPERTY = "satelliteViewPreviousButtonVisibleProperty";
	private static final String RESET_BUTTON_VISIBLE_PROPERTY = "satelliteViewResetButtonVisibleProperty";
	private static final String ZOOM_SLIDER_VISIBLE_PROPERTY = "satelliteViewZoomSliderVisibleProperty";
	private static final String MAIN_IMAGE_PATH_PROPERTY = "satelliteViewImagePathProperty";

	// Default values of the properties
	private static final double LONGITUDE_DEFAULT = 0.0;
	/**
	 * Fallbacks readExternal uses when a key is missing; the info bar and the reset button instead
	 * fall back to their current visibility.
	 */
	private static final double LATITUDE_DEFAULT = 0.0;
	private static final double ALTITUDE_DEFAULT = 0.0;
	private static final double ROTATION_DEFAULT = 0.0;
	private static final double RADIUS_DEFAULT = 0.0;
	private static final boolean MENUBAR_VISIBLE_DEFAULT = true;
	private static final boolean NEXT_BUTTON_VISIBLE_DEFAULT = true;
	private static final boolean PREVIOUS_BUTTON_VISIBLE_DEFAULT = true;
	private static final boolean ZOOM_SLIDER_VISIBLE_DEFAULT = true;


	//============================= Constructors ==============================

	/** Constructor */
	public SatelliteView() {
		// The wait cursor stays until the initialisation thread finishes loading or fails.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		thisObject = this;
		// Registers the part and creates the plugs before init builds the components, so plug
		// events may arrive while the EAI is still null; the setters then only store the values.
		doESlateInit();
		setPreferredSize(new Dimension(THIS_WIDTH, THIS_HEIGHT));
		// init starts the background loading, so the constructor returns before the globe is
		// shown.
		init();
	}

	//======================= General Initialisation Methods ===============

	/** Initialise fields. */
	private void init() {
		// Heavyweight tooltips and popup menus are needed so they appear above the heavyweight
		// VRML canvas instead of behind it.
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		setName(TITLE_TEXT);
		setLayout(new BorderLayout());
		initMenuBar();
		initInfoBar();
		// The controls stay disabled until registerListeners enables them; the initialisation
		// thread calls it after loading.
		setAllEnabled(false);
		vrmlcanvas.setMessage(INITIALISING_MESSAGE);
		vrmlcanvas.setMessageVisible(true);
		// The thread starts before the canvas is added below; it polls vrmlcanvas until isReady
		// returns true, so it waits however long that takes.
		initThread = new InitialisationThread(this);
		initThread.start();
		// An AWT Panel holds the menu bar, canvas and info bar, so the Swing bars share a
		// heavyweight parent with the VRML canvas.
		heavyParent = new Panel(new BorderLayout());
		heavyParent.setBackground(GeneralUtilities.VRMLCANVAS_COLOR);
		add(heavyParent, BorderLayout.CENTER);
		heavyParent.add(menuBar, BorderLayout.NORTH);
		vrmlcanvas.setBackground(GeneralUtilities.VRMLCANVAS_COLOR);
		heavyParent.add(vrmlcanvas, BorderLayout.CENTER);
		heavyParent.add(infoBar, BorderLayout.SOUTH);
		validate();
	}

	/** Initialise the info bar of the Satellite View part */
	private void initInfoBar() {
		// The info bar holds only the label naming the current camera. It starts with the first
		// camera's name, matching the menu selection made in registerListeners.
		infoBar = new JPanel(new BorderLayout());
		satelliteViewText = new JCopyLabel();
		satelliteViewText.setBorder(new BevelBorder(BevelBorder.LOWERED));
		satelliteViewText.setPreText(Res.localize("fromSatellite"));
		// Only the pre-text is shown; the number part of the label is hidden.
		satelliteViewText.setNumberVisible(false);
		satelliteViewText.setAlwaysUpdateTooltip(false);
		satelliteViewText.setToolTipText(VIEW_TOOLTIP);
		infoBar.add(satelliteViewText, BorderLayout.CENTER);
	}

	/** Initialise the Menu bar of the Satellite View part */
	private void initMenuBar() {
		// Every toolbar control except the zoom panel is sized 30 by 30 pixels.
		Dimension dim = new Dimension(30, 30);
		menuBar = new JMenuBar();
		menuBar.setMinimumSize(dim);
		// The radio items are added later, in registerListeners, so the menu is empty until
		// loading ends.
		viewMenu = new JRadioMenu(VIEW_MENU_NAME, VIEW_MENU_ICON,
				JMenu.HORIZONTAL) {
			public String getToolTipText() {
				return super.getToolTipText();
			}
		};
		viewMenu.setToolTipText(VIEW_MENU_TOOLTIP);
		viewMenu.setMinimumSize(dim);
		// Overriding setEnabled lets setAllEnabled reach the slider and the two icons inside the
		// panel, since a JPanel does not pass its enabled state on to its children.
		zoomJPanel = new JPanel() {
			// Enable or disable the zoom controls along with the panel
			public void setEnabled(boolean enabled) {
				super.setEnabled(enabled);
				Component[] components = getComponents();
				for (int i = 0; i < components.length; i++)
					components[i].setEnabled(enabled);
			}
		};
		zoomJPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// Fixed at 140 by 25: two icon labels and a 100 pixel slider in a FlowLayout with no gaps.
		dim = new Dimension(140, 25);
		zoomJPanel.setPreferredSize(dim);
		zoomJPanel.setMinimumSize(dim);
		zoomJPanel.setMaximumSize(dim);
		JLabel label = new JLabel(ZOOM_IN_ICON);
		zoomJPanel.add(label);
		zoomJSlider = new JSlider();
		dim = new Dimension(100, 24);
		zoomJSlider.setBounds(0, 0, 100, 24);
		zoomJSlider.setOpaque(false);
		zoomJSlider.setPreferredSize(dim);
		zoomJSlider.setMinimumSize(dim);
		zoomJSlider.setMaximumSize(dim);
		zoomJSlider.setSnapToTicks(false);
		zoomJSlider.setMinorTickSpacing(MINOR_SLIDER_TICK);
		zoomJSlider.setMajorTickSpacing(MAJOR_SLIDER_TICK);
		// setValue runs before setMinimum and setMaximum. The value 50 lies both in the default 0
		// to 100 range and in the final 1 to 100 range, so it is not clamped.
		zoomJSlider.setValue(MIDDLE_SLIDER_VALUE);
		zoomJSlider.setMinimum(MINIMUM_SLIDER_VALUE);
		zoomJSlider.setMaximum(MAXIMUM_SLIDER_VALUE);
		zoomJSlider.setPaintTicks(true);
		zoomJSlider.setToolTipText(ZOOM_SLIDER_TOOLTIP);
		zoomJPanel.add(zoomJSlider);
		label = new JLabel(ZOOM_OUT_ICON);
		zoomJPanel.add(label);
		dim = new Dimension(30, 30);
		// createJButton uses the text label only when the icon is null.
		previousJButton = createJButton("Previous", PREVIOUS_BUTTON_TOOLTIP,
				PREVIOUS_BUTTON_ICON, dim);
		nextJButton = createJButton("Next", NEXT_BUTTON_TOOLTIP, NEXT_BUTTON_ICON,
				dim);
		resetJButton = createJButton("Reset", RESET_BUTTON_TOOLTIP,
				RESET_BUTTON_ICON, dim);
		// Toolbar order is zoom, view menu, previous and next, then reset, with separator panels
		// between the groups.
		menuBar.add(zoomJPanel);
		menuBar.add(newSeparator(20));
		menuBar.add(viewMenu);
		menuBar.add(newSeparator(20));
		menuBar.add(previousJButton);
		menuBar.add(nextJButton);
		menuBar.add(newSeparator(20));
		menuBar.add(resetJButton);
	}

	/**Create a button with the specified attributes. */
	@SuppressWarnings("serial")
	private JButton createJButton(String text, String tooltip, ImageIcon icon,
			Dimension dim) {
		JButton jb = new JButton() {
			public String getToolTipText() {
				return super.getToolTipText();
			}
		};
		// A button with an icon shows no text; the text appears only when the icon is null.
		if (icon != null)
			jb.setIcon(icon);
		else
			jb.setText(text);
		jb.setMaximumSize(dim);
		jb.setMinimumSize(dim);
		jb.setPreferredSize(dim);
		jb.setToolTipText(tooltip);
		jb.setFocusPainted(false);
		return jb;
	}

	/* A panel to be used as a separator in tool bars */
	private JPanel newSeparator(int maxwidth) {
		// The separator can shrink to 2 and grow to maxwidth pixels wide, with a preferred width
		// of 6, while staying 30 pixels tall.
		JPanel separator = new JPanel();
		separator.setPreferredSize(new Dimension(6, 30));
		separator.setMaximumSize(new Dimension(maxwidth, 30));
		separator.setMinimumSize(new Dimension(2, 30));
		return separator;
	}

	/** Set the buttons and the menus as enabled or disabled */
	private void setAllEnabled(boolean b) {
		// zoomJPanel's override passes the flag on to the slider and icons.
		zoomJPanel.setEnabled(b);
		viewMenu.setEnabled(b);
		previousJButton.setEnabled(b);
		nextJButton.setEnabled(b);
		resetJButton.setEnabled(b);
	}

	/** Add all the listeners to their corresponding components */
	private void registerListeners() {
		// Runs on the initialisation thread once the EAI has loaded, so the controls only become
		// usable when they can reach the EAI.
		setAllEnabled(true);
		ImplementedHeavyWeightRepainter repaintListener = new ImplementedHeavyWeightRepainter();
		ImplementedMouseMotionListener mouseMotionListener = new ImplementedMouseMotionListener(this);
		ImplementedItemListener itemListener = new ImplementedItemListener();
		ImplmentedActionListener actionListener = new ImplmentedActionListener();
		// Add the items to the JRadioMenu of views
		for (int i = 0; i < CAMERAS.length; i++)
			viewMenu.add(CAMERAS[i], CAMERA_ICONS[i], 0, i,
					itemListener);
		// Selects the first camera, matching the info bar text set in initInfoBar; next and
		// previous step from this index.
		viewMenu.setSelectedItemIndex(0);
		// Register the listeners of the JButtons
		nextJButton.addActionListener(actionListener);
		previousJButton.addActionListener(actionListener);
		resetJButton.addActionListener(actionListener);
		// Register the Mouse Motion Listener of the JSlider
		zoomJSlider.addMouseMotionListener(mouseMotionListener);
		// Register the Mouse Listeners of the JButtons
		nextJButton.addMouseListener(repaintListener);
		// Mouse and focus events on the buttons force an immediate repaint through forcePaint, so
		// their pressed and focused states are drawn at once.
		previousJButton.addMouseListener(repaintListener);
		resetJButton.addMouseListener(repaintListener);
		// Register the Focus Listeners except the JRadioMenuBar
		nextJButton.addFocusListener(repaintListener);
		previousJButton.addFocusListener(repaintListener);
		resetJButton.addFocusListener(repaintListener);
		// The slider also gets the repainter, for focus here and for drags below, alongside the
		// zoom listener, so a drag both changes the zoom and repaints the slider.
		zoomJSlider.addFocusListener(repaintListener);
		// Repaint on mouse drag
		zoomJSlider.addMouseMotionListener(repaintListener);
	}

	/** Ensures that all parents of <code>c</code> are visible */
	private boolean isParentsVisible(Component c) {
		// A null component counts as not visible. Otherwise every ancestor up to the top must be
		// visible, and the first hidden one ends the walk with false.
		if (c != null) {
			// Check if the parents are visible for painting
			Component p = c.getParent();
			while (p != null) {
				if (!p.isVisible())
					return false;
				p = p.getParent();
			}
			return true;
		} else
			return false;
	}

	/**
	 * Forces <code>c</code> to repaint itself, if it is visible and all its
	 * parents are visible
	 */
	final void forcePaint(Component c) {
		// Paints synchronously with the component's own Graphics instead of queuing a repaint.
		// When getGraphics returns null, nothing is painted.
		if (c != null && c.isVisible() && isParentsVisible(c)) {
			Graphics g = c.getGraphics();
			if (g != null) {
				c.paint(g);
				// The Graphics came from getGraphics, so it is disposed here.
				g.dispose();
			}
		}
	}

	//================================== Actions =================================

	/** Go to the next view */
	private void handle_nextViewAction() {
		// Changing camera puts the slider back at 50, the neutral zoom. setValue fires no mouse
		// drag, so no zoom is sent to the EAI here.
		zoomJSlider.setValue(MIDDLE_SLIDER_VALUE);
		int index = viewMenu.getSelectedItemIndex();
		// Wraps around: with six cameras, index 5 goes to 0.
		if (index < viewMenu.getItemCount() - 1)
			index++;
		else
			index = 0;
		viewMenu.setSelectedItemIndex(index);
		// The info bar text is read back from the menu, so it names the newly selected camera.
		satelliteViewText.setPreText(viewMenu.getSelectedItemText());
		forcePaint(infoBar);
		forcePaint(zoomJPanel);
	}

	/** Go to the previous view */
	private void handle_previousViewAction() {
		zoomJSlider.setValue(MIDDLE_SLIDER_VALUE);
		int index = viewMenu.getSelectedItemIndex();
		// Wraps the other way: index 0 goes to the last item, which is 5 with six cameras.
		if (index > 0)
			index--;
		else
			index = viewMenu.getItemCount() - 1;
		viewMenu.setSelectedItemIndex(index);
		satelliteViewText.setPreText(viewMenu.getSelectedItemText());
		forcePaint(zoomJPanel);
		forcePaint(infoBar);
	}

	/**
	 * Action to be executed when clicked the 'Reset' Button
	 * It brings the camera to default position to view the Earth panel (home).
	 */
	private void handle_resetAction() {
		// Does nothing before loading, while the EAI is still null.
		if (satelliteViewEAI != null)
			satelliteViewEAI.reset();
	}

	/** 
	 * This method is called when the slide bar is been dragged, resulting
	 * the Earth Panel zooming in or out.
	 */
	private void zoomJSlider_mouseDragged() {
		if (satelliteViewEAI != null) {
			// The slider value divided by ZOOM_DIVISION gives the zoom, e.g. 25 / 50 = 0.5 and 75
			// / 50 = 1.5. The value is read on each drag event, so the zoom follows the thumb.
			satelliteViewEAI.setZoom((float) zoomJSlider.getValue()
					/ ZOOM_DIVISION);
			forcePaint(zoomJPanel);
		}
	}

	/** 
	 * When the user presses (using the mouse) one of the items (views) of the
	 * 'View' menu
	 */
	private void handle_JRadioButtonMenuItem_Pressed(int index) {
		// Clicks before the EAI exists and indexes outside 0 to 5 are ignored. The index is the
		// menu's selected item and doubles as the camera number.
		if (satelliteViewEAI != null && index >= 0 && index < 6) {
			satelliteViewEAI.setActiveCamera(index);
			satelliteViewText.setPreText(viewMenu.getSelectedItemText());
			forcePaint(infoBar);
		}
	}

	/** Dispose all parts of the Satellite View part */
	public void dispose() {
		// Stops a still-running initialisation thread first; the thread checks its flag between
		// polls and returns.
		if (initThread != null)
			initThread.stopInitiation();
		// The thisObject check makes a second call skip this teardown, because the first call
		// clears thisObject.
		if (thisObject != null) {
			if (vrmlcanvas != null) {
				vrmlcanvas.dispose();
				vrmlcanvas = null;
			}
			thisObject.removeAll();
			imagePath = null;
			heavyParent = null;
			nextJButton = null;
			previousJButton = null;
			resetJButton = null;
			satelliteViewText = null;
			infoBar = null;
			zoomJSlider = null;
			menuBar = null;
			zoomJPanel = null;
			viewMenu = null;
			browser = null;
			satelliteViewEAI = null;
			initThread = null;
			thisObject = null;
			point3DPin = null;
			rotationPin = null;
			radiusPin = null;
			imagePathPin = null;
			// Requests a garbage collection after the references to components and plugs have been
			// dropped.
			System.gc();
		}
		// The handle is cleared even when the teardown block was skipped.
		handle = null;
		try {
			// Pauses 300 milliseconds; any throwable during the pause, including an interruption,
			// is swallowed.
			Thread.sleep(300);
		} catch (Throwable th) {
		}
	}

	//===========================  E-Slate stuff  ==================================
	/**
	 * Povides the <code>Satellite View's</code> <code>ESlateHandle</code>, creating
	 * it first if it has not been created.
	 * 
	 * @return The <code>Satellite View's</code> <code>ESlateHandle</code>.
	 */
	public ESlateHandle getESlateHandle() {
		// Registers the part on first use. The first call, made from doESlateInit in the
		// constructor, also adds the listener that disposes the part along with its handle. A
		// failure is swallowed and leaves handle null, so the next call tries again.
		if (handle == null)
			try {
				handle = ESlate.registerPart(this);
				handle.addESlateListener(new ImplementedESlateListener());
			} catch (Throwable th) {
			}
		return handle;
	}

	/**
	 * Returns the Satellite View's EAI, so that it can be connected to another
	 * viewer.
	 * 
	 * @return the Satellite View's EAI, after it has been initialized.
	 *            <code>Null</code> if the EAI hasn't been initialised yet.
	 */
	public SatelliteViewEAI getSatelliteViewEAI() {
		// The EAI object exists from the start of VRML loading, but callers receive it only after
		// isReady is set at the end of initialisation.
		if (isReady)
			return satelliteViewEAI;
		return null;
	}

	/**
	 * This method is used by the scripting facilities to determine the primitive
	 * groups to use for this part.
	 * 
	 * @return The names of the requested primitive groups.
	 */
	public String[] getSupportedPrimitiveGroups() {
		// Names of the scripting primitive groups for longitude/latitude and for altitude,
		// matching the AsLambdaPhi2 and HasAltitude interfaces.
		return new String[] {"gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives",
				"gr.norrinex.eslate.scripting.logo.AltitudePrimitives" };
	}

	/** Allows the <code>Satellite View</code> to be saved within an ESA file. */
	public void writeExternal(ObjectOutput out) throws IOException {
		// The field map is tagged "1.1". Values are stored as they are held, so longitude and
		// latitude go out in radians.
		ESlateFieldMap properties = new ESlateFieldMap("1.1");
		properties.put(LONGITUDE_PROPERTY, longitude);
		properties.put(LATITUDE_PROPERTY, latitude);
		properties.put(ALTITUDE_PROPERTY, altitude);
		properties.put(RADIUS_PROPERTY, radius);
		properties.put(ROTATION_PROPERTY, rotation);
		properties.put(INFOBAR_VISIBLE_PROPERTY, isInfobarVisible());
		properties.put(MENUBAR_VISIBLE_PROPERTY, menuBar.isVisible());
		properties.put(NEXT_BUTTON_VISIBLE_PROPERTY, nextJButton.isVisible());
		properties.put(PREVIOUS_BUTTON_VISIBLE_PROPERTY, previousJButton
				.isVisible());
		properties.put(RESET_BUTTON_VISIBLE_PROPERTY, resetJButton.isVisible());
		properties.put(ZOOM_SLIDER_VISIBLE_PROPERTY, zoomJPanel.isVisible());
		// The image path is taken from the EAI, so it is saved only once the EAI exists. Otherwise
		// the key is missing and readExternal falls back to "Earth.jpg".
		if (satelliteViewEAI != null)
			properties.put(MAIN_IMAGE_PATH_PROPERTY, satelliteViewEAI.getImagePath());
		out.writeObject(properties);
	}

	/** Restore the properties of the <code>Satellite View</code> from an ESA file. */
	public void readExternal(ObjectInput in) throws ClassNotFoundException,
			IOException {
		// Runs after the no-argument constructor has built the components that the visibility
		// calls below use. Only fields and visibility change here; no EAI call is made. The
		// initialisation thread copies these fields into the EAI when it finishes loading.
		ESlateFieldMap properties = (ESlateFieldMap) in.readObject();
		// The angles were saved in radians, as they are held; altitude and radius are no angles.
		longitude = properties.get(LONGITUDE_PROPERTY, LONGITUDE_DEFAULT);
		latitude = properties.get(LATITUDE_PROPERTY, LATITUDE_DEFAULT);
		altitude = properties.get(ALTITUDE_PROPERTY, ALTITUDE_DEFAULT);
		radius = properties.get(RADIUS_PROPERTY, RADIUS_DEFAULT);
		rotation = properties.get(ROTATION_PROPERTY, ROTATION_DEFAULT);
		// The info bar and the reset button default to their current visibility; the other
		// controls default to the constants.
		infoBar.setVisible(properties.get(INFOBAR_VISIBLE_PROPERTY,
				isInfobarVisible()));
		menuBar.setVisible(properties.get(MENUBAR_VISIBLE_PROPERTY,
				MENUBAR_VISIBLE_DEFAULT));
		nextJButton.setVisible(properties.get(NEXT_BUTTON_VISIBLE_PROPERTY,
				NEXT_BUTTON_VISIBLE_DEFAULT));
		previousJButton.setVisible(properties.get(
				PREVIOUS_BUTTON_VISIBLE_PROPERTY, PREVIOUS_BUTTON_VISIBLE_DEFAULT));
		resetJButton.setVisible(properties.get(RESET_BUTTON_VISIBLE_PROPERTY,
				resetJButton.isVisible()));
		zoomJPanel.setVisible(properties.get(ZOOM_SLIDER_VISIBLE_PROPERTY,
				ZOOM_SLIDER_VISIBLE_DEFAULT));
		imagePath = properties.get(MAIN_IMAGE_PATH_PROPERTY, "Earth.jpg");
	}

	/** Creates a Single Input Plug for the <code>Satellite View</code> */
	private Pin newSIPin(String plugName, Class soClass, Color soColor,
			SharedObjectListener SOlistener) {
		// Returns null if the plug cannot be created, after printing the error to standard error.
		Pin returnPin = null;
		try {
			returnPin = new SingleInputPin(getESlateHandle(), Res.bundle,
					plugName, soColor, soClass, SOlistener);
			// The pin is built against the handle and then added to it; both calls go through
			// getESlateHandle, which registers the part if needed.
			getESlateHandle().addPin(returnPin);
		} catch (Exception e) {
			System.err.println("newSIPin: couldn't plug for " + plugName + ".");
			e.printStackTrace();
		}
		return returnPin;
	}

	/** E-Slate initialisation method according to the E-Slate API */
	private void doESlateInit() {
		// A forbidden rename is only reported, and setup continues with the info and the pins.
		try {
			getESlateHandle().setUniqueComponentName(Res.localize("name"));
		} catch (RenamingForbiddenException rfe) {
			System.err.println("RenamingForbiddenException in "
					+ Res.localize("name"));
		}
		// The part's info is its localised title with VERSION appended in parentheses.
		getESlateHandle().setInfo(
				new ESlateInfo(Res.localize("title") + " (" + VERSION + ")",
						Res.localize_array("info")));
		// One shared object listener serves all four plugs and tells them apart by pin. One
		// connection listener serves the 3D and rotation plugs.
		ImplementedSharedObjectListener sharedObjectListener = new ImplementedSharedObjectListener();
		ImplementedConDisconListener conDisconListener = new ImplementedConDisconListener();
		// Each shared object class is loaded once through classForName and cached in its static
		// field; the radius plug reuses the class cached for the rotation plug.
		point3DPin = newSIPin("3DPlug", vector3DSOClass != null ? vector3DSOClass
				: (vector3DSOClass = classForName("gr.elrerix.gaia.sharedobject.Vector3DSO")),
				Vector3DSO.DEFAULT_COLOR, sharedObjectListener);
		// The 3D plug gets both connection and disconnection listeners, which keep
		// is3DPinConnected current.
		point3DPin.addDisconnectionListener(conDisconListener);
		point3DPin.addConnectionListener(conDisconListener);
		rotationPin = newSIPin("RotationPlug", numberSOClass != null ? numberSOClass
				: (numberSOClass = classForName("gr.norrinex.eslate.sharedObject.NumberSO")),
				GeneralUtilities.NUMBER_PLUG_COLOR, sharedObjectListener);
		// Only disconnection is tracked for rotation: unplugging it sets the view rotation to
		// zero.
		rotationPin.addDisconnectionListener(conDisconListener);
		radiusPin = newSIPin("RadiusPlug", numberSOClass != null ? numberSOClass
				: (numberSOClass = classForName("gr.norrinex.eslate.sharedObject.NumberSO")),
				GeneralUtilities.NUMBER_PLUG_COLOR, sharedObjectListener);
		// The image path plug gets no connection or disconnection listener.
		imagePathPin = newSIPin("ImagePathPlug", stringSOClass != null ? stringSOClass
				: (stringSOClass = classForName("gr.norrinex.eslate.sharedObject.StringSO")),
				GeneralUtilities.STRING_PLUG_COLOR, sharedObjectListener);
	}
	//========================== Lambda/Phi Stuff =========================

	public void setLambda(double newValue) {
		// Converts degrees to radians, e.g. 90 becomes about 1.5708. Once the EAI exists, it
		// passes the radians on and calls reset.
		if (longitude != newValue) {
			longitude = Math.toRadians(newValue);
			if (satelliteViewEAI != null) {
				satelliteViewEAI.setLongitude(longitude);
				satelliteViewEAI.reset();
			}
		}
	}

	/**
	 * Converts back to degrees, e.g. a stored PI/2 returns 90.
	 */
	public double getLambda() {
		return Math.toDegrees(longitude);
	}

	/**
	 * Same steps as setLambda, applied to latitude.
	 */
	public void setPhi(double newValue) {
		if (latitude != newValue) {
			latitude = Math.toRadians(newValue);
			if (satelliteViewEAI != null) {
				satelliteViewEAI.setLatitude(latitude);
				satelliteViewEAI.reset();
			}
		}
	}

	public double getPhi() {
		return Math.toDegrees(latitude);
	}

	/**
	 * Converts each angle that differs from its field to radians. Both then go to setLatLon in a
	 * single call, without the reset that setLambda and setPhi make.
	 */
	public void setPhiLambda(double phi, double lamda) {
		boolean newLatLon = false;
		if (latitude != phi) {
			latitude = Math.toRadians(phi);
			newLatLon = true;
		}
		if (longitude != lamda) {
			longitude = Math.toRadians(lamda);
			newLatLon = true;
		}
		// The EAI receives both fields, including one that did not change.
		if (satelliteViewEAI != null & newLatLon)
			satelliteViewEAI.setLatLon(latitude, longitude);
	}

	//===================== Altitude stuff =========================

	public double getAltitude() {
		return altitude;
	}

	/**
	 * Altitude is stored and passed on unconverted, since it is not an angle.
	 */
	public void setAltitude(double newValue) {
		if (altitude != newValue) {
			altitude = newValue;
			if (satelliteViewEAI != null) {
				satelliteViewEAI.setAltitude(altitude);
				satelliteViewEAI.reset();
			}
		}
	}

	//======================= Rotation stuff =========================

	public double getRotation() {
		return rotation;
	}

	/**
	 * Values below -1.5 PI, about -4.712, wrap to zero and reset the view. For example, a plug
	 * value of -300 degrees arrives as about -5.236 radians and gives 0, while -200 degrees, about
	 * -3.491, is stored as is. Other changes are passed on without a reset.
	 */
	public void setRotation(double newValue) {
		if (newValue < -(Math.PI * 1.5f)) {
			rotation = 0;
			if (satelliteViewEAI != null) {
				satelliteViewEAI.setRotation(0);
				satelliteViewEAI.reset();
			}
		} else if (rotation != newValue) {
			rotation = newValue;
			if (satelliteViewEAI != null)
				satelliteViewEAI.setRotation(rotation);
		}
	}

	//============================= Radius stuff ========================

	public double getRadius() {
		return radius;
	}

	/**
	 * Radius is stored as given; a change reaches the EAI followed by a reset.
	 */
	public void setRadius(double newValue) {
		if (radius != newValue) {
			radius = newValue;
			if (satelliteViewEAI != null) {
				satelliteViewEAI.setRadius(radius);
				satelliteViewEAI.reset();
			}
		}
	}

	//========================= ImagePath stuff ===================

	private void setImagePath(String newValue) {
		// A null path is ignored. The comparison is by reference, so an equal string held in a
		// different object still counts as a change.
		if (newValue != null && imagePath != newValue) {
			imagePath = newValue;
			if (satelliteViewEAI != null) {
				satelliteViewEAI.setImagePath(imagePath);
				satelliteViewEAI.reset();
			}
		}
	}


	//=================== 3DPoint stuff ============

	private void set3DPoint(double lat, double lon, double alt) {
		// Called from the 3D plug with radians already computed, so there is no degree conversion
		// and no reset. The three values reach the EAI in one set3DValues call.
		longitude = lon;
		latitude = lat;
		altitude = alt;
		if (satelliteViewEAI != null)
			satelliteViewEAI.set3DValues(lat, lon, alt);
	}

	/**
	 * This method returns the updated latitude according to the given
	 * normalisation.
	 * 
	 * @param oldLatitude the latitude that is being updated.
	 * @param type <code>ZERO_PI_NORMAL</code> maps the latitude to 0 to PI,
	 *          <code>PI_2PI_NORMAL</code> returns PI minus the latitude.
	 */
	private double getUpdatedLatitude(double oldLatitude, boolean type) {
		// Normalises first with GeneralUtilities.normaliseLatitude. With type true, a non-negative
		// latitude is kept and a negative one has PI added, e.g. -0.5 gives about 2.642. With type
		// false the result is PI minus the latitude, e.g. 0.5 gives about 2.642.
		oldLatitude = GeneralUtilities.normaliseLatitude(oldLatitude);
		if (type) {
			if (oldLatitude >= 0)
				return oldLatitude; // 0 to 90 degrees
			else
				return (Math.PI + oldLatitude); // 90-180 degrees
		} else
			return (Math.PI - oldLatitude);
	}

	//================================= Public methods =========================

	public boolean isInfobarVisible() {
		// These accessors read and write the components' own visibility, so writeExternal saves
		// the live state.
		return infoBar.isVisible();
	}

	public void setInfobarVisible(boolean newValue) {
		infoBar.setVisible(newValue);
	}

	public boolean isMenuBarVisible() {
		return menuBar.isVisible();
	}

	public void setMenuBarVisible(boolean newValue) {
		menuBar.setVisible(newValue);
		// Repainting the heavyweight parent redraws the bars after a control appears or
		// disappears.
		heavyParent.repaint();
	}

	/**
	 * The view menu's visibility is not among the saved properties.
	 */
	public boolean isViewMenuVisible() {
		return viewMenu.isVisible();
	}

	public void setViewMenuVisible(boolean newValue) {
		viewMenu.setVisible(newValue);
		heavyParent.repaint();
	}

	public boolean isNextButtonVisible() {
		return nextJButton.isVisible();
	}

	public void setNextButtonVisible(boolean newValue) {
		nextJButton.setVisible(newValue);
		heavyParent.repaint();
	}

	public boolean isPreviousButtonVisible() {
		return previousJButton.isVisible();
	}

	public void setPreviousButtonVisible(boolean newValue) {
		previousJButton.setVisible(newValue);
		heavyParent.repaint();
	}

	public boolean isResetButtonVisible() {
		return resetJButton.isVisible();
	}

	public void setResetButtonVisible(boolean newValue) {
		resetJButton.setVisible(newValue);
		heavyParent.repaint();
	}

	public boolean isZoomSliderVisible() {
		return zoomJPanel.isVisible();
	}

	public void setZoomSliderVisible(boolean newValue) {
		zoomJPanel.setVisible(newValue);
		heavyParent.repaint();
	}

	//=================================== Private classes ======================

	private static class InitialisationThread extends Thread {
		//===================================Instance Variables ======================
		private boolean stopInitiation;
		/**
		 * The part whose fields the thread reads and fills in; being static, the class reaches
		 * them only through this reference.
		 */
		private final SatelliteView satelliteView;

		//===================================== Constructors ========================
		public InitialisationThread(SatelliteView satelliteView) {
			this.satelliteView = satelliteView;
			// stopInitiation sets this flag from another thread; run checks it after each sleep
			// and returns as soon as it is true.
			stopInitiation = false;
		}

		//========================================= Methods ========================
		/**
		 *   Initialise the VRMLCanvas.
		 */
		public void run() {
			// Waits for the canvas, creates the EAI, waits for the world to load, pushes the
			// stored state, then enables the part. Both failure paths dispose the part and throw
			// an InterruptedException, which the catch below turns into a log message.
			try {
				// Polls every 100 milliseconds with no time limit; only a stop request or a canvas
				// error ends the wait early.
				while (!satelliteView.vrmlcanvas.isReady()) {
					Thread.sleep(100); // Wait for the component's creation
					if (stopInitiation)
						return;
					if (satelliteView.vrmlcanvas.isErrorOccurred()) {
						// Disposing here clears thisObject, which the catch block checks before
						// restoring the cursor.
						satelliteView.dispose();
						throw new InterruptedException(
								"ActiveX initialisation problem. Is Blaxxun Contact installed?");
					}
				}
				satelliteView.vrmlcanvas.setVisible(true);
				satelliteView.vrmlcanvas.setMessage(LOADING_VRML_MESSAGE);
				boolean[] planetState = new boolean[6]; // unused
				// The world file is thea.wrl in the VRML folder found through the handle. The
				// current imagePath, which readExternal may have restored, is passed as the
				// starting image.
				satelliteView.satelliteViewEAI = new SatelliteViewEAI(satelliteView.vrmlcanvas
						.getBrowser(), GeneralUtilities
						.getVRMLPath(satelliteView.getESlateHandle())
						+ "thea.wrl", satelliteView.imagePath);
				int i = 0;
				if (stopInitiation)
					return;
				// Polls every 50 milliseconds. Every 500th poll, about 25 seconds apart, prints a
				// retry message. The first check past 15000 polls comes at poll 15500, about 775
				// seconds in, and disposes the part and gives up.
				while (!satelliteView.satelliteViewEAI.isVRMLLoaded()) {
					i++;
					Thread.sleep(50);
					if (stopInitiation)
						return;
					if (i % 500 == 0) {
						System.err.println("VRML file \""
								+ GeneralUtilities.getVRMLPath(satelliteView.getESlateHandle())
								+ "thea.wrl" + "\"not found, trying again...");
						if (i > 15000) {
							satelliteView.dispose();
							throw new InterruptedException(
									"VRML file not found, possible URL problem.");
						}
					}
					if (stopInitiation)
						return;
				}
				// Copies the stored state in, so values set by setters or readExternal before the
				// EAI existed take effect now. Setter calls made later go straight to the EAI.
				satelliteView.satelliteViewEAI.setImagePath(satelliteView.imagePath);
				satelliteView.satelliteViewEAI.setRotation(satelliteView.rotation);
				satelliteView.satelliteViewEAI.setRadius(satelliteView.radius);
				satelliteView.satelliteViewEAI.set3DValues(satelliteView.latitude,
						satelliteView.longitude, satelliteView.altitude);
				satelliteView.vrmlcanvas.setMessage(null);
				satelliteView.vrmlcanvas.setVisible(true);
				// Adds the camera items and listeners and enables the controls; this runs on this
				// thread, not the event thread.
				satelliteView.registerListeners();
				satelliteView.thisObject.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// From here on, getSatelliteViewEAI returns the EAI.
				satelliteView.isReady = true;
				// The handle normally exists since the constructor; if registration failed then,
				// it is retried here.
				if (satelliteView.handle == null)
					satelliteView.getESlateHandle(); // create it
				// Tells the enclosing container, when there is one, to use heavyweight menus.
				ESlateContainer container = (ESlateContainer) satelliteView.handle
						.getESlateMicroworld().getMicroworldEnvironment();
				if (container != null)
					container.setMenuSystemHeavyWeight(true);
				// Clearing the reference marks initialisation as finished, so dispose has no
				// thread to stop.
				satelliteView.initThread = null;
			} catch (InterruptedException e) {
				// Failure is only logged. The controls stay disabled, isReady stays false, and the
				// cursor is reset if the part was not disposed.
				satelliteView.browser = null;
				if (satelliteView.thisObject != null)
					satelliteView.thisObject.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				System.err.println("Error during initialisation of browser.\n"
						+ e.getMessage());
			}
		}

		//==================================== Getters and setters =========================

		/** Stop the Initiation thread */
		public void stopInitiation() {
			// Also clears the part's reference, so a later dispose does not signal this thread
			// again.
			stopInitiation = true;
			satelliteView.initThread = null;
		}
	} // InitialisationThread class

	/**
	 * ESlateListener for SatelliteView. Disposes the part when its handle is
	 * disposed.
	 */
	private class ImplementedESlateListener implements ESlateListener {
		/** Remove this listener and dispose the part */
		public void handleDisposed(final HandleDisposalEvent e) {
			// Removes itself first, then disposes the part unless dispose has already run.
			if (handle != null)
				handle.removeESlateListener(this);
			if (thisObject != null)
				dispose();
		}

		public void disposingHandle(HandleDisposalEvent e) {
		}
		public void componentNameChanged(ComponentNameChangedEvent componentnamechangedevent) {
		}
	} // ImplementedESlateListener class

	/** Implemented ConnectionListener, DisconnectionListener. */
	private class ImplementedConDisconListener implements ConnectionListener,
			DisconnectionListener {
		/**
		 * When a plug is being connected.
		 * 
		 * @param pe The ConnectionEvent which informs us about the connection.
		 */
		public void handleConnectionEvent(ConnectionEvent pe) {
			// Identity comparison with the field tells which of this part's plugs was connected.
			if (pe.getOwnPin() == point3DPin)
				is3DPinConnected = true;
		}

		/**
		 * When a plug is being disconnected.
		 * 
		 * @param pe The DisconnectionEvent which informs us about the disconnection.
		 */
		public void handleDisconnectionEvent(DisconnectionEvent pe) {
			// Unplugging rotation sets the view rotation to zero and resets the view, but the
			// rotation field keeps its last value.
			if (pe.getOwnPin() == point3DPin)
				is3DPinConnected = false;
			else if (pe.getOwnPin() == rotationPin && satelliteViewEAI != null) {
				satelliteViewEAI.setRotation(0);
				satelliteViewEAI.reset();
			}
		}
	} // ImplementedConDisconListener class

	/** Listener for the shared objects of the input plugs */
	private class ImplementedSharedObjectListener implements
			SharedObjectListener {

		/**
		 * When a connected shared object changes.
		 * 
		 * @param soe The SharedObjectEvent
		 */
		public void handleSharedObjectEvent(SharedObjectEvent soe) {
			// The shared object belongs to the provider's pin. The branch is chosen by which of
			// this part's plugs depends on that pin, tested in the order rotation, radius, image
			// path, 3D point; the first match wins.
			SharedObject so = soe.getSharedObject();
			Pin eventPin = so.getPin();
			// Rotation arrives in degrees and is converted to radians; radius is used unconverted.
			if (eventPin.containsDependent(rotationPin))
				setRotation(Math.toRadians(((NumberSO) so).doubleValue()));
			else if (eventPin.containsDependent(radiusPin))
				setRadius(((NumberSO) so).doubleValue());
			else if (eventPin.containsDependent(imagePathPin))
				setImagePath(((StringSO) so).getString());
			else if (eventPin.containsDependent(point3DPin)) {
				Vector3DSO vso = (Vector3DSO) so;
				// Theta is measured from the pole, so latitude is PI/2 minus theta: theta 0 gives
				// PI/2 and theta PI/2 gives 0. Phi becomes the longitude and the vector's radius
				// becomes the altitude.
				set3DPoint(Math.PI / 2 - vso.getTheta(), vso.getPhi(), vso.getRadius());
			}
		}
	} // ImplementedSharedObjectListener class

	/**
	 * This class is used to repaint fast enough an heavyweight.
	 */
	private class ImplementedHeavyWeightRepainter implements MouseListener,
			MouseMotionListener, FocusListener, KeyListener {
		/**
		 * Forces the source component of an event to repaint itself.
		 * 
		 * @param obj The source of the event.
		 */
		private void repaint(Object obj) {
			// Only component sources can be painted; other sources are ignored.
			if (obj instanceof Component)
				forcePaint((Component) obj);
		}

		/**
		 * The key methods complete the KeyListener interface; registerListeners adds this object
		 * only as a mouse, mouse motion and focus listener.
		 */
		public void keyTyped(KeyEvent e) {
			repaint(e.getSource());
		}

		public void keyPressed(KeyEvent e) {
			repaint(e.getSource());
		}

		public void keyReleased(KeyEvent e) {
			repaint(e.getSource());
		}

		public void focusGained(final FocusEvent e) {
			repaint(e.getSource());
		}

		public void focusLost(final FocusEvent e) {
			repaint(e.getSource());
		}

		public void mouseClicked(final MouseEvent e) {
			repaint(e.getSource());
		}

		public void mouseEntered(final MouseEvent e) {
			repaint(e.getSource());
		}

		public void mouseExited(final MouseEvent e) {
			repaint(e.getSource());
		}

		public void mousePressed(final MouseEvent e) {
			repaint(e.getSource());
		}

		public void mouseReleased(final MouseEvent e) {
			repaint(e.getSource());
		}

		public void mouseDragged(final MouseEvent e) {
			repaint(e.getSource());
		}

		/**
		 * Plain mouse movement triggers no repaint; only drags do.
		 */
		public void mouseMoved(final MouseEvent e) {
		}
	} // ImplementedHeavyWeightRepainter class

	// ==================================== Java Stuff =====================================
	// ------------------------- Implemented MouseMotionAdapter --------------------------
	private static class ImplementedMouseMotionListener extends
			MouseMotionAdapter {
		private final SatelliteView satelliteView;

		private ImplementedMouseMotionListener(SatelliteView satelliteView) {
			this.satelliteView = satelliteView;
		}

		/**
		 * The zoom is sent to the EAI only from this drag handler, not from other value changes
		 * such as setValue.
		 */
		public void mouseDragged(MouseEvent e) {
			if (e.getSource() == satelliteView.zoomJSlider)
				satelliteView.zoomJSlider_mouseDragged();
		}
	} // ImplementedMouseMotionListener class

	// ------------------------- Implemented Item Listener -------------------------------
	private class ImplementedItemListener implements ItemListener {
		/**
		 * When a radio button is pressed.
		 * 
		 * @param ie The ItemEvent
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent ie) {
			// The index is read from the menu rather than from the event, so it is the item the
			// menu now reports as selected.
			if (ie.getSource() instanceof JRadioButtonMenuItem) {
				// One of the menu items was pressed
				handle_JRadioButtonMenuItem_Pressed(viewMenu.getSelectedItemIndex());
			}
		}
	} // ImplementedItemListener class

	//----------------------------- Implemented Action Listener --------------------------------
	private class ImplmentedActionListener implements ActionListener {
		/**
		 * Dispatches the actions of the 'Next', 'Previous' and 'Reset' buttons.
		 * 
		 * @param e ActionEvent on the specified button.
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// Buttons are told apart by identity; events from any other source are ignored.
			Object object = e.getSource();
			if (object == nextJButton)
				handle_nextViewAction();
			else if (object == previousJButton)
				handle_previousViewAction();
			else if (object == resetJButton)
				handle_resetAction();
		}
	} // ImplmentedActionListener class

	// ----------------------------- Test method ----------------------------------
	/** Test method */
	public static void main(String[] args) {
		// A stand-alone window for trying the part; closing it exits the JVM.
		final JFrame frame = new JFrame("Satellite View");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setBounds(100, 100, 300, 300);
		frame.getContentPane().setLayout(new BorderLayout());
		// Construction starts the initialisation thread, so the globe appears only after the VRML
		// world loads.
		SatelliteView m_Planet3D = new SatelliteView();
		frame.getContentPane().add(m_Planet3D, BorderLayout.CENTER);
		frame.setVisible(true);
		frame.requestFocus();
	}

	// Cached class objects of the shared object types of the plugs
	static Class numberSOClass;
	/**
	 * Class objects filled in lazily by doESlateInit and shared by all instances.
	 */
	static Class vector3DSOClass;
	static Class stringSOClass;
	/**
	 * Turns a missing class into a NoClassDefFoundError, which is unchecked, so it propagates out
	 * of doESlateInit and the constructor.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
} // SatelliteView class
