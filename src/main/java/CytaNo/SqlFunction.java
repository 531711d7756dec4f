package CytaNo;

import java.sql.SQLException;

/**
 * A function that queries can call, with its result's SQL type and the
 * number of arguments it takes.
 */
public abstract class SqlFunction {
  private static final SqlFunction[] FUNCTIONS = {new GetDateFunction(), new CurrentTimestampFunction(),
      new UpperFunction(), new LowerFunction(), new DateAddFunction(), new DateDiffFunction(), new CastFunction()};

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

  /** The function of that name, without case. */
  public static SqlFunction get(String name) throws SQLException {
    for (SqlFunction f : FUNCTIONS) {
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
    if (args.length < minArgs || args.length > maxArgs) {
      throw new SQLException(name + " takes " + minArgs + (maxArgs > minArgs ? " to " + maxArgs : "")
                             + " arguments, not " + args.length + ".");
    }
  }

  public abstract Object evaluate(SqlContext db, Object[] args) throws Exception;
}
