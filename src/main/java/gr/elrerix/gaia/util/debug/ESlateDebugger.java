/*
 * Provides an ESlate part that shows numbers arriving on its input pin in a label, and sends the
 * number typed in its text field out through its output pin when the button is pressed. The
 * constructor runs doESlateInit, which registers the part and creates both pins, and then builds
 * the panel. A mouse listener calls setOutNumber, which parses the field, sets the shared NumberSO
 * and fires a property change. The inner shared-object listener shows an incoming value only when
 * it came through this part's input pin, and the last number is saved and restored through
 * Externalizable.
 */
package gr.elrerix.gaia.util.debug;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.MultipleInputPin;
import gr.norrinex.eslate.base.MultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.elrerix.gaia.util.JCopyLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ESlateDebugger extends JPanel implements ESlatePart, Externalizable {
	/**
	 * Last value parsed from the text field; writeExternal saves it and readExternal restores it.
	 */
	private double number = 0.0f;
	
    private ESlateHandle handle = null;

    /**
     * Shared object behind the output pin; setOutNumber changes its value, and the listener checks
     * its loop flag.
     */
    private NumberSO numberSO = null;

    private Pin inNumberPin = null;
	private Pin outNumberPin = null;
	
    /**
     * Set to this at the end of the constructor; the mouse listener calls setOutNumber through it.
     */
    private ESlateDebugger thisObject = null;

	private JCopyLabel label = new JCopyLabel();
	private JButton button = new JButton("Send event out");
	private JTextField field = new JTextField();
	private ImplementedSharedObjectListener sharedObjectListener = null;
	private ImplementedMouseListener mouseListener = null;

    private static final int THIS_WIDTH = 150;
    private static final int THIS_HEIGHT = 100;
	private static final Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);
    private static final String VERSION = "1.0";

	public static final String NUMBER_PROPERTY = "Number";

    public ESlateDebugger() {
        setLayout(new BorderLayout());
		setPreferredSize(new Dimension(THIS_WIDTH, THIS_HEIGHT));

        doESlateInit();

		setBackground(Color.lightGray);
		add(label, BorderLayout.CENTER);
		add(field, BorderLayout.SOUTH);
		add(button, BorderLayout.NORTH);

		mouseListener = new ImplementedMouseListener(this);
		button.addMouseListener(mouseListener);
		thisObject = this;

		label.setCopyNumber(true);
    }

	/**
	 * Loaded on first use by newMIPin or the listener, then reused by later calls.
	 */
	static Class numberSOClass;
    
	public ESlateHandle getESlateHandle() {
        // Registers the part on the first call only; every later call, including the several made
        // during construction, returns the same handle.
        if (handle == null)
			handle = ESlate.registerPart(this);

        return handle;
    }

	private Pin newMOPin(String plugName, SharedObject so, Color col) {
		Pin returnPin = null;

		try {
			// The pin's type comes from the runtime class of so. On any failure the error is
			// printed and null is returned, so the stored pin may be null.
			returnPin = new MultipleOutputPin(getESlateHandle(), Res.bundle, plugName, col, so.getClass(), so);
			getESlateHandle().addPin(returnPin);
		} catch (Exception e) {
			System.err
					.println("newMIMOPin: couldn't make NumberSO in/out plug for " + plugName + ".");
			e.printStackTrace();
		}

		return returnPin;
    }

	private Pin newMIPin(String plugName) {
		Pin returnPin = null;

		try {
			// Incoming NumberSO events on this pin go to sharedObjectListener, so that listener
			// must exist before this runs.
			returnPin = new MultipleInputPin(getESlateHandle(), Res.bundle, plugName, NUMBER_PLUG_COLOR, numberSOClass == null ? (numberSOClass = loadClass("gr.norrinex.eslate.sharedObject.NumberSO")) : numberSOClass, sharedObjectListener);
			getESlateHandle().addPin(returnPin);
		} catch (Exception e) {
			System.err
					.println("newMIMOPin: couldn't make NumberSO in/out plug for " + plugName + ".");
			e.printStackTrace();
		}

		return returnPin;
	}

    private void doESlateInit() {
        try {
            getESlateHandle().setUniqueComponentName(Res.localize("name"));
        } catch (RenamingForbiddenException e) {
            // That's fine
        }

		getESlateHandle().setInfo(
				new ESlateInfo(Res.localize("title") + " (" + VERSION + ")", Res
						.localize_array("info")));

        numberSO = new NumberSO(getESlateHandle(), 0.0d);

		// Created before newMIPin, which hands this listener to the input pin; if it were created
		// later, the pin would receive null.
		sharedObjectListener = new ImplementedSharedObjectListener();
		inNumberPin = newMIPin("inNumberPlug");
		outNumberPin = newMOPin("outNumberPlug", numberSO, NUMBER_PLUG_COLOR);
    }

	/**
	 * The old value is read from numberSO before setValue so that both values reach the property
	 * change; Component.firePropertyChange sends nothing when the old and new values are equal.
	 */
	public void setOutNumber() {
        try {
            // Parsing keeps full double precision. Empty or non-numeric text gives 0.
            number = Double.valueOf(field.getText()).doubleValue();
        } catch (Exception ee) {
            number = 0.0f;
        }

		// Cache the old (current) value of the number
		double oldNumber = numberSO.doubleValue();

		// Produce the shared object event.
		numberSO.setValue(number);

		// Fire "number" property change
		firePropertyChange(NUMBER_PROPERTY, oldNumber, number);
	}

	/**
	 * Treats the field as degrees and sends radians: "180" gives number = π ≈ 3.14159. The old
	 * value passed is number minus 1, so for ordinary values it differs and the property change is
	 * sent even when the same value is sent twice.
	 */
	public void setOutNumberD() {
        try {
            number = Double.valueOf(field.getText()).doubleValue();
        } catch (Exception ee) {
            number = 0.0f;
        }

		number = Math.toRadians(number);
		
        // Use an old value that differs from the new one
		double oldNumber = number-1;

		// Produce the shared object event.
		numberSO.setValue(number);

		// Fire "number" property change
		firePropertyChange(NUMBER_PROPERTY, oldNumber, number);
	}

    public void writeExternal(ObjectOutput out) throws IOException {
		// Properties are written as an ESlateFieldMap tagged with VERSION, and number is the only
		// entry stored.
		ESlateFieldMap properties = new ESlateFieldMap(VERSION);

		properties.put(NUMBER_PROPERTY, number);

		out.writeObject(properties);
	}

    public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {
		ESlateFieldMap properties = (ESlateFieldMap) in.readObject();

		// A missing entry reads as 0.0. The value goes into the field as text (2.5 becomes "2.5")
		// and reaches the output pin only when setOutNumber next parses it.
		number = properties.get(NUMBER_PROPERTY, 0.0);
		field.setText(number + "");
	}

	/**
	 * Runs the part on its own in a frame; closing the window ends the JVM.
	 */
	public static void main(String args[]) {
		JFrame           tmp;
		ESlateDebugger      eslateComp;
		

		tmp = new JFrame("Eslate Debugger");
		tmp.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		tmp.setBounds(100, 100, THIS_WIDTH, THIS_HEIGHT);
		tmp.getContentPane().setLayout(new BorderLayout());
		eslateComp = new ESlateDebugger();
		tmp.getContentPane().add(eslateComp, BorderLayout.CENTER);
		
		tmp.setVisible(true);
		tmp.requestFocus();
	}

	private class ImplementedSharedObjectListener implements SharedObjectListener {
		public void handleSharedObjectEvent(SharedObjectEvent soe) {
			NumberSO so = null;
			Pin eventPin = null;

			// Only NumberSO events are handled; events carrying any other shared object class are
			// ignored.
			if (soe.getSharedObject().getClass() == (numberSOClass == null ? (numberSOClass = loadClass("gr.norrinex.eslate.sharedObject.NumberSO")) : numberSOClass)) {
				// Check whether the component is already handling a shared
				// object event. If it does, return immediately.
				if (numberSO.isLoop()) {
					return;
				}
				so = (NumberSO) soe.getSharedObject();
				eventPin = so.getPin();
				// The label changes only when the sending pin lists inNumberPin as a dependent,
				// that is, when the value came in through this part's input.
				if (so.getPin().containsDependent(inNumberPin)) {
					label.setNumber(so.doubleValue());
				}
			}
		}
	}
    
	/**
	 * Static, so it reaches its part through owner. It reacts in mousePressed, so the value is
	 * sent when the button goes down, not on release.
	 */
	private static class ImplementedMouseListener extends MouseAdapter {
        private final ESlateDebugger owner;

        private ImplementedMouseListener(ESlateDebugger owner) {
			this.owner = owner;
        }

		public void mousePressed(MouseEvent event) {
			Object object = event.getSource();
			if (object == owner.button) {
				owner.thisObject.setOutNumber();
			}
		}
    }

    interface Placeholder {
	}

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy
     * numberSOClass initialisers need no try block.
     */
    static Class loadClass(String className) {
        try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
