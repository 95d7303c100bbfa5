package gr.elrerix.gaia.gilbert.vector3d;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

/**
* A JAVA component for drawing a vector in a 3D Plot.
* 
* <br><br>
* <b>IT'S RECTANGULAR THEN POLAR :-)</b>
* <br>
* <br>CYCLIC:
* <br>Radius (R) (vector)
* <br>Angle in the RL/-UD plane (Latitude) (&#966;) (phi)
* <br>Angle in the UD/+RL plane (Longtitude) (&#955;) (lamda)
* <br>
* <br>RECTANGULAR:
* <br>Up/Down (UD)
* <br>Right/Left (RL)
* <br>Front/Back (FB)
* <br><br>
*
*/
public class Vector3DPanel extends JPanel {

    /**
    * Creates a panel with a 3D vector, the default vector has components
    * UP = 3, RIGHT = 3 and FRONT = 3.
    * 
    */
    public Vector3DPanel() {
        // Delegates to the three-component constructor, so the default panel gets the same derived
        // angles, circles, drawing table and listeners as any other.
        this(3.0, 3.0, 3.0);
    }

    /**
    * Creates a panel with a 3D vector.
    * @param CoordinateUD the vector's up component
    * @param CoordinateRL the vector's right component
    * @param CoordinateFB the vector's front component
    */
    public Vector3DPanel(double CoordinateUD, double CoordinateRL, double CoordinateFB) {
        // phi uses plain atan and stays within [-π/2, π/2]; lamda uses atan2, so it lands in the
        // quadrant given by the signs of RL and FB and is normalised into [0, 2π). A vector on the
        // UD axis still gets phi = ±π/2, because UD / 0 is ±Infinity in double arithmetic and atan
        // of that is ±π/2. Default (3, 3, 3): phi ≈ 0.615, lamda = π/4.
        vectorUD = CoordinateUD;
        vectorRL = CoordinateRL;
        vectorFB = CoordinateFB;
        // vectorRLFB is the length of the horizontal projection; vector, phi and calculateCircles
        // all read it, so it must be set before them.
        vectorRLFB = Math.sqrt((vectorRL * vectorRL) + (vectorFB * vectorFB));
        vector = Math.sqrt((vectorUD * vectorUD) + (vectorRLFB * vectorRLFB));
        phi = Math.atan(vectorUD / vectorRLFB);
        lamda = GeneralUtilities.normaliseAngle(Math.atan2(vectorRL, vectorFB));
        // Index 0 of both arrays holds the panel centre, set by updateGraphics; the other slots
        // are refilled on every paint by CalculateScreenCoordinates.
        screenCoordinatesX = new int[4]; // O = 0, Vfb = 1, Vrl = 2, V(rlfb) = 3
        screenCoordinatesY = new int[8]; // O = 0, Vud = 1, Vfb = 2, V(udfb) = 3, Vrl = 4, V(udrl) = 5, V(rlfb) = 6, V(final vector) = 7
        // Each circle holds two half-circles of NO_OF_POINTS points at indices 0 to 2N−1, an unset
        // slot at 2N and the arc end point at 2N+1; with N = 25 each array has 52 entries.
        circleUDV_X = new double[2 * NO_OF_POINTS + 2];
        circleUDV_Y = new double[2 * NO_OF_POINTS + 2];
        circleUDV_Z = new double[2 * NO_OF_POINTS + 2];
        circleRLFB_X = new double[2 * NO_OF_POINTS + 2];
        circleRLFB_Y = new double[2 * NO_OF_POINTS + 2];
        circleRLFB_Z = new double[2 * NO_OF_POINTS + 2];
        // create the event listeners
        implementedMouseListener = new ImplementedMouseListener(this);
        // The listeners are static nested classes that keep a reference to this panel; they are
        // created here but registered only after the state below is initialised.
        implementedMouseMotionListener = new ImplementedMouseMotionListener(this);
        implementedKeyListener = new ImplementedKeyListener(this);
        implementedComponentListener = new ImplementedComponentListener(this);
        // initialise
        initialiseHiddenLineElimination();
        // Order matters: calculateCircles reads vector and vectorRLFB set above, and
        // initialiseParameters derives maxValue from the components; the drawing table depends on
        // neither.
        calculateCircles();
        initialiseParameters();
        // register the event listeners
        addMouseListener(implementedMouseListener);
        addMouseMotionListener(implementedMouseMotionListener);
        addKeyListener(implementedKeyListener);
        addComponentListener(implementedComponentListener);
        // Keyboard focus is needed for the shift key events that switch dragging from rotation to
        // zoom.
        requestFocus();
    }

    /**
    * Initialises the vector drawing.
    */
    private void initialiseParameters() {
        // DRAWING THRESHOLD
        drawThreshold = DEFAULT_DRAW_THRESHOLD;
        // TEXT FONT
        textFont = TEXT_FONT;
        // ROTATE ANGLES
        viewTheta = GeneralUtilities.normaliseAngle(DEFAULT_VIEW_THETA);
        // Both view angles start from their defaults here and are later changed by dragging, by
        // the view setters or by autoAdjustView.
        viewPhi = GeneralUtilities.normaliseAngle(DEFAULT_VIEW_PHI);
        // COLORS
        backgroundColor = BACKGROUND_COLOR;
        // Colours are copied from the public static defaults; resetColors restores exactly this
        // set.
        boxColor = BOX_COLOR;
        vectorColor = VECTOR_COLOR;
        axisUDColor = AXIS_UD_COLOR;
        axisRLColor = AXIS_RL_COLOR;
        axisFBColor = AXIS_FB_COLOR;
        vectorUDRLColor = VECTOR_UDRL_COLOR;
        vectorUDFBColor = VECTOR_UDFB_COLOR;
        vectorRLFBColor = VECTOR_RLFB_COLOR;
        vectorPlaneColor = VECTOR_PLANE_COLOR;
        anglePhiColor = ANGLE_PHI_COLOR;
        angleLamdaColor = ANGLE_LAMDA_COLOR;
        // AXIS TEXT
        axisUText = AXIS_U_TEXT;
        // Only the up, right and front labels get defaults; the down, left and back labels stay
        // null, and drawD, drawL and drawB skip a null label.
        axisRText = AXIS_R_TEXT;
        axisFText = AXIS_F_TEXT;
        // AXIS
        viewScale = DEFAULT_VIEW_SCALE;
        // Zoom bounds are fixed multiples of the starting scale: with 15.0 the shift-drag zoom is
        // limited to the open range 7.5 to 375.0; initScale recomputes both later.
        minViewScale = MIN_SCALE_MULTIPLIER * viewScale;
        maxViewScale = MAX_SCALE_MULTIPLIER * viewScale;
        maxPerMinAxesDivision = DEFAULT_MAX_PER_MIN_AXES_DIVISION;
        minAxesDivision = DEFAULT_MIN_AXES_DIVISION;
        // Axis length in model units is the largest absolute component plus 8, times 1.1,
        // truncated. For the default (3, 3, 3) this is (3 + 8) × 1.1 = 12.1, giving 12; initScale
        // later uses a factor of 1.2 instead.
        maxValue = (int) (((int) biggerPositiveOf(vectorUD, vectorRL, vectorFB) + 8) * 1.1);
        // Number of minor divisions along one half-axis, kept as a double, for example 12 / 10.0 =
        // 1.2; drawAxis places a tick at each whole i below it.
        axisDivisions = maxValue / minAxesDivision;
    }

