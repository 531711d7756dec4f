package CytaNo;

import java.util.Vector;

/** Base of transfer components: pending work and configuration settings. */
public abstract class TransferBase<I, O, R> implements TransferListener {
  protected Object listener;
  protected Object dbgstr;
  protected int kind;

  public TransferBase(Object listener, Object dbgstr, int kind) {
    this.listener = listener;
    this.dbgstr = dbgstr;
    this.kind = kind;
  }

  protected abstract R createResult();

  protected abstract Vector getPendingObjects();

  protected abstract Vector getPendingPaths();

  protected abstract Vector getPendingErrors();

  public void reset() throws ComponentException {
    getPendingObjects().clear();
    getPendingPaths().clear();
    getPendingErrors().clear();
  }

  /** Queries ("Name") or sets ("Name=Value") a configuration setting. */
  public String config(String setting) throws ComponentException {
    return config(new ConfigProperty(setting));
  }

  protected String config(ConfigProperty p) throws ComponentException {
    throw new ComponentException(202, "Unknown config property name \"" + p.getName() + "\".");
  }
}
