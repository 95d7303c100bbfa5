package gr.elrerix.gaia.newton;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * This class represents an orbit of an object. Orbit may be influenced by
 * one or more objects.
 */
public abstract class AbstractOrbit implements gr.elrerix.gaia.newton.IOrbit{
	//private stuff

	//private booleans
	private boolean visibility = false, isSelected = false, canSelectedValueChange = true, forceCalculated = true;
	private int id = 0;
	private int frameNumber = 0;
	private double centerRadius = 0.0;
	private double centerMass = 0.0;

	//private double
	private double minDt = 0.003;
	private double dt = 0.03;
	private double X0 = 0.0,
			Y0 = 0.0,
			Ux0 = 0.0,
			Uy0 = 0.0,
			velocityAngle = 0.0,		//stores the angle of velocity vector
			Fx0 = 0.0,
			Fy0 = 0.0,
			F0  = 0.0,
			mass = 5000,
			radius = 0.0;
	private String name = "";
	//private object references
	private Vector2D[] ps = null; // points array
	private double[][] tps = null; //TRACE_POINTS ARRAY
	private Vector2D previousTracePoint = null;//used to check distance between points in tracePoints list
	private List tracePoints = null;
	private List points = null;
	private Vector vectorOfOrbitListeners = new Vector();
	private Vector vectorOfIOrbitCollision = new Vector();

	//public constants
	public static final double G=6.672e-11; // GRAVITATION CONSTANT
	private static final double DEFAULT_X_POSITION = 3200;
	private static final double DEFAULT_Y_POSITION = 0.0;
	private static final double DEFAULT_X_VELOCITY = 0.0;
	private static final double DEFAULT_Y_VELOCITY = 550.0;
	
	
	/**
	 * the constructor does not initialize the velocity, thus initializes it to standard
	 */
	public AbstractOrbit () {
		// The no-argument orbit starts at (3200, 0) with velocity (0, 550).
		this(DEFAULT_X_POSITION,DEFAULT_Y_POSITION,DEFAULT_X_VELOCITY,DEFAULT_Y_VELOCITY);
	}
	
	
	public AbstractOrbit (double inX0,double inY0,double inUx0,double inUy0) {
		X0 = inX0;  Y0 = inY0;
		Ux0 = inUx0; Uy0 = inUy0;
		// Both lists are wrapped so that each single add, remove, get or size call is synchronized
		// on its own.
		points = Collections.synchronizedList(new Vector());
		tracePoints = Collections.synchronizedList(new Vector());
	}
	
	/*
	 * abstract methods that subclasses should provide
	 */
	protected abstract void calculateOrbit ();
	
	
	/*
	 * Also, subclasses should implement this method in order to calculate
	 * the forces applied to the orbit
	 */
	protected abstract void calculateForces();

	
	/**
	 * adds an orbitListener object to the vector that holds them.
	 * @param l the orbit listener
	 */
	public void addOrbitListener (OrbitListener l) {
		// Null and already-registered listeners are ignored, so a listener is never notified twice
		// for one event.
		if (l != null && (!vectorOfOrbitListeners.contains(l) ) ) {
			vectorOfOrbitListeners.add(l);
		}
	}
	
	/**
	 * adds the IOrbitCollision object to the vector that holds them.
	 * @param l the IOrbit collision
	 */
	public void addIOrbitCollision (IOrbitCollision l) {
		if (l != null && (!vectorOfIOrbitCollision.contains(l) ) ) {
			vectorOfIOrbitCollision.add(l);
		}
	}
	
	/**
	 * @return the count of the IOrbitCollision objects in this orbit
	 */
	protected int getIOrbitCollisionCount () {
		return vectorOfIOrbitCollision.size();
	}
	
	/**
	 * @param index
	 * @return the IOrbitCollision object in the given index or null if the index
	 * is out of range
	 */
	protected IOrbitCollision getIOrbitCollisionAt (int index) {
		// An out-of-range index returns null instead of throwing, so callers must check for null.
		if (index < 0 || index >= getIOrbitCollisionCount()) {
			return null;
		}
		return (gr.elrerix.gaia.newton.IOrbitCollision) vectorOfIOrbitCollision.elementAt(index);
	}

