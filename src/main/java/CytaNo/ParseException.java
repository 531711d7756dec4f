/*
 * Declares a parse error type that adds nothing to XmlException.
 */
package CytaNo;

public class ParseException extends XmlException {

}
