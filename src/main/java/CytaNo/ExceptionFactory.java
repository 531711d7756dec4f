/*
 * Builds XmlExceptions from an ErrorDetail; wrap also chains an earlier XmlException as the cause.
 */
package CytaNo;

/** Makes the XmlExceptions that callers throw. */
public class ExceptionFactory {
  public static XmlException create(ErrorDetail detail) {
    return new XmlException(detail);
  }

  public static XmlException wrap(XmlException cause, ErrorDetail detail) {
    return (XmlException) new XmlException(detail).initCause(cause);
  }
}
