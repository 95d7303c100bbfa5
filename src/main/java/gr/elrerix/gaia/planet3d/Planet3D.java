/*
 * Shows a planet as a VRML scene inside an E-Slate component, with Swing toolbars for typing
 * longitude and latitude, turning the globe, playing an hour animation and toggling meridians,
 * parallels, a secondary texture and snap-to-grid. The constructor registers the E-Slate handle,
 * shared objects and pins, builds the toolbars with their controls disabled, and starts
 * InitialisationThread. That thread waits for the canvas and the VRML file, creates the PlanetEAI,
 * and then on the event thread wires the controls and sets isReady. Position and rotation are kept
 * as radians in oldLongitude, oldLatitude and oldRotation and published as degrees through the
 * shared objects and property-change events. Changes arrive from the text fields, the scripting
 * setters, connected pins and PlanetEAI callbacks, and while isReady is false the setters either
 * return at once or skip their PlanetEAI call.
 */
package gr.elrerix.gaia.planet3d;

import gr.norrinex.eslate.base.ComponentNameChangedEvent;
import gr.norrinex.eslate.base.ConnectionEvent;
import gr.norrinex.eslate.base.ConnectionListener;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlateListener;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.SingleInputPin;
import gr.norrinex.eslate.base.SingleOutputPin;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.base.container.ImagePropertyEditor;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.StringSO;
import gr.norrinex.eslate.sharedObject.VectorData;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;
import gr.elrerix.gaia.scripting.AsRotation;
import gr.elrerix.gaia.util.AristarhosScriptingHelp;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.vrml.VRMLCanvas;
import gr.minovel.gaia.scripting.AsLambdaPhi2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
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

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrml.external.Browser;
import vrml.external.field.EventOut;
import vrml.external.field.EventOutObserver;

public class Planet3D extends JPanel implements EventOutObserver, ESlatePart, AsLambdaPhi2, AsRotation, LogoScriptable, Externalizable
{
 /**
  * Last accepted position and rotation, in radians; every setter compares a new value with these
  * against ANGLE_CHANGE_THRESHOLD before announcing a change, and InitialisationThread hands them
  * to PlanetEAI as the starting view.
  */
 private double oldLongitude = 0;
 private double oldLatitude = 0;
 private double oldRotation = 0;
 /**
  * Set only when a custom image of at least 1x1 pixels has replaced the secondary-image toggle's
  * selected or unselected icon; writeExternal saves that image only while its flag is set.
  */
 private boolean isUsingNewSecImgOn = false;
 private boolean isUsingNewSecImgOff = false;
 /**
  * Overlay and snap state used while PlanetEAI does not exist: InitialisationThread copies these
  * six flags into its planetState array, and the toggle handlers write them only while isReady is
  * false.
  */
 private boolean isSnapToGrid = false;
 private boolean isParallelVisible = false;
 private boolean isParallelsVisible = false;
 
 private boolean isMeridianVisible = false;
 private boolean isMeridiansVisible = false;
 private boolean isSecondaryImageVisible = false;
 
 /**
  * Visibility flags for the toolbars and their controls, assigned by readExternal; the
  * is...Visible getters read the components themselves, not these fields.
  */
 private boolean isUpToolbarVisible = true;
 private boolean isDownToolbarVisible = true;
 private boolean isWestButtonVisible = true;
 private boolean isEastButtonVisible = true;
 private boolean isSnapToGridCheckBoxVisible = true;
 private boolean isMeridianCheckBoxVisible = true;
 private boolean isParallelCheckBoxVisible = true;
 private boolean isAllMeridiansCheckBoxVisible = true;
 private boolean isAllParallelsCheckBoxVisible = true;
 private boolean isSecondaryImageCheckBoxVisible = true;
 private boolean isHoursSliderVisible = true;
 private boolean isLamdaTextFieldVisible = true;
 private boolean isPhiTextFieldVisible = true;
 
 /**
  * Whether PlanetEAI shows the selected point; readExternal restores it and
  * setSelectedPointVisible stores it.
  */
 private boolean isPointVisible = true;
 /**
  * When true and PlanetEAI has snap-to-grid on, setLongitude, setLatitude and setLatLon move a
  * requested angle to the nearest grid line before applying it.
  */
 private boolean forceSnapToGrid = false;
 
 /**
  * True shows angles unsigned with an E/W or N/S suffix; false shows them signed with no suffix.
  */
 private boolean angleShowWithLetter = true;
 private String mainImagePath = EARTH_TEXTURE_IMAGE;
 private String secondaryImageImagePath = EARTH_SECONDARY_IMAGE_TEXTURE_IMAGE;
 /**
  * Becomes true only at the end of InitialisationThread's event-thread step, after planetEAI is
  * assigned; reset and a failed initialisation set it back to false, and it guards the PlanetEAI
  * calls in the handlers and setters.
  */
 private boolean isReady = false;
 
 /**
  * Animation frames still to play; set to slider value times NUMBER_OF_FRAMES_PER_HOUR when the
  * slider is pressed or released, and counted down by rotationTimerTicked.
  */
 private int numberOfTicks = 0;
 /**
  * Camera distance index, kept within 1 to 3 by setCameraDistance and passed to PlanetEAI when it
  * is built.
  */
 private int cameraDistance = 1;
 
 /**
  * AWT panel that holds the toolbar panel and the VRML canvas; reset swaps the canvas inside it.
  */
 private Panel heavyParent = null;
 private JButton westJButton = null;
 private JButton eastJButton = null;
 private JButton resetJButton = null;
 private JToggleButton snapToGridJToggleButton = null;
 private JToggleButton allMeridiansJToggleButton = null;
 private JToggleButton allParallelsJToggleButton = null;
 private JToggleButton secondaryImageJToggleButton = null;
 private JToggleButton meridianJToggleButton = null;
 private JToggleButton parallelJToggleButton = null;
 private JSlider hoursJSlider = null;
 private JTextField longitudeJTextField = null;
 private JTextField latitudeJTextField = null;
 private JLabel longitudeJLabel = null;
 private JLabel latitudeJLabel = null;
 private JLabel[] hoursJLabel = null;
 private JPanel toolbar = null;
 private JToolBar upToolbar = null;
 private JToolBar downToolbar = null;
 private JPanel hoursJPanel = null;
 /**
  * System event queue on which fireMouseEvent posts synthetic mouse events with this component as
  * source.
  */
 private EventQueue eventQueue = null;
 /**
  * Swing timer firing every 30 ms into actionListener to drive the hour animation;
  * registerListeners replaces it on each run.
  */
 private Timer rotationTimer = null;
 private Browser browser = null;
 private PlanetEAI planetEAI = null;
 /**
  * The running initialisation, or null once it finishes, fails or is stopped; reset and dispose
  * call stopInitiation on it.
  */
 private InitialisationThread initThread = null;
 /**
  * Heavyweight canvas hosting the VRML browser; reset replaces it with a new instance and dispose
  * sets it to null.
  */
 private VRMLCanvas vrmlcanvas = new VRMLCanvas();
 /**
  * Refers to this component from the constructor until dispose, which treats a non-null value as
  * "not yet released".
  */
 private Planet3D thisObject = null;
 /**
  * Created lazily by getESlateHandle; the first call is made by doESlateInit from the constructor.
  */
 private ESlateHandle handle = null;
 
 /**
  * Shared objects published through the pins, holding degrees: longitude, latitude, rotation, and
  * a vector whose x is longitude and y is latitude.
  */
 private NumberSO longitudeSO = null;
 private NumberSO latitudeSO = null;
 private NumberSO rotationSO = null;
 private VectorData lonlat3DSO = null;
 
 /**
  * Pins made by doESlateInit; the shared-object listener identifies the sender of an event by
  * checking which of these the event's pin depends on.
  */
 private Pin longitudePin = null;
 private Pin latitudePin = null;
 private Pin rotationPin = null;
 private Pin mainImagePathPin = null;
 private Pin secondaryImageImagePathPin = null;
 private Pin latlon3DPin = null;
 
 /**
  * The action, repainter, focus and slider listeners are built afresh by registerListeners, which
  * first detaches any earlier ones; the shared-object and connection listeners are made once in
  * doESlateInit.
  */
 private ImplementedActionListener actionListener = null;
 private ImplementedHeavyWeightRepainter repainterListener = null;
 private ImplementedSharedObjectListener sharedObjectListener = null;
 private ImplementedConnectionListener connectionListener = null;
 private ImplementedFocusListener focusListener = null;
 private ImplementedMouseAllListener sliderMouseListener = null;
 static final long serialVersionUID = 171641441;
 private static final String DEFAULT_ESLATE_PATH = "d:/E-Slate 1.3/";
 private static final String VERSION = "1.0";
 private static final String EAST_STRING = " E";
 private static final String WEST_STRING = " W";
 private static final String NORTH_STRING = " N";
 private static final String SOUTH_STRING = " S";
 /**
  * Messages the canvas shows, first while waiting for the browser and then while the VRML file
  * loads.
  */
 private static final String INITIALISING_MESSAGE = Res.localize("initialisationMessage");
 private static final String LOADING_VRML_MESSAGE = Res.localize("loadingVRMLMessage");
 /**
  * Pi/4 radians, the 45-degree step of the west and east buttons; their tooltips show
  * (int)Math.toDegrees of it, which is 45.
  */
 private static final double ANGLE_OF_ROTATION = Math.PI/4;
 /**
  * One hour of rotation is pi/12 (15 degrees), split by rotationTimerTicked into
  * NUMBER_OF_FRAMES_PER_HOUR frames of 1.875 degrees each.
  */
 private static final double ONE_HOUR_ROTATION_ANGLE = Math.PI/12;
 /**
  * 0.00001 radians, about 0.00057 degrees; angle differences at or below this count as no change.
  */
 private static final double ANGLE_CHANGE_THRESHOLD = 0.00001;
 private static final int NUMBER_OF_FRAMES_PER_HOUR = 8;
 private static final int THIS_WIDTH = 360;
 private static final int THIS_HEIGHT = 340;
 /**
  * Precision argument given to GeneralUtilities.numberToString when angles are written into the
  * text fields.
  */
 private static final int ANGLE_PRECISION = 2;
 /**
  * Flags for parseString: true reads the text as a longitude with E/W letters, false as a latitude
  * with N/S letters.
  */
 private static final boolean LAMDA_VALUE_EXPECTED = true;
 private static final boolean PHI_VALUE_EXPECTED = false;
 /**
  * A displayed degree value closer than this to a whole number is shown as that whole number;
  * angleLamdaChanged and anglePhiChanged apply it.
  */
 private static final double ANGLE_ROUND_THRESHOLD = 0.000009;
 
 /**
  * Icons loaded once when the class loads; createJButton and createJToggleButton fall back to
  * short text labels when one of these is null.
  */
 private static final ImageIcon RESET_BUTTON_ICON = Res.loadImageIcon("reset.gif");
 private static final ImageIcon WEST_BUTTON_ICON = Res.loadImageIcon("towardswest.gif");
 private static final ImageIcon EAST_BUTTON_ICON = Res.loadImageIcon("towardseast.gif");
 private static final ImageIcon MERIDIANS_TRUE_ICON = Res.loadImageIcon("meridianstrue.gif");
 private static final ImageIcon MERIDIANS_FALSE_ICON = Res.loadImageIcon("meridiansfalse.gif");
 private static final ImageIcon PARALLELS_TRUE_ICON = Res.loadImageIcon("parallelstrue.gif");
 private static final ImageIcon PARALLELS_FALSE_ICON = Res.loadImageIcon("parallelsfalse.gif");
 private static final ImageIcon SECONDARY_IMAGE_TRUE_ICON = Res.loadImageIcon("secondaryImagetrue.gif");
 private static final ImageIcon SECONDARY_IMAGE_FALSE_ICON = Res.loadImageIcon("secondaryImagefalse.gif");
 private static final ImageIcon CURRENT_MERIDIAN_TRUE_ICON = Res.loadImageIcon("currentmeridiantrue.gif");
 private static final ImageIcon CURRENT_MERIDIAN_FALSE_ICON = Res.loadImageIcon("currentmeridianfalse.gif");
 private static final ImageIcon CURRENT_PARALLEL_TRUE_ICON = Res.loadImageIcon("currentparalleltrue.gif");
 private static final ImageIcon CURRENT_PARALLEL_FALSE_ICON = Res.loadImageIcon("currentparallelfalse.gif");
 private static final ImageIcon SNAP_TO_GRID_TRUE_ICON = Res.loadImageIcon("snaptogridtrue.gif");
 private static final ImageIcon SNAP_TO_GRID_FALSE_ICON = Res.loadImageIcon("snaptogridfalse.gif");
 
 private static final String TITLE_TEXT = Res.localize("TitleText");
 private static final String HOURS_SLIDER_TOOLTIP = Res.localize("HoursSliderTooltip");
 private static final String LAMDA_LABEL_TEXT = Res.localize("LongitudeText");
 private static final String LAMDA_LABEL_TOOLTIP = Res.localize("LongitudeTooltip");
 private static final String PHI_LABEL_TEXT = Res.localize("LatitudeText");
 private static final String PHI_LABEL_TOOLTIP = Res.localize("LatitudeTooltip");
 private static final String RESET_BUTTON_TOOLTIP = Res.localize("ResetTooltip");
 private static final String WEST_BUTTON_TOOLTIP = Res.localize("WestwardsTooltip");
 private static final String EAST_BUTTON_TOOLTIP = Res.localize("EastwardsTooltip");
 private static final String WEST_EAST_BUTTON_TOOLTIP_END = Res.localize("WestEastEndTooltip");
 private static final String MERIDIANS_NOT_SELECTED_TOOLTIP = Res.localize("MeridiansNotSelectedTooltip");
 private static final String MERIDIANS_SELECTED_TOOLTIP = Res.localize("MeridiansSelectedTooltip");
 private static final String PARALLELS_NOT_SELECTED_TOOLTIP = Res.localize("ParallelsNotSelectedTooltip");
 private static final String PARALLELS_SELECTED_TOOLTIP = Res.localize("ParallelsSelectedTooltip");
 private static final String SECONDARY_IMAGE_NOT_SELECTED_TOOLTIP = Res.localize("SecondaryImageNotSelectedTooltip");
 private static final String SECONDARY_IMAGE_SELECTED_TOOLTIP = Res.localize("SecondaryImageSelectedTooltip");
 private static final String MERIDIAN_NOT_SELECTED_TOOLTIP = Res.localize("MeridianNotSelectedTooltip");
 private static final String MERIDIAN_SELECTED_TOOLTIP = Res.localize("MeridianSelectedTooltip");
 private static final String PARALLEL_NOT_SELECTED_TOOLTIP = Res.localize("ParallelNotSelectedTooltip");
 private static final String PARALLEL_SELECTED_TOOLTIP = Res.localize("ParallelSelectedTooltip");
 private static final String SNAP_TO_GRID_NOT_SELECTED_TOOLTIP = Res.localize("SnapToGridNotSelectedTooltip");
 private static final String SNAP_TO_GRID_SELECTED_TOOLTIP = Res.localize("SnapToGridSelectedTooltip");
 
