package gr.elrerix.gaia.newton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The surface on which the Newton model's bodies are drawn: an ExpandableArrow (and its OrbitUI)
 * for each orbit, addressed by index, which is also the orbit's and the arrow's id (the planet 0,
 * the target 1, the satellites from 2). The space origin is the canvas centre, where the centre
 * arrow (the planet) sits. Labels show the id plus one.
 * <p>
 * Pressing a body's icon makes it the active one; clicking the centre body tells the listeners
 * planetSelected, clicking another satelliteClicked, with the body's name. While dragging is on,
 * a movable body follows the mouse.
 */
public class JCanvas extends JPanel {
	private static final long serialVersionUID = 1L;
	/** The Newton id of a click on a satellite. */
	public static final int SATELLITE_CLICKED = 513;
	private static final int PLANET_SELECTED = 500;

	private final List<ExpandableArrow> arrows = new ArrayList<>();
	private final List<NewtonEventListener> listeners = new ArrayList<>();
	private int activeId = -1;
	private double pixelSize = 1;
	private boolean dragging = true, onlyActiveArrowsShown, numberLabeled = true, nameLabeled,
		selectableLabelVisible = true, unSelectableLabelVisible = true, axisVisible;
	private String distanceMeasurement = "km";
	private Color orbitColor = Color.yellow;
	private ImageIcon backgroundImage;
	private ExpandableArrow centerArrow;

