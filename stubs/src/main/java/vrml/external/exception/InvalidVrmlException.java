// Stand-in for a VRML browser's external API (outside code): a world can't be read.
package vrml.external.exception;

public class InvalidVrmlException extends IllegalArgumentException {
  public InvalidVrmlException(String message) { super(message); }
}
