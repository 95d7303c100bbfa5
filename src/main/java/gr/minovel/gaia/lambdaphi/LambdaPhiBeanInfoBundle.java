package gr.minovel.gaia.lambdaphi;

import java.util.ListResourceBundle;

/**
 * Default labels. Keys must equal the property and event names used in LambdaPhiBeanInfo, and the
 * "Tip" keys feed the tooltips.
 */
public class LambdaPhiBeanInfoBundle extends ListResourceBundle
{
 public Object[][] getContents() { return contents; }

 static final Object[][] contents =
 {
  {"mouseEntered"    ,"Mouse entered" },
  {"mouseExited"     ,"Mouse exited" },
  {"mouseMoved"      ,"Mouse moved" },
  {"propertyChange"  ,"Property change" },
  {"vetoableChange"  ,"Vetoable property change" },
  {"componentHidden" ,"Component hidden" },
  {"componentShown"  ,"Component shown" },

      {"lambda", "λ"},
      {"lambdaTip", "The horizontal angle"}, // tooltip
      {"phi", "φ"},
      {"phiTip", "The vertical angle"},
      {"lambdaVisible", "λ visible"},
      {"lambdaVisibleTip", "Show/Hide the horizontal angle"},
      {"phiVisible", "φ visible"},
      {"phiVisibleTip", "Show/Hide the vertical angle"}
 };
}
