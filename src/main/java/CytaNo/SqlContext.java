/*
 * Evaluates parsed expressions against the row field, which the caller sets before each call. eval
 * turns literals into values, evaluates function arguments before looking the function up, and
 * reads columns by the index that the table gives; test combines comparisons through compare.
 */
package CytaNo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

/** Evaluates expressions on the current row. */
public class SqlContext {
  private final lob table;
  Object[] row;

  public SqlContext(lob table) {
    this.table = table;
  }

  public Object eval(Operand o) throws Exception {
    if (o instanceof Literal) {
      Literal l = (Literal) o;
      return l.getType() == DataType.NUMBER ? new BigDecimal(l.getValue())
          : l.getType() == DataType.TIMESTAMP ? CastHelper.convert(l.getValue(), Types.TIMESTAMP) : l.getValue();
    }
    if (o instanceof FunctionCall) {
      ParameterList params = ( (FunctionCall) o).getParameters();
      Object[] args = new Object[params.size()];
      for (int i = 0; i < args.length; i++) {
        args[i] = eval( (Operand) params.get(i));
      }
      return SqlFunction.get(o.getName()).evaluate(this, args);
    }

    // A negative index means the table has no such column.
    int c = table.column(o.getName());
    if (c < 0 || o instanceof ValueList) {
      throw new SQLException("Unknown column: " + o.getName());
    }
    return row[c];
  }

  /** Whether the condition holds for the row; NULL matches nothing. */
  public boolean test(Condition c) throws Exception {
    if (c instanceof LogicalCondition) {
      LogicalCondition l = (LogicalCondition) c;
      return l.getOperator() == LogicalOperator.And ? test(l.getLeft()) && test(l.getRight())
                                                    : test(l.getLeft()) || test(l.getRight());
    }

    Comparison k = (Comparison) c;
    Object a = eval(k.getLeft());
    // For IN, each value of the list is tried in turn and one match is enough; other operators
    // test a single value.
    Operand[] values = k.getRight() instanceof ValueList ? ( (ValueList) k.getRight()).getValues()
                                                         : new Operand[] {k.getRight()};
    for (Operand v : values) {
      Object b = eval(v);
      // A NULL on either side fails every operator, NOT_EQUAL included.
      if (a != null && b != null && test(k.getOperator(), compare(a, b))) {
        return true;
      }
    }
    return false;
  }

  private static boolean test(ComparisonOperator op, int r) {
    switch (op) {
      case EQUAL: case IN: return r == 0;
      case NOT_EQUAL: return r != 0;
      case SMALLER: return r < 0;
      case SMALLER_EQUAL: return r <= 0;
      case BIGGER: return r > 0;
      // Covers BIGGER_EQUAL.
      default: return r >= 0;
    }
  }

  /** Numbers as numbers, a date against a string as dates, others as text. */
  static int compare(Object a, Object b) throws SQLException {
    if (a instanceof Number && b instanceof Number) {
      // Both sides go through BigDecimal, so Integer 2 and BigDecimal 2.00 compare equal.
      return ( (BigDecimal) CastHelper.convert(a, Types.DECIMAL)).compareTo( (BigDecimal) CastHelper.convert(b, Types.DECIMAL));
    }
    if (a instanceof java.util.Date && (b instanceof String || b instanceof java.util.Date)) {
      // b is converted to the type that smb.typeOf returns for a before the dates are compared.
      return ( (java.util.Date) a).compareTo( (java.util.Date) CastHelper.convert(b, smb.typeOf(a)));
    }
    if (b instanceof java.util.Date && a instanceof String) {
      // Swaps the sides and negates the result, reusing the case above.
      return -compare(b, a);
    }
    // Mixed values compare as text: the number 10 sorts before "9" because "1" comes before "9".
    return a.toString().compareTo(b.toString());
  }
}
