// Stand-in for the component platform: a handle is being, or has been, disposed.
package gr.norrinex.eslate.base;

public class HandleDisposalEvent extends java.util.EventObject {
  public HandleDisposalEvent(ESlateHandle source) { super(source); }

  public ESlateHandle getHandle() { return (ESlateHandle) getSource(); }
}
