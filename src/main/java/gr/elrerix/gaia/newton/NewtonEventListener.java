/*
 * Declares one callback per simulation control event, covering orbit and view choices, play, stop
 * and reset presses, and satellite selection, deselection and clicks.
 */
package gr.elrerix.gaia.newton;

public interface NewtonEventListener 
{
    void inertiaOrbitSelected(NewtonEvent e);
    void planetSelected(NewtonEvent e);
    void playPressed(NewtonEvent e);
    void equitorialOrbitSelected(NewtonEvent e);
    void resetPressed(NewtonEvent e);
    void satelliteSelected(NewtonEvent e);
    void satelliteDeselected(NewtonEvent e);
    void stepViewSelected(NewtonEvent e);
    void stopPressed(NewtonEvent e);
    void stroboViewSelected(NewtonEvent e);
	void satelliteClicked(NewtonEvent e);
}
