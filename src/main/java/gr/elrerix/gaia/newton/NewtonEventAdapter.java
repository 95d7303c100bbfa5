/*
 * Gives every NewtonEventListener callback an empty body, so a subclass can override only the
 * events it handles and inherit no-op handling for all the rest.
 */
package gr.elrerix.gaia.newton;

public class NewtonEventAdapter implements NewtonEventListener 
{
	public void inertiaOrbitSelected(NewtonEvent e){}
    public void planetSelected(NewtonEvent e){}
    public void playPressed(NewtonEvent e){}
    public void equitorialOrbitSelected(NewtonEvent e){}
    public void resetPressed(NewtonEvent e){}
    public void satelliteSelected(NewtonEvent e){}
    public void satelliteDeselected(NewtonEvent e){}
    public void stepViewSelected(NewtonEvent e){}
    public void stopPressed(NewtonEvent e){}
    public void stroboViewSelected(NewtonEvent e){}
	public void satelliteClicked(NewtonEvent e){}
}
