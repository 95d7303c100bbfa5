/*
 * Describes the LambdaPhi bean to builder tools through the java.beans introspection API: four
 * properties in the Position and View categories, up to five listener event sets, and a 16x16
 * icon. Display names and tooltips come from the LambdaPhiBeanInfoBundle resource bundle for the
 * default locale. A missing name falls back to the key itself, and a missing tooltip falls back to
 * an empty string. Class objects are resolved through classForName on first use and cached in
 * static fields that every instance shares. An event set that fails to build is printed and left
 * out, so the returned array can have fewer than five entries.
 */
package gr.minovel.gaia.lambdaphi;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

public class LambdaPhiBeanInfo extends SimpleBeanInfo
{  
 /**
  * The bundle is looked up each time an instance is constructed; if no bundle of this base name
  * can be found, getBundle throws MissingResourceException and construction fails.
  */
 ResourceBundle bundle =
      ResourceBundle.getBundle("gr.minovel.gaia.lambdaphi.LambdaPhiBeanInfoBundle", 
		                       Locale.getDefault());
 /**
  * A missing key falls back to the key itself, so for example "lambda" with no entry is displayed
  * as "lambda".
  */
 public String localize(String s)
 {
  try { return bundle.getString(s); } catch (Exception e) { return s; }
 }
 /**
  * This is used for tooltips so that a missing "lambdaTip" entry gives no tooltip instead of
  * showing the raw key.
  */
 public String localizeElseEmpty(String s)
 {
  try { return bundle.getString(s); } catch (Exception e) { return ""; }
 }
 private PropertyDescriptor makePropertyDescriptor(String property, String category) throws IntrospectionException
 {
  // PropertyDescriptor looks for the is/get and set accessors of the named property on LambdaPhi
  // and throws IntrospectionException if they are absent; the ternary loads the class once and
  // stores it in the shared static cache.
  PropertyDescriptor pd = new PropertyDescriptor(property,lambdaPhiClass == null ? (lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass);
  pd.setDisplayName(localize(property)); 
  pd.setShortDescription(localizeElseEmpty(property+"Tip"));
  // The category is stored as a named attribute on the descriptor, using its localized text rather
  // than the raw "Position" or "View" key.
  pd.setValue("propertyCategory",localize(category));
  return pd;
 } 
 
 public PropertyDescriptor[] getPropertyDescriptors()
 {
  try
  {
   // If any one of the four descriptors fails, the whole array is abandoned and null is returned,
   // which under the BeanInfo contract makes the Introspector fall back to reflection for
   // properties.
   PropertyDescriptor rv[] = 
   {
    makePropertyDescriptor("lambda","Position"),
    makePropertyDescriptor("phi","Position"),
    
    makePropertyDescriptor("lambdaVisible","View"),		
    makePropertyDescriptor("phiVisible","View")
   };      
   return rv;
  }
  catch (IntrospectionException exc) { System.out.println("IntrospectionException: "+exc.getMessage());return null; }
 } 
 
/**
 * Each event set is built in its own try block, so a failure in one only drops that set and the
 * others are still returned.
 */
public EventSetDescriptor[] getEventSetDescriptors()
{
  Vector descriptors = new Vector();
  EventSetDescriptor esd=null;

// property change event  
try{
  // Both the listener method and the add and remove methods are found by exact signature, so a
  // changed parameter type on LambdaPhi throws NoSuchMethodException and this set is skipped.
  Method listenerMethod = (propertyChangeListenerClass==null ? ( propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).getMethod("propertyChange", new Class[] { propertyChangeEventClass == null ? ( propertyChangeEventClass = classForName("java.beans.PropertyChangeEvent")) : propertyChangeEventClass });
  Method addListenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("addPropertyChangeListener", new Class[] { propertyChangeListenerClass == null ? ( propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass });
  Method removelistenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("removePropertyChangeListener", new Class[] { propertyChangeListenerClass == null ? ( propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass });

  MethodDescriptor md = new MethodDescriptor(listenerMethod);
  md.setDisplayName(localize("propertyChange"));  

  esd = new EventSetDescriptor("propertyChange",propertyChangeListenerClass==null ? ( propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass,new MethodDescriptor[] { md },addListenerMethod,removelistenerMethod);
  descriptors.addElement(esd);
 }
catch (Exception exc) { exc.printStackTrace(); }

// vetoablechange event
try{
  // The vetoable set reuses the cached PropertyChangeEvent class as the parameter type of
  // vetoableChange.
  Method listenerMethod = (vetoableChangeListenerClass==null ? ( vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass).getMethod("vetoableChange", new Class[] { propertyChangeEventClass == null ? ( propertyChangeEventClass = classForName("java.beans.PropertyChangeEvent")) : propertyChangeEventClass });
  Method addListenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("addVetoableChangeListener", new Class[] { vetoableChangeListenerClass == null ? ( vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass });
  Method removelistenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("removeVetoableChangeListener", new Class[] { vetoableChangeListenerClass == null ? ( vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass });

  MethodDescriptor md = new MethodDescriptor(listenerMethod);
  md.setDisplayName(localize("vetoableChange"));

  esd = new EventSetDescriptor("vetoableChange",vetoableChangeListenerClass==null ? ( vetoableChangeListenerClass = classForName("java.beans.VetoableChangeListener")) : vetoableChangeListenerClass,new MethodDescriptor[] { md },addListenerMethod,removelistenerMethod);

  descriptors.addElement(esd);
 }
catch (Exception exc) { exc.printStackTrace(); }

// mouse event
try{
  // Only mouseEntered and mouseExited are described for the "mouse" set, so the other
  // MouseListener methods are not listed in the descriptor.
  Method listenerMethod1 = (mouseListenerClass==null ? ( mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseEntered", new Class[] { mouseEventClass == null ? ( mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass });

  MethodDescriptor md1 = new MethodDescriptor(listenerMethod1);
  md1.setDisplayName(localize("mouseEntered"));
  Method listenerMethod2 = (mouseListenerClass==null ? ( mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass).getMethod("mouseExited", new Class[] { mouseEventClass == null ? ( mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass });

  MethodDescriptor md2 = new MethodDescriptor(listenerMethod2);
  md2.setDisplayName(localize("mouseExited"));
  Method addListenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("addMouseListener", new Class[] { mouseListenerClass == null ? ( mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass });
  Method removelistenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("removeMouseListener", new Class[] { mouseListenerClass == null ? ( mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass });

  esd = new EventSetDescriptor("mouse",mouseListenerClass==null ? ( mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass,new MethodDescriptor[] { md1,md2 },addListenerMethod,removelistenerMethod); 
  
  descriptors.addElement(esd);
 }
catch (Exception exc) { exc.printStackTrace(); }


// mouse motion event
try{
  // The "mouseMotion" set describes mouseMoved only.
  Method listenerMethod = (mouseMotionListenerClass==null ? ( mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass).getMethod("mouseMoved", new Class[] { mouseEventClass == null ? ( mouseEventClass = classForName("java.awt.event.MouseEvent")) : mouseEventClass });
  Method addListenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("addMouseMotionListener", new Class[] { mouseMotionListenerClass == null ? ( mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass });
  Method removelistenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("removeMouseMotionListener", new Class[] { mouseMotionListenerClass == null ? ( mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass });

  MethodDescriptor md = new MethodDescriptor(listenerMethod);
  md.setDisplayName(localize("mouseMoved"));

  esd = new EventSetDescriptor("mouseMotion",mouseMotionListenerClass==null ? ( mouseMotionListenerClass = classForName("java.awt.event.MouseMotionListener")) : mouseMotionListenerClass,new MethodDescriptor[] { md },addListenerMethod,removelistenerMethod); 
  
  descriptors.addElement(esd);
 }
catch (Exception exc) { exc.printStackTrace(); }

// component event
try{
  // The "component" set describes componentHidden and componentShown only.
  Method listenerMethod1 = (componentListenerClass==null ? ( componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentHidden", new Class[] { componentEventClass == null ? ( componentEventClass = classForName("java.awt.event.ComponentEvent")) : componentEventClass });

  MethodDescriptor md1 = new MethodDescriptor(listenerMethod1);
  md1.setDisplayName(localize("componentHidden"));
  Method listenerMethod2 = (componentListenerClass==null ? ( componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass).getMethod("componentShown", new Class[] { componentEventClass == null ? ( componentEventClass = classForName("java.awt.event.ComponentEvent")) : componentEventClass });

  MethodDescriptor md2 = new MethodDescriptor(listenerMethod2);
  md2.setDisplayName(localize("componentShown"));
  Method addListenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("addComponentListener", new Class[] { componentListenerClass == null ? ( componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass });
  Method removelistenerMethod = (lambdaPhiClass==null ? ( lambdaPhiClass = classForName("gr.minovel.gaia.lambdaphi.LambdaPhi")) : lambdaPhiClass).getMethod("removeComponentListener", new Class[] { componentListenerClass == null ? ( componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass });

  esd = new EventSetDescriptor("component",componentListenerClass==null ? ( componentListenerClass = classForName("java.awt.event.ComponentListener")) : componentListenerClass,new MethodDescriptor[] { md1,md2 },addListenerMethod,removelistenerMethod); 
  
  descriptors.addElement(esd);
 }
catch (Exception exc) { exc.printStackTrace(); }

// The typed array keeps the order of the try blocks above, with any failed sets left out.
EventSetDescriptor[] d= new EventSetDescriptor[descriptors.size()];
for (int i=0;i<d.length;i++) 
 d[i]=(EventSetDescriptor) descriptors.elementAt(i);
return d;
}
 /**
  * The icon is cached per instance after the first successful load.
  */
 ImageIcon icon16x16;
 public Image getIcon(int iconKind)
 {
  switch (iconKind)
  {
   // Colour and mono 16x16 requests share one image; any other kind, such as the 32x32 kinds,
   // falls through to null.
   case BeanInfo.ICON_COLOR_16x16:
 case BeanInfo.ICON_MONO_16x16:
   if (icon16x16==null)
    icon16x16 = Res.loadImageIcon("images/LambdaPhiIcon16x16c.gif",Res.localize("LambdaPhi"));
   return icon16x16!=null ? icon16x16.getImage() : null;
  }
  return null;
 }

 /**
  * These caches are filled by the inline ternaries on first use and never cleared.
  */
 static Class propertyChangeEventClass;
 static Class componentListenerClass;
 static Class mouseEventClass;
 static Class mouseListenerClass;
 static Class propertyChangeListenerClass;
 static Class vetoableChangeListenerClass;
 static Class lambdaPhiClass;
 static Class mouseMotionListenerClass;
 static Class componentEventClass;
  
 /**
  * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so the catch
  * (Exception) and catch (IntrospectionException) blocks above do not catch it and it propagates
  * to the caller.
  */
 static Class classForName(String className)
 { try
   { return Class.forName(className); }
   catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
 }
}
