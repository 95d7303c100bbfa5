/*
 * Registers two Logo primitives and routes them to components that implement HasZoom: GAIA.SETZOOM
 * takes one argument and GAIA.ZOOM takes none. setup must run before either primitive, because it
 * stores the MyMachine that both lookups go through. pSETZOOM converts its argument to a number
 * and pushes it to every component from getComponentsToTell, while pZOOM reads the zoom of the
 * first matching component only. Both lookups share the static hasZoomClass, which is resolved by
 * name on first use.
 */
package gr.minovel.gaia.scripting.logo;

import gr.minovel.gaia.scripting.HasZoom;

import java.util.Vector;

import virtuoso.logo.Console;
import virtuoso.logo.InterpEnviron;
import virtuoso.logo.LanguageException;
import virtuoso.logo.LogoObject;
import virtuoso.logo.LogoVoid;
import virtuoso.logo.LogoWord;
import virtuoso.logo.Machine;
import virtuoso.logo.MyMachine;
import virtuoso.logo.PrimitiveGroup;
import virtuoso.logo.SetupException;

public class ZoomPrimitives extends PrimitiveGroup {

  // -- Instance variables --

  MyMachine myMachine;

  Console console;

  static Class hasZoomClass; // Lazily resolved HasZoom class, used by the listener lookups.

  // -- Setup --

  protected void setup(Machine theMachine, Console theConsole)
    throws SetupException
  {
    // The method names must match the public pSETZOOM and pZOOM below, and the counts 1 and 0
    // agree with their testNumParams checks.
    registerPrimitive("GAIA.SETZOOM", "pSETZOOM", 1);
    registerPrimitive("GAIA.ZOOM", "pZOOM", 0);

    // A machine that is not a MyMachine fails here with ClassCastException.
    myMachine = (MyMachine) theMachine; // Cast to more specific type.
    console = theConsole;
    if (console != null) // (just in case)
      console.putSetupMessage("Loaded Gaia's Zoom primitives");
  }

  // -- Helpful utility methods --

  private Vector getListeners() {
    // The first call loads HasZoom by name and caches it in the static field, so later calls skip
    // the Class.forName lookup.
    return
      myMachine.componentPrimitives.getComponentsToTell(
							hasZoomClass == null ?
							(hasZoomClass = classForName("gr.minovel.gaia.scripting.HasZoom")) :
							hasZoomClass);
  }

  private HasZoom getFirstListener() throws LanguageException {
    return
      (HasZoom) myMachine.componentPrimitives.getFirstComponentToTell(hasZoomClass == null ?
								      (hasZoomClass = classForName("gr.minovel.gaia.scripting.HasZoom")) :
								      hasZoomClass);
  }

  // -- The primitives --

  public final LogoObject pSETZOOM(InterpEnviron env, LogoObject[] args)
    throws LanguageException
  {
    testNumParams(args, 1);

    double newZoom = args[0].toNumber();

    Vector listeners = getListeners();

    // An empty listener list makes this loop do nothing, and the primitive still returns LogoVoid.
    for (int i = 0; i < listeners.size(); i++)
      ((HasZoom) listeners.elementAt(i)).setZoom(newZoom);

    return LogoVoid.obj;
  }

  public final LogoObject pZOOM(InterpEnviron env, LogoObject[] args)
    throws LanguageException
  {
    testNumParams(args, 0);

    return new LogoWord(getFirstListener().getZoom());
  }

  // -- Utility --

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Rethrowing as an Error lets the lazy lookups call this without declaring a checked
      // exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
