package gr.elrerix.gaia.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Class implementing a ImageJComponent with collision attributes.
 * 
 */
public class CollideJComponent extends ImageJComponent
    {

    //--------------
    // Constructors
    //--------------

    /**
     * Class constructor.
     */
    public CollideJComponent()
        {
        super();
        }

    /**
     * Instantiates a new collide component.
     * 
     * @param imageFilename
     *            the image filename
     */
    public CollideJComponent(String imageFilename)
        {
        super(imageFilename);
        }

    /**
     * Instantiates a new collide component.
     * 
     * @param icon
     *            the icon
     */
    public CollideJComponent(ImageIcon icon)
        {
        super(icon);
        }

    /**
     * Instantiates a new collide component.
     * 
     * @param image
     *            the image
     */
    public CollideJComponent(Image image)
        {
        super(image);
        }

    /**
     * Instantiates a new collide component.
     * 
     * @param image
     *            the image
     */
    public CollideJComponent(BufferedImage image)
        {
        super(image);
        }

    //----------
    // Functions
    //----------

    /**
     * Collides with.
     * 
     * @param comp
     *            the comp
     * @param x
     *            the x
     * @param y
     *            the y
     * 
     * @return true, if successful
     */
    public boolean collidesWith(Component comp, int x, int y)
        {
        // Can only collide with not null components
        if (comp == null)
            {
            return false;
            }
        // intersecting holds for both X and Y (x1, x2) and (y1, y2)
        int i = 0, j = 0;
        // Both boxes are taken in this component's parent coordinates, so x and y must be given in
        // that same space for the comparison to hold.
        int x11 = this.getLocation().x;
        int y11 = this.getLocation().y;
        int x12 = x11 + this.getSize().width;
        int y12 = y11 + this.getSize().height;
        int x21 = x;
        int y21 = y;
        // The other component is tested at (x, y) rather than at its current location, so a move
        // can be checked before it is made.
        int x22 = x21 + comp.getSize().width;
        int y22 = y21 + comp.getSize().height;
        // Calculate X and Y union.
        // If one of them one is null return false (no collision occurred)
        Point pX = CollideJComponent.getUnion(x11, x12, x21, x22);
        Point pY = CollideJComponent.getUnion(y11, y12, y21, y22);
        // Each Point from getUnion holds an interval, with the start in x and the exclusive end in
        // y. Boxes that only touch give start equal to end, so the loops below run zero times.
        if (pX != null && pY != null)
            {
            // If the union is not null we take all points and check if we have
            // contains() the same meaning. Why all points? Because we can have
            // rectangles that intersect but no contains. Why points and not
            // rectangles? Because we collide from every point and not from every
            // rectangle
            for (i = pX.x; i < pX.y; i++)
                {
                // Every pixel of the overlap is visited, so a 40 by 30 overlap costs up to 1200
                // pairs of coordinate conversions. The first shared pixel ends the scan.
                for (j = pY.x; j < pY.y; j++)
                    {
                    Point p = SwingUtilities.convertPoint(this.getParent(), i,
                            j, this);
                    if (this.contains(p))
                        {
                        // The current point belongs in the current component.
                        // Try to see if it also belongs in the other component
                        // by translating the point to the other component's
                        // coordinates.
                        p = new Point(i - x, j - y);
                        // Components that are not ImageJComponent, and any exception thrown by
                        // collides, fall back to the plain bounds test of contains.
                        try
                            {
                            ImageJComponent tmp = (ImageJComponent) comp;
                            if (tmp.collides(p))
                                {
                                return true;
                                }
                            }
                        catch (Exception e)
                            {
                            if (comp.contains(p))
                                {
                                return true;
                                }
                            }
                        // No intersection. Check next point.
                        }
                    }
                }
            }
        return false;
        }

    /**
     * Collides with.
     * 
     * @param comp
     *            the comp
     * @param p
     *            the p
     * 
     * @return true, if successful
     */
    public boolean collidesWith(Component comp, Point p)
        {
        // A null p throws a NullPointerException, unlike a null comp, which just gives false.
        return collidesWith(comp, p.x, p.y);
        }

    /**
     * For two lines, [from1, to1), and, [from2, to2), returns the
     * intersecting area
     * 
     * @param from1
     *            the from1
     * @param to1
     *            the to1
     * @param from2
     *            the from2
     * @param to2
     *            the to2
     * 
     * @return the union
     */
    public static Point getUnion(int from1, int to1, int from2, int to2)
        {
        // Check range
        if (from1 > to2)
            {
            // The second interval ends before the first begins. from1 equal to to2 falls through
            // and yields an empty interval such as (10, 10).
            return null;
            }
        // Check cases like |----[----)---)
        if (from1 >= from2 && from1 <= to2 && to1 >= to2)
            {
            // Example: getUnion(5, 15, 0, 10) lands here and returns (5, 10).
            return new Point(from1, to2);
            }
        else
            {
            // Check cases like [--|--)---)
            if (from1 >= from2 && to1 <= to2)
                {
                return new Point(from1, to1);
                }
            else
                {
                // Check cases like [----|---|
                if (from1 <= from2 && to1 >= to2)
                    {
                    return new Point(from2, to2);
                    }
                else
                    {
                    // Check cases like |--[----|--)
                    if ((from1 <= from2) && (to1 >= from2)
                            && (to1 <= to2))
                        {
                        // Example: getUnion(0, 10, 5, 15) lands here and returns (5, 10).
                        return new Point(from2, to1);
                        }
                    // Check range
                    else
                        {
                        if (to1 < from2)
                            {
                            return null;
                            }
                        }
                    }
                }
            }
        // Reached for inputs that fit none of the cases, such as a reversed interval. Callers
        // treat null as no overlap.
        return null;
        }

    /**
     * Get the closest point of this Component that doesn't overlap with one of
     * p's points.
     *
     * @param p
     *            Point belonging to this Component's coordinate space
     * @return Closest point of this Component to p that doesn't overlap with p,
     *         represented to this Component's coordinate system, or null
     */
    public Point getClosestPoint(Point p)
        {
        if (p == null)
            {
            return null;
            }
        return getClosestPoint(p.x, p.y);
        }

    /**
     * Get the closest point of this Component that doesn't overlap with the
     * point (x, y). This implementation always returns null.
     *
     * @param x
     *            x coordinate in this Component's coordinate space
     * @param y
     *            y coordinate in this Component's coordinate space
     * @return null
     */
    public Point getClosestPoint(int x, int y)
        {
        // The drag handler in DragPanel treats null as leaving the dragged component where it was.
        // It can snap only when this returns a point.
        return null;
        }

    }
