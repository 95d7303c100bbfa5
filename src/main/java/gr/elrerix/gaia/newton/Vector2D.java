package gr.elrerix.gaia.newton;

/**
 * Easy vector algebra class.
 * For angles < 0 or > 2 pi results may be unpredictable
 */
public class Vector2D {
	private double x = 0;
	private double y = 0;
	/**
	 * Angle of the most recent state where x or y was non-zero. setLength uses it so a vector
	 * shrunk to zero can be grown again in its old direction. It stays 0 for a vector that has
	 * never been non-zero.
	 */
	private double lastNonZeroXYArgRad = 0;
	
    public final static int FIRST_QUADRANT = 1;
    public final static int SECOND_QUADRANT = 2;
    public final static int THIRD_QUADRANT = 3;
    public final static int FOURTH_QUADRANT = 4;
    
	/**
	 * Creates a Vector with x, y equal to 0
	 */
	public Vector2D() {
		this.x = 0;
		this.y = 0;
	}
	
	/**
	 * Create a vector with x,y values as predefined
	 * @param a the x component
	 * @param b the y component
	 */
	public Vector2D(double a, double b) {
		this.x = a;
		this.y = b;
	    updateLastNonZeroXYArgRad();
	}
		

	/**
	 * Creates a vector out of one already existing,
	 * hence creates a copy
	 * @param v
	 */
	public Vector2D(Vector2D v) {
		this.x = v.x;
		this.y = v.y;
		updateLastNonZeroXYArgRad();
	}

	public void setX(double newX){
		x = newX;
		updateLastNonZeroXYArgRad();
	}

	public void setY(double newY){
		y = newY;
		updateLastNonZeroXYArgRad();
	}
	
	
	/**
	 * Produces a new Vector object out of this Vector.
	 * The copy occurs through x,y values.
	 * @return Vector2D with the same values as the object,
	 * not pointing to the vector itself (therefore can be 
	 * altered with no consequences on the original one)
	 */
	public Vector2D getCopy(){
		// Built from x and y, so a zero vector's copy gets angle 0 instead of this vector's stored
		// angle. The copy constructor behaves the same way.
		return new Vector2D(x,y);
	}
	
	/**
	 * In order to add each component separately.
	 * vectorResult<SUB> x</SUB> = x <SUB>originalVector</SUB> + 
	 * v<SUP>.x</SUP><SUB>passedVector</SUB>  
	 * vectorResult<SUB> y</SUB> = y <SUB>originalVector</SUB> + 
	 * v<SUP>.y</SUP><SUB>passedVector</SUB> 
	 * @param v
	 * @return Vector2D
	 */
	public Vector2D add(Vector2D v){
		Vector2D v1= new Vector2D();
		v1.x = this.x + v.x;
		v1.y = this.y + v.y;
	    // The fields are set directly, bypassing the constructor's angle update, so this call is
	    // needed. Without it a non-zero result would report angle 0.
	    v1.updateLastNonZeroXYArgRad();
		return v1;
	}
	
	/**
	 * Checks if this vector components are zero or not
	 * @return A boolean that is true if this vector components are zero
	 */
	public boolean isZero() {
	    return isZero(this);
	}
	
	/**
	 * Checks if the passed vector components are zero or not
	 * @param v
	 * @return A boolean that is true if the vector components are zero
	 */
	public static boolean isZero(Vector2D v) {
		return v.x == 0 && v.y == 0;
	}
	
	/**
	 * In order to subtract each component separately.
	 * vectorResult *<SUB> x</SUB> = 
	 * x<SUB>originalVector</SUB> - v<SUP>.x</SUP><SUB>passedVector</SUB>  
	 * vectorResult<SUB> y</SUB> = 
	 * y <SUB>originalVector</SUB> - v<SUP>.y</SUP><SUB>passedVector</SUB> 
	 * @param v
	 * @return Vector2D
	 */
	public Vector2D sub(Vector2D v){
		Vector2D v1= new Vector2D();
		v1.x = this.x - v.x;
		v1.y = this.y - v.y;
	    v1.updateLastNonZeroXYArgRad();
		return v1;
	}
	
