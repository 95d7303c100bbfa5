package gr.elrerix.gaia.vrmlviewer;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.container.ESlateContainer;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.elrerix.gaia.scripting.AsVRML;
import gr.elrerix.gaia.sharedobject.BrowserSO;
import gr.elrerix.gaia.sharedobject.ComponentSO;
import gr.elrerix.gaia.util.GeneralUtilities;
import gr.elrerix.vrml.VRMLCanvas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import vrml.external.Browser;
import vrml.external.field.EventOutObserver;

/**
 * VRMLViewer is used to show and modify VRML files that are shown with
 * Blaxxun Contact.  In addition VRMLViewer shows on its 4-side user Interface
 *   ( North, South, East, and West ) 4 components connected to it through ESlate Plugs:
 *   NorthPlug, SouthPlug, EastPlug, and WestPlug
 */
public class VRMLViewer extends JPanel implements ESlatePart, AsVRML,LogoScriptable, Externalizable{

    private String      defaultVRMLUrl       = null;
    private String      currentUrl           = null;
    private Component   NorthComponent       = null;
    private Component   SouthComponent       = null;
    private Component   EastComponent        = null;
    private Component   WestComponent        = null;
    private Browser     browser              = null;
    private VRMLCanvas  vrmlcanvas           = new VRMLCanvas();
    private InitialisationThread        initThread       = null;
    private URL         baseVRMLUrl          = null;
    private ESlateHandle handle          = null;
    private Pin         NorthPin             = null;
    private Pin         SouthPin             = null;
    private Pin         EastPin              = null;
    private Pin         WestPin              = null;
    private Pin         UrlPin               = null;
    private Pin         BrowserPin           = null;
    private BrowserSO   vrmlBrowserSO        = null;
    private VRMLViewer  thisObject           = null;
    private ImplementedDisconnectionListener   disconnectionListener    = null;
    private ImplementedConnectionListener      connectionListener       = null;
    private ImplementedSharedObjectListener        sharedObjectListener         = null;
    static final long serialVersionUID = 171641451;
    private static final int PREFERRED_WIDTH=300, PREFERRED_HIGHT=300;
    private static final String INITIALISING_MESSAGE       = Res.localize("initialisationMessage");
    private static final String LOADING_VRML_MESSAGE       = Res.localize("loadingVRMLMessage");
    private static final String VERSION                    ="1.0";
    private static final String URL_PROPERTY               ="vrmlViewerVRML_URL_string";
    private static final String DEFAULT_URL_PROPERTY       ="vrmlViewerDefaultUrlProperty";
    private static final String DEFAULT_URL_VALUE          ="";
    private static final String BROWSER_PROPERTY           ="BROWSER";
    private static final Color  VRML_PLUG_COLOR            =new Color(188,143,143);
    static Class          classESlateContainer;
    static Class          classUrlSO;
    static Class          classComponentSO;

