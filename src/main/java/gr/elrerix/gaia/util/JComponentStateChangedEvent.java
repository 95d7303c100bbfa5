/*
 * Wraps one of four ImageJComponent state changes as an AWT event, so it can be posted to the
 * system event queue and dispatched by its ID to listeners.
 */
package gr.elrerix.gaia.util;

import java.awt.AWTEvent;

public class JComponentStateChangedEvent extends AWTEvent {
    public JComponentStateChangedEvent(ImageJComponent origin, int newEventType) {
        super(origin, newEventType);
    }

    /**
     * These bounds span exactly the four IDs below, all above AWT's reserved range.
     */
    public static final int JCOMPONENT_STATE_CHANGED_FIRST = 3800;
    public static final int JCOMPONENT_STATE_CHANGED_LAST = 3803;

    public static final int JCOMPONENT_MOVED_EVENT = 3800;
    public static final int JCOMPONENT_SELECTED_EVENT = 3801;
    public static final int JCOMPONENT_DESELECTED_EVENT = 3802;
    public static final int JCOMPONENT_ROTATED_EVENT = 3803;
}
