package CytaNo;

/** Hears each piece of text that a CharacterSink writes. */
public interface CharacterListener {
  void onWrite(String text);
}
