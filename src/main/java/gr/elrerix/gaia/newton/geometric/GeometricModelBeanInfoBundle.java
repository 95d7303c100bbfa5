/*
 * Supplies the display text for a beaninfo that describes a geometric model's events and
 * properties, as a standard list resource bundle. The class has no state of its own beyond one
 * static table of key and value pairs, which getContents hands to the ListResourceBundle
 * machinery. That machinery reads the table on first lookup and then answers getString or
 * getObject calls by key. Property keys come in pairs: a plain key for a short label and the same
 * key with a "Tip" suffix for a longer tooltip sentence, while event keys carry only a label.
 */
package gr.elrerix.gaia.newton.geometric;

import java.util.ListResourceBundle;

/**
* A list resource bundle for displaying strings in the GeometricModel beaninfo.
*
*/



public class GeometricModelBeanInfoBundle extends ListResourceBundle {
  
  /**
   * the strings that are used to define labels and tips for the GeometricModel properties
   * @return contents
   */
  public Object [][] getContents(){
    // Returns the shared static table itself rather than a copy, so every call yields the same
    // array object. ListResourceBundle calls this when it first needs a key and builds its lookup
    // from these rows. Any change a caller makes to a row's elements would therefore show up in
    // later lookups until that lookup is built.
    return contents;
  }
  
