// Stand-in for the component platform: a component with a handle (the Logo component is one).
package gr.norrinex.eslate.birbilis;

import gr.norrinex.eslate.base.ESlateHandle;

public interface BaseComponent {
  ESlateHandle getESlateHandle();
}
