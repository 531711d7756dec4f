/*
 * Exposes a GETDATE SQL function of timestamp type whose evaluation checks its arguments and then
 * defers to a new CurrentTimestampFunction.
 */
package CytaNo;

import java.sql.Types;

/**
 * <p>Description: The GETDATE function. </p>
 **/
public class GetDateFunction extends SqlFunction {
  public GetDateFunction() {
    super("GETDATE", Types.TIMESTAMP, 0, 0);
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);

    return new CurrentTimestampFunction().evaluate(db, args);
  }
}
