/*
 * Holds the Greek texts, which ResourceBundle.getBundle picks when the default locale is el_GR.
 * Any key missing here is looked up in the parent MessagesBundle.
 */
package gr.minovel.gaia.worldmap;

import java.util.ListResourceBundle;

/**
 * Bundle class for the Greek locale.
 */
public class MessagesBundle_el_GR extends ListResourceBundle
{
	/**
	 * Returns the static table below, in the same way as the English bundle.
	 */
	public Object[][] getContents()
	{return contents;}

	/**
	 * Has every English key plus Cut, Copy and Paste. LambdaLabel and PhiLabel give the symbols λ=
	 * and φ=, where English gives long= and lat=.
	 */
	static final Object[][] contents=
	{
		{"info",new String[]{
			"\nΤμήμα του εκπαιδευτικού λογισμικού Γαία-ΙΙ",
			"(http://www.edu-software.example/gaia)",
			"Copyright 2000-2001 Example Labs",
			"\nΣυγγραφέας: Jane Doe (jane.doe@mail.example)"
			}
		},
		{"name","Παγκόσμιος Χάρτης"},
		{"title","Ψηφίδα Παγκόσμιου Χάρτη"},
		{"ZoomPlug","Μεγέθυνση"},
		{"LocationPlug","Τοποθεσία"},
		{"LambdaPlug","Γεωγραφικό μήκος"},
		{"PhiPlug","Γεωγραφικό πλάτος"},
		{"DirectionPlug","Κατεύθυνση"},
		{"MapName","Χάρτης"},
		{"ExplorerName","Εξερευνητής"},
		{"LambdaLabel","λ="},
		{"PhiLabel","φ="},
		{"Load","Ανάγνωση χάρτη"},
		{"Save","Αποθήκευση χάρτη"},
		{"EditMapImage","Επεξεργασία εικόνας χάρτη"},
		{"EditExplorerImage","Επεξεργασία εικόνας επιλεγμένου εξερευνητή"},
		{"AddExplorer","Προσθήκη νέου εξερευνητή"},
		{"RemoveExplorer","Αφαίρεση επιλεγμένου εξερευνητή"},
		{"RemoveExplorers","Αφαίρεση όλων των εξερευνητών"},
		{"Cut","Αποκοπή"},
		{"Copy","Αντιγραφή"},
		{"Paste","Επικόλληση"},
		{"tipLatLines","Εμφάνιση/απόκρυψη γεωγραφικών παραλλήλων"},
		{"tipLongLines","Εμφάνιση/απόκρυψη γεωγραφικών μεσημβρινών"},
		{"tipTraces","Εμφάνιση/απόκρυψη ιχνών ως σταυρονήματα"},
		{"tipTrajectories","Εμφάνιση/απόκρυψη πορειών"},
		{"tipLambda","Γεωγραφικό μήκος"},
		{"tipPhi","Γεωγραφικό πλάτος"}
	};
}
