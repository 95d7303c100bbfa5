package gr.elrerix.gaia.scripting;

/**
 * A vector is exposed both as X, Y, Z constituents and as module, inclination and declination. How
 * setting one form affects the other is left to the implementation. Primitives pass script numbers
 * as doubles.
 */
public interface AsVector3D {
    /**
	 * Get constituent's  X value
	 */
    public abstract double getConstituentX() ;

    /**
	 * Set  constituent's X value
	 * @param constituent
	 */
    public abstract void setConstituentX(double constituent) ;

	/**
	 * Get constituent's Y value
	 */
    public abstract double getConstituentY() ;

	/**
	 * Set  constituent's Y value
	 * @param constituent
	 */
    public abstract void setConstituentY(double constituent) ;

	/**
	 * Get constituent's Z value
	 */
    public abstract double getConstituentZ() ;

	/**
	 * Set  constituent's Z value
	 * @param constituent
	 */
    public abstract void setConstituentZ(double constituent) ;

	/**
	 * Get vector module
	 */
    public abstract double getVector() ;

	/**
	 * Set vector module
	 * @param vector
	 */
    public abstract void setVector(double vector) ;

	/**
	 * Get inclination value
	 */
    public abstract double getInclination() ;

	/**
	 * Set inclination
	 * @param phi
	 */
    public abstract void setInclination(double phi) ;

	/**
	 * Get declination value
	 */
    public abstract double getDeclination() ;

	/**
	 * Set declination value
	 * @param lamda
	 */
    public abstract void setDeclination(double lamda) ;
}
