package gr.elrerix.gaia.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * The Earth's cross-section drawn as a disc, which needles and meters are dragged around. The
 * view of the Earth map is turned by the longitude and drawn in one of four states: 0 spyglass,
 * 1 shadowed spyglass, 2 shadowed sphere, 3 sphere ("3D").
 * <p>
 * Positions are in this component's coordinates, angles are screen angles from the +x axis
 * counter-clockwise (y grows downward), and altitudes are in metres above the surface, converted
 * to pixels by the scale.
 */
public class Earth extends CollideJComponent {
	/** The drawn radius, in pixels. */
	public static final int RADIUS = 80;
	private static final int DIAMETER = 2 * RADIUS + 1;
	/** The Earth's mean radius in metres. */
	public static final double EARTH_RADIUS = 6371000;
	private static final String MAP_IMAGE_FILE = "EarthMap.gif";
	private static BufferedImage map;

	private int earthState;
	/** Metres per pixel; by default the drawn disc is to scale. */
	private double scale = EARTH_RADIUS / RADIUS;
	private double longitude;

	public Earth() {
		this(3);
	}

	public Earth(int earthState) {
		super(new BufferedImage(DIAMETER, DIAMETER, BufferedImage.TYPE_INT_ARGB));
		this.earthState = earthState;
		render();
	}

	/** The Earth map: twice as wide as high, the whole longitude round. */
	private static synchronized BufferedImage getMap() {
		if (map == null) {
			ImageIcon icon = GeneralUtilities.loadImageIcon(MAP_IMAGE_FILE, null, Earth.class);
			map = new BufferedImage(2 * DIAMETER, DIAMETER, BufferedImage.TYPE_INT_ARGB);
			if (icon != null)
				map.getGraphics().drawImage(icon.getImage(), 0, 0, 2 * DIAMETER, DIAMETER, null);
		}
		return map;
	}

	/** Draws the half of the map that the longitude turns to the front, in the current state. */
	private void render() {
		BufferedImage m = getMap();
		int x = (int) Math.round(GeneralUtilities.normaliseAngle(longitude) / (2 * Math.PI) * m.getWidth()) % m.getWidth();
		BufferedImage view = ImageUtilities.getWindow(x, 0, DIAMETER, DIAMETER, m);
		switch (earthState) {
		case 0:
			view = ImageUtilities.addSpyGlass(view);
			break;
		case 1:
			view = ImageUtilities.addShadow(view);
			break;
		case 2:
			view = ImageUtilities.addShadow(ImageUtilities.getScaledImage(DIAMETER, DIAMETER, ImageUtilities.makeSphere(view)));
			break;
		default:
			view = ImageUtilities.addSpyGlass(ImageUtilities.getScaledImage(DIAMETER, DIAMETER, ImageUtilities.makeSphere(view)));
		}
		setBufferedImage(view);
	}

	public int getEarthState() {
		return earthState;
	}

	public void setEarthState(int newValue) {
		if (newValue != earthState) {
			earthState = newValue;
			render();
		}
	}

	/** Metres per pixel of altitude. */
	public double getScale() {
		return scale;
	}

	public void setScale(double metresPerPixel) {
		scale = metresPerPixel;
	}

	/** The longitude in radians that the view is turned to, as it was set. */
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double newValue) {
		if (newValue != longitude) {
			longitude = newValue;
			render();
		}
	}

	/** The centre of the disc. */
	public Point getCenter() {
		return new Point(RADIUS, RADIUS);
	}

	/**
	 * The side of the disc on which the component lies: 1 right, -1 left, 0 on the vertical
	 * through the centre. Its collision point, or else its centre, is the one that counts.
	 */
	public int getRelativePosition(Component c) {
		Point p = c instanceof ImageJComponent ? ((ImageJComponent) c).getCollisionPoint() : null;
		if (p == null)
			p = new Point(c.getWidth() / 2, c.getHeight() / 2);
		p = SwingUtilities.convertPoint(c, p, this);
		return p.x > RADIUS ? 1 : p.x < RADIUS ? -1 : 0;
	}

	/** The screen angle of the surface normal at that latitude, on that side (-1 is the left). */
	public double getNormalAngleFromLatitude(int relativePosition, double latitude) {
		return relativePosition == -1 ? Math.PI - latitude : latitude;
	}

	/** The point at that altitude (metres) along the screen angle from the centre. */
	public Point getPointWithAttibutes(double altitude, double angle) {
		double r = RADIUS + altitude / scale;
		return new Point((int) Math.round(RADIUS + r * Math.cos(angle)), (int) Math.round(RADIUS - r * Math.sin(angle)));
	}

	/** The latitude in radians of a point, in [-π/2, π/2], on whichever side it is. */
	public double calculateLatitude(Point p) {
		return Math.atan2(RADIUS - p.y, Math.abs(p.x - RADIUS));
	}

	/** The altitude in metres of a point above the surface; negative inside. */
	public double calculateDistance(Point p) {
		return (p.distance(RADIUS, RADIUS) - RADIUS) * scale;
	}

	/** Inside the disc. */
	public boolean contains(int x, int y) {
		return Point.distance(x, y, RADIUS, RADIUS) <= RADIUS;
	}

	/** The point just outside the surface in the direction of (x, y) from the centre. */
	public Point getClosestPoint(int x, int y) {
		double angle = x == RADIUS && y == RADIUS ? Math.PI / 2 : Math.atan2(RADIUS - y, x - RADIUS);
		return getPointWithAttibutes(scale, angle);
	}
}
