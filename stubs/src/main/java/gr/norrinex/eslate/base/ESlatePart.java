// Stand-in for the component platform (a host program that can't be had): a part that owns a handle.
package gr.norrinex.eslate.base;

public interface ESlatePart {
  ESlateHandle getESlateHandle();
}
