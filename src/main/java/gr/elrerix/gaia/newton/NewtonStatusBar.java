/*
 * Shows a row of JCopyLabel cells, each holding one quantity of a single orbit: speed, its x and y
 * components, direction angle, force, mass and distance from the center. setOrbit attaches a
 * private OrbitAdapter subclass to the orbit, whose callbacks rewrite only the cells each change
 * affects, while update rewrites all seven. Each value except the angle is divided by a
 * per-quantity scale and followed by a unit string, and every scale or unit setter redraws at
 * once. The cells live in a Vector addressed by the fixed *_INDEX constants, so it must hold at
 * least seven labels before an orbit is set.
 */
package gr.elrerix.gaia.newton;

import gr.elrerix.gaia.util.JCopyLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class NewtonStatusBar extends JComponent implements ComponentListener    
{
    /**
     * Number placed between each symbol and "=", so orbit 2 gives labels like the velocity symbol
     * followed by "2="; setOrbitNumber alone does not redraw, so it shows after the next update or
     * callback.
     */
    private int orbitNo= 0;
    /**
     * Divisors applied to raw orbit values before display: with a force scale of 1000, a force of
     * 5000 shows as 5. A zero scale yields Infinity or NaN.
     */
    private double forceMeasurementScale= 1;
    private double velocityMeasurementScale= 1;
    private double massMeasurementScale= 1;
    private double distanceMeasurementScale= 1;
    /**
     * Unit text written after each number; starts as the localized default and the setters never
     * replace it with null.
     */
    private String forceMeasurement= DEFAULT_FORCE_MEASUREMENT;
    private String velocityMeasurement= DEFAULT_VELOCITY_MEASUREMENT;
    private String massMeasurement= DEFAULT_MASS_MEASUREMENT;
    private String distanceMeasurement= DEFAULT_DISTANCE_MEASUREMENT;
    /**
     * Labels addressed by the *_INDEX constants; the first constructor keeps the caller's Vector
     * itself, and getVectorOfMessages returns this same object.
     */
    private Vector messages= new Vector();
    /**
     * Orbit currently listened to; null until setOrbit receives a non-null orbit.
     */
    private IOrbit thisOrbit= null;
    private Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    private Border loweredbevel = BorderFactory.createLoweredBevelBorder();
    /**
     * Raised-outside, lowered-inside bevel that both constructors give every label they add.
     */
    private Border compound= BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
    private ImplementedOrbitListener orbitListener= new ImplementedOrbitListener();
	
	/**
	 * Keeps the cells in step with the orbit: each callback rewrites only the cells its change
	 * touches, then repaints.
	 */
	private class ImplementedOrbitListener extends OrbitAdapter
	{
		/**
		 * Rewrites the force cell along with mass, reading both afresh from the orbit.
		 */
		public void massChanged(IOrbit orbit) 
		{
			setTextAt( MASS+orbitNo+"=", orbit.getMass()/massMeasurementScale, massMeasurement, MASS_INDEX);
			setTextAt( FORCE+orbitNo+"=", orbit.getForce()/forceMeasurementScale, forceMeasurement, FORCE_INDEX);
			repaint();
		}
		/**
		 * Treated as a position change followed by a velocity change, so force, distance and all
		 * four velocity cells refresh and repaint runs twice.
		 */
		public void orbitAdvanced(IOrbit orbit) {
			positionChanged(orbit);
			velocityChanged(orbit);
		}
		public void positionChanged(IOrbit orbit) 
		{
			setTextAt( FORCE+orbitNo+"=", orbit.getForce()/forceMeasurementScale, forceMeasurement, FORCE_INDEX);
			setTextAt( DISTANCE+orbitNo+"=", orbit.getDistanceFromCenter()/distanceMeasurementScale , distanceMeasurement, DISTANCE_INDEX);
			repaint();
		}
		public void velocityChanged(IOrbit orbit) 
		{
			setTextAt( VELOCITY+orbitNo+"=" , orbit.getVelocity().getLength()/velocityMeasurementScale , velocityMeasurement, VELOCITY_INDEX);
			setTextAt( VELOCITY_X+orbitNo+"=" , orbit.getVelocityX()/velocityMeasurementScale , velocityMeasurement, VELOCITY_X_INDEX);
			setTextAt( VELOCITY_Y+orbitNo+"=" , orbit.getVelocityY()/velocityMeasurementScale , velocityMeasurement, VELOCITY_Y_INDEX);
			// The angle comes from argDeg with the fixed angle unit and is never divided by a
			// scale.
			setTextAt( VELOCITY_ANGLE+orbitNo+"=" , orbit.getVelocity().argDeg() , ANGLE_MEASUREMENT, VELOCITY_ANGLE_INDEX);
			repaint();
		}
	}
	
    /**
     * Symbols and default units are read through Res.localize once, when the class loads.
     */
    private static final String VELOCITY= Res.localize( "velocitySymbol" );
    private static final String VELOCITY_X= Res.localize( "velocityXSymbol" );
    private static final String VELOCITY_Y= Res.localize( "velocityYSymbol" );
    public static final String DEFAULT_VELOCITY_MEASUREMENT= Res.localize( "velocityMeasurementUnit" );
    private static final String VELOCITY_ANGLE= Res.localize( "velocityAngleSymbol" );
    public static final String ANGLE_MEASUREMENT= Res.localize( "angleMeasurementUnit" );
    private static final String FORCE= Res.localize( "forceSymbol" );
    public static final  String DEFAULT_FORCE_MEASUREMENT= Res.localize( "forceMeasurementUnit" );
    private static final String MASS= Res.localize( "massSymbol" );
    public static final  String DEFAULT_MASS_MEASUREMENT= Res.localize( "massMeasurementUnit" );
    private static final String DISTANCE= Res.localize( "distanceSymbol" );
    public static final  String DEFAULT_DISTANCE_MEASUREMENT= Res.localize( "distanceMeasurementUnit" );
    /**
     * Match the initial value of 1 held by each scale field.
     */
    public static final double DEFAULT_FORCE_SCALE= 1;
    public static final double DEFAULT_VELOCITY_SCALE= 1;
    public static final double DEFAULT_MASS_SCALE= 1;
    public static final double DEFAULT_DISTANCE_SCALE= 1;
    
    /**
     * Fixed cell positions; every setTextAt call in this class addresses cells only through these.
     */
    public static final int VELOCITY_INDEX= 0;
    public static final int VELOCITY_X_INDEX= 1;
    public static final int VELOCITY_Y_INDEX= 2;
    public static final int VELOCITY_ANGLE_INDEX= 3;
    public static final int FORCE_INDEX= 4;
    public static final int MASS_INDEX= 5;
    public static final int DISTANCE_INDEX= 6;

    /**
     * Adopts existing labels, each cast to JCopyLabel, bordered and given a tooltip of its current
     * text; they are added without constraints, so GridBagLayout uses default constraints until
     * updateLaytout re-adds them with weights.
     */
    public NewtonStatusBar(Vector messages) 
    {
        this.messages = messages;

        setLayout(new GridBagLayout());
        for(int i=0; i<messages.size(); i++)
        {
            JCopyLabel msg= (JCopyLabel)messages.elementAt(i);
            msg.setBorder(compound);
            msg.setToolTipText(msg.getText());
            add(msg);
        }
                
        addComponentListener(this);
    }
    /**
     * Builds count empty labels; the Vector's initial capacity and growth increment both equal
     * count.
     */
    public NewtonStatusBar(int count) 
    {
		messages= new Vector(count,count);
        setLayout(new GridBagLayout());
        for(int i=0; i<count; i++)
        	addMessage();
                
        addComponentListener(this);
    }
    /**
     * Detaches the listener but leaves thisOrbit set; before any setOrbit call thisOrbit is null
     * and this throws NullPointerException.
     */
    public void removeOrbitListener() {
		thisOrbit.removeOrbitListener(orbitListener);
	}
    private void addMessage()
    {
		JCopyLabel msg= new JCopyLabel();
        messages.add(msg);
		msg.setBorder(compound);
        add(msg);
    }
    
    /**
     * The tooltip is taken from getText before the new parts are applied, so it holds the cell's
     * previous text; the number is then made visible and copyable.
     */
    public void setTextAt(String preText,double number, String afterText, int i)
    {
		JCopyLabel msg= (JCopyLabel)messages.elementAt(i);
	    msg.setToolTipText(msg.getText());
        msg.setPreText(preText);
        msg.setAfterText(afterText);
        msg.setNumber(number);
		msg.setNumberVisible(true);
		msg.setCopyNumber(true);
    }
    
    /**
     * Text-only form: clears the unit and turns off number display and number copying.
     */
    public void setTextAt(String text, int i)
    {
		JCopyLabel msg= (JCopyLabel)messages.elementAt(i);
	    msg.setToolTipText(msg.getText());
        msg.setPreText(text);
        msg.setAfterText("");
		msg.setNumberVisible(false);
		msg.setCopyNumber(false);
    }
    
    public Vector getVectorOfMessages()
    {
     return messages;
    }
    
    /**
     * Drops GridBagLayout's cached layout on resize and revalidates, so the cells are laid out
     * again for the new size.
     */
    public void componentResized(ComponentEvent e)
    {
		GridBagLayout gbl= (GridBagLayout)getLayout();
		gbl.invalidateLayout(this);
		revalidate();
    }
    public void componentMoved(ComponentEvent e){}
    public void componentShown(ComponentEvent e){}
    public void componentHidden(ComponentEvent e){}

	/**
	 * Rewrites all seven cells without repainting; a null orbit throws NullPointerException, which
	 * the scale and unit setters reach if called before setOrbit.
	 */
	public void update(IOrbit orbit) 
	{
	    setTextAt( VELOCITY +orbitNo+"=" , orbit.getVelocity().getLength()/velocityMeasurementScale , velocityMeasurement, VELOCITY_INDEX);
	    setTextAt( VELOCITY_X +orbitNo+"=" , orbit.getVelocityX()/velocityMeasurementScale , velocityMeasurement, VELOCITY_X_INDEX);
	    setTextAt( VELOCITY_Y +orbitNo+"=" , orbit.getVelocityY()/velocityMeasurementScale , velocityMeasurement, VELOCITY_Y_INDEX);
	    setTextAt( VELOCITY_ANGLE +orbitNo+"=" , orbit.getVelocity().argDeg() , ANGLE_MEASUREMENT,VELOCITY_ANGLE_INDEX);
	    setTextAt( FORCE +orbitNo+"=", orbit.getForce()/forceMeasurementScale, forceMeasurement, FORCE_INDEX);
	    setTextAt( MASS+orbitNo+"=", orbit.getMass()/massMeasurementScale, massMeasurement, MASS_INDEX);
	    setTextAt( DISTANCE +orbitNo+"=", orbit.getDistanceFromCenter()/distanceMeasurementScale, distanceMeasurement, DISTANCE_INDEX);
	}

	public void setOrbitNumber(int i) {
		orbitNo= i;
	}

	/**
	 * Removes the listener from the previous orbit first so its callbacks stop reaching this bar,
	 * then registers on the new one and fills every cell at once; null only detaches.
	 */
	public void setOrbit(IOrbit o) 
	{
		if (thisOrbit != null) //detaches from any previous orbit
			thisOrbit.removeOrbitListener(orbitListener);
		thisOrbit= o;
		if (thisOrbit != null)
	   	{
		   	thisOrbit.addOrbitListener(orbitListener);
			update(thisOrbit);
	   	}
	}


	/**
	 * Each label's preferred width becomes its weightx, so spare width is shared in proportion:
	 * widths 40 and 60 take 40% and 60% of it. Only the first cell gets a vertical weight, the
	 * width total, which is enough to give the single row all spare height.
	 */
	public void updateLaytout()	
	{
		int[] widths= new int[messages.size()];
		int widthSum= 0;
		
		for (int i=0; i<widths.length; i++)
		{
			widths[i]= ((JCopyLabel) messages.elementAt(i)).getPreferredWidth();
			widthSum+=widths[i];
		}
		
        // Labels are removed and re-added because constraints are attached when a component is
        // added.
        removeAll();
		JCopyLabel label= null;
        for(int i=0; i<widths.length; i++)
        {
            label= (JCopyLabel)messages.elementAt(i);
			if (i==0)
	            add(label,newGridBagConstraints(0,0,1,1,widths[0],widthSum));
			else
	            add(label,newGridBagConstraints(i,0,1,1,widths[i],0));
        }
	}
	public double getForceMeasurementScale() {
		return forceMeasurementScale;
	}

	/**
	 * Every scale setter redraws all cells through update, so an orbit must be set first.
	 */
	public void setForceMeasurementScale(double newValue) {
		forceMeasurementScale = newValue;
		update(thisOrbit);
	}

	public double getVelocityMeasurementScale() {
		return velocityMeasurementScale;
	}

	public void setVelocityMeasurementScale(double newValue) {
		velocityMeasurementScale = newValue;
		update(thisOrbit);
	}

	public double getMassMeasurementScale() {
		return massMeasurementScale;
	}

	public void setMassMeasurementScale(double newValue) {
		massMeasurementScale = newValue;
		update(thisOrbit);
	}

	public double getDistanceMeasurementScale() {
		return distanceMeasurementScale;
	}

	public void setDistanceMeasurementScale(double newValue) {
		distanceMeasurementScale = newValue;
		update(thisOrbit);
	}
	public String getForceMeasurement() {
		return forceMeasurement;
	}

	/**
	 * Every unit setter ignores null, keeping the previous unit; otherwise it redraws all cells
	 * through update.
	 */
	public void setForceMeasurement(String newValue) {
		if (newValue!=null)
		{
			forceMeasurement = newValue;
			update(thisOrbit);
		}
	}

	public String getVelocityMeasurement() {
		return velocityMeasurement;
	}

	public void setVelocityMeasurement(String newValue) {
		if (newValue!=null)
		{
			velocityMeasurement = newValue;
			update(thisOrbit);
		}
	}

	public String getMassMeasurement() {
		return massMeasurement;
	}

	public void setMassMeasurement(String newValue) {
		if (newValue!=null)
		{
			massMeasurement = newValue;
			update(thisOrbit);
		}
	}

	public String getDistanceMeasurement() {
		return distanceMeasurement;
	}

	public void setDistanceMeasurement(String newValue) {
		if (newValue!=null)
		{
			distanceMeasurement = newValue;
			update(thisOrbit);
		}
	}
	/**
	 * Cells fill their grid area both ways and anchor west; the int weights widen to double.
	 */
	private GridBagConstraints newGridBagConstraints(int gx,int gy,int gw,int gh, int wx, int wy)
	{
		GridBagConstraints con= new GridBagConstraints();
		con.fill= GridBagConstraints.BOTH;
		con.anchor= GridBagConstraints.WEST;
		con.gridx= gx;
		con.gridy= gy;
		con.gridwidth= gw;
		con.gridheight= gh;
		con.weightx= wx;
		con.weighty= wy;
		return con;
	}
}
