/*
 * Maps twelve Logo primitives onto AsVector3D components: a setter and a getter each for
 * declination, inclination, vector module and the X, Y and Z constituents. setup registers them
 * and keeps the machine whose componentPrimitives supplies the targets, so it must run before any
 * primitive. Every setter writes its one number to each AsVector3D component currently told, in
 * list order. Every getter reads the first such component and wraps the double in a LogoWord. How
 * setting one quantity affects the others is left to the components.
 */
package gr.elrerix.gaia.scripting.logo;

import gr.elrerix.gaia.scripting.AsVector3D;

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

public class Vector3DPrimitives extends PrimitiveGroup {

	private MyMachine myMachine;
	private Console console;

	/**
	 * Each pair gives the primitive name, the method below that runs it, and its input count: 1
	 * for setters, 0 for getters.
	 */
	protected void setup(Machine m, Console c) throws SetupException {
		registerPrimitive("GAIA.SETDECLINATION",
		  		  	"pSETDECLINATION", 1);
		registerPrimitive("GAIA.DECLINATION",
		  		  	"pDECLINATION", 0);
		registerPrimitive("GAIA.SETINCLINATION",
		  		  	"pSETINCLINATION", 1);
		registerPrimitive("GAIA.INCLINATION",
		  		  	"pINCLINATION", 0);
		registerPrimitive("GAIA.SETVECTOR",
		  		  	"pSETVECTOR", 1);
		registerPrimitive("GAIA.VECTOR",
		  		  	"pVECTOR", 0);
		registerPrimitive("GAIA.SETCONSTITUENTX",
		  		  	"pSETCONSTITUENTX", 1);
		registerPrimitive("GAIA.CONSTITUENTX",
		  		  	"pCONSTITUENTX", 0);
		registerPrimitive("GAIA.SETCONSTITUENTY",
		  		  	"pSETCONSTITUENTY", 1);
		registerPrimitive("GAIA.CONSTITUENTY",
		  		  	"pCONSTITUENTY", 0);
		registerPrimitive("GAIA.SETCONSTITUENTZ",
		  		  	"pSETCONSTITUENTZ", 1);
		registerPrimitive("GAIA.CONSTITUENTZ",
		  		  	"pCONSTITUENTZ", 0);
		// The cast assumes a MyMachine; its componentPrimitives decides which components the
		// primitives act on.
		myMachine = (MyMachine) m;
		console = c;
		if (c != null)
			c.putSetupMessage(
				"Loaded Gaia's Vector3D primitives");
	}
	
    private java.util.Vector getListeners() {
        // On the first call, AsVector3D is resolved by name and cached in the static field; later
        // calls from any instance reuse it.
        return myMachine.componentPrimitives.getComponentsToTell(asVector3DClass != null ? asVector3DClass : (asVector3DClass = classOf("gr.elrerix.gaia.scripting.AsVector3D")));
    }

    private AsVector3D getFirstListener() throws LanguageException {
        // A single component is returned, so every getter below reflects only the first one told.
        return (AsVector3D) myMachine.componentPrimitives.getFirstComponentToTell(asVector3DClass != null ? asVector3DClass : (asVector3DClass = classOf("gr.elrerix.gaia.scripting.AsVector3D")));
    }
	/*Start getters and setters*/
	//Vector3D 
	public final LogoObject pSETDECLINATION(InterpEnviron local,
	 		  LogoObject [] inputs) throws LanguageException {

	 	    testNumParams (inputs, 1);
	 	    // The double is passed on unchanged, with no unit conversion here, so the script must
	 	    // supply whatever unit the component expects.
	 	    double lamda = inputs[0].toNumber();
	 	    java.util.Vector v = getListeners();
	 	    // With no AsVector3D component told, the loop runs zero times and the call still
	 	    // returns void.
	 	    for (int i = 0; i < v.size(); i++) {
	 	        	 ((AsVector3D) v.elementAt(i)).setDeclination(lamda);
	 	    }
	 	    return LogoVoid.obj;
	 	  }
	
	public final LogoObject pDECLINATION(InterpEnviron local,
	 	 		  LogoObject [] inputs) throws LanguageException {
	 	    testNumParams (inputs, 0);
	 	    // Declination of the first component only.
	 	    return new LogoWord(getFirstListener().getDeclination());
	 	}
	
	
	//Vector 3D
	public final LogoObject pSETINCLINATION(InterpEnviron local,
		 		  LogoObject [] inputs) throws LanguageException {

		    testNumParams (inputs, 1);
		    // Passed through as is, like declination.
		    double phi = inputs[0].toNumber();
		    java.util.Vector v = getListeners();
		    for (int i = 0; i < v.size(); i++) {
		        	 ((AsVector3D) v.elementAt(i)).setInclination(phi);
		    }
		    return LogoVoid.obj;
		  }
		
