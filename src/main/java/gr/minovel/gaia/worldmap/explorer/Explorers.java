package gr.minovel.gaia.worldmap.explorer;

import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.scripting.HasName;
import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.minovel.gaia.plugable.HasESlateHandle;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Vector;

/** The <code>Explorers</code> class wraps a Vector of explorers that
  * can be saved/restored as a unit. It has a set of methods for modifying the
  * contained explorers.
  * @see Explorer
  */

public class Explorers extends AbstractCollection implements Externalizable {

  //The Eslate handle of the owner
  private ESlateHandle handle;
  /**
   * Saved explorer collections record this value; changing it makes streams written earlier fail
   * to load with InvalidClassException.
   */
  static final long serialVersionUID = 799745L;
  
  /** The explorers property identifier */
  public static final String EXPLORERS_PROPERTY = "explorers";

  /** Constructs an <code>Explorers</code>.*/
  public Explorers() {
  }

  /** Constructs an <code>Explorers</code> consisting of the specified
    * explorers.
    * @param explorers the explorers to add
    * @see Explorer */
  public Explorers(IExplorer[] explorers) {
    // A null array throws NullPointerException and a null element throws IllegalArgumentException
    // through add. Elements added before the failing one stay in the collection.
    addExplorers(explorers);
  }

  /** Sets the explorers of this collection.
    * @param theExplorers the explorers to set */
  public void setExplorersArray(IExplorer[] theExplorers) {
    // clear() removes through ExplorersIterator.remove, so every current explorer is disposed
    // first. An explorer passed in again is therefore disposed and then re-added.
    clear();
    addExplorers(theExplorers);
  }

  /** Returns the explorers of this collection.
    * @return the explorers of this collection */
  public IExplorer[] getExplorersArray() {
    // Vector.toArray yields an Object[], so the elements are copied into a fresh IExplorer[].
    // Changing the returned array does not change the collection.
    Object o[] = explorers.toArray();
    int count = o.length;
    IExplorer e[] = new IExplorer[count];
    System.arraycopy(o, 0, e, 0, count);
    return e;
  }

  /** Gets the number of explorers of this collection.
    * @return the number of the contained explorers */
  public int getExplorersCount() {
    return explorers.size();
  }

  /** Increases or decreases the number of the explorers of this collection.
    * It increases the number by creating explorers and decreases it by
    * removing explorers starting with the last one.
    * @param count the new number of the explorers */
  public void setExplorersCount(int count) {
    int currentCount = getExplorersCount();
    // The first loop runs count - currentCount times, e.g. from 2 to 5 it creates 3 explorers. The
    // second runs currentCount - count times, e.g. from 5 to 3 it disposes the last 2. A negative
    // count empties the collection.
    for (int i = count; i-- > currentCount;)
    	addExplorer(new Explorer());
    for (int i = currentCount; i-- > Math.max(count, 0);)
      removeExplorer((IExplorer)(explorers.lastElement()));
  }

  /** Gets the names of the explorers of this collection.
    * @return the names of the contained explorers */
  public String[] getExplorerNames() {
    int count = explorers.size();
    String[] names = new String[count];
    for (int i = 0; i < count; i++)
      names[i] = ((IExplorer)(explorers.elementAt(i))).getName();
    return names;
  }

  /** Sets the names of the explorers of this collection.
    * @param names the new names of the explorers */
  public void setExplorerNames(String[] names) {
    if (names == null)
      return;
    // Extra names are ignored and explorers beyond names.length keep their names. A null array
    // changes nothing.
    int count = Math.min(names.length, getExplorersCount());
    for (int i = 0; i < count; i++)
      ((HasName)getExplorer(i)).setName(names[i]);
  }

  /** Brings the given explorer to the front position.
    * @param explorer the explorer to bring to the front */
  public void bringToFront(IExplorer explorer) {
    // The end of the vector is the front position and index 0 is the back. An explorer not already
    // contained is inserted as well, without receiving the handle.
    if (explorer == null)
      return;
    explorers.remove(explorer);
    explorers.add(explorer);
  }

  /** Sends the given explorer to the back position.
    * @param explorer the explorer to send to the back */
  public void sendToBack(IExplorer explorer) {
    if (explorer == null)
      return;
    explorers.remove(explorer);
    explorers.insertElementAt(explorer, 0);
  }

