/*
 * Wraps a TextParser and relays its message and skip callbacks to an optional ParserListener. The
 * constructor creates the parser with itself as callback, applies a fixed set of default settings
 * while the parser's configuring flag is set, and clears the flag afterwards. parse hands text to
 * the parser and rethrows its checked ComponentException as an unchecked one.
 */
package CytaNo;

public class ParserAdapter implements ParserCallback {
  private TextParser parser = null;
  private ParserListener listener = null;

  public ParserAdapter() {
    this(null);
  }

  public ParserAdapter(ParserListener listener) {
    this(listener, null);
  }

  public ParserAdapter(ParserListener listener, Object debugString) {
    this.listener = listener;

    try {
      // When no debug object is given, the adapter itself is passed in its place.
      parser = new TextParser(this, (debugString == null ? this : debugString));

      // reset the parser to its default settings
      parser.configuring = true;
      parser.setActive(false);
      parser.setMode(0);
      parser.setInput("");
      parser.setPrefix(new byte[0]);
      parser.setData(new byte[0]);
      parser.setSuffix(new byte[0]);
      parser.setEncoding("");
      parser.setDelimiter("");
      parser.setStrict(false);
      parser.setOffset(0);
      parser.setTrim(false);
    }
    catch (ComponentException e) {
      // defaults that cannot be applied are ignored
    }

    // Cleared even when a setter failed, since the catch above swallows the error.
    parser.configuring = false;
  }

  public String parse(String data) {
    try {
      return parser.parse(data);
    }
    catch (ComponentException e) {
      throw new ComponentRuntimeException(e);
    }
  }

  @Override
  public void handleMessage(int token, String msg) {
    if (listener != null) {
      listener.handleMessage(token, msg);
    }
  }

  @Override
  public void handleSkip(long c, int skip) {
    if (listener != null) {
      listener.handleSkip(c, skip);
    }
  }
}