		public final LogoObject pINCLINATION(InterpEnviron local,
		 	 		  LogoObject [] inputs) throws LanguageException {
		 	    testNumParams (inputs, 0);
		 	    // Reports the first component's inclination.
		 	    return new LogoWord(getFirstListener().getInclination());
		 	}
	
	//Vector 3D
	public final LogoObject pSETVECTOR(InterpEnviron local,
		 		  LogoObject [] inputs) throws LanguageException {

		    testNumParams (inputs, 1);
		    // Sets the module: the same number is written to every told component.
		    double vector = inputs[0].toNumber();
		    java.util.Vector v = getListeners();
		    for (int i = 0; i < v.size(); i++) {
		        	 ((AsVector3D) v.elementAt(i)).setVector(vector);
		    }
		    return LogoVoid.obj;
		  }
		
		public final LogoObject pVECTOR(InterpEnviron local,
		 	 		  LogoObject [] inputs) throws LanguageException {
		 	    testNumParams (inputs, 0);
		 	    // Returns the module held by the first component.
		 	    return new LogoWord(getFirstListener().getVector());
		 	}
	
	//Vector 3D
	public final LogoObject pSETCONSTITUENTX(InterpEnviron local,
		 		  LogoObject [] inputs) throws LanguageException {

		    testNumParams (inputs, 1);
		    // Each constituent primitive calls one axis setter only; for example,
		    // GAIA.SETCONSTITUENTX 3 calls setConstituentX(3) on every told component and makes no
		    // Y or Z call.
		    double constituent = inputs[0].toNumber();
		    java.util.Vector v = getListeners();
		    for (int i = 0; i < v.size(); i++) {
		        	 ((AsVector3D) v.elementAt(i)).setConstituentX(constituent);
		    }
		    return LogoVoid.obj;
		  }
		
		public final LogoObject pCONSTITUENTX(InterpEnviron local,
		 	 		  LogoObject [] inputs) throws LanguageException {
		 	    testNumParams (inputs, 0);
		 	    // X of the first component, as a word.
		 	    return new LogoWord(getFirstListener().getConstituentX());
		 	}
	
	//Vector 3D
	public final LogoObject pSETCONSTITUENTY(InterpEnviron local,
		 		  LogoObject [] inputs) throws LanguageException {

		    testNumParams (inputs, 1);
		    // Same pattern as X, for the Y axis.
		    double constituent = inputs[0].toNumber();
		    java.util.Vector v = getListeners();
		    for (int i = 0; i < v.size(); i++) {
		        	 ((AsVector3D) v.elementAt(i)).setConstituentY(constituent);
		    }
		    return LogoVoid.obj;
		  }
		
		public final LogoObject pCONSTITUENTY(InterpEnviron local,
		 	 		  LogoObject [] inputs) throws LanguageException {
		 	    testNumParams (inputs, 0);
		 	    // Y of the first component.
		 	    return new LogoWord(getFirstListener().getConstituentY());
		 	}
	
	//Vector 3D
	public final LogoObject pSETCONSTITUENTZ(InterpEnviron local,
		 		  LogoObject [] inputs) throws LanguageException {

		    testNumParams (inputs, 1);
		    // Same pattern for the Z axis.
		    double constituent = inputs[0].toNumber();
		    java.util.Vector v = getListeners();
		    for (int i = 0; i < v.size(); i++) {
		        	 ((AsVector3D) v.elementAt(i)).setConstituentZ(constituent);
		    }
		    return LogoVoid.obj;
		  }
		
		public final LogoObject pCONSTITUENTZ(InterpEnviron local,
		 	 		  LogoObject [] inputs) throws LanguageException {
		 	    testNumParams (inputs, 0);
		 	    // Z of the first component.
		 	    return new LogoWord(getFirstListener().getConstituentZ());
		 	}
/*End getters and setters*/
	static java.lang.Class asVector3DClass = null;

/**
* Converts the name of a class into its Class object,
* rethrowing ClassNotFoundException as NoClassDefFoundError.
*/

   static Class classOf (String name) {
     try {
         // Runs only until the static field is filled; if the name fails to resolve, the Error
         // surfaces from getListeners or getFirstListener during a primitive call.
         return Class.forName(name);
     }
     catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
     }
   } /* classOf */
}
