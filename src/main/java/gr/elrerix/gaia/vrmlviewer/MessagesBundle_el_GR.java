/*
 * Greek (Greece) version of the viewer's message table. ResourceBundle.getBundle, as called in Res
 * with the default locale, picks it only when that locale is el_GR; any key it lacks falls back to
 * the English base bundle.
 */
package gr.elrerix.gaia.vrmlviewer;

import java.util.ListResourceBundle;

/**
 * The _el_GR suffix on the class name is what lets the bundle lookup find this class, so renaming
 * it silently shows English text instead.
 */
public class MessagesBundle_el_GR extends ListResourceBundle
{
    /**
     *  The contents of the static table
     */
    static final Object[][] contents =
    {
        {"info", new String[] {
            "\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
            "(http://www.institute.example/db.php/el/projects/GAIA.html)",
            "Copyright 2001 Example Institute",
            "\nΣυγγραφέας: Jane Doe (jane.doe@mail.example)"}
        },
        {"VRMLViewer", "Τρισδιάστατος Χώρος"},
        {"name", "Τρισδιάστατος Χώρος"},
        {"title", "Τρισδιάστατος Χώρος"},
        {"initialisationMessage", "Αρχικοποίηση Blaxxun Contact..."},
        {"loadingVRMLMessage", "Αρχικοποίηση τρισδιάστατου κόσμου..."},
        {"NorthPlug", "Βόρειο Γραφικό Αντικείμενο"},
        {"EastPlug", "Ανατολικό Γραφικό Αντικείμενο"},
        {"WestPlug", "Δυτικό Γραφικό Αντικείμενο"},
        {"SouthPlug", "Νότιο Γραφικό Αντικείμενο"},
        {"UrlPlug", "URL του VRML"},
        {"BrowserPlug", "EAI Browser"}
    };

    /**
     *  It is the data structure containing the associations between
     *  localized String messages and non localized (language-independent)
     *  keywords.
     */
    public Object[][] getContents() {
         // Hands ListResourceBundle the shared static array itself for building its key lookup;
         // keys must be Strings, while the "info" value is a String array.
         return contents;
    }
}