 private static final int NORMAL = 1;
 private static final int MERIDIAN = 2;
 private static final int PARALLEL = 3;
 private static final int GRID = 4;
 private static final int SECONDARY_IMAGE = 5;
 private static final int SECONDARY_IMAGE_MERIDIAN = 6;
 private static final int SECONDARY_IMAGE_PARALLEL = 7;
 private static final int SECONDARY_IMAGE_GRID = 8;
 
 /**
  * Property-change names fired with old and new degree values whenever position or rotation
  * changes.
  */
 private static final String SO_LONGITUDE_PROPERTY = "planet3DLongitudeSOProperty";
 private static final String SO_LATITUDE_PROPERTY = "planet3DLatitudeSOProperty";
 private static final String SO_ROTATION_PROPERTY = "planet3DRotationSOProperty";
 /**
  * Map key under which forceSnapToGrid is saved.
  */
 private static final String FORCE_SNAP_TO_GRID_OUT_PROPERTY = "planet3DForceSnapToGridOutProperty";
 
 /**
  * Keys of the ESlateFieldMap written by writeExternal and read by readExternal; changing a string
  * makes values saved under the old key fall back to their defaults on reading.
  */
 private static final String FILENAME_PROPERTY = "planet3DFilenameProperty";
 private static final String FILENAME_SECONDARY_IMAGE_PROPERTY = "planet3DFilenameSecondaryImageProperty";
 private static final String LONGITUDE_PROPERTY = "planet3DLongitudeProperty";
 private static final String LATITUDE_PROPERTY = "planet3DLatitudeProperty";
 private static final String ROTATION_PROPERTY = "planet3DRotationProperty";
 private static final String SNAP_TO_GRID_PROPERTY = "planet3DSnapToGridProperty";
 private static final String PARALLEL_PROPERTY = "planet3DParallelProperty";
 private static final String PARALLELS_PROPERTY = "planet3DParallelsProperty";
 private static final String MERIDIAN_PROPERTY = "planet3DMeridianProperty";
 private static final String MERIDIANS_PROPERTY = "planet3DMeridiansProperty";
 private static final String SECONDARY_IMAGE_PROPERTY = "planet3DSecondaryImageProperty";
 private static final String SECONDARY_IMAGE_ON_PROPERTY = "planet3DSecondaryImageOnProperty";
 private static final String SECONDARY_IMAGE_OFF_PROPERTY = "planet3DSecondaryImageOffProperty";
 
 private static final String SELECTED_POINT_VISIBLE_PROPERTY = "planet3DSelectedPointVisibilityProperty";
 
 private static final String UP_TOOLBAR_VISIBLE_PROPERTY = "planet3DUpToolbarProperty";
 private static final String DOWN_TOOLBAR_VISIBLE_PROPERTY = "planet3DDownToolbarProperty";
 private static final String RESET_BUTTON_VISIBLE_PROPERTY = "planet3DResetButtonVisibleProperty";
 private static final String WEST_BUTTON_VISIBLE_PROPERTY = "planet3DWestButtonVisibleProperty";
 private static final String EAST_BUTTON_VISIBLE_PROPERTY = "planet3DEastButtonVisibleProperty";
 private static final String SNAP_TO_GRID_VISIBLE_PROPERTY = "planet3DSnapToGridCheckBoxVisibleProperty";
 private static final String MERIDIAN_VISIBLE_PROPERTY = "planet3DMeridianCheckBoxVisibleProperty";
 private static final String PARALLEL_VISIBLE_PROPERTY = "planet3DParallelCheckBoxVisibleProperty";
 private static final String MERIDIANS_VISIBLE_PROPERTY = "planet3DAllMeridiansCheckBoxVisibleProperty";
 private static final String PARALLELS_VISIBLE_PROPERTY = "planet3DAllParallelsCheckBoxVisibleProperty";
 private static final String SECONDARY_IMAGE_VISIBLE_PROPERTY = "planet3DSecondaryImageCheckBoxVisibleProperty";
 private static final String HOUR_SLIDER_VISIBLE_PROPERTY = "planet3DHoursSliderVisibleProperty";
 private static final String LAMDA_TEXTFIELD_VISIBLE_PROPERTY = "planet3DLamdaTextFieldVisibleProperty";
 private static final String PHI_TEXTFIELD_VISIBLE_PROPERTY = "planet3DPhiTextFieldVisibleProperty";
  
 private static final String MAIN_IMAGE_PATH_PROPERTY = "planet3DMainImagePathProperty";
 private static final String SECONDARY_IMAGE_IMAGE_PATH_PROPERTY = "planet3DSecondaryImageImagePathProperty";
 private static final String CAMERA_DISTANCE_PROPERTY = "planet3DCameraDistanceProperty";
 private static final String SHOW_ANGLE_WITH_LETTER = "planet3DSecondaryShowAngleWithLetterProperty";
 
 private static final String EARTH_TEXTURE_IMAGE = "mainPlanet3DImage.jpg";
 private static final String EARTH_SECONDARY_IMAGE_TEXTURE_IMAGE = "secondaryPlanet3DImage.jpg";
 /**
  * Fallbacks readExternal uses for keys missing from a saved map, for example the overlay flags,
  * which are written only while PlanetEAI was ready.
  */
 private static final double LONGITUDE_DEFAULT = 0;
 private static final double LATITUDE_DEFAULT = 0;
 private static final double ROTATION_DEFAULT = 0;
 private static final boolean SNAP_TO_GRID_DEFAULT = false;
 private static final boolean PARALLEL_DEFAULT = false;
 private static final boolean PARALLELS_DEFAULT = false;
 private static final boolean MERIDIAN_DEFAULT = false;
 private static final boolean MERIDIANS_DEFAULT = false;
 private static final boolean SECONDARY_IMAGE_DEFAULT = false;
 
 private static final boolean UP_TOOLBAR_VISIBLE_DEFAULT = true;
 private static final boolean DOWN_TOOLBAR_VISIBLE_DEFAULT = true;
 private static final boolean WEST_BUTTON_VISIBLE_DEFAULT = true;
 private static final boolean EAST_BUTTON_VISIBLE_DEFAULT = true;
 private static final boolean SNAP_TO_GRID_VISIBLE_DEFAULT = true;
 private static final boolean MERIDIAN_VISIBLE_DEFAULT = true;
 private static final boolean PARALLEL_VISIBLE_DEFAULT = true;
 private static final boolean MERIDIANS_VISIBLE_DEFAULT = true;
 private static final boolean PARALLELS_VISIBLE_DEFAULT = true;
 private static final boolean SECONDARY_IMAGE_VISIBLE_DEFAULT = true;
 private static final boolean HOUR_SLIDER_VISIBLE_DEFAULT = true;
 private static final boolean LAMDA_TEXTFIELD_VISIBLE_DEFAULT = true;
 private static final boolean PHI_TEXTFIELD_VISIBLE_DEFAULT = true;
 
 static
  {
   ImagePropertyEditor.register();
  }
  
 /**
  * The handle, shared objects and pins are set up before init builds the controls, and init ends
  * by starting the initialisation thread, so the component can be used only after that thread
  * marks it ready.
  */
 public Planet3D()
  {
   thisObject = this;
   doESlateInit();
   this.setPreferredSize(new Dimension(THIS_WIDTH, THIS_HEIGHT));
   init();
  }
  
 private void init()
  {
   // Lightweight tooltips are painted inside Swing's layered pane, which a heavyweight AWT canvas
   // covers; with this off, tooltips use heavyweight popups that can appear over the canvas.
   ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
   eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
   this.enableEvents(0);
   this.setName(TITLE_TEXT);
   this.setLayout(new BorderLayout());
   toolbar = new JPanel();
   toolbar.setLayout(new BorderLayout());
   initUpToolbar();
   initDownToolbar();
   // Toolbars start hidden and their controls disabled; registerListeners enables the controls
   // once the planet has loaded, while showing the toolbars is left to setUpToolbarVisible,
   // setDownToolbarVisible or readExternal.
   upToolbar.setVisible(false);
   downToolbar.setVisible(false);
   toolbar.add(upToolbar,BorderLayout.NORTH);
   toolbar.add(downToolbar,BorderLayout.SOUTH);
   setAllEnabled(false);
   
   // The canvas shows the initialisation message until InitialisationThread swaps it for the
   // loading message and finally clears it.
   vrmlcanvas.setMessage(INITIALISING_MESSAGE);
   vrmlcanvas.setMessageVisible(true);
   vrmlcanvas.setBackground(GeneralUtilities.VRMLCANVAS_COLOR);
   // The toolbar panel and the canvas sit together in this AWT panel, whose background matches the
   // canvas colour.
   heavyParent = new Panel(new BorderLayout());
   heavyParent.setBackground(GeneralUtilities.VRMLCANVAS_COLOR);
   this.add(heavyParent, BorderLayout.CENTER);
   heavyParent.add(toolbar, BorderLayout.NORTH);
   heavyParent.add(vrmlcanvas, BorderLayout.CENTER);
   this.validate();
   // The thread starts once the panel that it repaints holds the canvas.
   initThread = new InitialisationThread(this, this);
   initThread.start();
  }
	
 /**
  * Builds the upper toolbar: an hour slider with a row of hour labels above it inside an
  * absolutely positioned panel, then the longitude label and field, then the latitude label and
  * field.
  */
 private void initUpToolbar()
  {
   longitudeJLabel = new JLabel();
   latitudeJLabel = new JLabel();
   upToolbar = new JToolBar();
   upToolbar.setFloatable(false);
   
   hoursJPanel = new JPanel();
   hoursJPanel.setLayout(null);
   Dimension dimm = new Dimension(160,40);
   hoursJPanel.setPreferredSize(dimm);
   hoursJPanel.setMaximumSize(dimm);
   hoursJPanel.setMinimumSize(dimm);
 
   // 25 labels, one for each slider value 0 to 24, placed at x = 6*i and 14 pixels wide, so label
   // 12 sits at x = 72; only the label for the current value is visible, starting with 0.
   hoursJLabel = new JLabel[25];
   for(int i = 0; i < 25; i++)
    {
     hoursJLabel[i] = new JLabel();
     hoursJLabel[i].setText(String.valueOf(i));
     hoursJLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
     hoursJLabel[i].setBounds(6*i, 0, 14, 10);
     hoursJLabel[i].setToolTipText(HOURS_SLIDER_TOOLTIP);
     hoursJLabel[i].setVisible(false);
	   hoursJPanel.add(hoursJLabel[i]);
    }
   hoursJLabel[0].setVisible(true);
   
   hoursJSlider = new JSlider();
   hoursJSlider.addChangeListener(new ImplementedChangeListener());
   hoursJPanel.add(hoursJSlider);
   hoursJSlider.setBounds(0, 12, 158, 28);
   hoursJSlider.setSnapToTicks(true);
   hoursJSlider.setMinorTickSpacing(1);
   hoursJSlider.setMajorTickSpacing(6);
   // The value is set to 0 before the maximum becomes 24, giving a range of 0 to 24 with one tick
   // per hour and a major tick every 6 hours.
   hoursJSlider.setValue(0);
   hoursJSlider.setMaximum(24);
   hoursJSlider.setPaintTicks(true);
   hoursJSlider.setToolTipText(HOURS_SLIDER_TOOLTIP);
   
   upToolbar.add(hoursJPanel);
   upToolbar.addSeparator();
   
   upToolbar.add(longitudeJLabel);
	longitudeJLabel.setText(LAMDA_LABEL_TEXT);
	longitudeJLabel.setToolTipText(LAMDA_LABEL_TOOLTIP);
	  
   // Enter in this field fires an action that ImplementedActionListener turns into
   // longitudeJTextField_valueChanged; leaving the field does the same through
   // ImplementedFocusListener.
   longitudeJTextField = new JTextField();
   longitudeJTextField.setEditable(true);
   longitudeJTextField.setToolTipText(LAMDA_LABEL_TOOLTIP);
   longitudeJTextField.setMaximumSize(new Dimension(80, 25));
   longitudeJTextField.setSize(new Dimension(40, 30));
   upToolbar.add(longitudeJTextField);
   upToolbar.addSeparator();
   
   upToolbar.add(latitudeJLabel);
	latitudeJLabel.setText(PHI_LABEL_TEXT);
	latitudeJLabel.setToolTipText(PHI_LABEL_TOOLTIP);
  
   latitudeJTextField = new JTextField();
   latitudeJTextField.setEditable(true);
   latitudeJTextField.setMaximumSize(new Dimension(80, 25));
   latitudeJTextField.setToolTipText(PHI_LABEL_TOOLTIP);
   upToolbar.add(latitudeJTextField);
  }
 
 /**
  * Makes a fixed 25x25 toolbar button that shows the icon, or the short text when the icon failed
  * to load, and paints no focus rectangle.
  */
 private JButton createJButton(ImageIcon icon, String alternativeText, String tooltip)
  {
   JButton btn = new JButton()
    {
    }; 
   if(icon != null)
    btn.setIcon(icon);
   else btn.setText(alternativeText);
   
   Dimension dim = new Dimension(25,25);
   btn.setMaximumSize(dim);
   btn.setMinimumSize(dim);
   btn.setPreferredSize(dim);
   btn.setFocusPainted(false);
   btn.setToolTipText(tooltip);
   return btn;
  }
 
 /**
  * Toggle version of createJButton: icon1 shows when unselected and icon2 when selected; a missing
  * icon1 falls back to text, and a missing icon2 leaves no selected icon.
  */
 private JToggleButton createJToggleButton(ImageIcon icon1, ImageIcon icon2, String alternativeText, String tooltip)
  {
   JToggleButton toggleButton = new JToggleButton()
    {
    }; 
   if(icon1 != null)
    toggleButton.setIcon(icon1);
   else toggleButton.setText(alternativeText);
   if(icon2 != null)
    toggleButton.setSelectedIcon(icon2);
   
   Dimension dim = new Dimension(25,25);
   toggleButton.setMaximumSize(dim);
   toggleButton.setMinimumSize(dim);
   toggleButton.setPreferredSize(dim);
   toggleButton.setFocusPainted(false);
   toggleButton.setToolTipText(tooltip);
   return toggleButton;
  }
 
