package gr.elrerix.gaia.gilbert.dipole;

import gr.elrerix.gaia.util.DragPanel;
import gr.elrerix.gaia.util.Earth;
import gr.elrerix.gaia.util.ImageJComponent;
import gr.elrerix.gaia.util.JComponentStateChangedListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * EarthMagnetPanel is the panel holding a GaiaGilbert Earth and magnetic
 * needles. This class creates the <CODE>MagneticNeedle</CODE> objects and
 * sets the visibility of the magnetic field lines in the panel.
 **/
public class EarthMagnetPanel extends DragPanel {

    // The last known size of the panel (width, height), used to reposition
    // the components when the panel is resized.
    private int oldWidth=0, oldHeight=0;
    
    private int maxNeedles = MAXIMUM_NEEDLES;
    private double scalePerPixel=SCALE_PER_PIXEL;
    
    private Image magneticLinesImage = null;
    private ImageJComponent magneticLines = null;
    private Earth earth = null;

    // Reference to the current “this” object.
    private EarthMagnetPanel thisObject=null;

    // Notifying JComponentStateChangedListener.
    private JComponentStateChangedListener componentStateChangedListener=null;

    // Focus listener for the last “selected” magnetic needle.
    private ImplementedFocusListener focusListener=null;

    private final static String MAGNETIC_LINES_IMAGE_FILE ="MagneticField.gif";
    private final static double SCALE_PER_PIXEL = 500.0;
    private final static int MAXIMUM_NEEDLES = 128;
    private static final double MATH_LOG_2 = Math.log(2.0);

/**
 * Base-2 logarithm. Here it is only called with counts of 3 or more, so the argument is always
 * positive.
 */
private static double MathLog2(double value) {
    return (Math.log(value)) / (MATH_LOG_2);
}

/**
 * Creates the <CODE>Earth</CODE> object and manages the default behavior of
 * the <CODE>EarthMagnetPanel</CODE> class.<p>The default state of the Earth
 * object is "Earth state 0", a circle. You can change this by using the
 * following methods: <CODE>getEarthState</CODE>, <CODE>setEarthState</CODE>.
 **/
public EarthMagnetPanel() {
    this(0);
}

/**
 * Creates the <CODE>Earth</CODE> object and manages the default behavior of
 * the <CODE>EarthMagnetPanel</CODE> class and the state of the Earth.
 * @param newEarthState The state to be applied on Earth.
 **/
public EarthMagnetPanel(int newEarthState) {
    super();

    // With a null layout, positions come only from setLocation, here and in doLayout.
    setLayout(null);

    earth=new Earth(newEarthState);
    earth.setScale(scalePerPixel);
    addCollision(earth);

    magneticLines=new ImageJComponent(Res.loadImageIcon(MAGNETIC_LINES_IMAGE_FILE));
    addStatic(magneticLines,1);

    // The listener is a static nested class, so it reaches the panel only through its owner
    // reference.
    focusListener=new ImplementedFocusListener(this);
    thisObject=this;
}

/**
 * Calculates the location values in case of adding a new magnetic needle in the
 * panel.
 * Internal use.
 * @param width The width value of the needle.
 * @param height The height value of the needle.
 * @return The coordinates that the specified needle is placed at.
 */
private Point calculateLocation(int width,int height) {

    int newX=0,newY=0;
    // This is the top-left corner that centers a component of the given size.
    int centerX=(int)(getWidth()-width)/2;
    int centerY=(int)(getHeight()-height)/2;
    // The count already includes the needle being placed, because addNeedle adds it before calling
    // here. A value of 1 means the first needle.
    int noOfNeedles=getMovingCount();
    int maxEarthSize=Math.max(earth.getSize().width,earth.getSize().height);
    int minThisSize=Math.min(getSize().width,getSize().height);
    int differenceInSize=Math.max(0,minThisSize-maxEarthSize);
    
    // The radius is random, between half the Earth's size and half the panel's shorter side. If
    // the panel is smaller than the Earth, the difference clamps to 0 and the needle sits on the
    // Earth's edge.
    int needlePositionRadius=(int)(maxEarthSize/2.0+Math.random()*differenceInSize/2.0);

    // important code to auto-calculate the place, where a needle must be added
    // in the panel.
    if ( noOfNeedles==1 ) {
        newX=centerX+needlePositionRadius;
        newY=centerY;
        }
    else if ( noOfNeedles==2 ) {
        newX=centerX-needlePositionRadius;
        newY=centerY;
        }
    else { // 3 or more
        // division is the smallest power of two not below noOfNeedles; the +0.499 makes the
        // rounding act as a ceiling. multiplier picks the odd slots of that division, so each
        // round bisects the gaps left by the last. Example: 3 gives division 4, multiplier 1, 90
        // degrees (top); 4 gives 270 (bottom); 5 gives division 8, 45 degrees; 6 gives 135; 8
        // gives 315.
        int division=(int)Math.pow(2.0,Math.round(MathLog2(noOfNeedles)+0.499));
        int multiplier=noOfNeedles*2-division-1;
        double angle=2.0*Math.PI/division;
        newX=(int)(centerX+needlePositionRadius*Math.cos(multiplier*angle));
        // The sine is subtracted because screen y grows downward, so larger angles turn
        // counterclockwise on screen.
        newY=(int)(centerY-needlePositionRadius*Math.sin(multiplier*angle));
        }

    return new Point(newX,newY);
}

/**
 * Initiates the use of the <CODE>getEarthState</CODE> method of the
 * <CODE>Earth</CODE> class.
 * @return The state that is applied on the Earth.
 */
public int getEarthState() {
    return earth.getEarthState();
}

/**
 * Initiates the use of the <CODE>setEarthState</CODE> method of the
 * <CODE>Earth</CODE> class.
 * @param newValue The state that will be applied on the Earth.
 */
public void setEarthState(final int newValue) {
    earth.setEarthState(newValue);
}

/**
 * Returns the number of meters that one pixel represents in the panel.
 * @return The scale used. The default value is 500.
 **/
public double getScale() {
    return scalePerPixel;
}

/**
 * Sets the number of meters that one pixel represents in the panel.
 * @param newValue The number of meters to be set.
 **/
public void setScale(final double newValue) {
    scalePerPixel=newValue;

    Component [] comps=getComponents();
    earth.setScale(newValue);

    repaint();
}

/**
 * Returns the altitude of the current selected magnetic needle.
 * @return the altitude of the current selected magnetic needle.
 **/
public double getAltitude() {
    MagneticNeedle tmpMagneticNeedle=(MagneticNeedle)getSelected();
    // With no selected needle, the getters return 0 and the setters do nothing.
    if ( tmpMagneticNeedle!=null )
        return tmpMagneticNeedle.getAltitude();
    else
        return 0;
}

/**
 * Sets the altitude of the current selected magnetic needle.
 * @param newValue The new altitude of the current selected magnetic needle.
 **/
public void setAltitude(final double newValue) {
    MagneticNeedle tmpMagneticNeedle=(MagneticNeedle)getSelected();
    if ( tmpMagneticNeedle!=null )
        tmpMagneticNeedle.setAltitude(newValue);
}

/**
 * Returns the latitude of the current selected magnetic needle.
 * @return the latitude of the current selected magnetic needle.
 **/
public double getLatitude() {
    MagneticNeedle tmpMagneticNeedle=(MagneticNeedle)getSelected();
    if ( tmpMagneticNeedle!=null )
        return tmpMagneticNeedle.getLatitude();
    else
        return 0;
}

/**
 * Sets the latitude of the current selected magnetic needle.
 * @param newValue The new latitude of the current selected magnetic needle.
 **/
public void setLatitude(final double newValue) {
	// Only the first selected needle found is changed.
	Component [] comps=getComponents();

    for ( int i=0; i<comps.length; i++ ) {

        if ( comps[i] instanceof MagneticNeedle ) {
            MagneticNeedle tmp=(MagneticNeedle)comps[i];
            if ( tmp.isSelected() ) {
                tmp.setLatitude(newValue);
                break;
                }
            }
        }
}

/**
 * Sets the longitude of the Earth, shifted by a quarter turn.
 * @param newValue The new longitude.
 **/
protected void setLongitude(final double newValue) {
    // Angles are in radians. The Earth receives the given value minus PI/2.
    earth.setLongitude(newValue-Math.PI/2.0);
}

/**
 * Examines the possibility of adding another magnetic needle to the panel,
 * up to the maximum number of needles.
 * @return <CODE>true</CODE> if possibility is true. <CODE>false</CODE> if
 *         possibility is false.
 **/
public boolean canAddNeedle() {
    return getMovingCount()<maxNeedles;
}

/**
 * Adds a magnetic needle to the panel.
 * @return the new created needle. Or <CODE>null</CODE> if this needle could
 *         not be added because of the {@link #canAddNeedle canAddNeedle}
 *         method.
 **/
public MagneticNeedle addNeedle() {

    MagneticNeedle tmpMagneticNeedle=null;
    if ( canAddNeedle() ) {

        tmpMagneticNeedle=new MagneticNeedle();
        tmpMagneticNeedle.setCenter(earth);
        if ( componentStateChangedListener!=null )
            tmpMagneticNeedle.addJComponentStateChangedListener(componentStateChangedListener);
        if ( focusListener!=null )
            tmpMagneticNeedle.addFocusListener(focusListener);

        // The needle must be added before calculateLocation, whose count includes it. Listeners
        // are attached first so they receive its later events.
        addMoving(tmpMagneticNeedle);

        tmpMagneticNeedle.setLocation(
            calculateLocation(tmpMagneticNeedle.getWidth(),tmpMagneticNeedle.getHeight()) );
        tmpMagneticNeedle.setSelected(true);

        // Requesting focus fires focusGained, which clears the previously selected needle so that
        // only this one stays selected.
        tmpMagneticNeedle.requestFocus();
        }
    
    return tmpMagneticNeedle;
}

private static class ImplementedFocusListener extends FocusAdapter {
    private final EarthMagnetPanel owner;
    
