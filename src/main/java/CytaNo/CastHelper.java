/*
 * Maps SQL type names to java.sql.Types codes and converts values to the Java class of a target
 * type. typeCode goes through JDBCType, and convert switches on the code; the integer, DATE and
 * TIME targets reuse the DECIMAL and TIMESTAMP cases.
 */
package CytaNo;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.JDBCType;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** CAST types and conversions between SQL types. */
public class CastHelper {
  /** For a CAST call, [0] is the java.sql.Types code of its target type. */
  public static int[] getCastTypes(FunctionCall cast) throws SQLException {
    return new int[] {typeCode( ( (Operand) cast.getParameters().get(1)).getName())};
  }

  public static int typeCode(String typeName) throws SQLException {
    try {
      // Case and surrounding spaces are ignored, so " varchar " gives Types.VARCHAR, while a name
      // that is no JDBCType constant, such as INT, raises SQLException.
      return JDBCType.valueOf(typeName.trim().toUpperCase()).getVendorTypeNumber();
    }
    catch (IllegalArgumentException e) {
      throw new SQLException("Unknown type: " + typeName);
    }
  }

  /** Converts a value to the Java class of an SQL type. */
  public static Object convert(Object v, int type) throws SQLException {
    String s = String.valueOf(v).trim();
    try {
      // A null value takes the NULL branch and comes back unchanged, whatever the target.
      switch (v == null ? Types.NULL : type) {
        case Types.CHAR: case Types.VARCHAR: case Types.NVARCHAR:
          // toPlainString keeps numbers out of exponent form, so 1E+3 becomes "1000".
          return v instanceof BigDecimal ? ( (BigDecimal) v).toPlainString() : v.toString();
        case Types.BIT: case Types.BOOLEAN:
          // Any non-zero number is true; text is true only for "true" or "1" in any case, so "yes"
          // is false.
          return v instanceof Number ? ( (Number) v).doubleValue() != 0 : v instanceof Boolean ? v : s.matches("(?i)true|1");
        case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
          // Every integer target yields a Long with the fraction cut off: "3.9" becomes 3.
          return ( (BigDecimal) convert(v, Types.DECIMAL)).longValue();
        case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
          // FLOAT and DOUBLE also yield BigDecimal; a Boolean becomes 1 or 0.
          return v instanceof BigDecimal ? v : new BigDecimal(v instanceof Boolean ? (Boolean) v ? "1" : "0" : s);
        case Types.TIMESTAMP:
          // Text with a T after its first character is read as an ISO date-time, and a
          // 10-character date gets midnight appended.
          return v instanceof Timestamp ? v : v instanceof java.util.Date ? new Timestamp( ( (java.util.Date) v).getTime())
              : s.indexOf('T') > 0 ? Timestamp.valueOf(LocalDateTime.parse(s, DateTimeFormatter.ISO_DATE_TIME))
              : Timestamp.valueOf(s.length() == 10 ? s + " 00:00:00" : s);
        case Types.DATE:
          return v instanceof Date ? v : Date.valueOf( ( (Timestamp) convert(v, Types.TIMESTAMP)).toLocalDateTime().toLocalDate());
        case Types.TIME:
          return v instanceof Time ? v : v instanceof String && s.indexOf('-') < 0 ? Time.valueOf(s)
              : Time.valueOf( ( (Timestamp) convert(v, Types.TIMESTAMP)).toLocalDateTime().toLocalTime());
        default:
          return v;
      }
    }
    catch (RuntimeException e) {
      throw new SQLException("Cannot convert '" + v + "' to " + JDBCType.valueOf(type).getName() + ".", e);
    }
  }
}
