package gr.elrerix.gaia.planet3d;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Clean up and exit when window is closed

class PlanetWindowListener extends WindowAdapter
{
	private final Planet3D m_Planet3D;
	
	PlanetWindowListener(Planet3D planet3d)
	{
		m_Planet3D = planet3d;
	}

	public void windowClosing(WindowEvent e)
	{
		// The planet is disposed first, then finalization and GC run, and only then does exit(0)
		// end the JVM.
		m_Planet3D.dispose();

		// Release resources before exiting
		System.runFinalization();
		System.gc();

		System.exit(0);
	}
}
