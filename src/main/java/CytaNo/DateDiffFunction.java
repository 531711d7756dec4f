package CytaNo;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * <p>Description: DATEDIFF(part, start, end), the whole parts from start to
 * end. </p>
 **/
public class DateDiffFunction extends SqlFunction {
  public DateDiffFunction() {
    super("DATEDIFF", Types.BIGINT, 3, 3);
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);
    if (args[1] == null || args[2] == null) {
      return null;
    }

    Timestamp start = (Timestamp) CastHelper.convert(args[1], Types.TIMESTAMP);
    Timestamp end = (Timestamp) CastHelper.convert(args[2], Types.TIMESTAMP);
    return DateAddFunction.unit(args[0]).between(start.toLocalDateTime(), end.toLocalDateTime())
           / DateAddFunction.months(args[0]);
  }
}