 /**
  * Builds the lower toolbar in fixed order: reset, west and east, then the all-meridians,
  * all-parallels and secondary-image toggles, then current meridian and current parallel, then
  * snap-to-grid, with separators between groups. Each toggle starts with its not-selected tooltip,
  * and the handlers swap tooltips only while isReady is true.
  */
 private void initDownToolbar()
  {
   downToolbar = new JToolBar();	
   downToolbar.setFloatable(false);
   
   //create reset button
   resetJButton = createJButton(RESET_BUTTON_ICON, "R", RESET_BUTTON_TOOLTIP);
   downToolbar.add(resetJButton);
   
   downToolbar.addSeparator();
   
   //create west button
   westJButton = createJButton(WEST_BUTTON_ICON, "W",
                               WEST_BUTTON_TOOLTIP + (int)Math.toDegrees(ANGLE_OF_ROTATION) + WEST_EAST_BUTTON_TOOLTIP_END);
   downToolbar.add(westJButton);
   
   //create east button
   eastJButton = createJButton(EAST_BUTTON_ICON, "E",
                               EAST_BUTTON_TOOLTIP + (int)Math.toDegrees(ANGLE_OF_ROTATION)+ WEST_EAST_BUTTON_TOOLTIP_END);
   downToolbar.add(eastJButton);
   
   downToolbar.addSeparator();
   downToolbar.addSeparator();
   
   //create all meridians Check Box
   allMeridiansJToggleButton = createJToggleButton(MERIDIANS_FALSE_ICON, MERIDIANS_TRUE_ICON, "Ms", MERIDIANS_NOT_SELECTED_TOOLTIP);
   downToolbar.add(allMeridiansJToggleButton);
   
   //create all parallels Check Box
   allParallelsJToggleButton = createJToggleButton(PARALLELS_FALSE_ICON, PARALLELS_TRUE_ICON, "Ps", PARALLELS_NOT_SELECTED_TOOLTIP);
   downToolbar.add(allParallelsJToggleButton);
   
   //create secondary image Check Box
   secondaryImageJToggleButton = createJToggleButton(SECONDARY_IMAGE_FALSE_ICON, SECONDARY_IMAGE_TRUE_ICON, "SI", SECONDARY_IMAGE_NOT_SELECTED_TOOLTIP);
   downToolbar.add(secondaryImageJToggleButton);
   
   downToolbar.addSeparator();
   downToolbar.addSeparator();
   
   //create current meridian Check Box
   meridianJToggleButton = createJToggleButton(CURRENT_MERIDIAN_FALSE_ICON, CURRENT_MERIDIAN_TRUE_ICON, "CM", MERIDIAN_NOT_SELECTED_TOOLTIP);
   downToolbar.add(meridianJToggleButton);
   
   //create current parallel Check Box 
   parallelJToggleButton = createJToggleButton(CURRENT_PARALLEL_FALSE_ICON, CURRENT_PARALLEL_TRUE_ICON, "CP", PARALLEL_NOT_SELECTED_TOOLTIP);
   downToolbar.add(parallelJToggleButton);
   
   downToolbar.addSeparator();
   downToolbar.addSeparator();
   
   //create snapToGrid Check Box
   snapToGridJToggleButton = createJToggleButton(SNAP_TO_GRID_FALSE_ICON, SNAP_TO_GRID_TRUE_ICON, "STG", SNAP_TO_GRID_NOT_SELECTED_TOOLTIP);
   downToolbar.add(snapToGridJToggleButton);
  }
  
 /**
  * Enables or disables the text fields, buttons and toggles together; the hour slider is not among
  * them.
  */
 private void setAllEnabled(boolean enabled)
  {
   longitudeJTextField.setEnabled(enabled);
   latitudeJTextField.setEnabled(enabled);
   eastJButton.setEnabled(enabled);
   westJButton.setEnabled(enabled);
   resetJButton.setEnabled(enabled);
   longitudeJTextField.setEnabled(enabled);
   latitudeJTextField.setEnabled(enabled);
   snapToGridJToggleButton.setEnabled(enabled);
   allMeridiansJToggleButton.setEnabled(enabled);
   allParallelsJToggleButton.setEnabled(enabled);
   secondaryImageJToggleButton.setEnabled(enabled);
   meridianJToggleButton.setEnabled(enabled);
   parallelJToggleButton.setEnabled(enabled);
  }
  
 /**
  * Each unRegisterListener overload removes a listener from the components registerListeners
  * attaches that listener type to, so a second registration leaves no duplicates.
  */
 private void unRegisterListener(KeyListener keyListener)
  {
   longitudeJTextField.removeKeyListener(keyListener);
   latitudeJTextField.removeKeyListener(keyListener);
  }
	
 private void unRegisterListener(MouseListener mouseListener)
  {
   longitudeJTextField.removeMouseListener(mouseListener);
   latitudeJTextField.removeMouseListener(mouseListener);
   
   eastJButton.removeMouseListener(mouseListener);
   westJButton.removeMouseListener(mouseListener);
   resetJButton.removeMouseListener(mouseListener);
   hoursJSlider.removeMouseListener(mouseListener);
  }
  
 private void unRegisterListener(MouseMotionListener mouseMotionListener)
  {
   longitudeJTextField.removeMouseMotionListener(mouseMotionListener);
   latitudeJTextField.removeMouseMotionListener(mouseMotionListener);
   
   hoursJSlider.removeMouseMotionListener(mouseMotionListener);
  }
 
 private void unRegisterListener(ActionListener actionListener)
  {
   // The timer is included because constructing it in registerListeners subscribes actionListener
   // to it; this overload is reached only once an earlier registerListeners run has created both.
   rotationTimer.removeActionListener(actionListener);
   eastJButton.removeActionListener(actionListener);
   westJButton.removeActionListener(actionListener);
   resetJButton.removeActionListener(actionListener);
   
   longitudeJTextField.removeActionListener(actionListener);
   latitudeJTextField.removeActionListener(actionListener);
   
   snapToGridJToggleButton.removeActionListener(actionListener);
   allMeridiansJToggleButton.removeActionListener(actionListener);
   allParallelsJToggleButton.removeActionListener(actionListener);
   secondaryImageJToggleButton.removeActionListener(actionListener);
   meridianJToggleButton.removeActionListener(actionListener);
   parallelJToggleButton.removeActionListener(actionListener);
  }
  
 private void unRegisterListener(FocusListener focusListener)
  {
   eastJButton.removeFocusListener(focusListener);
   westJButton.removeFocusListener(focusListener);
   resetJButton.removeFocusListener(focusListener);
   
   snapToGridJToggleButton.removeFocusListener(focusListener);
   allMeridiansJToggleButton.removeFocusListener(focusListener);
   allParallelsJToggleButton.removeFocusListener(focusListener);
   secondaryImageJToggleButton.removeFocusListener(focusListener);
   meridianJToggleButton.removeFocusListener(focusListener);
   parallelJToggleButton.removeFocusListener(focusListener);
   
   hoursJSlider.removeFocusListener(focusListener);
   longitudeJTextField.removeFocusListener(focusListener);
   latitudeJTextField.removeFocusListener(focusListener);
   
   longitudeJTextField.removeFocusListener(focusListener);
   latitudeJTextField.removeFocusListener(focusListener);
  }
  
 /**
  * Called on the event thread once PlanetEAI is ready, and again after each reset. It enables the
  * controls, drops the listeners of an earlier run, attaches fresh ones and replaces the rotation
  * timer.
  */
 private void registerListeners()
  {
   setAllEnabled(true);
   // The repainter implements four listener interfaces, so it is removed once per type through the
   // matching overload.
   if(repainterListener != null)
    {
   	unRegisterListener(((FocusListener)repainterListener));
     unRegisterListener(((KeyListener)repainterListener));
     unRegisterListener(((MouseListener)repainterListener));
     unRegisterListener(((MouseMotionListener)repainterListener));
     repainterListener = null; 
	}
   repainterListener = new ImplementedHeavyWeightRepainter();
	
   if(actionListener != null)
	{
     unRegisterListener(actionListener);
     actionListener = null;
	}
   actionListener = new ImplementedActionListener();
   
   if(focusListener != null)
    {
     unRegisterListener(focusListener);
     focusListener = null;
    }
   focusListener = new ImplementedFocusListener(this);
   
   if(sliderMouseListener != null)
    {
     unRegisterListener(((MouseListener)sliderMouseListener));
     unRegisterListener(((MouseMotionListener)sliderMouseListener));
     sliderMouseListener = null;
	}
   sliderMouseListener = new ImplementedMouseAllListener(this);
	
   upToolbar.setEnabled(false);
   downToolbar.setEnabled(false);
   
   longitudeJTextField.addKeyListener(repainterListener);
  	longitudeJTextField.addMouseListener(repainterListener);
  	longitudeJTextField.addMouseMotionListener(repainterListener);
  	latitudeJTextField.addKeyListener(repainterListener);
  	latitudeJTextField.addMouseListener(repainterListener);
  	latitudeJTextField.addMouseMotionListener(repainterListener);
  	
  	eastJButton.addMouseListener(repainterListener);
  	westJButton.addMouseListener(repainterListener);
  	resetJButton.addMouseListener(repainterListener);
  	eastJButton.addFocusListener(repainterListener);
  	westJButton.addFocusListener(repainterListener);
  	resetJButton.addFocusListener(repainterListener);
  	
   snapToGridJToggleButton.addFocusListener(repainterListener);
   allMeridiansJToggleButton.addFocusListener(repainterListener);
   allParallelsJToggleButton.addFocusListener(repainterListener);
   secondaryImageJToggleButton.addFocusListener(repainterListener);
   meridianJToggleButton.addFocusListener(repainterListener);
   parallelJToggleButton.addFocusListener(repainterListener);
   
   hoursJSlider.addFocusListener(repainterListener);
   longitudeJTextField.addFocusListener(repainterListener);
   latitudeJTextField.addFocusListener(repainterListener);
  	
  	hoursJSlider.addMouseListener(sliderMouseListener);
   hoursJSlider.addMouseMotionListener(sliderMouseListener);
  	
  	eastJButton.addActionListener(actionListener);
   westJButton.addActionListener(actionListener);
   resetJButton.addActionListener(actionListener);
   
   longitudeJTextField.addActionListener(actionListener);
   latitudeJTextField.addActionListener(actionListener);
   
   snapToGridJToggleButton.addActionListener(actionListener);
   allMeridiansJToggleButton.addActionListener(actionListener);
   allParallelsJToggleButton.addActionListener(actionListener);
   secondaryImageJToggleButton.addActionListener(actionListener);
   meridianJToggleButton.addActionListener(actionListener);
   parallelJToggleButton.addActionListener(actionListener);
   
   // On a repeat run an animation may be under way: it is stopped and the slider and its labels go
   // back to hour 0 before the old timer is dropped.
   if(rotationTimer != null)
    {
     rotationTimer.stop();
     hoursJLabel[Math.round((numberOfTicks+1)/8)].setVisible(false);
	   hoursJSlider.setValue(0);
  	 hoursJLabel[0].setVisible(true);
     
	  forcePaint(hoursJPanel);
	  
	  rotationTimer = null;
    }
	
  rotationTimer = new Timer(30, actionListener);
  
  // Only the two text fields get focusListener, which commits their text when they lose focus.
  longitudeJTextField.addFocusListener(focusListener);
  latitudeJTextField.addFocusListener(focusListener);
 }
 
 /**
  * Walks up the parent chain and returns false at the first hidden ancestor; a null component
  * gives false and a component with no parent gives true.
  */
 private boolean isParentsVisible(Component c)
  {
   if(c != null)
    {
     Component p = c.getParent();
     while(p != null)
      {
       if(!p.isVisible()) return false;
       else p = p.getParent();
	  }
     return true;
	}
   return false;
  }
  
 /**
  * Paints a component at once through getGraphics instead of waiting for a queued repaint. Nothing
  * happens when the component or any ancestor is hidden, or when getGraphics returns null because
  * it is not displayable; the graphics object is disposed after painting.
  */
 final void forcePaint(Component c)
  {
   if((c != null) && c.isVisible() && isParentsVisible(c))
    {
   	Graphics g = c.getGraphics();
   	if(g != null)
   	 {
       c.paint(g);
       g.dispose();
	   }
	 }
  }
	
 /**
  * Throws away the current canvas and PlanetEAI and starts a fresh initialisation, keeping the
  * toggle states but returning longitude, latitude and rotation to 0.
  */
 private void handle_resetJButton()
  {
   // Stopping first makes a thread still polling the old canvas return instead of finishing setup
   // for a canvas about to be discarded.
   if(initThread != null) initThread.stopInitiation();
   isReady = false;
   forcePaint(resetJButton);
   heavyParent.remove(vrmlcanvas);
   if(vrmlcanvas != null) vrmlcanvas.dispose();
   vrmlcanvas = null;
   planetEAI = null;
   System.gc();
   
   // The toggle states are copied into the fields InitialisationThread reads, so the new PlanetEAI
   // starts with the overlays that were selected.
   isParallelVisible = parallelJToggleButton.isSelected();
   isMeridianVisible = meridianJToggleButton.isSelected();
   isSnapToGrid = snapToGridJToggleButton.isSelected();
   isSecondaryImageVisible = secondaryImageJToggleButton.isSelected();
   isMeridiansVisible = allMeridiansJToggleButton.isSelected();
   isParallelsVisible = allParallelsJToggleButton.isSelected();
   // Zeroing the stored angles makes the new scene start at 0 degrees longitude and latitude with
   // no rotation.
   oldLongitude = 0.0;
   oldLatitude = 0.0;
   oldRotation = 0.0;
   upToolbar.setEnabled(false);
   downToolbar.setEnabled(false);
   vrmlcanvas = new VRMLCanvas();
   vrmlcanvas.setBackground(new Color(0,50,100));
   vrmlcanvas.setForeground(Color.yellow);
   vrmlcanvas.setMessage(INITIALISING_MESSAGE);
   vrmlcanvas.setMessageVisible(true);
   // The thread is created after vrmlcanvas holds the new canvas, because its constructor captures
   // planet.vrmlcanvas.
   initThread = new InitialisationThread(this, this);
   initThread.start();
   heavyParent.add(vrmlcanvas, BorderLayout.CENTER);
   this.validate();
   this.repaint();
  }
  
 /**
  * turnPlanet(true, ...) turns by 45 degrees in the west button's direction; the hour animation
  * uses the same true flag.
  */
 private void handle_westJButton()
  {
   forcePaint(westJButton);
   if(isReady) planetEAI.turnPlanet(true, ANGLE_OF_ROTATION);
  }
  
 private void handle_eastJButton()
  {
   forcePaint(eastJButton);
   if(isReady) planetEAI.turnPlanet(false, ANGLE_OF_ROTATION);
  }
	
