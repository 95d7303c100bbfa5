/*
 * Loads the string bundle once, for the default locale at class initialisation, and hands image
 * requests to GeneralUtilities along with this class, and text requests along with that bundle.
 */
package gr.elrerix.gaia.jason.tomes;

import gr.elrerix.gaia.util.GeneralUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Res extends GeneralUtilities
{
	
	/**
	 * Resolved only once, so a later change of default locale is not picked up.
	 */
	protected static ResourceBundle bundle = 
		ResourceBundle.getBundle( "gr.elrerix.gaia.jason.tomes.MessagesBundle" , Locale.getDefault() );		


	public static ImageIcon loadImageIcon( String filename )
	{				
		return loadImageIcon( filename , null );
	}

	public static ImageIcon loadImageIcon( String filename , String description )
	{
		return GeneralUtilities.loadImageIcon( filename , description , Res.class );
	}
	
	public static String localize( String s ) 
	{
		return GeneralUtilities.localize( s , bundle );        
	}	
	
	public static String[] localize_array( String s ) 
	{
		return GeneralUtilities.localize_array( s , bundle );        
	}
}
