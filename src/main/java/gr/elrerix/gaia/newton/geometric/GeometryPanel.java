package gr.elrerix.gaia.newton.geometric;

import gr.elrerix.gaia.newton.ExpandableArrow;
import gr.elrerix.gaia.newton.IOrbit;
import gr.elrerix.gaia.newton.JCanvas;
import gr.elrerix.gaia.newton.NewtonStatusBar;
import gr.elrerix.gaia.newton.OrbitAdapter;
import gr.elrerix.gaia.newton.OrbitUI;
import gr.elrerix.gaia.util.ImageUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Description:<br>
 <ul>
 <!-- BEGIN javadoc -->
 <li>
 <code>GeometryPanel</code> is a High-Level class that allows to be applied
 all over the geometry package.
 </li>
 <li>
 It's a <code>JPanel</code> that includes 3 basic parts:
 <ol>
 <li>
 <code>GeometryToolBar</code> which includes all the buttons that provides
 better control to the user.
 </li>
 <li>
 <code>JCanvas</code> useful for drawing all kind of graphics.
 </li>
 <li>
 A status panel of <code>NewtonStatusBar</code>s that provides information to the user.
 </li>
 </ol>
 </li>
 <li>
 This class holds the display parameters and passes every change
 to the canvas and the status bars.
 </li>
 <!-- END javadoc -->
 * </ul>
 */

public class GeometryPanel extends JPanel {

    /**
     * This forwards orbit events to the owning panel. Every handler runs for any orbit the panel
     * listens to, and the handlers find its arrow by orbit id.
     */
    private static class ImplementedOrbitListener extends OrbitAdapter {

        private final GeometryPanel geometryPanel;

        private ImplementedOrbitListener(GeometryPanel geometryPanel) {
            this.geometryPanel = geometryPanel;
        }

        public void selectionChanged(IOrbit orbit) {
            geometryPanel.handle_selectionChanged(orbit);
        }

        public void planetChanged(IOrbit orbit) {
            geometryPanel.handle_planetChanged(orbit);
        }

        public void visibilityChanged(IOrbit orbit) {
            // The formula panel is refreshed only when the orbit has just become visible and is
            // the active one. The status panel is always rebuilt, because the count of visible
            // selectable orbits may have changed.
            if (orbit.isVisible() && orbit.getID() == geometryPanel.canvas.getActiveComponentId()) {
                geometryPanel.updateFormulaPanel(orbit);
            }
            //this repaints the panel
            geometryPanel.updateStatusPanel();
        }

        public void orbitAdvanced(IOrbit orbit) {
            geometryPanel.handle_orbitAdvanced(orbit);
        }

        public void positionChanged(IOrbit orbit) {
            geometryPanel.handle_positionChanged(orbit);
        }

