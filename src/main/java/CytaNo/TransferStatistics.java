package CytaNo;

/** Files and bytes of a transfer. */
public class TransferStatistics {
  long files;
  long bytes;

  public void reset() {
    files = 0;
    bytes = 0;
  }
}
