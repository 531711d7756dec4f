/*
 * Evaluates CAST by turning the second argument's text into a java.sql.Types code and converting
 * the first argument to it.
 */
package CytaNo;

import java.sql.Types;

/** <p>Description: CAST(value, 'TYPE'). </p> */
public class CastFunction extends SqlFunction {
  public CastFunction() {
    super("CAST", Types.OTHER, 2, 2);
  }

  @Override
  public Object evaluate(SqlContext db, Object[] args) throws Exception {
    validateArguments(args);
    return CastHelper.convert(args[0], CastHelper.typeCode(String.valueOf(args[1])));
  }
}
