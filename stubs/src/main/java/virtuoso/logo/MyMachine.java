// Stand-in for the Logo interpreter: the machine of a Logo component. Before each line it loads
// the primitive groups that the parts of the component's microworld offer.
package virtuoso.logo;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.scripting.logo.ComponentPrimitives;

public class MyMachine extends Machine {
  /** The parts that the primitives are told to act on. */
  public ComponentPrimitives componentPrimitives;

  private final ESlateHandle owner;

  public MyMachine(ESlateHandle owner, Console console) {
    super(console);
    this.owner = owner;
    componentPrimitives = new ComponentPrimitives(owner);
    try {
      addGroup(componentPrimitives);
    }
    catch (SetupException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Loads the groups of the parts in the owner's microworld; a group that fails is reported. */
  public void loadComponentGroups() {
    for (ESlateHandle h : owner.getESlateMicroworld().getHandles())
      for (String group : h.getSupportedPrimitiveGroups())
        try {
          loadGroup(group);
        }
        catch (SetupException e) {
          if (console != null)
            console.putLine(e.getMessage());
        }
  }

  public void run(String line) throws LanguageException {
    loadComponentGroups();
    super.run(line);
  }
}
