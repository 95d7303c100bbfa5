// Stand-in for the component platform: a shared icon.
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;

import javax.swing.Icon;

public class IconSO extends SharedObject {
  private Icon icon;

  public IconSO(ESlateHandle handle) { super(handle); }

  public Icon getIconSO() { return icon; }

  public void setIconSO(Icon i) {
    icon = i;
    fire(null);
  }
}
