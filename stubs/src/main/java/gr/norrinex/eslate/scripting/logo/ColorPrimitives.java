// Stand-in for the component platform's Logo group of colour primitives: SETCOLOR [r g b] sets
// the colour (0-255 each) of every told part that has one, COLOR reports the first one's.
package gr.norrinex.eslate.scripting.logo;

import gr.norrinex.eslate.stage.models.HasColor;

import java.awt.Color;
import java.util.Arrays;
import java.util.Vector;

import virtuoso.logo.Console;
import virtuoso.logo.InterpEnviron;
import virtuoso.logo.LanguageException;
import virtuoso.logo.LogoList;
import virtuoso.logo.LogoObject;
import virtuoso.logo.LogoVoid;
import virtuoso.logo.LogoWord;
import virtuoso.logo.Machine;
import virtuoso.logo.MyMachine;
import virtuoso.logo.PrimitiveGroup;
import virtuoso.logo.SetupException;

public class ColorPrimitives extends PrimitiveGroup {
  private MyMachine myMachine;

  protected void setup(Machine machine, Console console) throws SetupException {
    registerPrimitive("SETCOLOR", "pSETCOLOR", 1);
    registerPrimitive("COLOR", "pCOLOR", 0);
    myMachine = (MyMachine) machine;
    if (console != null)
      console.putSetupMessage("Loaded the colour primitives");
  }

  public final LogoObject pSETCOLOR(InterpEnviron env, LogoObject[] args) throws LanguageException {
    testNumParams(args, 1);
    if (!(args[0] instanceof LogoList) || ((LogoList) args[0]).length() != 3)
      throw new LanguageException("A colour is a list of red, green and blue, 0 to 255");
    LogoList rgb = (LogoList) args[0];
    Color color;
    try {
      color = new Color((int) rgb.pickInPlace(0).toInteger(), (int) rgb.pickInPlace(1).toInteger(), (int) rgb.pickInPlace(2).toInteger());
    }
    catch (IllegalArgumentException e) {
      throw new LanguageException("A colour is a list of red, green and blue, 0 to 255");
    }
    Vector parts = myMachine.componentPrimitives.getComponentsToTell(HasColor.class);
    for (int i = 0; i < parts.size(); i++)
      ((HasColor) parts.elementAt(i)).setColor(color);
    return LogoVoid.obj;
  }

  public final LogoObject pCOLOR(InterpEnviron env, LogoObject[] args) throws LanguageException {
    testNumParams(args, 0);
    Color c = ((HasColor) myMachine.componentPrimitives.getFirstComponentToTell(HasColor.class)).getColor();
    return new LogoList(Arrays.asList(new LogoWord(c.getRed()), new LogoWord(c.getGreen()), new LogoWord(c.getBlue())));
  }
}
