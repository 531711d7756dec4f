/*
 * Holds an AND or OR of two conditions; SqlContext.test evaluates it with short-circuit, and
 * QueryRewriter builds a new one when a side changes.
 */
package CytaNo;

/** Two conditions joined by AND or OR. */
public class LogicalCondition extends Condition {
  private final Condition left;
  private final LogicalOperator operator;
  private final Condition right;

  public LogicalCondition(Condition left, LogicalOperator operator, Condition right) {
    // Named And or Or, after the enum.
    super(operator.name());
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  public Condition getLeft() {
    return left;
  }

  public LogicalOperator getOperator() {
    return operator;
  }

  public Condition getRight() {
    return right;
  }
}
