// Stand-in for the Logo interpreter: the input a script is read from.
package virtuoso.logo;

import java.io.BufferedReader;
import java.io.IOException;

public class IOStream {
  private final BufferedReader reader;

  public IOStream(BufferedReader reader) { this.reader = reader; }

  /** The next line, or null at the end. */
  public String readLine() throws IOException { return reader.readLine(); }
}