	private final MouseAdapter mouse = new MouseAdapter() {
		private ExpandableArrow dragged;
		private boolean moved;

		public void mousePressed(MouseEvent e) {
			ExpandableArrow ea = (ExpandableArrow) e.getSource();
			dragged = null;
			moved = false;
			if (!SwingUtilities.isLeftMouseButton(e) || !ea.iconOrLabelContains(e.getPoint()))
				return;
			if (ea.getOrbit().isSelectedValueChangeable())
				setActiveComponent(ea.getID());
			if (dragging && ea.isMoveable())
				dragged = ea;
		}

		public void mouseDragged(MouseEvent e) {
			if (dragged == null)
				return;
			moved = true;
			Point p = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), JCanvas.this);
			dragged.getOrbit().setPosition(dragged.dX(p.x), dragged.dY(p.y));
		}

		public void mouseReleased(MouseEvent e) {
			ExpandableArrow ea = (ExpandableArrow) e.getSource();
			if (!moved && SwingUtilities.isLeftMouseButton(e) && ea.iconOrLabelContains(e.getPoint())) {
				NewtonEvent ne = new NewtonEvent(JCanvas.this, ea == centerArrow ? PLANET_SELECTED : SATELLITE_CLICKED, ea.getOrbit().getName());
				for (NewtonEventListener l : new ArrayList<>(listeners))
					if (ea == centerArrow)
						l.planetSelected(ne);
					else
						l.satelliteClicked(ne);
			}
			dragged = null;
		}
	};

	public JCanvas() {
		super(null);
		setBackground(Color.black);
		setPreferredSize(new java.awt.Dimension(300, 300));
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				for (ExpandableArrow ea : arrows)
					place(ea);
			}
		});
	}

	private void place(ExpandableArrow ea) {
		ea.setParentSize(getSize());
		ea.setCenter(ea.getOrbit().getPositionX(), ea.getOrbit().getPositionY());
	}

	/** Adds a body for the orbit; the orbit and its arrow get the next index as id. */
	public ExpandableArrow addOrbit(IOrbit o) {
		int id = arrows.size();
		o.setID(id);
		ExpandableArrow ea = new ExpandableArrow(o);
		ea.setID(id);
		ea.setLabelID(id + 1);
		ea.setSelectedValueChangeable(o.isSelectedValueChangeable());
		ea.setVisible(o.isVisible());
		ea.setDrawArrowsOnlyWhenSelected(onlyActiveArrowsShown);
		ea.setNumberLabeled(numberLabeled);
		ea.setNameLabeled(nameLabeled);
		ea.setLabelVisible(o.isSelectedValueChangeable() ? selectableLabelVisible : unSelectableLabelVisible);
		arrows.add(ea);
		ea.getOrbitUI().setOrbitColor(orbitColor);
		// They span the canvas and paint no background of their own: the canvas's shows through.
		ea.setOpaque(false);
		ea.getOrbitUI().setOpaque(false);
		add(ea.getOrbitUI(), 0);
		add(ea, 0);
		ea.setPixelSize(pixelSize);
		ea.addMouseListener(mouse);
		ea.addMouseMotionListener(mouse);
		place(ea);
		return ea;
	}

	public int getComponentLength() { return arrows.size(); }

	public ExpandableArrow getExpandableArrowAt(int i) {
		return i >= 0 && i < arrows.size() ? arrows.get(i) : null;
	}

	public ExpandableArrow[] getExpandableArrows() { return arrows.toArray(new ExpandableArrow[0]); }

	/** The orbit at the index, or null out of range. */
	public IOrbit getOrbitAt(int i) {
		return i >= 0 && i < arrows.size() ? arrows.get(i).getOrbit() : null;
	}

	public IOrbit[] getOrbits() {
		IOrbit[] orbits = new IOrbit[arrows.size()];
		for (int i = 0; i < orbits.length; i++)
			orbits[i] = arrows.get(i).getOrbit();
		return orbits;
	}

	public IOrbit getLastOrbit() { return getOrbitAt(arrows.size() - 1); }

	/** Removes every body; ids start at 0 again. */
	public void removeAllComponents() {
		for (ExpandableArrow ea : arrows) {
			ea.removeOrbitListener();
			ea.getOrbitUI().removeOrbitListener();
		}
		arrows.clear();
		removeAll();
		activeId = -1;
		centerArrow = null;
		repaint();
	}

	/** Makes the body of that id the selected one (-1: none). */
	public void setActiveComponent(int id) {
		activeId = id;
		for (int i = 0; i < arrows.size(); i++)
			if (i != id)
				arrows.get(i).getOrbit().setSelected(false);
		if (id >= 0 && id < arrows.size())
			arrows.get(id).getOrbit().setSelected(true);
		repaint();
	}

	public int getActiveComponentId() { return activeId; }

	/** Makes the first visible body that can be selected the active one, or none. */
	public void setAnyComponentActive() {
		for (ExpandableArrow ea : arrows)
			if (ea.getOrbit().isVisible() && ea.getOrbit().isSelectedValueChangeable()) {
				setActiveComponent(ea.getID());
				return;
			}
		setActiveComponent(-1);
	}

	/** Distance (km) a pixel; every body takes it. */
	public void setPixelSize(double size) {
		pixelSize = size;
		for (ExpandableArrow ea : arrows)
			ea.setPixelSize(size);
	}

	public double getPixelSize() { return pixelSize; }

	/** Whether bodies can be dragged with the mouse. */
	public void setDragging(boolean b) { dragging = b; }

	public Color getOrbitColor() { return orbitColor; }

	public void setOrbitColor(Color c) {
		orbitColor = c;
		for (ExpandableArrow ea : arrows)
			ea.getOrbitUI().setOrbitColor(c);
		repaint();
	}

	public void setBackgroundImage(ImageIcon icon) {
		backgroundImage = icon;
		repaint();
	}

	/** The body at the space origin, the planet. */
	public void setCenterExpandableArrow(ExpandableArrow ea) { centerArrow = ea; }

	public void addNewtonEventListener(NewtonEventListener l) { listeners.add(l); }

	public boolean isOnlyActiveArrowsShown() { return onlyActiveArrowsShown; }

	/** Whether a body's arrows are drawn only while it is selected. */
	public void setOnlyActiveArrowsShown(boolean b) {
		onlyActiveArrowsShown = b;
		for (ExpandableArrow ea : arrows)
			ea.setDrawArrowsOnlyWhenSelected(b);
		repaint();
	}

	public boolean isNumberLabeled() { return numberLabeled; }

	public void setNumberLabeled(boolean b) {
		numberLabeled = b;
		for (ExpandableArrow ea : arrows)
			ea.setNumberLabeled(b);
		repaint();
	}

	public boolean isNameLabeled() { return nameLabeled; }

	public void setNameLabeled(boolean b) {
		nameLabeled = b;
		for (ExpandableArrow ea : arrows)
			ea.setNameLabeled(b);
		repaint();
	}

	public boolean isSelectableLabelVisible() { return selectableLabelVisible; }

	/** Shows or hides the labels of the bodies that can be selected. */
	public void setSelectableLabelVisible(boolean b) {
		selectableLabelVisible = b;
		for (ExpandableArrow ea : arrows)
			if (ea.isSelectedValueChangeable())
				ea.setLabelVisible(b);
		repaint();
	}

	public boolean isUnSelectableLabelVisible() { return unSelectableLabelVisible; }

	/** Shows or hides the labels of the bodies that can't be selected. */
	public void setUnSelectableLabelVisible(boolean b) {
		unSelectableLabelVisible = b;
		for (ExpandableArrow ea : arrows)
			if (!ea.isSelectedValueChangeable())
				ea.setLabelVisible(b);
		repaint();
	}

	/** The unit written at the axes' ends. */
	public String getDistanceMeasurement() { return distanceMeasurement; }

	public void setDistanceMeasurement(String unit) {
		distanceMeasurement = unit;
		repaint();
	}

	public boolean isAxisVisible() { return axisVisible; }

	/** Draws the x and y axes through the centre. */
	public void setAxisVisible(boolean b) {
		axisVisible = b;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (backgroundImage != null && backgroundImage.getIconWidth() > 0)
			g.drawImage(backgroundImage.getImage(), 0, 0, getWidth(), getHeight(), this);
		if (axisVisible) {
			int w = getWidth(), h = getHeight();
			g.setColor(Color.gray);
			g.drawLine(0, h / 2, w, h / 2);
			g.drawLine(w / 2, 0, w / 2, h);
			g.drawString("x (" + distanceMeasurement + ")", w - 60, h / 2 - 4);
			g.drawString("y (" + distanceMeasurement + ")", w / 2 + 4, 12);
		}
	}
}
