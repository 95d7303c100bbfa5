package gr.minovel.gaia.lambdaphi;

import java.util.ListResourceBundle;

/**
 * The resource bundle for Lambda-phi components and about box
 */

public class MessagesBundle_el_GR extends ListResourceBundle 
{
	/**
	 * Return the resources for the about message.
	 */
	public Object[][] getContents() { return contents; }
	
	/**
	 * Keys mirror the base MessagesBundle; any key left out here resolves to the base bundle's
	 * value.
	 */
	static final Object[][] contents = 
	{
		{"info", new String[] { 
                                 "\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
                                 "(http://www.edusoft.example/gaia)",
		                         "Copyright 2000 Example Corp",
								 "\nΣυγγραφέας: Jane Doe (author@mail.example)"
				      }},

		{"name","λ-φ"},
		{"title","Ψηφίδα λ-φ"},
		{"LambdaPlug","λ"},
		{"PhiPlug","φ"}
	};

}
