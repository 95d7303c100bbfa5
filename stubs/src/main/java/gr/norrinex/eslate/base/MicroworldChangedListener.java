// Stand-in for the component platform: hears a part being moved into another microworld.
package gr.norrinex.eslate.base;

public interface MicroworldChangedListener extends java.util.EventListener {
  void microworldChanged(MicroworldChangedEvent e);
}
