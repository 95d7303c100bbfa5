package gr.elrerix.gaia.newton;

import gr.elrerix.gaia.util.ImageUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A Class that represents an orbit in Orbiter. It contains an icon and the
 * velocity and force arrows of the orbit, and owns the corresponding OrbitUI.
 *
 */
public class ExpandableArrow extends JComponent implements OrbitListener {
    
    /**
     * Only the fields with a rule behind them are noted; arrowID, labelID, the centre and the
     * parent half sizes have side effects elsewhere.
     */
    private boolean resizeable  = true;
    private boolean clickable   = true;
    private boolean moveable    = true;
    private boolean canSelectedValueChange = true;
    private boolean selected    = false;
    private boolean autoIcon    = true;
    private boolean draggerActive = true;
    private boolean isLabelVisible  = false;
    private boolean nameLabeled     = true;
    private boolean numberLabeled   = true;
    /**
     * When true, the arrows are painted only while this object is selected.
     */
    private boolean drawArrowsSelected = false;
    
    /**
     * Id of the arrow head hit by the last press or getArrowID(int, int) call, NONE if none.
     * mouseDragged reads it to decide which velocity components a drag changes.
     */
    private int arrowID         = 0;
    private int id              = 0;
    /**
     * A negative value means the label shows id + 1 instead.
     */
    private int labelID         = -1;
    /**
     * The centre is in this component's own coordinates, not the parent's. setCenter and
     * paintComponent both reset it to half the component size.
     */
    private int centerX         = 0;
    private int centerY         = 0;
    
    /**
     * Filled in only while a label is painted, so hit tests on the label use the area from the
     * last paint. It is empty until then.
     */
    private Rectangle  labelBounds = new Rectangle(0, 0, 0, 0);
    /**
     * Both stay zero until setParentSize is called. Until then every spatial/pixel conversion
     * measures from the parent's top-left corner instead of its centre.
     */
    private int parentHalfHeight= 0;
    private int parentHalfWidth = 0;
    
    /**
     * Spatial length per pixel. Every conversion between spatial values and pixels divides or
     * multiplies by it.
     */
    private double pixelSize = 1.0;
    private Point pressed    = new Point();
    private Rectangle iconArea= null;
    private ImageIcon icon   = null;
    /**
     * The constructor registers the resizer as mouse and motion listener, matching clickable
     * starting as true. setClickable relies on that pairing.
     */
    private Resizer resizer  = new Resizer(this);
    private Arrow   resultant=  null;
    private Arrow   constituentX = null;
    private Arrow   constituentY = null;
    private Arrow   force = null;
    
    private IOrbit orbit = null;
    private OrbitUI orbitUI = null;
    /**
     * Resizer compares event sources against this reference.
     */
    private ExpandableArrow thisObject = null;
    
    /**
     * The largest radius in pixels of a satellite icon
     */
    private static final int EA_MAX_ICON_RADIUS = 300;
    /**
     * The smallest radius in pixels of a satellite icon
     */
    private static final int EA_MIN_ICON_RADIUS = 5;

    /**
     * Arrow id that defines the resultant arrow
     */
    public static final int RESULTANT   = 0;
    /**
     * Arrow id that defines the x-component of the velocity vector
     */
    public static final int CONSTITUENT_X = 1;
    /**
     * Arrow id that defines the y-component of the velocity vector
     */
    public static final int CONSTITUENT_Y = 2;
    /**
     * Arrow id that defines that no arrow of the current ExpandableArrow
     * object is concerned.
     */
    public static final int NONE = -1;
    /**
     * The color of an ExpandableArrow icon while it is selected.
     */
    private static final Color SELECTION_COLOR = Color.blue;
    
    private static final int LABEL_HEIGHT = 14;
    private static final int LABEL_WIDTH = 12;
    /**
     * Gap in pixels between the bottom of the icon and the label box; LABEL_AROUND is the padding
     * inside the box.
     */
    private static final int LABEL_DOWN = 4;
    private static final int LABEL_AROUND = 2;

    /**
     * Longer names are cut to this many characters in the label only; getName keeps the full name.
     */
    private static final int MAXIMUM_NAME_LENGTH = 20;
    
