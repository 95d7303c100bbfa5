// Stand-in for the component platform's slider: a JSlider over a real range from..to in steps
// of step. The JSlider's integer value counts the steps from "from".
package gr.norrinex.utils;

import java.awt.event.MouseEvent;

import javax.swing.JSlider;

public class ValueSlider extends JSlider {
  private double from = 0, to = 100, step = 1;
  private boolean usingValueAsToolTip;

  public ValueSlider() {
    this(0, 50, 100, 1);
  }

  public ValueSlider(double min, double max, double step) {
    this(min, min, max, step);
  }

  public ValueSlider(double min, double value, double max, double step) {
    setMinValueMaxStep(min, value, max, step);
  }

  public void setMinMaxStep(double min, double max, double step) {
    setMinValueMaxStep(min, getRealValue(), max, step);
  }

  /** Sets the range and step; the value is kept inside the range. */
  public void setMinValueMaxStep(double min, double value, double max, double step) {
    this.from = min;
    this.to = max;
    this.step = step > 0 ? step : 1;
    int steps = (int) Math.round(Math.abs(max - min) / this.step);
    setMinimum(0);
    setMaximum(steps);
    setRealValue(value);
  }

  public double getFrom() { return from; }
  public double getTo() { return to; }
  public double getStep() { return step; }

  public void setFrom(double from) { setMinValueMaxStep(from, getRealValue(), to, step); }
  public void setTo(double to) { setMinValueMaxStep(from, getRealValue(), to, step); }
  public void setStep(double step) { setMinValueMaxStep(from, getRealValue(), to, step); }

  /** The value of the current step, between from and to. */
  public double getRealValue() {
    return getMaximum() == 0 ? from : from + (to - from) * getValue() / getMaximum();
  }

  /** Moves to the step nearest the value, clamped to the range. */
  public void setRealValue(double value) {
    setValue(to == from ? 0 : (int) Math.round((value - from) / (to - from) * getMaximum()));
  }

  public boolean isUsingValueAsToolTip() { return usingValueAsToolTip; }

  public void setUsingValueAsToolTip(boolean b) {
    usingValueAsToolTip = b;
    if (b)
      javax.swing.ToolTipManager.sharedInstance().registerComponent(this);
  }

  public String getToolTipText(MouseEvent e) {
    return usingValueAsToolTip ? String.valueOf(getRealValue()) : super.getToolTipText(e);
  }
}
