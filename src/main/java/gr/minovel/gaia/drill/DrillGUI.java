package gr.minovel.gaia.drill;

import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This is a visual component which displays the progression of the driller
 * into the planet.
 *
 * 6 properties can be set on this class:
 *
 * lambda: this is the longitude in degrees
 *
 * phi: this is the latitude in degrees; its sign selects the hemisphere image that is shown
 * and it sets the angle at which the driller is drawn
 *
 * drillerDepth: the depth the driller is at
 *
 * zoneWidth: the driller zone's width
 *
 * pitDepth: the depth to which the pit (the hole) is extended
 *
 * radius: the planet's radius
 *
 * As far as colors are concerned we allow the following:
 *
 * nonSelectedExploredAreaColor: the color with which the non-selected explored areas are
 * drawn on top of the image
 *
 * unexploredAreaColor: the color with which the unexplored areas of the pit are painted
 *
 * pitColor: the color with which the pit (the hole) is drawn
 *
 * drillerPipeColor: the color with which the drill pipe is drawn
 *
 * drillerPipeWidth: the width of the driller pipe (the line which connects the stand to the pit)
 *
 * Finally images can be loaded in 4 separate properties:
 *
 * topRightImage: the display's image
 *
 * bottomRightImage: the display's bottom image
 *
 * standImage: the stand's image
 *
 * drillerImage: the driller's image
 *
 * Setting any of these to null loads the default image.
 */
public class DrillGUI extends JPanel implements IDrill, Externalizable {
    static final long serialVersionUID = 27082001;

    //We obviously need a latitude and a longitude angle
    protected double lambda;
    protected double phi;
    //The depth to which the driller is at
    protected double drillerDepth;
    //The width of the driller's current zone
    protected double zoneWidth;
    //The depth to which the pit (the hole) is extended
    protected double pitDepth;
    //The radius of the planet
    protected double radius;

    /**
     * Repainting stays off while the defaults are applied, so the component is repainted at most
     * once. Radius is set before pit and driller depth because both are clamped to it, and while
     * radius is still 0 any positive depth would be cut to 0. Externalizable deserialization also
     * runs this constructor before readExternal, so restored objects start from these defaults.
     */
    public DrillGUI() {
        setRefreshEnabled(false);
        try {
            setLambda(DEFAULT_LAMBDA);
            setPhi(DEFAULT_PHI);
            setRadius(DEFAULT_RADIUS);
            setPitDepth(DEFAULT_PIT_DEPTH);
            setDrillerDepth(DEFAULT_DRILLER_DEPTH);
            setZoneWidth(DEFAULT_ZONE_WIDTH);
            image = Res.loadImageIcon("images/background.png").getImage();
            setTopRightImage(null);
            setBottomRightImage(null);
            setStandImage(null);
            setDrillerImage(null);
            setBackground(DEFAULT_BACKGROUND);
        }
        finally {
            setRefreshEnabled(true);
        }
    }

    /**
     * Frees unmanaged resources of the top right image.
     */
    protected void disposeTopRightImage() {
        if (topRightImage != null) {
            topRightImage.flush();
            topRightImage = null;
        }
    }

    /**
     * Frees unmanaged resources of the bottom right image.
     */
    protected void disposeBottomRightImage() {
        if (bottomRightImage != null) {
            bottomRightImage.flush();
            bottomRightImage = null;
        }
    }

    /**
     * Frees unmanaged resources of the stand image.
     */
    protected void disposeStandImage() {
        if (standImage != null) {
            standImage.flush();
            standImage = null;
        }
    }

    /**
     * Frees unmanaged resources of the driller image.
     */
    protected void disposeDrillerImage() {
        if (drillerImage != null) {
            drillerImage.flush();
            drillerImage = null;
        }
    }

    /**
     * Frees unmanaged resources of images.
     */
    public void dispose() {
        // Each image field is null afterwards. paintComponent reads the stand and driller images
        // without null checks, so new images must be set before the next paint.
        disposeTopRightImage();
        disposeBottomRightImage();
        disposeStandImage();
        disposeDrillerImage();
    }

