package CytaNo;

/** Hears the messages and the skipped text of a TextParser. */
public interface ParserCallback {
  void handleMessage(int token, String msg);

  void handleSkip(long c, int skip);
}
