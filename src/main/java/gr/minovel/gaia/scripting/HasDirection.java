package gr.minovel.gaia.scripting;

/**
 * Methods required for scripting apps that allow orientation.
 */
public interface HasDirection {
    /**
     * GAIA.SETDIRECTION sets every targeted component, while GAIA.DIRECTION reads only the first.
     */
    public void setDirection(double directionValue);
    public double getDirection();
}
