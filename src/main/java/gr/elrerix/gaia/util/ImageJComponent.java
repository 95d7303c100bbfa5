package gr.elrerix.gaia.util;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Shows an image centred in a square box whose side is the larger of its width and height.
 * Hit-testing uses pixel alpha, and move, select, deselect and rotate notices go through the
 * system event queue to registered listeners.
 */
public class ImageJComponent extends JComponent {

    /***************************************/
    /* For object specific data and methods */
    /***************************************/
    private boolean amISelected = false;
    private boolean canBeSelected = true;
    private boolean focusTraversable = true;

    /**
     * Larger of rasterWidth and rasterHeight; stays 0 when there is no image.
     */
    private int maxDimension = 0; //the image is squared

    private int rasterX = 0;
    private int rasterY = 0;
    private int rasterWidth = 0;
    private int rasterHeight = 0;

    private int paintX = 0; //left & top point of the image drawing inside the square box
    private int paintY = 0;

    /**
     * contains() reports a hit only when a pixel's alpha is strictly greater than this.
     */
    private int transparencyThreshold = DEFAULT_TRANSPARENCY_THRESHOLD;

    private Color selectedColor = null;
    private BufferedImage bufferedImage = null;
    private Raster raster = null;

    private Vector listenerVector = null;

    //system event queue, used to post the state changed events
    private static EventQueue eventQueue = null;

    /***************************************/
    /********* Constants **********/
    /***************************************/
    private static final Color SELECTED_COLOR = Color.blue;
    private static final int DEFAULT_TRANSPARENCY_THRESHOLD = 80;

    //cached class object, used to look up resources
    static Class imageJComponentClass;

    /***************************************/
    /*********** Object methods **********/
    /***************************************/
    public ImageJComponent() {
        this((BufferedImage) null);
    }

    public ImageJComponent(String imageFilename) {
        bufferedImage = loadBufferedImageIcon(imageFilename);
        initialise();
    }

    public ImageJComponent(ImageIcon newIcon) {
        if ((newIcon != null) && (newIcon.getIconWidth() > 0)) { //image has been loaded
            bufferedImage = bufferedImageFromImage(newIcon.getImage());
        }

        initialise();
    }

    public ImageJComponent(Image newImage) {
        if (newImage != null) { //image has been loaded
            bufferedImage = bufferedImageFromImage(newImage);
        }

        initialise();
    }

    public ImageJComponent(BufferedImage newImage) {
        bufferedImage = newImage;

        initialise();
    }

    public int getMaxDimension() {
            return maxDimension;
        }

    private void initialise() {
        // The field is static, so every construction overwrites it for all instances; the fire
        // methods need at least one instance to have been initialised.
        eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();

        enableEvents(0);

        // Every constructor ends in initialise(), so the listener list exists before any add or
        // remove call.
        listenerVector = new Vector(2, 2);
        selectedColor = SELECTED_COLOR;

        initRaster();
        initParams();
    }

    private void initParams()
    {
            //maximum dimension determines the size of the component container. It should always be square so that rotation is not a problem
            if (rasterWidth > rasterHeight){
                    // Wider than tall: for 100x60 the side is 100 and the image is drawn 20 pixels
                    // down, centred vertically.
                    maxDimension = rasterWidth;

                    paintX = 0;
                    paintY = (rasterWidth - rasterHeight) / 2;
            }
            else{
                    maxDimension = rasterHeight;

                    // An odd difference is truncated: 60x101 gives paintX 20, leaving the extra
                    // pixel on the right.
                    paintX = (rasterHeight - rasterWidth) / 2;
                    paintY = 0;
            }

            //now that we have set the maximum dimension, we must also tell the newly created component what his dimensions are
            Dimension newDim = new Dimension(maxDimension, maxDimension);
            // Minimum, maximum and preferred sizes are all the same square, so layout managers
            // cannot stretch it out of shape.
            setBounds(rasterX, rasterY, maxDimension, maxDimension);
            setMinimumSize(newDim);
            setMaximumSize(newDim);
            setPreferredSize(newDim);
    }

    private void initRaster() {
        Rectangle rasterBounds;
        Dimension rasterSize;
        Point rasterLocation;

        // With no image every raster field is 0, so the component is 0x0 and contains() is always
        // false.
        if (bufferedImage != null) { //initialise useful variables
            raster = bufferedImage.getRaster();

            rasterBounds = raster.getBounds();
            rasterSize = rasterBounds.getSize();
            rasterLocation = rasterBounds.getLocation();

            rasterX = rasterLocation.x;
            rasterY = rasterLocation.y;
            rasterWidth = rasterSize.width;
            rasterHeight = rasterSize.height;
        } else { //no image has been loaded so cannot initialise anything
            raster = null;

            rasterX = 0;
            rasterY = 0;
            rasterWidth = 0;
            rasterHeight = 0;
        }
    }

