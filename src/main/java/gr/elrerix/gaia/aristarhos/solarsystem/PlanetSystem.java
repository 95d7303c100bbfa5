package gr.elrerix.gaia.aristarhos.solarsystem;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Represents a system of Planets
 */
public class PlanetSystem implements Externalizable
{
	/**
	 * Creates a new <code>PlanetSystem</code> object
	 */
	public PlanetSystem ()
	{
		// The name uses the counter's current value; the delegated constructor then advances it.
		this(PlanetSystem.DEFAULT_NAME+"_"+PlanetSystem.namingCounter);
	}
	
	/**
	 * Creates a new <code>PlanetSystem</code> object
	 * @param newName the name that corresponds to this object
	 */
	public PlanetSystem (final String newName)
	{
		this(newName, PlanetSystem.DEFAULT_MAX_PLANETS);
	}
	
	/**
	 * Creates a new <code>PlanetSystem</code> object
	 * @param newName the name that corresponds to this object
	 * @param maximumNumberOfPlanets the maximum number of <code>Planet</code>
	 * objects this object can hold
	 */
	public PlanetSystem (final String newName, final int maximumNumberOfPlanets)
	{
		// A non-positive capacity still yields one slot.
		if (maximumNumberOfPlanets > 0)
			this.planetArray = new Planet[maximumNumberOfPlanets];
		else
			this.planetArray = new Planet[1];
		
		if (newName != null)
			this.name = newName;
		else
			this.name = PlanetSystem.DEFAULT_NAME+"_"+PlanetSystem.namingCounter;

		// The counter is static and advances on every construction, named or not. The three static
		// systems below leave it at 4 after class initialization, so the first unnamed system is
		// called DEFAULT_NAME + "_4".
		PlanetSystem.namingCounter++;
	}
		
	/**
	 * Creates a new <code>PlanetSystem</code> object
	 * @param newName the name that corresponds to this object
	 * @param tmpPlanetArray an array with the <code>Planet</code> objects to be added.
	 * Be <i>DIRTY AWARE</i>, do &quot;copy and paste&quot; the <code>Planet</code> array
	 */
	public PlanetSystem (final String newName, final Planet[] tmpPlanetArray)
	{
		// The array is used as is, not copied, so later writes to it show up here. Its length
		// becomes the capacity, and a fully filled array makes the system full.
		if (tmpPlanetArray != null)
			this.planetArray = tmpPlanetArray;
		else
			this.planetArray = new Planet[1];
		
		if (newName != null)
			this.name = newName;
		else
			this.name = PlanetSystem.DEFAULT_NAME+"_"+PlanetSystem.namingCounter;

		PlanetSystem.namingCounter++;
	}
	
	/**
	 * Checks whether this object is equal to another.
	 * @param obj the <code>Object</code> to compare to
	 * @return <code>true</code> if the two <code>PlanetSystem</code> objects
	 * are equal
	 */
	public boolean equals (final Object obj)
	{
		// Compares planet content only; names and order are ignored.
		if (obj instanceof PlanetSystem) 
		{
			return PlanetSystem.checkPlanetSystemEquality((PlanetSystem)obj, this);
		}
		else
			return super.equals(obj);
	}
	
	/**
	 * Returns a hash code consistent with <code>equals</code>
	 * @return the number of <code>Planet</code>s in this <code>PlanetSystem</code>
	 */
	public int hashCode ()
	{
		// Names and order are ignored by equals, so only the planet count is used.
		return this.getNumberOfPlanets();
	}
	
	/**
	 * Creates a copy of the parameter passed
	 * @param planetSystem the <code>PlanetSystem</code> object to copy from
	 * @return a copy of <code>planetSystem</code>
	 */
	public static PlanetSystem getCopy (final PlanetSystem planetSystem)
	{
		// This constructor also advances the naming counter. The copy shares the same Planet
		// objects with the source.
		PlanetSystem returnPlanetSystem = new PlanetSystem(planetSystem.getName());
		returnPlanetSystem.copyPlanetSystem(planetSystem);
		
		return returnPlanetSystem;
	}
	
