/*
 * Makes the day, month and year of date components readable and writable from Logo scripts. setup
 * registers each GAIA primitive against a method of this class and stores the machine. Every
 * primitive then looks up its targets through myMachine.componentPrimitives, so setup must run
 * first. Setters truncate their one input to int and write it to every AsDate component currently
 * told. Getters read the first such component and return the value as a LogoWord.
 */
package gr.elrerix.gaia.scripting.logo;

import gr.elrerix.gaia.scripting.AsDate;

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

public class DatePrimitives extends PrimitiveGroup {

	private MyMachine myMachine;
	private Console console;

	protected void setup(Machine m, Console c) throws SetupException {
		// Each call names the Logo primitive, the method below that runs it, and its input count:
		// 1 for a setter, 0 for a getter.
		registerPrimitive("GAIA.SETDAY",
				"pSETDAY", 1);
		registerPrimitive("GAIA.DAY",
				"pDAY", 0);
		registerPrimitive("GAIA.SETMONTH",
		  		  	"pSETMONTH", 1);
		registerPrimitive("GAIA.MONTH",
		  		  	"pMONTH", 0);
		registerPrimitive("GAIA.SETYEAR",
		  		"pSETYEAR", 1);
		registerPrimitive("GAIA.YEAR",
		  		"pYEAR", 0);
		// The cast assumes the interpreter passes a MyMachine; its componentPrimitives supplies
		// every component list used here.
		myMachine = (MyMachine) m;
		console = c;
		if (c != null)
			c.putSetupMessage(
				"Loaded Gaia's Date primitives");
	}
	
    private java.util.Vector getListeners() {
        // On the first call, the AsDate Class is resolved by name and cached in the static field;
        // all instances reuse it afterwards.
        return myMachine.componentPrimitives.getComponentsToTell(asDateClass != null ? asDateClass : (asDateClass = classOf("gr.elrerix.gaia.scripting.AsDate")));
    }

    private AsDate getFirstListener() throws LanguageException {
        // Only one component comes back, so each getter reports the first told date component
        // alone.
        return (AsDate) myMachine.componentPrimitives.getFirstComponentToTell(asDateClass != null ? asDateClass : (asDateClass = classOf("gr.elrerix.gaia.scripting.AsDate")));
    }
	/*Start getters and setters*/
	//Date 
	public final LogoObject pSETDAY(InterpEnviron local,
	 		  LogoObject [] inputs) throws LanguageException {

	 	    testNumParams (inputs, 1);
	 	    // The cast drops any fraction, so an input of 15.9 sets day 15; no range check is made
	 	    // here, so a day of 40 is passed on unchanged.
	 	    int day = (int) inputs[0].toNumber();
	 	    java.util.Vector v = getListeners();
	 	    // The same value goes to every component, in list order; with none told, the loop does
	 	    // nothing and the primitive still returns void.
	 	    for (int i = 0; i < v.size(); i++) {
	 	        	 ((AsDate) v.elementAt(i)).setDay(day);
	 	    }
	 	    return LogoVoid.obj;
	 	  }
	
	public final LogoObject pDAY(InterpEnviron local,
	 	 		  LogoObject [] inputs) throws LanguageException {
	 	    testNumParams (inputs, 0);
	 	    return new LogoWord(getFirstListener().getDay());
	 	}
	
	
	//Date 
	public final LogoObject pSETMONTH(InterpEnviron local,
		 		  LogoObject [] inputs) throws LanguageException {

		    testNumParams (inputs, 1);
		    // Truncated like the day, so 2.5 becomes month 2.
		    int month = (int) inputs[0].toNumber();
		    java.util.Vector v = getListeners();
		    for (int i = 0; i < v.size(); i++) {
		        	 ((AsDate) v.elementAt(i)).setMonth(month);
		    }
		    return LogoVoid.obj;
		  }
		
		public final LogoObject pMONTH(InterpEnviron local,
		 	 		  LogoObject [] inputs) throws LanguageException {
		 	    testNumParams (inputs, 0);
		 	    return new LogoWord(getFirstListener().getMonth());
		 	}
	
	//Date 
	public final LogoObject pSETYEAR(InterpEnviron local,
		 		  LogoObject [] inputs) throws LanguageException {

		    testNumParams (inputs, 1);
		    // Truncated the same way before it reaches every component.
		    int year = (int) inputs[0].toNumber();
		    java.util.Vector v = getListeners();
		    for (int i = 0; i < v.size(); i++) {
		        	 ((AsDate) v.elementAt(i)).setYear(year);
		    }
		    return LogoVoid.obj;
		  }
		
		public final LogoObject pYEAR(InterpEnviron local,
				 	 		  LogoObject [] inputs) throws LanguageException {
				    testNumParams (inputs, 0);
				    return new LogoWord(getFirstListener().getYear());
				}
/*End getters and setters*/
	static java.lang.Class asDateClass = null;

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