    /**
     * Creates an expandable arrow that takes its data from an IOrbit
     * object given to the constructor.
     * 
     * @param o an IOrbit object that contains the necessary arguments for
     *          the ExpandableArrow's creation
     */
    public ExpandableArrow(IOrbit o) {
        // Set first so that Resizer can compare event sources against it.
        thisObject = this;
        orbit = o;
        // From here on this object receives the orbit's events. Only removeOrbitListener undoes
        // this registration.
        orbit.addOrbitListener(this);
        orbitUI = new OrbitUI(this);
        
        setName(o.getName());
        // The component arrows start as the x and y parts of the same velocity as the resultant.
        // Only the resultant starts visible.
        resultant = new Arrow(orbit.getVelocityX(), orbit.getVelocityY());
        resultant.setVisible(true);
        constituentX = new Arrow(orbit.getVelocityX(), 0.0);
        constituentX.setVisible(false);
        constituentY = new Arrow(0.0, orbit.getVelocityY());
        constituentY.setVisible(false);
        force = new Arrow(o.getForceX(), orbit.getForceY());
        force.setVisible(false);
        
        // paintComponent also paints these arrows directly and skips the zero-length ones.
        add(resultant);
        add(constituentX);
        add(constituentY);
        add(force);        
        
        // clickable starts true, so setClickable finds these listeners already in place.
        addMouseListener(resizer);
        addMouseMotionListener(resizer);
        
        setOpaque(true);
        
        // Builds the first icon while autoIcon is still on, so it must follow the orbit
        // assignment. paintComponent uses the icon without a null check.
        setPixelSize(1);
    }
    /**
     * Unregisters this ExpandableArrow from its orbit's listeners.
     */
    public void removeOrbitListener() {
        orbit.removeOrbitListener(this);
    }
    /**
     * Method that allows the calling method to get an OrbitUI associated to
     * the current ExpandableArrow instance.
     * 
     * @return the current orbitUI
     */
    public OrbitUI getOrbitUI() {
        return orbitUI;
    }
    /**
     * Method that allows the calling method to get an orbit associated to
     * the current ExpandableArrow instance.
     * 
     * @return the current orbit
     */
    public IOrbit getOrbit() {
        return orbit;
    }
    /**
     * Determines whether the pixel at the specified location is contained
     * within an arrow head of this expandable arrow object.
     *
     * @param iX the X pixel location in the Hand Frame.
     * @param iY the Y pixel location in the Hand Frame.
     * @return RESULTANT, CONSTITUENT_X or CONSTITUENT_Y for the arrow that
     * contains the pixel, or NONE if the pixel is not contained by any of them
     */
    public int arrowHeadInsets_contains(int iX, int iY) {
        // Heads are checked in the order resultant, x, y, so where heads overlap the resultant
        // wins. The force arrow's head is never tested, so it cannot be dragged.
        if((resultant != null) &&
            (resultant.getArrowHeadInsets() != null) &&
            resultant.getArrowHeadInsets().contains(iX, iY)) {
            return RESULTANT;
        }
        if((constituentX != null) &&
            (constituentX.getArrowHeadInsets() != null) &&
            (constituentX.getArrowHeadInsets().contains(iX, iY))) {
            return CONSTITUENT_X;
        }
        if((constituentY != null) &&
            (constituentY.getArrowHeadInsets() != null) &&
            constituentY.getArrowHeadInsets().contains(iX, iY)) {
            return CONSTITUENT_Y;
        }
        return NONE;
    }
    /**
     * Determines whether the ExpandableArrow is labeled based on its 
     * orbit's number.
     * 
     * @return true if it is labeled based on its orbit's number, otherwise false
     */
    public boolean isNumberLabeled() {
        return numberLabeled;
    }
    /**
     * Takes information about whether the ExpandableArrow should or should
     * not be labeled by its orbit's number.
     * 
     * @param newValue true if it should be labeled by its orbit's number,
     *                 otherwise, false
     */
    public void setNumberLabeled(boolean newValue) {
        numberLabeled = newValue;
    }
    /**
     * Determines whether the ExpandableArrow is labeled based on its 
     * orbit's name.
     * 
     * @return true if it is labeled based on its orbit's name, otherwise false
     */
    public boolean isNameLabeled() {
        return nameLabeled;
    }
    /**
     * Takes information about whether the ExpandableArrow should or should
     * not be labeled by its orbit's name.
     * 
     * @param newValue true if it should be labeled by its orbit's name,
     *                 otherwise, false
     */
    public void setNameLabeled(boolean newValue) {
        nameLabeled = newValue;
    }
    /**
     * Determines whether this ExpandableArrow instance collides with the
     * other specified arrow, taking into account the drawn image's dimensions.
     * @param ea an ExpandableArrow that is tested whether it collides with
     * the current one.
     * @return true if the two ExpandableArrow instances collide, otherwise
     * false
     */
    public boolean collidesWith(ExpandableArrow ea) {
        return ExpandableArrow.collidesWith(this, ea);
    }
    /**
     * Determines whether this ExpandableArrow instance collides with the
     * other specified arrow, taking into account the drawn image's dimensions.
     * @param ea an ExpandableArrow that is tested whether it collides with
     * the current one.
     * @param x the X-coordinate where ea can be placed
     * @param y the Y-coordinate where ea can be placed
     * @return true if the two ExpandableArrow instances collide, otherwise
     * false
     */
    public boolean collidesWith(ExpandableArrow ea, double x, double y) {
        // ea's own iX/iY put the spatial point into ea's component coordinates. This object's
        // current icon is then compared with ea's icon placed there.
        return ExpandableArrow.collidesWith(this, ea, ea.iX(x), ea.iY(y));
    }
    /**
     * Returns the pixel size that this ExpandableArrow currently uses, that
     * is the spatial length represented by a single pixel.
     * 
     * @return the current pixel size of the ExpandableArrow
     */
    public double getPixelSize() {
        return pixelSize;
    }
    /**
     * Takes information for the pixel size that the ExpandableArrow currently
     * uses. If the icon is created automatically, it is rebuilt for the new
     * pixel size.
     * 
     * @param newValue the new pixelSize that the ExpandableArrow should have.
     */
    public void setPixelSize(double newValue) {
        pixelSize = newValue;
        if(autoIcon) {
            // The icon radius is the orbit radius in pixels, clamped to 5..300. For example,
            // radius 6400 gives 64 at pixelSize 100, 300 at pixelSize 1 and 5 at pixelSize 10000.
            int iconRadius = (int) (Math.max(1, (int) (orbit.getRadius() / pixelSize)));
            iconRadius = Math.min(EA_MAX_ICON_RADIUS, iconRadius);
            iconRadius = Math.max(EA_MIN_ICON_RADIUS, iconRadius);
            // The sphere colour follows the id. setID does not rebuild the icon, so a new id
            // changes the colour only at the next rebuild.
            setIcon(ImageUtilities.getSphere(iconRadius, ImageUtilities.getColor(getID())));
        }
    }
    /**
     * Determines whether the arrows are drawn only when an ExpandableArrow
     * is selected or not.
     * 
     * @return true if the arrows are drawn only when the ExpandableArrow is
     * selected, otherwise false
     */
    public boolean isDrawArrowsOnlyWhenSelected() {
            return drawArrowsSelected;
    }
    /**
     * Takes information for when the velocity arrows should be drawn only when
     * the ExpandableArrow is selected.
     * 
     * @param newValue true if the velocity arrows should be drawn only when
     * the ExpandableArrow is selected
     */
    public void setDrawArrowsOnlyWhenSelected(boolean newValue) {
            drawArrowsSelected = newValue;
            repaint();
    }
    /**
     * Determines whether either the icon area or the ExpandableArrow's label
     * area contains the give point.
     *
     * @param p The point to be tested.
     * @return true if the icon or label area contains the point p, otherwise
     * false
     */
    public boolean iconOrLabelContains(Point p) {
        // Arrow heads are left out here. mouseEntered uses this test to choose the cursor.
        return iconAreaContains(p.x, p.y) || labelBounds.contains(p.x, p.y);
    }
    /**
     * Determines whether this ExpandableArrow's arrows, icon or label
     * area contains the given X and Y pixel positions.
     * 
     * @param x the X pixel position to test in the Hand Frame.
     * @param y the Y pixel position to test in the Hand Frame.
     * @return true if the arrows, icon or label area contains the pixel,
     * otherwise false.
     */
    public boolean contains(int x, int y) {
        // -1 is NONE. Swing asks contains to route mouse events. This component spans at least the
        // whole parent, so this test decides which clicks over the parent it receives.
        return (arrowHeadInsets_contains(x,y) != -1) || (iconAreaContains(x,y) ||
                                        labelBounds.contains(x, y));
    }
    /**
     * Determines whether this ExpandableArrow's arrows, icon or label
     * area contains the given Point location in the Hand Frame.
     * 
     * @param p the point to be tested in the Hand Frame
     * @return true if the arrows, icon or label area contains the given point,
     * otherwise false.
     */
    public boolean contains(Point p) {
        return contains(p.x, p.y);
    }
    /**
     * Determines whether the ExpandableArrow's icon area contains the given
     * X and Y pixels in the Hand Frame.
     * 
     * @param x the X pixel position to test in the Hand Frame.
     * @param y the Y pixel position to test in the Hand Frame.
     * @return true if the icon area contains the given pixel, otherwise false.
     */
    public boolean iconAreaContains(int x, int y) {
        return getIconArea().contains(x,y);
    }
    /**
     * Determines whether the ExpandableArrow's icon area contains the given
     * location in the Hand Frame.
     * 
     * @param p the point to be tested in the Hand Frame
     * @return true if the icon area contains the given point, otherwise false.
     */
    public boolean iconAreaContains(Point p) {
        return getIconArea().contains(p.x, p.y);
    }
    /**
     * Gets the ID for the most recently clicked arrow.
     * 
     * @return the ID for the most recently clicked arrow
     */
    public int getArrowID() {
        // Returns the stored value from the last press or hit test; it is not recomputed.
        return this.arrowID;
    }
    /**
     * Gets the resultant arrow of the Expandable Arrow
     * 
     * @return the resultant arrow
     */
    public Arrow getResultant() {
        return resultant;
    }
    /**
     * Returns a reference to the corresponding gravitational force's arrow
     * 
     * @return the force arrow
     */
    public Arrow getForce() {
        return force;
    }
    /**
     * Gets the ImageIcon that represents the satellite this ExpandableArrow
     * represents.
     * 
     * @return the ImageIcon that represents the satellite this ExpandableArrow
     * represents.
     */
    public ImageIcon getIcon() {
        return icon;
    }
    /**
     * Gets the Rectangular area that the ImageIcon for the satellite this
     * ExpandableArrow represents occupies in the Hand Frame.
     * 
     * @return the icon area occupied by the satellite's ImageIcon in the
     *         Hand Frame, or a 20x20 area around the center if there is no icon.
     */
    public Rectangle getIconArea() {
        // The icon is centred on centerX/centerY, which are component coordinates. For example, a
        // 30x20 icon with centre (100, 80) gives (85, 70, 30, 20).
        if (icon != null){
            int upX = centerX - (icon.getIconWidth()/2);
            int upY = centerY - (icon.getIconHeight()/2);
            Rectangle rec = new Rectangle (upX,
                                           upY,
                                           icon.getIconWidth(),
                                           icon.getIconHeight());
            return rec;
        } else {
            // Without an icon, a 20x20 area around the centre stands in for hit tests.
            return new Rectangle (centerX-10,
                                    centerY-10,
                                    20, 20);
        }
    }
    /**
     * Gets the ID for the current ExpandableArrow.
     * 
     * @return the ID for the current ExpandableArrow.
     */
    public int getID() {
        return id;
    }
    /**
     * Converts a pixel X location in the Hand Frame to a spatial X value
     * relative to the center of the parent component.
     * 
     * @param x the X position in pixels
     * @return the spatial X value of the given pixel position.
     */
    public double dX(int x) {
        // dX undoes intX. It does not add back getLocation() the way iX subtracts it. For example,
        // with half width 200 and pixelSize 1000, dX(250) = 50000.
        return (x - parentHalfWidth) * pixelSize;
    }
    /**
     * Converts a pixel Y location in the Hand Frame to a spatial Y value
     * relative to the center of the parent component.
     * 
     * @param y the Y position in pixels
     * @return the spatial Y value of the given pixel position.
     */
    public double dY(int y) {
        // Screen y grows downward, so the sign flips. With half height 150 and pixelSize 2,
        // dY(100) = 100.
        return (parentHalfHeight - y) * pixelSize;
    }
    /**
     * Gets the pixel location, relative to this component, of the given
     * spatial X value.
     * 
     * @param x the spatial X value
     * @return the the pixel location of the given X value
     */
    public int iX(double x) {
        return intX(x)-getLocation().x;
    }

