/*
 * Supplies the English user-interface text for the solar system program as a list resource bundle:
 * each display string is stored once under a key, and code elsewhere looks it up by that key. The
 * static contents table holds the key/value pairs, and getContents hands that table to
 * ListResourceBundle, which builds its lookup map from it on the first lookup. Nearly every value
 * is a String, so ResourceBundle.getString works on it. The "info" entry is the exception: it
 * holds a String[], which must be read with getStringArray or getObject, because getString on that
 * key throws a ClassCastException.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle.getBundle loads this class as the base
 * bundle for the name gr.elrerix.gaia.aristarhos.solarsystem.MessagesBundle. A locale-specific
 * class such as MessagesBundle_xx would be tried first, and keys it lacks would then be looked up
 * here through the parent chain. A key missing from every bundle in the chain makes getString
 * throw MissingResourceException, so any key a caller uses must be present in this table.
 */
public class MessagesBundle extends ListResourceBundle {

    /** Returns an array containing all displayed text used in the
     *  environment. Used for resource bundling.
     *  @return The standard environment messages and text.
     */
    public Object[][] getContents() {
        // Returns the static table itself rather than a copy. ListResourceBundle calls this method
        // once, on the first key lookup, and copies every pair into its own map. After that,
        // changing an element of the array does not change what lookups return. Each row must hold
        // exactly two elements, a String key at index 0 and its value at index 1. The library
        // throws NullPointerException if either the key or the value is null.
        return contents;
    }

