// Stand-in for the component platform's Logo group of angle primitives: SETANGLE n
// sets the angle (degrees) of every told part that has one, ANGLE reports the first one's.
package gr.norrinex.eslate.scripting.logo;

import gr.norrinex.eslate.stage.models.HasAngle;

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

public class AnglePrimitives extends PrimitiveGroup {
  private MyMachine myMachine;

  protected void setup(Machine machine, Console console) throws SetupException {
    registerPrimitive("SETANGLE", "pSETANGLE", 1);
    registerPrimitive("ANGLE", "pANGLE", 0);
    myMachine = (MyMachine) machine;
    if (console != null)
      console.putSetupMessage("Loaded the angle primitives");
  }

  public final LogoObject pSETANGLE(InterpEnviron env, LogoObject[] args) throws LanguageException {
    testNumParams(args, 1);
    double angle = args[0].toNumber();
    Vector parts = myMachine.componentPrimitives.getComponentsToTell(HasAngle.class);
    for (int i = 0; i < parts.size(); i++)
      ((HasAngle) parts.elementAt(i)).setAngle(angle);
    return LogoVoid.obj;
  }

  public final LogoObject pANGLE(InterpEnviron env, LogoObject[] args) throws LanguageException {
    testNumParams(args, 0);
    return new LogoWord(((HasAngle) myMachine.componentPrimitives.getFirstComponentToTell(HasAngle.class)).getAngle());
  }
}