    private int intX(double x) {
        // Rounded to the nearest pixel. With half width 200 and pixelSize 1000, x = 50400 gives
        // 250.
        return (int)(Math.round(parentHalfWidth + x/pixelSize));
    }
    /**
     * Gets the pixel location, relative to this component, of the given
     * spatial Y value.
     * 
     * @param y the spatial Y value
     * @return the pixel location of the given Y value.
     */
    public int iY(double y) {
        return intY(y)-getLocation().y;
    }

    private int intY(double y) {
        // Spatial y points up. With half height 150 and pixelSize 2, y = 100 gives 100.
        return (int)(Math.round(parentHalfHeight - y/pixelSize));
    }
    /**
     * This method needs to be the first one to be called by the
     * ExpandableArrow owner after adding the ExpandableArrow to its component.
     * 
     * @param dim the current parent components size.
     */
    public void setParentSize(Dimension dim) {
        // Halving is integer division, so a 401-pixel width gives 200.
        parentHalfWidth  = dim.width/2;
        parentHalfHeight = dim.height/2;
        // The arrows take this component's size at this moment; setCenter does not re-centre them.
        resultant.setCenter(getSize());
        constituentX.setCenter(getSize());
        constituentY.setCenter(getSize());
        force.setCenter(getSize());
    }
    /**
     * Gets the X pixel location of the ExpandableArrow center.
     * 
     * @return the X pixel location of the ExpandableArrow center.
     */
    public int getCenterX() {
        return centerX;
    }
    /**
     * Gets the Y pixel location of the ExpandableArrow center.
     * 
     * @return the Y pixel location of the ExpandableArrow center.
     */
    public int getCenterY() {
        return centerY;
    }
    /**
     * Gets ExpandableArrow center point in the Hand Frame.
     * 
     * @return the center point of the ExpandableArrow component in the 
     *         Hand Frame.
     */
    public Point getCenter() {
        return new Point(centerX, centerY);
    }
    /**
     * Takes information about the satellite's X position spatial value
     * and the Y satellite's position to move the ExpandableArrow coordinate
     * position to the pixel equivalent of the (x,y) position.
     * 
     * @param x the X position of the satellite's position
     * @param y the Y position of the satellite's position
     */
    public void setCenter(double x, double y) {
        setCenter(intX(x), intY(y));
    }
    /**
     * Moves and resizes this component and its OrbitUI so that their center
     * lies at the given pixel position of the parent component.
     * 
     * @param x the X pixel position in the parent component
     * @param y the Y pixel position in the parent component
     */
    public void setCenter(int x, int y) {
        // orbitUI gets exactly the same bounds, so both share one coordinate frame.
        Rectangle bounds = getBounds(x, y);
        setLocation(bounds.getLocation());
        setSize(bounds.getSize());
        orbitUI.setLocation(bounds.getLocation());
        orbitUI.setSize(bounds.getSize());
        // Sizes from getPointSize are always even, so these equal the requested point minus the
        // location. For example, x = 100 in a 400-wide parent gives location -200, width 600 and
        // centerX 300.
        centerX = bounds.width/2;
        centerY = bounds.height/2;
    }
    /**
     * Takes information about the Orbit's X or Y position and returns the
     * location and size the component should have along that axis,
     * depending on the parent's size along it.
     * 
     * @param p the X or Y pixel position
     * @param s the parent's width or height
     * @return the location and the size the component should have along the axis
     */
    private int[] getPointSize(int p, int s) {
        // The span is centred on p and starts at or left of 0. It ends at or past the parent's far
        // edge, to within one pixel for odd sizes. The first two branches compute the same values:
        // location 2p - s, size 2(s - p). For s = 400: p = 100 gives (-200, 600), p = 300 gives
        // (0, 600), p = -50 gives (-500, 900).
        int[] ps = new int[2];
        if(p < 0) {
            ps[0] = 2*p - s;
            ps[1] = 2*(s - p);
        } else if(p >= 0 && p < s/2) {
            ps[0] = -s + 2*p;
            ps[1] = 2*(s - p);
        } else {
            ps[0] = 0;
            ps[1] = 2*p;
        }
        return ps;
    }
    /**
     * Gets the bounds of the component that is associated with  the given x and
     * and y in the Hand Frame coordinate plane.
     * @param x the x pixel position in the Hand Frame coordinate plane
     * @param y the y pixel position in the Hand Frame coordinate plane
     * @return the bounds of the component that contains the given x and y
     *         pixel location.
     */
    private Rectangle getBounds(int x, int y) {
        Component parent = getParent();
        if(parent == null) {
            // Without a parent the position is ignored and a fixed 200x200 box with centre (100,
            // 100) is used.
            return new Rectangle(-10, -10, 200, 200);
        }
        Dimension dim = parent.getSize();
        int[][] pss = new int[2][2];
        pss[0] = getPointSize(x, dim.width);
        pss[1] = getPointSize(y, dim.height);
        return new Rectangle(pss[0][0], pss[1][0], pss[0][1], pss[1][1]);
    }
    /**
     * Moves the center of this component to the given pixel position of the
     * parent component.
     * 
     * @param p the pixel position at which the ExpandableArrow should be
     *          centered.
     */
    public void setCenter(Point p) {
        setCenter(p.x, p.y);
    }
    /**
     * Takes information about whether the icon should be automatically
     * created by the ExpandableArrow based on the parent component's
     * pixelSize.
     * 
     * @param b true if the the icon should be automatically created by the
     * ExpandableArrow, otherwise false
     */
    public void setAutoIcon(boolean b) {
        autoIcon = b;
    }
    /**
     * Determines whether the icon is automatically created by the 
     * ExpandableArrow based on the parent component's pixelSize.
     * 
     * @return true if the the icon is automatically created by the
     *             ExpandableArrow, otherwise false
     */
    public boolean isAutoIcon() {
        return autoIcon;
    }
    /**
     * Determines whether the ExpandableArrow label is visible.
     * 
     * @return true if the ExpandableArrow label is visible, otherwise false
     */
    public boolean isLabelVisible() {
        return isLabelVisible;
    }
    /**
     * Gets the ExpandableArrow's resizer.
     * 
     * @return the ExpandableArrow's resizer.
     */
    public Resizer getResizer() {
        return resizer;
    }
    /**
     * Gets a reference to this class's Arrow object that represents the 
     * ExpandableArrow's x-component velocity arrow.
     * 
     * @return the ExpandableArrow's x-component arrow.
     */
    public Arrow getConstituentX() {
        return constituentX;
    }
    /**
     * Gets a reference to this class's Arrow object that represents the 
     * ExpandableArrow's y-component velocity arrow.
     * 
     * @return the ExpandableArrow's y-component arrow.
     */
    public Arrow getConstituentY() {
        return constituentY;
    }
    /**
     * Determines whether the ExpandableArrow is moveable or not.
     * 
     * @return true if the ExpandableArrow is moveable, otherwise false
     */
    public boolean isMoveable() {
        return moveable;
    }
    /**
     * Sets the ExpandableArrow moveable state of the ExpandableArrow instance
     * to the given boolean value.
     * 
     * @param b true if the ExpandableArrow is moveable, otherwise false
     */
    public void setMoveable(boolean b) {
        moveable = b;
    }
    /**
     * Determines whether the ExpandableArrow's selection state can change.
     * 
     * @return true if the ExpandableArrow's selection state can change,
     *         otherwise false
     */
    public boolean isSelectedValueChangeable() {
        return canSelectedValueChange;
    }
    /**
     * Sets the ExpandableArrow changeable selection state of the ExpandableArrow
     * instance to the given boolean value.
     * 
     * @param b true if the ExpandableArrow's selection changeable state can
     * change, otherwise false
     */
    public void setSelectedValueChangeable(boolean b) {
        canSelectedValueChange = b;
    }
    /**
     * Determines whether the ExpandableArrow is clickable or not.
     * 
     * @return true if the ExpandableArrow is clickable, otherwise false
     */
    public boolean isClickable()  {
        return clickable;
    }
    /**
     * Determines whether the ExpandableArrow is resizeable or not.
     * 
     * @return true if the ExpandableArrow is resizeable, otherwise false
     */
    public boolean isResizeable() {
        return resizeable;
    }
    /**
     * Determines whether the ExpandableArrow is being resized or not.
     * 
     * @return true if the ExpandableArrow is being resized, otherwise false
     */
    public boolean isResizing() {
        return resizer.isResizing;
    }
    /**
     * Moves the resultant arrow to the given x and y values, and the x and y
     * component arrows to the corresponding single components.
     * 
     * @param x the X value of the resultant arrow
     * @param y the Y value of the resultant arrow
     */
    public void moveArrow(double x, double y) {
        // The force arrow is not moved here.
        resultant.moveArrow(x,y);
        constituentX.moveArrow(x,0.0);
        constituentY.moveArrow(0.0,y);
    }
    /**
     * Draws the ImageIcon for the satellite's image, the arrows, the label,
     * as well as the selection square if the ExpandableArrow is selected.
     * 
     * @param g the Graphics context that allows drawing the satellite's icon
     *        and labels.
     */
    public void paintComponent(Graphics g) {
        if(!isVisible()) {
            return;
        }
        
        // Recomputed from the current size; this matches the value setCenter stored.
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        
        // The icon is used without a null check here.
        int iWidth = icon.getIconWidth() / 2;
        int iHeight = icon.getIconHeight() / 2;
        int xCoord = centerX - iWidth;
        int yCoord = centerY - iHeight;
        
        if (xCoord <= getParent().getWidth() + iWidth &&
            yCoord <  getParent().getHeight() + iHeight) {
            icon.paintIcon(this, g, xCoord, yCoord);
        }
        
        // Arrows are hidden while drawArrowsSelected is on and this object is unselected. They are
        // always hidden while the selection state is locked.
        if ((!drawArrowsSelected || selected) && canSelectedValueChange) {
            if(!resultant.hasZeroLength()) {
                resultant.paintComponent(g);
            }
            if(!constituentX.hasZeroLength()) {
                constituentX.paintComponent(g);
            }
            if(!constituentY.hasZeroLength()) {
                constituentY.paintComponent(g);
            }
            if(!force.hasZeroLength()) {
                force.paintComponent(g);
            }
        }
        
        // Cleared first so that the early returns below leave no label area for hit tests.
        labelBounds.setSize(0, 0);
        
        // Without a shown label, the selection square goes around the icon, 2 pixels out.
        if(!isLabelVisible || !(nameLabeled || numberLabeled)) {
            if(selected) {
                g.setColor(SELECTION_COLOR);
                g.drawRect(centerX - icon.getIconWidth()/2 - 2,
                            centerY - icon.getIconHeight()/2 - 2, 
                            icon.getIconWidth() + 4, icon.getIconHeight() + 4);
            }
            return;
        }
        
        int originX = centerX; 
        int originY = (centerY) + icon.getIconHeight()/2 + LABEL_DOWN;
        
        FontMetrics fm = g.getFontMetrics();
        int fontHeight = fm.getAscent();
        String labelText = "";
        String nameText = "";
        String numberText = null;
        
        // labelID takes precedence. Otherwise the id is shown one-based, so id 0 shows "1".
        if(labelID >= 0) {
            numberText = String.valueOf(labelID);
        } else {
            numberText = String.valueOf(id + 1);
        }
        
        if(getName() == null) {
            nameText = "";
        } else if(getName().length() > MAXIMUM_NAME_LENGTH) {
             nameText = getName().substring(0, MAXIMUM_NAME_LENGTH);
        } else {
              nameText = getName();
        }
        
        // A locked, unselected object shows only its name, never its number.
        if(canSelectedValueChange || selected) {
            if(numberLabeled && !nameLabeled) {
                labelText = numberText;
            } else if(!numberLabeled && nameLabeled) {
                labelText = nameText;
            } else if (numberLabeled && nameLabeled) {
                if(nameText.length() > 0) {
                    // With both flags on, the label reads "3. Name". With an empty name it is just
                    // the number, without a dangling separator.
                    labelText = numberText + ". " + nameText;
                } else {
                    labelText = numberText;
                }
            } else {
                return;
            }
        } else {
            if(nameLabeled) {
                labelText = nameText;
            } else {
                return;
            }
        }
        
        // Adds 4 pixels of slack to the text width.
        int fontWidth = fm.stringWidth(labelText) + 4;
        
        g.setColor(Color.white);
        // The box reaches LABEL_AROUND beyond the text on every side. For example, text width 40
        // gives fontWidth 44 and a 48-pixel-wide box.
        g.fillRect(originX - LABEL_AROUND, originY - LABEL_AROUND,
                   fontWidth + 2*LABEL_AROUND, fontHeight + 2*LABEL_AROUND);
        
        g.setColor(ImageUtilities.getColor(getID()));
        g.drawRect(originX - LABEL_AROUND, originY - LABEL_AROUND,
                   fontWidth + 2*LABEL_AROUND, fontHeight + 2*LABEL_AROUND);
        // labelBounds is one pixel larger than the filled box on each side, so clicks on the outer
        // border still hit the label. A 48-wide box gives 50.
        labelBounds.setBounds(originX - LABEL_AROUND - 1, 
                              originY - LABEL_AROUND - 1,
                              fontWidth + 2*(LABEL_AROUND + 1),
                              fontHeight + 2*(LABEL_AROUND + 1));
        g.drawRect(labelBounds.x, labelBounds.y,
                   labelBounds.width, labelBounds.height);
             
        g.drawString(labelText, originX + LABEL_AROUND,
                     originY + fontHeight - LABEL_AROUND);
        
        // When a label is shown, selection recolours the label's outer border instead of framing
        // the icon.
        if(selected) {
            g.setColor(SELECTION_COLOR);
            g.drawRect(labelBounds.x, labelBounds.y,
                       labelBounds.width, labelBounds.height);
        }
    }
    /**
     * Takes information about whether the ExpandableArrow should be selected
     * or not. Has no effect if the selection state cannot change.
     * 
     * @param newValue true if the ExpandableArrow should be selected, otherwise
     *                 false
     */
    public void setSelected(boolean newValue) {
        // The call is ignored while the selection state is locked, including when unselecting.
        if(canSelectedValueChange) selected = newValue;
    }
    /**
     * Determines whether the ExpandableArrow is selected or not.
     * 
     * @return true if the ExpandableArrow is selected, otherwise false
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Determines which arrow of the owner ExpandableArrow the (x,y) pixel
     * location in the Hand Frame is located.
     * 
     * @param x the X position pixel
     * @param y the Y position pixel
     * @return CONSTITUENT_X if the x-component of velocity contains the X-Y
     * pixel details, CONSTITUENT_Y if the y-component contains the X-Y
     * pixel details, RESULTANT if the resultant arrow contains X-Y pixel
     * details, or NONE if the X-Y pixel location is not located inside an
     * ExpandableArrow's arrow.
     */
    public int getArrowID(int x, int y) {
        // Also stores the result, so a following drag acts on this arrow.
        arrowID = arrowHeadInsets_contains(x,y);
        return arrowID;
    }
    /**
     * Takes information about whether the instance of ExpandableArrow
     * should be clickable or not.
     * 
     * @param aFlag true if the instance of ExpandableArrow should be
     *              clickable, otherwise false
     */
    public void setClickable(boolean aFlag) {
        // Acts only on a real change, so the listeners are never added twice or removed when
        // absent.
        if (clickable != aFlag) {
            clickable = aFlag;
            if (clickable) {
                addMouseListener(resizer);
                addMouseMotionListener(resizer);
            } else {
                removeMouseListener(resizer);
                removeMouseMotionListener(resizer);
            }
        }
    }
    /**
     * Sets the colors of the ExpandableArrow's arrows.
     * 
     * @param conColor the resultant arrow's color
     * @param xColor the x-velocity's color.
     * @param yColor the y-velocity's color.
     * @param forceColor the force arrow's color.
     */
    public void setColor(Color conColor,
                          Color xColor,
                          Color yColor,
                          Color forceColor) {
        resultant.setColor (conColor );
        constituentX.setColor(xColor);
        constituentY.setColor (yColor );
        force.setColor(forceColor);
    }
    /**
     * Takes information about the resultant arrow's color.
     * 
     * @param color the color of the resultant arrow
     */
    public void setResultantColor(Color color) {
        resultant.setColor (color );
    }
    /**
     * Takes information about the force arrow's color.
     * 
     * @param color the color of the force arrow
     */
    public void setForceColor(Color color) {
        force.setColor (color );
    }
    /**
     * Takes information about the type of ImageIcon that should correspond
     * to the specific ExpandableArrow object. Null or empty icons are ignored.
     * 
     * @param i the ImageIcon that should correspond to the satellite this ExpandableArrow
     * represents the icon of
     */
    public void setIcon(ImageIcon i) {
        // A null or zero-sized icon leaves the current icon in place.
        if (i != null) {
            if ((i.getIconWidth() > 0) && (i.getIconHeight() > 0)) {
                icon = i;
            }
        }
    }
    /**
     * Sets the ID that identifies this ExpandableArrow.
     * 
     * @param id the ID that identifies a specific ExpandableArrow.
     */
    public void setID(int id) {
        this.id = id;
    }
    /**
     * Gets the number shown in the ExpandableArrow's label, or a negative
     * value if the ID is used instead.
     * 
     * @return the label ID of the ExpandableArrow.
     */
    public int getLabelID() {
        return labelID;
    }
    /**
     * Sets the number shown in the ExpandableArrow's label. A negative value
     * means that the ID plus one is shown instead.
     * 
     * @param i the label ID
     */
    public void setLabelID(int i) {
        this.labelID = i;
    }
    /**
     * Takes information about whether the ExpandableArrow label should be visible
     * or not depending on the value.
     * 
     * @param aFlag a boolean value that defines whether the ExpandableArrow
     *        label should be visible.
     */
    public void setLabelVisible(boolean aFlag) {
        isLabelVisible = aFlag;
    }
    /**
     * Takes information about whether the ExpandableArrow is resizeable or not
     * based on the boolean parameter's value.
     * @param aFlag true if the ExpandableArrow should be resizeable, otherwise
     *              false
     */
    public void setResizeable(boolean aFlag) {
        resizeable = aFlag;
    }
    /**
     * Takes information about the color that should be applied to the
     * ExpandableArrow's x-component velocity arrow.
     * 
     * @param color the color that should be applied to the x-component of velocity.
     */
    public void setXColor(Color color) {
        constituentX.setColor(color);
    }
    /**
     * Takes information about the color that should be applied to the
     * ExpandableArrow's y-component velocity arrow.
     * 
     * @param color the color that should be applied to the y-component of velocity.
     */
    public void setYColor(Color color) {
        constituentY.setColor(color);
    }
    /**
     * Takes information about if the ExpandableArrow's arrows should be visible.
     * 
     * @param b true if all the arrows should be visible, otherwise false
     */
    public void setAllArrowVisible(boolean b) {
        // This also switches the force arrow, unlike moveArrow.
        resultant.setVisible(b);
        constituentX.setVisible(b);
        constituentY.setVisible(b);
        force.setVisible(b);
    }
    /**
     * Sets the resizing state of the ExpandableArrow's resizer.
     * 
     * @param newValue true if the ExpandableArrow should be set to resizing
     * state, otherwise false
     */
    public void setResizing(boolean newValue) {
        resizer.setResizing(newValue);
    }
    /**
     * OrbitListener method, currently unused.
     * 
     * @param orbit the IOrbit that fired the event
     */
    public void framePositionChanged(IOrbit orbit) {}
    /**
     * An OrbitListener method that repaints the object on an orbit position
     * change.
     * 
     * @param orbit the IOrbit that fired the event
     */
    public void positionChanged(IOrbit orbit) {
        // Each pair of toggles restores the original visibility. The net effect is only what the
        // OrbitUI setters do on each call.
        setCenter(orbit.getPositionX(), orbit.getPositionY());
        orbitUI.setKeplerVisible(!orbitUI.isKeplerVisible());
        orbitUI.setKeplerVisible(!orbitUI.isKeplerVisible());
        orbitUI.setStroboVisible(!orbitUI.isStroboVisible());
        orbitUI.setStroboVisible(!orbitUI.isStroboVisible());
        repaint();
    }
    /**
     * An OrbitListener method that moves the arrows to the orbit's new
     * velocity and repaints the object.
     * 
     * @param orbit the IOrbit that fired the event
     */
    public void velocityChanged(IOrbit orbit) {
        // The same double toggles as in positionChanged.
        moveArrow(orbit.getVelocityX(), orbit.getVelocityY());
        orbitUI.setKeplerVisible(!orbitUI.isKeplerVisible());
        orbitUI.setKeplerVisible(!orbitUI.isKeplerVisible());
        orbitUI.setStroboVisible(!orbitUI.isStroboVisible());
        orbitUI.setStroboVisible(!orbitUI.isStroboVisible());
        repaint();
    }
    /**
     * An OrbitListener method that shows or hides the object according to
     * the orbit's visibility.
     * 
     * @param orbit the IOrbit that fired the event
     */
    public void visibilityChanged(IOrbit orbit) {
        // On showing, the three velocity arrows are reset to the orbit's current velocity; the
        // force arrow is not.
        if(orbit.isVisible()) {
            setVisible(true);
            orbitUI.setVisible(true);
            resultant.moveArrow(orbit.getVelocityX(), orbit.getVelocityY());
            constituentX.moveArrow(orbit.getVelocityX(), 0.0);
            constituentY.moveArrow(0.0, orbit.getVelocityY());
        } else {
            setVisible(false);
        }
    }
    /**
     * An OrbitListener method that takes over the selected value of the
     * orbit.
     * 
     * @param orbit the IOrbit that fired the event.
     */
    public void selectionChanged(IOrbit orbit) {
        if(orbit.isSelected()) {
            // Toggles only on selection, not on deselection.
            orbitUI.setKeplerVisible(!orbitUI.isKeplerVisible());
            orbitUI.setKeplerVisible(!orbitUI.isKeplerVisible());
        }
        // Ignored if this object's selection is locked, though the repaint still runs.
        setSelected(orbit.isSelected());
        repaint();
    }
    /**
     * An OrbitListener method that repaints the object on an orbit position
     * and velocity change.
     * 
     * @param orbit the IOrbit that fired the event
     */
    public void orbitAdvanced(IOrbit orbit) {
        // Moves both centre and arrows but, unlike positionChanged and velocityChanged, leaves
        // OrbitUI untouched.
        setCenter(orbit.getPositionX(), orbit.getPositionY());
        moveArrow(orbit.getVelocityX(), orbit.getVelocityY());
        repaint();
    }
    /**
     * An OrbitListener method that is currently unused.
     * 
     * @param orbit the IOrbit that fired the event
     */
    public void planetChanged(IOrbit orbit) {}
    