	/**
	 * Creates a copy of this
	 * @return a copy of this <code>PlanetSystem</code>
	 */
	public PlanetSystem getCopy ()
	{
		return PlanetSystem.getCopy(this);
	}
	
	/**
	 * Creates and returns a copy of this <code>PlanetSystem</code>
	 */
	public Object clone ()
	{ return PlanetSystem.getCopy(this); }
	
	/**
	 * Copies <code>planetSystem</code> to this
	 * @param planetSystem the <code>PlanetSystem</code> to copy from
	 */
	public void copyPlanetSystem (final PlanetSystem planetSystem)
	{
		Planet[] tmpPlanetArray = planetSystem.getAllPlanets();
		// Takes the source's capacity; only the packed prefix of planets is copied, so the rest
		// stays empty.
		this.planetArray = new Planet[planetSystem.getMaximumNumberOfPlanets()];
		for (int i = 0; i < tmpPlanetArray.length; i++)
		{
			this.planetArray[i] = tmpPlanetArray[i];
		}
		this.name = planetSystem.getName();
	}
	
	/**
	 * Returns the location of the argument in this <code>PlanetSystem</code> Object
	 * @param planet the <code>Planet</code> to search for
	 * @return the position of <code>planet</code> in this <code>PlanetSystem</code>
	 */
	public int getPlanetLocation (final Planet planet)
	{
		// Matches by identity. Passing null finds the first empty slot, or PLANET_DOES_NOT_EXIST
		// when full.
		for (int i = 0; i < this.planetArray.length; i++)
		{
			if (planet == this.planetArray[i])
			return i;
		}
		return PlanetSystem.PLANET_DOES_NOT_EXIST;
	}
	
	/**
	 * Returns the name of this <code>PlanetSystem</code>
	 * @return the name of this <code>PlanetSystem</code>
	 */
	public String getName ()
	{ return this.name; }
	
	/**
	 * Assigns <code>newValue</code> to this <code>PlanetSystem</code> name
	 * @param newValue the new name of this <code>PlanetSystem</code>
	 */
	public void setName (final String newValue)
	{ if (newValue != null) this.name = newValue; }
	
	/**
	 * Returns whether <code>planetArray</code> is full
	 * @return whether <code>planetArray</code> is full
	 */
	public boolean isSystemFull ()
	{
		for (int i = 0; i < this.planetArray.length; i++)
		{
			if (this.planetArray[i] == null)
				return false;
		}
		return true;
	}
	
	/**
	 * Adds a <code>Planet</code> object in the next
	 * empty slot in the planet array
	 * @param planet the <code>Planet</code> to be added
	 * @return the position <code>planet</code> was added
	 */
	public int addPlanet (final Planet planet)
	{
		// Duplicates are detected by identity only, so a different object with the same name can
		// still be added.
		if (this.getPlanetLocation(planet) == PlanetSystem.PLANET_DOES_NOT_EXIST)
		{
			if (this.isSystemFull())
				return PlanetSystem.SYSTEM_FULL;
			if (planet.isSun())
			{
				// The Sun always goes to slot 0, shifting the others one place right.
				return this.addAnyPlanet(planet, 0);
			}
			final int i = this.getPlanetLocation(null);
			this.planetArray[i] = planet;
			return i;
		}
		return PlanetSystem.PLANET_EXISTS;
	}
	
	/**
	 * Add the <code>Planet</code> at the specified
	 * location
	 * @param planet the <code>Planet</code> to be added
	 * @param index the position to insert the <code>Planet</code> at
	 * @return the exact position the <code>planet</code> was added at
	 */
	public int addPlanet (final Planet planet, final int index)
	{
		if (planet.isSun())
			return this.addAnyPlanet(planet, 0);
		// Keeps an existing Sun in slot 0 by inserting after it.
		if ((index == 0) && (this.planetArray[0] != null) && (this.planetArray[0].isSun()))
			return this.addAnyPlanet(planet, 1);
		return this.addAnyPlanet(planet, index);
	}
	
