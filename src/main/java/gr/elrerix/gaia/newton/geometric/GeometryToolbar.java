/*
 * Builds a horizontal bar of icon buttons that switch display layers of an orbit canvas on and
 * off: axes, stroboscopic orbit, trace, velocity vector and its x and y parts, force vector,
 * Kepler areas and labels. A further button opens a small dialog that shows the force law for the
 * active orbit. Each toggle keeps a boolean flag. Its setter stores the flag and calls a private
 * apply method, which marks the button as pressed with a lowered bevel border, pushes the state to
 * every arrow the canvas holds, then repaints. Mouse hover gives a raised border to buttons that
 * are not pressed. Axis state is kept by the canvas itself, not by a flag here.
 */
package gr.elrerix.gaia.newton.geometric;

import gr.elrerix.gaia.newton.ExpandableArrow;
import gr.elrerix.gaia.newton.IOrbit;
import gr.elrerix.gaia.newton.JCanvas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class GeometryToolbar extends JMenuBar implements ActionListener, MouseListener
{

	private JCanvas canvas;
	protected JButton showAxis;
	protected JButton showStrobo;
	protected JButton showTrace;
	protected JButton showVelocityArrow;
	protected JButton showVelocityComponentsArrow;
	protected JButton showForceArrow;
	protected JButton showKepler;
	protected JButton showFormula;
	protected JButton labelsButton;
	
	/**
	 * Pressed flags. The constructor starts velocity and labels as on and the rest as off. They
	 * reach the canvas only when a setter or upDateButtons runs.
	 */
	private boolean isStroboPressed;
	private boolean isTracePressed;
	private boolean isVelocityPressed;
	private boolean isVelocityXYPressed;
	private boolean isForcePressed;
	private boolean isKeplerPressed;
	private boolean isLabelsVisiblePressed;
	
	/**
	 * The formula dialog and its panel are created once and reused; actionPerformed refills the
	 * panel when it opens a hidden dialog.
	 */
	final JDialog dialog;
	final private FormulaPanel panel;

	GeometryToolbar(JCanvas  newCanvas)
	{
		canvas=null;
		
		showAxis = null;
		showStrobo = null;
		showTrace = null;
		showVelocityArrow = null;
		showVelocityComponentsArrow = null;
		showForceArrow = null;
		showKepler = null;
		showFormula = null;
		labelsButton = null;
		
		isStroboPressed = false;
		isTracePressed = false;
		isVelocityPressed = true;
		isVelocityXYPressed = false;
		isForcePressed = false;
		isKeplerPressed = false;
		isLabelsVisiblePressed = true;
		
		dialog = new JDialog();
		panel = new FormulaPanel();
		
		// Hiding on deactivation as well as on closing makes the dialog vanish as soon as focus
		// moves elsewhere; the same JDialog is kept for the next open.
		dialog.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e) 
				{
					dialog.setVisible(false);
				}
				public void windowDeactivated(WindowEvent e) 
				{
					dialog.setVisible(false);
				}
			});
		
		dialog.setTitle(GeometryToolbar.LAW_NAME);
		dialog.setSize(new Dimension(405, 150));
		// Inside the constructor the toolbar has not been added to a container yet, so getParent
		// returns null and the dialog is placed in the middle of the screen.
		dialog.setLocationRelativeTo(this.getParent());
		dialog.setResizable(false);
		
		Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(panel, BorderLayout.CENTER);
		contentPane.setBackground(Color.white);
		
		canvas = newCanvas;
		

		// Buttons and separators are added in display order, and each button gets this object as
		// its action and mouse listener through createIconButton.
		showAxis           = createIconButton(GeometryToolbar.AXIS_ICON, GeometryToolbar.empty, GeometryToolbar.AXIS_TOOLTIP, "Axis");
		this.add(newSeparator(10));
		this.add(showAxis);
		this.add(newSeparator(10));
		showStrobo         = createIconButton(GeometryToolbar.ORBIT_STROBO_PRESSED_ICON, GeometryToolbar.empty, GeometryToolbar.ORBIT_STROBO_PRESSED_TOOLTIP, "Strobo");
		this.add(showStrobo);
		showTrace          = createIconButton(GeometryToolbar.TRACE_ICON, GeometryToolbar.empty, GeometryToolbar.TRACE_TOOLTIP, "Trace");
		this.add(showTrace);
		this.add(newSeparator(10));
		// The velocity button alone starts with the lowered border, matching isVelocityPressed
		// being true at start.
		showVelocityArrow  = createIconButton(GeometryToolbar.VELOCITY_ICON, GeometryToolbar.loweredbevel, GeometryToolbar.VELOCITY_TOOLTIP, "Velocity");
		this.add(showVelocityArrow);
		showVelocityComponentsArrow  = createIconButton(GeometryToolbar.VELOCITY_XY_ICON, GeometryToolbar.empty, GeometryToolbar.VELOCITY_XY_TOOLTIP, "Velocity_Compponents");
		this.add(showVelocityComponentsArrow);
		showForceArrow     = createIconButton(GeometryToolbar.FORCE_ICON, GeometryToolbar.empty, GeometryToolbar.FORCE_TOOLTIP, "Force");
		this.add(showForceArrow);
		this.add(newSeparator(10));
		showKepler         = createIconButton(GeometryToolbar.KEPLER_ICON, GeometryToolbar.empty, GeometryToolbar.KEPLER_TOOLTIP, "Kepler");
		this.add(showKepler);
		this.add(newSeparator(10));
		showFormula        = createIconButton(GeometryToolbar.FORMULA_ICON, GeometryToolbar.empty, GeometryToolbar.FORMULA_TOOLTIP, "Formula");
		this.add(showFormula);
		this.add(newSeparator(10));
		labelsButton       = createIconButton(GeometryToolbar.LABELS_ICON, GeometryToolbar.empty, GeometryToolbar.LABELS_TOOLTIP, "Labels");
		// The labels button is built and wired but hidden, so labels can be switched only through
		// setLabelsVisiblePressed; its flag starts true.
		labelsButton.setVisible(false);
		this.add(labelsButton);			
	}


	/**
	 * Returns a gap panel 30 pixels high that prefers 6 pixels of width and may shrink to 2 or
	 * grow to maxwidth, so the menu bar's layout can absorb spare width in the gaps.
	 */
	private JPanel newSeparator(int maxwidth)
	{
		JPanel tmp = new JPanel();
		tmp.setPreferredSize(new Dimension(6, 30));
		tmp.setMaximumSize(new Dimension(maxwidth, 30));
		tmp.setMinimumSize(new Dimension(2, 30));
		return tmp;
	}


	/**
	 * Re-applies every stored flag except the axis one to the button borders and to the canvas and
	 * all its arrows.
	 */
	protected void upDateButtons()
	{
		setStrobo();
		setForce();
		setKepler();
		setLabelsVisiblePressed();
		setTrace();
		setVelocity();
		setVelocityComponents();		
	}

	private void setStrobo()
	{
		if (isStroboPressed)
			showStrobo.setBorder(loweredbevel);
		else
			showStrobo.setBorder(empty);
			
		// Each index below getComponentLength is cast to ExpandableArrow, so the canvas must hold
		// that type there; any other object throws ClassCastException.
		for (int i=0; i< canvas.getComponentLength(); i++) 
			((ExpandableArrow)canvas.getExpandableArrowAt(i)).getOrbitUI().setStroboVisible(isStroboPressed);
			
		((Component)canvas).repaint();
	}


	private void setTrace()
	{
		if (isTracePressed)
			showTrace.setBorder(loweredbevel);
		else
			showTrace.setBorder(empty);
		
		for (int i=0; i< canvas.getComponentLength(); i++) 
			((ExpandableArrow)canvas.getExpandableArrowAt(i)).getOrbitUI().setTraceVisible(isTracePressed);
			
		((Component)canvas).repaint();
	}


	private void setForce()
	{
		if (isForcePressed)
			showForceArrow.setBorder(loweredbevel);
		else
			showForceArrow.setBorder(empty);

		// Here the repaint runs once per arrow inside the loop, and not at all when the canvas
		// holds no arrows.
		for (int j=0; j< canvas.getComponentLength(); j++)
		{
			ExpandableArrow ea = (ExpandableArrow)canvas.getExpandableArrowAt(j);
			((JComponent)ea.getForce()).setVisible(isForcePressed);
			((Component)canvas).repaint();
		}
	}


	private void setKepler()
	{	
		if (isKeplerPressed) 
			showKepler.setBorder(loweredbevel);
		else
			showKepler.setBorder(empty);
			
		for (int i=0; i< canvas.getComponentLength(); i++) 
			((ExpandableArrow)canvas.getExpandableArrowAt(i)).getOrbitUI().setKeplerVisible(isKeplerPressed);
			
		((Component)canvas).repaint();
	}


	private void setLabelsVisiblePressed()
	{
		if (isLabelsVisiblePressed) 
			labelsButton.setBorder(loweredbevel);
		else
			labelsButton.setBorder(empty);
            
		// Selectable and unselectable labels on the canvas follow the same single flag; no repaint
		// is requested here.
		canvas.setSelectableLabelVisible(isLabelsVisiblePressed);
		canvas.setUnSelectableLabelVisible(isLabelsVisiblePressed);
	}


	private void setVelocity()
	{
		if (isVelocityPressed)
			showVelocityArrow.setBorder(loweredbevel);
		else 
			showVelocityArrow.setBorder(empty);
			
		// The part that getResultant returns for each arrow is what the velocity button shows or
		// hides.
		for (int i=0; i< canvas.getComponentLength(); i++)
		{
			ExpandableArrow ea = (ExpandableArrow)canvas.getExpandableArrowAt(i);
			((JComponent)ea.getResultant()).setVisible(isVelocityPressed);
		}
		((Component)canvas).repaint();
	}


	private void setVelocityComponents()
	{
		if (isVelocityXYPressed)
			showVelocityComponentsArrow.setBorder(loweredbevel);
		else
			showVelocityComponentsArrow.setBorder(empty);	
		// Both the x and y constituents share one flag, so they appear or vanish together.
		for (int i=0; i< canvas.getComponentLength(); i++)
		{
			ExpandableArrow ea = (ExpandableArrow)canvas.getExpandableArrowAt(i);
			((JComponent)ea.getConstituentX()).setVisible(isVelocityXYPressed);
			((JComponent)ea.getConstituentY()).setVisible(isVelocityXYPressed);
		}
		((Component)canvas).repaint();
	}