  public VRMLViewer(){
    // Set first because the listeners and the initialisation thread work through thisObject.
    // dispose nulls it, which marks the viewer as disposed.
    this.thisObject=this;
    addAncestorListener(new ImplementedAncestorListener());
    // Stays a wait cursor until the initialisation thread finishes, because the canvas loads
    // asynchronously.
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    doESlateInit();
    this.setPreferredSize(new Dimension(PREFERRED_WIDTH,PREFERRED_HIGHT));
    this.setLayout(new BorderLayout());
    init();
  }

/**
 * Initializes the VRMLViewer user interface with 'INITIALISING_MESSAGE'.
 */
  private void init(){
    // Tooltips are made heavyweight so they are not drawn behind the canvas.
    javax.swing.ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
    vrmlcanvas.setMessage(INITIALISING_MESSAGE);
    vrmlcanvas.setMessageVisible(true);
    vrmlcanvas.setBackground(GeneralUtilities.VRMLCANVAS_COLOR);
    add(vrmlcanvas,BorderLayout.CENTER);
    validate();
    // The thread waits for the canvas outside the constructor, so creating the viewer does not
    // block.
    initThread = new InitialisationThread(this);
    initThread.start();
  }

/**
 * Dispose the VRMLViewer object.
 */
    public void dispose(){
        // Stops the initialisation thread at its next check before the fields it reads are
        // cleared.
        if (initThread != null){
            initThread.stopInitiation();
      }
        // thisObject is null after the first dispose, so a repeated call only clears the handle.
        if (thisObject != null){
            if (vrmlcanvas != null){
                vrmlcanvas.dispose();
                vrmlcanvas = null;
            }
            thisObject.removeAll();
            defaultVRMLUrl = null;
             currentUrl           = null;
             NorthComponent       = null;
             SouthComponent       = null;
             EastComponent        = null;
             WestComponent        = null;
             browser              = null;
             baseVRMLUrl          = null;
             NorthPin             = null;
             SouthPin             = null;
             EastPin              = null;
             WestPin              = null;
             UrlPin               = null;
             BrowserPin           = null;
             vrmlBrowserSO        = null;
             thisObject           = null;
             disconnectionListener    = null;
             connectionListener       = null;
             sharedObjectListener         = null;
            System.gc();
        }
        handle               = null;
  }

/**
 * Add the component 'newComponent' to the user interface.
 * @param newComponent The component to add.
 * @param location One of Strings "East","West","South","North".
 */
    private void addToUI(Component newComponent, String location){
        add(newComponent, location);
        validate();
    }

/**
 * Remove the set component from the North user interface side.
 *  'NorthComponent'.
 */
    private void removeNorthComponent(){
        remove(NorthComponent);
        NorthComponent = null;
        validate();
    }

/**
 * Remove the set component from the South user interface side.
 *  'SouthComponent'.
 */
    private void removeSouthComponent(){
        remove(SouthComponent);
        SouthComponent = null;
        validate();
    }

/**
 * Remove the set component from the East user interface side.
 *  'EastComponent'.
 */
    private void removeEastComponent(){
        remove(EastComponent);
        EastComponent = null;
        validate();
    }

/**
 * Remove the set component from the West user interface side.
 *  'WestComponent'.
 */
    private void removeWestComponent(){
        remove(WestComponent);
        WestComponent = null;
        validate();
    }

/**
 * Remove the current VRML file and load the default VRML file.
 *  'vrmlcanvas'.
 */
    private void removeUrl(){
        if (defaultVRMLUrl!=null){
            Browser browser=vrmlcanvas.getBrowser();
            String[] url=new String[1];
            String[] parameter=new String[1];
            url[0]=defaultVRMLUrl;
            parameter[0]="";
            browser.loadURL(url, parameter);
        }
    }

/**
 * Load the VRML file indicated by the URL 'VRML_FileToLoad'.
 * @param VRML_FileToLoad The URL of the VRML file to load.
 */
    private void loadVRMLfromURL(java.net.URL VRML_FileToLoad){
        // The request is ignored while the canvas is not ready, and currentUrl then keeps its old
        // value.
        if (vrmlcanvas.isReady()){
                Browser browser=vrmlcanvas.getBrowser();
                String[] url=new String[1];
                String[] parameter=new String[1];
                currentUrl = VRML_FileToLoad.toString();
                url[0]=currentUrl;
                parameter[0]="";
                browser.loadURL(url, parameter);
        }
    }

  /**
 * @return The ESlateHandle of this VRMLViewer.
 * Also registers the VRMLViewer object on the first call.
 */

  public ESlateHandle getESlateHandle(){
      // Registration happens lazily and only once. Any failure is swallowed and leaves the handle
      // null, so the next call tries again.
      if (handle==null){
          try{
            handle=ESlate.registerPart(this);
            handle.addESlateListener(new ImplementedESlateListener());
          }catch(Throwable e){
          }
      }
      return handle;
  }

  /**
 * @return The full pathwayname of the current VRML
 */

    public String getVRMLPathOrURL() {
        // Returns an empty string, not null, while the canvas is not ready.
        String returnString="";
        if (vrmlcanvas.isReady()){
            Browser browser=vrmlcanvas.getBrowser();
            returnString=browser.getWorldURL();
        }
        return returnString;
    }


 /**
 * Loads the VRML to the VRMLcanvas
 */

