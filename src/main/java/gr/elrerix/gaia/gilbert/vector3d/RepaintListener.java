/*
 * Component listener that repaints the owning Vector3D's component after every resize, move, show
 * or hide event it receives.
 */
package gr.elrerix.gaia.gilbert.vector3d;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class RepaintListener extends ComponentAdapter {
    private final Vector3D owner;

    RepaintListener(Vector3D owner) {
        this.owner = owner;
    }

    /**
     * owner.thisObject must be a java.awt.Component, or this cast throws ClassCastException on the
     * first event.
     */
    public void componentResized(ComponentEvent e) {
        ((Component) owner.thisObject).repaint();
    }

    public void componentMoved(ComponentEvent e) {
        ((Component) owner.thisObject).repaint();
    }

    public void componentShown(ComponentEvent e) {
        ((Component) owner.thisObject).repaint();
    }

    public void componentHidden(ComponentEvent e) {
        ((Component) owner.thisObject).repaint();
    }
}
