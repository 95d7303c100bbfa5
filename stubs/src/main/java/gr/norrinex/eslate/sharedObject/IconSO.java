// Stand-in for the component platform: a shared icon.
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;

import javax.swing.ImageIcon;

public class IconSO extends SharedObject {
  private ImageIcon icon;

  public IconSO(ESlateHandle handle) { super(handle); }

  public ImageIcon getIconSO() { return icon; }

  public void setIconSO(ImageIcon i) {
    icon = i;
    fire(null);
  }
}
