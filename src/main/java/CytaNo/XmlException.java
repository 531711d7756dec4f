package CytaNo;

/**
 * An error while building or reading XML or JSON.
 */
public class XmlException extends Exception {
  private ErrorDetail detail;

  public XmlException() {
  }

  public XmlException(ErrorDetail detail) {
    super(detail.text);
    this.detail = detail;
  }

  public String getErrorText() {
    return detail == null ? getMessage() : detail.text;
  }
}
