package gr.elrerix.gaia.planet3d;

import javax.swing.JButton;

// This is a button which forces a repaint when it is enabled or disabled
class ForcePaintButton extends JButton
{
	private final Planet3D m_Planet3D;
	
	ForcePaintButton(Planet3D planet3d)
	{
		m_Planet3D = planet3d;
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Runs after super so the forced repaint shows the new enabled state.
		m_Planet3D.forcePaint(this);
	}
}