    public void setVRMLPathOrURL(String newValue) {
        if (vrmlcanvas.isReady()){
            // currentUrl is recorded only when the load really happens. A value passed while the
            // canvas is not ready is dropped unless currentUrl was set directly, as readExternal
            // does.
            currentUrl=newValue;
            Browser browser=vrmlcanvas.getBrowser();
            String[] url=new String[1];
            String[] parameter=new String[1];
            url[0]=newValue;
            parameter[0]="";
            browser.loadURL(url, parameter);
        }
    }

    public void saveVRML(String newValue) {
        // Builds a relative, time-stamped file name. For example, "scene" becomes
        // "..\\Gaia/Resources/vrml/scene_<millis>.wrl". The browser field is null until setBrowser
        // has run.
        newValue="..\\Gaia/Resources/vrml/"+newValue+"_"+System.currentTimeMillis()+".wrl";
        browser.save(newValue);
    }


  /**
 * Returns the scripting groups the VRMLViewer supports.
 * @return The array of the  scripting groups the VRMLViewer supports.
 */
 public String[] getSupportedPrimitiveGroups() {
     String [] mys = {"gr.elrerix.gaia.scripting.logo.VRMLPrimitives"};
     return(mys);
  }

  public void writeExternal(ObjectOutput out) throws IOException{
       // The map carries its own version string, "1.1", which is separate from VERSION.
       ESlateFieldMap properties=new ESlateFieldMap("1.1");
       properties.put(DEFAULT_URL_PROPERTY, defaultVRMLUrl);
       // Before the canvas is ready, the URL that waits to be loaded is stored.
       properties.put(URL_PROPERTY, vrmlcanvas.isReady() ? getVRMLPathOrURL() : currentUrl);
       out.writeObject(properties);
   }

   public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException{
       ESlateFieldMap properties=(ESlateFieldMap)in.readObject();
       // A stream without the default entry yields the empty DEFAULT_URL_VALUE.
       defaultVRMLUrl=properties.get(DEFAULT_URL_PROPERTY, DEFAULT_URL_VALUE);
       // Falls back to the restored default when no current URL was stored.
       currentUrl=properties.get(URL_PROPERTY, defaultVRMLUrl);
       // If the canvas is not ready yet, setVRMLPathOrURL loads nothing, but currentUrl is already
       // set here, so the initialisation thread loads it once the canvas becomes ready.
       setVRMLPathOrURL(currentUrl);
   }

/**
 * Creates and returns a new MultipleInputPin.
 * @param plugName The ESlate resource name of the Pin.
 * @param soClass The SharedObject class of the MultipleInputPin.
 * @param soColor The Color of the MultipleInputPin.
 * @return The new MultipleInputPin.
 **/

  private Pin newMIPin(String plugName, Class soClass, Color soColor) {
    Pin returnPin=null;
    try{
      returnPin=new gr.norrinex.eslate.base.MultipleInputPin(
                              getESlateHandle(),
                              Res.bundle,
                              plugName,
                              soColor,
                              soClass,
                              sharedObjectListener);
      // The pin is added to the handle before the listeners are attached. Both listeners must
      // already exist when this runs.
      getESlateHandle().addPin(returnPin);
      returnPin.addConnectionListener(connectionListener);
      returnPin.addDisconnectionListener(disconnectionListener);
    }catch(Exception e){
      System.err.println("newSIPin: couldn\'t plug for "+plugName+".");
      e.printStackTrace();
    }
    return returnPin;
  }

/**
 * Creates and returns a new SingleOutputPin.
 * @param plugName The ESlate resource name of the Pin.
 * @param so The SharedObject of the SingleOutputPin.
 * @param soColor The Color of the Pin.
 * @return The new SingleOutputPin.
 */

