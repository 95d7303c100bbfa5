/*
 * A Swing dial that draws a pointer image, rotated about the component centre, over an optional
 * background image. It keeps a logical angle in degrees and maps that angle linearly onto a value
 * between a minimum and a maximum. Left-button mouse presses, drags and releases go through
 * MouseHandler into turnPointerTo, which turns the mouse position into an angle. setAngle then
 * normalises that angle, recomputes the drawing rotation through updateUIAngle, repaints, and
 * fires an "angle" property change unless the adjusting flag is set. All settings are saved and
 * restored as named entries of a single ESlateFieldMap.
 */
package gr.minovel.gaia.rotor;

import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;
import gr.norrinex.utils.JComponentFrame;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class Rotor extends JComponent implements Externalizable
 {
  static final long serialVersionUID = 18082001L;
  /**
   * Logical pointer angle in degrees; setAngle wraps it into 0 up to 360 before storing it.
   */
  protected double angle = 0;
  protected double minValue = 0;
  /**
   * With the default range the value reads as radians, so an angle of 90 gives a value of π/2.
   */
  protected double maxValue = 2 * Math.PI;
  /**
   * True only when the caller supplied the pointer image; writeExternal saves the pointer image
   * only when this is true.
   */
  protected boolean usingCustomPointerImage;
  /**
   * Offset in degrees added to the logical angle when drawing, so the pointer can be shown rotated
   * without changing the reported angle or value.
   */
  protected double zeroAngle = 0.0;
  protected boolean autoReturningToZeroAngle = DEFAULT_AUTO_RETURNING_TO_ZERO_ANGLE;
  protected boolean dragAndDropStyle = DEFAULT_DRAG_AND_DROP_STYLE;
  protected boolean inverted = DEFAULT_INVERTED;
  /**
   * Rotation actually used by paintComponent; it is derived from angle, zeroAngle and inverted, so
   * each setter of those must call updateUIAngle.
   */
  protected double angleRadians;
  protected Image backgroundImage;
  protected Image pointerImage;
  /**
   * While true, setAngle updates and repaints without firing events; it is transient, so it is
   * never saved.
   */
  protected transient boolean adjusting;

  public static final boolean DEFAULT_VISIBLE = true;
  public static final String DEFAULT_NAME = "Rotor";
  public static final Rectangle DEFAULT_BOUNDS = new Rectangle(0, 0, 65, 65);
  public static final boolean DEFAULT_OPAQUE = false;
  public static final double DEFAULT_ANGLE = 0;
  public static final String DEFAULT_TOOLTIP_TEXT = null;
  public static final double DEFAULT_MINIMUM = 0.0;
  public static final double DEFAULT_MAXIMUM = 2 * Math.PI;
  public static final double DEFAULT_ZERO_ANGLE = 0.0;

  /**
   * These defaults are mutable statics, and the field initialisers read them, so changing them
   * affects only instances created afterwards and the fallbacks in readExternal.
   */
  public static boolean DEFAULT_AUTO_RETURNING_TO_ZERO_ANGLE = false;
  public static boolean DEFAULT_DRAG_AND_DROP_STYLE = false;
  public static boolean DEFAULT_INVERTED = false;

  /**
   * The name of the visible property.
   */
  public static final String VISIBLE_PROPERTY = "visible";

  /**
   * The name of the name property. When the property value is changed the <code>PropertyChangeEvent</code> that is fired
   * has this String value as the event name.
   */
  public static final String NAME_PROPERTY = "name";

  /**
   * The name of the bounds property.
   */
  public static final String BOUNDS_PROPERTY = "bounds";

  /**
   * The name of the opaque property. When the property value is changed the <code>PropertyChangeEvent</code> that is fired
   * has this String value as the event name.
   */
  public static final String OPAQUE_PROPERTY = "opaque";

  /**
   * The name of the angle property. When the property value is changed the <code>PropertyChangeEvent</code> that is fired
   * has this String value as the event name.
   */
  public static final String ANGLE_PROPERTY = "angle";

  /**
   * The name of the tool tip text property.
   */
  public static final String TOOLTIP_TEXT_PROPERTY = "toolTipText";

  /**
   * The name of the background image property.
   */
  public static final String BACKGROUND_IMAGE_PROPERTY = "backgroundImage";

  /**
   * The name of the pointer image property.
   */
  public static final String POINTER_IMAGE_PROPERTY = "pointerImage";

  /**
   * The name of the minimum property.
   */
  public static final String MINIMUM_PROPERTY = "minimum";

  /**
   * The name of the maximum property.
   */
  public static final String MAXIMUM_PROPERTY = "maximum";

  /**
   * The name of the inverted property. When the property value is changed the <code>PropertyChangeEvent</code> that is fired
   * has this String value as the event name.
   */
  public static final String INVERTED_PROPERTY = "inverted";

  /**
   * The name of the zero angle property. When the property value is changed the <code>PropertyChangeEvent</code> that is fired
   * has this String value as the event name.
   */
  public static final String ZERO_ANGLE_PROPERTY = "zeroAngle";

  /**
   * The name of the auto returning to zero angle property.
   */
  public static final String AUTO_RETURNING_TO_ZERO_ANGLE_PROPERTY = "autoReturningToZeroAngle";

  /**
   * The name of the drag and drop style property.
   */
  public static final String DRAG_AND_DROP_STYLE_PROPERTY = "dragAndDropStyle";

  public Rotor() {
   setName(DEFAULT_NAME);
   setBounds(DEFAULT_BOUNDS);
   setOpaque(DEFAULT_OPAQUE);
   // Passing null installs the built-in pointer image and marks it as not custom.
   setPointerImage(null);
   setBackgroundImage(null);
   setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
   MouseHandler mh = new MouseHandler(this);
   addMouseListener(mh);
   addMouseMotionListener(mh);
   // Computes angleRadians for the initial angle before the first paint.
   updateUIAngle();
  }

 public void paintComponent(Graphics g)
  {
   super.paintComponent(g);
   if (backgroundImage != null) g.drawImage(backgroundImage, 0, 0, this);
   if (pointerImage == null) return;
   Graphics2D g2d = (Graphics2D)g;
   int w2 = getWidth() / 2;
   int h2 = getHeight()/ 2;
   // Half sizes are computed with integer division before conversion to double, so an odd width of
   // 21 gives 10.
   double w2im = pointerImage.getWidth(this) / 2;
   double h2im = pointerImage.getHeight(this) / 2;
   // The translation puts the image centre on the component centre, and the rotation then turns
   // the image about its own centre. For a 65x65 component and a 20x40 pointer, the translation is
   // (22, 12) and the rotation pivot is (10, 20).
   AffineTransform t = AffineTransform.getTranslateInstance(w2 - w2im, h2 - h2im);
   t.concatenate(AffineTransform.getRotateInstance(angleRadians, w2im, h2im));
   g2d.drawImage(pointerImage, t, this);
  }

 protected void updateUIAngle()
  {
   // Example: an angle of 30 with a zero angle of 90 draws at 120, or at 360 - 120 = 240 when
   // inverted. In Java2D screen coordinates a positive rotation turns clockwise.
   double newAngle = getAngle() + getZeroAngle();
   if (isInverted()) newAngle = 360 - newAngle;
   angleRadians = Math.toRadians(newAngle);
  }

 public void setAngle(double angle)
  {
   double oldAngle = this.angle;
   // The comparison is made before wrapping, so an input of 725 compared with a stored 5 still
   // goes on, and wraps to the same 5.
   if (oldAngle != angle)
    {
     // Example: -30 becomes 360 + (-30) = 330, and 725 becomes 725 % 360 = 5.
     if (angle < 0) angle = 360 + (angle % 360);
     else if (angle >= 360) angle %= 360;
     this.angle = angle;
     updateUIAngle();
     repaint();
     // In drag-and-drop style the mouse handler sets adjusting, so listeners hear only about the
     // final position on release.
     if (!adjusting)
      firePropertyChange(ANGLE_PROPERTY, oldAngle, angle);
    }
  }

 public double getAngle() { return angle; }

 public double getMinimum() { return minValue; }

 /**
  * Setting the minimum or maximum fires no event and does not move the stored angle, so the
  * current value shifts.
  */
 public void setMinimum(double minValue) { this.minValue = minValue; }

 public double getMaximum() { return maxValue; }

 public void setMaximum(double maxValue) { this.maxValue = maxValue; }

 public void setValue(double val)
  {
   if (getValue() != val)
    {
     // The value is shifted to start at zero and wrapped into the range, then scaled to degrees.
     // With min 10 and max 20, setValue(25) gives 15, which wraps to 5, so the angle is 180.
     // setValue(5) gives -5, which wraps to 5, also 180.
     double range = maxValue - minValue;
     val -= minValue;
     if (val < 0) val = range + (val % range);
     else if (val > range) val %= range;
     setAngle(360 * val / range);
    }
  }

 /**
  * Inverse of setValue: with min 10, max 20 and an angle of 180, the value is 10 + 10 * 180 / 360
  * = 15.
  */
 public double getValue() { return minValue + ((maxValue - minValue) * getAngle() / 360); }

 public void setBackgroundImage(Image img)
  {
   backgroundImage = img;
   repaint();
  }

 public Image getBackgroundImage() { return backgroundImage; }

 public void setPointerImage(Image img)
  {
   // Null selects the bundled pointer.gif, loaded through Res, and clears the custom flag so that
   // image is not written out.
   if (img == null)
    { img = Res.loadImageIcon("images/pointer.gif").getImage(); usingCustomPointerImage = false; }
   else usingCustomPointerImage = true;
   pointerImage = img;
   repaint();
  }

 public Image getPointerImage() { return pointerImage; }

 public void setZeroAngle(double zeroAngle)
  {
   double old = this.zeroAngle;
   if (old != zeroAngle)
    {
     // Wrapped the same way as in setAngle. Unlike setAngle, this fires its change event even
     // while adjusting.
     if (zeroAngle < 0) zeroAngle = 360 + (zeroAngle % 360);
     else if (zeroAngle >= 360) zeroAngle %= 360;
     this.zeroAngle = zeroAngle;
     updateUIAngle();
     repaint();
     firePropertyChange(ZERO_ANGLE_PROPERTY, old, zeroAngle);
    }
  }

 public double getZeroAngle() { return zeroAngle; }

 public void setAutoReturningToZeroAngle(boolean newValue)
  {
   autoReturningToZeroAngle = newValue;
  }

 public boolean isAutoReturningToZeroAngle() { return autoReturningToZeroAngle; }

 public void setAdjusting(boolean newValue) { adjusting = newValue; }

 public boolean isAdjusting() { return adjusting; }

 public void setDragAndDropStyle(boolean newValue)
  {
   dragAndDropStyle = newValue;
  }

 public boolean isDragAndDropStyle() { return dragAndDropStyle; }

 public void setInverted(boolean newValue)
  {
   boolean oldValue = isInverted();
   if (oldValue != newValue)
    {
     inverted = newValue;
     updateUIAngle();
     repaint();
     firePropertyChange(INVERTED_PROPERTY, oldValue, newValue);
    }
  }

 public boolean isInverted() { return inverted; }

 public void gotoZeroAngle() { setAngle(0); }

 public void turnPointerTo(int mouseX, int mouseY)
  {
   // The offsets are measured from the component centre, with y flipped so that up is positive.
   int centerX = getWidth() / 2;
   int centerY = getHeight() / 2;
   double x = mouseX - centerX;
   double y = centerY - mouseY;
   if (isInverted())
    {
     // Subtracting zeroAngle cancels the offset that updateUIAngle adds back, so the pointer ends
     // up under the mouse. Here the mouse above the centre gives 0, and below it gives 180.
     if (x == 0) setAngle((y >= 0 ? 0 : 180) - zeroAngle);
     else setAngle(360 - Math.toDegrees(Math.atan(-y / x)) - 90 - (x <= 0 ? 180 : 0) - zeroAngle);
    }
   else
    {
     // The angle runs clockwise from straight up. Right of centre (x=1, y=0) gives 360 + 0 - 90 -
     // 180 = 90, upper right (1, 1) gives 360 - 45 - 90 - 180 = 45, and left (-1, 0) gives 270.
     // The inverted branch yields 360 minus these, which updateUIAngle mirrors back.
     if (x == 0) setAngle((y >= 0 ? 0 : 180) - zeroAngle);
     else setAngle(360 + Math.toDegrees(Math.atan(-y / x)) - 90 - (x > 0 ? 180 : 0) - zeroAngle);
    }
  }

 public void writeExternal(ObjectOutput out) throws IOException
  {
   ESlateFieldMap familyTemplate = new ESlateFieldMap("1.7");
   familyTemplate.put(Rotor.OPAQUE_PROPERTY, isOpaque());
   familyTemplate.put(Rotor.ANGLE_PROPERTY, getAngle());
   // The background image is stored only when one is set, so a restore with no entry gets a null
   // background.
   if (getBackgroundImage() != null)
    familyTemplate.put(Rotor.BACKGROUND_IMAGE_PROPERTY, new NewRestorableImageIcon(getBackgroundImage()));
   // The built-in pointer is left out, so readExternal falls back to it by passing null to
   // setPointerImage.
   if (usingCustomPointerImage && getPointerImage() != null)
    familyTemplate.put(Rotor.POINTER_IMAGE_PROPERTY, new NewRestorableImageIcon(getPointerImage()));
   familyTemplate.put(Rotor.BOUNDS_PROPERTY, getBounds());
   familyTemplate.put(Rotor.NAME_PROPERTY, getName());
   familyTemplate.put(Rotor.TOOLTIP_TEXT_PROPERTY, getToolTipText());
   familyTemplate.put(Rotor.MINIMUM_PROPERTY, getMinimum());
   familyTemplate.put(Rotor.MAXIMUM_PROPERTY, getMaximum());
   familyTemplate.put(Rotor.ZERO_ANGLE_PROPERTY, getZeroAngle());
   familyTemplate.put(Rotor.AUTO_RETURNING_TO_ZERO_ANGLE_PROPERTY, isAutoReturningToZeroAngle());
   familyTemplate.put(Rotor.DRAG_AND_DROP_STYLE_PROPERTY, isDragAndDropStyle());
   familyTemplate.put(Rotor.INVERTED_PROPERTY, isInverted());
   familyTemplate.put(Rotor.VISIBLE_PROPERTY, isVisible());
   out.writeObject(familyTemplate);
  }

 public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException
  {
   // Each get takes the key and a fallback from the DEFAULT_ constants for entries that are
   // absent.
   ESlateFieldMap familyTemplate = (ESlateFieldMap)in.readObject();
   setVisible(familyTemplate.get(Rotor.VISIBLE_PROPERTY, true));
   setName(familyTemplate.get(Rotor.NAME_PROPERTY, Rotor.DEFAULT_NAME));
   setBounds((Rectangle)familyTemplate.get(Rotor.BOUNDS_PROPERTY, Rotor.DEFAULT_BOUNDS));
   setOpaque(familyTemplate.get(Rotor.OPAQUE_PROPERTY, Rotor.DEFAULT_OPAQUE));
   // The zero angle and the inverted flag are restored before the angle. The angle's own property
   // change then fires with the final drawing settings already in place.
   setZeroAngle(familyTemplate.get(Rotor.ZERO_ANGLE_PROPERTY, Rotor.DEFAULT_ZERO_ANGLE));
   setInverted(familyTemplate.get(Rotor.INVERTED_PROPERTY, Rotor.DEFAULT_INVERTED));
   setAutoReturningToZeroAngle(familyTemplate.get(Rotor.AUTO_RETURNING_TO_ZERO_ANGLE_PROPERTY, Rotor.DEFAULT_AUTO_RETURNING_TO_ZERO_ANGLE));
   setMinimum(familyTemplate.get(Rotor.MINIMUM_PROPERTY, Rotor.DEFAULT_MINIMUM));
   setMaximum(familyTemplate.get(Rotor.MAXIMUM_PROPERTY, Rotor.DEFAULT_MAXIMUM));
   setAngle(familyTemplate.get(Rotor.ANGLE_PROPERTY, Rotor.DEFAULT_ANGLE));
   setToolTipText(familyTemplate.get(Rotor.TOOLTIP_TEXT_PROPERTY, Rotor.DEFAULT_TOOLTIP_TEXT));
   setBackgroundImage(Res.getImageUsingIcon(familyTemplate, Rotor.BACKGROUND_IMAGE_PROPERTY));
   // When no custom pointer was saved, this receives null and reinstalls the built-in image.
   setPointerImage(Res.getImageUsingIcon(familyTemplate, Rotor.POINTER_IMAGE_PROPERTY));
   setDragAndDropStyle(familyTemplate.get(Rotor.DRAG_AND_DROP_STYLE_PROPERTY, Rotor.DEFAULT_DRAG_AND_DROP_STYLE));
  }

 /**
  * Translates left-button mouse activity into pointer moves on one rotor, and is registered both
  * as a mouse listener and as a motion listener.
  */
 public static class MouseHandler extends MouseInputAdapter
  {
   final Rotor rotor;

   public MouseHandler(Rotor rotor) { this.rotor = rotor; }

   public void place(MouseEvent me) { rotor.turnPointerTo(me.getX(), me.getY()); }

   public void mousePressed(MouseEvent me)
    {
     if (!SwingUtilities.isLeftMouseButton(me)) return;
     // Drag-and-drop style mutes angle events from the press onward, while the drag is in
     // progress.
     if (rotor.isDragAndDropStyle()) rotor.setAdjusting(true);
     place(me);
    }

   public void mouseReleased(MouseEvent me)
    {
     if (!SwingUtilities.isLeftMouseButton(me)) return;
     // Adjusting is cleared before the final place so that this last move fires its event.
     if (rotor.isDragAndDropStyle()) rotor.setAdjusting(false);
     // nudge the stored angle so that the following place() sees a change and fires an event
     rotor.angle++;
     place(me);
     // Auto return snaps the pointer back to 0 after the release has been reported, which fires a
     // second angle change.
     if (rotor.isAutoReturningToZeroAngle()) rotor.gotoZeroAngle();
    }

   public void mouseDragged(MouseEvent me)
    {
     // Only left-button drags move the pointer, matching the press and release handlers.
     if (!SwingUtilities.isLeftMouseButton(me)) return;
     place(me);
    }
  }

 public static void main(String[] args)
  {
   // Runs the component standalone by passing its class name and default name to JComponentFrame.
   JComponentFrame.startJComponent("gr.minovel.gaia.rotor.Rotor", Rotor.DEFAULT_NAME, null);
  }
}
