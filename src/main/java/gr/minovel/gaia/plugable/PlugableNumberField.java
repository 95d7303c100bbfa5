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

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * JNumberField2 run as an E-Slate component with one "Value" number plug that both receives and
 * sends the field's number. The units are drawn after the number. A field made with
 * <code>false</code> is a plain number field that registers no part and has no plug.
 */
public class PlugableNumberField extends JNumberField2 implements HasESlateHandle, SharedObjectListener, PropertyChangeListener {
	static final long serialVersionUID = 20122003L;
	private static final String DEFAULT_NAME = "NumberField";
	private static final Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);

	private final boolean plugable;
	private String units = "";

	private transient Pin rootPin;
	private transient boolean ignoreSO;
	private transient ESlateHandle handle;
	private transient NumberSO numberSO;

	public PlugableNumberField() {
		this(true);
	}

	public PlugableNumberField(boolean plugable) {
		this.plugable = plugable;
		if (plugable) doInit();
	}

	private void doInit() {
		ESlateHandle h = getESlateHandle();
		try {
			h.setUniqueComponentName(DEFAULT_NAME);
		}
		catch (RenamingForbiddenException e) {}
		setName(h.getComponentName());
		createPlugs();
		addPropertyChangeListener(VALUE_PROPERTY, this);
	}

	private void createPlugs() {
		numberSO = new NumberSO(getESlateHandle(), getValue());
		try {
			Pin pin = new MultipleInputMultipleOutputPin(getESlateHandle(), "Value", NUMBER_PLUG_COLOR,
				NumberSO.class, numberSO, this);
			if (rootPin != null) rootPin.addPin(pin);
			else getESlateHandle().addPin(pin);
		}
		catch (Exception e) {
			System.err.println("PlugableNumberField: couldn't make NumberSO in/out plug");
			e.printStackTrace();
		}
	}

	/** A field made without plugs has no handle. */
	public ESlateHandle getESlateHandle() {
		if (handle == null && plugable) handle = ESlate.registerPart(this);
		return handle;
	}

	public void setESlateHandle(ESlateHandle newHandle) {
		if (!plugable) return;
		if (handle != null) {
			if (rootPin != null) {
				try {
					handle.removePin(rootPin);
					rootPin = null;
				}
				catch (NoSuchPinException e) {e.printStackTrace();}
			}
			else handle.dispose();
		}
		if (newHandle == null) {
			handle = null;
			getESlateHandle();
			createPlugs();
		}
		else {
			try {
				handle = newHandle;
				rootPin = new LeftSingleConnectionProtocolPin(newHandle, getName(), Color.white, null);
				int i = 0;
				for (String name = getName();;) {
					try {
						rootPin.setName(getName());
						rootPin.setNameLocaleIndependent(getName());
						newHandle.addPin(rootPin);
						break;
					}
					catch (PinExistsException e) {
						setName(name + String.valueOf(++i));
					}
				}
				createPlugs();
			}
			catch (Exception e) {e.printStackTrace();}
		}
	}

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

	public void setDecimalDigits(int digits) {
		setFractionDigits(digits);
	}

	public int getDecimalDigits() {
		return getFractionDigits();
	}

	public void setUnits(String units) {
		this.units = units == null ? "" : units;
		repaint();
	}

	public String getUnits() {
		return units;
	}

	/** Wide enough for the whole value and the units after it. */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (units != null) d.width += getFontMetrics(getFont()).stringWidth(units);
		return d;
	}

	/** Shows the value; the container lays the field out anew when the value needs more room. */
	public void setValue(double newValue) {
		super.setValue(newValue);
		if (getParent() != null && getWidth() < getPreferredSize().width) getParent().revalidate();
	}

	/** Draws the units at the right end of the field. */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (units.length() > 0) {
			FontMetrics fm = g.getFontMetrics(getFont());
			Insets in = getInsets();
			g.setColor(getForeground());
			g.drawString(units, getWidth() - in.right - fm.stringWidth(units),
				in.top + (getHeight() - in.top - in.bottom + fm.getAscent() - fm.getDescent()) / 2);
		}
	}

	/** A number coming in is shown and sent on to the other joined pins. */
	public synchronized void handleSharedObjectEvent(SharedObjectEvent e) {
		if (numberSO.isLoop()) return;
		double newValue = ((NumberSO) e.getSharedObject()).doubleValue();
		ignoreSO = true;
		setValue(newValue);
		ignoreSO = false;
		numberSO.setValue(newValue);
	}

	/** A number the user commits goes out on the plug. */
	public void propertyChange(PropertyChangeEvent e) {
		if (!ignoreSO && numberSO != null) numberSO.setValue(getValue());
	}

	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
		in.defaultReadObject();
		if (plugable) doInit();
	}
}
