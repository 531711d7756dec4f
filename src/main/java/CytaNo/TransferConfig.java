/*
 * Configures a transfer and forwards its progress events to a listener. The constructor keeps the
 * listener only when it is a TransferListener and then resets local state; reset does the base
 * reset first and then the same local reset. config handles OverwriteOnRename itself, rejects a
 * fixed group of property names with error 202, and passes any other to the base class.
 */
package CytaNo;

import java.util.Vector;

/**
 * Transfer configuration.
 *
 * <p>
 * Supports the following property:</br>
 * <ul>
 *   <li>
 *     OverwriteOnRename - when renaming occurs overwrite or not.
 *   </ul>
 */

public class TransferConfig extends TransferBase<TransferItem, Object, TransferResult> {
  private Vector pendingObjects = new Vector();
  private Vector pendingPaths = new Vector();
  private Vector pendingErrors = new Vector();

  private TransferStatistics statistics = new TransferStatistics();
  private TransferCounters counters = new TransferCounters();
  /** Whether to overwrite on rename. */
  private boolean overwriteOnRename;

  private TransferListener listener = null;

  /** Creates a new TransferConfig
  * @param listener Object to notify progress.
  * @param dbgstr Debug string.
  */
  public TransferConfig(Object listener, Object dbgstr) {
    super(listener, dbgstr, 3);

    // Any other listener object still goes to the base constructor but is not used for the
    // callbacks below, which do nothing when none is kept.
    if (listener instanceof TransferListener) {
      this.listener = (TransferListener)listener;
    }

    resetState();
  }

  private void resetState() {
    // OverwriteOnRename is true after construction and after each reset.
    overwriteOnRename = true;

    statistics.reset();
    counters.reset();
  }

  @Override
  protected TransferResult createResult() {
    return new TransferResult();
  }

  @Override
  protected Vector getPendingObjects() {
    // Each pending list is created again if it is null, so these getters never return null.
    if (pendingObjects == null) {
      pendingObjects = new Vector();
    }

    return pendingObjects;
  }

  @Override
  protected Vector getPendingPaths() {
    if (pendingPaths == null) {
      pendingPaths = new Vector();
    }

    return pendingPaths;
  }

  @Override
  protected Vector getPendingErrors() {
    if (pendingErrors == null) {
      pendingErrors = new Vector();
    }

    return pendingErrors;
  }

  @Override
  public void reset() throws ComponentException {
    super.reset();

    resetState();
  }

  @Override
  protected String config(ConfigProperty p)
    throws ComponentException {
    if (p.nameIs("OverwriteOnRename")) {
      if (p.isQuery()) {
        // A query returns the flag as "true" or "false"; a set stores the parsed boolean and
        // returns an empty string.
        return "" + overwriteOnRename;
      } else {
        overwriteOnRename = p.getBoolean();
        return "";
      }
    } else if (p.nameIs("EnableTransferAcceleration")
               || p.nameIs("UseTransferAcceleration")
               || p.nameIs("StorageClass")
               || p.nameIs("ProductToken")
               || p.nameIs("UserToken")
               || p.nameIs("UseServerSideEncryption")) {

      // These names are refused here as unknown instead of being handed on to the base class.
      throw new ComponentException(202, "Unknown config property name \"" + p.getName() + "\".");
    } else {
      return super.config(p);
    }
  }

  @Override
  public void onTransferStart(int totalFiles, int totalBytes, boolean[] dataonly) {
    if (listener != null) {
      listener.onTransferStart(totalFiles, totalBytes, dataonly);
    }
  }

  @Override
  public void onFileTransfer(int totalFiles, String name, String relpath,
                 long filesize, String lastmod, String sourceChecksum, String destChecksum) {

		if (listener != null) {
			listener.onFileTransfer(totalFiles,
				name,
				relpath,
				filesize,
				lastmod,
				sourceChecksum,
				destChecksum);
		}
  }
}
