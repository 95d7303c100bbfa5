/*
 * Propagates a gravitating system of bodies, with the gravitational constant taken as 1, from
 * Keplerian orbital elements. The constructor turns each body's elements into a position and
 * velocity about body 0. It packs them into one flat state array with six entries per body.
 * `getNextValues` then advances that state by `dt` through `advance`, which calls the adaptive
 * Runge-Kutta `step` repeatedly. `step` evaluates the pairwise accelerations in `fun` and replaces
 * the state once a trial step passes the error test.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import java.io.IOException;

public class NBody {
	private int numberOfBodies = 0;
	/**
	 * Length of the state vector: six entries (x, y, z, vx, vy, vz) per body.
	 */
	private int neq = 0;
	private double dt = 0.1;
	/**
	 * Set by step to the size it proposes for the next step after one is accepted.
	 */
	private double hglobal = 0.0;
	private double TotalEnergy = TOTAL_ENERGY;

	private double[] mass = null;
	private double[] semimajorAxis = null;
	private double[] eccentricity = null;
	private double[] inclination = null;
	private double[] longitudeOfAscendingNode = null;
	private double[] argumentOfPerihelion = null;
	private double[] trueAnomalyAtStartOfMotion = null;
	private double[] bodyParameters = null;

	private static final double TOTAL_ENERGY = -0.10D;
	private static final double DT = 0.1;
	/**
	 * Used both as the floor on squared separation in fun and as the error tolerance that advance
	 * passes to step.
	 */
	private static final double EPS = 1.0e-4;
	/**
	 * Fraction of the step h at which each of the six stages is evaluated; weightsHigh combines
	 * the stage slopes into the new state, weightsError into the per-component local error
	 * estimate.
	 */
	private static final double[] nodeFractions = { 0.0, 2.0 / 9.0, 1.0 / 3.0, 3.0 / 4.0, 1.0, 5.0 / 6.0 };
	private static final double[] weightsHigh = { 47.0 / 450.0, 0.0, 12.0 / 25.0, 32.0 / 225.0, 1.0 / 30.0, 6.0 / 25.0 };
	private static final double[] weightsError = { -2.0 / 300.0, 0.0, 3.0 / 100.0, -16.0 / 75.0, -1.0 / 20.0, 6.0 / 25.0 };
	/**
	 * Row k holds the coefficients applied to the slopes of earlier stages l < k when building
	 * stage k's trial state.
	 */
	private static final double[][] butcherA = {
		{ 0.0, 0.0, 0.0, 0.0, 0 },
		{ 2.0 / 9.0, 0.0, 0.0, 0.0, 0 },
		{ 1.0 / 12.0, 1.0 / 4.0, 0.0, 0.0, 0 },
		{ 69.0 / 128.0, -243.0 / 128.0, 135.0 / 64.0, 0.0, 0 },
		{ -17.0 / 12.0, 27.0 / 4.0, -27.0 / 5.0, 16.0 / 15.0, 0 },
		{ 65.0 / 432.0, -5.0 / 16.0, 13.0 / 16.0, 4.0 / 27.0, 5.0 / 144.0 } };

	/**
	 * Rotates the vector (x, y, z) about axis i (1 = x, 2 = y, 3 = z) by the given angle; any
	 * other i yields a zero vector.
	 */
	private double[] rotateAxes(int i, double angle, double x, double y, double z) {
		double[] returnArray = new double[3];

		switch(i){
		case 1 :
			returnArray[1] = (y * Math.cos(angle)) + (z * Math.sin(angle));
			returnArray[2] = (-y * Math.sin(angle)) + (z * Math.cos(angle));
			returnArray[0] = x;
			return returnArray;
		case 2 :
			returnArray[0] = (x * Math.cos(angle)) - (z * Math.sin(angle));
			returnArray[2] = (x * Math.sin(angle)) + (z * Math.cos(angle));
			returnArray[1] = y;
			return returnArray;
		case 3 :
			returnArray[0] = (x * Math.cos(angle)) + (y * Math.sin(angle));
			returnArray[1] = (-x * Math.sin(angle)) + (y * Math.cos(angle));
			returnArray[2] = z;
			return returnArray;
			default :
				return returnArray;
		}

	}

	/**
	 * Builds the body's state in its orbital plane and then rotates it into the reference frame.
	 * For example, sma = 1, ecc = 0 and f0 = 0 give p = 1, position (1, 0, 0) and velocity (0,
	 * sqrt(m1 + m2), 0) before rotation.
	 */
	private void startPlanet(int planetNum) {
		double[] returnedValues = null;

		double sma = semimajorAxis[planetNum];
		double ecc = eccentricity[planetNum];
		double inc = inclination[planetNum];
		double node = longitudeOfAscendingNode[planetNum];
		double aph = argumentOfPerihelion[planetNum];
		double f0 = trueAnomalyAtStartOfMotion[planetNum];
		double m2 = mass[planetNum];
		double m1 = mass[0];

		double xa = 0.0;
		double ya = 0.0;
		double za = 0.0;
		double vxa = 0.0;
		double vya = 0.0;
		double vza = 0.0;

		double p = sma * (1.0 - Math.pow(ecc, 2));
		xa = p * Math.cos(f0) / (1.0 + ecc*Math.cos(f0));
		ya = p * Math.sin(f0) / (1.0 + ecc*Math.cos(f0));

		// When p is zero, the velocity is left at zero, which avoids dividing by zero in the
		// square roots.
		if (p != 0) {
			vxa = -Math.sqrt((m1 + m2)/p) * Math.sin(f0);
			vya = Math.sqrt((m1 + m2)/p) * (ecc + Math.cos(f0));
		}

		//rotate about  z axis in the negative direction to the argument of perihelion
		returnedValues = rotateAxes(3, -aph, xa, ya, za);
		xa = returnedValues[0];
		ya = returnedValues[1];
		za = returnedValues[2];

		returnedValues = rotateAxes(3, -aph, vxa, vya, vza);
		vxa = returnedValues[0];
		vya = returnedValues[1];
		vza = returnedValues[2];

		//rotate about the x axis in the negative direction to the inclination
		returnedValues = rotateAxes(1, -inc, xa, ya, za);
		xa = returnedValues[0];
		ya = returnedValues[1];
		za = returnedValues[2];

		returnedValues = rotateAxes(1, -inc, vxa, vya, vza);
		vxa = returnedValues[0];
		vya = returnedValues[1];
		vza = returnedValues[2];

		//rotate about z in the negative direction to the longitude of
		//ascending node
		returnedValues = rotateAxes(3, -node, xa, ya, za);
		xa = returnedValues[0];
		ya = returnedValues[1];
		za = returnedValues[2];

		returnedValues = rotateAxes(3, -node, vxa, vya, vza);
		vxa = returnedValues[0];
		vya = returnedValues[1];
		vza = returnedValues[2];
		// Turns the body index into the offset of its six-entry block, so body 2 writes entries 12
		// to 17.
		planetNum = planetNum * 6;

		bodyParameters[planetNum] = xa;
		bodyParameters[planetNum + 1] = ya;
		bodyParameters[planetNum + 2] = za;
		bodyParameters[planetNum + 3] = vxa;
		bodyParameters[planetNum + 4] = vya;
		bodyParameters[planetNum + 5] = vza;
	}

	/**
	 * Fills z with the time derivative of state y: each position derivative is the body's
	 * velocity, and each velocity derivative is the summed attraction of all other bodies.
	 * Argument x is not read.
	 */
	private void fun(double x, double[] y, double[] z) {
		double dist = 0.0;
		int i, j, n;   //n th body

		for (i = 0; i < numberOfBodies; i++) {
			for (j = 0; j < 3; j++) {
				z[6 * i + j] = y[6 * i + 3 + j];
				z[6 * i + 3 + j] = 0.0;
			}
		}

		for (n = 1; n < numberOfBodies; n++) {
			for (i = 0; i < n; i++) {

				dist = Math.pow(y[6 * n ] - y[6 * i], 2) +
						Math.pow(y[6 * n + 1] - y[6 * i + 1], 2) +
						Math.pow(y[6 * n + 2] - y[6 * i + 2], 2);

				// Flooring the squared distance keeps close or coincident bodies from producing
				// infinite accelerations.
				if(dist < EPS){
					dist = EPS;
				}

				// Turns r squared into r cubed, so the coordinate difference divided by it gives
				// the direction over r squared.
				dist = dist * Math.sqrt(dist);

				for (j = 0; j < 3; j++) {
					// Each pair is visited once, and equal and opposite terms, scaled by the other
					// body's mass, are added to both bodies.
					z[6 * n + 3 + j] += mass[i] * (y[6 * i + j] - y[6 * n + j]) / dist;
					z[6 * i + 3 + j] += mass[n] * (y[6 * n + j] - y[6 * i + j]) / dist;
				}
			}
		}
	}

	/**
	 * Tries one step of size h from the saved state. On failure it shrinks h and retries from the
	 * same start; on success it stores the new state and returns the reached time.
	 */
	private double step(double xStart, double hStart, double tol) {
		double[] yin = bodyParameters.clone();
		double[] y = null;
		double[] te = new double[neq];
		double[][] f = new double[6][neq];
		double xtemp = xStart;
		double h = hStart;
		double temax;

		//using the embedded Runge-Kutta-Fehlberg 4(5) pair of formulas
		fun(xStart, yin, f[0]);
		do {
			int k;
				for (k = 1; k < 6; k++) {
				double x = xtemp + nodeFractions[k] * h;
				y = yin.clone();
				int n, l;
				for (n = 0; n < neq; n++) {
					for (l = 0; l < k; l++) {
						// Stage k's trial state is the start state plus h times the weighted
						// earlier slopes.
						y[n] += h * butcherA[k][l] * f[l][n];
					}
				}
				fun(x, y, f[k]);
			}

			y = yin.clone();
			int n;
			for (n = 0; n < neq; n++) {
				te[n] = 0.0;
				for (k = 0; k < 6; k++) {
					y[n] += h * weightsHigh[k] * f[k][n];
					te[n] += h * weightsError[k] * f[k][n];
				}
				te[n] = Math.abs(te[n]);
			}

			// Starting at tol/10 caps growth: tiny errors give h × 0.9 × 10^(1/5) ≈ 1.43h.
			temax = tol/10.0;
			for (n = 0; n < neq; n++) {
				if (temax < te[n]) {
					temax = te[n];
				}
			}

			double htemp = h;
			// Rescales h by 0.9 × (tol/temax)^(1/5); temax = 2 × tol gives about 0.78h. This is
			// computed before the acceptance test, so a rejected trial retries with the smaller h.
			h = 0.9*h*Math.exp(Math.log(tol/temax)/5.0);
			if (temax < tol) {
				hglobal = h;
				bodyParameters = y;
				return xtemp+htemp;
			}
		} while (true);
	}

	/**
	 * Integrates from time 0 to dt, stopping once the reached time is within 0.001 of dt.
	 */
	private void advance() {
		double tOut = 0.0;
		double delta = dt;


	    do {
	    	// Each trial step is the whole remaining interval, and step shrinks it if the error is
	    	// too large.
	    	tOut = step(tOut, (delta - tOut), EPS);
	    } while (Math.abs(delta - tOut) >= 0.001);
	}

	//constructor
	public NBody(final double[] mass,final double[] semimajorAxis,
			final double[] eccentricity,final double[] inclination,
			final double[] longitudeOfAscendingNode,final double[] argumentOfPerihelion,
			final double[] trueAnomalyAtStartOfMotion) {
		int i = 0;

		// The fields hold the caller's arrays themselves, so later changes to them affect
		// startPlanet only during construction.
		this.mass = mass;
		this.semimajorAxis = semimajorAxis;
		this.eccentricity = eccentricity;
		this.inclination = inclination;
		this.longitudeOfAscendingNode = longitudeOfAscendingNode;
		this.argumentOfPerihelion = argumentOfPerihelion ;
		this.trueAnomalyAtStartOfMotion = trueAnomalyAtStartOfMotion;

		// Only as many bodies as the shortest input array are simulated.
		numberOfBodies = Math.min(mass.length, semimajorAxis.length);
		numberOfBodies = Math.min(numberOfBodies, eccentricity.length);
		numberOfBodies = Math.min(numberOfBodies, inclination.length);
		numberOfBodies = Math.min(numberOfBodies, longitudeOfAscendingNode.length);
		numberOfBodies = Math.min(numberOfBodies, argumentOfPerihelion.length);
		numberOfBodies = Math.min(numberOfBodies, trueAnomalyAtStartOfMotion.length);
		neq = 6 * numberOfBodies;
		bodyParameters = new double[neq];

		//Initialize body parameters array to 0
		for(i = 0; i < bodyParameters.length; i++) {
			bodyParameters[i] = 0.0;
		}

		int j;
		// Body 0 is skipped and stays at the origin at rest, acting as the central mass that
		// startPlanet reads.
		for (j = 1; j < numberOfBodies; j++){
			startPlanet(j);
		}
	}

	/**
	 * Advances the state by dt, then returns a copy so callers cannot alter the internal state.
	 */
	public double[] getNextValues() {
		advance();
		return bodyParameters.clone();
	}

	public double[] getValues() {
		return bodyParameters.clone();
	}

	public double getDt() {
		return dt;
	}

	public void setDt(double dt) {
		this.dt = dt;
	}

	/**
	 * Reads characters from standard input up to a carriage return and keeps only digits and the
	 * decimal point. For example, "12.5" gives 125 with one digit after the point.
	 */
	private static double readNum() {
		double result;
		int aChar=0;
	    boolean isFloating = false;
	    int i = 0;
	    result = 0;
	    try {
	    while(aChar!='\r') {
		    aChar=System.in.read();
		    if(aChar =='.')
		      isFloating = true;
		    if(aChar >='0' &&  aChar<='9'){
		      if(isFloating==true)
			        i++;
		      result=result*10+aChar -'0';
		    }
		}
	    // Divides out the digits after the point, so 125 / 10^1 = 12.5.
	    result=(result/(int)Math.pow(10, i));
	    } catch(IOException e) {
	      System.err.println("An error occurred. Please do not provide wrong input");
	      e.printStackTrace();
	    }

	  return (result);
	}

	public long count = 0L;

}