    /**
    * Initialises the hidden line elimination table used for drawing the
    * vector parts in the correct order and hides backward axes.
    */
    private void initialiseHiddenLineElimination() {
        // Indexed [view][vector area][slot]: the view code from getViewQQ, the octant from
        // getVectorQQ and the paint position 0 to 21. Each slot holds one DRAW_ code; paint3D
        // draws the slots in ascending order, so an item in a later slot is painted over those
        // before it.
        lineElimination = new int[8][8][22];
        // maps the draw items of a base view to those of a rotated view
        int[][] relationToViewPPP = new int[8][22];
        // Rows 1 to 3 and 5 to 7 are filled further down; rows 0 and 4 are not read, because views
        // 0 and 4 are written out in full.
        int[][] relationToViewMPP = new int[8][22];
        // View PUD_PRL_PFB
        // Vector Area 0 
        lineElimination[0] [0] [0] = 5;
        // Only views 0 and 4 are entered by hand, one row of 22 draw codes per vector area, and
        // the other six views are derived from them at the end of this method. For view 0 with the
        // vector in area 0, the back and left half-axes (codes 5 and 3) come first and box edges
        // 2537 and 3637 (codes 16 and 18) last.
        lineElimination[0] [0] [1] = 3;
        lineElimination[0] [0] [2] = 0;
        lineElimination[0] [0] [3] = 1;
        lineElimination[0] [0] [4] = 4;
        lineElimination[0] [0] [5] = 2;
        lineElimination[0] [0] [6] = 6;
        lineElimination[0] [0] [7] = 7;
        lineElimination[0] [0] [8] = 8;
        lineElimination[0] [0] [9] = 12;
        lineElimination[0] [0] [10] = 10;
        lineElimination[0] [0] [11] = 11;
        lineElimination[0] [0] [12] = 9;
        lineElimination[0] [0] [13] = 13;
        lineElimination[0] [0] [14] = 14;
        lineElimination[0] [0] [15] = 19;
        lineElimination[0] [0] [16] = 20;
        lineElimination[0] [0] [17] = 15;
        lineElimination[0] [0] [18] = 17;
        lineElimination[0] [0] [19] = 21;
        lineElimination[0] [0] [20] = 16;
        lineElimination[0] [0] [21] = 18;

        // Vector Area 1 
        lineElimination[0] [1] [0] = 5;
        // Area numbers follow getVectorQQ: 1 is RL positive with FB zero or negative, 2 RL
        // negative with FB non-positive, 3 RL negative with FB non-negative, and 0 the remaining
        // cases; areas 4 to 7 repeat these with UD negative.
        lineElimination[0] [1] [1] = 3;
        lineElimination[0] [1] [2] = 1;
        lineElimination[0] [1] [3] = 7;
        lineElimination[0] [1] [4] = 20;
        lineElimination[0] [1] [5] = 21;
        lineElimination[0] [1] [6] = 8;
        lineElimination[0] [1] [7] = 19;
        lineElimination[0] [1] [8] = 12;
        lineElimination[0] [1] [9] = 10;
        lineElimination[0] [1] [10] = 11;
        lineElimination[0] [1] [11] = 9;
        lineElimination[0] [1] [12] = 13;
        lineElimination[0] [1] [13] = 18;
        lineElimination[0] [1] [14] = 16;
        lineElimination[0] [1] [15] = 15;
        lineElimination[0] [1] [16] = 0;
        lineElimination[0] [1] [17] = 2;
        lineElimination[0] [1] [18] = 6;
        lineElimination[0] [1] [19] = 4;
        lineElimination[0] [1] [20] = 17;
        lineElimination[0] [1] [21] = 14;

        // Vector Area 2
        lineElimination[0] [2] [0] = 21;
        // Area 2 of view 0 begins with DRAW_BOX_2436, DRAW_BOX_3637 and DRAW_BOX_1236 (codes 21,
        // 18, 20), so those three box edges are drawn first and every later item can cover them.
        lineElimination[0] [2] [1] = 18;
        lineElimination[0] [2] [2] = 20;
        lineElimination[0] [2] [3] = 1;
        lineElimination[0] [2] [4] = 8;
        lineElimination[0] [2] [5] = 12;
        lineElimination[0] [2] [6] = 10;
        lineElimination[0] [2] [7] = 11;
        lineElimination[0] [2] [8] = 9;
        lineElimination[0] [2] [9] = 13;
        lineElimination[0] [2] [10] = 15;
        lineElimination[0] [2] [11] = 16;
        lineElimination[0] [2] [12] = 14;
        lineElimination[0] [2] [13] = 3;
        lineElimination[0] [2] [14] = 5;
        lineElimination[0] [2] [15] = 7;
        lineElimination[0] [2] [16] = 6;
        lineElimination[0] [2] [17] = 19;
        lineElimination[0] [2] [18] = 17;
        lineElimination[0] [2] [19] = 0;
        lineElimination[0] [2] [20] = 4;
        lineElimination[0] [2] [21] = 2;

        // Vector Area 3
        lineElimination[0] [3] [0] = 5;
        lineElimination[0] [3] [1] = 3;
        lineElimination[0] [3] [2] = 1;
        lineElimination[0] [3] [3] = 2;
        lineElimination[0] [3] [4] = 12;
        lineElimination[0] [3] [5] = 20;
        lineElimination[0] [3] [6] = 21;
        lineElimination[0] [3] [7] = 17;
        lineElimination[0] [3] [8] = 8;
        lineElimination[0] [3] [9] = 6;
        lineElimination[0] [3] [10] = 10;
        lineElimination[0] [3] [11] = 11;
        lineElimination[0] [3] [12] = 9;
        lineElimination[0] [3] [13] = 14;
        lineElimination[0] [3] [14] = 15;
        lineElimination[0] [3] [15] = 16;
        lineElimination[0] [3] [16] = 18;
        lineElimination[0] [3] [17] = 0;
        lineElimination[0] [3] [18] = 4;
        lineElimination[0] [3] [19] = 7;
        lineElimination[0] [3] [20] = 19;
        lineElimination[0] [3] [21] = 13;

        // Vector Area 4
        lineElimination[0] [4] [0] = 1;
        lineElimination[0] [4] [1] = 18;
        lineElimination[0] [4] [2] = 16;
        lineElimination[0] [4] [3] = 15;
        lineElimination[0] [4] [4] = 14;
        lineElimination[0] [4] [5] = 13;
        lineElimination[0] [4] [6] = 6;
        lineElimination[0] [4] [7] = 7;
        lineElimination[0] [4] [8] = 10;
        lineElimination[0] [4] [9] = 9;
        lineElimination[0] [4] [10] = 11;
        lineElimination[0] [4] [11] = 8;
        lineElimination[0] [4] [12] = 17;
        lineElimination[0] [4] [13] = 19;
        lineElimination[0] [4] [14] = 2;
        lineElimination[0] [4] [15] = 4;
        lineElimination[0] [4] [16] = 0;
        lineElimination[0] [4] [17] = 3;
        lineElimination[0] [4] [18] = 5;
        lineElimination[0] [4] [19] = 20;
        lineElimination[0] [4] [20] = 21;
        lineElimination[0] [4] [21] = 12;

        // Vector Area 5
        lineElimination[0] [5] [0] = 15;
        lineElimination[0] [5] [1] = 18;
        lineElimination[0] [5] [2] = 19;
        lineElimination[0] [5] [3] = 20;
        lineElimination[0] [5] [4] = 16;
        lineElimination[0] [5] [5] = 13;
        lineElimination[0] [5] [6] = 7;
        lineElimination[0] [5] [7] = 1;
        lineElimination[0] [5] [8] = 3;
        lineElimination[0] [5] [9] = 5;
        lineElimination[0] [5] [10] = 10;
        lineElimination[0] [5] [11] = 9;
        lineElimination[0] [5] [12] = 11;
        lineElimination[0] [5] [13] = 6;
        lineElimination[0] [5] [14] = 8;
        lineElimination[0] [5] [15] = 17;
        lineElimination[0] [5] [16] = 14;
        lineElimination[0] [5] [17] = 2;
        lineElimination[0] [5] [18] = 21;
        lineElimination[0] [5] [19] = 4;
        lineElimination[0] [5] [20] = 12;
        lineElimination[0] [5] [21] = 0;

        // Vector Area 6
        lineElimination[0] [6] [0] = 18;
        lineElimination[0] [6] [1] = 20;
        lineElimination[0] [6] [2] = 16;
        lineElimination[0] [6] [3] = 21;
        lineElimination[0] [6] [4] = 15;
        lineElimination[0] [6] [5] = 10;
        lineElimination[0] [6] [6] = 9;
        lineElimination[0] [6] [7] = 11;
        lineElimination[0] [6] [8] = 6;
        lineElimination[0] [6] [9] = 7;
        lineElimination[0] [6] [10] = 8;
        lineElimination[0] [6] [11] = 17;
        lineElimination[0] [6] [12] = 19;
        lineElimination[0] [6] [13] = 1;
        lineElimination[0] [6] [14] = 14;
        lineElimination[0] [6] [15] = 13;
        lineElimination[0] [6] [16] = 5;
        lineElimination[0] [6] [17] = 3;
        lineElimination[0] [6] [18] = 2;
        lineElimination[0] [6] [19] = 4;
        lineElimination[0] [6] [20] = 12;
        lineElimination[0] [6] [21] = 0;

        // Vector Area 7
        lineElimination[0] [7] [0] = 6;
        lineElimination[0] [7] [1] = 17;
        lineElimination[0] [7] [2] = 14;
        lineElimination[0] [7] [3] = 16;
        lineElimination[0] [7] [4] = 10;
        lineElimination[0] [7] [5] = 9;
        lineElimination[0] [7] [6] = 11;
        lineElimination[0] [7] [7] = 1;
        lineElimination[0] [7] [8] = 5;
        lineElimination[0] [7] [9] = 3;
        lineElimination[0] [7] [10] = 2;
        lineElimination[0] [7] [11] = 7;
        lineElimination[0] [7] [12] = 19;
        lineElimination[0] [7] [13] = 13;
        lineElimination[0] [7] [14] = 8;
        lineElimination[0] [7] [15] = 18;
        lineElimination[0] [7] [16] = 15;
        lineElimination[0] [7] [17] = 4;
        lineElimination[0] [7] [18] = 20;
        lineElimination[0] [7] [19] = 21;
        lineElimination[0] [7] [20] = 12;
        lineElimination[0] [7] [21] = 0;

        // View MUD_PRL_PFB
        // Vector Area 0 
        lineElimination[4] [0] [0] = 0;
        // View 4 is the second hand-written base; the views 5 to 7 are derived from it, just as
        // views 1 to 3 are derived from view 0.
        lineElimination[4] [0] [1] = 18;
        lineElimination[4] [0] [2] = 15;
        lineElimination[4] [0] [3] = 16;
        lineElimination[4] [0] [4] = 13;
        lineElimination[4] [0] [5] = 14;
        lineElimination[4] [0] [6] = 7;
        lineElimination[4] [0] [7] = 6;
        lineElimination[4] [0] [8] = 10;
        lineElimination[4] [0] [9] = 9;
        lineElimination[4] [0] [10] = 11;
        lineElimination[4] [0] [11] = 8;
        lineElimination[4] [0] [12] = 19;
        lineElimination[4] [0] [13] = 17;
        lineElimination[4] [0] [14] = 4;
        lineElimination[4] [0] [15] = 2;
        lineElimination[4] [0] [16] = 1;
        lineElimination[4] [0] [17] = 5;
        lineElimination[4] [0] [18] = 3;
        lineElimination[4] [0] [19] = 21;
        lineElimination[4] [0] [20] = 20;
        lineElimination[4] [0] [21] = 12;

        // Vector Area 1 
        lineElimination[4] [1] [0] = 7;
        lineElimination[4] [1] [1] = 19;
        lineElimination[4] [1] [2] = 13;
        lineElimination[4] [1] [3] = 15;
        lineElimination[4] [1] [4] = 10;
        lineElimination[4] [1] [5] = 9;
        lineElimination[4] [1] [6] = 11;
        lineElimination[4] [1] [7] = 0;
        lineElimination[4] [1] [8] = 3;
        lineElimination[4] [1] [9] = 5;
        lineElimination[4] [1] [10] = 4;
        lineElimination[4] [1] [11] = 6;
        lineElimination[4] [1] [12] = 17;
        lineElimination[4] [1] [13] = 14;
        lineElimination[4] [1] [14] = 8;
        lineElimination[4] [1] [15] = 18;
        lineElimination[4] [1] [16] = 16;
        lineElimination[4] [1] [17] = 2;
        lineElimination[4] [1] [18] = 21;
        lineElimination[4] [1] [19] = 20;
        lineElimination[4] [1] [20] = 12;
        lineElimination[4] [1] [21] = 1;

        // Vector Area 2 
        lineElimination[4] [2] [0] = 18;
        lineElimination[4] [2] [1] = 21;
        lineElimination[4] [2] [2] = 15;
        lineElimination[4] [2] [3] = 20;
        lineElimination[4] [2] [4] = 16;
        lineElimination[4] [2] [5] = 10;
        lineElimination[4] [2] [6] = 9;
        lineElimination[4] [2] [7] = 11;
        lineElimination[4] [2] [8] = 7;
        lineElimination[4] [2] [9] = 6;
        lineElimination[4] [2] [10] = 8;
        lineElimination[4] [2] [11] = 19;
        lineElimination[4] [2] [12] = 17;
        lineElimination[4] [2] [13] = 0;
        lineElimination[4] [2] [14] = 13;
        lineElimination[4] [2] [15] = 14;
        lineElimination[4] [2] [16] = 3;
        lineElimination[4] [2] [17] = 5;
        lineElimination[4] [2] [18] = 4;
        lineElimination[4] [2] [19] = 2;
        lineElimination[4] [2] [20] = 12;
        lineElimination[4] [2] [21] = 1;

        // Vector Area 3 
        lineElimination[4] [3] [0] = 16;
        lineElimination[4] [3] [1] = 18;
        lineElimination[4] [3] [2] = 17;
        lineElimination[4] [3] [3] = 21;
        lineElimination[4] [3] [4] = 15;
        lineElimination[4] [3] [5] = 14;
        lineElimination[4] [3] [6] = 6;
        lineElimination[4] [3] [7] = 0;
        lineElimination[4] [3] [8] = 13;
        lineElimination[4] [3] [9] = 5;
        lineElimination[4] [3] [10] = 3;
        lineElimination[4] [3] [11] = 10;
        lineElimination[4] [3] [12] = 9;
        lineElimination[4] [3] [13] = 11;
        lineElimination[4] [3] [14] = 19;
        lineElimination[4] [3] [15] = 7;
        lineElimination[4] [3] [16] = 8;
        lineElimination[4] [3] [17] = 4;
        lineElimination[4] [3] [18] = 20;
        lineElimination[4] [3] [19] = 2;
        lineElimination[4] [3] [20] = 12;
        lineElimination[4] [3] [21] = 1;

        // Vector Area 4 
        lineElimination[4] [4] [0] = 12;
        // Area 4 of view 4 starts with the lamda arc (code 12) and then the left and back
        // half-axes (codes 3 and 5).
        lineElimination[4] [4] [1] = 3;
        lineElimination[4] [4] [2] = 5;
        lineElimination[4] [4] [3] = 0;
        lineElimination[4] [4] [4] = 1;
        lineElimination[4] [4] [5] = 2;
        lineElimination[4] [4] [6] = 4;
        lineElimination[4] [4] [7] = 7;
        lineElimination[4] [4] [8] = 6;
        lineElimination[4] [4] [9] = 8;
        lineElimination[4] [4] [10] = 10;
        lineElimination[4] [4] [11] = 9;
        lineElimination[4] [4] [12] = 11;
        lineElimination[4] [4] [13] = 14;
        lineElimination[4] [4] [14] = 13;
        lineElimination[4] [4] [15] = 17;
        lineElimination[4] [4] [16] = 21;
        lineElimination[4] [4] [17] = 16;
        lineElimination[4] [4] [18] = 19;
        lineElimination[4] [4] [19] = 20;
        lineElimination[4] [4] [20] = 15;
        lineElimination[4] [4] [21] = 18;

        // Vector Area 5 
        lineElimination[4] [5] [0] = 12;
        lineElimination[4] [5] [1] = 3;
        lineElimination[4] [5] [2] = 5;
        lineElimination[4] [5] [3] = 0;
        lineElimination[4] [5] [4] = 21;
        lineElimination[4] [5] [5] = 20;
        lineElimination[4] [5] [6] = 19;
        lineElimination[4] [5] [7] = 8;
        lineElimination[4] [5] [8] = 7;
        lineElimination[4] [5] [9] = 10;
        lineElimination[4] [5] [10] = 9;
        lineElimination[4] [5] [11] = 11;
        lineElimination[4] [5] [12] = 13;
        lineElimination[4] [5] [13] = 16;
        lineElimination[4] [5] [14] = 15;
        lineElimination[4] [5] [15] = 18;
        lineElimination[4] [5] [16] = 1;
        lineElimination[4] [5] [17] = 2;
        lineElimination[4] [5] [18] = 4;
        lineElimination[4] [5] [19] = 6;
        lineElimination[4] [5] [20] = 17;
        lineElimination[4] [5] [21] = 14;

        // Vector Area 6
        lineElimination[4] [6] [0] = 12;
        lineElimination[4] [6] [1] = 20;
        lineElimination[4] [6] [2] = 18;
        lineElimination[4] [6] [3] = 21;
        lineElimination[4] [6] [4] = 0;
        lineElimination[4] [6] [5] = 8;
        lineElimination[4] [6] [6] = 10;
        lineElimination[4] [6] [7] = 9;
        lineElimination[4] [6] [8] = 11;
        lineElimination[4] [6] [9] = 14;
        lineElimination[4] [6] [10] = 16;
        lineElimination[4] [6] [11] = 15;
        lineElimination[4] [6] [12] = 13;
        lineElimination[4] [6] [13] = 5;
        lineElimination[4] [6] [14] = 3;
        lineElimination[4] [6] [15] = 6;
        lineElimination[4] [6] [16] = 7;
        lineElimination[4] [6] [17] = 17;
        lineElimination[4] [6] [18] = 19;
        lineElimination[4] [6] [19] = 1;
        lineElimination[4] [6] [20] = 2;
        lineElimination[4] [6] [21] = 4;

        // Vector Area 7
        lineElimination[4] [7] [0] = 12;
        lineElimination[4] [7] [1] = 3;
        lineElimination[4] [7] [2] = 5;
        lineElimination[4] [7] [3] = 0;
        lineElimination[4] [7] [4] = 6;
        lineElimination[4] [7] [5] = 21;
        lineElimination[4] [7] [6] = 20;
        lineElimination[4] [7] [7] = 8;
        lineElimination[4] [7] [8] = 17;
        lineElimination[4] [7] [9] = 10;
        lineElimination[4] [7] [10] = 9;
        lineElimination[4] [7] [11] = 11;
        lineElimination[4] [7] [12] = 14;
        lineElimination[4] [7] [13] = 18;
        lineElimination[4] [7] [14] = 15;
        lineElimination[4] [7] [15] = 16;
        lineElimination[4] [7] [16] = 1;
        lineElimination[4] [7] [17] = 4;
        lineElimination[4] [7] [18] = 7;
        lineElimination[4] [7] [19] = 2;
        lineElimination[4] [7] [20] = 19;
        lineElimination[4] [7] [21] = 13;

        // View PUD_PRL_MFB
        relationToViewPPP [1] [0] = 0;
        // Mapping for view 1: right becomes back, left becomes front, front becomes right and back
        // becomes left; the UD+RL and UD+FB sums swap, and the box edges swap in pairs 13↔14,
        // 15↔16, 17↔19 and 20↔21. Up, down, the RL+FB sum, the vector, the plane, both arcs and
        // box edge 18 keep their codes.
        relationToViewPPP [1] [1] = 1;
        relationToViewPPP [1] [2] = 5;
        relationToViewPPP [1] [3] = 4;
        relationToViewPPP [1] [4] = 2;
        relationToViewPPP [1] [5] = 3;
        relationToViewPPP [1] [6] = 7;
        relationToViewPPP [1] [7] = 6;
        relationToViewPPP [1] [8] = 8;
        relationToViewPPP [1] [9] = 9;
        relationToViewPPP [1] [10] = 10;
        relationToViewPPP [1] [11] = 11;
        relationToViewPPP [1] [12] = 12;
        relationToViewPPP [1] [13] = 14;
        relationToViewPPP [1] [14] = 13;
        relationToViewPPP [1] [15] = 16;
        relationToViewPPP [1] [16] = 15;
        relationToViewPPP [1] [17] = 19;
        relationToViewPPP [1] [19] = 17;
        relationToViewPPP [1] [20] = 21;
        relationToViewPPP [1] [21] = 20;
        relationToViewPPP [1] [18] = 18;

        // View PUD_MRL_MFB
        relationToViewPPP [2] [0] = 0;
        // View 2 swaps right with left and front with back and leaves every other draw code
        // unchanged.
        relationToViewPPP [2] [1] = 1;
        relationToViewPPP [2] [2] = 3;
        relationToViewPPP [2] [3] = 2;
        relationToViewPPP [2] [4] = 5;
        relationToViewPPP [2] [5] = 4;
        relationToViewPPP [2] [6] = 6;
        relationToViewPPP [2] [7] = 7;
        relationToViewPPP [2] [8] = 8;
        relationToViewPPP [2] [9] = 9;
        relationToViewPPP [2] [10] = 10;
        relationToViewPPP [2] [11] = 11;
        relationToViewPPP [2] [12] = 12;
        relationToViewPPP [2] [13] = 13;
        relationToViewPPP [2] [14] = 14;
        relationToViewPPP [2] [15] = 15;
        relationToViewPPP [2] [16] = 16;
        relationToViewPPP [2] [17] = 17;
        relationToViewPPP [2] [19] = 19;
        relationToViewPPP [2] [20] = 20;
        relationToViewPPP [2] [21] = 21;
        relationToViewPPP [2] [18] = 18;

        // View PUD_MRL_PFB
        relationToViewPPP [3] [0] = 0;
        // View 3 turns the other way from view 1: right becomes front, left becomes back, front
        // becomes left and back becomes right, with the same pairwise swaps of the sums and box
        // edges.
        relationToViewPPP [3] [1] = 1;
        relationToViewPPP [3] [2] = 4;
        relationToViewPPP [3] [3] = 5;
        relationToViewPPP [3] [4] = 3;
        relationToViewPPP [3] [5] = 2;
        relationToViewPPP [3] [6] = 7;
        relationToViewPPP [3] [7] = 6;
        relationToViewPPP [3] [8] = 8;
        relationToViewPPP [3] [9] = 9;
        relationToViewPPP [3] [10] = 10;
        relationToViewPPP [3] [11] = 11;
        relationToViewPPP [3] [12] = 12;
        relationToViewPPP [3] [13] = 14;
        relationToViewPPP [3] [14] = 13;
        relationToViewPPP [3] [15] = 16;
        relationToViewPPP [3] [16] = 15;
        relationToViewPPP [3] [17] = 19;
        relationToViewPPP [3] [19] = 17;
        relationToViewPPP [3] [20] = 21;
        relationToViewPPP [3] [21] = 20;
        relationToViewPPP [3] [18] = 18;

        // View MUD_PRL_MFB
        relationToViewPPP [5] [0] = 0;
        // Views 5, 6 and 7 use the same mappings as views 1, 2 and 3 respectively; only the base
        // table they are applied to differs.
        relationToViewPPP [5] [1] = 1;
        relationToViewPPP [5] [2] = 5;
        relationToViewPPP [5] [3] = 4;
        relationToViewPPP [5] [4] = 2;
        relationToViewPPP [5] [5] = 3;
        relationToViewPPP [5] [6] = 7;
        relationToViewPPP [5] [7] = 6;
        relationToViewPPP [5] [8] = 8;
        relationToViewPPP [5] [9] = 9;
        relationToViewPPP [5] [10] = 10;
        relationToViewPPP [5] [11] = 11;
        relationToViewPPP [5] [12] = 12;
        relationToViewPPP [5] [13] = 14;
        relationToViewPPP [5] [14] = 13;
        relationToViewPPP [5] [15] = 16;
        relationToViewPPP [5] [16] = 15;
        relationToViewPPP [5] [17] = 19;
        relationToViewPPP [5] [19] = 17;
        relationToViewPPP [5] [20] = 21;
        relationToViewPPP [5] [21] = 20;
        relationToViewPPP [5] [18] = 18;

        // View MUD_MRL_MFB
        relationToViewPPP [6] [0] = 0;
        relationToViewPPP [6] [1] = 1;
        relationToViewPPP [6] [2] = 3;
        relationToViewPPP [6] [3] = 2;
        relationToViewPPP [6] [4] = 5;
        relationToViewPPP [6] [5] = 4;
        relationToViewPPP [6] [6] = 6;
        relationToViewPPP [6] [7] = 7;
        relationToViewPPP [6] [8] = 8;
        relationToViewPPP [6] [9] = 9;
        relationToViewPPP [6] [10] = 10;
        relationToViewPPP [6] [11] = 11;
        relationToViewPPP [6] [12] = 12;
        relationToViewPPP [6] [13] = 13;
        relationToViewPPP [6] [14] = 14;
        relationToViewPPP [6] [15] = 15;
        relationToViewPPP [6] [16] = 16;
        relationToViewPPP [6] [17] = 17;
        relationToViewPPP [6] [19] = 19;
        relationToViewPPP [6] [20] = 20;
        relationToViewPPP [6] [21] = 21;
        relationToViewPPP [6] [18] = 18;

        // View MUD_MRL_PFB
        relationToViewPPP [7] [0] = 0;
        relationToViewPPP [7] [1] = 1;
        relationToViewPPP [7] [2] = 4;
        relationToViewPPP [7] [3] = 5;
        relationToViewPPP [7] [4] = 3;
        relationToViewPPP [7] [5] = 2;
        relationToViewPPP [7] [6] = 7;
        relationToViewPPP [7] [7] = 6;
        relationToViewPPP [7] [8] = 8;
        relationToViewPPP [7] [9] = 9;
        relationToViewPPP [7] [10] = 10;
        relationToViewPPP [7] [11] = 11;
        relationToViewPPP [7] [12] = 12;
        relationToViewPPP [7] [13] = 14;
        relationToViewPPP [7] [14] = 13;
        relationToViewPPP [7] [15] = 16;
        relationToViewPPP [7] [16] = 15;
        relationToViewPPP [7] [17] = 19;
        relationToViewPPP [7] [19] = 17;
        relationToViewPPP [7] [20] = 21;
        relationToViewPPP [7] [21] = 20;
        relationToViewPPP [7] [18] = 18;

        // derive the remaining views from the base views 0 and 4
        for (int i = 0; i <= 21; i++) {
            // Each derived entry takes the base view's order for a shifted vector area and renames
            // every code through the view's mapping. Example: getRelativeVectorQQ(1, 0) is 3,
            // lineElimination[0][3][0] is 5 (DRAW_BACK) and relationToViewPPP[1][5] is 3, so view
            // 1 with the vector in area 0 first draws DRAW_LEFT.
            lineElimination [1] [0] [i] = relationToViewPPP [1] [lineElimination [0] [getRelativeVectorQQ (1, 0)] [i]];
            lineElimination [1] [1] [i] = relationToViewPPP [1] [lineElimination [0] [getRelativeVectorQQ (1, 1)] [i]];
            lineElimination [1] [2] [i] = relationToViewPPP [1] [lineElimination [0] [getRelativeVectorQQ (1, 2)] [i]];
            lineElimination [1] [3] [i] = relationToViewPPP [1] [lineElimination [0] [getRelativeVectorQQ (1, 3)] [i]];
            lineElimination [1] [4] [i] = relationToViewPPP [1] [lineElimination [0] [getRelativeVectorQQ (1, 4)] [i]];
            lineElimination [1] [5] [i] = relationToViewPPP [1] [lineElimination [0] [getRelativeVectorQQ (1, 5)] [i]];
            lineElimination [1] [6] [i] = relationToViewPPP [1] [lineElimination [0] [getRelativeVectorQQ (1, 6)] [i]];
            lineElimination [1] [7] [i] = relationToViewPPP [1] [lineElimination [0] [getRelativeVectorQQ (1, 7)] [i]];

            // For view 2, getRelativeVectorQQ(2, a) uses the order rotated twice, {2, 3, 0, 1}, so
            // area 0 borrows base area 2 and area 5 borrows base area 7.
            lineElimination [2] [0] [i] = relationToViewPPP [2] [lineElimination [0] [getRelativeVectorQQ (2, 0)] [i]];
            lineElimination [2] [1] [i] = relationToViewPPP [2] [lineElimination [0] [getRelativeVectorQQ (2, 1)] [i]];
            lineElimination [2] [2] [i] = relationToViewPPP [2] [lineElimination [0] [getRelativeVectorQQ (2, 2)] [i]];
            lineElimination [2] [3] [i] = relationToViewPPP [2] [lineElimination [0] [getRelativeVectorQQ (2, 3)] [i]];
            lineElimination [2] [4] [i] = relationToViewPPP [2] [lineElimination [0] [getRelativeVectorQQ (2, 4)] [i]];
            lineElimination [2] [5] [i] = relationToViewPPP [2] [lineElimination [0] [getRelativeVectorQQ (2, 5)] [i]];
            lineElimination [2] [6] [i] = relationToViewPPP [2] [lineElimination [0] [getRelativeVectorQQ (2, 6)] [i]];
            lineElimination [2] [7] [i] = relationToViewPPP [2] [lineElimination [0] [getRelativeVectorQQ (2, 7)] [i]];

            // For view 3 the order is rotated three times, {1, 2, 3, 0}: area 0 borrows base area
            // 1 and area 3 borrows base area 0.
            lineElimination [3] [0] [i] = relationToViewPPP [3] [lineElimination [0] [getRelativeVectorQQ (3, 0)] [i]];
            lineElimination [3] [1] [i] = relationToViewPPP [3] [lineElimination [0] [getRelativeVectorQQ (3, 1)] [i]];
            lineElimination [3] [2] [i] = relationToViewPPP [3] [lineElimination [0] [getRelativeVectorQQ (3, 2)] [i]];
            lineElimination [3] [3] [i] = relationToViewPPP [3] [lineElimination [0] [getRelativeVectorQQ (3, 3)] [i]];
            lineElimination [3] [4] [i] = relationToViewPPP [3] [lineElimination [0] [getRelativeVectorQQ (3, 4)] [i]];
            lineElimination [3] [5] [i] = relationToViewPPP [3] [lineElimination [0] [getRelativeVectorQQ (3, 5)] [i]];
            lineElimination [3] [6] [i] = relationToViewPPP [3] [lineElimination [0] [getRelativeVectorQQ (3, 6)] [i]];
            lineElimination [3] [7] [i] = relationToViewPPP [3] [lineElimination [0] [getRelativeVectorQQ (3, 7)] [i]];

            // These views pass 1, 2 and 3 rather than 5, 6 and 7, so getRelativeVectorQQ stays in
            // its first branch and keeps the area in its own half. Example: view 5, area 0 gets
            // relationToViewPPP[5][lineElimination[4][3][0]] = relationToViewPPP[5][16] = 15.
            lineElimination [5] [0] [i] = relationToViewPPP [5] [lineElimination [4] [getRelativeVectorQQ (1, 0)] [i]];
            lineElimination [5] [1] [i] = relationToViewPPP [5] [lineElimination [4] [getRelativeVectorQQ (1, 1)] [i]];
            lineElimination [5] [2] [i] = relationToViewPPP [5] [lineElimination [4] [getRelativeVectorQQ (1, 2)] [i]];
            lineElimination [5] [3] [i] = relationToViewPPP [5] [lineElimination [4] [getRelativeVectorQQ (1, 3)] [i]];
            lineElimination [5] [4] [i] = relationToViewPPP [5] [lineElimination [4] [getRelativeVectorQQ (1, 4)] [i]];
            lineElimination [5] [5] [i] = relationToViewPPP [5] [lineElimination [4] [getRelativeVectorQQ (1, 5)] [i]];
            lineElimination [5] [6] [i] = relationToViewPPP [5] [lineElimination [4] [getRelativeVectorQQ (1, 6)] [i]];
            lineElimination [5] [7] [i] = relationToViewPPP [5] [lineElimination [4] [getRelativeVectorQQ (1, 7)] [i]];

            lineElimination [6] [0] [i] = relationToViewPPP [6] [lineElimination [4] [getRelativeVectorQQ (2, 0)] [i]];
            lineElimination [6] [1] [i] = relationToViewPPP [6] [lineElimination [4] [getRelativeVectorQQ (2, 1)] [i]];
            lineElimination [6] [2] [i] = relationToViewPPP [6] [lineElimination [4] [getRelativeVectorQQ (2, 2)] [i]];
            lineElimination [6] [3] [i] = relationToViewPPP [6] [lineElimination [4] [getRelativeVectorQQ (2, 3)] [i]];
            lineElimination [6] [4] [i] = relationToViewPPP [6] [lineElimination [4] [getRelativeVectorQQ (2, 4)] [i]];
            lineElimination [6] [5] [i] = relationToViewPPP [6] [lineElimination [4] [getRelativeVectorQQ (2, 5)] [i]];
            lineElimination [6] [6] [i] = relationToViewPPP [6] [lineElimination [4] [getRelativeVectorQQ (2, 6)] [i]];
            lineElimination [6] [7] [i] = relationToViewPPP [6] [lineElimination [4] [getRelativeVectorQQ (2, 7)] [i]];

            lineElimination [7] [0] [i] = relationToViewPPP [7] [lineElimination [4] [getRelativeVectorQQ (3, 0)] [i]];
            lineElimination [7] [1] [i] = relationToViewPPP [7] [lineElimination [4] [getRelativeVectorQQ (3, 1)] [i]];
            lineElimination [7] [2] [i] = relationToViewPPP [7] [lineElimination [4] [getRelativeVectorQQ (3, 2)] [i]];
            lineElimination [7] [3] [i] = relationToViewPPP [7] [lineElimination [4] [getRelativeVectorQQ (3, 3)] [i]];
            lineElimination [7] [4] [i] = relationToViewPPP [7] [lineElimination [4] [getRelativeVectorQQ (3, 4)] [i]];
            lineElimination [7] [5] [i] = relationToViewPPP [7] [lineElimination [4] [getRelativeVectorQQ (3, 5)] [i]];
            lineElimination [7] [6] [i] = relationToViewPPP [7] [lineElimination [4] [getRelativeVectorQQ (3, 6)] [i]];
            lineElimination [7] [7] [i] = relationToViewPPP [7] [lineElimination [4] [getRelativeVectorQQ (3, 7)] [i]];
        }
    }

