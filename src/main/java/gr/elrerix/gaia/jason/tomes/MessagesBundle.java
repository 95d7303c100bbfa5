/*
 * Default English strings, kept as key/value rows that ResourceBundle falls back to when no
 * locale-specific bundle defines a key.
 */
package gr.elrerix.gaia.jason.tomes;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle
{
   public Object[][] getContents() 
  {
	return contents;
  }

  /**
   * Each row is a key then its value; "info" maps to a String array, so it needs an array lookup,
   * while the other values are plain Strings.
   */
  static final Object[][] contents =
  {
     { "info",new String[]
       {
			 "\nPart of the Gaia-II educational software",
			 "(http://www.institute.example/db.php/en/projects/GAIA.html)" ,
			 "Copyright 2001 Example Institute",
			 "\nAuthor: Jane Doe (jane.doe@mail.example)"+
			 "\nEAI Author: John Roe (john.roe@mail.example)"
       }                      
     }, 
     { "Tomes"      , "Earth Sections" },
     { "name"      , "Earth Sections" },
     { "title"      , "Earth Sections" },
	   { "initialisationMessage"      , "Initialising Blaxxun Contact..." },
	  { "loadingVRMLMessage"      , "Loading VRML world..." },
	  { "LongitudePlug", "Longitude" },   
	  { "LatitudePlug", "Latitude" },  
	  { "LatLon3DPlug", "Latitude & Longitude" },
	  { "RotationPlug", "Rotation" } 
  };
}
