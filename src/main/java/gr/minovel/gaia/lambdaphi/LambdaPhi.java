package gr.minovel.gaia.lambdaphi;

import gr.elrerix.gaia.util.GeneralUtilities;
import gr.minovel.gaia.scripting.AsLambdaPhi2;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.utils.ESlateFieldMap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JPanel;

/**
 * Shows the longitude λ (the horizontal angle, on the equator seen from above the globe) and the
 * latitude φ (the vertical angle, on a meridian seen from the side), in degrees. Each can be
 * shown or hidden. The "LambdaPlug" and "PhiPlug" number plugs carry both values in and out.
 */
public class LambdaPhi extends JPanel implements ESlatePart, Externalizable, AsLambdaPhi2, LogoScriptable {
  static final long serialVersionUID = 1L;
  private static final String VERSION = "1.0";
  private static final Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);
  static final Color LAMBDA_COLOR = Color.blue;
  static final Color PHI_COLOR = Color.red;

  public static final String LAMBDA_PROPERTY = "lambda";
  public static final String PHI_PROPERTY = "phi";
  public static final String LAMBDA_VISIBLE_PROPERTY = "lambdaVisible";
  public static final String PHI_VISIBLE_PROPERTY = "phiVisible";

  private double lambda, phi;
  private boolean lambdaVisible = true, phiVisible = true;

  private transient ESlateHandle handle;
  private transient NumberSO lambdaSO, phiSO;

  public LambdaPhi() {
    setBackground(Color.white);
    setPreferredSize(new Dimension(300, 160));
    doESlateInit();
  }

  public ESlateHandle getESlateHandle() {
    if (handle == null) handle = ESlate.registerPart(this);
    return handle;
  }

  private void doESlateInit() {
    try {
      getESlateHandle().setUniqueComponentName(Res.localize("name"));
    }
    catch (RenamingForbiddenException e) {}
    getESlateHandle().setInfo(new ESlateInfo(Res.localize("title") + " (" + VERSION + ")", Res.localize_array("info")));
    lambdaSO = new NumberSO(getESlateHandle(), lambda);
    phiSO = new NumberSO(getESlateHandle(), phi);
    addPlug("LambdaPlug", lambdaSO, true);
    addPlug("PhiPlug", phiSO, false);
  }

  /** An in/out number plug; a number coming in sets λ or φ, which sends it on. */
  private void addPlug(String key, final NumberSO so, final boolean isLambda) {
    try {
      getESlateHandle().addPin(new MultipleInputMultipleOutputPin(getESlateHandle(), Res.bundle, key,
          NUMBER_PLUG_COLOR, NumberSO.class, so, new SharedObjectListener() {
            public void handleSharedObjectEvent(SharedObjectEvent e) {
              if (so.isLoop()) return;
              double value = ((NumberSO) e.getSharedObject()).doubleValue();
              if (isLambda) setLambda(value);
              else setPhi(value);
            }
          }));
    }
    catch (Exception e) {
      System.err.println("LambdaPhi: couldn't make NumberSO in/out plug " + key);
      e.printStackTrace();
    }
  }

  public String[] getSupportedPrimitiveGroups() {
    return new String[] {"gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives"};
  }

  public double getLambda() {
    return lambda;
  }

  public void setLambda(double newLambda) {
    double old = lambda;
    lambda = newLambda;
    lambdaSO.setValue(newLambda);
    firePropertyChange(LAMBDA_PROPERTY, old, newLambda);
    repaint();
  }

  public double getPhi() {
    return phi;
  }

  public void setPhi(double newPhi) {
    // A latitude past a pole folds back from it, as the joined parts take it.
    if (Math.abs(newPhi) > 90)
      newPhi = Math.toDegrees(GeneralUtilities.normaliseLatitude(Math.toRadians(newPhi)));
    double old = phi;
    phi = newPhi;
    phiSO.setValue(newPhi);
    firePropertyChange(PHI_PROPERTY, old, newPhi);
    repaint();
  }

  public void setPhiLambda(double phiValue, double lambdaValue) {
    setPhi(phiValue);
    setLambda(lambdaValue);
  }

  public boolean isLambdaVisible() {
    return lambdaVisible;
  }

  public void setLambdaVisible(boolean visible) {
    boolean old = lambdaVisible;
    lambdaVisible = visible;
    firePropertyChange(LAMBDA_VISIBLE_PROPERTY, old, visible);
    repaint();
  }

  public boolean isPhiVisible() {
    return phiVisible;
  }

  public void setPhiVisible(boolean visible) {
    boolean old = phiVisible;
    phiVisible = visible;
    firePropertyChange(PHI_VISIBLE_PROPERTY, old, visible);
    repaint();
  }

  /**
   * Two globes side by side: the left one seen from above the North pole, with λ measured on the
   * equator from the prime meridian; the right one seen from the side, with φ measured on the
   * meridian from the equator.
   */
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int half = getWidth() / 2;
    int r = Math.max(10, Math.min(half, getHeight() - 20) / 2 - 10);
    int cy = r + 10;
    if (lambdaVisible) drawAngle(g, half / 2, cy, r, lambda, LAMBDA_COLOR, "λ");
    if (phiVisible) drawAngle(g, half + half / 2, cy, r, phi, PHI_COLOR, "φ");
  }

  /** A globe with its reference radius, the radius at the angle, the arc between and the value. */
  private void drawAngle(Graphics g, int cx, int cy, int r, double degrees, Color color, String name) {
    g.setColor(Color.gray);
    g.drawOval(cx - r, cy - r, 2 * r, 2 * r);
    g.drawLine(cx, cy, cx + r, cy);
    double rad = Math.toRadians(degrees);
    g.setColor(color);
    g.drawLine(cx, cy, cx + (int) Math.round(r * Math.cos(rad)), cy - (int) Math.round(r * Math.sin(rad)));
    g.drawArc(cx - r / 3, cy - r / 3, 2 * r / 3, 2 * r / 3, 0, (int) Math.round(degrees));
    g.drawString(name + " = " + Math.round(degrees * 100) / 100.0 + "°", cx - r, cy + r + 15);
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    ESlateFieldMap map = new ESlateFieldMap(VERSION);
    map.put(LAMBDA_PROPERTY, lambda);
    map.put(PHI_PROPERTY, phi);
    map.put(LAMBDA_VISIBLE_PROPERTY, lambdaVisible);
    map.put(PHI_VISIBLE_PROPERTY, phiVisible);
    out.writeObject(map);
  }

  public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {
    ESlateFieldMap map = (ESlateFieldMap) in.readObject();
    setLambda(map.get(LAMBDA_PROPERTY, 0.0));
    setPhi(map.get(PHI_PROPERTY, 0.0));
    setLambdaVisible(map.get(LAMBDA_VISIBLE_PROPERTY, true));
    setPhiVisible(map.get(PHI_VISIBLE_PROPERTY, true));
  }
}