    /**
    * Paints the vector using the local function.
    * @param g the graphics component to paint on
    */
    public void paint(Graphics g) {
        // JPanel paints its own background, border and children first; the offscreen image is
        // copied over them afterwards.
        super.paint(g); // to paint the border
        // Without an offscreen buffer, or with a null Graphics, nothing is drawn on this call;
        // updateGraphics instead tries to build a buffer for the current size.
        if ((g == null) || (doubleBufferGraphics == null)) {
            updateGraphics();
        } else {
            paint3D(g);
        }

        // autoAdjustView runs once, on the first paint, when getSize reports the displayed size;
        // it refits the scale through initScale, resets both view angles and calls repaint.
        if (isFirstPaint) {
            isFirstPaint = false;
            autoAdjustView();
        }
    }

    /**
     * Returning true lets the panel take keyboard focus, which the shift-key zoom depends on.
     */
    public boolean isFocusTraversable() {
        return true;
    }

    /**
    * Returns the smaller positive number of the two.
    */
    private double smallerPositiveOf(double num1, double num2) {
        // Returns min(|num1|, |num2|). initScale also calls it with the int width and height,
        // which widen to double.
        double tmp1 = Math.abs(num1);
        double tmp2 = Math.abs(num2);
        if (tmp1 <= tmp2) {
            return tmp1;
        } else {
            return tmp2;
        }
    }

    /**
    * Returns the bigger positive number from the triplet.
    */
    private double biggerPositiveOf(double num1, double num2, double num3) {
        // Returns the largest absolute value. A NaN in num2 or num3 is passed over because the <
        // tests are false, but a NaN in num1 is returned as is.
        double returnDouble = Math.abs(num1);
        double tmp = Math.abs(num2);
        if (returnDouble < tmp) {
            returnDouble = tmp;
        }
        tmp = Math.abs(num3);
        if (returnDouble < tmp) {
            returnDouble = tmp;
        }
        return returnDouble;
    }

    /**
    * Adjusts the scale of the drawing based on the Vector3DPanel size.
    */
    private void initScale() {
        // Recomputes axis length, tick count and scale from the current components and panel size;
        // it runs from autoAdjustView and, when autoAdjustAxes is on, after every change of the
        // vector, so a scale set by dragging or setViewScale is replaced.
        double tmp;
        Dimension tmpDim = getSize();
        tmp = biggerPositiveOf(vectorRL, vectorUD, vectorFB);
        // Example for the demo vector (4, 6, 8): (8 + 8) × 1.2 = 19.2, so maxValue is 19 and
        // axisDivisions is 19 / 10.0 = 1.9.
        maxValue = (int) ((tmp + 8) * 1.2);
        axisDivisions = maxValue / minAxesDivision;
        // Fits twice the axis length into 96% of the shorter panel side: a 500 × 400 panel with
        // maxValue 19 gives 400 × 0.96 / 38 ≈ 10.1 pixels per unit.
        viewScale = (smallerPositiveOf(tmpDim.width, tmpDim.height) * 0.96) / (maxValue * 2);
        // When getSize reports 0 × 0 the first formula gives 0, and this fallback uses 2 × 8 / 19
        // ≈ 0.84 for the demo vector.
        if (viewScale <= 0) {
            viewScale = 2 * biggerPositiveOf(vectorRL, vectorUD, vectorFB) / maxValue;
        }
        // Reached when every component is 0, since the fallback then computes 0 / 9.
        if (viewScale <= 0) {
            viewScale = 0.1;
        }
        // The zoom limits follow the fitted scale: half of it and 25 times it.
        minViewScale = MIN_SCALE_MULTIPLIER * viewScale;
        maxViewScale = MAX_SCALE_MULTIPLIER * viewScale;
    }

    /**
    * Calculates the circles in 3d space based on the local vector values.
    */
    private void calculateCircles() {
        // The arc radius is half the shorter of |UD| and the horizontal length; for (3, 3, 3) it
        // is min(3, 4.243) / 2 = 1.5.
        double radius = smallerPositiveOf(vectorUD, vectorRLFB) / 2;
        double squareRadius = radius * radius;
        double stepAngle = 0.12566370614359174; // PI / NO_OF_POINTS
        // Unit direction of the horizontal projection split into its FB and RL parts; with RL and
        // FB both 0 these are 0/0, which is NaN in double arithmetic.
        double sinAngle = vectorFB / vectorRLFB;
        double cosAngle = vectorRL / vectorRLFB;
        // y is r·cos(angle) and x below is r·|sin(angle)|, so each index i from 0 to 24 lies at
        // angle i·π/25 from the start direction.
        double circleAngle = 0;
        double y = radius;
        int doubleNoOfPoints = 2 * NO_OF_POINTS;

        // Each pass writes point i and its mirror 2N − 1 − i with the sine part negated, so
        // indices 0 to 24 form one half-circle and 25 to 49 the other, and indices 0 and 49 both
        // fall on the start direction.
        for (int i = 0;i < NO_OF_POINTS; i++) {
            double x = Math.sqrt(squareRadius - (y * y));
            // plus x
            circleRLFB_X[i] = y;
            circleRLFB_Y[i] = x;
            circleRLFB_Z[i] = 0;
            // minus x
            circleRLFB_X[doubleNoOfPoints - i - 1] = y;
            circleRLFB_Y[doubleNoOfPoints - i - 1] = -x;
            circleRLFB_Z[doubleNoOfPoints - i - 1] = 0;
            // plus x
            circleUDV_X[i] = sinAngle * y;
            circleUDV_Y[i] = y * cosAngle;
            circleUDV_Z[i] = x;
            // minus x
            circleUDV_X[doubleNoOfPoints - i - 1] = sinAngle * y;
            circleUDV_Y[doubleNoOfPoints - i - 1] = y * cosAngle;
            circleUDV_Z[doubleNoOfPoints - i - 1] = -x;

            // The angle advances after the writes, so pass 0 uses angle 0 and pass 24 uses
            // 24·π/25; each half-circle stops one step short of π.
            circleAngle += stepAngle;
            y = radius * Math.cos(circleAngle);
        }
        // Index 2N + 1 holds the arc end point: the radius along the vector itself for the
        // vertical circle and along the horizontal projection for the flat one. Index 2N is not
        // written.
        int index = 2 * NO_OF_POINTS + 1;
        circleUDV_X[index] = radius * vectorFB / vector;
        circleUDV_Y[index] = radius * vectorRL / vector;
        circleUDV_Z[index] = radius * vectorUD / vector;

        circleRLFB_X[index] = radius * vectorFB / vectorRLFB;
        circleRLFB_Y[index] = radius * vectorRL / vectorRLFB;
        circleRLFB_Z[index] = 0;
    }

