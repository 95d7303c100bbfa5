// Stand-in for the component platform: an ESlateListener that does nothing.
package gr.norrinex.eslate.base;

public class ESlateAdapter implements ESlateListener {
  public void disposingHandle(HandleDisposalEvent e) {}
  public void handleDisposed(HandleDisposalEvent e) {}
  public void componentNameChanged(ComponentNameChangedEvent e) {}
}
