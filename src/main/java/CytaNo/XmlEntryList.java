/*
 * Keeps a Vector of XmlEntry objects in step with the "entry" child elements of one XmlElement.
 * Each add, remove or set changes the element's children first and then the Vector, mapping list
 * index i to the child position of the first "entry" child plus i.
 */
package CytaNo;

import java.util.Vector;

/**
 * List of entries that keeps the "entry" children of an element in step
 * with its contents.
 */
class XmlEntryList
    extends Vector implements Cloneable {

  XmlElement tree;

  XmlEntryList(XmlElement tree) {
    this.tree = tree;
  }

  private int findFirstEntry() {
    int idx = 0;
    int idxMax = tree.getChildCount();

    while ( (idx < idxMax) &&
           !tree.getChild(idx).getName().equals("entry")) {
      idx++;
    }

    // With no "entry" child the offset falls back to 0, so the first add(int, Object) inserts at
    // the start of the children.
    if (idx == idxMax) {
      idx = 0;
    }

    return idx;
  }

  @Override
  public void add(int idx, Object value) {
    tree.insertChild( ( (XmlEntry) value).getElement(), findFirstEntry() + idx);
    super.add(idx, value);
  }

  @Override
  public boolean add(Object value) {
    // After the last entry, so entries stay contiguous.
    tree.insertChild( ( (XmlEntry) value).getElement(), isEmpty() ? tree.getChildCount() : findFirstEntry() + size());
    return super.add(value);
  }

  @Override
  public void clear() {
    while (tree.findChild("entry") != null) {
      tree.removeChildNamed("entry");
    }

    super.clear();
  }

  @Override
  public boolean remove(Object value) {
    tree.removeChild( ( (XmlEntry) value).getElement());
    return super.remove(value);
  }

  @Override
  public Object remove(int idx) {
    tree.removeChildAt(findFirstEntry() + idx);
    return super.remove(idx);
  }

  @Override
  public Object set(int idx, Object value) {
    // Done as remove then add so both the children and the Vector are updated through the
    // overrides above.
    Object old = remove(idx);
    add(idx, value);
    return old;
  }
}