	private int addAnyPlanet (final Planet planet, final int index)
	{
		// On a full system the first empty slot is PLANET_DOES_NOT_EXIST (-3), so any index of -2
		// or more returns PLANET_INDEX_ERROR before SYSTEM_FULL is checked.
		if (index > this.getPlanetLocation(null))
			return PlanetSystem.PLANET_INDEX_ERROR;
		if (this.getPlanetLocation(planet) == PlanetSystem.PLANET_DOES_NOT_EXIST)
		{
			if (this.isSystemFull())
				return PlanetSystem.SYSTEM_FULL;
			// Since the system is not full and planets are packed, the last slot is null, so this
			// right shift drops no planet.
			for (int i = this.planetArray.length-1; i > index; i--)
			{
				this.planetArray[i] = this.planetArray[i-1];
			}
			this.planetArray[index] = planet;
			return index;
		}
		return PlanetSystem.PLANET_EXISTS;
	}
	
	/**
	 * Removes the specified <code>Planet</code>
	 * from this <code>PlanetSystem</code>
	 * @param planet the <code>Planet</code> to be removed
	 */
	public void removePlanet (final Planet planet)
	{
		for (int i = 0; i < this.planetArray.length; i++)
		{
			if (planet == this.planetArray[i])
			{
				this.planetArray[i] = null;
				// Moves the gap to the end to keep planets packed, e.g. [A,B,C,null] without B
				// becomes [A,C,null,null].
				for (int j = i; j < this.planetArray.length-1; j++)
				{
					if (this.planetArray[j] == null)
					{
						this.planetArray[j] = this.planetArray[j+1];
						this.planetArray[j+1] = null;
					}
				}
				return;
			}
		}
		return;
	}
	
	/**
	 * Removes and dereferences every <code>Planet</code> Object
	 * in this objects <code>planetArray</code> field
	 */
	public void removeAllPlanets ()
	{
		for (int i = 0; i < this.planetArray.length; i++)
		{
			this.planetArray[i] = null;
		}
	}
	
	/**
	 * Gets the <code>Planet</code> that resides in
	 * position <code>index</code>
	 * @param index the position of the Planet to be returned
	 * @return the <code>Planet</code> at <code>index</code> or
	 * <code>null</code> if invalid index was passed.
	 */
	public Planet getPlanetAt (final int index)
	{
		if ((index >= 0) && (index < this.planetArray.length))
			return this.planetArray[index];
		return null;
	}
	
	/**
	 * Creates and returns an array with all <code>Planet</code> for
	 * this <code>PlanetSystem</code>
	 * @return an array with all <code>planet</code>s for
	 * this <code>PlanetSystem</code>
	 */
	public Planet[] getAllPlanets ()
	{
		// Relies on the packing rule: the first null ends the list.
		Planet[] returnPlanetArray = new Planet[this.getNumberOfPlanets()];
		for (int i = 0; i < returnPlanetArray.length; i++)
		{
			returnPlanetArray[i] = this.planetArray[i];
		}
		return returnPlanetArray;
	}
	
	/**
	 * Returns the number of <code>Planet</code>s in this
	 * <code>PlanetSystem</code>
	 * @return the number of <code>Planet</code>s in this <code>PlanetSystem</code>
	 */
	public int getNumberOfPlanets ()
	{
		// Counts up to the first null, so it equals the number of planets only while they stay
		// packed.
		for (int i = 0; i < this.planetArray.length; i++)
		{
			if (this.planetArray[i] == null)
				return i;
		}
		return this.planetArray.length;
	}
	
	/**
	 * Returns the maximum number of planets the <code>PlanetSystem</code>
	 * can contain
	 * @return the maximum number of planets the <code>PlanetSystem</code>
	 * can contain
	 */
	public int getMaximumNumberOfPlanets ()
	{ return this.planetArray.length; }
	
