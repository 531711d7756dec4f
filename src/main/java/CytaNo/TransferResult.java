package CytaNo;

/** The result of a transfer. */
public class TransferResult {
}
