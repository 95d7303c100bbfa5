/*
 * A Swing panel for building a new planet system or editing one, with a left list of planets
 * outside the current system and a right list of planets inside it. Add and remove change
 * currentSystem and then rebuild both lists from planetVector, so the two lists always split the
 * non-sun planets between them. One action listener routes every button by its source. OK
 * validates, makes sure a sun is present, then updates the listed system (edit) or appends a new
 * one, and asks the wizard to switch windows. planetVector and systemVector are shared with the
 * caller and changed in place.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.gaia.util.MultiColumnList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewEditSystemPanel extends JPanel {

	/**
	 * References are stored, not copied, so deletes and OK change the caller's vectors. They must
	 * be set before initComponents, which reads currentSystem and planetVector.
	 */
	public NewEditSystemPanel(Vector newPlanetVector, Vector newSystemVector, PlanetSystem newCurrentSystem, SystemWizard newParent, boolean edit) {
		isEdit = edit;
		parent = newParent;
		currentSystem = newCurrentSystem;
		systemVector = newSystemVector;
		planetVector = newPlanetVector;
		
		thisObject = this;
		this.setLayout(new BorderLayout());
		
		initComponents();
	}
	
	
	/**
	 * Rebuilds both lists from planetVector on every call, so it must run after any change to
	 * currentSystem or planetVector for the view to stay in step.
	 */
	protected void updatePlanetList() {
		Object[] rows = null;
		Planet tmpPlanet = null;
		planetList.removeAll();
		systemPlanetList.removeAll();
		for (int i=0; i<planetVector.size(); i++) {
			tmpPlanet = (Planet)planetVector.elementAt(i);
			// Suns never appear in either list, so the sun can't be added, removed or deleted
			// here; OK adds it instead.
			if (!tmpPlanet.isSun()){
				// Included planets get only icon and name, while the rest also get orbital
				// columns. Column 1 always holds the name, which the handlers read back to look
				// the planet up.
				if (currentSystem.isPlanetIncluded(tmpPlanet)){	
					rows = new Object[PLANET_LIST_COLUMN_NAMES.length];
					rows[0] = tmpPlanet.getMenuImageIcon();
					rows[1] = tmpPlanet.getName();
					systemPlanetList.addRow(rows);
				}
				else {
					rows = new Object[SYSTEM_PLANET_LIST_COLUMN_NAMES.length];
					rows[0] = tmpPlanet.getMenuImageIcon();
					rows[1] = tmpPlanet.getName();
					// Mass is scaled by a million before formatting and shown with a -6 exponent
					// suffix, so a mass of 0.000003 is formatted from 3.
					rows[2] = GeneralUtilities.numberToString(tmpPlanet.getMass()*1000000,numberPrecision) +"\u0395-6";
					rows[3] = GeneralUtilities.numberToString(tmpPlanet.getSemiMajorAxis(),numberPrecision);
					rows[4] = GeneralUtilities.numberToString(tmpPlanet.getEccentricity(),numberPrecision);
					rows[5] = GeneralUtilities.numberToString(tmpPlanet.getInclination(),numberPrecision);
					rows[6] = GeneralUtilities.numberToString(tmpPlanet.getPerihelion(),numberPrecision);
					planetList.addRow(rows);
				}
			}
		}
		
	}	

	private void initComponents() {
		// Created before any button because newJButton attaches it to each one; created later,
		// every button would get a null listener and do nothing.
		actionListener = new ImplementedActionListener();
		
		// The seven-column header array goes to the left list and the two-column array to the
		// right list, matching the row sizes built in updatePlanetList.
		planetList = new MultiColumnList(SYSTEM_PLANET_LIST_COLUMN_NAMES, COLUMN_WIDTHS);
		systemPlanetList = new MultiColumnList(PLANET_LIST_COLUMN_NAMES, COLUMN_WIDTHS);
		systemPlanetList.setTitleBarVisible(false);
		// Both lists must exist before this call, since it fills both.
		updatePlanetList();

		okButton = newJButton(OK_BUTTON,OK_BUTTON_ICON,OK_BUTTON_TOOLTIP,90);
		cancelButton = newJButton(CANCEL_BUTTON,CANCEL_BUTTON_ICON,CANCEL_BUTTON_TOOLTIP,90);
		addButton = newJButton(ADD_BUTTON,ADD_BUTTON_ICON,ADD_BUTTON_TOOLTIP,90);
		removeButton = newJButton(REMOVE_BUTTON,REMOVE_BUTTON_ICON,REMOVE_BUTTON_TOOLTIP,90);
		newButton = newJButton(NEW_BUTTON,NEW_BUTTON_ICON,NEW_BUTTON_TOOLTIP,120);
		editButton = newJButton(EDIT_BUTTON,EDIT_BUTTON_ICON,EDIT_BUTTON_TOOLTIP,120);
		deleteButton = newJButton(DELETE_BUTTON,DELETE_BUTTON_ICON,DELETE_BUTTON_TOOLTIP,120);
			
   	    systemName = new JTextField();
	    systemName.setText(currentSystem.getName());
	    // Pushes the typed name into currentSystem whenever the field loses focus. OK also sets
	    // the name, so the focus listener is not the only path.
	    systemName.addFocusListener(new ImplementedFocusListener(this)); 
		
	    groupPanel = new JPanel();
	    groupPanel.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), GROUP_TITLE));
        groupPanel.setLayout(new BoxLayout(groupPanel,BoxLayout.X_AXIS));
        groupPanel.add(Box.createHorizontalStrut(5));
        groupPanel.add(newButton);										
        groupPanel.add(Box.createHorizontalStrut(5));
        groupPanel.add(editButton);										
        groupPanel.add(Box.createHorizontalStrut(5));
        groupPanel.add(deleteButton);									
        groupPanel.add(Box.createHorizontalStrut(5));
     
		JPanel okJPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,5,5));
		okJPanel.add(cancelButton);
		okJPanel.add(okButton);										

		JPanel systemJPanel = new JPanel(new BorderLayout());
		systemJPanel.add(systemName,BorderLayout.NORTH);
		systemJPanel.add(systemPlanetList,BorderLayout.CENTER);
		systemJPanel.add(okJPanel,BorderLayout.SOUTH);

		Box addRemove = Box.createVerticalBox();
		addRemove.add(Box.createVerticalGlue());
		addRemove.add(Box.createVerticalStrut(5));
		addRemove.add(addButton);
		addRemove.add(Box.createVerticalStrut(5));
		addRemove.add(removeButton);
		addRemove.add(Box.createVerticalStrut(5));
		addRemove.add(Box.createVerticalGlue());

		JPanel center = new JPanel(new BorderLayout());							
		center.add(planetList,BorderLayout.CENTER);								
		center.add(groupPanel,BorderLayout.SOUTH);								

		JPanel east = new JPanel(new BorderLayout());
		east.add(addRemove,BorderLayout.WEST);
		east.add(systemJPanel,BorderLayout.EAST);
		
		this.add(center,BorderLayout.CENTER);									
		this.add(east,BorderLayout.EAST);
	}

	/**
	 * With an icon, the preferred size is the icon plus 4 pixels each way, so a 16x16 icon gives
	 * 20x20. Without one, the text label gets buttonWidth by 30. The maximum is always buttonWidth
	 * by 30, which stops the box layouts from stretching the buttons.
	 */
	private JButton newJButton(String name, ImageIcon icon, String tooltip, int buttonWidth) {
		Dimension dim = new Dimension(buttonWidth, 30);							
		JButton tmp = null;
		if (icon != null) {
			tmp = new JButton(icon);								
			tmp.setPreferredSize(new Dimension(icon.getIconWidth()+4, icon.getIconHeight()+4));
		}
		else {
			tmp = new JButton(name);								
			tmp.setPreferredSize(dim);								
		}
		tmp.setToolTipText(tooltip);
		tmp.setMaximumSize(dim);											
		tmp.setMinimumSize(new Dimension(20, 30));							
		tmp.addActionListener(actionListener);									
		return(tmp);
	}


	/**
	 * Returns the first planet whose name matches ignoring case, or null for a null name or no
	 * match. Planet names that differ only in case would resolve to the first one.
	 */
	private Planet getPlanet(String name) {
		if (name == null)
			return (null);

		Planet tmpPlanet = null;
		for (int i=0; i<planetVector.size(); i++) {
			tmpPlanet = (Planet)planetVector.elementAt(i);
			if (tmpPlanet.isNameEqualIgnoreCaseTo(name)) {
				return(tmpPlanet);
			}
		}
		return(null);
	}

	/**
	 * True when any system in systemVector matches the name ignoring case; a null name gives
	 * false.
	 */
	private boolean systemNameExists(String name) {
		if ((name == "") || (name == null)) 
			return (false);

		PlanetSystem planetSystem = null;
		for (int i=0; i<systemVector.size(); i++) {
			planetSystem = (PlanetSystem)systemVector.elementAt(i);
			if (planetSystem.isNameEqualIgnoreCaseTo(name)) 
				return(true);
		}
		return(false);
	}

	/**
	 * Collects every failing check into one message so the user sees all problems at once. For
	 * example, an empty name and no planets give NAME_MESSAGE, a space, PLANET_MESSAGE and a
	 * space, shown in a single error dialog, and the method returns false.
	 */
	private boolean validateSystem() {
		String name = systemName.getText();
		String message = "";
		if ((name == null) || name.equals("")) message = NAME_MESSAGE + " ";
		
		if (currentSystem.getNumberOfPlanets() <= 0) message += PLANET_MESSAGE + " ";

		// A full system without a sun is rejected because OK would have no room to add the sun.
		if (currentSystem.isSystemFull() && !currentSystem.isSunIncluded()) message += SYSTEM_FULL_WITHOUT_SUN_MESSAGE + " ";
		// The duplicate-name check runs only for a new system, so an edited system keeping its own
		// name is not rejected.
		if (!isEdit) {
			if (systemNameExists(name)) {
				message += NAME_EXISTS_MESSAGE1 + name + NAME_EXISTS_MESSAGE2;
			}
		}
		if (message != "") {
			parent.newOptionPane(message, ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			return(false);
		}
		else
			return (true);

	}

	private void deleteSelectedPlanets() {
		Planet tmpPlanet = null;
		Object[][] row = planetList.getSelectedRows();
		for (int i=0; i<row.length; i++) {
			tmpPlanet = getPlanet((String)row[i][1]);
			if (!tmpPlanet.isMajorPlanet()) {
				planetVector.removeElement(tmpPlanet);
			}
		}
		updatePlanetList();
	}
	
	
	/**
	 * Delete is only offered for rows in the left list, and those are never in currentSystem.
	 * Removing the planet from every listed system keeps any of them from holding a planet that no
	 * longer exists in planetVector.
	 */
	private void deletePlanet(Planet tmpPlanet) {
		PlanetSystem tmpSystem = null;
		planetVector.removeElement(tmpPlanet);
		updatePlanetList();
		for (int i=0; i<systemVector.size();i++) {
			tmpSystem = (PlanetSystem)systemVector.elementAt(i);
			if (tmpSystem.isPlanetIncluded(tmpPlanet))
				tmpSystem.removePlanet(tmpPlanet);
		}
	}

	/**
	 * Nothing changes unless validation passes. On success the sun is added if missing, then the
	 * wizard switches to the same window that cancel shows.
	 */
	private void handle_ok_pressed() {
		if (validateSystem()) {
			currentSystem.setName(systemName.getText());
			if (!currentSystem.isSunIncluded()) 
				currentSystem.addPlanet(Planet.SUN_PLANET.getCopy(),0);
			// The edited copy is written back into the listed system that was chosen for editing.
			if (isEdit) {
				// The wizard's listed system takes the edited contents, and currentSystem is
				// pointed at it so the wizard is handed the listed object rather than the working
				// copy.
				parent.getCurrentPlanetSystem().copyPlanetSystem(currentSystem);
				currentSystem = parent.getCurrentPlanetSystem();
			}
			parent.setCurrentPlanetSystem(currentSystem);
			if (!isEdit)  {
				// Only a new system is appended, because an edited one is already in systemVector.
				systemVector.addElement(currentSystem);
			}
			parent.setActiveWindow(1,2);
		}
	}

	private void handle_cancel_pressed() {
		parent.setActiveWindow(1,2);
	}

	/**
	 * Selected rows are added in order until the system is full, and the rest are silently
	 * skipped. With one free slot and three selected rows, only the first row is added.
	 */
	private void handle_add_pressed() {
		Object[][] addedRows = planetList.getSelectedRows();
		for (int i=0; i<addedRows.length; i++) {
			if (!currentSystem.isSystemFull()) {
				currentSystem.addPlanet(getPlanet((String)addedRows[i][1]));
			}
		}
		updatePlanetList();
	}

	
	private void handle_remove_pressed() {
		// The rows are taken out of the right list first. Each named planet is then removed from
		// currentSystem, and the rebuild shows it again in the left list.
		Object[][] removedRows = systemPlanetList.removeSelectedRows();
		for (int i=0; i<removedRows.length; i++) {
			currentSystem.removePlanet(getPlanet((String)removedRows[i][1]));
		}
		updatePlanetList();
	}

	
	/**
	 * Passing a null current planet lets the planet window start without one, unlike edit, which
	 * passes the selected planet.
	 */
	private void handle_new_pressed() {
		parent.setUpdationPlanetSystem(currentSystem);
		parent.setCurrentPlanet(null);
		parent.setActiveWindow(3,2);
	}

	private void handle_edit_pressed() {
		// The system is handed to the wizard before the selection is checked, so it is set even
		// when the edit is refused.
		parent.setUpdationPlanetSystem(currentSystem);
		Object[] row = planetList.getSelectedRow();
			if ((row == null) || (row.length == 0)) {
				parent.newOptionPane(SELECT_FROM_PLANET_LIST,ERROR_MESSAGE_FOR_EDIT, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			
		Planet planet = getPlanet((String)row[1]);
		// Major planets are predefined and can't be edited; only other planets open the planet
		// window.
		if (planet.isMajorPlanet()) 
			parent.newOptionPane(CANNOT_EDIT_PREDEFINED_PLANET, ERROR_MESSAGE_FOR_EDIT, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
		else {
			parent.setCurrentPlanet(planet);
			parent.setActiveWindow(3,2);
		}
	}

	/**
	 * Deletion works only on the left list and only for exactly one selected planet. If no left
	 * row is selected (null or empty indices) but a right row is, the user is told to remove it
	 * from the system instead.
	 */
	private void handle_delete_pressed() {
		int[] indices = planetList.getSelectedRowIndices();
		Object[] row = null;
		Planet planet = null; 
		if (indices != null) {
			if (indices.length == 1) {
				row = planetList.getSelectedRow();
				planet = getPlanet((String)row[1]);
				if (planet.isMajorPlanet()) 
					parent.newOptionPane(CANNOT_DELETE_PREDEFINED_PLANET, ERROR_MESSAGE_FOR_DELETE, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
				else {
					// The confirmation text names every system that contains the planet, because
					// deletePlanet will also take it out of those systems.
					String tmpString = getPlanetIncludedAdditionalMessage(planet);
					int answer = parent.newOptionPane(ARE_YOU_SURE + tmpString, CONFIRMATION_REQUESTED, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if (answer == JOptionPane.YES_OPTION) {
						deletePlanet(planet);
					}
				}
				return;
			}
			else 
				if (indices.length > 1) {
				   parent.newOptionPane(SELECT_ONE_PLANET, ERROR_MESSAGE_FOR_DELETE, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
				   return;
			}
		}
	    row = systemPlanetList.getSelectedRow();
		if (row != null)
			parent.newOptionPane(REMOVE_PLANET_FROM_SYSTEM, ERROR_MESSAGE_FOR_DELETE, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
	}
	
	
	/**
	 * Builds a numbered list of the systems that contain the planet, or returns an empty string
	 * when there are none. For a planet in systems A and B, the header is followed by a line with
	 * 1 and "A" and then a line with 2 and "B".
	 */
	private String getPlanetIncludedAdditionalMessage(Planet planet) {
		PlanetSystem tmpSystem = null;
		String returnString = PLANET_INCLUDED_IN_SYSTEM;
		int counter = 1;
		for (int i=0; i<systemVector.size(); i++) {
			tmpSystem = (PlanetSystem)systemVector.elementAt(i);
			if (tmpSystem.isPlanetIncluded(planet)) {
				returnString += ("\n.  " + counter + "\""+ tmpSystem.getName() + "\"");
				counter++;
			}
		}
		// A counter still at 1 means no system matched, so the header alone is not returned.
		if (counter > 1)
			return (returnString);
		else return ("");
	}

	/***************************************************************************
	 	INNER CLASSES
	 **************************************************************************/
	
	
    private static class ImplementedFocusListener extends FocusAdapter {

		/**
		 * As a static nested class it has no implicit outer instance, so it reaches the panel's
		 * private fields through this explicit reference.
		 */
		private final NewEditSystemPanel panel;

    	private ImplementedFocusListener(NewEditSystemPanel panel) {
			this.panel = panel;
		}
    	
        public void focusLost(FocusEvent e) {
            panel.currentSystem.setName(panel.systemName.getText());
        }
    }
    
	private class ImplementedActionListener implements ActionListener {
		/**
		 * Routes by comparing the event source against the button fields by identity, so each
		 * button must be both stored in its field and registered with this listener.
		 */
		public void actionPerformed(ActionEvent event ) {
			Object object = event.getSource();
			if (object == okButton) { handle_ok_pressed(); }
			else if (object == cancelButton) { handle_cancel_pressed(); }
			else if (object == newButton) { handle_new_pressed(); }
			else if (object == editButton) { handle_edit_pressed(); }
			else if (object == deleteButton) { handle_delete_pressed(); }
			else if (object == addButton) { handle_add_pressed(); }
			else if (object == removeButton) { handle_remove_pressed(); }
		}
	}

	/***************************************************************************
		DATA
	 **************************************************************************/

	private boolean isEdit = false;
	/**
	 * Decimal places passed to numberToString for every numeric column in the left list.
	 */
	private int numberPrecision = 2;
	
	/**
	 * Shared with the caller; deletePlanet removes entries from it in place.
	 */
	private Vector planetVector = null;
	/**
	 * Shared with the caller; OK appends new systems to it, and planet deletion edits the systems
	 * it holds.
	 */
	private Vector systemVector = null;
	/**
	 * In edit mode it starts as the working copy and, after a valid OK, points at the wizard's
	 * listed system.
	 */
	private PlanetSystem currentSystem = null;

	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton addButton = null;
	private JButton removeButton = null;
	private JButton newButton = null;
	private JButton editButton = null;
	private JButton deleteButton = null;
	private JTextField systemName = null;
	private JPanel groupPanel = null;
	private MultiColumnList planetList = null;
	private MultiColumnList systemPlanetList = null;
	
	private NewEditSystemPanel thisObject = null;
	private SystemWizard parent = null;
	private ImplementedActionListener actionListener = null;

	/*********************************
	 CONSTANTS
	 *********************************/
	private static final int THIS_WIDTH = 600;
	private static final int THIS_HEIGHT = 300;
	private static final int NUMBER_PRECISION = 2;
	
	/**
	 * Message and label texts are localized once, when the class loads.
	 */
	private static final String ERROR_MESSAGE = Res.localize("NESerrorMessage");
	private static final String PLANET_MESSAGE = Res.localize("NESplanetMessage");
	private static final String SYSTEM_FULL_WITHOUT_SUN_MESSAGE = Res.localize("NESsystemFullWithoutSunMessage");
	private static final String NAME_MESSAGE = Res.localize("NESnameMessage");
	private static final String NAME_EXISTS_MESSAGE1 = Res.localize("NESnameExistsMessage1");
	private static final String NAME_EXISTS_MESSAGE2 = Res.localize("NESnameExistsMessage2");
	private static final String ERROR_MESSAGE_FOR_DELETE = Res.localize("NESerrorMessageForDelete");
	private static final String CANNOT_DELETE_PREDEFINED_PLANET = Res.localize("NEScannotDeletePredefinedPlanet");
	private static final String ERROR_MESSAGE_FOR_EDIT = Res.localize("NESerrorMessageForEdit");
	private static final String CANNOT_EDIT_PREDEFINED_PLANET = Res.localize("NEScannotEditPredefinedPlanet");
	private static final String SELECT_FROM_PLANET_LIST = Res.localize("NESselectFromPlanetList");
	private static final String SELECT_ONE_PLANET = Res.localize("NESselectOnePlanet");
	private static final String REMOVE_PLANET_FROM_SYSTEM = Res.localize("NESremovePlanetFromSystem");
	private static final String PLANET_INCLUDED_IN_SYSTEM = Res.localize("NESplanetIncludedInSystem");
	private static final String ARE_YOU_SURE = Res.localize("NESareYouSurePlanet");
	private static final String CONFIRMATION_REQUESTED = Res.localize("NESconfirmationRequested");

	private static final String GROUP_TITLE = Res.localize("NESplanetGroup");
	private static final String PLANET_LABEL = Res.localize("NESplanetLabel");
	private static final String OK_BUTTON = Res.localize("NESok");
	private static final String CANCEL_BUTTON = Res.localize("NEScancel");
	private static final String ADD_BUTTON = Res.localize("NESadd");
	private static final String REMOVE_BUTTON = Res.localize("NESremove");
	private static final String NEW_BUTTON = Res.localize("NESnewPlanetButton");
	private static final String EDIT_BUTTON = Res.localize("NESeditPlanetButton");
	private static final String DELETE_BUTTON = Res.localize("NESdeletePlanetButton");
	private static final String OK_BUTTON_TOOLTIP = Res.localize("NESokTooltip");
	private static final String CANCEL_BUTTON_TOOLTIP = Res.localize("NEScancelTooltip");
	private static final String ADD_BUTTON_TOOLTIP = Res.localize("NESaddTooltip");
	private static final String REMOVE_BUTTON_TOOLTIP = Res.localize("NESremoveTooltip");
	private static final String NEW_BUTTON_TOOLTIP = Res.localize("NESnewPlanetButtonTooltip");
	private static final String EDIT_BUTTON_TOOLTIP = Res.localize("NESeditPlanetButtonTooltip");
	private static final String DELETE_BUTTON_TOOLTIP = Res.localize("NESdeletePlanetButtonTooltip");
	
	/**
	 * Icons load once per class. When one is null, newJButton falls back to the text label for
	 * that button.
	 */
	private static final ImageIcon OK_BUTTON_ICON = Res.loadImageIcon("okSystem.gif");
	private static final ImageIcon CANCEL_BUTTON_ICON = Res.loadImageIcon("cancelSystem.gif");
	private static final ImageIcon ADD_BUTTON_ICON = Res.loadImageIcon("add.gif");
	private static final ImageIcon REMOVE_BUTTON_ICON = Res.loadImageIcon("remove.gif");
	private static final ImageIcon NEW_BUTTON_ICON = Res.loadImageIcon("newPlanetButton.gif");
	private static final ImageIcon EDIT_BUTTON_ICON = Res.loadImageIcon("editPlanetButton.gif");
	private static final ImageIcon DELETE_BUTTON_ICON = Res.loadImageIcon("deletePlanetButton.gif");
	private static final int[] COLUMN_WIDTHS = {5,25,26,22,22};
	/*******************************************************************************
	 LISTS INFORMATION
	*******************************************************************************/
private final static String[] SYSTEM_PLANET_LIST_COLUMN_NAMES = 
	{
		Res.localize("NESIconColumn"),
		Res.localize("NESNameColumn"),
		Res.localize("NESMassColumn"),
		Res.localize("NESSemiMajorAxisColumn"),
		Res.localize("NESEccentricityColumn"),
		Res.localize("NESInclinationColumn"),
		Res.localize("NESPerihelionColumn")
	};	
	/**
	 * The right list's title bar is hidden, so its headers are empty. The array's length of two
	 * still sets the size of each right-list row.
	 */
	private final static String[] PLANET_LIST_COLUMN_NAMES =
	{
		"",	
		""	
	};

}
