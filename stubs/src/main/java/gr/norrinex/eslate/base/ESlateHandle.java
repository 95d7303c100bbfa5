// Stand-in for the component platform: a registered part's handle, holding its unique name,
// info, child handles, listeners and the microworld it lives in.
package gr.norrinex.eslate.base;

import java.util.ArrayList;
import java.util.List;

public class ESlateHandle {
  private final Object part;
  private String componentName;
  private ESlateInfo info;
  private ESlateMicroworld microworld = ESlate.NO_MICROWORLD;
  private ESlateHandle parent;
  private final List<ESlateHandle> children = new ArrayList<>();
  private final List<ESlateListener> listeners = new ArrayList<>();
  private boolean disposed;
  private final List<Pin> pins = new ArrayList<>();
  private final List<MicroworldChangedListener> microworldListeners = new ArrayList<>();

  ESlateHandle(Object part) {
    this.part = part;
  }

  public Object getComponent() { return part; }

  /** The host brings the part's window to the front and gives the part the focus. */
  public void requestTopLevelFocus() {
    if (part instanceof java.awt.Component) {
      java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor((java.awt.Component) part);
      if (w != null)
        w.toFront();
      ((java.awt.Component) part).requestFocus();
    }
  }

  public String getComponentName() { return componentName; }

  /**
   * Names the part. A name that another part of the same microworld holds gets the lowest
   * number that makes it unique appended; listeners hear componentNameChanged.
   */
  public void setUniqueComponentName(String name) throws RenamingForbiddenException {
    if (name == null || name.trim().isEmpty())
      throw new RenamingForbiddenException("A component name may not be empty");
    String unique = name;
    for (int i = 1; nameTaken(unique); i++)
      unique = name + i;
    String old = componentName;
    componentName = unique;
    register();
    if (old == null || !old.equals(unique)) {
      ComponentNameChangedEvent e = new ComponentNameChangedEvent(this, old, unique);
      for (ESlateListener l : new ArrayList<>(listeners))
        l.componentNameChanged(e);
    }
  }

  /** Names are unique in a container's microworld; a part outside every container keeps its own. */
  private boolean nameTaken(String name) {
    if (microworld != ESlate.NO_MICROWORLD)
      for (ESlateHandle h : microworld.getHandles())
        if (h != this && name.equals(h.componentName))
          return true;
    return false;
  }

  private void register() {
    if (microworld != ESlate.NO_MICROWORLD)
      microworld.add(this);
  }

  private void unregister() {
    microworld.remove(this);
  }

  public void setInfo(ESlateInfo info) { this.info = info; }

  public ESlateInfo getInfo() { return info; }

  public void addESlateListener(ESlateListener l) {
    if (!listeners.contains(l))
      listeners.add(l);
  }

  public void removeESlateListener(ESlateListener l) { listeners.remove(l); }

  public ESlateMicroworld getESlateMicroworld() { return microworld; }

  /** The host moves the part into a microworld when a container takes it. */
  public void setESlateMicroworld(ESlateMicroworld mw) {
    unregister();
    microworld = mw == null ? ESlate.NO_MICROWORLD : mw;
    if (componentName != null) {
      try {
        setUniqueComponentName(componentName);
      }
      catch (RenamingForbiddenException e) {
        // the name is not empty, so this does not happen
      }
    }
    for (ESlateHandle child : children)
      child.setESlateMicroworld(mw);
    MicroworldChangedEvent e = new MicroworldChangedEvent(this, microworld);
    for (MicroworldChangedListener l : new ArrayList<>(microworldListeners))
      l.microworldChanged(e);
  }

  public void addMicroworldChangeListener(MicroworldChangedListener l) { microworldListeners.add(l); }

  public void removeMicroworldChangeListener(MicroworldChangedListener l) { microworldListeners.remove(l); }

  private final List<String> primitiveGroups = new ArrayList<>();

  /** Adds a Logo primitive group (a class name) that the part offers besides its own. */
  public void addPrimitiveGroup(String className) {
    if (!primitiveGroups.contains(className))
      primitiveGroups.add(className);
  }

  /**
   * The Logo primitive groups the part offers: those added, and those its own
   * getSupportedPrimitiveGroups() names.
   */
  public String[] getSupportedPrimitiveGroups() {
    List<String> groups = new ArrayList<>(primitiveGroups);
    try {
      Object own = part.getClass().getMethod("getSupportedPrimitiveGroups").invoke(part);
      if (own instanceof String[])
        for (String g : (String[]) own)
          if (g != null && !groups.contains(g))
            groups.add(g);
    }
    catch (ReflectiveOperationException e) {
      // the part offers no groups of its own
    }
    return groups.toArray(new String[0]);
  }

  /** Adds a pin to the part; a pin of the same name makes it throw. */
  public void addPin(Pin pin) throws PinExistsException {
    for (Pin p : pins)
      if (p.isNamed(pin.getName()) || p.isNamed(pin.getNameLocaleIndependent()))
        throw new PinExistsException("A pin named " + pin.getName() + " exists");
    pins.add(pin);
  }

  /** Removes a pin, parting it from every pin it is joined to. */
  public void removePin(Pin pin) throws NoSuchPinException {
    if (!pins.remove(pin))
      throw new NoSuchPinException("No pin " + pin.getName());
    pin.disconnectAll();
  }

  List<Pin> pinList() { return pins; }

  public Pin[] getPins() { return pins.toArray(new Pin[0]); }

  /** The pin of that name, here or under one of this part's pins, or null. */
  public Pin getPin(String name) {
    for (Pin p : pins) {
      Pin f = p.find(name);
      if (f != null)
        return f;
    }
    return null;
  }

  /** Makes another part's handle a child of this one. */
  public void add(ESlateHandle child) {
    if (child.parent != null)
      child.parent.remove(child);
    child.parent = this;
    children.add(child);
    child.setESlateMicroworld(microworld);
  }

  public void remove(ESlateHandle child) {
    if (children.remove(child))
      child.parent = null;
  }

  public ESlateHandle[] getChildHandles() { return children.toArray(new ESlateHandle[0]); }

  /** Disposes the children, then tells the listeners: disposingHandle, then handleDisposed. */
  public void dispose() {
    if (disposed)
      return;
    disposed = true;
    for (Pin p : pins)
      p.disconnectAll();
    for (ESlateHandle child : getChildHandles())
      child.dispose();
    HandleDisposalEvent e = new HandleDisposalEvent(this);
    for (ESlateListener l : new ArrayList<>(listeners))
      l.disposingHandle(e);
    if (parent != null)
      parent.remove(this);
    unregister();
    for (ESlateListener l : new ArrayList<>(listeners))
      l.handleDisposed(e);
  }
}
