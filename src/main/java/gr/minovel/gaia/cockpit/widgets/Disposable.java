package gr.minovel.gaia.cockpit.widgets;

/**
 * Something that holds resources (a handle, pins, images) and gives them up when its holder, such
 * as the cockpit or the world map, is disposed.
 */
public interface Disposable {
  void dispose();
}
