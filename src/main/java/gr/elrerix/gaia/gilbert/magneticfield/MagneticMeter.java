/*
 * Shows a meter image that sits on an Earth component and keeps a geographic position (latitude,
 * longitude, altitude) in step with its screen location, passing that position to a Geomagnetic
 * object whose field values it exposes. Setters for latitude and altitude work out the target
 * point through the center Earth and move the component. Moves, whether from those setters or from
 * dragging, come back through handle_componentMoved, which recomputes latitude and altitude from
 * the point and updates the Geomagnetic object. The center must be set through setCenter before
 * setLatitude, setAltitude or updatePosition, because those use it without a null check.
 */
package gr.elrerix.gaia.gilbert.magneticfield;

import gr.elrerix.gaia.util.Earth;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.gaia.util.Geomagnetic;
import gr.elrerix.gaia.util.ImageJComponent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

public class MagneticMeter extends ImageJComponent
{
	//******************************************** CONSTRUCTORS ****************************************************
	public MagneticMeter()
	{
		// Neither constructor is given a center, so geographic values stay unlinked to the screen
		// until setCenter is called.
		super(Res.loadImageIcon(METER_IMAGE_FILE));
		setSelected(false);
		setCanBeSelected(false);
			
		geomagnetic=new Geomagnetic();
		
		// The listener sends each move of this component to handle_componentMoved, which is how
		// dragging updates the geographic values.
		addComponentListener(new ImplementedComponentListener(this));

		this.setCursor(new Cursor(Cursor.HAND_CURSOR));

		// Kept so the nested listener and the move handler can refer to this meter.
		thisObject=this;
	}

	public MagneticMeter(double dlongitude, double dlatitude, int iday, int imonth, int iyear)
	{
		super(METER_IMAGE_FILE);
		setSelected(false);
		setCanBeSelected(false);
				
		// altitude still holds its field default of 0 here, because field initialisers run before
		// this body, so the model starts at the surface.
		geomagnetic=new Geomagnetic(dlongitude, dlatitude, altitude, iday, imonth, iyear);
		longitude=GeneralUtilities.normaliseAngle(dlongitude);
		
		addComponentListener(new ImplementedComponentListener(this));

		this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			
		thisObject=this;
	}
	//**************************************** END CONSTRUCTORS ****************************************************
	
	//******************************************** METHODS **********************************************************
	public boolean collides(int x, int y)
	{
		// Reports a hit only at the local point (0, 0). Every other point returns false.
		if(x==0 && y==0)
			return true;
		else
			return false;
	}
	public boolean collides(Point p)
	{
		return collides(p.x, p.y);
	}
	
	public void setValues(double dlongitude, double dlatitude, int iday, int imonth, int iyear)
	{
		// Only the Geomagnetic model is updated here. The meter's own latitude, longitude and
		// screen position are left unchanged.
		geomagnetic.setValues(dlongitude, dlatitude, altitude, iday, imonth, iyear);
	}
	
	public void setLongitude(double newValue)
	{
		longitude=GeneralUtilities.normaliseAngle(newValue);
		// Records which side of the center the longitude was set on. handle_componentMoved
		// compares against this to decide whether to add half a turn.
		if(center!=null)
			longitudeSetAt=center.getRelativePosition(this);
		geomagnetic.setLongitude(longitude);
	}
	
	public double getLongitude()
	{
		return geomagnetic.getLongitude();
	}