    private ImplementedFocusListener(final EarthMagnetPanel owner) {
        this.owner=owner;
    }
    // Examines whether the focus of a magnetic needle is gained to correctly
    // select the current magnetic needle.
    public void focusGained(final FocusEvent event) {
        // Unfocus previous needle
        Object object=event.getSource();
        // Sources that are not needles are ignored. The loop stops at the first other selected
        // needle, relying on at most one being selected at a time.
        if ( object instanceof MagneticNeedle ) {
        	{
        		ImageJComponent comps[]=owner.thisObject.getMovingComponents();
			
                for ( int i=0; i<comps.length; i++ ) {
            			if ( comps[i].isSelected() ) {
                			if ( comps[i]!=object ) {
                    			comps[i].setSelected(false);
                    			comps[i].repaint();
                    			break;
                    			}
                			}
            			}
        	}

		MagneticNeedle lastSelected=(MagneticNeedle)object;
		lastSelected.setSelected(true);
		lastSelected.repaint();
        }
	}
}

private static Class magneticNeedleClass;
/**
 * Removes the selected needle.
 **/
public void removeNeedle() {
    removeSelected();
}

/**
 * Removes all the needles.
 **/
public void removeAllNeedles() {
    removeAllMoving();
}

/**
 * Set the maximum number of needles allowed to be inserted in the panel.
 * @param newValue The new maximum number of allowed needles.
 */
public void setMaximumNeedles(int newValue){
    // Clamped to at least 1. Lowering it below the current count removes no needles; it only
    // blocks further additions until the count drops.
    maxNeedles=Math.max(newValue,1);
}

/**
 * Get the maximum number of needles allowed to be inserted in the panel.
 * @return The maximum number of allowed needles.
 */
public int getMaximumNeedles(){
    return maxNeedles;
}

/**
 * Sets the visibility of the magnetic lines. If <CODE>true</CODE>, the image
 * of the magnetic lines will be shown as a background.
 * @param newValue The Boolean value of the magnetic lines.
 **/
public void setLinesPainted(boolean newValue) {
    magneticLines.setVisible(newValue);
}

/**
 * Returns if the magnetic lines are painted. See also:
 * {@link #setLinesPainted setLinesPainted(Boolean)}.
 **/
public boolean isLinesPainted() {
    return magneticLines.isVisible();
}

// Keeps the values of the last used settings of the size (width, height) of
// the panel.
public void setSize(int width,int height) {
    // Recording the size here means the next doLayout measures from the size set by this call.
    super.setSize(width,height);
    oldWidth=width;
    oldHeight=height;
}

public void setSize(Dimension newDim) {
    super.setSize(newDim);
    oldWidth=newDim.width;
    oldHeight=newDim.height;
}

// Centers the Earth and the magnetic lines and updates the positions of the
// magnetic needles.
public void doLayout() {

    // Calculates the correct result of coordinates to set correct positions
    // to the magnetic needles.
    int newWidth=getSize().width;
    int newHeight=getSize().height;
    int x=(newWidth-oldWidth)/2;
    int y=(newHeight-oldHeight)/2;
    
    Component[] comps=getComponents();
    {
    int j=0;
    while ( j<comps.length ) {
    	
    // Earth and field image are recentered on every layout. Needles are updated in a second pass,
    // after the Earth has been moved.
    if ( comps[j]==earth || comps[j]==magneticLines )
        comps[j].setLocation(
                (int)(newWidth-comps[j].getSize().width)/2,
                (int)(newHeight-comps[j].getSize().height)/2);

    j++;
    }

    j=0;
    while ( j<comps.length ) {

    // This compares the exact class, not instanceof, so subclasses of MagneticNeedle are not
    // repositioned. The Class is looked up once and cached in the static field.
    if ( comps[j].getClass()==(magneticNeedleClass==null?(magneticNeedleClass=EarthMagnetPanel.classForName("gr.elrerix.gaia.gilbert.dipole.MagneticNeedle")):magneticNeedleClass) )
        ((MagneticNeedle) comps[j]).updatePosition();
    j++;
    }
    // Recorded so the next layout compares against this size.
    oldWidth=newWidth;
    oldHeight=newHeight;
    }
}

// Sets the listener notified of state changes of the magnetic needles.
public void setComponentMovedListener(JComponentStateChangedListener listener){
    // Passing the current listener does nothing. The old listener is removed from every needle
    // before the new one is added, so no needle keeps both. Passing null only detaches.
    if ( componentStateChangedListener!=listener ) {
        removeJComponentStateChangedListener();

        if ( listener!=null ) {
            Component [] comps=getComponents();

		    for ( int i=0; i<comps.length; i++ ) {
                if ( comps[i] instanceof MagneticNeedle ) {
                    ((MagneticNeedle)comps[i]).addJComponentStateChangedListener(listener);
                    }
                }
            }
        componentStateChangedListener=listener;
        }
}

// Stops listening.
public void removeJComponentStateChangedListener() {

    if ( componentStateChangedListener!=null ) {
        Component [] comps=getComponents();

        for ( int i=0; i<comps.length; i++ ) {
            if ( comps[i] instanceof MagneticNeedle ) {
                ((MagneticNeedle)comps[i]).removeJComponentStateChangedListener(componentStateChangedListener);
                }
            }
        }
    // Cleared even when nothing was registered.
    componentStateChangedListener=null;
}


    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
     * lookup can be used inside an expression.
     */
    static Class classForName(String className)  {
        try	{	return Class.forName(className);
        } catch (ClassNotFoundException ex)	{
        throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