    /**
     * Reset the preferred size etc
     */
    public void resetPreferredSize() {
        // The top right image's size is used first; the bottom right image counts only when there
        // is none, so both are expected to share dimensions. The halves centre the image in the
        // component.
        imageWidth = topRightImage != null ? topRightImage.getWidth(this) : bottomRightImage != null ? bottomRightImage.getWidth(this) : 0;
        imageHeight = topRightImage != null ? topRightImage.getHeight(this) : bottomRightImage != null ? bottomRightImage.getHeight(this) : 0;
        imageWidth2 = imageWidth / 2;
        imageHeight2 = imageHeight / 2;
        int standImageHeight = standImage != null ? standImage.getHeight(this) : 0;
        // The stand height is added to both axes, plus a 50 pixel margin, leaving room for the
        // stand wherever the rotation puts it. For example, a 400x400 image with a 60 pixel high
        // stand gives 510x510.
        Dimension size = new Dimension(imageWidth + standImageHeight + 50, imageHeight + standImageHeight + 50);
        setPreferredSize(size);
        invalidate();
    }

    /**
     * Scales the x value, given in the planet's units, so that the planet's radius maps to maximumValue
     *
     * @param x the value
     * @param maximumValue the maximum value
     *
     * @return the scaled value
     */
    protected int scaleByRadius(double x, int maximumValue) {
        // Since radius is a double, maximumValue / radius is floating point division. With radius
        // 6371 and maximumValue 200, x = 3185.5 gives 100 and x = radius gives 200. The result is
        // truncated toward zero.
        return (int) (x * (maximumValue / radius));
    }

    /**
     * Screen angle for the rotation in paintComponent: 90 - phi degrees, clockwise because y grows
     * downward. phi 90 gives 0 (driller pointing up), phi 0 gives 90 degrees (pointing right) and
     * phi -90 gives 180 (pointing down).
     */
    protected double getAngleInRadians() {
        double f = 90 - phi;
        return Math.toRadians(f);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2d = (Graphics2D) g;
        final int width2 = getWidth() / 2;
        final int height2 = getHeight() / 2;

        //Paint the background first
        if (image != null) {
            g.drawImage(image, width2 - imageWidth2, height2 - imageHeight2, this);
        }

        //Paint the main image based on the current hemisphere
        boolean isTopPart = phi > 0 || (phi == 0 && lastPhi >= 0);
        g.drawImage(isTopPart ? topRightImage : bottomRightImage, width2 - imageWidth2, height2 - imageHeight2, this);

        //Restrict painting to the visible quarter
        g.setClip(width2 - drillerWidth2 - 1, isTopPart ? drillerWidth2 : height2 - drillerWidth2, width2, height2);
        g.setColor(nonSelectedExploredAreaColor);

        //The current zone is a ring around the driller's depth; everything else gets darkened
        int d = imageWidth2 - scaleByRadius(drillerDepth, imageWidth2);
        // The bright ring spans roughly d - zoneWidth4 to d + zoneWidth4, about half the scaled
        // zone width in total. For example, radius 6371, imageWidth2 200 and zoneWidth 1000 give
        // scaled 31, zoneWidth2 15, zoneWidth4 7, so the ring runs from about d - 7 to d + 7.
        int zoneWidth2 = scaleByRadius(zoneWidth, imageWidth2) / 2;
        int zoneWidth4 = zoneWidth2 / 2;
        Area brightArea = new Area(new Ellipse2D.Double(width2 - d - zoneWidth4, height2 - d - zoneWidth4, 2 * d + zoneWidth2, 2 * d + zoneWidth2));
        //Subtract the inner ellipse to leave just the ring
        brightArea.subtract(new Area(new Ellipse2D.Double(width2 - d + zoneWidth4, height2 - d + zoneWidth4, 2 * d - zoneWidth2, 2 * d - zoneWidth2)));

        // The planet disc minus the ring. The ring is the only part of the planet left unshaded by
        // this fill.
        Area darkArea = new Area(new Ellipse2D.Double(width2 - imageWidth2, height2 - imageHeight2, imageWidth, imageHeight));
        darkArea.subtract(brightArea);
        g2d.fill(darkArea);

        //Paint the part below the pit's depth as unexplored
        int pit = scaleByRadius(pitDepth, imageWidth2);
        int pit2 = pit / 2;
        g.setColor(unexploredAreaColor);
        g.fillOval(width2 - imageWidth2 + pit, height2 - imageHeight2 + pit, imageWidth - 2 * pit, imageHeight - 2 * pit);

        //We are drawing the stand and the driller at a temporary plane
        //First we rotate the plane by the latitude angle, then we move the origin from the top left
        //to the center of the component
        AffineTransform transform = AffineTransform.getRotateInstance(getAngleInRadians(), width2, height2);
        transform.concatenate(AffineTransform.getTranslateInstance(width2, height2));
        // Saved so the rotation does not carry over into later painting.
        AffineTransform oldTransform = g2d.getTransform();
        g2d.transform(transform);

        //First we fill the pit down to its depth
        g.setColor(pitColor);
        // The pit runs from the surface (y = -imageHeight2) toward the centre for pit pixels and
        // is one driller width wide. It is still subject to the clip set above.
        g.fillRect(-drillerWidth2, -imageHeight2, drillerWidth, pit);
        g.setColor(drillerPipeColor);
        g2d.setStroke(drillerStroke);
        // The pipe starts 40 pixels above the surface, under the stand, and stops 5 pixels above
        // the driller's position.
        g.drawLine(0, -imageHeight2 - 40, 0, -d - 5);
        // The clip is removed so the stand above the surface and the driller are not cut at the
        // quarter's edges.
        g2d.setClip(null);
        // The stand's bottom overlaps the surface by 8 pixels. The image setters never leave
        // standImage or drillerImage null.
        g.drawImage(standImage, -standImage.getWidth(this) / 2, -imageHeight2 - standImage.getHeight(this) + 8, this);
        // The driller image is centred on the pipe, with its bottom edge at depth d.
        g.drawImage(drillerImage, -drillerWidth2, -d - drillerImage.getHeight(this), this);
        g2d.setTransform(oldTransform);
    }

