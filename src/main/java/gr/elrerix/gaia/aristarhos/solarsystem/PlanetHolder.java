/*
 * Wraps the VRML nodes of one planet and its orbit, and records the planet's recent path as a
 * trail of points. The constructor looks up two eventOuts and nine eventIns on fixed node slots,
 * and each typed getter casts one of them. Callers feed successive positions to addPoint, which
 * stores them in a 53-slot circular buffer. When the path runs nearly straight, addPoint moves the
 * newest point instead of adding one. getNormalPositions and getPositions return the buffer oldest
 * first, the second scaled by MULTIPLIER.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import vrml.external.Node;
import vrml.external.field.EventIn;
import vrml.external.field.EventInMFInt32;
import vrml.external.field.EventInMFVec3f;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventInSFRotation;
import vrml.external.field.EventInSFVec3f;
import vrml.external.field.EventOut;
import vrml.external.field.EventOutSFRotation;
import vrml.external.field.EventOutSFVec3f;

/**
 * PlanetHolder manages tasks related to the initialization of the 3D Application
 * such as the calculation of the positions on the orbits and the manipulation of
 * the 3D objects and their eventIn and eventOut.
 */
class PlanetHolder
{
	/**
	 * newPlanet needs at least 5 elements and newOrbit at least 3, or the copies below throw
	 * ArrayIndexOutOfBoundsException; the node references go into this object's own arrays, so
	 * later reassignment of the caller's array slots does not affect it.
	 */
	public PlanetHolder (final String newName, final Node[] newPlanet, final Node[] newOrbit,
                         final int newNumber, final double newRotation)
	{
		this.number = newNumber;
		this.name = newName;
		this.rotation = (float)newRotation;
		
		this.planet = new Node[5];
		this.planet[0] = newPlanet[0];
		this.planet[1] = newPlanet[1];
		this.planet[2] = newPlanet[2];
		this.planet[3] = newPlanet[3];
		this.planet[4] = newPlanet[4];
		
		this.orbit = new Node[3];
		this.orbit[0] = newOrbit[0];
		this.orbit[1] = newOrbit[1];
		this.orbit[2] = newOrbit[2];
		
		this.eventOut = new EventOut[2];
		this.eventOut[0] = this.planet[3].getEventOut("rotation");
		this.eventOut[1] = this.planet[4].getEventOut("position");
		
		// Each getter below casts one slot of this array to a concrete field type, so the VRML
		// field looked up here must really have that type or the getter throws ClassCastException.
		this.eventIn = new EventIn[10];
		this.eventIn[0] = this.orbit[1].getEventIn("point");
		this.eventIn[1] = this.orbit[2].getEventIn("coordIndex");
		this.eventIn[2] = this.planet[0].getEventIn("translation");
		this.eventIn[3] = this.planet[3].getEventIn("rotation");
		this.eventIn[4] = this.planet[4].getEventIn("set_bind");
		this.eventIn[5] = this.planet[2].getEventIn("rotation");
		this.eventIn[6] = this.planet[1].getEventIn("rotation");
		this.eventIn[7] = this.planet[3].getEventIn("scale");
		this.eventIn[8] = this.planet[4].getEventIn("position");
		
		// The camera position is captured once here and later served by getInitialCameraPosition.
		this.initialCameraPosition = this.getPlanetCameraPositionOut().getValue();
	}
	
	public EventOutSFRotation getPlanetRotationOut ()
	{ return (EventOutSFRotation)this.eventOut[0]; }
	
	public EventOutSFVec3f getPlanetCameraPositionOut ()
	{ return (EventOutSFVec3f)this.eventOut[1]; }
	
	public EventInMFVec3f getOrbitPoint ()
	{ return (EventInMFVec3f)this.eventIn[0]; }
	
	public EventInMFInt32 getOrbitCoordIndex ()
	{ return (EventInMFInt32)this.eventIn[1]; }
	
