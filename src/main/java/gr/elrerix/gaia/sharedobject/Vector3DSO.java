package gr.elrerix.gaia.sharedobject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.sharedObject.VectorData;

import java.awt.Color;
import java.util.Vector;

/**
 * A shared object storing a 3d vector.  This is a simple extension of the VectorData Shared
 * object class in gr.norrinex.eslate.sharedObject, but also includes a Z component.  
 */
public class Vector3DSO extends VectorData{

	/**
	 * Only z is held here. x and y live in VectorData and are read back through getX and getY.
	 */
	private double z=0;  
	
	public Vector3DSO(ESlateHandle eslatehandle){
		super(eslatehandle);
	}
	
	public double getZ(){
		return z;
	}
	
	public double getTheta(){
		double r=this.getRadius();
		// Polar angle from the z axis, in [0, π]. A zero radius returns 0 instead of the NaN that
		// 0/0 would give. Example: (0,0,2) gives acos(1) = 0, and (1,0,0) gives acos(0) = π/2.
		return (r==0)?0:Math.acos(z/r);
	}
	
	public double getPhi(){
		// When x is exactly 0, -π/2 is returned for negative y and π/2 otherwise, including for
		// the point (0,0). Otherwise atan2 gives a value in (-π, π].
		if(this.getX()==0)
			return (this.getY()<0) ? -Math.PI / 2 : Math.PI / 2;
		else
			return Math.atan2(this.getY(),this.getX());
	}
	
	public double getRadius(){
		return Math.sqrt(this.getY()*this.getY()+this.getX()*this.getX()+z*z);
	}
	
	/**  This method uses the {@link VectorData#setVectorData(double, double)} method to set the x and y coordinates, 
	 * but also sets the z coordinate explicitly.
	 * @param xx the x component. 
	 * @param yy the y component.
	 * @param zz the z component.
	 */
	public void setVectorData(double xx,double yy,double zz){
		// z is assigned first, so anything reading getZ during the two-argument call already sees
		// the new value.
		z=zz;
		this.setVectorData(xx,yy);
	}
	
	 /**  This method uses the {@link VectorData#setVectorData(double, double, java.util.Vector)} method to set the x and y coordinates, 
	 * but also sets the z coordinate explicitly.
	 * @param xx the x component. 
	 * @param yy the y component.
	 * @param zz the z component.
	 * @param adt the Vector passed on to {@link VectorData#setVectorData(double, double, java.util.Vector)}.  
	 */
	public void setVectorData(double xx, double yy,double zz,Vector adt){
		z=zz;
		this.setVectorData(xx,yy,adt);
	}
	
	/** This method constructs x and y coordinates based on the given spherical coordinats, 
	 * but also sets the z coordinate explicitly.  It uses {@link VectorData#setVectorData(double, double)}.
	 * @param theta the polar angle, measured from the z axis.
	 * @param phi the azimuthal angle in the x-y plane.
	 * @param radius the radius of the sphere.  A radius of zero is replaced by 1.0e-15.
	 */
    public void setSphericalVectorData(double theta, double phi, double radius){
    	// Only this overload substitutes 1.0e-15 for a zero radius. The four-argument form passes
    	// zero through, so every component becomes 0.
    	if(radius==0) radius=1.0e-15;
    	double cosTheta = Math.cos(theta);
		double sinTheta = Math.sin(theta);
		double cosPhi = Math.cos(phi);
		double sinPhi = Math.sin(phi);
		// Example: theta = π/2, phi = 0, radius = 2 gives x = 2, y = 0, and z of about 1.2e-16
		// rather than exactly 0, since cos(π/2) is not exact in double.
		double xx = radius*cosPhi*sinTheta;
		double yy=radius*sinPhi*sinTheta;
		z=radius*cosTheta;
		this.setVectorData(xx, yy);
    }
    
    /** This method constructs x and y coordinates based on the given spherical coordinats, 
	 * but also sets the z coordinate explicitly.  It uses {@link VectorData#setVectorData(double, double, Vector)}.
	 * @param theta the polar angle, measured from the z axis.
	 * @param phi the azimuthal angle in the x-y plane.
	 * @param radius the radius of the sphere.
	 * @param adt the Vector passed on to {@link VectorData#setVectorData(double, double, Vector)}.
	 */
    public void setSphericalVectorData(double theta, double phi, double radius,Vector adt){
    	double cosTheta = Math.cos(theta);
		double sinTheta = Math.sin(theta);
		double cosPhi = Math.cos(phi);
		double sinPhi = Math.sin(phi);
		double xx = radius*cosPhi*sinTheta;
		double yy=radius*sinPhi*sinTheta;
		z=radius*cosTheta;
		this.setVectorData(xx, yy,adt);
    }
    
    /** The default rendering color for plugs carrying Vector3DSO shared objects.
    */
    public static final Color DEFAULT_COLOR = new Color(238, 244, 198);
}
