package cdata.jdbc.sage300;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import org.junit.jupiter.api.Test;

class Sage300DriverTest {
  @Test
  void readsRowsTypesAndMetadataThroughDriverManager() throws Exception {
    try (Connection c = DriverManager.getConnection(StandIn.url("secret"))) {
      ResultSet rs = c.createStatement().executeQuery("SELECT IDCUST, DATELASTIV, AMTBALDUET AS DUE FROM ARCustomers WHERE AMTBALDUET > 100");
      ResultSetMetaData md = rs.getMetaData();
      assertEquals(3, md.getColumnCount());
      assertEquals("DUE", md.getColumnLabel(3));
      assertEquals(Types.TIMESTAMP, md.getColumnType(2));
      assertEquals(Types.DECIMAL, md.getColumnType(3));
      assertTrue(rs.next());
      assertEquals("1200", rs.getString("idcust"));
      assertNull(rs.getTimestamp(2));
      assertTrue(rs.wasNull());
      assertEquals(310, rs.getInt("DUE"));
      assertFalse(rs.next());
      assertThrows(SQLException.class, rs::previous);
    }
  }

  @Test
  void preparedStatementBindsValuesNotText() throws Exception {
    try (Connection c = DriverManager.getConnection(StandIn.url("secret"))) {
      PreparedStatement ps = c.prepareStatement("SELECT NAMECUST FROM ARCustomers WHERE IDCUST = ? AND AMTBALDUET < ?");
      ps.setString(1, "1100");
      ps.setInt(2, 20);
      ResultSet rs = ps.executeQuery();
      assertTrue(rs.next());
      assertEquals("Mart", rs.getString(1));
      assertFalse(rs.next());
      ps.setString(1, "x' OR IDCUST <> 'x");
      assertFalse(ps.executeQuery().next());
    }
  }

  @Test
  void wrongPasswordIsAnSqlException() throws Exception {
    Statement s = DriverManager.getConnection(StandIn.url("wrong")).createStatement();
    assertTrue(assertThrows(SQLException.class, () -> s.executeQuery("SELECT * FROM ARCustomers")).getMessage().contains("401"));
  }
}
