/*
 * A Swing text field that shares its text with other ESlate components as a StringSO on one
 * "Value" plug, which both receives and publishes. The constructor registers a handle, takes a
 * unique component name, builds the plug and then listens to the field's own property, action and
 * focus events so that edits reach the plug through changeHandler. setESlateHandle can move the
 * field under an outside handle, where its plug hangs below a root pin named after the field.
 * Visible state is saved and restored as a keyed ESlateFieldMap; the transient handle, pins and
 * shared object come from the no-arg constructor that Externalizable runs before readExternal.
 */
package gr.minovel.gaia.plugable;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.LeftSingleConnectionProtocolPin;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.NoSuchPinException;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.StringSO;
import gr.norrinex.eslate.utils.BorderDescriptor;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.ESlateUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JTextField;
import javax.swing.border.Border;

public class PlugableTextField extends JTextField implements HasESlateHandle,SharedObjectListener,PropertyChangeListener,ActionListener,FocusListener,Externalizable {
	static final long serialVersionUID = 21082001L;
	private static final Color STRING_PLUG_COLOR = new Color(139,117,0);

	/**
	 * Non-null only while the field is hosted by an outside handle through setESlateHandle. While
	 * it is set, createPlugs attaches the Value pin below it and setName renames it.
	 */
	private transient Pin rootPin;
	/**
	 * Set while setText runs in handleSharedObjectEvent, so propertyChange does not publish an
	 * intermediate value before changeHandler runs.
	 */
	private transient boolean ignoreSO;
	
	/**
	 * Created lazily by getESlateHandle. It is transient, so a deserialized field gets a fresh one
	 * from the constructor.
	 */
	private transient ESlateHandle handle;
	/**
	 * The object carried by the Value plug. Each createPlugs call replaces it with a new instance
	 * seeded from the current text.
	 */
	private transient StringSO stringSO;

	private static final String DEFAULT_NAME="TextField";
	/**
	 * Applied only by the no-arg constructor, after ESlate initialisation.
	 */
	private static final Rectangle DEFAULT_BOUNDS = new Rectangle(0, 0, 50, 20);
	private static final boolean DEFAULT_VISIBLE = true;
	
	/**
	 * Keys of the saved property map. readExternal looks values up by these strings, so a renamed
	 * key makes values saved under the old key fall back to the current ones.
	 */
	public static final String VISIBLE_PROPERTY ="visible";
	public static final String BOUNDS_PROPERTY = "bounds";
	public static final String BORDER_PROPERTY = "border";
	public static final String ALIGNMENT_X_PROPERTY = "alignmentX";
	public static final String ALIGNMENT_Y_PROPERTY = "alignmentY";
	public static final String FONT_PROPERTY = "font";
	public static final String ENABLED_PROPERTY = "enabled";
	public static final String EDITABLE_PROPERTY = "editable";
	public static final String DOUBLE_BUFFERED_PROPERTY = "doubleBuffered";
	public static final String OPAQUE_PROPERTY = "opaque";
	public static final String COLUMNS_PROPERTY = "columns";
	public static final String TEXT_PROPERTY = "text";
	public static final String SELECTION_START_PROPERTY = "selectionStart";
	public static final String SELECTION_END_PROPERTY = "selectionEnd";
	public static final String CARET_POSITION_PROPERTY = "caretPosition";
	public static final String NAME_PROPERTY = "name";
	public static final String TOOLTIP_TEXT_PROPERTY = "toolTipText";
	public static final String HORIZONTAL_ALIGNMENT_PROPERTY = "horizontalAlignment";
	public static final String BACKGROUND_PROPERTY = "background";
	public static final String FOREGROUND_PROPERTY = "foreground";
	public static final String CARET_COLOR_PROPERTY = "caretColor";
	public static final String DISABLED_TEXT_COLOR_PROPERTY = "disabledTextColor";
	public static final String SELECTED_TEXT_COLOR_PROPERTY = "selectedTextColor";
	public static final String SELECTION_COLOR_PROPERTY = "selectionColor";
	public static final String MAXIMUM_SIZE_PROPERTY = "maximumSize";
	public static final String MINIMUM_SIZE_PROPERTY = "minimumSize";

