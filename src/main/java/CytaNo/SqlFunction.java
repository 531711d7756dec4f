/*
 * Base of the scalar functions: each holds a name, a java.sql.Types result type and an inclusive
 * range of argument counts, and get finds one of a fixed set of shared instances by name.
 */
package CytaNo;

import java.sql.SQLException;

/** A function that queries can call. */
public abstract class SqlFunction {
  private static final SqlFunction[] FUNCTIONS = {new GetDateFunction(), new CurrentTimestampFunction(),
      new CaseFunction(true), new CaseFunction(false), new DateAddFunction(false), new DateAddFunction(true), new CastFunction()};

  private final String name;
  private final int sqlType;
  private final int minArgs;
  private final int maxArgs;

  protected SqlFunction(String name, int sqlType, int minArgs, int maxArgs) {
    this.name = name;
    this.sqlType = sqlType;
    this.minArgs = minArgs;
    this.maxArgs = maxArgs;
  }

  public static SqlFunction get(String name) throws SQLException {
    for (SqlFunction f : FUNCTIONS) {
      // Names match ignoring case, and an unknown name raises SQLException.
      if (f.name.equalsIgnoreCase(name)) {
        return f;
      }
    }
    throw new SQLException("Unknown function: " + name);
  }

  public int getSqlType() {
    return sqlType;
  }

  protected void validateArguments(Object[] args) throws SQLException {
    // Bounds are inclusive: CAST allows 2 to 2 arguments, so 3 fails.
    if (args.length < minArgs || args.length > maxArgs) {
      throw new SQLException("Wrong number of arguments for " + name);
    }
  }

  public abstract Object evaluate(SqlContext db, Object[] args) throws Exception;
}
