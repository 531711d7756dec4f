package CytaNo;

/**
 * <p>Description: The LOWER function. </p>
 **/
public class LowerFunction extends SqlFunction {
  public LowerFunction() {
    super("LOWER", 12, 1, 1);
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);
    return args[0] == null ? null : args[0].toString().toLowerCase();
  }
}
