/*
 * Gives a Swing check box an E-Slate handle and a saved form, passing the handle calls, each
 * rename and the external write and read to a ButtonPlugs made for it.
 */
package gr.minovel.gaia.cockpit.widgets;

import gr.minovel.gaia.plugable.HasESlateHandle;
import gr.norrinex.eslate.base.ESlateHandle;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JCheckBox;

/**
 * A CheckBox of the cockpit, with its "Value" pin (see ButtonPlugs). It is saved by its text, place,
 * name and state.
 */
public class CockpitCheckBox extends JCheckBox implements HasESlateHandle, Externalizable {
  static final long serialVersionUID = 1L;
  private transient ButtonPlugs plugs;

  public CockpitCheckBox() {
    super("CheckBox");
    // Reading an Externalizable calls this public no-arg constructor, so the transient plugs
    // exists again before readExternal runs.
    plugs = new ButtonPlugs(this, "CheckBox");
  }

  public ESlateHandle getESlateHandle() { return plugs.getESlateHandle(); }

  public void setESlateHandle(ESlateHandle handle) { plugs.setESlateHandle(handle); }

  public void setName(String name) {
    super.setName(name);
    // plugs is assigned only after super returns, so a setName reached before then must skip the
    // rename.
    if (plugs != null) plugs.rename(name);
  }

  public void writeExternal(ObjectOutput out) throws IOException { ButtonPlugs.write(this, out); }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException { ButtonPlugs.read(this, in); }
}
