/*
 * Offers the predefined AWT cursors as choices in a tagged property editor. A static block fills
 * parallel cursor and name arrays, the constructor hands both to the superclass, and register()
 * resolves both classes by name and installs this editor for Cursor with PropertyEditorManager.
 */
package gr.norrinex.eslate.utils;

import java.awt.Cursor;
import java.beans.PropertyEditorManager;

//-----------------------------------------------------------------------------------------
public class CursorPropertyEditor extends TaggedObjectPropertyEditor
{
	protected static Cursor[] cursors  = new Cursor[14];
    protected static String[] names    = new String[14];
    
    static
    {
       // AWT predefined cursor types run from 0 to 13, so the arrays' length of 14 covers each
       // type; a larger size would make getPredefinedCursor throw IllegalArgumentException.
       for (int i = 0; i < cursors.length; i++)
       {
           Cursor c = Cursor.getPredefinedCursor(i);
           cursors[i] = c;
           names[i]   = c.getName();
       }
    }

//-----------------------------------------------------------------------------------------
public CursorPropertyEditor() 
{
    // Passing names makes the tags the cursors' own names, not their toString() values.
    super("cursor",cursors,names);
}
//-----------------------------------------------------------------------------------------
public static void register() 
{
    // Each class is looked up only on the first call and then kept in its static field.
    cursorClass = (cursorClass==null ? cursorClass=classForName("java.awt.Cursor") : cursorClass);
    editorClass = (editorClass==null ? editorClass=classForName("gr.norrinex.eslate.utils.CursorPropertyEditor") : editorClass);
    PropertyEditorManager.registerEditor(cursorClass,editorClass);
}
//-----------------------------------------------------------------------------------------
static Class classForName(String className) 
{
    Class spc = null;
    try
    {
        spc = Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
        // Turns the checked exception into an Error, so callers of register() need not catch it.
        throw new NoClassDefFoundError(ex.getMessage());
    }
    return spc;
}
//-----------------------------------------------------------------------------------------

static Class cursorClass;
static Class editorClass;

}
