/*
 * Rewrites parsed SQL for this dialect in two hooks of a QueryRewriter, one for expressions and
 * one for conditions. Function calls flagged as ODBC escapes with names beginning "fn " are
 * renamed, and TIMESTAMPADD and TIMESTAMPDIFF also get their SQL_TSI_* interval rewritten.
 * Comparisons against function calls that DateRangeParser resolves to a range become plain range
 * comparisons. Both overrides rewrite first and then hand the result to the base class, and both
 * read the options set through setOptions.
 */
package CytaNo;

import java.sql.Types;

/**
 * Rewrites ODBC scalar function escapes and comparisons against date
 * functions in a query.
 */
public class DateFunctionRewriter extends QueryRewriter {
  /**
   * Read by both overrides and passed to DateRangeParser; transformExpression reads it without a
   * null check, so setOptions must run before rewriting.
   */
  protected QueryOptions options;

  public void setOptions(QueryOptions options) {
    this.options = options;
  }

  /**
   * Maps ODBC escaped functions ("fn ...") to the functions of this dialect.
   */
  @Override
  protected SqlExpression transformExpression(SqlExpression exp)
      throws Exception {
    // Only ODBC escaped calls are renamed, and only when the AllowScalarFunctions check passes.
    if (options.isEnabled(QueryFeature.AllowScalarFunctions, true)
        && (exp instanceof FunctionCall) && ( (FunctionCall) exp).isOdbcEscape()) {
      String fname = exp.getName();
      String newFname = "";

      ParameterList params = ( (FunctionCall) exp).getParameters();

      if (fname.startsWith("fn ")) {
        // Strips the prefix, so "fn UCASE" becomes "UCASE" and maps to "UPPER"; a name with no
        // mapping such as "fn CONCAT" stays non-empty as "CONCAT" and is still rebuilt without the
        // prefix.
        newFname = fname.substring("fn ".length(), fname.length());

        if (TextUtil.equalsIgnoreCase("UCASE", newFname)) {
          newFname = "UPPER";
        }
        else if (TextUtil.equalsIgnoreCase("LCASE", newFname)) {
          newFname = "LOWER";
        }
        else if (TextUtil.equalsIgnoreCase("TIMESTAMPADD", newFname)) {
          newFname = "DATEADD";
          // Also rewrites the first parameter in place, e.g. SQL_TSI_DAY becomes the string
          // literal 'day', before the same list is reused in the new call.
          normalizeDatePart(params);
        }
        else if (TextUtil.equalsIgnoreCase("TIMESTAMPDIFF", newFname)) {
          newFname = "DATEDIFF";
          normalizeDatePart(params);
        }
      }

      // A name without the "fn " prefix leaves newFname empty, so the call is kept as it was.
      if (!TextUtil.isEmpty(newFname)) {
        // The rebuilt call keeps the alias, the possibly modified parameter list and the DISTINCT
        // flag.
        exp = new FunctionCall(newFname, exp.getAlias(), params, ( (FunctionCall) exp).isDistinct());
      }
    }

    return super.transformExpression(exp);
  }

  /**
   * Rewrites comparisons against date functions into range comparisons.
   */
  @Override
  protected Condition transformCondition(Condition exp)
      throws Exception {
    // Only comparisons are rewritten; the cast rewrite runs before the date range rewrite, and
    // only when options exist and the named boolean option is set.
    if (exp instanceof Comparison) {
      if ( (options != null) &&
          options.getBoolean("EnablePowerBICriteriaModifier", false)) {
        exp = rewriteCast( (Comparison) exp);
      }

      exp = rewriteComparison( (Comparison) exp);
    }

    return super.transformCondition(exp);
  }

