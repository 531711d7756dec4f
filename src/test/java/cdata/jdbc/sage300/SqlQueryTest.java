package cdata.jdbc.sage300;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import org.junit.jupiter.api.Test;

class SqlQueryTest {
  private static ResultSet query(String settings, String sql) throws Exception {
    ResultSet rs = DriverManager.getConnection(StandIn.url("secret" + settings)).createStatement().executeQuery(sql);
    assertTrue(rs.next());
    return rs;
  }

  @Test
  void rewritesOdbcFunctionsAndDateRanges() throws Exception {
    ResultSet rs = query("", "SELECT {fn UCASE(NAMECUST)}, {fn TIMESTAMPADD(SQL_TSI_MONTH, 1, '2024-01-31')} AS D,"
        + " {fn TIMESTAMPDIFF(sql_tsi_quarter, '2024-01-01', '2024-12-31')} AS Q, GETDATE() AS G FROM ARCustomers WHERE DATELASTIV = TODAY()");
    assertEquals("UPPER", rs.getMetaData().getColumnName(1));
    assertEquals("MART", rs.getString(1));
    assertEquals(Timestamp.valueOf("2024-02-29 00:00:00"), rs.getTimestamp("D"));
    assertEquals(3, rs.getInt("Q"));
    assertTrue(Math.abs(rs.getTimestamp("G").getTime() - System.currentTimeMillis()) < 60000);
    assertFalse(rs.next());
  }

  @Test
  void comparesAgainstTheRightEndOfARange() throws Exception {
    assertEquals("1100", query("", "SELECT IDCUST FROM ARCustomers WHERE YESTERDAY() < DATELASTIV AND DATELASTIV > YESTERDAY()").getString(1));
    assertFalse(DriverManager.getConnection(StandIn.url("secret")).createStatement()
        .executeQuery("SELECT * FROM ARCustomers WHERE TODAY() < DATELASTIV OR DATELASTIV > TODAY()").next());
    assertThrows(SQLFeatureNotSupportedException.class, () -> query("", "SELECT * FROM ARCustomers WHERE TODAY() = THIS_YEAR()"));
  }

  @Test
  void settingsSwitchRewritesOnAndOff() throws Exception {
    String sql = "SELECT IDCUST FROM ARCustomers WHERE CAST(TIMEIV AS TIMESTAMP) IN ('1899-12-30 09:00:00', '1899-12-30 17:00:00')";
    assertEquals("1200", query(";EnablePowerBICriteriaModifier=true", sql).getString(1));
    assertThrows(SQLException.class, () -> query("", sql));
    assertThrows(SQLException.class, () -> query(";AllowScalarFunctions=false", "SELECT {fn LCASE(NAMECUST)} FROM ARCustomers"));
  }

  @Test
  void execReturnsAProcedureResultAndSyntaxErrorsSayWhere() throws Exception {
    ResultSet rs = query("", "EXEC GETDATE()");
    assertInstanceOf(Sage300SPResultSet.class, rs);
    assertNotNull(rs.getTimestamp(1));
    assertTrue(assertThrows(SQLException.class, () -> query("", "SELECT IDCUST FROM")).getMessage().contains("position 19"));
  }
}