	public EventInSFVec3f getPlanetTranslation ()
	{ return (EventInSFVec3f)this.eventIn[2]; }
	
	public EventInSFRotation getPlanetRotationIn ()
	{ return (EventInSFRotation)this.eventIn[3]; }
	
	public EventInSFBool getPlanetCameraSetBind ()
	{ return (EventInSFBool)this.eventIn[4]; }
	
	public EventInSFRotation getPlanetAxisRotationL ()
	{ return (EventInSFRotation)this.eventIn[5]; }
	
	public EventInSFRotation getPlanetAxisRotationF ()
	{ return (EventInSFRotation)this.eventIn[6]; }
	
	public EventInSFVec3f getPlanetScale ()
	{ return (EventInSFVec3f)this.eventIn[7]; }
	
	public EventInSFVec3f getPlanetCameraPositionIn ()
	{ return (EventInSFVec3f)this.eventIn[8]; }
	
	public float[] getInitialCameraPosition ()
	{
		// Falls back to DEFAULT_CAMERA_POSITION when no position was captured; the returned array
		// is the shared constant itself.
		if (this.initialCameraPosition == null)
			this.initialCameraPosition = PlanetHolder.DEFAULT_CAMERA_POSITION;

		return this.initialCameraPosition;
	}
	
	public void addPoint (final float[] position)
	{
		// A new slot is used only when the path bends at the newest point; otherwise the newest
		// point is moved to the new position. For example, with points (0,0,0) and (1,0,0), a new
		// point (2,0,0) gives an angle of pi and replaces (1,0,0), while (1,1,0) gives pi/2 and is
		// appended.
		if (this.positionShouldBeAdded(position))
		{
			this.addToPositions(position);
		}
		else
		{
			this.positions[this.endIndex][0] = position[0];
			this.positions[this.endIndex][1] = position[1];
			this.positions[this.endIndex][2] = position[2];
		}
	}
	
	public float[][] getNormalPositions ()
	{
		// Before any addPoint call endIndex is -1, so this returns an empty array.
		float[][] tmpFloatArray = null;
		
		if (this.firstPass)
		{
			tmpFloatArray = new float[this.endIndex + 1][3];
			for (int i = 0; i <= this.endIndex; i++)
			{
				tmpFloatArray[i][0] = this.positions[i][0];
				tmpFloatArray[i][1] = this.positions[i][1];
				tmpFloatArray[i][2] = this.positions[i][2];
			}
		}
		else
		{
			//the buffer has wrapped: return the points oldest first
			tmpFloatArray = new float[PlanetHolder.ARRAY_START_LENGTH][3];
			// With endIndex 4, slots 5..52 fill result rows 0..47 and the loop below puts slots
			// 0..4 into rows 48..52.
			for (int i = this.endIndex + 1; i < PlanetHolder.ARRAY_START_LENGTH; i++)
			{
				tmpFloatArray[i-this.endIndex-1][0] = this.positions[i][0];
				tmpFloatArray[i-this.endIndex-1][1] = this.positions[i][1];
				tmpFloatArray[i-this.endIndex-1][2] = this.positions[i][2];
			}
			for (int i = 0; i <= this.endIndex; i++)
			{
				tmpFloatArray[PlanetHolder.ARRAY_START_LENGTH-this.endIndex-1+i][0] = this.positions[i][0];
				tmpFloatArray[PlanetHolder.ARRAY_START_LENGTH-this.endIndex-1+i][1] = this.positions[i][1];
				tmpFloatArray[PlanetHolder.ARRAY_START_LENGTH-this.endIndex-1+i][2] = this.positions[i][2];
			}
		}
		
		return tmpFloatArray;
	}
	
