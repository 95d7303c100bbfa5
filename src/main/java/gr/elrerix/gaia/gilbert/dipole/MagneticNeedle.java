/*
 * Shows a draggable needle image placed around an Earth component and keeps its latitude and
 * altitude in step with where it sits on screen, in both directions. The setters ask Earth for the
 * point matching a latitude and altitude pair and move the component there. The component listener
 * runs on each move of the needle. It recomputes latitude and altitude from the new location and
 * turns the image to match. Points are converted between the parent's and Earth's coordinates, and
 * the component's centre serves as the reference point. setCenter must be called before the
 * setters or updatePosition, since they use center without a null check.
 */
package gr.elrerix.gaia.gilbert.dipole;

import gr.elrerix.gaia.util.Earth;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.gaia.util.OrientedJComponent;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class MagneticNeedle extends OrientedJComponent {
	/** Accessing hack */
	interface AccessTag {};

	public MagneticNeedle() {
		super(MAGNETIC_NEEDLE_IMAGEICON);
		// The listener keeps a reference to this needle and reads and writes its private state
		// directly.
		componentListener = new ImplementedComponentListener(this);
		addComponentListener(componentListener);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		thisObject = this;
	}

	public void setCenter(Earth comp) {
		center = comp;
	}

	/**
	 * Integer division gives the centre pixel in the needle's own coordinates; a 40x30 component
	 * yields (20,15).
	 */
	public Point getCollisionPoint() {
		return new Point(getWidth()/2, getHeight()/2);
	}
	
	public boolean collides(int x, int y) {
		return x == getWidth()/2 && y == getHeight()/2;
	}

	public boolean collides(Point p) {
		return collides(p.x, p.y);
	}
	
	public boolean contains(int x, int y) {
		// While selected, hits cover a square from 0 to getMaxDimension, exclusive on both ends,
		// instead of the superclass's area.
		if(isSelected())
			return (x > 0 && x < getMaxDimension() && y > 0 && y < getMaxDimension()); 
		else
			return super.contains(x, y);
	}
	
	public boolean contains(Point p) {
		return contains(p.x, p.y);
	}

	/**
	 * A zero from Earth is ignored, so relativePosition keeps its last non-zero value, starting at
	 * 1.
	 */
	private void updateRelativePositionToCenter(){
		if(center != null) {
			int tmp = center.getRelativePosition(this);
			if(tmp != 0)
				relativePosition = tmp;
		}
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double newValue) {
		updateRelativePositionToCenter();
		newValue = GeneralUtilities.normaliseLatitude(newValue);

		if(latitude != newValue) {
			Point pp = getLocation();
			pp.translate(getCollisionPoint().x, getCollisionPoint().y);
			pp = SwingUtilities.convertPoint(getParent(), pp, center);

			Point newP = center.getPointWithAttibutes(altitude, center.getNormalAngleFromLatitude(relativePosition, newValue));
			Point oldP = center.getPointWithAttibutes(altitude, center.getNormalAngleFromLatitude(relativePosition, latitude));
			// If the new latitude lands on the same pixel as the old one, nothing is stored, and
			// latitude keeps its old value.
			if(!newP.equals(oldP)) {
				// The Earth point is converted into the parent's coordinates, then shifted by the
				// collision point so the needle's centre, not its top-left corner, lands on it.
				newP = SwingUtilities.convertPoint(center, newP, getParent());
				newP.translate(-getCollisionPoint().x, -getCollisionPoint().y);
				latitude = newValue;
				setLocation(newP);
				repaint();
			}
		}
	}

	public void setAltitude(double newValue) {
		// Negative altitudes are clamped to 0.
		newValue = Math.max(0, newValue);
		
		if(altitude != newValue) {
			// The angle is held fixed, so only the distance from Earth changes.
			double angle = center.getNormalAngleFromLatitude(relativePosition, latitude);
			Point newP = center.getPointWithAttibutes(newValue, angle);
			Point oldP = center.getPointWithAttibutes(altitude, angle);
			if(!newP.equals(oldP)) {
				newP = SwingUtilities.convertPoint(center, newP, getParent());
				newP.translate(-getCollisionPoint().x, -getCollisionPoint().y);
				altitude = newValue;
				setLocation(newP);
				repaint();
			}
		}
	}
	
	/**
	 * Moves the needle back onto the point for its stored latitude and altitude, and only when its
	 * current centre differs from that point.
	 */
	public void updatePosition() {
		Point pp = getLocation();
		pp.translate(getCollisionPoint().x, getCollisionPoint().y);
		pp = SwingUtilities.convertPoint(getParent(), pp, center);

		Point newP = center.getPointWithAttibutes(altitude, center.getNormalAngleFromLatitude(relativePosition, latitude));
		if(!newP.equals(pp)) {
			newP = SwingUtilities.convertPoint(center, newP, getParent());
			newP.translate(-getCollisionPoint().x, -getCollisionPoint().y);
			setLocation(newP);
		}
	}
	
	public double getAltitude() {
		return altitude;
	}
	/**
	 * *****************************************************
	 * **** THIS COMPONENT LISTENER *******
	 * *****************************************************
	 */
	private static class ImplementedComponentListener extends ComponentAdapter {
		private final MagneticNeedle needle;

		private ImplementedComponentListener(MagneticNeedle needle) {
			this.needle = needle;
		}
		
		public void componentMoved(ComponentEvent event) {
			// Events from other sources are ignored, as are moves made before setCenter.
			if(event.getSource() == needle.thisObject && needle.center != null) {
				needle.updateRelativePositionToCenter();
				
				Point oldP = needle.center.getPointWithAttibutes(needle.altitude, needle.center.getNormalAngleFromLatitude(needle.relativePosition, needle.latitude));
				Point thisCenterP = SwingUtilities.convertPoint(needle.thisObject, needle.thisObject.getCollisionPoint(), needle.center);

        // The setters store the new values before calling setLocation, so a match here means the
        // stored values already describe this location. A mismatch means the move came from
        // elsewhere, so latitude and altitude are read back from the location.
        if(!thisCenterP.equals(oldP)) {
					needle.latitude = needle.center.calculateLatitude(thisCenterP);
					needle.altitude = needle.center.calculateDistance(thisCenterP);
					
					Point zeroAltPoint = needle.center.getPointWithAttibutes(0, needle.center.getNormalAngleFromLatitude(needle.relativePosition, needle.latitude));
					// Landing exactly on the surface point forces altitude to 0. A negative
					// altitude only moves the point used for the angle onto the surface; the
					// location and the stored altitude stay as they are.
					if(zeroAltPoint.equals(thisCenterP))
						needle.altitude = 0;
					else if(needle.altitude < 0)
						thisCenterP = zeroAltPoint;
				}

				Point centerP = SwingUtilities.convertPoint(needle.center, needle.center.getCenter(), needle.getParent());
				thisCenterP = SwingUtilities.convertPoint(needle.center, thisCenterP, needle.getParent());

				// x and y are the offset from the needle's centre to Earth's centre, in parent
				// coordinates.
				int x = centerP.x - thisCenterP.x;
				int y = centerP.y - thisCenterP.y;

				//Phi: magnetic needle angle in relation to vertical from center
				//Theta: magnetic needle angle in relation to north
				double anglePhi  = Math.atan(.5 * x / y); 
				// With y equal to 0 the division gives an infinity and atan returns ±π/2. With x
				// and y both 0 it gives NaN. When x equals y, theta is π/4 and phi is atan(0.5).
				double angleTheta  = Math.atan((1.0 * x) / y);

				// For x equal to y: π − 0.785 − 0.464 + 0.187 ≈ 2.08 radians.
				needle.thisObject.setOrientation(Math.PI - angleTheta - anglePhi + DIPOLE_ANGLE);
				// Fires a moved event after the orientation changes, through the private wrapper
				// below.
				needle.thisObject.thisFireComponentMovedEvent();
			}
		}
	}

	private void thisFireComponentMovedEvent() {
				fireComponentMovedEvent();
		
	}
	private int relativePosition = 1;
	private int radius = 0;
	private double altitude = 0;
	private double latitude = 0;
	private double longitude = 0;
	private Earth center = null;
	private MagneticNeedle thisObject = null;
	private ImplementedComponentListener componentListener = null;

	private static final String MAGNETIC_NEEDLE_IMAGE_FILE = "velona.gif";
	private static final ImageIcon MAGNETIC_NEEDLE_IMAGEICON = Res.loadImageIcon(MAGNETIC_NEEDLE_IMAGE_FILE);
	private static final double CHANGE_LATITUDE_PRECISION = 10000;
	/**
	 * A fixed offset of 10.7 degrees, in radians, added to every orientation.
	 */
	private static final double DIPOLE_ANGLE = Math.toRadians(10.7);
}