	/**
	 * removes orbitListener object from the vector that holds them.
	 * @param l the orbit listener
	 */
	public void removeOrbitListener (OrbitListener l) {
		// Removing a listener that was never added does nothing.
		vectorOfOrbitListeners.removeElement(l);
	}

	/**
	 * removes the IOrbitCollision object from the vector that holds them.
	 * @param l the IOrbit collision
	 */
	public void removeIOrbitCollision (IOrbitCollision l) {
		vectorOfIOrbitCollision.removeElement(l);
	}

	/**
	 * Removes all the listeners
	 */
	public void removeAllListeners () {
		vectorOfOrbitListeners.removeAllElements();
		vectorOfIOrbitCollision.removeAllElements();
	}

	/**
	 * This method is invoked when an orbit property changes (see below for available
	 * properties). An unknown id is reported on the error stream.
	 *
	 * @param id the id of the property changed. @see OrbitListener
	 */
	public void firePropertyChange (int id) {
		// The ids map to listener methods: 0 frame position, 1 orbit advanced, 2 position, 3
		// velocity, 4 selection, 5 visibility, 6 planet, 7 mass, 8 radius, 9 name and 10 points.
		// Listeners are called in the order they were added.
		OrbitListener tmpOrbitListener;
		for (int i = 0; i < vectorOfOrbitListeners.size() ; i++) {
			tmpOrbitListener  = (gr.elrerix.gaia.newton.OrbitListener) vectorOfOrbitListeners.elementAt(i);
			switch (id) {
				
				case 0 :
					tmpOrbitListener.framePositionChanged(this);
					break;

				case 1:
					tmpOrbitListener.orbitAdvanced(this);
					break;

				case 2 :
					tmpOrbitListener.positionChanged(this);
					break;
				
				case 3 :
					tmpOrbitListener.velocityChanged(this);
					break;
				
				case 4:
					tmpOrbitListener.selectionChanged(this);
					break;
				
				case 5:
					tmpOrbitListener.visibilityChanged(this);
					break;

				case 6:
					tmpOrbitListener.planetChanged(this);
					break;
					
				case 7:
					tmpOrbitListener.massChanged(this);
					break;
					
				case 8:
					tmpOrbitListener.radiusChanged(this);
					break;
				case 9:
					tmpOrbitListener.nameChanged(this);
					break;
				case 10:
					tmpOrbitListener.pointsChanged(this);
					break;

				// The unknown-id message is printed once per registered listener, and not at all
				// when there are no listeners.
				default:
					System.err.println("ERROR! Orbit got an unknown Orbit Property id = "
							+String.valueOf(id));
					break;
				
			}//switch end
			
		}//for loop end
	}


	/**
	 * 
	 * @return the Fx0 or the Force of the orbit in the x axis
	 */
	public double getForceX() {
		return Fx0;
	}

	/**
	 * sets the Fx0 or the Force of the orbit in the x axis
	 * @param fx the Force in the x axis
	 */
	protected void setForceX(double fx) {
		this.Fx0=fx;
	}
	
	/**
	 * gets the Fy0 or the Force of the orbit in the y axis
	 * @return the Fy0 or the Force in the y axis
	 */
	public double getForceY() {
		return Fy0;
	}

	
	/**
	 * sets the Fy0 or the Force of the orbit in the y axis
	 * @param fy the Force in the y axis
	 */
	protected void setForceY(double fy) {
		this.Fy0=fy;
	}
	
	/**
	 * returns the total force magnitude of the orbit
	 * @return the F0 or the total Force of the orbit
	 */
	public double getForce() {
		return F0;
	}
	
	/**
	 * sets the total force magnitude of the orbit
	 * @param f the F0
	 */
	protected void setForce(double f) {
		this.F0=f;
	}
	
