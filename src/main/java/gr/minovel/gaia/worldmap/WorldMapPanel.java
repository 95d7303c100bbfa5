/*
 * Converts between degrees and pixels from the four edge values, the image size and the zoom, and
 * every painting step, mouse hit and trajectory line goes through that projection. Explorers live
 * both in an Explorers list, whose order is the paint order, and as zero-sized children of the
 * panel. The selection is an index into that list, so every add, remove or reorder must recompute
 * it from the explorer it pointed at. Setters store a value, fire a property change and call
 * refresh, which repaints only while refreshing is enabled. writeExternal and readExternal carry
 * all settings and explorers through one ESlateFieldMap.
 */
package gr.minovel.gaia.worldmap;

import gr.minovel.gaia.worldmap.explorer.Explorer;
import gr.minovel.gaia.worldmap.explorer.Explorers;
import gr.minovel.gaia.worldmap.explorer.IExplorer;
import gr.minovel.gaia.worldmap.utils.Geometry;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;
import gr.norrinex.utils.Cloning;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * The map of a WorldMap: a background image of a region in longitude (λ) and latitude (φ), with
 * grid lines, and the explorers that move on it. The explorers are this panel's children, but
 * the panel paints them (through their icons), selects them and drags them with the mouse; a
 * press on an explorer is handed on to the explorer's own mouse listeners. The image spans the
 * edge longitudes and latitudes; explorers are kept within the minimum and maximum ones.
 */
public class WorldMapPanel extends JPanel implements IWorldMapPanel {
	private String name = DEFAULT_NAME;
	private Image image = DEFAULT_IMAGE;
	/**
	 * The trajectory lines, drawn at zoom 1 and stretched over the map when painted; null until
	 * the first line is drawn or an image is set.
	 */
	private BufferedImage trajectoriesImage;
	/**
	 * List order is paint order: later explorers are drawn on top, and explorerAt searches from
	 * the end so the topmost one is hit first.
	 */
	private Explorers explorers = new Explorers();
	private transient ESlateHandle handle;
	private boolean latLinesVisible, longLinesVisible, tracesVisible, trajectoriesVisible;
	private boolean explorersDraggable = true, selectable = true, selectorVisible = true;
	/**
	 * With refreshEnabled false, refresh does nothing, so a batch of changes can be made before
	 * one repaint.
	 */
	private boolean dragAndDropStyle, explorerNamesVisible = true, refreshEnabled = true;
	/**
	 * Steps are in degrees between grid lines; zoom multiplies the image's pixel size.
	 */
	private double latStep = 30, longStep = 30, zoom = 1;
	/**
	 * These bounds only clamp explorer positions in fixLambda and fixPhi; the edge values on the
	 * next line set what the image spans.
	 */
	private double minimumLambda = -180, maximumLambda = 180, minimumPhi = -90, maximumPhi = 90;
	private double leftEdgeLambda = -180, rightEdgeLambda = 180, bottomEdgePhi = -90, topEdgePhi = 90;
	/**
	 * Index into explorers, or -1 for none.
	 */
	private int selectedExplorer = -1;
	/**
	 * The explorer being dragged, set on press and cleared on release; null when no drag is under
	 * way.
	 */
	private IExplorer dragged;
	/**
	 * Names given through setCollision, returned by getCollision when no explorer is within range.
	 */
	private final Map<IExplorer, String> collisions = new HashMap<>();

	/** What cut or copy left to paste, shared by the maps. */
	private static byte[] clipboard;

	private static final String DEFAULT_NAME = Res.localize("MapName");
	private static final Image DEFAULT_IMAGE = Res.loadImageIcon("images/worldmap.gif").getImage();
	private static final Color DEFAULT_COLOR = Color.white;
	private static final Color GRID_COLOR = new Color(128, 128, 128, 160);
	private static final Color SELECTOR_COLOR = Color.red;
	/**
	 * Mean earth radius, used by distance to turn an angle into kilometres.
	 */
	private static final double EARTH_RADIUS_KM = 6371;

