package gr.elrerix.gaia.vrmlviewer;

import java.util.ListResourceBundle;

/**
 *  This class contains all <CODE>ResourceBundle</CODE> messages
 *  for a given locale. It is loaded by the <CODE>Res</CODE> class.
 *  <br>
 *  This is the default locale file containing all localized messages
 *  for English (USA).
 *  <br>
 *  It is the localized tool file for the GAIA VRML Viewer software.
 *
 *  @see java.util.ListResourceBundle
 */

public class MessagesBundle extends ListResourceBundle
{
    /**
     *  The contents of the static table
     */
    static final Object[][] contents =
    {
        {"info", new String[] {
            "\nPart of the Gaia-II educational software",
            "(http://www.institute.example/db.php/en/projects/GAIA.html)",
            "Copyright 2001 Example Institute",
            "\nAuthor: Jane Doe (jane.doe@mail.example)"}
        },
        {"VRMLViewer", "VRML Viewer"},
        {"name", "VRML Viewer"},
        {"title", "VRML Viewer"},
        {"initialisationMessage", "Initialising Blaxxun Contact..."},
        {"loadingVRMLMessage", "Loading VRML world..."},
        {"NorthPlug", "North Component"},
        {"EastPlug", "East Component"},
        {"WestPlug", "West Component"},
        {"SouthPlug", "South Component"},
        {"UrlPlug", "URL VRML"},
        {"BrowserPlug", "EAI Browser"}
    };

    /**
     *   It is the data structure containing the associations between
     *   localized String messages and non localized (language-independent)
     *   keywords.
     */
    public Object[][] getContents() {
         // The shared static table is returned as is, so any caller that alters it alters every
         // later lookup. This is the base bundle: keys missing from a locale file are found here.
         // "info" holds a String[], so getString on it throws ClassCastException.
         return contents;
    }
}
