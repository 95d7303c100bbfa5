/*
 * Lets Logo scripts set and read a component's lambda and phi values, or set both at once, through
 * primitives that also answer to longitude and latitude alias names. setup registers the five
 * handlers and five aliases and keeps the machine. Setters broadcast to every component the
 * machine tells as AsLambdaPhi, and getters read only the first. The combined setter uses
 * AsLambdaPhi2's single call where a component has it, and falls back to two separate calls
 * otherwise.
 */
package gr.minovel.gaia.scripting.logo;

import gr.minovel.gaia.scripting.AsLambdaPhi;
import gr.minovel.gaia.scripting.AsLambdaPhi2;

import java.util.Vector;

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

/**
 * Primitives for scripting a component's lambda/phi coordinates.
 */
public class LambdaPhiPrimitives extends PrimitiveGroup {
    /**
     * Set in setup and dereferenced by both helpers, so handlers rely on setup having run.
     */
    MyMachine myMachine;
    Console console;
    
    protected void setup(Machine machine, Console console) throws SetupException {
        // Five handlers are registered by method name, with their input counts.
        registerPrimitive("GAIA.SETLAMBDA", "pSETLAMBDA", 1);
        registerPrimitive("GAIA.LAMBDA", "pLAMBDA", 0);
        registerPrimitive("GAIA.SETPHI", "pSETPHI", 1);
        registerPrimitive("GAIA.PHI", "pPHI", 0);
        registerPrimitive("GAIA.SETPHILAMBDA", "pSETPHILAMBDA", 2);
        // This form names an already registered primitive instead of a method, so each alias runs
        // the matching handler: longitude maps to lambda and latitude to phi.
        registerPrimitive("GAIA.SETLONGITUDE", this, "GAIA.SETLAMBDA");
        registerPrimitive("GAIA.LONGITUDE", this, "GAIA.LAMBDA");
        registerPrimitive("GAIA.SETLATITUDE", this, "GAIA.SETPHI");
        registerPrimitive("GAIA.LATITUDE", this, "GAIA.PHI");
        // GAIA.SETLATLONG keeps the handler's input order, latitude (phi) first and then longitude
        // (lambda).
        registerPrimitive("GAIA.SETLATLONG", this, "GAIA.SETPHILAMBDA");
        this.myMachine = (MyMachine)machine;
        this.console = console;
        if (console != null) console.putSetupMessage("Loaded Gaia's LambdaPhi primitives");
    }
    
    /**
     * Lazily filled with the AsLambdaPhi Class and reused by both helpers across instances.
     */
    static Class asLambdaPhiClass;
    
    /**
     * The lookup uses AsLambdaPhi, not AsLambdaPhi2, so the combined setter receives components of
     * both kinds and tells them apart itself.
     */
    private Vector getListeners() {
        return myMachine.componentPrimitives.getComponentsToTell(
            (asLambdaPhiClass == null ?
                (asLambdaPhiClass = loadClass("gr.minovel.gaia.scripting.AsLambdaPhi")) : asLambdaPhiClass));
    }
    
    /**
     * Backs the two getters; its LanguageException can only come from getFirstComponentToTell.
     */
    private AsLambdaPhi getFirstListener() throws LanguageException {
        return (AsLambdaPhi)myMachine.componentPrimitives.getFirstComponentToTell(
            (asLambdaPhiClass == null ?
                (asLambdaPhiClass = loadClass("gr.minovel.gaia.scripting.AsLambdaPhi")) : asLambdaPhiClass));
    }
    
    public final LogoObject pSETLAMBDA(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            // The count is checked before stack[0] is read.
            testNumParams(stack, 1);
            double lambdaValue = (double)stack[0].toNumber();
            Vector componentsToTell = getListeners();
            // Each told component gets the same lambda; with none, the call does nothing and
            // returns void.
            for (int i = 0; i<componentsToTell.size(); i++) {
                ((AsLambdaPhi)componentsToTell.elementAt(i)).setLambda(lambdaValue);
            }
            return LogoVoid.obj;
    }
    
    public final LogoObject pLAMBDA(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            // Only the first component is read, and the same holds for GAIA.LONGITUDE.
            return new LogoWord(getFirstListener().getLambda());
    }
    
    public final LogoObject pSETPHI(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            // The phi setter follows the lambda setter, broadcasting to every told component.
            testNumParams(stack, 1);
            double phiValue = (double)stack[0].toNumber();
            Vector componentsToTell = getListeners();
            for (int i = 0; i<componentsToTell.size(); i++) {
                ((AsLambdaPhi)componentsToTell.elementAt(i)).setPhi(phiValue);
            }
            return LogoVoid.obj;
    }
    
    public final LogoObject pPHI(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            // Only the first component is read, including through GAIA.LATITUDE.
            return new LogoWord(getFirstListener().getPhi());
    }
    
    public final LogoObject pSETPHILAMBDA(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 2);
            // Inputs are phi first, then lambda, so GAIA.SETPHILAMBDA 40 23 sets phi to 40 and
            // lambda to 23.
            double phiValue = (double)stack[0].toNumber();
            double lambdaValue = (double)stack[1].toNumber();
            Vector componentsToTell = getListeners();
            // Listeners that implement AsLambdaPhi2 get the combined setter; the others get the
            // separate phi and lambda setters.
            for (int i = 0; i<componentsToTell.size(); i++) {
                Object component = componentsToTell.elementAt(i);
                // In the fallback, phi is set before lambda, so between the two calls the
                // component holds the new phi with its old lambda.
                if (component instanceof AsLambdaPhi2) {
                    ((AsLambdaPhi2)component).setPhiLambda(phiValue, lambdaValue);
                } else {
                    ((AsLambdaPhi)component).setPhi(phiValue);
                    ((AsLambdaPhi)component).setLambda(lambdaValue);
                }
            }
            return LogoVoid.obj;
    }
    
    /**
     * Converts ClassNotFoundException into an unchecked error so the helpers declare nothing for
     * it.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
