// Stand-in for the Logo interpreter: what a primitive is run in: the inputs of the procedures
// being run, each call's own, over its caller's.
package virtuoso.logo;

import java.util.HashMap;
import java.util.Map;

public class InterpEnviron {
  final InterpEnviron caller;
  final Map<String, LogoObject> locals = new HashMap<>();

  public InterpEnviron() { this(null); }

  InterpEnviron(InterpEnviron caller) { this.caller = caller; }

  /** The frame that holds the name, or null. */
  InterpEnviron holding(String name) {
    for (InterpEnviron e = this; e != null; e = e.caller)
      if (e.locals.containsKey(name)) return e;
    return null;
  }
}
