// Stand-in for the component platform: hears a handle's disposal and renaming.
package gr.norrinex.eslate.base;

public interface ESlateListener extends java.util.EventListener {
  void disposingHandle(HandleDisposalEvent e);
  void handleDisposed(HandleDisposalEvent e);
  void componentNameChanged(ComponentNameChangedEvent e);
}