    private String whatToDrawString(int whatToDraw) {
        String tmp;
        switch (whatToDraw) {
            case DRAW_UP: tmp = "DRAW_UP";
                break;
            case DRAW_DOWN: tmp = "DRAW_DOWN";
                break;
            case DRAW_RIGHT: tmp = "DRAW_RIGHT";
                break;
            case DRAW_LEFT: tmp = "DRAW_LEFT";
                break;
            case DRAW_FRONT: tmp = "DRAW_FRONT";
                break;
            case DRAW_BACK: tmp = "DRAW_BACK";
                break;
            case DRAW_VECTOR_UDRL: tmp = "DRAW_VECTOR_UDRL";
                break;
            case DRAW_VECTOR_UDFB: tmp = "DRAW_VECTOR_UDFB";
                break;
            case DRAW_VECTOR_RLFB: tmp = "DRAW_VECTOR_RLFB";
                break;
            case DRAW_VECTOR: tmp = "DRAW_VECTOR";
                break;
            case DRAW_VECTOR_PLANE: tmp = "DRAW_VECTOR_PLANE";
                break;
            case DRAW_BOX_0113: tmp = "DRAW_BOX_0113";
                break;
            case DRAW_BOX_0125: tmp = "DRAW_BOX_0125";
                break;
            case DRAW_BOX_1337: tmp = "DRAW_BOX_1337";
                break;
            case DRAW_BOX_2537: tmp = "DRAW_BOX_2537";
                break;
            case DRAW_BOX_2425: tmp = "DRAW_BOX_2425";
                break;
            case DRAW_BOX_3637: tmp = "DRAW_BOX_3637";
                break;
            case DRAW_BOX_1213: tmp = "DRAW_BOX_1213";
                break;
            case DRAW_BOX_1236: tmp = "DRAW_BOX_1236";
                break;
            case DRAW_BOX_2436: tmp = "DRAW_BOX_2436";
                break;
            default: tmp = "NOTHING";
        }
        return tmp;
    }

    /**
    * Choices whether to draw and calls the correct 3D routines depending on
    * the viewpoint.
    * @param whatToDraw implies if and draws the corresponding component
    * @param currentView the current view towards the panel
    * @param currentVector the current vector area
    */
    private void draw3D(int whatToDraw, int currentView, int currentVector) {
        // Each DRAW_ code draws its item only when the matching visibility flag is on. A half-axis
        // code also draws the component arrow lying on that half, so the arrow is painted at the
        // same depth as its axis: with drawThreshold 0.2 and vectorUD = −3, DRAW_UP draws only the
        // upper half-axis and DRAW_DOWN draws the lower half-axis plus the UD arrow.
        switch (whatToDraw) {
            case DRAW_UP:
                if (axesVisible)
                    drawU();
                if (vectorUDVisible && (vectorUD > drawThreshold))
                    drawUDComponent();
                break;
            case DRAW_DOWN:
                if (axesVisible)
                    drawD();
                if (vectorUDVisible && (vectorUD < -drawThreshold))
                    drawUDComponent();
                break;
            case DRAW_RIGHT:
                if (axesVisible)
                    drawR();
                if (vectorRLVisible && (vectorRL > drawThreshold))
                    drawRLComponent();
                break;
            case DRAW_LEFT:
                if (axesVisible)
                    drawL();
                if (vectorRLVisible && (vectorRL < -drawThreshold))
                    drawRLComponent();
                break;
            case DRAW_FRONT:
                if (axesVisible)
                    drawF();
                if (vectorFBVisible && (vectorFB > drawThreshold))
                    drawFBComponent();
                break;
            case DRAW_BACK:
                if (axesVisible)
                    drawB();
                if (vectorFBVisible && (vectorFB < -drawThreshold))
                    drawFBComponent();
                break;
            // Sum and vector items check only their flag here; the draw methods themselves skip
            // items whose relevant components are all within drawThreshold.
            case DRAW_VECTOR_UDRL: if (vectorUDRLVisible) drawUDRLComponent();
                break;
            case DRAW_VECTOR_UDFB: if (vectorUDFBVisible) drawUDFBComponent();
                break;
            case DRAW_VECTOR_RLFB: if (vectorRLFBVisible) drawRLFBComponent();
                break;
            case DRAW_VECTOR: if (vectorVisible) drawVector();
                break;
            // The plane receives the view and area so it can look up the same drawing order again.
            case DRAW_VECTOR_PLANE: if (vectorPlaneVisible) drawVectorPlane(currentView, currentVector);
                break;
            case DRAW_ARC_PHI: if (arcPhiVisible) drawPhiArc();
                break;
            case DRAW_ARC_LAMDA: if (arcLamdaVisible) drawLamdaArc();
                break;
            // Box edge names list their indices into screenCoordinatesX and screenCoordinatesY:
            // (0, 1)–(1, 3) joins the UD tip (X0, Y1) to the UD+FB corner (X1, Y3). The nine edges
            // join the component tips, the pair sums and the vector tip; the three edges from the
            // origin are the component arrows.
            case DRAW_BOX_0113: if (boxVisible) drawBoxLine(0, 1, 1, 3);
                break;
            case DRAW_BOX_0125: if (boxVisible) drawBoxLine(0, 1, 2, 5);
                break;
            case DRAW_BOX_1337: if (boxVisible) drawBoxLine(1, 3, 3, 7);
                break;
            case DRAW_BOX_2537: if (boxVisible) drawBoxLine(2, 5, 3, 7);
                break;
            case DRAW_BOX_2425: if (boxVisible) drawBoxLine(2, 4, 2, 5);
                break;
            case DRAW_BOX_3637: if (boxVisible) drawBoxLine(3, 6, 3, 7);
                break;
            case DRAW_BOX_1213: if (boxVisible) drawBoxLine(1, 2, 1, 3);
                break;
            case DRAW_BOX_1236: if (boxVisible) drawBoxLine(1, 2, 3, 6);
                break;
            case DRAW_BOX_2436: if (boxVisible) drawBoxLine(2, 4, 3, 6);
                break;
            }
    }

    /**
    * Changes the angle to conform to the phi - lamda system
    */
    private double normaliseAngleAsLamda(double angleToNormalise) {
        // Brings the angle into [0, 2π) by whole turns: 7.0 becomes about 0.717 and −1.0 about
        // 5.283. Zero takes the else branch and is returned unchanged.
        double tmpAngle = angleToNormalise;
        if (tmpAngle > 0) {
            while(tmpAngle >= 2 * Math.PI) {
                tmpAngle -= 2 * Math.PI;
            }
        } else {
            while(tmpAngle < 0) {
                tmpAngle += 2 * Math.PI;
            }
        }
        return tmpAngle;
    }

    /**
    * Returns on which quarter the current view (theta angle) belongs to
    */
    private int getViewQQQ() {
        int currentView = 0;
        // Phi
        if ((viewPhi >= 0) && (viewPhi < Math.PI / 2))
        // Theta
            if ((viewTheta >= 0) && (viewTheta < Math.PI / 2))
                currentView = MUD_PRL_PFB;
            else if ((viewTheta >= Math.PI / 2) && (viewTheta < Math.PI))
                currentView = MUD_MRL_MFB;
            else if ((viewTheta >= Math.PI) && (viewTheta < 3 * Math.PI / 2))
                currentView = PUD_MRL_MFB;
            else
                currentView = PUD_PRL_PFB;
        else if ((viewPhi >= Math.PI / 2) && (viewPhi < Math.PI))
        // Theta
            if ((viewTheta >= 0) && (viewTheta < Math.PI / 2))
                currentView = MUD_PRL_MFB;
            else if ((viewTheta >= Math.PI / 2) && (viewTheta < Math.PI))
                currentView = MUD_MRL_PFB;
            else if ((viewTheta >= Math.PI) && (viewTheta < 3 * Math.PI / 2))
                currentView = PUD_MRL_PFB;
            else
                currentView = PUD_PRL_MFB;
        else if ((viewPhi >= Math.PI) && (viewPhi < 3 * Math.PI / 2))
        // Theta
            if ((viewTheta >= 0) && (viewTheta < Math.PI / 2))
                currentView = MUD_MRL_MFB;
            else if ((viewTheta >= Math.PI / 2) && (viewTheta < Math.PI))
                currentView = MUD_PRL_PFB;
            else if ((viewTheta >= Math.PI) && (viewTheta < 3 * Math.PI / 2))
                currentView = PUD_PRL_PFB;
            else
                currentView = PUD_MRL_MFB;
        else
        // Theta
            if ((viewTheta >= 0) && (viewTheta < Math.PI / 2))
                currentView = MUD_MRL_PFB;
            else if ((viewTheta >= Math.PI / 2) && (viewTheta < Math.PI))
                currentView = MUD_PRL_MFB;
            else if ((viewTheta >= Math.PI) && (viewTheta < 3 * Math.PI / 2))
                currentView = PUD_PRL_MFB;
            else
                currentView = PUD_MRL_PFB;
        return currentView;
    }

    /**
    * Returns on which quadrant the current view (theta angle) belongs to
    */
    private int getViewQQ() {
        // Picks one of the eight view codes from the quarter that viewPhi is in and the quarter
        // that viewTheta is in. The chains test half-open ranges of width π/2, and a value outside
        // them, such as 2π or a negative angle, falls to the last branch. Example: viewPhi = 1.0
        // and viewTheta = 2.0 take the first outer branch and the second inner one, giving
        // PUD_MRL_MFB.
        int currentView = 0;
        // Phi
        if ((viewPhi >= 0) && (viewPhi < Math.PI / 2))
        // Theta
            if ((viewTheta >= 0) && (viewTheta < Math.PI / 2))
                currentView = PUD_PRL_PFB;
            else if ((viewTheta >= Math.PI / 2) && (viewTheta < Math.PI))
                currentView = PUD_MRL_MFB;
            else if ((viewTheta >= Math.PI) && (viewTheta < 3 * Math.PI / 2))
                currentView = MUD_MRL_MFB;
            else
                currentView = MUD_PRL_PFB;
        else if ((viewPhi >= Math.PI / 2) && (viewPhi < Math.PI))
        // Theta
            if ((viewTheta >= 0) && (viewTheta < Math.PI / 2))
                currentView = PUD_PRL_MFB;
            else if ((viewTheta >= Math.PI / 2) && (viewTheta < Math.PI))
                currentView = PUD_MRL_PFB;
            else if ((viewTheta >= Math.PI) && (viewTheta < 3 * Math.PI / 2))
                currentView = MUD_MRL_PFB;
            else
                currentView = MUD_PRL_MFB;
        else if ((viewPhi >= Math.PI) && (viewPhi < 3 * Math.PI / 2))
        // Theta
            if ((viewTheta >= 0) && (viewTheta < Math.PI / 2))
                currentView = PUD_MRL_MFB;
            else if ((viewTheta >= Math.PI / 2) && (viewTheta < Math.PI))
                currentView = PUD_PRL_PFB;
            else if ((viewTheta >= Math.PI) && (viewTheta < 3 * Math.PI / 2))
                currentView = MUD_PRL_PFB;
            else
                currentView = MUD_MRL_MFB;
        else
        // Theta
            if ((viewTheta >= 0) && (viewTheta < Math.PI / 2))
                currentView = PUD_MRL_PFB;
            else if ((viewTheta >= Math.PI / 2) && (viewTheta < Math.PI))
                currentView = PUD_PRL_MFB;
            else if ((viewTheta >= Math.PI) && (viewTheta < 3 * Math.PI / 2))
                currentView = MUD_PRL_MFB;
            else
                currentView = MUD_MRL_PFB;
        return currentView;
    }

    /**
    * Returns which area (octant)(quadrant) the vector points to
    */
    private int getVectorQQ() {
        // Octant code 0 to 7: 4 is added when UD is negative, then 1, 2 or 3 by the signs of RL
        // and FB. The first matching test wins, so RL < 0 with FB = 0 adds 2, and RL = 0 adds
        // nothing.
        int currentVector = 0;
        if (vectorUD < 0) {
            currentVector = 4;
        }
        if ((vectorRL > 0) && (vectorFB <= 0)) {
            currentVector++;
        }
        else if ((vectorRL < 0) && (vectorFB <= 0)) {
            currentVector += 2;
        }
        else if ((vectorRL < 0) && (vectorFB >= 0)) {
            currentVector += 3;
        }
        // Example: (UD, RL, FB) = (−1, 2, −5) gives 4 + 1 = 5; the default (3, 3, 3) gives 0.
        return currentVector;
    }

    /**
    * Rotates an array towards the required direction
    */
    private void rotateArray(boolean rotateLeft, int[] arrayToRotate) {
        // Rotates the array in place by one position: right moves the last element to the front,
        // so {0, 1, 2, 3} becomes {3, 0, 1, 2}, and left does the reverse. An empty array throws
        // ArrayIndexOutOfBoundsException on the first access.
        int tmp;
        // arrayLength is the last index, not the length.
        int arrayLength = arrayToRotate.length - 1;
        if (rotateLeft) {
            tmp = arrayToRotate[0];
            for (int i = 0;i < arrayLength; i ++)
                arrayToRotate[i] = arrayToRotate[i + 1];
            arrayToRotate[arrayLength] = tmp;
        } else {
            tmp = arrayToRotate[arrayLength];
            for (int i = arrayLength;i > 0;i --)
                arrayToRotate[i] = arrayToRotate[i - 1];
            arrayToRotate[0] = tmp;
        }
    }

    /**
    * Returns the vector area relative to the given view.
    */
    private int getRelativeVectorQQ(int currentView, int currentVector) {
        // For views below 4 the area's position within its half is shifted by the view number and
        // the half is kept: view 1 maps areas 0, 1, 2, 3 to 3, 0, 1, 2 and areas 4, 5, 6, 7 to 7,
        // 4, 5, 6.
        if (currentView < 4) {
            int[] order = { 0, 1, 2, 3 };
            if (currentVector < 4) {
                // One right rotation per view step, so the view number is also the shift.
                for (int i = 0;i < currentView; i ++) rotateArray(ROTATE_ARRAY_RIGHT, order);
                currentVector = order[currentVector];
            } else {
                currentVector -= 4;
                for (int i = 0;i < currentView; i ++) rotateArray(ROTATE_ARRAY_RIGHT, order);
                currentVector = order[currentVector] + 4;
            } // if (currentVector<4)
        } else {
            // Views 4 and up subtract 4, use the reversed order {0, 3, 2, 1} and move the area
            // into the other half: view 4 sends area 1 to 7 and area 5 to 3.
            int[] order = { 0, 3, 2, 1 };
            currentView -= 4;
            if (currentVector < 4) {
                for (int i = 0;i < currentView; i ++) rotateArray(ROTATE_ARRAY_RIGHT, order);
                currentVector = order[currentVector] + 4;
            } else {
                currentVector -= 4;
                for (int i = 0;i < currentView; i ++) rotateArray(ROTATE_ARRAY_RIGHT, order);
                currentVector = order[currentVector];
            } // if (currentVector<4)


        } // if (currentView<4)
        return currentVector;
    }

    /**
    * Recreates the double buffer when the panel size changes.
    */
    private void updateGraphics() {
        // Nothing changes while the size is the same as the size the current buffer was built for.
        int tmpWidth = getSize().width;
        int tmpHeight = getSize().height;
        if ((tmpWidth != width) || (tmpHeight != height)) {
            height = tmpHeight;
            width = tmpWidth;
            // The panel centre is the projection origin; every screenX and screenY result is an
            // offset from these two values.
            screenCoordinatesX[0] = width / 2;
            screenCoordinatesY[0] = height / 2;
            // The old Graphics is disposed before its image is replaced, so that handle must not
            // be used again until it is reassigned below.
            if (doubleBufferGraphics != null)
                doubleBufferGraphics.dispose();
            // create a new offscreen image with the new dimensions
            if (width * height > 0)
                doubleBufferImage = createImage(width, height);
            else
                doubleBufferGraphics = null;

            // set the graphics handle to the new double buffer.
            if (doubleBufferImage != null) {
                // Component.createImage returns null while the component is not displayable; the
                // handle is then set to null and paint skips drawing.
                doubleBufferGraphics = doubleBufferImage.getGraphics();
            } else {
                doubleBufferGraphics = null;
            }
        }
    }

    /**
    * Ups the zoom/scale and changes view angles depending on user's mouse
    * movement.
    */
    private void Handle_MouseDragged(int x, int y) {
        // Works from the state saved at the last press or shift change, not from the previous drag
        // event, so the result depends only on the total distance from the anchor and rounding
        // does not build up.
        double step, tmp;
        requestFocus();
        if (shiftKeyIsHeldDown && canBeMouseScaled) {
            // The zoom step per pixel is 2% of the current scale, capped at MAX_STEP; at viewScale
            // 15 it is 0.3, so dragging 20 pixels up from the anchor with a saved scale of 15 sets
            // 15 + 6 = 21.
            step = viewScale / 50;
            if (step > MAX_STEP) step = MAX_STEP;
            tmp = lastScale + (( mouseY - y) * step);
            // Bounds are exclusive. Outside them the scale snaps to whichever bound is nearer the
            // requested value and the anchor moves to the pointer, while lastScale keeps its saved
            // value.
            if ((tmp > minViewScale) && (tmp < maxViewScale)) {
                viewScale = tmp;
            } else {
                // We try to make a jump
                if (Math.abs(tmp - minViewScale) > Math.abs(tmp - maxViewScale)) {
                    viewScale = maxViewScale;
                } else {
                    viewScale = minViewScale;
                }
                mouseX = x;
                mouseY = y;
            } // if ((tmp>minViewScale) && (tmp<maxViewScale))
        } // if shiftKeyDown
        if ((!shiftKeyIsHeldDown) && canBeMouseRotatedLeftRight) {
            // Horizontal drag turns viewPhi: the int pixel difference is divided by the double
            // 200.0, so 200 pixels of drag equal π radians, and dragging right increases the
            // angle.
            viewPhi = lastViewPhi - (((( mouseX - x) / MOUSE_ROTATE_SENSITIVITY) * Math.PI));
            viewPhi = GeneralUtilities.normaliseAngle(viewPhi);
        }
        if ((!shiftKeyIsHeldDown) && canBeMouseRotatedUpDown) {
            // Vertical drag turns viewTheta the same way, and dragging up increases it. Holding
            // shift disables both rotations, so one drag either zooms or rotates.
            viewTheta = lastViewTheta + (((( mouseY - y) / MOUSE_ROTATE_SENSITIVITY) * Math.PI));
            viewTheta = GeneralUtilities.normaliseAngle(viewTheta);
        }
        repaint();
    }

