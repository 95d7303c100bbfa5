/*
 * Shows an earth image with one or two rays drawn from a fixed center, each ending in a pole whose
 * drawn length scales with a height, plus arcs marking the angles involved. The outer view holds
 * the shared state: the ray center, the radius, the hot-spot points at each pole base and the drag
 * flags. The inner panel reads angles and heights through the inherited getters on every paint and
 * writes the hot spots there. Its mouse handler then hit-tests those hot spots and turns drags
 * into setF1 or setF2 calls. The toolbar's two toggle buttons switch between one and two places,
 * and changes to h2 keep their selection in step.
 */
package gr.minovel.gaia.eratosthenes;

import gr.norrinex.utils.JComponentFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.MouseInputAdapter;

public class EarthView extends EratosthenesBase 
                        implements PropertyChangeListener {

    private ImageIcon iiMask = Res.loadImageIcon("images/earth.jpg");
    private ImageIcon iiShadow = Res.loadImageIcon("images/shadow1.gif");
    private ImageIcon iiShadow1 = Res.loadImageIcon("images/shadow2.gif");
    private JToggleButton jtbOne;
    private JToggleButton jtbTwo;
    /**
     * Pixel length of each ray from ptCenter to the pole base; paintComponent scales cos and sin
     * of the angle by it.
     */
    private int iRadius = 200;    
    /**
     * Origin of all rays and arcs, placed by EarthViewPanel's constructor 41 pixels above the
     * bottom-left corner of the earth image.
     */
    Point ptCenter = new Point();
    /**
     * Pole base positions written by paintComponent and read by the mouse handlers, so hit-testing
     * always uses the layout from the last paint.
     */
    Point ptHotSpot1 = new Point();
    Point ptHotSpot2 = new Point();
    /**
     * Set on a press inside a hot spot and cleared on release; at most one is set per press
     * because obelisk 1 is tested first.
     */
    boolean m_bDrag1, m_bDrag2;
    
    public EarthView() {
        setLayout( new BorderLayout() );
        add( createToolBar(), BorderLayout.NORTH );        
        add( new EarthViewPanel(this), BorderLayout.CENTER);
        
        // Listens to its own property changes so that an "h2" change refreshes the second toggle
        // button.
        addPropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        
        if (evt.getPropertyName().equalsIgnoreCase("h2")) {
            // The null check covers events fired before createToolBar has assigned the button.
            if (jtbTwo != null)
                jtbTwo.setSelected( isUsingTwoOvelisks() );
        }
        
    }

    private JToolBar createToolBar() {

        JToolBar jtb = new JToolBar();
        // The group makes the two toggles mutually exclusive, so selecting one deselects the
        // other.
        ButtonGroup bg = new ButtonGroup();

        jtbOne = new JToggleButton(iiShadow);
        jtbOne.setMaximumSize( new Dimension(30, 30) );
        jtbOne.setToolTipText("Ένας Τόπος");
        jtbOne.setAlignmentY(0.5f);
        jtbOne.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setUsingTwoOvelisks( false );
            }
        });

        jtbTwo = new JToggleButton(iiShadow1);
        jtbTwo.setMaximumSize( new Dimension(30, 30) );        
        // Starts in step with the current mode; the listeners below then set the mode when the
        // user clicks either button.
        jtbTwo.setSelected( isUsingTwoOvelisks() );
        jtbTwo.setToolTipText("Δύο Τόποι");
        jtbTwo.setAlignmentY(0.5f);
        jtbTwo.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setUsingTwoOvelisks( true );
            }
        });

        bg.add( jtbOne );
        bg.add( jtbTwo );
        
        jtb.add( jtbOne );
        jtb.add( jtbTwo );
        
        return jtb;
    }
    
    static class EarthViewPanel extends JPanel {
        
        private Image mask;
        
        final EarthView view;
        
        public EarthViewPanel(EarthView view) {
            this.view = view;            
            mask = view.iiMask.getImage();
            // Sizes the panel to the earth image so the drawing coordinates match image pixels.
            setPreferredSize( new Dimension( mask.getWidth(this), mask.getHeight(this)) );
            setBackground( view.getBackground() );
            
            // Ray origin at x = 0 and 41 pixels above the image bottom; rays go right and up from
            // here.
            view.ptCenter.setLocation( 0, mask.getHeight(this) - 41 );
            addMouseHandlers();
        }
        
        public void addMouseHandlers() {
            MouseInputAdapter mouseHandler = new MouseInputAdapter() {

                public void mousePressed(MouseEvent evt) {

                    // A 10 by 10 box centered on the pole base; Rectangle.contains accepts x from
                    // hot spot minus 5 up to but excluding plus 5.
                    java.awt.Rectangle rc1 = new java.awt.Rectangle(view.ptHotSpot1.x - 5, view.ptHotSpot1.y - 5, 10, 10);

                    if (rc1.contains(evt.getX(), evt.getY()))
                        view.m_bDrag1 = true;
                    else if (view.isUsingTwoOvelisks()) {
                        java.awt.Rectangle rc2 = new java.awt.Rectangle(view.ptHotSpot2.x - 5, view.ptHotSpot2.y - 5, 10, 10);
                        if (rc2.contains(evt.getX(), evt.getY()))
                            view.m_bDrag2 = true;
                    }
                }

                public void mouseReleased(MouseEvent evt) {
                    // Clearing both flags ends any drag, so later drags without a new press on a
                    // hot spot do nothing.
                    view.m_bDrag1 = view.m_bDrag2 = false;
                }

                public void mouseMoved(MouseEvent evt) {
                    
                    java.awt.Rectangle rc1 = new java.awt.Rectangle(view.ptHotSpot1.x - 5, view.ptHotSpot1.y - 5, 10, 10);                                        
                    boolean showHandCursor = false;
                    if (rc1.contains(evt.getX(), evt.getY()))
                        showHandCursor = true;
                    else if (view.isUsingTwoOvelisks()) {
                        java.awt.Rectangle rc2 = new java.awt.Rectangle(view.ptHotSpot2.x - 5, view.ptHotSpot2.y - 5, 10, 10);
                        if (rc2.contains(evt.getX(), evt.getY()))
                            showHandCursor = true;
                    }

                    // Shows a hand cursor when hovering over any active hot spot, using the same
                    // hit boxes as mousePressed.
                    setCursor( showHandCursor ? 
                                    Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) : 
                                    Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR) );                    
                }

                public void mouseDragged(MouseEvent evt) {
                    if (view.m_bDrag1 == false && view.m_bDrag2 == false)
                        return;
                    
                    if (view.m_bDrag1) {
                        int iXPos = evt.getX() - view.ptCenter.x;
                        int iYPos = view.ptCenter.y - evt.getY();

                        // Points left of or below the center are ignored, keeping the computed
                        // angle between 0 and 90 degrees.
                        if( evt.getX() < view.ptCenter.x ) return;
                        if( evt.getY() > view.ptCenter.y ) return;

                        // Angle of the pointer above the horizontal in degrees; e.g. a pointer 100
                        // right and 100 up gives atan(1) = 45, so setF1(45). A pointer straight
                        // above the center takes the 90 branch instead of dividing by zero.
                        double angle1 = (iXPos == 0) ? 90.0 : (180.0 * Math.atan(1.0 * iYPos / (1.0 * iXPos)) / Math.PI);
                        // Truncates to whole degrees, so 44.9 becomes 44.
                        view.setF1( (int) angle1 );                        
                    } else if (view.m_bDrag2) {
                        int iXPos = evt.getX() - view.ptCenter.x;
                        int iYPos = view.ptCenter.y - evt.getY();

                        if( evt.getX() < view.ptCenter.x ) return;
                        if( evt.getY() > view.ptCenter.y ) return;

                        double angle2 = (iXPos == 0) ? 90.0 : (180.0 * Math.atan(1.0 * iYPos / (1.0 * iXPos)) / Math.PI);
                        view.setF2( (int) angle2 );
                    }
                    
                    // Repaints so the ray, pole and hot spot move to the new angle.
                    repaint();
                } 
            };

            addMouseListener( mouseHandler );
            addMouseMotionListener( mouseHandler );
            
        }
        
        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.drawImage( mask, 0, 0, this );

            int f1 = (int) view.getF1();
            int h1 = (int) view.getH1();
            int f = (int) view.getF();
            // E.g. f1 = 30 gives iXPos = 173 and iYPos = 100; y is subtracted below because screen
            // y grows downward.
            int iXPos = (int)(Math.cos(f1 * Math.PI / 180) * view.iRadius);
            int iYPos = (int)(Math.sin(f1 * Math.PI / 180) * view.iRadius);

            g.setColor(Color.black);
            g.drawLine(view.ptCenter.x, view.ptCenter.y, view.ptCenter.x + iXPos, view.ptCenter.y - iYPos);
            g.drawString("A", view.ptCenter.x + iXPos + 15, view.ptCenter.y - iYPos + 5);
            
            g.setColor(POLE1_COLOR);
            // Extends the pole outward along the ray by iXPos*h1/1000 and iYPos*h1/1000, i.e. a
            // length of iRadius*h1/1000; integer division drops fractions, so h1 = 500 at 30
            // degrees adds 86 and 50 pixels.
            g.drawLine(view.ptCenter.x + iXPos, view.ptCenter.y - iYPos, view.ptCenter.x + iXPos + iXPos * h1 / 1000, view.ptCenter.y - iYPos - iYPos * h1 / 1000);
            g.fillRect(view.ptCenter.x + iXPos - 3, view.ptCenter.y - iYPos - 3, 6, 6);
            // Records the pole base for the mouse handlers; hit-testing relies on this being
            // refreshed on each paint.
            view.ptHotSpot1.setLocation(view.ptCenter.x + iXPos, view.ptCenter.y - iYPos);            
            
            if (!view.isUsingTwoOvelisks()) {
                g.setColor(ARC_COLOR);
                // Arc of radius 205, just outside the rays, spanning 0 to f degrees
                // counterclockwise.
                g.drawArc( view.ptCenter.x - 205, view.ptCenter.y - 205, 410, 410, 0, f);
            
                // Mid-angle of the arc for placing the "S" label; f / 2 is integer division, so f
                // = 7 gives 3 degrees.
                double angle = (f / 2) * Math.PI / 180;            
                double dX = Math.cos(angle);
                double dY = Math.sin(angle);            
                g.drawString("S", view.ptCenter.x + (int) (dX * view.iRadius) + 10, view.ptCenter.y - (int) (dY * view.iRadius) - 5);            
            
                g.setColor(ANGLE_COLOR);
                g.drawArc(view.ptCenter.x - 25, view.ptCenter.y - 25, 50, 50, 0, f1);
                // The φ label is placed 30 pixels out along the same mid-angle as "S", while the
                // small arc beside it spans 0 to f1.
                g.drawString("φ", view.ptCenter.x + (int) (dX * 30), view.ptCenter.y - (int) (dY * 30));            
            } else {
                
                int f2 = (int) view.getF2();
                int h2 = (int) view.getH2();
                
                // In two-place mode the arc and its labels start at the lower of the two angles
                // and span f degrees from there.
                int minF = Math.min(f1, f2);
                g.setColor(ARC_COLOR);
                g.drawArc( view.ptCenter.x - 205, view.ptCenter.y - 205, 410, 410, minF, f);                
                
                // Label angle is the middle of that arc, e.g. minF = 20 and f = 10 gives 25
                // degrees.
                double angle = ((minF + f / 2) * Math.PI / 180);            
                double dX = Math.cos(angle);
                double dY = Math.sin(angle);            
                g.drawString("S", view.ptCenter.x + (int) (dX * view.iRadius) + 10, view.ptCenter.y - (int) (dY * view.iRadius) - 5);            
            
                g.setColor(ANGLE_COLOR);
                g.drawArc(view.ptCenter.x - 25, view.ptCenter.y - 25, 50, 50, minF, f);
                g.drawString("φ", view.ptCenter.x + (int) (dX * 30), view.ptCenter.y - (int) (dY * 30)); 

                g.setColor(ANGLE1_COLOR);
                // Separate arcs of radius 100 and 150 show f1 and f2 measured from the horizontal,
                // so the two do not overlap.
                g.drawArc(view.ptCenter.x - 100, view.ptCenter.y - 100, 200, 200, 0, f1);                
                
                g.setColor(ANGLE2_COLOR);                
                g.drawArc(view.ptCenter.x - 150, view.ptCenter.y - 150, 300, 300, 0, f2);

                // Reuses iXPos and iYPos for the second ray, computed the same way as for the
                // first.
                iXPos = (int)(Math.cos(f2 * Math.PI / 180) * view.iRadius);
                iYPos = (int)(Math.sin(f2 * Math.PI / 180) * view.iRadius);

                g.setColor(Color.black);
                g.drawLine(view.ptCenter.x, view.ptCenter.y, view.ptCenter.x + iXPos, view.ptCenter.y - iYPos);
                g.drawString("B", view.ptCenter.x + iXPos + 5, view.ptCenter.y - iYPos);

                g.setColor(POLE2_COLOR);
                g.drawLine( view.ptCenter.x + iXPos, view.ptCenter.y - iYPos, view.ptCenter.x + iXPos + iXPos * h2 / 1000, view.ptCenter.y - iYPos - iYPos * h2 / 1000);        

                // Stored only in two-place mode, which is why the mouse handlers test it only
                // then.
                view.ptHotSpot2.setLocation( view.ptCenter.x + iXPos, view.ptCenter.y - iYPos);
                g.fillRect( view.ptCenter.x + iXPos - 3, view.ptCenter.y - iYPos - 3, 6, 6);
            }
            
            
        }
        
    }
    
    @Override
    public void setH2(double newValue) {
        // After the inherited update, both buttons are set from the mode so neither stays selected
        // in the wrong mode.
        super.setH2(newValue);

        boolean usingTwoOvelisks = isUsingTwoOvelisks();
        jtbOne.setSelected( !usingTwoOvelisks );
        jtbTwo.setSelected( usingTwoOvelisks );
    }

    public static void main(String[] args) {
        // Opens the view as a standalone window, passing the fully qualified class name and a
        // window title.
        JComponentFrame.startJComponent( "gr.minovel.gaia.eratosthenes.EarthView" , "Earth View", null);
    }
    
}