    /**
     * Enables or disables repainting on property changes. Changes made while
     * disabled are repainted once it is enabled again
     */
    public void setRefreshEnabled(boolean flag) {
        // This acts only when the state actually changes, so repeated calls with the same flag
        // never repaint. Changes made while disabled collapse into a single repaint here.
        if (refreshDisabled == flag) {
            refreshDisabled = !flag;
            if (flag && dirty) {
                refresh();
            }
        }
    }

    /**
     * Queries whether repainting on property changes is enabled
     */
    public boolean isRefreshEnabled() {
        return !refreshDisabled;
    }

    /**
     * Every setter ends here. While repainting is disabled, this only records that a repaint is
     * owed.
     */
    private void refresh() {
        if (refreshDisabled) {
            dirty = true;
        }
        else {
            dirty = false;
            repaint();
        }
    }

    /**
     * Sets this component's radius value. Default is DEFAULT_RADIUS
     */
    public void setRadius(double newRadius) {
        // Only radius changes here. Depths and zone width already set keep their values and are
        // clamped only when their own setters run, which is why callers set radius first.
        double oldRadius = getRadius();
        if (oldRadius != newRadius) {
            radius = newRadius;
            firePropertyChange(RADIUS_PROPERTY, oldRadius, newRadius);
            refresh();
        }
    }

    /**
     * Queries this component's radius value
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Sets this component's PitDepth value. This is the depth to which the pit is extended
     */
    public void setPitDepth(double newPitDepth) {
        // The change test runs before clamping, so an out-of-range value still passes through the
        // clamp to [0, radius].
        double oldPitDepth = getPitDepth();
        if (oldPitDepth != newPitDepth) {
            if (newPitDepth < 0) {
                newPitDepth = 0;
            }
            else if (newPitDepth > getRadius()) {
                newPitDepth = getRadius();
            }
            pitDepth = newPitDepth;
            // The driller may not sit below the pit. The nested setDrillerDepth finds the pit
            // already equal to its value and does not call back here, so the recursion stops after
            // one step. Its drillerDepth event fires before this pitDepth event.
            if (getDrillerDepth() > newPitDepth) {
                setDrillerDepth(newPitDepth);   //Correct it also
            }
            firePropertyChange(PIT_DEPTH_PROPERTY, oldPitDepth, newPitDepth);
            refresh();
        }
    }

    /**
     * Queries this component's PitDepth value.
     */
    public double getPitDepth() {
        return pitDepth;
    }

