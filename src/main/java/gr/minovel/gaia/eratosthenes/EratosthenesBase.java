/*
 * Holds the shared state of the Eratosthenes views. It keeps two angles f1 and f2 and two heights
 * h1 and h2, each in a NumberSO shared object rather than in a plain field. The constructor
 * registers the component and builds one in/out plug per value. A value arriving on a plug is
 * routed through the matching setter, so range checks, property-change events and repaints apply
 * to plug changes as they do to calls from code. The derived values chain together: getH2 decides
 * the two-ovelisk mode, that mode decides the angle getF, and getF drives the arc length getS.
 * Externalization stores the four numbers and the background in a field map and restores them
 * through the same setters.
 */
package gr.minovel.gaia.eratosthenes;

import gr.norrinex.eslate.sharedObject.NumberSO;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JPanel;

/**
 *Base class for Eratosthenes Views
 */

abstract public class EratosthenesBase
    extends JPanel
    implements java.io.Externalizable, gr.minovel.gaia.scripting.AsEratosthenes,
    gr.norrinex.eslate.scripting.LogoScriptable {

  static final long serialVersionUID = 22022001L;

  /**
   * Starting values of the shared objects. Both default angles lie strictly between 0 and 90, so
   * they pass isValidAngle.
   */
  public static final double DEFAULT_F1 = 15.0; //in degrees
  public static final double DEFAULT_F2 = 15.0; //in degrees
  public static final double DEFAULT_H1 = 45.0;
  /**
   * A second height of 0 keeps two-ovelisk mode off at start, because that mode needs h2 above
   * zero.
   */
  public static final double DEFAULT_H2 = 0.0;
  public static final java.awt.Color DEFAULT_BACKGROUND = java.awt.Color.white;

  //property names
  public static final String F1_PROPERTY = "f1";
  /**
   * These names serve both as property-change names and as keys in the externalized field map, so
   * renaming one stops saved values from being read back.
   */
  public static final String F2_PROPERTY = "f2";
  public static final String H1_PROPERTY = "h1";
  public static final String H2_PROPERTY = "h2";
  public static final String BACKGROUND_PROPERTY = "background";

  //colors of nodes and objects
  static final java.awt.Color ARC_COLOR = new java.awt.Color(0, 150, 0);
  /**
   * FormulaView draws the arc symbol s and its explanation in ARC_COLOR, and the angle φ and its
   * explanation in this color.
   */
  static final java.awt.Color ANGLE_COLOR = java.awt.Color.magenta;
 static final java.awt.Color ANGLE1_COLOR = java.awt.Color.blue;
 static final java.awt.Color ANGLE2_COLOR = java.awt.Color.red;
 static final java.awt.Color POLE1_COLOR = ANGLE1_COLOR; //tower pole
 static final java.awt.Color POLE2_COLOR = ANGLE2_COLOR; //alternative tower pole

  /**
   * Appended in parentheses to the localized component name passed to setInfo.
   */
  private static final String VERSION = "2.0";

  /**
   * Created lazily by getESlateHandle and reused afterwards.
   */
  private gr.norrinex.eslate.base.ESlateHandle handle;

  NumberSO f1SO, f2SO, h1SO, h2SO; //shared objects behind the f1, f2, h1 and h2 plugs

  /**
   * Initialization must run here because every getter and setter reads the shared objects that
   * doESlateInit creates.
   */
  public EratosthenesBase() {
    setBackground(DEFAULT_BACKGROUND);
    doESlateInit();
  }

  /**
   * Registers the component only on the first call. doESlateInit calls this many times and gets
   * the same handle each time.
   */
  public gr.norrinex.eslate.base.ESlateHandle getESlateHandle() {
    if (handle == null) {
      handle = gr.norrinex.eslate.base.ESlate.registerPart(this);
    }
    return handle;
  }

  private final static Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);

  /**
   * The component name is looked up by the concrete class name, so each subclass gets its own
   * name. Each plug is built in its own try block, so if one fails, the failure is printed and the
   * remaining plugs are still added.
   */
  private void doESlateInit() {
    String n = Res.localize(this.getClass().getName());
    try {
      // If renaming is refused, the exception is ignored and setup still goes on to the info and
      // the plugs.
      getESlateHandle().setUniqueComponentName(n);
    }
    catch (gr.norrinex.eslate.base.RenamingForbiddenException e) {
    } //silent catch block
    getESlateHandle().setInfo(new gr.norrinex.eslate.base.ESlateInfo(n + " (" + VERSION + ")", Res.localize_array("info")));
    //init I/O SharedObjects
    f1SO = new NumberSO(getESlateHandle(), DEFAULT_F1);
    f2SO = new NumberSO(getESlateHandle(), DEFAULT_F2);
    h1SO = new NumberSO(getESlateHandle(), DEFAULT_H1);
    h2SO = new NumberSO(getESlateHandle(), DEFAULT_H2);
    //add bidirectional plugs
    try {
      // The NumberSO class is loaded on first use and cached in numberSOClass, and later plugs
      // reuse the cached value. A NoClassDefFoundError from classForName is an Error, not an
      // Exception, so the catch below does not handle it.
      gr.norrinex.eslate.base.Pin plug =
          new gr.norrinex.eslate.base.
          MultipleInputMultipleOutputPin(getESlateHandle(), Res.bundle,
                                         "f1Plug", NUMBER_PLUG_COLOR,
                                         numberSOClass == null ?
                                         (numberSOClass = classForName(
          "gr.norrinex.eslate.sharedObject.NumberSO"))
                                         : numberSOClass, f1SO,
                                         new gr.norrinex.eslate.base.sharedObject.
                                         SharedObjectListener() {
        public void handleSharedObjectEvent(gr.norrinex.eslate.base.sharedObject.
                                            SharedObjectEvent soe) {
          if (f1SO.isLoop()) {
            return; //don't respond to changes we initiated
          }
          // The incoming value goes through setF1, so an angle outside (0, 90) from a connected
          // plug is dropped and the current f1 is kept.
          double f1 = ( (NumberSO) soe.getSharedObject()).doubleValue();
          setF1(f1);
        }
      }
      );
      getESlateHandle().addPin(plug);
    }
    catch (Exception e) {
      System.err.println(
          "EratosthenesBase: couldn't make NumberSO in/out plug for f1");
      e.printStackTrace();
    }
    try {
      gr.norrinex.eslate.base.Pin plug =
          new gr.norrinex.eslate.base.
          MultipleInputMultipleOutputPin(getESlateHandle(), Res.bundle,
                                         "f2Plug", NUMBER_PLUG_COLOR,
                                         numberSOClass == null ?
                                         (numberSOClass = classForName(
          "gr.norrinex.eslate.sharedObject.NumberSO"))
                                         : numberSOClass, f2SO,
                                         new gr.norrinex.eslate.base.sharedObject.
                                         SharedObjectListener() {
        public void handleSharedObjectEvent(gr.norrinex.eslate.base.sharedObject.
                                            SharedObjectEvent soe) {
          if (f2SO.isLoop()) {
            return; //don't respond to changes we initiated
          }
          double f2 = ( (NumberSO) soe.getSharedObject()).doubleValue();
          setF2(f2);
        }
      }
      );
      getESlateHandle().addPin(plug);
    }
    catch (Exception e) {
      System.err.println(
          "EratosthenesBase: couldn't make NumberSO in/out plug for f2");
      e.printStackTrace();
    }
    try {
      gr.norrinex.eslate.base.Pin plug =
          new gr.norrinex.eslate.base.
          MultipleInputMultipleOutputPin(getESlateHandle(), Res.bundle,
                                         "h1Plug", NUMBER_PLUG_COLOR,
                                         numberSOClass == null ?
                                         (numberSOClass = classForName(
          "gr.norrinex.eslate.sharedObject.NumberSO"))
                                         : numberSOClass, h1SO,
                                         new gr.norrinex.eslate.base.sharedObject.
                                         SharedObjectListener() {
        public void handleSharedObjectEvent(gr.norrinex.eslate.base.sharedObject.
                                            SharedObjectEvent soe) {
          if (h1SO.isLoop()) {
            return; //don't respond to changes we initiated
          }
          double h1 = ( (NumberSO) soe.getSharedObject()).doubleValue();
          // Heights have no range check, so any value from this plug is accepted.
          setH1(h1);
        }
      }
      );
      getESlateHandle().addPin(plug);
    }
    catch (Exception e) {
      System.err.println(
          "EratosthenesBase: couldn't make NumberSO in/out plug for h1");
      e.printStackTrace();
    }
    try {
      gr.norrinex.eslate.base.Pin plug =
          new gr.norrinex.eslate.base.
          MultipleInputMultipleOutputPin(getESlateHandle(), Res.bundle,
                                         "h2Plug", NUMBER_PLUG_COLOR,
                                         numberSOClass == null ?
                                         (numberSOClass = classForName(
          "gr.norrinex.eslate.sharedObject.NumberSO"))
                                         : numberSOClass, h2SO,
                                         new gr.norrinex.eslate.base.sharedObject.
                                         SharedObjectListener() {
        public void handleSharedObjectEvent(gr.norrinex.eslate.base.sharedObject.
                                            SharedObjectEvent soe) {
          if (h2SO.isLoop()) {
            return; //don't respond to changes we initiated
          }
          double h2 = ( (NumberSO) soe.getSharedObject()).doubleValue();
          // Any value above zero arriving here turns two-ovelisk mode on.
          setH2(h2);
        }
      }
      );
      getESlateHandle().addPin(plug);
    }
    catch (Exception e) {
      System.err.println(
          "EratosthenesBase: couldn't make NumberSO in/out plug for h2");
      e.printStackTrace();
    }
  } //end doESlateInit

  private static Class numberSOClass;

  //gr.norrinex.eslate.scripting.LogoScriptable interface
  public String[] getSupportedPrimitiveGroups() {
    // Names the Logo primitive group class that scripts may use with this component.
    return new String[] {
        "gr.minovel.gaia.scripting.logo.EratosthenesPrimitives"};
  }

  /**
   * The shared object is set on every call, but the property-change event and repaint follow only
   * when the value differs. For example, setF1(15) on the default f1 of 15 sets f1SO and fires
   * nothing.
   */
  private void setValue(String propertyName, NumberSO so, double oldValue, double value) {
    so.setValue(value);
    if (oldValue!=value) {
      firePropertyChange(propertyName, oldValue, value);
      repaint();
    }
  }

  public double getH1() {
    return h1SO.doubleValue();
  }

  /**
   * Heights are stored without validation. A zero or negative h2 simply means single-ovelisk mode.
   */
  public void setH1(double h1) {
    setValue(H1_PROPERTY, h1SO, getH1(), h1);
  }

  public double getH2() {
    return h2SO.doubleValue();
  }

  public void setH2(double h2) {
    setValue(H2_PROPERTY, h2SO, getH2(), h2);
  }

  public double getF1() {
    return f1SO.doubleValue();
  }

  /**
   * Angles outside the open range (0, 90) are ignored without any error. For example, setF1(0) or
   * setF1(90) leaves f1 unchanged.
   */
  public void setF1(double f1) {
    if (isValidAngle(f1)) {
      setValue(F1_PROPERTY, f1SO, getF1(), f1);
    }
  }

  public double getF2() {
    return f2SO.doubleValue();
  }

  public void setF2(double f2) {
    if (isValidAngle(f2)) {
      setValue(F2_PROPERTY, f2SO, getF2(), f2);
    }
  }

  //two-ovelisk mode is on while the height of the second ovelisk is positive
  public boolean isUsingTwoOvelisks() {
    return (getH2() > 0);
  }

  public void setUsingTwoOvelisks(boolean flag) {
    // true sets h2 to DEFAULT_H1 (45) and false sets it to DEFAULT_H2 (0).
    setH2(flag?DEFAULT_H1:DEFAULT_H2); //this fires change of h2 !!!
  }

  /**
   * In two-ovelisk mode the result is the gap between the two angles, so f1=20 and f2=15 give 5.
   * Otherwise it is f1 alone. The call to isUsingTwoOvelisks is dispatched dynamically, so a
   * subclass that overrides it also changes this result.
   */
  public double getF() {
    return
        isUsingTwoOvelisks() ?
        Math.abs(getF1() - getF2()) : getF1(); //abs() since either angle may be the larger one
  }

  private static final int CircleRadius = 111805; //meters per degree of arc

  public double getS() { //also in meters
    // With the default angle of 15 this gives 111805 * 15 = 1677075 meters.
    return CircleRadius * getF(); //meters
  }

  /**
   * Returns the per-degree constant itself, not a value computed from the angles.
   */
  public int getR() { //also in meters
    return CircleRadius; //meters
  }

  /**
   * Both bounds are exclusive: 0 and 90 are rejected and 89.9 is accepted.
   */
  public boolean isValidAngle(double f1) {
    return (f1 > 0 && f1 < 90);
  }

  /**
   * Writes a single field map object. readExternal expects exactly that object next in the stream.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    gr.norrinex.eslate.utils.ESlateFieldMap fm = new gr.norrinex.eslate.utils.ESlateFieldMap("1.1");
    fm.put(F1_PROPERTY,getF1());
    fm.put(H1_PROPERTY,getH1());
    fm.put(F2_PROPERTY,getF2());
    fm.put(H2_PROPERTY,getH2());
    fm.put(BACKGROUND_PROPERTY,this.getBackground());
    out.writeObject(fm);
  }

  /**
   * Values missing from the map fall back to the defaults. Restoring goes through the setters, so
   * each changed value fires a property change and repaints. A stored angle outside (0, 90) is
   * skipped, which leaves the current value in place.
   */
  public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {
    gr.norrinex.eslate.utils.ESlateFieldMap fm = (gr.norrinex.eslate.utils.ESlateFieldMap)in.readObject();
    setF1(fm.get(F1_PROPERTY,DEFAULT_F1));
    setH1(fm.get(H1_PROPERTY,DEFAULT_H1));
    setF2(fm.get(F2_PROPERTY,DEFAULT_F2));
    setH2(fm.get(H2_PROPERTY,DEFAULT_H2));
    setBackground((java.awt.Color)fm.get(BACKGROUND_PROPERTY,DEFAULT_BACKGROUND));
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked error, so the lookup can sit inside
   * the plug constructor expressions.
   */
  static Class classForName(String className){
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
