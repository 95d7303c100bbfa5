// Stand-in for the Logo interpreter: where the interpreter writes.
package virtuoso.logo;

public interface Console {
  /** A message from a primitive group being set up. */
  void putSetupMessage(String message);

  /** A line of output, or an error. */
  void putLine(String line);
}
