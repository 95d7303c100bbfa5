/*
 * Mouse listener that lowers the Y constituent of the given Vector3D by 5 on each click, through
 * its getter and setter.
 */
package gr.elrerix.gaia.gilbert.vector3d;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DecrementConstituentY extends MouseAdapter {
    private final Vector3D vector3D;

    DecrementConstituentY(Vector3D vector3D) {
        this.vector3D = vector3D;
    }

    public void mouseClicked(MouseEvent e) {
        vector3D.setConstituentY(vector3D.getConstituentY() - 5);
    }
}
