package CytaNo;

import java.sql.SQLFeatureNotSupportedException;

/**
 * Makes the SQL errors of the query engine.
 */
public class SqlErrors {
  public static SQLFeatureNotSupportedException unsupported(String message) {
    return new SQLFeatureNotSupportedException(message);
  }

  /** For the JDBC calls that a read-only driver does not support. */
  public static SQLFeatureNotSupportedException unsupported() {
    return unsupported("Not supported by this driver.");
  }
}