  /**
   * Replaces a comparison where either side is a function call that DateRangeParser resolves to a
   * range; for any other operator, or when neither side resolves, exp is returned unchanged.
   */
  protected Condition rewriteComparison(Comparison exp)
      throws Exception {
    ComparisonOperator operator = exp.getOperator();
    Operand left = exp.getLeft();
    Operand right = exp.getRight();

    Literal lowRange = null;
    Literal highRange = null;

    boolean leftIsDate = false;
    boolean rightIsDate = false;
    Condition result = null;

    // For <, a date on the left is replaced by its range end and compared with <=, a date on the
    // right by its range start: f < x becomes end(f) <= x, x < f becomes x < start(f), and with
    // dates on both sides end(left) <= start(right).
    if (operator == ComparisonOperator.SMALLER) {
      if (left instanceof FunctionCall) {
        DateRange dateRange = DateRangeParser.parse( (FunctionCall) left, options);
        if (dateRange != null) {
          lowRange = dateRange.getEnd();
          leftIsDate = true;
        }
      }
      if (right instanceof FunctionCall) {
        DateRange dateRange = DateRangeParser.parse( (FunctionCall) right, options);
        if (dateRange != null) {
          highRange = dateRange.getStart();
          rightIsDate = true;
        }
      }

      if (leftIsDate && !rightIsDate) {
        result = new Comparison(lowRange, ComparisonOperator.SMALLER_EQUAL, exp.getQuantifier(),
                            right, exp.getEscape());
      }
      else if (!leftIsDate && rightIsDate) {
        result = new Comparison(left, operator, exp.getQuantifier(),
                            highRange, exp.getEscape());
      }
      else if (leftIsDate && rightIsDate) {
        result = new Comparison(lowRange, ComparisonOperator.SMALLER_EQUAL, exp.getQuantifier(),
                            highRange, exp.getEscape());
      }
    }
    else if (operator == ComparisonOperator.BIGGER) {
      if (left instanceof FunctionCall) {
        DateRange dateRange = DateRangeParser.parse( (FunctionCall) left, options);
        if (dateRange != null) {
          lowRange = dateRange.getStart();
          leftIsDate = true;
        }
      }
      if (right instanceof FunctionCall) {
        DateRange dateRange = DateRangeParser.parse( (FunctionCall) right, options);
        if (dateRange != null) {
          highRange = dateRange.getEnd();
          rightIsDate = true;
        }
      }

      if (leftIsDate && !rightIsDate) {
        result = new Comparison(lowRange, operator, exp.getQuantifier(),
                            right, exp.getEscape());
      }
      else if (!leftIsDate && rightIsDate) {
        result = new Comparison(left, ComparisonOperator.BIGGER_EQUAL,
                            exp.getQuantifier(),
                            highRange, exp.getEscape());
      }
      else if (leftIsDate && rightIsDate) {
        result = new Comparison(lowRange, ComparisonOperator.BIGGER_EQUAL,
                            exp.getQuantifier(),
                            highRange, exp.getEscape());
      }
    }
    else if (operator == ComparisonOperator.EQUAL) {
      if (left instanceof FunctionCall) {
        DateRange dateRange = DateRangeParser.parse( (FunctionCall) left, options);
        if (dateRange != null) {
          lowRange = dateRange.getStart();
          highRange = dateRange.getEnd();
          leftIsDate = true;
        }
      }
      if (right instanceof FunctionCall) {
        DateRange dateRange = DateRangeParser.parse( (FunctionCall) right, options);
        if (dateRange != null) {
          lowRange = dateRange.getStart();
          highRange = dateRange.getEnd();
          rightIsDate = true;
        }
      }

      if (leftIsDate && !rightIsDate) {
        Comparison low = new Comparison(right,
          ComparisonOperator.BIGGER_EQUAL,
          exp.getQuantifier(),
          lowRange, exp.getEscape());

        Comparison high = new Comparison(right,
          ComparisonOperator.SMALLER,
          exp.getQuantifier(),
          highRange, exp.getEscape());

        result = new LogicalCondition(low, LogicalOperator.And, high);
      }
      else if (!leftIsDate && rightIsDate) {
        Comparison low = new Comparison(left,
          ComparisonOperator.BIGGER_EQUAL,
          exp.getQuantifier(),
          lowRange, exp.getEscape());

        Comparison high = new Comparison(left,
          ComparisonOperator.SMALLER,
          exp.getQuantifier(),
          highRange, exp.getEscape());

        result = new LogicalCondition(low, LogicalOperator.And, high);
      }
      else if (leftIsDate && rightIsDate) {
        // Two date functions compared with = have no range form here, so the query is rejected as
        // unsupported.
        throw SqlErrors.unsupported("Equals is not supported in date literals.");
      }
    }

    if (result != null) {
      return result;
    }
    else {
      return exp;
    }
  }

  /**
   * Returns a new instance of the same runtime class built through its no-argument constructor, or
   * null for null; the copy's options field starts out null and must be set again.
   */
  public static DateFunctionRewriter cloneTransformer(DateFunctionRewriter transformer)
      throws Exception {
    if (transformer == null) {
      return null;
    }

    return transformer.getClass().newInstance();
  }

