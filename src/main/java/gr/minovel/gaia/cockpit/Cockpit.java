package gr.minovel.gaia.cockpit;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateAdapter;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlateInfo;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.HandleDisposalEvent;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.container.ImagePropertyEditor;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.scripting.logo.ComponentPrimitives;
import gr.norrinex.eslate.utils.CursorPropertyEditor;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;
import gr.norrinex.utils.Cloning;
import gr.norrinex.utils.JComponentFrame;
import gr.norrinex.utils.NameService;
import gr.minovel.gaia.cockpit.widgets.ComponentCollection;
import gr.minovel.gaia.cockpit.widgets.Disposable;
import gr.minovel.gaia.plugable.HasESlateHandle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

/**
 * The main Cockpit class.
 *
 * @see DesignerPanel
 * @version 5.0
 */

public class Cockpit extends JPanel
  implements ESlatePart, Externalizable, LogoScriptable
{
  /**
   * Changing this value stops previously serialized Cockpits from being read back.
   */
  static final long serialVersionUID = 16062001L; //5.0

  /**
   * The actions that this Cockpit exports to the toolbar and popup menu.
   */
  protected CockpitActions actions = new CockpitActions(this);

  /**
   * The popup menu.
   */
  protected JPopupMenu popup = createPopup();

  /**
   * The part that does most of the work.
   */
  protected DesignerPanel deck = new DesignerPanel( popup );

  /**
   * The toolbar that will be displayed on top of the container's content.
   */
  protected transient JToolBar toolbar;

  protected boolean heavyweight;
  protected boolean usingCustomImage;
  /**
   * refreshDisabled and dirty are transient, so they describe only the live instance and are never
   * stored.
   */
  protected transient boolean refreshDisabled;
  protected transient boolean dirty;

  //--------------------------
  // ESlatePart implementation
  //--------------------------

  private static final String VERSION = "5.0";
  private ESlateHandle handle;

  /**
   * Flag indicating that the handle has been disposed. In that case,
   * children holding this Cockpit's handle are not told to drop it.
   */
  transient boolean handleDisposed;

  /**
   * Returns the E-Slate handle of this Cockpit.
   */
  public ESlateHandle getESlateHandle ()
  {
    // The handle is registered lazily, the first time it is asked for, and then reused.
    if (handle == null)
       handle = ESlate.registerPart( this );
    return handle;
  }

  /**
   * Creates the pins of the E-Slate part. The Cockpit has none.
   */
  private void createPlugs()
  {
  }

  /**
   * Performs the E-Slate initialization of the Cockpit: names the part,
   * sets its info and listens for the disposal of its handle.
   */
  private void doESlateInit()
  {
    ESlateHandle handle = getESlateHandle();
    try
    {
      handle.setUniqueComponentName( Res.localize("name") );
    }
    catch (RenamingForbiddenException ex)
    {
    }
    // The part title is the localized title followed by the version. For example, a title T
    // becomes "T (5.0)".
    handle.setInfo(new ESlateInfo
      (String.valueOf(new StringBuffer(
        String.valueOf(Res.localize("title")))
          .append(" (").append(VERSION).append(")")),Res.localize_array("info")));
    createPlugs();

    // add a listener to the handle, to dispose whenever the user requests a part removal.
    handle.addESlateListener(new ESlateAdapter()
              {
                     public void handleDisposed(HandleDisposalEvent e)
                     {
                       // This flag is set before dispose() runs, so removeWidget does not clear
                       // the handle on children that share this Cockpit's handle, which is already
                       // being disposed.
                       Cockpit.this.handleDisposed = true;
                       Cockpit.this.dispose();
                     }
              });
  }

  /**
   * Returns the names of the primitive groups supported by the Cockpit.
   */
  public String[] getSupportedPrimitiveGroups()
  {
    return new String[] {
      "gr.norrinex.eslate.scripting.logo.ImagePrimitives",
      "gr.norrinex.eslate.scripting.logo.ClipboardPrimitives",
      "gr.norrinex.eslate.scripting.logo.ExtraPrimitives"
      };
  }

  /**
   * Adds primitive groups to the Cockpit; to be called from {@link #addWidget(Component)}.
   */
  private void addPrimitiveGroups (String []pgroups)
  {
    if (pgroups == null) //not supposed to happen
    {
      System.err.println("Cockpit.addPrimitiveGroups got a null primitive groups array, ignoring...");
      return;
    }
    for (int i=0; i<pgroups.length; i++)
    {
      String pgroup = pgroups[i];
      // A null entry is reported and skipped, and the remaining entries are still added.
      if (pgroup == null) //not supposed to happen
      {
        System.err.println("Cockpit.addPrimitiveGroups got a null entry in the primitive groups array, ignoring...");
      }
      else
      {
        getESlateHandle().addPrimitiveGroup (pgroup);
      }
    }
  }

  //========================================================
  // Registering components under unique names
  //========================================================

  /**
   * Registers the object with the scriptable objects under a unique name
   * based on the suggested one, and returns the name it got.
   */
  private String registerUnique (String name, Object object)
  {
    ((NameService)ComponentPrimitives.scriptableObjects).removeByReference(object);
    // Any earlier registration of the object has just been dropped, so re-adding a component
    // leaves it with exactly one name.
    ComponentPrimitives.scriptableObjects.putUnique (name, object);
    // The name assigned by putUnique is returned, not the suggested one.
    return ((NameService)ComponentPrimitives.scriptableObjects).getName(object);
  }

  //-----------------------------------------------
  // Handling of "plugs" for specific widget classes
  //-----------------------------------------------

  /**
   * Adds a widget to the Cockpit, and hands it this Cockpit's
   * E-Slate handle if it accepts one.
   */
  public void addWidget( Component c  )
  {
    deck.add( c );
    if (c instanceof ESlatePart)
    {
      ESlateHandle childHandle = ((ESlatePart)c).getESlateHandle();
      // LogoScriptable children keep their primitive groups to themselves. Only the groups of
      // non-scriptable children are merged into this Cockpit's handle.
      if (childHandle != null && !(c instanceof LogoScriptable))
      {
        addPrimitiveGroups (childHandle.getSupportedPrimitiveGroups());
      }

      // The child shares this Cockpit's handle instead of using its own.
      if (c instanceof HasESlateHandle)
        ((HasESlateHandle)c).setESlateHandle( getESlateHandle() );
    }
    // The component is renamed to the name it was actually registered under, which may differ from
    // the name it suggested.
    c.setName( registerUnique(c.getName(), c) );
  }

  /**
   * Removes a widget from the Cockpit, disposing of it or of its
   * handle, or clearing the handle it was given.
   */
  public void removeWidget( Component c)
  {
    // A Disposable child cleans itself up. A HasESlateHandle child holds this Cockpit's handle, so
    // that handle is only cleared and never disposed. Any other E-Slate part owns its handle, and
    // that handle is disposed.
    if( c instanceof ESlatePart )
    {
      if( c instanceof Disposable )
        ((Disposable)c).dispose();
      else if (c instanceof HasESlateHandle)
      {
        if (!handleDisposed)
          ((HasESlateHandle)c).setESlateHandle( null );
      }
      else
      {
        ESlateHandle childHandle = ((ESlatePart)c).getESlateHandle();
        childHandle.dispose();
      }
    }
    ((NameService)ComponentPrimitives.scriptableObjects).removeByReference(c);
    deck.remove(c);
  }

  Hashtable pinsHash = new Hashtable();

  /**
   * Adds several GUI widgets to the Cockpit, from a <CODE>
   * Collection</CODE> of <CODE>Component</CODE>s.
   */
  public void addWidgets (Collection c)
  {
    // A null collection is a no-op. Every element must be a Component, or the cast fails.
    if( c == null ) return;
    Iterator i = c.iterator();
    while(i.hasNext())
    {
      addWidget( (Component)i.next() );
    }
  }

  /**
   * Removes several GUI widgets from a Cockpit, given a <CODE>
   * Collection</CODE> of <CODE>Component</CODE>s.
   */
  public void removeWidgets (Collection c)
  {
    // A null collection is a no-op. Every element must be a Component, or the cast fails.
    if( c == null ) return;
    Iterator i = c.iterator();
    while ( i.hasNext() )
    {
      removeWidget( (Component)i.next() );
    }
  }

  /**
   * Simulates the function of the clipboard when
   * {@code cut()}, {@code copy()} and/or {@code paste()}
   * are requested.
   */
  private static byte [] clipboard = null;


  //----------------
  // Public methods
  //----------------

  /**
   * Creates a <CODE>Cockpit</CODE> with the default background image and
   * the non-heavy GUI.
   * @see #DEFAULT_HEAVYWEIGHT
   */
  public Cockpit()
  {
    this (false);
  }

  /**
   * Creates a <CODE>Cockpit</CODE> with the default background image, using
   * the given level of weight for the GUI.
   *
   * @param useHeavyweightGUI <CODE>true</CODE> if the GUI should resort to
   * using Java heavyweight components, <CODE>false</CODE> otherwise.
   */
  public Cockpit( boolean useHeavyweightGUI )
  {
    // E-Slate initialization
    doESlateInit();
    // ----------------------
    // Keyboard operations.
    // ----------------------
    KeyStroke keyDesignMode = KeyStroke.getKeyStroke (KeyEvent.VK_D, KeyEvent.CTRL_MASK, false);
    KeyStroke keyCtrlC      = KeyStroke.getKeyStroke (KeyEvent.VK_C, KeyEvent.CTRL_MASK, false);
    KeyStroke keyCtrlV      = KeyStroke.getKeyStroke (KeyEvent.VK_V, KeyEvent.CTRL_MASK, false);
    KeyStroke keyCtrlX      = KeyStroke.getKeyStroke (KeyEvent.VK_X, KeyEvent.CTRL_MASK, false);
    KeyStroke keyCtrlDel    = KeyStroke.getKeyStroke (KeyEvent.VK_DELETE, KeyEvent.CTRL_MASK, false);
    // WHEN_FOCUSED means these shortcuts fire only while the deck itself has focus.
    deck.registerKeyboardAction( actions.action_ToggleDesignMode,
                                 "Design Mode", keyDesignMode, JComponent.WHEN_FOCUSED );
    deck.registerKeyboardAction( actions.action_Cut,
                                 "Cut", keyCtrlX, JComponent.WHEN_FOCUSED );
    deck.registerKeyboardAction( actions.action_Copy,
                                 "Copy", keyCtrlC, JComponent.WHEN_FOCUSED );
    deck.registerKeyboardAction( actions.action_Paste,
                                 "Paste", keyCtrlV, JComponent.WHEN_FOCUSED );
    deck.registerKeyboardAction( actions.action_Delete,
                                 "Delete", keyCtrlDel, JComponent.WHEN_FOCUSED );
    // -------------------------------------------Must be "setLayout(null)" !!!
    deck.setLayout( null );
    setImage( null );
    // The toolbar must exist before setHeavyweight, whose installGUI adds it, and before
    // setToolBarVisible.
    toolbar = createToolBar();
    setLayout( new BorderLayout() );
    setHeavyweight( useHeavyweightGUI );
    setDesignMode( DEFAULT_DESIGN_MODE );
    setToolBarVisible( DEFAULT_TOOLBAR_VISIBLE );
  }

  /**
   * Disposes the Cockpit and its children.
   */
  public void dispose()
  {
    // Passing null removes every child and adds none.
    setChildren( null );
  }

  /**
   * Actually installs the GUI, in either light or heavy weight components.
   *
   * @param gui container to fill-in. Can be <CODE>JPanel</CODE> or
   * <CODE>Panel</CODE>.
   */
  public void installGUI( Container gui )
  {
    gui.setLayout( new BorderLayout() );
    gui.add    (     toolbar, BorderLayout.NORTH );
    gui.add    (        deck, BorderLayout.CENTER );
    // ----------------------------
    // This removes a short-lived
    // component and adds the
    // other one.
    this.removeAll();
    this.add( gui );
    // ----------------------------
  }

  private JToolBar createToolBar()
  {
    JToolBar tb = new JToolBar();
    // The toolbar starts hidden, and setToolBarVisible decides its final visibility.
    tb.setVisible( false );
    tb.setFloatable( false );
    tb.add( actions.action_Load             );
    tb.add( actions.action_Save             );
    tb.addSeparator();
    tb.add( actions.action_AddButton        );
    tb.add( actions.action_AddToggleButton  );
    tb.add( actions.action_AddCheckBox      );
    tb.add( actions.action_AddTextField     );
    tb.add( actions.action_AddNumberField   );
    tb.add( actions.action_AddSlider        );
    tb.add( actions.action_AddRotor         );
    tb.add( actions.action_AddComponent     );
    tb.addSeparator();
    tb.add( actions.action_Cut              );
    tb.add( actions.action_Copy             );
    tb.add( actions.action_Paste            );
    tb.add( actions.action_Delete           );
    return tb;
  }

  private JPopupMenu createPopup()
  {
    JPopupMenu pop = new JPopupMenu();
    pop.add( actions.action_Load            );
    pop.add( actions.action_Save            );
    pop.addSeparator();
    pop.add( actions.action_AddButton       );
    pop.add( actions.action_AddToggleButton );
    pop.add( actions.action_AddCheckBox     );
    pop.add( actions.action_AddTextField    );
    pop.add( actions.action_AddNumberField  );
    pop.add( actions.action_AddSlider       );
    pop.add( actions.action_AddRotor        );
    pop.add( actions.action_AddComponent    );
    pop.addSeparator();
    pop.add( actions.action_Cut             );
    pop.add( actions.action_Copy            );
    pop.add( actions.action_Paste           );
    pop.add( actions.action_Delete          );
    return pop;
  }

  // ------------------------------------
  // Default property values.
  // ------------------------------------

  public static final boolean DEFAULT_TOOLBAR_VISIBLE = false;
  public static final boolean DEFAULT_HEAVYWEIGHT     = false;
  public static final boolean DEFAULT_DESIGN_MODE     = false;

  // ------------------------------------
  // Property handling.
  // ------------------------------------

  static {
    // Register the property editors used by the Cockpit's properties.
    ImagePropertyEditor.register();
    // The property editors are registered once, when the class is loaded.
    CursorPropertyEditor.register();
  }

  /**
   * These strings are the keys of the stored property map, so renaming one stops existing stored
   * Cockpits from restoring that property.
   */
  public static final String IMAGE_PROPERTY              = "image";
  public static final String CHILDREN_PROPERTY           = "children";
  public static final String TOOLBAR_VISIBLE_PROPERTY    = "toolBarVisible";
  public static final String HEAVYWEIGHT_PROPERTY        = "heavyweight";
  public static final String DESIGN_MODE_PROPERTY        = "designMode";

  /**
   * Returns whether the toolbar is visible.
   */
  public boolean isToolBarVisible()
  {
     // The toolbar's own visibility is the property, and no separate field is kept.
     return toolbar.isVisible();
  }

  /**
   * Controls the property {@value #TOOLBAR_VISIBLE_PROPERTY}
   * @see #isToolBarVisible()
   * @see #isDesignMode()
   */
  public void setToolBarVisible( boolean flag )
  {
    toolbar.setVisible( flag );
  }

  /**
   * Returns whether this Cockpit is currently in design mode.
   * @see #setDesignMode(boolean)
   */
  public boolean isDesignMode()
  {
    // Design mode lives only in the deck.
    return deck.isDesignMode();
  }

  /**
   * Sets the design mode property.
   */
  public void setDesignMode( boolean flag )
  {
    deck.setDesignMode( flag );
  }

  /**
   * Sets whether the GUI uses heavyweight components, and reinstalls it.
   */
  public void setHeavyweight (boolean flag)
  {
    heavyweight = flag;
    // A heavyweight AWT Panel would cover a lightweight popup, so lightweight popups are turned
    // off whenever the GUI is heavyweight.
    popup.setLightWeightPopupEnabled( !flag );
    if ( flag ) {
      // This is a process-wide setting that affects every tooltip, and it is only ever turned off
      // here.
      ToolTipManager.sharedInstance().setLightWeightPopupEnabled( false );
    }
    installGUI(
        flag ? new Panel() : new JPanel() );
  }

  public boolean isHeavyweight ()
  {
    return heavyweight;
  }

  public void setRefreshEnabled( boolean flag )
  {
    // This acts only when the state actually changes. Re-enabling repaints once, and only if a
    // refresh was asked for while refresh was disabled.
    if( refreshDisabled == flag ) {
      refreshDisabled = !flag;
      if( flag && dirty )
        refresh ();
    }
  }

  public boolean isRefreshEnabled ()
  {
    return !refreshDisabled;
  }

  public void refresh()
  {
    // While refresh is disabled, the request is only recorded in dirty and replayed when refresh
    // is re-enabled.
    if( refreshDisabled ) {
      dirty = true;
      return;
    }
    dirty = false;
    repaint ();
  }

  /**
   * Returns the current backround image of the Cockpit.
   * @return the image of the container. May return {@code null}.
   */
  public java.awt.Image getImage()
  {
    return deck.getImage();
  }

  /**
   * Sets the background image for the Cockpit.
   * @param image image to use. May be {@code null}, in which case the
   * default image is used.
   */
  public void setImage( java.awt.Image image )
  {
    // Load a background image.
    ImageIcon background;
    // Null selects the bundled image, and the image is marked non-custom so writeExternal skips
    // it.
    if( image == null ) {
      background =
      Res.loadImageIcon( "images/console.png" );

      usingCustomImage = false;
    }
    else {
      background = new ImageIcon( image );
      usingCustomImage = true;
    }

    deck.setImage( background.getImage() );

    if( background != null ) {
      // The deck takes the image's size. For example, a 640x480 image makes the deck 640x480 for
      // both its size and its preferred size.
      Dimension d = new Dimension( background.getIconWidth(),
                                   background.getIconHeight() );
      deck.setSize( d );
      deck.setPreferredSize( d );
    }

    refresh ();
  }

  /**
   * Gets a collection of the currently defined children
   * of this Cockpit.
   *
   * @return a ComponentCollection containing the current
   *         children of type {@code Component}.
   */
  public ComponentCollection getChildren()
  {
    return deck.getChildren();
  }

  /**
   * Replaces the current children of this Cockpit by
   * supplied new children.
   *
   * @param newChildren new children to add. May be {@code null}, in
   *                    which case the Cockpit is left empty.
   */
  public void setChildren( ComponentCollection newChildren )
  {
    // First remove old stuff, iterating over a copy of the children.
    removeWidgets( new ComponentCollection( getChildren() ) );

    // Now add new stuff.
    addWidgets (newChildren);
  }

  //-------------------------------------------------
  // Handy operations on a Cockpit's current selection
  //-------------------------------------------------

  /**
   * Returns {@code true} if the clipboard of this Cockpit is empty.
   */
  private boolean isClipboardEmpty()
  {
    // The clipboard is static, so it is shared by every Cockpit in the process and holds the
    // serialized clone as bytes.
    return clipboard == null;
  }

  /**
   * Cuts any currently selected components to the clipboard.
   */
  public void cut()
  {
    // With an empty selection nothing happens and the clipboard keeps its previous contents.
    if( deck.getSelection().isEmpty() ) return;

    // The copy must happen before the delete, because delete empties the selection being copied.
    copy();
    delete();
  }

  /**
   * Cuts the specified component into the clipboard.
   */
  public void cut( Component c )
  {
    copy( c );
    delete( c );
  }

  /**
   * Copies any currently selected components to the clipboard.
   */
  public void copy()
  {
    if( deck.getSelection().isEmpty() ) return;

    // Create a deep clone of the selection.
    clipboard = Cloning.storeObject( deck.getSelection() );
  }

  /**
   * Copies the specified component into the clipboard.
   */
  public void copy( Component c )
  {
    // A single component is wrapped in a Vector because paste() casts the restored clipboard to
    // Vector.
    Vector clipdata = new Vector();
    clipdata.addElement( c );
    // Create a deep clone of the component.
    clipboard = Cloning.storeObject( clipdata );
  }

  /**
   * Pastes any components in the clipboard.
   */
  public void paste()
  {
    // The clipboard is left as it is, so repeated pastes add fresh clones. Each clone is
    // registered under its own unique name.
    if( ! isClipboardEmpty() ) {
      // Restore a deep clone of the copied components.
      addWidgets( (Vector)
                  Cloning.restoreObject( clipboard ) );
    }
  }

  /**
   * Removes all the currently selected components.
   */
  public void delete()
  {
    removeWidgets (deck.getSelection());
  }

  /**
   * Removes the specified component from this Cockpit.
   */
  public void delete( Component c )
  {
    // This only takes the component off the deck. Unlike removeWidget, it neither disposes it nor
    // drops its scriptable name.
    deck.remove( c );
  }

  //-----------------------------------------
  // Persistency
  //-----------------------------------------

  /**
   * Writes out our state to an ObjectOutput.
   */
  public void writeExternal( ObjectOutput out ) throws IOException
  {
    // The map is tagged "3.1", independently of VERSION.
    ESlateFieldMap properties = new ESlateFieldMap( "3.1" );
    // The bundled default image is never written. On reading, the missing property leads back to
    // the default image.
    if( usingCustomImage &&
        getImage() != null ) {
      properties.put( IMAGE_PROPERTY,
        new NewRestorableImageIcon( getImage() ) );
    }
    properties.put( CHILDREN_PROPERTY, getChildren() );
    properties.put( TOOLBAR_VISIBLE_PROPERTY, isToolBarVisible() );
    properties.put( HEAVYWEIGHT_PROPERTY, isHeavyweight() );
    properties.put( DESIGN_MODE_PROPERTY, isDesignMode() );
    out.writeObject( properties );
  }

  /**
   * Reads our state from an ObjectInput.
   */
  public void readExternal( ObjectInput in)
                  throws ClassNotFoundException, IOException
  {
    // The current children are removed first, so the restored children replace them rather than
    // being added to them.
    dispose();
    ESlateFieldMap properties = (ESlateFieldMap) in.readObject();

    // Hold back repainting until all properties are restored.
    try {
      setRefreshEnabled( false );
      // Heavyweight is restored first because setHeavyweight rebuilds the whole GUI container. The
      // properties set after it then act on the final container.
      setHeavyweight(
        properties.get( HEAVYWEIGHT_PROPERTY, DEFAULT_HEAVYWEIGHT ) );
      setImage( Res.getImageUsingIcon( properties, IMAGE_PROPERTY ) );
      // A null collection leaves the Cockpit empty.
      setChildren( (ComponentCollection)properties.get( CHILDREN_PROPERTY ) );
      setToolBarVisible(
        properties.get( TOOLBAR_VISIBLE_PROPERTY, DEFAULT_TOOLBAR_VISIBLE ) );
      setDesignMode(
        properties.get( DESIGN_MODE_PROPERTY, DEFAULT_DESIGN_MODE ) );
    }
    finally {
      // Refresh is re-enabled in finally, so a failed or partial read does not leave the Cockpit
      // unable to repaint.
      setRefreshEnabled( true );
    }
  }

  /**
   * For testing, put this object on a frame.
   */
  public static void main (String [] args)
  {
    JComponentFrame.startJComponent(
                    "gr.minovel.gaia.cockpit.Cockpit", "Cockpit", null );
  }
}
