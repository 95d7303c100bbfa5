// Stand-in for the component platform: the microworld a part lives in. A part outside every
// container is in a microworld with no environment.
package gr.norrinex.eslate.base;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class ESlateMicroworld {
  private final Object environment;
  private File folder;

  /** A microworld shown by the environment, whose documents are in the folder. */
  public ESlateMicroworld(Object environment, File folder) {
    this.environment = environment;
    this.folder = folder;
  }

  /** The address of the microworld's folder, ending with '/'. */
  public URL getDocumentBase() {
    try {
      return folder.getAbsoluteFile().toURI().toURL();
    }
    catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The host sets the folder when it opens a microworld file. */
  public void setFolder(File folder) { this.folder = folder; }

  /** The container that shows this microworld, or null. */
  public Object getMicroworldEnvironment() { return environment; }
}
