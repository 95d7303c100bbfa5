package gr.elrerix.gaia.planet3d;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// This listener toggles the visibility of the "down" toolbar

class DownToolbarToggleListener extends MouseAdapter
{
	private final Planet3D m_Planet3D;
	
	DownToolbarToggleListener(Planet3D planet3d)
	{
		m_Planet3D = planet3d;
	}

	public void mousePressed(MouseEvent e)
	{
		// Toggle the visibility of the toolbar
		m_Planet3D.setDownToolbarVisible(!m_Planet3D.isDownToolbarVisible());
		// Laying out, repainting and revalidating makes the toggled toolbar's space appear or
		// vanish without waiting for another event.
		m_Planet3D.doLayout();
		m_Planet3D.repaint();
		m_Planet3D.revalidate();
	}
}
