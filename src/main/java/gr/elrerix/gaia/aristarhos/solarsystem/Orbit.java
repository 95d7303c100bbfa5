/*
 * Holds an orbit trace as 2-D points taken from 3-D float samples. The orbit and force
 * calculations are empty, and the force-calculated flag always reads and writes as false.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import gr.elrerix.gaia.newton.AbstractOrbit;

public class Orbit extends AbstractOrbit {

	@Override
	protected void calculateOrbit() {
	}

	@Override
	protected void calculateForces() {
	}
	
	@Override
	public boolean isForceCalculated() {
		setForceCalculated(false);
		return false;
	}
	
	@Override
	public void setForceCalculated(boolean forceCalculated) {
		super.setForceCalculated(false);
	}

	
	public void addTracePoints(float[][] trace) {
		tracePoints = new double[trace.length][2];
		for (int i=0; i<trace.length; i++) {
			tracePoints[i][0] = trace[i][0];
			// Keeps the first coordinate and the negated third one and drops the second, so a
			// sample {1, 5, 2} becomes {1, -2}.
			tracePoints[i][1] = -trace[i][2];
		}
	}
	
	public int getTracePointsCount() {
		return(tracePoints.length);
	}

	public double[][] getTracePoints() {
		return (tracePoints);
	}
	
	/**
	 * Starts empty, so getTracePointsCount returns 0 before any trace is added.
	 */
	private double[][] tracePoints = new double[0][2];
}
