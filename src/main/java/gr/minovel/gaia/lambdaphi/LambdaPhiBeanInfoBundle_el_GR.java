/*
 * Greek (el_GR) translations for the keys LambdaPhiBeanInfo looks up: event method display names,
 * property display names, and tooltips.
 */
package gr.minovel.gaia.lambdaphi;

import java.util.ListResourceBundle;

public class LambdaPhiBeanInfoBundle_el_GR extends ListResourceBundle
{
 public Object[][] getContents() { return contents; }
 
 /**
  * Keys must match the strings passed to localize exactly, e.g. "lambdaTip" is built as "lambda" +
  * "Tip"; "Position" and "View" have no entry here, so they resolve through the parent bundle or
  * show as the key.
  */
 static final Object[][] contents =
 {
  {"mouseEntered"    ,"Είσοδος ποντικού" },
  {"mouseExited"     ,"Έξοδος ποντικού" },
  {"mouseMoved"      ,"Μετακίνηση ποντικού" },
  {"propertyChange"  ,"Αλλαγή ιδιότητας" },
  {"vetoableChange"  ,"Ακυρώσιμη αλλαγή ιδιότητας" },
  {"componentHidden" ,"Απόκρυψη ψηφίδας" },
  {"componentShown"  ,"Εμφάνιση ψηφίδας" },

   
      {"lambda", "λ"},
      {"lambdaTip", "Η οριζόντια γωνία"}, // tooltip
      {"phi", "φ"},
      {"phiTip", "Η κατακόρυφη γωνία"},
      {"lambdaVisible", "λ ορατό"}, 
      {"lambdaVisibleTip", "Εμφάνιση/Απόκρυψη οριζόντιας γωνίας"},
      {"phiVisible", "φ ορατό"}, 
      {"phiVisibleTip", "Εμφάνιση/Απόκρυψη κατακόρυφης γωνίας"}
 };
}
