/*
 * Hosts a movable magnetic meter around a central Earth image and lets the user drop labels that
 * freeze the meter's readings at its current spot. Most public setters forward to the meter.
 * Longitude changes also rotate the Earth so it stays a quarter turn from the meter, and any such
 * rotation or a scale change discards every label, since their screen positions no longer match.
 * Labels are kept in a list and share one focus listener and one mouse listener. Focusing a label
 * moves the meter back to it and makes it the target of removeLabel. A full-size overlay draws a
 * line from the meter to the panel centre, where layout keeps the Earth.
 */
package gr.elrerix.gaia.gilbert.magneticfield;

import gr.elrerix.gaia.util.DragPanel;
import gr.elrerix.gaia.util.Earth;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.gaia.util.ImageJComponent;
import gr.elrerix.gaia.util.ImageUtilities;
import gr.elrerix.gaia.util.JComponentStateChangedListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

@SuppressWarnings({"serial"})
public class EarthMagneticFieldPanel extends DragPanel
{
	
	// The Earth is created and registered for collisions before the meter is given it as its
	// centre, because setCenter needs that Earth object.
	public EarthMagneticFieldPanel()
	{
		super();
		
        // With a null layout every child is placed by hand in doLayout, not by a layout manager.
        setLayout(null);
        // Kept so the nested static line and listener classes can reach the panel through one
        // field.
        thisObject = this;

        // Initialise label list.
        vectorOfLabels = new Vector(10, 10);

        // Create listeners.
        focusListener = new ImplementedFocusListener(this);
        mouseListener = new ImplementedMouseListener(this);

        earth = new Earth();
        earth.setScale(SCALE_PER_PIXEL);

        meter = new MagneticMeter();
        addMoving((ImageJComponent) meter);
        meter.setLocation(0, 0);
        meter.setLongitude(Math.PI / 2);

        addCollision(earth);
        meter.setCenter(earth);		
        
		earthMeterLine = new LineComponent(this);
		addStatic(earthMeterLine, 2);		
	}
	
    public MagneticMeter getMeter()
    {
    	return meter;
    }

    // The Earth's longitude is kept a quarter turn from the meter's: minus pi/2 when
    // getRelativePosition returns 1, plus pi/2 otherwise. For example, newValue = pi gives an
    // Earth longitude of pi/2 in the first case and 3pi/2 in the second. The comparison is exact,
    // so labels survive only when the computed value equals the current one exactly.
    public void setLongitude(double newValue) {
        double lon = earth.getLongitude();
        int relativePosition = earth.getRelativePosition(meter);
        if (relativePosition == 1) {
            if (lon != (newValue - Math.PI / 2)) {
                earth.setLongitude(newValue - Math.PI / 2);
                // Local map is invalid. Remove all labels.
                removeAllLabels();
            }
        } else {
            if (lon != (newValue + Math.PI / 2)) {
                earth.setLongitude(newValue + Math.PI / 2);
                // Local map is invalid. Remove all labels.
                removeAllLabels();
            }
        }
        meter.setLongitude(newValue);
    }

    public double getLongitude() {
        return meter.getLongitude();
    }

    public void setLatitude(double newValue) {
        meter.setLatitude(newValue);
    }

    public double getLatitude() {
        return meter.getLatitude();
    }

    // Uses the same Earth rotation rule as setLongitude, then hands latitude and longitude to the
    // meter in one call.
    public void setLatLon(double newLat, double newLon) {
        double lon = earth.getLongitude();
        int relativePosition = earth.getRelativePosition(meter);
        if (relativePosition == 1) {
            if (lon != (newLon - Math.PI / 2)) {
                earth.setLongitude(newLon - Math.PI / 2);
                // Local map is invalid. Remove all labels.
                removeAllLabels();
            }
        } else {
            if (lon != (newLon + Math.PI / 2)) {
                earth.setLongitude(newLon + Math.PI / 2);
                // Local map is invalid. Remove all labels.
                removeAllLabels();
            }
        }
        meter.setLatLon(newLat, newLon);
    }

    public void setAltitude(double newValue) {
        meter.setAltitude(newValue);
    }

    public double getAltitude() {
        return meter.getAltitude();
    }

    public void setDay(int newValue) {
        meter.setDay(newValue);
    }

