/*
 * A Swing panel that shows a replaceable map panel in a scroll pane beneath a toolbar, and
 * presents it as an eSlate component with scripting facets and externalized state. The constructor
 * registers the eSlate handle, builds the main toolbar with its nested image-editing, design and
 * explorer-location bars, installs a default map, and then lays out the GUI. setMap is where a map
 * is wired in: it tears down the previous map, gives the new one the shared handle and actions,
 * and hooks it up so toggle clicks reach the map through itemStateChanged and map changes reach
 * the toggles through propertyChange. writeExternal and readExternal save and replay the map and
 * the visibility flags through the same setters.
 */
package gr.minovel.gaia.worldmap;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateAdapter;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.container.ImagePropertyEditor;
import gr.norrinex.eslate.scripting.HasFacets;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.utils.CursorPropertyEditor;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.utils.JComponentFrame;
import gr.minovel.gaia.plugable.HasESlateHandle;
import gr.minovel.gaia.worldmap.explorer.ExplorerEditor;
import gr.minovel.gaia.worldmap.explorer.IExplorer;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class WorldMap
		extends JPanel
		implements ItemListener, ESlatePart, Externalizable, HasFacets, LogoScriptable, PropertyChangeListener, IWorldMap {
	static final long serialVersionUID = 22022001L;
	/**
	 * Appended in parentheses to the localized title in the component info built by doESlateInit.
	 */
	private static final String VERSION = "3.1";

	private ESlateHandle handle;
	protected JToolBar toolBar, imageEditingToolBar, designToolBar;
	/**
	 * Built at field initialization, so it exists before the constructor body runs; it only
	 * receives a map in synchronizeToolBarWithMap.
	 */
	protected ExplorerEditor explorerLocationToolBar = new ExplorerEditor();
	protected JScrollPane scroller;
	protected IWorldMapPanel map;
	protected JToggleButton tbLongLines, tbLatLines, tbTraces, tbTrajectories;
	/**
	 * The design toolbar reads this when it is created and follows it afterwards through
	 * setDesignMode.
	 */
	protected boolean designMode = false;
	protected WorldMapPanelActions actions = new WorldMapPanelActions();
	/**
	 * Chooses the container that installGUI wraps the toolbar and scroller in: an AWT Panel when
	 * true, a JPanel when false.
	 */
	protected boolean heavyweight;

	public static final boolean DEFAULT_TOOLBAR_VISIBLE = true;
	public static final boolean DEFAULT_HEAVYWEIGHT = false;
	public static final boolean DEFAULT_DESIGN_MODE = false;
	public static final boolean DEFAULT_IMAGE_EDITING_TOOLBAR_VISIBLE = true;
	public static final boolean DEFAULT_EXPLORER_LOCATION_TOOLBAR_VISIBLE = true;
	public static final boolean DEFAULT_TRAJECTORIES_BUTTON_VISIBLE = false;

	static {
		// Runs once when the class loads, so the image and cursor property editors are registered
		// before any instance is edited.
		ImagePropertyEditor.register();
		CursorPropertyEditor.register();
	}

	/**
	 * Returns the handle of the eSlate part representing this component.
	 *
	 * @return the handle of the eSlate part.
	 */
	@Override
	public ESlateHandle getESlateHandle() {
		// Registered lazily on first use; doESlateInit calls this first in the constructor, so the
		// field is set from then on.
		if (handle == null) {
			handle = ESlate.registerPart(this);
		}
		return handle;
	}

	/*
	 * Initializations related to the eSlate mechanism. ESlateListener(s) and
	 * ESlateMicroworldListener(s) should be added in this method. Beware: This
	 * method is invoked inside the constructor.
	 */
	private void doESlateInit() {
		try {
			// If the framework forbids renaming, the exception is ignored and the handle keeps its
			// current name.
			getESlateHandle().setUniqueComponentName(Res.localize("name")); // NON-NLS
		} catch (RenamingForbiddenException e) {
		}
		getESlateHandle().setInfo(new ESlateInfo(Res.localize("title") + " (" + VERSION + ")", Res.localize_array("info")));
		// Uses the field directly, relying on the getESlateHandle calls above having set it.
		handle.addESlateListener(new ESlateAdapter() {
			@Override
			public void handleDisposed(HandleDisposalEvent e) {
				// Disposing the handle drops the map through setMap(null), which detaches and
				// disposes it.
				dispose(); // Release the current map
			}
		});
	}

	/**
	 * @return The names of the scripting primitive groups supported by this eSlate.
	 */
	@Override
	public String[] getSupportedPrimitiveGroups() {
		return new String[] { // NON-NLS
				"gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives", // NON-NLS
				"gr.minovel.gaia.scripting.logo.DirectionPrimitives", // NON-NLS
				"gr.norrinex.eslate.scripting.logo.ColorPrimitives", // NON-NLS
				"gr.norrinex.eslate.scripting.logo.ImagePrimitives", // NON-NLS
				"gr.minovel.gaia.scripting.logo.ZoomPrimitives", // NON-NLS
				"gr.minovel.gaia.scripting.logo.SelectableItemsPrimitives" // NON-NLS
		};
	}

	/**
	 * IScripting facet.
	 *
	 * @param facetClass The facet class (interface) requested by the user
	 * @return The instance of the facet class. Null if no such facet is found.
	 */
	@Override
	public Object getFacet(Class facetClass) {
		if (facetClass == null) {
			return null;
		}
		// isAssignableFrom also matches supertypes, so a request for Object.class returns the
		// selected explorer; with no explorer selected the same request falls through and returns
		// the map.
		if (facetClass.isAssignableFrom(IExplorer.class)) {
			IExplorer explorer = map.getTheSelectedExplorer();
			if (explorer != null) {
				return explorer;
			}
		}
		if (facetClass.isAssignableFrom(IWorldMapPanel.class)) {
			return map;
		}
		if (facetClass.isAssignableFrom(IWorldMap.class)) {
			return this;
		}
		return null;
	}

	/**
	 * @return An array with the facet types that are supported by this GUI class.
	 */
	@Override
	public Class[] getFacetTypes() {
		return new Class[] { WorldMap.class, IExplorer.class };
	}

	protected static final JButton addActionToToolBar(JToolBar jtb, Action action) {
		JButton btn = new JButton(action);
		// Copies the action's optional "RolloverIcon" value onto the button as its hover icon.
		Icon hoverIcon = (Icon) action.getValue("RolloverIcon"); // NON-NLS
		if (hoverIcon != null) {
			btn.setRolloverIcon(hoverIcon);
		}
		addButtonToToolBar(jtb, btn);
		return btn;
	}

	protected static final AbstractButton addButtonToToolBar(JToolBar jtb, AbstractButton btn) {
		// Turns the button into an icon-only button. The tooltip must be read from the text before
		// the text is cleared, or the tooltip would be empty.
		btn.setBorder(new EmptyBorder(3, 3, 3, 3));
		btn.setFocusPainted(false);
		btn.setAlignmentY(0.5f);
		btn.setToolTipText(btn.getText());
		btn.setText("");
		jtb.add(btn);
		return btn;
	}

	private JToolBar createDesignToolBar() {
		JToolBar jtb = new JToolBar();
		jtb.setFloatable(false);
		jtb.setBorder(null);
		// False while the constructor runs, so the design bar starts hidden until
		// setDesignMode(true).
		jtb.setVisible(isDesignMode());

		addActionToToolBar(jtb, actions.action_Load);
		addActionToToolBar(jtb, actions.action_Save);
		jtb.addSeparator();

		addActionToToolBar(jtb, actions.action_AddExplorer);
		addActionToToolBar(jtb, actions.action_RemoveExplorer);
		addActionToToolBar(jtb, actions.action_RemoveExplorers);
		jtb.addSeparator();

		addActionToToolBar(jtb, actions.action_Cut);
		addActionToToolBar(jtb, actions.action_Copy);
		addActionToToolBar(jtb, actions.action_Paste);
		jtb.addSeparator();

		return jtb;
	}

	private JToolBar createImageEditingToolBar() {
		JToolBar jtb = new JToolBar();
		jtb.setFloatable(false);
		jtb.setBorder(null);
		jtb.setVisible(true);

		addActionToToolBar(jtb, actions.action_EditMapImage);
		addActionToToolBar(jtb, actions.action_EditExplorerImage);
		jtb.addSeparator();

		return jtb;
	}

	private JToolBar createToolBar() {
		JToolBar jtb = new JToolBar();
		jtb.setFloatable(false);
		jtb.setVisible(true);

		// Each toggle shows an "off" icon, switches to its selected icon when pressed, and reports
		// clicks to itemStateChanged.
		tbLongLines = new JToggleButton(Res.localize("tipLongLines"), Res.loadImageIcon("images/longlines_off.gif", "")); // NON-NLS
		tbLongLines.setSelectedIcon(Res.loadImageIcon("images/longlines_on.gif", "")); // NON-NLS
		tbLongLines.addItemListener(this);
		addButtonToToolBar(jtb, tbLongLines);

		tbLatLines = new JToggleButton(Res.localize("tipLatLines"), Res.loadImageIcon("images/latlines_off.gif", "")); // NON-NLS
		tbLatLines.setSelectedIcon(Res.loadImageIcon("images/latlines_on.gif", "")); // NON-NLS
		tbLatLines.addItemListener(this);
		addButtonToToolBar(jtb, tbLatLines);

		tbTraces = new JToggleButton(Res.localize("tipTraces"), Res.loadImageIcon("images/trace_off.gif", "")); // NON-NLS
		tbTraces.setSelectedIcon(Res.loadImageIcon("images/trace_on.gif", "")); // NON-NLS
		tbTraces.addItemListener(this);
		addButtonToToolBar(jtb, tbTraces);

		tbTrajectories = new JToggleButton(Res.localize("tipTrajectories"),
				Res.loadImageIcon("images/trajectories_off.gif", ""));
		tbTrajectories.setSelectedIcon(Res.loadImageIcon("images/trajectories_on.gif", ""));
		tbTrajectories.addItemListener(this);
		// Hidden by default. This changes only the button's visibility, not whether trajectories
		// are drawn.
		setTrajectoriesButtonVisible(false);
		addButtonToToolBar(jtb, tbTrajectories);
		jtb.addSeparator();

		// During construction map is still null, so this does nothing here; setMap calls it again
		// once a map exists.
		synchronizeToolBarWithMap();
		return jtb;
	}

	protected void synchronizeToolBarWithMap() {
		// Without a map the toggles keep their current states.
		if (map != null) {
			tbLatLines.setSelected(map.isLatLinesVisible());
			tbLongLines.setSelected(map.isLongLinesVisible());
			tbTraces.setSelected(map.isTracesVisible());
			tbTrajectories.setSelected(map.isTrajectoriesVisible());
			explorerLocationToolBar.setMap(map);
		}
	}

	/**
	 * Each call replaces the previous wrapper container. Adding toolBar and scroller to the new
	 * container moves them out of the old one, and add(gui) without a constraint fills the CENTER
	 * of this panel's BorderLayout.
	 */
	public void installGUI(java.awt.Container gui) {
		gui.setLayout(new BorderLayout());
		gui.add(toolBar, BorderLayout.NORTH);
		gui.add(scroller, BorderLayout.CENTER);
		removeAll();
		add(gui);
	}

	public WorldMap() {
		// Defaults to a lightweight JPanel wrapper.
		this(false);
	}

	public void dispose() {
		setMap(null);
	}

	private void createToolBars() {
		toolBar = createToolBar();
		// Nested bars sit inside the main toolbar, so hiding toolBar hides them all.
		toolBar.add(imageEditingToolBar = createImageEditingToolBar());
		toolBar.add(designToolBar = createDesignToolBar());
		toolBar.add(explorerLocationToolBar);
	}

	public WorldMap(boolean useHeavyweightGUI) {
		// Order matters. The handle must exist before setMap passes it to the map. The toggles and
		// scroller must exist before setMap updates them. The layout must be set before
		// setHeavyweight adds the wrapper container.
		doESlateInit(); // Do the ESlate stuff before anything.
		createToolBars();
		scroller = new JScrollPane();
		setMap(new WorldMapPanel()); // install a map on the worldmap
		setLayout(new BorderLayout());
		setHeavyweight(useHeavyweightGUI);
	}

	/**
	 * Should the GUI be heavyweight so that ToolTips etc appear on top of other
	 * popups? Default is false. As a side effect lightweight tooltip popups are
	 * disabled.
	 *
	 * @return true if the GUI is heavyweight
	 */
	public boolean isHeavyweight() {
		return heavyweight;
	}

	/**
	 * Should the GUI be heavyweight so that ToolTips etc appear on top of other
	 * popups? Default is false. As a side effect lightweight tooltip popups are
	 * disabled.
	 *
	 * @param flag The new value
	 */
	public void setHeavyweight(boolean flag) {
		heavyweight = flag;
		if (flag) {
			// This changes the shared ToolTipManager for the whole application. Setting the flag
			// back to false does not re-enable lightweight popups.
			ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
		}
		installGUI(flag ? new Panel() : new JPanel());
	}

	@Override
	public void itemStateChanged(ItemEvent evt) {
		// With no map installed, toggle clicks change only the buttons.
		if (map == null) {
			return;
		}
		if (evt.getSource() == tbLatLines) {
			map.setLatLinesVisible(tbLatLines.isSelected());
		} else if (evt.getSource() == tbLongLines) {
			map.setLongLinesVisible(tbLongLines.isSelected());
		} else if (evt.getSource() == tbTraces) {
			map.setTracesVisible(tbTraces.isSelected());
		} else if (evt.getSource() == tbTrajectories) {
			map.setTrajectoriesVisible(tbTrajectories.isSelected());
		}
	}

	/**
	 * Returns the map panel used by this WorldMap object.
	 *
	 * @return the map panel used by this WorldMap object.
	 */
	@Override
	public IWorldMapPanel getMap() {
		return map;
	}

	@Override
	public void setMap(IWorldMapPanel newMap) {
		// Tears down the old map: detaches its view, stops listening to it, disposes it, and
		// unbinds the actions from it.
		if (map != null) {
			scroller.setViewportView(null);
			map.removePropertyChangeListener(this);
			map.dispose();
			actions.setWorldMapPanel(null);
		}

		map = newMap;
		// A null map is allowed and leaves the component empty, with the toggles unchanged.
		if (newMap == null) {
			return;
		}

		((HasESlateHandle) newMap).setESlateHandle(getESlateHandle());
		// The cast above requires every map to implement HasESlateHandle, and a ClassCastException
		// is thrown otherwise. Listening here lets propertyChange mirror the map's flags onto the
		// toggles.
		newMap.addPropertyChangeListener(this);

		actions.setWorldMapPanel(newMap);
		synchronizeToolBarWithMap();
		// The view is shown only after the listeners, actions and toggles have been set up.
		scroller.setViewportView(newMap.getView());
	}

	public void setToolBarVisible(boolean flag) {
		toolBar.setVisible(flag);
	}

	public boolean isToolBarVisible() {
		return toolBar.isVisible();
	}

	public void setTrajectoriesButtonVisible(boolean flag) {
		tbTrajectories.setVisible(flag);
	}

	public boolean isTrajectoriesButtonVisible() {
		return tbTrajectories.isVisible();
	}

	public void setImageEditingToolBarVisible(boolean flag) {
		imageEditingToolBar.setVisible(flag);
	}

	public boolean isImageEditingToolBarVisible() {
		return imageEditingToolBar.isVisible();
	}

	public void setExplorerLocationToolBarVisible(boolean flag) {
		explorerLocationToolBar.setVisible(flag);
	}

	public boolean isExplorerLocationToolBarVisible() {
		return explorerLocationToolBar.isVisible();
	}

	public boolean isDesignMode() {
		return designMode;
	}

	public void setDesignMode(boolean flag) {
		designMode = flag;
		// Controls whether the load/save, explorer and clipboard action bar is shown.
		designToolBar.setVisible(flag);
	}

	public void addExplorer() {
		// Does nothing when no map is installed.
		if (map != null) {
			map.addExplorer();
		}
	}

	/**
	 * Every time a map attribute changes, the corresponding toolbar button must
	 * be notified.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		boolean bLong = false;

		Object newValue = evt.getNewValue();
		// Ignores any event whose new value is not a Boolean, because only the visibility flags
		// are mirrored here.
		if ((newValue instanceof Boolean) == false) {
			return;
		}

		boolean flag = (Boolean) newValue;
		// These names must match the property names the map fires; events with any other name are
		// ignored. For example, "tracesVisible" with TRUE selects tbTraces.
		if (propertyName.equals("latLinesVisible")) { // NON-NLS
			tbLatLines.setSelected(flag);
		} else if (propertyName.equals("longLinesVisible")) { // NON-NLS
			tbLongLines.setSelected(flag);
		} else if (propertyName.equals("tracesVisible")) { // NON-NLS
			tbTraces.setSelected(flag);
		} else if (propertyName.equals("trajectoriesVisible")) { // NON-NLS
			tbTrajectories.setSelected(flag);
		}
	}

	/**
	 * Method to store the state of the current JComponent.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Stores the map object itself along with the boolean flags, boxed, under the keys
		// readExternal reads back.
		ESlateFieldMap properties = new ESlateFieldMap("2.4");
		properties.put("map", getMap()); // NON-NLS
		properties.put("toolBarVisible", isToolBarVisible()); // NON-NLS
		properties.put("heavyweight", isHeavyweight()); // NON-NLS
		properties.put("designMode", isDesignMode()); // NON-NLS
		properties.put("imageEditingToolBarVisible", isImageEditingToolBarVisible()); // NON-NLS
		properties.put("explorerLocationToolBarVisible", isExplorerLocationToolBarVisible()); // NON-NLS
		properties.put("trajectoriesButtonVisible", isTrajectoriesButtonVisible());
		out.writeObject(properties);
	}

	/**
	 * Method to restore the state of the current JComponent.
	 */
	@Override
	public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {
		// Tears down the current map before the saved state replaces it.
		dispose(); // Get rid of any old items
		ESlateFieldMap properties = (ESlateFieldMap) in.readObject();
		// Heavyweight is restored first because it rebuilds the wrapper container; the later
		// setters only change the map or visibility. The DEFAULT_* constants are passed as
		// fallback values.
		setHeavyweight(properties.get("heavyweight", DEFAULT_HEAVYWEIGHT));
		setMap((IWorldMapPanel) properties.get("map"));
		setImageEditingToolBarVisible(properties.get("imageEditingToolBarVisible", DEFAULT_IMAGE_EDITING_TOOLBAR_VISIBLE));
		setExplorerLocationToolBarVisible(properties.get("explorerLocationToolBarVisible",
				DEFAULT_EXPLORER_LOCATION_TOOLBAR_VISIBLE));
		setToolBarVisible(properties.get("toolBarVisible", DEFAULT_TOOLBAR_VISIBLE)); // NON-NLS
		// Also shows or hides the design toolbar to match the restored flag.
		setDesignMode(properties.get("designMode", DEFAULT_DESIGN_MODE)); // NON-NLS
		setTrajectoriesButtonVisible(
				properties.get("trajectoriesButtonVisible", DEFAULT_TRAJECTORIES_BUTTON_VISIBLE)); // NON-NLS
	}

	/**
	 * Tests the class.
	 *
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		try {
			// If the system look and feel cannot be set, the default one is used and startup
			// continues.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc) {
		}
		try {
			JComponentFrame.startJComponents(args, args);
		} catch (Exception exc) {
		}

		// Opens the component in a frame by its class name, titled "World Map".
		JComponentFrame.startJComponent("gr.minovel.gaia.worldmap.WorldMap", "World Map", null);
	}
}