	/**
	 * Same ordering as getNormalPositions, with every coordinate multiplied by MULTIPLIER, for
	 * example 0.25 becomes 250.
	 */
	public float[][] getPositions ()
	{
		float[][] tmpFloatArray = null;
		
		if (this.firstPass)
		{
			tmpFloatArray = new float[this.endIndex + 1][3];
			for (int i = 0; i <= this.endIndex; i++)
			{
				tmpFloatArray[i][0] = PlanetHolder.MULTIPLIER * this.positions[i][0];
				tmpFloatArray[i][1] = PlanetHolder.MULTIPLIER * this.positions[i][1];
				tmpFloatArray[i][2] = PlanetHolder.MULTIPLIER * this.positions[i][2];
			}
		}
		else
		{
			tmpFloatArray = new float[PlanetHolder.ARRAY_START_LENGTH][3];
			for (int i = this.endIndex + 1; i < PlanetHolder.ARRAY_START_LENGTH; i++)
			{
				tmpFloatArray[i-this.endIndex-1][0] = PlanetHolder.MULTIPLIER * this.positions[i][0];
				tmpFloatArray[i-this.endIndex-1][1] = PlanetHolder.MULTIPLIER * this.positions[i][1];
				tmpFloatArray[i-this.endIndex-1][2] = PlanetHolder.MULTIPLIER * this.positions[i][2];
			}
			for (int i = 0; i <= this.endIndex; i++)
			{
				tmpFloatArray[PlanetHolder.ARRAY_START_LENGTH-this.endIndex-1+i][0] = PlanetHolder.MULTIPLIER * this.positions[i][0];
				tmpFloatArray[PlanetHolder.ARRAY_START_LENGTH-this.endIndex-1+i][1] = PlanetHolder.MULTIPLIER * this.positions[i][1];
				tmpFloatArray[PlanetHolder.ARRAY_START_LENGTH-this.endIndex-1+i][2] = PlanetHolder.MULTIPLIER * this.positions[i][2];
			}
		}
		
		return tmpFloatArray;
	}
	
	public void setVisible (final boolean newValue)
	{ this.isVisible = newValue; }
	
	public boolean isVisible ()
	{ return this.isVisible; }
	
	public int getNumber ()
	{ return this.number; }
	
	public float getRotation ()
	{ return this.rotation; }
	
	public Node getPlanet ()
	{ return this.planet[0]; }
	
	public Node getOrbit ()
	{ return this.orbit[0]; }
	
	public String getName ()
	{ return this.name; }
	
	private boolean positionShouldBeAdded (final float[] position)
	{
		if (this.firstPass)
		{
			// While endIndex is -1, 0 or 1, the point is always appended, so the first three
			// points are stored unconditionally and an angle test always has two earlier points.
			if (this.endIndex < 2)
			{
				this.angle = Math.PI;
				return true;
			}
			
			this.angle = PlanetHolder.calculateAngle(this.positions[this.endIndex-1], this.positions[this.endIndex], position);
			return (this.angle < PlanetHolder.ANGLE_THRESHOLD);
		}
		else
		{
			// After wrapping, the point before slot 0 is the last slot, so the angle is measured
			// across the wrap.
			if (this.endIndex == 0)
			{
				this.angle = PlanetHolder.calculateAngle(this.positions[this.positions.length-1], this.positions[0], position);
				return (this.angle < PlanetHolder.ANGLE_THRESHOLD);
			}
			this.angle = PlanetHolder.calculateAngle(this.positions[this.endIndex-1], this.positions[this.endIndex], position);
			return (this.angle < PlanetHolder.ANGLE_THRESHOLD);
		}
	}
	
