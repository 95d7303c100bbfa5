// Stand-in for the Logo interpreter: a thread that runs the lines of a stream on a machine; a line
// that fails is reported on the machine's console and the next one runs.
package virtuoso.logo;

import java.io.IOException;

public class InterpreterThread extends Thread {
  private final MyMachine machine;
  private final IOStream stream;

  public InterpreterThread(MyMachine machine, IOStream stream) {
    this.machine = machine;
    this.stream = stream;
  }

  public void run() {
    try {
      for (String line; (line = stream.readLine()) != null;) {
        try {
          machine.run(line);
        }
        catch (LanguageException e) {
          if (machine.console != null) machine.console.putLine(e.getMessage());
        }
      }
    }
    catch (IOException e) {
      if (machine.console != null) machine.console.putLine(e.getMessage());
    }
  }
}
