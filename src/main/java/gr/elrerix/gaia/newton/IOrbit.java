package gr.elrerix.gaia.newton;

/**
 * A description of an orbit, that is of a simple satellite and how it
 * behaves, so that other classes can work with orbits through it.
 *
 */
public interface IOrbit {

    /**
     * Event ids passed to firePropertyChange, numbered 0 to 10 without gaps. Each matches by name
     * a callback that ExpandableArrow implements as an OrbitListener. As compile-time constants
     * they are copied into the classes that use them, so a changed value takes effect there only
     * after those classes are recompiled.
     */
    public static final int FRAME_POSITION_CHANGED = 0;
    /**
     * ExpandableArrow moves both its centre and its arrows on this event, without touching
     * OrbitUI.
     */
    public static final int ORBIT_ADVANCED = 1;
    /**
     * Position and velocity changes also refresh OrbitUI in ExpandableArrow.
     */
    public static final int POSITION_CHANGED = 2;
    public static final int VELOCITY_CHANGED = 3;
    public static final int SELECTION_CHANGED = 4;
    public static final int VISIBILITY_CHANGED = 5;
    /**
     * ExpandableArrow ignores PLANET_CHANGED, MASS_CHANGED and FRAME_POSITION_CHANGED.
     */
    public static final int PLANET_CHANGED = 6;
    public static final int MASS_CHANGED = 7;
    /**
     * ExpandableArrow rebuilds its icon on this event only while autoIcon is on.
     */
    public static final int RADIUS_CHANGED = 8;
    public static final int NAME_CHANGED = 9;
    /**
     * ExpandableArrow only repaints its parent on this event.
     */
    public static final int POINTS_CHANGED = 10;

    //adds an OrbitListener
    public void addOrbitListener(OrbitListener listener);
    //adds an IOrbitCollision
    public void addIOrbitCollision(IOrbitCollision collision);
    //same as addOrbitListener but remove instead
    public void removeOrbitListener(OrbitListener listener);
    //same as addIOrbitCollision but remove instead
    public void removeIOrbitCollision(IOrbitCollision collision);
    //removes all listeners and IOrbitCollisions
    public void removeAllListeners();
    //notifies the listeners of the orbit about the change described by the given id
    public void firePropertyChange(int id);

    //returns the force of this orbit
    public double getForce();
    //returns the x axis force of this orbit
    public double getForceX();
    //returns the y axis force of this orbit
    public double getForceY();

    //returns the number of the stored trace points
    public int getTracePointsCount();
    //returns the number of the stored points
    public int getPointsCount();

    //returns the x position
    public double getPositionX();
    //returns the y position
    public double getPositionY();
    //returns the position in a vector form <x,y>
    public Vector2D getPosition();

    //sets the position
    public void setPosition(double x, double y);
    //sets the position
    public void setPosition(Vector2D point);
    //sets the position and the velocity
    public void setPositionAndVelocity(double x, double y, double velX, double velY);
    //sets the position and the velocity
    public void setPositionAndVelocity(Vector2D position, Vector2D velocity);

    //returns the velocity in a vector form <x,y>
    public Vector2D getVelocity();
    //returns the x velocity
    public double getVelocityX();
    //returns the y velocity
    public double getVelocityY();

    //sets the velocity
    public void setVelocity(double velX, double velY);
    //sets the velocity
    public void setVelocity(Vector2D vector);

    //returns the velocity's arc
    public double getVelocityArc();
    //returns the orbit's mass, how heavy the object is
    public double getMass();
    //sets the orbit's mass
    public void setMass(double mass);

    //returns the mass of the center of the orbit, such as a planet
    public double getCenterMass();
    //sets the mass of the center of the orbit
    public void setCenterMass(double mass);
    //returns the radius of the center of the orbit
    public double getCenterRadius();
    //sets the radius of the center of the orbit
    public void setCenterRadius(double radius);
    //returns the distance between the orbit and the center of the orbit so if the center of the orbit is a planet then it's the distance between the orbit and the planet
    public double getDistanceFromCenter();

    //returns all the stored points of an orbit. It's the record of the orbit
    public Vector2D[] getPoints();
    //returns all the stored trace points of an orbit
    public double[][] getTracePoints();
    //adds a point to the stored points
    public void addPoint(Vector2D point);
    //adds a point to the trace points
    public void addTracePoint(double x, double y);
    //adds a point at the given position
    public void addPoint(double x, double y);
    //returns the point at i index
    public Vector2D getPointAt(int i);

    //removes the stored points of the orbit
    public void removeAllStored();

    //returns the time interval between the stored points
    public double getTimeInterval();

    //will set the name of the orbit to whatever you pass on
    public void setName(String name);
    //returns the name of the orbit
    public String getName();

    //returns the radius of the orbiting object
    public double getRadius();
    //sets the radius of the orbiting object
    public void setRadius(double radius);

    //returns the id of the orbit
    public int getID();
    //sets the id of the orbit
    public void setID(int id);

    //returns if the orbit is selected
    public boolean isSelected();
    //sets if the orbit is selected
    public void setSelected(boolean selection);
    //returns if the selection state of the orbit can be changed
    public boolean isSelectedValueChangeable();
    //sets if the selection state of the orbit can be changed
    public void setSelectedValueChangeable(boolean selection);

    //returns if the orbit is visible or not
    public boolean isVisible();
    //sets the orbit's visibility
    public void setVisible(boolean visible);

    //returns the frame number of the orbit
    public int getFrameNumber();
    //sets the frame number of the orbit
    public void setFrameNumber(int number);

    //returns if the orbit is colliding with the passing orbit
    public boolean collidesWith(IOrbit o);
    //returns if the orbit is colliding with the passing orbit placed at the given position
    public boolean collidesWith(IOrbit o, double x, double y);
}
