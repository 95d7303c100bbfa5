/*
 * Greek-language resource bundle for the meter's user-visible text, read by key through
 * ListResourceBundle; every value is a plain string except "info", whose value is a String array
 * of credit lines.
 */
package gr.elrerix.gaia.gilbert.meter;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle  {

   
   /**
    * Returns the shared static table itself on each call.
    */
   public Object[][] getContents() {
      return contents;
   }
   
   /**
    * fieldText ends and fieldMeasureText begins with a space, so "Ένταση " + "48" + " μT" reads
    * "Ένταση 48 μT"; the degree units carry no space.
    */
   final static Object[][] contents={
   		{"info",
   			new String[]{"\n"+"Τμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
			"(http://www.software-project.example/el/projects/)",
			"Copyright 2001 Εταιρεία Παράδειγμα",
			"\n"+"Συγγραφέας: Γιώργος Δοκιμαστής (author@mail.example)"}},
   			
		{"MagneticMeter","Εργαστηριακά Όργανα"},
		{"name","Εργαστηριακά Όργανα"},
		{"title","Εργαστηριακά Όργανα"},
		
		{"TotalFieldPlug","Συνολικό Πεδίο"},
		{"InclinationFieldPlug","Έγκλιση"},
		{"DeclinationFieldPlug","Απόκλιση"},
		
		{"fieldText","Ένταση "},
		{"fieldMeasureText"," μT"},
		{"inclinationText","Έγκλιση "},
		{"inclinationMeasureText","°"},
		{"declinationText","Απόκλιση "},
		{"declinationMeasureText","°"}
			
					
   };
}
