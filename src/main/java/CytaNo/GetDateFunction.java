package CytaNo;

/**
 * <p>Description: The GETDATE function. </p>
 **/
public class GetDateFunction extends SqlFunction {
  public GetDateFunction() {
    super("GETDATE", 93, 0, 0);
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);

    // Delegates, so GETDATE returns the same value as the current-timestamp function.
    return new CurrentTimestampFunction().evaluate(db, args);
  }
}
