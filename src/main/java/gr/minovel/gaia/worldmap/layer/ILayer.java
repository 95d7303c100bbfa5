package gr.minovel.gaia.worldmap.layer;

import gr.norrinex.eslate.scripting.HasName;

import javax.swing.Icon;

/**
 * As an Icon a layer can be painted wherever a Swing icon is accepted.
 */
public interface ILayer extends HasName, Icon {
		    
	    /** Gets if the layer is visible or not.
	    * @return if the layer is visible or not */
	    public boolean isVisible();
	
	    /** Sets the visibility of the layer.
	    * @param visible the visibility state */
	    public void setVisible(boolean visible);
}