 /**
  * While ready, it switches PlanetEAI's snapping, swaps the tooltip and re-reads the position from
  * PlanetEAI so the fields and shared objects show what PlanetEAI now reports. Before that it only
  * records the choice for initialisation. Focus returns to the toggle in both cases.
  */
 private void handleSnapToGridJToggleButton()
  {
   forcePaint(snapToGridJToggleButton);
   if(isReady)
    {
     if(snapToGridJToggleButton.isSelected())
      {
       planetEAI.setSnapToGrid(true);
       snapToGridJToggleButton.setToolTipText(SNAP_TO_GRID_SELECTED_TOOLTIP);
      }
     else 
      {
       planetEAI.setSnapToGrid(false);
       snapToGridJToggleButton.setToolTipText(SNAP_TO_GRID_NOT_SELECTED_TOOLTIP);
      }
     setLatLonFromEAI(planetEAI.getPhi(), planetEAI.getLamda());
	}
   else isSnapToGrid = snapToGridJToggleButton.isSelected();
   snapToGridJToggleButton.requestFocus();
  }
  
 /**
  * The toggle handlers from here on share one shape: paint the toggle at once, then either apply
  * its state to PlanetEAI and set the matching tooltip, or, before isReady, store the state for
  * the next initialisation, and finally return focus to the toggle.
  */
 private void handleAllMeridiansJToggleButton()
  {
   forcePaint(allMeridiansJToggleButton);
   if(isReady)
    {
     if(allMeridiansJToggleButton.isSelected())
      {
       allMeridiansJToggleButton.setToolTipText(MERIDIANS_SELECTED_TOOLTIP);
       planetEAI.setMeridiansVisible(true);
      }
     else
      {
       allMeridiansJToggleButton.setToolTipText(MERIDIANS_NOT_SELECTED_TOOLTIP);
       planetEAI.setMeridiansVisible(false);
      }
	}
   else isMeridiansVisible = allMeridiansJToggleButton.isSelected();
   allMeridiansJToggleButton.requestFocus();
  }
  
 private void handleAllParallelsJToggleButton()
  {
   forcePaint(allParallelsJToggleButton);
   if(isReady)
    {
     if(allParallelsJToggleButton.isSelected())
      {
       allParallelsJToggleButton.setToolTipText(PARALLELS_SELECTED_TOOLTIP);
       planetEAI.setParallelsVisible(true);
      }
     else
      {
       allParallelsJToggleButton.setToolTipText(PARALLELS_NOT_SELECTED_TOOLTIP);
       planetEAI.setParallelsVisible(false);
      }
	}
   else  isParallelsVisible = allParallelsJToggleButton.isSelected();
   allParallelsJToggleButton.requestFocus();
  }
  
 /**
  * changeInnerTexture is called with false when the toggle is selected and with true when it is
  * not.
  */
 private void handleSecondaryImageJToggleButton()
  {
   forcePaint(secondaryImageJToggleButton);
   if(isReady)
    {
     if(secondaryImageJToggleButton.isSelected())
      {
       secondaryImageJToggleButton.setToolTipText(SECONDARY_IMAGE_SELECTED_TOOLTIP);
       planetEAI.changeInnerTexture(false);
      }
     else
      {
       secondaryImageJToggleButton.setToolTipText(SECONDARY_IMAGE_NOT_SELECTED_TOOLTIP);
       planetEAI.changeInnerTexture(true);
      }
	}
	else isSecondaryImageVisible = secondaryImageJToggleButton.isSelected();
	 secondaryImageJToggleButton.requestFocus();
  }
  
 private void handleMeridianJToggleButton()
  {
   forcePaint(meridianJToggleButton);
   if(isReady)
    {
     if(meridianJToggleButton.isSelected())
      {
       planetEAI.setMeridianVisible(true);
       meridianJToggleButton.setToolTipText(MERIDIAN_SELECTED_TOOLTIP);
      }
     else
      {
       planetEAI.setMeridianVisible(false);
       meridianJToggleButton.setToolTipText(MERIDIAN_NOT_SELECTED_TOOLTIP);
      }
	}
   else isMeridianVisible = meridianJToggleButton.isSelected();
   meridianJToggleButton.requestFocus();
  }
	
 private void handleParallelJToggleButton()
  {
   forcePaint(parallelJToggleButton);
   if(isReady)
    {
     if(parallelJToggleButton.isSelected())
      {
       planetEAI.setParallelVisible(true);
       parallelJToggleButton.setToolTipText(PARALLEL_SELECTED_TOOLTIP);
      }
     else
      {
       planetEAI.setParallelVisible(false);
       parallelJToggleButton.setToolTipText(PARALLEL_NOT_SELECTED_TOOLTIP);
      }
	}
   else isParallelVisible = parallelJToggleButton.isSelected();
   parallelJToggleButton.requestFocus();
  }
  
 /**
  * Dragging or pressing the slider stops the timer, so rotationTimerTicked does not move the
  * slider while it is held.
  */
 private void hoursJSlider_mouseDragged()
  {
   rotationTimer.stop();
  }
  
 /**
  * Pressing records the frames for the current hour, e.g. hour 5 gives 40.
  */
 private void hoursJSlider_mousePressed()
  {
   rotationTimer.stop();
   numberOfTicks = hoursJSlider.getValue()*NUMBER_OF_FRAMES_PER_HOUR;
  }
  
 /**
  * Release arms the animation from the final slider value and starts the timer;
  * rotationTimerTicked then counts the frames down to 0.
  */
 private void hoursJSlider_mouseReleased()
  {
   numberOfTicks = hoursJSlider.getValue()*NUMBER_OF_FRAMES_PER_HOUR;
   rotationTimer.start();
  }
	
 /**
  * Runs on every slider value change, from the user or from rotationTimerTicked, and leaves only
  * the label over the current value visible.
  */
 private void hoursJSlider_stateChanged()
  {
   forcePaint(hoursJPanel);
   for(int i = 0; i < 25; i++)
    {
     hoursJLabel[i].setVisible(false);
    }
   hoursJLabel[hoursJSlider.getValue()].setVisible(true);
  }
 
 /**
  * Releases the canvas and drops the references to controls, listeners, pins and shared objects.
  * The block runs only while thisObject is set and clears it at the end, so a second call only
  * clears handle and sleeps. It is called on window closing in main, on E-Slate handle disposal,
  * and by InitialisationThread when the browser or VRML file cannot be loaded.
  */
 public void dispose()
  {
   // Stopping initialisation first makes a thread still polling return at its next check instead
   // of using the controls cleared below.
   if(initThread != null) initThread.stopInitiation();
   
   try{AristarhosScriptingHelp.ArScHe = null;}catch(Throwable t){}
   
   if(thisObject != null)
    {
     if(vrmlcanvas != null)
      {
       vrmlcanvas.dispose();
	   vrmlcanvas = null;
	  }
    
     thisObject.removeAll();
     heavyParent = null;
     westJButton = null;
     eastJButton = null;
     resetJButton = null;
     snapToGridJToggleButton = null;
     allMeridiansJToggleButton = null;
     allParallelsJToggleButton = null;
     secondaryImageJToggleButton = null;
     meridianJToggleButton = null;
     parallelJToggleButton = null;
     hoursJSlider = null;
     longitudeJTextField = null;
     latitudeJTextField = null;
     longitudeJLabel = null;
     latitudeJLabel = null;
     hoursJLabel = null;
     toolbar = null;
     upToolbar = null;
     downToolbar = null;
     hoursJPanel = null;
     eventQueue = null;
     if(rotationTimer != null) rotationTimer.stop();
     rotationTimer = null;
     browser = null;
     planetEAI = null;
     initThread = null;
     
     longitudeSO = null;
     latitudeSO = null;
     rotationSO = null;
     lonlat3DSO = null;
     
     longitudePin = null;
     latitudePin = null;
     rotationPin = null;
     mainImagePathPin = null;
     secondaryImageImagePathPin = null;
     latlon3DPin = null;
     
     actionListener = null;
     repainterListener = null;
     sharedObjectListener = null;
     connectionListener = null;
     focusListener = null;
     System.gc();
     thisObject = null;
     
    }
   handle = null;
   // Pauses 300 ms after releasing; an interruption during the pause is ignored.
   try{Thread.sleep(300);} catch(Throwable t){t = null;}
  }
  
 //Event handlers
 private void rotationTimerTicked()
  {
   // Each tick while frames remain turns the planet one frame of 1.875 degrees with
   // turnPlanet(true, ...) and moves the slider to numberOfTicks/8 by integer division. From hour
   // 3 that is 24 frames, 45 degrees in all, with the slider stepping 3, 2, 1, 0; when the count
   // reaches 0 the timer stops, the slider is enabled and the count drops to -1.
   if(isReady)
	{
     if(numberOfTicks > 0)
      {
       // Stopping and restarting around each frame puts the next tick at least 30 ms after this
       // frame's work finishes.
       rotationTimer.stop();
       planetEAI.turnPlanet(true, ONE_HOUR_ROTATION_ANGLE/NUMBER_OF_FRAMES_PER_HOUR );
       // The label for (numberOfTicks+1)/8 is the one shown after the previous tick, so it is
       // hidden before the new one shows; at 16 it hides label 2 and shows 2 again, at 15 it hides
       // 2 and shows 1.
       hoursJLabel[Math.round((numberOfTicks+1)/NUMBER_OF_FRAMES_PER_HOUR)].setVisible(false);
       hoursJSlider.setValue(Math.round(numberOfTicks/NUMBER_OF_FRAMES_PER_HOUR));
       hoursJLabel[Math.round(numberOfTicks/NUMBER_OF_FRAMES_PER_HOUR)].setVisible(true);
       forcePaint(hoursJPanel);
       rotationTimer.start();
      }
     else
      {
       rotationTimer.stop();
       hoursJSlider.setEnabled(true);
      }
     numberOfTicks--;
	}
  }
  
 /**
  * Turns text into radians, returning 0.0 for null, empty, blank or unreadable text. A plain
  * number is tried first after commas become dots, so "12,5" gives 12.5 degrees, about 0.218 rad;
  * that value passes through float before conversion. Otherwise surrounding spaces are trimmed and
  * a direction letter is sought at the start, then at the end: W or S negate, E or N keep the
  * sign, so "W 30" and "30w" both give -30 degrees, about -0.524 rad.
  */
 private double parseString(String stringToParse, boolean typeOfString)
  {
   //typeOfString is the flags that indicate what type of string is expected
   //true = lamda, false = phi
   if(stringToParse != null && stringToParse.length() > 0)
    {
     stringToParse = stringToParse.replace(',','.');
	   double returnNumber = 0.0;
     try
      {
       returnNumber = Double.valueOf(stringToParse).floatValue();
       returnNumber = Math.toRadians((double)returnNumber);
       return returnNumber;
      }
     catch(NumberFormatException e)
      {
       while(stringToParse.startsWith(" "))
        {
         stringToParse = stringToParse.substring(1);
        }
       while(stringToParse.endsWith(" "))
        {
         stringToParse = stringToParse.substring(0,stringToParse.length()-1);
        }
       if(stringToParse.length() == 0) return 0.0;
       String startString = stringToParse.substring(0,1);
       String endString = stringToParse.substring(stringToParse.length()-1,stringToParse.length());
       try
        {
	      //assume that a number is at the end of string
         if(typeOfString)//it's lamda
          {
           // A start letter is tried before an end letter, so "E30W" takes E and then fails to
           // read "30W", giving 0; a letter of the other axis, such as N for longitude, also gives
           // 0.
           if(startString.equalsIgnoreCase("w"))//negative number
            {
             stringToParse = stringToParse.substring(1);
             returnNumber = Double.valueOf(stringToParse);
             returnNumber = -Math.toRadians((double)returnNumber);
            }
           else if(startString.equalsIgnoreCase("e"))//positive number
            {
             stringToParse = stringToParse.substring(1);
             returnNumber = Double.valueOf(stringToParse);
             returnNumber = Math.toRadians((double)returnNumber);
            }
           //check the end of the string
           else if(endString.equalsIgnoreCase("w"))//negative number
            {
             stringToParse = stringToParse.substring(0,stringToParse.length()-1);
             returnNumber = Double.valueOf(stringToParse);
             returnNumber = -Math.toRadians((double)returnNumber);
            }
           else if(endString.equalsIgnoreCase("e"))//positive number
            {
             stringToParse = stringToParse.substring(0,stringToParse.length()-1);
             returnNumber = Double.valueOf(stringToParse);
             returnNumber = Math.toRadians((double)returnNumber);
            }
           else
			   returnNumber = 0;
          }
         else //it's phi
          {
           if(startString.equalsIgnoreCase("s"))//negative number
            {
             stringToParse = stringToParse.substring(1);
             returnNumber = Double.valueOf(stringToParse);
             returnNumber = -Math.toRadians((double)returnNumber);
		  	    }
           else if(startString.equalsIgnoreCase("n"))//positive number
            {
             stringToParse = stringToParse.substring(1);
             returnNumber = Double.valueOf(stringToParse);
             returnNumber = Math.toRadians((double)returnNumber);
            }
           //check the end of the string
           else if(endString.equalsIgnoreCase("s"))//negative number
            {
             stringToParse = stringToParse.substring(0,stringToParse.length()-1);
             returnNumber = Double.valueOf(stringToParse);
             returnNumber = -Math.toRadians((double)returnNumber);
           }
           else if(endString.equalsIgnoreCase("n"))//positive number
            {
             stringToParse = stringToParse.substring(0,stringToParse.length()-1);
             returnNumber = Double.valueOf(stringToParse);
             returnNumber = Math.toRadians((double)returnNumber);
            }
           else returnNumber = 0;
	      }
	    }
	   catch(NumberFormatException e2)
       {
        returnNumber = 0.0;
       }
      return returnNumber;
     }
	}
   return 0.0;
  }
  
 /**
  * Commits the longitude field: it parses the text and, only when the result differs from the
  * stored longitude by more than the threshold, applies it through setLongitude, which takes
  * degrees, and posts a click. Retyping the current value, or text that parses to 0 while at 0
  * degrees, does nothing.
  */
 private void longitudeJTextField_valueChanged()
  {
   double newAngle = parseString(longitudeJTextField.getText(), LAMDA_VALUE_EXPECTED);
   this.longitudeJTextField.setEditable(true);
   if(Math.abs(oldLongitude - newAngle) > ANGLE_CHANGE_THRESHOLD)
    {
     setLongitude(Math.toDegrees(newAngle));
     // A click is posted on this component to announce a position change made by the user.
     fireMouseEvent(MouseEvent.MOUSE_CLICKED);
    }
  }
  
 /**
  * Latitude counterpart of the longitude commit, parsing N/S letters.
  */
 private void latitudeJTextField_valueChanged()
  {
   double newAngle = parseString(latitudeJTextField.getText(), PHI_VALUE_EXPECTED);
   this.latitudeJTextField.setEditable(true);
   if(Math.abs(oldLatitude - newAngle) > ANGLE_CHANGE_THRESHOLD)
    {
     setLatitude(Math.toDegrees(newAngle));
     fireMouseEvent(MouseEvent.MOUSE_CLICKED);
    }
  }
  
