package gr.elrerix.gaia.newton.thea;

import java.util.ListResourceBundle;

/**
 * Base bundle with no locale suffix. ResourceBundle uses it when no closer locale match exists,
 * and locale bundles such as MessagesBundle_el_GR fall back to it for any key they lack.
 */
public class MessagesBundle extends ListResourceBundle
{

   /**
    * ListResourceBundle reads this array once to build its key lookup; a null key or value makes
    * that lookup fail with NullPointerException.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Each row is {key, value}. Keys are case-sensitive and must match the callers' keys exactly.
    * Every value is a String except "info", which is a String[] and has to be read as an array.
    */
   static final Object[][] contents = {

      { "info", 
        new String[] {
           "\nPart of the Gaia-II educational software",
           "(http://www.institute.example/db.php/en/projects/GAIA.html)",
           "Copyright 2001 Example Institute",
           "\nAuthor: Jane Doe (jane.doe@example.com)" +
           "\nEAI Author: John Roe (john.roe@example.com)"
        } 
      },

      { "Planet3D",
        "Satellite View" },

      { "name",                   // localization name for the resource
        "Satellite View" },

      { "title",               // localization name for the resource
        "Satellite View" },

      { "initialisationMessage",  
        "Initialising Blaxxun Contact..." },

      { "loadingVRMLMessage",     
        "Loading VRML world..." },

      { "3DPlug",                 // localization of interface element
        "3D point" },
      { "RotationPlug",           // localization of interface element
        "Planet Rotation" },
      { "RadiusPlug",             // localization of interface element
        "Planet Radius" },
      { "ImagePathPlug",          // localization of interface element
        "Planet Image File path" },

      { "TitleText",              // localization of interface element
        "Satellite View" },
      { "ViewText",              // localization of interface element
        "Current view window" },
      { "zoomJSliderTooltip",           // localization of interface element
        "Zoom level" },
      { "ViewMenuTooltip",           // localization of interface element
        "Select view" },
      { "LatitudeTooltip",           // localization of interface element
        "Latitude (in degrees)" },
      { "LongitudeTooltip",           // localization of interface element
        "Longitude (in degrees)" },
      { "NextButtonTooltip",           // localization of interface element
        "Next view in list" },
      { "PreviousButtonTooltip",           // localization of interface element
        "Previous view in list" },
      { "ResetButtonTooltip",           // localization of interface element
        "Reset view (up-down)" },
      { "viewMenuName",           // localization of interface element
        "Views" },
      { "fromSatellite",           // localization of interface element
        "View from the satellite" },
      { "latitude90",           // localization of interface element
        "View from 90\u00b0 lat" },
      { "latitude45",           // localization of interface element
        "View from 45\u00b0 lat" },
      { "latitude0",           // localization of interface element
        "View from 0\u00b0 lat" },
      { "latitude-45",           // localization of interface element
        "View from -45\u00b0 lat" },
      { "latitude-90",           // localization of interface element
        "View from -90\u00b0 lat" }
     
   };

}
