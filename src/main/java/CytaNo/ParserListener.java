package CytaNo;

/** Listener of a ParserAdapter. */
public interface ParserListener extends ParserCallback {
}
