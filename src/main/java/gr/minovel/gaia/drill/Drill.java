/*
 * Wraps a DrillGUI panel as a framework part and exposes six of its numeric values (lambda, phi,
 * driller depth, zone width, pit depth, radius) as two-way number plugs. Values flow both ways. A
 * plug event is written into drillGUI and echoed back to its shared object. A property change
 * fired by drillGUI is pushed out through propertyChange. The ignorePropertyChanges flag keeps
 * these two paths from feeding each other. The constructor must install the container and set
 * drillGUI before doESlateInit runs, because createPlugs reads each starting value from drillGUI.
 * Externalization stores only the heavyweight flag and the DrillGUI object, then re-syncs every
 * shared object on reading.
 */
package gr.minovel.gaia.drill;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.container.ImagePropertyEditor;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.scripting.HasFacets;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.utils.JComponentFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class Drill extends JPanel
  implements ESlatePart, Externalizable, HasFacets, PropertyChangeListener
  {
  
  final static long  serialVersionUID = 24082001;
  /**
   * Shown in the part's info title, which doESlateInit builds as the localized title followed by "
   * (1.0)".
   */
  private static final String VERSION = "1.0";
  /**
   * Created lazily by getESlateHandle; later calls reuse it.
   */
  protected ESlateHandle handle;

  /**
   * One shared number per plug, created in createPlugs. Both propertyChange and readExternal
   * dereference all six, so they must exist before either runs.
   */
  protected NumberSO lambdaSO;
  protected NumberSO phiSO;
  protected NumberSO drillerDepthSO;
  protected NumberSO zoneWidthSO;
  protected NumberSO pitDepthSO;
  protected NumberSO radiusSO;
  /**
   * The same colour is used for all six number plugs.
   */
  private static final Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);

  /**
   * True only while a plug listener is writing into drillGUI, so that the property change drillGUI
   * fires in response is not pushed back out by propertyChange.
   */
  protected transient boolean ignorePropertyChanges;
  /**
   * Holds the actual values; every getter and setter below delegates to it, and getters return 0.0
   * when it is null.
   */
  protected DrillGUI drillGUI;

  //Heavyweight/lightweight Drill
  private Container  gui;
  /**
   * Chooses the container installGUI receives: an AWT Panel when true, a Swing JPanel when false.
   */
  protected boolean heavyweight;
  public  static final boolean DEFAULT_HEAVYWEIGHT = false;

  /**
   * Used as keys in the externalized field map and, for heavyweight, as the bean property name in
   * DrillBeanInfo.
   */
  public static final String HEAVYWEIGHT_PROPERTY = "heavyweight",
                             DRILL_GUI_PROPERTY = "drillGUI";

  /**
   * Registers this part on first call only; every later call returns the same handle.
   */
  public ESlateHandle getESlateHandle()
    {
    if (handle==null)
      handle = ESlate.registerPart(this);
    return handle;
    }

  /**
   * A rename refusal is swallowed, so the part keeps whatever name it already had. createPlugs
   * runs last and needs drillGUI already set.
   */
  private void doESlateInit()
    {
    try {getESlateHandle().setUniqueComponentName(Res.localize("name"));} catch (RenamingForbiddenException rfe){}
    getESlateHandle().setInfo(new ESlateInfo((Res.localize("title") + " (" + VERSION + ")"), Res.localize_array("info")));
    createPlugs();
    }

 /*******************************************************************************
  ESlatePart members
  ******************************************************************************/
  public void createPlugs()
    {
    // With no handle there is nothing to attach pins to, so no shared objects are created either.
    ESlateHandle h = getESlateHandle();
    if (h == null)
      return;

    /* Lambda NumberSO and Plug */
    lambdaSO = new NumberSO(h, drillGUI.getLambda());
    // Each plug is built in its own try block, so one failure is logged and the remaining plugs
    // are still created. numberSOClass is loaded once and cached in the static field.
    try
      {
      // Pin named "LambdaPlug" (label taken from Res.bundle) that accepts and provides NumberSO
      // values through lambdaSO.
      Pin pin = new MultipleInputMultipleOutputPin(h, Res.bundle, "LambdaPlug", NUMBER_PLUG_COLOR,
        numberSOClass==null ? numberSOClass = loadClass("gr.norrinex.eslate.sharedObject.NumberSO") : numberSOClass, lambdaSO,
        new SharedObjectListener()
          {
          // Runs when a connected plug changes the value. Events that are part of a propagation
          // loop are skipped so the value does not bounce between plugs forever.
          public void handleSharedObjectEvent(SharedObjectEvent e)
            {
            //Avoid loops
            if (((SharedObject) lambdaSO).isLoop())
              return;

            try
              {
              // Setting lambda on drillGUI fires a property change; the flag makes propertyChange
              // drop it, since the value is echoed explicitly below.
              ignorePropertyChanges = true;
              /* This is thrown from SharedNumber: It has changed its value and wants to communicate it to the drillGUI */
              double newValue = ((NumberSO)e.getSharedObject()).doubleValue();
              drillGUI.setLambda(newValue);
              // Passes the incoming value on unchanged through this part's own shared object to
              // its other connections.
              lambdaSO.setValue(newValue); //Send it back as well
              }
            finally {ignorePropertyChanges = false;}
            }
          });
      h.addPin(pin);
      }
    catch (Exception ex)
      {
      // On failure lambdaSO still exists but has no pin, so local changes update it without
      // reaching anyone.
      System.err.println("Drill: couldn't make NumberSO in/out plug for Lambda");
      ex.printStackTrace();
      }

    /* Phi NumberSO and Plug */
    phiSO = new NumberSO(h, drillGUI.getPhi());
    try
      {
      Pin pin = new MultipleInputMultipleOutputPin(h, Res.bundle, "PhiPlug", NUMBER_PLUG_COLOR,
        numberSOClass==null ? numberSOClass = loadClass("gr.norrinex.eslate.sharedObject.NumberSO") : numberSOClass, phiSO,
        new SharedObjectListener()
          {
          public void handleSharedObjectEvent(SharedObjectEvent e)
            {
            //Avoid loops
            if (((SharedObject) phiSO).isLoop())
              return;

            try
              {
              ignorePropertyChanges = true;
              /* This is thrown from SharedNumber: It has changed its value and wants to communicate it to the drillGUI */
              double newValue = ((NumberSO)e.getSharedObject()).doubleValue();
              drillGUI.setPhi(newValue);
              phiSO.setValue(newValue); //Send it back as well
              }
            finally {ignorePropertyChanges = false;}            
            }
          });
      h.addPin(pin);
      }
    catch (Exception ex)
      {
      System.err.println("Drill: couldn't make NumberSO in/out plug for Phi");
      ex.printStackTrace();
      }

    /* DrillerDepth NumberSO and Plug */
    drillerDepthSO = new NumberSO(h, drillGUI.getDrillerDepth());
    try
      {
      Pin pin = new MultipleInputMultipleOutputPin(h, Res.bundle, "DrillerDepthPlug", NUMBER_PLUG_COLOR,
        numberSOClass==null ? numberSOClass = loadClass("gr.norrinex.eslate.sharedObject.NumberSO") : numberSOClass, drillerDepthSO,
        new SharedObjectListener()
          {
          // Driller depth and pit depth are coupled in drillGUI, so a loop on either shared object
          // stops this handler.
          public void handleSharedObjectEvent(SharedObjectEvent e)
            {
            //Avoid loops
            if (((SharedObject) drillerDepthSO).isLoop() || ((SharedObject) pitDepthSO).isLoop())
              return;

            try
              {
              ignorePropertyChanges = true;
              /* This is thrown from SharedNumber: It has changed its value and wants to communicate it to the drillGUI */
              double newValue = ((NumberSO)e.getSharedObject()).doubleValue();
              // Pit depth is read before and after the set to detect a knock-on change. Example:
              // pit depth 5 before, 7 after setDrillerDepth, so pitDepthSO is set to 7. Had it
              // stayed 5, pitDepthSO would be left alone.
              double oldPitDepth = drillGUI.getPitDepth(); 
              drillGUI.setDrillerDepth(newValue);
              double newPitDepth = drillGUI.getPitDepth(); 
              if (oldPitDepth != newPitDepth)
                pitDepthSO.setValue(newPitDepth);
              // Echoes what drillGUI reports after the set rather than newValue.
              drillerDepthSO.setValue(drillGUI.getDrillerDepth()); //Send back the value taken
              }
            finally {ignorePropertyChanges = false;}            
            }
          });
      h.addPin(pin);
      }
    catch (Exception ex)
      {
      System.err.println("Drill: couldn't make NumberSO in/out plug for DrillerDepth");
      ex.printStackTrace();
      }

    /* ZoneWidth NumberSO and Plug */
    zoneWidthSO = new NumberSO(h, drillGUI.getZoneWidth());
    try
      {
      Pin pin = new MultipleInputMultipleOutputPin(h, Res.bundle, "ZoneWidthPlug", NUMBER_PLUG_COLOR,
        numberSOClass==null ? numberSOClass = loadClass("gr.norrinex.eslate.sharedObject.NumberSO") : numberSOClass, zoneWidthSO,
        new SharedObjectListener()
          {
          public void handleSharedObjectEvent(SharedObjectEvent e)
            {
            //Avoid loops
            if (((SharedObject) zoneWidthSO).isLoop())
              return;

            try
              {
              ignorePropertyChanges = true;
              /* This is thrown from SharedNumber: It has changed its value and wants to communicate it to the drillGUI */
              double newValue = ((NumberSO)e.getSharedObject()).doubleValue();
              drillGUI.setZoneWidth(newValue);
              // Echoes the value drillGUI holds after the set, not the raw incoming one.
              zoneWidthSO.setValue(drillGUI.getZoneWidth()); //Send back the value taken
              }
            finally {ignorePropertyChanges = false;}            
            }
          });
      h.addPin(pin);
      }
    catch (Exception ex)
      {
      System.err.println("Drill: couldn't make NumberSO in/out plug for ZoneWidth");
      ex.printStackTrace();
      }

    /* PitDepth NumberSO and Plug */
    pitDepthSO = new NumberSO(h, drillGUI.getPitDepth());
    try
      {
      Pin pin = new MultipleInputMultipleOutputPin(h, Res.bundle, "PitDepthPlug", NUMBER_PLUG_COLOR,
        numberSOClass==null ? numberSOClass = loadClass("gr.norrinex.eslate.sharedObject.NumberSO") : numberSOClass, pitDepthSO,
        new SharedObjectListener()
          {
          // Mirror of the driller-depth handler: a loop on either coupled value stops it.
          public void handleSharedObjectEvent(SharedObjectEvent e)
            {
            //Avoid loops
            if (((SharedObject) pitDepthSO).isLoop() || ((SharedObject) drillerDepthSO).isLoop())
              return;

            try
              {
              ignorePropertyChanges = true;
              /* This is thrown from SharedNumber: It has changed its value and wants to communicate it to the drillGUI */
              double newValue = ((NumberSO)e.getSharedObject()).doubleValue();
              // Same before/after comparison as for driller depth; drillerDepthSO is updated only
              // when setting the pit depth moved the driller depth.
              double oldDrillerDepth = drillGUI.getDrillerDepth(); 
              drillGUI.setPitDepth(newValue);
              double newDrillerDepth = drillGUI.getDrillerDepth(); 
              if (oldDrillerDepth != newDrillerDepth)
                drillerDepthSO.setValue(newDrillerDepth);
              // Echoes the pit depth drillGUI ended up with.
              pitDepthSO.setValue(drillGUI.getPitDepth()); //Send back the value taken
              }
            finally {ignorePropertyChanges = false;}            
            }
          });
      h.addPin(pin);
      }
    catch (Exception ex)
      {
      System.err.println("Drill: couldn't make NumberSO in/out plug for PitDepth");
      ex.printStackTrace();
      }

    /* Radius NumberSO and Plug */
    radiusSO = new NumberSO(h, drillGUI.getRadius());
    try
      {
      Pin pin = new MultipleInputMultipleOutputPin(h, Res.bundle, "RadiusPlug", NUMBER_PLUG_COLOR,
        numberSOClass==null ? numberSOClass = loadClass("gr.norrinex.eslate.sharedObject.NumberSO") : numberSOClass, radiusSO,
        new SharedObjectListener()
          {
          public void handleSharedObjectEvent(SharedObjectEvent e)
            {
            //Avoid loops
            if (((SharedObject) radiusSO).isLoop())
              return;

            try
              {
              ignorePropertyChanges = true;
              /* This is thrown from SharedNumber: It has changed its value and wants to communicate it to the drillGUI */
              double newValue = ((NumberSO)e.getSharedObject()).doubleValue();
              drillGUI.setRadius(newValue);
              radiusSO.setValue(newValue); //Send it back as well
              }
            finally {ignorePropertyChanges = false;}            
            }
          });
      h.addPin(pin);
      }
    catch (Exception ex)
      {
      System.err.println("Drill: couldn't make NumberSO in/out plug for Radius");
      ex.printStackTrace();
      }

    }

 /*******************************************************************************
  PropertyChangeListener implementation: account for local Property changes
  ******************************************************************************/
  public void propertyChange(PropertyChangeEvent e)
    {
    // Set while a plug listener is applying an incoming value; that value is echoed by the
    // listener itself.
    if (ignorePropertyChanges)
      return;

    /* We've got a property change. Inform plugs. */
    String pn = e.getPropertyName();
    // Each known property name is mapped to its shared object, which is refreshed from drillGUI's
    // current value. Any other property name falls through with no effect.
    if (pn=="lambda")
      {
      lambdaSO.setValue(drillGUI.getLambda());
      }
    else
    if (pn=="phi")
      {
      phiSO.setValue(drillGUI.getPhi());
      }
    else
    if (pn=="drillerDepth")
      {
      drillerDepthSO.setValue(drillGUI.getDrillerDepth());
      }
   else
    if (pn=="zoneWidth")
      {
      zoneWidthSO.setValue(drillGUI.getZoneWidth());
      }
    else
    if (pn=="pitDepth")
      {
      pitDepthSO.setValue(drillGUI.getPitDepth());
      }
   else
    if (pn=="radius")
      {
      radiusSO.setValue(drillGUI.getRadius());
      }
    }

 /*******************************************************************************
  HasFacets implementation
  ******************************************************************************/
  public String[] getSupportedPrimitiveGroups()
    {
    // Names the scripting primitive group this part supports.
    return new String[]{"gr.minovel.gaia.scripting.logo.LambdaPhiPrimitives"};
    }

  /**
   * Returns drillGUI when the requested class is DrillGUI or any supertype of it. For example,
   * getFacet(Object.class) yields drillGUI. Every other class, and null, gives null.
   */
  public Object getFacet(Class facetClass)
    {
    if (facetClass==null)
      return null;

    if (facetClass.isAssignableFrom(
          drillGUIClass==null ? drillGUIClass=loadClass("gr.minovel.gaia.drill.DrillGUI") : drillGUIClass))
      return drillGUI;
    return null;
    }

  public Class[] getFacetTypes()
    {
    // Advertises a single facet type, IDrill; the class is loaded once and cached.
    return new Class[]{ iDrillClass==null ? iDrillClass=loadClass("gr.minovel.gaia.drill.IDrill") : iDrillClass };
    }

 /*******************************************************************************
  Heavyweight/lightweight GUI installation
  ******************************************************************************/
  public void installGUI(Container gui)
    {
    // Stored even when null. In that case the early return leaves the panel's current children in
    // place.
    this.gui = gui;
    if (gui==null)
      return; // We don't allow null GUIs, so fail
    gui.setName("GUI");
    gui.setLayout(new BorderLayout());
    // Adding drillGUI here takes it out of any earlier container, since an AWT component has only
    // one parent.
    if (drillGUI != null)
      gui.add(drillGUI,BorderLayout.CENTER);
    // Drops the previous container before showing the new one.
    removeAll();
    add(gui); // Add, leaving it to the constraint layout to do the right thing!
    }

 /*******************************************************************************
  Constructors
  ******************************************************************************/
  public Drill()
    {
    // Default is lightweight (a Swing JPanel container).
    this(DEFAULT_HEAVYWEIGHT);
    }

  public Drill(boolean heavyweight)
    {
    ImagePropertyEditor.register();
    setLayout(new BorderLayout());
    // Must come before setDrillGUI so that gui exists for the GUI to be added to.
    setHeavyweight(heavyweight);
    setDrillGUI(new DrillGUI());
    // Runs last because createPlugs seeds each shared object from drillGUI.
    doESlateInit();
    }

  public boolean isHeavyweight() {return heavyweight;}

  public void setHeavyweight(boolean heavyweight)
    {
    this.heavyweight = heavyweight;
    // Every call builds a fresh container and moves drillGUI into it.
    installGUI(heavyweight ? new Panel() : new JPanel());
    }

  public DrillGUI getDrillGUI() {return drillGUI;}

  public void setDrillGUI(DrillGUI drillGUI)
    {
    // The outgoing GUI is detached from the container and from this listener, then disposed.
    if (this.drillGUI != null)
      {
      gui.remove(this.drillGUI);
      ((JComponent)this.drillGUI).removePropertyChangeListener(this);
      this.drillGUI.dispose();
      }
    this.drillGUI = drillGUI;
    // Null is allowed: the part then shows an empty container and getters return 0.0.
    if (drillGUI == null)
      return;

    ((JComponent)drillGUI).addPropertyChangeListener(this);
    if (gui!=null)
      gui.add(drillGUI, BorderLayout.CENTER);
    }

 /*******************************************************************************
  Inner DrillGUI calls
  ******************************************************************************/
  public void setRadius(final double r)
    {
    // Each setter below is a no-op when there is no GUI; the plugs then learn of the change only
    // through drillGUI's own property events.
    if (drillGUI!=null)
      drillGUI.setRadius(r);
    }

  public double getRadius()
    {
    return (drillGUI!=null) ?drillGUI.getRadius() :0.0;
    }

  public void setPitDepth(final double r)
    {
    if (drillGUI!=null)
      drillGUI.setPitDepth(r);
    }

  public double getPitDepth()
    {
    return (drillGUI!=null) ?drillGUI.getPitDepth() :0.0;
    }

  public void setZoneWidth(final double r)
    {
    if (drillGUI!=null)
      drillGUI.setZoneWidth(r);
    }

  public double getZoneWidth()
    {
    return (drillGUI!=null) ?drillGUI.getZoneWidth() :0.0;
    }

  public void setDrillerDepth(final double r)
    {
    if (drillGUI!=null)
      drillGUI.setDrillerDepth(r);
    }

  public double getDrillerDepth()
    {
    return (drillGUI!=null) ?drillGUI.getDrillerDepth() :0.0;
    }

  public void setLambda(double l)
    {
    if (drillGUI!=null)
      drillGUI.setLambda(l);
    }

  public double getLambda()
    {
    return (drillGUI!=null) ?drillGUI.getLambda() :0.0;
    }

  public void setPhi(double p)
    {
    if (drillGUI!=null)
      drillGUI.setPhi(p);
    }

  public double getPhi()
    {
    return (drillGUI!=null) ?drillGUI.getPhi() :0.0;
    }

  public void resetColors()
    {
    if (drillGUI!=null)
      drillGUI.resetColors();
    }

  public void resetPitDepth()
    {
    if (drillGUI!=null)
      drillGUI.resetPitDepth();
    }

 /*******************************************************************************
  Externalization and main()
  ******************************************************************************/
  public void writeExternal(ObjectOutput out) throws IOException
    {
    // The map is tagged "2.0" and holds the heavyweight flag plus the DrillGUI object itself.
    ESlateFieldMap fm = new ESlateFieldMap("2.0");
    fm.put(HEAVYWEIGHT_PROPERTY, isHeavyweight());
    fm.put(DRILL_GUI_PROPERTY, getDrillGUI());
    out.writeObject(fm);
    }

  public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException
    {
    // As an Externalizable, this object was built by the no-arg constructor first, so the plugs
    // and a default DrillGUI already exist.
    ESlateFieldMap fm = (ESlateFieldMap)in.readObject();
    /* Version checking may be done using the returned fm.getVersion(), but we
       don't need it here  */
    setHeavyweight(fm.get(HEAVYWEIGHT_PROPERTY, DEFAULT_HEAVYWEIGHT));
    // Replaces and disposes the GUI made by the constructor. A missing entry leaves drillGUI null.
    setDrillGUI((DrillGUI)fm.get(DRILL_GUI_PROPERTY));
    if (drillGUI != null)
      {
      // The plugs still hold the constructor's default values, so each one is re-seeded from the
      // restored GUI.
      lambdaSO.setValue(drillGUI.getLambda());
      phiSO.setValue(drillGUI.getPhi());
      drillerDepthSO.setValue(drillGUI.getDrillerDepth());
      zoneWidthSO.setValue(drillGUI.getZoneWidth());
      pitDepthSO.setValue(drillGUI.getPitDepth());
      radiusSO.setValue(drillGUI.getRadius());
      }
    }

 /*******************************************************************************
  Test main()
  ******************************************************************************/
  public static void main(String args[])
    {
    try
      {
      // Failure to set the system look and feel is ignored and the default one stays.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
    catch (Exception e) {}
    try
      {
      JComponentFrame.startJComponents(args,args);
      }
    catch (Exception e) {}
    JComponentFrame.startJComponent(
      "gr.minovel.gaia.drill.Drill",
      "Drill",
      null);
    }

  // Loading additional classes
  static Class drillGUIClass, iDrillClass, numberSOClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError. Being an Error, it is not caught by
   * the catch (Exception) blocks in createPlugs.
   */
  static Class loadClass(String className)
    {
    try{return Class.forName(className);}
    catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
    }
  }
