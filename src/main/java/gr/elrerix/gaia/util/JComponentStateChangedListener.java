/*
 * Receives the four state changes ImageJComponent's processEvent dispatches, one callback per
 * event ID, each called in listener registration order.
 */
package gr.elrerix.gaia.util;

import java.util.EventListener;

public interface JComponentStateChangedListener extends EventListener {
	//"interesting events" only
    public void componentMoved(JComponentStateChangedEvent e);
    public void componentSelected(JComponentStateChangedEvent e);
    public void componentDeSelected(JComponentStateChangedEvent e);
    public void componentRotated(JComponentStateChangedEvent e);
}
