// Stand-in for the component platform: a shared data set (a table of values).
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;

public class DataSetSO extends SharedObject {
  public DataSetSO(ESlateHandle handle) { super(handle); }
}
