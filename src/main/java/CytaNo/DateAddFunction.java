/*
 * Implements DATEADD and DATEDIFF by mapping the date part to a ChronoUnit and doing the
 * arithmetic on LocalDateTime values converted through CastHelper.
 */
package CytaNo;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/** <p>Description: DATEADD(part, n, date) and DATEDIFF(part, start, end). </p> */
public class DateAddFunction extends SqlFunction {
  private final boolean diff;

  public DateAddFunction(boolean diff) {
    super(diff ? "DATEDIFF" : "DATEADD", diff ? Types.BIGINT : Types.TIMESTAMP, 3, 3);
    this.diff = diff;
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);
    // A NULL count, start or end yields NULL.
    if (args[1] == null || args[2] == null) {
      return null;
    }

    String part = String.valueOf(args[0]).toUpperCase();
    // QUARTER counts as three MONTHS: DATEADD multiplies n by 3 and DATEDIFF divides by 3, so
    // dates seven months apart give 2.
    int months = part.equals("QUARTER") ? 3 : 1;
    ChronoUnit unit;
    try {
      // DAY becomes DAYS and MILLISECOND becomes MILLIS; a part whose plural is no ChronoUnit
      // constant is reported as unknown.
      unit = part.equals("MILLISECOND") ? ChronoUnit.MILLIS : ChronoUnit.valueOf( (months == 3 ? "MONTH" : part) + "S");
    }
    catch (IllegalArgumentException e) {
      throw new SQLException("Unknown date part: " + args[0]);
    }

    LocalDateTime end = ( (Timestamp) CastHelper.convert(args[2], Types.TIMESTAMP)).toLocalDateTime();
    if (diff) {
      return unit.between( ( (Timestamp) CastHelper.convert(args[1], Types.TIMESTAMP)).toLocalDateTime(), end) / months;
    }
    return Timestamp.valueOf(end.plus( (Long) CastHelper.convert(args[1], Types.BIGINT) * months, unit));
  }
}
