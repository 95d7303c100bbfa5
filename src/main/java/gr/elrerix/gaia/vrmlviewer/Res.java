package gr.elrerix.gaia.vrmlviewer;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Resources utility class for this GAIA archive.
 * <br>
 * This is the resources utility file for the GAIA VRML Viewer software.
 */

public class Res extends GeneralUtilities
{
    /**
     *  The message bundle for the locale given by <CODE>Locale.getDefault()</CODE>
     */

    protected static ResourceBundle bundle =
        ResourceBundle.getBundle("gr.elrerix.gaia.vrmlviewer.MessagesBundle", Locale.getDefault());
    static Class resClass;

    public static ImageIcon loadImageIcon(String filename)
    {
        return Res.loadImageIcon(filename, null);
    }

    public static ImageIcon loadImageIcon(String filename, String description)
    {
        // The class is looked up on first use and then reused from resClass.
        return GeneralUtilities.loadImageIcon(filename, description,
          (resClass == null ? (resClass = classForName("gr.elrerix.gaia.vrmlviewer.Res")) : resClass));
    }

    public static String localize(String s)
    {
        return localize(s, bundle);
    }

    public static String[] localize_array(String s)
    {
        // For array-valued keys such as "info"; localize suits plain String values.
        return localize_array(s, bundle);
    }

    static Class classForName(String s)
    {
        try {
            Class c = Class.forName(s);
            return c;
        }
        catch(ClassNotFoundException classnotfoundexception) {
            // The checked exception becomes an unchecked Error, so callers need not declare it.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
