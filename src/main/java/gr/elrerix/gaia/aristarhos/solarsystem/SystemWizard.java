/*
 * Runs a modal dialog wizard that shows one of three panels at a time in its content pane:
 * choosing a planet system, creating or editing a system, and creating or editing a planet.
 * setActiveWindow swaps the panels and keeps a remembered size and position for each one. The
 * panels get this dialog and share its state through the current system, the system being updated
 * and the current planet. Closing the window steps back one panel, or on the first panel cancels
 * and hides the dialog. Callers then read isOK and getCurrentPlanetSystem.
 */
package gr.elrerix.gaia.aristarhos.solarsystem;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class SystemWizard extends JDialog {
    //Parameters:
    private boolean ok = false;
    private boolean isSystemEdit = false;
    /**
     * The window numbers run 1 to 3 in wizard order, so the close handler steps back by
     * subtracting one.
     */
    private int activeWindow = CHANGE_SYSTEM_WINDOW;
    //Because all windows (except the New/Edit Planet window) are showing window views
    //and some windows may differ only in height, in order to remember these height difference
    //we need to save their height and width despite the fact that the changeSystemPanel or newEditPlanetPanel
    //are removed from the contenpane, when the other is added.
    private String path=null; //Path needed for creating VRML
    /**
     * These bounds are replaced with getBounds() when the wizard leaves the matching panel, so
     * each panel reopens at its last size and position.
     */
    private Rectangle CSPSavedBounds=CSP_SAVED_BOUNDS;
    private Rectangle NEPPSavedBounds=NEPP_SAVED_BOUNDS;
    private Rectangle NESPSavedBounds=NESP_SAVED_BOUNDS;
    private Vector planetVector=null; //Keep a Vector of Planet object that appears in the combo box
    private Vector systemVector=null; //Keep a Vector of PlanetSystem object that appears in the combo box
    private PlanetSystem currentSystem=null; //Keep the selected PlanetSystem object in the combo box
    /**
     * It is reused while its name is not empty; otherwise setActiveWindow fills it with a copy of
     * currentSystem.
     */
    private PlanetSystem updationSystem=null; //Keep a system to be used as parent system in the new/edit system window
    private Planet currentPlanet=null; //Keep the selected Planet object in the combo box
    private PlanetTable planetTable=null;

    private SystemWizard thisObject=null;

    private JOptionPane optionPane=null; //It is only for messages

    private ChangeSystemPanel changeSystemPanel=null;    //Window for changing the planetSystem
    private NewEditPlanetPanel newEditPlanetPanel=null;  //Planet customization window
    private NewEditSystemPanel newEditSystemPanel=null;  //PlanetSystem customization window

    public static final int CHANGE_SYSTEM_WINDOW=1;
    public static final int NEW_EDIT_SYSTEM_WINDOW=2;
    public static final int NEW_EDIT_PLANET_WINDOW=3;

    //Size Variables:
    private static final int CSP_WIDTH=600;
    private static final int CSP_HEIGHT=300;
    private static final int NESP_WIDTH=600;
    private static final int NESP_HEIGHT=300;
    private static final int NEPP_WIDTH=600;
    private static final int NEPP_HEIGHT=600;
    
    /**
     * The screen size is read once, when the class loads, and is used only to centre the start
     * bounds.
     */
    private static final int SCREEN_WIDTH=Toolkit.getDefaultToolkit().getScreenSize().width;
    private static final int SCREEN_HEIGHT=Toolkit.getDefaultToolkit().getScreenSize().height;
    
    //Start bounds for the windows
    private static final Rectangle CSP_SAVED_BOUNDS=new Rectangle((SCREEN_WIDTH-CSP_WIDTH)/2,(SCREEN_HEIGHT-CSP_HEIGHT)/2,CSP_WIDTH,CSP_HEIGHT);
    private static final Rectangle NEPP_SAVED_BOUNDS=new Rectangle((SCREEN_WIDTH-NEPP_WIDTH)/2,(SCREEN_HEIGHT-NEPP_HEIGHT)/2,NEPP_WIDTH,NEPP_HEIGHT);
    private static final Rectangle NESP_SAVED_BOUNDS=new Rectangle((SCREEN_WIDTH-NESP_WIDTH)/2,(SCREEN_HEIGHT-NESP_HEIGHT)/2,NESP_WIDTH,NESP_HEIGHT);

    /**
     * A null system falls back to a copy of EARTH_MOON_SUN_SYSTEM. The dialog always opens on the
     * change-system panel with its centred start bounds.
     */
    public SystemWizard(Vector newPlanetVector,Vector newSystemVector,PlanetSystem newCurrentSystem,String newPath,PlanetTable newPlanetTable) {
	if(newCurrentSystem==null) {
	    currentSystem=PlanetSystem.EARTH_MOON_SUN_SYSTEM.getCopy();
	} else {
	    currentSystem=newCurrentSystem;
	}
	planetVector=newPlanetVector;
	systemVector=newSystemVector;
	path=newPath;
	planetTable=newPlanetTable;
	thisObject=this;
	getContentPane().setLayout(new BorderLayout());
	changeSystemPanel=new ChangeSystemPanel(systemVector,currentSystem,this);
	getContentPane().add(changeSystemPanel,BorderLayout.CENTER);
	setBounds(CSPSavedBounds);
	addWindowListener(new ImplementedWindowListener(this));
	setModal(true);
	// The close button does nothing by itself, so closing goes only through the window listener
	// and handle_windowClosing.
	setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Comparing the new and old window numbers decides whose bounds to save before switching.
     * Going from 2 to 3 saves the system panel's bounds, and going from 3 to 2 saves the planet
     * panel's bounds. Equal numbers save nothing. Each case discards the old panels and builds a
     * new one, so a panel's field values don't survive a switch.
     */
    public void setActiveWindow(int newWindowType,int oldWindowType) {
	activeWindow=newWindowType;
	switch(activeWindow) {
	    case CHANGE_SYSTEM_WINDOW:
		// A lower number here means the wizard is stepping back from the system panel, so that
		// panel's bounds are kept.
		if(newWindowType<oldWindowType) {
		    NESPSavedBounds=getBounds();
		}
		if(changeSystemPanel!=null) {
		    remove(changeSystemPanel);
		    changeSystemPanel=null;
		}
		if(newEditSystemPanel!=null) {
		    remove(newEditSystemPanel);
		    newEditSystemPanel=null;
		}
		if(newEditPlanetPanel!=null) {
		    remove(newEditPlanetPanel);
		    newEditPlanetPanel=null;
		}
		changeSystemPanel=new ChangeSystemPanel(systemVector,currentSystem,this);
		setBounds(CSPSavedBounds);
		validate();
		getContentPane().add(changeSystemPanel,BorderLayout.CENTER);
		break;
	    case NEW_EDIT_SYSTEM_WINDOW:
		if(newWindowType>oldWindowType) {
		    CSPSavedBounds=getBounds();
		} else if(newWindowType<oldWindowType) {
		    NEPPSavedBounds=getBounds();
		}
		if(changeSystemPanel!=null) {
		    remove(changeSystemPanel);
		    changeSystemPanel=null;
		}
		if(newEditSystemPanel!=null) {
		    remove(newEditSystemPanel);
		    newEditSystemPanel=null;
		}
		if(newEditPlanetPanel!=null) {
		    remove(newEditPlanetPanel);
		    newEditPlanetPanel=null;
		}
		// A missing or nameless update system is replaced with a copy of the current one, so the
		// system panel never edits currentSystem directly.
		if(updationSystem==null || updationSystem.getName().equalsIgnoreCase("")) {
		    updationSystem=currentSystem.getCopy();
		}
		newEditSystemPanel=new NewEditSystemPanel(planetVector,systemVector,updationSystem,this,isSystemEdit);
		setBounds(NESPSavedBounds);
		validate();
		getContentPane().add(newEditSystemPanel,BorderLayout.CENTER);
		break;
	    case NEW_EDIT_PLANET_WINDOW:
		if(newEditPlanetPanel!=null) {
		    remove(newEditPlanetPanel);
		    newEditPlanetPanel=null;
		}
		if(newEditSystemPanel!=null) {
		    remove(newEditSystemPanel);
		    newEditSystemPanel=null;
		}
		// Bounds are saved here only when moving forward from the system panel.
		if(newWindowType>oldWindowType) {
		    NESPSavedBounds=getBounds();
		}
		newEditPlanetPanel=new NewEditPlanetPanel(planetVector,currentPlanet,path,this);
		setBounds(NEPPSavedBounds);
		validate();
		getContentPane().add(newEditPlanetPanel,BorderLayout.CENTER);
		break;
	}
	// The panel was added after the earlier validate call, so the layout is done again and the
	// dialog repainted.
	validate();
	repaint();
    }

    public boolean isOK() {
	return ok;
    }
    protected void setOK(boolean newOK) {
	ok=newOK;
    }
    protected void setSystemEdit(boolean b) {
	isSystemEdit=b;
    }
    public PlanetSystem getCurrentPlanetSystem() {
	return currentSystem;
    }
    public void setCurrentPlanetSystem(PlanetSystem newPlanetSystem) {
	currentSystem=newPlanetSystem;
    }
    public void setUpdationPlanetSystem(PlanetSystem newPlanetSystem) {
	updationSystem=newPlanetSystem;
    }
    public Planet getCurrentPlanet() {
	return currentPlanet;
    }
    public void setCurrentPlanet(Planet newPlanet) {
        currentPlanet=newPlanet;
    }
    protected void addPlanetToTable(Planet newPlanet) {
        planetTable.addPlanet(newPlanet,path);
    }
    /**
     * showConfirmDialog blocks until the user answers and returns the chosen JOptionPane constant,
     * for example YES_OPTION. optionPane is non-null only while it runs.
     */
    protected int newOptionPane(String message,String title,int option,int messageType) {
        optionPane=new JOptionPane();
	int returnInt=JOptionPane.showConfirmDialog(this,message,title,option,messageType);
	optionPane=null;
	return returnInt;
    }

    /**
     * On the first panel, closing counts as a cancel: ok becomes false and hiding the dialog ends
     * its modal display. On other panels the wizard goes back one window, 3 to 2 or 2 to 1.
     */
    private void handle_windowClosing() {
	if(activeWindow==CHANGE_SYSTEM_WINDOW) {
	    ok=false;
	    setVisible(false);
	} else {
	    setActiveWindow(activeWindow-1,activeWindow);
	}
    }

    public void paint(Graphics g) {
	super.paint(g);
	if(optionPane!=null) {
	    optionPane.setVisible(true);
	}
    }

    private static class ImplementedWindowListener extends WindowAdapter {

	private final SystemWizard wizard;
	
	private ImplementedWindowListener(SystemWizard wizard) {
	    this.wizard=wizard;
	}
	public void windowClosing(WindowEvent event) {
	    Object object=event.getSource();
	    // Only close events whose source is this wizard are acted on.
	    if(object==wizard.thisObject) {
		wizard.handle_windowClosing();
	    } 
	}
    }

    /**
     * A test run builds the vectors from the static arrays and starts on the solar system. It uses
     * the directory URL of Res as the path. Because the dialog is modal, setVisible blocks until
     * the wizard is hidden, and then the program exits.
     */
    public static void main(String[] args) {
        Vector newPlanetVector=new Vector();
	for(int i=0;i<Planet.PLANET_ARRAY.length;i++) {
	    newPlanetVector.addElement(Planet.PLANET_ARRAY[i]);
	}
	Vector newSystemVector=new Vector();
	for(int i=0;i<PlanetSystem.PLANETSYSTEM_ARRAY.length;i++) {
	    newSystemVector.addElement(PlanetSystem.PLANETSYSTEM_ARRAY[i]);
	}
	PlanetSystem newCurrentSystem=PlanetSystem.SUN_SOLAR_SYSTEM;
	SystemWizard testClass=new SystemWizard(newPlanetVector,newSystemVector,newCurrentSystem,Res.class.getResource("").toString(),new PlanetTable());
	testClass.setVisible(true);
	testClass.requestFocus();
	testClass.setModal(true);
	System.exit(0);
    }
}
