// Stand-in for the component platform: the property editor of Image bean properties.
package gr.norrinex.eslate.base.container;

import java.awt.Image;
import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;

public class ImagePropertyEditor extends PropertyEditorSupport {
  /** Makes this the editor of every Image property. */
  public static void register() {
    PropertyEditorManager.registerEditor(Image.class, ImagePropertyEditor.class);
  }
}
