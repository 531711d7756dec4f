/*
 * Registers itself with DriverManager when the class loads and, for jdbc:sage300: URLs, merges the
 * given Properties with the URL's Name=Value pairs into a case-insensitive map that becomes the
 * new connection's settings.
 */
package cdata.jdbc.sage300;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;

/** The JDBC driver: jdbc:sage300: URLs of Name=Value; pairs (URL, User, Password, Company). */
public class Sage300Driver implements Driver {
  static final String PREFIX = "jdbc:sage300:";

  static {
    try {
      DriverManager.registerDriver(new Sage300Driver());
    }
    catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    // Returning null rather than throwing lets DriverManager try other registered drivers.
    if (!acceptsURL(url)) {
      return null;
    }

    // Case-insensitive keys make password and Password one setting, so a later pair overwrites an
    // earlier one; ...;Password=secret;Password=wrong ends with wrong.
    Map<String, String> settings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    if (info != null) {
      info.stringPropertyNames().forEach(name -> settings.put(name, info.getProperty(name)));
    }
    // The URL wins: hosts often pass an empty user in the Properties.
    for (String pair : url.substring(PREFIX.length()).split(";")) {
      int eq = pair.indexOf('=');
      // Pairs without = or with an empty name are skipped; only the first = splits, so values may
      // contain =, but a ; inside a value splits it.
      if (eq > 0) {
        settings.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
      }
    }
    return new Sage300Connection(settings);
  }

  public boolean acceptsURL(String url) { return url != null && url.startsWith(PREFIX); }
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
  public int getMajorVersion() { return 1; }
  public int getMinorVersion() { return 0; }
  public boolean jdbcCompliant() { return false; }
  public Logger getParentLogger() { throw CytaNo.SqlErrors.unsupported(); }
}