  /**
   * Turns a comparison of CAST(x AS timestamp) against "1899-12-30 ..."
   * literals into a comparison of x against CAST(time, 'TIME') values.
   */
  private static Comparison rewriteCast(Comparison exp)
      throws Exception {
    Operand left = exp.getLeft();
    Operand right = exp.getRight();

    if ( (left instanceof FunctionCall)
        && TextUtil.equalsIgnoreCase("CAST",
                                                   ( (FunctionCall) left).getName())) {
      if ( ( (right instanceof Literal)
            || (right instanceof ValueList))) {
        FunctionCall castExpr = (FunctionCall) left;

        // Needs both the value and the target type operands; with fewer the comparison is left
        // alone.
        if (castExpr.getParameters().size() >= 2) {
          int[] castTypes = CastHelper.getCastTypes(castExpr);

          // Only casts whose first type reported by CastHelper is TIMESTAMP are changed.
          if (castTypes[0] == Types.TIMESTAMP) {
            Operand cleanedExpr = null;
            Operand arg0 = (Operand) castExpr.getParameters().get(0);

            if ( (right instanceof Literal)
                && ( (Literal) right).getValue().startsWith("1899-12-30 ")) {
              ParameterList castOperands = new ParameterList();
              castOperands.add(new Literal(DataType.STRING, ( (Literal) right).getValue().substring(11)));
              castOperands.add(new Literal(DataType.STRING, "TIME"));

              cleanedExpr = new FunctionCall("CAST", castOperands);
            }
            else if (right instanceof ValueList) {
              ValueList listExpr = (ValueList) right;

              Operand[] castValues = new Operand[listExpr.getValues().length];

              for (int i = 0; i < listExpr.getValues().length; i++) {
                Operand valueExpr = listExpr.getValues()[i];

                if ( (valueExpr instanceof Literal)
                    && ( (Literal) valueExpr).getValue().startsWith("1899-12-30 ")) {
                  ParameterList castOperands = new ParameterList();
                  castOperands.add(new Literal(DataType.STRING,
                      ( (Literal) valueExpr).getValue().substring(11)));
                  castOperands.add(new Literal(DataType.STRING, "TIME"));

                  castValues[i] = new FunctionCall("CAST", castOperands);
                }
                else {
                  // One list value without the prefix leaves the whole comparison unchanged, so
                  // lists are rewritten all or nothing.
                  return exp;
                }
              }

              cleanedExpr = new ValueList(castValues);
            }
            else {
              // Reached by a literal without the date prefix, which is left as it was.
              return exp;
            }

            // The cast is dropped from the left side: its first parameter is compared directly
            // with the TIME casts, keeping operator, quantifier and escape.
            exp = new Comparison(arg0, exp.getOperator(), exp.getQuantifier(),
                                cleanedExpr, exp.getEscape());
          }
        }
      }
    }

    return exp;
  }

  /**
   * Replaces an ODBC SQL_TSI_* interval in the first operand with the
   * matching date part name.
   */
  private void normalizeDatePart(ParameterList<Operand> operands) {
    // Only a leading Identifier is mapped; other first operands and unknown SQL_TSI names are left
    // untouched.
    if ( (operands != null)
        && (operands.size() > 0)
        && (operands.get(0) instanceof Identifier)) {
      String value = ( (Identifier) operands.get(0)).getName();

      String newValue = "";

      if (TextUtil.equalsIgnoreCase(value, "SQL_TSI_FRAC_SECOND")) {
        newValue = "millisecond";
      }
      else if (TextUtil.equalsIgnoreCase(value, "SQL_TSI_SECOND")) {
        newValue = "second";
      }
      else if (TextUtil.equalsIgnoreCase(value, "SQL_TSI_MINUTE")) {
        newValue = "minute";
      }
      else if (TextUtil.equalsIgnoreCase(value, "SQL_TSI_HOUR")) {
        newValue = "hour";
      }
      else if (TextUtil.equalsIgnoreCase(value, "SQL_TSI_DAY")) {
        newValue = "day";
      }
      else if (TextUtil.equalsIgnoreCase(value, "SQL_TSI_WEEK")) {
        newValue = "week";
      }
      else if (TextUtil.equalsIgnoreCase(value, "SQL_TSI_MONTH")) {
        newValue = "month";
      }
      else if (TextUtil.equalsIgnoreCase(value, "SQL_TSI_QUARTER")) {
        newValue = "quarter";
      }
      else if (TextUtil.equalsIgnoreCase(value, "SQL_TSI_YEAR")) {
        newValue = "year";
      }

      if (! (TextUtil.isEmpty(newValue))) {
        // The list is changed in place, so the caller's parameter list sees the new literal.
        operands.set(0, new Literal(DataType.STRING, newValue));
      }
    }
  }

}
