// Stand-in for the component platform: opens components in a container window.
package gr.norrinex.utils;

import gr.norrinex.eslate.base.container.ESlateContainer;

import javax.swing.WindowConstants;

public class JComponentFrame {
  /** Opens a component of the named class in a container window, and returns the container. */
  public static ESlateContainer startJComponent(String className, String title, Object arg) {
    ESlateContainer container = new ESlateContainer();
    container.addComponent(className);
    container.showInWindow(title, WindowConstants.EXIT_ON_CLOSE);
    return container;
  }

  /** Opens each named class, with the title at the same index. */
  public static void startJComponents(String[] classNames, String[] titles) {
    for (int i = 0; i < classNames.length; i++)
      startJComponent(classNames[i], i < titles.length ? titles[i] : classNames[i], null);
  }
}