 /**
  * Posts a synthetic mouse event with this component as source, at (0, 0), with one click and no
  * modifiers; being queued, it reaches listeners after the current event finishes.
  */
 private void fireMouseEvent(int eventID)
  {
   eventQueue.postEvent(new MouseEvent(this,eventID,System.currentTimeMillis(), 0, 0, 0, 1, false));
  }
  
 /**
  * Writes a longitude given in radians into its field as degrees: with letters on, -0.5236 is
  * shown as 30 degrees with " W"; with letters off it stays -30. Values close to a whole degree
  * are snapped: 29.999995 becomes 30 because (int)(29.999995 + 0.001) = 30 and the gap 0.000005 is
  * below 0.000009, and 30.000005 likewise gives 30. The test works on the magnitude, so -29.999995
  * becomes -30.
  */
 private void angleLamdaChanged(double angleValue)
  {
   String eastWestString = null;
   if(angleShowWithLetter)
	{
     if(angleValue >= 0)
      {
       eastWestString = EAST_STRING;
      }
     else
      {
       eastWestString = WEST_STRING;
       angleValue = -angleValue;
      }
	}
   else eastWestString = "";
   angleValue = Math.toDegrees(angleValue);
   double angleSign = 1;
   if(angleValue < 0) angleSign = -1;
   if(Math.abs((angleValue*angleSign) - (int)((angleValue*angleSign)+0.001)) < ANGLE_ROUND_THRESHOLD)
    {
     angleValue = (int)(angleValue + (0.001*angleSign));
    }
   // The field's listeners are detached while its text is replaced and attached again after, the
   // same set registerListeners gives it. Before registerListeners has run these fields are null,
   // and AWT and Swing ignore adding or removing a null listener, so calls made from readExternal
   // do nothing here.
   longitudeJTextField.removeActionListener(actionListener);
   longitudeJTextField.removeFocusListener(focusListener);
   longitudeJTextField.removeFocusListener(repainterListener);
   longitudeJTextField.removeKeyListener(repainterListener);
   longitudeJTextField.setText(GeneralUtilities.numberToString(angleValue, ANGLE_PRECISION)+String.valueOf(eastWestString));
   this.longitudeJTextField.setEditable(true);
   // Both fields and their labels are painted at once rather than through a queued repaint.
   forcePaint(longitudeJLabel);
   forcePaint(longitudeJTextField);
   forcePaint(latitudeJLabel);
   forcePaint(latitudeJTextField);
   longitudeJTextField.addActionListener(actionListener);
   longitudeJTextField.addFocusListener(repainterListener);
   longitudeJTextField.addFocusListener(focusListener);
   longitudeJTextField.addKeyListener(repainterListener);
  }
  
 /**
  * Latitude counterpart of angleLamdaChanged with N/S letters. The rounding test adds 0.01 instead
  * of 0.001 before truncating, so 45.000005 is shown as 45, and the whole upper toolbar is painted
  * at once.
  */
 private void anglePhiChanged(double angleValue)
  {
   String northSouthString = null;
   if(angleShowWithLetter)
    {
     if(angleValue >= 0)
      {
       northSouthString = NORTH_STRING;
      }
     else
      {
       northSouthString = SOUTH_STRING;
       angleValue = -angleValue;
      }
	}
   else northSouthString = "";
   angleValue = Math.toDegrees(angleValue);
   double angleSign = 1;
   if(angleValue < 0) angleSign = -1;
   if(Math.abs((angleValue*angleSign) - (int)((angleValue*angleSign)+0.01)) < ANGLE_ROUND_THRESHOLD)
    {
     angleValue = (int)(angleValue + (0.01*angleSign));
    }
   latitudeJTextField.removeActionListener(actionListener);
   latitudeJTextField.removeFocusListener(focusListener);
   latitudeJTextField.removeFocusListener(repainterListener);
   latitudeJTextField.removeKeyListener(repainterListener);
   latitudeJTextField.setText(GeneralUtilities.numberToString(angleValue, ANGLE_PRECISION)+String.valueOf(northSouthString));
   this.latitudeJTextField.setEditable(true);
   forcePaint(upToolbar);
   latitudeJTextField.addActionListener(actionListener);
   latitudeJTextField.addFocusListener(repainterListener);
   latitudeJTextField.addFocusListener(focusListener);
   latitudeJTextField.addKeyListener(repainterListener);
  }
 
 /**
  * Registers this part with E-Slate on the first call and keeps the handle. Any failure is
  * swallowed and leaves handle null, so the next call tries again and callers may receive null.
  */
 public ESlateHandle getESlateHandle()
  {		
   if(handle == null)
	{
     try
	  {
       //create the handle for the part
       handle = ESlate.registerPart(this);
       //add the listener for the part
       handle.addESlateListener(new ImplementedESlateListener());
      }
     catch(Throwable t){t = null;}
	}
   return handle;
  }
 
 public String[] getSupportedPrimitiveGroups()
  {
   return new String[]{"gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives", "gr.elrerix.gaia.scripting.logo.RotationPrimitives"};
  }
  
 //Externalisation
 public void writeExternal(ObjectOutput out) throws IOException
  {
   // Saves state as one ESlateFieldMap tagged "1.1". Angles come from the shared objects in
   // degrees. Overlay flags, selected-point visibility and image paths are read from PlanetEAI and
   // written only while isReady, so a component saved during initialisation gets readExternal's
   // defaults for them. Control visibility is read from the components, and a custom
   // secondary-toggle icon is written only when its flag says one was set.
   ESlateFieldMap properties = new ESlateFieldMap("1.1");
   properties.put(FORCE_SNAP_TO_GRID_OUT_PROPERTY, isForceSnapToGrid());
   properties.put(FILENAME_PROPERTY, getFilename());
   
   properties.put(LONGITUDE_PROPERTY, getLongitude());
   properties.put(LATITUDE_PROPERTY, getLatitude());
   properties.put(ROTATION_PROPERTY, getRotation());
   if(isReady)
   {
     properties.put(SNAP_TO_GRID_PROPERTY, planetEAI.isSnapToGrid());
     properties.put(PARALLEL_PROPERTY, planetEAI.isParallelVisible());
     properties.put(PARALLELS_PROPERTY, planetEAI.isParallelsVisible());
     properties.put(MERIDIAN_PROPERTY, planetEAI.isMeridianVisible());
     properties.put(MERIDIANS_PROPERTY, planetEAI.isMeridiansVisible());
     properties.put(SECONDARY_IMAGE_PROPERTY, planetEAI.isSecondaryImageVisible());
     properties.put(SELECTED_POINT_VISIBLE_PROPERTY, planetEAI.isSelectedPointVisible());
   }
   
   properties.put(UP_TOOLBAR_VISIBLE_PROPERTY, upToolbar.isVisible());
   properties.put(DOWN_TOOLBAR_VISIBLE_PROPERTY, downToolbar.isVisible());
   properties.put(RESET_BUTTON_VISIBLE_PROPERTY, isResetButtonVisible());
   properties.put(WEST_BUTTON_VISIBLE_PROPERTY, isWestButtonVisible());
   properties.put(EAST_BUTTON_VISIBLE_PROPERTY, isEastButtonVisible());
   properties.put(SNAP_TO_GRID_VISIBLE_PROPERTY, isSnapToGridCheckBoxVisible());
   properties.put(MERIDIAN_VISIBLE_PROPERTY, isMeridianCheckBoxVisible());
   properties.put(PARALLEL_VISIBLE_PROPERTY, isParallelCheckBoxVisible());
   properties.put(MERIDIANS_VISIBLE_PROPERTY, isAllMeridiansCheckBoxVisible());
   properties.put(PARALLELS_VISIBLE_PROPERTY, isAllParallelsCheckBoxVisible());
   properties.put(SECONDARY_IMAGE_VISIBLE_PROPERTY, isSecondaryImageCheckBoxVisible());
   properties.put(HOUR_SLIDER_VISIBLE_PROPERTY, isHoursSliderVisible());
   properties.put(LAMDA_TEXTFIELD_VISIBLE_PROPERTY, isLamdaTextFieldVisible());
   properties.put(PHI_TEXTFIELD_VISIBLE_PROPERTY, isPhiTextFieldVisible());
   
   properties.put(SHOW_ANGLE_WITH_LETTER, angleShowWithLetter);
   
   properties.put(CAMERA_DISTANCE_PROPERTY, cameraDistance);
   
   if(isReady)
    {
     properties.put(MAIN_IMAGE_PATH_PROPERTY, planetEAI.getMainImagePath());
     properties.put(SECONDARY_IMAGE_IMAGE_PATH_PROPERTY, planetEAI.getSecondaryImageImagePath());
    }
   if(isUsingNewSecImgOn) properties.put(SECONDARY_IMAGE_ON_PROPERTY, new NewRestorableImageIcon(getSecondaryCheckBoxActiveImage()));
   if(isUsingNewSecImgOff) properties.put(SECONDARY_IMAGE_OFF_PROPERTY, new NewRestorableImageIcon(getSecondaryCheckBoxInactiveImage()));
	
   out.writeObject(properties);
  }
	
 public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException
  {
   // Restores state in an order the rest relies on: angles go into the radian fields
   // InitialisationThread passes to PlanetEAI, overlay flags into the toggles and the fields it
   // copies, then the text fields and control visibility. Each get supplies a default, so a map
   // missing any key still reads.
   ESlateFieldMap properties = (ESlateFieldMap)in.readObject();
   setForceSnapToGrid(properties.get(FORCE_SNAP_TO_GRID_OUT_PROPERTY, isForceSnapToGrid()));
   // These two paths are replaced by the MAIN_IMAGE_PATH_PROPERTY and
   // SECONDARY_IMAGE_IMAGE_PATH_PROPERTY reads at the end, which fall back to the default texture
   // names.
   mainImagePath = properties.get(FILENAME_PROPERTY, EARTH_TEXTURE_IMAGE);
   secondaryImageImagePath = properties.get(FILENAME_SECONDARY_IMAGE_PROPERTY, EARTH_SECONDARY_IMAGE_TEXTURE_IMAGE);
   
	// Saved degrees become normalised radians, the unit every old... field holds.
	oldLongitude = GeneralUtilities.normaliseLongitude(Math.toRadians(properties.get(LONGITUDE_PROPERTY, LONGITUDE_DEFAULT)));
	oldLatitude = GeneralUtilities.normaliseLatitude(Math.toRadians(properties.get(LATITUDE_PROPERTY, LATITUDE_DEFAULT)));	
	oldRotation = GeneralUtilities.normaliseAngle(Math.toRadians(properties.get(ROTATION_PROPERTY, ROTATION_DEFAULT)));
	
	isSnapToGrid = properties.get(SNAP_TO_GRID_PROPERTY, SNAP_TO_GRID_DEFAULT);
	isParallelVisible = properties.get(PARALLEL_PROPERTY, PARALLEL_DEFAULT);
	isParallelsVisible = properties.get(PARALLELS_PROPERTY, PARALLELS_DEFAULT);
	
	isMeridianVisible = properties.get(MERIDIAN_PROPERTY, MERIDIAN_DEFAULT);
	isMeridiansVisible = properties.get(MERIDIANS_PROPERTY, MERIDIANS_DEFAULT);
	isSecondaryImageVisible = properties.get(SECONDARY_IMAGE_PROPERTY, SECONDARY_IMAGE_DEFAULT);
	
	// The icons were saved wrapped in NewRestorableImageIcon; a missing key yields null and the
	// current icon stays.
	NewRestorableImageIcon nrii = (NewRestorableImageIcon)properties.get(SECONDARY_IMAGE_ON_PROPERTY, (Icon)null);
	if(nrii != null) setSecondaryCheckBoxActiveImage(nrii.getImage());
	nrii = (NewRestorableImageIcon)properties.get(SECONDARY_IMAGE_OFF_PROPERTY, (Icon)null);
	if(nrii != null) setSecondaryCheckBoxInactiveImage(nrii.getImage());
	
	parallelJToggleButton.setSelected(isParallelVisible);
   meridianJToggleButton.setSelected(isMeridianVisible);
   allParallelsJToggleButton.setSelected(isParallelsVisible);
   allMeridiansJToggleButton.setSelected(isMeridiansVisible);
   
	secondaryImageJToggleButton.setSelected(isSecondaryImageVisible);
	snapToGridJToggleButton.setSelected(isSnapToGrid);	
	// Rewriting the text fields here shows the restored position before PlanetEAI is ready.
	angleLamdaChanged(oldLongitude);
   anglePhiChanged(oldLatitude);
   
   isPointVisible = properties.get(SELECTED_POINT_VISIBLE_PROPERTY, true);
   
   setUpToolbarVisible(properties.get(UP_TOOLBAR_VISIBLE_PROPERTY, UP_TOOLBAR_VISIBLE_DEFAULT));
   setDownToolbarVisible(properties.get(DOWN_TOOLBAR_VISIBLE_PROPERTY, DOWN_TOOLBAR_VISIBLE_DEFAULT));
   // Reset-button visibility defaults to its current state, which is visible unless changed.
   setResetButtonVisible(properties.get(RESET_BUTTON_VISIBLE_PROPERTY, isResetButtonVisible()));
   setWestButtonVisible(properties.get(WEST_BUTTON_VISIBLE_PROPERTY, WEST_BUTTON_VISIBLE_DEFAULT));
   setEastButtonVisible(properties.get(EAST_BUTTON_VISIBLE_PROPERTY, EAST_BUTTON_VISIBLE_DEFAULT));
   setSnapToGridCheckBoxVisible(properties.get(SNAP_TO_GRID_VISIBLE_PROPERTY, SNAP_TO_GRID_VISIBLE_DEFAULT));
   setMeridianCheckBoxVisible(properties.get(MERIDIAN_VISIBLE_PROPERTY, MERIDIAN_VISIBLE_DEFAULT));
   setParallelCheckBoxVisible(properties.get(PARALLEL_VISIBLE_PROPERTY, PARALLEL_VISIBLE_DEFAULT));
   setAllMeridiansCheckBoxVisible(properties.get(MERIDIANS_VISIBLE_PROPERTY, MERIDIANS_VISIBLE_DEFAULT));
   setAllParallelsCheckBoxVisible(properties.get(PARALLELS_VISIBLE_PROPERTY, PARALLELS_VISIBLE_DEFAULT));
   setSecondaryImageCheckBoxVisible(properties.get(SECONDARY_IMAGE_VISIBLE_PROPERTY, SECONDARY_IMAGE_VISIBLE_DEFAULT));
   setHoursSliderVisible(properties.get(HOUR_SLIDER_VISIBLE_PROPERTY, HOUR_SLIDER_VISIBLE_DEFAULT));
   setLamdaTextFieldVisible(properties.get(LAMDA_TEXTFIELD_VISIBLE_PROPERTY, LAMDA_TEXTFIELD_VISIBLE_DEFAULT));
   setPhiTextFieldVisible(properties.get(PHI_TEXTFIELD_VISIBLE_PROPERTY, PHI_TEXTFIELD_VISIBLE_DEFAULT));
   
   // The visibility fields are set from the same keys right after the components, so both hold the
   // same values.
   isUpToolbarVisible = properties.get(UP_TOOLBAR_VISIBLE_PROPERTY, UP_TOOLBAR_VISIBLE_DEFAULT);
   isDownToolbarVisible = properties.get(DOWN_TOOLBAR_VISIBLE_PROPERTY, DOWN_TOOLBAR_VISIBLE_DEFAULT);
   isWestButtonVisible = properties.get(WEST_BUTTON_VISIBLE_PROPERTY, WEST_BUTTON_VISIBLE_DEFAULT);
   isEastButtonVisible = properties.get(EAST_BUTTON_VISIBLE_PROPERTY, EAST_BUTTON_VISIBLE_DEFAULT);
   isSnapToGridCheckBoxVisible = properties.get(SNAP_TO_GRID_VISIBLE_PROPERTY, SNAP_TO_GRID_VISIBLE_DEFAULT);
   isMeridianCheckBoxVisible = properties.get(MERIDIAN_VISIBLE_PROPERTY, MERIDIAN_VISIBLE_DEFAULT);
   isParallelCheckBoxVisible = properties.get(PARALLEL_VISIBLE_PROPERTY, PARALLEL_VISIBLE_DEFAULT);
   isAllMeridiansCheckBoxVisible = properties.get(MERIDIANS_VISIBLE_PROPERTY, MERIDIANS_VISIBLE_DEFAULT);
   isAllParallelsCheckBoxVisible = properties.get(PARALLELS_VISIBLE_PROPERTY, PARALLELS_VISIBLE_DEFAULT);
   isSecondaryImageCheckBoxVisible = properties.get(SECONDARY_IMAGE_VISIBLE_PROPERTY, SECONDARY_IMAGE_VISIBLE_DEFAULT);
   isHoursSliderVisible = properties.get(HOUR_SLIDER_VISIBLE_PROPERTY, HOUR_SLIDER_VISIBLE_DEFAULT);
   isLamdaTextFieldVisible = properties.get(LAMDA_TEXTFIELD_VISIBLE_PROPERTY, LAMDA_TEXTFIELD_VISIBLE_DEFAULT);
   isPhiTextFieldVisible = properties.get(PHI_TEXTFIELD_VISIBLE_PROPERTY, PHI_TEXTFIELD_VISIBLE_DEFAULT);
   
   angleShowWithLetter = properties.get(SHOW_ANGLE_WITH_LETTER, angleShowWithLetter);
   
   cameraDistance = properties.get(CAMERA_DISTANCE_PROPERTY,cameraDistance);
   
   mainImagePath = properties.get(MAIN_IMAGE_PATH_PROPERTY, EARTH_TEXTURE_IMAGE);
   secondaryImageImagePath = properties.get(SECONDARY_IMAGE_IMAGE_PATH_PROPERTY, EARTH_SECONDARY_IMAGE_TEXTURE_IMAGE);
  }
  