  private Pin newSOPin(String plugName, SharedObject so, Color soColor) {
    Pin returnPin=null;
    try{
      returnPin=new gr.norrinex.eslate.base.SingleOutputPin(
                              getESlateHandle(),
                              Res.bundle,
                              plugName,
                              soColor,
                              so.getClass(),
                              so );
      getESlateHandle().addPin(returnPin);
      returnPin.addConnectionListener(connectionListener);
      returnPin.addDisconnectionListener(disconnectionListener);
    }catch(Exception e){
      System.err.println("newSIPin: couldn\'t plug for "+plugName+".");
      e.printStackTrace();
    }
    return returnPin;
  }

/**
 * Does the ESlate part unique name init.
 */
  private void doESlateInit(){
//
// Find a unique name for the VRMLViewer part.
//
    try{
      getESlateHandle().setUniqueComponentName(Res.localize("name"));
    }catch(RenamingForbiddenException e){
      System.err.println("RenamingForbiddenException in "+Res.localize("name"));
    }
    getESlateHandle().setInfo(new ESlateInfo(Res.localize("title")+" (" +VERSION+")",
                                             Res.localize_array("info")));
//
// Create the SharedObjects of the VRMLViewer part
//
    vrmlBrowserSO           = new BrowserSO(getESlateHandle());
//
// Create the Listeners of the VRMLViewer part
//
    disconnectionListener   = new ImplementedDisconnectionListener();
    // The listeners are created before any pin, because newMIPin and newSOPin attach them to every
    // pin they create.
    connectionListener      = new ImplementedConnectionListener();
    sharedObjectListener        = new ImplementedSharedObjectListener();
//
// Create the  Pins of the VRMLViewer part
//
    NorthPin = newMIPin(  "NorthPlug",
                              classComponentSO == null ? classComponentSO = classForName("gr.elrerix.gaia.sharedobject.ComponentSO") : classComponentSO,
                              gr.elrerix.gaia.sharedobject.ComponentSO.DEFAULT_COMPONENT_SO_PLUG_COLOR);
    // The class is looked up only on first use and cached in the static field for the other pins.
    EastPin  = newMIPin(  "EastPlug",
                              classComponentSO == null ? classComponentSO = classForName("gr.elrerix.gaia.sharedobject.ComponentSO") : classComponentSO,
                              gr.elrerix.gaia.sharedobject.ComponentSO.DEFAULT_COMPONENT_SO_PLUG_COLOR);
    SouthPin = newMIPin(  "SouthPlug",
                              classComponentSO == null ? classComponentSO = classForName("gr.elrerix.gaia.sharedobject.ComponentSO") : classComponentSO,
                              gr.elrerix.gaia.sharedobject.ComponentSO.DEFAULT_COMPONENT_SO_PLUG_COLOR);
    WestPin   = newMIPin(  "WestPlug",
                              classComponentSO == null ? classComponentSO = classForName("gr.elrerix.gaia.sharedobject.ComponentSO") : classComponentSO,
                              gr.elrerix.gaia.sharedobject.ComponentSO.DEFAULT_COMPONENT_SO_PLUG_COLOR);
    UrlPin    = newMIPin(  "UrlPlug",
                              classUrlSO == null ? classUrlSO = classForName("gr.norrinex.eslate.sharedObject.UrlSO") : classUrlSO,
                              VRML_PLUG_COLOR);
    // Needs vrmlBrowserSO, which was created above. The pin offers that object, and its class
    // comes from the object itself.
    BrowserPin= newSOPin(   "BrowserPlug",
                              vrmlBrowserSO,
                              BrowserSO.DEFAULT_BROWSER_SO_PLUG_COLOR);
  }

/**
 * Sets the Browser of VRMLViewer to the Browser parameter.
 * @param newBrowser The Browser to be set as current.
 */
  public void setBrowser(Browser newBrowser){
      browser=newBrowser;
      // With null as the old value the event is fired even when the same browser is set again.
      firePropertyChange(BROWSER_PROPERTY,null,browser);
      // Passes the browser on to components plugged into BrowserPin.
      vrmlBrowserSO.setBrowser(browser);
      this.repaint();
  }

/**
 * @return The URL of the current VRML.
 */
  public String getUrl(){
      return getVRMLPathOrURL();
  }

/**
 * Loads the VRML at the given URL.
 * @param newValue The URL of the VRML to load.
 */
  public void setUrl(String newValue){
      setVRMLPathOrURL(newValue);
  }


/**
 * The implementation of ESlateListener for VRMLViewer
 */
    private class ImplementedESlateListener implements gr.norrinex.eslate.base.ESlateListener{
        public void handleDisposed(gr.norrinex.eslate.base.HandleDisposalEvent disposalEvent){
            // Detaches first, then disposes. Because dispose nulls thisObject, a second event does
            // not dispose again.
            if (handle!=null){
                handle.removeESlateListener(this);
            }
            if (thisObject!=null){
                thisObject.dispose();
            }
        }
        public void disposingHandle(gr.norrinex.eslate.base.HandleDisposalEvent disposalEvent){
        }
        public void componentNameChanged(gr.norrinex.eslate.base.ComponentNameChangedEvent nameChangedEvent){
        }
    }

/**
 * The implementation of DisconnectionListener for VRMLViewer. It removes
 * what the disconnected Pin had provided.
 */
  private class ImplementedDisconnectionListener implements gr.norrinex.eslate.base.DisconnectionListener{
/**
 * Called when Pins of the VRMLViewer object are disconnected.
 */
    public void handleDisconnectionEvent(gr.norrinex.eslate.base.DisconnectionEvent disconnectionEvent) {
        Pin ownPin=disconnectionEvent.getOwnPin();
        // The URL and browser pins carry no component: they bring back the default world.
        if (ownPin == UrlPin || ownPin == BrowserPin){
            removeUrl();
            return;
        }
        ComponentSO so=(ComponentSO)disconnectionEvent.getPin().getSharedObject();
        Component comp=null;
        if(so!=null)
            comp=so.getComponent();
        // Nothing is removed when the far pin offers no component.
        if (comp==null)
            return;
                if (ownPin==NorthPin){
                    removeNorthComponent();
                }else if (ownPin==SouthPin){
                    removeSouthComponent();
                }else if (ownPin == WestPin){
                    removeWestComponent();
                }else if (ownPin == EastPin){
                    removeEastComponent();
                }
    }
  }

/**
 * The implementation of ConnectionListener for VRMLViewer. It is used to
 * pass the Browser that connects to BrowserPin.
 */