    public int getDay() {
        return meter.getDay();
    }

    public void setMonth(int newValue) {
        meter.setMonth(newValue);
    }

    public int getMonth() {
        return meter.getMonth();
    }

    public void setYear(int newValue) {
        meter.setYear(newValue);
    }

    public int getYear() {
        return meter.getYear();
    }

    // Joins the day, the localised month name and the year with single spaces.
    public String getDate() {
        return "" + meter.getDay() + " " + Res.getLocalisedMonth(meter.getMonth()) + " " + meter.getYear();
    }

	// Keeps oldWidth and oldHeight in step with a size set directly rather than through layout.
	public void setSize(int width, int height) {
		super.setSize(width, height);
		oldWidth = width;
		oldHeight = height;
	}

	public void setSize(Dimension newDim) {
		super.setSize(newDim);
		oldWidth = newDim.width;
		oldHeight = newDim.height;
	}

    public double getScale() {
        return meter.getScale();
    }

    public void setScale(double newValue) {
        // Local map is invalid. Remove all labels.
        removeAllLabels();
        meter.setScale(newValue);
    }

    public double getNorth() {
        return meter.getNorth();
    }

    public double getVertical() {
        return meter.getVertical();
    }

    public double getEast() {
        return meter.getEast();
    }

    public double getDeclination() {
        return meter.getDeclination();
    }

    public double getInclination() {
        return meter.getInclination();
    }

    public double getTotalField() {
        return meter.getTotalField();
    }

    public boolean isLinePainted() {
        return paintLine;
    }

    public void setLinePainted(boolean newValue) {
        paintLine = newValue;
    }

    public Color getLineColor() {
        return lineColor;
    }

    // A null colour is ignored, so the overlay always has a colour to paint with.
    public void setLineColor(Color newValue) {
        if (newValue != null) {
            lineColor = newValue;
        }
    }

    public int getEarthState() {
        return earth.getEarthState();
    }

    public void setEarthState(int newValue) {
        earth.setEarthState(newValue);
    }

    // Stretches the line overlay over the whole panel, centres the Earth, then lets the meter
    // recompute its place. For example, a 400x400 panel with a 200x200 Earth puts the Earth at
    // (100, 100).
    public void doLayout()
    {
		int newWidth = getWidth();
		int newHeight = getHeight();
		int x = (int) ((newWidth - oldWidth) / 2);
		int y = (int) ((newHeight - oldHeight) / 2);

        earthMeterLine.setBounds(0,0,newWidth, newHeight);

        Component comps[] = getComponents();
        for (int i = 0; i < comps.length; i++)
        {
        	if (comps[i] == earth)
	        {
				earth.setLocation(newWidth/2 - earth.getSize().width/2, newHeight/2 - earth.getSize().height/2);
        	}
        }
	
        // A separate second pass makes the meter update after the Earth has been recentred,
        // whatever order getComponents returns.
        for (int i = 0; i < comps.length; i++)
        {
            if (comps[i] == meter)
            {
            	meter.updatePosition();
            }
        }

		oldWidth = newWidth;
		oldHeight = newHeight;
    }
    
    // Copies the list into a new array, so changing the array leaves the panel's list unchanged.
    // An empty list gives an empty array.
    public MagneticLabel[] getLabels()
    {
    	int noOfComps = vectorOfLabels.size();
    	MagneticLabel[] returnArray = new MagneticLabel[noOfComps];
    	for (int i = 0; i < noOfComps; i++)
        {
    		returnArray[i] = (MagneticLabel) vectorOfLabels.elementAt(i);
        }
        return returnArray;
    }

