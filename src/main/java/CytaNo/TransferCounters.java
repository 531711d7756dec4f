package CytaNo;

/** Counts of the transfers done and failed. */
public class TransferCounters {
  int done;
  int failed;

  public void reset() {
    done = 0;
    failed = 0;
  }
}