    private class ImplementedConnectionListener implements gr.norrinex.eslate.base.ConnectionListener{
/**
 * Called when Pins of the VRMLViewer object are connected.
 */
      public void handleConnectionEvent(gr.norrinex.eslate.base.ConnectionEvent connectionEvent) {
        // Only BrowserPin connections are handled here. If the canvas is not ready yet, the
        // initialisation thread calls setBrowser later.
        if(connectionEvent.getOwnPin()==BrowserPin){
            if (vrmlcanvas.isReady()){
                setBrowser(vrmlcanvas.getBrowser());
            }
        }
      }
    }

  private class ImplementedSharedObjectListener implements gr.norrinex.eslate.base.sharedObject.SharedObjectListener{

/**
 * Called when SharedObject events occur.
 */
    public void handleSharedObjectEvent(gr.norrinex.eslate.base.sharedObject.SharedObjectEvent soe) {
      SharedObject so = soe.getSharedObject();
      Pin eventPin=so.getPin();
      // The pin whose dependents include one of this viewer's pins identifies the side or URL the
      // event is for.
      if(eventPin.containsDependent(NorthPin)){
          NorthComponent=((ComponentSO)so).getComponent();
          addToUI(NorthComponent,"North");
      }else if(eventPin.containsDependent(SouthPin)){
          SouthComponent=((ComponentSO)so).getComponent();
          addToUI(SouthComponent,"South");
      }else if(eventPin.containsDependent(EastPin)){
          EastComponent=((ComponentSO)so).getComponent();
          addToUI(EastComponent,"East");
      }else if(eventPin.containsDependent(WestPin)){
          WestComponent=((ComponentSO)so).getComponent();
          addToUI(WestComponent,"West");
      }else if(eventPin.containsDependent(UrlPin)){
          java.net.URL VRMLurl=((gr.norrinex.eslate.sharedObject.UrlSO)so).getURL();
          loadVRMLfromURL(VRMLurl);
      }
    }
  }


/**
 * The implementation of AncestorListener for VRMLViewer. It turns on
 * the heavy weight scheme of the menu system after the VRMLViewer was
 * added to the eSlate container. If this is not done, the
 * JPopupMenu appears behind the VRMLViewer.
 */