	// cached Class object of the string plug's shared object type
	static Class stringSOClass;


  /**
   * doESlateInit must run first, because it creates the handle and the plug that later setters and
   * listeners rely on.
   */
  public PlugableTextField() {
    super();
    doESlateInit();
		setBounds(DEFAULT_BOUNDS);
  }

  /**
   * The listeners are added after createPlugs, so changeHandler always finds stringSO set.
   */
  private void doESlateInit() {
		ESlateHandle h = getESlateHandle();
		
		try {
			h.setUniqueComponentName(DEFAULT_NAME);
			}
		catch (RenamingForbiddenException e) {} //not likely to happen
		setName(h.getComponentName()); //need to do this, since the ESlate name might be different from DEFAULT_NAME
		createPlugs();
		addPropertyChangeListener(this);
		addActionListener(this);
		addFocusListener(this);
  }

  /**
   * The pin both accepts and sends StringSO. It goes below rootPin when the field is hosted and
   * directly on the handle otherwise. A failure is only printed, so the field still works without
   * a plug.
   */
  public void createPlugs() {
    // Create the string plug.
    stringSO = new StringSO(getESlateHandle());
    stringSO.setString(getText());
    try {
      Pin pin = new MultipleInputMultipleOutputPin(getESlateHandle(),
      		"Value",
      		STRING_PLUG_COLOR,
      		stringSOClass == null ? stringSOClass = classForName("gr.norrinex.eslate.sharedObject.StringSO") : stringSOClass,
					stringSO,  
					this);
			if (rootPin != null) rootPin.addPin(pin);
			else getESlateHandle().addPin(pin);				
    }
    catch (Exception e) {
      System.err.println("PlugableTextField: couldn't make StringSO in/out plug");
      e.printStackTrace();
    }
  }

  /**
   * Registers the field as an ESlate part on first use and returns the same handle afterwards.
   */
  public ESlateHandle getESlateHandle() {
    if (handle == null) handle = ESlate.registerPart(this);
    return handle;
  }

  /**
   * First detaches from the current handle: if hosted, it removes the root pin; otherwise it
   * disposes of the field's own handle. A null argument then gives the field a fresh handle of its
   * own with new plugs. A non-null argument makes the field a child of that handle under a root
   * pin.
   */
  public void setESlateHandle(ESlateHandle newHandle) {
    if (handle != null) {
    	if (rootPin != null) {
				try {
					getESlateHandle().removePin(rootPin);
					rootPin = null;
				}
				catch (NoSuchPinException e) {e.printStackTrace();} //we don't expect this to happen
    	}
    	else handle.dispose();
    	// Cleared so that getESlateHandle registers a new handle below.
    	handle = null;
    }
    if (newHandle == null) {
    	getESlateHandle();
    	createPlugs();
    }
    else {
    	try {
    		handle = newHandle;
				rootPin = new LeftSingleConnectionProtocolPin(newHandle, getName(), Color.white, null);
				int i=0;
				// name is captured once, so retries add a growing suffix to the original name. For
				// example, if "TextField" is taken, the next tries are "TextField1", then
				// "TextField2", and never "TextField12".
				for (String name = getName();;) {
			  	try {
						rootPin.setName(getName());
						rootPin.setNameLocaleIndependent(getName());
						newHandle.addPin(rootPin);
			  		break;
			  	}
			  	catch (PinExistsException e) {
				  	// rootPin is already set here, so setName renames the root pin and the Swing
				  	// name together before the retry.
				  	setName(name+String.valueOf(++i));
			  	}
				}

				// Runs after rootPin is assigned, so the new Value pin is nested below it.
				createPlugs();
  		}
  		catch(Exception e) {e.printStackTrace();}
    }
  }