    /**
    * Saves the current state of the vector object for future reference
    */
    private void saveCurrentState(int newMouseX, int newMouseY) {
        // Records the pointer anchor and the current scale and angles as the baseline that
        // Handle_MouseDragged adds offsets to; it runs on each press and each shift change, so a
        // switch between zoom and rotation starts from the view as it is now.
        requestFocus();
        mouseX = newMouseX;
        mouseY = newMouseY;
        lastViewTheta = viewTheta;
        lastViewPhi = viewPhi;
        lastScale = viewScale;
    }

    /**
    * Paints the vector in the graphics context as per user specifications.
    */
    private void paint3D(Graphics g) {
        // Both codes are taken before drawing starts and select the same lineElimination row for
        // the whole frame.
        int currentViewQQ = getViewQQ();
        int currentVectorQQ = getVectorQQ();
        doubleBufferGraphics.setFont(textFont);
        // Must run before CalculateScreenCoordinates and every draw method, because screenX and
        // screenY read the cached sines and cosines instead of the angles.
        CalculateTrigonometricalValues();													// calculate trigonometrical values once per paint
        doubleBufferGraphics.setColor(backgroundColor);
        // width and height are the size the current buffer was built for, recorded by
        // updateGraphics.
        doubleBufferGraphics.fillRect(0, 0, width, height);								// clears the offscreen canvas
        CalculateScreenCoordinates();														// calculate the screen positions of vector to minimise calculations
        // All 22 slots of the chosen row are visited; each code becomes one draw3D call, and a
        // code draw3D does not handle draws nothing.
        for (int i = 0; i < 22; i++)														// draw all components
            draw3D (lineElimination [currentViewQQ] [currentVectorQQ] [i], currentViewQQ, currentVectorQQ);
        if (axesScaleInfoVisible)															// draws min and Max text markers
            drawAxesScaleInfo();
        // The image is copied only after the whole frame is built, so a partly drawn frame never
        // reaches the screen.
        g.drawImage(doubleBufferImage, 0, 0, this);										// paints the offscreen canvas to the onscreen canvas
    }

    /**
    * Calculates the trigonometrical values for use in screen coordinates
    * calculation.
    */
    private void CalculateTrigonometricalValues() {
        // Caches the view sines and cosines and the three products screenY needs;
        // minusSinViewThetaSinViewPhi holds +sin θ · sin φ, and only minusCosViewTheta carries a
        // minus sign.
        sinViewTheta = Math.sin(viewTheta);
        cosViewTheta = Math.cos(viewTheta);
        sinViewPhi = Math.sin(viewPhi);
        cosViewPhi = Math.cos(viewPhi);
        sinViewThetaCosViewPhi = sinViewTheta * cosViewPhi;
        minusSinViewThetaSinViewPhi = sinViewTheta * sinViewPhi;
        minusCosViewTheta = -cosViewTheta;
    }

    /**
    * Returns the x coordinate on screen with given values for x and y. Phi and
    * theta angles and other parameters are used to calculate the 3D value.
    */
    private int screenX(double x0, double y0) {
        // Horizontal pixel = centre − scale · (sin φ · FB − cos φ · RL), with 0.5 added before the
        // int cast; UD does not enter. Example with scale 10, φ = 0, RL = −2: 10 · 2 + 0.5 = 20.5
        // truncates to 20, so the point lies 20 pixels left of the centre.
        return screenCoordinatesX[0] - (int) ((viewScale * ((sinViewPhi * x0) - (cosViewPhi * y0))) + 0.5);
    }

    /**
    * Returns the y coordinate on screen with given values for x, y and z.
    * Phi and theta angles and other parameters are used to calculate the 3D
    * value.
    */
    private int screenY(double x0, double y0, double z0) {
        // Vertical pixel = centre + scale · (sin θ cos φ · FB + sin θ sin φ · RL − cos θ · UD);
        // screen y grows downwards, so with cos θ > 0 a positive UD moves the point up. Example
        // with θ = 0, scale 10 and UD = 3: 10 · (−3) + 0.5 = −29.5 truncates to −29, 29 pixels
        // above the centre.
        return screenCoordinatesY[0] + (int) ((viewScale * ((sinViewThetaCosViewPhi * x0) +
                                               (minusSinViewThetaSinViewPhi * y0) +
                                               (minusCosViewTheta * z0))) + 0.5);
    }

    /**
    * Calculates the positions on screen for parts of the vector. The x
    * elements are indexed as follow: O = 0, Vfb = 1, Vrl = 2, V(rlfb) = 3.
    * The y elements are indexed as follow: O = 0, Vud = 1, Vfb = 2,
    * V(udfb) = 3, Vrl = 4, V(udrl) = 5, V(rlfb) = 6, V(final vector) = 7
    */
    private void CalculateScreenCoordinates() {
        // screenCoordinatesY[0] and screenCoordinatesX[0] are always at the centre
        screenCoordinatesY[1] = screenY(0, 0, vectorUD);
        // The projection is linear, so corners that combine components are built by adding pixel
        // offsets: Y3 = Y2 + (Y1 − Y0) is the UD+FB corner and Y7 the vector tip. Each sum carries
        // the rounding of its parts and may differ by a pixel from projecting the point directly.
        screenCoordinatesY[2] = screenY(vectorFB, 0, 0);
        screenCoordinatesY[3] = screenCoordinatesY[2] + (screenCoordinatesY[1] - screenCoordinatesY[0]);
        screenCoordinatesY[4] = screenY(0, vectorRL, 0);
        screenCoordinatesY[5] = screenCoordinatesY[4] + (screenCoordinatesY[1] - screenCoordinatesY[0]);
        screenCoordinatesY[6] = screenCoordinatesY[2] + (screenCoordinatesY[4] - screenCoordinatesY[0]);
        screenCoordinatesY[7] = screenCoordinatesY[3] + (screenCoordinatesY[4] - screenCoordinatesY[0]);
        // the screen x coordinate does not depend on the up/down component
        screenCoordinatesX[1] = screenX(vectorFB, 0);
        screenCoordinatesX[2] = screenX(0, vectorRL);
        // X3 serves the RL+FB corner and the vector tip; points are drawn as X0 with Y0 or Y1, X1
        // with Y2 or Y3, X2 with Y4 or Y5, and X3 with Y6 or Y7.
        screenCoordinatesX[3] = screenCoordinatesX[1] + (screenCoordinatesX[2] - screenCoordinatesX[0]);
    }

    /** 
    * Draws the up axis using the local setup.
    */
    private void drawU() {
        // Half-axis from the centre to +maxValue on UD, with its label 12 pixels right of and
        // below the tip; drawD, drawR, drawL, drawF and drawB follow the same pattern for the
        // other five half-axes.
        int y = screenY(0, 0, maxValue);
        doubleBufferGraphics.setColor(axisUDColor);
        drawAxis(screenCoordinatesX[0], screenCoordinatesY[0], screenCoordinatesX[0], y);
        if (axisUText != null)
            doubleBufferGraphics.drawString(axisUText, screenCoordinatesX[0] + 12, y+12);
    }

    /** 
    * Draws the down axis using the local setup.
    */
    private void drawD() {
        // axisDText has no default, so the lower half-axis has no label until setAxisDText is
        // called.
        int y =  screenY(0, 0, -maxValue);
        doubleBufferGraphics.setColor(axisUDColor);
        drawAxis(screenCoordinatesX[0], screenCoordinatesY[0], screenCoordinatesX[0], y);
        if (axisDText != null)
            doubleBufferGraphics.drawString(axisDText, screenCoordinatesX[0] + 12, y+12);
    }

    /** 
    * Draws the right axis using the local setup.
    */
    private void drawR() {
        // RL is the second input of both projections, so the +RL end is screenX(0, maxValue) and
        // screenY(0, maxValue, 0).
        int x = screenX(0, maxValue);
        int y = screenY(0, maxValue, 0);
        doubleBufferGraphics.setColor(axisRLColor);
        drawAxis(screenCoordinatesX[0], screenCoordinatesY[0], x, y);
        if (axisRText != null)
            doubleBufferGraphics.drawString(axisRText, x + 12, y + 12);
    }

    /** 
    * Draws the left axis using the local setup.
    */
    private void drawL() {
        int x = screenX(0, -maxValue);
        int y = screenY(0, -maxValue, 0);
        doubleBufferGraphics.setColor(axisRLColor);
        drawAxis(screenCoordinatesX[0], screenCoordinatesY[0], x, y);
        if (axisLText != null)
            doubleBufferGraphics.drawString(axisLText, x + 12, y + 12);
    }

    /** 
    * Draws the front axis using the local setup.
    */
    private void drawF() {
        // FB is the first input of both projections.
        int x = screenX(maxValue, 0);
        int y = screenY(maxValue, 0, 0);
        doubleBufferGraphics.setColor(axisFBColor);
        drawAxis(screenCoordinatesX[0], screenCoordinatesY[0], x, y);
        if (axisFText != null)
            doubleBufferGraphics.drawString(axisFText, x + 12, y + 12);
    }

    /** 
    * Draws the back axis using the local setup.
    */
    private void drawB() {
        int x = screenX(-maxValue, 0);
        int y = screenY(-maxValue, 0, 0);
        doubleBufferGraphics.setColor(axisFBColor);
        drawAxis(screenCoordinatesX[0], screenCoordinatesY[0], x, y);
        if (axisBText != null)
            doubleBufferGraphics.drawString(axisBText, x + 12, y + 12);
    }

    /**
    * Draws the vector, all components are drawn relative to the start of the
    * vector.
    */
    private void drawVector() {
        // The vector is skipped only when all three components lie within ±drawThreshold; its
        // arrow runs from the centre to (X3, Y7).
        if ((Math.abs(vectorUD) > drawThreshold) || (Math.abs(vectorRL) > drawThreshold)
            || (Math.abs(vectorFB) > drawThreshold)) {
            doubleBufferGraphics.setColor(vectorColor);
            thickArrow(screenCoordinatesX[0], screenCoordinatesY[0], screenCoordinatesX[3], screenCoordinatesY[7]);
            if (vectorText != null)
                doubleBufferGraphics.drawString(vectorText, screenCoordinatesX[3] + 12, screenCoordinatesY[7] + 12);
        }
    }

    /**
    * Draws the vector's up/down component, all components are drawn relative
    * to the start of the vector.
    */
    private void drawUDComponent() {
        // The threshold is tested again on the absolute value, while draw3D has already chosen the
        // half by the sign.
        if (Math.abs(vectorUD) > drawThreshold) {
            doubleBufferGraphics.setColor(axisUDColor);
            thickArrow(screenCoordinatesX[0], screenCoordinatesY[0], screenCoordinatesX[0], screenCoordinatesY[1]);
            if (vectorUDText != null)
                doubleBufferGraphics.drawString(vectorUDText, screenCoordinatesX[0] + 12, screenCoordinatesY[1] + 12);
        }
    }

    /**
    * Draws the vector's right/left component, all components are drawn
    * relative to the start of the vector.
    */
    private void drawRLComponent() {
        if (Math.abs(vectorRL) > drawThreshold) {
            doubleBufferGraphics.setColor(axisRLColor);
            thickArrow(screenCoordinatesX[0], screenCoordinatesY[0], screenCoordinatesX[2], screenCoordinatesY[4]);
            if (vectorRLText != null)
                doubleBufferGraphics.drawString(vectorRLText, screenCoordinatesX[2] + 12, screenCoordinatesY[4] + 12);
        }
    }

    /**
    * Draws the vector's front/back component, all components are drawn
    * relative to the start of the vector.
    */
    private void drawFBComponent() {
        if (Math.abs(vectorFB) > drawThreshold) {
            doubleBufferGraphics.setColor(axisFBColor);
            thickArrow(screenCoordinatesX[0], screenCoordinatesY[0], screenCoordinatesX[1], screenCoordinatesY[2]);
            if (vectorFBText != null)
                doubleBufferGraphics.drawString(vectorFBText, screenCoordinatesX[1] + 12, screenCoordinatesY[2] + 12);
        }
    }

    /**
    * Draws the vector's up/down, right/left component, all components are
    * drawn relative to the start of the vector.
    */
    private void drawUDRLComponent() {
        // Drawn when either of its two components exceeds the threshold; the tip is (X2, Y5).
        if ((Math.abs(vectorUD) > drawThreshold) || (Math.abs(vectorRL) > drawThreshold)) {
            doubleBufferGraphics.setColor(vectorUDRLColor);
            thickArrow(screenCoordinatesX[0], screenCoordinatesY[0], screenCoordinatesX[2], screenCoordinatesY[5]);
            if (vectorUDRLText != null)
                doubleBufferGraphics.drawString(vectorUDRLText, screenCoordinatesX[2] + 12, screenCoordinatesY[5] + 12);
        }
    }

    /**
    * Draws the vector's up/down, front/back component, all components are
    * drawn relative to the start of the vector.
    */
    private void drawUDFBComponent() {
        // Same rule for UD and FB; the tip is (X1, Y3).
        if ((Math.abs(vectorUD) > drawThreshold) || (Math.abs(vectorFB) > drawThreshold)) {
            doubleBufferGraphics.setColor(vectorUDFBColor);
            thickArrow(screenCoordinatesX[0], screenCoordinatesY[0], screenCoordinatesX[1], screenCoordinatesY[3]);
            if (vectorUDFBText != null)
                doubleBufferGraphics.drawString(vectorUDFBText, screenCoordinatesX[1] + 12, screenCoordinatesY[3] + 12);
        }
    }

    /**
    * Draws the vector's right/left, front/back component. All components are
    * drawn relative to the start of the vector.
    */
    private void drawRLFBComponent() {
        // Same rule for RL and FB; the tip is (X3, Y6).
        if ((Math.abs(vectorRL) > drawThreshold) || (Math.abs(vectorFB) > drawThreshold)) {
            doubleBufferGraphics.setColor(vectorRLFBColor);
            thickArrow(screenCoordinatesX[0], screenCoordinatesY[0], screenCoordinatesX[3], screenCoordinatesY[6]);
            if (vectorRLFBText != null)
                doubleBufferGraphics.drawString(vectorRLFBText, screenCoordinatesX[3] + 12, screenCoordinatesY[6] + 12);
        }
    }

    /**
    * Draws the vector's given plane.
    * @param currentView the current view towards the panel
    * @param currentVector the current vector area
    */
    private void drawVectorPlane(int currentView, int currentVector) {
        // When the RL+FB tip projects onto the centre column, all four corners share one x
        // coordinate and the fill would have no area, so nothing is drawn.
        if (screenCoordinatesX[3] != screenCoordinatesX[0]) {
            int i;
            doubleBufferGraphics.setColor(vectorPlaneColor);
            // The quadrilateral through the origin, the UD tip, the vector tip and the RL+FB tip
            // is the vertical plane containing the vector.
            Polygon vectorPlanePolygon = new Polygon();
            vectorPlanePolygon.addPoint(screenCoordinatesX[0], screenCoordinatesY[0]);
            vectorPlanePolygon.addPoint(screenCoordinatesX[0], screenCoordinatesY[1]);
            vectorPlanePolygon.addPoint(screenCoordinatesX[3], screenCoordinatesY[7]);
            vectorPlanePolygon.addPoint(screenCoordinatesX[3], screenCoordinatesY[6]);
            	doubleBufferGraphics.fillPolygon(vectorPlanePolygon);
            // After filling, the RL+FB arrow is drawn again on top, once for each of the first 20
            // slots of the current order that holds DRAW_VECTOR_RLFB.
            for (i = 0; i < 20; i++) {
                if (lineElimination [currentView] [currentVector] [i] == DRAW_VECTOR_RLFB) {
                    drawRLFBComponent();
                }
            }
        }
    }

