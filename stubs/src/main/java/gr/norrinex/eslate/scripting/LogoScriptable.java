// Stand-in for the component platform: a part that offers Logo primitive groups, named by class.
package gr.norrinex.eslate.scripting;

public interface LogoScriptable {
  String[] getSupportedPrimitiveGroups();
}
