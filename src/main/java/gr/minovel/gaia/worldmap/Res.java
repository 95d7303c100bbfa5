package gr.minovel.gaia.worldmap;

import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;

import java.awt.Image;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Provides methods that give access to localized resources and other useful services
 * of the Worldmap component.
 */
public class Res{

/**
 * Set once in the static initializer from the default locale at class load. A later call to
 * Locale.setDefault does not change it.
 */
public static ResourceBundle bundle;
/**
 * Resolved lazily by loadImageIcon and used only to find image resources.
 */
static Class resClass;
	
static
	{bundle=ResourceBundle.getBundle("gr.minovel.gaia.worldmap.MessagesBundle",Locale.getDefault());}

/**
 * Setup a localized action resource.
 */
public static Action setupAction(Action x,String actionName)
	{
	String name=localize(actionName);
	x.putValue(Action.NAME,name);
	// Icons are found by action name. For example, "Load" maps to images/Load.gif and to
	// images/Load_hover.gif for the rollover. If a file is missing, that icon value is left unset.
	ImageIcon i=loadImageIcon("images/"+actionName+".gif",name);
	if (i!=null) x.putValue(Action.SMALL_ICON,i);
	i=loadImageIcon("images/"+actionName+"_hover.gif",name);
	if (i!=null) x.putValue("RolloverIcon",i);
	return x;
	}

/**
 * Load an image icon.
 */
public static ImageIcon loadImageIcon(String path) {
    return loadImageIcon(path, null);
}

/**
 * Load an image icon.
 */
public static ImageIcon loadImageIcon(String path, String description) {
    if (resClass == null)
        resClass = classForName("gr.minovel.gaia.worldmap.Res");
        
    // A relative path is resolved against this class's package, gr/minovel/gaia/worldmap. A null URL,
    // meaning no such resource, gives a null icon rather than an exception.
    URL imgURL = resClass.getResource(path);
    if (imgURL != null) {
        if (description != null)
            return new ImageIcon(imgURL, description);
        else
            return new ImageIcon(imgURL);
    } else
        return null;
}

public static Image getImageUsingIcon(ESlateFieldMap properties,String name)
	{
	// Throws ClassCastException if the stored value is not a NewRestorableImageIcon. An absent
	// entry gives null.
	NewRestorableImageIcon i= (NewRestorableImageIcon) properties.get(name, (Object)null);
	return i!=null?i.getImage():null;
	}

/**
 * Returns the localized String for the passed key, or the key itself if it is not found.
 */
public static String localize(String key)
	{
	// Catching Exception covers a missing key and also a value that is not a String, such as the
	// "info" array. In both cases the key itself is returned.
	try{return bundle.getString(key);}
	catch(Exception e){return key;}
	}

/**
 * Returns the localized String[] for the passed key, or an empty array if it is not found.
 */
public static String[] localize_array(String key)
	{
	// Any failure, including a missing key, gives an empty array, never null.
	try{return bundle.getStringArray(key);}
	catch(Exception e){return new String[0];}
	}

static Class classForName(String name)
	{
	// Rethrows as an Error, so callers need not handle the checked exception. A missing class
	// therefore stops the caller with NoClassDefFoundError.
	try{return Class.forName(name);}
	catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
	}
}
