// Stand-in for the component platform: the microworld a part lives in. A part outside every
// container is in a microworld with no environment.
package gr.norrinex.eslate.base;

public class ESlateMicroworld {
  private final Object environment;

  public ESlateMicroworld(Object environment) { this.environment = environment; }

  /** The container that shows this microworld, or null. */
  public Object getMicroworldEnvironment() { return environment; }
}
