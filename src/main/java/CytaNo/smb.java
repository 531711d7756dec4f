package CytaNo;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/** One column of cached rows: its name and java.sql.Types code. */
public class smb {
  public String name;
  public int type;

  public smb(String name, int type) {
    this.name = name;
    this.type = type;
  }

  public static int typeOf(Object v) {
    return v == null ? Types.NULL : v instanceof BigDecimal ? Types.DECIMAL : v instanceof Number ? Types.BIGINT
        : v instanceof Boolean ? Types.BOOLEAN : v instanceof Timestamp ? Types.TIMESTAMP : v instanceof Time ? Types.TIME
        : v instanceof java.sql.Date ? Types.DATE : Types.VARCHAR;
  }
}
