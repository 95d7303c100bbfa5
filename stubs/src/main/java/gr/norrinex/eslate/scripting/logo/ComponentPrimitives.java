// Stand-in for the component platform's Logo primitives for parts (TELL, and ASK for a list of
// instructions only): TELL names the parts (by their
// component names, or the names of objects registered for scripts, a word or a list) that the
// other primitives act on; a part acts through itself
// or through its facet of the type a primitive needs.
package gr.norrinex.eslate.scripting.logo;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.scripting.HasFacets;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import virtuoso.logo.Console;
import virtuoso.logo.InterpEnviron;
import virtuoso.logo.LanguageException;
import virtuoso.logo.LogoList;
import virtuoso.logo.LogoObject;
import virtuoso.logo.LogoVoid;
import virtuoso.logo.Machine;
import virtuoso.logo.PrimitiveGroup;
import virtuoso.logo.SetupException;

public class ComponentPrimitives extends PrimitiveGroup {
  /** The named objects inside parts (such as a map's explorers), registered by name for scripts. */
  public static gr.norrinex.utils.NameService scriptableObjects = new gr.norrinex.utils.NameService();

  private final ESlateHandle owner;
  private final List<Object> told = new ArrayList<>();

  public ComponentPrimitives(ESlateHandle owner) {
    this.owner = owner;
  }

  private Machine machine;

  protected void setup(Machine machine, Console console) throws SetupException {
    this.machine = machine;
    registerPrimitive("TELL", "pTELL", 1);
    registerPrimitive("ASK", "pASK", 2);
  }

  /** ASK "name [instructions]: runs the instructions told to the named parts, then as before. */
  public LogoObject pASK(InterpEnviron env, LogoObject[] inputs) throws LanguageException {
    testNumParams(inputs, 2);
    List<Object> before = new ArrayList<>(told);
    pTELL(env, new LogoObject[] {inputs[0]});
    try {
      return machine.runList(inputs[1], env);
    }
    finally {
      told.clear();
      told.addAll(before);
    }
  }

  /** TELL "name or TELL [name name]: the parts that the primitives act on from now on. */
  public LogoObject pTELL(InterpEnviron env, LogoObject[] inputs) throws LanguageException {
    testNumParams(inputs, 1);
    List<Object> parts = new ArrayList<>();
    ESlateHandle whole = owner.getESlateMicroworld().getHandle(inputs[0] instanceof LogoList
        ? inputs[0].toString().substring(1, inputs[0].toString().length() - 1) : inputs[0].toString());
    if (whole != null)
      parts.add(whole.getComponent());
    else if (inputs[0] instanceof LogoList) {
      LogoList list = (LogoList) inputs[0];
      for (int i = 0; i < list.length(); i++)
        parts.add(find(list.pickInPlace(i).toString()));
    }
    else
      parts.add(find(inputs[0].toString()));
    told.clear();
    told.addAll(parts);
    return LogoVoid.obj;
  }

  /** The part of that name, else the object registered for scripts under it. */
  private Object find(String name) throws LanguageException {
    ESlateHandle h = owner.getESlateMicroworld().getHandle(name);
    Object part = h != null ? h.getComponent() : scriptableObjects.get(name);
    if (part == null)
      throw new LanguageException("There is no component named " + name);
    return part;
  }

  /** The part, or its facet, that is of the type; null when it is neither. */
  private static Object as(Object part, Class type) {
    if (type.isInstance(part))
      return part;
    if (part instanceof HasFacets) {
      Object facet = ((HasFacets) part).getFacet(type);
      if (type.isInstance(facet))
        return facet;
    }
    return null;
  }

  /**
   * The told parts of the type. A told set with none of the type is an error, raised before any
   * part is changed.
   */
  public Vector getComponentsToTell(Class type) {
    Vector v = new Vector();
    for (Object part : told) {
      Object o = as(part, type);
      if (o != null)
        v.add(o);
    }
    if (v.isEmpty())
      throw new IllegalStateException("No component told is a " + type.getSimpleName());
    return v;
  }

  public Object getFirstComponentToTell(Class type) throws LanguageException {
    for (Object part : told) {
      Object o = as(part, type);
      if (o != null)
        return o;
    }
    throw new LanguageException("No component told is a " + type.getSimpleName());
  }
}