 //EventOutObserver interface's method
 public void callback(EventOut eventOut, double timeStamp, Object value)
  {
   // Receives PlanetEAI's notifications, whose value is a command string. "touchTimeCallback"
   // copies PlanetEAI's latitude and longitude, already in radians, into the fields and shared
   // objects and posts a click; "rotationCallback" copies the rotation, converted to degrees
   // because setRotationFromEAI takes degrees. Any exception, including one from a value that is
   // not a String, is swallowed. InitialisationThread also calls this directly with both commands
   // to publish the starting state.
   if(value == null) return;
   // PlanetEAI calls this from its own thread; the text fields are set and painted on the event
   // thread.
   if(!EventQueue.isDispatchThread())
    {
     EventQueue.invokeLater(() -> callback(eventOut, timeStamp, value));
     return;
    }
   try
    {
     String command = (String)value;
     if(command.equalsIgnoreCase("touchTimeCallback"))
      {
       setLatLonFromEAI(planetEAI.getPhi(), planetEAI.getLamda());
       fireMouseEvent(MouseEvent.MOUSE_CLICKED);
      }
     if(command.equalsIgnoreCase("rotationCallback"))
      {
       setRotationFromEAI(Math.toDegrees(planetEAI.getRotation()));
       // MOUSE_DRAGGED marks rotation changes, apart from position changes, which use
       // MOUSE_CLICKED.
       fireMouseEvent(MouseEvent.MOUSE_DRAGGED);
      }
    }
   catch(Exception e){e = null;}
  }
  
 /**
  * Creates an input-only pin of the given shared-object class that reports to sharedObjectListener
  * and adds it to the handle; on failure it prints the plug name and stack trace and returns null.
  */
 private Pin newSIPin(String plugName, Class soClass, Color soColor)
  {
   Pin returnPin = null;
   try
    {
     returnPin = new SingleInputPin(getESlateHandle(), Res.bundle, plugName, soColor, soClass, sharedObjectListener);
     getESlateHandle().addPin(returnPin);
    }
   catch(Exception e)
    {
     System.err.println("newSIPin: couldn't plug for " + plugName + ".");
     e.printStackTrace();
    }
   return returnPin;
  }
  
 /**
  * Output-only pin publishing so, built with no shared-object listener; on failure it returns null
  * like the others.
  */
 private Pin newSOPin(String plugName, SharedObject so, Color soColor)
  {
   Pin returnPin = null;
   try
    {
     returnPin = new SingleOutputPin(getESlateHandle(), Res.bundle, plugName, soColor, so.getClass(), so);
     getESlateHandle().addPin(returnPin);
    }
   catch(Exception e)
    {
     System.err.println("newSOPin: couldn't plug for " + plugName + ".");
     e.printStackTrace();
    }
   return returnPin;
  }
  
 /**
  * Pin that both sends and receives so, with sharedObjectListener for incoming values and
  * connectionListener, which refreshes so when a connection is made.
  */
 private Pin newMIMOPin(String plugName, SharedObject so, Color soColor)
  {
   Pin returnPin = null;
   try
    {
     returnPin = new MultipleInputMultipleOutputPin(getESlateHandle(), Res.bundle, plugName, soColor, so.getClass(),
     so, sharedObjectListener);
     getESlateHandle().addPin(returnPin);
     returnPin.addConnectionListener(connectionListener);
    }
   catch(Exception e)
    {
     System.err.println("newMIMOPin: couldn't plug for " + plugName + ".");
     e.printStackTrace();
    }
   return returnPin;
  }
 
 /**
  * Runs from the constructor before any Swing control exists. The shared objects and both
  * listeners are created before the pins because each pin constructor receives them.
  */
 private void doESlateInit()
  {
   ESlateHandle handle = getESlateHandle();
   // A RenamingForbiddenException is reported and setup continues with whatever name the handle
   // already has.
   try{handle.setUniqueComponentName(Res.localize("name"));} catch(RenamingForbiddenException e)
    {
     System.err.println("RenamingForbiddenException in " + Res.localize("name"));
    }
   handle.setInfo(new ESlateInfo(Res.localize("title")+" ("+VERSION+")", Res.localize_array("info")));
   latitudeSO = new NumberSO(getESlateHandle(), 0);
   longitudeSO = new NumberSO(getESlateHandle(), 0);
   rotationSO = new NumberSO(getESlateHandle(), 0);
   lonlat3DSO = new VectorData(getESlateHandle());
   sharedObjectListener = new ImplementedSharedObjectListener();
   connectionListener = new ImplementedConnectionListener();
   
   longitudePin = newMIMOPin("LongitudePlug", longitudeSO, GeneralUtilities.NUMBER_PLUG_COLOR);
   latitudePin = newMIMOPin("LatitudePlug", latitudeSO, GeneralUtilities.NUMBER_PLUG_COLOR);
   rotationPin = newMIMOPin("RotationPlug", rotationSO, GeneralUtilities.NUMBER_PLUG_COLOR);
   mainImagePathPin = newSIPin("MainImagePathPlug", StringSO.class, GeneralUtilities.STRING_PLUG_COLOR);
   secondaryImageImagePathPin = newSIPin("SecondaryImageImagePathPlug", StringSO.class, GeneralUtilities.STRING_PLUG_COLOR);
   latlon3DPin = newMIMOPin("LatLon3DPlug", lonlat3DSO, GeneralUtilities.VECTOR_DATA_LAT_LON_PLUG_COLOR);
   mainImagePathPin.addConnectionListener(connectionListener);
   secondaryImageImagePathPin.addConnectionListener(connectionListener);
  }
  
 /**
  * Scripting entry points take degrees; each applies the value and then posts a click, the same
  * signal a typed change gives.
  */
 public void setLambda(double newValue)
  {
   setLongitude(newValue);
   fireMouseEvent(MouseEvent.MOUSE_CLICKED);
  }
  
 /**
  * Returns the degree value held by longitudeSO, not the radian field.
  */
 public double getLambda()
  {
   return getLongitude();
  }
  
 public void setPhi(double newValue)
  {
   setLatitude(newValue);
   fireMouseEvent(MouseEvent.MOUSE_CLICKED);
  }
  
 public double getPhi()
  {
	return getLatitude();
  }
 
 /**
  * Takes latitude first and longitude second, both in degrees, and applies them together through
  * setLatLon.
  */
 public void setPhiLambda(double phi, double lamda)
  {
   setLatLon(phi, lamda);
   fireMouseEvent(MouseEvent.MOUSE_CLICKED);
  }
 
 public double getLongitude()
  {
   return longitudeSO.doubleValue(); 
  }
  
 /**
  * Applies a longitude in degrees from scripting, the text field or a pin, and does nothing before
  * isReady. The stored value, property change and shared objects are updated only when the
  * normalised radians differ from oldLongitude by more than the threshold; PlanetEAI is told
  * separately when its own value differs, and the text field is rewritten every time.
  */
 public void setLongitude(double newValue)
  {
   if(!isReady) return;
   newValue = GeneralUtilities.normaliseLongitude(Math.toRadians(newValue));
   // With forced snapping the value moves to PlanetEAI's nearest grid longitude. If that matches
   // the stored value, oldLongitude is nudged two thresholds away so the block below still runs:
   // stored 30 degrees, request 31 snapping to 30, gap 0.00002 rad, above 0.00001, so listeners
   // and the shared objects receive 30 in place of the 31 that was asked for.
   if(forceSnapToGrid && isReady && planetEAI.isSnapToGrid())
    {
     double closeValue = planetEAI.getCloserLongitude(newValue);
     if(Math.abs(closeValue - newValue) != 0)
      {
       newValue = closeValue;
       if(Math.abs(oldLongitude - newValue) <= ANGLE_CHANGE_THRESHOLD) oldLongitude = newValue + (ANGLE_CHANGE_THRESHOLD * 2);
	  }
	}
   if(Math.abs(oldLongitude - newValue) > ANGLE_CHANGE_THRESHOLD)
    {
     double oldValue = oldLongitude;
     oldLongitude = newValue;
     firePropertyChange(SO_LONGITUDE_PROPERTY, Math.toDegrees(oldValue), Math.toDegrees(newValue));
     
     // Shared objects carry degrees; the vector pairs the new longitude with the stored latitude.
     longitudeSO.setValue(Math.toDegrees(newValue));
     lonlat3DSO.setVectorData(Math.toDegrees(newValue),Math.toDegrees(oldLatitude));
     
     repaint();
    }
   // PlanetEAI is compared with its own current value, so a value it already holds is not sent
   // back to it.
   if(isReady && (Math.abs(planetEAI.getLamda() - newValue) > ANGLE_CHANGE_THRESHOLD))
    {
     planetEAI.setLamda(newValue);
    }
   angleLamdaChanged(newValue);
  }
	
 public double getLatitude()
  {
   return latitudeSO.doubleValue();
  }
  
 /**
  * Latitude counterpart of setLongitude, with the same readiness check, snapping nudge and
  * thresholds.
  */
 public void setLatitude(double newValue)
  {
   if(!isReady) return;
   newValue = GeneralUtilities.normaliseLatitude(Math.toRadians(newValue));
   if(forceSnapToGrid && isReady && planetEAI.isSnapToGrid())
    {
     double closeValue = planetEAI.getCloserLatitude(newValue); 
     if(Math.abs(closeValue - newValue)>0)
      {
       newValue = closeValue;
       if(Math.abs(oldLatitude - newValue) <= ANGLE_CHANGE_THRESHOLD) oldLatitude = newValue + (ANGLE_CHANGE_THRESHOLD * 2);
	  }
	}
   if(Math.abs(oldLatitude - newValue) > ANGLE_CHANGE_THRESHOLD)
    {
     double oldValue = oldLatitude;
     oldLatitude = newValue;
     firePropertyChange(SO_LATITUDE_PROPERTY, Math.toDegrees(oldValue), Math.toDegrees(newValue));
     
     latitudeSO.setValue(Math.toDegrees(newValue));
     lonlat3DSO.setVectorData(Math.toDegrees(oldLongitude),Math.toDegrees(newValue));
     repaint();
    }
   if(isReady && (Math.abs(planetEAI.getPhi() - newValue) > ANGLE_CHANGE_THRESHOLD))
    {
     planetEAI.setPhi(newValue);
    }
   anglePhiChanged(newValue);
  }
  
