package CytaNo;

import java.util.Vector;

/** Cached rows: the columns, and one value array a row. */
public class lob {
  public Vector<smb> columns = new Vector<>();
  public Vector<Object[]> rows = new Vector<>();
  /** Set when the rows are the results of a procedure call. */
  boolean procedure;

  /** The index of a column, without case, or -1. */
  public int column(String name) {
    for (int i = 0; i < columns.size(); i++) {
      if (columns.get(i).name.equalsIgnoreCase(name)) {
        return i;
      }
    }
    return -1;
  }
}