	// follows common methods referring to satisfy OrbitListener

	/**
	 * returns the position of the orbit as Vector2D object
	 *
	 * @return returns the position of the orbit as Vector2D object
	 */
	public Vector2D getPosition () {
		return new Vector2D(X0, Y0);
	}
	
	/**
	 * returns the x axis of the position of the orbit
	 *
	 * @return returns the x axis of the position of the orbit
	 */
	public double getPositionX () {
		return X0;
	}
	
	/**
	 * returns the y axis of the position of the orbit
	 * @return returns the y axis of the position of the orbit
	 */
	public double getPositionY () {
		return Y0;
	}
	
	/**
	 * sets the position of the orbit
	 * @param p the position of the orbit as Vector2D Object
	 */
	public void setPosition (Vector2D p) {
		setPosition(p.getX() , p.getY());
	}
	
	/**
	 * sets the position of the orbit
	 * @param x the x position of the orbit
	 * @param y the y position of the orbit
	 */
	public void setPosition (double x, double y) {
		// Forces are recalculated for the new position before listeners hear of it, and the orbit
		// is recalculated only after they have been notified.
		X0 = x;
		Y0 = y;
		/**
		 * If forces are calculated, then calculate them in this point
		 */
		if (forceCalculated) {
			calculateForces();
		}
		firePropertyChange(2);
		calculateOrbit();
	}
	
	/**
	 * sets the position and velocity of the orbit
	 * @param p the position of the orbit as Vector2D Object
	 * @param v the velocity of the orbit as Vector2D Object
	 */
	public void setPositionAndVelocity (Vector2D p,Vector2D v) {
		setPositionAndVelocity(p.getX(), p.getY(),v.getX(), v.getY());
	}
	
	/**
	 * sets the position and velocity of the caller orbit
	 * @param x the x axis of the position
	 * @param y the y axis of the position
	 * @param vx the x axis of the velocity
	 * @param vy the y axis of the velocity
	 */
	public void setPositionAndVelocity (double x, double y, double vx, double vy) {
		// Unlike setPosition and setVelocity, this fires orbitAdvanced (1), does not call
		// calculateOrbit and leaves velocityAngle unchanged.
		X0 = x;
		Y0 = y;
		Ux0 = vx;
		Uy0 = vy;
		/**
		 * If forces are calculated, then calculate them in this point
		 */
		if (forceCalculated) {
			calculateForces();
		}
		firePropertyChange(1);
	}
	
	/**
	 * sets the x and y axis of the velocity of the orbit
	 * @param x the x axis of the velocity
	 * @param y the y axis of the velocity
	 */
	public void setVelocity (double x, double y) {
		Ux0 = x;
		Uy0 = y;
		//updates the velocityAngle
		updateLastNonZeroXYArgRad();
		firePropertyChange(3);
		calculateOrbit();
	}
	
	/**
	 * Sets the velocity of this orbit
	 * @param v the velocity of the orbit as Vector2D object
	 */
	public void setVelocity (Vector2D v) {
		Ux0 = v.getX();
		Uy0 = v.getY();
		updateLastNonZeroXYArgRad();
		firePropertyChange(3);
		calculateOrbit();
	}
	
	/**
	 * 
	 * @return returns the last non zero velocity angle
	 */
	public double getVelocityArc () {
		return velocityAngle;
	}
	
	/**
	 * return velocity of this orbit as Vector2D object
	 * @return the velocity of this orbit as Vector2D object
	 */
	public Vector2D getVelocity () {
		return new Vector2D(Ux0,Uy0);
	}
	
	/**
	 * return velocity of this orbit at x axis
	 * @return the velocity of this orbit at x axis
	 */
	public double getVelocityX () {
		return Ux0;
	}
	
	/**
	 * return velocity of this orbit at y axis
	 * @return the velocity of this orbit at y axis
	 */
	public double getVelocityY () {
		return Uy0;
	}
	
	/**
	 * return mass of this orbit
	 * @return the mass of this orbit
	 */
	public double getMass () {
		return mass;
	}
	
