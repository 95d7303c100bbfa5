/*
 * Lets Logo scripts select an item in components implementing HasSelectableItems and read back the
 * selected item, its index and the item count. setup registers four handlers plus one alias and
 * keeps the machine used to find the components to tell. The setter broadcasts to every told
 * component and chooses selection by index or by text from whether its input converts to an
 * integer. The three getters read only the first component.
 */
package gr.minovel.gaia.scripting.logo;

import gr.minovel.gaia.scripting.HasSelectableItems;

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
 * Primitives for scripting selectable items, e.g. menus.
 */
public class SelectableItemsPrimitives extends PrimitiveGroup {
    /**
     * Assigned in setup; both helpers dereference it, so setup must precede any handler.
     */
    MyMachine myMachine;
    Console console;
    
    protected void setup(Machine machine, Console console) throws SetupException {
        registerPrimitive("GAIA.SETSELECTEDITEM", "pSETSELECTEDITEM", 1);
        // GAIA.SELECTITEM is another name that runs the same handler as GAIA.SETSELECTEDITEM.
        registerPrimitive("GAIA.SELECTITEM", this, "GAIA.SETSELECTEDITEM");
        registerPrimitive("GAIA.SELECTEDITEM", "pSELECTEDITEM", 0);
        registerPrimitive("GAIA.SELECTEDITEMINDEX", "pSELECTEDITEMINDEX", 0);
        registerPrimitive("GAIA.SELECTABLEITEMSCOUNT", "pSELECTABLEITEMSCOUNT", 0);
        this.myMachine = (MyMachine)machine;
        this.console = console;
        // A null console means no load message is printed.
        if (console != null) console.putSetupMessage("Loaded Gaia's SelectableItems primitives");
    }
    
    /**
     * Lazily filled with the HasSelectableItems Class and shared by both helpers across instances.
     */
    static Class hasSelectableItemsClass;
    
    private Vector getListeners() {
        return myMachine.componentPrimitives.getComponentsToTell(
            (hasSelectableItemsClass == null ?
                (hasSelectableItemsClass = loadClass("gr.minovel.gaia.scripting.HasSelectableItems")) : hasSelectableItemsClass));
    }
    
    /**
     * Serves the three getters; the declared LanguageException can only come from
     * getFirstComponentToTell.
     */
    private HasSelectableItems getFirstListener() throws LanguageException {
        return (HasSelectableItems)myMachine.componentPrimitives.getFirstComponentToTell(
            (hasSelectableItemsClass == null ?
                (hasSelectableItemsClass = loadClass("gr.minovel.gaia.scripting.HasSelectableItems")) : hasSelectableItemsClass));
    }
    
    public final LogoObject pSETSELECTEDITEM(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            // The count is checked before the input is converted.
            testNumParams(stack, 1);
            Vector componentsToTell = getListeners();
            //check if it's a string or number
            boolean isIndex = true;
            int index = 0;
            String text = "";
            // An input that toInteger accepts selects by index, so 2 calls setSelectedItemIndex(2)
            // on each component; if toInteger throws, the input's toString text is used, so a word
            // such as OPEN calls setSelectedItem with that text.
            try {
                index = (int)stack[0].toInteger();
            } catch (Exception e) {
                isIndex = false;
                text = stack[0].toString();
            }
            // The choice is made once per call, so every component receives the same kind of
            // selection.
            if (isIndex) {
                for (int i = 0; i<componentsToTell.size(); i++) {
                    ((HasSelectableItems)componentsToTell.elementAt(i)).setSelectedItemIndex(index);
                }
            } else {
                for (int i = 0; i<componentsToTell.size(); i++) {
                    ((HasSelectableItems)componentsToTell.elementAt(i)).setSelectedItem(text);
                }
            }
            return LogoVoid.obj;
    }
    
    public final LogoObject pSELECTEDITEM(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            String selectedItem = getFirstListener().getSelectedItem();
            // A null selection is returned as an empty word instead of null.
            return new LogoWord(selectedItem != null ? selectedItem : "");
    }
    
    public final LogoObject pSELECTEDITEMINDEX(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            // The index, like the count below, comes from the first component only.
            return new LogoWord(getFirstListener().getSelectedItemIndex());
    }
    
    public final LogoObject pSELECTABLEITEMSCOUNT(
        InterpEnviron env,
        LogoObject[] stack)
        throws LanguageException {
            testNumParams(stack, 0);
            // With several components told, only the first one's count is reported.
            return new LogoWord(getFirstListener().getSelectableItemsCount());
    }
    
    /**
     * Wraps ClassNotFoundException as an unchecked NoClassDefFoundError, so the lookup helpers
     * need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