	public void setLatitude(double newValue)
	{
		// The side is refreshed first because both target points below depend on relativePosition.
		updateRelativePositionToCenter();
		newValue = GeneralUtilities.normaliseLatitude(newValue);
		if(latitude!=newValue)
		{
			Point oldP, newP;
			Point pp=getLocation();
			pp.translate(getCollisionPoint().x, getCollisionPoint().y);
			pp=SwingUtilities.convertPoint(getParent(), pp, center);
			
			newP=center.getPointWithAttibutes(altitude, 
						center.getNormalAngleFromLatitude(relativePosition, newValue));
			
			oldP=center.getPointWithAttibutes(altitude,
						center.getNormalAngleFromLatitude(relativePosition, latitude));
			
			// If the new latitude maps to the same pixel as the old one, latitude is not stored
			// and nothing moves. A change too small to show on screen is therefore dropped.
			if(!newP.equals(oldP))
			{
				newP = SwingUtilities.convertPoint(center, newP, getParent());
				// Points from the center refer to the meter's collision point, so it is subtracted
				// to get the top-left location that setLocation needs.
				newP.translate(-getCollisionPoint().x, -getCollisionPoint().y);
				latitude=newValue;
				// The move fires componentMoved, and handle_componentMoved then reads latitude and
				// altitude back from the new point.
				super.setLocation(newP);
				geomagnetic.setLatitude(latitude);
			}
		}
	}
	public void setLatLon(double newLat, double newLon) {
	/** sets longitude and latitude together in a single call **/
		longitude=GeneralUtilities.normaliseAngle(newLon);
		if(center!=null)
			longitudeSetAt=center.getRelativePosition(this);
		geomagnetic.setLongitude(newLon);
		updateRelativePositionToCenter();
		newLat = GeneralUtilities.normaliseLatitude(newLat);
		if(latitude!=newLat)
		{
			Point oldP, newP;
			Point pp=getLocation();
			pp.translate(getCollisionPoint().x, getCollisionPoint().y);
			pp=SwingUtilities.convertPoint(getParent(), pp, center);
			
			newP=center.getPointWithAttibutes(altitude, 
						center.getNormalAngleFromLatitude(relativePosition, newLat));
			
			oldP=center.getPointWithAttibutes(altitude,
						center.getNormalAngleFromLatitude(relativePosition, latitude));
			
			if(!newP.equals(oldP))
			{
				newP = SwingUtilities.convertPoint(center, newP, getParent());
				newP.translate(-getCollisionPoint().x, -getCollisionPoint().y);
				latitude=newLat;
				super.setLocation(newP);
				geomagnetic.setLatitude(newLat);
			}
		}		
	}
	public double getLatitude()
	{
		return latitude;
	}
	
	public void setAltitude(double newValue)
	{
		// The input is in km and is stored in meters, floored at the surface. For example, 1.5
		// becomes 1500 and -2 becomes 0.
		newValue=Math.max(0, newValue*1000); //m, not km
		if(altitude!=newValue)
		{
			Point oldP, newP;
			double angle=center.getNormalAngleFromLatitude(relativePosition, latitude);
			newP=center.getPointWithAttibutes(newValue, angle);
			oldP=center.getPointWithAttibutes(altitude, angle);
			
			// As with latitude, a change that lands on the same pixel is not stored.
			if(!newP.equals(oldP))
			{
				newP = SwingUtilities.convertPoint(center, newP, getParent());
				newP.translate(-getCollisionPoint().x, -getCollisionPoint().y);
				altitude=newValue;
				super.setLocation(newP);
				geomagnetic.setAltitude(altitude);
			}
		}
	}
	public double getAltitude()
	{
		return altitude/1000;
	}
	
	public void setDay(int newValue)
	{
		geomagnetic.setDay(newValue);
	}
	
	public int getDay()
	{
		return geomagnetic.getDay();
	}
	
	public void setMonth(int newValue)
	{
		geomagnetic.setMonth(newValue);
	}
	
	public int getMonth()
	{
		return geomagnetic.getMonth();
	}
	
	public void setYear(int newValue)
	{
		geomagnetic.setYear(newValue);
	}
	
	public int getYear()
	{
		return geomagnetic.getYear();
	}
	
	public void setCenter(Earth comp)
	{
		center=comp;
		// Re-applies the current longitude so that longitudeSetAt is recorded against the new
		// center.
		setLongitude(longitude);
	}
	
	public double getScale()
	{
		return center.getScale()/1000; //m --> km
	}
	
	public void setScale(double newValue)
	{
		center.setScale(newValue*1000); //km --> m
	}
	
	public double getNorth()
	{
		return geomagnetic.getNorth();
	}
	
	public double getVertical()
	{
		return geomagnetic.getVertical();
	}
	
	public double getEast()
	{
		return geomagnetic.getEast();
	}
	
	public double getDeclination()
	{
		return geomagnetic.getDeclination();
	}
	
	public double getInclination()
	{
		return geomagnetic.getInclination();
	}
	
	public double getTotalField()
	{
		return geomagnetic.getTotalField();
	}
	
	/**
	 * Moves the meter back to the point given by its stored latitude and altitude, for example
	 * after the center's scale or size changes. The stored values stay as they are.
	 */
	public void updatePosition()
	{
		Point oldP, newP;
		
		Point pp=getLocation();
		pp.translate(getCollisionPoint().x, getCollisionPoint().y);
		pp=SwingUtilities.convertPoint(getParent(), pp, center);
		
		newP=center.getPointWithAttibutes(altitude, 
				center.getNormalAngleFromLatitude(relativePosition, latitude));
		
		if(!newP.equals(pp))
		{
			newP = SwingUtilities.convertPoint(center, newP, getParent());
			newP.translate(-getCollisionPoint().x, -getCollisionPoint().y);
			
			super.setLocation(newP);
		}
	
	}
	
