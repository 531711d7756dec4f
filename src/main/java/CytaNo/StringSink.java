package CytaNo;

/**
 * A character sink that writes whole lines.
 */

public class StringSink extends CharacterSink {
  /**
   * Constructor.
   */
  public StringSink() {
    this(null);
  }

  /**
   * Constructor.
   *
   * @param listener The listener handed to the base sink.
   */
  public StringSink(CharacterListener listener) {
    super(listener);
  }

  /**
   * Writes the given text and ends the line.
   */
  public void appendLine(String result) {
    // Each call ends exactly one line after writing the text.
    write(result);
    endLine();
  }
}
