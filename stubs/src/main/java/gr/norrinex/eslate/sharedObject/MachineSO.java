// Stand-in for the component platform: a shared object that carries a Logo component's machine.
package gr.norrinex.eslate.sharedObject;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.sharedObject.SharedObject;

import virtuoso.logo.MyMachine;

public class MachineSO extends SharedObject {
  private final MyMachine machine;

  public MachineSO(ESlateHandle handle, MyMachine machine) {
    super(handle);
    this.machine = machine;
  }

  public MyMachine getMachine() { return machine; }
}
