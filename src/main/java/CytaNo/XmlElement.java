package CytaNo;

import java.util.Vector;

/** A named XML element with ordered child elements. */
public class XmlElement {
  private final String name;
  private final Vector<XmlElement> children = new Vector<>();

  public XmlElement(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getChildCount() {
    return children.size();
  }

  public XmlElement getChild(int i) {
    return children.get(i);
  }

  public void insertChild(XmlElement child, int i) {
    children.add(i, child);
  }

  public void appendChild(XmlElement child) {
    children.add(child);
  }

  public XmlElement findChild(String name) {
    return children.stream().filter(c -> c.name.equals(name)).findFirst().orElse(null);
  }

  public void removeChildNamed(String name) {
    children.remove(findChild(name));
  }

  public void removeChild(XmlElement child) {
    children.remove(child);
  }

  public void removeChildAt(int i) {
    children.remove(i);
  }
}
