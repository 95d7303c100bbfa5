// Stand-in for the Logo interpreter: a set of primitives, each a public method
// "LogoObject m(InterpEnviron, LogoObject[])" registered under a Logo name with its number of
// inputs.
package virtuoso.logo;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PrimitiveGroup {
  /** A registered primitive: the group and method that run it, and its number of inputs. */
  static class Primitive {
    final PrimitiveGroup group;
    final Method method;
    final int inputs;

    Primitive(PrimitiveGroup group, Method method, int inputs) {
      this.group = group;
      this.method = method;
      this.inputs = inputs;
    }
  }

  final Map<String, Primitive> primitives = new LinkedHashMap<>();

  protected abstract void setup(Machine machine, Console console) throws SetupException;

  protected void registerPrimitive(String name, String methodName, int inputs) throws SetupException {
    try {
      Method m = getClass().getMethod(methodName, InterpEnviron.class, LogoObject[].class);
      primitives.put(name.toUpperCase(), new Primitive(this, m, inputs));
    }
    catch (NoSuchMethodException e) {
      throw new SetupException("No method " + methodName + " for " + name);
    }
  }

  /** Registers another name for a primitive the group already has. */
  protected void registerPrimitive(String alias, PrimitiveGroup group, String existingName) throws SetupException {
    Primitive p = group.primitives.get(existingName.toUpperCase());
    if (p == null)
      throw new SetupException("No primitive " + existingName);
    primitives.put(alias.toUpperCase(), p);
  }

  /** A Logo error unless there are exactly n inputs. */
  protected void testNumParams(LogoObject[] inputs, int n) throws LanguageException {
    if (inputs.length != n)
      throw new LanguageException((inputs.length < n ? "Not enough" : "Too many") + " inputs: " + n + " expected");
  }
}
