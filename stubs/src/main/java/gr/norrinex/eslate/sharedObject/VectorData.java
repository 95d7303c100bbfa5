// Stand-in for the component platform: a shared 2-D vector.
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;

import java.util.Vector;

public class VectorData extends SharedObject {
  private double x, y;

  public VectorData(ESlateHandle handle) {
    super(handle);
  }

  public double getX() { return x; }
  public double getY() { return y; }

  public void setVectorData(double x, double y) { setVectorData(x, y, null); }

  public void setVectorData(double x, double y, Vector path) {
    this.x = x;
    this.y = y;
    fire(path);
  }
}
