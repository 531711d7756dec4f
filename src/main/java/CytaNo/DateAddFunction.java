package CytaNo;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.temporal.ChronoUnit;

/**
 * <p>Description: DATEADD(part, n, date), with the parts millisecond,
 * second, minute, hour, day, week, month, quarter and year. </p>
 **/
public class DateAddFunction extends SqlFunction {
  public DateAddFunction() {
    super("DATEADD", 93, 3, 3);
  }

  /** The unit of a date part; callers count a quarter as 3 months. */
  static ChronoUnit unit(Object part) throws SQLException {
    String p = String.valueOf(part).toUpperCase();
    try {
      return p.equals("MILLISECOND") ? ChronoUnit.MILLIS : ChronoUnit.valueOf( (p.equals("QUARTER") ? "MONTH" : p) + "S");
    }
    catch (IllegalArgumentException e) {
      throw new SQLException("Unknown date part: " + part);
    }
  }

  static int months(Object part) {
    return "quarter".equalsIgnoreCase(String.valueOf(part)) ? 3 : 1;
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);
    if (args[1] == null || args[2] == null) {
      return null;
    }

    long n = (Long) CastHelper.convert(args[1], Types.BIGINT);
    Timestamp date = (Timestamp) CastHelper.convert(args[2], Types.TIMESTAMP);
    return Timestamp.valueOf(date.toLocalDateTime().plus(n * months(args[0]), unit(args[0])));
  }
}
