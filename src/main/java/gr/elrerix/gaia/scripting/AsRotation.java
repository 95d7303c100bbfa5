package gr.elrerix.gaia.scripting;

/**
 * This interface serves components that expose one double rotation to the GAIA.SETROTATION and
 * GAIA.ROTATION primitives.
 */
public interface AsRotation {

    /**
	 * Get Rotation for component
	 * @return rotation
	 */
    public abstract double getRotation() ;

    /**
	 * Set Rotation for component
	 * @param rotation
	 */
    public abstract void setRotation(double rotation) ;
}