  /**
   * Each row is a two-element pair of key first and display string second, and a lookup such as
   * getString("distanceScale") returns "Distance scale:". The paired key "distanceScaleTip"
   * returns the tooltip sentence about distance per pixel. Keys must be unique strings, because a
   * repeated key would leave only one of its values reachable through the bundle. All values here
   * are strings, so getString works for every key in the table. The event rows near the top have
   * no "Tip" partner, so a tooltip lookup for an event name would throw MissingResourceException
   * unless a parent bundle supplies it. The field is package-private, final and static, so the
   * reference cannot be reassigned. Other classes in the same package can still read the array
   * directly, and its elements remain mutable.
   */
  static final Object[][] contents = {
    
    // events
    
    
    { "mouseEntered", "Mouse entered"},
    { "mouseExited", "Mouse exited"},
    { "mouseMoved", "Mouse moved"},
    { "mouseClicked", "Mouse clicked"},
    { "propertyChange", "Property change"},
    { "vetoableChange", "Vetoable change"},
    { "componentHidden", "Component hidden"},
    { "componentShown", "Component shown"},
    
    // properties
    
    {"toolbarVisible"        ,"Show toolbar?"},
    {"toolbarVisibleTip"     ,"Show - Hide toolbar."},
    
    {"statusbarVisible"        ,"Show statusbar?"},
    {"statusbarVisibleTip"     ,"Show - Hide statusbar."},
    
    {"centerVisible"        ,"Show center sphere?"},
    {"centerVisibleTip"     ,"Show - Hide the sphere in the center."},
    
    {"axesButtonVisible"        ,"Show axes button?"},
    {"axesButtonVisibleTip"     ,"Show - Hide axes button."},
    
    {"stroboButtonVisible"        ,"Show stroboscopic orbit button?"},
    {"stroboButtonVisibleTip"     ,"Show - Hide stroboscopic orbit button."},
    
    {"traceButtonVisible"        ,"Show trace button?"},
    {"traceButtonVisibleTip"     ,"Show - Hide trace button."},
    
    {"velocityButtonVisible"        ,"Show velocity button?"},
    {"velocityButtonVisibleTip"     ,"Show - Hide velocity button."},
    
    {"velocityXYButtonVisible"        ,"Show velocity constituents button?"},
    {"velocityXYButtonVisibleTip"     ,"Show - Hide velocity constituents button."},
    
    {"keplerButtonVisible"        ,"Show kepler button?"},
    {"keplerButtonVisibleTip"     ,"Show - Hide kepler button."},
    
    {"labelsButtonVisible"        ,"Show label-visibility button?"},
    {"labelsButtonVisibleTip"     ,"Show - Hide label-visibility button."},
    
    {"forceButtonVisible"        ,"Show force button?"},
    {"forceButtonVisibleTip"     ,"Show - Hide force button."},
    
    {"formulaButtonVisible"        ,"Show Newton's Law button?"},
    {"formulaButtonVisibleTip"     ,"Show - Hide Newton's Law button."},
    
    {"distanceMeasurement"        ,"Measurement units of distance"},
    {"distanceMeasurementTip"     ,"The text shown next to distance measurements."},
    
    {"velocityMeasurement"        ,"Measurement units of velocity"},
    {"velocityMeasurementTip"     ,"The text shown next to velocity measurements."},
    
    {"forceMeasurement"        ,"Measurement units of force"},
    {"forceMeasurementTip"     ,"The text shown next to force measurements."},
    
    {"massMeasurement"        ,"Measurement units of mass"},
    {"massMeasurementTip"     ,"The text shown next to mass measurements."},
    
    {"radiusMeasurement"        ,"Measurement units of distance from the center of the motion"},
    {"radiusMeasurementTip"     ,"The text shown next to the distance from the center of the motion measurements."},
    
    {"distanceScale"        ,"Distance scale:"},
    {"distanceScaleTip"     ,"Number that corresponds to distance measurement unit per pixel and is used to depict distance."},
    
    {"forceScale"        ,"Force scale:"},
    {"forceScaleTip"     ,"Number that corresponds to force measurement unit per pixel and is used to depict the force resultant."},
    
    {"velocityScale"        ,"Velocity scale:"},
    {"velocityScaleTip"     ,"Number that corresponds to velocity measurement unit per pixel and is used to depict the velocity's vectors."},
    
    
    {"forceScaleStatic"        ,"Lock current force scale?"},
    {"forceScaleStaticTip"     ,"Locks the current force scale, so that it is not changed by a change id the distance scale."},
    
    {"velocityScaleStatic"        ,"Lock current velocity scale?"},
    {"velocityScaleStaticTip"     ,"Locks the current velocity scale, so that it is not changed by a change id the distance scale."},
    
    {"forceMeasurementScale"        ,"Force measurement scale:"},
    {"forceMeasurementScaleTip"     ,"Number that devides force before it is shown in status bar."},
    
    {"velocityMeasurementScale"        ,"Velocity measurement scale:"},
    {"velocityMeasurementScaleTip"     ,"Number that devides force velocity it is shown in status bar."},
    
    {"massMeasurementScale"        ,"Mass measurement scale:"},
    {"massMeasurementScaleTip"     ,"Number that devides mass before it is shown in status bar."},
    
    {"radiusMeasurementScale"        ,"Radius measurement scale:"},
    {"radiusMeasurementScaleTip"     ,"Number that devides radius before it is shown in status bar."},
    
    {"unSelectableLabelVisible"        ,"Show the label of the bodies that cannot be selected?"},
    {"unSelectableLabelVisibleTip"     ,"Show - Hide the name label of the bodies that cannot be selected."},
    
    {"selectableLabelVisible"        ,"Show the labels of selectable bodies?"},
    {"selectableLabelVisibleTip"     ,"Show - Hide the labels  of selectable bodies, also see name-number visibility properties."},
    
    {"nameLabeled"        ,"Show the name in the labels of selectable bodies?"},
    {"nameLabeledTip"     ,"Show - Hide the name in the labels of selectable bodies."},
    
    {"numberLabeled"        ,"Show the number in the labels of selectable bodies?"},
    {"numberLabeledTip"     ,"Show - Hide the number in the labels of selectable bodies."},
    
    {"onlyActiveArrowsShown"        ,"Show the vectors of the selected body only?"},
    {"onlyActiveArrowsShownTip"     ,"Show the vectors of the selected body only or of all the bodies."},
  };
}