	/**
	 * Assigns a new number of maximum planets this <code>PlanetSystem</code>
	 * can contain
	 * @param newValue the new value for the maximum number of planets
	 * this <code>PlanetSystem</code> can contain
	 */
	public void setMaximumNumberOfPlanets (final int newValue)
	{
		// Shrinking drops the planets beyond newValue; a negative value throws
		// NegativeArraySizeException.
		Planet[] tmpPlanetArray = new Planet[newValue];
		for (int i = 0; i < Math.min(newValue, this.planetArray.length); i++)
		{
			tmpPlanetArray[i] = this.planetArray[i];
		}
		this.planetArray = tmpPlanetArray;
	}
	
	/**
	 * Checks whether the intro <code>Planet</code> is included in
	 * this <code>PlanetSystem</code>
	 * @return whether <code>planet</code> is included in this <code>
	 * PlanetSystem</code>
	 */
	public boolean isPlanetIncluded (final Planet planet)
	{ return PlanetSystem.isPlanetIncludedInSystem(planet, this); }
	
	/**
	 * Checks whether a <code>Planet</code> that represents the Sun
	 * is included in this <code>PlanetSystem</code>
	 * @return whether a <code>Planet</code> that represents the Sun
	 * is included in this <code>PlanetSystem</code>
	 */
	public boolean isSunIncluded ()
	{ return PlanetSystem.isSunIncludedInSystem(this); }
	
	/**
	 * Checks whether <code>name</code> is equal to this
	 * <code>PlanetSystem</code> name
	 * @param nameValue the name to be compared to
	 * @return whether <code>name</code> is equal to this
	 * <code>PlanetSystem</code> name
	 */
	public boolean isNameEqualIgnoreCaseTo (final String nameValue)
	{
		if ((this.name == null) || (nameValue == null))
			return false;
		return this.name.equalsIgnoreCase(nameValue);
	}
	
	/**
	 * Checks whether a <code>Planet</code> that represents the Sun
	 * is included in <code>planetSystem</code>
	 * @param planetSystem the <code>PlanetSystem</code>
	 * to check into
	 * @return whether a <code>Planet</code> that represents the Sun
	 * is included in <code>planetSystem</code>
	 */
	public static boolean isSunIncludedInSystem (final PlanetSystem planetSystem)
	{
		if (planetSystem == null)
			return false;
		
		final int numberOfPlanets = planetSystem.getNumberOfPlanets();
		
		for (int i = 0; i < numberOfPlanets; i++)
		{
			if (planetSystem.getPlanetAt(i).isSun())
				return true;
		}
		return false;
	}
	
	/**
	 * Checks whether <code>planet</code> is included in
	 * <code>planetSystem</code>
	 * @param planet the <code>Planet</code> to check for
	 * @param planetSystem the <code>PlanetSystem</code>
	 * to check into
	 * @return whether <code>planet</code> is included in
	 * <code>planetSystem</code>
	 */
	public static boolean isPlanetIncludedInSystem (final Planet planet, final PlanetSystem planetSystem)
	{
		if (planetSystem == null)
			return false;
		// A null planet counts as included whenever a slot is free.
		if ((planet == null) && (!planetSystem.isSystemFull()))
			return true;
		String planetName = planet.getName();
		
		final int numberOfPlanets = planetSystem.getNumberOfPlanets();
		
		// Matches by name ignoring case, unlike addPlanet, which matches by identity.
		for (int i = 0; i < numberOfPlanets; i++)
		{
			if (planetSystem.getPlanetAt(i).getName().equalsIgnoreCase(planetName))
				return true;
		}
		return false;
	}
	
	/**
	 * Checks whether this <code>PlanetSystem</code> is the <code>
	 * Sun Earth Moon</code> System
	 * @return whether this <code>PlanetSystem</code> is the <code>
	 * Sun Earth Moon</code> System
	 */
	public boolean isSunEarthMoonSystem ()
	{ return this.equals(PlanetSystem.EARTH_MOON_SUN_SYSTEM); }
	