	private void addToPositions (final float[] position)
	{
		// Reaching the last slot wraps endIndex to 0 and clears firstPass for good, so from then
		// on the oldest point is overwritten.
		if (this.endIndex == (this.positions.length-1))
		{
			this.firstPass = false;
			this.endIndex = 0;
		}
		else
		this.endIndex++;
		
		this.positions[this.endIndex][0] = position[0];
		this.positions[this.endIndex][1] = position[1];
		this.positions[this.endIndex][2] = position[2];
	}
	private static float sqr (final float f)
	{ return f * f; }
	private static float calculateDistance (final float[] firstPoint, final float[] secondPoint)
	{
		if ((firstPoint == null) || (secondPoint == null))
			return -1.0f;
		else if ((firstPoint.length < 3) || (secondPoint.length < 3))
			return -1.0f;
		return (float)Math.sqrt(PlanetHolder.sqr(firstPoint[0]-secondPoint[0]) +
				PlanetHolder.sqr(firstPoint[1]-secondPoint[1]) +
				PlanetHolder.sqr(firstPoint[2]-secondPoint[2]));
	}
	/**
	 * Returns the angle at secondPoint between the segments to the other two points, using the law
	 * of cosines. Collinear points with secondPoint in the middle give pi, and a right-angle turn
	 * gives pi/2.
	 */
	private static double calculateAngle (final float[] firstPoint, final float[] secondPoint, final float[] thirdPoint)
	{
		if ((firstPoint == null) || (secondPoint == null) || (thirdPoint == null))
			return 0.0d;
		else if ((firstPoint.length < 3) || (secondPoint.length < 3) || (thirdPoint.length < 3))
			return 0.0d;
		
		final float distFS = PlanetHolder.calculateDistance(firstPoint, secondPoint);
		final float distFT = PlanetHolder.calculateDistance(firstPoint, thirdPoint);
		final float distST = PlanetHolder.calculateDistance(thirdPoint, secondPoint);
		
		double angle = Math.acos((-PlanetHolder.sqr(distFT) + PlanetHolder.sqr(distST) + PlanetHolder.sqr(distFS)) / (2 * distST * distFS));
		
		// A repeated point makes a distance 0 and the division gives NaN or infinity; rounding can
		// also push the cosine outside [-1, 1]. Both cases become pi, which is not below
		// ANGLE_THRESHOLD, so the newest point moves instead of a point being added.
		if (Double.isNaN(angle))
			angle = Math.PI;
		
		return angle;
	}
	private static float[] copyFloatArray (final float[] inArray)
	{
		if (inArray == null) return null;
		
		float[] outArray = new float[inArray.length];
		
		for (int i = 0; i < inArray.length; i++)
		{
			outArray[i] = inArray[i];
		}
		
		return outArray;
	}
	
	private boolean isVisible = false;
	/**
	 * True until the buffer first wraps; it selects between the two read-out orderings and the two
	 * angle-test branches.
	 */
	private boolean firstPass = true;
	/**
	 * Index of the newest stored point; -1 means empty.
	 */
	private int endIndex = -1;
	private int number = -1;
	private float rotation = 0.0f;
	private float[] initialCameraPosition = null;
	private float[][] positions = new float[PlanetHolder.ARRAY_START_LENGTH][3];
	/**
	 * Holds the angle computed by the latest positionShouldBeAdded call, or pi when the
	 * first-three-points rule applied.
	 */
	private double angle = Math.PI;
	private String name = null;
	private Node[] planet = null;
	private Node[] orbit = null;
	private EventOut[] eventOut = null;
	private EventIn[] eventIn = null;
	private static final int POSITIONS_LENGTH = 50;
	/**
	 * Buffer capacity, 50 + 3 = 53 slots, which is also the row count returned once the buffer has
	 * wrapped.
	 */
	private static final int ARRAY_START_LENGTH = PlanetHolder.POSITIONS_LENGTH + 3;
	private static final float MULTIPLIER = 1000.0f;
	private static final float[] DEFAULT_CAMERA_POSITION = new float[] {0.0f, 70.0f, 250.0f};
	/**
	 * A turn angle below this value at the newest point counts as a bend, and the new point is
	 * appended.
	 */
	private static final double ANGLE_THRESHOLD = 3.0473448739820994;
}