	/**
	 * Returns the array that contains all measurement points of this orbit
	 * @return  the points array
	 */
	public Vector2D[] getPoints () {
		// The returned array is cached and shared until the next add or remove. It holds the same
		// Vector2D objects as the list, so changing an element changes the stored point.
		updatePointArray();
		return ps;
	}

	/**
	 * @return TRACE_POINTS array
	 */
	 public double[][] getTracePoints() {
		updateTracePointArray();
		return tps;
	 }
	
	/**
	 * returns the count of the traced points
	 * @return the count of the traced points
	 */
	public int getTracePointsCount () {
		return tracePoints.size();
	}
	
	/**
	 * returns the count of the points of this orbit
	 * @return the count of the points used for measurements
	 */
	public int getPointsCount () {
		return points.size();
	}
	
	/**
	 * adds a copy of the given point in the orbit's internal points list
	 * @param p the measurement point to be added
	 */
	public void addPoint (Vector2D p) {
		// A copy is stored, so later changes to the caller's vector do not move the stored point.
		points.add(p.getCopy());
		// Clearing the cached array makes the next getPoints rebuild it from the list.
		ps=null;
	}
	
	/**
	 * adds the given point in the orbit's internal trace list, if it is far
	 * enough from the previous trace point
	 * @param x the trace point's x position
	 * @param y the trace point's y position
	 */
	public void addTracePoint (double x, double y) {
		Vector2D newPoint = new Vector2D(x,y);
		// A trace point is kept only when it lies more than a tenth of centerRadius from the last
		// kept point. With centerRadius 200 it must be over 20 away. With centerRadius 0 any point
		// that differs from the last one is kept.
		if (previousTracePoint == null || newPoint.distance(previousTracePoint) > centerRadius/10) {
			tracePoints.add(newPoint);
			previousTracePoint = newPoint;
			tps=null;
		}
	}
	
	/**
	 * adds the given point in the orbit's internal points list
	 * @param x the measurement point's x position
	 * @param y the measurement point's y position
	 */
	public void addPoint (double x, double y) {
		points.add(new Vector2D(x,y));
		ps=null;
	}
	