    public void massChanged(IOrbit orbit) {}
    /**
     * An OrbitListener method that updates the icon size of the satellite
     * of the owner ExpandableArrow.
     * 
     * @param orbit the IOrbit that fired the event
     */
    public void radiusChanged(IOrbit orbit) {
        if(autoIcon) {
            // The same clamp as in setPixelSize; keep the two in step.
            int iconRadius = (int) (Math.max(1, (int) (orbit.getRadius() / pixelSize)));
            iconRadius = Math.min(EA_MAX_ICON_RADIUS, iconRadius);
            iconRadius = Math.max(EA_MIN_ICON_RADIUS, iconRadius);
            setIcon(ImageUtilities.getSphere(iconRadius, ImageUtilities.getColor(getID())));
        }
        repaintParent();
    }
    /**
     * An OrbitListener method that is called when the associated 
     * orbit's name changes. In that case, the ExpandableArrow's
     * name is updated and its parent is repainted if names are shown.
     * 
     * @param orbit the IOrbit that fired the event
     */
    public void nameChanged(IOrbit orbit) {
        setName(orbit.getName());
        // The name only appears in the label while nameLabeled is on, so only then is a repaint
        // needed.
        if(nameLabeled) {
            repaintParent();
        }
    }
    
    public void pointsChanged(IOrbit o) {
        repaintParent();
    }
    /**
     * This method is used to repaint the ExpandableArrow's parent component
     */
    public void repaintParent() {
        // Without a parent nothing is repainted.
        Component comp = getParent();
        if(comp != null) comp.repaint();
    }
    /**
     * Gets the absolute screen rectangular area occupied by the current
     * ExpandableArrow's icon.
     * 
     * @return the absolute screen rectangular area occupied by the current
     * ExpandableArrow's icon.
     */
    private Rectangle getCollisionBounds() {
        Point pc = getCenter();
        // Converted to screen coordinates so icons in different components can be compared.
        SwingUtilities.convertPointToScreen(pc, this);
        int iconWidth = getIcon().getIconWidth();
        int iconHeight = getIcon().getIconHeight();
        int upperLeftX = pc.x - iconWidth/2;
        int upperLeftY = pc.y - iconHeight/2;
        return new Rectangle(upperLeftX, upperLeftY, iconWidth, iconHeight);
    }
    /**
     * Gets the absolute screen rectangular area the current ExpandableArrow's
     * icon would occupy if centered at the given x and y coordinate of this
     * component.
     * 
     * @param x the x pixel location of the icon center
     * @param y the y pixel location of the icon center
     * @return the absolute screen rectangular area the icon would occupy.
     */
    private Rectangle getCollisionBounds(int x, int y) {
        // x and y are in this component's coordinates, as produced by iX/iY.
        Point pc = new Point(x, y);
        SwingUtilities.convertPointToScreen(pc, this);
        int iconWidth = getIcon().getIconWidth();
        int iconHeight = getIcon().getIconHeight();
        int upperLeftX = pc.x - iconWidth/2;
        int upperLeftY = pc.y - iconHeight/2;
        return new Rectangle(upperLeftX, upperLeftY, iconWidth, iconHeight);
    }
    /**
     * Determines whether the collision bounds of the two given, visible
     * ExpandableArrows overlap.
     * 
     * @param ea1 the first ExpandableArrow
     * @param ea2 the second ExpandableArrow
     * @return true if both are visible and their icons overlap, otherwise false
     */
    private static boolean collidesWith(ExpandableArrow ea1,
                                        ExpandableArrow ea2) {
        // Null or hidden objects never collide.
        if(ea1 == null || ea2 == null) return false;
        if(!(ea1.isVisible() && ea2.isVisible())) {
            return false;
        }
        Rectangle intersection = ea1.getCollisionBounds()
                                     .intersection(ea2.getCollisionBounds());
        return !intersection.isEmpty();
    }
    