    /** 
    * Draws a box line between two screen points given by indices into the
    * screen coordinate arrays.
    * @param x1 First point's x index
    * @param y1 First point's y index
    * @param x2 Second point's x index
    * @param y2 Second point's y index
    */
    private void drawBoxLine(int x1, int y1, int x2, int y2) {
        // Arguments are indices, not pixels: (1, 2, 3, 6) draws from (X1, Y2), the FB tip, to (X3,
        // Y6), the RL+FB corner.
        doubleBufferGraphics.setColor(boxColor);
        doubleBufferGraphics.drawLine(screenCoordinatesX[x1], screenCoordinatesY[y1],
            screenCoordinatesX[x2], screenCoordinatesY[y2]);
    }

    /** 
    * Draws an axis from screen point (x1,y1) to (x2,y2).
    * @param x1 First point's x integer
    * @param y1 First point's y integer
    * @param x2 Second point's x integer
    * @param y2 Second point's y integer
    */
    private void drawAxis(int x1, int y1, int x2, int y2) {
        // y is taken as y1 − y2 so that atan2 measures the angle with up as positive, although
        // screen y grows downwards.
        int x = x2 - x1;
        int y = y1 - y2;
        if ((x == 0) && (y == 0)) {
            return;
        }
        drawArrow(x1, y1, x2, y2);
        // find every n-th pixel
        double dx = x / axisDivisions;
        // dx and dy are the pixel steps for one minor division; axisDivisions is a double, so
        // dividing the int offsets by it is not truncated.
        double dy = y / axisDivisions;
        double axisAngle = Math.atan2(y, x);
        double sinAxisAngle = Math.sin(axisAngle);
        double cosAxisAngle = Math.cos(axisAngle);
        // The tick offset is the axis normal scaled to DIVISION_LINE_LENGTH: a horizontal axis
        // gives (0, 4) and a vertical one (4, 0) after rounding.
        int incremmentX = (int) Math.round(sinAxisAngle * DIVISION_LINE_LENGTH);
        int incremmentY = (int) Math.round(cosAxisAngle * DIVISION_LINE_LENGTH);
        // Ticks are left out completely when there would be more than 40, for example maxValue 500
        // with minAxesDivision 10.
        if (axisDivisions <= MAXIMUM_SHOWN_AXIS_DIVISIONS) {
            // Tick i lies i · minAxesDivision model units from the centre; with maxValue 19 and
            // division 10 only i = 1 is drawn, at 10/19 of the pixel length.
            for (int i = 1;i < axisDivisions; i++) {
                int centerX = (int) Math.round(x1 + (i * dx));
                int centerY = (int) Math.round(y1 - (i * dy));
                // Every maxPerMinAxesDivision-th tick is major and crosses the axis, 8 pixels in
                // all; the others reach 4 pixels out on one side.
                if ((i % maxPerMinAxesDivision) != 0) {
                    doubleBufferGraphics.drawLine(centerX, centerY,
                        centerX - incremmentX, centerY - incremmentY);
                } else {
                    doubleBufferGraphics.drawLine(centerX - incremmentX, centerY - incremmentY,
                        centerX + incremmentX, centerY + incremmentY);
                }
            }
        }
    }

    /** 
    * Draws an arrow from screen point (x1,y1) to (x2,y2).
    * @param x1 First point's x integer
    * @param y1 First point's y integer
    * @param x2 Second point's x integer
    * @param y2 Second point's y integer
    */
    private void drawArrow(int x1, int y1, int x2, int y2) {
        // A zero-length arrow has no direction and is not drawn.
        int x = x2 - x1;
        int y = y1 - y2;
        if ((x == 0) && (y == 0)) {
            return;
        }
		// center
        doubleBufferGraphics.drawLine(x1, y1, x2, y2);
		// centre its angle with x
        double lineAngle = Math.atan2(y, x);
		// upper side
        x1 = (int) Math.round(x2 - (ARROW_LENGTH * Math.cos(lineAngle + ARROW_ANGLE)));
        // x1 and y1 are reused for the barb ends. For an arrow pointing right (angle 0), 10·cos
        // 0.2 ≈ 9.80 and 10·sin 0.2 ≈ 1.99 round to 10 and 2, so the barbs end at (x2 − 10, y2 +
        // 2) and (x2 − 10, y2 − 2).
        y1 = (int) Math.round(y2 + (ARROW_LENGTH * Math.sin(lineAngle + ARROW_ANGLE)));
        doubleBufferGraphics.drawLine(x1, y1, x2, y2);
        x1 = (int) Math.round(x2 - (ARROW_LENGTH * Math.cos(lineAngle - ARROW_ANGLE)));
        y1 = (int) Math.round(y2 + (ARROW_LENGTH * Math.sin(lineAngle - ARROW_ANGLE)));
        doubleBufferGraphics.drawLine(x1, y1, x2, y2);
    }

    /**
    * Draws a thick arrow from screen point (x1,y1) to (x2,y2).
    * @param x1 First point's x integer
    * @param y1 First point's y integer
    * @param x2 Second point's x integer
    * @param y2 Second point's y integer
    */
    private void thickArrow(int x1, int y1, int x2, int y2) {
        // Same geometry as drawArrow with 8-pixel barbs (8·cos 0.2 ≈ 7.84 rounds to 8 and 8·sin
        // 0.2 ≈ 1.59 to 2), but every stroke goes through thickLine.
        int x = x2 - x1;
        int y = y1 - y2;
        if ((x == 0) && (y == 0)) {
            return;
        }
		// center
        thickLine(x1, y1, x2, y2);
		// center its angle with x
        double lineAngle = Math.atan2(y, x);
		// upper side
        x1 = (int) Math.round(x2 - (THICK_ARROW_LENGTH * Math.cos(lineAngle + THICK_ARROW_ANGLE)));
        y1 = (int) Math.round(y2 + (THICK_ARROW_LENGTH * Math.sin(lineAngle + THICK_ARROW_ANGLE)));
        thickLine(x1, y1, x2, y2);
        x1 = (int) Math.round(x2 - (THICK_ARROW_LENGTH * Math.cos(lineAngle - THICK_ARROW_ANGLE)));
        y1 = (int) Math.round(y2 + (THICK_ARROW_LENGTH * Math.sin(lineAngle - THICK_ARROW_ANGLE)));
        thickLine(x1, y1, x2, y2);
    }

    /**
    * Draws a thick line from screen point (x1,y1) to (x2,y2).
    * @param x1 First point's x integer
    * @param y1 First point's y integer
    * @param x2 Second point's x integer
    * @param y2 Second point's y integer
    */
    private void thickLine(int x1, int y1, int x2, int y2) {
        // Three parallel one-pixel lines form a three-pixel stroke; the copies are shifted across
        // the line's shorter extent, vertically for mostly horizontal lines and horizontally
        // otherwise, so they stay beside the middle line rather than on top of it.
        doubleBufferGraphics.drawLine(x1, y1, x2, y2);
        if(Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
            doubleBufferGraphics.drawLine(x1, y1 - 1, x2, y2 - 1);
            doubleBufferGraphics.drawLine(x1, y1 + 1, x2, y2 + 1);
        } else {
            doubleBufferGraphics.drawLine(x1 - 1, y1, x2 - 1, y2);
            doubleBufferGraphics.drawLine(x1 + 1, y1, x2 + 1, y2);
        }
    }

    /** 
    * Draws an arrow spin from the vectorRLFB to the axisRL.
    */
    private void drawLamdaArc() {
        // normLamda only selects the direction of travel, by its sign, and normAngle sets how far
        // the arc runs.
        double normLamda = GeneralUtilities.normaliseLongitude(lamda);
        double normAngle = GeneralUtilities.normaliseAngle(lamda);
        int x1, y1;
        // The arc always starts at index 0, on the front axis at the arc radius.
        int x2 = screenX(circleRLFB_X[0], circleRLFB_Y[0]);
        int y2 = screenY(circleRLFB_X[0], circleRLFB_Y[0], circleRLFB_Z[0]);
        int textX = x2;
        int textY = y2;
        // Counts how many circle steps fit into normAngle: for lamda = π/4, 0.785 / 0.1257 ≈ 6.25
        // gives 6, so segments run through indices 1 to 5 before the arrow.
        int noOfPoints = (int) (normAngle / 0.12566370614359174);
        doubleBufferGraphics.setColor(angleLamdaColor);
        // Forward walk along the first half-circle, taken when arcLamdaUseCircle is on or the
        // longitude form is not negative.
        if (arcLamdaUseCircle || (normLamda >= 0)) {
            for (int i = 1; i < noOfPoints; i++) {
                int x11 = x2;
                int y11 = y2;
                x2 = screenX(circleRLFB_X[i], circleRLFB_Y[i]);
                y2 = screenY(circleRLFB_X[i], circleRLFB_Y[i], circleRLFB_Z[i]);
                doubleBufferGraphics.drawLine(x11, y11, x2, y2);
            }
            // The arrow target is index 2N + 1, at the arc radius along the horizontal projection.
            int i = 2 * NO_OF_POINTS + 1;
            x1 = screenX(circleRLFB_X[i], circleRLFB_Y[i]);
            y1 = screenY(circleRLFB_X[i], circleRLFB_Y[i], circleRLFB_Z[i]);
        } else {
            // Backward walk from index 48 (length 52 minus 4) down to noOfPoints; index k here
            // lies at angle (k + 1)·π/25 from the front axis. If normAngle were 5.5, noOfPoints
            // would be 43 and the walk would cover 48 down to 43.
            for (int i = circleRLFB_X.length - 4;i >= noOfPoints; i--) {
                int x11 = x2;
                int y11 = y2;
                x2 = screenX(circleRLFB_X[i], circleRLFB_Y[i]);
                y2 = screenY(circleRLFB_X[i], circleRLFB_Y[i], circleRLFB_Z[i]);
                doubleBufferGraphics.drawLine(x2, y2, x11, y11);
            }
            // circleUDV[0] has the same coordinates as circleRLFB[2N + 1], the horizontal
            // direction at the arc radius, so both branches aim the arrow at the same point.
            x1 = screenX(circleUDV_X[0], circleUDV_Y[0]);
            y1 = screenY(circleUDV_X[0], circleUDV_Y[0], circleUDV_Z[0]);
        } // if normLamda
        // The arrowhead is placed at (x1, y1), the end of the turn, and its shaft starts at the
        // last arc point.
        drawArrow(x2, y2, x1, y1);
        if (angleLamdaText != null) {
            // For turns over a quarter the label sits halfway between the start and the +RL axis
            // point at the arc radius; otherwise halfway between the start and the arrow end. Both
            // are shifted 10 pixels right.
            if (normAngle > Math.PI / 2) {
                double radius = smallerPositiveOf(vectorUD, vectorRLFB) / 2;
                textX = ((textX + screenX(0, radius)) / 2) + 10;
                textY = ((textY + screenY(0, radius, 0)) / 2);
            } else {
                textX = ((textX + x1) / 2) + 10;
                textY = ((textY + y1) / 2);
            }
            doubleBufferGraphics.drawString(angleLamdaText, textX, textY);
        }
    }

    /** 
    * Draws an arrow spin from the vectorUDV to the vector.
    */
    private void drawPhiArc() {
        // Walks the vertical circle from the horizontal direction towards the vector: upwards
        // through indices 1, 2, … for phi ≥ 0, and downwards through 49, 48, … for phi < 0.
        int x1 = 0;
        int y1 = 0;
        int x2 = 0;
        int y2 = 0;
        int textX = 0;
        int textY = 0;
        int noOfPoints;
        if (phi < 0) {
            // index is 50 (length 52 minus 2), so index − i visits 49, 48, … which carry negative
            // UD.
            int index = circleUDV_X.length - 2;
            x2 = screenX(circleUDV_X[0], circleUDV_Y[0]);
            y2 = screenY(circleUDV_X[0], circleUDV_Y[0], circleUDV_Z[0]);
            textX = x2;
            textY = y2;
            // Example: phi = −0.5 gives (int)(0.5 / 0.1257) = 3, visiting indices 49, 48 and 47.
            noOfPoints = (int) (-phi / 0.12566370614359174);
            doubleBufferGraphics.setColor(anglePhiColor);
            for (int i = 1; i <= noOfPoints; i++) {
                x1 = x2;
                y1 = y2;
                x2 = screenX(circleUDV_X[index - i], circleUDV_Y[index - i]);
                y2 = screenY(circleUDV_X[index - i], circleUDV_Y[index - i], circleUDV_Z[index - i]);
                if (i != 1) { // to avoid the line from O to V to appear
                    doubleBufferGraphics.drawLine(x1, y1, x2, y2);
                }
            }
        } else {
            x2 = screenX(circleUDV_X[0], circleUDV_Y[0]);
            y2 = screenY(circleUDV_X[0], circleUDV_Y[0], circleUDV_Z[0]);
            textX = x2;
            textY = y2;
            // The default phi ≈ 0.615 gives (int) 4.89 = 4, so segments reach indices 1 to 3; a
            // phi below one step draws no segment, only the arrow from index 0.
            noOfPoints = (int) (phi / 0.12566370614359174);
            doubleBufferGraphics.setColor(anglePhiColor);
            for (int i=1; i < noOfPoints; i++) {
                x1 = x2;
                y1 = y2;
                x2 = screenX(circleUDV_X[i], circleUDV_Y[i]);
                y2 = screenY(circleUDV_X[i], circleUDV_Y[i], circleUDV_Z[i]);
                doubleBufferGraphics.drawLine(x1, y1, x2, y2);
            }
        } // if phi<0
        // Both branches end with an arrow to index 2N + 1, the point at the arc radius along the
        // vector.
        int i = 2 * NO_OF_POINTS + 1;
        x1 = screenX(circleUDV_X[i], circleUDV_Y[i]);
        y1 = screenY(circleUDV_X[i], circleUDV_Y[i], circleUDV_Z[i]);
        drawArrow(x2, y2, x1, y1);
        if (anglePhiText != null) {
            textX = (textX + x1) / 2;
            // The label goes 10 pixels right of the midpoint when the midpoint is right of the
            // centre, and 20 pixels left of it otherwise.
            if (textX >= screenCoordinatesX[0]) textX += 10; else textX -= 20;
            textY = (textY + y1) / 2;
            doubleBufferGraphics.drawString(anglePhiText, textX, textY);
        }
    }

    /** 
    * Draws the scale information.
    */
    private void drawAxesScaleInfo() {
        // Both numbers are doubles in the text, so the defaults read 10.0 and 50.0; the two lines
        // sit 20 and 5 pixels above the bottom of the panel.
        int height = getSize().height;
        doubleBufferGraphics.setColor(vectorColor);
        doubleBufferGraphics.drawString("Minor axis division equals "+minAxesDivision, 5, height - 20);
        doubleBufferGraphics.drawString("Major axis division equals "+(minAxesDivision * maxPerMinAxesDivision),
                               5, height - 5);
    }

    /**
    * Sets the vector's three components based on the rectangular coordinate
    * system. All other vector coordinates are changed accordingly.
    * @param UD the vector's up component
    * @param RL the vector's right component
    * @param FB the vector's front component
    */
    public void setPoint(double UD, double RL, double FB) {
        // Derived values are recomputed in dependency order: vectorRLFB, then vector, then the two
        // angles, then the circles that read them all, and the scale last.
        vectorUD = UD;
        vectorRL = RL;
        vectorFB = FB;
        vectorRLFB = Math.sqrt((vectorRL * vectorRL) + (vectorFB * vectorFB));
        vector = Math.sqrt((vectorUD * vectorUD) + (vectorRLFB * vectorRLFB));
        // phi comes from asin here; for an all-zero vector asin receives 0/0, which is NaN.
        phi = GeneralUtilities.normaliseLatitude(Math.asin(vectorUD / vector));
        if (vectorFB != 0) { // if vectorFB==0 lamda=90 or 270 degree
            // atan alone covers only (−π/2, π/2), so the branches below shift by π for negative
            // FB. Example: RL = −1, FB = −1 gives π/4 + π = 5π/4; RL = 1, FB = −1 gives −π/4 − π =
            // −5π/4 before normaliseAngle is applied.
            lamda = Math.atan(vectorRL / vectorFB);
            if ((vectorRL < 0) && (vectorFB < 0)) {
                lamda += Math.PI;
            } else if (vectorFB < 0) { // vectorRL>=0
                lamda -= Math.PI;
            } // if ( (vectorRL<0) && (vectorFB<0) )
            lamda = GeneralUtilities.normaliseAngle(lamda);
        } else { // if (vectorFB==0)
            // RL = 0 together with FB = 0 also ends in this branch and gets π/2.
            if (vectorRL < 0)
                lamda = 3 * Math.PI / 2;
            else
                lamda = Math.PI / 2;
        } // if (vectorFB==0)
        calculateCircles();
        // initScale is skipped when autoAdjustAxes is off, so maxValue, the tick count and the
        // scale keep their earlier values even if the vector now reaches past the axes.
        if (autoAdjustAxes) initScale();
        repaint();
    }

