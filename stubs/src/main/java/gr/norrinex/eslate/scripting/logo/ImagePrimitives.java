// Stand-in for the component platform's Logo group of image primitives: SETIMAGE "file gives
// every told part that shows an image the image read from the file (a path or an address).
package gr.norrinex.eslate.scripting.logo;

import gr.norrinex.eslate.stage.models.HasImage;

import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

import virtuoso.logo.Console;
import virtuoso.logo.InterpEnviron;
import virtuoso.logo.LanguageException;
import virtuoso.logo.LogoObject;
import virtuoso.logo.LogoVoid;
import virtuoso.logo.Machine;
import virtuoso.logo.MyMachine;
import virtuoso.logo.PrimitiveGroup;
import virtuoso.logo.SetupException;

public class ImagePrimitives extends PrimitiveGroup {
  private MyMachine myMachine;

  protected void setup(Machine machine, Console console) throws SetupException {
    registerPrimitive("SETIMAGE", "pSETIMAGE", 1);
    myMachine = (MyMachine) machine;
    if (console != null)
      console.putSetupMessage("Loaded the image primitives");
  }

  public final LogoObject pSETIMAGE(InterpEnviron env, LogoObject[] args) throws LanguageException {
    testNumParams(args, 1);
    String name = args[0].toString();
    ImageIcon icon;
    try {
      icon = new File(name).isFile() ? new ImageIcon(name) : new ImageIcon(new URL(name));
    }
    catch (java.net.MalformedURLException e) {
      icon = null;
    }
    if (icon == null || icon.getIconWidth() <= 0)
      throw new LanguageException("Cannot read an image from " + name);
    Vector parts = myMachine.componentPrimitives.getComponentsToTell(HasImage.class);
    for (int i = 0; i < parts.size(); i++)
      ((HasImage) parts.elementAt(i)).setImage(icon.getImage());
    return LogoVoid.obj;
  }
}
