// Stand-in for the component platform: a shared number.
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;

import java.util.Vector;

public class NumberSO extends SharedObject {
  private double value;

  public NumberSO(ESlateHandle handle, double value) {
    super(handle);
    this.value = value;
  }

  public double doubleValue() { return value; }
  public float floatValue() { return (float) value; }
  public int intValue() { return (int) value; }
  public Number getValue() { return value; }

  public void setValue(double v) { setValue(v, null); }

  public void setValue(double v, Vector path) {
    value = v;
    fire(path);
  }
}
