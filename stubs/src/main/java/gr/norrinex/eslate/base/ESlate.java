// Stand-in for the component platform (a host program that can't be had): registers parts and
// finds the platform's native helper programs.
package gr.norrinex.eslate.base;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public class ESlate {
  /** Microworld of the parts that no container holds: it has no environment. */
  static final ESlateMicroworld NO_MICROWORLD = new ESlateMicroworld(null, new File("."));

  /** The handle each registered part was given. */
  private static final Map<Object, ESlateHandle> PARTS = new WeakHashMap<>();

  /** Gives the part a new handle. */
  public static ESlateHandle registerPart(Object part) {
    ESlateHandle h = new ESlateHandle(part);
    synchronized (PARTS) {
      PARTS.put(part, h);
    }
    return h;
  }

  /** The host's look-up: the handle the part was registered with, or null. */
  public static ESlateHandle getHandle(Object part) {
    synchronized (PARTS) {
      return PARTS.get(part);
    }
  }

  /**
   * The native program of that name, in the folder named by the system property
   * "nativePrograms", else stubs/native in the working folder.
   */
  public static File getNativeProgram(String name) {
    return new File(getNativeProgramFolders()[0], name);
  }

  /** The folders of the native programs, each ending with a separator. */
  public static String[] getNativeProgramFolders() {
    File f = new File(System.getProperty("nativePrograms", "stubs" + File.separator + "native"));
    return new String[] { f.getAbsolutePath() + File.separator };
  }
}
