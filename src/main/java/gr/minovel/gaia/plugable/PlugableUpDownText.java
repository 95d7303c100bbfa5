/*
 * An UpDownText with an ESlate handle and a single input-only "Value" plug. The plug accepts
 * StringSO and copies the received string into the control's text, publishing nothing back. Handle
 * creation, re-hosting under an outside handle with a root pin, and unique naming work as in
 * PlugableTextField. Default serialization skips the transient handle and pin, so readObject
 * reruns the ESlate initialisation.
 */
package gr.minovel.gaia.plugable;

import gr.SydaTix.beans.UpDownText;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.LeftSingleConnectionProtocolPin;
import gr.norrinex.eslate.base.MultipleInputPin;
import gr.norrinex.eslate.base.NoSuchPinException;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.StringSO;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;

public class PlugableUpDownText extends UpDownText implements HasESlateHandle,SharedObjectListener {
	static final long serialVersionUID = 6076424742056070882L;
	private static final Rectangle DEFAULT_BOUNDS = new Rectangle(0, 0, 50, 20);
	private static final String DEFAULT_NAME = "UpDownText";

	/**
	 * Set only while the component is hosted by an outside handle; createPlugs and setName act on
	 * it when present.
	 */
	private transient Pin rootPin;
	
	private transient ESlateHandle handle;

	// cached Class object of the input plug's shared object type
	static Class stringSOClass;

	public PlugableUpDownText() {
		super();
		doESlateInit();
		setBounds(DEFAULT_BOUNDS);
  }

  private void doESlateInit() {
		ESlateHandle h = getESlateHandle();
		
		try {
			h.setUniqueComponentName(DEFAULT_NAME);
		}
		catch (RenamingForbiddenException e) {} //not likely to happen
		setName(h.getComponentName()); //need to do this, since the ESlate name might be different from DEFAULT_NAME
		createPlugs();
  }

  public void createPlugs() {
    try {
      // An input-only pin carries no shared object of its own, so this component never sends
      // values.
      Pin pin = new MultipleInputPin(getESlateHandle(), "Value", new Color(139, 117, 0), stringSOClass == null ? stringSOClass = classForName("gr.norrinex.eslate.sharedObject.StringSO") : stringSOClass, this);
			if (rootPin != null) rootPin.addPin(pin);
			else getESlateHandle().addPin(pin);				
    }
    catch (Exception e) {
      System.err.println("PlugableTextField: couldn't make StringSO input plug");
      e.printStackTrace();
    }
  }

  public ESlateHandle getESlateHandle() {
    if (handle == null) handle = ESlate.registerPart(this);
    return handle;
  }

  /**
   * Detaches from the old handle, by removing the root pin or disposing of the own handle, before
   * either registering a fresh handle or nesting under the given one.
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
    	handle = null;
    }
    if (newHandle == null) {
    	getESlateHandle();
    	createPlugs();
    }
    else {
    	try {
    		handle = newHandle;
				rootPin = new LeftSingleConnectionProtocolPin(newHandle, getName(), Color.white, null);
				int i=0;
				// On a name clash, the original name gets a numeric suffix, 1, 2 and so on, until
				// addPin succeeds.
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
   * A rejected rename is swallowed and the old name stays.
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
   * There is no loop check or republishing, because the plug only receives.
   */
  public synchronized void handleSharedObjectEvent(SharedObjectEvent e) {
    StringSO newSO = (StringSO) e.getSharedObject();
    String newValue = newSO.getString();
    setText(newValue);
  }

  /**
   * The transient handle and pin are null after default reading, so doESlateInit registers a new
   * handle and rebuilds the plug.
   */
  private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
    in.defaultReadObject();
    doESlateInit();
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
