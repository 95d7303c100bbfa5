/*
 * Extends the two-dimensional vector shared object with a z component, keeping x and y in the
 * superclass and z in its own field. Every setter stores z before delegating x, y and an optional
 * path to the superclass, so whatever that call triggers already sees the new z. Spherical input
 * takes theta from the z axis, phi in the XY plane, and a radius.
 */
package gr.elrerix.gaia.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.sharedObject.VectorData;

import java.awt.Color;
import java.util.Vector;

public class Vector3DSO extends VectorData{

	private double z=0.0;

	public Vector3DSO(ESlateHandle h){
		super(h);
	}

	public double getZ(){		return z;	}

	/**
	 * A zero-length vector returns 0 instead of the NaN from acos(0/0); for (0,0,2) this gives
	 * acos(1)=0, for (1,0,0) PI/2.
	 */
	public double getTheta(){
		double r=getRadius();
		if(r==0) return 0.0;
		return Math.acos(z/r);
		}

	/* angle of projection on horizontal (XY) plane with X axis */
	public double getPhi(){
		// Whenever x is 0 this returns PI/2, or -PI/2 when y is negative.
		if(getX()==0) return getY()<0 ? -Math.PI/2.0 : Math.PI/2.0;
		return Math.atan2(getY(),getX());
		}

	public double getRadius(){
		return Math.sqrt(getY()*getY()+getX()*getX()+z*z);
		}

	public void setVectorData(double xx, double yy, double zz)
		{
		z=zz;
		super.setVectorData(xx,yy);
		}

	public void setVectorData(double xx, double yy, double zz, Vector path)
		{
		z=zz;
		super.setVectorData(xx,yy,path);
		}

	public void setSphericalVectorData(double theta, double phi, double radius)
		{
		double ct=Math.cos(theta); double st=Math.sin(theta);
		double cf=Math.cos(phi); double sf=Math.sin(phi);
		// Example: theta=PI/2, phi=0, radius=2 gives x=2, y=0 and z=2*cos(PI/2), a tiny value
		// rather than exact zero.
		double xx=radius* cf*st;
		double yy=radius* sf*st;
		z=radius* ct;
		super.setVectorData(xx,yy);
		}

	public void setSphericalVectorData(double theta, double phi, double radius, Vector path)
		{
		double ct=Math.cos(theta); double st=Math.sin(theta);
		double cf=Math.cos(phi); double sf=Math.sin(phi);
		double xx=radius* cf*st;
		double yy=radius* sf*st;
		z=radius* ct;
		super.setVectorData(xx,yy,path);
		}

	public static final Color DEFAULT_COLOR = Color.green;
	}