    /**
    * Sets the vector's up component, all other vector coordinates are changed
    * accordingly.
    */
    public void setVectorUD(double newUD) {
        // Each single-component setter re-enters setPoint with the two stored components, so
        // angles, circles and scale are refreshed the same way.
        setPoint(newUD, vectorRL, vectorFB);
    }

    /**
    * Returns the vector's up component.
    */
    public double getVectorUD() {
        return vectorUD;
    }

    /**
    * Sets the vector's right component, all other vector coordinates are
    * changed accordingly.
    */
    public void setVectorRL(double newRL) {
        setPoint(vectorUD, newRL, vectorFB);
    }

    /**
    * Returns the vector's right component.
    */
    public double getVectorRL() {
        return vectorRL;
    }

    /**
    * Sets the vector's front component, all other vector coordinates are
    * changed accordingly.
    */
    public void setVectorFB(double newFB) {
        setPoint(vectorUD, vectorRL, newFB);
    }

    /**
    * Returns the vector's front component.
    */
    public double getVectorFB() {
        return vectorFB;
    }

    /**
    * Sets the vector's three components based on the spheric coordinate
    * system. All other vector coordinates are changed accordingly.
    * @param Radius the vector's length
    * @param anglePhi the vector's phi(latitude) angle
    * @param angleLamda the vector's lamda(longtitude) angle
    */
    public void setCyclicPoint(double Radius, double anglePhi, double angleLamda) {
        // phi (latitude) angle between the spin to the point and its orthographic on the RL-FB plane
        // lamda (longtitude) angle determined by the FB-RL plane from the FB angle
        vector = Radius;
        phi = GeneralUtilities.normaliseLatitude(anglePhi);
        lamda = GeneralUtilities.normaliseLongitude(angleLamda);
        // Components follow from the normalised angles: UD = R sin φ, RL = R cos φ sin λ, FB = R
        // cos φ cos λ. With R = 2, φ = 0, λ = π/2, RL is 2 and FB is about 1.2e−16 rather than 0,
        // because cos(π/2) is not exactly 0 in double arithmetic.
        double tmpRLFB = vector * Math.cos(phi);
        vectorUD = vector * Math.sin(phi);
        vectorRL = tmpRLFB * Math.sin(lamda);
        vectorFB = tmpRLFB * Math.cos(lamda);
        // vectorRLFB is recomputed from the new components with the same formula setPoint uses,
        // rather than taken as R cos φ, so it is never negative.
        vectorRLFB = Math.sqrt((vectorRL * vectorRL) + (vectorFB * vectorFB));
        calculateCircles();
        if (autoAdjustAxes) initScale();
        repaint();
    }

    /**
    * Sets the vector's length, all other vector coordinates are changed
    * accordingly.
    */
    public void setVector(double newVector) {
        // Keeps the stored phi and lamda and changes only the length; setPhiAngle and
        // setLamdaAngle likewise pass the other two stored polar values to setCyclicPoint.
        setCyclicPoint(newVector, phi, lamda);
    }

    /**
    * Returns the vector's length.
    */
    public double getVector() {
        return vector;
    }

    /**
    * Sets the vector's phi angle, all other vector coordinates are changed
    * accordingly.
    */
    public void setPhiAngle(double newPhiAngle) {
        setCyclicPoint(vector, newPhiAngle, lamda);
    }

    /**
    * Returns the vector's phi angle.
    */
    public double getPhiAngle() {
        return phi;
    }

    /**
    * Sets the vector's lamda angle, all other vector coordinates are changed
    * accordingly.
    */
    public void setLamdaAngle(double newLamdaAngle) {
        setCyclicPoint(vector, phi, newLamdaAngle);
    }

    /**
    * Returns the vector's lamda angle.
    */
    public double getLamdaAngle() {
        return lamda;
    }

    /**
    * Sets the view's theta angle.
    */
    public void setViewTheta(double newViewTheta) {
        // The angle is reduced to [0, 2π) by normaliseAngleAsLamda, the range getViewQQ tests;
        // repaint happens only when the stored value actually changes.
        newViewTheta = normaliseAngleAsLamda(newViewTheta);
        if (!(viewTheta == newViewTheta)) {
            viewTheta = newViewTheta;
            repaint();
        }
    }

    /**
    * Returns the view's theta angle.
    */
    public double getViewTheta() {
        return viewTheta;
    }

    /**
    * Sets the view's phi angle.
    */
    public void setViewPhi(double newViewPhi) {
        // Phi uses GeneralUtilities.normaliseAngle, the same function the drag handler applies.
        newViewPhi = GeneralUtilities.normaliseAngle(newViewPhi);
        if (!(viewPhi == newViewPhi)) {
            viewPhi = newViewPhi;
            repaint();
        }
    }

    /**
    * Returns the view's phi angle.
    */
    public double getViewPhi() {
        return viewPhi;
    }

    /**
    * Sets the scale of the view.
    */
    public void setViewScale(double newScale) {
        // No check against minViewScale or maxViewScale is made here; those bounds apply only to
        // shift-drag zoom, and a later initScale call (a vector change with autoAdjustAxes on, or
        // autoAdjustView) replaces this value.
        if (!(viewScale == newScale)) {
            viewScale = newScale;
            repaint();
        }
    }

    /**
    * Returns the scale of the view.
    */
    public double getViewScale() {
        return viewScale;
    }

    /**
    * If true, vector can change its scale with the mouse.
    */
    public void setCanBeMouseScaled(boolean tmpCanBeMouseScaled) {
        // Read on each drag; turning it off keeps the current scale as it is.
        canBeMouseScaled = tmpCanBeMouseScaled;
    }

    /**
    * If the vector can change its scale with the mouse, returns true,
    * otherwise false.
    */
    public boolean isMouseScaled() {
        return canBeMouseScaled;
    }

    /**
    * If true, vector can change its right/left rotate with the mouse.
    */
    public void setCanBeMouseRotatedRightLeft(boolean tmpCanBeMouseRotatedRL) {
        canBeMouseRotatedLeftRight = tmpCanBeMouseRotatedRL;
    }

    /**
    * If the vector can change its right/left rotate with the mouse, returns
    * true, otherwise false.
    */
    public boolean isMouseRotatedRightLeft() {
        return canBeMouseRotatedLeftRight;
    }

    /**
    * If true, vector can change its up/down rotate with the mouse.
    */
    public void setCanBeMouseRotatedUpDown(boolean tmpCanBeMouseRotatedUpDown) {
        canBeMouseRotatedUpDown = tmpCanBeMouseRotatedUpDown;
    }

    /**
    * If the vector can change its up/down rotate with the mouse,
    * returns true, otherwise false.
    */
    public boolean isMouseRotatedUpDown() {
        return canBeMouseRotatedUpDown;
    }

    /**
    * If true, the axes and scale are readjusted whenever the vector changes,
    * otherwise false.
    */
    public void setAutoAdjustAxes(boolean newAutoAdjustAxes) {
        // Takes effect on the next setPoint or setCyclicPoint call; the current axes are not
        // refitted here.
        autoAdjustAxes = newAutoAdjustAxes;
    }

    /**
    * If the panel is auto adjused, returns true,
    * otherwise false.
    */
    public boolean isAxesAutoAdjusted() {
        return autoAdjustAxes;
    }

    /**
     * Values of 0 or less are ignored, which keeps the i % maxPerMinAxesDivision test in drawAxis
     * from dividing by zero. With 5, every fifth tick is a major one.
     */
    public void setMaxPerMinAxesDivision(int newValue) {
        if (newValue > 0) {
            maxPerMinAxesDivision = newValue;
            repaint();
        }
    }

    public int getMaxPerMinAxesDivision() {
        return maxPerMinAxesDivision;
    }

    /**
     * axisDivisions is recomputed at once so the tick spacing follows; values of 0 or less are
     * ignored. Example: maxValue 19 with 2.0 gives 9.5, so ticks i = 1 to 9 are drawn.
     */
    public void setMinAxesDivision(double newValue) {
        if (newValue > 0) {
            minAxesDivision = newValue;
            axisDivisions = maxValue / minAxesDivision;
            repaint();
        }
    }

    public double getMinAxesDivision() {
        return minAxesDivision;
    }

    /**
     * Returns maxValue, the half-axis length in model units.
     */
    public int getAxesLength() {
        return maxValue;
    }

    /**
     * Sets the half-axis length directly and refreshes axisDivisions; a later initScale overwrites
     * it when autoAdjustAxes is on or autoAdjustView runs.
     */
    public void setAxesLength(int newValue) {
        if (newValue > 0) {
            maxValue = newValue;
            axisDivisions = maxValue / minAxesDivision;
            repaint();
        }
    }

    /**
     * Overrides the component setter: the colour is kept in backgroundColor and painted by
     * paint3D. The test compares references, so an equal but distinct Color still triggers a
     * repaint, and null is ignored.
     */
    public void setBackground(Color newColor) {
        if ((backgroundColor != newColor) && (newColor != null)) {
            backgroundColor = newColor;
            repaint();
        }
    }

    /**
     * Returns backgroundColor rather than the inherited component background, so every caller of
     * getBackground, including the superclass, gets this field.
     */
    public Color getBackground() {
        return backgroundColor;
    }

    /**
     * Each colour setter below follows the same rule: null is ignored and a different Color
     * object, even an equal one, is stored and repainted.
     */
    public void setBoxColor(Color newColor) {
        if ((boxColor != newColor) && (newColor != null)) {
            boxColor = newColor;
            repaint();
        }
    }

    public Color getBoxColor() {
        return boxColor;
    }

    public void setAxisUDColor(Color newColor) {
        if ((axisUDColor != newColor) && (newColor != null)) {
            axisUDColor = newColor;
            repaint();
        }
    }

    public Color getAxisUDColor() {
        return axisUDColor;
    }

    public void setAxisRLColor(Color newColor) {
        if ((axisRLColor != newColor) && (newColor != null)) {
            axisRLColor = newColor;
            repaint();
        }
    }

    public Color getAxisRLColor() {
        return axisRLColor;
    }

    public void setAxisFBColor(Color newColor) {
        if ((axisFBColor != newColor) && (newColor != null)) {
            axisFBColor = newColor;
            repaint();
        }
    }

    public Color getAxisFBColor() {
        return axisFBColor;
    }

    public void setVectorColor(Color newColor) {
        if ((vectorColor != newColor) && (newColor != null)) {
            vectorColor = newColor;
            repaint();
        }
    }

    public Color getVectorColor() {
        return vectorColor;
    }

    public void setAnglePhiColor(Color newColor) {
        if ((anglePhiColor != newColor) && (newColor != null)) {
            anglePhiColor = newColor;
            repaint();
        }
    }

    public Color getAnglePhiColor() {
        return anglePhiColor;
    }

    public void setAngleLamdaColor(Color newColor) {
        if ((angleLamdaColor != newColor) && (newColor != null)) {
            angleLamdaColor = newColor;
            repaint();
        }
    }

    public Color getAngleLamdaColor() {
        return angleLamdaColor;
    }

    public void setVectorPlaneColor(Color newColor) {
        if ((vectorPlaneColor != newColor) && (newColor != null)) {
            vectorPlaneColor = newColor;
            repaint();
        }
    }

    public Color getVectorPlaneColor() {
        return vectorPlaneColor;
    }

    public void setVectorUDRLColor(Color newColor) {
        if ((vectorUDRLColor != newColor) && (newColor != null)) {
            vectorUDRLColor = newColor;
            repaint();
        }
    }

    public Color getVectorUDRLColor() {
        return vectorUDRLColor;
    }

    public void setVectorUDFBColor(Color newColor) {
        if ((vectorUDFBColor != newColor) && (newColor != null)) {
            vectorUDFBColor = newColor;
            repaint();
        }
    }

    public Color getVectorUDFBColor() {
        return vectorUDFBColor;
    }

    public void setVectorRLFBColor(Color newColor) {
        if ((vectorRLFBColor != newColor) && (newColor != null)) {
            vectorRLFBColor = newColor;
            repaint();
        }
    }

    public Color getVectorRLFBColor() {
        return vectorRLFBColor;
    }

    /**
     * Overrides the component font: paint3D sets textFont on the offscreen Graphics at the start
     * of every frame, so all labels use it.
     */
    public void setFont(Font newFont) {
        if ((textFont != newFont) && (newFont != null)) {
            textFont = newFont;
            repaint();
        }
    }

    /**
     * Returns textFont rather than the inherited component font.
     */
    public Font getFont() {
        return textFont;
    }

    /**
     * Text setters accept null, which hides the label, since each drawString of these fields is
     * guarded by a null check.
     */
    public void setVectorUDText(String newValue) {
        vectorUDText = newValue;
        repaint();
    }

    public String getVectorUDText() {
        return vectorUDText;
    }

    public void setVectorRLText(String newValue) {
        vectorRLText = newValue;
        repaint();
    }

    public String getVectorRLText() {
        return vectorRLText;
    }

    public void setVectorFBText(String newValue) {
        vectorFBText = newValue;
        repaint();
    }

    public String getVectorFBText() {
        return vectorFBText;
    }

    public void setVectorText(String newValue) {
        vectorText = newValue;
        repaint();
    }

    public String getVectorText() {
        return vectorText;
    }

    public void setAnglePhiText(String newValue) {
        anglePhiText = newValue;
        repaint();
    }

    public String getAnglePhiText() {
        return anglePhiText;
    }

    public void setAngleLamdaText(String newValue) {
        angleLamdaText = newValue;
        repaint();
    }

    public String getAngleLamdaText() {
        return angleLamdaText;
    }

    public void setVectorUDRLText(String newValue) {
        vectorUDRLText = newValue;
        repaint();
    }

    public String getVectorUDRLText() {
        return vectorUDRLText;
    }

    public void setVectorUDFBText(String newValue) {
        vectorUDFBText = newValue;
        repaint();
    }

    public String getVectorUDFBText() {
        return vectorUDFBText;
    }

    public void setVectorRLFBText(String newValue) {
        vectorRLFBText = newValue;
        repaint();
    }

    public String getVectorRLFBText() {
        return vectorRLFBText;
    }

    public void setAxisUText(String newValue) {
        axisUText = newValue;
        repaint();
    }

    public String getAxisUText() {
        return axisUText;
    }

    public void setAxisDText(String newValue) {
        axisDText = newValue;
        repaint();
    }

    public String getAxisDText() {
        return axisDText;
    }

    public void setAxisLText(String newValue) {
        axisLText = newValue;
        repaint();
    }

    public String getAxisLText() {
        return axisLText;
    }

    public void setAxisRText(String newValue) {
        axisRText = newValue;
        repaint();
    }

    public String getAxisRText() {
        return axisRText;
    }

    public void setAxisFText(String newValue) {
        axisFText = newValue;
        repaint();
    }

    public String getAxisFText() {
        return axisFText;
    }

    public void setAxisBText(String newValue) {
        axisBText = newValue;
        repaint();
    }

    public String getAxisBText() {
        return axisBText;
    }

    /**
     * Visibility flags are read by draw3D and paint3D on each paint; setting one only schedules a
     * repaint.
     */
    public void setAxesScaleInfoVisible(boolean newValue) {
        axesScaleInfoVisible = newValue;
        repaint();
    }

    public boolean isAxesScaleInfoVisible() {
        return axesScaleInfoVisible;
    }

    public void setBoxVisible(boolean newValue) {
        boxVisible = newValue;
        repaint();
    }

    public boolean isBoxVisible() {
        return boxVisible;
    }

    public void setAxesVisible(boolean newValue) {
        axesVisible = newValue;
        repaint();
    }

    public boolean isAxesVisible() {
        return axesVisible;
    }

    public void setVectorVisible(boolean newValue) {
        vectorVisible = newValue;
        repaint();
    }

    public boolean isVectorVisible() {
        return vectorVisible;
    }

    public void setVectorUDVisible(boolean newValue) {
        vectorUDVisible = newValue;
        repaint();
    }

    public boolean isVectorUDVisible() {
        return vectorUDVisible;
    }

    public void setVectorRLVisible(boolean newValue) {
        vectorRLVisible = newValue;
        repaint();
    }

