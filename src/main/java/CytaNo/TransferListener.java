package CytaNo;

/** Hears the progress of a transfer. */
public interface TransferListener {
  void onTransferStart(int totalFiles, int totalBytes, boolean[] dataonly);

  void onFileTransfer(int totalFiles, String name, String relpath, long filesize,
                      String lastmod, String sourceChecksum, String destChecksum);
}
