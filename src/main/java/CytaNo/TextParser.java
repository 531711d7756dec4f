/*
 * Splits text at a delimiter into framed messages and reports them to a ParserCallback. parse
 * joins the held-over input, the data bytes decoded with the charset and the new text, skips
 * offset characters and cuts at each delimiter; message trims a piece if asked and either passes
 * it on without its prefix and suffix, reports it as skipped or throws when strict. Setters refuse
 * changes while a parse runs unless configuring is set.
 */
package CytaNo;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Cuts text into messages, framed by a prefix and a suffix, at a delimiter. */
public class TextParser {
  /** While set, the setters may be called during a parse. */
  boolean configuring;

  private final ParserCallback callback;
  private boolean active;
  private int mode;
  private String input = "";
  private byte[] prefix = {};
  private byte[] data = {};
  private byte[] suffix = {};
  private Charset charset = StandardCharsets.UTF_8;
  private String delimiter = "";
  private boolean strict;
  private int offset;
  private boolean trim;
  private int messages;

  public TextParser(ParserCallback callback, Object debug) {
    this.callback = callback;
  }

  /**
   * Returns the value so that each setter checks and assigns in one step.
   */
  private <T> T check(T value) throws ComponentException {
    if (active && !configuring) {
      throw new ComponentException(201, "The setting cannot be changed while parsing.");
    }
    return value;
  }

  public void setActive(boolean active) throws ComponentException {
    this.active = check(active);
  }

  /** 0 holds the text after the last delimiter over; 1 makes it a message. */
  public void setMode(int mode) throws ComponentException {
    if (mode != 0 && mode != 1) {
      throw new ComponentException(201, "Invalid mode: " + mode);
    }
    this.mode = check(mode);
  }

  public void setInput(String input) throws ComponentException {
    this.input = check(input);
  }

  public void setPrefix(byte[] prefix) throws ComponentException {
    this.prefix = check(prefix);
  }

  public void setData(byte[] data) throws ComponentException {
    this.data = check(data);
  }

  public void setSuffix(byte[] suffix) throws ComponentException {
    this.suffix = check(suffix);
  }

  /** "" means UTF-8. */
  public void setEncoding(String encoding) throws ComponentException {
    try {
      // Charset.forName throws IllegalArgumentException subclasses for bad or unsupported names.
      charset = check(encoding).isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(encoding);
    }
    catch (IllegalArgumentException e) {
      throw new ComponentException(201, "Unknown encoding: " + encoding);
    }
  }

  public void setDelimiter(String delimiter) throws ComponentException {
    this.delimiter = check(delimiter);
  }

  public void setStrict(boolean strict) throws ComponentException {
    this.strict = check(strict);
  }

  public void setOffset(int offset) throws ComponentException {
    this.offset = check(offset);
  }

  public void setTrim(boolean trim) throws ComponentException {
    this.trim = check(trim);
  }

  /** Parses input, data and text, past offset characters; returns the text held over. */
  public String parse(String text) throws ComponentException {
    active = true;
    try {
      String all = input + new String(data, charset) + text;
      int pos = Math.min(offset, all.length());

      // Buffers and offset are cleared before any callback, so each one is used by a single parse
      // only.
      input = "";
      data = new byte[] {};
      offset = 0;
      if (pos > 0) {
        callback.handleSkip(0, pos);
      }
      // An empty delimiter splits nothing. With ";" and "A;B;C", A and B become messages and pos
      // stops at C.
      for (int d; !delimiter.isEmpty() && (d = all.indexOf(delimiter, pos)) >= 0; pos = d + delimiter.length()) {
        message(all.substring(pos, d), pos);
      }

      // Mode 0 returns the tail C and keeps it for the next parse; mode 1 sends it as a message
      // and keeps nothing.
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
    // The length check keeps prefix and suffix from overlapping: with < and >, "<x>" gives x and
    // "<>" gives the empty string.
    if (piece.length() >= pre.length() + suf.length() && piece.startsWith(pre) && piece.endsWith(suf)) {
      // The message count keeps running across parses.
      callback.handleMessage(++messages, piece.substring(pre.length(), piece.length() - suf.length()));
    }
    else if (strict) {
      throw new ComponentException(203, "The message at " + position + " lacks its prefix or suffix.");
    }
    else {
      // The position counts in the joined text, held-over input included, and the length is taken
      // after trimming.
      callback.handleSkip(position, piece.length());
    }
  }
}
