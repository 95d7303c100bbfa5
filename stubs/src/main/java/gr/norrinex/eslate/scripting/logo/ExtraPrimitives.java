// Stand-in for the component platform's Logo group of extra primitives. The parts here only name
// the group; no caller uses a primitive of it, so it registers none.
package gr.norrinex.eslate.scripting.logo;

import virtuoso.logo.Console;
import virtuoso.logo.Machine;
import virtuoso.logo.PrimitiveGroup;
import virtuoso.logo.SetupException;

public class ExtraPrimitives extends PrimitiveGroup {
  protected void setup(Machine machine, Console console) throws SetupException {
  }
}