	/**
	 * removes the point at the specified index
	 * @param i
	 * @return true if successfull
	 */
	public boolean removePointAt (int i) {
		if (i >=0 && i < points.size()) {
			// The point is removed by value, so if an equal point appears earlier in the list,
			// that earlier one is the one removed.
			points.remove(points.get(i));
			ps=null;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns a copy of the point at the position i of the orbit's points
	 * @param i the position of the desired point
	 */
	public Vector2D getPointAt (int i) {
		// While the cache is cleared, points are read straight from the list. An out-of-range
		// index gives a new (0,0) in both paths rather than an exception.
		if (ps == null) {
			if (i >= 0 && i < points.size()) {
				return ((Vector2D) points.get(i)).getCopy();
			} else {
				return new Vector2D(0,0);
			}
		}
		if (i >= 0 && i < ps.length) {
			return ps[i].getCopy();
		} else {
			return new Vector2D(0,0);
		}
	}
	
	/**
	 * removes all the points stored for this orbit
	 */
	public void removeAllStored () {
		ps=null;
		tps=null;

		//removes all points from the lists
		while (!points.isEmpty()) {
			points.remove(0);
		}
		while (!tracePoints.isEmpty()) {
			tracePoints.remove(0);
		}

		//reset the frame number counter
		setFrameNumber(0);
	}
	
	/**
	 * returns the time interval 
	 * @return the time interval between calculations
	 */
	public double getTimeInterval () {
		return dt;
	}
	
	/**
	 * sets the value of the time interval
	 * @param newDt new  time interval value
	 */
	public void setTimeInterval (double newDt) {
		dt = newDt;
	}
	
	/**
	 * sets the value of the min time interval
	 * @param newMinDt new  min time interval value
	 */
	public void setMinimumDt (double newMinDt) {
		minDt = newMinDt;
	}
	
	/**
	 * returns the min time interval 
	 * @return the min time interval
	 */
	public double getMinimumDt () {
		return minDt;
	}
	
	/**
	 * sets the name of the orbit
	 * @param newValue the new name of the orbit
	 */
	public void setName (String newValue) {
		// A null name is ignored without any event. A non-null name fires nameChanged even when it
		// equals the old name.
		if (newValue != null) {
			name = newValue;
			firePropertyChange(9);
		}
	}
	
	/** 
	 * returns the name of the orbit
	 * @return the name of the orbit
	 */
	public String getName () {
		return name;
	}
	
	/** 
	 * Sets the orbit mass 
	 * @param newValue the new mass to set this orbit
	 */
	public void setMass (double newValue) {
		// Setting the same mass does nothing: no force calculation, no event and no orbit
		// recalculation.
		if (mass != newValue) {
			mass = newValue;
			/**
			 * If forces are calculated, then calculate them in this point
			 */
			if (forceCalculated) {
				calculateForces();
			}
			firePropertyChange(7);
			calculateOrbit();
		}
	}
	
	/**
	 * sets the radius of the drawing object of the orbit
	 * @param newValue the new radius of the orbit
	 */
	public void setRadius (double newValue) {
		if (radius != newValue) {
			radius = newValue;
			firePropertyChange(8);
		}
	}
	
	/**
	 * returns the radius of the drawing object of the orbit
	 * @return the radius of the orbit 
	 */
	public double getRadius () {
		return radius;
	}
	
	/**
	 * Sets the force applied to this object and its magnitude
	 * @param fx the force in the x axis
	 * @param fy the force in the y axis
	 */
	public void setForce(double fx,double fy){
		Fx0=fx;
		Fy0=fy;
		// The magnitude is derived from the components, for example (3, 4) gives 5. The
		// one-argument setForce sets only the magnitude and leaves the components as they were.
		F0=Math.sqrt(fx*fx+fy*fy);
	}
	
	/**
	 * sets the orbit id
	 * @param newValue the new id of the orbit
	 */
	public void setID(int newValue) {
		id = newValue;
	}
	
	/**
	 * gets the orbit id
	 * @return the id of the orbit
	 */
	public int getID() {
		return id;
	}
	
	/**
	 * Gives the distance of the parameter coordinates from universe center
	 * @param x the x axis of the parameter coordinates
	 * @param y the y axis of the parameter coordinates
	 * @return the distance in meters
	 */
	public double getDistanceFromCenter (double x, double y) {
				return Math.sqrt(x*x+y*y);
	}
	
	/**
	 * Gives the distance of this object from universe center
	 * @return the distance in meters
	 */
	public double getDistanceFromCenter () {
		return getDistanceFromCenter(X0,Y0);
	}
	
	/**
	 * gets the kinetic energy of this orbit calculated as Mu^2 / 2
	 * Kinetic energy is a scalar.
	 * @return the kinetic energy of the orbit
	 */
	public double getKineticEnergy () {
		double sqVelocity = (Ux0*Ux0)+(Uy0*Uy0);

		// With the default mass 5000 and velocity (0, 550) this gives 0.5 * 5000 * 302500 =
		// 756,250,000.
		return 0.5*mass*sqVelocity;
	}
	
	/**
	 * gets the dynamic energy of this orbit calculated as G*m*m/r,
	 * with r the distance from the center divided by 1000.
	 * Dynamic energy is a scalar.
	 * @return the dynamic energy of the orbit
	 */
	public double getDynamicEnergy () {
		// Distance is divided by 1000, so the default position 3200 gives r = 3.2. At the center r
		// is 0, and the result is Infinity (or NaN when mass is 0).
		double r = getDistanceFromCenter(X0,Y0) /1000;
		return G*mass*mass / r;
	}
	
	/**
	 * Check if the orbit is selected by users
	 * @return true if selected
	 */
	public boolean isSelected () {
		return isSelected;
	}
	
	/**
	 * selects or unselectes the orbit
	 * @param newValue true for selectioning the orbit
	 */
	public void setSelected (boolean newValue) {
		// While selection is locked, both selecting and deselecting are ignored. Selecting also
		// makes the orbit visible, which fires the visibility event (5) before the selection event
		// (4). Deselecting does not hide the orbit.
		if (canSelectedValueChange && isSelected != newValue) {
			isSelected = newValue;
			if (isSelected) {
				this.setVisible(true);
			}
			firePropertyChange(4);
		}
	}
	
	/**
	 * Returns whether or not the orbit paths are visible at the 
	 * drawing surface. This is whether or not orbit's trace is visible
	 * @return true if visible
	 */
	public boolean isVisible () {
		return visibility;
	}

	/**
	 * Make orbit visible or invisible at the drawing surface
	 * @param newValue true for visible
	 */
	public void setVisible (boolean newValue) {
		if (visibility != newValue) {
			visibility = newValue;
			firePropertyChange(5);
		}
	}
	
	/**
	 * Gets the frame number of the orbit (this is used to refer
	 *  to the current location of the orbit on the drawing surface).
	 * Zero value must be assesd if the orbit points must be cleared
	 *
	 * @return the current painted frame
	 */
	public int getFrameNumber () {
		return frameNumber;
	}
	
	/**
	 * Sets the frame number of the orbit (this is used to refer
	 *  to the current location of the orbit on the drawing surface).
	 * Negative values are set to zero.
	 *
	 */
	public void setFrameNumber (int i) {
		if (i < 0) {
			i = 0;
		}
		frameNumber = i;
	}
	
	/**
	 * Checks if this orbit collides with the parameter orbit
	 * @param orbit the second orbit
	 * @return true if the two orbits collide
	 */
	public boolean collidesWith (IOrbit orbit) {
		return collidesWith(this,orbit);
	}
	
	/**
	 * checks whether this orbit collides with the parameter orbit located at a given point
	 * @param orbit the orbit to check its position
	 * @param x the x axis of the position
	 * @param y the y axis of the position
	 * @return true if this orbit collides with the parameter orbit located at a given point
	 */
	public boolean collidesWith (IOrbit orbit, double x , double y) {
		return collidesWith(this,orbit,x,y);
	}
	
	/**
	 * Sets the center radius of the orbit measurement.
	 * @param d the radius of the center at pixels
	 */
	public void setCenterRadius (double d) {
		//automatically Make it a positive number
		centerRadius = Math.abs(d);
	}
	
	/**
	 * Gets the center radius of the orbit measurement.
	 * @return the radius of the center at pixels
	 */
	public double getCenterRadius () {
		return centerRadius;
	}
	
	/**
	 * Sets orbit's center mass used for calculate orbit's position
	 * and recalculates the orbit.
	 * @param d new center mass in kgs
	 */
	public void setCenterMass (double d) {
		// The orbit is recalculated here, but no property event is fired.
		centerMass = Math.abs(d);
		calculateOrbit(); //prepare orbit once
	}
	
	
	/**
	 * Gets orbit's center mass used for calculate orbit's position.
	 * @return orbit's center mass in kgs
	 */
	public double getCenterMass () {
		return centerMass;
	}
	
	/**
	 * Checks if the selected value can be changed
	 * @return true if the selected value can be changed
	 */
	public boolean isSelectedValueChangeable () {
		return canSelectedValueChange;
	}
	
	/**
	 * Marks or unmarks the orbit as non selectable.
	 * @param b true for selectable
	 */
	public void setSelectedValueChangeable (boolean b) {
		canSelectedValueChange = b;
	}
	
	/**
	 * Checks if the force is calculated on each movement
	 * @return true if the force is calculated
	 */
	public boolean isForceCalculated() {
		return forceCalculated;
	}
	
	/**
	 * Sets the force calculation on orbit update based on the value
	 * of the parameter.
	 * @param b true for calculate the force
	 */
	public void setForceCalculated(boolean b) {
		forceCalculated = b;
	}
	
	
	//PRIVATE METHODS
	
	/**
	 * Rebuilds the points array from the points list, if it has been invalidated.
	 * Only the references of the points are copied.
	 */
	private void updatePointArray () {
		if (ps == null) {
			Vector2D[] newPs = new Vector2D[points.size()];
			for (int i = 0; i < points.size(); i++) {
				newPs[i] = (Vector2D) points.get(i);
			}
			ps = newPs;
		}
	}
	
	/**
	 * Rebuilds the trace points array (x and y of each point)
	 * from the trace points list, if it has been invalidated.
	 */
	private  void updateTracePointArray () {
		if (tps == null) {
			// Each row is {x, y} of one trace point, in insertion order.
			double[][] newPs = new double[tracePoints.size()][2];
			Vector2D v2d = null;
			
			for (int i = 0; i < tracePoints.size(); i++) {
				v2d = (Vector2D) tracePoints.get(i);
				newPs[i][0]=v2d.getX();
				newPs[i][1]=v2d.getY();
			}
			tps = newPs;
		}
	}

	
	/**
	 * This method checks for a non zero velocity and updates the velocityAngle
	 * If necessary
	 */
	private void updateLastNonZeroXYArgRad () {
		if (Ux0 != 0 || Uy0 != 0) {
			velocityAngle = getVelocity().argRad();
		}
	}
	
	//SPECIFIED METHODS THAT CAN BE USED EVERYWHERE, IF NEEDED
	
	/**
	 * Checks whether two orbits are colliding at their current locations
	 * @param o1 the first orbit
	 * @param o2 the second orbit
	 * @return true if the two orbits collide
	 */
	public static boolean collidesWith (IOrbit o1, IOrbit o2) {

		// A null orbit on either side never collides.
		if (o1==null || o2 == null) {
			return false;
		}
		
		double  dx = o1.getPositionX() - o2.getPositionX();
		double dy = o1.getPositionY() - o2.getPositionY();

		/*
	 	* A better calculation would
	 	* take account of object's speed and direction
	 	*/
		double radiusSum= o1.getRadius() + o2.getRadius();

		double distance = Math.sqrt( (dx*dx) + (dy*dy));

		// The comparison is strict, so orbits that only touch do not collide. With radii 10 and 5
		// at distance 15 the result is false.
		return distance < radiusSum;
	}
	
	/**
	 * Checks whether an orbit is colliding with the other orbit
	 * located at the given location
	 * @param o1 the orbit
	 * @param o2 the other orbit
	 * @param x the x axis of the position
	 * @param y the y axis of the position
	 * @return true if the two orbits collide
	 */
	public static boolean collidesWith
	(IOrbit o1,IOrbit o2,double x,double y){
		if (o1 == null || o2 == null) {
			return false;
		}
		// Here o2 contributes only its radius. Its own position is replaced by (x, y).
		double  dx = o1.getPositionX() - x;
		double dy = o1.getPositionY() - y;
		/*
	 	* A better calculation would
	 	* take account of object's speed and direction
	 	*/
		double radiusSum= o1.getRadius() + o2.getRadius();

		double distance = Math.sqrt( (dx*dx) + (dy*dy));

		return distance < radiusSum;
	}


	/**
	 * Calculates x^3
	 * @param x
	 * @return x^3
	 */
	public static double pow3(double x) {
		return x*x*x;
	}
	
	/**
	 * 
	 * @return Returns the square distance (x1-x2)^2+(y1-y2)^2 of the input coordinates
	 */
	public static double getSquareDistance(double x1,double y1,double x2,double y2) {
			return (x1-x2)*(x1-x2)+(y1-y2)*(y1-y2);
	}
	
	/**
	 * 
	 * @return Returns the distance sqrt((x1-x2)^2+(y1-y2)^2) of the input coordinates
	 */
	public static double getDistance(double x1,double y1,double x2,double y2) {
			return Math.sqrt(getSquareDistance(x1,y1,x2,y2));
	}
	
	
}//CLASS END
