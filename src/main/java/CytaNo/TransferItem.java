package CytaNo;

/** An item handed to a transfer. */
public class TransferItem {
}
