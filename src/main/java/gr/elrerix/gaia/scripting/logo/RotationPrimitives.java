/*
 * Lets Logo scripts set and read the rotation of components that implement AsRotation. setup
 * registers GAIA.SETROTATION and GAIA.ROTATION and stores the machine used by both listener
 * lookups, so it must run before either primitive. The setter writes its one number to every
 * rotation component told. The getter returns the first component's rotation as a word.
 */
package gr.elrerix.gaia.scripting.logo;

import gr.elrerix.gaia.scripting.AsRotation;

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

public class RotationPrimitives extends PrimitiveGroup {

	private MyMachine myMachine;
	private Console console;

	protected void setup(Machine m, Console c) throws SetupException {
		registerPrimitive("GAIA.SETROTATION",
		  		  	"pSETROTATION", 1);
		registerPrimitive("GAIA.ROTATION",
		  		  	"pROTATION", 0);
		// Assigned only here; getListeners and getFirstListener dereference it.
		myMachine = (MyMachine) m;
		console = c;
		if (c != null)
			c.putSetupMessage(
				"Loaded Gaia's rotation primitives");
	}
	
    private java.util.Vector getListeners() {
        // The AsRotation Class is resolved by name once and then reused from the static field,
        // which all instances share.
        return myMachine.componentPrimitives.getComponentsToTell(asRotationClass != null ? asRotationClass : (asRotationClass = classOf("gr.elrerix.gaia.scripting.AsRotation")));
    }

    private AsRotation getFirstListener() throws LanguageException {
        return (AsRotation) myMachine.componentPrimitives.getFirstComponentToTell(asRotationClass != null ? asRotationClass : (asRotationClass = classOf("gr.elrerix.gaia.scripting.AsRotation")));
    }
	/*Start getters and setters*/
	//Rotation
	public final LogoObject pSETROTATION(InterpEnviron local,
	 		  LogoObject [] inputs) throws LanguageException {

	 	    testNumParams (inputs, 1);
	 	    // Unlike the date primitives, the value keeps its fraction, so 12.5 reaches each
	 	    // component as 12.5.
	 	    double rotation = inputs[0].toNumber();
	 	    java.util.Vector v = getListeners();
	 	    // With no rotation component told, nothing is set and void is still returned.
	 	    for (int i = 0; i < v.size(); i++) {
	 	        	 ((AsRotation) v.elementAt(i)).setRotation(rotation);
	 	    }
	 	    return LogoVoid.obj;
	 	  }
	
	public final LogoObject pROTATION(InterpEnviron local,
	 	 		  LogoObject [] inputs) throws LanguageException {
	 	    testNumParams (inputs, 0);
	 	    // Only the first component is read, even when several are told.
	 	    return new LogoWord(getFirstListener().getRotation());
	 	}
	
/*End getters and setters*/
	static java.lang.Class asRotationClass = null;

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
