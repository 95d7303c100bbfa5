/*
 * Paints an orbit's points, swept Kepler areas, stroboscopic markers and trace onto a Swing
 * component, using screen coordinates from the ExpandableArrow's iX and iY. paintComponent chooses
 * the layers from visibility flags, and each layer reads the orbit's point arrays and clips its
 * drawing to the parent's bounds. The Kepler and stroboscopic layers each keep a start index and a
 * lap count that grow as the orbit's frame number returns to zero, so they show an accumulating
 * window of recent points. An inner listener, registered in the constructor, moves those start
 * indices back when frames are skipped and resets the Kepler state when the frame returns to zero.
 */
package gr.elrerix.gaia.newton;

import gr.elrerix.gaia.util.ImageUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class OrbitUI extends JComponent {
  private boolean orbitVisible = false;
  private boolean stroboscopic = false;
  private boolean traceVisible = false;
  private boolean keplerVisible = false;
  /**
   * True while the frame seen by the last Kepler paint was zero, so a lap is counted once on the
   * step into frame zero and not again on each repaint at that frame.
   */
  private boolean previousKeplerFrameNumberWasZero = true;
  private boolean previousStroboFrameNumberWasZero = true;
  /**
   * Index where the Kepler sweep starts; set to the current frame when the layer is switched on,
   * and lowered by the listener when frames jump.
   */
  private int keplerIndex = 0;
  private int keplerOrbitCount = 0;
  private int stroboIndex = 0;
  private int stroboOrbitCount = 0;
  /**
   * Frame number captured by the last Kepler or stroboscopic paint; the listener compares it with
   * the new frame to measure a jump.
   */
  private int orbitFrameNumber = 0;
  private Color orbitColor = Color.blue;
  private IOrbit orbit;
  private ExpandableArrow ea;
  private ImplementedOrbitListener orbitListener = new ImplementedOrbitListener();
  
  static private final int MAX_WIDTH = 1200;
  static private final int MAX_HEIGHT = 900;
  static private final int BOUNDS_INCREASE = 10;  
  static private final int KEPLER_COLOR_GROUP = 5;  
  final static private Color KEPLER_END_LINE_COLOR = Color.red; 
  final static private Color STROBO_ROUND_LINE_COLOR = Color.black;  
  
  public OrbitUI(ExpandableArrow initEa) {
    super();
    ea = initEa;
    orbit = initEa.getOrbit();
    
    setOpaque(true);
    // The listener stays attached to the orbit until removeOrbitListener is called.
    orbit.addOrbitListener(orbitListener);
  }
  
  public void removeOrbitListener() {
    orbit.removeOrbitListener(orbitListener);
  }
  
  @Override
  public boolean isVisible() {
    return ea.isVisible() && ea.isSelectedValueChangeable();
  }
  
  @Override
  public void setVisible(boolean b) {
    // Changes the arrow's visibility instead of this component's own flag.
    ea.setVisible(b);
  }

  
  @Override
  public void paintComponent(Graphics g)  {
      
    // Layers paint in this order, so the trace and full orbit appear over the stroboscopic points
    // and the Kepler area.
    if (isVisible()) {
      if (stroboscopic) {
        paintStroboscopicOrbit(g);
      }
      if (keplerVisible && ea.isSelected()) {
        paintKepler(g);
      }
      if (traceVisible) { 
        paintTrace(g);
      }
      if (orbitVisible) {
        paintOrbit(g);      
      }
  
    }  
  }
  
  public boolean isKeplerVisible() {
    return keplerVisible;
  }
  
  public boolean isOrbitVisible() {
    return orbitVisible;
  }
  
  public boolean isTraceVisible() {
    return traceVisible;    
  }
  
  public void setOrbitVisible(boolean b) {
    orbitVisible = b;
  }
  
  public void setKeplerVisible(boolean aFlag) {
    if (keplerVisible != aFlag) {
      // State is reset only when the flag actually changes, so an active sweep does not restart;
      // the new sweep begins at the current frame, clamped at zero, with no completed laps.
      keplerIndex = Math.max(0, orbit.getFrameNumber());   
      keplerOrbitCount = 0;
      keplerVisible = aFlag;
      previousKeplerFrameNumberWasZero = true;
    }
  }
  
  public void setStroboVisible(boolean aFlag) {
    if (stroboscopic != aFlag) {
      // Same reset as for the Kepler layer, applied to the stroboscopic state.
      stroboIndex = Math.max(0, orbit.getFrameNumber());     
      stroboOrbitCount = 0;
      stroboscopic = aFlag;
      previousStroboFrameNumberWasZero = true;
    }
  }
  
  public boolean isStroboVisible() {
    return this.stroboscopic;
  }

  public void setOrbitColor(Color color) {
    orbitColor = color;
  }

  public Color getOrbitColor() {
    return orbitColor;
  }

  private Color getColor(int count) {
    // Alternates colours in bands of KEPLER_COLOR_GROUP indices: 0 to 4 black, 5 to 9 yellow, 10
    // to 14 black again.
    if ((count / KEPLER_COLOR_GROUP) % 2 == 0) {
      return Color.black;
    } else {
      return Color.yellow;
    }
  }
  
  private int getPointer(int index) {
    
    // Wraps any index into 0 to getPointsCount() - 1; with 100 points, -5 gives 95 and 230 gives
    // 30. Expects a positive point count.
    int indexSize = orbit.getPointsCount();
    while(index < 0) {
      index += indexSize;
    }
    
    if (index < indexSize) {
      return index;
    } else {
      return index % indexSize;
    }
  }
  
  private Rectangle getAdjustedVisibleBounds() {
    // Returns the parent's size placed at the parent's origin in the arrow's coordinates, widened
    // by 5 pixels on every side, or an empty rectangle when there is no parent.
    Component parent = getParent();
    if (parent != null) {
      Rectangle pr = parent.getBounds();
      Point p = SwingUtilities.convertPoint(parent, 0, 0, ea);
      pr.setLocation(p.x - 5, p.y - 5);
      pr.setSize(pr.width + 10, pr.height + 10);
      return pr;
    } else {
      return new Rectangle (0, 0, 0, 0);
    }
  }

  private void drawKeplerArea(Graphics g, int fromIndex, int toIndex){
   
    Vector2D[] points = orbit.getPoints();
    Rectangle parentBounds = getAdjustedVisibleBounds();
    
    // Limits the sweep to one lap of triangles, keeping the newest: with 100 points, from 0 to 250
    // becomes from 150 to 250.
    if (toIndex > (points.length + fromIndex)) {
      fromIndex = toIndex - points.length;
    }
 
    int pointer1 = 0;
    int pointer2 = 0;
    
    for (int i = fromIndex; i < toIndex; i++) {
      pointer1 = getPointer(i);
      pointer2 = getPointer(i + 1);
      // Each triangle joins the origin to points i and i + 1, with its colour chosen by i so the
      // bands stay fixed to the index.
      drawKeplerPolygon(g, getColor(i), parentBounds, 
          ea.iX(0.0), 
          ea.iY(0.0), 
          ea.iX(points[pointer1].getX()), 
          ea.iY(points[pointer1].getY()), 
          ea.iX(points[pointer2].getX()),
          ea.iY(points[pointer2].getY()));      
    }          
    
    // Marks the leading edge of the sweep in red, from the origin to the last point reached;
    // nothing is marked when no triangle was drawn.
    if (fromIndex < toIndex) {
      g.setColor(KEPLER_END_LINE_COLOR);
      int[] line = ImageUtilities.getNearestLine(ea.iX(0.0),
                                                 ea.iY(0.0),
                                                 ea.iX(points[pointer2].getX()), 
                                                 ea.iY(points[pointer2].getY()),
                                                 parentBounds);
      g.drawLine(line[0], line[1], line[2], line[3]);
    }
  }

  private void drawKeplerPolygon(Graphics g, Color c, Rectangle p, int x, int y,
                                 int x1, int y1, int x2, int y2) {
    // Fills a triangle from (x, y) to the far ends of the lines getNearestLine returns toward (x1,
    // y1) and (x2, y2) within bounds p.
    g.setColor(c);
    int[] line = ImageUtilities.getNearestLine(x, y, x1, y1, p);
    int xw = line[2];
    int yh = line[3];
    line = ImageUtilities.getNearestLine(x, y, x2, y2, p);
    int[] xPoints = new int[] {x, xw, line[2]};
    int[] yPoints = {y, yh, line[3]};
    g.fillPolygon(xPoints, yPoints, 3);    
  }
  
  
  /** Draw STROBOPOINTS */
  private void drawStroboPoints(Graphics g, int fromIndex, int toIndex) {    
      
    Vector2D[] points = orbit.getPoints();    
    int indexSize = points.length - 1;
    Rectangle parentBounds = getAdjustedVisibleBounds();
    
    // Limits drawing to points.length consecutive indices, keeping the newest; with 100 points, 0
    // to 250 becomes 150 to 250.
    if (toIndex > (indexSize + fromIndex + 1)) {
      fromIndex = toIndex - indexSize - 1;
    }    
    
    int x = 0;
    int y = 0;
    int pointer = 0;
    
    for (int i = fromIndex; i < toIndex; i++) {
      pointer = getPointer(i);
      x = ea.iX(points[pointer].getX());
      y = ea.iY(points[pointer].getY());
      // Points outside the widened parent bounds are skipped.
      if (parentBounds.contains(x, y)) {     
        drawStroboPoint(g, x, y);  
      } 
    }    
  }

  private void drawStroboPoint(Graphics g, int x, int y) {
    // Draws a 5 by 5 marker: a black outline of four short edges around a 3 by 3 block in
    // orbitColor.
    g.setColor(STROBO_ROUND_LINE_COLOR);
    g.drawLine(x - 1, y - 2, x + 1, y - 2);
    g.drawLine(x - 1, y + 2, x + 1, y + 2);
    g.drawLine(x - 2, y - 1, x - 2, y + 1);
    g.drawLine(x + 2, y - 1, x + 2, y + 1);
    g.setColor(orbitColor);
    g.drawLine(x - 1, y - 1, x + 1, y - 1);
    g.drawLine(x - 1, y,     x + 1, y);
    g.drawLine(x - 1, y + 1, x + 1, y + 1);    
  }

  public IOrbit getOrbit() {
    return orbit;
  }
  
  public void setTraceVisible(boolean b) {
    traceVisible = b; 
  }

  public void paintKepler(Graphics g) {
    orbitFrameNumber = orbit.getFrameNumber();
    // When the frame comes back to zero after a nonzero frame, one lap of getPointsCount() indices
    // is added to the count.
    if (orbitFrameNumber == 0) { 
      if (!previousKeplerFrameNumberWasZero){
        keplerOrbitCount += orbit.getPointsCount();
        // after seven full orbits fall back to two, keeping the count bounded
        if (keplerOrbitCount == 7 * orbit.getPointsCount()) {
          keplerOrbitCount = 2 * orbit.getPointsCount();
        }
        previousKeplerFrameNumberWasZero = true;
      }
    } else {
      previousKeplerFrameNumberWasZero = false;
    }      
    // With 100 points, three laps and frame 40, this asks for indices up to 340, which
    // drawKeplerArea trims to the last 100.
    drawKeplerArea(g, keplerIndex, keplerOrbitCount + orbitFrameNumber);
  }

   
  public void paintOrbit(Graphics g) {
    // Draws every orbit point once, whatever the current frame.
    drawStroboPoints(g, 0, orbit.getPointsCount());
  }
  
  
  public void paintStroboscopicOrbit(Graphics g) {
    orbitFrameNumber = orbit.getFrameNumber();
    if (orbitFrameNumber == 0) { 
      if (!previousStroboFrameNumberWasZero){
        // The stroboscopic count grows by getPointsCount() - 1 per lap and stops after two such
        // laps; with 50 points it goes 0, 49, 98 and stays there.
        if (stroboOrbitCount < 2 * (orbit.getPointsCount() - 1)) {
          stroboOrbitCount += (orbit.getPointsCount() - 1);
        }
        previousStroboFrameNumberWasZero = true;
      }
    } else {
      previousStroboFrameNumberWasZero = false;
    }      
    drawStroboPoints(g, stroboIndex, stroboOrbitCount + orbitFrameNumber);
      
  }


  public void paintTrace(Graphics g) {

    int numOfPoints = orbit.getTracePointsCount();
    // With no trace points there is nothing to draw.
    if (numOfPoints <= 0) {
      return;
    }
    g.setColor(Color.black);
    double [][]points = orbit.getTracePoints();
    int ix0 = ea.iX(points[0][0]);
    int iy0 = ea.iY(points[0][1]);
    int ix1 = 0;
    int iy1 = 0;
    int ix2 = ix0;
    int iy2 = iy0;
    Rectangle rec = getAdjustedVisibleBounds();
    double maxDistance = 0.0;
    for (int i = 1; i < numOfPoints; i++) {
      ix1 = ix2;
      iy1 = iy2;
      ix2 = ea.iX(points[i][0]);
      iy2 = ea.iY(points[i][1]);
      maxDistance = Math.max(maxDistance, getDistance(ix1, iy1, ix2, iy2));
      // A segment is drawn when either of its ends lies in the visible bounds.
      if (rec.contains(ix1, iy1) || rec.contains(ix2, iy2)) {
        g.drawLine(ix1, iy1, ix2, iy2);
      }
    }
    // Closes the trace from the last point to the first only when that gap is shorter than twice
    // the longest segment; with a 10-pixel longest segment, a 15-pixel gap is closed but a
    // 25-pixel gap is not.
    if (2 * maxDistance > getDistance(ix0, iy0, ix2, iy2) && 
        (rec.contains(ix0, iy0) || rec.contains(ix2, iy2)) && (numOfPoints > 1)) {
      g.drawLine(ix0, iy0, ix2, iy2);
    }
  }

  
  private static double getDistance (double x1, double y1, double x2, double y2){
    return  Math.sqrt( (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
  }
  
  private class ImplementedOrbitListener extends OrbitAdapter {

    public void framePositionChanged(IOrbit orbit) {
      if (orbit.getFrameNumber() == 0){
        // toggling twice keeps the visibility but resets the Kepler state
        setKeplerVisible(!isKeplerVisible());
        setKeplerVisible(!isKeplerVisible());
      } else {
        // After a normal one-frame step, the new frame equals orbitFrameNumber + 1 and dFrame is
        // 0; a jump from a last painted frame of 10 to frame 15 gives 4, moving both start indices
        // back by 4, clamped at zero.
        int dFrame = Math.abs(orbitFrameNumber + 1 - orbit.getFrameNumber());
        keplerIndex = Math.max(0, keplerIndex - dFrame);
        stroboIndex = Math.max(0, stroboIndex - dFrame);
      }
    }
  }
}
