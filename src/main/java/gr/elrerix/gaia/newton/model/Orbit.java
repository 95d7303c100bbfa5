package gr.elrerix.gaia.newton.model;

import gr.elrerix.gaia.newton.AbstractOrbit;
import gr.elrerix.gaia.newton.IOrbitCollision;
import gr.elrerix.gaia.newton.Planet;
import gr.elrerix.gaia.newton.Vector2D;
import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * A body moving round its centre mass under gravity (in a straight line when that mass is 0). Positions are in km from the centre,
 * velocities in m/s, masses in kg and times in s. The path of one revolution (or up to an escape
 * or a collision) is computed ahead from the body's state in steps of the time interval, each
 * integrated in sub-steps no longer than the minimum dt; advance moves the body one step along
 * it, and on from its end when the path does not close.
 * <p>
 * The 2-D plane is the equator (equatorial view) or a meridian (pole view). In the equatorial
 * view the longitude is the body's angle and the latitude is 0; in the pole view the latitude is
 * its angle above the equator and the longitude that of the meridian on its side. Angles are in
 * degrees, the altitude in km above the centre's surface.
 */
public class Orbit extends AbstractOrbit {
	private static final int MAX_POINTS = 2000, MAX_SUBSTEPS = 100;
	private final List<Vector2D> velocities = new ArrayList<>();
	private boolean equatorial = true, closed;
	/** The longitude of the meridian on the +x side, in the pole view. */
	private double meridian;
	private int threadPriority = Thread.NORM_PRIORITY;

	public Orbit() {
		super();
	}

	/** The planet the body goes round (its mass and radius), and the view; null keeps the centre. */
	public void setPlanet(Planet planet, boolean equatorial) {
		this.equatorial = equatorial;
		if (planet != null) {
			setCenterRadius(planet.getRadius());
			setCenterMass(planet.getMass());
		}
		firePropertyChange(6);
	}

	public void setEquatorial(boolean b) {
		equatorial = b;
	}

	/** The priority of the thread that computes the orbit: the caller's, for the computation. */
	public void setThreadPriority(int priority) {
		threadPriority = priority;
	}

	protected void calculateForces() {
		double r = getDistanceFromCenter() * 1000;
		if (r == 0 || getCenterMass() == 0) {
			setForce(0, 0);
			return;
		}
		double f = G * getCenterMass() * getMass() / (r * r);
		setForce(-f * getPositionX() * 1000 / r, -f * getPositionY() * 1000 / r);
	}

	/** Advances the state {x, y, vx, vy} by dt seconds, in sub-steps (velocity Verlet). */
	private double[] step(double[] s, double dt) {
		int n = (int) Math.min(MAX_SUBSTEPS, Math.max(1, Math.ceil(dt / Math.max(getMinimumDt(), 1e-9))));
		double h = dt / n, x = s[0] * 1000, y = s[1] * 1000, vx = s[2], vy = s[3];
		double[] a = acceleration(x, y);
		for (int i = 0; i < n; i++) {
			x += vx * h + a[0] * h * h / 2;
			y += vy * h + a[1] * h * h / 2;
			double[] b = acceleration(x, y);
			vx += (a[0] + b[0]) * h / 2;
			vy += (a[1] + b[1]) * h / 2;
			a = b;
		}
		return new double[] {x / 1000, y / 1000, vx, vy};
	}

	private double[] acceleration(double x, double y) {
		double r2 = x * x + y * y;
		if (r2 == 0)
			return new double[2];
		double k = -G * getCenterMass() / (r2 * Math.sqrt(r2));
		return new double[] {k * x, k * y};
	}

	/** Computes the path ahead: one revolution, or up to where it hits something or escapes. */
	public synchronized void calculateOrbit() {
		removeAllStored();
		velocities.clear();
		closed = false;
		{
			double[] s = {getPositionX(), getPositionY(), getVelocityX(), getVelocityY()};
			addPoint(s[0], s[1]);
			velocities.add(new Vector2D(s[2], s[3]));
			double swept = 0, angle = Math.atan2(s[1], s[0]);
			for (int i = 1; i < MAX_POINTS && !closed; i++) {
				s = step(s, getTimeInterval());
				double a = Math.atan2(s[1], s[0]), d = a - angle;
				swept += d > Math.PI ? d - 2 * Math.PI : d < -Math.PI ? d + 2 * Math.PI : d;
				angle = a;
				if (Math.abs(swept) >= 2 * Math.PI)
					closed = true;
				else if (hits(s[0], s[1]))
					break;
				else {
					addPoint(s[0], s[1]);
					velocities.add(new Vector2D(s[2], s[3]));
				}
			}
		}
		firePropertyChange(10);
	}

