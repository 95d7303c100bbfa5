// Stand-in for the component platform: the microworld a part lives in. A part outside every
// container is in a microworld with no environment.
package gr.norrinex.eslate.base;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ESlateMicroworld {
  private final Object environment;
  private File folder;
  private final List<ESlateHandle> handles = new ArrayList<>();

  /** A microworld shown by the environment, whose documents are in the folder. */
  public ESlateMicroworld(Object environment, File folder) {
    this.environment = environment;
    this.folder = folder;
  }

  /** The language the microworlds are shown in: this machine's. */
  public static java.util.Locale getCurrentLocale() { return java.util.Locale.getDefault(); }

  /** The address of the microworld's folder, ending with '/'. */
  public URL getDocumentBase() {
    try {
      return folder.getAbsoluteFile().toURI().toURL();
    }
    catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The handles of the named parts in this microworld. */
  public synchronized ESlateHandle[] getHandles() { return handles.toArray(new ESlateHandle[0]); }

  /** The parts in this microworld. */
  public synchronized Object[] getComponents() {
    Object[] parts = new Object[handles.size()];
    for (int i = 0; i < parts.length; i++)
      parts[i] = handles.get(i).getComponent();
    return parts;
  }

  /** The part of that name here (ignoring case), or null. */
  public synchronized ESlateHandle getHandle(String name) {
    for (ESlateHandle h : handles)
      if (name.equalsIgnoreCase(h.getComponentName()))
        return h;
    return null;
  }

  synchronized void add(ESlateHandle h) {
    if (!handles.contains(h))
      handles.add(h);
  }

  synchronized void remove(ESlateHandle h) { handles.remove(h); }

  /** The host sets the folder when it opens a microworld file. */
  public void setFolder(File folder) { this.folder = folder; }

  /** The container that shows this microworld, or null. */
  public Object getMicroworldEnvironment() { return environment; }
}