    /**
     * Sets this component's ZoneWidth value. This is the width of the driller's current zone
     */
    public void setZoneWidth(double newZoneWidth) {
        double oldZoneWidth = getZoneWidth();
        if (oldZoneWidth != newZoneWidth) {
            // Capped at radius only; no lower bound is applied.
            if (newZoneWidth > getRadius()) {
                newZoneWidth = getRadius();
            }
            zoneWidth = newZoneWidth;
            firePropertyChange(ZONE_WIDTH_PROPERTY, oldZoneWidth, newZoneWidth);
            refresh();
        }
    }

    /**
     * Queries this component's ZoneWidth value.
     */
    public double getZoneWidth() {
        return zoneWidth;
    }

    /**
     * Sets this component's DrillerDepth value. This is the depth the driller is at
     */
    public void setDrillerDepth(double newDrillerDepth) {
        double oldDrillerDepth = getDrillerDepth();
        if (oldDrillerDepth != newDrillerDepth) {
            // Clamped to [0, radius], like the pit depth.
            if (newDrillerDepth < 0) {
                newDrillerDepth = 0;
            }
            else if (newDrillerDepth > getRadius()) {
                newDrillerDepth = getRadius();
            }
            drillerDepth = newDrillerDepth;
            // Going deeper than the pit extends the pit, so pitDepth stays the deepest point
            // reached. The nested setPitDepth finds the driller no deeper than the pit and stops
            // there. Listeners see the pitDepth event before this drillerDepth event.
            if (getPitDepth() < newDrillerDepth) {
                setPitDepth(newDrillerDepth);   //Correct it also
            }
            firePropertyChange(DRILLER_DEPTH_PROPERTY, oldDrillerDepth, newDrillerDepth);
            refresh();
        }
    }

    /**
     * Queries this component's DrillerDepth value.
     */
    public double getDrillerDepth() {
        return drillerDepth;
    }

    /**
     * Sets this component's Lambda value. This is the longitude in degrees
     */
    public void setLambda(double newLambda) {
        double oldLambda = getLambda();
        if (oldLambda != newLambda) {
            lambda = newLambda;
            firePropertyChange(LAMBDA_PROPERTY, oldLambda, newLambda);
            refresh();
        }
    }

    /**
     * Queries this component's Lambda value.
     */
    public double getLambda() {
        return lambda;
    }

    /**
     * Sets this component's Phi value. This is the latitude in degrees
     */
    public void setPhi(double newPhi) {
        double oldPhi = getPhi();
        if (oldPhi != newPhi) {
            // lastPhi keeps the latitude from before this change, for paintComponent's hemisphere
            // choice at phi 0. It updates only on a real change, so setting 0 twice keeps the side
            // it was approached from.
            lastPhi = phi;
            phi = newPhi;
            firePropertyChange(PHI_PROPERTY, oldPhi, newPhi);
            refresh();
        }
    }

    /**
     * Queries this component's Phi value.
     */
    public double getPhi() {
        return phi;
    }

    /**
     * Queries this component's image (the planet's top right image)
     */
    public Image getTopRightImage() {
        return topRightImage;
    }

    /**
     * Sets this component's top right image. Can be null, which will load the default image file for this component
     */
    public void setTopRightImage(Image img) {
        // The old image is flushed only when a different one replaces it; passing the image
        // already held keeps its data. A null argument reloads the default file on every call. The
        // custom flag keeps defaults out of writeExternal.
        if (topRightImage != img) {
            disposeTopRightImage();
        }

        if (img == null) {
            img = Res.loadImageIcon("images/maskTopRight.png").getImage();
            usingCustomTopRightImage = false;
        }
        else {
            usingCustomTopRightImage = true;
        }
        topRightImage = img;
        resetPreferredSize();
        refresh();
    }

    /**
     * Queries this component's bottom right image
     */
    public Image getBottomRightImage() {
        return bottomRightImage;
    }

    /**
     * Sets this component's bottom right image. Can be null, which will load the default image file for this component
     */
    public void setBottomRightImage(Image img) {
        // Same rules as setTopRightImage.
        if (bottomRightImage != img) {
            disposeBottomRightImage();
        }

        if (img == null) {
            img = Res.loadImageIcon("images/maskBottomRight.png").getImage();
            usingCustomBottomRightImage = false;
        }
        else {
            usingCustomBottomRightImage = true;
        }
        bottomRightImage = img;
        resetPreferredSize();
        refresh();
    }