    private static boolean collidesWith(ExpandableArrow ea1,
                                         ExpandableArrow ea2,
                                         int x,
                                         int y) {
        if(ea1 == null || ea2 == null) return false;
        if(!ea1.isVisible() || !ea2.isVisible()) {
            return false;
        }
        Rectangle intersection = ea1.getCollisionBounds()
                    .intersection(ea2.getCollisionBounds(x, y));
        
        return !intersection.isEmpty();
    }
    /**
     * A class that allows resizing the ExpandableArrow's velocity by pressing
     * on one of its arrow heads and dragging it with the mouse.
     * 
     * For this ExpandableArrows setResizeable method has to be set to true.
     * 
     * @see ExpandableArrow#setResizeable(boolean)
     *
     */
    static class Resizer extends MouseAdapter
                        implements MouseMotionListener {
        
        private boolean isResizing;
        private final ExpandableArrow outer;
        
        Resizer(ExpandableArrow outer) {
            this.outer = outer;
            this.isResizing = false;
        }
        /**
         * Determines whether the current ExpandableArrow has its resizing
         * state on (true) or off (false).
         * 
         * @return true if the ExpandableArrow is being resized, otherwise false
         * if it is not being resized
         */
        public boolean isResizing() {
            return isResizing;
        }
        /**
         * Takes information about whether the ExpandableArrow dragging mode
         * should be on (true) or off (false).
         *  
         * @param newValue true if the ExpandableArrow should be resizing
         */
        public void setResizing(boolean newValue) {
            isResizing = newValue;
        }
        /**
         * Currently an unused MouseClicked event.
         *
         * @param e the MouseEvent information
         */
        public void mouseClicked(MouseEvent e) {}
        /**
         * A MouseDragged method that allows resizing the ExpandableArrow 
         * instance and updates the orbit with the new velocity from the
         * resizing process.
         * 
         * @param e the Mouse event details
         */
        public void mouseDragged(MouseEvent e) {
            // Drags act only with the left button, while resizeable, and after mousePressed
            // started a resize on an arrow head.
            if(!(outer.isResizeable() && SwingUtilities.isLeftMouseButton(e)
                && isResizing)) return;
            
            // Both components come from the mouse position; the switch then restores one of them.
            double vx = outer.resultant.dx(e.getX());
            double vy = outer.resultant.dy(e.getY());
            
            // a component arrow only changes its own component of the velocity
            switch(outer.arrowID) {
                case CONSTITUENT_X:
                    // Dragging the x arrow keeps the current y velocity.
                    vy = outer.resultant.getVector2D().getY();
                    break;
                case CONSTITUENT_Y:
                    // Dragging the y arrow keeps the current x velocity; falling into default only
                    // breaks.
                    vx = outer.resultant.getVector2D().getX();
                default:
                    break;
            }
            
            // This sets the orbit's velocity, not the arrows directly.
            outer.orbit.setVelocity(vx, vy);
        }
        /**
         * Currently an unused MouseMoved event.
         */
        public void mouseMoved(MouseEvent event) {}
        
        /**
         * A mousePressed method that starts resizing the ExpandableArrow
         * if the user presses on the head of its resultant, constituent x
         * or y velocity arrows.
         * 
         * @param e the Mouse Event information that is associated with the 
         * mousePressed event
         */
        public void mousePressed(MouseEvent e) {
            // Ignores events forwarded from other components.
            if (!(e.getSource() == outer.thisObject))
                return;
            outer.arrowID = outer.arrowHeadInsets_contains(e.getX(), e.getY());
            // Resizing starts only on an arrow head and only when resizeable; -1 is NONE.
            isResizing = ((outer.arrowID != -1) && outer.resizeable);
        }
        /**
         * A MouseEntered method that changes the cursor 
         * 
         * @param e the Mouse Event details that are associated with the
         * MouseEntered method
         */
        public void mouseEntered(MouseEvent e) {
            if(!(e.getSource() == outer.thisObject)) return;
            
            // Both branches set a hand cursor. The first applies over the icon or label when
            // selection can change, the second otherwise when resizeable.
            if(outer.thisObject.iconOrLabelContains(e.getPoint()) &&
                        outer.canSelectedValueChange) {
                outer.thisObject.setCursor(new Cursor(Cursor.HAND_CURSOR));
            } else if(outer.resizeable) {
                outer.thisObject.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
        }
        /**
         * This method is the opposite to the MouseEntered event and returns
         * the cursor to the default one.
         * 
         * @param e the Mouse Event details that are associated with the
         * MouseExited method
         */
        public void mouseExited(MouseEvent e) {
            if(!(e.getSource() == outer.thisObject)) return;
            
            outer.thisObject.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        /**
         * This method is used to turn off resizing when the mouse button is
         * released.
         * 
         * @param e the Mouse event associated with a mouse button release
         */
        public void mouseReleased(MouseEvent e) {
            // Ends any resize, whichever button was released.
            isResizing = false;
        }
    }
    
}
