package CytaNo;

/**
 * <p>Description: The UPPER function. </p>
 **/
public class UpperFunction extends SqlFunction {
  public UpperFunction() {
    super("UPPER", 12, 1, 1);
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);
    return args[0] == null ? null : args[0].toString().toUpperCase();
  }
}
