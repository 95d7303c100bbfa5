/*
 * Greek texts for the vector adapter, chosen by ResourceBundle when the default locale is el_GR;
 * it defines the same keys as the base bundle.
 */
package gr.minovel.gaia.vectoradapter;

import java.util.ListResourceBundle;

public class MessagesBundle_el_GR extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return(contents);
	}
	/**
	 * Keys must match the base bundle exactly, since lookups use those names; a key absent here
	 * falls back to the base bundle.
	 */
	static final Object[][] contents =
	{
		{ "info",new String[]
			{
			"\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
			"(http://www.edusoft.example/gaia)",
			"Copyright 2001 Example Ltd",
			"\nΣυγγραφέας: John Smith (jsmith@mail.example)"
			}
		},

		{"name","Συζευκτής διανυσμάτων"},
		{"title","Ψηφίδα σύζευξης διανυσμάτων"},
		{"PlugX","χ"},
		{"PlugY","ψ"},
		{"PlugZ","ζ"},
		{"Plug3D","3Δ διάνυσμα"},
		{"Plug","διάνυσμα"}
	};

}
