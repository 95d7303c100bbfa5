package gr.minovel.gaia.curvedslider;

import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class Res {
	/**
	 * Returns null when the file is not found next to Res.class.
	 */
	public static ImageIcon loadImageIcon(String filename) {
		return loadImageIcon(filename, null);
	}

	/** 
		@param filename The name of the file that contains the image. You can specify the path of the file relatively to this class (e.g. "images/img.jpg" will look for a directory named "images" and a file named "img.jpg" inside, both located in the same path with the Res.class file.
	*/
	public static ImageIcon loadImageIcon(String filename, String description) {
		URL url = Res.class.getResource(filename);
		if (url != null)
			return description!=null?new ImageIcon(url,description):new ImageIcon(url);
		else
			return null;
    }
	
	public static Image getImageUsingIcon(ESlateFieldMap properties,String propertyName){
             // Returns null when the property was never stored.
             NewRestorableImageIcon icon = ((NewRestorableImageIcon) properties.get(propertyName, (Object) null));
             return (icon != null)?icon.getImage():null;
	}


}
