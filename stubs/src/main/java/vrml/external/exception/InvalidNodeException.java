// Stand-in for a VRML browser's external API (outside code): no node has that DEF name.
package vrml.external.exception;

public class InvalidNodeException extends IllegalArgumentException {
  public InvalidNodeException(String message) { super(message); }
}