	/**
	 * Checks whether this <code>PlanetSystem</code> is the Sun
	 * <code>PlanetSystem</code>
	 * @return whether this <code>PlanetSystem</code> is the Sun
	 * <code>PlanetSystem</code>
	 */
	public boolean isSunSystem ()
	{ return this.equals(PlanetSystem.SUN_SOLAR_SYSTEM); }
	
	/**
	 * Checks whether this <code>PlanetSystem</code> is the
	 * Upsilon Andromeda <code>PlanetSystem</code>
	 * @return whether this <code>PlanetSystem</code> is the
	 * Upsilon Andromeda <code>PlanetSystem</code>
	 */
	public boolean isUpsilonAndromedaSystem ()
	{ return this.equals(PlanetSystem.UPSILON_ANDROMEDA_SYSTEM); }
	
	/**
	 * Checks whether this <code>PlanetSystem</code> is a major
	 * system (Sun / Earth - Moon / Upsilon Andromeda)
	 * @return whether this <code>PlanetSystem</code> is a major
	 * system
	 */
	public boolean isMajorSystem ()
	{ return PlanetSystem.isMajorSystem(this); }
	
	/**
	 * Checks whether the specified <code>PlanetSystem</code> is a
	 * major system (Sun / Earth - Moon / Upsilon Andromeda)
	 * @param planetSystem the <code>PlanetSystem</code> to check
	 * @return whether the specified <code>PlanetSystem</code> is a
	 * major system
	 */
	public static boolean isMajorSystem (final PlanetSystem planetSystem)
	{
		if (planetSystem == null)
			return false;
		// Content comparison with names ignored, so any system holding the same planets as a
		// default one counts as major.
		return ((planetSystem.equals(PlanetSystem.EARTH_MOON_SUN_SYSTEM)) ||
				(planetSystem.equals(PlanetSystem.SUN_SOLAR_SYSTEM)) ||
				(planetSystem.equals(PlanetSystem.UPSILON_ANDROMEDA_SYSTEM)));
	}
	
	/**
	 * Checks whether two <code>PlanetSystem</code> objects are
	 * the same (both hold the same number of <code>Planet</code>s
	 * and every <code>Planet</code> of <code>ps1</code> is found
	 * in <code>ps2</code>). <code>PlanetSystem</code> names don't have
	 * to be consistent.
	 * @param ps1 a <code>PlanetSystem</code> to be compared to
	 * @param ps2 a <code>PlanetSystem</code> to be compared to
	 * @return whether <code>ps1</code> is equal to <code>ps2</code>
	 */
	public static boolean checkPlanetSystemEquality (final PlanetSystem ps1, final PlanetSystem ps2)
	{
		if ((ps1 == null) || (ps2 == null))
			return false;
		
		if (ps1 == ps2)
			return true;
		
		// Each planet of ps1 must equal some planet of ps2, in any order: {Sun, Earth} equals
		// {Earth, Sun}. Two empty systems are equal.
		if (ps1.getNumberOfPlanets() != ps2.getNumberOfPlanets())
			return false;
		
		for (int i = 0; i < ps1.getNumberOfPlanets(); i++)
		{
			for (int j = 0; j < ps2.getNumberOfPlanets(); j++)
			{
				if (!ps1.getPlanetAt(i).equals(ps2.getPlanetAt(j)))
				{
					if (j == (ps2.getNumberOfPlanets() - 1))
						return false;
				}
				else
				{
					break;
				}
			}
		}
		
		return true;
	}
	
	public void writeExternal (ObjectOutput out)
		throws IOException
	{
		Planet[] planets = this.getAllPlanets();
		
		out.writeObject(this.name);
		// Name, then the count, then the planets; readExternal reads them back in this order.
		out.writeObject(new Integer(this.getNumberOfPlanets()));
		
		for (int i = 0; i < planets.length; i++)
		{
			if (planets[i] != null)
				out.writeObject(planets[i]);
		}
	}
	