    // The array containing the text and messages
    static final Object[][] contents = {
        // Information
        { "info", new String[] {
             "\n" + "Part of the Gaia-II educational software",
             "(http://www.institute.example/db.php/en/projects/GAIA.html)",
             "Copyright 2001 Example Institute",
             "\nAuthor: Jane Doe (jane.doe@mail.example)" +
             "\nEAI Author: John Smith (john.smith@mail.example)" }
        },

        // Cue text
        { "initialisationMessage", "Initialising Blaxxun Contact..."},
        { "loadingVRMLMessage", "Loading VRML world..."},
        { "creatingSystemMessage", "Initialising Solar System."},

        // Names of worlds - planets
        { "Sun", "Sun" },
        { "Earth", "Earth" },
        { "Moon", "Moon" },

        { "Neptun", "Neptun" },
        { "Mercury", "Mercury" },
        { "Jupiter", "Jupiter" },
        { "Pluto", "Pluto" },
        { "Mars", "Mars" },
        { "Saturn", "Saturn" },
        { "Venus", "Venus" },
        { "Uranus", "Uranus" },
        { "planetB", "Planet B" },
        { "planetC", "Planet C" },
        { "planetD", "Planet D" },

        // Names of worlds
        { "defaultName", "Solar System" },
        { "sunSystemName", "Solar System" },
        { "earthMoonName", "Sun-Earth-Moon System" },
        { "upsilonAndromeda", "Upsilon Andromeda System" },

        // Heading
        { "SolarSystem", "Solar System Model" },
        { "name", "Model of a Solar System" },
        { "title", "Solar System Model" },

        // Planet Info Panel Data
        { "SSplanetName", "Planet name: " },
        { "SSplanetMass", "Planet mass: " },
        { "SSplanetRadius",
                  "Planet radius: " },
        { "SSplanetEccentricity",
                  "Planet's orbit eccenticity: " },
        { "SSplanetPerihelion",
                  "Angular variation from ascending node of perihelion: " },
        { "SSplanetSemiMajorAxis",
                  "Planet's maximum semi-major orbit axis: " },
        { "SSplanetTiltOfAxis",
                  "Angular variation of planet's axis: " },
        { "SSplanetInclination",
                  "Angular variation between planet's equitorial and ecliptic: " },
        { "SSpositionXName", "Location X" },
        { "SSpositionYName", "Location Y" },
        { "SSvelocityXName", "Velocity X" },
        { "SSvelocityYName", "Velocity Y" },

        // Plugs
        { "DatabasePlug", "Planets Database" },
        { "PlanetTablePlug", "Table of Planets" },
        { "PlanetsPlug", "Vector of Planets" },
        { "TimePlug", "Simulation time" },
        { "SatellitePlug", "Vector of Satellites" },
        { "PlanetMassPlug", "Selected planet's mass" },
        { "PlanetRadiusPlug", "Selected planet's radius" },
        { "PlanetRotationPlug", "Selected planet's rotation" },
        { "PlanetEccentricityPlug", "Selected planet's eccentricity" },
        { "PlanetPerihelionPlug", "Selected planet's perihelion" },
        { "PlanetNamePlug", "Selected planet's name" },
        { "PlanetPathPlug", "Selected planet's image path" },
        { "PlanetMenuIconPlug", "Selected planet's menu icon" },
        { "PlanetLocationXPlug", "Selected planet's location X" },
        { "PlanetLocationYPlug", "Selected planet's location Y" },
        { "PlanetLocationZPlug", "Selected planet's location Z" },
        { "PlanetVelocityXPlug", "Selected planet's velocity X" },
        { "PlanetVelocityYPlug", "Selected planet's velocity Y" },
        { "PlanetVelocityZPlug", "Selected planet's velocity Z" },
        { "timeStepPlug", "Time step" },
        { "cameraZoomPlug", "Camera zoom in/out" },
        { "planetZoomPlug", "Sun scale multiplier" },
        { "scalePlug", "Relative to Sun planet scale" },
        { "planetName", "Planet name: " },
        { "positionXName", "Position X" },
        { "positionYName", "Position Y" },

        // Planet Table
        { "PT_PlanetTableName", "Celestial bodies characteristics" },
        { "PT_PlanetTableName2", "Sun - Earht - Moon characteristics" },
        { "PT_PlanetNameField", "Name" },
        { "PT_PlanetIconField", "Icon" },
        { "PT_PlanetImageField", "Image" },
        { "PT_PlanetMassInSunField", "Mass in solar mass units" },
        { "PT_PlanetMassField", "Mass (1.0E24 kg)" },
        { "PT_PlanetRadiusField", "Radius (km)" },
        { "PT_PlanetRotationField", "Hours to rotate 360\u00b0" },
        { "PT_PlanetEccentricityField", "Eccentricity" },
        { "PT_PlanetPerihelionField", "Perihelion (degrees)" },
        { "PT_PlanetSemiMajorAxisAuField", "Semi-major axis (Au)" },
        { "PT_PlanetSemiMajorAxisKmField", "Semi-major axis (Km)" },
        { "PT_PlanetTiltOfAxisField", "Tilt of axis (degrees)" },
        { "PT_PlanetInclinationField", "Inclination (degrees)" },

        // Simulator Control Panel: Naming
        { "SPViewNamingExtension", "View " },

        // Simulator Control Panel: Toolbar
        { "SPToolbarName", "Planet System Toolbar" },

        // Simulator Control Panel: Menu names
        { "SPPlanetMenuName", "Planets" },
        { "SPViewMenuName", "Views" },
        { "SPNavigationMenuName", "Navigation" },

        // Simulator Control Panel: Buttons
        { "SPResetButtonName", "Reset" },
        { "SPPauseButtonName", "Stop/Pause" },
        { "SPPlayButtonName", "Play" },
        { "SPStepButtonName", "Step-by-step" },
        { "SPNewButtonName", "New System" },
        { "SPTurnButtonName", "Turn around axis" },
        { "SPOrbitButtonName", "Show Orbits" },

        // Simulator Control Panel: Tooltips
        { "SPBodiesMenuTooltip", "Show/Hide celestial body" },
        { "SPViewMenuTooltip", "Select view" },
        { "SPNavigationTooltip", "Select navigation type" },
        { "SPResetButtonTooltip", "Resets the solar system" },
        { "SPPauseButtonTooltip", "Pauses the motion" },
        { "SPPlayButtonTooltip", "Starts/Continues motion" },
        { "SPStepButtonTooltip", "Step-by-step motion" },
        { "SPNewButtonTooltip",  "Change solar system" },
        { "SPTurnButtonTooltip", "Activate/Disable planet motion around own axis" },
        { "SPOrbitButtonTooltip", "Show/Hide Orbits" },

        // Simulator Control Panel: View choices
        { "SPCamera", "Camera" },
        { "SPCamera1", "Front Camera" },
        { "SPCamera2", "Top Front Camera" },
        { "SPCamera3", "Top Camera" },
        { "SPCamera4", "Top Back Camera" },
        { "SPCamera5", "Back Camera" },
        { "SPCamera6", "Bottom Back Camera" },
        { "SPCamera7", "Bottom Camera" },
        { "SPCamera8", "Bottom Front Camera" },

        // Simulator Control Panel: Navigation choices
        { "SPNavigationNone", "None" },
        { "SPNavigationWalk", "Walk" },
        { "SPNavigationFly", "Fly" },
        { "SPNavigationPan", "Pan" },
        { "SPNavigationSlide", "Slide" },
        { "SPNavigationJump", "Jump" },
        { "SPNavigationExamine", "Examine" },

        // Walk cameras
        { "cameraFront", "Front camera" },
        { "cameraTopFront", "Top-front camera" },
        { "cameraTop", "Top camera" },
        { "cameraTopBack", "Top-back camera" },
        { "cameraBack", "Back" },
        { "cameraBottomBack", "Bottom-back camera" },
        { "cameraBottom", "Bottom camera" },
        { "cameraBottomFront", "Bottom-front camera" },

        // Change System Interface
        { "CSPnewSystemName", "New System" },
        { "CSPareYouSure", "Are you sure?" },
        { "CSPconfirmationRequested", "Confirmation Requested." },
        { "CSPsystemGroup", "Solar System" },
        { "CSPok", "Ok" },
        { "CSPcancel", "Cancel" },
        { "CSPnewSystemButton", "New" },
        { "CSPeditSystemButton", "Edit" },
        { "CSPdeleteSystemButton", "Delete" },
        // Tooltips
        { "CSPokTooltip", "Press to confirm the change." },
        { "CSPcancelTooltip", "Press to cancel the change." },
        { "CSPnewButtonSystemTooltip", "Press to add a new system." },
        { "CSPeditButtonSystemTooltip", "Press to edit the selected system." },
        { "CSPdeleteButtonSystemTooltip", "Press to delete the selected system." },
        // Table
        { "CSPIconColumn", "Icon" },
        { "CSPNameColumn", "Name" },
        { "CSPMassColumn", "Mass" },
        { "CSPSemiMajorAxisColumn", "Semi-major Axis" },
        { "CSPEccentricityColumn", "Eccentricity" },
        { "CSPInclinationColumn", "Inclination" },
        { "CSPPerihelionColumn", "Perihelion" },

        // New Editor Small
        { "NESerrorMessage", "Incorrect data entry." },
        { "NESplanetMessage", "The system does not contain any planet." },
        { "NESsystemFullWithoutSunMessage", "The system is full, but does not contain a sun." },
        { "NESnameMessage", "The system does not have a name." },
        { "NESnameExistsMessage1", "A system named \"" },
        { "NESnameExistsMessage2", "\" already exists."  },
        { "NESerrorMessageForDelete", "Error, cannot continue with planet deletion." },
        { "NEScannotDeletePredefinedPlanet", "Cannot delete any predefined planet." },
        { "NESerrorMessageForEdit", "Error, cannot edit planet." },
        { "NEScannotEditPredefinedPlanet", "Cannot edit any predefined planet." },
        { "NESselectFromPlanetList", "Please, select one planet from the list of planets and not from the system's planets." },
        { "NESselectOnePlanet", "Please select one planet to delete." },
        { "NESremovePlanetFromSystem", "You cannot only remove a planet from the list of planets." },
        { "NESplanetIncludedInSystem", "The planet about to be deleted is included in the following system(s):" },
        { "NESareYouSurePlanet", "Are you sure?" },
        { "NESconfirmationRequested", "Confirmation Requested." },
        { "NESplanetGroup", "Planet / Celestial Body" },
        { "NESplanetLabel", "" },
        { "NESok", "Ok" },
        { "NEScancel", "Cancel" },
        { "NESadd", "Add" },
        { "NESremove", "Remove" },
        { "NESnewPlanetButton", "New" },
        { "NESeditPlanetButton", "Edit" },
        { "NESdeletePlanetButton", "Delete" },
        // Tooltips
        { "NESokTooltip", "Press to confirm the change." },
        { "NEScancelTooltip", "Press to cancel the change." },
        { "NESaddTooltip", "Add the selected planet to the system." },
        { "NESremoveTooltip", "Remove the selected planet from the system." },
        { "NESnewPlanetButtonTooltip", "Add a new planet." },
        { "NESeditPlanetButtonTooltip", "Edit the selected planet." },
        { "NESdeletePlanetButtonTooltip", "Delete the selected planet." },

        // Table columns
        { "NESIconColumn", "Icon" },
        { "NESNameColumn", "Name" },
        { "NESMassColumn", "Mass" },
        { "NESSemiMajorAxisColumn", "Semi-major Axis" },
        { "NESEccentricityColumn", "Eccentricity" },
        { "NESInclinationColumn", "Inclination" },
        { "NESPerihelionColumn", "Perihelion" },

        // New Editor Planet
        { "NEPnewPlanetName", "New Planet" },
        { "NEPnoIcon", "No file selected yet." },
        { "NEPnullIcon", "Error while opening the file." },
        { "NEPnoFileExist", "Directory does not have any file." },
        { "NEPerrorMessage", "Incorrect data entry." },
        { "NEPmenuIconInvallid", "The menu icon you use is not valid." },
        { "NEPimagePathInvalid", "The image for the 3D you used is not valid." },
        { "NEPnameEmpty", "The name cannot be empty." },
        { "NEPnameExists", "The name already exists (name is not case sensitive)." },
        { "NEPmassError", "The mass you entered is invalid." },
        { "NEPperihelionError", "The perihelion you entered is invalid." },
        { "NEPanomalyError", "The anomaly you entered is invalid." },
        { "NEPeccentricityError", "The eccentricity you entered is invalid." },
        { "NEPsemiMajorError", "The semi-major axis you entered is invalid." },
        { "NEPinclinationError", "The inclination you entered is invalid." },
        { "NEPok", "Ok" },
        { "NEPcancel", "Cancel" },
        // Tooltips
        { "NEPokTooltip", "Press to confirm the change." },
        { "NEPcancelTooltip", "Press to cancel the change." },
        // Labels
        { "NEPplanetNameLabel", "Planet's name" },
        { "NEPplanetMassLabel", "Planet's mass" },
        { "NEPplanetPerihelionLabel", "Planet's perihelion" },
        { "NEPplanetAnomalyLabel", "Planet's anomaly at start of motion" },
        { "NEPplanetEccentricityLabel", "Planet's eccentricity" },
        { "NEPplanetSemiMajorLabel", "Planet's semi-majjor axis" },
        { "NEPplanetInclinationLabel", "Planet's inclination" },
        { "NEPplanetMenuIconLabel", "Planet's icon appearing in menus" },
        { "NEPplanetImagePathLabel", "Planet's image appearing in the 3D model" },
        // LABEL INFO
        { "NEPplanetNameLabelInfo", "Name is not case sensitive" },
        { "NEPplanetMassLabelInfo", " <= m (sola masses) < " },
        { "NEPplanetPerihelionLabelInfo", " <= per (degrees) < " },
        { "NEPplanetAnomalyLabelInfo", " <= ano (degrees) < " },
        { "NEPplanetEccentricityLabelInfo", " <= ecc < " },
        { "NEPplanetSemiMajorLabelInfo", " <= sma (Au) <= " },
        { "NEPplanetInclinationLabelInfo", " <= inc (degrees) <= " },
        // TOOLTIPS
        { "NEPplanetNameTextTooltip", "Each planet should have a distinct name." },
        { "NEPplanetMassTextTooltip", "A planet's mass is number * Sun mass." },
        { "NEPplanetPerihelionTextTooltip", "The planet's perihelion." },
        { "NEPplanetAnomalyTextTooltip", "The anomaly is the angle at the start of the motion." },
        { "NEPplanetEccentricityTextTooltip", "Planet's eccentricity." },
        { "NEPplanetSemiMajorTextTooltip", "Planet's semi-major axis." },
        { "NEPplanetInclinationTextTooltip", "Planet's inclination." },
        { "NEPplanetMenuIconComboTooltip", "Planet's menu icon." },
        { "NEPplanetImagePathComboTooltip", "Planet's image in the 3D view." },

    };
}
