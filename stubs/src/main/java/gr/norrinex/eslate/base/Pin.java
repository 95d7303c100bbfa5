// Stand-in for the component platform: a part's plug. It carries a shared object of one class;
// the host joins an output pin to an input pin of the same class with connect(), after which the
// input side's listener hears every change of the output side's shared object.
package gr.norrinex.eslate.base;

import gr.norrinex.eslate.base.sharedObject.SharedObject;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Pin {
  private final ESlateHandle handle;
  private String name, nameLocaleIndependent;
  private final Class soClass;
  private final SharedObject sharedObject;
  private final SharedObjectListener listener;
  private final boolean input, output, singleInput, singleOutput;
  private Pin parent;
  private final List<Pin> pins = new ArrayList<>();
  private final List<Pin> connected = new ArrayList<>();
  private final List<ConnectionListener> connectionListeners = new ArrayList<>();
  private final List<DisconnectionListener> disconnectionListeners = new ArrayList<>();

  /**
   * A pin named by the key, shown by the bundle's text for it. An input pin needs a listener,
   * an output pin a shared object of soClass.
   */
  protected Pin(ESlateHandle handle, ResourceBundle bundle, String key, Color color, Class soClass,
      SharedObject so, SharedObjectListener listener, boolean input, boolean singleInput,
      boolean output, boolean singleOutput) throws InvalidPinParametersException {
    if (key == null || (output && (so == null || (soClass != null && !soClass.isInstance(so)))))
      throw new InvalidPinParametersException("Invalid parameters for pin " + key);
    this.handle = handle;
    this.nameLocaleIndependent = key;
    this.name = displayName(bundle, key);
    this.soClass = soClass != null ? soClass : so != null ? so.getClass() : null;
    this.sharedObject = so;
    this.listener = listener;
    this.input = input;
    this.singleInput = singleInput;
    this.output = output;
    this.singleOutput = singleOutput;
    if (so != null)
      so.setPin(this);
  }

  private static String displayName(ResourceBundle bundle, String key) {
    try {
      return bundle != null ? bundle.getString(key) : key;
    }
    catch (MissingResourceException e) {
      return key;
    }
  }

  public ESlateHandle getHandle() { return handle; }
  public String getName() { return name; }
  public String getNameLocaleIndependent() { return nameLocaleIndependent; }
  public SharedObject getSharedObject() { return sharedObject; }
  public SharedObjectListener getSharedObjectListener() { return listener; }
  public boolean isInput() { return input; }
  public boolean isOutput() { return output; }

  /** Renames the pin; a sibling of that name makes it throw. */
  public void setName(String name) throws PinExistsException {
    checkFree(name);
    this.name = name;
  }

  public void setNameLocaleIndependent(String name) throws PinExistsException {
    checkFree(name);
    this.nameLocaleIndependent = name;
  }

  private void checkFree(String newName) throws PinExistsException {
    List<Pin> siblings = parent != null ? parent.pins : handle != null ? handle.pinList() : null;
    if (siblings != null)
      for (Pin p : siblings)
        if (p != this && p.isNamed(newName))
          throw new PinExistsException("A pin named " + newName + " exists");
  }

  boolean isNamed(String n) {
    return n != null && (n.equals(name) || n.equals(nameLocaleIndependent));
  }

  /** Puts a pin under this one. */
  public void addPin(Pin pin) throws PinExistsException {
    for (Pin p : pins)
      if (p.isNamed(pin.nameLocaleIndependent) || p.isNamed(pin.name))
        throw new PinExistsException("A pin named " + pin.name + " exists");
    pin.parent = this;
    pins.add(pin);
  }

  public void removePin(Pin pin) throws NoSuchPinException {
    if (!pins.remove(pin))
      throw new NoSuchPinException("No pin " + pin.name);
    pin.disconnectAll();
    pin.parent = null;
  }

  public Pin[] getPins() { return pins.toArray(new Pin[0]); }

  /** The pins this one is joined to. */
  public Pin[] getConnectedPins() { return connected.toArray(new Pin[0]); }

  public boolean isConnected() { return !connected.isEmpty(); }

  /** True when the pin is joined to this one. */
  public boolean containsDependent(Pin pin) { return connected.contains(pin); }

  /**
   * The host's call: joins this output pin to an input pin of the same shared-object class.
   * Both sides' connection listeners hear it.
   */
  public void connect(Pin in) throws InvalidPinParametersException {
    if (in == this || !output || !in.input || soClass == null || in.soClass == null
        || !(soClass.isAssignableFrom(in.soClass) || in.soClass.isAssignableFrom(soClass)))
      throw new InvalidPinParametersException("Pin " + name + " can't be connected to " + in.name);
    if (connected.contains(in))
      return;
    if ((singleOutput && isConnected()) || (in.singleInput && in.isConnected()))
      throw new InvalidPinParametersException("Pin " + name + " or " + in.name + " is already connected");
    connected.add(in);
    in.connected.add(this);
    fireConnected(in);
    in.fireConnected(this);
  }

  /** The host's call: parts the two pins; both sides' disconnection listeners hear it. */
  public void disconnect(Pin other) {
    if (!connected.remove(other))
      return;
    other.connected.remove(this);
    DisconnectionEvent mine = new DisconnectionEvent(this, other), theirs = new DisconnectionEvent(other, this);
    for (DisconnectionListener l : new ArrayList<>(disconnectionListeners))
      l.handleDisconnectionEvent(mine);
    for (DisconnectionListener l : new ArrayList<>(other.disconnectionListeners))
      l.handleDisconnectionEvent(theirs);
  }

  void disconnectAll() {
    for (Pin p : getConnectedPins())
      disconnect(p);
    for (Pin p : getPins())
      p.disconnectAll();
  }

  private void fireConnected(Pin other) {
    ConnectionEvent e = new ConnectionEvent(this, other);
    for (ConnectionListener l : new ArrayList<>(connectionListeners))
      l.handleConnectionEvent(e);
  }

  public void addConnectionListener(ConnectionListener l) { connectionListeners.add(l); }
  public void removeConnectionListener(ConnectionListener l) { connectionListeners.remove(l); }
  public void addDisconnectionListener(DisconnectionListener l) { disconnectionListeners.add(l); }
  public void removeDisconnectionListener(DisconnectionListener l) { disconnectionListeners.remove(l); }

  /** Finds a pin by either of its names, here or under this one. */
  Pin find(String n) {
    if (isNamed(n))
      return this;
    for (Pin p : pins) {
      Pin f = p.find(n);
      if (f != null)
        return f;
    }
    return null;
  }
}