	public void readExternal (ObjectInput in)
		throws ClassNotFoundException, IOException
	{
		// Runs on an object made by the no-argument constructor: capacity 11, naming counter
		// already advanced, name replaced here. The capacity grows to the stored count when
		// needed, and through addPlanet the Sun is moved to slot 0.
		this.name = (String)in.readObject();
		int length = ((Integer)in.readObject()).intValue();
		if (length > this.getMaximumNumberOfPlanets())
			this.setMaximumNumberOfPlanets(length);
		Planet p = null;
		
		for (int i = 0; i < length; i++)
		{
			p = (Planet)in.readObject();
			this.addPlanet(p);
		}
	}
	
	private String name = null;
	private Planet[] planetArray = null;
	/**
	 * Must stay unchanged so that previously written streams can still be read.
	 */
	static final long serialVersionUID = 13101975L;
	private static long namingCounter = 1;
	private static final int DEFAULT_MAX_PLANETS = 11;
	/**
	 * All result codes are negative so they never clash with a valid slot index.
	 */
	public static final int PLANET_INDEX_ERROR = -4;
	public static final int PLANET_DOES_NOT_EXIST = -3;
	public static final int SYSTEM_FULL = -2;
	public static final int PLANET_EXISTS = -1;
	public static final String DEFAULT_NAME =
		Res.localize("defaultName");
	public static final String SUN_SOLAR_SYSTEM_NAME =
		Res.localize("sunSystemName");
	private static final Planet[] SUN_SOLAR_SYSTEM_PLANETS = new Planet[]
	{	Planet.SUN_PLANET, Planet.MERCURY_PLANET, Planet.VENUS_PLANET,
		Planet.EARTH_PLANET, Planet.MARS_PLANET, Planet.JUPITER_PLANET,
		Planet.SATURN_PLANET, Planet.URANUS_PLANET, Planet.NEPTUN_PLANET,
		Planet.PLUTO_PLANET};
	public static final PlanetSystem SUN_SOLAR_SYSTEM = new PlanetSystem(
			PlanetSystem.SUN_SOLAR_SYSTEM_NAME,
			PlanetSystem.SUN_SOLAR_SYSTEM_PLANETS);
	public static final String EARTH_MOON_NAME =
		Res.localize("earthMoonName");
	private static final Planet[] EARTH_MOON_PLANETS = new Planet[]
	{	Planet.SUN_PLANET, Planet.EARTH_PLANET, Planet.MOON_ES_PLANET};
	public static final PlanetSystem EARTH_MOON_SUN_SYSTEM = new PlanetSystem(
			PlanetSystem.EARTH_MOON_NAME,
			PlanetSystem.EARTH_MOON_PLANETS);
	public static final String UPSILON_ANDROMEDA_SYSTEM_NAME =
		Res.localize("upsilonAndromeda");
	private static final Planet[] UPSILON_ANDROMEDA_SYSTEM_PLANETS = new Planet[]
	{	Planet.SUN_PLANET, Planet.PLANET_B, Planet.PLANET_C, Planet.PLANET_D};
	public static final PlanetSystem UPSILON_ANDROMEDA_SYSTEM = new PlanetSystem(
			PlanetSystem.UPSILON_ANDROMEDA_SYSTEM_NAME,
			PlanetSystem.UPSILON_ANDROMEDA_SYSTEM_PLANETS);
	//The default systems (Sun, Earth Moon Sun and Upsilon Andromeda)
	public static final PlanetSystem[] PLANETSYSTEM_ARRAY = new PlanetSystem[]
	{	PlanetSystem.SUN_SOLAR_SYSTEM, PlanetSystem.EARTH_MOON_SUN_SYSTEM,
		PlanetSystem.UPSILON_ANDROMEDA_SYSTEM};
}