 /**
  * Applies latitude, then longitude, as setLatitude and setLongitude would, but sends lonlat3DSO
  * and PlanetEAI one combined update, and only when at least one of the two changed.
  */
 public void setLatLon(double newLat, double newLon)
  {
   if(!isReady) return;
   boolean updateLatLon = false;
   newLat = GeneralUtilities.normaliseLatitude(Math.toRadians(newLat));
   if(forceSnapToGrid && isReady && planetEAI.isSnapToGrid())
    {
     double closeValue = planetEAI.getCloserLatitude(newLat); 
     if(Math.abs(closeValue - newLat)>0)
      {
       newLat = closeValue;
       if(Math.abs(oldLatitude - newLat) <= ANGLE_CHANGE_THRESHOLD) oldLatitude = newLat + (ANGLE_CHANGE_THRESHOLD * 2);
	  }
	}
   if(Math.abs(oldLatitude - newLat) > ANGLE_CHANGE_THRESHOLD)
    {
     double oldValue = oldLatitude;
     oldLatitude = newLat;
     firePropertyChange(SO_LATITUDE_PROPERTY, Math.toDegrees(oldValue), Math.toDegrees(newLat));
     latitudeSO.setValue(Math.toDegrees(newLat));
     repaint();
     updateLatLon = true;
    }
   anglePhiChanged(newLat);
   //End phi
   //Now longitude
   newLon = GeneralUtilities.normaliseLongitude(Math.toRadians(newLon));
   if(forceSnapToGrid && isReady && planetEAI.isSnapToGrid())
    {
     double closeValue = planetEAI.getCloserLongitude(newLon);
     if(Math.abs(closeValue - newLon) != 0)
      {
       newLon = closeValue;
       if(Math.abs(oldLongitude - newLon) <= ANGLE_CHANGE_THRESHOLD) oldLongitude = newLon + (ANGLE_CHANGE_THRESHOLD * 2);
	  }
	}
   if(Math.abs(oldLongitude - newLon) > ANGLE_CHANGE_THRESHOLD)
    {
     double oldValue = oldLongitude;
     oldLongitude = newLon;
     firePropertyChange(SO_LONGITUDE_PROPERTY, Math.toDegrees(oldValue), Math.toDegrees(newLon));
     
     longitudeSO.setValue(Math.toDegrees(newLon));
     updateLatLon = true;
     repaint();
    }
   angleLamdaChanged(newLon);
   if(updateLatLon)
    {
     lonlat3DSO.setVectorData(Math.toDegrees(newLon),Math.toDegrees(newLat));
     if(isReady && (Math.abs(planetEAI.getPhi() - newLat) > ANGLE_CHANGE_THRESHOLD || Math.abs(planetEAI.getLamda() - newLon) > ANGLE_CHANGE_THRESHOLD))
      {
       planetEAI.setPhiLamda(newLat, newLon);
      }
	}
  }
  
 /**
  * Takes radians straight from PlanetEAI, with no snapping and no call back into PlanetEAI, so a
  * position it reports is published to fields, listeners and shared objects without being sent
  * back to it.
  */
 public void setLatLonFromEAI(double newLat, double newLon)//from vrml
  {
   if(!isReady) return;
   boolean updateLatLon = false;
   newLat = GeneralUtilities.normaliseLatitude(newLat);
   //phi
   if(Math.abs(oldLatitude - newLat) > ANGLE_CHANGE_THRESHOLD)
    {
     double oldValue = oldLatitude;
     oldLatitude = newLat;
     firePropertyChange(SO_LATITUDE_PROPERTY, Math.toDegrees(oldValue), Math.toDegrees(newLat));
     
     latitudeSO.setValue(Math.toDegrees(newLat));
        
     repaint();
     updateLatLon = true;
    }
   anglePhiChanged(newLat);
   //End phi
   //Now longitude
   newLon = GeneralUtilities.normaliseLongitude(newLon);
   if(Math.abs(oldLongitude - newLon) > ANGLE_CHANGE_THRESHOLD)
    {
     double oldValue = oldLongitude;
     oldLongitude = newLon;
     firePropertyChange(SO_LONGITUDE_PROPERTY, Math.toDegrees(oldValue), Math.toDegrees(newLon));
     longitudeSO.setValue(Math.toDegrees(newLon));
        
     repaint();
     updateLatLon = true;
    }
   angleLamdaChanged(newLon);
   if(updateLatLon)
    {
     lonlat3DSO.setVectorData(Math.toDegrees(newLon),Math.toDegrees(newLat));
    }
  }
  
 public double getRotation()
  {
   return rotationSO.doubleValue();
  }
 
 /**
  * Takes degrees. It has no isReady check, so before loading it still stores and publishes the
  * value, and InitialisationThread later sets rotationSO from PlanetEAI's rotation. PlanetEAI is
  * updated only when off by more than 0.01 rad, about 0.57 degrees.
  */
 public void setRotation(double newValue)
  {
   newValue = GeneralUtilities.normaliseAngle(Math.toRadians(newValue));
   if(Math.abs(oldRotation - newValue) > ANGLE_CHANGE_THRESHOLD)
    {
     double oldValue = oldRotation;
     oldRotation = newValue;
     firePropertyChange(SO_ROTATION_PROPERTY, Math.toDegrees(oldValue), Math.toDegrees(newValue));
     
     rotationSO.setValue(Math.toDegrees(newValue));
     
     repaint();
    }
   if(isReady && (Math.abs(planetEAI.getRotation() - newValue) > 0.01))
    {
     planetEAI.setRotation(newValue);
    }
  }
  
 /**
  * Called from the rotation callback with degrees, converted back to radians here; PlanetEAI is
  * not told, since the value came from it.
  */
 public void setRotationFromEAI(double newValue)//from vrml
  {
   newValue = GeneralUtilities.normaliseAngle(Math.toRadians(newValue));
   if(Math.abs(oldRotation - newValue) > ANGLE_CHANGE_THRESHOLD)
    {
     double oldValue = oldRotation;
     oldRotation = newValue;
     firePropertyChange(SO_ROTATION_PROPERTY, Math.toDegrees(oldValue), Math.toDegrees(newValue));
     
     rotationSO.setValue(Math.toDegrees(newValue));
     
     repaint();
    }
  }
 
 public Image getSecondaryCheckBoxActiveImage()
  {
   return ((ImageIcon)secondaryImageJToggleButton.getSelectedIcon()).getImage();
  }
  
 /**
  * An image is accepted only when both sides are at least 1; getWidth(null) and getHeight(null)
  * return -1 while unknown, so an image not yet loaded restores the default icon. A null image
  * leaves the icon as it is and only clears the flag.
  */
 public void setSecondaryCheckBoxActiveImage(Image newValue)
  {
   if(newValue != null)
    {
     if((newValue.getWidth(null) >= 1) && (newValue.getHeight(null) >= 1))
	  {
       secondaryImageJToggleButton.setSelectedIcon(new ImageIcon(newValue));
       isUsingNewSecImgOn = true;
	  } 
     else
	  {
       isUsingNewSecImgOn = false;
	   secondaryImageJToggleButton.setSelectedIcon(SECONDARY_IMAGE_TRUE_ICON);
	  }  
	}
   else isUsingNewSecImgOn = false;
  }
  
 public Image getSecondaryCheckBoxInactiveImage()
  {
   return ((ImageIcon)secondaryImageJToggleButton.getIcon()).getImage();
  }
  
 /**
  * Same rules as the selected icon, applied to the unselected one.
  */
 public void setSecondaryCheckBoxInactiveImage(Image newValue)
  {
   if(newValue != null)
    {
     if((newValue.getWidth(null) >= 1) && (newValue.getHeight(null) >= 1))
	  {
	   secondaryImageJToggleButton.setIcon(new ImageIcon(newValue));
       isUsingNewSecImgOff = true;
	  } 
     else
	  {
	   isUsingNewSecImgOff = false;
	   secondaryImageJToggleButton.setIcon(SECONDARY_IMAGE_FALSE_ICON);
	  }  
    }
   else isUsingNewSecImgOff = false;
  }
  
 public boolean isForceSnapToGrid()
  {
   return forceSnapToGrid;
  }
  
 public void setForceSnapToGrid(boolean newValue)
  {
   forceSnapToGrid = newValue;
  }
  
 public boolean isSelectedPointVisible()
  {
   return isPointVisible;
  }
  
 /**
  * The value is stored in any case and forwarded to PlanetEAI only while isReady is true.
  */
 public void setSelectedPointVisible(boolean newValue)
  {
   isPointVisible = newValue;
   if(isReady) planetEAI.setSelectedPointVisible(newValue);
  }
  
 public String getFilename()
  {
   return mainImagePath;
  }
         
 /**
  * Null is ignored; otherwise the path is stored and, once ready, given to PlanetEAI. Before that,
  * the stored path is what InitialisationThread passes as the main texture.
  */
 public void setFilename(String newValue)
  {
   if(newValue != null)
    {
     if(mainImagePath != newValue)
      {
       mainImagePath = newValue;
       if(isReady) planetEAI.setMainImagePath(mainImagePath);
      }
	}
  }
  
 public String getSecondaryImageFilename()
  {
   return secondaryImageImagePath;
  }
         
 public void setSecondaryImageFilename(String newValue)
  {
   if(newValue != null)
    {
     if(secondaryImageImagePath != newValue)
      {
       secondaryImageImagePath = newValue;
       if(isReady) planetEAI.setSecondaryImageImagePath(secondaryImageImagePath);
      }
	}
  }
  
 /**
  * The visibility getters read the components, so they report the live state, not the flag fields.
  */
 public boolean isUpToolbarVisible()
  {
   return upToolbar.isVisible();
  }
  
 /**
  * The visibility setters repaint heavyParent so the AWT parent redraws around the changed
  * control.
  */
 public void setUpToolbarVisible(boolean newValue)
  {
   upToolbar.setVisible(newValue);
   heavyParent.repaint();

  }
  
 public boolean isDownToolbarVisible()
  {
   return downToolbar.isVisible();
  }
  
