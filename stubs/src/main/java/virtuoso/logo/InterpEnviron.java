// Stand-in for the Logo interpreter: what a primitive is run in.
package virtuoso.logo;

public class InterpEnviron {
  private final Machine machine;

  public InterpEnviron(Machine machine) { this.machine = machine; }

  public Machine mach() { return machine; }
}
