package CytaNo;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Cuts text into messages at a delimiter; each message is framed by a prefix
 * and a suffix.
 */
public class TextParser {
  /** While set, the setters may be called during a parse. */
  boolean configuring;

  private final ParserCallback callback;
  private boolean active;
  private int mode;
  private String input = "";
  private byte[] prefix = new byte[0];
  private byte[] data = new byte[0];
  private byte[] suffix = new byte[0];
  private Charset charset = StandardCharsets.UTF_8;
  private String delimiter = "";
  private boolean strict;
  private int offset;
  private boolean trim;
  private int messages;

  public TextParser(ParserCallback callback, Object debug) {
    this.callback = callback;
  }

  private void check() throws ComponentException {
    if (active && !configuring) {
      throw new ComponentException(201, "The setting cannot be changed while parsing.");
    }
  }

  public void setActive(boolean active) throws ComponentException {
    check();
    this.active = active;
  }

  /** 0 holds the text after the last delimiter over; 1 takes it as the last message. */
  public void setMode(int mode) throws ComponentException {
    check();
    if (mode != 0 && mode != 1) {
      throw new ComponentException(201, "Invalid mode: " + mode);
    }
    this.mode = mode;
  }

  public void setInput(String input) throws ComponentException {
    check();
    this.input = input;
  }

  public void setPrefix(byte[] prefix) throws ComponentException {
    check();
    this.prefix = prefix;
  }

  public void setData(byte[] data) throws ComponentException {
    check();
    this.data = data;
  }

  public void setSuffix(byte[] suffix) throws ComponentException {
    check();
    this.suffix = suffix;
  }

  /** "" means UTF-8. */
  public void setEncoding(String encoding) throws ComponentException {
    check();
    try {
      charset = encoding.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(encoding);
    }
    catch (IllegalArgumentException e) {
      throw new ComponentException(201, "Unknown encoding: " + encoding);
    }
  }

  public void setDelimiter(String delimiter) throws ComponentException {
    check();
    this.delimiter = delimiter;
  }

  public void setStrict(boolean strict) throws ComponentException {
    check();
    this.strict = strict;
  }

  public void setOffset(int offset) throws ComponentException {
    check();
    this.offset = offset;
  }

  public void setTrim(boolean trim) throws ComponentException {
    check();
    this.trim = trim;
  }

  /**
   * Parses the held-over input, the data and the text, after passing over
   * offset characters; returns the text held over for the next parse.
   */
  public String parse(String text) throws ComponentException {
    active = true;
    try {
      String all = input + new String(data, charset) + text;
      int pos = Math.min(offset, all.length());

      input = "";
      data = new byte[0];
      offset = 0;
      if (pos > 0) {
        callback.handleSkip(0, pos);
      }
      for (int d; !delimiter.isEmpty() && (d = all.indexOf(delimiter, pos)) >= 0; pos = d + delimiter.length()) {
        message(all.substring(pos, d), pos);
      }

      input = mode == 1 ? "" : all.substring(pos);
      if (mode == 1 && pos < all.length()) {
        message(all.substring(pos), pos);
      }
      return input;
    }
    finally {
      active = false;
    }
  }

  private void message(String piece, long position) throws ComponentException {
    String pre = new String(prefix, charset);
    String suf = new String(suffix, charset);

    piece = trim ? piece.trim() : piece;
    if (piece.length() >= pre.length() + suf.length() && piece.startsWith(pre) && piece.endsWith(suf)) {
      callback.handleMessage(++messages, piece.substring(pre.length(), piece.length() - suf.length()));
    }
    else if (strict) {
      throw new ComponentException(203, "The message at " + position + " lacks its prefix or suffix.");
    }
    else {
      callback.handleSkip(position, piece.length());
    }
  }
}
