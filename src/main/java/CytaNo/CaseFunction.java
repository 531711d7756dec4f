/*
 * Implements UPPER and LOWER in one class, with the flag choosing the direction; each takes
 * exactly one argument.
 */
package CytaNo;

import java.sql.Types;

/** <p>Description: The UPPER and LOWER functions. </p> */
public class CaseFunction extends SqlFunction {
  private final boolean upper;

  public CaseFunction(boolean upper) {
    super(upper ? "UPPER" : "LOWER", Types.VARCHAR, 1, 1);
    this.upper = upper;
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);
    // NULL stays NULL; other values go through toString, so the number 1.5 yields "1.5".
    return args[0] == null ? null : upper ? args[0].toString().toUpperCase() : args[0].toString().toLowerCase();
  }
}