    public boolean isVectorRLVisible() {
        return vectorRLVisible;
    }

    public void setVectorFBVisible(boolean newValue) {
        vectorFBVisible = newValue;
        repaint();
    }

    public boolean isVectorFBVisible() {
        return vectorFBVisible;
    }

    public void setVectorUDRLVisible(boolean newValue) {
        vectorUDRLVisible = newValue;
        repaint();
    }

    public boolean isVectorUDRLVisible() {
        return vectorUDRLVisible;
    }

    public void setVectorUDFBVisible(boolean newValue) {
        vectorUDFBVisible = newValue;
        repaint();
    }

    public boolean isVectorUDFBVisible() {
        return vectorUDFBVisible;
    }

    public void setVectorRLFBVisible(boolean newValue) {
        vectorRLFBVisible = newValue;
        repaint();
    }

    public boolean isVectorRLFBVisible() {
        return vectorRLFBVisible;
    }

    public void setVectorPlaneVisible(boolean newValue) {
        vectorPlaneVisible = newValue;
        repaint();
    }

    public boolean isVectorPlaneVisible() {
        return vectorPlaneVisible;
    }

    public void setArcPhiVisible(boolean newValue) {
        arcPhiVisible = newValue;
        repaint();
    }

    public boolean isArcPhiVisible() {
        return arcPhiVisible;
    }

    public void setArcLamdaVisible(boolean newValue) {
        arcLamdaVisible = newValue;
        repaint();
    }

    public boolean isArcLamdaVisible() {
        return arcLamdaVisible;
    }

    /**
     * When true, drawLamdaArc always walks forward from the front axis, even when the longitude
     * form of lamda is negative.
     */
    public void setArcLamdaUseCircle(boolean newValue) {
        arcLamdaUseCircle = newValue;
        repaint();
    }

    public boolean isArcLamdaUseCircle() {
        return arcLamdaUseCircle;
    }

    /**
     * Restores the twelve colours to the public defaults, the same set initialiseParameters
     * assigns; the font and the texts keep their values.
     */
    public void resetColors() {
        backgroundColor = BACKGROUND_COLOR;
        boxColor = BOX_COLOR;
        vectorColor = VECTOR_COLOR;
        axisUDColor = AXIS_UD_COLOR;
        axisRLColor = AXIS_RL_COLOR;
        axisFBColor = AXIS_FB_COLOR;
        vectorUDRLColor = VECTOR_UDRL_COLOR;
        vectorUDFBColor = VECTOR_UDFB_COLOR;
        vectorRLFBColor = VECTOR_RLFB_COLOR;
        vectorPlaneColor = VECTOR_PLANE_COLOR;
        anglePhiColor = ANGLE_PHI_COLOR;
        angleLamdaColor = ANGLE_LAMDA_COLOR;
        repaint();
    }

    /**
     * Refits the scale to the current panel size and puts both view angles back to their defaults;
     * paint calls it once on the first paint.
     */
    public void autoAdjustView() {
        initScale();
        viewPhi = DEFAULT_VIEW_PHI;
        viewTheta = DEFAULT_VIEW_THETA;
        repaint();
    }

    /**
     * Setting true makes the next paint call autoAdjustView again, refitting scale and view.
     */
    public void setFirstPaint(boolean value) {
        isFirstPaint = value;
    }

    /**
     * Demo entry point: shows the panel with vector (4, 6, 8) filling a 600 × 600 frame and exits
     * the JVM when the window is closed.
     */
    public static void main(String[] args) {
        Frame tmp = new Frame();
        tmp.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                System.exit(0);
            }
        });
        tmp.setBounds(100, 100, 600, 600);
        tmp.setLayout(new BorderLayout());
        tmp.add(new Vector3DPanel(4,6,8), BorderLayout.CENTER);

        tmp.setVisible(true);
    }


    // private variables
    private boolean isFirstPaint = true;
    /**
     * True while shift is held; a drag then zooms instead of rotating.
     */
    private boolean shiftKeyIsHeldDown = false;
    private boolean canBeMouseScaled = true, canBeMouseRotatedLeftRight = true,
        canBeMouseRotatedUpDown = true;
    /**
     * Every drawn part starts visible.
     */
    private boolean axesScaleInfoVisible = true, boxVisible = true, axesVisible = true,
        vectorVisible = true, vectorUDVisible = true, vectorRLVisible = true,
        vectorFBVisible = true, vectorUDRLVisible = true, vectorUDFBVisible = true,
        vectorRLFBVisible = true, vectorPlaneVisible = true;
    private boolean arcPhiVisible = true, arcLamdaVisible = true, 
        arcLamdaUseCircle = false, autoAdjustAxes = true;

    /**
     * maxValue is the half-axis length in model units; width and height record the size the
     * offscreen image was built for; mouseX and mouseY are the anchor saved by saveCurrentState,
     * while mouseDragX and mouseDragY follow the pointer on every press and drag.
     */
    private int maxValue, width, height, mouseX, mouseDragX, mouseDragY, mouseY;
    private int[] screenCoordinatesX, screenCoordinatesY;
    /**
     * Drawing order indexed [view][vector area][slot], filled once by
     * initialiseHiddenLineElimination.
     */
    private int[][][] lineElimination;
    private int maxPerMinAxesDivision;
    private double minAxesDivision;
    /**
     * viewScale is pixels per model unit; minViewScale and maxViewScale bound shift-drag zoom;
     * lastScale is the scale at the anchor.
     */
    private double viewScale, minViewScale, maxViewScale, lastScale;
    /**
     * axisDivisions is maxValue / minAxesDivision as a double; viewTheta and viewPhi are the view
     * angles, and lastViewTheta and lastViewPhi hold their values at the anchor.
     */
    private double axisDivisions, viewTheta, lastViewTheta, viewPhi, lastViewPhi;
    /**
     * Per-paint trigonometry cache written by CalculateTrigonometricalValues and read by screenX
     * and screenY.
     */
    private double sinViewPhi, cosViewPhi, sinViewTheta, cosViewTheta, sinViewThetaCosViewPhi,
        minusSinViewThetaSinViewPhi, minusCosViewTheta;
    /**
     * The vector in both forms; the seven values must stay consistent, so they are changed only
     * through setPoint or setCyclicPoint, which recompute the rest.
     */
    private double vectorUD, vectorRL, vectorFB, vector, vectorRLFB, phi, lamda;
    /**
     * Components whose absolute value is at most this are not drawn.
     */
    private double drawThreshold;
    /**
     * Arc circles in model coordinates (first FB, second RL, third UD), 2N + 2 points each,
     * rebuilt by calculateCircles whenever the vector changes.
     */
    private double circleUDV_X[], circleUDV_Y[], circleUDV_Z[],
        circleRLFB_X[], circleRLFB_Y[], circleRLFB_Z[];
    /**
     * Labels start as null except those initialiseParameters assigns; a null label is not drawn.
     */
    private String axisUText = null, axisDText = null, axisRText = null,
        axisLText = null, axisFText = null, axisBText = null;
    private String anglePhiText = null, angleLamdaText = null;
    private String vectorUDText = null, vectorRLText = null, vectorFBText = null,
        vectorUDRLText = null, vectorUDFBText = null, vectorRLFBText = null, vectorText = null;
    private Color backgroundColor = null, boxColor = null, vectorColor = null,
        axisUDColor = null, axisRLColor = null, axisFBColor = null, vectorUDRLColor = null,
        vectorUDFBColor = null, vectorRLFBColor = null, vectorPlaneColor = null,
        anglePhiColor = null, angleLamdaColor = null;

    // Double buffer                                        
    private Graphics doubleBufferGraphics = null;      // The double-buffering offscreen canvas (created in updateGraphics())
    /**
     * doubleBufferImage holds the pixels that doubleBufferGraphics draws into; updateGraphics
     * replaces both when the size changes.
     */
    private Image doubleBufferImage = null;

    /**
     * Font for all labels, returned by getFont.
     */
    private Font textFont = null;

    // Event Listeners
    private ImplementedMouseListener implementedMouseListener = null;
    private ImplementedMouseMotionListener implementedMouseMotionListener = null;
    private ImplementedKeyListener implementedKeyListener = null;
    private ImplementedComponentListener implementedComponentListener = null;

    // Constants
    private static final boolean ROTATE_ARRAY_LEFT = true;
    private static final boolean ROTATE_ARRAY_RIGHT = false;
    // Angles from view
    private static final int PUD_PRL_PFB = 0, PUD_PRL_MFB = 1, PUD_MRL_MFB = 2, PUD_MRL_PFB = 3,
        MUD_PRL_PFB = 4, MUD_PRL_MFB = 5, MUD_MRL_MFB = 6, MUD_MRL_PFB = 7;
    /**
     * Draw codes are the values stored in lineElimination, and draw3D turns each into one drawing
     * call; the BOX names list the screen coordinate indices passed to drawBoxLine.
     */
    private static final int  DRAW_UP = 0, DRAW_DOWN = 1, DRAW_RIGHT = 2, DRAW_LEFT = 3,
        DRAW_FRONT = 4, DRAW_BACK = 5, DRAW_VECTOR_UDRL = 6, DRAW_VECTOR_UDFB = 7,
        DRAW_VECTOR_RLFB = 8, DRAW_VECTOR = 9, DRAW_VECTOR_PLANE = 10,
        DRAW_ARC_PHI = 11, DRAW_ARC_LAMDA = 12, DRAW_BOX_0113 = 13,
        DRAW_BOX_0125 = 14, DRAW_BOX_1337 = 15, DRAW_BOX_2537 = 16, DRAW_BOX_2425 = 17,
        DRAW_BOX_3637 = 18, DRAW_BOX_1213 = 19, DRAW_BOX_1236 = 20, DRAW_BOX_2436 = 21;
    /**
     * NO_OF_POINTS is the number of points on each half of the arc circles; DIVISION_LINE_LENGTH
     * is the tick length in pixels; MAX_STEP caps the zoom step per pixel of drag.
     */
    private static final int NO_OF_POINTS = 25, RADIUS_FRACTION = 2, DIVISION_LINE_LENGTH = 4,
        MAX_STEP = 20;
    /**
     * Zoom limits as multiples of the fitted scale.
     */
    private static final double MAX_SCALE_MULTIPLIER = 25.0, MIN_SCALE_MULTIPLIER = 0.5;
    /**
     * Barb length in pixels and barb angle in radians on each side of the shaft.
     */
    private static final double ARROW_LENGTH = 10.0, ARROW_ANGLE = 0.2,
        THICK_ARROW_LENGTH = 8.0, THICK_ARROW_ANGLE = 0.2;
    /**
     * Pixels of drag per π radians of rotation.
     */
    private static final double MOUSE_ROTATE_SENSITIVITY = 200.0;
    /**
     * drawAxis leaves out all ticks when there would be more than this many.
     */
    private static final int MAXIMUM_SHOWN_AXIS_DIVISIONS = 40;

    /**
     * Starting scale, used until initScale refits it on the first paint.
     */
    private static final double DEFAULT_VIEW_SCALE = 15.0;
    private static final int DEFAULT_MAX_PER_MIN_AXES_DIVISION = 5;
    /**
     * Model units per minor tick.
     */
    private static final double DEFAULT_MIN_AXES_DIVISION = 10.0;
    /**
     * Default for drawThreshold: components within ±0.2 are not drawn.
     */
    private static final double DEFAULT_DRAW_THRESHOLD = 0.2;
    private static final double DEFAULT_VIEW_THETA = 0.6283185307179586;
    private static final double DEFAULT_VIEW_PHI = 0.6283185307179586*1;
    private static final String AXIS_U_TEXT = "Up", AXIS_R_TEXT = "Right", AXIS_F_TEXT = "Front";
    /**
     * Public defaults, also restored by resetColors.
     */
    public static final Color BACKGROUND_COLOR = new Color(0, 0, 0);
    public static final Color BOX_COLOR = new Color(230, 230, 230);
    public static final Color VECTOR_COLOR = new Color(255, 255, 255);
    public static final Color AXIS_UD_COLOR = new Color(255, 0, 0);
    public static final Color AXIS_RL_COLOR = new Color(0, 255, 0);
    public static final Color AXIS_FB_COLOR = new Color(0, 0, 255);
    public static final Color VECTOR_UDRL_COLOR = new Color(150, 150, 0);
    public static final Color VECTOR_UDFB_COLOR = new Color(150, 0, 150);
    public static final Color VECTOR_RLFB_COLOR = new Color(0, 150, 150);
    public static final Color VECTOR_PLANE_COLOR = new Color(180, 180, 180);
    public static final Color ANGLE_PHI_COLOR = new Color(255, 255, 0);
    public static final Color ANGLE_LAMDA_COLOR = new Color(0, 255, 255);
    /**
     * Default label font, set on the offscreen Graphics at each paint until setFont replaces it.
     */
    public static final Font TEXT_FONT = new java.awt.Font("Helvetica", Font.BOLD, 12);

  /**
	* <br> ImplementedKeyListener for key events.
  */
    private static class ImplementedKeyListener extends KeyAdapter {

        /**
         * The panel whose state this listener reads and writes; events from any other source are
         * ignored.
         */
        private final Vector3DPanel panel;
      
        private ImplementedKeyListener(Vector3DPanel panel) {
            this.panel=panel;
        }
        
      /**
       * Any key press re-anchors the drag at the last pointer position: shift switches dragging to
       * zoom, and any other key clears the shift flag and returns to rotation.
       */
      public void keyPressed(KeyEvent event) {
            Object object = event.getSource();
            if (object==panel) { // if
                if (event.getKeyCode() == KeyEvent.VK_SHIFT) {
                    panel.shiftKeyIsHeldDown = true;
                    panel.saveCurrentState(panel.mouseDragX, panel.mouseDragY );

                } else {
                    panel.shiftKeyIsHeldDown = false;
                    panel.saveCurrentState(panel.mouseDragX, panel.mouseDragY);
                } // if (event.getKeyCode() == KeyEvent.VK_SHIFT)
            } // if (object==this)
        } // keyPressed

      /**
       * Only releasing shift matters; dragging goes back to rotation, starting from the current
       * view.
       */
      public void keyReleased(KeyEvent event) {
            Object object = event.getSource();
            if (object==panel) {// if
                if (event.getKeyCode() == KeyEvent.VK_SHIFT) {
                    panel.shiftKeyIsHeldDown = false;
                    panel.saveCurrentState(panel.mouseDragX, panel.mouseDragY);
                } // if (event.getKeyCode() == KeyEvent.VK_SHIFT)
            } // if (object==this)
        } // keyReleased
    } // class

  /**
	* <br> ImplementedComponentListener for component events.
  */
    private static class ImplementedComponentListener extends ComponentAdapter {

        private final Vector3DPanel panel;

        private ImplementedComponentListener(Vector3DPanel panel) {
            this.panel=panel;
        }

      /**
       * Rebuilds the offscreen buffer for the new size; paint3D then draws into the new buffer.
       */
      public void componentResized(ComponentEvent event) {
            Object object = event.getSource();
            if (object==panel) {
                panel.updateGraphics();
            } // if (object == this)
        } // componentResized
    } // class

  /**
	* <br> ImplementedMouseListener take care of the mouse events.
  */
    private static class ImplementedMouseListener extends MouseAdapter {

        private final Vector3DPanel panel;

        private ImplementedMouseListener(Vector3DPanel panel) {
            this.panel=panel;
        }
        
    /**
     * A press fixes the anchor and baseline that later drags measure from, so each drag starts
     * from the view as it was at the press.
     */
    public void mousePressed(MouseEvent event) {
        Object object = event.getSource();
        if (object == panel) {
            panel.mouseDragX = event.getX();
            panel.mouseDragY = event.getY();
            panel.saveCurrentState(panel.mouseDragX, panel.mouseDragY);
        } // if (object == this)
        } // mousePressed
    } // class

  /**
	* <br> ImplementedMouseMotionListener take care of the mouse motions.
  */
    private static class ImplementedMouseMotionListener extends MouseMotionAdapter {

        private final Vector3DPanel panel;

        private ImplementedMouseMotionListener(Vector3DPanel panel) {
            this.panel=panel;
        }
        
    /**
     * Stores the pointer position so a shift change during the drag can re-anchor there, then
     * applies zoom or rotation.
     */
    public void mouseDragged(MouseEvent event) {
        Object object = event.getSource();
        if (object == panel) {
            panel.mouseDragX = event.getX();
            panel.mouseDragY = event.getY();
            panel.Handle_MouseDragged(panel.mouseDragX, panel.mouseDragY);
        } // if (object == this)
        } // mouseDragged
    } // class

    interface Marker {
    } // interface
} // class