	/**
	 * @return length of the Vector (r)
	 */
	public double getLength(){
	    return getLength(this);
	}
	
    /**
     * Sets the length of this vector, keeping its last non-zero angle
     * @param length the new length
     */
    public void setLength(double length) {
        // Neither branch refreshes the stored angle. A negative length points the vector opposite
        // to getSafeArgRad, while getSafeArgRad keeps returning the old angle.
        double angle = getSafeArgRad();
        this.x = length * Math.cos(angle);
        this.y = length * Math.sin(angle);
    }

	/**
	 * @param v The vector to get it's length
	 * @return length of the Vector (r)
	 */
	public static double getLength(Vector2D v){
		return Math.sqrt(v.x*v.x+v.y*v.y);
	}
	
	/**
     * Returns the lengthSquared of this Vector
     * Hypotenuse--squared
     * @return r^2
     */
    public double lengthSquared() {
        return lengthSquared(this);
    }
    
    /**
     * Returns the lengthSquared of a Vector2D
     * @param v
     * @return lensq
     */
    public static double lengthSquared(Vector2D v) {
        return v.x * v.x + v.y * v.y;
    }

	/**
	 * @param v another vector
	 * @return distance between this Vector and passed v
	 * or 0 if passed v is null;
	 */
	public double distance(Vector2D v){
		// A null argument yields distance 0 instead of an exception.
		if (v == null)
			return 0;
		return distance (this, v);
	}
	
	/**
	 * @param v1 first vector
	 * @param v2 second vector
	 * @return distance between v1 and v2
	 */
	public static double distance(Vector2D v1, Vector2D v2){
		return Math.sqrt((v1.x-v2.x)*(v1.x-v2.x)+(v1.y-v2.y)*(v1.y-v2.y));
	}
	
	/**
	 * Resets the length of this vector to 1.
	 * Notice that if x and y are zero, the components become NaN
	 */
	public void normalize(){
		double length = getLength();
		x /= length;
		y /= length;
	    updateLastNonZeroXYArgRad();
	}
	
	/**
     * The square of the distance from the given vector 
     * @param v
	 * @return sqDistance
	 */
	public double sqDistance(Vector2D v){
		return Math.pow(x - v.x, 2) + Math.pow(y - v.y, 2);
	}
	
	/**
     * The square of the distance of two vectors
	 * @param v1
	 * @param v2
	 * @return sqDistance
	 */
	public static double sqDistance(Vector2D v1, Vector2D v2){
		return Math.pow(v1.x - v2.x, 2) + Math.pow(v1.y - v2.y, 2);
	}
	
	/**
	 * Gets a vector with same angle and length = 1
	 * If length == 0, the new vector's components are NaN
	 * @return Vector with length 1 and with the same angle
	 */
	public Vector2D getNormalized(){
		Vector2D v = new Vector2D(x/getLength(), y/getLength() );
		return v;
	}
	
	/**
	 * The dot product of the passed vector
	 * with current vector
	 * @param v
	 * @return dot product
	 */
	public double dot (Vector2D v){
		if (isZero() || v.isZero()) return 0;
		return this.x*v.x + this.y*v.y;
	}
	
	/**
	 * The dot product of two vectors
	 * @param v1
	 * @param v2
	 * @return dot product of two vectors
	 * or 0 if v1 or v2 components are zero
	 */
	public static double dot (Vector2D v1, Vector2D v2){
		if (v1.isZero() || v2.isZero()) return 0;
		return v1.x*v2.x + v1.y*v2.y;
	}
	
	/**
	 * The product of the vector by the number n
	 * @param n
	 * @return a new vector copy of this one multiplied
	 * by n
	 */
	public Vector2D product(double n) {
	    // A zero result, for example from n = 0, starts with stored angle 0, not this vector's
	    // direction.
	    return new Vector2D(x * n, y * n);
	}
	
