package gr.minovel.gaia.plugable;

import gr.SydaTix.filesystem.FileExtensionFilter;
import gr.SydaTix.filesystem.FolderContentsListModel;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateMicroworld;
import gr.norrinex.eslate.base.LeftSingleConnectionProtocolPin;
import gr.norrinex.eslate.base.MicroworldChangedEvent;
import gr.norrinex.eslate.base.MicroworldChangedListener;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.NoSuchPinException;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.StringSO;
import gr.norrinex.eslate.utils.ESlateFieldMap;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JComboBox;

/**
 *  A Plugable combo box, that gets its entries from the file
 *  names of each of the files contained in a given folder. The folder is
 *  re-evaluated whenever the microworld changes (<tt>&lt;microworld-folder&gt;)</tt>.
 *
 *  The <tt>folder</tt> property can be one of
 *  <ul>
 *  <li> <tt>&lt;microworld-folder&gt;</tt>,
 *    which refers to the folder that holds the
 *    current microworld document,</li>
 *  <li> <tt>&lt;eslate-folder&gt;</tt>,
 *    which refers to the native eSlate programs folder, or</li>
 *  <li>any other folder path.</li>
 *  </ul>
 *
 *  The <tt>fileExtensions</tt> property contains a semicolon-separated
 *  list of file extensions. Only files having any of those extensions will be
 *  included in the list. Set it to <tt>null</tt> to include all files regardless
 *  of their extension. For example, setting it to <tt>gif;jpg;jpeg</tt> will
 *  add to the list the names of all gif, jpeg and jpg files it can find.
 *
 *	@see FolderContentsListModel
 */