  /**
   * While hosted, the root pin takes the name as given. With only its own handle, ESlate may make
   * the name unique, and the Swing name follows ESlate's result. Any exception is swallowed,
   * leaving the previous name in place.
   */
  public void setName(String name) {
  	try {
			if (rootPin != null) {
  			rootPin.setName(name);
				super.setName(name);
			}
			else if (handle != null) {
				handle.setUniqueComponentName(name);
				super.setName(handle.getComponentName());
			}
  		else super.setName(name);
  	}
  	catch (Exception e) {}
  }

  /**
   * Loop events are dropped. The received text is shown while ignoreSO is set, and then
   * changeHandler publishes the field's text once.
   */
  public synchronized void handleSharedObjectEvent(SharedObjectEvent e) {
    if (stringSO.isLoop()) return;
    StringSO newSO = (StringSO) e.getSharedObject();
    String newValue = newSO.getString();
    ignoreSO = true;
    setText(newValue);
    ignoreSO = false;
    changeHandler();
	}

	/**
	 * The only place the field writes its text into the shared object, used by every listener
	 * method here.
	 */
	protected void changeHandler() {
    stringSO.setString(getText());
	}

	/**
	 * Reacts only to the "document" property, which fires when the document is replaced, and not
	 * while ignoreSO is set.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (!ignoreSO && e.getPropertyName().equals("document")) changeHandler();
	}

	/**
	 * JTextField fires an action event when Enter is pressed, so committing with Enter publishes
	 * the text.
	 */
	public void actionPerformed(ActionEvent e) {
		changeHandler();
	}

	/**
	 * Publishes on leaving the field, so typed text reaches the plug without Enter.
	 */
	public void focusLost(FocusEvent e) {
		changeHandler();
	}
	
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Sets the beginning of the selection.
	 * Differs from the analogous Swing method in that the beginning is never placed after the current end of the
	 * selection (if it would be, the beginning is set equal to the end).
	 * @param value the beginning of the selection 
	 */
	public void setSelectionStart(int value) {
		int selectionEnd = getSelectionEnd();
		// Example: with the selection end at 3, a requested start of 5 becomes 3, giving an empty
		// selection.
		if (value > selectionEnd) value = selectionEnd;
		super.setSelectionStart(value);
	}