	/**
	 * The product of a vector by the number n
	 * @param v
	 * @param n
	 * @return returns the product of vector v
	 * by number n
	 */
	public static Vector2D product(Vector2D v, double n) {
	    return new Vector2D(v.x * n, v.y * n);
	}
	
	/**
	 * Sets every component of this vector
	 * multiplied by n
	 * @param n
	 */
	public void multiply (double n) {
		this.x *= n;
		this.y *= n;
	    // A factor of 0 keeps the old stored angle. A negative factor turns it by pi.
	    updateLastNonZeroXYArgRad();
	}

	
	/**
	 * @return The x component of this vector
	 */
	public double getX() {
		return x;
	}
	
	/**
	 * @return The y component of this vector
	 */
	public double getY() {
		return y;
	}
	
	/**
	 * In case current angle is available
	 * and we want to set a new one, in case this one
	 * is zero, we should set x and y explicitly, in order 
	 * to be able to get the new correct angle
	 * @param theta
	 */
	public void setAngle (double theta) {
		double length = getLength();
		x = length * Math.cos(theta);
		y = length * Math.sin(theta);
        // theta is stored exactly as given, not wrapped into [0, 2 pi). On a zero vector x and y
        // stay 0, but the angle is still recorded for a later setLength.
        this.lastNonZeroXYArgRad = theta;
	}

	public int getQuadrant(){
		// Points on either axis, including the origin, return 0 rather than a quadrant.
		int quad = 0;
		if ((x > 0) && (y > 0)) quad = FIRST_QUADRANT;
		if ((x < 0) && (y > 0)) quad = SECOND_QUADRANT;
		if ((x < 0) && (y < 0)) quad = THIRD_QUADRANT;
		if ((x > 0) && (y < 0)) quad = FOURTH_QUADRANT;
		return quad;
	}
	
	public double getSafeArgRad() {
        return lastNonZeroXYArgRad;
	}
	
	/**
	 * @return angle of this vector in [0, 2 pi), or 0 for the zero vector
	 * and for vectors on the positive x axis
	 */
	public double argRad() {
		double arg = 0;
		
		// Quadrant-by-quadrant atan. For example, (1,-1) gives 2 pi - pi/4 = 7 pi/4. The negative
		// x axis gives pi, and the positive x axis and the origin fall through to 0.
		if (x>0 && y >0) arg = Math.atan(y/x);
		else if (x<0 && y>0) arg = Math.PI - Math.atan(-y/x);
		else if (x<0&&y<0) arg = Math.PI + Math.atan(y/x);
		else if (x>0&&y<0) arg = 2* Math.PI - Math.atan(-y/x);
		else if (y==0 && x<0) arg = Math.PI;
		else if (x==0&&y > 0) arg = Math.PI/2;
		else if (x==0&&y < 0) arg = 3*Math.PI/2;
		
		return arg;
	}
	
	/**
	 * @param v
	 * @return angle of the passed vector
	 * by using {@link Math#atan2(double, double)} method
	 */
	public static double argRad(Vector2D v){
		// atan2 returns (-pi, pi], so adding 2 pi maps results into [0, 2 pi). For example, (0,-1)
		// gives -pi/2, which becomes 3 pi/2.
		double arg = Math.atan2(v.y, v.x);
		if (arg < 0 ) arg += 2* Math.PI;
		return arg;
	}
	
	/**
	 * @return degrees of this vector's angle
	 */
	public double argDeg() {
		return Math.toDegrees(argRad());
	}
	
	/**
	 * @param v
	 * @return the degrees of the angle of the passed vector
	 */
	public static double argDeg (Vector2D v) {
		return Math.toDegrees(argRad(v));
	}
    
    /**
     * Skipped when both components are zero, so the previously stored angle survives. For example,
     * (3,4) scaled by 0 and then setLength(5) gives back (3,4).
     */
    private void updateLastNonZeroXYArgRad() {
        if (x != 0 || y != 0) {
            this.lastNonZeroXYArgRad = Vector2D.argRad(this);
        }
    }
}
