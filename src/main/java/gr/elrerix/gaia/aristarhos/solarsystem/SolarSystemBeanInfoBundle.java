/*
 * Supplies the text that SolarSystemBeanInfo looks up: keys named after listener methods give
 * method display names, keys named after bean properties give property display names, and the same
 * property keys with a "Tip" suffix give short descriptions. This class carries the base name that
 * SolarSystemBeanInfo passes to ResourceBundle.getBundle, so that call loads it as the base
 * bundle.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import java.util.ListResourceBundle;

/**
 * Display names and tips for the SolarSystem bean descriptors.
 */
public class SolarSystemBeanInfoBundle extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this to build its key lookup; it returns the shared static array
	 * itself, not a copy.
	 */
	public Object[][] getContents() {
	    return contents;
	}

	/**
	 * Each row pairs a key with its String value. A property with no matching Tip row gets an
	 * empty tip from localizeElseEmpty, and a missing display key makes localize show the key
	 * itself, so renaming a property in SolarSystemBeanInfo needs the same rename here.
	 */
	static final Object[][] contents = {

		/** Method names and tip. */
		{"mouseEntered", "Mouse entered"},
		{"mouseExited", "Mouse exited"},
		{"mouseMoved", "Mouse moved"},
		{"propertyChange", "Property change"},
		{"vetoableChange", "Vetoable change"},
		{"componentHidden", "Component hidden"},
		{"componentShown", "Component shown"},

		{"toolbarVisible", "Show toolbar?"},
		{"toolbarVisibleTip", "Show - Hide toolbar."},
		{"resetButtonVisible", "Show reset button?"},
		{"resetButtonVisibleTip", "Show - Hide reset button."},
		{"stepButtonVisible", "Show step button?"},
		{"stepButtonVisibleTip", "Show - Hide step button."},
		{"newButtonVisible", "Show new button?"},
		{"newButtonVisibleTip", "Show - Hide new button."},
		{"orbitButtonVisible", "Show orbit button?"},
		{"orbitButtonVisibleTip", "Show - Hide orbit button."},
		{"turnButtonVisible", "Show turn button?"},
		{"turnButtonVisibleTip", "Show - Hide turn button."},
		{"planetMenuVisible", "Show planet menu?"},
		{"planetMenuVisibleTip", "Show - planet menu."},
		{"viewMenuVisible", "Show view menu?"},
		{"viewMenuVisibleTip", "Show - Hide view menu."},
		{"navigationMenuVisible", "Show navigation menu?"},
		{"navigationMenuVisibleTip", "Show - Hide navigation menu."},

		{"timeStep", "The time step in hours."},
		{"timeStepTip", "The time step relates to hours per update."},
		{"relativePlanetScale", "Relative planet scale"},
		{"relativePlanetScaleTip", "The scale is calculating as log(mass)^n, where n is the number given by the user."},
		{"planetScaleMultiplier", "Sun size multiplier:"},
		{"planetScaleMultiplierTip", "Number used to multiply sun scale before sun is depicted."},
		{"updateRate", "Update rate per second:"},
		{"updateRateTip", "Update rate should be chosen in relation to computer power."},
		{"sunRadiusInAU", "The radius of the sun in AU:"},
		{"sunRadiusInAUTip", "This number is used to set the scale of the sun in the 3D model."},
		{"sunAtAnimationCenter", "Should sun be at the centre?"},
		{"sunAtAnimationCenterTip", "Checked if the sun should be at the centre of the animation."},
		{"blaxxunLoaded", "Show 3D representation;"},
		{"blaxxunLoadedTip", "Do not use 3D representation on low-capacity computers."}

	};

} /* End of class */
