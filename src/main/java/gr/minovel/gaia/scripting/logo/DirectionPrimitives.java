/*
 * Exposes a component's direction to Logo scripts as one setter primitive and one getter
 * primitive. setup registers both names against their handler methods and keeps the machine that
 * later calls use to find the components being told. The setter pushes one number to every such
 * component that implements HasDirection, while the getter reads only the first.
 */
package gr.minovel.gaia.scripting.logo;

import gr.minovel.gaia.scripting.HasDirection;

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
 * Primitives for scripting a component's direction.
 */
public class DirectionPrimitives extends PrimitiveGroup {
    /**
     * Assigned in setup and dereferenced by both lookup helpers, so setup has to run before any
     * handler is invoked.
     */
    MyMachine myMachine;
    Console console;
    
    protected void setup(Machine machine, Console console) throws SetupException {
        // Each entry maps a Logo name to a handler method by name, with its input count; the same
        // names key the el_GR bundle.
        registerPrimitive("GAIA.SETDIRECTION", "pSETDIRECTION", 1);
        registerPrimitive("GAIA.DIRECTION", "pDIRECTION", 0);
        this.myMachine = (MyMachine)machine;
        this.console = console;
        // The console may be null, in which case setup runs without a load message.
        if (console != null) console.putSetupMessage("Loaded Gaia's Direction primitives");
    }
    
    /**
     * Filled with the HasDirection Class on first lookup by either helper, then reused by every
     * instance.
     */
    static Class hasDirectionClass;
    
    private Vector getListeners() {
        return myMachine.componentPrimitives.getComponentsToTell(
            (hasDirectionClass == null ?
                (hasDirectionClass = loadClass("gr.minovel.gaia.scripting.HasDirection")) : hasDirectionClass));
    }
    
    /**
     * The declared LanguageException can only come from getFirstComponentToTell, since loadClass
     * fails with an error instead; the getter passes it on.
     */
    private HasDirection getFirstListener() throws LanguageException {
        return (HasDirection)myMachine.componentPrimitives.getFirstComponentToTell(
            (hasDirectionClass == null ?
                (hasDirectionClass = loadClass("gr.minovel.gaia.scripting.HasDirection")) : hasDirectionClass));
    }
    
    public final LogoObject pSETDIRECTION(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            // The input count is checked before stack[0] is read.
            testNumParams(stack, 1);
            double directionValue = (double)stack[0].toNumber();
            Vector componentsToTell = getListeners();
            // Every component gets the same value; with none to tell, nothing is set and the call
            // still returns void.
            for (int i = 0; i<componentsToTell.size(); i++) {
                ((HasDirection)componentsToTell.elementAt(i)).setDirection(directionValue);
            }
            return LogoVoid.obj;
    }
    
    public final LogoObject pDIRECTION(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            // Only the first component is asked, so when several are told, the others' directions
            // are not reported.
            return new LogoWord(getFirstListener().getDirection());
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so the lookup helpers need
     * no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
