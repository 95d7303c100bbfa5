package gr.elrerix.gaia.planet3d;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

// This listener disposes the planet and removes all components
// from the frame's content pane.

class DisposeFrameMouseListener extends MouseAdapter
{
	private final JFrame tmp;
	private final Planet3D m_Planet3D;
	
	DisposeFrameMouseListener(Planet3D planet3d, JFrame tmp)
	{
		m_Planet3D = planet3d;
		this.tmp = tmp;
	}
	
	/**
	 * The planet is disposed before its components are removed from the content pane. The frame
	 * itself is left open.
	 */
	public void mousePressed(MouseEvent e)
	{
		// Dispose the planet
		m_Planet3D.dispose();

		// remove all components from the content pane
		tmp.getContentPane().removeAll();
	}
}
