package gr.elrerix.gaia.newton;

/**
 * An interface that will describe a collision between the orbits.
 *
 */
public interface IOrbitCollision {
    //returns if an orbit is colliding with the passing orbit placed at the given position
    public boolean collidesWith(IOrbit o, double x, double y);
}
