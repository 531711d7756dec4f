/*
 * Runs the driver end to end against the local server in stubs/Sage300WebApi.java, started once as
 * a child Java process with a temporary ARCustomers.json of two customers. Each test connects
 * through DriverManager with password secret and appends further settings to the URL, where a
 * later Name=Value pair overrides an earlier one. Tests cover SELECT typing and metadata,
 * parameter binding, a wrong password, ODBC escapes and date-range rewrites, settings that turn
 * rewrites on and off, EXEC results and syntax-error positions.
 */
package cdata.jdbc.sage300;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.sql.*;
import java.time.LocalDate;
import org.junit.jupiter.api.Test;

class Sage300DriverTest {
  /**
   * Holds the URL up to Password=; url is synchronized, so tests run in parallel start only one
   * server.
   */
  private static String url;

  /** The stand-in's URL with this password; starts it once. */
  static synchronized String url(String password) throws Exception {
    if (url == null) {
      Path data = Files.createTempDirectory("sage300");
      // Customer 1100's DATELASTIV is today at midnight UTC for the TODAY and YESTERDAY tests,
      // 1200's is null; single quotes are swapped for double quotes to make valid JSON.
      Files.writeString(Files.createDirectories(data.resolve("SAMLTD/AR")).resolve("ARCustomers.json"), ("[{'IDCUST':'1100',"
          + "'NAMECUST':'Mart','DATELASTIV':'" + LocalDate.now() + "T00:00:00Z','AMTBALDUET':12.5,'TIMEIV':'08:15:00'},{'IDCUST':"
          + "'1200','NAMECUST':'Black','DATELASTIV':null,'AMTBALDUET':310,'TIMEIV':'17:00:00'}]").replace('\'', '"'));
      // Port 0 lets the system choose a free port; the server runs from source through the java
      // launcher, with a path relative to the working directory.
      Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Sage300WebApi.java", "0",
          data.toString(), "ADMIN", "secret").start();
      Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
      // The first output line is the listening message, and the text after its last space is the
      // port.
      String port = new java.util.Scanner(p.getInputStream()).nextLine().replaceAll(".* ", "");
      // The URL setting ends in a slash because readTable appends the company name directly.
      url = "jdbc:sage300:URL=http://127.0.0.1:" + port + "/Sage300WebApi/v1.0/-/;User=ADMIN;Company=SAMLTD;Password=";
    }
    return url + password;
  }

  @Test
  void selectGivesRowsTypesAndMetadata() throws Exception {
    // Only customer 1200 owes more than 100, 310 against 12.5.
    ResultSet rs = row("", "SELECT IDCUST, DATELASTIV, AMTBALDUET AS DUE FROM ARCustomers WHERE AMTBALDUET > 100");
    assertEquals("DUE", rs.getMetaData().getColumnLabel(3));
    // DATELASTIV is typed TIMESTAMP from its first non-null value, 1100's.
    assertEquals(Types.TIMESTAMP, rs.getMetaData().getColumnType(2));
    assertEquals("1200", rs.getString("idcust"));
    assertNull(rs.getTimestamp(2));
    assertTrue(rs.wasNull());
    assertEquals(310, rs.getInt("DUE"));
    assertFalse(rs.next());
  }

  @Test
  void preparedStatementBindsValuesNotText() throws Exception {
    PreparedStatement ps = DriverManager.getConnection(url("secret"))
        .prepareStatement("SELECT NAMECUST FROM ARCustomers WHERE IDCUST = ? AND AMTBALDUET < ?");
    ps.setString(1, "1100");
    // Customer 1100 has AMTBALDUET 12.5, below 20, so Mart is returned.
    ps.setInt(2, 20);
    ResultSet rs = ps.executeQuery();
    assertTrue(rs.next());
    assertEquals("Mart", rs.getString(1));
    ps.setString(1, "x' OR IDCUST <> 'x");
    // The quoted text is bound as one literal ID, so it matches no customer instead of widening
    // the filter.
    assertFalse(ps.executeQuery().next());
  }

  @Test
  void wrongPasswordIsAnSqlException() throws Exception {
    // The appended Password=wrong replaces secret, and the server's 401 shows up in readTable's
    // message.
    assertTrue(assertThrows(SQLException.class, () -> row(";Password=wrong", "SELECT * FROM ARCustomers")).getMessage().contains("401"));
  }

  /** The first row with these further settings, or null. */
  private static ResultSet row(String settings, String sql) throws Exception {
    ResultSet rs = DriverManager.getConnection(url("secret" + settings)).createStatement().executeQuery(sql);
    // The result set is returned positioned on its first row.
    return rs.next() ? rs : null;
  }

  @Test
  void rewritesOdbcFunctionsAndDateRanges() throws Exception {
    ResultSet rs = row("", "SELECT {fn UCASE(NAMECUST)}, {fn TIMESTAMPADD(SQL_TSI_MONTH, 1, '2024-01-31')} AS D, {fn TIMESTAMPDIFF("
        + "sql_tsi_quarter, '2024-01-01', '2024-12-31')} AS Q, GETDATE() AS G FROM ARCustomers WHERE DATELASTIV = TODAY()");
    assertEquals("MART", rs.getString(1));
    // Adding a month to January 31 of leap year 2024 gives February 29.
    assertEquals(Timestamp.valueOf("2024-02-29 00:00:00"), rs.getTimestamp("D"));
    // January 1 to December 31 spans three whole quarters.
    assertEquals(3, rs.getInt("Q"));
    // GETDATE() must fall within a minute of the test's clock.
    assertTrue(Math.abs(rs.getTimestamp("G").getTime() - System.currentTimeMillis()) < 60000);
  }

  @Test
  void comparesAgainstTheRightEndOfARange() throws Exception {
    // Customer 1100's date is today, after yesterday on either side of the comparison; 1200's null
    // date fails both.
    assertEquals("1100", row("", "SELECT IDCUST FROM ARCustomers WHERE YESTERDAY() < DATELASTIV AND DATELASTIV > YESTERDAY()").getString(1));
    // No row is dated after today, so neither form of the comparison matches.
    assertNull(row("", "SELECT * FROM ARCustomers WHERE TODAY() < DATELASTIV OR DATELASTIV > TODAY()"));
    // Comparing two date ranges with each other is reported as unsupported.
    assertThrows(SQLFeatureNotSupportedException.class, () -> row("", "SELECT * FROM ARCustomers WHERE TODAY() = THIS_YEAR()"));
  }

  @Test
  void settingsTurnRewritesOnAndOff() throws Exception {
    // TIMEIV holds strings such as 17:00:00, which match the second time only after the modifier
    // rewrite; without that setting the query fails.
    String sql = "SELECT IDCUST FROM ARCustomers WHERE CAST(TIMEIV AS TIMESTAMP) IN ('1899-12-30 09:00:00', '1899-12-30 17:00:00')";
    assertEquals("1200", row(";EnablePowerBICriteriaModifier=true", sql).getString(1));
    assertThrows(SQLException.class, () -> row("", sql));
    // With scalar functions turned off, an {fn LCASE} escape is an error.
    assertThrows(SQLException.class, () -> row(";AllowScalarFunctions=false", "SELECT {fn LCASE(NAMECUST)} FROM ARCustomers"));
  }

  @Test
  void execGivesAProcedureResultAndSyntaxErrorsSayWhere() throws Exception {
    ResultSet rs = row("", "EXEC GETDATE()");
    // EXEC results come from createSPResultSet, so they are the procedure result class.
    assertInstanceOf(Sage300SPResultSet.class, rs);
    assertNotNull(rs.getTimestamp(1));
    // SELECT IDCUST FROM has 18 characters, so position 19 is just past its end, where the table
    // name is missing.
    assertTrue(assertThrows(SQLException.class, () -> row("", "SELECT IDCUST FROM")).getMessage().contains("position 19"));
  }
}