// Listeners


	public void actionPerformed(ActionEvent e)
	{
		// Sources are matched by reference against the stored buttons. Each toggle inverts its
		// current state and hands it to the matching setter, which applies it.
		if (e.getSource() == showAxis)
		{
			// Toggle the state of the buttons & flags

			setAxisPressed(!isAxisPressed());
		}
		else if (e.getSource() == showStrobo)
		{
			// Toggle the state of the buttons & flags
			setStroboPressed(!this.isStroboPressed());
		}
		else if (e.getSource() == showTrace)
		{
			// Toggle the state of the buttons & flags
			setTracePressed(!this.isTracePressed());
		}
		else if (e.getSource() == showVelocityArrow)
		{
			// Toggle the state of the buttons & flags
			setVelocityPressed(!this.isVelocityPressed());
		}
		else if (e.getSource() == showVelocityComponentsArrow)
		{
			// Toggle the state of the buttons & flags
			setVelocityXYPressed(!this.isVelocityXYPressed());
		}
		else if (e.getSource() == showForceArrow)
		{
			// Toggle the state of the buttons & flags
			setForcePressed(!this.isForcePressed());
		}
		else if (e.getSource() == showKepler)
		{
			// Toggle the state of the buttons & flags
			setKeplerPressed(!this.isKeplerPressed());
		}
		else if (e.getSource() == labelsButton)
		{
			// Toggle the state of the buttons & flags
			setLabelsVisiblePressed(!this.isLabelsVisiblePressed());
		}
		else if (e.getSource() == showFormula)
		{
			// Show formula dialog
			if (!dialog.isVisible())
			{
				// A negative id means no orbit is active, and then the click does nothing.
				// Otherwise the dialog is shown and the panel is filled with the centre mass, body
				// mass, distance and force of that orbit.
				int activeOrbit = canvas.getActiveComponentId();
				if (activeOrbit >= 0)
				{
					dialog.setVisible(true);
					IOrbit orbit = canvas.getOrbitAt(activeOrbit);
					panel.setPlanetMass(orbit.getCenterMass());
					panel.setBodyMass(orbit.getMass());
					panel.setDistance(orbit.getDistanceFromCenter());
					panel.setForce(orbit.getForce());
					panel.setFormulaIcon(GeometryToolbar.FORMULA_DIALOG_ICON);
					panel.setAlignmentX(Component.CENTER_ALIGNMENT);
					panel.setOpaque(false);
					panel.repaint();
				}
			}
			else
			{
				// When the dialog is already visible, the click just shows it again without
				// refreshing the values.
				dialog.setVisible(true);
			}
		}
	}


	/**
	 * Builds a fixed-size button named after name plus _JButton, such as Axis_JButton. Width is
	 * the icon width plus 10 but at least 30, and height is 30: a 16-pixel icon gives 30 by 30, a
	 * 40-pixel icon gives 50 by 30. Preferred, minimum and maximum sizes are equal, so the layout
	 * cannot stretch it.
	 */
	private JButton createIconButton(ImageIcon icon, Border border,
									 String tooltip, String name)
	{
		JButton jtb = new JButton(icon);
		jtb.setName(name+"_"+"JButton");

		jtb.setBorder(border);
		jtb.setToolTipText(tooltip);
		jtb.addActionListener(this);
		jtb.addMouseListener(this);
		Dimension dim = new Dimension(java.lang.Math.max(icon.getIconWidth() + 10, 30), 30);
		jtb.setPreferredSize(dim);
		jtb.setMaximumSize(dim);
		jtb.setMinimumSize(dim);
		jtb.setFocusPainted(false);
		return jtb;
	}


	public FormulaPanel getFormulaPanel()
	{
		return panel;
	}
	/**
	 * Axis state is read from the canvas rather than from a field here, and setAxisPressed writes
	 * it back there.
	 */
	public boolean isAxisPressed()
	{
		return canvas.isAxisVisible();
	}
	protected void setAxisPressed(boolean b)
	{
		if (b)
			showAxis.setBorder(loweredbevel);
		else
			showAxis.setBorder(empty);
			
		canvas.setAxisVisible(b);
		((Component)canvas).repaint();
	}
	public boolean isForcePressed()
	{
		return isForcePressed;
	}
	/**
	 * Each setter stores its flag first, because the apply method it calls reads the field, not
	 * the argument.
	 */
	protected void setForcePressed(boolean b)
	{
		isForcePressed = b;
		setForce();
	}
	
	public boolean isKeplerPressed()
	{
		return isKeplerPressed;
	}
	protected void setKeplerPressed(boolean b)
	{
		isKeplerPressed = b;
		setKepler();
	}
	public boolean isLabelsVisiblePressed()
	{
		return isLabelsVisiblePressed;
	}
	protected void setLabelsVisiblePressed(boolean b)
	{
		isLabelsVisiblePressed = b;
		setLabelsVisiblePressed();
	}
	public boolean isStroboPressed()
	{
		return isStroboPressed;
	}
	protected void setStroboPressed(boolean b)
	{
		isStroboPressed = b;
		setStrobo();
	}
	public boolean isTracePressed()
	{
		return isTracePressed;
	}
	protected void setTracePressed(boolean b)
	{
		isTracePressed = b;
		setTrace();
	}
	public boolean isVelocityPressed()
	{
		return isVelocityPressed;
	}
	protected void setVelocityPressed(boolean b)
	{
		isVelocityPressed = b;
		setVelocity();
	}
	public boolean isVelocityXYPressed()
	{
		return isVelocityXYPressed;
	}
	protected void setVelocityXYPressed(boolean b)
	{
		isVelocityXYPressed = b;
		setVelocityComponents();
	}
	
	/**
	 * Casts the source to JButton, matching the buttons createIconButton registers this listener
	 * on. Only a button whose border is the shared empty instance gets the hover border, so a
	 * pressed button keeps its lowered bevel.
	 */
	public void mouseEntered(MouseEvent evt)
	{
		JButton b = (JButton) evt.getComponent();
		if (b.isEnabled() && b.getBorder().equals(GeometryToolbar.empty))
				b.setBorder(GeometryToolbar.raisedbevel);
	}
		
	/**
	 * Restores the empty border only while the hover border is still on. A button toggled on while
	 * hovered already has the lowered bevel and keeps it.
	 */
	public void mouseExited(MouseEvent evt)
	{
		JButton b = (JButton) evt.getComponent();
		if (b.isEnabled() && b.getBorder().equals(GeometryToolbar.raisedbevel))
				b.setBorder(GeometryToolbar.empty);
	}
	
	public void mouseClicked(MouseEvent evt) {}
	public void mousePressed(MouseEvent evt) {}
	public void mouseReleased(MouseEvent evt) {}
	
	/**
	 * Shared border instances; the hover and pressed checks compare against these exact objects.
	 */
	private static final Border etched        = BorderFactory.createEtchedBorder();
	private static final Border raisedbevel   = BorderFactory.createRaisedBevelBorder();
	private static final Border loweredbevel  = BorderFactory.createLoweredBevelBorder();
	private static final Border empty         = BorderFactory.createEmptyBorder();

	/**
	 * Icons and tooltip texts are loaded through Res once, at class initialisation, before any
	 * constructor runs.
	 */
	private static final ImageIcon AXIS_ICON   			= Res.loadImageIcon("axis.gif");
	private static final ImageIcon ORBIT_STROBO_PRESSED_ICON   			= Res.loadImageIcon("orbit_strobepressed.gif");
	private static final ImageIcon TRACE_ICON          = Res.loadImageIcon("trace.gif");
	private static final ImageIcon VELOCITY_ICON       = Res.loadImageIcon("velocity.gif");
	private static final ImageIcon VELOCITY_XY_ICON          = Res.loadImageIcon("velocityXY.gif");
	private static final ImageIcon FORCE_ICON          = Res.loadImageIcon("force.gif");
	private static final ImageIcon KEPLER_ICON         = Res.loadImageIcon("kepler.gif");
	private static final ImageIcon LABELS_ICON         = Res.loadImageIcon("labels.gif");
	private static final ImageIcon FORMULA_ICON        = Res.loadImageIcon("formula.gif");
	private static final ImageIcon FORMULA_DIALOG_ICON = Res.loadImageIcon("newtonFormula.gif");
	
	private static final String AXIS_TOOLTIP					= Res.localize("axis");
	private static final String ORBIT_STROBO_PRESSED_TOOLTIP	= Res.localize("strobo");
	private static final String TRACE_TOOLTIP					= Res.localize("trace");
	private static final String VELOCITY_TOOLTIP				= Res.localize("velocity");
	private static final String VELOCITY_XY_TOOLTIP				= Res.localize("velocityxy");
	private static final String FORCE_TOOLTIP					= Res.localize("force");
	private static final String KEPLER_TOOLTIP					= Res.localize("kepler");
	private static final String LABELS_TOOLTIP					= Res.localize("labels");
	private static final String FORMULA_TOOLTIP					= Res.localize("law");
	private static final String LAW_NAME						= Res.localize("lawName");
	
	
}
