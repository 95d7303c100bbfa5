// Stand-in for the component platform: a part whose state is an angle in degrees.
package gr.norrinex.eslate.stage.models;

public interface HasAngle {
  double getAngle();
  void setAngle(double angle);
}
