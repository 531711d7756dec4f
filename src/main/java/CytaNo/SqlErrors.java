package CytaNo;

import java.sql.SQLFeatureNotSupportedException;

/** SQL errors of the engine. */
public class SqlErrors {
  public static SQLFeatureNotSupportedException unsupported(String message) {
    return new SQLFeatureNotSupportedException(message);
  }

  /**
   * Throws SQLFeatureNotSupportedException, which the JDBC interfaces declare; the type parameter
   * lets their one-line implementations leave the throws clause out.
   */
  @SuppressWarnings("unchecked")
  public static <E extends Exception> RuntimeException unsupported() throws E {
    throw (E) unsupported("Not supported by this driver.");
  }
}
