// Stand-in for the component platform: a part's unique name has changed.
package gr.norrinex.eslate.base;

public class ComponentNameChangedEvent extends java.util.EventObject {
  private final String oldName, newName;

  public ComponentNameChangedEvent(ESlateHandle source, String oldName, String newName) {
    super(source);
    this.oldName = oldName;
    this.newName = newName;
  }

  public String getOldName() { return oldName; }
  public String getNewName() { return newName; }
}