	/** A map of the world with one explorer, selected. */
	public WorldMapPanel() {
		// No layout manager, so the explorer children keep the zero bounds given in addExplorer
		// and the panel paints and hit-tests them itself.
		super(null);
		setBackground(DEFAULT_COLOR);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) { pressed(e); }
			public void mouseDragged(MouseEvent e) { dragged(e); }
			public void mouseReleased(MouseEvent e) { released(e); }
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addExplorer();
		// The explorer just added is index 0, so the new map starts with it selected.
		setSelectedExplorer(0);
	}

	// ---- projection ----

	private int mapWidth() { return (int) Math.round((image != null ? image.getWidth(null) : 720) * zoom); }

	/**
	 * Image size times zoom; without an image a 720 by 360 area is used, so a 720 pixel wide image
	 * at zoom 2 gives 1440.
	 */
	private int mapHeight() { return (int) Math.round((image != null ? image.getHeight(null) : 360) * zoom); }

	/** The pixel column of a longitude, at the zoom given (1 for the trajectories' layer). */
	private int x(double lambda, double scale) {
		// mapWidth already includes zoom, so dividing by zoom and multiplying by scale gives the
		// column at that scale; with edges -180 and 180 and width 720 at zoom 1, λ 0 falls at (180
		// / 360) * 720 = 360.
		return (int) Math.round((lambda - leftEdgeLambda) / (rightEdgeLambda - leftEdgeLambda) * mapWidth() * scale / zoom);
	}

	private int y(double phi, double scale) {
		// Rows grow downwards from the top edge: with edges 90 and -90 and height 360, φ 90 gives
		// row 0, φ 0 row 180 and φ -90 row 360.
		return (int) Math.round((topEdgePhi - phi) / (topEdgePhi - bottomEdgePhi) * mapHeight() * scale / zoom);
	}

	private double lambdaAt(int x) {
		// The inverse of x at the current zoom, not rounded and not clamped, so a point past the
		// image gives a λ beyond the edges.
		return leftEdgeLambda + (double) x / mapWidth() * (rightEdgeLambda - leftEdgeLambda);
	}

	private double phiAt(int y) {
		return topEdgePhi - (double) y / mapHeight() * (topEdgePhi - bottomEdgePhi);
	}

	private Rectangle bounds(IExplorer e) {
		// Icons smaller than 8 pixels still get an 8 by 8 box, centred on the explorer's point, so
		// they can be hit and selected.
		int w = Math.max(e.getIconWidth(), 8), h = Math.max(e.getIconHeight(), 8);
		return new Rectangle(x(e.getLambda(), zoom) - w / 2, y(e.getPhi(), zoom) - h / 2, w, h);
	}

	/**
	 * The zoomed image size, which lets an enclosing scroll pane scroll over the whole map.
	 */
	public Dimension getPreferredSize() { return new Dimension(mapWidth(), mapHeight()); }

	// ---- painting ----

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = mapWidth(), h = mapHeight();
		if (image != null)
			g.drawImage(image, 0, 0, w, h, this);
		// The trajectories layer is stretched to the same zoomed size, since its lines were drawn
		// at zoom 1.
		if (trajectoriesVisible && trajectoriesImage != null)
			g.drawImage(trajectoriesImage, 0, 0, w, h, this);
		g.setColor(GRID_COLOR);
		// Lines start at the first multiple of the step at or right of the left edge: with -180
		// and a step of 30 that is -180, -150, through 180, thirteen lines; the step check stops a
		// zero or negative step from looping forever.
		if (longLinesVisible && longStep > 0)
			for (double l = Math.ceil(leftEdgeLambda / longStep) * longStep; l <= rightEdgeLambda; l += longStep)
				g.drawLine(x(l, zoom), 0, x(l, zoom), h);
		if (latLinesVisible && latStep > 0)
			for (double p = Math.ceil(bottomEdgePhi / latStep) * latStep; p <= topEdgePhi; p += latStep)
				g.drawLine(0, y(p, zoom), w, y(p, zoom));
		IExplorer[] all = getExplorersArray();
		for (int i = 0; i < all.length; i++) {
			IExplorer e = all[i];
			// Hidden explorers are also skipped by explorerAt and getCollision.
			if (!((Component) e).isVisible())
				continue;
			int ex = x(e.getLambda(), zoom), ey = y(e.getPhi(), zoom);
			// A trace needs both the map's flag and the explorer's own; it crosses the whole map
			// at the explorer's row and column.
			if (tracesVisible && e.isTraceVisible()) {
				g.setColor(e.getTraceColor());
				g.drawLine(0, ey, w, ey);
				g.drawLine(ex, 0, ex, h);
			}
			e.paintIcon(this, g, ex, ey);
			Rectangle r = bounds(e);
			if (explorerNamesVisible && e.isNameVisible() && e.getName() != null) {
				g.setColor(Color.black);
				g.drawString(e.getName(), r.x, r.y + r.height + g.getFontMetrics().getAscent());
			}
			if (selectorVisible && e == getTheSelectedExplorer()) {
				g.setColor(SELECTOR_COLOR);
				// The selector frame lies two pixels outside the explorer's bounds on each side.
				g.drawRect(r.x - 2, r.y - 2, r.width + 3, r.height + 3);
			}
		}
	}

	public void drawTrajectoryLine(Color lineColor, double fromLambda, double fromPhi, double toLambda, double toPhi) {
		if (trajectoriesImage == null)
			trajectoriesImage = new BufferedImage(Math.max(1, x(rightEdgeLambda, 1)), Math.max(1, y(bottomEdgePhi, 1)), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = trajectoriesImage.createGraphics();
		// Alpha 160 keeps the line's colour but lets the map show through.
		g.setColor(new Color(lineColor.getRed(), lineColor.getGreen(), lineColor.getBlue(), 160));
		g.setStroke(new BasicStroke(2));
		g.drawLine(x(fromLambda, 1), y(fromPhi, 1), x(toLambda, 1), y(toPhi, 1));
		g.dispose();
		// Lines still build up while trajectories are hidden; only the repaint waits.
		if (trajectoriesVisible)
			refresh();
	}

	public void refresh() {
		if (refreshEnabled)
			repaint();
	}

	/**
	 * One explorer's change repaints the whole map.
	 */
	public void refresh(IExplorer explorer) { refresh(); }

	public boolean isRefreshEnabled() { return refreshEnabled; }

	public void setRefreshEnabled(boolean flag) {
		refreshEnabled = flag;
		// Turning refreshing back on repaints at once, picking up the changes made while it was
		// off.
		refresh();
	}

	// ---- positions ----

	/** Wraps a longitude by whole turns into the map's range, then keeps it within the range. */
	public double fixLambda(double L) {
		if (maximumLambda - minimumLambda >= 360)
			L = minimumLambda + (((L - minimumLambda) % 360) + 360) % 360;
		return Math.max(minimumLambda, Math.min(maximumLambda, L));
	}

	public double fixPhi(double P) {
		// Latitude is only clamped, never folded back from a pole.
		return Math.max(minimumPhi, Math.min(maximumPhi, P));
	}

	/** Points the explorer, by its direction (degrees clockwise from north), at the place. */
	public void turnExplorerToLambdaPhi(IExplorer explorer, double L, double P) {
		// atan2 takes the λ change first, so 0 is north and angles grow clockwise: east (dx 1, dy
		// 0) gives 90, south gives 180 and west gives -90 + 360 = 270. The same place leaves the
		// direction as it was.
		double dx = L - explorer.getLambda(), dy = P - explorer.getPhi();
		if (dx != 0 || dy != 0)
			explorer.setDirection((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
	}

	public void scrollToShowExplorer(IExplorer explorer) {
		JViewport port = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, this);
		// Outside a viewport there is nothing to scroll.
		if (port == null)
			return;
		Rectangle r = bounds(explorer);
		int border = explorer.getAutoScrollBorderSize();
		// When Geometry.inside does not report INSIDE, the box is grown by the border so the
		// explorer ends up that many pixels in from the view's edge.
		if (Geometry.inside(r, port.getViewRect(), border) != Geometry.INSIDE) {
			r.grow(border, border);
			scrollRectToVisible(r);
		}
	}

	/** The name of the nearest other visible explorer within the explorer's collision radius (km), or the one it was told of; else "". */
	public String getCollision(IExplorer object) {
		String nearest = "";
		// Starting from the radius keeps only explorers within it, and each closer one lowers the
		// limit; on equal distances the later explorer wins.
		double best = object.getCollisionRadius();
		for (IExplorer e : getExplorersArray()) {
			if (e == object || !((Component) e).isVisible())
				continue;
			double d = distance(object.getLambda(), object.getPhi(), e.getLambda(), e.getPhi());
			if (d <= best) {
				best = d;
				nearest = e.getName();
			}
		}
		// A near explorer always wins; otherwise the name given through setCollision is returned,
		// else "".
		return nearest.length() > 0 || !collisions.containsKey(object) ? nearest : collisions.get(object);
	}

	public void setCollision(IExplorer object, String collision) {
		// null is kept as "", so getCollision never returns null for it.
		collisions.put(object, collision == null ? "" : collision);
	}

	/** The great-circle distance in km. */
	private static double distance(double l1, double p1, double l2, double p2) {
		// The haversine formula: two points on the equator one degree of λ apart give 2 * 6371 *
		// asin(sin 0.5°), about 111 km.
		double a = Math.sin(Math.toRadians(p2 - p1) / 2), b = Math.sin(Math.toRadians(l2 - l1) / 2);
		double h = a * a + Math.cos(Math.toRadians(p1)) * Math.cos(Math.toRadians(p2)) * b * b;
		// Rounding can push the root just above 1, where asin would give NaN, so it is capped at
		// 1.
		return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	// ---- the mouse ----

	/** The topmost visible explorer at the point, or null. */
	private IExplorer explorerAt(Point p) {
		IExplorer[] all = getExplorersArray();
		// Searching from the end matches the paint order, so the explorer drawn on top is the one
		// picked.
		for (int i = all.length - 1; i >= 0; i--)
			if (((Component) all[i]).isVisible() && bounds(all[i]).contains(p))
				return all[i];
		return null;
	}

	private void pressed(MouseEvent e) {
		IExplorer explorer = explorerAt(e.getPoint());
		// While the map is selectable, a press on empty space or on an explorer that is not
		// selectable clears the selection.
		if (selectable)
			setSelectedExplorer(explorer != null && explorer.isSelectable() ? explorers.getExplorerIndex(explorer) : -1);
		if (explorer == null)
			return;
		// A drag needs both the map and the explorer to allow it.
		if (explorersDraggable && explorer.isDraggable()) {
			dragged = explorer;
			// Drag-and-drop style marks the location as adjusting for the whole drag; released
			// clears it.
			if (dragAndDropStyle)
				explorer.setLocationAdjusting(true);
		}
		// The explorer's listeners get the panel's own event, with coordinates in the panel.
		for (MouseListener l : ((Component) explorer).getMouseListeners())
			l.mousePressed(e);
	}

	private void dragged(MouseEvent e) {
		if (dragged == null)
			return;
		double L = lambdaAt(e.getX()), P = phiAt(e.getY());
		// Turning comes before moving, since after the move the explorer already stands at the
		// point and there would be no change to turn by.
		if (dragged.isRotatable())
			turnExplorerToLambdaPhi(dragged, L, P);
		dragged.setPhiLambda(P, L);
	}

	private void released(MouseEvent e) {
		IExplorer explorer = dragged;
		// Only an explorer that started a drag hears the release; dragged is cleared first so
		// later drag events do nothing.
		dragged = null;
		if (explorer == null)
			return;
		if (dragAndDropStyle)
			explorer.setLocationAdjusting(false);
		for (MouseListener l : ((Component) explorer).getMouseListeners())
			l.mouseReleased(e);
	}

	// ---- explorers ----

	public String addExplorer() {
		Explorer e = new Explorer();
		addExplorer(e);
		return e.getName();
	}

	/** A new explorer at the place, its image from the file scaled to the size in pixels (when above 0), its trace in the colour. */
	public String addExplorer(String explorerName, double lambda, double phi, double size, String imageName, Color color) {
		Explorer e = new Explorer(lambda, phi, 0);
		addExplorer(e);
		e.setName(explorerName);
		if (imageName != null) {
			Image img = new ImageIcon(imageName).getImage();
			// A width of size pixels with height -1 keeps the image's proportions when scaling.
			e.setImage(size > 0 ? img.getScaledInstance((int) size, -1, Image.SCALE_SMOOTH) : img);
		}
		if (color != null)
			e.setTraceColor(color);
		e.setPhiLambda(phi, lambda);
		return e.getName();
	}

	public void addExplorer(IExplorer explorer) {
		// null and an explorer already on the map are ignored, so no explorer is listed twice.
		if (explorer == null || explorers.getExplorerIndex(explorer) >= 0)
			return;
		add((Component) explorer);
		((Component) explorer).setBounds(0, 0, 0, 0);
		explorers.addExplorer(explorer);
		explorer.setPhiLambda(explorer.getPhi(), explorer.getLambda());
		// A null old value makes the change event fire every time, since the list object itself
		// stays the same.
		firePropertyChange(EXPLORERS_PROPERTY, null, explorers);
		refresh();
	}

	public void addExplorers(Vector v) {
		for (Object e : v)
			addExplorer((IExplorer) e);
	}

	/** Takes the explorer off the map; it is disposed, and the selection keeps the same explorer where it can. */
	public void removeExplorer(IExplorer explorer) {
		int index = explorers.getExplorerIndex(explorer);
		if (index < 0)
			return;
		// The selected explorer is noted before removal so its new index can be found; removing A
		// from A, B, C with C selected moves the selection from 2 to 1.
		IExplorer selected = getTheSelectedExplorer();
		explorers.removeExplorer(explorer);
		remove((Component) explorer);
		collisions.remove(explorer);
		firePropertyChange(EXPLORERS_PROPERTY, null, explorers);
		int now = selected == explorer ? -1 : explorers.getExplorerIndex(selected);
		int old = selectedExplorer;
		selectedExplorer = now;
		// When another explorer stays selected, -2, which is no index, is sent as the old value so
		// the event fires even if the index is unchanged.
		firePropertyChange(SELECTED_EXPLORER_PROPERTY, selected == explorer ? old : -2, now);
		refresh();
	}

	public void removeSelectedExplorer() {
		IExplorer e = getTheSelectedExplorer();
		if (e != null)
			removeExplorer(e);
	}

	public void removeExplorers() {
		// The array is taken once before the loop, and each removal keeps the selection right.
		for (IExplorer e : getExplorersArray())
			removeExplorer(e);
	}

	public void removeExplorers(Vector v) {
		for (Object e : v)
			removeExplorer((IExplorer) e);
	}

	public IExplorer[] getExplorersArray() { return explorers.getExplorersArray(); }

	public void setExplorersArray(IExplorer[] array) {
		removeExplorers();
		// The current explorers are all removed first, then each in the array is added in its
		// order.
		for (IExplorer e : array)
			addExplorer(e);
	}

	public int getExplorersCount() { return explorers.getExplorersCount(); }

	public void setExplorersCount(int count) {
		while (getExplorersCount() < count)
			addExplorer();
		// Explorers are removed from the end of the list, so the earliest ones stay.
		while (getExplorersCount() > count)
			removeExplorer(explorers.getExplorer(getExplorersCount() - 1));
	}

	public String[] getExplorerNames() { return explorers.getExplorerNames(); }

	public void setExplorerNames(String[] names) {
		explorers.setExplorerNames(names);
		refresh();
	}

	public void bringToFront(IExplorer object) {
		IExplorer selected = getTheSelectedExplorer();
		explorers.bringToFront(object);
		// Reordering moves indexes, so the same explorer is selected again by its new index; no
		// selection event fires.
		selectedExplorer = explorers.getExplorerIndex(selected);
		refresh();
	}

	public void sendToBack(IExplorer object) {
		IExplorer selected = getTheSelectedExplorer();
		explorers.sendToBack(object);
		selectedExplorer = explorers.getExplorerIndex(selected);
		refresh();
	}

	// ---- selection ----

	public int getSelectedExplorer() { return selectedExplorer; }

	/** Selects the explorer at the index; an index outside the explorers selects none. */
	public void setSelectedExplorer(int index) {
		// Any index outside the list becomes -1; the change event fires only when the index really
		// changed.
		if (index < 0 || index >= getExplorersCount())
			index = -1;
		int old = selectedExplorer;
		selectedExplorer = index;
		firePropertyChange(SELECTED_EXPLORER_PROPERTY, old, index);
		refresh();
	}

	public IExplorer getTheSelectedExplorer() {
		return selectedExplorer >= 0 && selectedExplorer < getExplorersCount() ? explorers.getExplorer(selectedExplorer) : null;
	}

	public int getSelectedItemIndex() { return getSelectedExplorer(); }

	public void setSelectedItemIndex(int index) { setSelectedExplorer(index); }

	public String getSelectedItem() {
		IExplorer e = getTheSelectedExplorer();
		return e == null ? null : e.getName();
	}

	public void setSelectedItem(String item) {
		// A name no explorer has, or null, selects none.
		IExplorer e = item == null ? null : explorers.findExplorer(item);
		setSelectedExplorer(e == null ? -1 : explorers.getExplorerIndex(e));
	}

	public int getSelectableItemsCount() { return getExplorersCount(); }

	// ---- cut, copy and paste ----

	public void cut() { cut(getTheSelectedExplorer()); }

	public void cut(IExplorer object) {
		if (object == null)
			return;
		// Copied before deleting, so the explorer can still be stored.
		copy(object);
		delete(object);
	}

	public void copy() { copy(getTheSelectedExplorer()); }

	public void copy(IExplorer object) {
		if (object != null)
			clipboard = Cloning.storeObject(object);
	}

	/** Adds a copy of what was cut or copied, and selects it. */
	public void paste() {
		IExplorer e = (IExplorer) Cloning.restoreObject(clipboard);
		if (e == null)
			return;
		addExplorer(e);
		// The pasted explorer's index is looked up, since addExplorer puts it at the end of the
		// list.
		setSelectedExplorer(explorers.getExplorerIndex(e));
	}

	public void delete() { delete(getTheSelectedExplorer()); }

	public void delete(IExplorer object) {
		if (object != null)
			removeExplorer(object);
	}

	// ---- properties ----

	public Component getView() { return this; }

	/**
	 * null until a handle is set.
	 */
	public ESlateHandle getESlateHandle() { return handle; }

	/** The explorers get their pins under the handle. */
	public void setESlateHandle(ESlateHandle h) {
		handle = h;
		// The handle is passed on so each explorer puts its pins under it.
		explorers.setESlateHandle(h);
	}

	public String getName() { return name; }

	public void setName(String newName) {
		String old = name;
		name = newName;
		firePropertyChange(NAME_PROPERTY, old, newName);
	}

	public Color getColor() { return getBackground(); }

	public void setColor(Color color) {
		// The colour is the background, so only Swing's own background event reports the change.
		setBackground(color);
	}

	public Image getImage() { return image; }

	/** A new map image; the trajectories drawn on the old one are cleared. */
	public void setImage(Image newImage) {
		Image old = image;
		image = newImage;
		// The old trajectories are cleared, and revalidate lets the new image size reach the
		// preferred size.
		trajectoriesImage = null;
		revalidate();
		firePropertyChange(IMAGE_PROPERTY, old, newImage);
		refresh();
	}

	public Image getTrajectoriesImage() { return trajectoriesImage; }

	public void setTrajectoriesImage(Image img) {
		Image old = trajectoriesImage;
		if (img == null)
			trajectoriesImage = null;
		else {
			// Copied into an ARGB image so drawTrajectoryLine can draw on it; a size not yet
			// known, which AWT reports as -1, becomes 1.
			trajectoriesImage = new BufferedImage(Math.max(1, img.getWidth(null)), Math.max(1, img.getHeight(null)), BufferedImage.TYPE_INT_ARGB);
			Graphics g = trajectoriesImage.getGraphics();
			g.drawImage(img, 0, 0, null);
			g.dispose();
		}
		firePropertyChange(TRAJECTORIES_IMAGE_PROPERTY, old, trajectoriesImage);
		refresh();
	}

	public boolean isLongLinesVisible() { return longLinesVisible; }

	public void setLongLinesVisible(boolean flag) {
		boolean old = longLinesVisible;
		longLinesVisible = flag;
		firePropertyChange(LONGLINES_VISIBLE_PROPERTY, old, flag);
		refresh();
	}

	public boolean isLatLinesVisible() { return latLinesVisible; }

	public void setLatLinesVisible(boolean flag) {
		boolean old = latLinesVisible;
		latLinesVisible = flag;
		firePropertyChange(LATLINES_VISIBLE_PROPERTY, old, flag);
		refresh();
	}

	public boolean isTracesVisible() { return tracesVisible; }

	public void setTracesVisible(boolean flag) {
		boolean old = tracesVisible;
		tracesVisible = flag;
		firePropertyChange(TRACES_VISIBLE_PROPERTY, old, flag);
		refresh();
	}

	public boolean isTrajectoriesVisible() { return trajectoriesVisible; }

	public void setTrajectoriesVisible(boolean flag) {
		boolean old = trajectoriesVisible;
		trajectoriesVisible = flag;
		firePropertyChange(TRAJECTORIES_VISIBLE_PROPERTY, old, flag);
		refresh();
	}

	public double getLatStep() { return latStep; }

	public void setLatStep(double step) {
		double old = latStep;
		latStep = step;
		firePropertyChange(LAT_STEP_PROPERTY, old, step);
		refresh();
	}

	public double getLongStep() { return longStep; }

	public void setLongStep(double step) {
		double old = longStep;
		longStep = step;
		firePropertyChange(LONG_STEP_PROPERTY, old, step);
		refresh();
	}

	public boolean isSelectable() { return selectable; }

	public void setSelectable(boolean flag) {
		selectable = flag;
		// !flag as the old value makes the event fire on every call.
		firePropertyChange(SELECTABLE_PROPERTY, !flag, flag);
	}

	public boolean isSelectorVisible() { return selectorVisible; }

	public void setSelectorVisible(boolean flag) {
		selectorVisible = flag;
		firePropertyChange(SELECTOR_VISIBLE_PROPERTY, !flag, flag);
		refresh();
	}

	public boolean isExplorersDraggable() { return explorersDraggable; }

	public void setExplorersDraggable(boolean flag) {
		explorersDraggable = flag;
		firePropertyChange(EXPLORERS_DRAGGABLE_PROPERTY, !flag, flag);
	}

	public boolean isDragAndDropStyle() { return dragAndDropStyle; }

	public void setDragAndDropStyle(boolean flag) {
		dragAndDropStyle = flag;
		firePropertyChange(DRAG_AND_DROP_STYLE_PROPERTY, !flag, flag);
	}

	public boolean isExplorerNamesVisible() { return explorerNamesVisible; }

	public void setExplorerNamesVisible(boolean flag) {
		explorerNamesVisible = flag;
		firePropertyChange(EXPLORER_NAMES_VISIBLE_PROPERTY, !flag, flag);
		refresh();
	}

	public double getZoom() { return zoom; }

	/** Scales the map; a zoom of 0 or less is refused. */
	public void setZoom(double newZoom) {
		// x and y divide by zoom, so 0 or less is refused.
		if (newZoom <= 0)
			return;
		double old = zoom;
		zoom = newZoom;
		revalidate();
		firePropertyChange(ZOOM_PROPERTY, old, newZoom);
		refresh();
	}

	public double getMinimumLambda() { return minimumLambda; }

	/**
	 * These bounds change no position already set and need no repaint; the null old value makes
	 * every call fire.
	 */
	public void setMinimumLambda(double v) { minimumLambda = v; firePropertyChange(MINIMUM_LAMBDA_PROPERTY, null, v); }

	public double getMaximumLambda() { return maximumLambda; }

	public void setMaximumLambda(double v) { maximumLambda = v; firePropertyChange(MAXIMUM_LAMBDA_PROPERTY, null, v); }

	public double getMinimumPhi() { return minimumPhi; }

	public void setMinimumPhi(double v) { minimumPhi = v; firePropertyChange(MINIMUM_PHI_PROPERTY, null, v); }

	public double getMaximumPhi() { return maximumPhi; }

	public void setMaximumPhi(double v) { maximumPhi = v; firePropertyChange(MAXIMUM_PHI_PROPERTY, null, v); }

	public double getLeftEdgeLambda() { return leftEdgeLambda; }

	/**
	 * An edge change moves the whole projection, so the map is repainted.
	 */
	public void setLeftEdgeLambda(double v) { leftEdgeLambda = v; firePropertyChange(LEFT_EDGE_LAMBDA_PROPERTY, null, v); refresh(); }

	public double getRightEdgeLambda() { return rightEdgeLambda; }

	public void setRightEdgeLambda(double v) { rightEdgeLambda = v; firePropertyChange(RIGHT_EDGE_LAMBDA_PROPERTY, null, v); refresh(); }

	public double getBottomEdgePhi() { return bottomEdgePhi; }

	public void setBottomEdgePhi(double v) { bottomEdgePhi = v; firePropertyChange(BOTTOM_EDGE_PHI_PROPERTY, null, v); refresh(); }

	public double getTopEdgePhi() { return topEdgePhi; }

	public void setTopEdgePhi(double v) { topEdgePhi = v; firePropertyChange(TOP_EDGE_PHI_PROPERTY, null, v); refresh(); }

	/** The point of the map at the view's top left corner; (0, 0) outside a scroll pane. */
	public Point getViewPosition() {
		JViewport port = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, this);
		return port == null ? new Point() : port.getViewPosition();
	}

	public void setViewPosition(Point p) {
		JViewport port = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, this);
		if (port != null && p != null)
			port.setViewPosition(p);
	}

	public void dispose() {
		for (IExplorer e : getExplorersArray())
			e.dispose();
		// The new list has no handle, and the removed explorers leave the panel with no selection.
		explorers = new Explorers();
		removeAll();
		selectedExplorer = -1;
	}

	// ---- saving ----

	public void writeExternal(ObjectOutput out) throws IOException {
		// The colour is saved under the plain key "color"; the images are saved only when present.
		ESlateFieldMap map = new ESlateFieldMap("1.0");
		map.put(NAME_PROPERTY, name);
		if (image != null)
			map.put(IMAGE_PROPERTY, new NewRestorableImageIcon(image));
		if (trajectoriesImage != null)
			map.put(TRAJECTORIES_IMAGE_PROPERTY, new NewRestorableImageIcon(trajectoriesImage));
		map.put("color", getColor());
		map.put(LATLINES_VISIBLE_PROPERTY, latLinesVisible);
		map.put(LONGLINES_VISIBLE_PROPERTY, longLinesVisible);
		map.put(TRACES_VISIBLE_PROPERTY, tracesVisible);
		map.put(TRAJECTORIES_VISIBLE_PROPERTY, trajectoriesVisible);
		map.put(EXPLORERS_DRAGGABLE_PROPERTY, explorersDraggable);
		map.put(SELECTABLE_PROPERTY, selectable);
		map.put(SELECTOR_VISIBLE_PROPERTY, selectorVisible);
		map.put(DRAG_AND_DROP_STYLE_PROPERTY, dragAndDropStyle);
		map.put(EXPLORER_NAMES_VISIBLE_PROPERTY, explorerNamesVisible);
		map.put(LAT_STEP_PROPERTY, latStep);
		map.put(LONG_STEP_PROPERTY, longStep);
		map.put(ZOOM_PROPERTY, zoom);
		map.put(MINIMUM_LAMBDA_PROPERTY, minimumLambda);
		map.put(MAXIMUM_LAMBDA_PROPERTY, maximumLambda);
		map.put(MINIMUM_PHI_PROPERTY, minimumPhi);
		map.put(MAXIMUM_PHI_PROPERTY, maximumPhi);
		map.put(LEFT_EDGE_LAMBDA_PROPERTY, leftEdgeLambda);
		map.put(RIGHT_EDGE_LAMBDA_PROPERTY, rightEdgeLambda);
		map.put(BOTTOM_EDGE_PHI_PROPERTY, bottomEdgePhi);
		map.put(TOP_EDGE_PHI_PROPERTY, topEdgePhi);
		// The explorers are written as one Explorers object, together with the selected index.
		map.put(EXPLORERS_PROPERTY, explorers);
		map.put(SELECTED_EXPLORER_PROPERTY, selectedExplorer);
		out.writeObject(map);
	}

	/** Takes the saved map in place of this one's: its settings and explorers. */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The current explorers go first, so that the saved ones, read next, take back their names.
		removeExplorers();
		// Each setter fires its change event and refreshes, so listeners see every value restored.
		ESlateFieldMap map = (ESlateFieldMap) in.readObject();
		setName(map.get(NAME_PROPERTY, DEFAULT_NAME));
		setImage(Res.getImageUsingIcon(map, IMAGE_PROPERTY));
		setTrajectoriesImage(Res.getImageUsingIcon(map, TRAJECTORIES_IMAGE_PROPERTY));
		setColor(map.get("color", DEFAULT_COLOR));
		setLatLinesVisible(map.get(LATLINES_VISIBLE_PROPERTY, false));
		setLongLinesVisible(map.get(LONGLINES_VISIBLE_PROPERTY, false));
		setTracesVisible(map.get(TRACES_VISIBLE_PROPERTY, false));
		setTrajectoriesVisible(map.get(TRAJECTORIES_VISIBLE_PROPERTY, false));
		setExplorersDraggable(map.get(EXPLORERS_DRAGGABLE_PROPERTY, true));
		setSelectable(map.get(SELECTABLE_PROPERTY, true));
		setSelectorVisible(map.get(SELECTOR_VISIBLE_PROPERTY, true));
		setDragAndDropStyle(map.get(DRAG_AND_DROP_STYLE_PROPERTY, false));
		setExplorerNamesVisible(map.get(EXPLORER_NAMES_VISIBLE_PROPERTY, true));
		setLatStep(map.get(LAT_STEP_PROPERTY, 30.0));
		setLongStep(map.get(LONG_STEP_PROPERTY, 30.0));
		// A stored zoom of 0 or less is refused by setZoom and the current zoom stays.
		setZoom(map.get(ZOOM_PROPERTY, 1.0));
		setMinimumLambda(map.get(MINIMUM_LAMBDA_PROPERTY, -180.0));
		setMaximumLambda(map.get(MAXIMUM_LAMBDA_PROPERTY, 180.0));
		setMinimumPhi(map.get(MINIMUM_PHI_PROPERTY, -90.0));
		setMaximumPhi(map.get(MAXIMUM_PHI_PROPERTY, 90.0));
		setLeftEdgeLambda(map.get(LEFT_EDGE_LAMBDA_PROPERTY, -180.0));
		setRightEdgeLambda(map.get(RIGHT_EDGE_LAMBDA_PROPERTY, 180.0));
		setBottomEdgePhi(map.get(BOTTOM_EDGE_PHI_PROPERTY, -90.0));
		setTopEdgePhi(map.get(TOP_EDGE_PHI_PROPERTY, 90.0));
		// The cast to Object picks the field map's Object form of get, with null as the default.
		Explorers saved = (Explorers) map.get(EXPLORERS_PROPERTY, (Object) null);
		if (saved != null)
			setExplorersArray(saved.getExplorersArray());
		// Restored after the explorers so the index points into the new list; an index outside it
		// selects none.
		setSelectedExplorer(map.get(SELECTED_EXPLORER_PROPERTY, -1));
	}
}