    // Returns null and snaps the meter back to the origin when earth.collidesWith reports the
    // meter at zero offset. Otherwise it builds a label at the meter's position.
    public MagneticLabel addLabel() {
        MagneticLabel returnMagneticLabel = null;
        
        if (earth.collidesWith(meter, 0, 0)) {
            meter.setLocation(0, 0);
            meter.repaint();
        }
        else {
            String tmpTooltip = "" + LABEL_LONGITUDE_TOOLTIP + " ";
            // Longitude is normalised before conversion to degrees. Hemisphere letters come from
            // the sign, so exactly zero is reported as E or N.
            double longitude = Math.toDegrees(GeneralUtilities.normaliseLongitude(meter.getLongitude()));
            double latitude = Math.toDegrees(meter.getLatitude());
            tmpTooltip = tmpTooltip + GeneralUtilities.numberToString(Math.abs(longitude), 0) +
                Res.LONGITUDE_MEASUREMENT_TEXT;
            if (longitude < 0) {
                tmpTooltip = tmpTooltip + " W";
            }
            else {
                tmpTooltip = tmpTooltip + " E";
            }
            tmpTooltip = tmpTooltip + ", ";
            tmpTooltip = tmpTooltip + "" + LABEL_LATITUDE_TOOLTIP + " ";
            tmpTooltip = tmpTooltip + GeneralUtilities.numberToString(Math.abs(latitude), 0) +
                Res.LONGITUDE_MEASUREMENT_TEXT;
            if (latitude < 0) {
                tmpTooltip = tmpTooltip + " S";
            }
            else {
                tmpTooltip = tmpTooltip + " N";
            }
            tmpTooltip = tmpTooltip + ", ";
            tmpTooltip = tmpTooltip + "" + LABEL_ALTITUDE_TOOLTIP + " ";
            tmpTooltip = tmpTooltip + GeneralUtilities.numberToString(meter.getAltitude(), 0) +
                " km";

            // The label copies the meter's current readings as plain values, so later meter moves
            // don't change it.
            returnMagneticLabel = new MagneticLabel();
            returnMagneticLabel.setSelected(true);
            returnMagneticLabel.setCenterLocation(meter.getLocation());
            returnMagneticLabel.setAltitude(meter.getAltitude());
            returnMagneticLabel.setLatitude(meter.getLatitude());
            returnMagneticLabel.setLongitude(meter.getLongitude());
            returnMagneticLabel.setTotalField(meter.getTotalField());
            returnMagneticLabel.setDeclination(meter.getDeclination());
            returnMagneticLabel.setInclination(meter.getInclination());
            returnMagneticLabel.setToolTipText(tmpTooltip);
            returnMagneticLabel.addFocusListener(focusListener);
            returnMagneticLabel.addMouseListener(mouseListener);
            addStatic(returnMagneticLabel);
            vectorOfLabels.addElement(returnMagneticLabel);
            // Gaining focus runs the focus listener, which records this label as lastSelected and
            // moves the meter to its centre.
            returnMagneticLabel.requestFocus();
        }
        return returnMagneticLabel;
    }

    // Removes only the label that last gained focus or was pressed. With none selected it does
    // nothing.
    public void removeLabel() {
        if (lastSelected != null) {
            remove(lastSelected);
            vectorOfLabels.removeElement(lastSelected);
            repaint();
            lastSelected = null;
        }
    }

    // Detaches every label from the panel before clearing the list, so none is left on screen.
    public void removeAllLabels() {
        for (int i=0;i<vectorOfLabels.size();i++) {
            remove( (ImageJComponent) vectorOfLabels.elementAt(i));
        }
        vectorOfLabels.removeAllElements();
        repaint();
    }

    public void addJComponentStateChangedListener(JComponentStateChangedListener listener)
    {
        meter.addJComponentStateChangedListener(listener);
    }
    
    public void removeJComponentStateChangedListener(JComponentStateChangedListener listener)
    {
        meter.removeJComponentStateChangedListener(listener);
    }
 
