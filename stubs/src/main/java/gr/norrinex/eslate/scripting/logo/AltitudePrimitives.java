// Stand-in for the component platform's Logo group of altitude primitives: GAIA.SETALTITUDE n
// sets the altitude of every told part that has one, GAIA.ALTITUDE reports the first one's.
package gr.norrinex.eslate.scripting.logo;

import gr.norrinex.eslate.stage.models.HasAltitude;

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

public class AltitudePrimitives extends PrimitiveGroup {
  private MyMachine myMachine;

  protected void setup(Machine machine, Console console) throws SetupException {
    registerPrimitive("GAIA.SETALTITUDE", "pSETALTITUDE", 1);
    registerPrimitive("GAIA.ALTITUDE", "pALTITUDE", 0);
    myMachine = (MyMachine) machine;
    if (console != null)
      console.putSetupMessage("Loaded the altitude primitives");
  }

  public final LogoObject pSETALTITUDE(InterpEnviron env, LogoObject[] args) throws LanguageException {
    testNumParams(args, 1);
    double altitude = args[0].toNumber();
    Vector parts = myMachine.componentPrimitives.getComponentsToTell(HasAltitude.class);
    for (int i = 0; i < parts.size(); i++)
      ((HasAltitude) parts.elementAt(i)).setAltitude(altitude);
    return LogoVoid.obj;
  }

  public final LogoObject pALTITUDE(InterpEnviron env, LogoObject[] args) throws LanguageException {
    testNumParams(args, 0);
    return new LogoWord(((HasAltitude) myMachine.componentPrimitives.getFirstComponentToTell(HasAltitude.class)).getAltitude());
  }
}