  private class ImplementedAncestorListener implements AncestorListener{
	public void ancestorAdded(AncestorEvent event){
		ESlateContainer context=(ESlateContainer)
			SwingUtilities.getAncestorOfClass(
				classESlateContainer==null ? classESlateContainer = classForName("gr.norrinex.eslate.base.container.ESlateContainer") : classESlateContainer,
				thisObject);
		// The listener stays registered until a container ancestor is found, so a later addition
		// retries. After that it runs only once.
		if(context!=null) {
			context.setMenuSystemHeavyWeight(true);
			thisObject.removeAncestorListener(this);
		}
	}
	public void ancestorRemoved(AncestorEvent event){}
	public void ancestorMoved(AncestorEvent event){}
    }

/**
 * A helper class for the initiation of VRMLViewer that handles various load states of
 * the VRML file.
 */

    private static class InitialisationThread extends Thread{
        private final VRMLViewer vrmlViewer;
        private EventOutObserver eventObserver = null;
        private boolean stopInitiation         = false;

    public InitialisationThread(VRMLViewer vrmlViewer){
            this.vrmlViewer = vrmlViewer;
    }
/**
 * Waits for the VRML canvas to be ready and then loads the VRML file that is set in
 * 'currentUrl'.
 */
    public void run(){
        try{
            // Polls every 100 ms until the canvas is ready. A stop request is seen after each
            // sleep, before the disposed canvas is asked for its state. An error disposes the
            // viewer and leaves through the InterruptedException handler below.
            while(vrmlViewer.vrmlcanvas.isReady() == false){
                sleep(100);
                if (stopInitiation){
                    return;
                }
                if (vrmlViewer.vrmlcanvas.isErrorOccurred()){
                    vrmlViewer.dispose();
                    throw new InterruptedException("ActiveX initialisation problem. Is Blaxxun Contact installed?");
                }
            }
            vrmlViewer.vrmlcanvas.setVisible(true);
            vrmlViewer.vrmlcanvas.setMessage( LOADING_VRML_MESSAGE );
            Browser tmpBrowser = vrmlViewer.vrmlcanvas.getBrowser();
            // The world shown when the browser starts becomes the default that removeUrl falls
            // back to.
            vrmlViewer.defaultVRMLUrl = tmpBrowser.getWorldURL();
            // Reloads only when a URL was set before the canvas became ready and it differs,
            // ignoring case, from the world the browser started with. A restored URL equal to the
            // start world is not loaded twice.
            if ((vrmlViewer.currentUrl != null) && vrmlViewer.currentUrl.compareToIgnoreCase(vrmlViewer.defaultVRMLUrl) != 0){
                if (stopInitiation){
                    return;
                }
                vrmlViewer.setVRMLPathOrURL(vrmlViewer.currentUrl);
            }
            // Set after the possible reload, so components on BrowserPin receive a browser that
            // has already been asked to load the current world.
            vrmlViewer.setBrowser(tmpBrowser);
            if (stopInitiation){
                return;
            }
            vrmlViewer.vrmlcanvas.setVisible(true);
            // Registration may have failed in the constructor, because getESlateHandle swallows
            // every error. This retries it.
            if (vrmlViewer.handle == null){
                vrmlViewer.getESlateHandle();
            }
            // Turns on heavyweight menus from the microworld environment as well as from the
            // ancestor listener, so popups are not hidden behind the canvas.
            // Outside a microworld there is no container.
            ESlateContainer container = (ESlateContainer) vrmlViewer.handle.getESlateMicroworld().getMicroworldEnvironment();
            if (container != null)
                container.setMenuSystemHeavyWeight(true);
            // Ends the wait cursor set in the constructor, and only on a successful start.
            vrmlViewer.thisObject.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }catch(InterruptedException e){
            System.err.println( "Error during initialisation of vrmlcanvas.\n" + e.getMessage() );
        }
        // The early returns skip this line. In those cases stopInitiation has already cleared the
        // reference.
        vrmlViewer.initThread = null;
    }
    public void stopInitiation() {
        // Checked only between polling steps and between load steps, so the thread may finish its
        // current step first.
        stopInitiation = true;
        vrmlViewer.initThread = null;
    }
  }


  /**
   * Wraps the checked exception in an unchecked error so the lookup can be used inside expressions
   * and field initialisers.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
