/*
 * Swing actions that operate on one IWorldMapPanel: editing the map or selected-explorer image,
 * saving and loading the map, managing explorers, and cut, copy and paste. Each action is created
 * as a field initializer, so it exists before any constructor body runs, and it gets its
 * name-based setup from Res.setupAction. The target panel is supplied afterwards through the
 * constructor or setWorldMapPanel. Until then most actions return without doing anything. Saving
 * and loading cast the panel to Externalizable and stream it through object streams over a file
 * chosen in a dialog.
 */
package gr.minovel.gaia.worldmap;

import gr.norrinex.eslate.imageEditor.ImageEditorDialog;
import gr.norrinex.eslate.utils.ESlateFileDialog;
import gr.minovel.gaia.worldmap.explorer.IExplorer;

import java.awt.FileDialog;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class WorldMapPanelActions {

	/**
	 * Target of every action. It stays null until it is set, and the actions that test it then do
	 * nothing.
	 */
	IWorldMapPanel map;
	
    /**
     * Leaves map null, so setWorldMapPanel must be called before the actions can act on a panel.
     */
    public WorldMapPanelActions() {
        super();
    }
    public WorldMapPanelActions(IWorldMapPanel map) {
        super();
        setWorldMapPanel(map);
    }
    public void setWorldMapPanel(IWorldMapPanel map){
    	this.map=map;
    }

    /**
     * Base class for every action here. The constructor hands the new action and its name to
     * Res.setupAction, which configures it from that name.
     */
    abstract class MyAction extends AbstractAction{
        public MyAction(String name){
            super();
            Res.setupAction(this, name);
        }//end constructor
    }//end MyAction
    
    /**
     * Opens the image editor preloaded with the map's current image, if there is one. The edited
     * image is written back only when the dialog's return code is true, which is read as soon as
     * show returns.
     */
    MyAction action_EditMapImage=
    	new MyAction("EditMapImage"){
    	    public void actionPerformed(ActionEvent e){
                if(map == null)
                    return;
                ImageEditorDialog d = new ImageEditorDialog();
                Image img=map.getImage();
                if(img!=null)
                    d.setImage(new ImageIcon(img));
                d.show();
                if(d.getReturnCode())
                    map.setImage(d.getImage().getImage());
            }//end actionPerformed
        };//end action_EditMapImage
        
    MyAction action_EditExplorerImage=
    	new MyAction("EditExplorerImage"){
    	    public void actionPerformed(ActionEvent e){
                if(map == null)
                    return;
                // Works on the currently selected explorer, so with no selection the action ends
                // here.
                IExplorer explorer = map.getTheSelectedExplorer();
                if(explorer == null)
                    return;
                ImageEditorDialog d = new ImageEditorDialog();
                Image img = explorer.getImage();
                if(img!=null)
                    d.setImage(new ImageIcon(img));
                d.show();
                if(d.getReturnCode())
                    explorer.setImage(d.getImage().getImage());
            }//end actionPerformed
        };//end action_EditExplorerImage
        
    /**
     * Asks for a file, then rebuilds the map's state by calling readExternal on an object stream
     * opened over that file. If the map is not Externalizable, the cast throws and the exception
     * is printed like any I/O error.
     */
    MyAction action_Load=
    	new MyAction("Load"){
    	    public void actionPerformed(ActionEvent e){
                if(map == null)
                    return;
        //Pick a file to load
                ESlateFileDialog f = new ESlateFileDialog(new JFrame(), Res.localize("Load"), FileDialog.LOAD, ".cockpit");
                f.setDefaultExtension(new String[] {".worldmap"});
                f.setFile("*.worldmap");
                f.show();
                // A null file name means the dialog closed without a choice, so the dialog is
                // disposed and nothing is loaded.
                if((f.getFile()) == null) {
                    f.dispose();
                    return;
                }
                // The directory string is joined directly to the file name, so /maps/ and
                // europe.worldmap give /maps/europe.worldmap.
                String filepath = f.getDirectory()+f.getFile();
                f.dispose();
            //Load
                FileInputStream fis = null;
                ObjectInputStream ois = null;
                try {
                    fis = new FileInputStream(filepath);
                    ois = new ObjectInputStream(fis);
                    ((Externalizable)map).readExternal(ois);
                }//end try
                catch(Exception ex){
                    ex.printStackTrace();
                }//end catch
                finally{
                    // Each close is guarded on its own, so a stream left null by an earlier
                    // failure, or a close that throws, does not stop the other close.
                    try{ois.close();} catch(Exception e1){}
                    try{fis.close();} catch(Exception e1){}
                }//end finally
            }//end actionPerformed
        };//end action_Load
        
    /**
     * Mirror of Load: writes the map's state with writeExternal into an object stream over the
     * chosen file.
     */
    MyAction action_Save=
    	new MyAction("Save"){
    	    public void actionPerformed(ActionEvent e){
                if(map == null)
                    return;
        //Pick a file to save
                ESlateFileDialog f = new ESlateFileDialog(new JFrame(), Res.localize("Save"), FileDialog.SAVE, ".cockpit");
                f.setDefaultExtension(new String[] {".worldmap"});
                f.setFile("*.worldmap");
                f.show();
                if((f.getFile()) == null) {
                    f.dispose();
                    return;
                }
                String filepath = f.getDirectory()+f.getFile();
                f.dispose();
            //Save
                FileOutputStream fos = null;
                ObjectOutputStream oos = null;
                try{
                    fos = new FileOutputStream(filepath);
                    oos = new ObjectOutputStream(fos);
                    ((Externalizable)map).writeExternal(oos);
                    // Pushes buffered object data out before the finally block closes the streams.
                    oos.flush();
                }//end try
                catch(Exception ex){
                    ex.printStackTrace();
                }//end catch
                finally{
                    try{oos.close();} catch(Exception e1){}
                    try{fos.close();} catch(Exception e1){}
                }//end finally
            }//end actionPerformed
        };//end action_Save
        
    /**
     * The three explorer actions delegate to the map, adding an explorer, removing the selected
     * one, or removing all of them.
     */
    MyAction action_AddExplorer=
    	new MyAction("AddExplorer"){
	        public void actionPerformed(ActionEvent e){
	            if(map != null) map.addExplorer();
	        }//end actionPerformed
        };//end action_AddExplorer
        
    MyAction action_RemoveExplorer=
    	new MyAction("RemoveExplorer"){
    	    public void actionPerformed(ActionEvent e){
                if(map != null) map.removeSelectedExplorer();
            }//end actionPerformed
        };//end action_RemoveExplorer
        
    MyAction action_RemoveExplorers=
    	new MyAction("RemoveExplorers"){
    	    public void actionPerformed(ActionEvent e){
                if(map != null) map.removeExplorers();
            }//end actionPerformed
        };//end action_RemoveExplorers
        
    /**
     * The clipboard actions pass straight through to the map's cut, copy and paste methods.
     */
    MyAction action_Cut=
    	new MyAction("Cut"){
    	    public void actionPerformed(ActionEvent e){
                map.cut();
            }//end actionPerformed
        };//end action_Cut
        
    MyAction action_Copy=
    	new MyAction("Copy"){
    	    public void actionPerformed(ActionEvent e){
                map.copy();
            }//end actionPerformed
        };//end action_Copy
        
    MyAction action_Paste=
    	new MyAction("Paste"){
    	    public void actionPerformed(ActionEvent e){
                map.paste();
            }//end actionPerformed
        };//end action_Paste

}//end WorldMapPanelActions
