/*
 * Shows a chooser of planet systems: a combo box of system names, a multi-column list of the
 * selected system's non-sun planets, and buttons to create, edit or delete a system and to confirm
 * or cancel. The constructor picks the starting system, and initComponents builds the buttons,
 * fills the combo, then builds and fills the list. One inner listener routes every event by its
 * source. New and edit hand a system to the SystemWizard parent and switch its window, delete
 * removes from the caller's vector, and OK/Cancel set the parent's result flag and hide it.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.gaia.util.MultiColumnList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel that lets the user choose a planet system and create, edit or delete systems.
 */
public class ChangeSystemPanel extends JPanel {

	/**
	 * With no active system the first vector entry is chosen; if the vector is null or empty,
	 * currentSystem stays null and both list and combo start empty. The fields must be set before
	 * initComponents, which reads them.
	 */
	public ChangeSystemPanel(Vector newSystemVector,PlanetSystem newActiveSystem,SystemWizard newParent) {
		parent=newParent;

		//Select the current Planet System
		if (newActiveSystem==null) {
			if (newSystemVector!=null && newSystemVector.size()>0) {
				currentSystem=(PlanetSystem)newSystemVector.elementAt(0);
			}
		}
		else {
			currentSystem=newActiveSystem;
		}
		systemVector=newSystemVector;
		thisObject=this;
		setLayout(new BorderLayout());
		initComponents();
	}

	public PlanetSystem getCurrentPlanetSystem() {
		return currentSystem;
	}
	/**
	 * Only the planet list is refreshed; the combo selection and the edit/delete button states are
	 * left as they were.
	 */
	public void setCurrentPlanetSystem(PlanetSystem newPlanetSystem) {
		currentSystem=newPlanetSystem;
		updatePlanetList();
	}

