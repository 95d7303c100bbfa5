// Stand-in for the component platform: something with a name that Logo and the parts can use.
package gr.norrinex.eslate.scripting;

public interface HasName {
  String getName();
  void setName(String name);
}
