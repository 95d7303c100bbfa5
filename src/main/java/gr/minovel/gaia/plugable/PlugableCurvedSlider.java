/*
 * Wraps a CurvedSlider as an E-Slate component whose real value is shared with other components
 * through a NumberSO on a two-way "Value" pin. Each constructor registers the component, gives it
 * a unique name and creates the pin. Values arriving through the pin reach handleSharedObjectEvent
 * and move the slider, and slider changes reach the pin through stateChanged. The ignoreSO flag
 * keeps an incoming update from being written back through stateChanged. setESlateHandle moves the
 * component under another handle and hangs its plug below a rootPin there.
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
import gr.norrinex.eslate.base.container.ImagePropertyEditor;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.minovel.gaia.curvedslider.CurvedSlider;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PlugableCurvedSlider extends CurvedSlider implements HasESlateHandle, SharedObjectListener, ChangeListener
{
	static final long serialVersionUID = 11101999L;

	private static final String DEFAULT_NAME = "CurvedSlider";
	static
	{
		ImagePropertyEditor.register();
	}

	private static final Color NUMBER_PLUG_COLOR = new Color(135,206,250);

	private transient Pin rootPin;
	private transient boolean ignoreSO;
	private transient ESlateHandle handle;
	private transient NumberSO numberSO;

	public PlugableCurvedSlider(){super();doInit();}
	public PlugableCurvedSlider(double min,double max,double step){super(min,max,step);doInit();}
	public PlugableCurvedSlider(double min,double val,double max,double step){super(min,val,max,step);doInit();}

	private void doInit()
	{
		ESlateHandle h = getESlateHandle();

		// A forbidden rename is ignored, and the component takes whatever name the handle already
		// holds.
		try{h.setUniqueComponentName(DEFAULT_NAME);}
		catch(RenamingForbiddenException re){}
		setName(h.getComponentName());

		createPlugs();
		addChangeListener(this);
	}

	private void createPlugs()
	{
		// Each call replaces numberSO with a new one seeded with the current real value. The pin
		// hangs under rootPin when the component sits under another handle, and otherwise directly
		// on its own handle.
		numberSO = new NumberSO(getESlateHandle(),getRealValue());

		try
		{
			Pin pin = new MultipleInputMultipleOutputPin(
				getESlateHandle(),"Value",NUMBER_PLUG_COLOR,gr.norrinex.eslate.sharedObject.NumberSO.class,numberSO,this);

			if (rootPin != null) rootPin.addPin(pin);
			else getESlateHandle().addPin(pin);
		}
		catch(Exception e)
		{
			System.err.println("PlugableCurvedSlider: couldn't make NumberSO in/out plug");
			e.printStackTrace();
		}
	}

	/**
	 * Return the gr.norrinex.eslate.base.ESlateHandle that was associated to this component when it was
	 * registered.
	 *
	 * @return a gr.norrinex.eslate.base.ESlateHandle
	 */
	public ESlateHandle getESlateHandle()
	{
		if (handle==null) handle = ESlate.registerPart(this);
		return handle;
	}

	/**
	 * Set the gr.norrinex.eslate.base.ESlateHandle that will be associated with this component.
	 */
	public void setESlateHandle(ESlateHandle newHandle)
	{
		if (handle!=null)
		{
			// With a rootPin, only that pin is removed from the old handle; without one, the
			// handle is disposed.
			if (rootPin!=null)
			{
				try
				{
					handle.removePin(rootPin);
					rootPin=null;
				}
				catch(NoSuchPinException npe){npe.printStackTrace();}
			}
			else handle.dispose();
			handle=null;
		}

		if (newHandle==null)
		{
			getESlateHandle();
			createPlugs();
		}
		else
		{
			try
			{
				handle = newHandle;
				rootPin=new LeftSingleConnectionProtocolPin(newHandle,getName(),Color.white,null);

				// Retries under numbered names until the handle accepts the pin: if "CurvedSlider"
				// exists, "CurvedSlider1" is tried, then "CurvedSlider2".
				int i=0;
				String nameRef = getName();
				while(true)
				{
					try
					{
						rootPin.setName(getName());
						rootPin.setNameLocaleIndependent(getName());
						newHandle.addPin(rootPin);
					}
					catch(PinExistsException pee){setName(nameRef+(++i));continue;}
					break;
				}

				createPlugs();
			}
			catch(Exception re){re.printStackTrace();}
		}
	}

	/**
	 * Exceptions are swallowed, so a rejected name leaves the previous name in place.
	 */
	public void setName(String name)
	{
		try
		{
			if (rootPin!=null) // This occurs when this container is a superclass
			{
				rootPin.setName(name);
				super.setName(name);
			}
			else if (handle!=null)// This occurs when this container is used alone
			{
				handle.setUniqueComponentName(name);
				super.setName(handle.getComponentName());
			}
			else super.setName(name);
		}
		catch(Exception gre){}
	}

	public void handleSharedObjectEvent(SharedObjectEvent e)
	{
		// Nothing is done while numberSO reports a loop.
		if (numberSO.isLoop()) return;

		NumberSO newNumberSO = (NumberSO)e.getSharedObject();
		double newValue = newNumberSO.doubleValue();
		// ignoreSO is raised around setRealValue so that stateChanged does not write the slider's
		// value into numberSO; numberSO then receives the incoming value directly.
		ignoreSO = true;
		setRealValue(newValue);
		ignoreSO = false;
		numberSO.setValue(newValue);
	}

	public void stateChanged(ChangeEvent e)
	{
		if (!ignoreSO) numberSO.setValue(getRealValue());
	}
}
