/*
 * Holds the Swing actions that a cockpit's menus or toolbar can fire. Each action is an anonymous
 * subclass of MyAction bound to the Cockpit given to the constructor. Load and Save ask for a
 * .cockpit file through a throwaway owner frame, then move the cockpit's state in or out with Java
 * object streams via readExternal and writeExternal. The add actions build a new widget and hand
 * it to cockpit.addWidget. Cut, Copy, Paste, Delete and the design-mode toggle call the cockpit
 * directly, and file or reflection failures go through reportError.
 */
package gr.minovel.gaia.cockpit;

import gr.norrinex.eslate.utils.ESlateFileDialog;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import gr.minovel.gaia.cockpit.widgets.CockpitButton;
import gr.minovel.gaia.cockpit.widgets.CockpitCheckBox;
import gr.minovel.gaia.cockpit.widgets.CockpitToggleButton;
import gr.minovel.gaia.plugable.PlugableCurvedSlider;
import gr.minovel.gaia.plugable.PlugableNumberField;
import gr.minovel.gaia.plugable.PlugableRotor;
import gr.minovel.gaia.plugable.PlugableTextField;

public class CockpitActions
{
	/**
	 * Target of every action. Field initializers create the actions before the constructor sets
	 * this, which works because each action reads it only when fired.
	 */
	Cockpit cockpit;
	public CockpitActions(Cockpit cockpit) {this.cockpit=cockpit;}

	/**
	 * Base for all actions here; the name is passed to Res.setupAction so each action is set up
	 * under that key.
	 */
	abstract class MyAction extends AbstractAction
	{
		public MyAction(String name)
		{
			Res.setupAction(this,name);
		}
	}
	
	MyAction action_Load = new MyAction("Load")
	{
		public void actionPerformed(ActionEvent e)
		{
			// A hidden frame serves only as the dialog owner and is disposed on every exit path
			// along with the dialog.
			JFrame owner = new JFrame();
			ESlateFileDialog f = new ESlateFileDialog(owner, Res.localize("msgLoad"),FileDialog.LOAD,".cockpit");
			f.setDefaultExtension(new String[] {".cockpit"});
			f.setFile("*.cockpit");
			f.show();
			// getFile is null when the user cancels, so both windows are released and nothing is
			// loaded.
			if (f.getFile()==null) {f.dispose(); owner.dispose(); return;
			};
			String filepath = f.getDirectory() + f.getFile();
			f.dispose();
			owner.dispose();
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			try
			{
				fis = new FileInputStream(filepath);
				ois = new ObjectInputStream(fis);
				// The cockpit reads its own state from the object stream; any exception, including
				// a missing file, is shown through reportError.
				cockpit.readExternal(ois);
			} catch (Exception ex)
			{
				reportError(ex);
			} finally
			{
				// If opening failed, the stream is still null and the exception from close is
				// swallowed; the object stream is closed before the file stream it wraps.
				try {ois.close(); } catch(Exception ex2) {}
				try {fis.close(); } catch(Exception ex2) {}
			}
		}
	};
	
	MyAction action_Save = new MyAction("Save")
	{
		public void actionPerformed(ActionEvent e)
		{
			JFrame owner = new JFrame();
			ESlateFileDialog f = new ESlateFileDialog(owner, Res.localize("msgSave"),FileDialog.SAVE,".cockpit");
			f.setDefaultExtension(new String[] {".cockpit"});
			f.setFile("*.cockpit");
			f.show();
			if (f.getFile()==null) {f.dispose(); owner.dispose(); return;
			};
			String filepath = f.getDirectory() + f.getFile();
			f.dispose();
			owner.dispose();
			FileOutputStream fos = null;
			ObjectOutputStream oos = null;
			try
			{
				fos = new FileOutputStream(filepath);
				oos = new ObjectOutputStream(fos);
				cockpit.writeExternal(oos);
				// Pushes buffered object data to the file before the streams are closed.
				oos.flush();
			} catch (Exception ex)
			{
				reportError(ex);
			} finally
			{
				try {oos.close(); } catch(Exception ex2) {}
				try {fos.close(); } catch(Exception ex2) {}
			}
		}
	};

	/**
	 * Each add action creates a fresh widget per call, so repeated clicks add separate widgets.
	 */
	MyAction action_AddButton = new MyAction("Button") { public void actionPerformed(ActionEvent e) {cockpit.addWidget(new CockpitButton());} };
	MyAction action_AddToggleButton = new MyAction("ToggleButton") { public void actionPerformed(ActionEvent e) {cockpit.addWidget(new CockpitToggleButton());} };
	MyAction action_AddCheckBox = new MyAction("CheckBox") { public void actionPerformed(ActionEvent e) {cockpit.addWidget(new CockpitCheckBox());} };

	MyAction action_AddTextField = new MyAction("TextField") { public void actionPerformed(ActionEvent e) {cockpit.addWidget(new PlugableTextField());} };
	MyAction action_AddNumberField = new MyAction("NumberField") { public void actionPerformed(ActionEvent e) {cockpit.addWidget(new PlugableNumberField());} };
	MyAction action_AddSlider = new MyAction("Slider") { public void actionPerformed(ActionEvent e) {cockpit.addWidget(new PlugableCurvedSlider());} };
	MyAction action_AddRotor = new MyAction("Rotor") { public void actionPerformed(ActionEvent e) {cockpit.addWidget(new PlugableRotor());} };

	/** Prints the failure and shows it to the user over the cockpit. */
	private void reportError(Exception ex)
	{
		ex.printStackTrace();
		// The message is the exception's class name and message, e.g.
		// "java.io.FileNotFoundException : <message>", shown under a localized title and parented
		// to the cockpit.
		javax.swing.JOptionPane.showMessageDialog(cockpit, ex.getClass().getName() + " : " + ex.getMessage(), Res.localize("Error!"), javax.swing.JOptionPane.ERROR_MESSAGE);
	}

	MyAction action_AddComponent = new MyAction("Component")
	{
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				String classname = javax.swing.JOptionPane.showInputDialog(cockpit,Res.localize("Java class name?"),Res.localize("Input"),javax.swing.JOptionPane.QUESTION_MESSAGE);
				// A cancelled input dialog returns null and adds nothing.
				if (classname == null) return;
				// The class needs an accessible no-argument constructor and must be a Component;
				// otherwise the reflective call or the cast throws and reportError shows it.
				Component c = (Component)Class.forName(classname).newInstance();
				// Gives the new component a 30 by 30 box at the top-left, since an AWT component
				// built this way starts with zero size.
				c.setBounds(0,0,30,30);
				cockpit.addWidget(c);
			} catch (Exception ex)
			{
				reportError(ex);
			}
		}
	};

	MyAction action_Cut = new MyAction("Cut") { public void actionPerformed(ActionEvent e) {cockpit.cut();} };
	MyAction action_Copy = new MyAction("Copy") { public void actionPerformed(ActionEvent e) {cockpit.copy();} };
	MyAction action_Paste = new MyAction("Paste") { public void actionPerformed(ActionEvent e) {cockpit.paste();} };
	MyAction action_Delete = new MyAction("Delete") { public void actionPerformed(ActionEvent e) {cockpit.delete();} };

	MyAction action_ToggleDesignMode = new MyAction("ToggleDesignMode")
	{
		public void actionPerformed(ActionEvent e)
		{
			cockpit.setDesignMode(!cockpit.isDesignMode());
			// Toolbar visibility is read back from the new mode, so the toolbar shows in design
			// mode and hides otherwise.
			cockpit.setToolBarVisible(cockpit.isDesignMode());
		}
	};
}
