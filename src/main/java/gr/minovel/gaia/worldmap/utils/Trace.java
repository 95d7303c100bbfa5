/*
 * Prints error messages, and exception messages with stack traces, to standard error; the combined
 * form prints the caller's message first.
 */
package gr.minovel.gaia.worldmap.utils;

public class Trace {
  public static void err(String msg) {
    System.err.println(msg);
  }

  public static void err(Exception e) {
    System.err.println(e.getMessage());
    e.printStackTrace();
  }

  public static void err(Exception e, String msg) {
    err(msg);
    err(e);
  }
}
