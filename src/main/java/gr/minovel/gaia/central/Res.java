package gr.minovel.gaia.central;

import java.net.URL;

import javax.swing.ImageIcon;

/** Utility class for loading resources. */

public class Res
{
    /**
     * Cached on first load so the class lookup runs only once.
     */
    static Class resClass=null;

    /** Load an image icon.
     @param filename The name of the resource to load. Eg, for loading an image icon
     called RA.gif this would be:<br>
     Res.loadImageIcon("RA.gif");
     @return An image icon, or null if not found */

    public static ImageIcon loadImageIcon(String filename) {
        return loadImageIcon(filename,null);
    }

    /** Load an image icon.
     @param filename The name of the resource to load. Eg, for loading an image icon
     called RA.gif this would be:<br>
     Res.loadImageIcon("RA.gif");
     @param description A description of the image -- used for identifying it
     @return An image icon, or null if not found
     */
    public static ImageIcon loadImageIcon(String filename, String description) {
        URL url;
        if (resClass==null) resClass = classForName("gr.minovel.gaia.central.Res");
        // A name without a leading slash resolves relative to the gr/minovel/gaia/central package.
        url = resClass.getResource(filename);
        if (url != null) {
            // An icon is built only from a found URL; a missing resource returns null rather than
            // throwing.
            return (description!=null ? new ImageIcon(url,description) : new ImageIcon(url));
        }
        return null;
    }

    /**
     * Looks up a class by name, turning a ClassNotFoundException into
     * a NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an unchecked error so callers need not handle a missing class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // classForName


}
