/*
 * Image component showing a fixed label icon that stores the field readings and position captured
 * when it was placed. It is positioned by its centre: setCenterLocation subtracts half the icon
 * size from the point it is given, and getCenterLocation adds half the icon size back to the
 * top-left location.
 */
package gr.elrerix.gaia.gilbert.magneticfield;

import gr.elrerix.gaia.util.ImageJComponent;

import java.awt.Cursor;
import java.awt.Point;

import javax.swing.ImageIcon;

public class MagneticLabel extends ImageJComponent
{
	public MagneticLabel()
	{
		super(LABEL_ICON.getImage());
		// Half sizes use integer division, so an odd icon dimension truncates and the stored
		// centre sits slightly toward the top-left.
		labelHalfHeight = LABEL_ICON.getIconHeight()/2;
		labelHalfWidth = LABEL_ICON.getIconWidth()/2;
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

   // Set location using centre position.
    public void setCenterLocation(Point location) {
        // Shifts the given Point itself, so after the call the caller's object holds the top-left
        // corner, not the centre.
        location.x = location.x - labelHalfWidth;
        location.y = location.y - labelHalfHeight;
        super.setLocation(location);
    }

    public Point getCenterLocation() {
        Point location = super.getLocation();
        location.x = location.x + labelHalfWidth;
        location.y = location.y + labelHalfHeight;
        return location;
    }

    public void setTotalField(double newValue) {
        field = newValue;
    }

    public double getTotalField() {
        return field;
    }

    public void setInclination(double newValue) {
        inc = newValue;
    }

    public double getInclination() {
        return inc;
    }

    public void setDeclination(double newValue) {
        dec = newValue;
    }

    public double getDeclination() {
        return dec;
    }

    public void setLongitude(double newValue) {
        lon = newValue;
    }

    public double getLongitude() {
        return lon;
    }

    public void setLatitude(double newValue) {
        lat = newValue;
    }

    public double getLatitude() {
        return lat;
    }

    public void setAltitude(double newValue) {
        alt = newValue;
    }

    public double getAltitude() {
        return alt;
    }


	/**
	 * Placeholders that the constructor replaces with values taken from the icon.
	 */
	private int labelHalfWidth = 1;
	private int labelHalfHeight = 1;

    private double field = 0.0;
    private double inc = 0.0;
    private double dec = 0.0;
    private double lon = 0.0;
    private double lat = 0.0;
    private double alt = 0.0;

	private static final ImageIcon LABEL_ICON = Res.loadImageIcon("label.gif");
}