    /**
     * Queries this component's stand image
     */
    public Image getStandImage() {
        return standImage;
    }

    /**
     * Sets this component's stand image. Can be null, which will load the default image file for this component
     */
    public void setStandImage(Image img) {
        // Same rules as setTopRightImage.
        if (standImage != img) {
            disposeStandImage();
        }

        if (img == null) {
            img = Res.loadImageIcon("images/stand.gif").getImage();
            usingCustomStandImage = false;
        }
        else {
            usingCustomStandImage = true;
        }
        standImage = img;
        resetPreferredSize();
        refresh();
    }

    /**
     * Queries this component's driller's image
     */
    public Image getDrillerImage() {
        return drillerImage;
    }

    /**
     * Sets this component's driller image. Can be null, which will load the default image file for this component
     */
    public void setDrillerImage(Image img) {
        if (drillerImage != img) {
            disposeDrillerImage();
        }

        if (img == null) {
            img = Res.loadImageIcon("images/driller.gif").getImage();
            usingCustomDrillerImage = false;
        }
        else {
            usingCustomDrillerImage = true;
        }
        drillerImage = img;
        // Unlike the other image setters, this does not call resetPreferredSize. It caches the
        // driller width, which paintComponent uses for the pit, the clip and centring.
        drillerWidth = drillerImage.getWidth(this);
        drillerWidth2 = drillerWidth / 2;
        refresh();
    }

    /**
     * Sets this component's non selected explored area color. This is the color parts with the results of
     * exploration, that are not currently selected, are being drawn with
     */
    public void setNonSelectedExploredAreaColor(Color newColor) {
        // The colour setters fire no property change event; they only repaint.
        this.nonSelectedExploredAreaColor = newColor;
        refresh();
    }

    /**
     * Queries this component's non selected explored area color. This is the color parts with the results of
     * exploration, that are not currently selected, are being drawn with
     */
    public Color getNonSelectedExploredAreaColor() {
        return this.nonSelectedExploredAreaColor;
    }

    /**
     * Sets this component's unexplored area color. This is the color the unexplored part
     * of the pit is painted with
     */
    public void setUnexploredAreaColor(Color newColor) {
        this.unexploredAreaColor = newColor;
        refresh();
    }

    /**
     * Queries this component's unexplored area color. This is the color the unexplored part
     * of the pit is painted with
     */
    public Color getUnexploredAreaColor() {
        return this.unexploredAreaColor;
    }

    /**
     * Sets this component's pit color. This is the color that the pit is painted with
     */
    public void setPitColor(Color newColor) {
        this.pitColor = newColor;
        refresh();
    }

    /**
     * Queries this component's pit color. This is the color that the pit is painted with
     */
    public Color getPitColor() {
        return this.pitColor;
    }

    /**
     * Sets this component's driller pipe color. This is the color that the pipe (the line that
     * connects the stand with the pit) is painted with
     */
    public void setDrillerPipeColor(Color newColor) {
        this.drillerPipeColor = newColor;
        refresh();
    }

    /**
     * Queries this component's driller pipe color. This is the color that the pipe (the line that
     * connects the stand with the pit) is painted with
     */
    public Color getDrillerPipeColor() {
        return this.drillerPipeColor;
    }

    /**
     * Sets this component's driller pipe width. This is the width the pipe (the line that
     * connects the stand with the pit) is painted with
     */
    public void setDrillerPipeWidth(int newWidth) {
        drillerStroke = new BasicStroke(newWidth);
        refresh();
    }

    /**
     * Queries this component's pipe's width. This is the width the pipe (the line that
     * connects the stand with the pit) is painted with
     */
    public int getDrillerPipeWidth() {
        return (int) drillerStroke.getLineWidth();
    }

    /**
     * Resets all 4 colors with their default values
     */
    public void resetColors() {
        setNonSelectedExploredAreaColor(DrillGUI.DEFAULT_NONSELECTED_EXPLORED_AREA_COLOR);
        setUnexploredAreaColor(DrillGUI.DEFAULT_UNEXPLORED_AREA_COLOR);
        setPitColor(DrillGUI.DEFAULT_PIT_COLOR);
        setDrillerPipeColor(DrillGUI.DEFAULT_DRILLER_PIPE_COLOR);
    }