	private void updateRelativePositionToCenter()
	{
		if(center!=null)
		{
			int tmp = center.getRelativePosition(this);
			// A result of 0 is ignored, so the last nonzero side is kept. The side starts at 1.
			if(tmp!=0)
			{
				relativePosition=tmp;
			}
		}
	}
	//******************************************** END METHODS ******************************************************
	

	//**************************************** DELEGATING METHODS FOR COMPONENT ************************************
	private void thisFireComponentMovedEvent()
	{
		fireComponentMovedEvent();
	}
	//************************************** END DELEGATING METHODS FOR COMPONENT **********************************


	//********************************************** EVENT HANDLING METHODS ****************************************

	//********************************************** COMPONENT EVENT HANDLING **************************************
	private void handle_componentMoved()
	{
		if(center!=null)
		{
			updateRelativePositionToCenter();

			Point oldP, thisCenterP;
			oldP=center.getPointWithAttibutes(altitude, 
					center.getNormalAngleFromLatitude(relativePosition, latitude));

			// The collision point, converted into the center's coordinates, is where the meter now
			// really sits.
			thisCenterP = SwingUtilities.convertPoint(thisObject, thisObject.getCollisionPoint(), center);
			// On the other side than where the longitude was set, the longitude is shifted by half a turn.
			if(center.getRelativePosition(thisObject)!=longitudeSetAt)
				geomagnetic.setLongitude(GeneralUtilities.normaliseAngle(Math.PI+longitude));
			else
				geomagnetic.setLongitude(longitude);

			// Position-derived values are only recomputed when the meter is off the point its
			// stored latitude and altitude predict. This stops its own setter-driven moves from
			// rewriting the values.
			if(!thisCenterP.equals(oldP))
			{
				latitude=center.calculateLatitude(thisCenterP);
				altitude=center.calculateDistance(thisCenterP);
				Point zeroAltPoint=center.getPointWithAttibutes(0, 
						center.getNormalAngleFromLatitude(relativePosition, latitude));
				// Landing exactly on the surface point is treated as altitude 0, so rounding in
				// calculateDistance cannot leave a small nonzero value.
				if(zeroAltPoint.equals(thisCenterP))
					altitude=0;
				else
				if(altitude<0)
				{
					altitude=0;
					thisCenterP=SwingUtilities.convertPoint(center, zeroAltPoint, getParent());
					thisCenterP.translate(-getCollisionPoint().x, -getCollisionPoint().y);
					super.setLocation(thisCenterP);
				}
			
				geomagnetic.setAltitude(altitude);
				geomagnetic.setLatitude(latitude);
			}
	
			// Fired last, so other listeners see the meter only after latitude, altitude and the
			// model are updated.
			thisObject.thisFireComponentMovedEvent();
		}
	}


	private static class ImplementedComponentListener extends ComponentAdapter 
	{
		private final MagneticMeter owner;

		private ImplementedComponentListener(MagneticMeter owner_)
		{
			owner=owner_;
		}
		
		public void componentMoved(ComponentEvent e)
		{
			// Only acts on moves of the meter itself.
			if (e.getSource()==owner.thisObject)
			{
				owner.handle_componentMoved();
			}
		}
	}
	//********************************************** END COMPONENT EVENT HANDLING **********************************
	//******************************************** END EVENT HANDLING METHODS **************************************

	
	//******************************************** INTERFACES **********************************************************
	interface ComponentMarker{	}
	//************************************* END INTERFACES **************************************************************
	
	//********************************************* DATA MEMBERS *******************************************************
	private boolean insideSetLocation=false;
	/**
	 * Starts at 2, different from relativePosition's 1, until setLongitude first runs with a
	 * center.
	 */
	private int longitudeSetAt=2;
	private int relativePosition=1;
	private int previousX=0;
	
	/**
	 * Stored in meters. getAltitude and setAltitude use km.
	 */
	private double altitude=0;	//altitude above the surface in meters...
	private double latitude=0;
	private double longitude=0;
	
	private Geomagnetic geomagnetic=null;
	
	private MagneticMeter thisObject=null;
	private Earth center=null;
	
	private static final double CHANGE_LATITUDE_PRECISION=10000;
	
	private static final String METER_IMAGE_FILE="meter.gif";
	//******************************************* END DATA MEMBERS ***************************************************
}
