/*
 * Declares the callbacks an OrbitListener receives once registered with an IOrbit, one per kind of
 * orbit change, each passing the orbit concerned.
 */
package gr.elrerix.gaia.newton;

public interface OrbitListener {
	public void framePositionChanged(IOrbit o);
	public void orbitAdvanced(IOrbit o);
	public void positionChanged(IOrbit o);
	public void velocityChanged(IOrbit o);
	public void visibilityChanged(IOrbit o);
	public void selectionChanged(IOrbit o);
	public void planetChanged(IOrbit o);
	public void massChanged(IOrbit o);
	public void radiusChanged(IOrbit o);
	public void nameChanged(IOrbit o);
	public void pointsChanged(IOrbit o);
}
