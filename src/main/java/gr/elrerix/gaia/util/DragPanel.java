package gr.elrerix.gaia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This Class combines the <B> ImageJComponent </B> and its subclass
 * <B>CollideJComponent class </B> into a <B>JPanel</B> and enables the drag
 * support for them. Static Components (not overlapping or overlapping with not
 * overlapping) can be added as simple Components
 * 
 */
public class DragPanel extends JPanel
    {

    //-------------------
    // Instance variables
    //-------------------

    private int startingCompX = 0;

    /**
     * startingCompX and startingCompY hold the press point in the pressed component's own
     * coordinates. This is the grab offset kept under the cursor while dragging.
     */
    private int startingCompY = 0;

    /**
     * Children are kept in this order: high priority statics, moving components, normal priority
     * statics, colliding components, then low priority statics. Index 0 paints on top. Only the
     * high and normal statics are counted; the low group is whatever follows the colliding group.
     */
    private int highPriorityStaticComponents = 0;
    // The number of the high priority static components added in the panel.
    // This number will correspond to the index to add the next high priority
    // static component

    private int normalPriorityStaticComponents = 0;
    // The number of the normal priority static components added in the panel.

    private ImplementedMouseMotionListener mouseMotionListener = null;
    // The mouse motion listener

    private ImplementedMouseListener mouseListener = null;
    // The mouse listener

    private Vector movingVector = null;
    // Vector holding the movable Components

    private Vector collidingVector = null;
    // Vector holding all the Colliding Components

    private DragPanel thisObject = null;
    // To be used in inner classes

    //----------------------
    // Public static variable
    //----------------------

    /**
     * Constant representing the high priority.
     */
    public static final int HIGH_PRIORITY = 0;

    /**
     * Constant representing the normal priority.
     */
    public static final int NORMAL_PRIORITY = 1;

    /**
     * Constant representing the low priority.
     */
    public static final int LOW_PRIORITY = 2;

    //--------------
    // Constructors
    //--------------

    /**
     * Class Constructor
     *
     */
    public DragPanel()
        {
        // The moving vector starts with room for 10 and grows by 5. The colliding vector starts
        // with 6 and grows by 3.
        this(10, 5, 6, 3);
        }

    /**
     * Constructor that accepts as arguments the number to pass to the Vectors
     * that are going to be used.
     * 
     * @param init1
     *            the init1
     * @param cap1
     *            the cap1
     * @param init2
     *            the init2
     * @param cap2
     *            the cap2
     */
    public DragPanel(int init1, int cap1, int init2, int cap2)
        {
        // The two listeners are created once and shared by every moving component added later.
        // They keep this panel to reach its vectors and counters.
        super();
        // Set the background to black
        this.setBackground(Color.black);
        // The mouse motion listener to be used to drag ImageJComponents
        this.mouseMotionListener = new ImplementedMouseMotionListener(this);
        // The mouse listener to be used to drag ImageJComponents
        this.mouseListener = new ImplementedMouseListener(this);
        // The Vector that holds the Movable components
        this.movingVector = new Vector(init1, cap1);
        // The Vector that holds the Colliding components
        this.collidingVector = new Vector(init2, cap2);
        // Reference to be used in inner classes
        this.thisObject = this;
        }

    //-------------------------------------------
    // Functions that remove components from the JPanel
    //-------------------------------------------

    private void removeOnly(ImageJComponent comp)
        {
        // Detaches from the container only and leaves the vectors and counters as they are. This
        // lets callers walk a vector while removing its members.
        super.remove(comp);
        }

    /**
     * Remove selected.
     */
    public void removeSelected()
        {
        if (!this.movingVector.isEmpty())
            {
            ImageJComponent tmpImageJComponent = null;
            for (int i = 0; i < this.movingVector.size(); i++)
                {
                tmpImageJComponent = (ImageJComponent) this.movingVector.elementAt(i);
                // Selection active
                if (tmpImageJComponent.isSelected())
                    {
                    // The static type ImageJComponent selects remove(ImageJComponent), which also
                    // shrinks movingVector under this loop.
                    this.remove(tmpImageJComponent);
                    // The element was removed from movingVector, so stay at this index
                    i--;
                    }
                }
            }
        this.repaint();
        }

    /**
     * Getter of the <B>Moving Components<B>.
     * 
     * @return the moving components
     */
    public ImageJComponent[] getMovingComponents()
        {
        // The array is new, but the components in it are the panel's own, in order of adding.
        int noOfComps = this.movingVector.size();
        ImageJComponent[] returnArray = new ImageJComponent[noOfComps];
        for (int i = 0; i < noOfComps; i++)
            {
            returnArray[i] = (ImageJComponent) this.movingVector.elementAt(i);
            }
        return returnArray;
        }

    /**
     * Getter of the <B>Colliding Components<B>.
     * 
     * @return the collide components
     */
    public CollideJComponent[] getCollideComponents()
        {
        // The cast holds because addCollision only ever adds CollideJComponent instances.
        int noOfComps = this.collidingVector.size();
        CollideJComponent[] returnArray = new CollideJComponent[noOfComps];
        for (int i = 0; i < noOfComps; i++)
            {
            returnArray[i] = (CollideJComponent) this.collidingVector.elementAt(i);
            }
        return returnArray;
        }

    /**
     * Getter of the Current Selected Component if any
     * 
     * @return ImageJComponent selected, null otherwise
     */
    public ImageJComponent getSelected()
        {
        ImageJComponent tmpImageJComponent = null;
        // Returns the first selected one in movingVector order. That is the order of adding, not
        // the paint order that mousePressed changes.
        if (!this.movingVector.isEmpty())
            {
            for (int i = 0; i < this.movingVector.size(); i++)
                {
                tmpImageJComponent = (ImageJComponent) this.movingVector.elementAt(i);
                // Selection active
                if (tmpImageJComponent.isSelected())
                    {
                    return tmpImageJComponent;
                    }
                }
            }
        return null;
        }

    /**
     * Getter of the Selected Components if any
     * 
     * @return ImageJComponents selected, null otherwise
     */
    public ImageJComponent[] getAllSelected()
        {
        // With nothing selected this returns null, not an empty array.
        ImageJComponent[] returnImageJComponent = null;
        ImageJComponent tmpImageJComponent = null;
        if (!this.movingVector.isEmpty())
            {
            int noOfComps = this.getSelectedCount();
            if (noOfComps > 0)
                {
                returnImageJComponent = new ImageJComponent[noOfComps];
                // j advances only on a selected element. It stays inside the array as long as
                // selection does not change between getSelectedCount and this loop.
                for (int i = 0, j = 0; i < this.movingVector.size(); i++)
                    {
                    tmpImageJComponent = (ImageJComponent) this.movingVector.elementAt(i);
                    // Selection active
                    if (tmpImageJComponent.isSelected())
                        {
                        returnImageJComponent[j] = tmpImageJComponent;
                        j++;
                        }
                    }
                }
            }
        return returnImageJComponent;
        }

    /**
     * Getter of the number of Selected Components if any
     * 
     * @return number of ImageJComponents selected, zero otherwise
     */
    public int getSelectedCount()
        {
        ImageJComponent tmpImageJComponent = null;
        int counter = 0;
        if (!this.movingVector.isEmpty())
            {
            for (int i = 0; i < this.movingVector.size(); i++)
                {
                tmpImageJComponent = (ImageJComponent) this.movingVector.elementAt(i);
                // Selection active
                if (tmpImageJComponent.isSelected())
                    {
                    counter++;
                    }
                }
            }
        return counter;
        }

    /**
     * <B> Removal </B> functions for <B>JPanel<B>.
     * 
     * @param comp
     *            the comp
     */

    public void remove(ImageJComponent comp)
        {
        if (comp == null)
            {
            return;
            }
        Component[] Components = this.getComponents();
        int i = 0;
        // Must do it manually because its position might have changed due to
        // the mouse listeners
        for (i = 0; i < Components.length; i++)
            {
            if (Components[i] == comp)
                {
                // Container.remove(int) is used here. If comp is not a child, the loop ends with i
                // equal to the child count.
                super.remove(i);
                break;
                }
            }
        // The Component is a Moving Component so must be removed from movingVector
        if (this.movingVector.contains(comp))
            {
            this.movingVector.removeElement(comp);
            }
        // The Component is a Colliding Component so must be removed from
        // collidingVector
        else if (this.collidingVector.contains(comp))
            {
            this.collidingVector.removeElement(comp);
            }
        // The Component is a Static Component so must be removed from
        // highPriorityStaticComponents or normalPriorityStaticComponents
        // depending on the index that was found for it in the
        // JComponent's array.
        else if (this.highPriorityStaticComponents > 0
                && i < this.highPriorityStaticComponents)
            {
            this.highPriorityStaticComponents--;
            }
        else if (this.normalPriorityStaticComponents > 0
                && this.highPriorityStaticComponents + this.movingVector.size() <= i
                && this.highPriorityStaticComponents + this.movingVector.size()
                        + this.normalPriorityStaticComponents > i)
            {
            this.normalPriorityStaticComponents--;
            }
        }

    /**
     * Remove ALL Components from the JPanel.
     */
    public void removeAll()
        {
        // first remove from JPanel
        super.removeAll();
        // then remove from Array of Draggables
        this.movingVector.removeAllElements();
        this.collidingVector.removeAllElements();
        // Low priority statics need no reset because they are never counted. removeAll is
        // overridden, so any call to it on this panel also clears the tracking.
        this.highPriorityStaticComponents = 0;
        this.normalPriorityStaticComponents = 0;
        }

    /**
     * Remove all static.
     */
    public void removeAllStatic()
        {
        // Each pass computes its range from the counters left by the previous one. The high and
        // normal counts are therefore zero by the time the low pass looks for the start of its
        // group.
        removeAllStaticWithPriority(HIGH_PRIORITY);
        removeAllStaticWithPriority(NORMAL_PRIORITY);
        removeAllStaticWithPriority(LOW_PRIORITY);
        }

    /**
     * Remove all static with priority.
     * 
     * @param priority
     *            the priority
     */
    public void removeAllStaticWithPriority(int priority)
        {
        int i = 0;
        int index = 0;
        if (priority == HIGH_PRIORITY)
            {
            // Following components shift down after each removal
            for (i = 0; i < this.highPriorityStaticComponents; i++)
                {
                // Container.remove(int) is called, not remove(ImageJComponent), so the vectors are
                // untouched and the counter is reset once below.
                this.remove(0);
                }
            this.highPriorityStaticComponents = 0;
            }
        else if (priority == NORMAL_PRIORITY)
            {
            // The normal group starts right after the high statics and the moving components.
            // Removing at one index repeatedly takes them one by one. Example: 2 high, 3 moving
            // and 4 normal removes index 5 four times.
            index = this.highPriorityStaticComponents + this.movingVector.size();
            for (i = 0; i < this.normalPriorityStaticComponents; i++)
                {
                this.remove(index);
                }
            this.normalPriorityStaticComponents = 0;
            }
        else
            {
            // The low group is everything after the colliding group. Removal runs from the end, so
            // indices not yet visited stay valid.
            int indexFrom = this.highPriorityStaticComponents + this.movingVector.size()
                    + this.normalPriorityStaticComponents + this.collidingVector.size();
            int indexTo = this.getComponentCount();
            for (i = indexTo - 1; i >= indexFrom; i--)
                {
                this.remove(i);
                }
            }
        this.repaint();
        }

    /**
     * Remove all moving components.
     */
    public void removeAllMoving()
        {
        // removeOnly leaves movingVector intact, so this index loop is not disturbed; the vector
        // is cleared afterwards in one step. The shared mouse listeners stay attached to the
        // removed components.
        for (int i = 0; i < this.movingVector.size(); i++)
            {
            this.removeOnly((ImageJComponent) this.movingVector.elementAt(i));
            }
        this.movingVector.removeAllElements();
        this.repaint();
        }

    /**
     * Remove all colliding components.
     */
    public void removeAllColliding()
        {
        // removeOnly leaves collidingVector intact while it is walked; it is cleared after the
        // loop.
        for (int i = 0; i < this.collidingVector.size(); i++)
            {
            this.removeOnly((ImageJComponent) this.collidingVector.elementAt(i));
            }
        this.collidingVector.removeAllElements();
        this.repaint();
        }

    //------------------------------------
    // Functions that add components to the JPanel
    //------------------------------------

    /**
     * Use this function to add a Static Component to the Panel.
     * 
     * @param newStatic
     *            the new static
     */
    public void addStatic(Component newStatic)
        {
        // The Component is added at the end of the component list
        int index = this.getComponentCount();
        // Appending puts the component in the low priority group, which no counter tracks.
        this.add(newStatic, index);
        }

    /**
     * Use this function to add a Static Component to the Panel with priority.
     * Do NOT use this function unless you know what you are doing.
     * 
     * @param newStatic
     *            the new static
     * @param priority
     *            the priority
     */
    public void addStatic(Component newStatic, int priority)
        {
        if (priority == HIGH_PRIORITY)
            {
            this.highPriorityStaticComponents++;
            // Index 0 puts the newest high priority static in front of every other child.
            this.add(newStatic, 0);
            }
        else if (priority == NORMAL_PRIORITY)
            {
            this.normalPriorityStaticComponents++;
            this.add(newStatic, this.highPriorityStaticComponents + this.movingVector.size());
            }
        else
            {
            // Any value other than HIGH_PRIORITY and NORMAL_PRIORITY is treated as low priority.
            this.addStatic(newStatic);
            }
        }

    /**
     * Use this function to add a Colliding Component to the Panel. The added
     * components are placed after the Movable Components (and after the Static
     * Components with High and Normal priorities)
     * 
     * @param newCollideJComponent
     *            the new collide j component
     */
    public void addCollision(CollideJComponent newCollideJComponent)
        {
        // The sum is the end of the colliding group, so the new component goes after existing
        // colliding ones and before low priority statics. It must be computed before addElement
        // grows collidingVector. Example: 1 high, 2 moving, 0 normal and 3 colliding give index 6.
        int index = this.highPriorityStaticComponents + this.movingVector.size()
                + this.normalPriorityStaticComponents + this.collidingVector.size();
        this.add(newCollideJComponent, index);
        this.collidingVector.addElement(newCollideJComponent);
        }

    /**
     * Use this function to add a Moving Component to the Panel. The added
     * components are placed after the Static Components with High priority. The
     * rest Static Components (with normal and low priorities) are placed after
     * these new added Moving Components
     * 
     * @param newMoving
     *            the new moving
     */
    public void addMoving(ImageJComponent newMoving)
        {
        // Computed before addElement below, so it points at the end of the current moving group,
        // ahead of the normal statics.
        int index = this.highPriorityStaticComponents + this.movingVector.size();
        this.add(newMoving, index);
        this.validate();
        newMoving.setDoubleBuffered(true);
        // Only components added here get the shared listeners, so only they respond to press, drag
        // and release.
        newMoving.addMouseListener(this.mouseListener);
        newMoving.addMouseMotionListener(this.mouseMotionListener);
        newMoving.setVisible(true);
        this.movingVector.addElement(newMoving);
        }

    //-----------------------------------
    // Other Functions
    //-----------------------------------

    /**
     * Getter of the number of Movable Components.
     * 
     * @return int number of Movable Components
     */
    public int getMovingCount()
        {
        return this.movingVector.size();
        }

    /**
     * Getter of the number of Colliding Components.
     * 
     * @return int number of Collidable Components
     */
    public int getCollisionCount()
        {
        return this.collidingVector.size();
        }

    // -----------------------
    // Inner Classes
    // -----------------------

    /**
     * Inner class implementing the Mouse Motion events Listeners.
     * 
     */
    private static class ImplementedMouseMotionListener extends
            MouseMotionAdapter
        {
        private final DragPanel panel;

        /**
         * Instantiates a new implemented mouse motion listener.
         * 
         * @param panel
         *            the panel
         */
        private ImplementedMouseMotionListener(DragPanel panel)
            {
            this.panel = panel;
            }

        /*
         *  (non-Javadoc)
         * @see java.awt.event.MouseMotionAdapter#mouseDragged(java.awt.event.MouseEvent)
         */
        public void mouseDragged(MouseEvent event)
            {
            // Only a drag whose source is in movingVector is handled.
            if (!this.panel.movingVector.isEmpty())
                {
                boolean collisionWasDetected = false;
                Object object = event.getSource();
                ImageJComponent tmpImageJComponent = null;
                for (int i = 0; i < this.panel.movingVector.size(); i++)
                    {
                    tmpImageJComponent = (ImageJComponent) this.panel.movingVector.elementAt(i);
                    // Check if the mouse drag event occurred on a
                    // ImageJComponent
                    if (object == tmpImageJComponent)
                        {
                        // Get the Component's location, and the point of the
                        // drag
                        int x = (int) tmpImageJComponent.getLocation().getX();
                        int y = (int) tmpImageJComponent.getLocation().getY();
                        // Convert the drag point to the panel's coordinates
                        Point tmpPoint = SwingUtilities.convertPoint(
                                tmpImageJComponent,
                                event.getPoint(), this.panel.thisObject);
                        // The proposed location is the cursor in panel coordinates minus the grab
                        // offset. Example: grabbed at (12, 8) with the cursor at (100, 50) in the
                        // panel gives (88, 42).
                        int mx = tmpPoint.x;
                        int my = tmpPoint.y;
                        // Now check if the ImageJComponent collides with any
                        // CollideJComponent
                        if (!this.panel.collidingVector.isEmpty())
                            {
                            CollideJComponent tmpCollideJComponent = null;
                            // The proposed location, not the current one, is tested, so a move
                            // into a colliding component is refused before it happens.
                            for (int j = 0; j < this.panel.collidingVector.size(); j++)
                                {
                                tmpCollideJComponent = (CollideJComponent) this.panel.collidingVector.elementAt(j);
                                // CollideJComponent collides
                                // using its own method (pixel check)
                                if (tmpCollideJComponent.collidesWith(
                                        tmpImageJComponent, mx
                                                - this.panel.startingCompX, my
                                                - this.panel.startingCompY))
                                    {
                                    // We have a Colliding Component, and we
                                    // must get out of here
                                    collisionWasDetected = true;
                                    break;
                                    }
                                }
                            }
                        // No Collision
                        if (!collisionWasDetected)
                            {
                            // Without a collision the component follows the cursor. With one it
                            // stays where it was unless the snap below finds a point.
                            tmpImageJComponent.setLocation(mx
                                    - this.panel.startingCompX, my
                                    - this.panel.startingCompY);
                            }
                        // A Collidable Component was detected
                        else
                            // Only handled when there is a single colliding component
                            if (this.panel.collidingVector.size() == 1)
                                {
                                CollideJComponent tmpCollideJComponent = (CollideJComponent) this.panel.collidingVector.elementAt(0);
                                // Try to move the Component as close to the
                                // Collidable one as we can
                                Point tmpP = tmpImageJComponent.getCollisionPoint();
                                // tmpP, when not null, is an offset inside the dragged component.
                                // It is added to the proposed location before the query and
                                // subtracted from the answer, so the offset point, not the origin,
                                // is placed next to the colliding component.
                                if (tmpP == null)
                                    {
                                    // The query point is converted into the colliding component's
                                    // coordinates and the answer back into the panel's. A null
                                    // answer leaves the dragged component where it was.
                                    Point p = tmpCollideJComponent.getClosestPoint(SwingUtilities.convertPoint(
                                            this.panel.thisObject, mx
                                                    - this.panel.startingCompX, my
                                                    - this.panel.startingCompY,
                                            tmpCollideJComponent));
                                    if (p != null)
                                        {
                                        p = SwingUtilities.convertPoint(
                                                tmpCollideJComponent,
                                                p, this.panel.thisObject);
                                        tmpImageJComponent.setLocation(p);
                                        }
                                    }
                                else
                                    {
                                    Point p = tmpCollideJComponent.getClosestPoint(SwingUtilities.convertPoint(
                                            this.panel.thisObject, mx
                                                    - this.panel.startingCompX
                                                    + tmpP.x, my
                                                    - this.panel.startingCompY
                                                    + tmpP.y,
                                            tmpCollideJComponent));
                                    if (p != null)
                                        {
                                        p = SwingUtilities.convertPoint(
                                                tmpCollideJComponent,
                                                p, this.panel.thisObject);
                                        // Undo the offset added for the query so that setLocation
                                        // receives the component's origin.
                                        p.translate(-tmpP.x, -tmpP.y);
                                        tmpImageJComponent.setLocation(p);
                                        }
                                    }
                                }
                        // Only the event source is processed; the rest of movingVector is not
                        // scanned.
                        break;
                        }
                    }
                }
            }

        }

    /**
     * Inner class implementing the <B> Mouse events </B> Listeners.
     */
    private static class ImplementedMouseListener extends MouseAdapter
        {
        private final DragPanel panel;

        /**
         * Instantiates a new implemented mouse listener.
         * 
         * @param panel
         *            the panel
         */
        private ImplementedMouseListener(DragPanel panel)
            {
            this.panel = panel;
            }

        public void mouseReleased(MouseEvent event)
            {
            // Idea:
            // 1) Check if event occurred over
            // 		a moving ImageJComponent
            // 2) If yes, move it back inside the bounds of the Panel

            // 1)
            if (!this.panel.movingVector.isEmpty())
                {
                // The source of the event
                Object object = event.getSource();
                ImageJComponent tmpImageJComponent = null;
                for (int i = 0; i < this.panel.movingVector.size(); i++)
                    {
                    tmpImageJComponent = (ImageJComponent) this.panel.movingVector.elementAt(i);
                    // 1)
                    if (object == tmpImageJComponent)
                        {
                        // 2)
                        Point compLocation = tmpImageJComponent.getLocation();
                        Point pointInThis = tmpImageJComponent.getLocation();
                        Dimension compSize = tmpImageJComponent.getSize();
                        Dimension thisSize = this.panel.thisObject.getSize();
                        // Left and top are clamped first, then right and bottom. A component
                        // larger than the panel ends with its far edge on the panel's and a
                        // negative coordinate. Example: width 150 in a 100 wide panel gives x =
                        // -50.
                        if (compLocation.x < 0)
                            {
                            compLocation.x = 0;
                            }
                        if (compLocation.y < 0)
                            {
                            compLocation.y = 0;
                            }
                        if (compLocation.x + compSize.width > thisSize.width)
                            {
                            compLocation.x = thisSize.width - compSize.width;
                            }
                        if (compLocation.y + compSize.height > thisSize.height)
                            {
                            compLocation.y = thisSize.height - compSize.height;
                            }
                        // compLocation is a copy from getLocation, so the clamped values take
                        // effect only here.
                        tmpImageJComponent.setLocation(compLocation);
                        this.panel.repaint();
                        return;
                        }
                    }
                }
            }

        public void mousePressed(MouseEvent event)
            {
            // Idea:
            // 1) Check if event occurred over
            // 		a moving ImageJComponent
            // 2) If yes, change its appearance to <SELECTED> and keep untouched
            // the <NOT SELECTED> ones

            // 1)
            if (!this.panel.movingVector.isEmpty())
                {
                // The source of the event
                Object object = event.getSource();
                ImageJComponent tmpImageJComponent = null;
                for (int i = 0; i < this.panel.movingVector.size(); i++)
                    {
                    tmpImageJComponent = (ImageJComponent) this.panel.movingVector.elementAt(i);
                    // 1)
                    if (object == tmpImageJComponent)
                        {
                        // Removing and re-adding at the start of the moving group paints the
                        // pressed component above the other moving ones, still below the high
                        // priority statics. movingVector keeps its order.
                        this.panel.thisObject.removeOnly(tmpImageJComponent);
                        this.panel.thisObject.add(
                                tmpImageJComponent,
                                this.panel.highPriorityStaticComponents);// right after the high priority static components
                        // event.getPoint() is in the pressed component's coordinates because it is
                        // the event source. mouseDragged subtracts this offset.
                        this.panel.startingCompX = event.getPoint().x;
                        this.panel.startingCompY = event.getPoint().y;
                        // 2)
                        if (tmpImageJComponent.isFocusTraversable())
                            {
                            tmpImageJComponent.requestFocus();
                            }
                        // Components that cannot be selected are still raised and dragged, just
                        // not marked.
                        if (tmpImageJComponent.isCanBeSelected())
                            {
                            tmpImageJComponent.setSelected(true);
                            }
                        tmpImageJComponent.repaint();
                        }
                    else
                        // 3) Clear all other selections
                        if (tmpImageJComponent.isSelected())
                            {
                            // Every other selected moving component is cleared, so after a press
                            // at most the pressed one is selected.
                            tmpImageJComponent.setSelected(false);
                            tmpImageJComponent.repaint();
                            }
                    }
                }
            }

        // End of inner class ImplementedMouseListener()
        }

    }
