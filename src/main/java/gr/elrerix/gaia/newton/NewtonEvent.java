package gr.elrerix.gaia.newton;

import java.awt.AWTEvent;

/**
 * An action of the Newton model (play, pause, a planet or satellite chosen ...), posted to the
 * event queue by its source and handed to the NewtonEventListeners. Its Newton id (500 planet
 * selected ... 512 satellite deselected) is what getId gives; AWT delivers to processEvent only
 * ids above AWTEvent.RESERVED_ID_MAX, so the event's AWT id is the Newton id above that.
 */
public class NewtonEvent extends AWTEvent {
	private static final long serialVersionUID = 1L;
	private final int id;
	private final String name;

	public NewtonEvent(Object source, int id) {
		this(source, id, null);
	}

	/** With the name of the planet or satellite it is about. */
	public NewtonEvent(Object source, int id, String name) {
		super(source, AWTEvent.RESERVED_ID_MAX + id);
		this.id = id;
		this.name = name;
	}

	/** The Newton id. */
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