public class PlugableFolderContentsComboBox extends JComboBox
	implements Externalizable, HasESlateHandle, SharedObjectListener,
  ActionListener {

	static final long serialVersionUID = -3788214622171517962L;

	//===============================
	//FIELDS
	//===============================

	//The model used:
	private FolderContentsListModel model = new FolderContentsListModel();

	//The folder:
	private String folder;

	//The selected item:
	private String selectedItem;

	//===============================
	//DEFAULT VALUES
	//===============================

	private static final String DEFAULT_NAME="FolderContentsComboBox";

	private static final Rectangle DEFAULT_BOUNDS=new Rectangle(0,0,80,20);

	private static final String DEFAULT_FOLDER="<microworld-folder>";

	private static final String DEFAULT_FILE_EXTENSIONS=null;
  
	private static final boolean DEFAULT_TRIM_FILE_EXTENSIONS=true;

	private static final String DEFAULT_TOOLTIP_TEXT="";

	private static final boolean DEFAULT_LIGHTWEIGHT_POPUP_ENABLED = true;
	
	private static final boolean DEFAULT_VISIBLE = true;
  
	private static final String DEFAULT_SELECTED_ITEM = "";
   

	//===============================
	//PROPERTY KEYS
	//===============================

  public static final String NAME_PROPERTY="name";
  public static final String BOUNDS_PROPERTY="bounds";
  public static final String FOLDER_PROPERTY="folder";
  public static final String FILE_EXTENSIONS_PROPERTY="fileExtensions";
  public static final String TRIM_FILE_EXTENSIONS_PROPERTY="trimFileExtensions";
  public static final String TOOLTIP_TEXT_PROPERTY="toolTipText";
  public static final String LIGHTWEIGHT_POPUP_ENABLED_PROPERTY = "lightWeightPopupEnabled";
  public static final String VISIBLE_PROPERTY="visible";
  public static final String SELECTED_ITEM_PROPERTY = "selectedItem";

	//===============================
	//ESLATE
	//===============================

	// The eslate handle of this part, its root pin and the shared value
	private transient Pin rootPin;
	private transient ESlateHandle handle;
	private transient StringSO stringSO;

	// -----------------------------------------------------------------------
	// Constructor - Initializer
	// -----------------------------------------------------------------------

	public PlugableFolderContentsComboBox(){
    
		// Must run first because setFolder below needs the handle to find the microworld.
		doESlateInit();

    setBounds(DEFAULT_BOUNDS);

		setFileExtensions(DEFAULT_FILE_EXTENSIONS);

    setTrimFileExtensions(DEFAULT_TRIM_FILE_EXTENSIONS);
   
		setFolder(DEFAULT_FOLDER);

    setModel(model);
    
    setToolTipText(DEFAULT_TOOLTIP_TEXT);
    
    setLightWeightPopupEnabled(DEFAULT_LIGHTWEIGHT_POPUP_ENABLED);    
    
    //Re-resolve the folder placeholders when the microworld changes:
    getESlateHandle().addMicroworldChangeListener(new MicroworldChangedListener () {
      public void microworldChanged (MicroworldChangedEvent e)
      {
        // Reapplies the stored raw folder so that the microworld-folder placeholder resolves
        // against the newly opened microworld.
        setFolder(getFolder());
      }});     
    
    this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

	//===============================
	//JAVABEANS METHODS
	//===============================
 
  public void setTrimFileExtensions(boolean trimExtensions)
  {
    model.setTrimFileExtensions(trimExtensions);    
  }
  
  public boolean getTrimFileExtensions()
  {
    return model.getTrimFileExtensions();
  }
  
	/** Set the <tt>fileExtensions</tt> property.
	 *	It contains a semicolon-separated list of file extensions. Only files
   *	having any of those extensions will be included in the list.
   *	Set it to <tt>null</tt> to include all files regardless of their extension.
	 *	For example, setting it to <tt>gif;jpg;jpeg</tt> will add to the list
   *	the names of all gif, jpeg and jpg files it can find.
	 */
	public void setFileExtensions(String fileExtensions){

    model.setFilter(new FileExtensionFilter(fileExtensions));
 	}


	/**
	 *	Return the semicolon-separated list of this combo box file extensions.
	 */
	public String getFileExtensions(){
    // The cast holds because the filter is only ever set through setFileExtensions.
    FileExtensionFilter filter=(FileExtensionFilter)model.getFilter();
    return filter.getFileExtensions();
	}

	/** Set the folder whose contents will be used.
	 *
	 *	@param folderToSet can be one of the following:
	 *	<ul>
	 *	<li><tt>&lt;microworld-folder&gt;</tt>, which refers to
	 *		the microworld currently open.</li>
	 *	<li><tt>&lt;eslate-folder&gt;</tt>, which refers to
	 *    the native eSlate program folder.</li>
	 *	<li>Any other folder path.</li>
	 *	</ul>
	 */
	public void setFolder(String folderToSet)
	{
		// Only the raw value, with its placeholders, is kept in the field. Substitution works on
		// the local copy, so later calls can resolve the placeholders again against a different
		// microworld.
		folder=folderToSet;
    ESlateMicroworld w=getESlateHandle().getESlateMicroworld();
    // Only the next line is guarded. The eslate-folder substitution, the model reload and the
    // reselection always run. Without a microworld, the microworld-folder placeholder reaches the
    // model unchanged.
    if(w!=null)
			folderToSet=replace (folderToSet,"<microworld-folder>", java.net.URI.create(w.getDocumentBase().toString()).getPath()+".");
			folderToSet=replace (folderToSet,"<eslate-folder>", ESlate.getNativeProgramFolders()[0].toString()+"..");
			model.setFolder(new File(folderToSet));
      // Reapplies the last chosen item after the model reloads the folder listing, so the
      // selection survives a folder change.
      setSelectedItem(selectedItem);
	}

	/**
	 *	Return the <tt>folder</tt> property of this part, exactly as it
   *	was entered when it was set.
	 */
	public String getFolder()
	{
    return folder;
	}
  
  public void setSelectedItem(Object item)
  {
    // A null item is stored as "", so the selectedItem field is never null after this call.
    if(item==null)item="";
    super.setSelectedItem(item);
    selectedItem=item.toString();
  }

  public ESlateFieldMap getProperties()
  {
    // The "1.3" tag travels with the saved properties. Reading them back must use the same keys.
    ESlateFieldMap properties=new ESlateFieldMap("1.3");
		properties.put(NAME_PROPERTY, this.getName());
		properties.put(BOUNDS_PROPERTY, this.getBounds());
    properties.put(FOLDER_PROPERTY, getFolder());
    properties.put(FILE_EXTENSIONS_PROPERTY, getFileExtensions());
    properties.put(TRIM_FILE_EXTENSIONS_PROPERTY, getTrimFileExtensions());
    properties.put(TOOLTIP_TEXT_PROPERTY,this.getToolTipText());
    properties.put(LIGHTWEIGHT_POPUP_ENABLED_PROPERTY, this.isLightWeightPopupEnabled());
    properties.put(VISIBLE_PROPERTY, this.isVisible());
    properties.put(SELECTED_ITEM_PROPERTY, this.getSelectedItem());
    return properties;
  }

  public void setProperties(ESlateFieldMap properties)
  {
    setVisible(properties.get(VISIBLE_PROPERTY,DEFAULT_VISIBLE));
    setName(properties.get(NAME_PROPERTY,DEFAULT_NAME));
    setBounds((Rectangle)properties.get(BOUNDS_PROPERTY,DEFAULT_BOUNDS));
    setFolder(properties.get(FOLDER_PROPERTY,DEFAULT_FOLDER));
    setFileExtensions(properties.get(FILE_EXTENSIONS_PROPERTY,DEFAULT_FILE_EXTENSIONS));
    setTrimFileExtensions(properties.get(TRIM_FILE_EXTENSIONS_PROPERTY, DEFAULT_TRIM_FILE_EXTENSIONS));    
    // Applied after the folder and filter settings, so the saved selection overrides the one
    // reapplied inside setFolder.
    setSelectedItem(properties.get(SELECTED_ITEM_PROPERTY,DEFAULT_SELECTED_ITEM));
    setToolTipText(properties.get(TOOLTIP_TEXT_PROPERTY,DEFAULT_TOOLTIP_TEXT));
    setLightWeightPopupEnabled(properties.get(LIGHTWEIGHT_POPUP_ENABLED_PROPERTY,DEFAULT_LIGHTWEIGHT_POPUP_ENABLED));    
  }

  /**
   *  This method is used to write an instance of this part  to an
   *  {@link java.io.ObjectOutput} output stream.
   */
  public void writeExternal(ObjectOutput out) throws IOException
  {
    out.writeObject(getProperties());
  }

	public void readExternal(ObjectInput in) throws ClassNotFoundException,
                                                  IOException{
		ESlateFieldMap properties = (ESlateFieldMap)in.readObject();
    // Mirrors writeExternal, which writes a single ESlateFieldMap and nothing else.
    setProperties(properties);
	}
  
  public String getSelectedItemText()
  {
    Object o=getSelectedItem();
    // A null selection is reported as "".
    return (o!=null)?o.toString():"";
  }  

	/**
	 * Replaces every non-overlapping occurrence from left to right. For example, replace("aXbX",
	 * "X", "12") gives "a12b12".
	 */
	public static String replace(String str, String pattern, String replace) 
	{
    int s = 0;
    int e = pattern.length();
    StringBuffer b=new StringBuffer(str.length());
    while ((e = str.indexOf(pattern, s)) != -1) 
    {
      b.append(str.substring(s, e));
      b.append(replace);
      s = e + pattern.length();
    }
    if (s < str.length()) b.append(str.substring(s));
      return b.toString();
  }

	private void doESlateInit()
	{
    ESlateHandle h=getESlateHandle();
		try{
			h.setUniqueComponentName(DEFAULT_NAME);
		}
    catch(RenamingForbiddenException re){
		}
		// Reads the name back from the handle, so it matches the handle even when renaming was
		// forbidden.
		setName(h.getComponentName());
    createPlugs();
    addActionListener(this);
	}
	
	public void createPlugs()
	{
    stringSO=new StringSO(getESlateHandle());
    stringSO.setString(getSelectedItemText());
		try
		{
			Pin pin = new MultipleInputMultipleOutputPin(	getESlateHandle(),
																										"Value",
																										new Color(139,117,0),
																										stringSOClass == null ? 
																										(stringSOClass = loadClass("gr.norrinex.eslate.sharedObject.StringSO")) : stringSOClass,
																										stringSO,
																										this);

			// The plug hangs under the root pin once setESlateHandle has made one, otherwise it
			// hangs directly on the handle.
			if(rootPin != null) rootPin.addPin(pin);
			else getESlateHandle().addPin(pin);
		}
		catch(Exception e)
		{
			System.err.println("PlugableTextField: couldn't make StringSO in/out plug");
			e.printStackTrace();
		}
	}

  public ESlateHandle getESlateHandle() {
		if(handle == null) handle = ESlate.registerPart(this);
		return handle;
	}

	public void setESlateHandle(ESlateHandle newHandle) {
		// The old handle is released before switching. Its root pin is removed if there is one,
		// otherwise the handle is disposed.
		if(handle != null) {
			if(rootPin != null) {
				try{handle.removePin(rootPin); rootPin = null;}
				catch(NoSuchPinException e) { e.printStackTrace(); }
			}
			else handle.dispose();
			handle = null;
		}
		if(newHandle == null) { getESlateHandle(); createPlugs(); }
		else try{
			handle = newHandle;
			rootPin = new LeftSingleConnectionProtocolPin(newHandle, this.getName(), Color.white, null);
			int i=0;
			String name=this.getName();
			// Retries until the handle accepts the root pin, appending an increasing counter to
			// the original name, for example "Box", then "Box1", then "Box2".
			while(true) {
				try{
					rootPin.setName(this.getName());
					rootPin.setNameLocaleIndependent(this.getName());
					newHandle.addPin(rootPin);
				}
				catch(PinExistsException e) { setName(name+(++i)); continue; }
				createPlugs();
				break;
			}
		}
		catch(Exception e) { e.printStackTrace(); }
		// The new handle may belong to another microworld, so the placeholders are resolved again.
		setFolder(getFolder());
	}

	public void setName( String name ) {
		try{
			// If renaming the pin or the handle throws, the exception is swallowed and the
			// component keeps its old name.
			if(rootPin != null) {
				rootPin.setName(name);
				super.setName(name);
			}
			else if(handle != null) {
				handle.setUniqueComponentName(name);
				// The handle may make the name unique, so the stored name can differ from the
				// argument.
				super.setName(handle.getComponentName());
			}
			else super.setName(name);
		}
		catch(Exception e) {}
	}
  
  
   public synchronized void handleSharedObjectEvent (SharedObjectEvent e)
     {
       // Ignores events that arrive while this shared object is already propagating, which stops
       // updates from echoing back and forth.
       if (((SharedObject) stringSO).isLoop())
       {
         return;
       }        
       StringSO newSO = (StringSO) e.getSharedObject();
       String newValue = newSO.getString();
       // The plug value is updated before selecting. The action event fired by the selection then
       // writes the same text again.
       stringSO.setString(newValue);
       setSelectedItem(newValue);       
     }
   
   public void actionPerformed(ActionEvent e)
   {
     // Publishes every selection change on the Value plug.
     stringSO.setString(getSelectedItemText());
   }

	static Class stringSOClass;
	static Class loadClass(String className) {
	  try {
	    return Class.forName(className);
	  }
	  catch(ClassNotFoundException e) {
	    // Turns the checked exception into an error, so callers need no handler.
	    throw new NoClassDefFoundError(e.getMessage());
	  }
	}
  
}