        public void velocityChanged(IOrbit orbit) {
            geometryPanel.handle_velocityChanged(orbit);
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * Creates a newton coordinate system panel with the geometry toolbar,
     * the canvas and a (hidden) status panel.
     <!-- END javadoc -->
     */
    public GeometryPanel() {
        super();
        orbitListener = new ImplementedOrbitListener(this);
        // This vector is replaced by a new one on the first status panel rebuild, so the capacity
        // settings only cover the time before that.
        vectorOfStatusBars = new Vector<>(DEFAULT_NUMBER_OF_STATUSBARS, DEFAULT_NUMBER_OF_STATUSBARS_INCREMENT);

        canvas = new JCanvas();
        canvas.setBackground(Color.gray);
        canvas.setDragging(false);

        statusPanel = new JPanel();
        statusPanel.setLayout(new GridLayout(1, 1));

        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
        // The toolbar is built after the canvas because it is given the canvas.
        toolbar = new GeometryToolbar(canvas);
        add(toolbar, BorderLayout.NORTH);
        add(statusPanel, BorderLayout.SOUTH);
        // The panel starts hidden even though statusPanelVisible is true. It is first shown by
        // updateStatusPanel once there is at least one visible selectable orbit.
        statusPanel.setVisible(false);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Returns the geometry toolbar of the geometry panel.
     <!-- END javadoc -->
     */
    protected GeometryToolbar getGeometryToolbar() {
        return toolbar;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Puts the trace button pressed.
     <!-- END javadoc -->
     */
    public void setTraceOn() {
        toolbar.setTracePressed(true);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Puts the trace button not pressed.
     <!-- END javadoc -->
     */
    public void setTraceOff() {
        toolbar.setTracePressed(false);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Puts the strobo button pressed.
     <!-- END javadoc -->
     */
    public void setStroboOn() {
        toolbar.setStroboPressed(true);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Puts the strobo button not pressed.
     <!-- END javadoc -->
     */
    public void setStroboOff() {
        toolbar.setStroboPressed(false);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the pixel size used for the force arrows.
     <!-- END javadoc -->
     */
    public double getForceScale() {
        return forceScale;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the pixel size of the force arrows and applies it to
     * every force arrow on the canvas.
     <!-- END javadoc -->
     */
    public void setForceScale(double newValue) {
        this.forceScale = newValue;
        // This assumes every component index on the canvas has an expandable arrow. Arrows added
        // later get forceScale in setVectorOfOrbits.
        for (int i = 0; i < canvas.getComponentLength(); i++) {
            canvas.getExpandableArrowAt(i).getForce().setPixelSize(forceScale);
        }
        canvas.repaint();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the pixel size used for the velocity arrows.
     <!-- END javadoc -->
     */
    public double getVelocityScale() {
        return velocityScale;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the pixel size of the velocity arrows (resultant, X and Y
     * constituents) and applies it to every arrow on the canvas.
     <!-- END javadoc -->
     */
    public void setVelocityScale(double newValue) {
        velocityScale = newValue;
        ExpandableArrow ea = null;
        // The resultant and both constituents always share one pixel size, so the components stay
        // in proportion to the resultant.
        for (int i = 0; i < canvas.getComponentLength(); i++) {
            ea = canvas.getExpandableArrowAt(i);
            ea.getResultant().setPixelSize(velocityScale);
            ea.getConstituentX().setPixelSize(velocityScale);
            ea.getConstituentY().setPixelSize(velocityScale);
        }
        canvas.repaint();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets whether the force scale is kept fixed when the distance scale changes.
     <!-- END javadoc -->
     */
    public boolean isForceScaleStatic() {
        return forceScaleStatic;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets whether the force scale is kept fixed when the distance scale changes.
     <!-- END javadoc -->
     */
    public void setForceScaleStatic(boolean newValue) {
        forceScaleStatic = newValue;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets whether the velocity scale is kept fixed when the distance scale changes.
     <!-- END javadoc -->
     */
    public boolean isVelocityScaleStatic() {
        return velocityScaleStatic;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets whether the velocity scale is kept fixed when the distance scale changes.
     <!-- END javadoc -->
     */
    public void setVelocityScaleStatic(boolean newValue) {
        velocityScaleStatic = newValue;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets whether only the active arrows are shown on the canvas.
     <!-- END javadoc -->
     */
    public boolean isOnlyActiveArrowsShown() {
        return canvas.isOnlyActiveArrowsShown();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets whether only the active arrows are shown on the canvas.
     <!-- END javadoc -->
     */
    public void setOnlyActiveArrowsShown(boolean newValue) {
        canvas.setOnlyActiveArrowsShown(newValue);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets with boolean value if there will be numbers
     * labeled on every mass point.
     <!-- END javadoc -->
     */
    public boolean isNumberLabeled() {
        return canvas.isNumberLabeled();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets with boolean value if there will be numbers
     * labeled on every mass point.
     <!-- END javadoc -->
     */
    public void setNumberLabeled(boolean newValue) {
        canvas.setNumberLabeled(newValue);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets whether the labels of the selectable mass points are visible.
     <!-- END javadoc -->
     */
    public boolean isSelectableLabelVisible() {
        return canvas.isSelectableLabelVisible();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets whether the labels of the selectable mass points are visible.
     <!-- END javadoc -->
     */
    public void setSelectableLabelVisible(boolean newValue) {
        canvas.setSelectableLabelVisible(newValue);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets whether the labels of the unselectable mass points are visible.
     <!-- END javadoc -->
     */
    public boolean isUnSelectableLabelVisible() {
        return canvas.isUnSelectableLabelVisible();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets whether the labels of the unselectable mass points are visible.
     <!-- END javadoc -->
     */
    public void setUnSelectableLabelVisible(boolean newValue) {
        canvas.setUnSelectableLabelVisible(newValue);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets whether the mass points are labeled with their names.
     <!-- END javadoc -->
     */
    public boolean isNameLabeled() {
        return canvas.isNameLabeled();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets whether the mass points are labeled with their names.
     <!-- END javadoc -->
     */
    public void setNameLabeled(boolean newValue) {
        canvas.setNameLabeled(newValue);
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the force measurement scale used by the status bars.
     <!-- END javadoc -->
     */
    public double getForceMeasurementScale() {
        return forceMeasurementScale;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the force measurement scale and passes it to every status bar.
     <!-- END javadoc -->
     */
    public void setForceMeasurementScale(double newValue) {
        forceMeasurementScale = newValue;
        for (int i = 0; i < vectorOfStatusBars.size(); i++) {
            ((NewtonStatusBar) vectorOfStatusBars.elementAt(i)).setForceMeasurementScale(newValue);
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the velocity measurement scale used by the status bars.
     <!-- END javadoc -->
     */
    public double getVelocityMeasurementScale() {
        return velocityMeasurementScale;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the velocity measurement scale and passes it to every status bar.
     <!-- END javadoc -->
     */
    public void setVelocityMeasurementScale(double newValue) {
        velocityMeasurementScale = newValue;
        for (int i = 0; i < vectorOfStatusBars.size(); i++) {
            ((NewtonStatusBar) vectorOfStatusBars.elementAt(i)).setVelocityMeasurementScale(newValue);
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the mass measurement scale used by the status bars.
     <!-- END javadoc -->
     */
    public double getMassMeasurementScale() {
        return massMeasurementScale;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the mass measurement scale and passes it to every status bar.
     <!-- END javadoc -->
     */
    public void setMassMeasurementScale(double newValue) {
        massMeasurementScale = newValue;
        for (int i = 0; i < vectorOfStatusBars.size(); i++) {
            ((NewtonStatusBar) vectorOfStatusBars.elementAt(i)).setMassMeasurementScale(newValue);
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the radius measurement scale used by the status bars.
     * @see NewtonStatusBar#setDistanceMeasurementScale
     <!-- END javadoc -->
     */
    public double getRadiusMeasurementScale() {
        return radiusMeasurementScale;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the radius measurement scale and passes it to every status bar
     * as its distance measurement scale.
     * @see NewtonStatusBar#setDistanceMeasurementScale
     <!-- END javadoc -->
     */
    public void setRadiusMeasurementScale(double newValue) {
        radiusMeasurementScale = newValue;
        // The radius scale is sent to the bars as their distance measurement scale.
        for (int i = 0; i < vectorOfStatusBars.size(); i++) {
            ((NewtonStatusBar) vectorOfStatusBars.elementAt(i)).setDistanceMeasurementScale(newValue);
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets if the <code>GeometryPanel</code> panel has Status Bar shown
     * or not according the boolean value.
     <!-- END javadoc -->
     */
    public boolean isStatusPanelVisible() {
        return statusPanelVisible;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets if the <code>GeometryPanel</code> panel has Status Bar enable
     * or will be kept hidden according the boolean value.
     <!-- END javadoc -->
     */
    public void setStatusPanelVisible(boolean newValue) {
        // The panel is rebuilt only on an actual change, so setting the same value again costs
        // nothing.
        if (statusPanelVisible != newValue) {
            statusPanelVisible = newValue;
            updateStatusPanel();
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the distance measurement of the canvas.
     <!-- END javadoc -->
     */
    public String getDistanceMeasurement() {
        return canvas.getDistanceMeasurement();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the distance measurement of the canvas.
     <!-- END javadoc -->
     */
    public void setDistanceMeasurement(String newValue) {
        canvas.setDistanceMeasurement(newValue);
    }

    private void handle_orbitAdvanced(IOrbit orbit) {
        // The position is updated first, because it re-stacks the arrow and refreshes the formula
        // panel. The velocity step returns early for an invisible arrow, and doing it second means
        // the position still gets updated in that case.
        handle_positionChanged(orbit);
        handle_velocityChanged(orbit);
    }

    private void handle_selectionChanged(IOrbit orbit) {
        //activate the expandable arrow  that represents the orbit
        if (orbit.isSelected()) {
            canvas.setActiveComponent(orbit.getID());
            updateStatusPanel();
            updateFormulaPanel(orbit);
        }
    }

    private void handle_positionChanged(IOrbit orbit) {
        int orbitID = orbit.getID();
        //find the representing ExpandbleArrow
        ExpandableArrow ea = canvas.getExpandableArrowAt(orbitID);
        //remove the ExpandableArrow from the canvas and put it in the
        //beginning so that any other orbit arrow falls behind this One.
        canvas.remove(ea);
        // In Swing, index 0 is painted last, so re-adding here puts the moved arrow on top.
        canvas.add(ea, 0);
        //move expandable arrow to the orbit position
        ea.setCenter(orbit.getPositionX(), orbit.getPositionY());
        //move the force arrow to the necessary position
        ea.getForce().moveArrow(orbit.getForceX(), orbit.getForceY());
        //if this Orbit is the ActiveOrbit then
        // update the FormulaPanel toolbar to represent the draged Orbit
        if (canvas.getActiveComponentId() == orbitID) {
            updateFormulaPanel(orbit);
        }
        canvas.repaint();
    }

    private void handle_velocityChanged(IOrbit orbit) {
        int orbitID = orbit.getID();
        //find the representing ExpandbleArrow
        ExpandableArrow ea = canvas.getExpandableArrowAt(orbitID);
        //invisible arrows are not updated
        if (!ea.isVisible()) {
            return;
        }
        //move the Resultant arrow to the necessary position
        ea.getResultant().moveArrow(orbit.getVelocityX(), orbit.getVelocityY());
        ////move the ConstituentX arrow to the necessary position
        ea.getConstituentX().moveArrow(orbit.getVelocityX(), 0);
        ////move the ConstituentY arrow to the necessary position
        ea.getConstituentY().moveArrow(0, orbit.getVelocityY());

        canvas.repaint();
    }

    /**
     *
     * <!-- BEGIN javadoc -->
     * Gets the force measurements for the status panel available.
     * @return Returns the force measurement.
     <!-- END javadoc -->
     */
    public String getForceMeasurement() {
        return forceMeasurement;
    }

    /**
     * Set the force measurement of the status panel.
     * @param newValue The forceMeasurement to set.
     */
    public void setForceMeasurement(String newValue) {
        // A null value is ignored. The previous unit stays, and the status bars are not touched.
        if (newValue != null) {
            forceMeasurement = newValue;
            for (int i = 0; i < vectorOfStatusBars.size(); i++) {
                ((NewtonStatusBar) vectorOfStatusBars.elementAt(i)).setForceMeasurement(newValue);
            }
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the velocity measurement of the status panel.
     <!-- END javadoc -->
     */
    public String getVelocityMeasurement() {
        return velocityMeasurement;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the velocity measurement shown on the status panel.
     <!-- END javadoc -->
     */
    public void setVelocityMeasurement(String newValue) {
        // A null value is ignored, and the previous unit is kept.
        if (newValue != null) {
            velocityMeasurement = newValue;
            for (int i = 0; i < vectorOfStatusBars.size(); i++) {
                ((NewtonStatusBar) vectorOfStatusBars.elementAt(i)).setVelocityMeasurement(newValue);
            }
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * Will return mass measurement set in the status of the
     * <code>GeometryPanel</code>.
     <!-- END javadoc -->
     */
    public String getMassMeasurement() {
        return massMeasurement;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the mass measurement shown on the status panel.
     <!-- END javadoc -->
     */
    public void setMassMeasurement(String newValue) {
        // A null value is ignored, and the previous unit is kept.
        if (newValue != null) {
            massMeasurement = newValue;
            for (int i = 0; i < vectorOfStatusBars.size(); i++) {
                ((NewtonStatusBar) vectorOfStatusBars.elementAt(i)).setMassMeasurement(newValue);
            }
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the radius measurement of the status panel.
     <!-- END javadoc -->
     */
    public String getRadiusMeasurement() {
        return radiusMeasurement;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the radius measurement and passes it to every status bar
     * as its distance measurement.
     <!-- END javadoc -->
     */
    public void setRadiusMeasurement(String newValue) {
        // A null value is ignored. The radius unit is sent to the bars as their distance
        // measurement.
        if (newValue != null) {
            radiusMeasurement = newValue;
            for (int i = 0; i < vectorOfStatusBars.size(); i++) {
                ((NewtonStatusBar) vectorOfStatusBars.elementAt(i)).setDistanceMeasurement(newValue);
            }
        }
    }

    /**
     * <!-- BEGIN javadoc -->
     * setVectorOfOrbits set the current vector of orbits acting with geometry panel.
     * Update also the Status panel if necessary.
     * If the specified paramater is null all components are removed from the
     * canvas and the status panel is hidden.
     * @param aVectorOfOrbits The vector of orbits to be added(Values of IOrbits).
     <!-- END javadoc -->
     */
    public void setVectorOfOrbits(Vector aVectorOfOrbits) {
        //remove listeners to the old orbits
        for (int i = 0; i < canvas.getOrbits().length; i++) {
            // Listeners are removed while the canvas still lists the old orbits. After
            // removeAllComponents they can no longer be reached from here.
            canvas.getOrbitAt(i).removeOrbitListener(orbitListener);
        }

        //remove all the components
        canvas.removeAllComponents();

        if (aVectorOfOrbits == null) {
            statusPanel.setVisible(false);
        } else {
            //init the state of the ExpandableArrows correct
            IOrbit orbit = null;
            ExpandableArrow ea = null;
            OrbitUI orbitUI = null;
            for (int i = 0; i < aVectorOfOrbits.size(); i++) {
                orbit = (IOrbit) aVectorOfOrbits.elementAt(i);
                canvas.addOrbit(orbit);
                ea = canvas.getExpandableArrowAt(i);
                orbitUI = ea.getOrbitUI();
                // Colours are assigned by position in the given vector, so reordering the orbits
                // changes their colours.
                orbitUI.setOrbitColor(ImageUtilities.getColor(i));
                ea.setPixelSize(geometryScale);
                ea.getResultant().setPixelSize(velocityScale);
                ea.getConstituentX().setPixelSize(velocityScale);
                ea.getConstituentY().setPixelSize(velocityScale);
                ea.getForce().setPixelSize(forceScale);
                // Selectable arrows follow the panel's label preferences. Unselectable arrows are
                // always name-labeled and never numbered, and only their visibility follows the
                // unselectable preference.
                if (ea.isSelectedValueChangeable()) {
                    ea.setLabelVisible(isSelectableLabelVisible());
                    ea.setNumberLabeled(isNumberLabeled());
                    ea.setNameLabeled(isNameLabeled());
                } else {
                    ea.setLabelVisible(isUnSelectableLabelVisible());
                    ea.setNumberLabeled(false);
                    ea.setNameLabeled(true);
                }
                ea.getResultant().setColor(Color.blue);
                ea.getConstituentX().setColor(Color.red);
                ea.getConstituentY().setColor(Color.green);
                ea.getForce().setColor(Color.black);
                ea.setResizeable(false);
                ea.setName(orbit.getName());
                ea.setCenter(orbit.getPositionX(), orbit.getPositionY());
                if (orbit.isSelected()) {
                    // If several orbits are selected, the last one in the vector becomes the
                    // active component.
                    canvas.setActiveComponent(i);
                    ea.setSelected(true);
                }
                if (orbit.isVisible()) {
                    ea.setVisible(true);
                    // The arrow parts and the trace, strobo and Kepler overlays take the toolbar's
                    // current toggle state at the time the orbits are set.
                    ea.getResultant().setVisible(toolbar.isVelocityPressed());
                    ea.getConstituentX().setVisible(toolbar.isVelocityXYPressed());
                    ea.getConstituentY().setVisible(toolbar.isVelocityXYPressed());
                    ea.getForce().setVisible(toolbar.isForcePressed());
                    orbitUI.setKeplerVisible(toolbar.isKeplerPressed());
                    orbitUI.setStroboVisible(toolbar.isStroboPressed());
                    orbitUI.setTraceVisible(toolbar.isTracePressed());
                } else {
                    // For an invisible orbit only the arrow itself is hidden. Its parts keep their
                    // defaults until it is loaded visible.
                    ea.setVisible(false);
                }
            }

            // The canvas pixel size is set after all arrows are added, so it covers the whole new
            // set.
            canvas.setPixelSize(geometryScale);

            //add orbitListeners to all the orbits
            IOrbit[] orbits = canvas.getOrbits();
            for (int i = 0; i < orbits.length; i++) {
                // Listeners are attached only after every arrow exists and is configured, because
                // the handlers look arrows up by orbit id.
                orbits[i].addOrbitListener(orbitListener);
            }

            updateStatusPanel();
            toolbar.upDateButtons();
        }

        // Reapplying the distance scale recomputes the non-static force and velocity scales for
        // the new orbits.
        setDistanceScale(getDistanceScale());
        // Static scales are not recomputed by setDistanceScale, so they are pushed to every new
        // arrow here instead.
        if (forceScaleStatic) {
            setForceScale(forceScale);
        }
        if (velocityScaleStatic) {
            setVelocityScale(velocityScale);
        }
        repaint();
    }

    /**
     * <!-- BEGIN javadoc -->
     * updateVectorOfStatusBars is an internal method that rebuilds the status
     * bars for the visible, selectable orbits (the selected one first) and
     * passes the current measurements and scales to them.
     <!-- END javadoc -->
     */
    private void updateVectorOfStatusBars() {
        // Old bars are detached from their orbits with setOrbit(null) before the vector is
        // replaced, so the discarded bars no longer point at the orbits.
        if (vectorOfStatusBars != null) {
            for (int i = 0; i < vectorOfStatusBars.size(); i++) {
                ((NewtonStatusBar) vectorOfStatusBars.elementAt(i)).setOrbit(null);
            }
            vectorOfStatusBars.removeAllElements();
        }

        vectorOfStatusBars = new Vector();
        NewtonStatusBar statusBar = null;
        for (int i = 0; i < canvas.getComponentLength(); i++) {
            IOrbit orbit = canvas.getOrbitAt(i);
            if (orbit.isSelectedValueChangeable() && orbit.isVisible()) {
                statusBar = new NewtonStatusBar(7);
                if (orbit.isSelected()) {
                    // The selected orbit's bar is inserted at index 0 so that firstElement in
                    // updateStatusPanel picks it. If nothing is selected, the first visible
                    // selectable orbit in canvas order comes first.
                    vectorOfStatusBars.add(0, statusBar);
                } else {
                    vectorOfStatusBars.add(statusBar);
                }
                //use the label id of the expandable arrow
                statusBar.setOrbitNumber(canvas.getExpandableArrowAt(orbit.getID()).getLabelID());
                statusBar.setOrbit(orbit);
            }
        }
        // The new bars start without units or scales, so every stored scale and measurement is
        // pushed to them again. The string setters ignore null, and the fields start at the
        // NewtonStatusBar defaults.
        setForceMeasurementScale(getForceMeasurementScale());
        setForceMeasurement(getForceMeasurement());
        setVelocityMeasurementScale(getVelocityMeasurementScale());
        setVelocityMeasurement(getVelocityMeasurement());
        setMassMeasurementScale(getMassMeasurementScale());
        setMassMeasurement(getMassMeasurement());
        setRadiusMeasurementScale(getRadiusMeasurementScale());
        setRadiusMeasurement(getRadiusMeasurement());
    }

    /**
     * <!-- BEGIN javadoc -->
     * updateStatusPanel is an internal method that refreshes the status panel
     * and the labels of the expandable arrows.
     <!-- END javadoc -->
     */
    private void updateStatusPanel() {

        // When the status panel is switched off, nothing is rebuilt. The bars and the arrow labels
        // keep their last state until it is switched on again.
        if (!statusPanelVisible) {
            statusPanel.setVisible(false);
            validate();
            repaint();
            return;
        }

        //the status that will be used in the method
        NewtonStatusBar statusBar = null;
        //first get rid off the old Status Bars
        statusPanel.removeAll();
        //update the status bars of the GeometryPanel
        updateVectorOfStatusBars();

        int numOfComponents = canvas.getComponentLength();
        int count = 0;
        int numOfVisible = 0;
        ExpandableArrow ea = null;
        for (int i = 0; i < numOfComponents; i++) {
            ea = canvas.getExpandableArrowAt(i);
            //only the visible and selectable ExpandableArrows count
            if (ea.isVisible() && ea.isSelectedValueChangeable()) {
                numOfVisible++;
                count++;
            }
        }

        //check if there will be a label shown on each
        //Expandable Array by the number of Expandable Arrows on the JCanvas
        boolean isMoreThanOneVisible = numOfVisible > 1;
        //see the user preferences for the UnSelectableLabel
        for (int i = 0; i < numOfComponents; i++) {
            ea = canvas.getExpandableArrowAt(i);
            if (canvas.isSelectableLabelVisible() && ea.isSelectedValueChangeable()) {
                // Selectable labels are shown only when more than one selectable arrow is visible.
                // That only applies while the selectable label preference is on. When a preference
                // is off, labels are left as they are.
                ea.setLabelVisible(isMoreThanOneVisible);
            }
            if (canvas.isUnSelectableLabelVisible() && !ea.isSelectedValueChangeable()) {
                // Unselectable arrows get their label forced on whenever that preference is on,
                // whatever the count.
                ea.setLabelVisible(true);
            }
        }

        //use the visible expandable arrow
        //in order to update the status panel
        switch (numOfVisible) {
            // This returns without validate or repaint. The old bars were already removed above,
            // so the panel is only hidden.
            case 0:
                //there is no visible selectable orbit than make the panel invisible
                statusPanel.setVisible(false);
                return;
            case 1:
                //there is only one orbit visible
                statusPanel.setVisible(true);
                statusPanel.setLayout(new GridLayout(1, 1));
                // vectorOfStatusBars is indexed by numOfVisible. This relies on the arrows'
                // visibility and selectability matching their orbits', which is the test
                // updateVectorOfStatusBars uses to build the bars.
                statusBar = (NewtonStatusBar) vectorOfStatusBars.firstElement();
                statusBar.updateLaytout();
                statusPanel.add(statusBar);
                break;
            case 2:
                //there are two orbits visible
                statusPanel.setVisible(true);
                statusPanel.setLayout(new GridLayout(2, 1));
                statusBar = (NewtonStatusBar) vectorOfStatusBars.firstElement();
                statusBar.updateLaytout();
                statusPanel.add(statusBar);
                statusBar = (NewtonStatusBar) vectorOfStatusBars.elementAt(1);
                statusBar.updateLaytout();
                statusPanel.add(statusBar);
                break;
            // With more than two visible selectable orbits, only the first bar is shown. That is
            // the selected orbit's bar when one is selected.
            default:
                statusPanel.setVisible(true);
                statusPanel.setLayout(new GridLayout(1, 1));
                statusBar = (NewtonStatusBar) vectorOfStatusBars.firstElement();
                statusBar.updateLaytout();
                statusPanel.add(statusBar);
                break;
        }
        //show it on the screen
        validate();
        repaint();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the distance scale (pixel size) of the
     * <code>GeometryPanel</code>.
     <!-- END javadoc -->
     */
    public double getDistanceScale() {
        return geometryScale;
    }

    /**
     * <!-- BEGIN javadoc -->
     * Sets the distance scale of the <code>GeometryPanel</code> and
     * recomputes the force and velocity scales that are not static.
     <!-- END javadoc -->
     */
    public void setDistanceScale(double scale) {
        //store the geometryScale on the GeometryPanel
        geometryScale = scale;
        //with the scale we have to update the GeometryPanels scale
        IOrbit orbit = canvas.getOrbitAt(canvas.getComponentLength() - 1);
        // The last orbit on the canvas supplies the central radius and mass. If it is null, only
        // geometryScale is stored, and the canvas pixel size and arrow scales stay unchanged.
        if (orbit != null) {
            setScale(scale, orbit.getCenterRadius(), orbit.getCenterMass());
        }
    }

    private void setScale(double scale, double r, double m) {

        geometryScale = scale;
        canvas.setPixelSize(geometryScale);

        //get the screen's height
        int maxHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        //compute the average velocity
        double averageVelocity = getAverageVelocity(m, geometryScale, maxHeight);
        // Only non-static scales are recomputed. A static scale keeps whatever value was last set,
        // whatever the new distance scale or planet.
        if (!forceScaleStatic) {
            setForceScale(getForcePixelSize(m, r, geometryScale, maxHeight));
        }
        if (!velocityScaleStatic) {
            setVelocityScale(getVelocityPixelSize(averageVelocity, maxHeight));
        }
        //update the status panel
        updateStatusPanel();
        canvas.repaint();
    }

    /**
     * <!-- BEGIN javadoc -->
     * Gets the JCanvas representing the newton planetary system.
     <!-- END javadoc -->
     */
    public JCanvas getJCanvas() {
        return canvas;
    }

    private double getForcePixelSize(double mass, double radius, double distancePixelSize, int maxHeight) {
        // A zero central radius skips the formula and falls back to DEFAULT_PIXEL_SIZE (500).
        if (radius != 0) {
            //get the max mass of the system
            double maximumMass = 0;
            IOrbit orbit = null;
            for (int i = 0; i < canvas.getComponentLength(); i++) {
                orbit = canvas.getOrbitAt(i);
                // Only visible orbits whose central mass is nonzero count here. If none qualify,
                // maximumMass stays 0 and the force pixel size becomes 0.
                if (orbit.getCenterMass() != 0 && orbit.isVisible()) {
                    maximumMass = Math.max(maximumMass, orbit.getMass());
                }
            }
            // This has the form G·m·M divided by the square of (screen height × distance pixel
            // size), with G as 6.672e-11, m the central mass passed in and M the largest
            // qualifying orbit mass. For example m = 1e13, M = 1e10, maxHeight = 1000 and
            // distancePixelSize = 0.007 give 6.672e12 / 4.9e7, about 136163.
            return 6.672e-11 * mass * maximumMass / (maxHeight * maxHeight * distancePixelSize * distancePixelSize * 1E06);
        }
        return DEFAULT_PIXEL_SIZE;
    }

    private double getAverageVelocity(double mass, double distancePixelSize, int maxHeight) {
        // This has the form of the circular orbital speed sqrt(G·m/r), with r taken as
        // distancePixelSize × maxHeight × 1000 and the result multiplied by 4. For example m =
        // 1e13, scale 0.007 and maxHeight 1000 give 4 × sqrt(667.2 / 7000), about 1.235.
        return 4 * Math.sqrt(6.672e-11 * mass / (distancePixelSize * maxHeight * 1000));
    }

    private double getVelocityPixelSize(double averageVelocity, int maxHeight) {
        // The average velocity is spread over a quarter of the screen height. For example 1.235 on
        // a 1000 pixel screen gives 4 × 1.235 / 1000, about 0.00494.
        return 4 * averageVelocity / maxHeight;
    }

    private void handle_planetChanged(IOrbit orbit) {
        // A planet change keeps the current distance scale and recomputes the derived scales from
        // the new central radius and mass.
        setScale(geometryScale, orbit.getCenterRadius(), orbit.getCenterMass());
    }

    private void updateFormulaPanel(IOrbit orbit) {
        FormulaPanel panel = toolbar.getFormulaPanel();
        // A hidden or absent formula panel is not updated. It shows its last values until the next
        // event that reaches it while visible.
        if (panel != null && panel.isVisible()) {
            panel.setPlanetMass(orbit.getCenterMass());
            panel.setBodyMass(orbit.getMass());
            panel.setDistance(orbit.getDistanceFromCenter());
            panel.setForce(orbit.getForce());
            panel.repaint();
        }
    }

    /**** PRIVATE FIELDS *****/
    //holds the boolean value of the status panel's visibility
    private boolean statusPanelVisible = true;
    //whether the force scale is kept fixed
    private boolean forceScaleStatic = false;
    //whether the velocity scale is kept fixed
    private boolean velocityScaleStatic = false;
    //holds the geometryScaleFactor. That is setted as a default measurement
    private double geometryScale = DEFAULT_SCALE;
    //holds the force scale
    private double forceScale = 10;
    //holds the velocity scale
    private double velocityScale = 10;
    //holds the force measurement scale
    private double forceMeasurementScale = 1;
    //holds the velocity measurement scale
    private double velocityMeasurementScale = 1;
    //holds the massScaleability factor
    private double massMeasurementScale = 1;
    //holds the radiosScalebility factor
    private double radiusMeasurementScale = 1;
    //holds the status panel of the much needed informations for the user
    private JPanel statusPanel = null;
    //holds the force measurement
    private String forceMeasurement = NewtonStatusBar.DEFAULT_FORCE_MEASUREMENT;
    //holds the velocity measurement
    private String velocityMeasurement = NewtonStatusBar.DEFAULT_VELOCITY_MEASUREMENT;
    //holds the mass measurement
    private String massMeasurement = NewtonStatusBar.DEFAULT_MASS_MEASUREMENT;
    //holds the measurement of the radious in the Coordinate System of the
    //GeometryPanel which is useful to the user for orientation.
    private String radiusMeasurement = NewtonStatusBar.DEFAULT_DISTANCE_MEASUREMENT;
    //holds the status bars of the visible selectable orbits
    private Vector vectorOfStatusBars = null;
    //the canvas that draws the orbits
    private JCanvas canvas = null;
    //This objects represents the toolbar to be used with the JComponent
    private GeometryToolbar toolbar = null;
    //holds the orbit listener and the implemented methods call
    private ImplementedOrbitListener orbitListener = null;
    //The default pixel size
    protected final static int DEFAULT_PIXEL_SIZE = 500;
    //The default number of orbits increments
    protected final static int DEFAULT_NUMBER_OF_ORBITS_INCREMENT = 2;
    //The default number of orbits
    protected final static int DEFAULT_NUMBER_OF_ORBITS = 3;
    //The default number of Status Bars increments
    protected final static int DEFAULT_NUMBER_OF_STATUSBARS_INCREMENT = 1;
    //The default number of Status Bars
    protected final static int DEFAULT_NUMBER_OF_STATUSBARS = 3;
    //The minimum average force size
    protected final static double MIN_AVERAGE_FORCE_SIZE = 15.0D;
    //The default value of the scale
    private final static double DEFAULT_SCALE = 0.007d;
    //end-class GeometryPanel
}
