package gr.elrerix.gaia.newton;

import gr.elrerix.gaia.util.ImageUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 *	This class represents a Vector2D Line of The orbit direction. The arrow stores
 * Its direction into a vector2D internal object and clips the Line to the
 * visible bounds when it does not fit into the screen.
 **/
public class Arrow extends JComponent {
	
//arrow head coordinates, after rotation and translation
private int[] arrowHeadX={40,20,20};
private int[] arrowHeadY={0,-4,4};
private int centerX=0, centerY=0;

private Vector2D vector=null;
private double pixelSize = 500.0;
private double resizeRatio = 1.0;
private java.awt.Color arrowColor = DEFAULT_ARROW_COLOR;
private java.awt.Point alwaysPassPoint= null;



public static final double DEFAULT_PIXEL_SIZE = 500.0;

private static final java.awt.Color DEFAULT_ARROW_COLOR = java.awt.Color.red;
private static final int[] ARROW_HEAD_X = {20,0,0};
private static final int[] ARROW_HEAD_Y = {0,-4,4};

private static final int[] ARROW_HEAD_INSETS_X = {-10,10,10,-10};
private static final int[] ARROW_HEAD_INSETS_Y = {10,10,-10,-10};

/**
 * The given vector is kept, not copied, so moveArrow and setVector2D change the caller's object.
 */
Arrow(Vector2D vector)
{
	setVector2D(vector);
	moveArrow(vector.getX(), vector.getY());
	setOpaque(false);
}

Arrow(double x, double y)
{
	this(new Vector2D(x,y));
}

Arrow()
{
	// The default vector is (0, 10000). At the default pixel size of 500 this is 20 pixels
	// straight up from the center.
	this(0.0, 10000);
}

private void drawArrow (Graphics g) {

	//calculate the ends of the arrow
	double ix1=diX(0.0), iy1=diY(0.0),
			ix2=diX(vector.getX()), iy2=diY(vector.getY());
	
	Rectangle parentBounds = getAdjustedVisibleBounds();
	
	
	Point tmpAlwaysPassPoint = null;
	
	if (alwaysPassPoint != null) {
		// The pass point is given in the grandparent's coordinates and is converted into this
		// component's coordinates.
		tmpAlwaysPassPoint
		= SwingUtilities.convertPoint(getParent().getParent(),alwaysPassPoint,this);
	}
	
	// The head is drawn only when the end point is inside the bounds. If the end is outside, only
	// the clipped line is drawn.
	if (parentBounds.contains(ix1,iy1)) { //start point is inside
		if (parentBounds.contains(ix2,iy2)) { //end point is inside
			translateArrowHead((int)ix2,(int)iy2);
			g.drawLine((int)ix1,(int)iy1,(int)ix2,(int)iy2);
			fillArrow(g,arrowHeadX,arrowHeadY);
		} else { //end point is outside
			int[] nearestLine=
			ImageUtilities.getNearestLine
			(
				ix1,
				iy1,
				ix2,
				iy2,
				parentBounds,
				tmpAlwaysPassPoint
			);
			
			g.drawLine(nearestLine[0],nearestLine[1],nearestLine[2],nearestLine[3]);
		}
		
	} else {  //start point is outside
		
		if (parentBounds.contains(ix2,iy2)) { //end point is inside
			translateArrowHead((int)ix2,(int)iy2);
			int[] nearestLine=
			
			ImageUtilities.getNearestLine(ix1,iy1,ix2,iy2,parentBounds,tmpAlwaysPassPoint);
			
			g.drawLine(nearestLine[0],nearestLine[1],nearestLine[2],nearestLine[3]);
			fillArrow(g,arrowHeadX,arrowHeadY);
		} else { //end point is outside
			int[] nearestLine=
			
			ImageUtilities.getNearestLine(ix1,iy1,ix2,iy2,parentBounds,tmpAlwaysPassPoint);
			
			g.drawLine(nearestLine[0],nearestLine[1],nearestLine[2],nearestLine[3]);
		}
		
	}
	
}

/** returns pixel size **/
public double getPixelSize(){return pixelSize;}

/** sets the pixel size */
public void setPixelSize(double newValue){
	//automatically set newValue > 0
	pixelSize = Math.abs(newValue);
	calculateResizeRatio ();
	repaint();
}
/**
 *returns the simulation vertical center position
 */
public int getCenterY(){return centerY;}


/**
 * returns the simulation horizontal center position
 */
public int getCenterX(){return centerX;}

/**
 * sets the horizontal and vertical simulation center to the center of the given dimension 
 */
public void setCenter(java.awt.Dimension d){
	centerX=d.width/2;
	centerY=d.height/2;
}

public java.awt.Point getAlwaysPassPoint(){
	return alwaysPassPoint;
}

public void setAlwaysPassPoint(java.awt.Point p){
	alwaysPassPoint=p;
}


