/*
 * Describes the spreadsheet component to bean builders: it exposes three properties with display
 * names and tips taken from a locale-specific resource bundle, and supplies four icon variants.
 * Property descriptors are built on each request against the spreadsheet class, which is resolved
 * once and cached in a static field. Icons are loaded on first request for their kind and kept per
 * instance.
 */
package gr.minovel.eslate.spreadsheet;

import gr.norrinex.eslate.utils.ESlateBeanInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class SpreadSheetBeanInfo extends ESlateBeanInfo
{
  private ResourceBundle bundle= ResourceBundle.getBundle( "gr.minovel.eslate.spreadsheet.SpreadSheetBeanInfoBundle", Locale.getDefault() );

  /**
   * Falls back to the key itself, so a missing entry shows the raw property name, such as
   * "menuBarVisible".
   */
  public String localize( String resname )
  {
    try{ return bundle.getString( resname ); }
    catch( Exception e ){ return resname; }
  }
    /**
     * Falls back to an empty string, so a property with no tip entry gets a blank short
     * description.
     */
    public String localizeElseEmpty( String resname )
  {
    try{ return bundle.getString( resname ); }
    catch( Exception e ){return "";}
  }

  private ImageIcon icon16c;
  private ImageIcon icon16m;
  private ImageIcon icon32c;
  private ImageIcon icon32m;

  private PropertyDescriptor makePropertyDescriptor(String property) throws IntrospectionException
  {
  		// The JavaBeans introspector derives accessor names from the property name, e.g.
  		// "menuBarVisible" needs isMenuBarVisible and setMenuBarVisible, and throws
  		// IntrospectionException if they are absent.
  		PropertyDescriptor pd= new PropertyDescriptor( property, spreadSheetClass== null ? (spreadSheetClass= classForName("gr.minovel.eslate.spreadsheet.SpreadSheet")) : spreadSheetClass );
  		pd.setDisplayName( localize( property ) );
  		// Tip keys are the property name plus "Tip", e.g. "toolBarVisibleTip".
  		pd.setShortDescription( localizeElseEmpty( property.concat("Tip") ) );
  		return pd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
         return new PropertyDescriptor []
              {
               makePropertyDescriptor( gr.minovel.eslate.spreadsheet.SpreadSheet.MENUBAR_VISIBLE_PROPERTY )
              ,makePropertyDescriptor( gr.minovel.eslate.spreadsheet.SpreadSheet.TOOLBAR_VISIBLE_PROPERTY )
              ,makePropertyDescriptor( gr.minovel.eslate.spreadsheet.SpreadSheet.SPREADSHEET_ENGINE_PROPERTY)
              };
    }
    catch( IntrospectionException exc)
    {
      System.out.println( "IntrospectionException: " + exc.getMessage() );
    }
    // Reached only when building one of the descriptors failed.
    return null;
  }

  static Class spreadSheetClass;

  public Image getIcon( int iconKind )
  {
      // Each kind is cached in its own field; a null load is retried on the next call, and any
      // other kind yields null.
      if( iconKind == BeanInfo.ICON_MONO_16x16 ){
          if( icon16m == null )
             icon16m= Res.loadImageIcon("images/SpreadSheetIconMono16.gif", Res.localize("SpreadSheet") );
          return  ( icon16m != null) ? icon16m.getImage() : null;
      }
      if( iconKind == BeanInfo.ICON_COLOR_16x16 ){
          if( icon16c == null )
             icon16c= Res.loadImageIcon("images/SpreadSheetIconColor16.gif", Res.localize("SpreadSheet") );
          return  ( icon16c != null) ? icon16c.getImage() : null;
      }
      if( iconKind == BeanInfo.ICON_MONO_32x32 ) {
          if( icon32m == null )
             icon32m= Res.loadImageIcon("images/SpreadSheetIconMono32.gif", Res.localize("SpreadSheet") );
          return  ( icon32m != null) ? icon32m.getImage() : null;
      }
      if( iconKind == BeanInfo.ICON_COLOR_32x32 ) {
          if( icon32c == null )
             icon32c= Res.loadImageIcon("images/SpreadSheetIconColor32.gif", Res.localize("SpreadSheet") );
          return  ( icon32c != null) ? icon32c.getImage() : null;
      }
      return null;
  }

    /**
     * Turns a checked lookup failure into an error, so callers need no catch clause.
     */
    static Class classForName( String className) {
        try { return Class.forName(className); }
            catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
        }

}
