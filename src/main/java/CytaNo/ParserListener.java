package CytaNo;

/**
 * Listener of a ParserAdapter; it hears the same calls as a ParserCallback.
 */
public interface ParserListener extends ParserCallback {
}
