// Stand-in for the component platform: a part whose state includes an altitude.
package gr.norrinex.eslate.stage.models;

public interface HasAltitude {
  double getAltitude();
  void setAltitude(double altitude);
}
