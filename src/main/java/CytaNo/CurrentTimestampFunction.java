/*
 * Implements CURRENT_TIMESTAMP, which takes no arguments and returns a new Timestamp from the
 * system clock at each evaluation.
 */
package CytaNo;

import java.sql.Timestamp;
import java.sql.Types;

/** <p>Description: The CURRENT_TIMESTAMP function. </p> */
public class CurrentTimestampFunction extends SqlFunction {
  public CurrentTimestampFunction() {
    super("CURRENT_TIMESTAMP", Types.TIMESTAMP, 0, 0);
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);
    // Precision is milliseconds, as currentTimeMillis gives.
    return new Timestamp(System.currentTimeMillis());
  }
}