	/**
	 * Runs after the no-arg constructor. Each lookup falls back to the component's current value
	 * when the key is absent. An exception stops the remaining settings and is logged, not thrown.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		ESlateFieldMap properties = (ESlateFieldMap) in.readObject();
		try{
			setVisible(properties.get(VISIBLE_PROPERTY, DEFAULT_VISIBLE));
			setBounds((Rectangle)properties.get(BOUNDS_PROPERTY, getBounds()));
			setAlignmentX(properties.get(ALIGNMENT_X_PROPERTY, getAlignmentX()));
			setAlignmentY(properties.get(ALIGNMENT_Y_PROPERTY, getAlignmentY()));
			setFont((Font)properties.get(FONT_PROPERTY, getFont()));
			setEnabled(properties.get(ENABLED_PROPERTY, isEnabled()));
			setEditable(properties.get(EDITABLE_PROPERTY, isEditable()));
			setDoubleBuffered(properties.get(DOUBLE_BUFFERED_PROPERTY, isDoubleBuffered()));
			setOpaque(properties.get(OPAQUE_PROPERTY, isOpaque()));
			setColumns(properties.get(COLUMNS_PROPERTY, getColumns()));
			setText(properties.get(TEXT_PROPERTY, getText()));
			// With its own handle and no root pin, the saved name passes through ESlate's unique
			// naming and may be changed.
			setName(properties.get(NAME_PROPERTY, getName()));
			setToolTipText(properties.get(TOOLTIP_TEXT_PROPERTY, getToolTipText()));
			setHorizontalAlignment(properties.get(HORIZONTAL_ALIGNMENT_PROPERTY, getHorizontalAlignment()));
			setBackground((Color)properties.get(BACKGROUND_PROPERTY, getBackground()));
			setForeground((Color)properties.get(FOREGROUND_PROPERTY, getForeground()));
			setCaretColor((Color)properties.get(CARET_COLOR_PROPERTY, getCaretColor()));
			setDisabledTextColor((Color)properties.get(DISABLED_TEXT_COLOR_PROPERTY, getDisabledTextColor()));
			setSelectedTextColor((Color)properties.get(SELECTED_TEXT_COLOR_PROPERTY, getSelectedTextColor()));
			setSelectionColor((Color)properties.get(SELECTION_COLOR_PROPERTY, getSelectionColor()));
			setMaximumSize((Dimension)properties.get(MAXIMUM_SIZE_PROPERTY, getMaximumSize()));
			setMinimumSize((Dimension)properties.get(MINIMUM_SIZE_PROPERTY, getMinimumSize()));
			// Only present when writeExternal stored a border; otherwise the constructor's border
			// stays.
			BorderDescriptor bd = (BorderDescriptor)properties.get(BORDER_PROPERTY);
			if (bd != null) setBorder(bd.getBorder());
			/* We set selectionStart, selectionEnd and caretPosition last, because we might have a string having length less
			 * than these. Sanity checks are performed in the relevant methods.
			 */
			setSelectionStart(properties.get(SELECTION_START_PROPERTY, getSelectionStart()));
			setSelectionEnd(properties.get(SELECTION_END_PROPERTY, getSelectionEnd()));
			setCaretPosition(properties.get(CARET_POSITION_PROPERTY, getCaretPosition()));
		}
		catch(Exception e){
			System.err.println("Error loading PlugableTextField state:");
			e.printStackTrace();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// The map is created with the version tag "1.2".
		ESlateFieldMap properties = new ESlateFieldMap("1.2");
		properties.put(VISIBLE_PROPERTY, isVisible());
		properties.put(BOUNDS_PROPERTY, getBounds());
		properties.put(ALIGNMENT_X_PROPERTY, getAlignmentX());
		properties.put(ALIGNMENT_Y_PROPERTY, getAlignmentY());
		properties.put(FONT_PROPERTY, getFont());
		properties.put(ENABLED_PROPERTY, isEnabled());
		properties.put(EDITABLE_PROPERTY, isEditable());
		properties.put(DOUBLE_BUFFERED_PROPERTY, isDoubleBuffered());
		properties.put(OPAQUE_PROPERTY, isOpaque());
		properties.put(COLUMNS_PROPERTY, getColumns());
		ignoreSO = true;
		properties.put(TEXT_PROPERTY, getText());
		ignoreSO = false;
		properties.put(SELECTION_START_PROPERTY, getSelectionStart());
		properties.put(SELECTION_END_PROPERTY, getSelectionEnd());
		properties.put(CARET_POSITION_PROPERTY, getCaretPosition());
		properties.put(NAME_PROPERTY, getName());
		properties.put(HORIZONTAL_ALIGNMENT_PROPERTY, getHorizontalAlignment());
		properties.put(TOOLTIP_TEXT_PROPERTY, getToolTipText());
		properties.put(BACKGROUND_PROPERTY, getBackground());
		properties.put(FOREGROUND_PROPERTY, getForeground());
		properties.put(CARET_COLOR_PROPERTY, getCaretColor());
		properties.put(DISABLED_TEXT_COLOR_PROPERTY, getDisabledTextColor());
		properties.put(SELECTED_TEXT_COLOR_PROPERTY, getSelectedTextColor());
		properties.put(SELECTION_COLOR_PROPERTY, getSelectionColor());
		properties.put(MAXIMUM_SIZE_PROPERTY, getMaximumSize());
		properties.put(MINIMUM_SIZE_PROPERTY, getMinimumSize());
		Border border = getBorder();
		// The border is written only when it is null or differs from a fresh JTextField's default.
		// Errors while describing it are swallowed, leaving the key out.
		if (border == null || !border.equals(new JTextField().getBorder())) {
			try {
				BorderDescriptor bd = ESlateUtils.getBorderDescriptor(getBorder(), this);
				properties.put(BORDER_PROPERTY, bd);
			}
			//return gracefully on exceptions
			catch (Throwable t) {}
		}
		out.writeObject(properties);
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the lookup can sit inside an
	 * expression.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ce) {
			throw new NoClassDefFoundError(ce.getMessage());
		}
	}
}
