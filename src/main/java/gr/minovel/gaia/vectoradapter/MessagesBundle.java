/*
 * Supplies the default texts for the vector adapter: its name, title, an info block and the labels
 * of its five plugs.
 */
package gr.minovel.gaia.vectoradapter;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return(contents);
	}
	/**
	 * Only "info" maps to a String array, read through getStringArray; every other key maps to a
	 * single String.
	 */
	static final Object[][] contents =
	{
		{ "info",new String[]
			{
			"\nPart of the Gaia-II educational software",
			"(http://www.edusoft.example/gaia)",
			"Copyright 2001 Example Ltd",
			"\nAuthor: John Smith (jsmith@mail.example)"
			}
		},

		{"name","Vector Adapter"},
		{"title","Vector adapter" + " Component"},
		{"PlugX","x"},
		{"PlugY","y"},
		{"PlugZ","z"},
		{"Plug3D","3d vector"},
		{"Plug","vector"}
	};

}
