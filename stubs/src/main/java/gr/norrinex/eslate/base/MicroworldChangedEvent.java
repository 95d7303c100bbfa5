// Stand-in for the component platform: a part's handle moved into another microworld.
package gr.norrinex.eslate.base;

public class MicroworldChangedEvent extends java.util.EventObject {
  private final ESlateMicroworld microworld;

  public MicroworldChangedEvent(ESlateHandle source, ESlateMicroworld microworld) {
    super(source);
    this.microworld = microworld;
  }

  public ESlateMicroworld getMicroworld() { return microworld; }
}
