// Stand-in for a VRML browser's external API (outside code): hears the changes of an eventOut.
package vrml.external.field;

public interface EventOutObserver {
  void callback(EventOut value, double timeStamp, Object userData);
}
