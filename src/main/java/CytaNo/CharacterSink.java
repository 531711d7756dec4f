package CytaNo;

/** Collects written text and tells a listener of each piece. */
public class CharacterSink {
  private final StringBuilder text = new StringBuilder();
  private final CharacterListener listener;

  public CharacterSink(CharacterListener listener) {
    this.listener = listener;
  }

  public void write(String piece) {
    text.append(piece);
    if (listener != null) {
      listener.onWrite(piece);
    }
  }

  public void endLine() {
    write("\n");
  }

  @Override
  public String toString() {
    return text.toString();
  }
}
