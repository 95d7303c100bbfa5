/*
 * A ValueSlider that shares its real value with other ESlate components as a NumberSO on one
 * "Value" plug, which both receives and publishes. Each constructor calls doInit, which registers
 * a handle, takes a unique name, builds the plug, listens to the slider's own changes and sets a
 * hand cursor. Slider changes publish through stateChanged, and received numbers are applied and
 * then republished as the slider's resulting value. Re-hosting under an outside handle and naming
 * work as in the other plugable components, and readObject reruns doInit after default
 * deserialization.
 */
package gr.minovel.gaia.plugable;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.LeftSingleConnectionProtocolPin;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.NoSuchPinException;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.utils.ValueSlider;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PlugableValueSlider extends ValueSlider implements HasESlateHandle, SharedObjectListener, ChangeListener {
	static final long serialVersionUID = 11101999L;
	private static final String DEFAULT_NAME = "ValueSlider";
	private static final Rectangle DEFAULT_BOUNDS = new Rectangle(0, 0, 70, 30);
	private static final Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);
	
	private transient Pin rootPin;
	/**
	 * Set while setRealValue applies a received number, so stateChanged does not publish the
	 * intermediate value.
	 */
	private transient boolean ignoreSO;

	private transient ESlateHandle handle;
	/**
	 * Replaced by each createPlugs call with a new NumberSO holding the current real value.
	 */
	private transient NumberSO numberSO;

	// cached Class object of the number plug's shared object type
	static Class numberSOClass;
	

	/**
	 * Only this constructor applies the 70x30 default bounds; the others keep the bounds
	 * ValueSlider gives them.
	 */
	public PlugableValueSlider() {
		super();
		doInit();
		setBounds(DEFAULT_BOUNDS);
	}
	
	public PlugableValueSlider(double min, double max, double step) {
		super(min, max, step);
		doInit();
	}

	public PlugableValueSlider(double min, double value, double max, double step) {
		super(min, value, max, step);
		doInit();
	}



	/**
	 * The change listener is added after createPlugs, so stateChanged always finds numberSO set.
	 */
	private void doInit() {
		ESlateHandle h = getESlateHandle();

		try {
			h.setUniqueComponentName(DEFAULT_NAME);
		}
		catch (RenamingForbiddenException e) {} //not likely to happen
		setName(h.getComponentName()); //need to do this, since the ESlate name might be different from DEFAULT_NAME
		createPlugs();
		
		addChangeListener(this);
		
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	


	/**
	 * The pin accepts and sends NumberSO. It is added below rootPin when hosted, or directly on
	 * the handle otherwise.
	 */
	private void createPlugs() {
		// Create the number plug.
		numberSO = new NumberSO(getESlateHandle(), getRealValue());
		try {
			Pin pin = new MultipleInputMultipleOutputPin(getESlateHandle(),
				"Value",
				NUMBER_PLUG_COLOR,
				numberSOClass == null ? numberSOClass = classForName("gr.norrinex.eslate.sharedObject.NumberSO") : numberSOClass,
				numberSO,  
				this
			);
			if (rootPin != null) rootPin.addPin(pin);
			else getESlateHandle().addPin(pin);				
		}
		catch (Exception e) {
			System.err.println("PlugableValueSlider: couldn't make NumberSO in/out plug");
			e.printStackTrace();
		}
	}

	public ESlateHandle getESlateHandle() {
		if (handle == null) handle = ESlate.registerPart(this);
		return handle;
	}

	/**
	 * When nesting under a new handle, the old handle reference is simply overwritten at the
	 * assignment below. A null argument clears it first, so getESlateHandle registers a fresh one.
	 */
	public void setESlateHandle(ESlateHandle newHandle) {
		if (handle != null) {
			if (rootPin != null) {
				try {
					getESlateHandle().removePin(rootPin);
					rootPin = null;
				}
				catch (NoSuchPinException e) {e.printStackTrace();} //we don't expect this to happen
			}
			else handle.dispose();
		}
		if (newHandle == null) {handle = null; getESlateHandle(); createPlugs();}
		else {
			try {
				handle = newHandle;
				rootPin = new LeftSingleConnectionProtocolPin(newHandle, getName(), Color.white, null);
				int i=0;
				// Clashing names are retried with the original name plus 1, 2 and so on.
				for (String name = getName();;) {
					try {
						rootPin.setName(getName());
						rootPin.setNameLocaleIndependent(getName());
						newHandle.addPin(rootPin);
						break;
					}
					catch (PinExistsException e) {
						setName(name+String.valueOf(++i));
					}
				}

				createPlugs();
			}
			catch(Exception e) {e.printStackTrace();}
		}
	}

	/**
	 * While hosted, the root pin is renamed. Otherwise ESlate may adjust the name for uniqueness.
	 * Exceptions leave the old name.
	 */
	public void setName(String name) {
		try {
			if (rootPin != null) {
				rootPin.setName(name);
				super.setName(name);
			}
			else if (handle != null) {
				handle.setUniqueComponentName(name);
				super.setName(handle.getComponentName());
			}
			else super.setName(name);
		}
		catch (Exception e) {}
	}


	/**
	 * Loop events are dropped. ignoreSO stops stateChanged from publishing while setRealValue
	 * runs. The value the slider took is then published.
	 */
	public synchronized void handleSharedObjectEvent(SharedObjectEvent e) {
		if (numberSO.isLoop()) return;
		NumberSO newNumberSO = (NumberSO) e.getSharedObject();
		double newValue = newNumberSO.doubleValue();
		ignoreSO = true;
		setRealValue(newValue);
		ignoreSO = false;
		numberSO.setValue(getRealValue());
	}
	
	/**
	 * Publishes every user or programmatic change except those made while a received value is
	 * being applied.
	 */
	public void stateChanged(ChangeEvent e) {
		if (!ignoreSO) numberSO.setValue(getRealValue());
	}

	/**
	 * Default reading leaves the transient handle, pin and numberSO null, so doInit rebuilds them
	 * and re-adds the listener.
	 */
	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
		in.defaultReadObject();
		doInit();
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ce) {
			throw new NoClassDefFoundError(ce.getMessage());
		}
	}
}
