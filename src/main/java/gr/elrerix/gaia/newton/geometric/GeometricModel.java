package gr.elrerix.gaia.newton.geometric;

import gr.norrinex.eslate.base.DisconnectionEvent;
import gr.norrinex.eslate.base.DisconnectionListener;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.InvalidPinParametersException;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.SingleInputPin;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.StringSO;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.elrerix.gaia.sharedobject.JavaVectorSO;
import gr.elrerix.gaia.util.GeneralUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * Represents an animated space/mass model as an eSlate component.
 */

public class GeometricModel extends GeometryPanel implements ESlatePart,
		Externalizable {
	// /////////////////////////////////////////////////////////////////////////////
	// Fields
	// /////////////////////////////////////////////////////////////////////////////

	private int orbitActiveElement = 1;

	private Vector orbitVector = null;

	private GeometricModel thisObject = null;

	private StringSO satelliteNameSO = null;

	private ESlateHandle handle = null;

	private Pin distanceScalePin = null;
	private Pin satellitePin = null;

	/**
	 * One instance of each listener is shared by all pins created in doESlateInit.
	 */
	private ImplementedSharedObjectListener sharedObjectListener = null;
	private ImplementedDisconnectionListener disconnectionListener = null;

	private final static int THIS_WIDTH = 500;

	private final static int THIS_HEIGHT = 400;

	/**
	 * Incoming distance-scale numbers are divided by this before being applied.
	 */
	private final static int SCALE_DIVIDER = 50;

	/**
	 * Serialization compares this to check class compatibility. Changing it makes previously saved
	 * instances unreadable.
	 */
	static final long serialVersionUID = 171641431L;

	private static final String VERSION = "1.0";

	// For encoding/decoding
	private static final String SATELLITE_NAME_PROPERTY = "SatelliteNameProperty";

	/**
	 * These key strings are stored in saved data. Renaming one means older data no longer matches
	 * it and the read side falls back to its default.
	 */
	private static final String AXES_VISIBLE_PROPERTY = "GM_axesVisibleProperty";

	private static final String TRACE_VISIBLE_PROPERTY = "GM_traceVisibleProperty";

	private static final String STROBO_VISIBLE_PROPERTY = "GM_stroboVisibleProperty";

	private static final String FORCE_VISIBLE_PROPERTY = "GM_forceVisibleProperty";

	private static final String FORMULA_VISIBLE_PROPERTY = "GM_formulaVisibleProperty";

	private static final String VELOCITY_VISIBLE_PROPERTY = "GM_velocityVisibleProperty";

	private static final String VELOCITY_XY_VISIBLE_PROPERTY = "GM_velocityXYVisibleProperty";

	private static final String KEPLER_VISIBLE_PROPERTY = "GM_keplerVisibleProperty";

	private static final String LABELS_VISIBLE_PROPERTY = "GM_labelsVisibleProperty";

	private static final String AXES_PRESSED_PROPERTY = "GM_axesPressedProperty";

	private static final String TRACE_PRESSED_PROPERTY = "GM_tracePressedProperty";

	private static final String STROBO_PRESSED_PROPERTY = "GM_stroboPressedProperty";

	private static final String FORCE_PRESSED_PROPERTY = "GM_forcePressedProperty";

	private static final String VELOCITY_PRESSED_PROPERTY = "GM_velocityPressedProperty";

	private static final String VELOCITY_XY_PRESSED_PROPERTY = "GM_velocityXYPressedProperty";

	private static final String KEPLER_PRESSED_PROPERTY = "GM_keplerPressedProperty";

	private static final String LABELS_PRESSED_PROPERTY = "GM_labelsVisiblePressedProperty";

	private static final String DISTANCE_MEASUREMENT_PROPERTY = "GM_distanceMeasurementProperty";

	private static final String VELOCITY_MEASUREMENT_PROPERTY = "GM_velocityMeasurementProperty";

	private static final String MASS_MEASUREMENT_PROPERTY = "GM_massMeasurementProperty";

	private static final String FORCE_MEASUREMENT_PROPERTY = "GM_forceMeasurementProperty";

	private static final String RADIUS_MEASUREMENT_PROPERTY = "GM_radiusMeasurementProperty";

	private static final String DISTANCE_SCALE_PROPERTY = "GM_distanceScaleProperty";

	private static final String FORCE_SCALE_PROPERTY = "GM_forceScaleProperty";

	private static final String VELOCITY_SCALE_PROPERTY = "GM_velocityScaleProperty";

	private static final String FORCE_MEASUREMENT_SCALE_PROPERTY = "GM_forceMeasurementScaleProperty";

	private static final String VELOCITY_MEASUREMENT_SCALE_PROPERTY = "GM_velocityMeasurementScaleProperty";

	private static final String MASS_MEASUREMENT_SCALE_PROPERTY = "GM_massMeasurementScaleProperty";

	private static final String RADIUS_MEASUREMENT_SCALE_PROPERTY = "GM_radiusMeasurementScaleProperty";

	private static final String UNSELECTABLE_LABEL_VISIBLE_PROPERTY = "GM_unselectableLabelVisibleProperty";

	private static final String SELECTABLE_LABEL_VISIBLE_PROPERTY = "GM_selectableLabelVisibleProperty";

	private static final String NAME_LABELED_PROPERTY = "GM_nameLabeledProperty";

	private static final String NUMBER_LABELED_PROPERTY = "GM_numberLabeledProperty";

	private static final String TOOLBAR_VISIBLE_PROPERTY = "GM_toolbarVisibleProperty";

	private static final String STATUSBAR_VISIBLE_PROPERTY = "GM_statusbarVisibleProperty";

	private static final String REMEMBER_FORCE_SCALE_PROPERTY = "GM_rememberForceScaleProperty";

	private static final String REMEMBER_VELOCITY_SCALE_PROPERTY = "GM_rememberVelocityScaleProperty";

	private static final String DEPICT_ONLY_SELECTED_ARROW_PROPERTY = "GM_depictOnlySelectedArrowProperty";

	/**
	 * Used only when saved data has no distance scale.
	 */
	private final static double SCALE_DEFAULT = 320d;

	// /////////////////////////////////////////////////////////////////////////////
	// Initializer
	// /////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor for GeometricModel. Creates a new eSlate enabled
	 * GeometricModel.
	 */
	public GeometricModel() {
		// doESlateInit runs before thisObject is set, so the pins and listeners exist before this
		// line. The listener calls into thisObject, which stays null until line 161.
		doESlateInit();
		setPreferredSize(new Dimension(THIS_WIDTH, THIS_HEIGHT));
		thisObject = this;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// eSlate interface stuff
	// /////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the eSlate handle for this objectModel.
	 * 
	 * @return the eSlate handle
	 */
	public ESlateHandle getESlateHandle() {
		// The handle is created on first use and reused afterwards. doESlateInit calls this
		// repeatedly, and only the first call registers the part.
		if (handle == null) {
			handle = ESlate.registerPart(this); // registering
		}
		return handle;
	}

	/**
	 * Writes data for externalization/persistence. This includes the properties of
	 * this <code>GeometricModel</code>.
	 * 
	 * @param out
	 *            The <code>ObjectOutput</code> stream on which the data are
	 *            written
	 * @exception IOException
	 *                if a problem occurs
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// The map is tagged "1.1". This stamp belongs to the stored data, not to the title shown
		// by setInfo.
		ESlateFieldMap properties = new ESlateFieldMap("1.1");

		// Panel variables
		properties.put(TOOLBAR_VISIBLE_PROPERTY, isToolbarVisible());
		properties.put(STATUSBAR_VISIBLE_PROPERTY, isStatusbarVisible());
		properties.put(DISTANCE_MEASUREMENT_PROPERTY,
				getDistanceMeasurement());
		properties.put(VELOCITY_MEASUREMENT_PROPERTY,
				getVelocityMeasurement());
		properties.put(MASS_MEASUREMENT_PROPERTY, getMassMeasurement());
		properties.put(FORCE_MEASUREMENT_PROPERTY, getForceMeasurement());
		properties.put(RADIUS_MEASUREMENT_PROPERTY,
				getRadiusMeasurement());

		// Toolbar variables (button visibility)
		properties.put(AXES_VISIBLE_PROPERTY, isAxesButtonVisible());
		properties.put(TRACE_VISIBLE_PROPERTY, isTraceButtonVisible());
		properties.put(STROBO_VISIBLE_PROPERTY, isStroboButtonVisible());
		properties.put(FORCE_VISIBLE_PROPERTY, isForceButtonVisible());
		properties.put(FORMULA_VISIBLE_PROPERTY, isFormulaButtonVisible());
		properties.put(VELOCITY_VISIBLE_PROPERTY, isVelocityButtonVisible());
		properties.put(VELOCITY_XY_VISIBLE_PROPERTY,
				isVelocityXYButtonVisible());
		properties.put(KEPLER_VISIBLE_PROPERTY, isKeplerButtonVisible());
		properties.put(LABELS_VISIBLE_PROPERTY, isLabelsButtonVisible());

		// Toolbar variables (press state of toolbar)
		GeometryToolbar tempToolbar = super.getGeometryToolbar();
		properties.put(AXES_PRESSED_PROPERTY, tempToolbar.isAxisPressed());
		properties.put(TRACE_PRESSED_PROPERTY, tempToolbar.isTracePressed());
		properties.put(STROBO_PRESSED_PROPERTY, tempToolbar.isStroboPressed());
		properties.put(FORCE_PRESSED_PROPERTY, tempToolbar.isForcePressed());
		properties.put(VELOCITY_PRESSED_PROPERTY,
				tempToolbar.isVelocityPressed());
		properties.put(VELOCITY_XY_PRESSED_PROPERTY,
				tempToolbar.isVelocityXYPressed());
		properties.put(KEPLER_PRESSED_PROPERTY, tempToolbar.isKeplerPressed());
		properties.put(LABELS_PRESSED_PROPERTY,
				tempToolbar.isLabelsVisiblePressed());

		// Scale variables
		properties.put(DISTANCE_SCALE_PROPERTY, getDistanceScale());
		properties.put(FORCE_SCALE_PROPERTY, getForceScale());
		properties.put(VELOCITY_SCALE_PROPERTY, getVelocityScale());
		properties.put(FORCE_MEASUREMENT_SCALE_PROPERTY,
				getForceMeasurementScale());
		properties.put(VELOCITY_MEASUREMENT_SCALE_PROPERTY,
				getVelocityMeasurementScale());
		properties.put(MASS_MEASUREMENT_SCALE_PROPERTY,
				getMassMeasurementScale());
		properties.put(RADIUS_MEASUREMENT_SCALE_PROPERTY,
				getRadiusMeasurementScale());

		// Label variables (name/number keys are stored crosswise)
		properties.put(UNSELECTABLE_LABEL_VISIBLE_PROPERTY,
				isUnSelectableLabelVisible());
		properties.put(SELECTABLE_LABEL_VISIBLE_PROPERTY,
				isSelectableLabelVisible());
		// The read side at lines 353 and 355 uses the same crossing, so the two must be changed
		// together.
		properties.put(NUMBER_LABELED_PROPERTY, isNameLabeled());
		properties.put(NAME_LABELED_PROPERTY, isNumberLabeled());

		// Force and velocity scale of Arrow Objects.
		properties.put(REMEMBER_FORCE_SCALE_PROPERTY,
				isForceScaleStatic());
		properties.put(REMEMBER_VELOCITY_SCALE_PROPERTY,
				isVelocityScaleStatic());

		// Only active arrow
		properties.put(DEPICT_ONLY_SELECTED_ARROW_PROPERTY,
				isOnlyActiveArrowsShown());

		// Everything is written as one map object. readExternal reads exactly one object and casts
		// it back to ESlateFieldMap.
		out.writeObject(properties);
	}

	/**
	 * Retrieves data for externalization/persistence. The same as the output.
	 * 
	 * @param in
	 *            The <code>ObjectInput</code> stream from which the data are
	 *            read
	 * @exception ClassNotFoundException
	 *                if one of the classes used cannot be found
	 * @exception IOException
	 *                if a problem occurs
	 */
	public void readExternal(ObjectInput in) throws ClassNotFoundException,
			IOException {
		// Every get below supplies a default for a missing key. Most fall back to the value the
		// component has now, so data written without a key leaves that setting unchanged.
		ESlateFieldMap properties = (ESlateFieldMap) in.readObject();

		// Panel variables
		setToolbarVisible(properties.get(TOOLBAR_VISIBLE_PROPERTY,
				isToolbarVisible()));
		setStatusbarVisible(properties.get(STATUSBAR_VISIBLE_PROPERTY,
				isStatusbarVisible()));
		// Unlike the other measurements, this falls back to the fixed string " km" rather than the
		// current value.
		setDistanceMeasurement(properties.get(
				DISTANCE_MEASUREMENT_PROPERTY, " km"));
		setVelocityMeasurement(properties.get(
				VELOCITY_MEASUREMENT_PROPERTY, getVelocityMeasurement()));
		setMassMeasurement(properties.get(MASS_MEASUREMENT_PROPERTY,
				getMassMeasurement()));
		setForceMeasurement(properties.get(FORCE_MEASUREMENT_PROPERTY,
				getForceMeasurement()));
		setRadiusMeasurement(properties.get(RADIUS_MEASUREMENT_PROPERTY,
				getRadiusMeasurement()));

		// Toolbar variables (button visibility)
		setAxesButtonVisible(properties.get(AXES_VISIBLE_PROPERTY, true));
		setTraceButtonVisible(properties.get(TRACE_VISIBLE_PROPERTY, true));
		setStroboButtonVisible(properties.get(STROBO_VISIBLE_PROPERTY, true));
		setForceButtonVisible(properties.get(FORCE_VISIBLE_PROPERTY, true));
		setFormulaButtonVisible(properties.get(FORMULA_VISIBLE_PROPERTY, true));
		setVelocityButtonVisible(properties.get(VELOCITY_VISIBLE_PROPERTY,
				true));
		setVelocityXYButtonVisible(properties.get(VELOCITY_XY_VISIBLE_PROPERTY,
				true));
		setKeplerButtonVisible(properties.get(KEPLER_VISIBLE_PROPERTY, true));
		setLabelsButtonVisible(properties.get(LABELS_VISIBLE_PROPERTY, false));

		// Toolbar variables (press state of toolbar)
		GeometryToolbar tempToolbar = super.getGeometryToolbar();
		tempToolbar.setAxisPressed(properties.get(AXES_PRESSED_PROPERTY, false));
		tempToolbar.setTracePressed(properties.get(TRACE_PRESSED_PROPERTY,
				false));
		tempToolbar.setStroboPressed(properties.get(STROBO_PRESSED_PROPERTY,
				false));
		tempToolbar.setForcePressed(properties.get(FORCE_PRESSED_PROPERTY,
				false));
		// Velocity is the only press state that defaults to pressed when the key is missing.
		tempToolbar.setVelocityPressed(properties.get(
				VELOCITY_PRESSED_PROPERTY, true));
		tempToolbar.setVelocityXYPressed(properties.get(
				VELOCITY_XY_PRESSED_PROPERTY, false));
		tempToolbar.setKeplerPressed(properties.get(KEPLER_PRESSED_PROPERTY,
				false));
		tempToolbar.setLabelsVisiblePressed(properties.get(
				LABELS_PRESSED_PROPERTY, false));

		// Scale variables
		setDistanceScale((properties.get(DISTANCE_SCALE_PROPERTY,
				SCALE_DEFAULT)));
		setForceScale(properties.get(FORCE_SCALE_PROPERTY,
				getForceScale()));
		setVelocityScale(properties.get(VELOCITY_SCALE_PROPERTY,
				getVelocityScale()));
		setForceMeasurementScale(properties.get(
				FORCE_MEASUREMENT_SCALE_PROPERTY,
				getForceMeasurementScale()));
		setVelocityMeasurementScale(properties.get(
				VELOCITY_MEASUREMENT_SCALE_PROPERTY,
				getVelocityMeasurementScale()));
		setMassMeasurementScale(properties.get(
				MASS_MEASUREMENT_SCALE_PROPERTY,
				getMassMeasurementScale()));
		setRadiusMeasurementScale(properties.get(
				RADIUS_MEASUREMENT_SCALE_PROPERTY,
				getRadiusMeasurementScale()));

		// Label variables (name/number keys are stored crosswise)
		setUnSelectableLabelVisible(properties.get(
				UNSELECTABLE_LABEL_VISIBLE_PROPERTY,
				isUnSelectableLabelVisible()));
		setSelectableLabelVisible(properties.get(
				SELECTABLE_LABEL_VISIBLE_PROPERTY,
				isSelectableLabelVisible()));
		// This must use the same crossed keys as writeExternal. If the pairing differs between
		// write and read, the name and number flags swap every time the component is saved and
		// reloaded.
		setNameLabeled(properties.get(NUMBER_LABELED_PROPERTY,
				isNameLabeled()));
		setNumberLabeled(properties.get(NAME_LABELED_PROPERTY,
				isNumberLabeled()));

		// Force and velocity scale of Arrow Objects.
		setForceScaleStatic(properties.get(REMEMBER_FORCE_SCALE_PROPERTY,
				isForceScaleStatic()));
		setVelocityScaleStatic(properties.get(
				REMEMBER_VELOCITY_SCALE_PROPERTY, isVelocityScaleStatic()));

		// Only active arrow
		setOnlyActiveArrowsShown(properties.get(
				DEPICT_ONLY_SELECTED_ARROW_PROPERTY,
				isOnlyActiveArrowsShown()));
	}

	/**
	 * Creates an output pin that publishes so, typed by the runtime class of so, and registers it
	 * on the handle. On either pin exception the error is printed and null is returned.
	 */
	private Pin newMOPin(String plugName, SharedObject so, Color plugColor) {
		Pin returnPin = null;
		try {
			returnPin = new MultipleOutputPin(getESlateHandle(), Res.bundle,
					plugName, plugColor, ((java.lang.Object) so).getClass(), so,
					sharedObjectListener);
			getESlateHandle().addPin(returnPin);
		} catch (InvalidPinParametersException e) {
			System.err
					.println(("GeometricModel: newMOPin: couldn't make plug for "
							+ plugName + "."));
			e.printStackTrace();
		} catch (PinExistsException e) {
			System.err
					.println(("GeometricModel: newMOPin: couldn't make plug for "
							+ plugName + "."));
			e.printStackTrace();
		}
		return returnPin;
	}

	/**
	 * Creates an input pin accepting soClass and registers it on the handle. If the parameters are
	 * rejected or the pin name already exists, the error is printed and null is returned.
	 */
	private Pin newSIPin(String plugName, Class<?> soClass, Color plugColor) {
		Pin returnPin = null;
		try {
			returnPin = new SingleInputPin(getESlateHandle(), Res.bundle,
					plugName, plugColor, soClass, sharedObjectListener);
			getESlateHandle().addPin(returnPin);
		} catch (InvalidPinParametersException e) {
			System.err
					.println(("GeometricModel: newSIPin: couldn't make plug for "
							+ plugName + "."));
			e.printStackTrace();
		} catch (PinExistsException e) {
			System.err
					.println(("GeometricModel: newSIPin: couldn't make plug for "
							+ plugName + "."));
			e.printStackTrace();
		}
		return returnPin;
	}

	/**
	 * Initializer
	 */
	private void doESlateInit() {
		try {
			// If renaming is forbidden, the message is printed and initialisation continues with
			// whatever name the handle already has.
			getESlateHandle().setUniqueComponentName(Res.localize("name"));
		} catch (RenamingForbiddenException e) {
			System.err.println("RenamingForbiddenException in "
					+ Res.localize("name"));
		}
		// The title shows VERSION ("1.0"). This is separate from the "1.1" version stamped on the
		// saved field map.
		getESlateHandle().setInfo(
				new ESlateInfo(Res.localize("title") + " (" + VERSION + ")",
						Res.localize_array("info")));

		// setSatelliteName reads and writes this object, so it has to be created here before any
		// name can be set.
		satelliteNameSO = new StringSO(getESlateHandle());
		// Both listeners must exist before the pins are created. newSIPin hands
		// sharedObjectListener to each pin, and line 435 attaches disconnectionListener.
		sharedObjectListener = new ImplementedSharedObjectListener();
		disconnectionListener = new ImplementedDisconnectionListener();

		// Adding plugs
		satellitePin = newSIPin("SatellitePlug", JavaVectorSO.class,
				JavaVectorSO.DEFAULT_SO_PLUG_COLOR);

		distanceScalePin = newSIPin("distanceScalePlug", NumberSO.class,
				GeneralUtilities.NUMBER_PLUG_COLOR);
		// Only the satellite pin clears its data on disconnection. The distance scale keeps its
		// last received value.
		satellitePin.addDisconnectionListener(disconnectionListener);
	}

	/**
	 * null is passed here when the satellite pin is disconnected.
	 */
	private void setOrbitVector(Vector newValue) {
		super.setVectorOfOrbits(newValue);
	} // setOrbitVector

	/**
	 * Setter for the satellite name.
	 * 
	 * @param newValue
	 *            The new name of the satellite.
	 */
	private void setSatelliteName(String newValue) {
		// A name that differs only in letter case counts as unchanged, and no event is fired.
		String oldValue = satelliteNameSO.getString();
		if (oldValue.equalsIgnoreCase(newValue))
			return;
		// Listeners are notified before the shared object takes the new value.
		firePropertyChange(SATELLITE_NAME_PROPERTY, oldValue, newValue);
		satelliteNameSO.setString(newValue);
	} // Setter for the satellite name.

	/**
	 * Getter for the visibility of the toolbar.
	 * 
	 * @return Visibility of the toolbar.
	 */
	public boolean isToolbarVisible() {
		// Visibility is read straight from the toolbar component with no field of its own.
		// writeExternal therefore saves whatever is currently on screen.
		return getGeometryToolbar().isVisible();
	} // isToolbarVisible

	/**
	 * Setter for the visibility of the toolbar.
	 * 
	 * @param newValue
	 *            New visibility of the toolbar.
	 */
	public void setToolbarVisible(boolean newValue) {
		getGeometryToolbar().setVisible(newValue);
	} // setToolbarVisible

	/**
	 * Getter for the visibility of the status bar.
	 * 
	 * @return The visibility of the status bar.
	 */
	public boolean isStatusbarVisible() {
		return isStatusPanelVisible();
	} // isStatusbarVisible

	/**
	 * Setter for the visibility of the status bar.
	 * 
	 * @param newValue
	 *            New visibility of the status bar.
	 */
	public void setStatusbarVisible(boolean newValue) {
		setStatusPanelVisible(newValue);
	} // setStatusbarVisible

	// Button Visibility Functions

	/**
	 * Returns the visibility of the Axes Button.
	 * 
	 * @return The visibility of the Axes Button.
	 */
	public boolean isAxesButtonVisible() {
		return getGeometryToolbar().showAxis.isVisible();
	}

	/**
	 * Sets the visibility of the Axes Button.
	 * 
	 * @param newValue
	 *            If true axis button will be visible else hidden
	 */
	public void setAxesButtonVisible(boolean newValue) {
		getGeometryToolbar().showAxis.setVisible(newValue);
	}

	/**
	 * Returns the visibility of the Stroboscope Button.
	 * 
	 * @return The visibility of the Stroboscope Button.
	 */
	public boolean isStroboButtonVisible() {
		return getGeometryToolbar().showStrobo.isVisible();
	}

	/**
	 * Sets the visibility of the Stroboscope Button.
	 * 
	 * @param newValue
	 *            If true strobocope button will be visible else hidden
	 */
	public void setStroboButtonVisible(boolean newValue) {
		getGeometryToolbar().showStrobo.setVisible(newValue);
	}

	public boolean isTraceButtonVisible() {
		return getGeometryToolbar().showTrace.isVisible();
	}

	/**
	 * Sets the visibility of the Trace Button.
	 * 
	 * @param newValue
	 *            If true trace button will be visible else hidden
	 */
	public void setTraceButtonVisible(boolean newValue) {
		getGeometryToolbar().showTrace.setVisible(newValue);
	}

	/**
	 * Getter for the visibility of the velocity arrow button.
	 * 
	 * @return The visibility of the velocity arrow button.
	 */
	public boolean isVelocityButtonVisible() {
		return getGeometryToolbar().showVelocityArrow.isVisible();
	} // isVelocityButtonVisible

	/**
	 * Setter for the visibility of the velocity arrow button.
	 * 
	 * @param newValue
	 *            The new visibility of the velocity arrow button
	 */
	public void setVelocityButtonVisible(boolean newValue) {
		getGeometryToolbar().showVelocityArrow.setVisible(newValue);
	} // setVelocityButtonVisible

	/**
	 * Getter for the visibility of the velocity components button.
	 * 
	 * @return The visibility of the velocity components button.
	 */
	public boolean isVelocityXYButtonVisible() {
		return getGeometryToolbar().showVelocityComponentsArrow
				.isVisible();
	} // isVelocityXYButtonVisible

	/**
	 * Setter for the visibility of the velocity components button.
	 * 
	 * @param newValue
	 *            The new visibility of the velocity components button
	 */
	public void setVelocityXYButtonVisible(boolean newValue) {
		getGeometryToolbar().showVelocityComponentsArrow
				.setVisible(newValue);
	} // setVelocityXYButtonVisible

	/**
	 * Getter for the visibility of the kepler button.
	 * 
	 * @return The visibility of the kepler button.
	 */
	public boolean isKeplerButtonVisible() {
		return getGeometryToolbar().showKepler.isVisible();
	} // isKeplerButtonVisible

	/**
	 * Setter for the visibility of the kepler button.
	 * 
	 * @param newValue
	 *            The new visibility of the kepler button
	 */
	public void setKeplerButtonVisible(boolean newValue) {
		getGeometryToolbar().showKepler.setVisible(newValue);
	} // setKeplerButtonVisible

	/**
	 * Returns the visibility of the Labels Button.
	 * 
	 * @return The visibility of the Labels Button.
	 */
	public boolean isLabelsButtonVisible() {
		return getGeometryToolbar().labelsButton.isVisible();
	}

	/**
	 * Sets the visibility of the Labels Button.
	 * 
	 * @param newValue
	 *            If true labels button will be visible else hidden
	 */
	public void setLabelsButtonVisible(boolean newValue) {
		getGeometryToolbar().labelsButton.setVisible(newValue);
	}

	/**
	 * Getter for the visibility of the force arrow button.
	 * 
	 * @return Visibility of the force arrow button.
	 */
	public boolean isForceButtonVisible() {
		return getGeometryToolbar().showForceArrow.isVisible();
	} // isForceButtonVisible

	/**
	 * Setter for the visibility of the force arrow button.
	 * 
	 * @param newValue
	 *            New visibility of the force arrow button.
	 */
	public void setForceButtonVisible(boolean newValue) {
		getGeometryToolbar().showForceArrow.setVisible(newValue);
	} // setForceButtonVisible

	/**
	 * Getter for the visibility of the Formula Button.
	 * 
	 * @return Visibility of the Formula Button.
	 */
	public boolean isFormulaButtonVisible() {
		return getGeometryToolbar().showFormula.isVisible();
	} // isFormulaButtonVisible

	/**
	 * Setter for the visibility of Formula Button.
	 * 
	 * @param newValue
	 *            New visibility of the Formula Button.
	 */
	public void setFormulaButtonVisible(boolean newValue) {
		getGeometryToolbar().showFormula.setVisible(newValue);
	} // setFormulaButtonVisible

	/**
	 * This class is a listener on the shared object's changes.
	 */
	private class ImplementedSharedObjectListener implements
			SharedObjectListener {
		/**
		 * The casts assume the shared object matches the class its pin was created with: NumberSO
		 * for the distance scale, JavaVectorSO for the satellite.
		 */
		public void handleSharedObjectEvent(SharedObjectEvent soe) {
			SharedObject so = soe.getSharedObject();
			Pin eventPin = so.getPin();
			// The pin that raised the event is checked against our input pins to decide which one
			// it feeds. The distance scale is tested first. The incoming number is divided by
			// SCALE_DIVIDER, so a value of 16000 gives 16000 / 50 = 320, the same as
			// SCALE_DEFAULT.
			if (eventPin.containsDependent(distanceScalePin))
				thisObject.setDistanceScale(((NumberSO) so).doubleValue()
						/ SCALE_DIVIDER); // Scale changing
			else if (eventPin.containsDependent(satellitePin))
				thisObject.setOrbitVector(((JavaVectorSO) so).getValue());
		}
	}

	/**
	 * This class is a listener on the satellitePin's disconnections
	 */
	private class ImplementedDisconnectionListener implements
			DisconnectionListener {
		public void handleDisconnectionEvent(DisconnectionEvent disconnectionevent) {
			// Disconnection of any other pin is ignored. Passing null to setOrbitVector drops the
			// orbits that came from the unplugged vector.
			if (disconnectionevent.getOwnPin() == satellitePin) {
				setOrbitVector(null);
			}
		}
	}
}
