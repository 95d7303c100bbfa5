package gr.elrerix.gaia.planet3d;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// This listener toggles the visibility of the "up" toolbar

class UpToolbarToggleListener extends MouseAdapter
{
	private final Planet3D m_Planet3D;
	
	UpToolbarToggleListener(Planet3D planet3d)
	{
		m_Planet3D = planet3d;
	}

	public void mousePressed(MouseEvent e)
	{
		// Toggle the visibility of the "up" toolbar
		m_Planet3D.setUpToolbarVisible(!m_Planet3D.isUpToolbarVisible());
		// Laying out, repainting and revalidating makes the toolbar's space appear or vanish at
		// once.
		m_Planet3D.doLayout();
		m_Planet3D.repaint();
		m_Planet3D.revalidate();
	}
}
