// Stand-in for the component platform: a shared URL.
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;

import java.net.URL;

public class UrlSO extends SharedObject {
  private URL url;

  public UrlSO(ESlateHandle handle) {
    super(handle);
  }

  public URL getURL() { return url; }

  public void setURL(URL u) {
    url = u;
    fire(null);
  }
}