  /**
   * readExternal reads the vector back under the same key, so the key and map layout must stay in
   * step with it.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
	ESlateFieldMap properties = new ESlateFieldMap("2.0");
   	properties.put(EXPLORERS_PROPERTY, explorers);
   	out.writeObject(properties);
  }

  public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {
	ESlateFieldMap properties = (ESlateFieldMap)in.readObject();
	// The current explorers are disposed before the loaded vector replaces them. The loaded
	// explorers are not passed the handle here.
	clear();
   	explorers = (Vector) properties.get(EXPLORERS_PROPERTY);
  }
	
  /** Finds an explorer by name.
    * @param name the name of the explorer to find 
    * @return the desired explorer or null */
  public IExplorer findExplorer(String name) {
    if (name == null)
      return null;
    for (Iterator i = explorers.iterator(); i.hasNext();) {
      // Returns the first explorer in vector order whose name equals the argument. Explorers with
      // a null name never match.
      IExplorer e = (IExplorer)(i.next());
      if (name.equals(e.getName()))
        return e;
    }
    return null;
  }

  /** Returns the explorer at the given index.
    * @param index the index of the explorer to get
    * @return the explorer at the given index */
  public IExplorer getExplorer(int index) {
    // An index out of range gives null rather than an exception.
    if (index >= 0 && index < explorers.size())
      return (IExplorer)(explorers.elementAt(index));
    return null;
  }

  /** Returns the index of the given explorer in the collection.
    * @param explorer the explorer to look up
    * @return the index of the explorer */
  public int getExplorerIndex(IExplorer explorer) {
    // Returns -1 when the explorer is absent. Matching uses equals.
    return explorers.indexOf(explorer);
  }

  /** Adds the given explorers to this collection. */
  public void addExplorers(IExplorer[] theExplorers) {
    // Each element goes through add, so only IExplorer instances are accepted.
    for (int i = 0, count = theExplorers.length; i < count; i++)
      add(theExplorers[i]);
  }

  /** Removes the given explorer from the collection.
    * @param explorer the explorer to remove */
  public void removeExplorer(IExplorer explorer) {
    if (explorer == null)
      return;
    // dispose is called even when the explorer was not in the collection.
    explorers.remove(explorer);
    explorer.dispose();
  }

  /** Adds the given explorer to this collection.
    * @param explorer the explorer to add */
  public boolean addExplorer(IExplorer explorer) {
    // Without an owner handle the explorer gets none now. setESlateHandle passes it later to
    // everything already contained.
    if (handle != null)
      ((HasESlateHandle)explorer).setESlateHandle(handle);
    return explorers.add(explorer);
  }

  /** Sets the handle of the owner component and passes it to the contained explorers.
    * @param handle the handle of the owner component
    * @see gr.norrinex.eslate.base.ESlateHandle */
  public void setESlateHandle(ESlateHandle handle) {
    // Stored so that explorers added later also receive it.
    this.handle = handle;
    Iterator iterator = iterator();
    while (iterator.hasNext()) 
    {
      IExplorer e = (IExplorer)(iterator.next());
      e.setESlateHandle(handle);
    }
  }

  /**
   * Field initializers run before any constructor body, so addExplorers in the array constructor
   * already sees this vector.
   */
  private Vector explorers = new Vector();

  // Collection implementation
  public boolean add(Object explorer) {
    // Anything that is not an IExplorer, including null, throws IllegalArgumentException, which
    // the Collection contract allows.
    if (explorer instanceof IExplorer)
      return addExplorer((IExplorer)explorer);
    else
      throw new IllegalArgumentException();
  }

  public int size() {
    return explorers.size();
  }

  public Iterator iterator() {
    return new ExplorersIterator();
  }

  /**
   * remove disposes the explorer it drops. Inherited remove, removeAll, retainAll and clear
   * therefore dispose every explorer they take out. Changing the vector during iteration makes the
   * wrapped iterator throw ConcurrentModificationException.
   */
  public class ExplorersIterator implements Iterator {
    private Iterator iterator;
    private IExplorer last;
    public ExplorersIterator() {
      iterator = explorers.iterator();
    }
    public boolean hasNext() {
      return iterator.hasNext();
    }
    public Object next() {
      return (last = (IExplorer)(iterator.next()));
    }
    public void remove() {
      // Runs before dispose, so a remove without next, or a second remove, throws
      // IllegalStateException before last is used.
      iterator.remove();
      last.dispose();
      last = null;
    }
  } //class ExplorersIterator
}
