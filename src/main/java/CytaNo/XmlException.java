package CytaNo;

/** An error while building or reading XML or JSON. */
public class XmlException extends Exception {
  public XmlException() {
  }

  public XmlException(ErrorDetail detail) {
    super(detail.text);
  }

  public String getErrorText() {
    return getMessage();
  }
}