    public void paint(Graphics g) {
        boolean withinParent = isWithinParentBounds();

        if (withinParent) {
            if (bufferedImage != null) {
                // Drawn at the centring offset without scaling.
                g.drawImage(bufferedImage, paintX, paintY, null);
            }

            if (amISelected) { //draw a border around the selected component
                g.setColor(selectedColor);
                // The -1 keeps the right and bottom edges of the border inside the maxDimension
                // box.
                g.drawRect(0, 0, maxDimension - 1, maxDimension - 1);
            }
        } //if it is not within the bounds, it is useless to try to paint it
    } //paint(Graphics g)

    public boolean isWithinParentBounds() {
        Component parent = getParent();

        if (parent != null) {
            Rectangle parentBounds = parent.getBounds();

            if (parentBounds != null) {
                // The location is checked against the parent's area grown by maxDimension on every
                // side. A parent 400 wide with maxDimension 50 accepts x from -50 to 449.
                parentBounds.width += (2 * maxDimension); //to eliminate the effect of the corners of image sticking out of parent bounds during dragging
                parentBounds.height +=(2 * maxDimension);
                parentBounds.x = -maxDimension;
                parentBounds.y = -maxDimension;

                return parentBounds.contains(getLocation());
            }
        }

        // With no parent, paint() draws nothing.
        return false; //parent == null
    }

    public boolean isFocusTraversable() {
        return focusTraversable;
    }

    public Point getCollisionPoint() {
        return new Point(0, 0);
    }

    public void setFocusTraversable(boolean newValue) {
        focusTraversable = newValue;
    }

    public void setCanBeSelected(boolean newValue) {
        canBeSelected = newValue;

        // Turning selection off also turns off focus traversal; turning it back on does not
        // restore it.
        if (!canBeSelected) {
            setSelected(false);
            focusTraversable = false;
        }
    }

    public boolean isCanBeSelected() {
        return canBeSelected;
    }

    public void setSelected(boolean newSelectionStatus) {
        // Ignored entirely while selection is disabled. An event is posted even when the state
        // does not change.
        if (canBeSelected) {
            if (newSelectionStatus) {
                fireComponentSelectedEvent();
            } else {
                fireComponentDeSelectedEvent();
            }

            amISelected = newSelectionStatus;
        }
    }

    public boolean isSelected() {
        return amISelected;
    }

