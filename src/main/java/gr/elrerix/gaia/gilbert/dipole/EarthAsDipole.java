package gr.elrerix.gaia.gilbert.dipole;

import gr.norrinex.eslate.base.ComponentNameChangedEvent;
import gr.norrinex.eslate.base.ConnectionEvent;
import gr.norrinex.eslate.base.ConnectionListener;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlateListener;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.gaia.util.ImageJComponent;
import gr.elrerix.gaia.util.JComponentStateChangedEvent;
import gr.elrerix.gaia.util.JComponentStateChangedListener;
import gr.minovel.gaia.scripting.AsLambdaPhi2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * This class is just a JPanel with all the components of the Earth as Dipole applet: the dip needle
 * availables for adding / removing the high toolbar, the magnetic field lines buttons, the player for
 * the sound and the earthPanel on which the needles move.
 * It is also an ESlate part with latitude and altitude plugs.
 */
public class EarthAsDipole extends JPanel implements JComponentStateChangedListener, ESlatePart, java.io.Externalizable, AsLambdaPhi2,
		gr.norrinex.eslate.stage.models.HasAltitude, gr.norrinex.eslate.scripting.LogoScriptable {

	private boolean fieldStatus = true;
	private double oldLatitude = 400;		//a random value >90, to activate the setter
	private double oldAltitude = 0;
	private JButton addNeedle = null;
	private JButton removeNeedle = null;
	private JButton removeAllNeedles = null;
	private JButton field = null;
	private JToolBar toolbar = null;
	private Image megneticLinesImage = null;
	private File[] soundFiles = null;					//includes the names of the sound files that will be played
	private EarthMagnetPanel earthPanel = null;
	private ImplementedActionListener actionListener = null;
	private SoundPlayer soundPlayer = null;
	private EarthAsDipole thisObject = null;
	private ESlateHandle handle = null;				//the ESlate handle
	private gr.norrinex.eslate.sharedObject.NumberSO altitudeSO = null;
	private gr.norrinex.eslate.sharedObject.NumberSO latitudeSO = null;
	private gr.norrinex.eslate.sharedObject.NumberSO longitudeSO = null;
	private Pin altitudePin = null;
	private Pin latitudePin = null;
	private Pin longitudePin = null;
	private ImplementedSharedObjectListener sharedObjectListener = null;
	private ImplementedConnectionListener connectionListener = null;

	//the names of the sound files (the sounds that will be played)
	private final static String[] SOUND_FILENAMES = { "tone5.wav", "tone4.wav", "tone3.wav", "tone2.wav", "tone1.wav" };
	private final static int MAX_SOUND = SOUND_FILENAMES.length;						//the max number of sound that will be played

	/**
	 * Changing this value makes previously stored instances unreadable.
	 */
	static final long serialVersionUID = 171641411L;
	private final static String VERSION = "1.0";

    //icons
	private static final ImageIcon ADD_NEEDLE_ICON = Res.loadImageIcon("addNeedle.gif");
	private static final ImageIcon REMOVE_NEEDLE_ICON = Res.loadImageIcon("removeNeedle.gif");
	private static final ImageIcon REMOVE_ALL_ICON = Res.loadImageIcon("removeAll.gif");
	private static final ImageIcon FIELD_ICON = Res.loadImageIcon("field.gif");
	private static final ImageIcon NO_FIELD_ICON = Res.loadImageIcon("noField.gif");

	//tooltips
	private static final String ADD_NEEDLE_BUTTON_TOOLTIP = Res.localize("addNeedleTooltip");
	private static final String REMOVE_NEEDLE_BUTTON_TOOLTIP = Res.localize("removeNeedleTooltip");
	private static final String REMOVE_ALL_BUTTON_TOOLTIP = Res.localize("removeAllTooltip");
	private static final String FIELD_BUTTON_TOOLTIP = Res.localize("fieldTooltip");

    //properties of the EarthAsDipole
	public final static String TOOLBAR_VISIBLE_PROPERTY = "earthAsDipoleToolbarVisible";
	public final static String FIELD_VISIBLE_PROPERTY = "earthAsDipoleFieldVisible";
	public final static String FIELD_BUTTON_VISIBLE_PROPERTY = "earthAsDipoleFieldButtonVisible";
	public final static String SCALE_PROPERTY = "earthAsDipoleScale";
	public final static String LATITUDE_PROPERTY = "earthAsDipoleLatitude";
	public final static String ALTITUDE_PROPERTY = "earthAsDipoleAltitude";
	public final static String EARTH_BACKCOLOR_PROPERTY = "earthAsDipoleEarthBackgroundColor";
	public final static String EARTH_STATE_PROPERTY = "earthAsDipoleEarthState";
	public final static String NUMBER_OF_NEEDLES_PROPERTY = "earthAsDipoleNumberOfNeedles";
	public final static String MAXIMUM_NO_OF_NEEDLES_PROPERTY = "earthAsDipoleMaximumNumberOfNeedles";
	public final static String NEEDLE_X_PROPERTY = "earthAsDipoleNeedleLocationXFor_";
	public final static String NEEDLE_Y_PROPERTY = "earthAsDipoleNeedleLocationYFor_";
	public final static String NEEDLE_SELECTED_PROPERTY = "earthAsDipoleNeedleSelectedFor_";

    private final static boolean DEFAULT_TOOLBAR_VISIBLE = true;
    private final static boolean DEFAULT_FIELD_VISIBLE = false;
    public final static boolean DEFAULT_FIELD_BUTTON_VISIBLE = true;
    private final static int DEFAULT_LATITUDE_SCALE = 1000;		//divisor between the panel altitude and the altitude exposed by the bean
	private final static double DEFAULT_SCALE = 1.0;
	private final static double DEFAULT_LATITUDE = 0.0;		//zero degrees latitude
	private final static double DEFAULT_LONGITUDE = 0.0;
	private final static double DEFAULT_ALTITUDE = 0.0;		//zero altitude
	private final static Color DEFAULT_EARTH_BACKCOLOR = Color.black;
	private final static int DEFAULT_EARTH_STATE = 3;
	private final static int DEFAULT_NUMBER_OF_NEEDLES = 0;
	/**
	 * Coordinates of -1 mark a needle entry that is missing from the saved properties.
	 */
	private final static int DEFAULT_NEEDLE_X = -1;
	private final static int DEFAULT_NEEDLE_Y = -1;

	public EarthAsDipole(){
		thisObject = this;
		setPreferredSize(new Dimension(300,300));

		soundPlayer = new SoundPlayer(this);
		soundFiles = new File[MAX_SOUND];

		doESlateInit();

		setLayout(new BorderLayout());

		actionListener = new ImplementedActionListener();
		//create and add earthPanel
		earthPanel = new EarthMagnetPanel();
		earthPanel.setEarthState(DEFAULT_EARTH_STATE);
		earthPanel.setLinesPainted(false);
		earthPanel.setComponentMovedListener(this);
		add(earthPanel, BorderLayout.CENTER);

		//create buttons
		initToolbar();
		add(toolbar,BorderLayout.NORTH);

		//longitude of -pi/2 radians
		earthPanel.setLongitude(-90 * Math.PI / 180);
	}

	public ESlateHandle getESlateHandle() {
		if (handle == null) {
			handle = gr.norrinex.eslate.base.ESlate.registerPart(this);
			handle.addESlateListener(new ImplementedESlateListener());
		}

		return handle;
	}

	/** Creates and returns a NumberSO multiple input - multiple output pin. */
	private Pin newMIMOPin(String plugName, gr.norrinex.eslate.sharedObject.NumberSO numberSO) {
		Pin returnPin = null;

		try {
			// The NumberSO class is looked up once and cached in numberSOClass.
			returnPin = new MultipleInputMultipleOutputPin(getESlateHandle(), Res.bundle, plugName, GeneralUtilities.NUMBER_PLUG_COLOR,
					numberSOClass == null ? (numberSOClass = loadClass("gr.norrinex.eslate.sharedObject.NumberSO")) : numberSOClass,
					numberSO, sharedObjectListener);
			getESlateHandle().addPin(returnPin);
			returnPin.addConnectionListener(connectionListener);
		}

		catch (Exception e) {
			System.err.println("newMIMOPin: couldn't make NumberSO in/out plug for " + plugName + ".");
			e.printStackTrace();
		}

		// Returns null when the pin could not be created.
		return returnPin;
	}

	/**
	 * The init part of the EarthAsDipole as an ESlatePart. Called only from the constructor.
	 */
	private void doESlateInit() {
		try {
			// If renaming is forbidden, the error is only logged and initialisation goes on with
			// the current name.
			getESlateHandle().setUniqueComponentName(Res.localize("name"));
		}

		catch (RenamingForbiddenException e) {
			System.err.println("RenamingForbiddenException in " + Res.localize("name"));
		}

		getESlateHandle().setInfo(new ESlateInfo(Res.localize("title") + " (" + VERSION + ")", Res.localize_array("info")));

		//create numberSOs
		latitudeSO = new gr.norrinex.eslate.sharedObject.NumberSO(getESlateHandle(), DEFAULT_LATITUDE);
		// The shared objects and both listeners must exist before newMIMOPin, which passes them
		// into each pin.
		altitudeSO = new gr.norrinex.eslate.sharedObject.NumberSO(getESlateHandle(), DEFAULT_ALTITUDE);

		//create pins
		sharedObjectListener = new ImplementedSharedObjectListener();
		// These listeners are created before the pins are made, because newMIMOPin hands them to
		// each pin.
		connectionListener = new ImplementedConnectionListener();

		latitudePin = newMIMOPin("LatitudePlug", latitudeSO);
		altitudePin = newMIMOPin("AltitudePlug", altitudeSO);

		//initialize the sounds
		String path = GeneralUtilities.getSoundPath(getESlateHandle());
		// SOUND_FILENAMES[i] is played for index i + 1, so the lowest altitudes play the first
		// name in the list.
		for (int i = 0; i < MAX_SOUND; i++) {
			soundFiles[i] = new File(path + SOUND_FILENAMES[i]);
			if (!soundFiles[i].exists()) {
				// A null entry is looked up again by SoundPlayer.run() the first time it is
				// needed.
				soundFiles[i] = null;		//the following statements handle the null sound
			}
		}
		// The thread starts with index 0, so it only polls until a needle is moved or selected.
		soundPlayer.start();
	}

	/* (non-Javadoc)
	 * @see gr.norrinex.eslate.scripting.LogoScriptable#getSupportedPrimitiveGroups()
	 */
	//Defines in which namespaces the primitives will be registered when the part is added to the scripting system
	public String[] getSupportedPrimitiveGroups() {
		return new String[] { "gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives", "gr.norrinex.eslate.scripting.logo.AltitudePrimitives" };
	}

	/**
	 * Creates the toolbar with the add needle, remove needle, remove all needles and field buttons.
	 */
	private void initToolbar() {
		addNeedle = createJButton(ADD_NEEDLE_ICON, "Add Needle", ADD_NEEDLE_BUTTON_TOOLTIP);
		removeNeedle = createJButton(REMOVE_NEEDLE_ICON, "Remove Selected Needle", REMOVE_NEEDLE_BUTTON_TOOLTIP);
		removeAllNeedles = createJButton(REMOVE_ALL_ICON, "Remove All Needles", REMOVE_ALL_BUTTON_TOOLTIP);
		field = createJButton(FIELD_ICON, "Add Field", FIELD_BUTTON_TOOLTIP);

		toolbar = new JToolBar();
		toolbar.add(addNeedle);
		toolbar.addSeparator();
		toolbar.add(removeNeedle);
		toolbar.addSeparator();
		toolbar.add(removeAllNeedles);
		toolbar.addSeparator();
		toolbar.addSeparator();
		toolbar.add(field);
	}

	private JButton createJButton(ImageIcon icon, String text, String tooltip) {
		JButton jb = new JButton(){
			// The toolbar buttons never take keyboard focus.
			public boolean isFocusTraversable(){
				return false;
			}
		};

		// Falls back to the text label when the icon resource could not be loaded.
		if (icon != null)
			jb.setIcon(icon);
		else
			jb.setText(text);

		// Minimum, preferred and maximum sizes are all equal, so the toolbar cannot stretch the
		// buttons.
		Dimension dim = new Dimension(33, 33);
		jb.setMaximumSize(dim);
		jb.setMinimumSize(dim);
		jb.setPreferredSize(dim);

		jb.setToolTipText(tooltip);
		jb.setFocusPainted(false);

		jb.addActionListener(actionListener);

		return jb;
	}

	private void field_pressed() {
		if (fieldStatus) {
			earthPanel.setLinesPainted(fieldStatus);

			if (NO_FIELD_ICON != null)
				field.setIcon(NO_FIELD_ICON);
			else
				field.setText("Remove Field");
		} else {
			earthPanel.setLinesPainted(fieldStatus);

			if (FIELD_ICON != null)
				field.setIcon(FIELD_ICON);
			else
				field.setText("Add Field");
		}

		fieldStatus = !fieldStatus;
	}

	/**
	 * Sets the active (selected) needle of the earth panel. Called only in the componentSelected or componentMoved methods.
	 * Fires a property change, updates the latitude and altitude and repaints the earthPanel (so I erase the compass
	 * for previously active needles)
	 */
	private void setActiveNeedle(MagneticNeedle tmpMagneticNeedle){
		double newValue = 0;

		//Altitude
		newValue = tmpMagneticNeedle.getAltitude()/DEFAULT_LATITUDE_SCALE;
		// Events and pin updates fire only on a real change, so repeated moves at the same spot
		// stay silent.
		if (oldAltitude != newValue) {
			firePropertyChange(ALTITUDE_PROPERTY, oldAltitude, newValue);
			altitudeSO.setValue(newValue);
			oldAltitude = newValue;
		}
		//Latitude
		newValue = Math.toDegrees(tmpMagneticNeedle.getLatitude());
		if (oldLatitude != newValue) {
			firePropertyChange(LATITUDE_PROPERTY, oldLatitude, newValue);
			latitudeSO.setValue(newValue);
			oldLatitude = newValue;
		}

		repaint();
	}

	/************************************************************************************************
    Property related methods
    ************************************************************************************************/

      public void writeExternal(ObjectOutput out) throws IOException{
            ESlateFieldMap properties = new ESlateFieldMap("1.1");

            properties.put(TOOLBAR_VISIBLE_PROPERTY, isToolbarVisible());
            properties.put(FIELD_VISIBLE_PROPERTY, earthPanel.isLinesPainted());
            properties.put(FIELD_BUTTON_VISIBLE_PROPERTY, isFieldVisible());
            properties.put(SCALE_PROPERTY, getScale());

            properties.put(LATITUDE_PROPERTY, getPhi());		//in degrees, as setLatitude reads it
            properties.put(ALTITUDE_PROPERTY, getAltitude());

            properties.put(EARTH_BACKCOLOR_PROPERTY, earthPanel.getBackground());
            properties.put(EARTH_STATE_PROPERTY, earthPanel.getEarthState());

            properties.put(MAXIMUM_NO_OF_NEEDLES_PROPERTY, getMaximumNeedles());

            ImageJComponent[] arrayOfComps = ((gr.elrerix.gaia.util.DragPanel)earthPanel).getMovingComponents();
            // The count tells readExternal how many indexed keys to read. Keys are the prefix plus
            // the index, so needle 2 uses NEEDLE_X_PROPERTY + "2".
            properties.put(NUMBER_OF_NEEDLES_PROPERTY, arrayOfComps.length);    //number of indexed properties

            //write all the indexed properties
            for (int i=0; i<arrayOfComps.length; i++) {
                  properties.put(NEEDLE_X_PROPERTY + String.valueOf(i), arrayOfComps[i].getLocation().x);
                  properties.put(NEEDLE_Y_PROPERTY + String.valueOf(i), arrayOfComps[i].getLocation().y);
                  properties.put(NEEDLE_SELECTED_PROPERTY + String.valueOf(i), arrayOfComps[i].isSelected());
            }

            out.writeObject(properties);
   }

   public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException{
           ESlateFieldMap properties = (ESlateFieldMap)in.readObject();

            setToolbarVisible(properties.get(TOOLBAR_VISIBLE_PROPERTY, DEFAULT_TOOLBAR_VISIBLE));
            // fieldStatus means "lines are painted on the next press", not the current state. It
            // is set here only so that field_pressed() below can apply it.
            fieldStatus = properties.get(FIELD_VISIBLE_PROPERTY, DEFAULT_FIELD_VISIBLE);
            // fieldStatus has just been set to the saved state, so this call applies that state
            // and then inverts fieldStatus, leaving the button ready to toggle. A saved true
            // paints the lines, shows the remove icon and leaves fieldStatus false.
            field_pressed();
            setFieldVisible(properties.get(FIELD_BUTTON_VISIBLE_PROPERTY, DEFAULT_FIELD_BUTTON_VISIBLE));
            setScale(properties.get(SCALE_PROPERTY, DEFAULT_SCALE));

            setLatitude(properties.get(LATITUDE_PROPERTY, DEFAULT_LATITUDE));
            setAltitude(properties.get(ALTITUDE_PROPERTY, DEFAULT_ALTITUDE));

            ((JComponent)earthPanel).setBackground(properties.get(EARTH_BACKCOLOR_PROPERTY, DEFAULT_EARTH_BACKCOLOR));
            earthPanel.setEarthState(properties.get(EARTH_STATE_PROPERTY, DEFAULT_EARTH_STATE));

            // The current maximum is the default, so a stream without this key keeps the present
            // limit.
            setMaximumNeedles(properties.get(MAXIMUM_NO_OF_NEEDLES_PROPERTY, getMaximumNeedles()));

            //read indexed properties
            int noOfNeedles = properties.get(NUMBER_OF_NEEDLES_PROPERTY, DEFAULT_NUMBER_OF_NEEDLES);
            // The needles' places are taken relative to the Earth, which a part not yet laid out
            // (restored before it is shown) has not centred: it is laid out at its size first.
            if(noOfNeedles > 0 && earthPanel.getWidth() == 0){
                  setSize(getPreferredSize());
                  doLayout();
                  earthPanel.doLayout();
            }
            if(noOfNeedles > 0){
                  int x = 0, y = 0;
                  for(int i=0; i<noOfNeedles; i++){
                        x = properties.get(NEEDLE_X_PROPERTY + String.valueOf(i), DEFAULT_NEEDLE_X);
                        y = properties.get(NEEDLE_Y_PROPERTY + String.valueOf(i), DEFAULT_NEEDLE_Y);
                        // Entries missing a coordinate are skipped; a needle that was placed
                        // partly past the panel's left or top edge comes back there.
                        if(properties.get(NEEDLE_X_PROPERTY + String.valueOf(i)) != null
                              && properties.get(NEEDLE_Y_PROPERTY + String.valueOf(i)) != null){
                              MagneticNeedle tmpMagneticNeedle = earthPanel.addNeedle();
                              // Once the panel refuses a needle, all remaining saved needles are
                              // dropped.
                              if (tmpMagneticNeedle == null) return;		//the max number of needles has reached
                              tmpMagneticNeedle.setLocation(x, y);
                              tmpMagneticNeedle.setSelected(properties.get(NEEDLE_SELECTED_PROPERTY + String.valueOf(i), false));
                        }
                  }
            }
   }

   /************************************************************************************************
    Longitude related methods
    ************************************************************************************************/
	public void setLambda(double newValue) {
		//Longitude is unused since this is a Dip Needle
	}

	public double getLambda() {
		return 0;
	}

    /************************************************************************************************
    Latitude related methods
    ************************************************************************************************/
	public void setPhi(double newPhi) {
		setLatitude(newPhi);
	}

	public double getPhi() {
		// Returns degrees, while getLatitude() returns the panel's radians.
		return Math.toDegrees(earthPanel.getLatitude());
	}

	public void setPhiLambda(double phi, double lamda){
		setLatitude(phi);
	}

	public double getLatitude(){
		return earthPanel.getLatitude();		//in rads
	}

    /**
     * Takes degrees and passes radians to the panel. No event is fired when the value is
     * unchanged.
     */
    public void setLatitude(double newValue) {
		if(oldLatitude != newValue){
			double previousValue = oldLatitude;
			// oldLatitude is updated before the shared object is set. If that set echoes back
			// through the listeners into setLatitude, the equal value stops the recursion.
			oldLatitude = newValue;
			earthPanel.setLatitude(Math.toRadians(newValue));			//converts degrees to rads and updates
			firePropertyChange(LATITUDE_PROPERTY, previousValue, newValue);
			latitudeSO.setValue(newValue);		//in degrees for pins
			repaint();
		}
	}

    /************************************************************************************************
    Altitude related methods
    ************************************************************************************************/
	public double getAltitude() {
		return earthPanel.getAltitude()/DEFAULT_LATITUDE_SCALE;
	}

	/**
	 * Takes km, as getAltitude gives them, the pins carry them and the property reports them;
	 * the panel works in metres.
	 */
	public void setAltitude(double newValue){
		if(oldAltitude != newValue){
			double previousValue = oldAltitude;
			// oldAltitude is updated before notifying, for the same re-entry reason as in
			// setLatitude.
			oldAltitude = newValue;
			earthPanel.setAltitude(newValue * DEFAULT_LATITUDE_SCALE);
			firePropertyChange(ALTITUDE_PROPERTY, previousValue, newValue);
			altitudeSO.setValue(newValue);
			repaint();
		}
	}

	public void componentMoved(JComponentStateChangedEvent evt){
		Object object = evt.getSource();
		if (object instanceof MagneticNeedle) {
			MagneticNeedle needle = (MagneticNeedle) object;
			if (needle.isSelected()) {
				setActiveNeedle(needle);
				// The upper limit is the scaled half diagonal of the panel. For example, a 300x300
				// panel at scale 1 gives sqrt(90000+90000)/2 = 212.13. A needle altitude of 100
				// then gives (int)(100/212.13*5)+1 = 3, which plays SOUND_FILENAMES[2]. An
				// altitude at or past the limit gives an index above MAX_SOUND, so nothing is
				// played.
				double upperLimit = earthPanel.getScale() * Math.sqrt((double)Math.pow(earthPanel.getHeight(),2) + (double)Math.pow(earthPanel.getWidth(),2)) / 2;
				soundPlayer.playSound((int)(needle.getAltitude()/upperLimit*MAX_SOUND)+1);
			}
		}
	}

	public void componentSelected(JComponentStateChangedEvent evt){
		Object object = evt.getSource();
		if (object instanceof MagneticNeedle) {
			MagneticNeedle needle = (MagneticNeedle) object;
			if (needle.isSelected()){
				setActiveNeedle(needle);
				// Here the limit is the scaled half of the larger side. For example, a 300x300
				// panel at scale 1 gives 150, and an altitude of 100 gives (int)(100/150*5)+1 = 4.
				// Index 1 (altitude 0) always maps to the first file in SOUND_FILENAMES.
				double upperLimit = earthPanel.getScale() * Math.max(earthPanel.getHeight(), earthPanel.getWidth()) / 2;
				soundPlayer.playSound((int)(needle.getAltitude()/upperLimit*MAX_SOUND)+1);
			}
		}
	}

	//do nothing methods that HAVE to be implemented from the listener interface
	public void componentDeSelected(JComponentStateChangedEvent evt){
	}
	public void componentRotated(JComponentStateChangedEvent evt){}

	public boolean isToolbarVisible() {
		return toolbar.isVisible();
	}

	public void setToolbarVisible(boolean newValue) {
		toolbar.setVisible(newValue);
	}

	public void setFieldVisible(boolean newValue) {
		field.setVisible(newValue);
	}

	public boolean isFieldVisible() {
		return field.isVisible();
	}

	public Color getEarthBackgroundColor(){
		return earthPanel.getBackground();
	}

	public void setEarthBackgroundColor(Color newValue){
		if (newValue != null) {
			earthPanel.setBackground(newValue);
		}
	}

	public double getScale(){
		return earthPanel.getScale();
	}

	public void setScale(double newValue){
		if (newValue > 0) {
			earthPanel.setScale(newValue);
		}
	}

	public int getEarthState(){
		return earthPanel.getEarthState();
	}

	public void setEarthState(int newValue){
		earthPanel.setEarthState(newValue);
	}

	public void setMaximumNeedles(int newValue){
		earthPanel.setMaximumNeedles(newValue);
	}

	public int getMaximumNeedles(){
		return earthPanel.getMaximumNeedles();
	}

	// Stops the sound player thread and releases the sound files
	public void dispose() {
		// A negative index makes SoundPlayer.run() return.
		soundPlayer.playSound(-1);
		soundPlayer = null;
		soundFiles = null;
	}

	public static void main(String[] args) {
		JFrame frame = new JFrame("EarthAsDipole");
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				System.exit(0);
			}
		});
		frame.setBounds(750, 100, 400, 400);
		frame.getContentPane().setLayout(new BorderLayout());

		EarthAsDipole m_EarthAsDipole = new EarthAsDipole();
		try {
			// An argument that is missing or not a number is ignored and the default earth state
			// is kept.
			m_EarthAsDipole.setEarthState(new Integer(args[0]).intValue());
		} catch (Throwable e) {
		}

		frame.getContentPane().add(m_EarthAsDipole);
		frame.setVisible(true);
	}

	/** Handles the buttons of the toolbar. */
	private class ImplementedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == addNeedle) {
				earthPanel.addNeedle();					//add needle in default position
				// The add button stays enabled only while the panel has room for another needle.
				addNeedle.setEnabled(earthPanel.canAddNeedle());
			} else if (object == removeNeedle) {
				earthPanel.removeNeedle();
				addNeedle.setEnabled(earthPanel.canAddNeedle());
			} else if (object == removeAllNeedles) {
				earthPanel.removeAllNeedles();
				// After removing every needle, another needle can always be added.
				addNeedle.setEnabled(true);
			} else if (object == field) {
				field_pressed();
			}
		}
	}

	private class ImplementedESlateListener implements ESlateListener {
		public void handleDisposed(HandleDisposalEvent event) {
			if (handle != null) {
				// The listener detaches itself before dispose() stops the sound thread.
				handle.removeESlateListener(this);
			}

			if (thisObject != null) {
				dispose();
			}
		}
		public void disposingHandle(HandleDisposalEvent event){
		}
		public void componentNameChanged(ComponentNameChangedEvent event){
		}
	}

	/**
	 * A private class responsible for invoking the required piece of sound according to the altitude of the needle.
	 */
	private static class SoundPlayer extends Thread {

		private volatile int index;
		private final EarthAsDipole owner;

		public SoundPlayer(EarthAsDipole aMagnetCompass){
			owner = aMagnetCompass;
			index = 0;
			// Runs at maximum priority so that sounds follow needle moves closely.
			setPriority(Thread.MAX_PRIORITY);
		}  

		public void run(){
			DataLine.Info info;
			Clip clip = null;
			File file = null;
			AudioInputStream inputStream = null;

			// The outer loop runs until a negative index is set.
			while(index >= 0){
				// This polls every 50 ms until an index between 1 and MAX_SOUND is set. A negative
				// index also leaves this loop. It then fails on the array access below and the
				// thread returns.
				while (index == 0 || index > MAX_SOUND) {
					try{
						Thread.sleep(50);
					}
					catch(Exception e){
					}
				}
				try{
					int playing = index;
					// Indexes are 1-based: index 1 plays SOUND_FILENAMES[0].
					file = owner.soundFiles[index - 1];
					if (file == null) {	//the sound file was not found at init time, so look it up again
						String path = GeneralUtilities.getSoundPath(owner.getESlateHandle());
						owner.soundFiles[index - 1] = new File(path + SOUND_FILENAMES[index - 1]);
						if (!owner.soundFiles[index - 1].exists()) {
							System.err.println("Error! Sound file null for index " + index);
							// A sound file missing on the retry also ends the thread permanently.
							return;
						};
						file = owner.soundFiles[index - 1];
					}
					inputStream = AudioSystem.getAudioInputStream(file);
					AudioFormat format = inputStream.getFormat();
					// The buffer size is frame count times frame size. For example, 1000 frames of
					// 4 bytes give 4000 bytes.
					info = new DataLine.Info(clipClass == null ? (clipClass = loadClass("javax.sound.sampled.Clip")) : clipClass, inputStream.getFormat(), (int)inputStream.getFrameLength() * format.getFrameSize());
					clip = (Clip)AudioSystem.getLine(info);
					clip.open(inputStream);
					clip.start();
					// The index is reset as soon as the clip starts. Any new index set during
					// playback then ends the wait loop below and cuts the current clip short.
					synchronized (this) {
						if (index == playing)
							index = 0;
					}
				}
				catch(Exception e){
					if (clip != null)
						clip.close();
					try{
						if (inputStream != null)
							inputStream.close();
					}
					catch (Exception ex) {
					}
					// Any failure ends the thread for good, including the negative index sent by
					// dispose(). After that, playSound(int) calls have no effect.
					return;
				}

				while(clip.isActive() && index == 0){
					try{
						Thread.sleep(50);
					}
					catch(Exception e){
						break;
					}
				}
				clip.stop();
				clip.close();

				try{
					inputStream.close();
				}
				catch (Exception e) {
				}
			}
		}

		/**
		 * Blocks the caller until the clip has finished playing. Returns false if the file is
		 * missing, unsupported or cannot be opened.
		 */
		public boolean playSound(File aFile) {
			if (aFile == null || !aFile.exists())
				return false;
			AudioInputStream inputStream = null;
			Clip clip = null;
			try {
				inputStream = AudioSystem.getAudioInputStream(aFile);
			}

			catch (UnsupportedAudioFileException e) {
				return false;
			}

			catch (IOException e) {
				return false;
			}

			AudioFormat format = inputStream.getFormat();
			DataLine.Info info = new DataLine.Info(clipClass == null ? (clipClass = loadClass("javax.sound.sampled.Clip")) : clipClass, format, (int)inputStream.getFrameLength() * format.getFrameSize());
			try {
				clip = (Clip) AudioSystem.getLine(info);
				clip.open(inputStream);
			} catch (LineUnavailableException e) {
				return false;
			} catch (IOException e) {
				return false;
			}
			clip.start();
			while (clip.isActive()) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					break;
				}
			}
			clip.stop();
			clip.close();
			try {
				inputStream.close();
			} catch (IOException e) {
			}
			return true;
		}

		/**
		 * Sets the index of the sound that SoundPlayer.run() will play next.
		 * A negative value makes the thread terminate; zero or a value above the number
		 * of sounds keeps it waiting.
		 */
		public synchronized void playSound(int i){
			index = i;
		}
	}

	/** Listens to connections of the sharedObject plugs to read and set the latitude and altitude. */
	private class ImplementedConnectionListener implements ConnectionListener {
		public void handleConnectionEvent(ConnectionEvent event) {
			Pin eventPin = event.getOwnPin();
			// On a new connection, the bean adopts the value currently held by the connected
			// shared object.
			gr.norrinex.eslate.sharedObject.NumberSO so = (gr.norrinex.eslate.sharedObject.NumberSO) eventPin.getSharedObject();

			if (eventPin == latitudePin)
				setLatitude(so.doubleValue());	//in degrees from pins
			else if (eventPin == altitudePin)
				setAltitude(so.doubleValue());	//in km from pins
		}
	}

	/**
	 * Sets the value in the bean that has changed from pins,
	 * skipping it when the shared object reports a loop of value setting.
	 */
	private class ImplementedSharedObjectListener implements SharedObjectListener {

		public void handleSharedObjectEvent(SharedObjectEvent soe) {
			gr.norrinex.eslate.sharedObject.NumberSO so = (gr.norrinex.eslate.sharedObject.NumberSO) soe.getSharedObject();
			Pin eventPin = so.getPin();
			double dNewValue = so.doubleValue();

			if (eventPin.containsDependent(latitudePin)) {
				// A loop reported by the shared object means this value came back from a chain of
				// pins. Acting on it again would repeat the setting.
				if(latitudeSO.isLoop()) return;
				setLatitude(dNewValue);		//in degrees from pins
			}
			if (eventPin.containsDependent(altitudePin)) {
				if(altitudeSO.isLoop()) return;
				setAltitude(dNewValue);		//in km from pins
			}
		}
	}

	static interface Marker {
	}

	static Class numberSOClass;
	static Class clipClass;

	/**
	 * Loads a class from a string. It does the same thing as Class.forName(),
	 * except that it throws a NoClassDefFoundError instead of a ClassNotFoundException.
	 */
	static Class loadClass (String cl) {
		try {
			return Class.forName(cl);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
