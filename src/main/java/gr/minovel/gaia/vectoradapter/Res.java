/*
 * Static helpers that look up localized strings and string arrays in the adapter's message bundle
 * and load image icons from resources beside this class. A missing key or resource does not throw:
 * lookups return the key itself, an empty array or null instead.
 */
package gr.minovel.gaia.vectoradapter;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res
{
	/**
	 * Resolved once when the class loads, using the default locale at that moment; later locale
	 * changes are not picked up.
	 */
	static ResourceBundle bundle=ResourceBundle.getBundle("gr.minovel.gaia.vectoradapter.MessagesBundle",Locale.getDefault());
	static Class resClass;

	public static ImageIcon loadImageIcon(String filename)
		{
		return(loadImageIcon(filename,null));
		}

	public static ImageIcon loadImageIcon(String filename,String description)
		{
		// The Class is looked up on first use and cached for later calls.
		if(resClass==null) resClass=classForName("gr.minovel.gaia.vectoradapter.Res");

		// A relative filename resolves against this class's package.
		URL myURL=resClass.getResource(filename);

		if(myURL!=null)
			return(description!=null ? new ImageIcon(myURL,description) : new ImageIcon(myURL));

		return(null);
		}

	public static String localize(String s)
		{
		try
			{
			return(bundle.getString(s));
			}
			catch(Exception e)
			{
			// A missing key returns the key itself, so the text still shows something readable.
			return(s);
			}
		}

	public static String[] localize_array(String s)
		{
		try
			{
			return(bundle.getStringArray(s));
			}
			catch(Exception e)
			{
			return(new String[]{});
			}
		}

	static Class classForName(String className)
		{
		try
			{
			return Class.forName( className );
			} 
		catch ( ClassNotFoundException e )
			{
			// Rethrown as an Error, so callers that catch only Exception do not handle it.
			throw new NoClassDefFoundError( e.getMessage() );
			}
		}

}
