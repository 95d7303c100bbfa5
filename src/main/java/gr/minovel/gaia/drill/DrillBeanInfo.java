/*
 * Describes Drill to bean tools. It supplies a 16x16 icon for both colour and mono requests and
 * exposes just one property, heavyweight. The display name and tooltip come from
 * DrillBeanInfoBundle for the default locale. A missing name falls back to the key itself, and a
 * missing tooltip to an empty string.
 */
package gr.minovel.gaia.drill;

import gr.norrinex.eslate.utils.ESlateBeanInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class DrillBeanInfo extends ESlateBeanInfo
  {
  ResourceBundle bundle = ResourceBundle.getBundle("gr.minovel.gaia.drill.DrillBeanInfoBundle",Locale.getDefault());
  /**
   * Cached after the first successful load; a null load result is retried on the next request.
   */
  ImageIcon icon16x16;

  public Image getIcon(int iconKind)
    {
    switch (iconKind)
      {
      case BeanInfo.ICON_COLOR_16x16:
      case BeanInfo.ICON_MONO_16x16:
        if (icon16x16==null)
          icon16x16 = Res.loadImageIcon("images/DrillIcon16x16c.gif",
            "Drill");
          // Runs whether the icon was loaded just now or earlier.
          if (icon16x16!=null)
            return icon16x16.getImage();
        break;
      }
    // Every other icon kind, such as 32x32, gets null.
    return null;
    }

  public PropertyDescriptor[] getPropertyDescriptors()
    {
    try
      {
      // Only heavyweight is listed, with no category, so no propertyCategory value is set.
      return new PropertyDescriptor[]
        {
        makePropertyDescriptor(Drill.HEAVYWEIGHT_PROPERTY, null),
        };
      }
    catch (IntrospectionException exc)
      {
      System.out.println("IntrospectionException: " + exc.getMessage());
      // Introspection failure is logged and null is returned instead of a descriptor array.
      return null;
      }
    }

  private PropertyDescriptor makePropertyDescriptor(String propertyName, String category)
    throws IntrospectionException
    {
    // Requires Drill to have the bean accessors isHeavyweight and setHeavyweight, which it does.
    PropertyDescriptor pd = new PropertyDescriptor(propertyName, drillClass==null ? drillClass=loadClass("gr.minovel.gaia.drill.Drill") : drillClass);
    pd.setDisplayName(localize(propertyName));
    // The tooltip key is the property name plus "Tip", e.g. "heavyweightTip".
    pd.setShortDescription(localizeElseEmpty(propertyName+"Tip"));
    if (category!=null)
      pd.setValue("propertyCategory", localize(category));
    return pd;
    }

  public String localize(String key)
    {
    try
      {
      return bundle.getString(key); // Keys and values inside getString() are case-sensitive!
      }
    catch (Exception e)
      {
      // A missing key is shown as-is, e.g. "heavyweight".
      return key;
      }
    }
    
  public String localizeElseEmpty(String key)
    {
    try
      {
      return bundle.getString(key); // Keys and values inside getString() are case-sensitive!
      }
    catch (Exception e)
      {
      // A missing tooltip becomes empty text rather than the raw key.
      return "";
      }
    }

  // Loading additional class
  static Class drillClass;

  static Class loadClass(String className)
    {
    // Load failure becomes NoClassDefFoundError, which the IntrospectionException handler does not
    // catch.
    try{return Class.forName(className);}
    catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
    }
  }
