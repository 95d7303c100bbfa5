package gr.minovel.gaia.worldmap.explorer;

import gr.minovel.gaia.plugable.PlugableNumberField;
import gr.minovel.gaia.worldmap.IWorldMapPanel;
import gr.minovel.gaia.worldmap.Res;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * This is the explorer editor toolbar. It allows the user to edit the
 * longitude and latitude of the selected explorer. It should be connected
 * to a map by calling <code>setMap</code>.
 *
 */
public class ExplorerEditor extends JToolBar implements PropertyChangeListener {

  // ------------- Fields ------------

  /** Number labels displayed in the editor */
  private JLabel lambdaLabel = new JLabel(Res.localize("LambdaLabel")),
                 phiLabel = new JLabel(Res.localize("PhiLabel"));
  /** Number entry fields displayed in editor */
  private PlugableNumberField edLambda = new PlugableNumberField(false),
                              edPhi = new PlugableNumberField(false);

  /** The current explorer edited */
  private IExplorer explorer;

  /** The  number field maximum size */
  private static final Dimension NUMBERFIELD_MAXIMUM_SIZE = new Dimension(50, 20);

  /** Used internally to ignore property changes */
  private transient boolean ignoreEvent;

  // ----------------- Construction -----------------

  /**
   * Constructor, sets panel and adds listeners.
   */
  public ExplorerEditor() {
    // Longitude data entry field
    edLambda.setDecimalDigits(2);
    edLambda.setUnits("°");
    edLambda.setMaximumSize(NUMBERFIELD_MAXIMUM_SIZE);
    edLambda.addPropertyChangeListener(this);
    edLambda.setToolTipText(Res.localize("tipLambda"));
    // Latitude data entry field
    edPhi.setDecimalDigits(2);
    edPhi.setUnits("°");
    edPhi.setMaximumSize(NUMBERFIELD_MAXIMUM_SIZE);
    edPhi.addPropertyChangeListener(this);
    edPhi.setToolTipText(Res.localize("tipPhi"));
    // Setup toolbar
    setFloatable(false);
    setBorder(null);
    add(lambdaLabel);
    add(edLambda);
    addSeparator();
    add(phiLabel);
    add(edPhi);
    addSeparator();
  } // ExplorerEditor constructor

  // ----------------- Methods -----------------

  /**
   * Connects the editor bean to the given bean map object.
   *
   * @param map the map panel (the actual visible map)
   */
  public void setMap(IWorldMapPanel map) {
    map.addPropertyChangeListener(new MapPropertyChangeHandler());
    setExplorer(map.getTheSelectedExplorer());
  } // setMap

  /**
   * Sets the explorer edited by the editor.
   *
   * @param e the explorer to be edited
   */
  public void setExplorer(IExplorer e) {
    // The previous explorer stops notifying this editor, so its later moves no longer overwrite
    // the fields.
    if (explorer != null)
      explorer.removePropertyChangeListener(this);
    // Cleared before the fields are filled, so the change events fired by setValue on the fields
    // are ignored and do not write back to any explorer.
    explorer = null;
    boolean explorerSelected = e != null;
    // An explorer that is not selectable is treated like no selection: both fields show 0.0 and
    // are disabled.
    if (explorerSelected && !e.isSelectable()) {
      e = null;
      explorerSelected = false;
    }
    if (explorerSelected) {
      edLambda.setValue(e.getLambda());
      edPhi.setValue(e.getPhi());
      // Assigned only after both fields hold its values, so their change events cannot push values
      // back into it.
      explorer = e;
      e.addPropertyChangeListener(this);
    } else {
      edLambda.setValue(0.0);
      edPhi.setValue(0.0);
    }
    edLambda.setEnabled(explorerSelected);
    edPhi.setEnabled(explorerSelected);
  } // setExplorer

  /**
   * Inherits javadoc specification.
   * Keeps the data fields and the edited explorer in sync.
   *
   * @param e the property change event
   */
  public void propertyChange(PropertyChangeEvent e) {
    if (!ignoreEvent && explorer != null) {
      Object source = e.getSource();
      // Set before the field or explorer is updated, so the change event that update fires back
      // into this listener is dropped rather than bouncing between field and explorer without end.
      ignoreEvent = true;
      if (source == explorer) {
        String propertyName = e.getPropertyName();
        // Property names are matched case-insensitively; other properties of the explorer are
        // ignored.
        if (propertyName.equalsIgnoreCase("lambda"))
          edLambda.setValue(explorer.getLambda());
        else
          if (propertyName.equalsIgnoreCase("phi"))
            edPhi.setValue(explorer.getPhi());
      } else
        if (source == edLambda)
          explorer.setLambda(edLambda.getValue());
        else
          if (source == edPhi)
            explorer.setPhi(edPhi.getValue());
      ignoreEvent = false;
    } // if
  } // propertyChange

  // ----------------- Inner Classes -----------------

  /**
   * This class handles changes in the map's properties and updates
   * the explorer editor.
   */
  public class MapPropertyChangeHandler implements PropertyChangeListener {

    /**
     * Inherits javadoc specification.
     *
     * @param e the property change event
     */
    public void propertyChange(PropertyChangeEvent e) {
      // The event source is assumed to be the map panel this handler was added to.
      if (e.getPropertyName().equalsIgnoreCase("selectedExplorer"))
        setExplorer(((IWorldMapPanel)e.getSource()).getTheSelectedExplorer());
    } // propertyChange

  } // MapPropertyChangeHandler

} // ExplorerEditor