	// Standalone demo that shows the panel alone in a window and exits the JVM when the window
	// closes.
	public static void main(String [] args)
	{
		Frame tmp = new Frame("Drag Panel");
		tmp.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				System.exit(0);
			}
		}
		);
		tmp.setBounds(750, 100, 400, 400);
		tmp.setLayout(new BorderLayout());
		EarthMagneticFieldPanel m_EarthMagneticFieldPanel = new EarthMagneticFieldPanel();
		tmp.add(m_EarthMagneticFieldPanel, BorderLayout.CENTER);
		tmp.setVisible(true);
	}

    // Full-panel overlay that draws the line from the meter's collision point to its own centre,
    // which doLayout also makes the Earth's centre.
    private static class LineComponent extends JComponent
	{
    	private final EarthMagneticFieldPanel panel;
		private LineComponent(EarthMagneticFieldPanel panel)
		{
			this.panel = panel;
		}
		
        public void paintComponent(Graphics g)
        {
            if (panel.paintLine)
            {
                // The collision point is in meter coordinates, so it is converted into this
                // overlay's coordinates before drawing.
                Point p1 = SwingUtilities.convertPoint(panel.meter,
                    panel.meter.getCollisionPoint(), this);
                // The panel bounds, moved to the origin, act as the visible area. If the meter
                // point lies outside it, ImageUtilities.getNearestLine supplies the endpoints to
                // draw instead.
                Rectangle r = panel.thisObject.getBounds();
                r.x = 0;
                r.y = 0;
                if (r != null)
                {
                    g.setColor(panel.lineColor);
                    if (r.contains(p1))
                    {
                        g.drawLine(p1.x, p1.y,
                                   getWidth() / 2, getHeight() / 2);
                    }
                    else
                    {
                        int[] nearestLine = ImageUtilities.getNearestLine(p1.x, p1.y,
                            getWidth() / 2, getHeight() / 2, r);
                        g.drawLine(nearestLine[0], nearestLine[1],
                                   nearestLine[2], nearestLine[3]);
                    }
                }
            }
        }
    }

    // Shared by every label: gaining focus moves the meter onto that label, and losing focus
    // clears the selection highlight of any ImageJComponent.
    private static class ImplementedFocusListener extends FocusAdapter
	{
    	private final EarthMagneticFieldPanel panel;
		private ImplementedFocusListener(EarthMagneticFieldPanel panel)
		{
			this.panel = panel;
		}
		
        public void focusGained(FocusEvent event)
        {
        	Object object = event.getSource();
            if (object instanceof MagneticLabel)
            {
                panel.lastSelected = (MagneticLabel) object;
                panel.lastSelected.setSelected(true);

                Point location = panel.lastSelected.getCenterLocation();
                // Puts the meter back on the label's centre, the point where the label was
                // created.
                panel.meter.setLocation(panel.lastSelected.getCenterLocation());
                panel.thisObject.repaint();
            }
        }

        public void focusLost(FocusEvent event)
        {
        	Object object = event.getSource();
            if (object instanceof ImageJComponent)
            {
            	ImageJComponent tmp = (ImageJComponent) object;
            	tmp.setSelected(false);
            	tmp.repaint();
            }
        }
    }

    private static class ImplementedMouseListener extends MouseAdapter
	{
    	private final EarthMagneticFieldPanel panel;
		private ImplementedMouseListener(EarthMagneticFieldPanel panel)
		{
			this.panel = panel;
		}
		
        public void mousePressed(MouseEvent event)
        {
        	Object object = event.getSource();
			if (object instanceof MagneticLabel)
			{
				panel. lastSelected = (MagneticLabel) object;
                // Focusing the panel first makes the label lose and then regain focus, so
                // focusGained runs again even when the label already held focus.
                if (panel.lastSelected.isFocusTraversable()) {
                    panel.thisObject.requestFocus();
                    panel.lastSelected.requestFocus();
                }
            }
        }
    }

	// Last known panel size, updated by setSize and doLayout.
	private int oldWidth = 0;
	private int oldHeight = 0;
    private int noOfNeedles = 0;
    private boolean paintLine = true;

    private Earth earth = null;
    private MagneticMeter meter = null;
    private LineComponent earthMeterLine = null;

    private Image magneticLinesImage = null;
    private Color lineColor = Color.yellow;
    // Target of removeLabel. Both listeners set it, and it is cleared after removal.
    private MagneticLabel lastSelected = null;
    // Holds only MagneticLabel objects, because getLabels casts each element.
    private Vector vectorOfLabels = null;

    private ImplementedMouseListener mouseListener = null;
    private ImplementedFocusListener focusListener = null;
	private EarthMagneticFieldPanel thisObject = null;

    private static final double SCALE_PER_PIXEL = 79167.0;
	// Tooltip prefixes are localised once, when the class loads.
	private static final String LABEL_LONGITUDE_TOOLTIP = Res.localize("LabelLongitudeTooltip");
	private static final String LABEL_LATITUDE_TOOLTIP = Res.localize("LabelLatitudeTooltip");
	private static final String LABEL_ALTITUDE_TOOLTIP = Res.localize("LabelAltitudeTooltip");
}
