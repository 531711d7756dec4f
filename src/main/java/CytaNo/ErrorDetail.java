package CytaNo;

/** The source, code and text of an error. */
public class ErrorDetail {
  final ErrorSource source;
  final int code;
  final String text;

  public ErrorDetail(ErrorSource source, int code, String text) {
    this.source = source;
    this.code = code;
    this.text = text;
  }
}