	/**
	 * Rebuilds the list from scratch on each call, one row per planet whose isSun() is false, in
	 * the order of the system's indices.
	 */
	protected void updatePlanetList() {

		if (currentSystem==null) {
			planetList.removeAll();
			return;
		}

		int numberOfRows=currentSystem.getNumberOfPlanets();
		Object[] rows=null;
		Planet tmpPlanet=null;

		planetList.removeAll();
		for(int i=0;i<numberOfRows;i++) {
			tmpPlanet=currentSystem.getPlanetAt(i);
			if (!tmpPlanet.isSun()) {
				rows=new Object[LIST_COLUMN_NAMES.length];
				rows[0]=tmpPlanet.getMenuImageIcon();
				rows[1]=tmpPlanet.getName();
				// Mass is multiplied by 1000000 and shown with a -6 exponent suffix, so a mass of
				// 0.000003 is formatted as 3 with numberPrecision digits.
				rows[2]=GeneralUtilities.numberToString(tmpPlanet.getMass()*1000000,numberPrecision)+"Ε-6";
				rows[3]=GeneralUtilities.numberToString(tmpPlanet.getSemiMajorAxis(),numberPrecision);
				rows[4]=GeneralUtilities.numberToString(tmpPlanet.getEccentricity(),numberPrecision);
				rows[5]=GeneralUtilities.numberToString(tmpPlanet.getInclination(),numberPrecision);
				rows[6]=GeneralUtilities.numberToString(tmpPlanet.getPerihelion(),numberPrecision);
				planetList.addRow(rows);
			}
		}
	}
	protected void updateSystemCombo() {

		// currentSystem may be null here. Its name is read before the combo is cleared so
		// that the same system can be reselected after refilling.
		String name=(currentSystem==null) ? null : currentSystem.getName();
		systemCombo.removeAllItems();
		PlanetSystem planetSystem=null;
		// Walks the vector backwards, so the combo lists systems in reverse vector order;
		// Sun-Earth-Moon systems are never offered, and a null vector adds nothing.
		for(int i=(systemVector==null ? 0 : systemVector.size())-1;i>=0;i--) {
			planetSystem=(PlanetSystem)systemVector.elementAt(i);
			if (!planetSystem.isSunEarthMoonSystem()) {
				systemCombo.addItem(planetSystem.getName());		
			}
		}
		// Matching ignores case and the first hit wins; a null name or a name that was filtered
		// out matches nothing, leaving the combo's own default selection.
		for(int i=0;i<systemCombo.getItemCount();i++) {
			if (((String)systemCombo.getItemAt(i)).equalsIgnoreCase(name)) {
				systemCombo.setSelectedIndex(i);
				break;
			}
		}

		// A null or major system cannot be edited or deleted, so both buttons are disabled.
		if (currentSystem==null || currentSystem.isMajorSystem()) {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);			
		}
		else {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);		
		}

	}
	private void initComponents() {
		actionListener=new ImplementedActionListener();
		// actionListener must exist before the buttons, because newJButton attaches it to each
		// one.
		okButton=newJButton(OK_BUTTON,OK_BUTTON_ICON,OK_BUTTON_TOOLTIP,90);
		cancelButton=newJButton(CANCEL_BUTTON,CANCEL_BUTTON_ICON,CANCEL_BUTTON_TOOLTIP,90);
		newButton=newJButton(NEW_BUTTON,NEW_BUTTON_ICON,NEW_BUTTON_TOOLTIP,120);
		editButton=newJButton(EDIT_BUTTON,EDIT_BUTTON_ICON,EDIT_BUTTON_TOOLTIP,120);
		deleteButton=newJButton(DELETE_BUTTON,DELETE_BUTTON_ICON,DELETE_BUTTON_TOOLTIP,120);

		//Inititialize combo box
		String[] tmp=new String[systemVector==null ? 0 : systemVector.size()];
		for(int i=tmp.length-1;i>=0;i--) {
			tmp[i]=((PlanetSystem)systemVector.elementAt(i)).getName();
		}
		systemCombo=new JComboBox();
		// The combo is filled before its listener is added, so this first fill does not reach
		// handle_SystemCombo_Action.
		updateSystemCombo();

		systemCombo.setEditable(false);
		systemCombo.setMinimumSize(new Dimension(60,20));
		systemCombo.setMaximumSize(new Dimension(150,25));
		systemCombo.addActionListener(actionListener);

		groupPanel=new JPanel();
		groupPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),GROUP_TITLE));
    	groupPanel.setLayout(new BoxLayout(groupPanel,BoxLayout.X_AXIS));
		groupPanel.add(Box.createHorizontalStrut(5));
		groupPanel.add(newButton);
		groupPanel.add(Box.createHorizontalStrut(5));
		groupPanel.add(editButton);
		groupPanel.add(Box.createHorizontalStrut(5));
		groupPanel.add(deleteButton);
		groupPanel.add(Box.createHorizontalStrut(5));

		Box south=Box.createHorizontalBox();
		south.add(Box.createHorizontalStrut(5));
		south.add(groupPanel);
		south.add(Box.createGlue());
		south.add(Box.createHorizontalStrut(5));
		// The 40-pixel vertical strut sets the height of the bottom row.
		south.add(Box.createVerticalStrut(40));
		south.add(cancelButton);
		south.add(Box.createHorizontalStrut(5));
		south.add(okButton);
		south.add(Box.createHorizontalStrut(5));

		// The list is created before updatePlanetList, which writes into it; updateSystemCombo
		// above does not touch it.
		planetList=new MultiColumnList(LIST_COLUMN_NAMES,COLUMN_WIDTHS);
		((JComponent)planetList).setMinimumSize(new Dimension(400,250));
		((JComponent)planetList).setPreferredSize(new Dimension(400,250));
		planetList.setSelectionEnabled(false);

		updatePlanetList();

		add(systemCombo,BorderLayout.NORTH);
		add(planetList,BorderLayout.CENTER);
		add(south,BorderLayout.SOUTH);
	}

	/**
	 * With an icon, the button shows only the icon and prefers the icon's size; without one it
	 * shows the text and prefers buttonWidth x 30. The maximum is buttonWidth x 30 and the minimum
	 * 20 x 30 either way, e.g. 90 x 30 for OK.
	 */
	private JButton newJButton(String name,ImageIcon icon,String tooltip,int buttonWidth) {

		Dimension dim=new Dimension(buttonWidth,30);
		JButton tmp=null;

		if (icon!=null) {
			tmp=new JButton(icon);
			tmp.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
		}
		else {
			tmp=new JButton(name);
			tmp.setPreferredSize(dim);
		}
		tmp.setToolTipText(tooltip);
		tmp.setMaximumSize(dim);
		tmp.setMinimumSize(new Dimension(20,30));
		tmp.addActionListener(actionListener);
		return tmp;
	}
	/**
	 * Removes the system from the caller's vector itself. If entries remain, the first becomes
	 * current. The list is redrawn before the combo, which reselects by currentSystem's name.
	 */
	private void deleteSelectedSystem() {
		systemVector.removeElement(currentSystem);
		if (systemVector.size()>0) {
			currentSystem=(PlanetSystem)systemVector.elementAt(0);
		}
		updatePlanetList();
		updateSystemCombo();
	}
	/**
	 * Finds the vector entry whose name equals the combo text ignoring case; with duplicate names
	 * the earliest entry wins. A null selection matches nothing and changes no state.
	 */
	private void handle_SystemCombo_Action() {
		for(int i=0;i<systemVector.size();i++) {
			if (((PlanetSystem)systemVector.elementAt(i)).getName().equalsIgnoreCase((String)systemCombo.getSelectedItem())) {
				currentSystem=(PlanetSystem)systemVector.elementAt(i);
				// The parent is told of the new selection before the buttons and list are updated.
				parent.setCurrentPlanetSystem(currentSystem);

				if (currentSystem.isMajorSystem()) {
					editButton.setEnabled(false);
					deleteButton.setEnabled(false);
				}
				else {
					editButton.setEnabled(true);
					deleteButton.setEnabled(true);
				}
				updatePlanetList();
				return;
			}
		}
	}
	/**
	 * A fresh system named NEW_SYSTEM_NAME is passed with the edit flag off, and the wizard
	 * switches to the same window that edit uses.
	 */
	private void handle_new_pressed() {
		parent.setUpdationPlanetSystem(new PlanetSystem(NEW_SYSTEM_NAME));
		parent.setSystemEdit(false);
		parent.setActiveWindow(2,1);
	}
	/**
	 * The guard repeats the button rule in case the handler runs for a major system; the parent
	 * receives getCopy() rather than currentSystem itself.
	 */
	private void handle_edit_pressed() {
		if (currentSystem.isMajorSystem()) {
			return;
		}
		parent.setUpdationPlanetSystem(currentSystem.getCopy());
		parent.setSystemEdit(true);
		parent.setActiveWindow(2,1);
	}
	private void handle_delete_pressed(){
		if (currentSystem.isMajorSystem()) {
			return;
		}
		// Deletion happens only when the parent's dialog returns YES_OPTION; any other answer,
		// including closing it, keeps the system.
		int answer=parent.newOptionPane(ARE_YOU_SURE,CONFIRMATION_REQUESTED,JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
		if (answer==JOptionPane.YES_OPTION) {
			deleteSelectedSystem();
		}
	}
    /**
     * Dispatches by comparing the event source with each component field by identity.
     */
    private class ImplementedActionListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {

			Object object=event.getSource();
			if (object==systemCombo) {
				handle_SystemCombo_Action();
			}
			else if (object==okButton) {
				// The flag is set before hiding so the parent can read the outcome once the dialog
				// is hidden.
				parent.setOK(true);
				parent.setVisible(false);
			}				 
			else if (object==cancelButton) {
				parent.setOK(false);
				parent.setVisible(false);
			}				
			else if (object==newButton) {
				handle_new_pressed();
			}				   
			else if (object==editButton) {
				handle_edit_pressed();
			}
			else if (object==deleteButton) {
				handle_delete_pressed();
			}

		}
    }
	/**
	 * Per-instance copy of NUMBER_PRECISION, used for every formatted number in the list.
	 */
	private int numberPrecision=NUMBER_PRECISION;
	/**
	 * The caller's vector, not a copy of it; deleteSelectedSystem removes entries from it
	 * directly.
	 */
	private Vector systemVector=null;
	private PlanetSystem currentSystem=null;
	private JComboBox systemCombo=null;
	private JButton okButton=null;
	private JButton cancelButton=null;
	private JButton newButton=null;
	private JButton editButton=null;
	private JButton deleteButton=null;
	private JPanel groupPanel=null;
	private MultiColumnList planetList=null;
	private ChangeSystemPanel thisObject=null;
	private SystemWizard parent=null;
	private ImplementedActionListener actionListener=null;
	private final static int THIS_WIDTH=600;
	private final static int THIS_HEIGHT=300;
	private final static int NUMBER_PRECISION=2;
	private final static String NEW_SYSTEM_NAME=Res.localize("CSPnewSystemName");
	private final static String ARE_YOU_SURE=Res.localize("CSPareYouSure");
	private final static String CONFIRMATION_REQUESTED=Res.localize("CSPconfirmationRequested");
	private final static String GROUP_TITLE=Res.localize("CSPsystemGroup");
	private final static String OK_BUTTON=Res.localize("CSPok");
	private final static String CANCEL_BUTTON=Res.localize("CSPcancel");
	private final static String NEW_BUTTON=Res.localize("CSPnewSystemButton");
	private final static String EDIT_BUTTON=Res.localize("CSPeditSystemButton");
	private final static String DELETE_BUTTON=Res.localize("CSPdeleteSystemButton");
	private final static String OK_BUTTON_TOOLTIP=Res.localize("CSPokTooltip");
	private final static String CANCEL_BUTTON_TOOLTIP=Res.localize("CSPcancelTooltip");
	private final static String NEW_BUTTON_TOOLTIP=Res.localize("CSPnewButtonSystemTooltip");
	private final static String EDIT_BUTTON_TOOLTIP=Res.localize("CSPeditButtonSystemTooltip");
	private final static String DELETE_BUTTON_TOOLTIP=Res.localize("CSPdeleteButtonSystemTooltip");
	/**
	 * If any of these icons is null, newJButton falls back to the matching text label.
	 */
	private final static ImageIcon OK_BUTTON_ICON=Res.loadImageIcon("okChange.gif");
	private final static ImageIcon CANCEL_BUTTON_ICON=Res.loadImageIcon("cancelChange.gif");
	private final static ImageIcon NEW_BUTTON_ICON=Res.loadImageIcon("newSystemButton.gif");
	private final static ImageIcon EDIT_BUTTON_ICON=Res.loadImageIcon("editSystemButton.gif");
	private final static ImageIcon DELETE_BUTTON_ICON=Res.loadImageIcon("deleteSystemButton.gif");
	private final static int[] COLUMN_WIDTHS={5,25,30,20,20};
	/**
	 * Column order matches row indices 0 to 6 filled in updatePlanetList: icon, name, mass,
	 * semi-major axis, eccentricity, inclination, perihelion.
	 */
	private final static String[] LIST_COLUMN_NAMES={Res.localize("CSPIconColumn"),
                                                     Res.localize("CSPNameColumn"),
                                                     Res.localize("CSPMassColumn"),
                                                     Res.localize("CSPSemiMajorAxisColumn"),
                                                     Res.localize("CSPEccentricityColumn"),
                                                     Res.localize("CSPInclinationColumn"),
                                                     Res.localize("CSPPerihelionColumn")									 									
								   					 };

}