    /**
     * Resets the pit, that is sets its value to zero
     */
    public void resetPitDepth() {
        setPitDepth(0.0);
    }

    //The previous latitude, used to pick the hemisphere when phi is 0
    protected transient double lastPhi = 0;

    //Deferred repaint state
    protected transient boolean refreshDisabled;
    protected transient boolean dirty;

    //Images
    protected transient Image image;
    protected transient Image topRightImage;
    protected transient boolean usingCustomTopRightImage;
    protected transient Image bottomRightImage;
    protected transient boolean usingCustomBottomRightImage;
    protected transient Image standImage;
    protected transient boolean usingCustomStandImage;
    protected transient Image drillerImage;
    protected transient boolean usingCustomDrillerImage;

    //Colors

    protected Color nonSelectedExploredAreaColor = DrillGUI.DEFAULT_NONSELECTED_EXPLORED_AREA_COLOR;
    protected Color unexploredAreaColor = DrillGUI.DEFAULT_UNEXPLORED_AREA_COLOR;
    protected Color pitColor = DrillGUI.DEFAULT_PIT_COLOR;
    protected Color drillerPipeColor = DrillGUI.DEFAULT_DRILLER_PIPE_COLOR;

    //Drill pipe related properties
    protected transient BasicStroke drillerStroke = new BasicStroke(5);

    //Cached image dimensions and their halves
    protected transient int imageWidth;
    protected transient int imageWidth2;
    protected transient int imageHeight;
    protected transient int imageHeight2;
    protected transient int drillerWidth;
    protected transient int drillerWidth2;

    //Default values
    public static final double DEFAULT_LAMBDA = 0;
    public static final double DEFAULT_PHI = 0;
    public static final double DEFAULT_DRILLER_DEPTH = 0;
    public static final double DEFAULT_PIT_DEPTH = 0;
    public static final double DEFAULT_RADIUS = 6371;
    public static final double DEFAULT_ZONE_WIDTH = 200;

    //Default values for colors
    public static final Color DEFAULT_NONSELECTED_EXPLORED_AREA_COLOR = new Color(0, 0, 0, 50);
    public static final Color DEFAULT_UNEXPLORED_AREA_COLOR = new Color(100, 50, 0, 180);
    public static final Color DEFAULT_PIT_COLOR = new Color(0, 0, 0, 80);
    public static final Color DEFAULT_DRILLER_PIPE_COLOR = new Color(0, 0, 0, 150);
    public static final int DEFAULT_DRILLER_PIPE_WIDTH = 5;
    public static final Color DEFAULT_BACKGROUND = Color.black;

    //Property names
    public static final String LAMBDA_PROPERTY = "lambda";
    public static final String PHI_PROPERTY = "phi";
    public static final String DRILLER_DEPTH_PROPERTY = "drillerDepth";
    public static final String PIT_DEPTH_PROPERTY = "pitDepth";
    public static final String RADIUS_PROPERTY = "radius";
    public static final String ZONE_WIDTH_PROPERTY = "zoneWidth";
    public static final String TOP_RIGHT_IMAGE_PROPERTY = "topRightImage";
    public static final String BOTTOM_RIGHT_IMAGE_PROPERTY = "bottomRightImage";
    public static final String STAND_IMAGE_PROPERTY = "standImage";
    public static final String DRILLER_IMAGE_PROPERTY = "drillerImage";
    public static final String NONSELECTED_EXPLORED_AREA_COLOR_PROPERTY = "nonSelectedExploredAreaColor";
    public static final String UNEXPLORED_AREA_COLOR_PROPERTY = "unexploredAreaColor";
    public static final String PIT_COLOR_PROPERTY = "pitColor";
    public static final String DRILLER_PIPE_COLOR_PROPERTY = "drillerPipeColor";
    public static final String DRILLER_PIPE_WIDTH_PROPERTY = "drillerPipeWidth";
    public static final String BACKGROUND_PROPERTY = "background";