	/** Whether the point is inside the centre or a collision hook says it hits something. */
	private boolean hits(double x, double y) {
		if (Math.hypot(x, y) < getCenterRadius())
			return true;
		for (int i = 0; i < getIOrbitCollisionCount(); i++) {
			IOrbitCollision c = getIOrbitCollisionAt(i);
			if (c != null && c.collidesWith(this, x, y))
				return true;
		}
		return false;
	}

	/** Moves the body one time interval on. */
	public synchronized void advance() {
		int n = getPointsCount(), next = getFrameNumber() + 1;
		if (n == 0)
			return;
		double x, y, vx, vy;
		if (next < n || closed) {
			next %= n;
			Vector2D p = getPointAt(next), v = velocities.get(next);
			x = p.getX(); y = p.getY(); vx = v.getX(); vy = v.getY();
		}
		else {
			double[] s = step(new double[] {getPositionX(), getPositionY(), getVelocityX(), getVelocityY()}, getTimeInterval());
			x = s[0]; y = s[1]; vx = s[2]; vy = s[3];
			next = n - 1;
		}
		setFrameNumber(next);
		addTracePoint(x, y);
		setPositionAndVelocity(x, y, vx, vy);
	}

	/** The body's energy is enough to leave the centre for good. */
	public boolean isEscaping() {
		double r = getDistanceFromCenter() * 1000;
		if (getCenterMass() == 0 || r == 0)
			return false;
		double v2 = getVelocityX() * getVelocityX() + getVelocityY() * getVelocityY();
		return v2 / 2 - G * getCenterMass() / r >= 0;
	}

	/** Whether the body or its path ahead comes within the radius of (x, y). */
	public synchronized boolean isNear(double x, double y, double radius) {
		if (Math.hypot(getPositionX() - x, getPositionY() - y) < radius)
			return true;
		for (Vector2D p : getPoints())
			if (Math.hypot(p.getX() - x, p.getY() - y) < radius)
				return true;
		return false;
	}

	/** The velocities at the points of the path ahead. */
	public synchronized Vector2D[] getVelocities() {
		return velocities.toArray(new Vector2D[0]);
	}

	public double getAltitude() {
		return getDistanceFromCenter() - getCenterRadius();
	}

	/** Moves the body along its direction from the centre to that altitude (km). */
	public void setAltitude(double altitude) {
		double r = getDistanceFromCenter(), to = getCenterRadius() + altitude;
		if (r == 0)
			setPosition(to, 0);
		else
			setPosition(getPositionX() * to / r, getPositionY() * to / r);
	}

	public double getLongitude() {
		if (equatorial)
			return Math.toDegrees(Math.atan2(getPositionY(), getPositionX()));
		return Math.toDegrees(GeneralUtilities.normaliseLongitude(Math.toRadians(getPositionX() >= 0 ? meridian : meridian + 180)));
	}

	/** Equatorial view: turns the body and its velocity to the longitude. Pole view: its meridian. */
	public void setLongitude(double longitude) {
		if (equatorial) {
			double turn = Math.toRadians(longitude) - Math.atan2(getPositionY(), getPositionX());
			double c = Math.cos(turn), s = Math.sin(turn), vx = getVelocityX(), vy = getVelocityY();
			setPositionAndVelocity(getPositionX() * c - getPositionY() * s, getPositionX() * s + getPositionY() * c, vx * c - vy * s, vx * s + vy * c);
			firePropertyChange(2);
			calculateOrbit();
		}
		else
			meridian = getPositionX() >= 0 ? longitude : longitude - 180;
	}

	public double getLatitude() {
		return equatorial ? 0 : Math.toDegrees(Math.atan2(getPositionY(), Math.abs(getPositionX())));
	}

	/** Pole view: moves the body on its side of the meridian to the latitude. */
	public void setLatitude(double latitude) {
		if (equatorial)
			return;
		double r = getDistanceFromCenter(), a = Math.toRadians(latitude);
		setPosition((getPositionX() < 0 ? -1 : 1) * r * Math.cos(a), r * Math.sin(a));
	}
}
