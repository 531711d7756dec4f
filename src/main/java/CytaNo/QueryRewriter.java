package CytaNo;

/** Walks a parsed query so that subclasses can replace its parts. */
public class QueryRewriter {
  /** Rewrites the select list and the WHERE of the query in place. */
  public void rewrite(ParsedQuery query) throws Exception {
    for (int i = 0; query.columns != null && i < query.columns.size(); i++) {
      query.columns.set(i, (Operand) transformExpression(query.columns.get(i)));
    }
    if (query.where != null) {
      query.where = transformCondition(query.where);
    }
  }

  /** Goes into the parameters of a function call. */
  protected SqlExpression transformExpression(SqlExpression exp) throws Exception {
    if (exp instanceof FunctionCall) {
      ParameterList params = ( (FunctionCall) exp).getParameters();
      for (int i = 0; i < params.size(); i++) {
        params.set(i, transformExpression( (SqlExpression) params.get(i)));
      }
    }
    return exp;
  }

  /** Goes into both sides; returns the condition given when nothing changes. */
  protected Condition transformCondition(Condition exp) throws Exception {
    if (exp instanceof Comparison) {
      Comparison c = (Comparison) exp;
      Operand left = (Operand) transformExpression(c.getLeft());
      Operand right = (Operand) transformExpression(c.getRight());
      return left == c.getLeft() && right == c.getRight() ? exp
          : new Comparison(left, c.getOperator(), c.getQuantifier(), right, c.getEscape());
    }
    if (exp instanceof LogicalCondition) {
      LogicalCondition l = (LogicalCondition) exp;
      Condition left = transformCondition(l.getLeft());
      Condition right = transformCondition(l.getRight());
      return left == l.getLeft() && right == l.getRight() ? exp : new LogicalCondition(left, l.getOperator(), right);
    }
    return exp;
  }
}