	/**
	 	* transforms from screen coordinates to simulation
 	* @param X the screen Horizontal coordinate
 	*/
	public double dx( int X ){
		return ( X-centerX )*pixelSize;
	}

	/**
 	* transforms from screen to simulation coordinates
 	* @param Y the screen Vertical coordinate
 	*/
	public double dy( int Y ){
		return ( centerY-Y )*pixelSize;
	}

/**
 * Fills a graphics surface with a given set of xy coordinates
 * at the parameter graphics. Graphics must have a preset color
 * */
private void fillArrow(Graphics g , int[] xCoordinates,int[] yCoordinates){
if (resizeRatio == 0.0) return;
g.drawPolygon(xCoordinates,yCoordinates,3);
	g.fillPolygon(xCoordinates,yCoordinates,3);
}

/**
 * Returns the arrowHeadInsets that are used to
 * check the arrow location in order not to stay
 * Beyond paint area boarders.
 */
public Polygon getArrowHeadInsets(){
	// A shrunk head reports a fixed 20 by 20 square around the center instead of the head polygon
	// itself.
	if (resizeRatio < 1) {
		int[] insetsX = arrayCopy(ARROW_HEAD_INSETS_X);
		int[] insetsY = arrayCopy(ARROW_HEAD_INSETS_Y);
		
		insetsX = arrayAdd(insetsX,centerX);
		insetsY = arrayAdd(insetsY,centerY);
		
		return new Polygon(insetsX,insetsY,insetsX.length);
	} else {
		return new Polygon(arrowHeadX, arrowHeadY,arrowHeadY.length);
	}
	
}

/**
 * gets the paint color of the arrow
 * @returns the paint color
 */
public Color getColor(){return arrowColor;}

/**
 * sets the painting color of the arrow
 * @param c the new paint color 
 */
public void setColor(Color c){arrowColor = c;}

/**
 * Returns the x axis of the start of the arrow pixel in  x
 * @returns  the x axis of the start of the arrow pixel in  x
 */
public int getOriginX(){ return (int)iX(0.0);}

/**
 * Returns the y axis of the start of the arrow pixel in  y
 * @returns  the y axis of the start of the arrow pixel in  y
 */
public int getOriginY(){ return (int)iY(0.0);}

/**
	returns the Vector2D instance
 */
public Vector2D getVector2D(){	return vector;}

/**
 * Sets the Vector2D instance of the class to the parameter instance
 * @param the new Vector2D that represents the direction of the Line
 */
public void setVector2D(Vector2D v){vector = v; }

/**
 * Sets the values of the vector2D instance of the class
 * @param x the new x axis of the line
 * @param y the new y axis of the line
 */
public void setVector2D(double x, double y){
	if (vector != null) {
		vector.setX(x);
		vector.setY(y);
	} else {
		vector = new Vector2D(x,y);
	}
}


/**
 * gets the vertical pixel position of the end of the arrow
 * @returns the vertical position at the pixels
 */
public int getEndY () {
	return (int)iY (vector.getY());
}

/**
 * gets the horizontal pixel position of the end of the arrow
 * @returns the horizontal position at the pixels
 */
public int getEndX () {
	return (int)iX (vector.getX());
}

/**
 * checks whether the arrow is shorter than a third of a pixel in both axes
 * @returns true if the arrow has zero length
 */
public boolean hasZeroLength () {
	// An arrow counts as zero length when both components are under a third of a pixel. At
	// pixelSize 500 that means under about 166.7 units.
	double err=pixelSize/3;
	return Math.abs(vector.getX()) < err && Math.abs(vector.getY()) < err;
}


/** get the pixel value of x in Integer form (used for rounding) */
public long iX(double x)
{
    // Simulation units become pixels by dividing by pixelSize, offset from the center. With
    // centerX 200, x 10000 and pixelSize 500 this gives pixel 220. dx and dy are the inverse
    // transform.
    return Math.round( centerX + x/pixelSize);
}

/** get the pixel value of x in double Form */
public double diX(double x)
{
    return Math.round( centerX + x/pixelSize);
}

/** get the pixel value of y in Integer form (used for rounding) */
public long iY(double y)
{
    // Screen y grows downward, so simulation y is subtracted from the center.
    return Math.round( centerY - y/pixelSize);
}

/** get the pixel value of y in double Form */
public double diY(double y)
{
    return Math.round( centerY - y/pixelSize);
}

//Moves the Arrow
public void moveArrow(double newX,double newY){
	vector.setX(newX);
	vector.setY(newY);
	// A zero vector hides the head through a ratio of 0 and leaves the last rotation as it was.
	if (newX == 0.0 && newY == 0.0) {
		resizeRatio=0.0;
	} else {
		calculateResizeRatio();
		// Adding a quarter turn makes the sin/cos pair in rotateArrowHead rotate by minus the
		// angle, which suits screen y. For example, vector (0,1) puts the tip at (0,-20), which
		// points up on screen.
		rotateArrowHead(Math.atan2(newY,newX)+0.5*Math.PI);
	}
}

private Rectangle getAdjustedVisibleBounds () {
	Component parent=this.getParent();
	
	// Bounds exist only inside an ExpandableArrow. Otherwise the empty rectangle contains no
	// point, so every line goes through the clipping path.
	if (parent != null && parent instanceof ExpandableArrow) {
		parent=parent.getParent();
		Rectangle pr = parent.getBounds();
		Point p=SwingUtilities.convertPoint(parent,0,0,this);
		// The grandparent's area is widened by BOUNDS_INCREASE, which is 10 pixels on each side.
		pr.setLocation(p.x-BOUNDS_INCREASE/2,p.y-BOUNDS_INCREASE/2);
		pr.setSize(pr.width+BOUNDS_INCREASE,pr.height+BOUNDS_INCREASE);
		return pr;
	}
	return new Rectangle(0,0,0,0);


}

//PAINTING METHODS

/**
 * The arrow is drawn around the center of the parent component.
 */
public void paintComponent(Graphics g){
	if (isVisible()) {
		
		// The center is recomputed from the parent's size on every paint, which replaces any value
		// given to setCenter.
		Dimension d=getParent().getSize();
		centerX=d.width/2;
		centerY=d.height/2;

		g.setColor(arrowColor);
		drawArrow(g); //Draws the Arrow
	}
} //Paint method End




//private methods

private void calculateResizeRatio () {
	/*
	* the arrow head is shrunk when the arrow is shorter
	* than the arrow head
	* */
	double ratio = 1.0;
	double length = vector.getLength();
	// The head is 20 pixels long, expressed in simulation units. At pixelSize 500 that is 10000,
	// so a vector of length 5000 gives a ratio of 0.5.
	double arrowHeadLength = ARROW_HEAD_X[0]*pixelSize;
	
	if (length < arrowHeadLength) {
		ratio = length / arrowHeadLength;
	}
	resizeRatio = ratio;
}
private static final void arrayTimesDifference (int[] array, double times) {
	//assume that the first arrows head point is on center
	int difference = (int)(array[0] - times * array[0]);
	for (int i = 0 ; i < array.length; i++) {
		// The cast truncates toward zero, so scaled coordinates can lose up to one pixel.
		array[i] = (int)(array[i] * times + difference);
	}
}

private static final int[] arrayCopy (int[] array) {
	int[] returnArray = new int[array.length];
	for (int i = 0 ; i < array.length; i++) {
		returnArray[i] = array[i];
	}
	return returnArray;
}

private static final int[] arrayAdd (int[] array, int value) {
	int[] returnArray = new int[array.length];
	for (int i = 0 ; i < array.length; i++) {
		returnArray[i] = array[i] + value;
	}
	return returnArray;
}

/**
* Rotates the arrow head but does not translate it
* 
*/
private void rotateArrowHead(double phi) {
	double cosPhi = Math.cos (phi);
	double sinPhi = Math.sin (phi);
	for (int i = 0 ; i < 3; i++) {
		rotatedArrowHeadX[i] = (int) (ARROW_HEAD_X[i] * sinPhi - ARROW_HEAD_Y[i] * cosPhi);
		rotatedArrowHeadY[i] = (int) (ARROW_HEAD_X[i] * cosPhi + ARROW_HEAD_Y[i] * sinPhi);
	}
}

/**
* Translates the arrow head (must be called after the rotation is done)
*/
private void translateArrowHead(int translationX, int translationY) {
	// The rotated tip, at index 0, is shifted onto the given end point, and the other two corners
	// move with it.
	arrowHeadX = arrayAdd(rotatedArrowHeadX,translationX-rotatedArrowHeadX[0]);
	arrowHeadY = arrayAdd(rotatedArrowHeadY,translationY-rotatedArrowHeadY[0]);
	// The head is scaled in place around its first point, so the tip stays fixed. For example,
	// {40,20,20} at 0.5 becomes {40,30,30}.
	if (resizeRatio < 1) {
		arrayTimesDifference(arrowHeadX,resizeRatio);
		arrayTimesDifference(arrowHeadY,resizeRatio);
	}
}

//PRIVATE INSTANCE DATA

private int[] rotatedArrowHeadX = {40,20,20};
private int[] rotatedArrowHeadY = {0,-4,4};



private static final int BOUNDS_INCREASE = 20;

private boolean mouseInsideArrow = false;

} //ARROWS END
