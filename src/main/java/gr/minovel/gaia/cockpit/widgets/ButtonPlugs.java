package gr.minovel.gaia.cockpit.widgets;

import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.LeftSingleConnectionProtocolPin;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.PinExistsException;
import gr.norrinex.eslate.base.RenamingForbiddenException;
import gr.norrinex.eslate.base.sharedObject.SharedObjectEvent;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.sharedObject.NumberSO;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import gr.norrinex.eslate.utils.ESlateFieldMap;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

/**
 * The "Value" pin of a cockpit button, as PlugableTextField has its own: a number that a button
 * counts up at each press, and that a toggle button or check box sets to 1 when selected and 0
 * when not (a value that comes in selects it when not 0). Alone, the widget is a part with its
 * own handle; in a cockpit, its pins hang under a pin of its name on the cockpit's handle.
 */
class ButtonPlugs implements SharedObjectListener, ActionListener, ItemListener {
  private static final Color NUMBER_PLUG_COLOR = new Color(135, 206, 250);
  private final AbstractButton button;
  private ESlateHandle handle;
  private Pin rootPin;
  private NumberSO value;
  private boolean ignore;
  private int presses;

  ButtonPlugs(AbstractButton button, String defaultName) {
    this.button = button;
    ESlateHandle h = getESlateHandle();
    try {
      h.setUniqueComponentName(defaultName);
    }
    catch (RenamingForbiddenException e) {}
    button.setName(h.getComponentName());
    createPlugs();
    button.addActionListener(this);
    button.addItemListener(this);
  }

  ESlateHandle getESlateHandle() {
    if (handle == null) handle = ESlate.registerPart(button);
    return handle;
  }

  /** Moves the pins to the new handle (a cockpit's), or back to an own handle when it is null. */
  void setESlateHandle(ESlateHandle newHandle) {
    if (handle != null) {
      if (rootPin != null) {
        try {
          handle.removePin(rootPin);
        }
        catch (Exception e) {}
        rootPin = null;
      }
      else handle.dispose();
      handle = null;
    }
    if (newHandle == null) {
      getESlateHandle();
      createPlugs();
      return;
    }
    handle = newHandle;
    try {
      rootPin = new LeftSingleConnectionProtocolPin(newHandle, button.getName(), Color.white, null);
      String name = button.getName();
      for (int i = 0;;) {
        try {
          rootPin.setName(button.getName());
          rootPin.setNameLocaleIndependent(button.getName());
          newHandle.addPin(rootPin);
          break;
        }
        catch (PinExistsException e) {
          button.setName(name + (++i));
        }
      }
      createPlugs();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** The name of the pin follows the widget's. */
  void rename(String name) {
    try {
      if (rootPin != null) rootPin.setName(name);
    }
    catch (PinExistsException e) {}
  }

  private void createPlugs() {
    value = new NumberSO(getESlateHandle(), currentValue());
    try {
      Pin pin = new MultipleInputMultipleOutputPin(getESlateHandle(), "Value", NUMBER_PLUG_COLOR, NumberSO.class, value, this);
      if (rootPin != null) rootPin.addPin(pin);
      else getESlateHandle().addPin(pin);
    }
    catch (Exception e) {
      System.err.println("Cockpit widget: couldn't make the NumberSO plug");
      e.printStackTrace();
    }
  }

  private boolean isToggle() { return button instanceof JToggleButton; }

  private double currentValue() {
    return isToggle() ? (button.isSelected() ? 1 : 0) : presses;
  }

  public void handleSharedObjectEvent(SharedObjectEvent e) {
    if (value.isLoop()) return;
    double v = ((NumberSO) e.getSharedObject()).doubleValue();
    ignore = true;
    if (isToggle()) button.setSelected(v != 0);
    else presses = (int) v;
    ignore = false;
  }

  public void actionPerformed(ActionEvent e) {
    if (!isToggle()) {
      presses++;
      value.setValue(presses);
    }
  }

  public void itemStateChanged(ItemEvent e) {
    if (isToggle() && !ignore) value.setValue(currentValue());
  }

  /** Saves a cockpit button by its text, place, name and state. */
  static void write(AbstractButton b, ObjectOutput out) throws IOException {
    ESlateFieldMap map = new ESlateFieldMap("1.0");
    map.put("text", b.getText());
    map.put("bounds", b.getBounds());
    map.put("name", b.getName());
    map.put("selected", b.isSelected());
    out.writeObject(map);
  }

  static void read(AbstractButton b, ObjectInput in) throws IOException, ClassNotFoundException {
    ESlateFieldMap map = (ESlateFieldMap) in.readObject();
    b.setText(map.get("text", b.getText()));
    b.setBounds(map.get("bounds", b.getBounds()));
    b.setName(map.get("name", b.getName()));
    b.setSelected(map.get("selected", false));
  }
}
