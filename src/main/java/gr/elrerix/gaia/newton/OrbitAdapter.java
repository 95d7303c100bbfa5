/*
 * Implements every OrbitListener method as a no-op, so a listener such as the status bar's can
 * extend it and override only the orbit changes it reacts to.
 */
package gr.elrerix.gaia.newton;

public class OrbitAdapter implements OrbitListener {
	public void framePositionChanged(IOrbit o){}
	public void orbitAdvanced(IOrbit o){}
	public void positionChanged(IOrbit o){}
	public void velocityChanged(IOrbit o){}
	public void visibilityChanged(IOrbit o){}
	public void selectionChanged(IOrbit o){}
	public void planetChanged(IOrbit o){}
	public void massChanged(IOrbit o){}
	public void radiusChanged(IOrbit o){}
	public void nameChanged(IOrbit o){}
	public void pointsChanged(IOrbit o){}
}