 public void setDownToolbarVisible(boolean newValue)
  {
   downToolbar.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isResetButtonVisible()
  {
   return resetJButton.isVisible();
  }
  
 public void setResetButtonVisible(boolean newValue)
  {
   resetJButton.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isWestButtonVisible()
  {
   return westJButton.isVisible();
  }
  
 public void setWestButtonVisible(boolean newValue)
  {
   westJButton.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isEastButtonVisible()
  {
   return eastJButton.isVisible();
  }
  
 public void setEastButtonVisible(boolean newValue)
  {
   eastJButton.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isSnapToGridCheckBoxVisible()
  {
   return snapToGridJToggleButton.isVisible();
  }
  
 public void setSnapToGridCheckBoxVisible(boolean newValue)
  {
   snapToGridJToggleButton.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isAllMeridiansCheckBoxVisible()
  {
   return allMeridiansJToggleButton.isVisible();
  }
  
 public void setAllMeridiansCheckBoxVisible(boolean newValue)
  {
   allMeridiansJToggleButton.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isAllParallelsCheckBoxVisible()
  {
   return allParallelsJToggleButton.isVisible();
  }
  
 public void setAllParallelsCheckBoxVisible(boolean newValue)
  {
   allParallelsJToggleButton.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isSecondaryImageCheckBoxVisible()
  {
   return secondaryImageJToggleButton.isVisible();
  }
  
 public void setSecondaryImageCheckBoxVisible(boolean newValue)
  {
   secondaryImageJToggleButton.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isMeridianCheckBoxVisible()
  {
   return meridianJToggleButton.isVisible();
  }
  
 public void setMeridianCheckBoxVisible(boolean newValue)
  {
   meridianJToggleButton.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isParallelCheckBoxVisible()
  {
   return parallelJToggleButton.isVisible();
  }
  
 public void setParallelCheckBoxVisible(boolean newValue)
  {
   parallelJToggleButton.setVisible(newValue);
   heavyParent.repaint();
  }
  
 /**
  * The slider's visibility covers its whole panel, hour labels included.
  */
 public boolean isHoursSliderVisible()
  {
   return hoursJPanel.isVisible();
  }
  
 public void setHoursSliderVisible(boolean newValue)
  {
   hoursJPanel.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isLamdaTextFieldVisible()
  {
   return longitudeJTextField.isVisible();
  }
  
 /**
  * Label and field are shown or hidden together; the getter reads only the field.
  */
 public void setLamdaTextFieldVisible(boolean newValue)
  {
   longitudeJTextField.setVisible(newValue);
   longitudeJLabel.setVisible(newValue);
   heavyParent.repaint();
  }
  
 public boolean isPhiTextFieldVisible()
  {
   return latitudeJTextField.isVisible();
  }
  
 public void setPhiTextFieldVisible(boolean newValue)
  {
   latitudeJTextField.setVisible(newValue);
   latitudeJLabel.setVisible(newValue);
   heavyParent.repaint();
  }
 
 /**
  * Rewrites both fields from the stored radians so the new format shows at once.
  */
 public void setAngleShowWithLetter(boolean showWithLetter)
  {
   if(angleShowWithLetter != showWithLetter)
    {
     angleShowWithLetter = showWithLetter;
     angleLamdaChanged(oldLongitude);
     anglePhiChanged(oldLatitude);
    }
  }
  
 public boolean getAngleShowWithLetter()
  {
   return angleShowWithLetter;
  }
  
 public int getCameraDistance()
  {
   return cameraDistance;
  }
  
 /**
  * Clamps to 1..3, so 5 becomes 3 and 0 becomes 1; PlanetEAI is told only when the value changed
  * and it is ready.
  */
 public void setCameraDistance(int newDistance)
  {
   newDistance = Math.max(1,newDistance);
   newDistance = Math.min(3,newDistance);
   if(cameraDistance != newDistance)
    {
     cameraDistance = newDistance;
     if(isReady) planetEAI.setCamera(cameraDistance);
    }
  }
 
 private void setBrowser(Browser newBrowser)
  {
   browser = newBrowser;
  }
  
 /**
  * Stand-alone demo: the planet fills a frame, with a test button above and buttons below that set
  * camera distance 1 and 2. The toolbars are made visible because init starts them hidden, and
  * closing the window disposes the planet and exits.
  */
 public static void main(String[] args) 
  {
   JFrame frame = new JFrame("3D Planet");
   Planet3D m_Planet3D = new Planet3D();
   m_Planet3D.setUpToolbarVisible(true);
   m_Planet3D.setDownToolbarVisible(true);
   
   frame.addWindowListener(new WindowAdapter()
    {
     public void windowClosing(WindowEvent event)
	  {
	   m_Planet3D.dispose();
       System.exit(0);
      }
	});
   frame.setBounds(300,200,500,400);
   frame.getContentPane().setLayout(new BorderLayout());
   JButton btn = new JButton("PRESS ME");
   // The first click relabels the button and makes it draggable; a later click restores the label
   // and repaints, leaving the drag listener attached.
   btn.addMouseListener(new MouseAdapter()
    {
	 public void mouseClicked(MouseEvent event)
      {
       JButton source = (JButton)event.getSource();
       if(source.getText().equalsIgnoreCase("PRESS ME"))
	    {
  	     source.setText("drag me");
         source.addMouseMotionListener(new MouseMotionAdapter()
	      {
		   public void mouseDragged(MouseEvent event)
		    {
		     source.setLocation(event.getPoint());
            }
          });
		}
       else
	    {
	     source.setText("PRESS ME");
		 frame.getContentPane().repaint();
		}
      }
	});
   JPanel panel = new JPanel();
   JButton btn1 = new JButton("1");
   btn1.addMouseListener(new MouseAdapter()
    {
	 public void mouseReleased(MouseEvent event)
	  {
	   m_Planet3D.setCameraDistance(1);
      }
	});
   JButton btn2 = new JButton("2");
   btn2.addMouseListener(new MouseAdapter()
    {
	 public void mouseReleased(MouseEvent event)
	  {
	   m_Planet3D.setCameraDistance(2);
      }
	});
   panel.add(btn1);
   panel.add(btn2);
   frame.getContentPane().add(btn, BorderLayout.NORTH);
   frame.getContentPane().add(m_Planet3D, BorderLayout.CENTER);
   frame.getContentPane().add(panel, BorderLayout.SOUTH);
   frame.setVisible(true);
   frame.requestFocus();
  }
  
 /**
  * Forwards each slider value change to hoursJSlider_stateChanged.
  */
 private class ImplementedChangeListener implements ChangeListener
  {
   public void stateChanged(ChangeEvent e)
    {
     hoursJSlider_stateChanged();
    }
  }
  
 /**
  * Background loader started by init and by reset. It polls its canvas every 100 ms until the
  * browser is ready, builds PlanetEAI from the stored flags and angles, polls every 50 ms until
  * the VRML file has loaded, then finishes setup on the event thread. stopInitiation ends it at
  * any poll and inside the event-thread step; a load error disposes the component and ends in the
  * InterruptedException handler.
  */
 private static class InitialisationThread extends Thread
  {
   /**
    * Receives PlanetEAI's callbacks; init and reset both pass the component itself.
    */
   private EventOutObserver eventObserver = null;
   /**
    * Volatile because the event thread sets it while this thread reads it between sleeps.
    */
   private volatile boolean stopInitiation = false;
   private final Planet3D planet;
   private final VRMLCanvas canvas;
   
   public InitialisationThread(Planet3D planet, EventOutObserver tmpEventObserver)
    {
     this.planet = planet;
     this.canvas = planet.vrmlcanvas;
     eventObserver = tmpEventObserver;
    }
   public void run()
    {
     try
	  {
       // The canvas taken at construction is polled, so after a reset swaps the canvas, a loop
       // still running keeps to its own until it sees its stop flag.
       while(!canvas.isReady())
	    {
	     Thread.sleep(100);
	     if(stopInitiation) return;
		 // On a browser error the component is disposed on the event thread, unless a stop was
		 // requested by then, and the thrown exception reaches the handler below.
		 if(canvas.isErrorOccurred())
		  {
		   EventQueue.invokeLater(() -> { if(!stopInitiation) planet.dispose(); });
		   throw new InterruptedException("ActiveX initialisation problem. Is Blaxxun Contact installed?");
		  }
	    }
       canvas.setVisible(true);
       canvas.setMessage(LOADING_VRML_MESSAGE);
       // Flag order PlanetEAI receives: current parallel, current meridian, snap to grid,
       // secondary image, all meridians, all parallels.
       boolean[] planetState = new boolean[6];
       planetState[0] = planet.isParallelVisible;
       planetState[1] = planet.isMeridianVisible;
       planetState[2] = planet.isSnapToGrid;
       planetState[3] = planet.isSecondaryImageVisible;
       planetState[4] = planet.isMeridiansVisible;
       planetState[5] = planet.isParallelsVisible;
       // The scene file is planet.wrl under the path GeneralUtilities derives from the handle; the
       // textures are the component's stored paths.
       PlanetEAI eai = new PlanetEAI(canvas.getBrowser(), eventObserver, planetState, planet.oldLongitude, planet.oldLatitude, planet.oldRotation, planet.cameraDistance, GeneralUtilities.getVRMLPath(planet.getESlateHandle()) + "planet.wrl",planet.mainImagePath, planet.secondaryImageImagePath);
	   int i = 0;
	   if(stopInitiation) return;
       while(!eai.isVRMLLoaded())
	    {
	     i++;
	     Thread.sleep(50);
		 if(stopInitiation) return;
		 // Every 500 polls, about 25 s of sleeping, a retry message is printed; the give-up test
		 // runs only at those points, so the first one that passes is at 15500 polls, about 775 s.
		 if(i % 500 == 0)
		  {
		   System.err.println("VRML file \"" + GeneralUtilities.getVRMLPath(planet.getESlateHandle()) + "planet.wrl" + "\"not found, trying again...");
		   if(i > 15000)
		    {
		     EventQueue.invokeLater(() -> { if(!stopInitiation) planet.dispose(); });
		     throw new InterruptedException("VRML file not found, possible URL problem.");
		    }
		  }
        }
       // The rest paints and sets the Swing controls, which belongs to the event thread, so it
       // runs there while this thread waits.
       EventQueue.invokeAndWait(() ->
        {
         // A stop requested while this step was queued skips the setup entirely.
         if(stopInitiation) return;
         planet.planetEAI = eai;
         // PlanetEAI reports radians; the shared objects and property changes carry degrees, with
         // -1 given as the old value.
         planet.latitudeSO.setValue(Math.toDegrees(planet.planetEAI.getPhi()));
         planet.longitudeSO.setValue(Math.toDegrees(planet.planetEAI.getLamda()));
         planet.rotationSO.setValue(Math.toDegrees(planet.planetEAI.getRotation()));
         planet.lonlat3DSO.setVectorData(Math.toDegrees(planet.planetEAI.getLamda()),Math.toDegrees(planet.planetEAI.getPhi()));
         planet.firePropertyChange(SO_LONGITUDE_PROPERTY, -1, Math.toDegrees(planet.planetEAI.getLamda()));
         planet.firePropertyChange(SO_LATITUDE_PROPERTY, -1, Math.toDegrees(planet.planetEAI.getPhi()));
         planet.firePropertyChange(SO_ROTATION_PROPERTY, -1, Math.toDegrees(planet.planetEAI.getRotation()));
       
         // Runs both field commits, which compare the fields' text with the stored angles.
         planet.longitudeJTextField_valueChanged();
         planet.latitudeJTextField_valueChanged();
         planet.thisObject.setSelectedPointVisible(planet.isPointVisible);
         planet.vrmlcanvas.setMessage(null);
         planet.vrmlcanvas.setVisible(true);
       
         // Controls are enabled and wired before isReady becomes true; the two direct callback
         // calls after it then push PlanetEAI's position and rotation to the fields, shared
         // objects and listeners.
         planet.registerListeners();
       
         // When the component runs inside an ESlateContainer, that container's menus are set to
         // heavyweight.
         ESlateContainer container = (ESlateContainer)(planet.getESlateHandle().getESlateMicroworld().getMicroworldEnvironment());
         if(container != null) container.setMenuSystemHeavyWeight(true);
      
         planet.thisObject.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         planet.heavyParent.repaint();
         planet.isReady = true;
         if(stopInitiation) return;
         planet.thisObject.callback(null, 0, "touchTimeCallback");
         planet.thisObject.callback(null, 0, "rotationCallback");
       
         // Clearing initThread last marks initialisation as finished, so later resets and dispose
         // find no thread to stop.
         planet.initThread = null;
        });
      }
     catch(java.lang.reflect.InvocationTargetException e) {e.getCause().printStackTrace();}
     catch(InterruptedException e)
	  {
       // Failure path: the component returns to not-ready with no PlanetEAI, so handlers and
       // setters skip their PlanetEAI calls.
       planet.browser = null;
       planet.initThread = null;
       planet.planetEAI = null;
       planet.isReady = false;
       planet.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       System.err.println("Error during initialisation of browser.\n" + String.valueOf(e.getMessage()));
      }
    }
   /**
    * Sets the flag the loops check and detaches the thread from the component at once, so a new
    * thread can be stored in initThread before this one has ended.
    */
   public void stopInitiation()
    {
     stopInitiation = true;
     planet.initThread = null;
    }
  } 
  
 /**
  * When E-Slate disposes the handle, the listener removes itself and disposes the component unless
  * dispose already ran, which leaves thisObject null.
  */
 private class ImplementedESlateListener implements ESlateListener
  {
   public void handleDisposed(HandleDisposalEvent event)
    {
     if(handle != null) handle.removeESlateListener(this);
     if(thisObject != null) dispose();
    }
    
   public void disposingHandle(HandleDisposalEvent event)
    {
    }
    
   public void componentNameChanged(ComponentNameChangedEvent event)
    {
    }
  }
 /**
  * Routes a value arriving on a connected pin to the matching setter, found by which of this
  * component's pins depends on the sending pin. Angles go through the degree setters, so they get
  * the same readiness check, snapping and thresholds as typed input; angle events for which the
  * local shared object's isLoop is true are dropped.
  */
 private class ImplementedSharedObjectListener implements SharedObjectListener
  {
   public void handleSharedObjectEvent(SharedObjectEvent event)
    {
     SharedObject so = event.getSharedObject();
     Pin eventPin = so.getPin();
     
     if(eventPin.containsDependent(latitudePin))
      {
       if(latitudeSO.isLoop()) return;
       setLatitude(((NumberSO)so).doubleValue());
      }
     else if(eventPin.containsDependent(longitudePin))
      {
       if(longitudeSO.isLoop()) return;
       setLongitude(((NumberSO)so).doubleValue());
      }
     else if(eventPin.containsDependent(rotationPin))
      {
       if(rotationSO.isLoop()) return;
       setRotation(((NumberSO)so).doubleValue());
      }
     else if(eventPin.containsDependent(mainImagePathPin))
      {
       setFilename(((StringSO)so).getString());
      }
     else if(eventPin.containsDependent(secondaryImageImagePathPin))
      {
       setSecondaryImageFilename(((StringSO)so).getString());
      }
     else if(eventPin.containsDependent(latlon3DPin))
      {
       // Vector data carries x as longitude and y as latitude, so they are passed to setLatLon in
       // latitude-first order.
       if(lonlat3DSO.isLoop()) return;
       VectorData vd = (VectorData)so;
       setLatLon(vd.getY(),vd.getX());
      }
    }
  }
 /**
  * When an angle pin is connected, its shared object is refreshed in degrees from PlanetEAI so it
  * matches the view at that moment; before the VRML file has loaded nothing is set.
  */
 private class ImplementedConnectionListener implements ConnectionListener
  {
   public void handleConnectionEvent(ConnectionEvent event)
    {
     Pin ownPin = event.getOwnPin();
     
     if(planetEAI != null && planetEAI.isVRMLLoaded())
      {
       if(ownPin == latitudePin)
        {
         latitudeSO.setValue(Math.toDegrees(planetEAI.getPhi()));
        }
       else if(ownPin == longitudePin)
        {
         longitudeSO.setValue(Math.toDegrees(planetEAI.getLamda()));
        }
       else if(ownPin == rotationPin)
        {    
         rotationSO.setValue(Math.toDegrees(planetEAI.getRotation()));
        }
       else if(ownPin == latlon3DPin)
        {
         lonlat3DSO.setVectorData(Math.toDegrees(planetEAI.getLamda()),Math.toDegrees(planetEAI.getPhi()));
        }
	  }
    }
  }
 /**
  * Dispatches by source identity to the handler for the timer, text field, toggle or button that
  * fired.
  */
 private class ImplementedActionListener implements ActionListener
  {
   public void actionPerformed(ActionEvent event)
    {
     Object object = event.getSource();
     if(object == rotationTimer) rotationTimerTicked();
     else if(object == longitudeJTextField) longitudeJTextField_valueChanged();
     else if(object == latitudeJTextField) latitudeJTextField_valueChanged();
     else if(object == snapToGridJToggleButton) handleSnapToGridJToggleButton();
     else if(object == allMeridiansJToggleButton) handleAllMeridiansJToggleButton();
     else if(object == allParallelsJToggleButton) handleAllParallelsJToggleButton();
     else if(object == meridianJToggleButton) handleMeridianJToggleButton();
     else if(object == parallelJToggleButton) handleParallelJToggleButton();
     else if(object == secondaryImageJToggleButton) handleSecondaryImageJToggleButton();
     else if(object == resetJButton) handle_resetJButton();
     else if(object == eastJButton) handle_eastJButton();
     else if(object == westJButton) handle_westJButton();
    }
  }
 /**
  * Paints the source component immediately through forcePaint on mouse, focus and key events;
  * plain mouse moves are ignored.
  */
 private class ImplementedHeavyWeightRepainter implements MouseListener, MouseMotionListener, FocusListener, KeyListener
  {
   private void repaint(Object source)
    {
     if(source instanceof Component)
      {
       forcePaint((Component)source);
	  }  
    }
   public void mouseClicked(MouseEvent event)
    {
     repaint(event.getSource());
    } 
   public void mouseEntered(MouseEvent event)
    {
     repaint(event.getSource());
    } 
   public void mouseExited(MouseEvent event)
    {
     repaint(event.getSource());
    }
   public void mousePressed(MouseEvent event)
    {
     repaint(event.getSource());
    }
   public void mouseReleased(MouseEvent event)
    {
     repaint(event.getSource());
    }
   public void mouseDragged(MouseEvent event)
    {
     repaint(event.getSource());
    } 
   public void mouseMoved(MouseEvent e) {}
   
   public void focusLost(FocusEvent event)
    {
     repaint(event.getSource());
    }
   public void focusGained(FocusEvent event)
    {
     repaint(event.getSource());
    }
   public void keyTyped(KeyEvent event)
    {
     repaint(event.getSource());
    }
   public void keyPressed(KeyEvent event)
    {
     repaint(event.getSource());
    }
   public void keyReleased(KeyEvent event)
    {
     repaint(event.getSource());
    }
  }
  
 /**
  * Relays press, drag and release on the hour slider to the slider handlers, ignoring other
  * components and plain mouse moves.
  */
 private static class ImplementedMouseAllListener extends MouseAdapter implements MouseMotionListener
  {
   private final Planet3D planet;
   
   private ImplementedMouseAllListener(Planet3D planet)
    {
     this.planet = planet;
    }
   public void mouseReleased(MouseEvent event)
    {
     if(event.getComponent() == planet.hoursJSlider)
      {
       planet.hoursJSlider_mouseReleased();
      }
    }
   public void mousePressed(MouseEvent event)
    {
     if(event.getComponent() == planet.hoursJSlider)
      {
       planet.hoursJSlider_mousePressed();
      }
    }
   public void mouseDragged(MouseEvent event)
    {
     if(event.getComponent() == planet.hoursJSlider)
      {
       planet.hoursJSlider_mouseDragged();
      }
    } 
   public void mouseMoved(MouseEvent e) {}
  }
  
  /**
   * Commits a text field's value when it loses focus, so a typed angle takes effect without
   * pressing Enter.
   */
  private static class ImplementedFocusListener extends FocusAdapter 
   {
    private final Planet3D planet;
   
    private ImplementedFocusListener(Planet3D planet)
     {
      this.planet = planet;
     }
    public void focusLost(FocusEvent event)
     {
      Component comp = event.getComponent();
      if(comp == planet.longitudeJTextField)
       {
        planet.longitudeJTextField_valueChanged();
       }
      else if(comp == planet.latitudeJTextField)
       {
        planet.latitudeJTextField_valueChanged();
       }
     }
   }
}