    public void setSelectedColor(Color newValue) {
        selectedColor = newValue;
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    /***************************************/
    /************** Statics **************/
    /***************************************/
    //Converts an image to a buffered image taking care to keep Alpha (Transparency) of the original image
    public static BufferedImage bufferedImageFromImage(Image newImage) {
        // TYPE_INT_ARGB keeps the source alpha. The image must already be loaded: a size of -1
        // (not yet known) makes the BufferedImage constructor throw.
        BufferedImage buffImage = new BufferedImage(newImage.getWidth(null),
                newImage.getHeight(null), BufferedImage.TYPE_INT_ARGB);

        Graphics2D g = buffImage.createGraphics();

        g.drawImage(newImage, 0, 0, null);
        g.dispose();

        return buffImage;
    }

    private static BufferedImage loadBufferedImageIcon(String filename) {
        ImageIcon icon = loadImageIcon(filename);
        Image image;

        if (icon != null) {
            image = icon.getImage();
            return bufferedImageFromImage(image);
        }

        return null;
    }

    public static ImageIcon loadImageIcon(String filename) {
        ImageIcon icon = new ImageIcon(filename);
        URL url;

        if ((icon == null) || (icon.getIconWidth() == -1)) { //icon is void
            // Fallback: resolve the name as a class-path resource relative to this class's
            // package, caching the Class object on first use.
            if ((url = ((imageJComponentClass == null) //if we're being loaded from a jar this works..
            ?
                    (imageJComponentClass = classForName("gr.elrerix.gaia.util.ImageJComponent")) : imageJComponentClass)
                    .getResource(filename)) != null) {//we try again
                icon = new ImageIcon(url); //other than filename it tries again filename as an URL
            }
        }

        // A width of -1 means loading failed; callers get null rather than a broken icon.
        if ((icon != null) && (icon.getIconWidth() != -1)) { //icon load successful
            return icon;
        } else { //image load failed
            return null;
        }
    }

    /***************************************/
    /********** Parent methods ***********/
    /***************************************/
    public boolean collides(int x, int y) {
        // Both collides and inside forward to the alpha test in contains().
        return contains(x, y);
    }

    public boolean collides(Point p) {
        return contains(p.x, p.y);
    }

    public boolean setTransparencyContainThreshold(int newValue) {
        // The range 0-255 matches an 8-bit alpha sample. Out-of-range values are rejected and keep
        // the current threshold.
        if ((newValue >= 0) && (newValue <= 255)) { //we can only represent 0-255 (2^8)
            transparencyThreshold = newValue;

            return true;
        }

        return false; //e.g. negative values or values > 255
    }

    public int getTransparencyContainThreshold() {
        return transparencyThreshold;
    }

    public boolean contains(int x, int y) {
        // Alpha is read as band 3, which a TYPE_INT_ARGB raster has. For a 3-band image sample[3]
        // stays 0, so no point ever hits.
        int[] sample = new int[4];

        if (raster != null) {
            // Points are shifted by the paintX/paintY offset used when painting before the raster
            // is sampled.
            int px = x - paintX;
            int py = y - paintY;
            if ((px >= rasterX) && (py >= rasterY) && (px < rasterWidth) && (py < rasterHeight)) {
                raster.getPixel(px, py, sample);

                // With threshold 80, alpha 81 is a hit and alpha 80 is not.
                return (sample[3] > transparencyThreshold);
            }
        }

        return false; //cannot perform action
    }

    public boolean contains(Point p) {
        return contains(p.x, p.y);
    }

    public boolean inside(int x, int y) {
        return contains(x, y);
    }

    public boolean inside(Point p) {
        return contains(p.x, p.y);
    }

    public BufferedImage getBufferedImage() {
        return bufferedImage;
    }

    public void setBufferedImage(BufferedImage newBufferedImage) {
        bufferedImage = newBufferedImage;

        // Unlike initialiseBufferedImage, this leaves the bounds, maxDimension and paint offsets
        // as they were.
        initRaster();

        repaint(); //just to be on the safe side
    }

    public void initialiseBufferedImage(BufferedImage newBufferedImage) {
          bufferedImage = newBufferedImage;

          initRaster();
          initParams();

          repaint(); //just to be on the safe side
      }

    /***************************************/
    /****** Event Handling methods *******/
    /***************************************/
    public void addJComponentStateChangedListener(JComponentStateChangedListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listenerVector.addElement(listener);
    }

    public void removeJComponentStateChangedListener(JComponentStateChangedListener listener) {
        if (listenerVector.contains(listener))
            listenerVector.removeElement(listener);
    }

    /**
     * Events posted by the fire methods arrive here when the queue dispatches them. A state event
     * with any other ID is dropped without reaching the superclass.
     */
    public void processEvent(AWTEvent event) {
        if (event instanceof JComponentStateChangedEvent) {
            JComponentStateChangedEvent e = (JComponentStateChangedEvent) event;

            switch (e.getID()) {
                case JComponentStateChangedEvent.JCOMPONENT_MOVED_EVENT:
                    // Listeners are called in registration order on the dispatching thread.
                    for (int i = 0; i < listenerVector.size(); i++)
                        ((JComponentStateChangedListener) listenerVector.elementAt(i)).componentMoved(e);
                    break;
                case JComponentStateChangedEvent.JCOMPONENT_SELECTED_EVENT:
                    for (int i = 0; i < listenerVector.size(); i++)
                        ((JComponentStateChangedListener) listenerVector.elementAt(i)).componentSelected(e);
                    break;
                case JComponentStateChangedEvent.JCOMPONENT_DESELECTED_EVENT:
                    for (int i = 0; i < listenerVector.size(); i++)
                        ((JComponentStateChangedListener) listenerVector.elementAt(i)).componentDeSelected(e);
                    break;
                case JComponentStateChangedEvent.JCOMPONENT_ROTATED_EVENT:
                    for (int i = 0; i < listenerVector.size(); i++)
                        ((JComponentStateChangedListener) listenerVector.elementAt(i)).componentRotated(e);
                    break;
            } //inner switch
        } //if
        else //any other event is delegated to the superclass
            super.processEvent(event);
    }

    protected void fireComponentMovedEvent() {
        // postEvent only queues the event; listeners run later, when the queue dispatches it back
        // to this component.
        eventQueue.postEvent(new JComponentStateChangedEvent(this, JComponentStateChangedEvent.JCOMPONENT_MOVED_EVENT));
    }

    private void fireComponentSelectedEvent() {
        eventQueue.postEvent(new JComponentStateChangedEvent(this, JComponentStateChangedEvent.JCOMPONENT_SELECTED_EVENT));
    }

    private void fireComponentDeSelectedEvent() {
        eventQueue.postEvent(new JComponentStateChangedEvent(this, JComponentStateChangedEvent.JCOMPONENT_DESELECTED_EVENT));
    }

    protected void fireComponentRotatedEvent() {
        eventQueue.postEvent(new JComponentStateChangedEvent(this, JComponentStateChangedEvent.JCOMPONENT_ROTATED_EVENT));
    }

    /***************************************/
    /* Loads a class by name, turning a missing class into a NoClassDefFoundError */
    /***************************************/
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an unchecked error so the lazy class caching can
            // stay inside an expression.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

} //class ImageJComponent extends JComponent
