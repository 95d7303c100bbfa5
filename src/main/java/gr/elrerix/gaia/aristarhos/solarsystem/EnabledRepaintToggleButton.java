/*
 * Swing toggle button that paints itself synchronously each time its enabled state is set.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

class EnabledRepaintToggleButton extends javax.swing.JToggleButton
{
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		java.awt.Graphics g = getGraphics();
		if (g != null) { try { super.paint(g); } finally { g.dispose(); } }
	}
}
