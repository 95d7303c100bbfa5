/*
 * Lets Logo scripts set, read and save the VRML source of components that implement AsVRML. setup
 * registers GAIA.SETVRML, GAIA.VRML and GAIA.SAVEVRML and keeps the machine every lookup needs, so
 * it must run first. SETVRML and SAVEVRML pass their one input, as text, to every component told.
 * VRML returns the first component's path or URL as a word.
 */
package gr.elrerix.gaia.scripting.logo;

import gr.elrerix.gaia.scripting.AsVRML;

import virtuoso.logo.Console;
import virtuoso.logo.InterpEnviron;
import virtuoso.logo.LanguageException;
import virtuoso.logo.LogoObject;
import virtuoso.logo.LogoVoid;
import virtuoso.logo.LogoWord;
import virtuoso.logo.Machine;
import virtuoso.logo.MyMachine;
import virtuoso.logo.PrimitiveGroup;
import virtuoso.logo.SetupException;

public class VRMLPrimitives extends PrimitiveGroup {

	private MyMachine myMachine;
	private Console console;

	protected void setup(Machine m, Console c) throws SetupException {
		registerPrimitive("GAIA.SETVRML",
		  		  	"pSETVRML", 1);
		registerPrimitive("GAIA.VRML",
				"pVRML", 0);

		// Takes one input, the target name, which is handed to saveVRML.
		registerPrimitive("GAIA.SAVEVRML",
				"pSAVEVRML", 1);

		myMachine = (MyMachine) m;
		console = c;
		if (c != null)
			c.putSetupMessage(
				"Loaded Gaia's vrml primitives");
	}
	
    private java.util.Vector getListeners() {
        // The AsVRML Class is resolved by name on first use and cached in the static field.
        return myMachine.componentPrimitives.getComponentsToTell(asVRMLClass != null ? asVRMLClass : (asVRMLClass = classOf("gr.elrerix.gaia.scripting.AsVRML")));
    }

    private AsVRML getFirstListener() throws LanguageException {
        return (AsVRML) myMachine.componentPrimitives.getFirstComponentToTell(asVRMLClass != null ? asVRMLClass : (asVRMLClass = classOf("gr.elrerix.gaia.scripting.AsVRML")));
    }
	/*Start getters and setters*/
	//VRML
	public final LogoObject pSAVEVRML(InterpEnviron local,
		  LogoObject [] inputs) throws LanguageException {

		testNumParams (inputs, 1);
		// The input's text is used as is, and each told component is asked to save under this same
		// name, in list order.
		String filename = inputs[0].toString();
		java.util.Vector v = getListeners();
		for (int i = 0; i < v.size(); i++) {
			((AsVRML) v.elementAt(i)).saveVRML(filename);
		}
		return LogoVoid.obj;
	}

	//VRML
	public final LogoObject pSETVRML(InterpEnviron local,
		  LogoObject [] inputs) throws LanguageException {

		testNumParams (inputs, 1);
		// No check is made on the text here; treating it as a path or a URL is left to each
		// component.
		String filepath = inputs[0].toString();
		java.util.Vector v = getListeners();
		for (int i = 0; i < v.size(); i++) {
			((AsVRML) v.elementAt(i)).setVRMLPathOrURL(filepath);
		}
		return LogoVoid.obj;
	}
	
	public final LogoObject pVRML(InterpEnviron local,
	 	 		  LogoObject [] inputs) throws LanguageException {
		testNumParams (inputs, 0);
	 	// Reads only the first AsVRML component told.
	 	return new LogoWord(getFirstListener().getVRMLPathOrURL());
	}
	
/*End getters and setters*/
	static java.lang.Class asVRMLClass = null;

/**
* Converts the name of a class into its Class object,
* rethrowing ClassNotFoundException as NoClassDefFoundError.
*/

   static Class classOf (String name) {
     try {
         return Class.forName(name);
     }
     catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
     }
   } /* classOf */
}
