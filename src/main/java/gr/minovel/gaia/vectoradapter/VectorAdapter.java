/*
 * Bridges five plugs that carry one vector in different forms: separate x, y and z numbers, a 2D
 * vector and a 3D vector. Any incoming value is turned into a full (x, y, z) triple by filling the
 * missing coordinates from the current 3D vector, then setVector3D writes that triple into all
 * five shared objects with the same path. The 3D shared object is the single store of current
 * state that the getters read. The constructor runs doESlateInit so the handle and shared objects
 * exist before any setter is called.
 */
package gr.minovel.gaia.vectoradapter;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.sharedObject.VectorData;
import gr.norrinex.utils.JComponentFrame;
import gr.elrerix.gaia.sharedobject.Vector3DSO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class VectorAdapter extends JPanel implements ESlatePart,Externalizable
{

  private static final String VERSION = "1.0";

  /**
   * Created lazily by getESlateHandle; transient, so it is not part of the serialized form.
   */
  private transient ESlateHandle handle;

  /**
   * Plug-side copies of the current vector; all five are rewritten together by setVector3D, with
   * vector3D holding the state the getters read.
   */
  private NumberSO vectorX;
  private NumberSO vectorY;
  private NumberSO vectorZ;
  private VectorData vector;
  private Vector3DSO vector3D;

  private static final Color VECTOR_PLUG_COLOR = Color.green;
  private static final Color VECTOR3D_PLUG_COLOR = new Color(238,244,198);
  private static final Color NUMBER_PLUG_COLOR = new Color(135,206,250);

  /**
   * Filled on first use in createPlugs and then reused by later pins.
   */
  static Class vectorDataClass;
  static Class numberSOClass;
  static Class vector3DSOClass;

  /* For the ESlatePart interface */
  public ESlateHandle getESlateHandle() {
    // Registration happens on the first call only, so all later calls share one handle.
    if (handle == null) handle = ESlate.registerPart(this);
    return handle;
  }
  private void doESlateInit()
 	{
    // If renaming is refused, the exception is ignored and the component keeps its existing name.
    try{ getESlateHandle().setUniqueComponentName(Res.localize("name")); }
    catch(RenamingForbiddenException rfe){}
    getESlateHandle().setInfo(new ESlateInfo(Res.localize("title") + " (" + VERSION + ")",Res.localize_array("info")));
 	// Plugs are made last, after the name and info are set.
 	createPlugs();
 	}

  public void createPlugs()
   	{
	// Shared objects are created before the pins, because each pin is constructed with its object.
	vectorX=new NumberSO(getESlateHandle(),0);
	vectorY=new NumberSO(getESlateHandle(),0);
	vectorZ=new NumberSO(getESlateHandle(),0);
	vector=new VectorData(getESlateHandle());
	vector3D=new Vector3DSO(getESlateHandle());

	Pin pin;
	// Each pin is built in its own try block, so a failure is printed and the remaining pins are
	// still attempted.
	try
		{
		pin=new MultipleInputMultipleOutputPin(getESlateHandle(),Res.bundle,"PlugX",NUMBER_PLUG_COLOR,	/*XX should we give the plug color?*/
			(numberSOClass!=null ? numberSOClass : (numberSOClass=classForName("gr.norrinex.eslate.sharedObject.NumberSO"))),vectorX,
								new SharedObjectListener()
									{
									public void handleSharedObjectEvent(SharedObjectEvent soe)
										{
										// An incoming X changes only x; setVectorX takes y and z
										// from the current state.
										NumberSO so=(NumberSO)soe.getSharedObject();
										double newX=so.doubleValue();
										setVectorX(newX,soe.getPath());
										}
									}
								);
		getESlateHandle().addPin(pin);
		}
	 	catch (Exception e)
			{
			System.err.println("VectorAdapter: couldn't make NumberSO in/out plug for X");
			e.printStackTrace();
			}

	try
		{
		pin=new MultipleInputMultipleOutputPin(getESlateHandle(),Res.bundle,"PlugY",NUMBER_PLUG_COLOR,	/*XX should we give the plug color?*/
			(numberSOClass!=null ? numberSOClass : (numberSOClass=classForName("gr.norrinex.eslate.sharedObject.NumberSO"))),vectorY,
									new SharedObjectListener()
		  							{
									public void handleSharedObjectEvent(SharedObjectEvent soe)
										{
										NumberSO so=(NumberSO)soe.getSharedObject();
										double newY=so.doubleValue();
										setVectorY(newY,soe.getPath());
										}
			  						}
									);
		getESlateHandle().addPin(pin);
		}
	 	catch (Exception e)
			{
			System.err.println("VectorAdapter: couldn't make NumberSO in/out plug for Y");
			e.printStackTrace();
			}

	try
		{
		pin=new MultipleInputMultipleOutputPin(getESlateHandle(),Res.bundle,"PlugZ",NUMBER_PLUG_COLOR,	/*XX should we give the plug color?*/
			(numberSOClass!=null ? numberSOClass : (numberSOClass=classForName("gr.norrinex.eslate.sharedObject.NumberSO"))),vectorZ,
									new SharedObjectListener()
		  							{
									public void handleSharedObjectEvent(SharedObjectEvent soe)
										{
										NumberSO so=(NumberSO)soe.getSharedObject();
										double newZ=so.doubleValue();
										setVectorZ(newZ,soe.getPath());
										}
			  						}
									);
		getESlateHandle().addPin(pin);
		}
	 	catch (Exception e)
			{
			System.err.println("VectorAdapter: couldn't make NumberSO in/out plug for Y");
			e.printStackTrace();
			}

	try
		{
		pin=new MultipleInputMultipleOutputPin(getESlateHandle(),Res.bundle,"Plug",VECTOR_PLUG_COLOR,	//XX should we give another color?
			(vectorDataClass!=null ? vectorDataClass : (vectorDataClass=classForName("gr.norrinex.eslate.sharedObject.VectorData"))),vector,
								new SharedObjectListener()
									{
									public void handleSharedObjectEvent(SharedObjectEvent soe)
										{
										// A 2D vector carries no z, so setVector keeps the current
										// z.
										VectorData so=(VectorData)soe.getSharedObject();
										double newX=so.getX(); double newY=so.getY();
										setVector(newX,newY,soe.getPath());
										}
									}
								);
		getESlateHandle().addPin(pin);
		}
	 	catch (Exception e)
			{
			System.err.println("VectorAdapter: couldn't make NumberSO in/out plug for Y");
			e.printStackTrace();
			}

	try
		{
		pin=new MultipleInputMultipleOutputPin(getESlateHandle(),Res.bundle,"Plug3D",VECTOR3D_PLUG_COLOR,	//XX should we give another color?
			(vector3DSOClass!=null ? vector3DSOClass : (vector3DSOClass=classForName("gr.elrerix.gaia.sharedobject.Vector3DSO"))),vector3D,
								new SharedObjectListener()
									{
									public void handleSharedObjectEvent(SharedObjectEvent soe)
										{
										// All three coordinates are taken from the incoming 3D
										// vector.
										Vector3DSO so=(Vector3DSO)soe.getSharedObject();
										double newX=so.getX(); double newY=so.getY(); double newZ=so.getZ();
										setVector3D(newX,newY,newZ,soe.getPath());
										}
									}
								);
		getESlateHandle().addPin(pin);
		}
	 	catch (Exception e)
			{
			System.err.println("VectorAdapter: couldn't make NumberSO in/out plug for Y");
			e.printStackTrace();
			}
   	}

  public VectorAdapter()
 	{
  	// Plugs are created before the panel gets its layout and label.
  	doESlateInit();
    this.setLayout(new BorderLayout());
    this.add(new JLabel("Vector Adapter"));
  	}

////////////////////

  public double getVectorX(){	return(vector3D.getX()); }
  public double getVectorY(){	return(vector3D.getY()); }
  public double getVectorZ(){	return(vector3D.getZ()); }

  /**
   * Example: with state (1,2,5), an incoming x of 3 calls setVector3D(3,2,5), and every plug then
   * holds 3, 2 and 5.
   */
  public void setVectorX(double x,Vector path)
    {
	setVector3D(x,getVectorY(),getVectorZ(),path);
    }

  public void setVectorY(double y,Vector path)
    {
	setVector3D(getVectorX(),y,getVectorZ(),path);
    }

  public void setVectorZ(double z,Vector path)
    {
	setVector3D(getVectorX(),getVectorY(),z,path);
    }

  public void setVector(double x,double y,Vector path)
    {
	setVector3D(x,y,getVectorZ(),path);
    }

  public void setVector3D(double x,double y,double z,Vector path)
    {
	// vector3D is updated first so that getVectorX, getVectorY and getVectorZ already return the
	// new triple to anything reacting to the later updates; the path goes unchanged to each shared
	// object.
	vector3D.setVectorData(x,y,z,path);	//which update will dispatch the others?
	vector.setVectorData(x,y,path);	//which update will dispatch the others?
	vectorX.setValue(x,path);
	vectorY.setValue(y,path);
	vectorZ.setValue(z,path);
    }

/////////

	public void writeExternal(ObjectOutput out) throws IOException {}
	/**
	 * Neither method writes or reads any field, so the serialized form carries no coordinates.
	 */
	public void readExternal(ObjectInput in) throws ClassNotFoundException,IOException {}

	/**
	 * Starts the component by its class name with the title Vector Adapter.
	 */
	public static void main(String[] args)
	{
    JComponentFrame.startJComponent("gr.minovel.gaia.vectoradapter.VectorAdapter","Vector Adapter",null);
  	}

  // Find the java class
  static Class classForName( String className )
  	{
    try
      {
      return Class.forName( className );
      }
    catch ( ClassNotFoundException e )
      {
      // A missing class is rethrown as NoClassDefFoundError, an Error, so the catch blocks around
      // pin creation, which catch Exception, do not handle it.
      throw new NoClassDefFoundError( e.getMessage() );
      }
  	}

}
