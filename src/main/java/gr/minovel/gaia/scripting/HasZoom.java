package gr.minovel.gaia.scripting;

/**
 * Methods required for scripting apps that allow changes in the level of detail.
 */
public interface HasZoom {
    /**
     * The level of detail is taken and reported as a double, so fractional zoom levels fit.
     */
    public void setZoom(double zoomValue);
    public double getZoom();
}
