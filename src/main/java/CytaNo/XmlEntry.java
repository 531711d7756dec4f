package CytaNo;

/** One "entry" element. */
public class XmlEntry {
  private final XmlElement element = new XmlElement("entry");

  public XmlElement getElement() {
    return element;
  }
}