    /**
     * Implementation of the Externalizable interface
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // Everything is written as one field map. readExternal reads each key with a default, so a
        // missing key takes the default value.
        ESlateFieldMap props = new ESlateFieldMap("1.2");

        props.put(LAMBDA_PROPERTY, getLambda());
        props.put(PHI_PROPERTY, getPhi());
        props.put(RADIUS_PROPERTY, getRadius());
        props.put(PIT_DEPTH_PROPERTY, getPitDepth());
        props.put(DRILLER_DEPTH_PROPERTY, getDrillerDepth());
        props.put(ZONE_WIDTH_PROPERTY, getZoneWidth());

        //Only custom images are stored
        if (usingCustomTopRightImage && getTopRightImage() != null) {
            props.put(TOP_RIGHT_IMAGE_PROPERTY, new NewRestorableImageIcon(getTopRightImage()));
        }

        if (usingCustomBottomRightImage && getBottomRightImage() != null) {
            props.put(BOTTOM_RIGHT_IMAGE_PROPERTY, new NewRestorableImageIcon(getBottomRightImage()));
        }

        if (usingCustomStandImage && getStandImage() != null) {
            props.put(STAND_IMAGE_PROPERTY, new NewRestorableImageIcon(getStandImage()));
        }

        if (usingCustomDrillerImage && getDrillerImage() != null) {
            props.put(DRILLER_IMAGE_PROPERTY, new NewRestorableImageIcon(getDrillerImage()));
        }

        props.put(NONSELECTED_EXPLORED_AREA_COLOR_PROPERTY, getNonSelectedExploredAreaColor());
        props.put(UNEXPLORED_AREA_COLOR_PROPERTY, getUnexploredAreaColor());
        props.put(PIT_COLOR_PROPERTY, getPitColor());
        props.put(DRILLER_PIPE_COLOR_PROPERTY, getDrillerPipeColor());
        props.put(DRILLER_PIPE_WIDTH_PROPERTY, getDrillerPipeWidth());
        props.put(BACKGROUND_PROPERTY, getBackground());

        //Write it out!
        out.writeObject(props);
    }

    /**
     * Implementation of the Externalizable interface
     */
    public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {

        // Externalizable runs the public no-arg constructor before this, so all fields start at
        // their defaults. As in the constructor, radius is set before the depths that are clamped
        // to it.
        ESlateFieldMap props = (ESlateFieldMap) in.readObject();

        //As in the constructor, repainting is deferred until all properties are set
        try {
            setRefreshEnabled(false);

            setLambda(props.get(LAMBDA_PROPERTY, DEFAULT_LAMBDA));
            setPhi(props.get(PHI_PROPERTY, DEFAULT_PHI));
            setRadius(props.get(RADIUS_PROPERTY, DEFAULT_RADIUS));
            setPitDepth(props.get(PIT_DEPTH_PROPERTY, DEFAULT_PIT_DEPTH));
            setDrillerDepth(props.get(DRILLER_DEPTH_PROPERTY, DEFAULT_DRILLER_DEPTH));
            setZoneWidth(props.get(ZONE_WIDTH_PROPERTY, DEFAULT_ZONE_WIDTH));
            setTopRightImage(Res.getImageUsingIcon(props, TOP_RIGHT_IMAGE_PROPERTY));
            setBottomRightImage(Res.getImageUsingIcon(props, BOTTOM_RIGHT_IMAGE_PROPERTY));
            setStandImage(Res.getImageUsingIcon(props, STAND_IMAGE_PROPERTY));
            setDrillerImage(Res.getImageUsingIcon(props, DRILLER_IMAGE_PROPERTY));
            setNonSelectedExploredAreaColor(props.get(NONSELECTED_EXPLORED_AREA_COLOR_PROPERTY, DEFAULT_NONSELECTED_EXPLORED_AREA_COLOR));
            setUnexploredAreaColor(props.get(UNEXPLORED_AREA_COLOR_PROPERTY, DEFAULT_UNEXPLORED_AREA_COLOR));
            setPitColor(props.get(PIT_COLOR_PROPERTY, DEFAULT_PIT_COLOR));
            setDrillerPipeColor(props.get(DRILLER_PIPE_COLOR_PROPERTY, DEFAULT_DRILLER_PIPE_COLOR));
            setDrillerPipeWidth(props.get(DRILLER_PIPE_WIDTH_PROPERTY, DEFAULT_DRILLER_PIPE_WIDTH));
            setBackground(props.get(BACKGROUND_PROPERTY, DEFAULT_BACKGROUND));
        }
        finally {
            // In finally, so an exception from a setter does not leave repainting switched off.
            setRefreshEnabled(true);
        }
    }

}
