/*
 * Supplies the model's English strings as a ListResourceBundle, so other classes look up text by
 * key rather than holding it in code. The single table of pairs covers the database, its tables
 * and fields, current-planet and selected-satellite values, on-screen labels and controls, and the
 * collision and escape messages. Callers combine the pieces at run time, such as the day counter,
 * scale and unit suffixes.
 */
package gr.elrerix.gaia.newton.model;

import java.util.ListResourceBundle;

/**
 * Localization for the model
 */
public class MessagesBundle extends ListResourceBundle {
	/**
	 * ListResourceBundle reads this array when it first builds its key lookup table. The method
	 * returns the shared static array itself, so callers get no copy of it.
	 */
	public Object[][] getContents() {
		// The field is static and package-visible, so every instance of this bundle and any class
		// in this package share these same pairs. The order of the pairs does not matter for
		// lookups, except that a repeated key keeps the later pair.
		return contents;
	}


	/**
	 * Pairs of key and localized value. Every value is a String except "info", which is a
	 * String[]. Read "info" with getStringArray or getObject, because getString on it fails with a
	 * ClassCastException. Some values carry leading or trailing spaces because they are joined to
	 * other text. For example, "scale" + 1000 + "scaleMeasure" gives "Scale 1:1000 pixel/km". The
	 * lookup table holds one value per key, so a repeated key keeps only the later pair. Renaming
	 * a key breaks every lookup that uses the old name.
	 */
	static final Object[][] contents = {
					{ "info",
            // LOCALIZE THIS
            new String[] {
                    "\nPart of the Gaia-II educational software",
                    "(http://software.example/en/projects/edu.html)",
                    "Copyright 2001 Example Institute",
                    "\nAuthor 1: Alex Doe (author1@mail.example)" +
                            "\nAuthor 2: Sam Roe (author2@mail.example)"} },
            { "PlanetModel", "Model of Satellite Movement" },
            { "name", "Model of Satellite Movement" },
            { "title", "Planet - Satellite Model" },
            { "DBName", "Planet & Satellite DB" },
            { "PlanetTableName", "Celestial Bodies" },
            { "SatelliteTableName", "Satellites" },
            { "PlanetNameField", "Name" },
            { "PlanetMenuIconField", "Menu Icon" },
            { "PlanetModelIconField", "Model Icon" },
            { "PlanetEquitorialModelIconField", "Equitorial Model Icon" },
            { "PlanetImageField", "Image" },
            { "PlanetRadiusField", "Radius (km)" },
            { "PlanetMassField", "Mass (kg)" },
            { "PlanetRotationField", "Rotation (h/360°)" },
            { "SatelliteNameField", "Name" },
            { "SatelliteID", "Position" },
            { "SatelliteIconField", "Icon" },
            { "SatelliteRadiusField", "Radius (km)" },
            { "SatelliteMassField", "Mass (kg)" },
            { "databasePlug", "Database" },
            { "PlanetTablePlug", "Table of Planets" },
            { "SatelliteTablePlug", "Table of Satellites" },
            { "SatellitePlug", "Vector of Satellites" },
            { "distanceScalePlug", "Distance Scale" },
            { "velocityScalePlug", "Velocity Projection Scale" },
            { "forceScalePlug", "Force Projection Scale" },
            { "PlanetMassPlug", "Current planet mass" },
            { "PlanetRadiusPlug", "Current planet radius" },
            { "PlanetRotationPlug", "Current planet rotation" },
            { "PlanetNamePlug", "Current planet name" },
            { "PlanetPathPlug", "Current planet path" },
            { "PlanetMenuIconPlug", "Current planet menu icon" },
            { "PlanetModelIconPlug", "Current planet model icon" },
            { "Satellite3DPlug", "Selected satellite 3D location" },
            { "SatelliteMassPlug", "Selected satellite mass" },
            { "SatelliteRadiusPlug", "Selected satellite radius" },
            { "SatelliteAltitudePlug", "Selected satellite altitude" },
            { "SatelliteLatitudePlug", "Selected satellite latitude" },
            { "SatelliteLongitudePlug", "Selected satellite longitude" },
            { "SatelliteLatLonPlug", "Selected satellite location" },
            { "SatelliteVelocityXPlug", "Selected satellite velocity X" },
            { "SatelliteVelocityYPlug", "Selected satellite velocity Y" },
            { "SatelliteVelocityPlug", "Selected satellite velocity" },
            { "SatelliteVelocityAnglePlug", "Selected satellite velocity angle" },
            { "SatelliteForcePlug", "Selected satellite weight" },
            { "SatelliteNamePlug", "Selected satellite name" },
            { "SatelliteIconPlug", "Selected satellite icon" },
            { "Satellite_Mass", "Mass of Satellite " },
            { "Satellite_Radius", "Radius of Satellite " },
            { "Satellite_VX", "Velocity X of Satellite " },
            { "Satellite_VY", "Velocity Y of Satellite " },
            { "Satellite_Altitude", "Altitude of Satellite " },
            { "Satellite_Latitude", "Latitude of Satellite " },
            { "Satellite_Longitude", "Longitude of Satellite " },
            { "Satellite_Force", "Weight of Satellite " },
            { "Satellite_Name", "Name of Satellite " },
            { "Satellite_Icon", "Icon of Satellite " },
            { "Planet", "Planet" },
            { "targetName", "Target" },
            { "satelliteName", "Satellite name: " },
            { "satelliteTime", "Time step: " },
            { "satelliteTimeMeasurement", " sec" },
            { "positionXName", "Location X" },
            { "positionYName", "Location Y" },
            { "velocityXName", "Velocity X" },
            { "velocityYName", "Velocity Y" },
            { "satelliteNotVisible", "Satellite is not visible" },
            { "Planet", "Planet" },
            { "PlanetTooltip", "Planet selection" },
            { "Satellite", "Satellite" },
            { "SatelliteTooltip", "Satellite selection" },
            { "OrbitSelection", "Orbit selection: any meridian - equator" },
            { "Strobo", "Strobo orbit preview" },
            { "Step", "Step-by-step movement" },
            { "Reset", "Reset" },
            { "Pause", "Pause" },
            { "Start", "Start" },
            { "Inertial", "Inertial movement" },
            { "target", "Target" },
            { "satellite", "Satellite" },
            { "planet", "Planet" },
            { "mass", "Mass" },
            { "radius", "Radius" },
            { "time", "0 day 00:00:00" },
            { "scale", "Scale 1:" },
            { "scaleMeasure", " pixel/km" },
            { "kg", " kg" },
            { "km", " km" },
            { "Newton", "Newton" },
						{ "planetCollision", "The satellite colllided with planet." },
            { "targetCollision", "The satellite colllided with target." },
						{ "satelliteCollision", "One satellite colllided with another." },
            { "satelliteInfinity", "The satellite has gone too far away." },
						{ "day", "day, " },
            { "days", "days, " }
            };
}
