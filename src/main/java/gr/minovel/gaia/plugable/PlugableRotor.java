/*
 * Exposes a Rotor as a pluggable part that is registered with an ESlate handle and carries four
 * NumberSO plugs: two-way Angle and Value plugs and input-only Angle offset and Value offset
 * plugs. Rotor property changes flow out through propertyChange into the Angle and Value shared
 * objects, and incoming plug events call setAngle or setValue. The ignoreSO_angle flag stops
 * propertyChange from echoing the angle while a plug listener is updating the rotor. Plugs sit
 * directly on the part's own handle, or under a root pin when setESlateHandle supplies another
 * handle, and setName keeps the part's name in step with that handle or pin.
 */
package gr.minovel.gaia.plugable;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.LeftSingleConnectionProtocolPin;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.MultipleInputPin;
import gr.norrinex.eslate.base.NoSuchPinException;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.container.ImagePropertyEditor;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.stage.models.HasAngle;
import gr.minovel.gaia.rotor.Rotor;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PlugableRotor extends Rotor implements HasESlateHandle, PropertyChangeListener, HasAngle{

	private static final String DEFAULT_NAME = "Rotor";
	static final long serialVersionUID = 18082001;
	private static final Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);

	private transient Pin rootPin;
	/**
	 * While true, propertyChange leaves angle_numberSO alone; the Angle and Value listeners set it
	 * around their rotor updates and then write the shared objects themselves.
	 */
	transient boolean ignoreSO_angle;
	private transient ESlateHandle handle;
	transient NumberSO angle_numberSO;
	transient NumberSO value_numberSO;

	/**
	 * Filled lazily through classForName by the first pin created, then reused by every later pin.
	 */
	static Class numberSOClass;

	static
	{
		ImagePropertyEditor.register ();
	}

	public PlugableRotor()
	{
		// getESlateHandle registers the part here, so doESlateInit always runs with a non-null
		// handle and no root pin.
		doESlateInit            ();
	}

	/** Returns the scripting primitive groups supported by this part.
	  */
	public String [] getSupportedPrimitiveGroups ()
	{
		return new String [] {"gr.norrinex.eslate.scripting.logo.AnglePrimitives"};
	}

	private void doESlateInit ()
	{
		ESlateHandle h = getESlateHandle ();

		// A forbidden rename is ignored, and the handle's current component name is used on the
		// next line.
		try{h.setUniqueComponentName (DEFAULT_NAME);}
		catch (RenamingForbiddenException e){}

		// Goes through the override below; with rootPin null and handle set, the name is made
		// unique again and the handle's resulting name is stored.
		setName(h.getComponentName ());

		createPlugs ();

		// The listener is added only after createPlugs, because propertyChange dereferences both
		// shared objects.
		addPropertyChangeListener (this);
	}

	private void createPlugs ()
	{
		ESlateHandle handle = getESlateHandle ();

		// Create the sharedObjects for the Angle and Value plugs
		angle_numberSO = new NumberSO (handle, getAngle());
		// Both shared objects start at the rotor's current angle and value.
		value_numberSO = new NumberSO (handle, getValue());

		// Make an interface Pin of the Rotor
		try
		{
			// Each pin is added under rootPin when one exists, otherwise on the handle; a failure
			// is printed and does not stop the remaining pins from being made.
			Pin pin = new MultipleInputMultipleOutputPin (handle, "Angle", NUMBER_PLUG_COLOR, numberSOClass==null?numberSOClass=classForName("gr.norrinex.eslate.sharedObject.NumberSO"):numberSOClass, angle_numberSO,
				new SharedObjectListener ()
				{
					public void handleSharedObjectEvent (SharedObjectEvent e)
					{
						// Returns without changing the rotor when the shared object reports a
						// loop.
						if (angle_numberSO.isLoop())
							return ;

						NumberSO newNumberSO      = (NumberSO) e.getSharedObject ();
						double      newValue        = newNumberSO.doubleValue ();

						ignoreSO_angle            = true;
						setAngle(newValue);
						ignoreSO_angle            = false;

						// propertyChange skipped the angle during setAngle, so the received value
						// is written to the shared object here.
						angle_numberSO.setValue(newValue);
					}
				});
			if (rootPin != null)
				rootPin.addPin(pin);
			else
				getESlateHandle().addPin (pin);
		}
		catch (Exception e)
		{
			System.err.println ("PlugableRotor: couldn't make NumberSO in/out plug for angle");
			e.printStackTrace ();
		}

		// Make an interface Pin of the Rotor
		try
		{
			Pin pin = new MultipleInputMultipleOutputPin (handle, "Value", NUMBER_PLUG_COLOR, numberSOClass==null?numberSOClass=classForName("gr.norrinex.eslate.sharedObject.NumberSO"):numberSOClass, value_numberSO,
				new SharedObjectListener ()
				{
					public void handleSharedObjectEvent (SharedObjectEvent e)
					{
						if (value_numberSO.isLoop())
							return ;

						NumberSO newNumberSO      = (NumberSO) e.getSharedObject ();
						double      newValue        = newNumberSO.doubleValue ();

						// Any angle change caused by setValue is not forwarded while the flag is
						// set; the angle is pushed once afterwards from getAngle.
						ignoreSO_angle            = true;
						setValue(newValue);
						ignoreSO_angle            = false;

						angle_numberSO.setValue(getAngle());
						value_numberSO.setValue(newValue);
					}
				});
			if (rootPin != null)
				rootPin.addPin(pin);
			else
				getESlateHandle().addPin (pin);
		}
		catch (Exception e)
		{
			System.err.println ("PlugableRotor: couldn't make NumberSO in/out plug for value");
			e.printStackTrace ();
		}

		// Make an interface Pin of the Rotor to receive angle offset values
		try
		{
			// Input only: each event adds the received number to the current angle, e.g. angle 30
			// and offset 15 give 45, which then flows out through propertyChange.
			Pin pin = new MultipleInputPin (handle, "Angle offset", NUMBER_PLUG_COLOR, numberSOClass==null?numberSOClass=classForName("gr.norrinex.eslate.sharedObject.NumberSO"):numberSOClass,
				new SharedObjectListener ()
				{
					public void handleSharedObjectEvent (SharedObjectEvent e)
					{
						NumberSO newNumberSO      = (NumberSO) e.getSharedObject ();
						double      newValue        = newNumberSO.doubleValue ();

						setAngle(getAngle() + newValue);
					}
				});
			if (rootPin != null)
				rootPin.addPin(pin);
			else
				getESlateHandle().addPin (pin);
		}
		catch (Exception e)
		{
			System.err.println ("PlugableRotor: couldn't make NumberSO in/out plug for angle offset");
			e.printStackTrace ();
		}

		// Make an interface Pin of the Rotor to receive value offset values
		try
		{
			Pin pin = new MultipleInputPin (handle, "Value offset", NUMBER_PLUG_COLOR, numberSOClass==null?numberSOClass=classForName("gr.norrinex.eslate.sharedObject.NumberSO"):numberSOClass,
				new SharedObjectListener ()
				{
					public void handleSharedObjectEvent (SharedObjectEvent e)
					{
						NumberSO newNumberSO      = (NumberSO) e.getSharedObject ();
						double      newValue        = newNumberSO.doubleValue ();

						// Same additive rule as the angle offset, applied to the value.
						setValue(getValue() + newValue);
					}
				});
			if (rootPin != null)
				rootPin.addPin(pin);
			else
				getESlateHandle().addPin (pin);
		}
		catch (Exception e)
		{
			System.err.println ("PlugableRotor: couldn't make NumberSO in/out plug for value offset");
			e.printStackTrace ();
		}
	}


	public ESlateHandle getESlateHandle ()
	{
		// The first call registers the part and every later call returns that same handle.
		if (handle == null)
			handle = ESlate.registerPart(this);

		return handle;
	}

  /** Informs it that its ESlateHandle is being set to another value. The
      PlugableRotor moves its plugs under a root pin on the new handle.
      If no new handle is given, a handle of its own is registered.
      */
    public void setESlateHandle(ESlateHandle newHandle){
        // With a root pin, only that pin is removed from the old handle; without one, the old
        // handle is disposed.
        if(handle!=null){
            if(rootPin!=null){
                try{
                    handle.removePin(rootPin);
                    rootPin=null;
                }
                catch(NoSuchPinException e){
                    e.printStackTrace();
                }
            }
            else
                handle.dispose();
        }
        // With no new handle, a fresh handle is registered for this part and the plugs are rebuilt
        // on it, replacing both shared objects.
        if(newHandle==null){
            handle=null;
            getESlateHandle();
            createPlugs();
        }
        else{
            try{
                handle=newHandle;
                // The root pin takes the part's name.
                rootPin=new LeftSingleConnectionProtocolPin(newHandle, getName(), Color.white, null);
                int i=0;
                String name = getName();
                // Append a counter to the name until the root pin can be added
                while (true)
                {
                    try
                    {
                        rootPin.setName(getName());
                        rootPin.setNameLocaleIndependent(getName());
                        newHandle.addPin(rootPin);
                        break;
                    }
                    catch (PinExistsException e)
                    {
                        // The counter is appended to the original name, not the last attempt, so a
                        // clash with "Rotor" tries "Rotor1", then "Rotor2", and so on; setName
                        // also renames the root pin.
                        setName(name+(++i));
                    }
                }
                // rootPin is now set, so every new pin is added under it, and new shared objects
                // replace the old ones.
                createPlugs();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

	/** Forwards changes of the rotor to the Angle and Value shared objects.
	  */
	public void propertyChange (PropertyChangeEvent e)
	{
		// Only the angle is gated by the flag and the property name; the Value shared object is
		// refreshed on every property change, whatever its name.
		if (! ignoreSO_angle && e.getPropertyName ().equals ("angle"))
			angle_numberSO.setValue(getAngle());
		value_numberSO.setValue(getValue());
	}

	public void setName (String name)
	{
		try
		{
			// With a root pin, the pin and the part share the given name; with only a handle, the
			// handle may alter the name to keep it unique.
			if (rootPin != null)
			{
				rootPin.setName (name);
				super.setName (name);
			}
			else
				if (handle != null)
				{
					handle.setUniqueComponentName (name);
					super.setName (handle.getComponentName ());
				}
				else
					super.setName (name);
		}
		catch (Exception ex)
		{}
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Rethrown as an Error so the lookup can be used inline in the pin-building
			// expressions without a checked exception.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
