// Stand-in for the collections library's growable array (outside code), over java.util.ArrayList.
package com.objectspace.jgl;

import java.util.ArrayList;

public class Array implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private final ArrayList<Object> items = new ArrayList<>();

  public Object at(int index) { return items.get(index); }

  /** Replaces the item at the index; returns the one it replaced. */
  public Object put(int index, Object value) { return items.set(index, value); }

  /** Lengthens with nulls or shortens to the size. */
  public void setSize(int size) {
    while (items.size() < size) items.add(null);
    while (items.size() > size) items.remove(items.size() - 1);
  }

  public int size() { return items.size(); }
}
