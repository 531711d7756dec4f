/*
 * Turns argument-free period functions such as TODAY() into a DateRange of midnight timestamp
 * literals, measured from the system's current date; any other call gives null.
 */
package CytaNo;

import java.time.LocalDate;

/** Resolves the period functions such as TODAY() to their range. */
public class DateRangeParser {
  /** [start, end) of a period function, else null. */
  public static DateRange parse(FunctionCall call, QueryOptions options) {
    if (!call.getParameters().isEmpty()) {
      return null;
    }

    // Periods are half-open: each ends at midnight after its last day, so YESTERDAY runs from
    // yesterday's midnight up to today's.
    LocalDate today = LocalDate.now();
    LocalDate month = today.withDayOfMonth(1);
    LocalDate year = today.withDayOfYear(1);

    switch (call.getName().toUpperCase()) {
      case "TODAY": return range(today, today.plusDays(1));
      case "YESTERDAY": return range(today.minusDays(1), today);
      case "THIS_MONTH": return range(month, month.plusMonths(1));
      case "LAST_MONTH": return range(month.minusMonths(1), month);
      case "THIS_YEAR": return range(year, year.plusYears(1));
      case "LAST_YEAR": return range(year.minusYears(1), year);
      default: return null;
    }
  }

  private static DateRange range(LocalDate start, LocalDate end) {
    // LocalDate prints as yyyy-MM-dd, so each literal reads "yyyy-MM-dd 00:00:00", a form that
    // CastHelper parses as a timestamp.
    return new DateRange(new Literal(DataType.TIMESTAMP, start + " 00:00:00"),
                         new Literal(DataType.TIMESTAMP, end + " 00:00:00"));
  }
}
