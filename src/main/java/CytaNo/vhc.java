package CytaNo;

import java.sql.SQLException;

/** The results of a procedure call (EXEC). */
public class vhc extends thc {
  public vhc(lob cachedRows, mhc connection) throws SQLException {
    super(cachedRows, connection);
  }
}
