/*
 * Exposes four numeric properties of components implementing AsEratosthenes (F1, H1, F2 and H2) to
 * Logo scripts as eight primitives, a setter and a getter for each. setup registers the handlers
 * and keeps the machine. Each setter broadcasts its number to every component the machine
 * currently tells, and each getter reads the value from the first such component only. The four
 * pairs differ only in which interface accessor they call.
 */
package gr.minovel.gaia.scripting.logo;

import gr.minovel.gaia.scripting.AsEratosthenes;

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
 * Primitives for scripting Eratosthenes.
 */
public class EratosthenesPrimitives extends PrimitiveGroup {
    /**
     * Set in setup and read by both listener helpers, so setup has to come before any handler.
     */
    MyMachine myMachine;
    Console console;
    
    protected void setup(Machine machine, Console console) throws SetupException {
        // Setters take one input and getters none; these counts match the testNumParams checks in
        // the handlers.
        registerPrimitive("GAIA.SETF1", "pSETF1", 1);
        registerPrimitive("GAIA.F1", "pF1", 0);
        registerPrimitive("GAIA.SETH1", "pSETH1", 1);
        registerPrimitive("GAIA.H1", "pH1", 0);
        registerPrimitive("GAIA.SETF2", "pSETF2", 1);
        registerPrimitive("GAIA.F2", "pF2", 0);
        registerPrimitive("GAIA.SETH2", "pSETH2", 1);
        registerPrimitive("GAIA.H2", "pH2", 0);
        this.myMachine = (MyMachine)machine;
        this.console = console;
        // A null console skips the load message.
        if (console != null) console.putSetupMessage("Loaded Gaia's Eratosthenes primitives");
    }
    
    /**
     * Lazily filled with the AsEratosthenes Class on first use, then shared by both helpers and
     * all instances.
     */
    static Class asEratosthenesClass;
    
    /**
     * Returns the components to tell, looked up by the cached class; the setters cast each element
     * to AsEratosthenes.
     */
    private Vector getListeners() {
        return myMachine.componentPrimitives.getComponentsToTell(
            (asEratosthenesClass == null ?
                (asEratosthenesClass = loadClass("gr.minovel.gaia.scripting.AsEratosthenes")) : asEratosthenesClass));
    }
    
    /**
     * Used by the four getters; the declared LanguageException can only come from
     * getFirstComponentToTell, since loadClass fails with an error.
     */
    private AsEratosthenes getFirstListener() throws LanguageException {
        return (AsEratosthenes)myMachine.componentPrimitives.getFirstComponentToTell(
            (asEratosthenesClass == null ?
                (asEratosthenesClass = loadClass("gr.minovel.gaia.scripting.AsEratosthenes")) : asEratosthenesClass));
    }
    
    public final LogoObject pSETF1(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            // Rejects a call with the wrong input count before stack[0] is touched.
            testNumParams(stack, 1);
            double fValue = (double)stack[0].toNumber();
            Vector componentsToTell = getListeners();
            // For example, GAIA.SETF1 30 with two components told sets F1 to 30 on both; with
            // none, nothing changes and void is still returned.
            for (int i = 0; i<componentsToTell.size(); i++) {
                ((AsEratosthenes)componentsToTell.elementAt(i)).setF1(fValue);
            }
            return LogoVoid.obj;
    }
    
    public final LogoObject pF1(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            // Reads only the first component, so if the told components hold different F1 values,
            // the others are not seen.
            return new LogoWord(getFirstListener().getF1());
    }
    
    public final LogoObject pSETH1(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 1);
            // Same pattern as the F1 setter, for H1.
            double hValue = (double)stack[0].toNumber();
            Vector componentsToTell = getListeners();
            for (int i = 0; i<componentsToTell.size(); i++) {
                ((AsEratosthenes)componentsToTell.elementAt(i)).setH1(hValue);
            }
            return LogoVoid.obj;
    }
    
    public final LogoObject pH1(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            return new LogoWord(getFirstListener().getH1());
    }
    
    public final LogoObject pSETF2(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 1);
            // Same broadcast as for F1, but routed to setF2.
            double fValue = (double)stack[0].toNumber();
            Vector componentsToTell = getListeners();
            for (int i = 0; i<componentsToTell.size(); i++) {
                ((AsEratosthenes)componentsToTell.elementAt(i)).setF2(fValue);
            }
            return LogoVoid.obj;
    }
    
    public final LogoObject pF2(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            return new LogoWord(getFirstListener().getF2());
    }
    
    public final LogoObject pSETH2(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 1);
            // H2 counterpart of the H1 setter.
            double hValue = (double)stack[0].toNumber();
            Vector componentsToTell = getListeners();
            for (int i = 0; i<componentsToTell.size(); i++) {
                ((AsEratosthenes)componentsToTell.elementAt(i)).setH2(hValue);
            }
            return LogoVoid.obj;
    }
    
    public final LogoObject pH2(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            // As with the other getters, only the first component is read.
            return new LogoWord(getFirstListener().getH2());
    }
    
    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError, an unchecked error, so the helpers
     * need no throws clause for a missing interface.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
