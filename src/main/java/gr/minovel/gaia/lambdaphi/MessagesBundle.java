package gr.minovel.gaia.lambdaphi;

import java.util.ListResourceBundle;

/**
 * The resource bundle for lambda-phi components and about box
 */

public class MessagesBundle extends ListResourceBundle 
{
	/**
	 * Return the resources for the about message.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * "info" holds a String array, so it must be read with Res.localize_array; Res.localize would
	 * fail its cast and return the bare key "info".
	 */
	static final Object[][] contents = 
	{
		{"info", new String[] {
                                 "\nPart of the Gaia-II educational software",
                                 "(http://www.edusoft.example/gaia)",
		                         "Copyright 2000 Example Corp",
								 "\nAuthor: Jane Doe (author@mail.example)"
				      }},

		{"name","lambda-phi"},
		{"title","lambda-phi Component"},
		{"LambdaPlug","lambda"},
		{"PhiPlug","phi"}
   
	};
}
