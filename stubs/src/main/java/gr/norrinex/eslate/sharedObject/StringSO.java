// Stand-in for the component platform: a shared string.
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;

import java.util.Vector;

public class StringSO extends SharedObject {
  private String string;

  public StringSO(ESlateHandle handle) {
    super(handle);
  }

  public String getString() { return string; }

  public void setString(String s) { setString(s, null); }

  public void setString(String s, Vector path) {
    string = s;
    fire(path);
  }
}
